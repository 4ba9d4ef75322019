package com.bravavan.overcome.adapter;

import android.content.Context;

import com.bravavan.overcome.model.Spend;

import java.util.List;

/**
 * Lists score records; the key ("收入" or "消费") gives the amounts their sign.
 */
public class AdapterSpend extends AdapterRecord<Spend> {
	private String key;

	public AdapterSpend(Context context, List<Spend> list) {
		super(context, list);
	}

	/**
	 * Takes effect when the rows are next drawn; the caller reloads the list afterwards.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	protected String[] texts(Spend data) {
		return new String[] { ("收入".equals(key) ? "+" : "-") + data.cost, data.medType, data.time };
	}
}
