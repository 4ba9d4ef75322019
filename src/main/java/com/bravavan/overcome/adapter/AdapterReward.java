/*
 * Binds rewards to adapter_reward rows: the giver's user_phone, the sum with a yuan sign in front,
 * and time. A per-row ViewHolder lets recycled rows skip the view lookups.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.model.Rewward;

import java.util.List;

/**
 * Lists rewards: who gave them, how much and when.
 */
public class AdapterReward extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held as given; null gives an empty list.
	 */
	private List<Rewward> list;

	public AdapterReward(Context context, List<Rewward> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Rewward getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_reward, null);
			viewHolder = new ViewHolder();
			viewHolder.tvUser = (TextView) convertView.findViewById(R.id.tv_adapter_reward_user);
			viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_adapter_reward_money);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_adapter_reward_time);
			// The tag carries the holder for later binds of this row.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			Rewward data = getItem(position);
			viewHolder.tvUser.setText(data.user_phone);
			// Concatenation puts the sign in front of whatever sum holds, so "20.00" shows as
			// "￥20.00"; no number formatting is applied.
			viewHolder.tvMoney.setText("￥" + data.sum);
			viewHolder.tvTime.setText(data.time);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvUser;
		TextView tvMoney;
		TextView tvTime;
	}
}
