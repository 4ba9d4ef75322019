/*
 * Shows the installed app's version name under a fixed label, or a fixed fallback string when the
 * package lookup fails.
 */
package com.bravavan.overcome.mine;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_about);
		findViewsInit();
	}

	private void findViewsInit() {
		setTitles("关于");
		((TextView) findViewById(R.id.about_version_code)).setText("版本号：" + getVersionCode());
	}

	private String getVersionCode() {
		// Kept when the lookup below throws.
		String version = "1.1.0";
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// The value shown is versionName; a null name becomes the text "null" through
			// String.valueOf.
			version = String.valueOf(packInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
}
