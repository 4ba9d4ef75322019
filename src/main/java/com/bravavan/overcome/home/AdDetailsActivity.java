/*
 * Displays a picked item and then its merchant through two chained GET requests. getDetails
 * fetches the item using the "id" intent extra. showData fills the title and content, stores
 * shop_id in mid and starts getMerchantDetails, whose result showDetails renders. Clicking the
 * merchant block opens MerchantDetailsActivity with mid, so that extra carries a value only after
 * the first request has succeeded. Each request reports a server failure or a transport error as a
 * toast.
 */
package com.bravavan.overcome.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetChoiDetailsResponse;
import com.bravavan.overcome.response.GetMerchantDetailsResponse;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.CircularImage;

import java.util.HashMap;
import java.util.Map;

public class AdDetailsActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvName;
    private TextView tvPer;
    private TextView tvDistance;
    private TextView tvType;
    private TextView tvSaleNum;
    /**
     * Merchant id taken from the item response; it stays null until showData runs.
     */
    private String mid;
    private CircularImage ivHead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_ad_details);
        findViewsInit();
        getDetails();
    }

    private void findViewsInit() {
        setTitles("详情");
        tvTitle = (TextView) findViewById(R.id.tv_ad_details_title);
        tvContent = (TextView) findViewById(R.id.tv_ad_details_content);
        tvName = (TextView) findViewById(R.id.tv_ad_details_name);
        tvPer = (TextView) findViewById(R.id.tv_ad_details_per);
        tvDistance = (TextView) findViewById(R.id.tv_ad_details_distance);
        tvType = (TextView) findViewById(R.id.tv_ad_details_type);
        tvSaleNum = (TextView) findViewById(R.id.tv_ad_details_sale_num);

        ivHead = (CircularImage) findViewById(R.id.iv_ad_details_head);

        // The activity itself is the click listener, and its onClick override handles this block.
        findViewById(R.id.llayout_ad_details).setOnClickListener(this);
    }

    protected void getDetails() {
        Map<String, String> map = new HashMap<>();
        // The id extra is appended to the request path, and the empty map adds no query
        // parameters.
        AsynHttpRequest.httpGet(pd, this, "http://api.test.app.example/api/v1/hot_pick/" + getIntent().getStringExtra("id"), map, GetChoiDetailsResponse.class, new JsonHttpRepSuccessListener<GetChoiDetailsResponse>() {
            @Override
            public void onRequsetSuccess(final GetChoiDetailsResponse obj, String descript) {
                if (obj != null) {
                    // Rendering is posted through a Handler created in the callback, so it runs as
                    // a later message on that thread's looper. A null obj renders nothing and
                    // shows no toast.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            showData(obj);
                        }
                    });

                }
            }

            @Override
            public void onRequestFail(int status, String descript) {
                showToast(descript);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                showToast(R.string.requesterror);
            }
        });
    }

    private void showData(GetChoiDetailsResponse obj) {
        // An exception while filling the views is printed and swallowed; if it is thrown before
        // mid is assigned, mid keeps its old value and the merchant request is skipped.
        try {
            tvTitle.setText(obj.pick_title);
            tvContent.setText(obj.p_content);

            mid=obj.shop_id;
            // The merchant request can start only after the item response arrives, because its
            // path needs shop_id.
            getMerchantDetails(mid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void getMerchantDetails(String mid) {
        Map<String, String> map = new HashMap<>();
        AsynHttpRequest.httpGet(pd, this, "http://api.test.app.example/api/v1/merchant_info/" + mid, map, GetMerchantDetailsResponse.class, new JsonHttpRepSuccessListener<GetMerchantDetailsResponse>() {
            @Override
            public void onRequsetSuccess(final GetMerchantDetailsResponse obj, String descript) {
                if (obj!=null){
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            showDetails(obj);
                        }
                    });

                }
            }

            @Override
            public void onRequestFail(int status, String descript) {
                showToast(descript);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                showToast(R.string.requesterror);
            }
        });
    }

    private void showDetails(GetMerchantDetailsResponse obj) {
        try {
            tvName.setText(obj.name);
            tvPer.setText("人均：￥" + obj.average_cost + "/人");
            tvSaleNum.setText("已售：" + obj.order_sum + "笔");
            // Dividing by 1000d keeps the fraction, so a distance of 1200 shows as 1.2 before the
            // km suffix.
            tvDistance.setText("距离" + obj.distance / 1000d + "km");
            Utils.showImage(this, obj.merchant_logo, R.drawable.ic_launcher, ivHead);
            // shop_type is shown as returned, not parsed for "tags" the way the search adapter
            // does.
            tvType.setText(obj.shop_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first, then the merchant block case.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llayout_ad_details:
                startActivity(new Intent(this,MerchantDetailsActivity.class).putExtra("id",mid));
                break;

            default:
                break;
        }
    }
}
