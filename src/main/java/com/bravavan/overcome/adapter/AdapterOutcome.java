/*
 * Fills AdapterRecord's three columns for one withdrawal: sum as the amount, state in the middle
 * column, and time, each shown as given.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;

import com.bravavan.overcome.response.GetTXRecordResponse;

import java.util.List;

/**
 * Lists withdrawals: amount, state and time.
 */
public class AdapterOutcome extends AdapterRecord<GetTXRecordResponse.Data> {

	public AdapterOutcome(Context context, List<GetTXRecordResponse.Data> list) {
		super(context, list);
	}

	@Override
	protected String[] texts(GetTXRecordResponse.Data data) {
		return new String[] { data.sum, data.state, data.time };
	}
}
