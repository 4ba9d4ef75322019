/*
 * List adapter for the delivery-address screen. It always reports ten rows with no data behind
 * them: getItem returns null and no text is bound. Each row's only live behaviour is that its edit
 * label opens EditAddrActivity from the stored context.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.mine.EditAddrActivity;

/**
 * 收货地址列表适配器
 *
 */
public class AdapterAddr extends
		BaseAdapter{
	private LayoutInflater inflater; // 视图容器
	private Context context;

	public AdapterAddr(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count is fixed at 10 whatever data exists.
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Rows are inflated without a parent, and the holder is cached in the view tag so
			// recycled rows skip the findViewById calls.
			convertView = inflater.inflate(R.layout.adapter_addr, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_adapter_addr_name);
			holder.tvPhone = (TextView) convertView
					.findViewById(R.id.tv_adapter_addr_phone);
			holder.tvAddr = (TextView) convertView
					.findViewById(R.id.tv_adapter_addr_addr);
			holder.cbDefault = (CheckBox) convertView
					.findViewById(R.id.cb_adapter_addr_default);
			holder.tvEdit = (TextView) convertView
					.findViewById(R.id.tv_adapter_addr_edit);
			holder.tvDel = (TextView) convertView
					.findViewById(R.id.tv_adapter_addr_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is set on every bind because recycled rows arrive with the previous
		// listener still attached.
		holder.tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				context.startActivity(new Intent(context, EditAddrActivity.class));
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvPhone;
		TextView tvAddr;
		CheckBox cbDefault;
		TextView tvEdit;
		TextView tvDel;
	}
}
