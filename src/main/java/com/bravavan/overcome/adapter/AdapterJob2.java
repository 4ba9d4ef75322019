package com.bravavan.overcome.adapter;

import android.content.Context;

import com.bravavan.overcome.model.HomeType;

import java.util.List;

/**
 * Lists the sub-categories of one category, one line each.
 */
public class AdapterJob2 extends AdapterLine<HomeType.Data> {

	public AdapterJob2(Context context, List<HomeType.Data> list) {
		super(context, list);
	}

	@Override
	protected String name(HomeType.Data data) {
		return data.indCat_name;
	}
}
