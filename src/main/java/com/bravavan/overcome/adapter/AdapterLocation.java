package com.bravavan.overcome.adapter;

import android.content.Context;

import com.bravavan.overcome.model.Area;

import java.util.List;

/**
 * Lists the cities to choose from; the rows are the same as AdapterArea's.
 */
public class AdapterLocation extends AdapterArea {

	public AdapterLocation(Context context, List<Area> list) {
		super(context, list);
	}
}
