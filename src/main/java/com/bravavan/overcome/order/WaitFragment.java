/*
 * Shows the user's unpaid orders in a pull-to-refresh list, ten per page, fetched from the
 * not_pay_order endpoint. The view and its adapter are built once and reused. The adapter is bound
 * to the same list object that showData later clears and refills, so that list must be changed in
 * place, not replaced. The page counter begin is shared by all request paths: onResume, onRefresh
 * and a result with request code 0 reset it to 1, onLoadMore raises it, and the failure paths
 * lower it again so a retried load asks for the same page. When begin is 1 a reply replaces the
 * shown orders; otherwise it is appended.
 */
package com.bravavan.overcome.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravavan.overcome.BaseFragment;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterWait;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetWaitOrderResponse;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class WaitFragment extends BaseFragment implements XListView.IXListViewListener {

	private View view;
	private XListView xListView;
	/**
	 * Page number sent with each request; it starts at 1, and the failure paths never take it
	 * below 1.
	 */
	private int begin = 1;
	private List<GetWaitOrderResponse.Data> list;
	private AdapterWait adapterWait;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Keeps the first inflated view across onCreateView calls, so findViewsInit and the
		// adapter setup run only once per fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_xlistview_bg_divider_10, null);
			findViewsInit(view);
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 on every resume, so the reply replaces the shown orders.
		begin = 1;
		getWaitOrder();
	}
	
	/*  初始化控件 */
	private void findViewsInit(View view) {
		xListView = (XListView) view.findViewById(R.id.xlv);
		
		list = new ArrayList<GetWaitOrderResponse.Data>();
		adapterWait = new AdapterWait(activity, list);
		xListView.setAdapter(adapterWait);
		
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
	}
	
	/* 获取未支付订单 */
	protected void getWaitOrder() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("limit", "10");
		map.put("page", begin + "");
		// The URL puts the stored user_id between user/ and /not_pay_order, and the request
		// carries limit 10 and page begin.
		AsynHttpRequest.httpGet(pd, activity, "http://api.demo.example/api/v1/user/" + nationalGet("user_id") + "/not_pay_order", map,
				GetWaitOrderResponse.class, new JsonHttpRepSuccessListener<GetWaitOrderResponse>() {
					@Override
					public void onRequsetSuccess(final GetWaitOrderResponse obj, String descript) {
						if (obj != null) {
							// showData is posted to a Handler rather than called directly, so it
							// runs in a later pass of the looper of the thread that made the
							// Handler. A null reply skips it and never reaches onLoad.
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
						// Undoes the step from onLoadMore: if page 3 fails, begin drops back to 2,
						// so the next load-more asks for page 3 again. Page 1 stays 1.
						if (begin > 1) begin--;
						onLoad(false, 0, xListView);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);
						if (begin > 1) begin--;
						onLoad(false, 0, xListView);
					}
				});
	}

	private void showData(GetWaitOrderResponse obj) {
		// If obj.data is null the list stays as it was and it counts as a failed load.
		try {
			onLoad(true, obj.data.size(), xListView);
			// Page 1 replaces the list, and later pages append. For example, with begin 2 the up
			// to ten orders of the second page go after the first ten.
			if (begin == 1) {
				list.clear();
			}
			list.addAll(obj.data);
			adapterWait.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			showToast(R.string.requesterror);
			if (begin > 1) begin--;
			onLoad(false, 0, xListView);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK reloads from page 1, and every other result is
		// ignored.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			begin = 1;
			getWaitOrder();
		}
	}
	
	@Override
	public void onRefresh() {
		Const.isFresh = true;
		begin = 1;
		getWaitOrder();
	}

	@Override
	public void onLoadMore() {
		Const.isFresh = true;
		// Moves to the next page before the request, and a failed load steps it back.
		begin++;
		getWaitOrder();
	}

}
