/*
 * Binds unpaid orders to adapter_wait rows: shop logo, merchant name, labelled amount, diner
 * count, order time formatted from seconds, and the orderer's name. Each row's pay button starts
 * PayActivity with that row's Data in the "order" extra, so Data must be a type an Intent extra
 * can carry.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.order.PayActivity;
import com.bravavan.overcome.response.GetWaitOrderResponse.Data;
import com.bravavan.overcome.tools.Utils;

import java.util.List;

/**
 * Lists unpaid orders. The pay button opens PayActivity with the row's order.
 */
public class AdapterWait extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * A null list yields no rows and no pay buttons.
	 */
	private List<Data> list;

	public AdapterWait(Context context, List<Data> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Data getItem(int position) {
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
			convertView = inflater.inflate(R.layout.adapter_wait, null);
			viewHolder = new ViewHolder();
			viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_adapter_wait_head);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_wait_name);
			viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tv_adapter_wait_amount);
			viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_adapter_wait_num);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_adapter_wait_time);
			viewHolder.tvContact = (TextView) convertView.findViewById(R.id.tv_adapter_wait_contact);
			viewHolder.btnPay = (Button) convertView.findViewById(R.id.btn_adapter_wait_pay);
			// Seven views are cached per row, so rebinding needs only setText and image calls.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			final Data data = getItem(position);
			Utils.showImage(context, data.shop_logo, R.drawable.ic_launcher, viewHolder.ivHead);
			viewHolder.tvName.setText(data.merchant_name);
			// Labels are built by concatenation; for example, sum "88" gives "订单金额：￥88元".
			viewHolder.tvAmount.setText("订单金额：￥" + data.sum + "元");
			viewHolder.tvNum.setText("就餐人数：" + data.number_of_meals);
			// time is in seconds and the formatter takes milliseconds; the long literal 1000L
			// makes the product long, so time 60 becomes 60000 ms with no int overflow.
			viewHolder.tvTime.setText("下单时间：" + Utils.initTime(data.time * 1000L, "yyyy-MM-dd HH:mm:ss"));
			viewHolder.tvContact.setText("点餐人：" + data.user_name);
			// The listener is replaced on each bind and captures the final data, so a recycled
			// button opens the order now shown.
			viewHolder.btnPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, PayActivity.class).putExtra("order", data));
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView ivHead;
		TextView tvName;
		TextView tvAmount;
		TextView tvNum;
		TextView tvTime;
		TextView tvContact;
		Button btnPay;
	}
}
