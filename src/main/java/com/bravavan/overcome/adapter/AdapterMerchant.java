/*
 * Binds Merchant items to list rows with a circular logo, title, district, distance, address and
 * shop type. Row views are reused through a ViewHolder kept in the row's tag. The adapter holds no
 * selection and no listeners, so each row's output depends only on the list it was given and that
 * row's position.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.model.Merchant;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.CircularImage;

import java.util.List;

public class AdapterMerchant extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Merchant> list;

	public AdapterMerchant(Context context, List<Merchant> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows; getItem then returns null and getView skips binding.
		return list == null ? 0 : list.size();
	}

	@Override
	public Merchant getItem(int position) {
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
			convertView = inflater.inflate(R.layout.adapter_merchant, null);
			viewHolder = new ViewHolder();
			viewHolder.ivHead = (CircularImage) convertView.findViewById(R.id.iv_adapter_merchant_head);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_name);
			viewHolder.tvInfo = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_info);
			viewHolder.tvAddr = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_addr);
			viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_distance);
			viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (list != null) {
			Merchant data = getItem(position);
			viewHolder.tvName.setText(data.title);
			viewHolder.tvInfo.setText(data.district);
			// Distance is divided by 1000.0 before the km suffix, e.g. 800 shows 0.8km.
			viewHolder.tvDistance.setText(data.distance / 1000.0 + "km");
			viewHolder.tvAddr.setText("地址：" + data.address);
			// The logo comes from data.big and is loaded into the circular view through
			// Utils.showImage.
			Utils.showImage(context, data.big, R.drawable.ic_launcher, viewHolder.ivHead);
			viewHolder.tvType.setText(data.shop_type);
		}
		return convertView;
	}

	class ViewHolder {
		CircularImage ivHead;
		TextView tvName;
		TextView tvInfo;
		TextView tvAddr;
		TextView tvDistance;
		TextView tvType;
	}
}
