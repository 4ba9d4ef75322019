/*
 * Shows a list of hot picks fetched with a fixed GET for page 1 with limit 10. onCreate and each
 * pull-to-refresh call getHomeHot. A successful response replaces the list contents and notifies
 * AdapterChoi, while a failure shows a toast and calls onLoad. Tapping a row opens
 * AdDetailsActivity with that item's p_id as the "id" extra.
 */
package com.bravavan.overcome.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterChoi;
import com.bravavan.overcome.model.HomeHot;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetHomeHotResponse;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView xListView;
    private AdapterChoi adapterChoi;

    /**
     * Created here and shared by reference with AdapterChoi, so it is changed in place rather than
     * reassigned.
     */
    private List<HomeHot> listHot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_addr);
        findViewsInit();
        getHomeHot();
    }

    private void findViewsInit() {
        setTitles("热门精选");
        xListView = (XListView) findViewById(R.id.xlv_addr);
        listHot = new ArrayList<>();
        adapterChoi = new AdapterChoi(this, listHot);
        xListView.setAdapter(adapterChoi);
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        xListView.setOnItemClickListener(this);
    }

    protected void getHomeHot() {
        Map<String, String> map = new HashMap<>();
        // Paging is fixed at the first ten items, and load-more is disabled, so no later page is
        // ever requested.
        map.put("limit", "10");
        map.put("page", "1");
        AsynHttpRequest.httpGet(pd, this, "http://api.test.app.example/api/v1/hot_pick", map, GetHomeHotResponse.class, new JsonHttpRepSuccessListener<GetHomeHotResponse>() {
            @Override
            public void onRequsetSuccess(final GetHomeHotResponse obj, String descript) {
                if (obj != null) {


                    // Posted through a Handler so the list change and the notify happen as a later
                    // message on the callback thread's looper.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            showHomeHot(obj);
                        }
                    });
                }
            }

            @Override
            public void onRequestFail(int status, String descript) {
                showToast(descript);
                onLoad(false, 0, xListView);
            }
        }, new JsonHttpRepFailListener() {
            @Override
            public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                showToast(R.string.requesterror);
                onLoad(false, 0, xListView);
            }
        });
    }

    private void showHomeHot(GetHomeHotResponse obj) {
        try {
            if (listHot != null) {
                // Clearing first makes each refresh replace the list rather than append to it.
                listHot.clear();
            }
            listHot.addAll(obj.data);
            adapterChoi.notifyDataSetChanged();
            // onLoad is called with the same arguments here and on both failure paths.
            onLoad(false, 0, xListView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Sets the shared flag, then fetches the list again.
        Const.isFresh = true;
        getHomeHot();
    }

    @Override
    public void onLoadMore() {
        Const.isFresh = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the item through the parent resolves it from the adapter the list wraps, so any
        // header rows the list adds do not shift the index.
        HomeHot homeHot = (HomeHot) parent.getItemAtPosition(position);
        startActivity(new Intent(this, AdDetailsActivity.class).putExtra("id", homeHot.p_id));
    }
}
