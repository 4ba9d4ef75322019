/*
 * Shows a one-text list of HomeType names and highlights one row by colour. setLocal stores the
 * highlighted index but does not refresh the list. The caller must trigger a rebind, such as
 * notifyDataSetChanged, before the change shows.
 */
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

public class AdapterJob extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<HomeType> list;
	/**
	 * Highlighted position; the default -1 matches no row, so nothing is highlighted until
	 * setLocal is called.
	 */
	private int local = -1;

	public AdapterJob(Context context, List<HomeType> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setLocal(int local) {
		this.local = local;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public HomeType getItem(int position) {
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
			viewHolder.tvArea = (TextView) convertView.findViewById(R.id.tv_adapter_location);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			HomeType homeType = getItem(position);
			viewHolder.tvArea.setText(homeType.indTab_name);
			// Both branches set the text and background colours, because a recycled row would
			// otherwise keep the highlight of an earlier position.
			if (local == position) {
				viewHolder.tvArea.setTextColor(context.getResources().getColor(R.color.top));
				convertView.setBackgroundColor(context.getResources().getColor(R.color.bg));
			} else {
				viewHolder.tvArea.setTextColor(context.getResources().getColor(R.color.six));
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvArea;
	}
}
