package com.bravavan.overcome.adapter;

import android.content.Context;

import com.bravavan.overcome.model.InCome;

import java.util.List;

/**
 * Lists mall-score spending; the rows are the same as AdapterIncome's.
 */
public class AdapterOutcome2 extends AdapterIncome {

	public AdapterOutcome2(Context context, List<InCome> list) {
		super(context, list);
	}
}
