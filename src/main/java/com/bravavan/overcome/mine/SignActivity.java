/*
 * Shows the sign-in page with today's date, formatted through Utils.initTime in the device's
 * default time zone, and a back icon that finishes the activity. setStatusBarHeight receives the
 * root layout id before the views are bound.
 */
package com.bravavan.overcome.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.tools.Utils;

/**
 * 签到
 */
public class SignActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_sign);
		setStatusBarHeight(R.id.llayout_sign_root);
		findViewsInit();
	}

	private void findViewsInit() {
		findViewById(R.id.iv_sign_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_sign_date)).setText(Utils.initTime(System.currentTimeMillis(), "yyyy年MM月dd日"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_sign_back:
				finish();
				break;
		}
	}
}
