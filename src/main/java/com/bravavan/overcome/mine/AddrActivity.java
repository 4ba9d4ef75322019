/*
 * Shows the address list screen: a pull-to-refresh XListView backed by an AdapterAddr built from
 * the context alone, with a title-bar add icon. A refresh or load-more gesture only raises the
 * shared Const.isFresh flag, and tapping the add icon opens EditAddrActivity in its add mode.
 */
package com.bravavan.overcome.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterAddr;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.view.XListView;

public class AddrActivity extends BaseActivity implements XListView.IXListViewListener{
    private XListView xListView;
    private AdapterAddr adapterAddr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		this.setContentView(R.layout.activity_addr);
		findViewsInit();
	}

	private void findViewsInit() {
		setTitles("收货地址");
		setRightIcon(R.drawable.add_bg);
		
		xListView = (XListView) findViewById(R.id.xlv_addr);
		adapterAddr = new AdapterAddr(this);
		xListView.setAdapter(adapterAddr);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
	}

	@Override
	public void onRefresh() {
		Const.isFresh = true;
	}

	@Override
	public void onLoadMore() {
		Const.isFresh = true;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.tv_view_title_menu://添加收货地址
			// The "add" flag makes EditAddrActivity hide its delete control and show its
			// new-address title; request code 0 identifies this launch in any returned result.
			startActivityForResult(new Intent(this, EditAddrActivity.class).putExtra("flag", "add"), 0);
			break;
		}
	}
}
