/*
 * Binds hot picks to adapter_choi rows: the i_url picture loaded by Utils.showImage with
 * ic_launcher as the default, and pick_title as text. Views are found once per row and kept in a
 * ViewHolder tag.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.model.HomeHot;
import com.bravavan.overcome.tools.Utils;

import java.util.List;

/**
 * Lists the hot picks: picture and title.
 */
public class AdapterChoi extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held as passed; the count is 0 when it is null.
	 */
	private List<HomeHot> list;

	public AdapterChoi(Context context, List<HomeHot> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public HomeHot getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_choi, null);
			viewHolder = new ViewHolder();
			viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_adapter_choi_pic);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_adapter_choi_title);
			// Storing the holder lets recycled rows skip the view lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Picture and title are both rebound on every call, so a reused row never keeps the old
		// pick.
		if (list != null) {
			HomeHot data = getItem(position);
			Utils.showImage(context, data.i_url, R.drawable.ic_launcher, viewHolder.ivPic);
			viewHolder.tvTitle.setText(data.pick_title);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView ivPic;
		TextView tvTitle;
	}
}
