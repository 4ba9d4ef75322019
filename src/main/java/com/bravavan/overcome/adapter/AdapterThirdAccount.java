/*
 * Binds linked third-party accounts to adapter_third_account rows: the avatar through
 * Utils.showImage with def_pic as the default, the display name, and the openid labelled by
 * platform.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.model.ThirdAccount;
import com.bravavan.overcome.tools.Utils;

import java.util.List;

/**
 * Lists the bound WeChat and QQ accounts.
 */
public class AdapterThirdAccount extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept by reference; null gives no rows.
	 */
	private List<ThirdAccount> list;

	public AdapterThirdAccount(Context context, List<ThirdAccount> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public ThirdAccount getItem(int position) {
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
			convertView = inflater.inflate(R.layout.adapter_third_account, null);
			viewHolder = new ViewHolder();
			viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_adapter_third_account_head);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_third_account_name);
			viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_adapter_third_account_num);
			// Views are looked up once per inflated row and then reused through the tag.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			ThirdAccount data = getItem(position);
			// Every field is rebound, so a recycled row shows only its current account.
			Utils.showImage(context, data.image, R.drawable.def_pic, viewHolder.ivHead);
			viewHolder.tvName.setText(data.name);
			// Only platform exactly "qq" gets the QQ label; any other value, null included, gets
			// the WeChat label, so openid "12345" shows as "QQ：12345" or "微信：12345".
			viewHolder.tvNum.setText(("qq".equals(data.platform) ? "QQ：" : "微信：") + data.openid);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView ivHead;
		TextView tvName;
		TextView tvNum;
	}
}
