/*
 * Serves one page of a shared Model list to a GridView: position p on page n maps to list index n
 * * pageSize + p. getCount, getItem and getItemId all apply that same offset. getView reuses
 * recycled cells through a ViewHolder kept in the view's tag and binds the item's icon and name.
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
import com.bravavan.overcome.model.Model;
import com.bravavan.overcome.tools.Utils;

import java.util.List;

/**
 * One page of the home category grid: the items page * pageSize up to pageSize items later.
 */
public class GridViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Model> datas;
	private int page;
	private int pageSize;

	public GridViewAdapter(Context context, List<Model> datas, int page, int pageSize) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public int getCount() {
		// Counts the items left from this page's first index, capped at pageSize. With 10 items
		// and pageSize 8, page 1 gets min(8, 2) = 2 cells.
		return Math.min(pageSize, datas.size() - page * pageSize);
	}

	@Override
	public Model getItem(int position) {
		// Position 1 on page 1 with pageSize 8 reads list index 9.
		return datas.get(position + page * pageSize);
	}

	@Override
	public long getItemId(int position) {
		// The id is the index in the full list, not in the page.
		return position + page * pageSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.textView);
			// The holder rides in the tag, so a recycled cell reuses its found views instead of
			// looking them up again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Model model = getItem(position);
		// showImage puts the launcher icon in place first, so a recycled cell does not keep the
		// previous item's picture while the new one loads.
		Utils.showImage(context, model.iconUrl, R.drawable.ic_launcher, viewHolder.iv);
		viewHolder.tv.setText(model.name);
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView tv;
	}
}
