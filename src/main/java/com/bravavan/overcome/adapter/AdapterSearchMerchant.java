/*
 * Binds a list of Merchant records to list rows, reusing each row's child views through a
 * ViewHolder stored as the view's tag. getCount and getItem treat a null list as empty. getView
 * inflates a row only when no recycled view is supplied, then fills in name, per-person cost,
 * sales count, distance, image and a type label read from JSON.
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

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterSearchMerchant extends BaseAdapter {

    private Context context;
    private List<Merchant> list;
    private LayoutInflater inflater;

    public AdapterSearchMerchant(Context context, List<Merchant> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list widget never asks getView to bind from it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Merchant getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only a fresh row pays for inflation and the six view lookups; the holder is stored
            // as the tag so recycled rows skip them.
            convertView = inflater.inflate(R.layout.adapter_home_merchant, null);
            holder = new ViewHolder();
            holder.ivHead = (SquareImage) convertView.findViewById(R.id.iv_adapter_merchant_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_name);
            holder.tvPer = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_per);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_distance);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_type);
            holder.tvSaleNum = (TextView) convertView.findViewById(R.id.tv_adapter_merchant_sale_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null) {
            Merchant data = getItem(position);
            holder.tvName.setText(data.title);

            holder.tvPer.setText("人均：￥" + data.avg_cost + "/人");
            holder.tvSaleNum.setText("已售：" + data.order_sum + "笔");
            // The floating divisor keeps the fraction, so a distance of 2500 shows as 2.5 before
            // the km suffix.
            holder.tvDistance.setText("距离" + data.distance / 1000.0 + "km");
            Utils.showImage(context, data.big, R.drawable.ic_launcher, holder.ivHead);

            try {
                // shop_type is parsed as JSON object text and its "tags" string is shown;
                // malformed text or a missing key throws JSONException and the row gets the
                // fallback label instead.
                JSONObject jsonObject = new JSONObject(data.shop_type);
                holder.tvType.setText(jsonObject.getString("tags"));
            } catch (JSONException e) {
                e.printStackTrace();
                holder.tvType.setText("未知");
            }
        }

        return convertView;
    }

    /**
     * Holds a row's child views so rebinding a recycled row avoids repeated lookups.
     */
    class ViewHolder {
        SquareImage ivHead;
        TextView tvName;
        TextView tvPer;
        TextView tvDistance;
        TextView tvType;
        TextView tvSaleNum;
    }
}
