/*
 * Invitation screen: after it loads the user's profile by the stored user id, it shows the avatar,
 * a greeting with the name, and a QR code. The code encodes Const.QR followed by the user id. A
 * long press on the code opens a share panel for the same link with a launcher-icon thumbnail, and
 * the share listener reports the outcome in toasts. The title-bar menu and a second text link open
 * two other screens.
 */
package com.bravavan.overcome.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.activity.RegistRuleActivity;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.UserInfoResponse;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.CircularImage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class InvateActivity extends BaseActivity implements View.OnLongClickListener {

	private TextView tvName;
	private ImageView ivQr;
	private CircularImage ivHead;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_invate);
		findViewsInit();
		getUserInfo();
	}

	private void findViewsInit() {
		setTitles("邀请好友");
		setRightMenu("盟友");
		ivHead = (CircularImage) findViewById(R.id.iv_invate_head);
		tvName = (TextView) findViewById(R.id.tv_invate_name);
		ivQr = (ImageView) findViewById(R.id.iv_invate_qr);
		findViewById(R.id.tv_invate_other).setOnClickListener(this);
		ivQr.setOnLongClickListener(this);
	}

	protected void getUserInfo() {
		Map<String, String> map = new HashMap<>();
		AsynHttpRequest.httpGet(pd, this, "http://api.sample.example/api/v1/user_info/" + nationalGet("user_id"), map, UserInfoResponse.class, new JsonHttpRepSuccessListener<UserInfoResponse>() {
			@Override
			public void onRequsetSuccess(final UserInfoResponse obj, String descript) {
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
				showToast(descript);
			}
		}, new JsonHttpRepFailListener() {
			@Override
			public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
				showToast(R.string.requesterror);
			}
		});
	}

	@SuppressLint("NewApi")
	private void showData(UserInfoResponse obj) {
		try {
			Utils.showImage(this, obj.head, R.drawable.def_pic, ivHead);
			tvName.setText("hi, 我是" + obj.name);
			int width = Utils.getScreenWidth(this);
			// QR code side scales with the screen width (250 of 640)
			int wh = width * 250 / 640;
			// The width is multiplied before dividing, because 250 / 640 alone is 0 in integer
			// math. On a 1080-pixel-wide screen the side is 1080 * 250 / 640 = 421 pixels, and
			// both the bitmap and the view use that size.
			Bitmap bitmap = Utils.createQRImage(Const.QR + nationalGet("user_id"), wh, wh);
			ivQr.setImageBitmap(bitmap);
			((LinearLayout.LayoutParams) ivQr.getLayoutParams()).gravity = Gravity.CENTER;
			// The view is given the bitmap's exact square size instead of the size set in the
			// layout.
			ivQr.getLayoutParams().height = wh;
            ivQr.getLayoutParams().width = wh;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.tv_invate_other:
			startActivity(new Intent(this, RegistRuleActivity.class));
			break;
		// The title-bar menu, labelled by setRightMenu in findViewsInit, leads to AllyActivity.
		case R.id.tv_view_title_menu:
			startActivity(new Intent(this, AllyActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Reports each share outcome in a toast. onStart does nothing, and the error callback also
	 * logs the throwable's message when there is one.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
			showToast(" 分享成功啦");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			showToast(" 分享失败啦");
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			showToast(" 分享取消了");
		}
	};

	@Override
	public boolean onLongClick(View v) {
		// The thumbnail is decoded from the launcher icon again on every long press.
		UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
		// Builds the same string the QR code encodes, so the shared link and the scanned code
		// point to the same address.
		String urls = Const.QR + nationalGet("user_id");
		UMWeb web = new UMWeb(urls);
		web.setTitle("嘉倍生活");
		web.setThumb(image);
		// Built from the greeting currently on screen, so it includes the user's name only after
		// showData has run.
		web.setDescription(tvName.getText() + ", 我为嘉倍生活代言");
		new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(web).open();
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
