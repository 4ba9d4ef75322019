/*
 * Shows the user agreement from a string resource under a title bar whose back icon closes the
 * screen; registering with App lets exit close it too.
 */
package com.bravavan.overcome.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;

/**
 * 用户协议
 */
public class RegistRuleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_rule);
		findViewsInit();
	}

	private void findViewsInit() {
		setTitles("用户协议");
		((TextView) findViewById(R.id.tv_rule_text)).setText(R.string.regist_rule);
	}
}
