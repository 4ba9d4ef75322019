/*
 * Displays a merchant's remarks under a fixed title, taken from the GetMerchantDetailsResponse
 * passed in the intent extra "merchant".
 */
package com.bravavan.overcome.home;

import android.os.Bundle;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.response.GetMerchantDetailsResponse;

public class ShortActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_short);
		findViewsInit();
	}
	
	private void findViewsInit() {
		setTitles("商家简介");
		// The caller must supply this extra; without it merchant is null and reading remarks
		// fails.
		merchant = (GetMerchantDetailsResponse) getIntent().getSerializableExtra("merchant");
		TextView tvInfo = (TextView) findViewById(R.id.tv_short_info);
		tvInfo.setText(merchant.remarks);
	}

	private GetMerchantDetailsResponse merchant;
}
