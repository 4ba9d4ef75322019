package com.bravavan.overcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.model.HomeType;

import java.util.List;

/**
 * Lists the sub-categories of one category, one line each.
 */
public class AdapterJob2 extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HomeType.Data> list;

	public AdapterJob2(Context context, List<HomeType.Data> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public HomeType.Data getItem(int position) {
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
			convertView = inflater.inflate(R.layout.adapter_location, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_location);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			viewHolder.tvName.setText(getItem(position).indCat_name);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
	}
}
