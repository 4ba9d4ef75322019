/*
 * Supplies ten rows of the adapter_ad layout with nothing bound to them.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravavan.overcome.R;

/**
 * Ad list with a fixed number of placeholder rows; its screen loads no data.
 */
public class AdapterAd extends BaseAdapter {
	private LayoutInflater inflater;

	public AdapterAd(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count is fixed at 10 and ignores any data.
		return 10;
	}

	@Override
	public Object getItem(int position) {
		// With no backing data every position yields null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is returned as is, since there is nothing to rebind.
			convertView = inflater.inflate(R.layout.adapter_ad, null);
		}
		return convertView;
	}
}
