/*
 * Shows an ad list in a pull-to-refresh XListView backed by AdapterAd, reusing the address-list
 * layout. The refresh and load-more callbacks only set the shared Const.isFresh flag. Tapping any
 * row opens AdDetailsActivity without passing an extra.
 */
package com.bravavan.overcome.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterAd;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.view.XListView;

public class AdActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView xListView;
    private AdapterAd adapterAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the App singleton's activity list.
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_addr);
        findViewsInit();
    }

    private void findViewsInit() {
        setTitles("广告列表");
        xListView = (XListView) findViewById(R.id.xlv_addr);
        adapterAd = new AdapterAd(this);
        xListView.setAdapter(adapterAd);
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(true);
        // Pull-to-refresh is on and load-more is off for this list.
        xListView.setPullLoadEnable(false);
        xListView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Only the shared flag is set here; no request is made.
        Const.isFresh = true;
    }

    @Override
    public void onLoadMore() {
        Const.isFresh = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, AdDetailsActivity.class));
    }
}
