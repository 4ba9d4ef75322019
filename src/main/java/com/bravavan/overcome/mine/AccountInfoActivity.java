/*
 * Fetches a user's profile once, on create, and fills the avatar, nickname, sex, birthday and
 * address rows from it. The id comes from nationalGet("user_id") and is appended to the request
 * path. A success with a body renders it, a server-reported failure toasts its description, and a
 * transport error toasts a generic string resource.
 */
package com.bravavan.overcome.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.UserInfoResponse;
import com.bravavan.overcome.tools.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户信息
 */
public class AccountInfoActivity extends BaseActivity {

	private ImageView ivHead;
	private TextView tvNick, tvSex, tvBirthday, tvAddr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_account_info);
		findViewsInit();
		getUserInfo();
	}

	private void findViewsInit() {
		setTitles("账户信息");
		ivHead = (ImageView) findViewById(R.id.iv_account_info_head);
		tvNick = (TextView) findViewById(R.id.tv_account_info_nick);
		tvSex = (TextView) findViewById(R.id.tv_account_info_sex);
		tvBirthday = (TextView) findViewById(R.id.tv_account_info_birthday);
		tvAddr = (TextView) findViewById(R.id.tv_account_info_addr);
	}

	protected void getUserInfo() {
		Map<String, String> map = new HashMap<String, String>();
		// The map is empty, so the GET has no query parameters; the id travels as the last path
		// segment, for example GET_USER_INFO + "/42" for user 42.
		AsynHttpRequest.httpGet(pd, this, Const.BASE_URL + Const.GET_USER_INFO + "/" + nationalGet("user_id"), map, UserInfoResponse.class, new JsonHttpRepSuccessListener<UserInfoResponse>() {

			@Override
			public void onRequsetSuccess(UserInfoResponse obj, String descript) {
				// A success with a null body leaves the rows as the layout defines them.
				if (obj != null) {
					showData(obj);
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

	private void showData(UserInfoResponse obj) {
		Utils.showImage(this, obj.head, R.drawable.def_pic, ivHead);
		tvNick.setText(obj.name);
		// Codes 1 and 2 pick the two labels; any other value leaves the field blank.
		tvSex.setText(obj.sex == 1 ? "男" : obj.sex == 2 ? "女" : "");
		tvBirthday.setText(obj.birthday);
		// The three parts are joined with no separator; a null part is written as "null" by string
		// concatenation.
		tvAddr.setText(obj.province + obj.city + obj.district);
	}
}
