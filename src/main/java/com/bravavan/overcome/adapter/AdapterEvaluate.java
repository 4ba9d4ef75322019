/*
 * Shows review tags as check boxes from adapter_evaluate and records the user's choices in the
 * public lableList. That list outlives row recycling and is the only record of what is checked.
 */
package com.bravavan.overcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.bravavan.overcome.R;
import com.bravavan.overcome.model.EvaluateLable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the review tags as check boxes; lableList holds the tag_id of every checked tag.
 */
public class AdapterEvaluate extends BaseAdapter {
	private LayoutInflater inflater;
	private List<EvaluateLable> list;
	public List<String> lableList = new ArrayList<String>();

	public AdapterEvaluate(Context context, List<EvaluateLable> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public EvaluateLable getItem(int position) {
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
			convertView = inflater.inflate(R.layout.adapter_evaluate, null);
			viewHolder = new ViewHolder();
			viewHolder.cbLable = (CheckBox) convertView.findViewById(R.id.cb_adapter_evaluate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			final EvaluateLable data = getItem(position);
			viewHolder.cbLable.setText(data.name);
			// Rows are reused, so the check state comes from lableList and not from whatever the
			// box showed for its previous position.
			viewHolder.cbLable.setChecked(lableList.contains(data.tag_id));
			// A new listener on each bind ties the box to the tag it now shows.
			viewHolder.cbLable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click arrives after the box has toggled, so isChecked is the new state:
					// tapping an unchecked tag "3" adds "3", and tapping it again removes it.
					if (((CheckBox) v).isChecked()) {
						lableList.add(data.tag_id);
					} else {
						lableList.remove(data.tag_id);
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		CheckBox cbLable;
	}
}
