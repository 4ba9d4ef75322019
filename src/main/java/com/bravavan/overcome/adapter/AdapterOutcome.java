package com.bravavan.overcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.response.GetTXRecordResponse;

import java.util.List;

/**
 * Lists withdrawals: amount, state and time.
 */
public class AdapterOutcome extends BaseAdapter {
	private LayoutInflater inflater;
	private List<GetTXRecordResponse.Data> list;

	public AdapterOutcome(Context context, List<GetTXRecordResponse.Data> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GetTXRecordResponse.Data getItem(int position) {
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
			convertView = inflater.inflate(R.layout.adapter_outcome, null);
			viewHolder = new ViewHolder();
			viewHolder.tvScore = (TextView) convertView.findViewById(R.id.tv_adapter_outcome_score);
			viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_adapter_outcome_status);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_adapter_outcome_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (list != null) {
			GetTXRecordResponse.Data data = getItem(position);
			viewHolder.tvScore.setText(data.sum);
			viewHolder.tvStatus.setText(data.state);
			viewHolder.tvTime.setText(data.time);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvScore;
		TextView tvStatus;
		TextView tvTime;
	}
}
