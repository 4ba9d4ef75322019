/*
 * Manages the user's coupon cards and, when opened with a "sum" extra, lets the user pick one.
 * getCardList posts the page number, user id and optional sum. showData merges each
 * GetCardResponse page into the list, stamps every card with the stored phone, and finds the row
 * of the card id the caller passed in. onItemClick then toggles the selection for a usable card
 * and stores it as a JSON result for the caller. The page counter begin and selectedRow are shared
 * across these steps; a refresh or a successful return for request code 0 resets begin to 1.
 */
package com.bravavan.overcome.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterCard;
import com.bravavan.overcome.model.Card;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetCardResponse;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardVoucherActivity extends BaseActivity implements
											XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView xListView;
	private List<Card> list;
	private AdapterCard adapterCard;
	private int begin = 1;
	/**
	 * Optional amount from the intent; when it is null, no sum is sent and taps on rows are
	 * ignored.
	 */
	private String sum;
	private Integer selectedRow;
	private String select_card_id;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		this.setContentView(R.layout.activity_card);
		findViewsInit();
		getCardList();
	}

	private void findViewsInit() {
		setTitles("优惠券管理");
		sum = getIntent().getStringExtra("sum");
		select_card_id = getIntent().getStringExtra("card_id");
		selectedRow = -1;
		xListView = (XListView) findViewById(R.id.xlv_card_record);
		list = new ArrayList<Card>();
		adapterCard = new AdapterCard(this, list);
		xListView.setAdapter(adapterCard);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
	}

	/**
	 * 获取优惠券列表
	 */
	private void getCardList() {
		Map<String, String> raw = new HashMap<String, String>();
		raw.put("page", String.valueOf(begin));
		raw.put("user_id", nationalGet("user_id"));
		if(sum != null) {
			raw.put("sum", sum);
		}
		AsynHttpRequest.httpPost("post",pd, CardVoucherActivity.this,
				"http://api.test.example/api/v1/card/getcards", raw, GetCardResponse.class,
				new JsonHttpRepSuccessListener<GetCardResponse>(){
					@Override
					public void onRequsetSuccess(final GetCardResponse obj, String descript) {
						if(obj != null){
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

	@Override
	public void onRefresh() {
		Const.isFresh = true;
		begin=1;
		getCardList();
	}

	@Override
	public void onLoadMore() {
		Const.isFresh = true;
		begin++;
		getCardList();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==0 && resultCode==RESULT_OK){
			begin=1;
			getCardList();
		}
	}
	
	/**
	 * 展示优惠券信息
	 * 
	 * @param obj
	 */
	private void showData(GetCardResponse obj) {
		try {
			onLoad(true, obj.data.size(), xListView);
			if(begin == 1){
				list.clear();
			}
			list.addAll(obj.data);
			int row = 0;
			for(Card card : list){
				card.phone = nationalGet("phone");
				// Card ids are compared as strings, so a caller's "12" matches card_id 12; if no
				// card matches, selectedRow keeps its earlier value.
				if(select_card_id != null && select_card_id.equals(String.valueOf(card.card_id))){
					selectedRow = row;
				}
				row ++;
			}
			adapterCard.updateList(selectedRow);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(sum != null) {
			// Row positions are one ahead of list indices here: position 1 maps to list element 0.
			Card card = list.get(position - 1);
			Integer expired = Integer.valueOf(card.expired);
			Integer consumption = Integer.valueOf(card.consumption);
			Integer card_status = card.card_status == null ? 0 : Integer.valueOf(card.card_status);
			// A card is selectable only when expired, consumption and card_status all parse to 0;
			// a null card_status counts as 0, while a non-numeric expired or consumption string
			// throws NumberFormatException.
			if (expired == 0 && consumption == 0 && card_status == 0) {
				Boolean isSelect = false;
				// Tapping the row that is already selected clears the choice; e.g. selectedRow 2
				// and position 3 give -1 and isSelected "false", while any other row becomes the
				// new selection.
				if(selectedRow == position - 1) {
					isSelect = false;
					selectedRow = -1;
				}
				else {
					isSelect = true;
					selectedRow = position - 1;
				}
				adapterCard.updateList(selectedRow);
				Gson gson = new GsonBuilder().create();
				String result = gson.toJson(card);
				Intent i = new Intent();
				i.putExtra("result", result);
				i.putExtra("isSelected", String.valueOf(isSelect));
				// Result code 1000 carries the card as JSON and the selection state as a string;
				// the activity stays open, so the caller receives this result only when it
				// finishes.
				setResult(1000, i);
			}
		}
	}
}
