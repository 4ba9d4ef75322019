/*
 * Binds invited users to adapter_ally rows: the avatar through Utils.showImage with def_pic as the
 * default, then nickname and reg_time as text. Each row's views are reused through a ViewHolder
 * kept in its tag.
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
import com.bravavan.overcome.model.Ally;
import com.bravavan.overcome.tools.Utils;

import java.util.List;

/**
 * Lists the users this user invited, with avatar, name and sign-up time.
 */
public class AdapterAlly extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept by reference; a null list gives an empty adapter.
	 */
	private List<Ally> list;

	public AdapterAlly(Context context, List<Ally> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Ally getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id does not follow its item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_ally, null);
			viewHolder = new ViewHolder();
			viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_adapter_ally_head);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_ally_name);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_adapter_ally_time);
			// The holder rides on the row so that later binds skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Each bind sets every field, so a recycled row shows nothing from its previous item.
		if (list != null) {
			Ally data = getItem(position);
			Utils.showImage(context, data.avatar, R.drawable.def_pic, viewHolder.ivHead);
			viewHolder.tvName.setText(data.nickname);
			viewHolder.tvTime.setText(data.reg_time);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView ivHead;
		TextView tvName;
		TextView tvTime;
	}
}
