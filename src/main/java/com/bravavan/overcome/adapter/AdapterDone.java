/*
 * Lists finished orders, one row per Data item from the done-order response. getView fills a
 * recycled row with the shop logo, the amounts as coloured HTML, the time of consumption and an
 * award progress bar. It then sets up the review button and picks which of two layouts shows. The
 * review button opens EvaluateActivity with order_number as "id", but only while the order has no
 * comment. The layout depends on new_rule and on whether the paid amount is zero: either layout2
 * with a message, or layout.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.order.EvaluateActivity;
import com.bravavan.overcome.response.GetDoneOrderResponse.Data;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.SquareImage;

import java.util.List;

public class AdapterDone extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Data> list;

	public AdapterDone(Context context, List<Data> list) {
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
			convertView = inflater.inflate(R.layout.adapter_done, null);
			viewHolder = new ViewHolder();
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.ll_adapter_done_layout1);
			viewHolder.layout2 = (LinearLayout) convertView.findViewById(R.id.ll_adapter_done_layout2);
			viewHolder.ivHead = (SquareImage) convertView.findViewById(R.id.iv_adapter_done_head);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_done_name);
			viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tv_adapter_done_amount);
			viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_adapter_done_money);
			viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tv_adapter_done_msg);
			viewHolder.rbProgress = (ProgressBar) convertView.findViewById(R.id.pb_adapter_done_fanxian);
			viewHolder.tvProgress = (TextView) convertView.findViewById(R.id.tv_adapter_done_fanxian);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_adapter_done_time);
			viewHolder.btnEvaluate = (Button) convertView.findViewById(R.id.btn_adapter_done_evaluate);
			viewHolder.btnReward = (Button) convertView.findViewById(R.id.btn_adapter_done_reward);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (list != null) {
			final Data data = getItem(position);
			Utils.showImage(context, data.shop_logo, R.drawable.ic_launcher, viewHolder.ivHead);

			viewHolder.tvName.setText(data.merchant_name);
			// Html.fromHtml turns the font tags into styled spans: the labels are grey and the
			// order sum is red, while every part of the paid-amount line below stays grey.
			viewHolder.tvAmount.setText(Html.fromHtml("<font color=\"#666666\">订单金额：￥</font>" + "<font color=\"#FF0000\">" + data.sum + "</font>" + "<font color=\"#666666\">元</font>"));
			viewHolder.tvMoney.setText(Html.fromHtml("<font color=\"#666666\">实付金额：￥</font>" + "<font color=\"#666666\">" + data.actual_money + "</font>" + "<font color=\"#666666\">元</font>"));

			viewHolder.tvTime.setText("消费时间：" + data.time);
			// award_progress is a fraction scaled to a percentage and truncated by the int cast,
			// e.g. 0.456 becomes 45; the same number feeds the label and the bar.
			viewHolder.tvProgress.setText("奖励进度(" + (int) (data.award_progress * 100) + "%)");
			viewHolder.rbProgress.setProgress((int) (data.award_progress * 100));
			// Both branches set the enabled state and the text, since a recycled row may have
			// shown the other state.
			if (!data.is_comment) {
				viewHolder.btnEvaluate.setEnabled(true);
				viewHolder.btnEvaluate.setText("评价");
				viewHolder.btnEvaluate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context, EvaluateActivity.class).putExtra("id", data.order_number));
					}
				});
			} else {
				viewHolder.btnEvaluate.setEnabled(false);
				viewHolder.btnEvaluate.setText("已评论");
			}

			// actual_money is parsed as a Double, and 0.0 == actual_money unboxes it, so "0" and
			// "0.00" both count as zero.
			Double actual_money = Double.valueOf(data.actual_money);
			// When new_rule parses to 1, layout2 always shows and its message reports either no
			// reward eligibility or the score awarded; e.g. actual_money "12.5" with score 12
			// shows 已奖励12商城积分.
			if (1 == Integer.valueOf(data.new_rule)) {
				viewHolder.layout.setVisibility(View.GONE);
				viewHolder.layout2.setVisibility(View.VISIBLE);
				if (0.0 == actual_money) {
					viewHolder.tvMsg.setText("无奖励资格");
				} else {
					viewHolder.tvMsg.setText("已奖励" + data.score + "商城积分");
				}
			} else {
				// Otherwise only a zero paid amount falls back to layout2 with the no-eligibility
				// message; any other paid amount shows layout instead.
				if (0.0 == actual_money) {
					viewHolder.layout.setVisibility(View.GONE);
					viewHolder.layout2.setVisibility(View.VISIBLE);
					viewHolder.tvMsg.setText("无奖励资格");
				} else {
					viewHolder.layout.setVisibility(View.VISIBLE);
					viewHolder.layout2.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout layout;
		LinearLayout layout2;
		SquareImage ivHead;
		TextView tvName;
		TextView tvAmount;
		TextView tvMoney;
		TextView tvMsg;
		Button btnEvaluate;
		Button btnReward;
		ProgressBar rbProgress;
		TextView tvProgress;
		TextView tvTime;
	}
}
