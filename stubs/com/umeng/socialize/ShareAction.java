// Stand-in for the umeng share SDK: hands the link to Android's own share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Unlike umeng's share panel, open() opens Android's chooser and calls only onStart, never
 * onResult, onError or onCancel.
 */
public class ShareAction {
	private Activity activity;
	private SHARE_MEDIA[] platforms;
	private UMShareListener listener;
	private UMWeb web;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	public void open() {
		listener.onStart(platforms[0]);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, (web.getDescription() + " " + web.getUrl()).trim());
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
