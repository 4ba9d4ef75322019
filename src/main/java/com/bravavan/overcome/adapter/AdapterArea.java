/*
 * Shows each Area as one line holding its REGION_NAME, by overriding AdapterLine's name hook to
 * pick that field.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;

import com.bravavan.overcome.model.Area;

import java.util.List;

/**
 * Lists district names, one line each.
 */
public class AdapterArea extends AdapterLine<Area> {

	public AdapterArea(Context context, List<Area> list) {
		super(context, list);
	}

	@Override
	protected String name(Area data) {
		return data.REGION_NAME;
	}
}
