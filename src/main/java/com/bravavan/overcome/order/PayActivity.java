/*
 * Shows an order passed in through the Intent, lets the user apply at most one deduction (their
 * score through the checkbox, or a card voucher chosen in CardVoucherActivity), and submits the
 * payment. Each deduction is previewed by a server request. The request stores its response, sets
 * the amount due, the reward text and whether the pay-method section is visible. The shared state
 * is deductionType (0 none, 1 score, 2 card) with checkDiscountResponse, cardValidationData and
 * selectedCard, and onClick reads whichever of these matches the type. On submit, the screen
 * either settles the order by deduction alone or requests WeChat prepay data and hands it to
 * WeiXinPay. The getUserInfo, getMerchantDetails and updateUserInfo chain copies the merchant's
 * location into an empty user profile and closes the screen once a static payment-done flag in
 * Constants is seen.
 */
package com.bravavan.overcome.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.mine.CardVoucherActivity;
import com.bravavan.overcome.model.Card;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.CheckDiscountResponse;
import com.bravavan.overcome.response.GetCardValidationResponse;
import com.bravavan.overcome.response.GetMerchantDetailsResponse;
import com.bravavan.overcome.response.GetPayInfoResponse;
import com.bravavan.overcome.response.GetWaitOrderResponse;
import com.bravavan.overcome.response.UserInfoResponse;
import com.bravavan.overcome.tools.Utils;
import com.weixin.paydemo.wxapi.Constants;
import com.weixin.paydemo.wxapi.WeiXinPay;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for both the pay-method RadioGroup and the score CheckBox; the two
 * onCheckedChanged overloads are told apart by their parameter types, and clicks arrive through
 * onClick, which first passes them to BaseActivity.
 */
