/*
 * Holds the API paths, which callers append to BASE_URL, for example Const.BASE_URL +
 * Const.GET_TAGS in EvaluateActivity. It also holds mutable static state that several screens
 * share: refresh and logout flags, the chosen area, coordinates, QR text and a card popup list.
 * Any class can read or overwrite these non-final fields, and nothing in this class guards or
 * resets them.
 */
package com.bravavan.overcome.net;

import com.bravavan.overcome.model.CardPop;

import java.util.ArrayList;
import java.util.List;

public class Const {
    /**
     * As a final boolean this is a compile-time constant, so code that branches on it is fixed
     * when the app is built.
     */
    public static final boolean DEBUG = true;
    /**
     * BookFragment and DoneFragment set this to true in onRefresh and onLoadMore; neither of them
     * sets it back to false.
     */
    public static boolean isFresh = false;
    public static boolean isLoginOut = false;
    /**
     * Every path below begins with a slash, so plain concatenation with this base gives exactly
     * one separator.
     */
    public static final String BASE_URL = "https://api.sample-app.example";

    public static final String REGIST = "/api/v1/user/create";//用户注册
    public static final String GET_CODE = "/api/v1/sendSms/code";//发送验证码
    public static final String GET_USERID_BY_PHONE = "/api/v1/user/phone_get_id";//通过电话号获取用户信息
    public static final String FORGET_UPDATE_PWD = "/api/v1/user/change_pwd";//忘记密码验证验证码后修改密码时使用
    public static final String UPDATE_PAY_PWD = "/api/v1/user/change_pay_pwd";//修改支付密码
    public static final String BIND_BANK_CARD = "/api/v1/user/bind_account";//绑定银行卡
    public static final String UNBIND_BANK_CARD = "/api/v1/user/unbind_account";//解绑银行卡
    public static final String SWITCH = "/api/v1/user/scoreswitch";//分销商财富自动转换开关
    public static final String CAN_USE_SCORE = "/api/v1/user/sum-score";//获取可用余额
    public static final String CHECK_SCORE = "/api/v1/user/check";//验证积分是否充足
    public static final String DO_TX = "/api/v1/getcash";//提交提现请求
    public static final String GET_CARD_LIST = "/api/v1/card/getcards";//卡卷的列表获取
    /**
     * Same path string as NEW_PAY, so both constants address the same endpoint.
     */
    public static final String GET_CARD_DEDUCTION = "/api/v1/card/pay";//抵扣卡信息获取
    public static final String GET_USER_INFO = "/api/v1/user_info";//改变用户分销商属性
    public static final String HOME_SHOP_URL = "/api/v1/shop_recommend";//获取积分商城商品数据
    public static final String LOGIN = "/api/v1/user";//普通登陆或第三方登陆
    public static final String D_LOGIN = "/api/v1/user/signin";//普通登陆或第三方登陆
    public static final String GET_THIRD_ACCOUNT = "/api/v1/auth";
    public static final String GET_VERSION = "/api/v1/global/version";
    public static final String GET_STORE_URL = "/api/v1/global/mallAddr";
    public static final String GET_SREWARD = "/api/v1/reward/grant";// 获取积分
    public static final String GET_FREWARD = "/api/v1/reward/wait";// 领奖
    public static final String NEW_PAY = "/api/v1/card/pay";// 新的扫码支付接口提交
    public static final String GET_POP_CHECK_CARD = "/api/v1/card/check_new";// 新的获取小店服务时该用户是否可用抵用券
    public static final String GETQR = "/api/v1/global/wxUrl";// 扫码得分


    public static final String GET_TAGS = "/api/v1/tags";//获取我的评价标签
    public static final String DO_EVALUATE = "/api/v1/order/comment";//提交评价
    public static final String SWITCH_SCORE = "/api/v1/lottery";//积分兑换奖池
    public static final String GET_POP_CARD = "/api/v1/card/check";//获取弹窗卡卷列表

    public static final String USE_ONLY_SCORE_PAY = "/api/v1/pay";//纯积分支付

    public static final String SEARCH = "/api/v1/merchant_info/search";//搜索
    public static final String GET_MERCHANT = "/api/v1/merchant_info/filter";//搜索
    public static final String CREATE_ORDER = "/api/v1/order";//创建订单

    public static final String FEED_BACK = "/api/v1/feedback";//意见反馈
    public static final String BOOK = "/api/v1/schedule";
    public static final String REPORT = "/api/v1/report";



    public static final String GET_BANNER="/api/v1/banner";//获取广告图
    public static final String GET_CARE = "/api/v1/attention";//获取关注列表
    public static final String GET_MERCHANT_DETAILS = "/api/v1/merchant_info";//获取商家详情
    public static final String GET_MERCHANT_DISH = "/api/v1/food_menu";//获取商家菜品
    public static final String GET_HOME_TYPE = "/api/v1/industry";//获取商家类型分页
    public static final String GET_HOME_HOT = "/api/v1/hot_pick";//获取热门精选
    /**
     * Same string as GET_HOME_HOT; the two names differ, but the request goes to the same
     * endpoint.
     */
    public static final String GET_CHOI_DETAILS = "/api/v1/hot_pick";//获取精选详情

    public static final String GET_AREA_LIST = "/api/v1/district_list";
    public static String area = "";
    /**
     * Starts as JSON object text with PARENT_ID and REGION_ID keys, unlike area and larea, which
     * start as empty strings.
     */
    public static String areaId = "{\"PARENT_ID\":\"\",\"REGION_ID\":\"\"}";
    public static String larea = "";
    /**
     * lon and lat stay at 0.0 until some caller assigns them.
     */
    public static double lon = 0.0;
    public static double lat = 0.0;
    public static String QR = "";
    public static boolean isShowCardPop = false;
    /**
     * A single list is created at class load and shared process-wide. Clearing it is seen by every
     * holder of the reference, while reassigning it leaves old holders with the old list.
     */
    public static List<CardPop> cards = new ArrayList<>();

}
