/*
 * Shows the merchants the user follows and lets each row be unfollowed or opened. getView fills a
 * recycled row from a Care item and attaches two listeners: the cancel icon asks for confirmation
 * through the hosting BaseActivity, and a tap on the row opens MerchantDetailsActivity with
 * shop_id as the "id" extra. Confirming calls cancelCareMerchant, which posts user_id and shop_id
 * to the server. On success that method removes the item from the shared list and refreshes, so
 * the list given to the constructor must be modifiable. The context must be a BaseActivity, since
 * dialogs, toasts and the stored user_id are all reached through that cast.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.home.MerchantDetailsActivity;
import com.bravavan.overcome.model.Care;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.CircularImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 我的关注适配器
 * 
 */
public class AdapterCare extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Care> list;

	public AdapterCare(Context context, List<Care> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Care getItem(int position) {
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
			convertView = inflater.inflate(R.layout.adapter_care, null);
			viewHolder = new ViewHolder();
			viewHolder.ivHead = (CircularImage) convertView.findViewById(R.id.iv_adapter_care_head);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_care_name);
			viewHolder.tvInfo = (TextView) convertView.findViewById(R.id.tv_adapter_care_info);
			viewHolder.tvAddr = (TextView) convertView.findViewById(R.id.tv_adapter_care_addr);
			viewHolder.ivCancel = (ImageView) convertView.findViewById(R.id.iv_adapter_care_cancel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			final Care care = getItem(position);
			Utils.showImage(context, care.shop_logo, R.drawable.ic_launcher, viewHolder.ivHead);
			viewHolder.tvName.setText(care.name);
			viewHolder.tvInfo.setText("￥" + care.avg_cost + "/人　已消费：" + care.cost_order_sum + "单");
			// City and district are joined with no separator.
			viewHolder.tvAddr.setText(care.city + care.district);

			// Listeners are reset on each bind and capture this position's final care, so a
			// recycled row acts on its current item.
			viewHolder.ivCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((BaseActivity) context).showAskDialog("温馨提示", "是否取消关注？", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cancelCareMerchant(care);
						}
					});
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, MerchantDetailsActivity.class).putExtra("id", care.shop_id));
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		CircularImage ivHead;
		TextView tvName;
		TextView tvInfo;
		TextView tvAddr;
		ImageView ivCancel;
	}

	/**
	 * 取消关注
	 * 
	 * @param care
	 */
	protected void cancelCareMerchant(final Care care) {
		Map<String, String> map = new HashMap<String, String>();
		// user_id is read from the activity's stored values through nationalGet.
		map.put("user_id", ((BaseActivity) context).nationalGet("user_id"));
		map.put("shop_id", care.shop_id);
		AsynHttpRequest.httpPost("post", null, context, "http://api.test.shop.example/api/v1/attention/cancle", map, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {
			@Override
			public void onRequsetSuccess(JSONArray obj, String descript) {
				((BaseActivity) context).showToast(descript);
				// Removes the item by equals from the same list the adapter reads, then notifies
				// so the row disappears; the failure paths leave the list as it is.
				list.remove(care);
				notifyDataSetChanged();
			}

			// The server answered but reported a failure; its description is shown and nothing is
			// removed.
			@Override
			public void onRequestFail(int status, String descript) {
				((BaseActivity) context).showToast(descript);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
				((BaseActivity) context).showToast(R.string.requesterror);
			}
		});
	}
}
