/*
 * Fills AdapterRecord's columns from an OutCome: cost as the amount, cost_type as the kind, then
 * time, all without a sign.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;

import com.bravavan.overcome.model.OutCome;

import java.util.List;

/**
 * Lists score spending: amount, kind and time.
 */
public class AdapterOut extends AdapterRecord<OutCome> {

	public AdapterOut(Context context, List<OutCome> list) {
		super(context, list);
	}

	@Override
	protected String[] texts(OutCome data) {
		return new String[] { data.cost, data.cost_type, data.time };
	}
}
