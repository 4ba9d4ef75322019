/*
 * Registers a new account by phone number in three steps. The get-code button runs checkUser,
 * which asks the server whether the number exists and calls getCode only when it does not. getCode
 * requests an SMS code and keeps the returned code together with the phone it was sent for. regist
 * checks the fields against these kept values, then POSTs user/create, adding a tj_id/tj_type path
 * suffix when a "tj_id" extra is present. Without the suffix, the phone and password go back to
 * the caller as the result; with it, login runs here and saves the user fields.
 */
package com.bravavan.overcome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetCodeResponse;
import com.bravavan.overcome.response.LoginResponse;
import com.bravavan.overcome.response.RegistResponse;
import com.bravavan.overcome.tools.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity {

    private EditText etUname;

    private EditText etCode;

    private EditText etPwd;

    /**
     * Both are null until an SMS request succeeds, so any code typed before then fails the equals
     * check in regist. Keeping codePhone means a code is rejected if the phone field was changed
     * after the code was sent.
     */
    private String codeService, codePhone;

    private Button btnGet;

    private CheckBox cbAgree;

    /**
     * Holds the raw "tj_id" extra first and then the path suffix built from it, or "" when there
     * is none; the success callback in regist reads it to choose between returning a result and
     * logging in.
     */
    private String tjId;
    private String tjType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_regist);
        findViewsInit();
    }

    private void findViewsInit() {
        setTitles("注册");
        etUname = (EditText) findViewById(R.id.et_regist_uname);
        etCode = (EditText) findViewById(R.id.et_regist_code);
        etPwd = (EditText) findViewById(R.id.et_regist_pwd);
        btnGet = (Button) findViewById(R.id.btn_regist_get_code);
        cbAgree = (CheckBox) findViewById(R.id.cb_regist_agree);


        btnGet.setOnClickListener(this);
        findViewById(R.id.tv_regist_rule).setOnClickListener(this);
        findViewById(R.id.btn_regist_submit).setOnClickListener(this);

        ImageView ivLogo = (ImageView) findViewById(R.id.iv_regist_logo);
        String url = "http://static.sample.example/application/login/logo.png";
        // R.drawable.ic_launcher is passed to Utils.showImage as the fallback image for the remote
        // logo.
        Utils.showImage(this, url, R.drawable.ic_launcher, ivLogo);
    }

    /**
     * The phone is validated locally before any request, and it is sent as part of the URL path,
     * with an empty request map.
     */
    protected void checkUser() {
        String phoneStr = etUname.getText().toString().trim();
        if (Utils.isEmpty(phoneStr)) {
            showToast("请输入手机号码");
        } else if (!Utils.isMobileNO(phoneStr)) {
            showToast("请输入有效的手机号码");
        } else {
            Map<String, String> headerMap = new HashMap<String, String>();
            AsynHttpRequest.httpGet(pd, this, "http://api.test.sample.example/api/v1/user/check/" + phoneStr, headerMap, JSONObject.class, new JsonHttpRepSuccessListener<JSONObject>() {

                @Override
                public void onRequsetSuccess(JSONObject obj, String descript) {
                    try {
                        // A true "static" value means the number is already registered. A missing
                        // key or a non-boolean value throws, the trace is printed, and no code is
                        // requested.
                        boolean isRegisted =obj.getBoolean("static");
                        if (isRegisted){
                            showToast("该手机号码已注册");
                        }else {
                            // getCode reads and validates the phone field again instead of
                            // receiving it, so it uses whatever the field holds when the check
                            // response arrives.
                            getCode();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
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
    }

    protected void getCode() {
        final String phoneStr = etUname.getText().toString().trim();
        if (Utils.isEmpty(phoneStr)) {
            showToast("请输入手机号码");
        } else if (!Utils.isMobileNO(phoneStr)) {
            showToast("请输入有效的手机号码");
        } else {
            Map<String, String> headerMap = new HashMap<String, String>();
            // Here the phone travels in the request map rather than in the URL.
            headerMap.put("phone", phoneStr);
            AsynHttpRequest.httpGet(pd, this, "http://api.test.sample.example/api/v1/sendSms/code", headerMap, GetCodeResponse.class, new JsonHttpRepSuccessListener<GetCodeResponse>() {

                @Override
                public void onRequsetSuccess(GetCodeResponse obj, String descript) {
                    showToast(descript);
                    // The server returns the code itself, and regist compares the user's input
                    // against this copy locally.
                    codeService = obj.sendMsmCode;
                    codePhone = phoneStr;
                    // btnGet is handed to Utils.timerCount only after a code is actually sent.
                    Utils.timerCount(RegistActivity.this, btnGet);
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
    }

    protected void regist() {
        final String phoneStr = etUname.getText().toString().trim();
        if (Utils.isEmpty(phoneStr)) {
            showToast("请输入手机号码");
        } else if (!Utils.isMobileNO(phoneStr)) {
            showToast("请输入有效的手机号码");
        } else {
            String codeStr = etCode.getText().toString().trim();
            if (Utils.isEmpty(codeStr)) {
                showToast("请输入验证码");
            } else {
                // The code check comes before the password checks, so a wrong or missing code is
                // reported even if the password is also invalid.
                if (!codeStr.equals(codeService) || !phoneStr.equals(codePhone)) {
                    showToast("验证码有误，请重新输入");
                } else {
                    final String pwdStr = etPwd.getText().toString().trim();
                    if (Utils.isEmpty(pwdStr)) {
                        showToast("请输入8-16位密码");
                    } else if (pwdStr.length() < 8) {
                        // Only the lower bound is checked, so any length of 8 or more passes.
                        showToast("密码长度不能小于8位");
                    } else {
                        if (!cbAgree.isChecked()) {
                            showToast("请阅读并同意《示例应用用户协议》");
                        } else {
                            Map<String, String> headerMap = new HashMap<String, String>();
                            headerMap.put("phone", phoneStr);
                            headerMap.put("pwd", pwdStr);
                            // There is one password field, so the same value is sent as both pwd
                            // and verify_pwd.
                            headerMap.put("verify_pwd", pwdStr);
                            tjId = getIntent().getStringExtra("tj_id");
                            if (!Utils.isEmpty(tjId)) {
                                // For example, tj_id "42" with tj_type "1" becomes "/42/1", and
                                // the POST goes to ".../user/create/42/1"; with no tj_id the URL
                                // is left unchanged.
                                tjId = "/" + tjId + "/" + getIntent().getStringExtra("tj_type");
                            } else {
                                tjId = "";
                            }
                            AsynHttpRequest.httpPost("post", pd, this, "https://api.test.sample.example/api/v1/user/create" + tjId, headerMap, RegistResponse.class, new JsonHttpRepSuccessListener<RegistResponse>() {

                                @Override
                                public void onRequsetSuccess(RegistResponse obj, String descript) {
                                    showToast(descript);
                                    // has_cards arrives as a string and is parsed; a positive
                                    // count sets the static Const.isShowCardPop flag and
                                    // Const.cards, for other screens to read.
                                    if (obj.has_cards != null && Integer.valueOf(obj.has_cards) > 0) {
                                        Const.isShowCardPop = true;
                                        Const.cards = obj.cards;
                                    }
                                    // An empty tjId means the caller receives the phone and
                                    // password with RESULT_OK and can log in itself; otherwise
                                    // this activity logs in directly with the same credentials.
                                    if (Utils.isEmpty(tjId)) {
                                        Intent intent = new Intent();
                                        intent.putExtra("phone", phoneStr);
                                        intent.putExtra("pwd", pwdStr);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        login(phoneStr,pwdStr);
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
                    }
                }
            }
        }
    }

    /**登录*/
    protected void login(String phone,String pwd) {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("phone", phone);
        headerMap.put("pwd", pwd);
        // The device address from Utils.getHostIP is sent along with the credentials as user_ip.
        headerMap.put("user_ip", Utils.getHostIP());
        AsynHttpRequest.httpPost("post",pd, this, "https://api.test.sample.example/api/v1/user", headerMap, LoginResponse.class, new JsonHttpRepSuccessListener<LoginResponse>() {

            @Override
            public void onRequsetSuccess(LoginResponse obj, String descript) {
                showToast(descript);
                // user_id is the value MainActivity checks to decide whether the login-only tabs
                // may open.
                nationalSave("user_id", obj.user_id);
                nationalSave("phone", obj.phone);
                nationalSave("user_name", obj.user_name);
                nationalSave("user_head", obj.user_head);
                // When Const.isLoginOut is set, it is cleared and MainActivity is started before
                // this activity finishes; otherwise the activity only finishes.
                if (Const.isLoginOut){
                    Const.isLoginOut = false;
                    startActivity(new Intent(RegistActivity.this,MainActivity.class));
                }
                finish();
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


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_regist_get_code:
                // The get-code button starts with checkUser rather than getCode, so a code is
                // requested only for unregistered numbers.
                checkUser();
                break;

            case R.id.tv_regist_rule:
                startActivity(new Intent(this, RegistRuleActivity.class));
                break;

            case R.id.btn_regist_submit:
                regist();
                break;
        }
    }

}
