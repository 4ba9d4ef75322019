/*
 * Binds a list of Card coupons to list rows, reusing each inflated row through a ViewHolder kept
 * in its tag. getView parses each card's numeric string fields, picks texts and images by
 * card_type, and shows a select icon on one row. That row index is held in selectedRow and changed
 * only through updateList, which makes every visible row rebind. A card counts as usable only when
 * expired, consumption and card_status are all 0. Usable cards get the coloured images, and only
 * their right-hand icon opens MerchantActivity.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.home.MerchantActivity;
import com.bravavan.overcome.model.Card;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterCard extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Card> list;
	/**
	 * Row index that shows the select icon; null means no row, and only updateList changes it.
	 */
	private Integer selectedRow;

	public AdapterCard(Context context, List<Card> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the widget shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Card getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a new row is inflated and searched for its child views; a recycled row already
		// carries its ViewHolder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_card, null);
			viewHolder = new ViewHolder();
			viewHolder.tvMoney = (TextView) convertView
					.findViewById(R.id.tv_money);
			viewHolder.tvInfo = (TextView) convertView
					.findViewById(R.id.tv_info);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.tvPhone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			viewHolder.ivBack = (ImageView) convertView
					.findViewById(R.id.iv_bg);
			viewHolder.ivSelect = (ImageView) convertView
					.findViewById(R.id.iv_select);
			viewHolder.ivRight = (ImageView) convertView
					.findViewById(R.id.iv_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			final Card data = getItem(position);
			// Numeric fields arrive as strings and are parsed here; the values are final so the
			// click listener below can capture them.
			final Integer card_type = Integer.valueOf(data.card_type);
			final Integer expired = Integer.valueOf(data.expired);
			final String expired_time = timeFromTimeStamp(data.expired_time);
			final Integer consumption = Integer.valueOf(data.consumption);
			final Integer card_status;
			// A missing card_status is read as 0, the same value the usable state needs.
			if (data.card_status == null) {
				card_status = 0;
			} else {
				card_status = Integer.valueOf(data.card_status);
			}
			// The listener is replaced on every bind so a recycled row never acts on an earlier
			// card; for an unusable card the click does nothing.
			viewHolder.ivRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (expired == 0 && consumption == 0 && card_status == 0) {
						context.startActivity(new Intent(context,
								MerchantActivity.class));
					}
				}
			});
			if (1 == card_type) {// 1 代金券 2 满减券
				viewHolder.tvMoney.setText("¥ " + data.card_value + " 元");
				viewHolder.tvInfo.setText("可用于商家消费后直接抵扣消费金额");
				viewHolder.tvTime.setText("有效时间：" + expired_time + "止 剩余"
						+ data.lastDay + "天");
				viewHolder.tvPhone.setText("仅限于用户：" + data.phone);
				// Both branches set the background and the icon, because a recycled row may still
				// show the images of a card in the other state.
				if (expired == 0 && consumption == 0 && card_status == 0) {
					viewHolder.ivBack.setImageResource(R.drawable.cash);
					viewHolder.ivRight.setImageResource(R.drawable.use_red);
				} else {
					viewHolder.ivBack.setImageResource(R.drawable.coupon_mask);
					viewHolder.ivRight.setImageResource(R.drawable.coupon_mask1);
				}
			} else if (2 == card_type) {
				viewHolder.tvMoney.setText("满" + data.card_up_value + "减"
						+ data.card_down_value);
				viewHolder.tvInfo.setText("可用于商家消费后直接减免消费金额");
				viewHolder.tvTime.setText("有效时间：" + expired_time + "止 剩余"
						+ data.lastDay + "天");
				viewHolder.tvPhone.setText("仅限于用户：" + data.phone);
				if (expired == 0 && consumption == 0 && card_status == 0) {
					viewHolder.ivBack.setImageResource(R.drawable.discount);
					viewHolder.ivRight.setImageResource(R.drawable.use_blue);
				} else {
					viewHolder.ivBack.setImageResource(R.drawable.use_mask);
					viewHolder.ivRight.setImageResource(R.drawable.use_mask1);
				}
			} else {
				viewHolder.tvMoney.setText("");
				viewHolder.tvInfo.setText("");
				viewHolder.tvTime.setText("");
				viewHolder.tvPhone.setText("");
			}

			// Before updateList no row is selected; after it, selectedRow is unboxed and compared
			// by value with the int position.
			if (selectedRow != null && selectedRow == position) {
				viewHolder.ivSelect.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivSelect.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvMoney;
		TextView tvInfo;
		TextView tvTime;
		TextView tvPhone;
		ImageView ivBack;
		ImageView ivSelect;
		ImageView ivRight;
	}

	/**
	 * @param s
	 *            时间戳
	 * @return 时间戳转化成自定义时间格式
	 */
	public String timeFromTimeStamp(String s) {
		if (s == null) {
			return "";
		}
		// The date is formatted in the device's default time zone, and a new formatter is built on
		// each call.
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日");
		// The string holds whole seconds; a non-numeric value makes parseInt throw
		// NumberFormatException.
		int i = Integer.parseInt(s);
		// Multiplying by 1000L does the arithmetic in long, so seconds become milliseconds without
		// int overflow; for example 86400 becomes 86400000 ms, one day after the epoch.
		return sdr.format(new Date(i * 1000L));
	}

	/**
	 * Stores the new selection (null clears it) and calls notifyDataSetChanged so getView reruns
	 * and moves the select icon.
	 */
	public void updateList(Integer selectedRow) {
		this.selectedRow = selectedRow;
		notifyDataSetChanged();
	}
}
