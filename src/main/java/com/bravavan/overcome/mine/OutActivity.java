/*
 * Shows the user's score spending records as a paged list of ten per page, with pull-to-refresh.
 * getOutComeRecord sends the page held in begin, and the reply maps straight to
 * GetOutcomeListResponse, whose data list is added to the adapter's list. onRefresh resets begin
 * to 1 and onLoadMore increments it. Both failure paths move begin back one page unless it is
 * already 1.
 */
package com.bravavan.overcome.mine;

import android.os.Bundle;
import android.os.Handler;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterOut;
import com.bravavan.overcome.model.OutCome;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetOutcomeListResponse;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支出记录
 * 
 */
public class OutActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView xListView;
	private List<OutCome> list;
	private AdapterOut adapterOut;
	/**
	 * One-based page number sent with each request, and also the switch between replacing and
	 * appending in showData.
	 */
	private  int  begin=1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_addr);

		findViewsInit();
		getOutComeRecord();
	}

	private void findViewsInit() {
		setTitles("支出记录");

		this.xListView = (XListView) findViewById(R.id.xlv_addr);
		list = new ArrayList<>();
		
		adapterOut = new AdapterOut(this, list);
		xListView.setAdapter(adapterOut);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
	}
	
	protected void getOutComeRecord() {
		
		Map<String, String> map = new HashMap<>();
		map.put("limit", "10");
		map.put("page", String.valueOf(begin));
		AsynHttpRequest.httpGet(pd, //
				this, //
				"http://api.test.shop.example/api/v1/user/" + nationalGet("user_id")+"/scorecost_list",//
				map, //
				GetOutcomeListResponse.class, //
				new JsonHttpRepSuccessListener<GetOutcomeListResponse>() {

					@Override
					public void onRequsetSuccess(final GetOutcomeListResponse obj,
							String descript) {
						if (obj != null) {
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
						// Rolls back the page so a failed load-more is retried on the same page.
						// For example, a failed page 2 returns begin to 1.
						if (begin > 1) begin--;
						onLoad(false, 0, xListView);
						showToast(descript);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						if (begin > 1) begin--;
						onLoad(false, 0, xListView);
						showToast(R.string.requesterror);
					}
				});
	}
 
	
	private void showData(GetOutcomeListResponse obj) {
		try {
			int n = obj.data.size();
			// The count of records on this page is passed to onLoad so the list view can end its
			// refresh or load-more state.
			onLoad(true, n, xListView);
			// On page 1 the old records are dropped, so a refresh replaces rather than duplicates;
			// later pages are appended after the existing ones.
			if(begin == 1)
				list.clear();
			list.addAll(obj.data);
			adapterOut.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onRefresh() {
		Const.isFresh = true;
		begin = 1;
		getOutComeRecord();
	}
	@Override
	public void onLoadMore() {
		Const.isFresh = true;
		begin++;
		getOutComeRecord();
	}
}
