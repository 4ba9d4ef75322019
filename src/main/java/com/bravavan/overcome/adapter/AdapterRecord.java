/*
 * Base for the three-column record lists. Each row inflates adapter_outcome, caches its three
 * TextViews in a ViewHolder tag, and takes its texts from the subclass's texts method.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavan.overcome.R;

import java.util.List;

/**
 * Rows of the score and withdrawal lists (adapter_outcome): amount, kind and time.
 */
public abstract class AdapterRecord<T> extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * May be null, which gives zero rows.
	 */
	private List<T> list;

	public AdapterRecord(Context context, List<T> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/** The row's amount, kind and time. */
	protected abstract String[] texts(T data);

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_outcome, null);
			viewHolder = new ViewHolder();
			viewHolder.tvScore = (TextView) convertView.findViewById(R.id.tv_adapter_outcome_score);
			viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_adapter_outcome_status);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_adapter_outcome_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			// texts must return at least three entries in the order amount, kind, time; {"+5",
			// "kind", "12:00"} puts +5 in the score view, kind in status and 12:00 in time.
			String[] texts = texts(getItem(position));
			// With fewer than three entries, an ArrayIndexOutOfBoundsException is thrown here or
			// on the next lines.
			viewHolder.tvScore.setText(texts[0]);
			viewHolder.tvStatus.setText(texts[1]);
			viewHolder.tvTime.setText(texts[2]);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvScore;
		TextView tvStatus;
		TextView tvTime;
	}
}
