/*
 * Fills AdapterRecord's three columns from an InCome: cost, medType and time, shown without any
 * sign.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;

import com.bravavan.overcome.model.InCome;

import java.util.List;

/**
 * Lists score records: amount, kind and time.
 */
public class AdapterIncome extends AdapterRecord<InCome> {

	public AdapterIncome(Context context, List<InCome> list) {
		super(context, list);
	}

	@Override
	protected String[] texts(InCome data) {
		return new String[] { data.cost, data.medType, data.time };
	}
}