public class PayActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Card deduction label and also the click target that opens the voucher picker; after a card
     * validates it shows that card's name.
     */
    private TextView tvCard;
    /**
     * 积分
     */
    private TextView tvScore;
    /**
     * Score deduction summary (amount deducted and amount still due); made visible only when
     * checkDiscount succeeds and hidden again when the score box is cleared.
     */
    private TextView tvMoneyInfo;
    private TextView tvOrderInfo;
    /**
     * tvCardInfo holds the card deduction summary, shown after requestWithCard succeeds and hidden
     * whenever the card is dropped.
     */
    private TextView tvOrderAmount, tvCardInfo;
    /**
     * Reward points line; it starts from a local estimate of ten points per unit of order sum and
     * is replaced by the server's score figure once a deduction preview arrives.
     */
    private TextView tvShopScore;
    /**
     * Read from the launching Intent's "order" extra in findViewsInit and dereferenced by the
     * summary text and by every request URL, so it must be supplied.
     */
    private GetWaitOrderResponse.Data order;
    private CheckBox cbScore;
    /**
     * Pay-method section; hidden when a preview reports nothing left to pay, because submission
     * then goes through useOnlyScorePay without any external payment.
     */
    private LinearLayout llayoutWays;//支付方式
    /**
     * 抵扣方式
     */
    private Integer deductionType;//1为积分，2为代金卷，0为不使用
    /**
     * 选中卡实体
     */
    private Card selectedCard;
    /**
     * 查询积分折扣的信息
     */
    private CheckDiscountResponse checkDiscountResponse;
    /**
     * 卡券校验信息
     */
    private GetCardValidationResponse cardValidationData;

    /**
     * 积分数量
     */
    private double myScore;
    /**
     * 折扣金额
     */
    private double toMoney;
    /**
     * 剩余待支付
     */
    private double remindAmount;

    /**
     * deductionType is an Integer that the listeners compare with int values, so it is set to 0
     * before any view or listener exists; unboxing a null there would throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deductionType = 0;
        // Registers this screen in the App singleton's activity list before the layout is built.
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_pay);
        findViewsInit();
        // Until this request fills myScore it stays 0, and checking the score box is refused with
        // a toast.
        getScore();
    }

    /**
     * Switched by the radio group. Only getPayInfo reads it; requestWithPay always sends WECHAT.
     */
    private String payWay = "wechat";//wechat/alipay

    /**
     * Binds the views and listeners, then fills the order summary and the default reward estimate
     * from the order extra.
     */
    private void findViewsInit() {
        setTitles("我的订单");
        order = (GetWaitOrderResponse.Data) getIntent().getSerializableExtra("order");

        findViewById(R.id.btn_pay_submit).setOnClickListener(this);
        tvScore = (TextView) findViewById(R.id.tv_pay_score);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_pay);
        radioGroup.setOnCheckedChangeListener(this);
        tvMoneyInfo = (TextView) findViewById(R.id.tv_pay_money_info);
        tvOrderInfo = (TextView) findViewById(R.id.tv_pay_info);
        tvOrderAmount = (TextView) findViewById(R.id.tv_pay_amount);
        tvCard = (TextView) findViewById(R.id.tv_pay_card);
        tvCardInfo = (TextView) findViewById(R.id.tv_pay_money_info1);
        // order.time is multiplied by 1000L, so it is treated as seconds and turned into
        // milliseconds for formatting. The long literal keeps the product in long arithmetic, and
        // an empty merchant name prints as nothing.
        tvOrderInfo.setText("订单编号：" + order.order_number + "\n商家：" + (Utils.isEmpty(order.merchant_name) ? "" : order.merchant_name) + "\n下单时间：" + Utils.initTime(order.time * 1000L, "yyyy-MM-dd HH:mm:ss"));
        tvOrderAmount.setText("￥" + order.sum + "元");
        cbScore = (CheckBox) findViewById(R.id.cb_pay_score);
        llayoutWays = (LinearLayout) findViewById(R.id.llayout_pay_ways);
        cbScore.setOnCheckedChangeListener(this);
        tvCard.setOnClickListener(this);
        tvShopScore = (TextView) findViewById(R.id.tv_pay_shop_score);
        // The reward estimate is sum × 10 cut to two decimals. Going through String.valueOf gives
        // BigDecimal the double's short decimal text instead of its exact binary value. For
        // example, sum 1.0625 gives "10.625", which becomes 10.62, and sum 2.25 gives "22.50".
        BigDecimal b = new BigDecimal(String.valueOf(order.sum * 10));//保留小数点后两位，其余舍去
        b = b.setScale(2, BigDecimal.ROUND_DOWN);
        tvShopScore.setText("你本次消费￥" + order.sum + "元,可获得" + b.toString().trim() + "商城积分");
    }

    /**
     * 获取用户当前积分
     */
    protected void getScore() {
        // Fetches the user's total score and shows it. If the cashScores field cannot be read, the
        // error is only printed and myScore keeps its old value.
        Map<String, String> param = new HashMap<String, String>();
        AsynHttpRequest.httpGet(pd, this, "http://api.test.shop.example"
                        + "/api/v1/user/sum-score/" + nationalGet("user_id"), param,
                JSONObject.class, new JsonHttpRepSuccessListener<JSONObject>() {

                    @Override
                    public void onRequsetSuccess(final JSONObject obj, String descript) {
                        if (obj != null) {
                            // new Handler() binds to the Looper of the thread running this
                            // callback, so the field and view updates are queued on that thread
                            // instead of running inline; the same pattern recurs in the other
                            // callbacks.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A missing or non-numeric cashScores throws here and
                                        // lands in the catch below, leaving both myScore and the
                                        // total text unchanged.
                                        myScore = obj.getDouble("cashScores");
                                        tvScore.setText(Html.fromHtml("<font color=\"#666666\">总积分：</font><font color=\"#FF840B\">" + myScore + "</font>"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        // A server-side refusal only shows its message; myScore stays 0, so the
                        // score deduction remains unavailable.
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
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Loads the user's profile. An empty province starts the merchant-location chain; otherwise
     * the screen closes if a payment-done flag is set. Unlike most requests here it passes null
     * where the others pass pd.
     */
    protected void getUserInfo() {
        Map<String, String> param = new HashMap<String, String>();
        AsynHttpRequest.httpGet(null, this, "http://api.test.shop.example"
                        + "/api/v1/user_info/" + nationalGet("user_id"), param,
                UserInfoResponse.class, new JsonHttpRepSuccessListener<UserInfoResponse>() {

                    @Override
                    public void onRequsetSuccess(final UserInfoResponse obj, String descript) {
                        if (obj != null) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty province sends control to getMerchantDetails and
                                    // then updateUserInfo, which runs the same flag check after
                                    // the profile is updated.
                                    if (Utils.isEmpty(obj.province)) {
                                        getMerchantDetails();
                                    } else {
                                        // The two static flags are checked independently. Each one
                                        // found set is reset to false before finish, so it is used
                                        // up once and a later screen does not see a stale
                                        // completion.
                                        if (Constants.wx_pay_done) {
                                            Constants.wx_pay_done = false;
                                            finish();
                                        }
                                        if (Constants.alipay_done) {
                                            Constants.alipay_done = false;
                                            finish();
                                        }
                                    }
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
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData, Map<String, String> httpHeaders) {
                        showToast(R.string.requesterror);
                    }
                });
    }

    /**
     * 校验商家信息获取
     */
    protected void getMerchantDetails() {
        // Loads the merchant named by order.merInf_id and passes its location to updateUserInfo.
        // Unlike the other requests, a transport error here also closes the screen.
        Map<String, String> param = new HashMap<String, String>();
        AsynHttpRequest.httpGet(pd, this, "http://api.test.shop.example"
                        + "/api/v1/merchant_info/" + order.merInf_id, param,
                GetMerchantDetailsResponse.class, new JsonHttpRepSuccessListener<GetMerchantDetailsResponse>() {

                    @Override
                    public void onRequsetSuccess(final GetMerchantDetailsResponse obj, String descript) {
                        if (obj != null) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateUserInfo(obj);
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
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData, Map<String, String> httpHeaders) {
                        showToast(R.string.requesterror);
                        finish();
                    }
                });
    }

    /**
     * Writes the merchant's province, city and district into the user's profile with a "put"
     * request. The JSONArray response is ignored, and success only runs the payment-done check.
     */
    protected void updateUserInfo(final GetMerchantDetailsResponse obj) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("province", obj.province);
        param.put("city", obj.city);
        param.put("district", obj.district);
        // The fields are copied as received from the merchant response, so null values go into the
        // parameter map unchanged.
        AsynHttpRequest.httpPost("put", null, this, "http://api.test.shop.example"
                        + "/api/v1/user_info/" + nationalGet("user_id"), param,
                JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {

                    @Override
                    public void onRequsetSuccess(JSONArray obj, String descript) {
                        // This check runs directly inside the callback without a Handler post,
                        // unlike the one in getUserInfo.
                        if (Constants.wx_pay_done) {
                            Constants.wx_pay_done = false;
                            finish();
                        }
                        if (Constants.alipay_done) {
                            Constants.alipay_done = false;
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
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


    /**
     * Requests prepay data for the order using the radio-selected method. The optional score is
     * sent as exchange_sum only when it is non-empty. The alipay choice only shows a not-available
     * toast, while wechat goes through the installed-app check and then WeiXinPay.
     */
    protected void getPayInfo(String score) {
        Map<String, String> param = new HashMap<String, String>();
        // "wechat" maps to WECHAT, and any other payWay value maps to ALIPAY.
        param.put("Paymethod", "wechat".equals(payWay) ? "WECHAT" : "ALIPAY");//微信：WECHAT，支付宝：ALIPAY
        if (!Utils.isEmpty(score)) param.put("exchange_sum", score);
        AsynHttpRequest.httpPost("post", pd, this, "http://api.test.shop.example"
                        + "/api/v1/pay/" + order.order_number, param,
                GetPayInfoResponse.class, new JsonHttpRepSuccessListener<GetPayInfoResponse>() {

                    @Override
                    public void onRequsetSuccess(final GetPayInfoResponse obj, String descript) {
                        if (obj != null) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if ("wechat".equals(payWay)) {
                                        // A new API handle is created on each call.
                                        // getWXAppSupportAPI reports the API level of the
                                        // installed app, and it is compared with the threshold
                                        // before any payment is attempted.
                                        IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, "YOUR_WECHAT_APP_ID");
                                        // 微信支付所需的最低SDK版本
                                        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                                        if (!isPaySupported) {
                                            showToast("未安装微信或微信版本不支持在线支付");
                                            return;
                                        }
                                        if (!Utils.isEmpty(obj.prepayid)) {
                                            // The WeiXinPay instance is not kept; passing the five
                                            // prepay fields to its constructor is its only use
                                            // here.
                                            new WeiXinPay(PayActivity.this, obj.prepayid, obj.partnerid, obj.sign, obj.timestamp, obj.noncestr);
                                        } else {
                                            showToast("预支付id不能为空");
                                        }
                                    } else {
                                        showToast("暂未开通支付宝支付");
                                    }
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
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData, Map<String, String> httpHeaders) {
                        showToast(R.string.requesterror);
                    }
                });
    }

    /**
     * 单独使用积分抵扣，无需支付
     */
    protected void useOnlyScorePay() {
        // onClick calls this only when deductionType is 1 or 2 and the previewed amount due is 0.
        // It sends the order number and type, plus the card id for type 2. On success it shows the
        // server message and closes the screen.
        Map<String, String> param = new HashMap<String, String>();
        param.put("order", order.order_number);
        param.put("type", String.valueOf(deductionType));
        // Type 2 is set only after requestWithCard succeeds for selectedCard, and each path that
        // clears selectedCard also resets the type to 0, so the card is present here.
        if (deductionType == 2) param.put("card_id", selectedCard.card_id);
        AsynHttpRequest.httpPost("post", pd, this, "http://api.test.shop.example"
                        + "/api/v1/pay/" + order.order_number + "/integral", param,
                JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {

                    @Override
                    public void onRequsetSuccess(JSONArray obj, String descript) {
                        showToast(descript);
                        finish();
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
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

    /**
     * 获取积分抵扣信息
     */
    protected void checkDiscount() {
        // Asks the server how much of the order the user's score covers. It keeps the whole
        // response and copies need_pay_sum into remindAmount and to_money into toMoney. These
        // drive the summary, the visibility of the pay methods and the server's reward figure.
        Map<String, String> param = new HashMap<String, String>();
        AsynHttpRequest.httpGet(pd, this, "http://api.test.shop.example" + "/api/v1/pay/" + order.order_number + "/validate-integral", param,
                CheckDiscountResponse.class, new JsonHttpRepSuccessListener<CheckDiscountResponse>() {
                    @Override
                    public void onRequsetSuccess(final CheckDiscountResponse obj, String descript) {
                        if (obj != null) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    checkDiscountResponse = obj;
                                    tvMoneyInfo.setVisibility(View.VISIBLE);
                                    remindAmount = obj.need_pay_sum;
                                    toMoney = obj.to_money;
                                    // The deducted amount shown is capped at the order sum. For
                                    // example, sum 50 with to_money 80 displays ¥50, while
                                    // to_money 30 displays ¥30.
                                    tvMoneyInfo.setText(Html.fromHtml("<font color=\"#666666\">本次抵扣：</font><font color=\"#E43A3D\">￥" + ((obj.to_money) >= order.sum ? order.sum : obj.to_money) + "元</font>"
                                            + "<br/>" + "<font color=\"#666666\">还需支付：</font><font color=\"#FF840B\">￥" + remindAmount + "元</font>"));
                                    // An amount due of exactly 0 hides the pay methods, and any
                                    // other value shows them.
                                    if (remindAmount == 0) {
                                        llayoutWays.setVisibility(View.GONE);
                                    } else {
                                        llayoutWays.setVisibility(View.VISIBLE);
                                    }
                                    tvShopScore.setText("你本次消费￥" + String.valueOf(obj.need_pay_sum) + "元,可获得" + obj.score + "商城积分");
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        showToast(descript);
                        // deductionType is 1 at this point, so unchecking re-enters
                        // onCheckedChanged with false. That call restores the default reward text,
                        // clears checkDiscountResponse and resets the type to 0.
                        cbScore.setChecked(false);//没有抵扣信息，取消积分抵扣
                    }
                }, new JsonHttpRepFailListener() {
                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
                        showToast(R.string.requesterror);
                        cbScore.setChecked(false);
                    }
                });
    }

    /**
     * 卡券抵扣信息获取
     */
    protected void requestWithCard() {
        // Validates selectedCard against the order sum. On success it stores the response,
        // switches deductionType to 2, and shows the card name, the amount covered, the amount due
        // and the server's reward score. On a refusal or a transport error it drops the card and
        // returns to no deduction.
        Map<String, String> param = new HashMap<String, String>();
        param.put("user_id", nationalGet("user_id"));
        param.put("sum", String.valueOf(order.sum));
        param.put("cardid", selectedCard.card_id);
        AsynHttpRequest.httpPost("post", pd, this, "http://api.test.shop.example"
                        + "/api/v1/card/pay", param,
                GetCardValidationResponse.class, new JsonHttpRepSuccessListener<GetCardValidationResponse>() {

                    @Override
                    public void onRequsetSuccess(final GetCardValidationResponse obj, String descript) {
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // cardValidationData and deductionType 2 are set together, so
                                // onClick can read needPay whenever the type is 2.
                                cardValidationData = obj;
                                tvCardInfo.setVisibility(View.VISIBLE);
                                deductionType = 2;
                                tvCard.setText("卡券抵扣：" + selectedCard.card_name);
                                tvCardInfo.setText(Html.fromHtml("<font color=\"#666666\">本次抵扣：</font><font color=\"#E43A3D\">￥" + Double.valueOf(obj.card_actual_sum) + "元</font>"
                                        + "<br/>" + "<font color=\"#666666\">还需支付：</font><font color=\"#FF840B\">￥" + obj.needPay + "元</font>"));
                                tvShopScore.setText("你本次消费￥" + obj.needPay + "元,可获得" + String.valueOf(obj.score) + "商城积分");
                                // When needPay converts to 0 nothing remains to pay by an external
                                // method, so the pay-method section is hidden.
                                if (Double.valueOf(obj.needPay) == 0) {
                                    llayoutWays.setVisibility(View.GONE);
                                } else {
                                    llayoutWays.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        showToast(descript);
                        // The card is cleared and the type reset together, keeping the rule that
                        // type 2 always has a selectedCard.
                        selectedCard = null;
                        tvCard.setText("卡券抵扣");
                        tvCardInfo.setVisibility(View.GONE);
                        deductionType = 0;
                    }
                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData, Map<String, String> httpHeaders) {
                        showToast(R.string.requesterror);
                        selectedCard = null;
                        tvCard.setText("卡券抵扣");
                        tvCardInfo.setVisibility(View.GONE);
                        deductionType = 0;
                    }
                });
    }

    /**
     * 发起支付（可带积分或卡券抵扣）
     */
    protected void requestWithPay() {
        // Submits a payment that may carry a deduction. The method is always WECHAT whatever the
        // radio shows. The type follows deductionType: score adds the preview's user_sum_integral
        // as exchange_sum, and card adds the card id. The reply is handled the same way as in
        // getPayInfo.
        Map<String, String> param = new HashMap<String, String>();
        param.put("user_id", nationalGet("user_id"));
        param.put("Paymethod", "WECHAT");//微信：WECHAT，支付宝：ALIPAY
        param.put("order", order.order_number);
        if (deductionType == 0) param.put("type", "0");
        if (1 == deductionType) {
            param.put("type", "1");
            // checkDiscountResponse is non-null here because onClick returns early while type is 1
            // and the preview has not yet arrived.
            param.put("exchange_sum", checkDiscountResponse.user_sum_integral);
        }
        if (2 == deductionType) {
            param.put("type", "2");
            param.put("card_id", selectedCard.card_id);
        }
        AsynHttpRequest.httpPost("post", pd, this, "http://api.test.shop.example"
                        + "/api/v1/card/pay/" + order.order_number, param,
                GetPayInfoResponse.class, new JsonHttpRepSuccessListener<GetPayInfoResponse>() {

                    @Override
                    public void onRequsetSuccess(final GetPayInfoResponse obj, String descript) {
                        if (obj != null) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, "YOUR_WECHAT_APP_ID");
                                    // 微信支付所需的最低SDK版本
                                    boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                                    if (!isPaySupported) {
                                        showToast("未安装微信或微信版本不支持在线支付");
                                        return;
                                    }
                                    if (!Utils.isEmpty(obj.prepayid)) {
                                        new WeiXinPay(PayActivity.this, obj.prepayid, obj.partnerid, obj.sign, obj.timestamp, obj.noncestr);
                                    } else {
                                        showToast("预支付id不能为空");
                                    }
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
                    public void onError(boolean isNoNet, int httpStatusCode,
                                        byte[] rawData, Map<String, String> httpHeaders) {
                        showToast(R.string.requesterror);
                    }
                });
    }

    /**
     * On submit, the amount due is taken from the preview that matches deductionType. If it is 0
     * and a deduction is active, useOnlyScorePay runs; otherwise requestWithPay runs. For example,
     * type 1 with need_pay_sum 0 settles by score alone, while type 0 leaves money at 0 but still
     * goes to requestWithPay.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay_submit:
                double money = 0;
                if (deductionType == 1) {
                    // A failed preview resets the type to 0, so type 1 with no response means the
                    // preview is still pending; the click is ignored without a message.
                    if (checkDiscountResponse == null) {//积分抵扣信息尚未返回
                        break;
                    }
                    money = checkDiscountResponse.need_pay_sum;
                } else if (deductionType == 2)//卡券支付
                {
                    money = Double.valueOf(cardValidationData.needPay);
                }
                // The deductionType check keeps an order with no deduction, where money is still
                // 0, on the payment path.
                if (money == 0 && deductionType != 0) {
                    useOnlyScorePay();
                } else {
                    requestWithPay();
                }
                break;
            case R.id.tv_pay_card://卡券抵扣
                // The picker opens only while the score box is unchecked, which keeps the two
                // deductions mutually exclusive. Request code 100 is the one onActivityResult
                // accepts, and an applied card's id is passed along as the card_id extra.
                if (!cbScore.isChecked()) {
                    if (deductionType == 2) {
                        startActivityForResult(new Intent(this, CardVoucherActivity.class).putExtra("sum",
                                        String.valueOf(order.sum)).putExtra("card_id", selectedCard.card_id),
                                100);
                    } else {
                        startActivityForResult(new Intent(this, CardVoucherActivity.class).putExtra("sum",
                                        String.valueOf(order.sum)),
                                100);
                    }
                }
                break;
        }
    }


    /**
     * An id other than the two buttons leaves payWay as it was.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_pay_wechat:
                payWay = "wechat";
                break;
            case R.id.rb_pay_alipay:
                payWay = "alipay";
                break;
        }
    }

    /**
     * With a card applied (type 2), any check is undone at once; the re-entry with false falls
     * into the same branch and does nothing. With no score, the check is undone and a toast shown.
     * Otherwise the type becomes 1 before the preview request, so submit waits for it. Unchecking
     * restores the no-deduction defaults.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (deductionType == 2)//已使用卡券时不能再用积分
        {
            if (isChecked) cbScore.setChecked(false);
        } else {
            if (isChecked) {
                if (myScore == 0) {
                    if (isChecked) cbScore.setChecked(false);
                    showToast("暂无积分，不能使用积分抵扣");
                } else {
                    // Setting the type before checkDiscount returns is what makes onClick's null
                    // check on checkDiscountResponse necessary.
                    deductionType = 1;
                    checkDiscount();//获取积分抵扣信息
                }
            } else {
                // Same truncated ×10 estimate as in findViewsInit, restored because a preview had
                // replaced the text with the server's figure.
                BigDecimal b = new BigDecimal(String.valueOf(order.sum * 10));//保留小数点后两位，其余舍去
                b = b.setScale(2, BigDecimal.ROUND_DOWN);
                tvShopScore.setText("你本次消费￥" + order.sum + "元,可获得" + b.toString().trim() + "商城积分");
                checkDiscountResponse = null;
                deductionType = 0;
                tvMoneyInfo.setVisibility(View.GONE);
                llayoutWays.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Accepts only request 100 with result code 1000. The "isSelected" extra is a string, and
     * "result" is the chosen Card as JSON. A selection replaces selectedCard and validates it, but
     * deductionType changes only when validation succeeds; a deselection reverts everything to no
     * deduction.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == 1000) {
            String isSelected = data.getExtras().getString("isSelected");
            String result = data.getExtras().getString("result");
            // Boolean.valueOf(String) is true only for "true" in any letter case, so a null or any
            // other text counts as not selected.
            if (Boolean.valueOf(isSelected)) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                // The new card replaces the old one before validation; if validation fails,
                // requestWithCard clears it and sets the type back to 0.
                selectedCard = gson.fromJson(result, Card.class);
                requestWithCard();//获取卡券信息
            } else {
                BigDecimal b = new BigDecimal(String.valueOf(order.sum * 10));//保留小数点后两位，其余舍去
                b = b.setScale(2, BigDecimal.ROUND_DOWN);
                tvShopScore.setText("你本次消费￥" + order.sum + "元,可获得" + b.toString().trim() + "商城积分");
                selectedCard = null;
                tvCard.setText("卡券抵扣");
                tvCardInfo.setVisibility(View.GONE);
                deductionType = 0;
            }
        }
    }
}
