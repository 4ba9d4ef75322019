/*
 * Fills home-screen merchant rows from Merchant items, reusing each row's ViewHolder from its tag.
 * Each bind sets the title, district, sales count, distance, logo, shop type, tags and the
 * merinfo_type percentage. No listeners are attached, so what a row shows depends only on its
 * item.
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
import com.bravavan.overcome.view.SquareImage;

import java.util.List;

public class AdapterHomeMerchant extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Merchant> list;

	public AdapterHomeMerchant(Context context, List<Merchant> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, and getView then skips binding.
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
			// Inflating with a null parent means the layout_ attributes on the XML root are not
			// applied.
			convertView = inflater.inflate(R.layout.adapter_home_merchant, null);
			viewHolder = new ViewHolder();
			viewHolder.ivHead = (SquareImage) convertView.findViewById(R.id.iv_adapter_merchant_head);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_name);
			viewHolder.tvPer = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_per);
			viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_distance);
			viewHolder.tvBigTYpe = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_big_type);
			viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_type);
			viewHolder.tvSaleNum = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_sale_num);
			viewHolder.tvMerinfoType = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_merinfo_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			Merchant data = getItem(position);
			viewHolder.tvName.setText(data.title);
			viewHolder.tvPer.setText(data.district);
			viewHolder.tvSaleNum.setText("已售：" + data.order_sum + "笔");
			// distance is divided by 1000.0 before the km suffix, e.g. 2500 shows 距离：2.5km; the
			// double division can also give long decimals such as 1.2345km.
			viewHolder.tvDistance.setText("距离：" + data.distance / 1000.0 + "km");
			Utils.showImage(context, data.big, R.drawable.ic_launcher, viewHolder.ivHead);
			viewHolder.tvType.setText(data.shop_type);
			viewHolder.tvBigTYpe.setText(data.tags);
			// merinfo_type is shown as a percentage label, e.g. 5 gives 奖励金5%.
			viewHolder.tvMerinfoType.setText("奖励金" + data.merinfo_type + "%");
		}
		return convertView;
	}

	class ViewHolder {
		SquareImage ivHead;
		TextView tvName;
		TextView tvPer;
		TextView tvDistance;
		TextView tvBigTYpe;
		TextView tvType;
		TextView tvSaleNum;
		TextView tvMerinfoType;
	}

}
