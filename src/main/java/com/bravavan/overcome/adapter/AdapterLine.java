/*
 * Base for the single-text pick lists. Each row inflates adapter_location, finds its TextView once
 * and keeps it in a ViewHolder tag, then shows whatever the subclass's name returns for that item.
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
 * One-line pick lists (adapter_location), one name a row.
 */
public abstract class AdapterLine<T> extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * A null list is allowed and gives zero rows.
	 */
	private List<T> list;

	public AdapterLine(Context context, List<T> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/** The name the row shows. */
	protected abstract String name(T data);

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
		// Ids are plain positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_location, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_location);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			// The subclass only maps an item to text; in AdapterArea an Area whose REGION_NAME is
			// "X" shows "X".
			viewHolder.tvName.setText(name(getItem(position)));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
	}
}
