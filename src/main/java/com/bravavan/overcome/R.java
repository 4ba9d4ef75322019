package com.bravavan.overcome;

/**
 * 自动生成的R
 *
 */
public final class R {
	public static final class anim {
		public static final int dialog_enter = 0x7f040000;
		public static final int dialog_exit = 0x7f040001;
		public static final int slide_left_in = 0x7f040002;
		public static final int slide_left_out = 0x7f040003;
		public static final int slide_right_in = 0x7f040004;
		public static final int slide_right_out = 0x7f040005;
	}
	public static final class attr {
		/** 边框颜色 */
		public static final int border_color = 0x7f010001;
		/** 边框宽度 */
		public static final int border_width = 0x7f010000;
		public static final int leftAndRightSpace = 0x7f010002;
		public static final int rowSpace = 0x7f010003;
	}
	public static final class color {
		/** 背景 */
		public static final int bg = 0x7f060003;
		public static final int black = 0x7f060001;
		public static final int bottom_color = 0x7f060025;
		public static final int colorAccent = 0x7f06000c;
		/** colorPrimary */
		public static final int colorPrimary = 0x7f06000a;
		/** colorPrimaryDark */
		public static final int colorPrimaryDark = 0x7f06000b;
		public static final int dark_red = 0x7f060008;
		public static final int divider_gray = 0x7f06000d;
		public static final int line = 0x7f060007;
		public static final int nine = 0x7f060006;
		public static final int order_top_color = 0x7f060026;
		public static final int out_bg = 0x7f060009;
		public static final int possible_result_points = 0x7f060014;
		public static final int private_color = 0x7f060027;
		public static final int province_line_border = 0x7f06000e;
		public static final int result_text = 0x7f060012;
		public static final int result_view = 0x7f060013;
		public static final int six = 0x7f060005;
		public static final int three = 0x7f060004;
		public static final int top = 0x7f060002;
		public static final int umeng_socialize_color_group = 0x7f060016;
		public static final int umeng_socialize_comments_bg = 0x7f060015;
		public static final int umeng_socialize_divider = 0x7f060019;
		public static final int umeng_socialize_edit_bg = 0x7f060020;
		public static final int umeng_socialize_grid_divider_line = 0x7f060021;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f060018;
		public static final int umeng_socialize_list_item_textcolor = 0x7f060017;
		public static final int umeng_socialize_shareactivity = 0x7f060023;
		public static final int umeng_socialize_shareactivitydefault = 0x7f060024;
		public static final int umeng_socialize_text_friends_list = 0x7f06001c;
		public static final int umeng_socialize_text_share_content = 0x7f06001d;
		public static final int umeng_socialize_text_time = 0x7f06001a;
		public static final int umeng_socialize_text_title = 0x7f06001b;
		public static final int umeng_socialize_text_ucenter = 0x7f06001f;
		public static final int umeng_socialize_ucenter_bg = 0x7f06001e;
		public static final int umeng_socialize_web_bg = 0x7f060022;
		public static final int viewfinder_frame = 0x7f06000f;
		public static final int viewfinder_laser = 0x7f060010;
		public static final int viewfinder_mask = 0x7f060011;
		public static final int white = 0x7f060000;
	}
	public static final class dimen {
		/** Default screen margins, per the Android Design guidelines. */
		public static final int activity_horizontal_margin = 0x7f070000;
		/** Default screen margins, per the Android Design guidelines. */
		public static final int activity_vertical_margin = 0x7f070001;
		public static final int alphabet_size = 0x7f070003;
		public static final int delete_action_len = 0x7f070002;
		public static final int umeng_socialize_pad_window_height = 0x7f070004;
		public static final int umeng_socialize_pad_window_width = 0x7f070005;
	}
	public static final class drawable {
		/** 新增粉色按钮Win */
		public static final int add_bg = 0x7f020000;
		/** 新增图标Mine,Account */
		public static final int add_home = 0x7f020001;
		public static final int addr_default_false = 0x7f020002;
		/** 设置默认选择器All */
		public static final int addr_default_selector = 0x7f020003;
		public static final int addr_default_true = 0x7f020004;
		/** 删除地址图标All */
		public static final int addr_del_icon = 0x7f020005;
		/** 编辑地址图标All */
		public static final int addr_edit_icon = 0x7f020006;
		/** 支付宝图标All */
		public static final int alipay = 0x7f020007;
		/** 返回图标All */
		public static final int all_back_icon = 0x7f020008;
		/** 联盟收益区域背景Mine */
		public static final int ally_bg = 0x7f020009;
		public static final int back_kuang = 0x7f02000a;
		public static final int baoshang = 0x7f02000b;
		public static final int beijing = 0x7f02000c;
		/** 存卡盒子Mine */
		public static final int card_box = 0x7f02000d;
		public static final int card_close = 0x7f02000e;
		/** 列表背景区域Account,Out */
		public static final int card_listbg = 0x7f02000f;
		public static final int care_cancel = 0x7f020010;
		public static final int care_status = 0x7f020011;
		/** 体现图标Mine */
		public static final int cash = 0x7f020012;
		public static final int cha = 0x7f020013;
		public static final int changsha = 0x7f020014;
		public static final int chengdunong = 0x7f020015;
		public static final int chongqingnong = 0x7f020016;
		/** 优惠券黄色遮罩Mine,Card */
		public static final int coupon_mask = 0x7f020017;
		/** 优惠券蓝色遮罩Mine */
		public static final int coupon_mask1 = 0x7f020018;
		public static final int dalian = 0x7f020019;
		public static final int dark_gou_false = 0x7f02001a;
		/** 对钩按钮选择器 */
		public static final int dark_gou_selector = 0x7f02001b;
		public static final int dark_gou_true = 0x7f02001c;
		public static final int def_pic = 0x7f02001d;
		public static final int del_bg = 0x7f02001e;
		public static final int dian1_2x = 0x7f02001f;
		public static final int dian_2x = 0x7f020020;
		public static final int dian_login = 0x7f020021;
		public static final int discount = 0x7f020022;
		public static final int dongya = 0x7f020023;
		public static final int dot_normal = 0x7f020024;
		public static final int dot_selected = 0x7f020025;
		public static final int down_bg = 0x7f020026;
		/** 返现图标Card,My card,Home */
		public static final int fanxian = 0x7f020027;
		/** 我的二维码（返现券）背景Mine */
		public static final int fanxian_false = 0x7f020028;
		/** 我的二维码背景Mine */
		public static final int fanxian_true = 0x7f020029;
		public static final int feed_back_kuang = 0x7f02002a;
		public static final int fenxiang = 0x7f02002b;
		/** 获取验证码背景All */
		public static final int get_code_bg = 0x7f02002c;
		/** 灰色对钩按钮Sc */
		public static final int gou_false = 0x7f02002d;
		/** 对钩按钮选择器 */
		public static final int gou_selector = 0x7f02002e;
		/** 粉色对钩按钮Sc */
		public static final int gou_true = 0x7f02002f;
		public static final int guangda = 0x7f020030;
		public static final int guangfa = 0x7f020031;
		public static final int guangzhou = 0x7f020032;
		public static final int guanzhu_bg = 0x7f020033;
		public static final int guide0 = 0x7f020034;
		public static final int guide1 = 0x7f020035;
		public static final int guide2 = 0x7f020036;
		public static final int guide2_btn = 0x7f020037;
		public static final int guide3 = 0x7f020038;
		public static final int haoping = 0x7f020039;
		/** banner_1Home */
		public static final int hd1 = 0x7f02003a;
		/** banner_2Home */
		public static final int hd2 = 0x7f02003b;
		/** banner_3Home */
		public static final int hd3 = 0x7f02003c;
		/** banner_4Home */
		public static final int hd4 = 0x7f02003d;
		/** banner_5Home */
		public static final int hd5 = 0x7f02003e;
		public static final int head_meng = 0x7f02003f;
		public static final int home_false = 0x7f020040;
		/** 定位图标Home,Location */
		public static final int home_location = 0x7f020041;
		/** 消息图标Home */
		public static final int home_msg = 0x7f020042;
		/** 消息角标Home */
		public static final int home_red = 0x7f020043;
		public static final int home_selector = 0x7f020044;
		/** 排序区域背景Ad,Reward,Home */
		public static final int home_sort_bg = 0x7f020045;
		/** 搜索图标Home */
		public static final int home_sousuo = 0x7f020046;
		public static final int home_true = 0x7f020047;
		public static final int home_win = 0x7f020048;
		public static final int huaqi = 0x7f020049;
		public static final int huaxia = 0x7f02004a;
		public static final int ic_launcher = 0x7f02004b;
		public static final int ic_progressbar = 0x7f02004c;
		public static final int ic_progressbar2 = 0x7f02004d;
		public static final int ic_refresh = 0x7f02004e;
		/** 账户收入背景Mine */
		public static final int income_bg = 0x7f02004f;
		/** 联盟推广背景Mine */
		public static final int invate_bg = 0x7f020050;
		public static final int jf = 0x7f020051;
		public static final int jiangsu = 0x7f020052;
		public static final int jiaotong = 0x7f020053;
		/** 积分按钮Mine,Code */
		public static final int jifen = 0x7f020054;
		/** 积分中心输入区域Sc */
		public static final int jifen_input_bg = 0x7f020055;
		/** 举报图标Mine */
		public static final int jubao = 0x7f020056;
		public static final int juli_kuang = 0x7f020057;
		/** 登陆密码状态Mine,Qr */
		public static final int login_pwd = 0x7f020058;
		/** 登陆用户名状态Account,Qr */
		public static final int login_uname = 0x7f020059;
		public static final int mask = 0x7f02005a;
		public static final int mbg = 0x7f02005b;
		public static final int merchant_addr = 0x7f02005c;
		public static final int merchant_distance = 0x7f02005d;
		public static final int merchant_per = 0x7f02005e;
		public static final int merchant_star = 0x7f02005f;
		public static final int merchant_tel = 0x7f020060;
		public static final int merchant_time = 0x7f020061;
		public static final int merchant_wuxing = 0x7f020062;
		public static final int merchant_wuxing_false = 0x7f020063;
		public static final int merchant_wuxing_true = 0x7f020064;
		/** 关于我们图标Mine */
		public static final int mine_about = 0x7f020065;
		public static final int mine_black = 0x7f020066;
		/** 功能区域背景Mine */
		public static final int mine_btn_kuang = 0x7f020067;
		/** 我的卡包图标Mine */
		public static final int mine_card = 0x7f020068;
		/** 关注店铺图标Mine */
		public static final int mine_care = 0x7f020069;
		public static final int mine_false = 0x7f02006a;
		/** 个人资料图标Mine */
		public static final int mine_info = 0x7f02006b;
		/** 联盟推广图标All,Mine */
		public static final int mine_invate = 0x7f02006c;
		/** 帐户消息图标Mine */
		public static final int mine_notice = 0x7f02006d;
		/** 我的积分图标Mine */
		public static final int mine_score = 0x7f02006e;
		public static final int mine_selector = 0x7f02006f;
		public static final int mine_true = 0x7f020070;
		public static final int my_switch = 0x7f020071;
		public static final int nanjing = 0x7f020072;
		public static final int ningbo = 0x7f020073;
		/** 列表无数据背景All */
		public static final int nodata = 0x7f020074;
		public static final int num_bg = 0x7f020075;
		public static final int order_center = 0x7f020076;
		public static final int order_center_false = 0x7f020077;
		public static final int order_center_selector = 0x7f020078;
		public static final int order_center_true = 0x7f020079;
		/** 订单 背景Order */
		public static final int order_false = 0x7f02007a;
		public static final int order_left = 0x7f02007b;
		public static final int order_left_false = 0x7f02007c;
		public static final int order_left_selector = 0x7f02007d;
		public static final int order_left_true = 0x7f02007e;
		public static final int order_right = 0x7f02007f;
		public static final int order_right_false = 0x7f020080;
		public static final int order_right_selector = 0x7f020081;
		public static final int order_right_true = 0x7f020082;
		/** 订单按钮选择器 */
		public static final int order_selector = 0x7f020083;
		/** 订单 背景Order */
		public static final int order_true = 0x7f020084;
		/** 支出开始按钮Out */
		public static final int outcome_start = 0x7f020085;
		public static final int pay_btn_bg = 0x7f020086;
		public static final int pay_false = 0x7f020087;
		/** 订单 背景Order (支付/评价与打赏)底部按钮All */
		public static final int pay_selector = 0x7f020088;
		public static final int pay_true = 0x7f020089;
		public static final int phone_icon = 0x7f02008a;
		public static final int pingan = 0x7f02008b;
		/** 未评价图标All */
		public static final int pingfen = 0x7f02008c;
		/** 订单评价区块背景All */
		public static final int pingjia_bg = 0x7f02008d;
		public static final int pingjia_bg_false = 0x7f02008e;
		/** 评价按钮背景选择器All */
		public static final int pingjia_bg_selector = 0x7f02008f;
		public static final int pingjia_false = 0x7f020090;
		public static final int pingjia_selector = 0x7f020091;
		public static final int pingjia_true = 0x7f020092;
		public static final int point_selector = 0x7f020093;
		public static final int progressbar = 0x7f020094;
		public static final int progressbar_load = 0x7f020095;
		public static final int pufa = 0x7f020096;
		public static final int question_mark = 0x7f020097;
		/** 粉色圆角按钮All */
		public static final int red_round_btn = 0x7f020098;
		/** 蓝色圆角按钮All */
		public static final int red_round_btn1 = 0x7f020099;
		public static final int regist_code = 0x7f02009a;
		/** 发起注册按钮选择器  */
		public static final int regist_selector = 0x7f02009b;
		public static final int regist_true = 0x7f02009c;
		/** 举报图标All */
		public static final int report_false = 0x7f02009d;
		/** 举报图标All */
		public static final int report_true = 0x7f02009e;
		/** 打赏粉色单选按钮All(Order|Reward) */
		public static final int reward_false = 0x7f02009f;
		public static final int reward_kuang = 0x7f0200a0;
		/** 打赏按钮选择器All(Order|Reward) */
		public static final int reward_selector = 0x7f0200a1;
		/** 打赏蓝色单选按钮All(Order|Reward) */
		public static final int reward_true = 0x7f0200a2;
		/** 右侧箭头All */
		public static final int right_arrow = 0x7f0200a3;
		public static final int rmb = 0x7f0200a4;
		/** 扫一扫图标Home */
		public static final int saoyisao = 0x7f0200a5;
		public static final int sd = 0x7f0200a6;
		/** 搜索输入框背景Account,Reward,Search,Out */
		public static final int search_kuang = 0x7f0200a7;
		public static final int shanghai = 0x7f0200a8;
		public static final int share_false = 0x7f0200a9;
		public static final int share_true = 0x7f0200aa;
		public static final int shenzhenfazhan = 0x7f0200ab;
		/** 收藏按钮Reward */
		public static final int shoucang = 0x7f0200ac;
		/** 收藏按钮Reward */
		public static final int shoucang_true = 0x7f0200ad;
		public static final int sign_bottom_bg = 0x7f0200ae;
		/** 签到背景Sign */
		public static final int sign_top_bg = 0x7f0200af;
		public static final int sou_false = 0x7f0200b0;
		/** 搜索图标Home */
		public static final int sou_true = 0x7f0200b1;
		/** 可用积分背景Mine */
		public static final int spend = 0x7f0200b2;
		/** 通用按钮背景All */
		public static final int submit_bg = 0x7f0200b3;
		/** 不可用按钮背景All */
		public static final int submit_bg_false = 0x7f0200b4;
		/** 体现按钮选择器All */
		public static final int submit_selector = 0x7f0200b5;
		/** 电话图标Main */
		public static final int tel = 0x7f0200b6;
		/** 头像Mine */
		public static final int timg = 0x7f0200b7;
		public static final int tixian_bg = 0x7f0200b8;
		public static final int touming = 0x7f0200b9;
		/** 首页红包与体现All */
		public static final int tx = 0x7f0200ba;
		public static final int umeng_socialize_back_icon = 0x7f0200bb;
		public static final int umeng_socialize_btn_bg = 0x7f0200bc;
		public static final int umeng_socialize_copy = 0x7f0200bd;
		public static final int umeng_socialize_copyurl = 0x7f0200be;
		public static final int umeng_socialize_delete = 0x7f0200bf;
		public static final int umeng_socialize_edit_bg = 0x7f0200c0;
		public static final int umeng_socialize_fav = 0x7f0200c1;
		public static final int umeng_socialize_menu_default = 0x7f0200c2;
		public static final int umeng_socialize_more = 0x7f0200c3;
		public static final int umeng_socialize_qq = 0x7f0200c4;
		public static final int umeng_socialize_qzone = 0x7f0200c5;
		public static final int umeng_socialize_share_music = 0x7f0200c6;
		public static final int umeng_socialize_share_video = 0x7f0200c7;
		public static final int umeng_socialize_share_web = 0x7f0200c8;
		public static final int umeng_socialize_wechat = 0x7f0200c9;
		public static final int umeng_socialize_wxcircle = 0x7f0200ca;
		public static final int use_blue = 0x7f0200cb;
		public static final int use_mask = 0x7f0200cc;
		public static final int use_mask1 = 0x7f0200cd;
		public static final int use_red = 0x7f0200ce;
		/** 微信图标All */
		public static final int wechat = 0x7f0200cf;
		public static final int welcome = 0x7f0200d0;
		public static final int wenzhou = 0x7f0200d1;
		public static final int wheel_bg = 0x7f0200d2;
		public static final int wheel_val = 0x7f0200d3;
		public static final int wuxing_false = 0x7f0200d4;
		public static final int wuxing_true = 0x7f0200d5;
		public static final int xingye = 0x7f0200d6;
		public static final int youzhengchuxu = 0x7f0200d7;
		public static final int zhaoshang = 0x7f0200d8;
		/** 支付区域背景Order */
		public static final int zhifu_false = 0x7f0200d9;
		/** 支付按钮选择器  */
		public static final int zhifu_selector = 0x7f0200da;
		/** 支付区域背景Order */
		public static final int zhifu_true = 0x7f0200db;
		public static final int zhongguo = 0x7f0200dc;
		public static final int zhongguogongshang = 0x7f0200dd;
		public static final int zhongguojianshe = 0x7f0200de;
		public static final int zhongguominsheng = 0x7f0200df;
		public static final int zhongguonongye = 0x7f0200e0;
		public static final int zhongxin = 0x7f0200e1;
	}
	public static final class id {
		public static final int about_version_code = 0x7f08000e;
		public static final int auto_focus = 0x7f080000;
		public static final int btn_adapter_done_evaluate = 0x7f080135;
		public static final int btn_adapter_done_reward = 0x7f080136;
		public static final int btn_adapter_third_account_del = 0x7f080153;
		public static final int btn_adapter_wait_pay = 0x7f08015a;
		public static final int btn_add_account_get_code = 0x7f08002a;
		public static final int btn_add_account_submit = 0x7f08002b;
		public static final int btn_add_bank_get_code = 0x7f080031;
		public static final int btn_add_bank_submit = 0x7f080032;
		public static final int btn_book_submit = 0x7f080043;
		public static final int btn_close = 0x7f080048;
		public static final int btn_dynamics_get_code = 0x7f08004d;
		public static final int btn_dynamics_submit = 0x7f08004e;
		public static final int btn_evaluate_submit = 0x7f08005c;
		public static final int btn_feed_back_submit = 0x7f08005f;
		public static final int btn_forget_get_code = 0x7f080062;
		public static final int btn_forget_next = 0x7f080063;
		public static final int btn_income_record_in = 0x7f08006c;
		public static final int btn_income_record_out = 0x7f08006d;
		public static final int btn_login_submit = 0x7f08007a;
		public static final int btn_mine_switch = 0x7f0800a1;
		public static final int btn_outcome_record_start = 0x7f0800ae;
		public static final int btn_outcome_record_switch = 0x7f0800ad;
		public static final int btn_pay_submit = 0x7f0800bd;
		public static final int btn_ped_set_no_get_code = 0x7f0800c9;
		public static final int btn_ped_set_no_next = 0x7f0800ca;
		public static final int btn_personal_loginout = 0x7f0800c4;
		public static final int btn_pwd_set_no = 0x7f0800c6;
		public static final int btn_pwd_set_yes = 0x7f0800c5;
		public static final int btn_regist_get_code = 0x7f0800ce;
		public static final int btn_regist_submit = 0x7f0800d2;
		public static final int btn_report_submit = 0x7f0800da;
		public static final int btn_tx_submit = 0x7f0800f4;
		public static final int btn_update_pwd_new_submit = 0x7f0800f8;
		public static final int btn_update_pwd_submit = 0x7f0800fb;
		public static final int cb_adapter_addr_default = 0x7f080103;
		public static final int cb_adapter_evaluate = 0x7f080137;
		public static final int cb_book_need = 0x7f080042;
		public static final int cb_edit_addr_default = 0x7f080053;
		public static final int cb_pay_score = 0x7f0800b4;
		public static final int cb_regist_agree = 0x7f0800d0;
		public static final int decode = 0x7f080001;
		public static final int decode_failed = 0x7f080002;
		public static final int decode_succeeded = 0x7f080003;
		public static final int delete_tx = 0x7f08010d;
		public static final int empty_list_view = 0x7f080034;
		public static final int encode_failed = 0x7f080004;
		public static final int encode_succeeded = 0x7f080005;
		public static final int et_add_account_code = 0x7f080029;
		public static final int et_add_account_name = 0x7f080027;
		public static final int et_add_account_third = 0x7f080028;
		public static final int et_add_bank_account = 0x7f08002e;
		public static final int et_add_bank_code = 0x7f080030;
		public static final int et_add_bank_name = 0x7f08002d;
		public static final int et_add_bank_phone = 0x7f08002f;
		public static final int et_book_contact = 0x7f08003f;
		public static final int et_book_mark = 0x7f080041;
		public static final int et_book_num = 0x7f08003e;
		public static final int et_book_tel = 0x7f080040;
		public static final int et_dynamics_code = 0x7f08004c;
		public static final int et_dynamics_uname = 0x7f08004b;
		public static final int et_edit_addr_details = 0x7f080052;
		public static final int et_feed_back_content = 0x7f08005d;
		public static final int et_forget_code = 0x7f080061;
		public static final int et_forget_uname = 0x7f080060;
		public static final int et_location_search = 0x7f080073;
		public static final int et_login_pwd = 0x7f080078;
		public static final int et_login_uname = 0x7f080077;
		public static final int et_ped_set_no_code = 0x7f0800c8;
		public static final int et_ped_set_no_uname = 0x7f0800c7;
		public static final int et_regist_code = 0x7f0800cd;
		public static final int et_regist_pwd = 0x7f0800cf;
		public static final int et_regist_uname = 0x7f0800cc;
		public static final int et_report_content = 0x7f0800d9;
		public static final int et_report_title = 0x7f0800d8;
		public static final int et_search_input = 0x7f0800e3;
		public static final int et_tx_amount = 0x7f0800ef;
		public static final int et_tx_amount1 = 0x7f0800f0;
		public static final int et_update_pwd = 0x7f0800f9;
		public static final int et_update_pwd_again = 0x7f0800fa;
		public static final int et_update_pwd_new = 0x7f0800f6;
		public static final int et_update_pwd_new_again = 0x7f0800f7;
		public static final int et_update_pwd_old = 0x7f0800f5;
		public static final int flayout_main_content = 0x7f08007d;
		public static final int flayout_mine_notice = 0x7f080095;
		public static final int flayout_order_content = 0x7f0800aa;
		public static final int flayout_reward_content = 0x7f0800df;
		public static final int gridview = 0x7f08000c;
		public static final int imageView = 0x7f080162;
		public static final int img_ok = 0x7f080036;
		public static final int iv_about_icon = 0x7f080011;
		public static final int iv_about_version = 0x7f080012;
		public static final int iv_account_info_head = 0x7f080014;
		public static final int iv_ad_details_head = 0x7f080020;
		public static final int iv_adapter_ad_pic = 0x7f0800ff;
		public static final int iv_adapter_ally_head = 0x7f080106;
		public static final int iv_adapter_bank_head = 0x7f08010a;
		public static final int iv_adapter_book_head = 0x7f08010e;
		public static final int iv_adapter_care_cancel = 0x7f080123;
		public static final int iv_adapter_care_head = 0x7f08011f;
		public static final int iv_adapter_choi_pic = 0x7f080124;
		public static final int iv_adapter_dish_pic = 0x7f080126;
		public static final int iv_adapter_done_head = 0x7f080129;
		public static final int iv_adapter_goods_pic = 0x7f080138;
		public static final int iv_adapter_home_type_head = 0x7f080142;
		public static final int iv_adapter_merchant_head = 0x7f08013a;
		public static final int iv_adapter_third_account_head = 0x7f080150;
		public static final int iv_adapter_wait_head = 0x7f080154;
		public static final int iv_bg = 0x7f080115;
		public static final int iv_book_head = 0x7f080037;
		public static final int iv_book_tel = 0x7f08003c;
		public static final int iv_card_box = 0x7f080047;
		public static final int iv_card_list = 0x7f080049;
		public static final int iv_help = 0x7f080064;
		public static final int iv_home_add = 0x7f080068;
		public static final int iv_invate_head = 0x7f08006f;
		public static final int iv_invate_qr = 0x7f080072;
		public static final int iv_login_logo = 0x7f080076;
		public static final int iv_merchant_details_back = 0x7f08008c;
		public static final int iv_merchant_details_jubao = 0x7f08008a;
		public static final int iv_merchant_details_share = 0x7f080089;
		public static final int iv_mine_head = 0x7f080097;
		public static final int iv_mine_head_bg = 0x7f080093;
		public static final int iv_regist_logo = 0x7f0800cb;
		public static final int iv_report_head = 0x7f0800d3;
		public static final int iv_right = 0x7f08011b;
		public static final int iv_search_do = 0x7f0800e4;
		public static final int iv_select = 0x7f08011c;
		public static final int iv_sign_back = 0x7f0800e9;
		public static final int iv_view_title_back = 0x7f080177;
		public static final int launch_product_query = 0x7f080006;
		public static final int lbl_search_merchant = 0x7f0800e5;
		public static final int ll_adapter_done_layout1 = 0x7f080130;
		public static final int ll_adapter_done_layout2 = 0x7f080133;
		public static final int ll_content = 0x7f080116;
		public static final int ll_dot = 0x7f08016f;
		public static final int llayout_account_info_addr = 0x7f080017;
		public static final int llayout_account_info_birthday = 0x7f08001b;
		public static final int llayout_account_info_head = 0x7f080013;
		public static final int llayout_account_info_nick = 0x7f080015;
		public static final int llayout_account_info_sex = 0x7f080019;
		public static final int llayout_ad_details = 0x7f08001f;
		public static final int llayout_home_root = 0x7f080065;
		public static final int llayout_income_record_root = 0x7f08006a;
		public static final int llayout_merchant_details_root = 0x7f08008b;
		public static final int llayout_mine_root = 0x7f080010;
		public static final int llayout_order_root = 0x7f0800a5;
		public static final int llayout_outcome_record_root = 0x7f0800ab;
		public static final int llayout_pay_ways = 0x7f0800b8;
		public static final int llayout_reward_root = 0x7f0800db;
		public static final int llayout_sign_root = 0x7f0800e8;
		public static final int llayout_view_title = 0x7f080176;
		public static final int llayout_welcome_root = 0x7f0800fc;
		public static final int lv_filter = 0x7f080171;
		public static final int lv_select_area = 0x7f080175;
		public static final int lv_select_city = 0x7f080174;
		public static final int ly_myinfo_photo = 0x7f08015b;
		public static final int ly_myinfo_photo_child = 0x7f08015c;
		public static final int mgv_evaluate = 0x7f08005b;
		public static final int mlv_home_merchant = 0x7f080069;
		public static final int pb_adapter_done_fanxian = 0x7f080131;
		public static final int preview_view = 0x7f080044;
		public static final int progress_bar_parent = 0x7f08016c;
		public static final int quit = 0x7f080007;
		public static final int rb_evaluate_around = 0x7f080055;
		public static final int rb_evaluate_service = 0x7f080059;
		public static final int rb_evaluate_taste = 0x7f080057;
		public static final int rb_main_home = 0x7f08007f;
		public static final int rb_main_mine = 0x7f080082;
		public static final int rb_main_order = 0x7f080081;
		public static final int rb_main_reward = 0x7f080080;
		public static final int rb_merchant_details_star = 0x7f080090;
		public static final int rb_order_book = 0x7f0800a7;
		public static final int rb_order_wait = 0x7f0800a8;
		public static final int rb_pay_alipay = 0x7f0800ba;
		public static final int rb_pay_wechat = 0x7f0800bb;
		public static final int rb_reward_f = 0x7f0800de;
		public static final int rb_reward_s = 0x7f0800dd;
		public static final int restart_preview = 0x7f080008;
		public static final int return_scan_result = 0x7f080009;
		public static final int rg_home_point = 0x7f08016e;
		public static final int rg_main = 0x7f08007e;
		public static final int rg_merchant_details_point = 0x7f080088;
		public static final int rg_order = 0x7f0800a6;
		public static final int rg_pay = 0x7f0800b9;
		public static final int rg_reward = 0x7f0800dc;
		public static final int root = 0x7f080109;
		public static final int sc_sign = 0x7f0800ed;
		public static final int search_book_contents_failed = 0x7f08000a;
		public static final int search_book_contents_succeeded = 0x7f08000b;
		public static final int socialize_image_view = 0x7f080164;
		public static final int socialize_text_view = 0x7f080165;
		public static final int split = 0x7f08000f;
		public static final int tempValue = 0x7f080161;
		public static final int textView = 0x7f080163;
		public static final int tv_account_info_addr = 0x7f080018;
		public static final int tv_account_info_birthday = 0x7f08001c;
		public static final int tv_account_info_nick = 0x7f080016;
		public static final int tv_account_info_sex = 0x7f08001a;
		public static final int tv_ad_details_content = 0x7f08001e;
		public static final int tv_ad_details_title = 0x7f08001d;
		public static final int tv_ad_details_distance = 0x7f080023;
		public static final int tv_ad_details_name = 0x7f080021;
		public static final int tv_ad_details_per = 0x7f080022;
		public static final int tv_ad_details_sale_num = 0x7f080025;
		public static final int tv_ad_details_type = 0x7f080024;
		public static final int tv_adapter_ad_content = 0x7f0800fe;
		public static final int tv_adapter_ad_title = 0x7f0800fd;
		public static final int tv_adapter_addr_addr = 0x7f080102;
		public static final int tv_adapter_addr_del = 0x7f080105;
		public static final int tv_adapter_addr_edit = 0x7f080104;
		public static final int tv_adapter_addr_name = 0x7f080100;
		public static final int tv_adapter_addr_phone = 0x7f080101;
		public static final int tv_adapter_ally_name = 0x7f080107;
		public static final int tv_adapter_ally_time = 0x7f080108;
		public static final int tv_adapter_bank_card = 0x7f08010c;
		public static final int tv_adapter_bank_name = 0x7f08010b;
		public static final int tv_adapter_book_contact = 0x7f080110;
		public static final int tv_adapter_book_mark = 0x7f080114;
		public static final int tv_adapter_book_name = 0x7f08010f;
		public static final int tv_adapter_book_num = 0x7f080111;
		public static final int tv_adapter_book_room = 0x7f080113;
		public static final int tv_adapter_book_time = 0x7f080112;
		public static final int tv_adapter_care_addr = 0x7f080122;
		public static final int tv_adapter_care_info = 0x7f080121;
		public static final int tv_adapter_care_name = 0x7f080120;
		public static final int tv_adapter_choi_title = 0x7f080125;
		public static final int tv_adapter_dish_name = 0x7f080127;
		public static final int tv_adapter_dish_price = 0x7f080128;
		public static final int tv_adapter_done_amount = 0x7f08012c;
		public static final int tv_adapter_done_contact = 0x7f08012b;
		public static final int tv_adapter_done_fanxian = 0x7f080132;
		public static final int tv_adapter_done_money = 0x7f08012d;
		public static final int tv_adapter_done_msg = 0x7f080134;
		public static final int tv_adapter_done_name = 0x7f08012a;
		public static final int tv_adapter_done_num = 0x7f08012e;
		public static final int tv_adapter_done_time = 0x7f08012f;
		public static final int tv_adapter_goods_title = 0x7f080139;
		public static final int tv_adapter_home_type_name = 0x7f080143;
		public static final int tv_adapter_income = 0x7f080144;
		public static final int tv_adapter_location = 0x7f080145;
		public static final int tv_adapter_merchant_addr = 0x7f080147;
		public static final int tv_adapter_merchant_big_type = 0x7f080140;
		public static final int tv_adapter_merchant_distance = 0x7f08013e;
		public static final int tv_adapter_merchant_info = 0x7f080146;
		public static final int tv_adapter_merchant_merinfo_type = 0x7f08013f;
		public static final int tv_adapter_merchant_name = 0x7f08013b;
		public static final int tv_adapter_merchant_per = 0x7f08013d;
		public static final int tv_adapter_merchant_sale_num = 0x7f080141;
		public static final int tv_adapter_merchant_type = 0x7f08013c;
		public static final int tv_adapter_msg_content = 0x7f080149;
		public static final int tv_adapter_msg_time = 0x7f080148;
		public static final int tv_adapter_outcome_score = 0x7f08014c;
		public static final int tv_adapter_outcome_status = 0x7f08014b;
		public static final int tv_adapter_outcome_time = 0x7f08014a;
		public static final int tv_adapter_reward_money = 0x7f08014e;
		public static final int tv_adapter_reward_time = 0x7f08014f;
		public static final int tv_adapter_reward_user = 0x7f08014d;
		public static final int tv_adapter_third_account_name = 0x7f080151;
		public static final int tv_adapter_third_account_num = 0x7f080152;
		public static final int tv_adapter_wait_amount = 0x7f080157;
		public static final int tv_adapter_wait_contact = 0x7f080156;
		public static final int tv_adapter_wait_name = 0x7f080155;
		public static final int tv_adapter_wait_num = 0x7f080158;
		public static final int tv_adapter_wait_time = 0x7f080159;
		public static final int tv_add_account_select = 0x7f080026;
		public static final int tv_add_bank_select = 0x7f08002c;
		public static final int tv_book_addr = 0x7f080039;
		public static final int tv_book_distance = 0x7f08003a;
		public static final int tv_book_name = 0x7f080038;
		public static final int tv_book_sale_time = 0x7f08003b;
		public static final int tv_book_time = 0x7f08003d;
		public static final int tv_count = 0x7f08011e;
		public static final int tv_edit_addr_area = 0x7f080051;
		public static final int tv_edit_addr_del = 0x7f080054;
		public static final int tv_edit_addr_name = 0x7f08004f;
		public static final int tv_edit_addr_phone = 0x7f080050;
		public static final int tv_evaluate_around_score = 0x7f080056;
		public static final int tv_evaluate_service_score = 0x7f08005a;
		public static final int tv_evaluate_taste_score = 0x7f080058;
		public static final int tv_feed_back_count = 0x7f08005e;
		public static final int tv_home_location = 0x7f080066;
		public static final int tv_home_merchant = 0x7f080170;
		public static final int tv_home_search = 0x7f080067;
		public static final int tv_home_win_msg = 0x7f080173;
		public static final int tv_home_win_qr = 0x7f080172;
		public static final int tv_income_record_money = 0x7f08006b;
		public static final int tv_info = 0x7f080118;
		public static final int tv_invate_name = 0x7f080070;
		public static final int tv_invate_other = 0x7f080071;
		public static final int tv_location_gps = 0x7f080074;
		public static final int tv_login_dynamics = 0x7f08007c;
		public static final int tv_login_forget = 0x7f080079;
		public static final int tv_login_regist = 0x7f08007b;
		public static final int tv_merchant_area = 0x7f080083;
		public static final int tv_merchant_details_addr = 0x7f080091;
		public static final int tv_merchant_details_name = 0x7f08008e;
		public static final int tv_merchant_details_short = 0x7f08008d;
		public static final int tv_merchant_details_tel = 0x7f080092;
		public static final int tv_merchant_details_time = 0x7f08008f;
		public static final int tv_merchant_job = 0x7f080084;
		public static final int tv_merchant_sort = 0x7f080085;
		public static final int tv_mine_about = 0x7f0800a2;
		public static final int tv_mine_call = 0x7f0800a4;
		public static final int tv_mine_card = 0x7f08009c;
		public static final int tv_mine_care = 0x7f0800a0;
		public static final int tv_mine_info = 0x7f08009b;
		public static final int tv_mine_invate = 0x7f08009d;
		public static final int tv_mine_msg_num = 0x7f080096;
		public static final int tv_mine_nick = 0x7f080098;
		public static final int tv_mine_rule = 0x7f0800a3;
		public static final int tv_mine_score = 0x7f080099;
		public static final int tv_mine_score_details = 0x7f08009e;
		public static final int tv_mine_score_details2 = 0x7f08009f;
		public static final int tv_mine_sign = 0x7f080094;
		public static final int tv_mine_tixian = 0x7f08009a;
		public static final int tv_money = 0x7f080117;
		public static final int tv_myinfo_photo_cancel = 0x7f08015f;
		public static final int tv_myinfo_photo_photos = 0x7f08015e;
		public static final int tv_myinfo_photo_take = 0x7f08015d;
		public static final int tv_name = 0x7f08011d;
		public static final int tv_order_info = 0x7f0800a9;
		public static final int tv_outcome_record_past = 0x7f0800af;
		public static final int tv_outcome_record_score = 0x7f0800ac;
		public static final int tv_pay_amount = 0x7f0800b2;
		public static final int tv_pay_card = 0x7f0800b6;
		public static final int tv_pay_info = 0x7f0800b1;
		public static final int tv_pay_money_info = 0x7f0800b5;
		public static final int tv_pay_money_info1 = 0x7f0800b7;
		public static final int tv_pay_score = 0x7f0800b3;
		public static final int tv_pay_shop_score = 0x7f0800bc;
		public static final int tv_personal_account = 0x7f0800c0;
		public static final int tv_personal_addr = 0x7f0800bf;
		public static final int tv_personal_bank = 0x7f0800c1;
		public static final int tv_personal_info = 0x7f0800be;
		public static final int tv_personal_login_pwd = 0x7f0800c3;
		public static final int tv_personal_pay_pwd = 0x7f0800c2;
		public static final int tv_phone = 0x7f08011a;
		public static final int tv_regist_rule = 0x7f0800d1;
		public static final int tv_report_addr = 0x7f0800d5;
		public static final int tv_report_distance = 0x7f0800d6;
		public static final int tv_report_name = 0x7f0800d4;
		public static final int tv_report_sale_time = 0x7f0800d7;
		public static final int tv_rule_text = 0x7f0800e2;
		public static final int tv_short_info = 0x7f0800e7;
		public static final int tv_sign_all_reward = 0x7f0800eb;
		public static final int tv_sign_date = 0x7f0800ea;
		public static final int tv_sign_days = 0x7f0800ec;
		public static final int tv_time = 0x7f080119;
		public static final int tv_tx_after = 0x7f0800f1;
		public static final int tv_tx_all = 0x7f0800f3;
		public static final int tv_tx_bank_card = 0x7f0800ee;
		public static final int tv_tx_score = 0x7f0800f2;
		public static final int tv_view_title = 0x7f080178;
		public static final int tv_view_title_menu = 0x7f080179;
		public static final int tv_wheel_date_cancel = 0x7f08017a;
		public static final int tv_wheel_date_done = 0x7f08017b;
		public static final int tv_wheel_sex_cancel = 0x7f080181;
		public static final int tv_wheel_sex_done = 0x7f080182;
		public static final int umeng_back = 0x7f080168;
		public static final int umeng_share_btn = 0x7f080169;
		public static final int umeng_socialize_follow = 0x7f08016a;
		public static final int umeng_socialize_follow_check = 0x7f08016b;
		public static final int umeng_socialize_titlebar = 0x7f080166;
		public static final int umeng_title = 0x7f080167;
		public static final int v_dot = 0x7f080160;
		public static final int viewfinder_view = 0x7f080045;
		public static final int viewpager = 0x7f080035;
		public static final int vp_home = 0x7f08016d;
		public static final int vp_merchant_details = 0x7f080087;
		public static final int webView = 0x7f0800e0;
		public static final int webview = 0x7f08000d;
		public static final int wheel_day = 0x7f08017e;
		public static final int wheel_hour = 0x7f08017f;
		public static final int wheel_minute = 0x7f080180;
		public static final int wheel_month = 0x7f08017d;
		public static final int wheel_sex = 0x7f080183;
		public static final int wheel_year = 0x7f08017c;
		public static final int xlv = 0x7f0800e1;
		public static final int xlv_addr = 0x7f080033;
		public static final int xlv_card_list = 0x7f08004a;
		public static final int xlv_card_record = 0x7f080046;
		public static final int xlv_income_record = 0x7f08006e;
		public static final int xlv_location = 0x7f080075;
		public static final int xlv_merchant = 0x7f080086;
		public static final int xlv_outcome_record = 0x7f0800b0;
		public static final int xlv_search_merchant = 0x7f0800e6;
		public static final int xlistview_footer_content = 0x7f080184;
		public static final int xlistview_footer_hint_textview = 0x7f080186;
		public static final int xlistview_footer_progressbar = 0x7f080185;
		public static final int xlistview_header_arrow = 0x7f08018a;
		public static final int xlistview_header_content = 0x7f080187;
		public static final int xlistview_header_hint_textview = 0x7f080189;
		public static final int xlistview_header_progressbar = 0x7f08018b;
		public static final int xlistview_header_text = 0x7f080188;
	}
	public static final class layout {
		public static final int activity_about = 0x7f030000;
		public static final int activity_account_info = 0x7f030001;
		public static final int activity_ad_details = 0x7f030002;
		public static final int activity_add_account = 0x7f030003;
		public static final int activity_add_bank = 0x7f030004;
		public static final int activity_addr = 0x7f030005;
		public static final int activity_apager = 0x7f030006;
		public static final int activity_bank_card = 0x7f030007;
		public static final int activity_book = 0x7f030008;
		public static final int activity_capture = 0x7f030009;
		public static final int activity_card = 0x7f03000a;
		public static final int activity_card_dialog = 0x7f03000b;
		public static final int activity_dynamics_login = 0x7f03000c;
		public static final int activity_edit_addr = 0x7f03000d;
		public static final int activity_evaluate = 0x7f03000e;
		public static final int activity_feed_back = 0x7f03000f;
		public static final int activity_forget = 0x7f030010;
		public static final int activity_help = 0x7f030011;
		public static final int activity_help2 = 0x7f030012;
		public static final int activity_home = 0x7f030013;
		public static final int activity_income_record = 0x7f030014;
		public static final int activity_invate = 0x7f030015;
		public static final int activity_location = 0x7f030016;
		public static final int activity_login = 0x7f030017;
		public static final int activity_main = 0x7f030018;
		public static final int activity_merchant = 0x7f030019;
		public static final int activity_merchant_details = 0x7f03001a;
		public static final int activity_mine = 0x7f03001b;
		public static final int activity_order = 0x7f03001c;
		public static final int activity_outcome_record = 0x7f03001d;
		public static final int activity_outcome_record2 = 0x7f03001e;
		public static final int activity_pay = 0x7f03001f;
		public static final int activity_personal_info = 0x7f030020;
		public static final int activity_pwd_set = 0x7f030021;
		public static final int activity_pwd_set_no = 0x7f030022;
		public static final int activity_regist = 0x7f030023;
		public static final int activity_report = 0x7f030024;
		public static final int activity_reward = 0x7f030025;
		public static final int activity_reward2 = 0x7f030026;
		public static final int activity_reward_xlistview_bg_divider_10 = 0x7f030027;
		public static final int activity_rule = 0x7f030028;
		public static final int activity_search = 0x7f030029;
		public static final int activity_short = 0x7f03002a;
		public static final int activity_sign = 0x7f03002b;
		public static final int activity_tx = 0x7f03002c;
		public static final int activity_update_pay_login_pwd = 0x7f03002d;
		public static final int activity_update_pwd = 0x7f03002e;
		public static final int activity_web = 0x7f03002f;
		public static final int activity_welcome = 0x7f030030;
		public static final int activity_xlistview_bg_divider_10 = 0x7f030031;
		public static final int adapter_ad = 0x7f030032;
		public static final int adapter_addr = 0x7f030033;
		public static final int adapter_ally = 0x7f030034;
		public static final int adapter_bank = 0x7f030035;
		public static final int adapter_book = 0x7f030036;
		public static final int adapter_card = 0x7f030037;
		public static final int adapter_cardpop = 0x7f030038;
		public static final int adapter_care = 0x7f030039;
		public static final int adapter_choi = 0x7f03003a;
		public static final int adapter_dish = 0x7f03003b;
		public static final int adapter_done = 0x7f03003c;
		public static final int adapter_evaluate = 0x7f03003d;
		public static final int adapter_goods = 0x7f03003e;
		public static final int adapter_home_merchant = 0x7f03003f;
		public static final int adapter_home_type = 0x7f030040;
		public static final int adapter_income = 0x7f030041;
		public static final int adapter_location = 0x7f030042;
		public static final int adapter_merchant = 0x7f030043;
		public static final int adapter_msg = 0x7f030044;
		public static final int adapter_outcome = 0x7f030045;
		public static final int adapter_reward = 0x7f030046;
		public static final int adapter_third_account = 0x7f030047;
		public static final int adapter_wait = 0x7f030048;
		public static final int dialog_myinfo_photo = 0x7f030049;
		public static final int dot = 0x7f03004a;
		public static final int gridview = 0x7f03004b;
		public static final int item_birth_hour = 0x7f03004c;
		public static final int item_gridview = 0x7f03004d;
		public static final int item_lable = 0x7f03004e;
		public static final int socialize_share_menu_item = 0x7f03004f;
		public static final int umeng_socialize_oauth_dialog = 0x7f030050;
		public static final int view = 0x7f030051;
		public static final int view_bg_10 = 0x7f030052;
		public static final int view_filter = 0x7f030053;
		public static final int view_home_win = 0x7f030054;
		public static final int view_line = 0x7f030055;
		public static final int view_line_left_10 = 0x7f030056;
		public static final int view_line_left_15 = 0x7f030057;
		public static final int view_select_area = 0x7f030058;
		public static final int view_title = 0x7f030059;
		public static final int wheel_date_picker = 0x7f03005a;
		public static final int wheel_date_time_picker = 0x7f03005b;
		public static final int wheel_sex_picker = 0x7f03005c;
		public static final int xlistview_footer = 0x7f03005d;
		public static final int xlistview_header = 0x7f03005e;
	}
	public static final class raw {
		public static final int beep = 0x7f050000;
	}
	public static final class string {
		public static final int about_text = 0x7f09008b;
		public static final int account_info_addr = 0x7f09001b;
		public static final int account_info_birthday = 0x7f09001d;
		public static final int account_info_head = 0x7f090019;
		public static final int account_info_nick = 0x7f09001a;
		public static final int account_info_sex = 0x7f09001c;
		public static final int add_account_code = 0x7f090017;
		public static final int add_account_get_code = 0x7f090018;
		public static final int add_account_name = 0x7f090015;
		public static final int add_account_select = 0x7f090014;
		public static final int add_account_submit = 0x7f090013;
		public static final int add_account_third = 0x7f090016;
		public static final int addr_default = 0x7f090009;
		public static final int addr_del = 0x7f09000b;
		public static final int addr_edit = 0x7f09000a;
		public static final int app_name = 0x7f090000;
		public static final int bank_account = 0x7f090079;
		public static final int bank_default = 0x7f090078;
		public static final int bank_phone = 0x7f09007a;
		public static final int bank_select = 0x7f09007b;
		public static final int book_contact = 0x7f090058;
		public static final int book_mark = 0x7f09005a;
		public static final int book_need = 0x7f09005b;
		public static final int book_num = 0x7f090057;
		public static final int book_submit = 0x7f09005c;
		public static final int book_tel = 0x7f090059;
		public static final int book_time = 0x7f090056;
		public static final int bottom_home = 0x7f09003d;
		public static final int bottom_mine = 0x7f090040;
		public static final int bottom_order = 0x7f09003f;
		public static final int bottom_reward = 0x7f09003e;
		public static final int cancel = 0x7f090071;
		public static final int care_cancel = 0x7f09001e;
		public static final int company_text = 0x7f09008a;
		public static final int done = 0x7f090072;
		public static final int done_book = 0x7f09004c;
		public static final int done_pay = 0x7f09004e;
		public static final int edit_addr_area = 0x7f090004;
		public static final int edit_addr_default = 0x7f090006;
		public static final int edit_addr_del = 0x7f090007;
		public static final int edit_addr_details_addr = 0x7f090008;
		public static final int edit_addr_name = 0x7f090002;
		public static final int edit_addr_phone = 0x7f090003;
		public static final int edit_addr_street = 0x7f090005;
		public static final int evaluate_around = 0x7f090052;
		public static final int evaluate_service = 0x7f090054;
		public static final int evaluate_submit = 0x7f090055;
		public static final int evaluate_taste = 0x7f090053;
		public static final int f_reward = 0x7f090085;
		public static final int feed_back_hint = 0x7f09007c;
		public static final int feed_back_submit = 0x7f09007d;
		public static final int home_hg = 0x7f090043;
		public static final int home_hint = 0x7f090041;
		public static final int home_hot = 0x7f09004a;
		public static final int home_merchant = 0x7f09004b;
		public static final int home_ms = 0x7f090046;
		public static final int home_sg = 0x7f090044;
		public static final int home_tp = 0x7f090045;
		public static final int home_xc = 0x7f090049;
		public static final int home_yl = 0x7f090047;
		public static final int home_zc = 0x7f090048;
		public static final int home_zzc = 0x7f090042;
		public static final int huodong_text = 0x7f09008e;
		public static final int income_record_in = 0x7f09001f;
		public static final int income_record_out = 0x7f090020;
		public static final int jifen_text = 0x7f09008d;
		public static final int location_gps = 0x7f090067;
		public static final int location_hint = 0x7f090066;
		public static final int location_hot = 0x7f090068;
		public static final int login_dynamics = 0x7f09002d;
		public static final int login_forget = 0x7f09002a;
		public static final int login_pwd_again_hint = 0x7f090029;
		public static final int login_pwd_hint = 0x7f090028;
		public static final int login_regist = 0x7f09002c;
		public static final int login_submit = 0x7f09002b;
		public static final int login_third = 0x7f09002e;
		public static final int login_uname_hint = 0x7f090027;
		public static final int merchant_details_call = 0x7f090063;
		public static final int merchant_details_map = 0x7f090062;
		public static final int merchant_details_short = 0x7f090060;
		public static final int merchant_details_star = 0x7f090061;
		public static final int merchant_details_time = 0x7f090064;
		public static final int mine_about = 0x7f09003c;
		public static final int mine_card = 0x7f090038;
		public static final int mine_care = 0x7f09003b;
		public static final int mine_info = 0x7f090037;
		public static final int mine_invate = 0x7f090039;
		public static final int mine_score = 0x7f09003a;
		public static final int mine_sign = 0x7f090035;
		public static final int mine_tixian = 0x7f090036;
		public static final int next = 0x7f090033;
		public static final int no_data = 0x7f090083;
		public static final int order_evaluate = 0x7f090050;
		public static final int order_reward = 0x7f090051;
		public static final int outcome_record_leave = 0x7f090021;
		public static final int outcome_record_leave2 = 0x7f090022;
		public static final int outcome_record_list = 0x7f090025;
		public static final int outcome_record_list2 = 0x7f090026;
		public static final int outcome_record_start = 0x7f090023;
		public static final int outcome_record_start2 = 0x7f090024;
		public static final int pay_alipay = 0x7f090069;
		public static final int pay_btn = 0x7f09004f;
		public static final int pay_hint = 0x7f09006b;
		public static final int pay_submit = 0x7f09006c;
		public static final int pay_wechat = 0x7f09006a;
		public static final int personal_account = 0x7f09000e;
		public static final int personal_addr = 0x7f09000d;
		public static final int personal_bank = 0x7f09000f;
		public static final int personal_info = 0x7f09000c;
		public static final int personal_login_pwd = 0x7f090011;
		public static final int personal_loginout = 0x7f090012;
		public static final int personal_pay_pwd = 0x7f090010;
		public static final int photos = 0x7f090070;
		public static final int pwd_set_no = 0x7f090077;
		public static final int pwd_set_yes = 0x7f090076;
		public static final int regist_agree = 0x7f090030;
		public static final int regist_code = 0x7f09002f;
		public static final int regist_rule = 0x7f090031;
		public static final int regist_submit = 0x7f090032;
		public static final int report_content_hint = 0x7f09005e;
		public static final int report_submit = 0x7f09005f;
		public static final int report_title_hint = 0x7f09005d;
		public static final int requesterror = 0x7f090001;
		public static final int s_reward = 0x7f090084;
		public static final int search_hint = 0x7f090065;
		public static final int sign_all_reward = 0x7f09006d;
		public static final int sign_info = 0x7f09006e;
		public static final int spend_amount = 0x7f090087;
		public static final int spend_percent = 0x7f090088;
		public static final int spend_time = 0x7f090089;
		public static final int spend_user = 0x7f090086;
		public static final int takephoto = 0x7f09006f;
		public static final int tx_all = 0x7f090081;
		public static final int tx_amount = 0x7f09007e;
		public static final int tx_amount1 = 0x7f09007f;
		public static final int tx_amount_hint = 0x7f090082;
		public static final int tx_text = 0x7f09008c;
		public static final int tx_tip = 0x7f090080;
		public static final int umeng_example_home_btn_plus = 0x7f09009a;
		public static final int umeng_socialize_cancel_btn_str = 0x7f09009d;
		public static final int umeng_socialize_content_hint = 0x7f09009c;
		public static final int umeng_socialize_female = 0x7f09009f;
		public static final int umeng_socialize_mail = 0x7f0900a2;
		public static final int umeng_socialize_male = 0x7f0900a0;
		public static final int umeng_socialize_send_btn_str = 0x7f09009e;
		public static final int umeng_socialize_share = 0x7f0900a1;
		public static final int umeng_socialize_sina = 0x7f0900a4;
		public static final int umeng_socialize_sms = 0x7f0900a3;
		public static final int umeng_socialize_text_add_custom_platform = 0x7f090099;
		public static final int umeng_socialize_text_alipay_key = 0x7f0900b6;
		public static final int umeng_socialize_text_dingding_key = 0x7f0900ba;
		public static final int umeng_socialize_text_douban_key = 0x7f090095;
		public static final int umeng_socialize_text_dropbox_key = 0x7f0900bc;
		public static final int umeng_socialize_text_evernote_key = 0x7f0900a8;
		public static final int umeng_socialize_text_facebook_key = 0x7f0900aa;
		public static final int umeng_socialize_text_facebookmessager_key = 0x7f0900ab;
		public static final int umeng_socialize_text_flickr_key = 0x7f0900b4;
		public static final int umeng_socialize_text_foursquare_key = 0x7f0900b1;
		public static final int umeng_socialize_text_googleplus_key = 0x7f0900b8;
		public static final int umeng_socialize_text_instagram_key = 0x7f0900ad;
		public static final int umeng_socialize_text_kakao_key = 0x7f0900b7;
		public static final int umeng_socialize_text_laiwangdynamic_key = 0x7f0900a7;
		public static final int umeng_socialize_text_line_key = 0x7f0900b3;
		public static final int umeng_socialize_text_linkedin_key = 0x7f0900b0;
		public static final int umeng_socialize_text_more_key = 0x7f0900b9;
		public static final int umeng_socialize_text_pinterest_key = 0x7f0900ae;
		public static final int umeng_socialize_text_pocket_key = 0x7f0900af;
		public static final int umeng_socialize_text_qq_key = 0x7f090092;
		public static final int umeng_socialize_text_qq_zone_key = 0x7f090093;
		public static final int umeng_socialize_text_renren_key = 0x7f090094;
		public static final int umeng_socialize_text_sina_key = 0x7f090091;
		public static final int umeng_socialize_text_tencent_key = 0x7f09008f;
		public static final int umeng_socialize_text_tumblr_key = 0x7f0900b5;
		public static final int umeng_socialize_text_twitter_key = 0x7f0900ac;
		public static final int umeng_socialize_text_vkontakte_key = 0x7f0900bb;
		public static final int umeng_socialize_text_waitting_share = 0x7f09009b;
		public static final int umeng_socialize_text_weixin_circle_key = 0x7f090097;
		public static final int umeng_socialize_text_weixin_fav_key = 0x7f090098;
		public static final int umeng_socialize_text_weixin_key = 0x7f090096;
		public static final int umeng_socialize_text_wenxin_fav = 0x7f090090;
		public static final int umeng_socialize_text_whatsapp_key = 0x7f0900b2;
		public static final int umeng_socialize_text_ydnote_key = 0x7f0900a9;
		public static final int umeng_socialize_text_yixin_key = 0x7f0900a5;
		public static final int umeng_socialize_text_yixincircle_key = 0x7f0900a6;
		public static final int update_pwd = 0x7f090034;
		public static final int update_pwd_new_again_hint = 0x7f090075;
		public static final int update_pwd_new_hint = 0x7f090074;
		public static final int update_pwd_old_hint = 0x7f090073;
		public static final int wait_pay = 0x7f09004d;
	}
	public static final class style {
		/** Application theme. */
		public static final int AppTheme = 0x7f0a0000;
		/** 自定义对话框 */
		public static final int ShareDialog = 0x7f0a0001;
		public static final int ACPLDialog = 0x7f0a0004;
		public static final int edit_AlertDialog_style = 0x7f0a0003;
		public static final int mystyle = 0x7f0a0002;
		public static final int umeng_socialize_action_bar_item_im = 0x7f0a0006;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f0a0007;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f0a0005;
		public static final int umeng_socialize_divider = 0x7f0a000b;
		public static final int umeng_socialize_edit_padding = 0x7f0a000d;
		public static final int umeng_socialize_list_item = 0x7f0a000c;
		public static final int umeng_socialize_popup_dialog = 0x7f0a0008;
		public static final int Theme_UMDefault = 0x7f0a000a;
		public static final int Theme_UMDialog = 0x7f0a0009;
	}
	public static final class styleable {
		/**  CircleImageView
           Attributes that can be used with a CircleImageView .
        	<p>Includes the following attributes:</p>
        	<table>
        	<colgroup align="left" />
        	<colgroup align="left" />
        	<tr><th>Attribute</th><th>Description</th></tr>
        	<tr><td><code>{@link #CircleImageView_border_color com.bravavan.overcome:border_color}</code></td><td>边框颜色</td></tr>
        	<tr><td><code>{@link #CircleImageView_border_width com.bravavan.overcome:border_width}</code></td><td>边框宽度</td></tr>
        	</table>
           @see #CircleImageView_border_color
           @see #CircleImageView_border_width
         */
		public static final int[] CircleImageView = {
			0x7f010000, 0x7f010001
		};
		/**
          <p>This symbol is the offset where the {@link com.bravavan.overcome.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.

          @attr name com.bravavan.overcome:border_color
        */
		public static final int CircleImageView_border_color = 1;
		/**
          <p>This symbol is the offset where the {@link com.bravavan.overcome.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.

          @attr name com.bravavan.overcome:border_width
        */
		public static final int CircleImageView_border_width = 0;
		/** Attributes that can be used with a LineBreakLayout .
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #LineBreakLayout_leftAndRightSpace com.bravavan.overcome:leftAndRightSpace}</code></td><td></td></tr>
           <tr><td><code>{@link #LineBreakLayout_rowSpace com.bravavan.overcome:rowSpace}</code></td><td></td></tr>
           </table>
           @see #LineBreakLayout_leftAndRightSpace
           @see #LineBreakLayout_rowSpace
         */
		public static final int[] LineBreakLayout = {
			0x7f010002, 0x7f010003
		};
		/**
          <p>This symbol is the offset where the {@link com.bravavan.overcome.R.attr#leftAndRightSpace}
          attribute's value can be found in the {@link #LineBreakLayout} array.

          @attr name com.bravavan.overcome:leftAndRightSpace
        */
		public static final int LineBreakLayout_leftAndRightSpace = 0;
		/**
          <p>This symbol is the offset where the {@link com.bravavan.overcome.R.attr#rowSpace}
          attribute's value can be found in the {@link #LineBreakLayout} array.

          @attr name com.bravavan.overcome:rowSpace
        */
		public static final int LineBreakLayout_rowSpace = 1;
	}
}
