/*
 * Binds booking entries from a GetBookResponse.Data list to rows. Each row loads the shop logo
 * through Utils.showImage with the launcher icon as its fallback argument, and fills labelled text
 * for contact, party size, time, room and note. The list is held by reference, so changes to it
 * show up after notifyDataSetChanged.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.response.GetBookResponse;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.CircularImage;

import java.util.List;

/**
 * List适配器
 * 
 */
public class AdapterBook extends
		BaseAdapter {
	private LayoutInflater inflater; // 视图容器
	private Context context;
	private List<GetBookResponse.Data> list;

	public AdapterBook(Context context, List<GetBookResponse.Data> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, which also keeps getItem from being called with it.
		return list == null ? 0 : list.size();
	}

	@Override
	public GetBookResponse.Data getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent; the holder is kept in the view tag so recycled rows reuse
			// their looked-up views.
			convertView = inflater.inflate(R.layout.adapter_book, null);
			holder = new ViewHolder();
			holder.ivHead = (CircularImage) convertView
					.findViewById(R.id.iv_adapter_book_head);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_adapter_book_name);
			holder.tvContact = (TextView) convertView
					.findViewById(R.id.tv_adapter_book_contact);
			holder.tvNum = (TextView) convertView
					.findViewById(R.id.tv_adapter_book_num);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_adapter_book_time);
			holder.tvRoom = (TextView) convertView
					.findViewById(R.id.tv_adapter_book_room);
			holder.tvNote = (TextView) convertView
					.findViewById(R.id.tv_adapter_book_mark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null) {
			GetBookResponse.Data data = getItem(position);
			Utils.showImage(context,
					data.shop_logo,
					R.drawable.ic_launcher,
					holder.ivHead);
			holder.tvName.setText(data.shop_name);
			holder.tvContact.setText("点餐人：" + data.contact_name);
			holder.tvNum.setText("就餐人数：" + data.people_number);
			holder.tvTime.setText("就餐时间：" + data.time);
			// Only room == 1 gives "需要". Any other value inserts "不", so 0 reads "是否需要包房：不需要".
			holder.tvRoom.setText("是否需要包房："
					+ (data.room == 1 ? "" : "不") + "需要");
			// The note is joined to its label as is, so a null note prints as the text "null".
			holder.tvNote.setText("备注：" + data.note);
		}
		return convertView;
	}

	class ViewHolder {
		CircularImage ivHead;
		TextView tvName;
		TextView tvContact;
		TextView tvNum;
		TextView tvTime;
		TextView tvRoom;
		TextView tvNote;
	}
}
