/*
 * Shows a paged list of the user's income records, loaded ten at a time for the stored user id.
 * The begin field holds the page number: refresh resets it to 1, load-more raises it, and each
 * fetch sends it as "page". A page whose begin is 1 replaces the list, and any later page is
 * appended, so the adapter shows every page fetched so far.
 */
package com.bravavan.overcome.mine;

import android.os.Bundle;
import android.os.Handler;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterIncome;
import com.bravavan.overcome.model.InCome;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetIncomeListResponse;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView xListView;
	private List<InCome> list;
	private AdapterIncome adapterIncome;
	/**
	 * Pages start at 1, not 0, and a value of 1 also tells showData to replace the list rather
	 * than append to it.
	 */
	private int begin = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_addr);
		findViewsInit();
		getInComeRecord();
	}

	private void findViewsInit() {
		setTitles("收入记录");
		xListView = (XListView) findViewById(R.id.xlv_addr);
		list = new ArrayList<>();
		adapterIncome = new AdapterIncome(this, list);
		xListView.setAdapter(adapterIncome);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
	}

	protected void getInComeRecord() {
		Map<String, String> map = new HashMap<>();
		map.put("limit", "10");
		map.put("page", String.valueOf(begin));
		AsynHttpRequest.httpGet(pd, this, "http://api.sample.example/api/v1/user/" + nationalGet("user_id") + "/score_list", map, GetIncomeListResponse.class, new JsonHttpRepSuccessListener<GetIncomeListResponse>() {
			@Override
			public void onRequsetSuccess(final GetIncomeListResponse obj, String descript) {
				if (null != obj) {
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
				// Undoes the load-more increment so the failed page is requested again next time;
				// if loading page 3 fails, begin drops back to 2 and the next load-more asks for 3
				// again.
				if (begin > 1) begin--;
				onLoad(false, 0, xListView);
				showToast(descript);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
				if (begin > 1) begin--;
				onLoad(false, 0, xListView);
				showToast(R.string.requesterror);
			}
		});
	}

	private void showData(GetIncomeListResponse obj) {
		try {
			// The page size is handed to onLoad before the list changes. A null data list throws
			// here and is caught below, which leaves the list as it was.
			onLoad(true, obj.data.size(), xListView);
			if (1 == begin) {
				list.clear();
			}
			list.addAll(obj.data);
			adapterIncome.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		Const.isFresh = true;
		begin = 1;
		getInComeRecord();
	}

	@Override
	public void onLoadMore() {
		Const.isFresh = true;
		begin++;
		getInComeRecord();
	}
}
