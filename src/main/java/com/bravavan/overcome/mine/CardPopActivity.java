/*
 * Pops up a plain list of card names passed in by the caller and closes when the close button is
 * pressed. The names come from the "cards" string ArrayList extra and are shown through an
 * ArrayAdapter. getCardList can issue a card check request for the user, but its callbacks take no
 * action on any outcome.
 */
package com.bravavan.overcome.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.model.Card;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.view.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 优惠券
 */
public class CardPopActivity extends BaseActivity {
	private XListView xListView;
	private List<Card> list;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_card_dialog);
		findViewsInit();
	}

	/**
	 * Each string fills the tv_name TextView inside one adapter_cardpop row, in the order the
	 * caller put the strings in the extra.
	 */
	private void findViewsInit() {
		((ListView) findViewById(R.id.xlv_card_list)).setAdapter(new ArrayAdapter<String>(this, R.layout.adapter_cardpop, R.id.tv_name, getIntent().getStringArrayListExtra("cards")));
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing simply finishes the activity; no result is set for the caller.
				finish();
			}
		});
	}

	/**
	 * 优惠券列表
	 */
	private void getCardList() {
		Map<String, String> raw = new HashMap<String, String>();
		AsynHttpRequest.httpGet(pd, CardPopActivity.this,
				"http://api.test.example/api/v1/card/check/" + nationalGet("user_id"), raw, JSONObject.class,
				new JsonHttpRepSuccessListener<JSONObject>(){
					@Override
					public void onRequsetSuccess(final JSONObject obj, String descript) {
					}
					
					@Override
					public void onRequestFail(int status, String descript) {
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
										byte[] rawData, Map<String, String> httpHeaders) {
					}
				});
	}
}
