/*
 * Lets the signed-in user pick how to set the payment/withdrawal password. The "yes" button opens
 * UpdatePayLoginPwdActivity and the "no" button opens PwdSetNoActivity. On creation it fetches the
 * user's info and, once the response arrives, shows the "yes" button only when pay_pwd_status is
 * true. Both child screens are started with request code 0. When either returns RESULT_OK, this
 * screen passes RESULT_OK on to its own caller and closes, so a finished flow unwinds the whole
 * chain.
 */
package com.bravavan.overcome.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.UserInfoResponse;

import java.util.HashMap;
import java.util.Map;

public class PwdSetActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_pwd_set);
        findViewsInit();
        // Runs after the layout is set because the success callback looks up btn_pwd_set_yes with
        // findViewById.
        getUserInfo();
    }

    private void findViewsInit() {
        setTitles("支付/提现密码设定");

        findViewById(R.id.btn_pwd_set_yes).setOnClickListener(this);
        findViewById(R.id.btn_pwd_set_no).setOnClickListener(this);
    }

    protected void getUserInfo() {
        Map<String, String> map = new HashMap<String, String>();

        // The user id from nationalGet("user_id") is appended to the path, and the parameter map
        // stays empty.
        AsynHttpRequest.httpGet(null, this, "http://api.test.example/api/v1/user_info/" + nationalGet("user_id"),
                map, UserInfoResponse.class,
                new JsonHttpRepSuccessListener<UserInfoResponse>() {
                    @Override
                    public void onRequsetSuccess(final UserInfoResponse obj, String descript) {
                        if (obj != null) {
                            // A Handler created here is bound to the current thread's looper, so
                            // the visibility change runs as a queued message after this callback
                            // returns.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // GONE also removes the button from the layout, which leaves
                                    // the "no" path as the only choice when pay_pwd_status is
                                    // false.
                                    findViewById(R.id.btn_pwd_set_yes).setVisibility(obj.pay_pwd_status ? View.VISIBLE : View.GONE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // The server reported a failure, so its own description is shown.
                        // Transport-level errors go to onError below and get a generic message
                        // instead.
                        showToast(descript);
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData, Map<String, String> httpHeaders) {
                        showToast(R.string.requesterror);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both children use request code 0, so either one finishing with RESULT_OK closes this
        // screen. A cancel or back press leaves it open.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pwd_set_yes:
                startActivityForResult(new Intent(this, UpdatePayLoginPwdActivity.class), 0);
                break;
            case R.id.btn_pwd_set_no:
                startActivityForResult(new Intent(this, PwdSetNoActivity.class), 0);
                break;
        }
    }
}
