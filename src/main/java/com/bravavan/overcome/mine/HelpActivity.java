/*
 * Shows one static help picture with a matching title, chosen by the "flag" extra of the intent
 * that started the screen.
 */
package com.bravavan.overcome.mine;

import android.os.Bundle;
import android.widget.ImageView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;

public class HelpActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_help);
		findViewsInit();
	}

	private void findViewsInit() {
		String flag = getIntent().getStringExtra("flag");
		ImageView ivHelp = (ImageView) findViewById(R.id.iv_help);
		// Only the exact value "tx" selects the first picture; any other value, or no extra at
		// all, falls through to the second.
		if ("tx".equals(flag)) {
			setTitles("提现说明");
			ivHelp.setImageResource(R.drawable.tx);
		} else {
			setTitles("关于积分");
			ivHelp.setImageResource(R.drawable.spend);
		}
	}
}
