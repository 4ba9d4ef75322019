package com.bravavan.overcome.adapter;

import android.content.Context;

import com.bravavan.overcome.model.Sort;

import java.util.List;

/**
 * Lists the sort orders by name, one line each.
 */
public class AdapterSort extends AdapterLine<Sort> {

	public AdapterSort(Context context, List<Sort> list) {
		super(context, list);
	}

	@Override
	protected String name(Sort data) {
		return data.name;
	}
}
