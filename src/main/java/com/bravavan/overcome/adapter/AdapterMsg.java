/*
 * Binds messages to adapter_msg rows, putting content and create_time straight into two TextViews
 * held in a per-row ViewHolder.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.model.Msg;

import java.util.List;

/**
 * Lists the user's messages with their time.
 */
public class AdapterMsg extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference; a null list shows no rows and getItem returns null.
	 */
	private List<Msg> list;

	public AdapterMsg(Context context, List<Msg> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Msg getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// A row is inflated only when there is none to recycle; its views are looked up once
			// and cached in the tag.
			convertView = inflater.inflate(R.layout.adapter_msg, null);
			viewHolder = new ViewHolder();
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_adapter_msg_content);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_adapter_msg_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			Msg data = getItem(position);
			viewHolder.tvContent.setText(data.content);
			// create_time is shown as received, with no formatting.
			viewHolder.tvTime.setText(data.create_time);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvContent;
		TextView tvTime;
	}
}
