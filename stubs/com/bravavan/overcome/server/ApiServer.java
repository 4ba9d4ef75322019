// Stand-in for the app's REST backend: an in-memory server seeded from stubs/seed.json.
package com.bravavan.overcome.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Loads stubs/seed.json into one in-memory JsonObject whose arrays act as tables, then serves
 * every path on loopback through serve, and all changes are lost when the process ends. serve
 * merges the query string and a form-encoded body into one parameter map, and the body wins on
 * duplicate keys because it is parsed second. It then takes the first registered route whose
 * method (or "*") and slash-split path match, with each {} segment captured as a decoded argument,
 * so registration order decides overlaps such as merchant_info/filter against merchant_info/{}.
 * Every reply is a JSON envelope with status_code 2000 and the route's message, 4004 with HTTP 404
 * when no route matches, 4001 with a Refusal's text, or 5000 for any other exception. New ids
 * count up from 20001, and times are stored in epoch seconds. The public test hooks read texted
 * codes, stored reviews and feedback, and switch maintenance mode.
 */
public class ApiServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final double LON = 106.5770, LAT = 29.5570;

	interface Handler { Object handle(Req r) throws Exception; }

	interface Action { void run(Req r) throws Exception; }

	static class Refusal extends RuntimeException {
		Refusal(String message) { super(message); }
	}

	static class Route {
		String method, message; String[] path; Handler handler;
	}

	static class Req {
		List<String> args = new ArrayList<String>();
		Map<String, String> params = new HashMap<String, String>();
		String s(int i) { return args.get(i); }
		String p(String k) { return params.containsKey(k) ? params.get(k) : ""; }
		int i(String k) { return Integer.parseInt(p(k).trim()); }
		JsonObject json(String k) { return JsonParser.parseString(p(k).isEmpty() ? "{}" : p(k)).getAsJsonObject(); }
	}

	private final HttpServer http;
	private final JsonObject db;
	private final List<Route> routes = new ArrayList<Route>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Random random = new Random();
	private int seq = 20000;

	private ApiServer(int port) throws IOException {
		try (FileReader in = new FileReader("stubs/seed.json", StandardCharsets.UTF_8)) {
			db = JsonParser.parseReader(in).getAsJsonObject();
		}
		routes();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	public static ApiServer start(int port) {
		try {
			return new ApiServer(port);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int port() { return http.getAddress().getPort(); }

	public String url() { return "http://127.0.0.1:" + port(); }

	public void stop() { http.stop(0); }

	/** For tests: the code last texted to a phone, as its owner reads it. */
	public String smsCode(String phone) { return smsCodes.get(phone); }

	/** For tests: puts the server into maintenance (the maintain field global/version answers). */
	public void maintain(boolean on) { db.getAsJsonObject("version").addProperty("maintain", on ? "1" : "0"); }

	/** For tests: the review stored for an order, or null. */
	public JsonObject comment(String orderId) { return find("comments", "order_id", orderId); }

	/** For tests: the feedback a user sent, oldest first. */
	public List<String> feedback(String userId) { return map(where("feedback", "user_id", userId), f -> s(f, "f_content")); }

	public static void main(String[] args) throws InterruptedException {
		System.out.println("ApiServer listening on " + start(Integer.parseInt(args[0])).url());
		Thread.currentThread().join();
	}

	private void routes() {
		on("GET /api/v1/user/check/{}", "", r -> obj("static", find("users", "phone", r.s(0)) != null));
		on("GET /api/v1/sendSms/code", "验证码已发送", r -> {
			smsCodes.put(r.p("phone"), String.format("%06d", random.nextInt(1000000)));
			return obj("sendMsmCode", smsCodes.get(r.p("phone")));
		});
		on("POST /api/v1/user/create", "注册成功", r -> register(r, ""));
		on("POST /api/v1/user/create/{}/{}", "注册成功", r -> register(r, r.s(0)));
		on("POST /api/v1/user", "登录成功", r -> {
			JsonObject u = need(find("users", "phone", r.p("phone")), "该手机号码尚未注册");
			if (!s(u, "pwd").equals(r.p("pwd"))) throw new Refusal("密码错误");
			return login(u);
		});
		on("GET /api/v1/user/signin/{}", "登录成功", r -> login(need(find("users", "phone", r.s(0)), "该手机号码尚未注册")));
		on("GET /api/v1/user/phone_get_id", "", r -> obj("id", s(need(find("users", "phone", r.p("phone")), "该手机号码尚未注册"), "user_id")));
		act("PUT /api/v1/user/change_pwd", "密码修改成功", r -> {
			JsonObject u = user(r.p("user_id"));
			if (r.params.containsKey("old_pwd") && !s(u, "pwd").equals(r.p("old_pwd"))) throw new Refusal("原密码错误");
			u.addProperty("pwd", same(r.p("pwd"), r.p("verify_pwd")));
		});
		act("PUT /api/v1/user/change_pay_pwd/{}", "支付密码修改成功", r -> {
			JsonObject u = user(r.s(0));
			if (!s(u, "pay_pwd").equals(r.p("old_pwd"))) throw new Refusal("原支付密码错误");
			u.addProperty("pay_pwd", same(r.p("new_pwd"), r.p("new_verify_pwd")));
		});
		act("PUT /api/v1/user/{}/reset_pay_pass", "支付密码设置成功", r -> user(r.s(0)).addProperty("pay_pwd", r.p("paypass")));
		on("POST /api/v1/global/version", "", r -> {
			JsonObject v = db.getAsJsonObject("version").deepCopy();
			v.addProperty("update", older(r.p("version"), s(v, "version")) ? "0" : "1");
			return v;
		});
		on("GET /api/v1/global/wxUrl", "", r -> list(Arrays.asList(obj("wxUrl", s(db, "wxUrl")))));
		on("GET /api/v1/global/mallAddr", "", r -> list(Arrays.asList(obj("mallAddr", s(db, "mallAddr")))));
		on("GET /api/v1/user_info/{}", "", r -> {
			JsonObject u = user(r.s(0));
			return obj("head", s(u, "user_head"), "name", s(u, "user_name"), "sex", (int) d(u, "sex"), "score", d(u, "shopScores"),
					"birthday", s(u, "birthday"), "real_name", s(u, "real_name"), "pay_pwd_status", !s(u, "pay_pwd").isEmpty(),
					"pay_status", !s(u, "pay_pwd").isEmpty(), "province", s(u, "province"), "city", s(u, "city"), "district", s(u, "district"));
		});
		on("GET /api/v1/user/sum-score/{}", "", r -> obj("shopScores", (long) d(user(r.s(0)), "shopScores"), "cashScores", (long) d(user(r.s(0)), "cashScores")));
		on("POST /api/v1/user/check", "", r -> {
			long shop = (long) d(user(r.p("uid")), "shopScores");
			return obj("needshopscores", shop, "tocashscores", shop / 10, "url", s(db, "lotteryUrl") + r.p("uid"),
					"shareUrl", s(db, "shareUrl") + r.p("uid"), "share", "0");
		});
		on("POST /api/v1/lottery", "积分转换成功", r -> {
			JsonObject u = user(r.p("uid"));
			long shop = (long) d(u, "shopScores"), cash = shop / 10;
			if (shop < 1) throw new Refusal("商城积分不足");
			score(u, "shopScores", -shop, "shop_out", "兑换消费积分", "积分兑换");
			score(u, "cashScores", cash, "cash_in", "商城积分兑换", "积分兑换");
			return obj("user_income", cash, "shop_income", shop);
		});
		on("GET /api/v1/user/{}/getconsumptionscore", "", r -> wrap(page(r, logs(r.s(0), "cash_in"))));
		on("GET /api/v1/user/{}/scorecost_list", "", r -> wrap(page(r, map(logs(r.s(0), "cash_out"), l -> copy(l, "cost_type", s(l, "medType"))))));
		on("GET /api/v1/user/{}/getscorelist", "", r -> wrap(page(r, logs(r.s(0), "shop_in"))));
		on("GET /api/v1/user/{}/costscorelist", "", r -> summary(r, logs(r.s(0), "shop_out"), 0));
		on("GET /api/v1/user/{}/score_list", "", r -> summary(r, logs(r.s(0), "shop_in"), 0));
		on("GET /api/v1/user/{}/getcash_list", "", r -> summary(r, map(newest(where("withdrawals", "user_id", r.s(0)), "time"),
				w -> copy(w, "time", date(w, "time"))), 2));
		on("GET /api/v1/getcash/{}", "", r -> {
			if (r.i("sum") > d(user(r.s(0)), "cashScores")) throw new Refusal("消费积分不足");
			return obj("deserve_money", money(r.i("sum") / 100.0));
		});
		act("POST /api/v1/getcash", "提现申请已提交", r -> {
			JsonObject u = user(r.p("user_id"));
			if (s(u, "pay_pwd").isEmpty()) throw new Refusal("请先设置支付密码");
			if (!s(u, "pay_pwd").equals(r.p("pay_pass"))) throw new Refusal("支付密码错误");
			JsonObject bank = need(find("banks", "id", r.p("account_id")), "请选择提现账户");
			int points = r.i("score");
			if (points < 1 || points > d(u, "cashScores")) throw new Refusal("消费积分不足");
			score(u, "cashScores", -points, "cash_out", "提现", s(bank, "bank"));
			add("withdrawals", obj("id", id(), "user_id", s(u, "user_id"), "account_id", s(bank, "id"), "state_id", 0, "state", "审核中",
					"sum", money(points / 100.0), "score", points, "time", now(), "medType", "银行卡", "medType_id", r.i("medType_id"), "cost", "0.00"));
			message(s(u, "user_id"), 2, "提现申请", "您申请的" + money(points / 100.0) + "元提现正在审核。");
		});
		act("POST /api/v1/user/bind_account", "绑定成功", r -> add("banks", obj("id", id(), "user_id", s(user(r.p("user_id")), "user_id"),
				"bank", r.p("bank"), "bank_account", r.p("bank_account"), "name", r.p("name"))));
		on("GET /api/v1/user/{}/getcash_account", "", r -> list(where("banks", "user_id", r.s(0))));
		act("POST /api/v1/user/unbind_account", "解绑成功", r -> {
			JsonObject bank = find("banks", "id", r.p("account_id"));
			if (bank == null || !s(bank, "user_id").equals(r.p("user_id"))) throw new Refusal("该账户不存在");
			db.getAsJsonArray("banks").remove(bank);
		});
		act("POST /api/v1/auth", "绑定成功", r -> add("thirds", obj("user_id", s(user(r.p("user_id")), "user_id"), "openid", r.p("openid"),
				"image", r.p("image"), "name", r.p("name"), "platform", r.p("platform"))));
		on("GET /api/v1/auth/{}/infos", "", r -> list(where("thirds", "user_id", r.s(0))));
		on("GET /api/v1/user/{}/subuser", "", r -> wrap(page(r, map(where("users", "tj_id", r.s(0)), u -> obj("nickname", s(u, "user_name"),
				"phone", s(u, "phone"), "avatar", s(u, "user_head"), "reg_time", date(u, "reg_time"))))));
		on("GET /api/v1/user/{}/messages", "", r -> page(r, map(newest(where("messages", "user_id", r.s(0)), "create_time"),
				m -> copy(m, "create_time", date(m, "create_time")))));
		on("GET /api/v1/banner", "", r -> db.get("banners"));
		on("GET /api/v1/industry", "", r -> db.get("industries"));
		on("GET /api/v1/district_list", "", r -> db.get("districts"));
		on("GET /api/v1/shop_recommend", "", r -> {
			String region = s(r.json("areaId"), "REGION_ID");
			return obj("contents", list(filter(shops(r), m -> "1".equals(s(m, "is_recommend")) && (region.isEmpty() || region.equals(s(m, "district_id"))))));
		});
		on("* /api/v1/merchant_info/filter", "", r -> {
			String area = r.params.containsKey("address") ? r.p("address") : r.p("district");
			JsonObject select = r.json("select_field"), sort = r.json("sort_field");
			List<JsonObject> rows = filter(shops(r), m -> (area.isEmpty() || area.equals("重庆市") || area.equals(s(m, "district")))
					&& select.keySet().stream().allMatch(k -> s(select, k).equals(s(m, k))));
			for (String k : sort.keySet()) rows.sort(Comparator.comparingDouble(m -> d(m, k) * d(sort, k)));
			return obj("contents", page(r, rows));
		});
		on("GET /api/v1/merchant_info/search/{}", "", r -> obj("contents", page(r, filter(shops(r), m -> Arrays.stream(r.s(0).trim().split("\\s+"))
				.allMatch(w -> (s(m, "title") + s(m, "shop_type") + s(m, "tags") + s(m, "address")).contains(w))))));
		on("GET /api/v1/merchant_info/{}", "", r -> {
			JsonObject m = need(find("merchants", "id", r.s(0)), "商家不存在");
			return obj("id", s(m, "id"), "seller_id", s(m, "seller_id"), "name", s(m, "name"), "merchant_logo", s(m, "logo"),
					"shop_type", s(m, "shop_type"), "banners", m.get("banners"), "tags", m.get("tags"), "start_time", s(m, "start_time"),
					"end_time", s(m, "end_time"), "introduct", s(m, "introduct"), "remarks", s(m, "remarks"), "addr", s(m, "addr"),
					"contact_tel", s(m, "contact_tel"), "longitude", d(m, "longitude"), "latitude", d(m, "latitude"),
					"gd_lat", d(m, "latitude") + 0.006, "gd_lgt", d(m, "longitude") + 0.0065, "service_average", d(m, "service_avg"),
					"environment_average", d(m, "environment_avg"), "flavor_average", d(m, "flavor_avg"), "evaluate_average", stars(m),
					"average_cost", d(m, "avg_cost"), "order_sum", (int) d(m, "order_sum"), "distance", distance(m, r),
					"province", "重庆市", "city", "重庆市", "district", s(m, "district"));
		});
		on("GET /api/v1/hot_pick", "", r -> wrap(page(r, all("hot_picks"))));
		on("GET /api/v1/hot_pick/{}", "", r -> need(find("hot_picks", "p_id", r.s(0)), "内容不存在"));
		act("POST /api/v1/attention/cancle", "已取消关注", r -> db.getAsJsonArray("follows").remove(need(follow(r), "尚未关注该商家")));
		on("GET /api/v1/attention/{}", "", r -> page(r, map(where("follows", "user_id", r.s(0)), f -> {
			JsonObject m = find("merchants", "id", s(f, "shop_id"));
			return obj("shop_id", s(m, "id"), "name", s(m, "name"), "description", s(m, "introduct"), "shop_logo", s(m, "logo"),
					"avg_cost", (int) d(m, "avg_cost"), "cost_order_sum", (int) d(m, "order_sum"), "city", "重庆市",
					"district", s(m, "district"), "longitude", d(m, "longitude"), "latitude", d(m, "latitude"));
		})));
		act("POST /api/v1/report", "举报成功，我们会尽快处理", r -> add("reports", obj("r_id", r.p("r_id"), "m_id", r.p("m_id"),
				"title", r.p("title"), "r_content", r.p("r_content"), "time", now())));
		act("POST /api/v1/feedback", "感谢您的反馈", r -> add("feedback", obj("user_id", r.p("user_id"), "f_content", r.p("f_content"), "time", now())));
		act("POST /api/v1/schedule", "预定成功", r -> add("bookings", obj("id", id(), "user_id", s(user(r.p("user_id")), "user_id"),
				"merinfo_id", s(need(find("merchants", "id", r.p("merinfo_id")), "商家不存在"), "id"), "time", Long.parseLong(r.p("time")),
				"people_number", r.p("people_number"), "room", r.i("room"), "contact_name", r.p("contact_name"),
				"contact_tel", r.p("contact_tel"), "note", r.p("note"))));
		on("GET /api/v1/user/{}/schedules", "", r -> wrap(page(r, map(newest(where("bookings", "user_id", r.s(0)), "time"), b -> {
			JsonObject m = find("merchants", "id", s(b, "merinfo_id"));
			return copy(b, "time", date(b, "time"), "shop_name", s(m, "name"), "shop_logo", s(m, "logo"));
		}))));
		on("GET /api/v1/card/check/{}", "", r -> {
			List<JsonObject> fresh = filter(where("cards", "user_id", s(user(r.s(0)), "user_id")), c -> !c.get("announced").getAsBoolean());
			for (JsonObject c : fresh) set(c, "announced", true);
			return obj("has_cards", String.valueOf(fresh.size()), "cards", map(fresh, ApiServer::cardPop));
		});
		on("* /api/v1/card/check_new", "", r -> {
			List<JsonObject> cards = filter(where("cards", "user_id", s(user(r.p("user_id")), "user_id")), ApiServer::usable);
			return obj("has_cards", String.valueOf(cards.size()), "cards", map(cards, ApiServer::cardPop));
		});
		on("POST /api/v1/card/getcards", "", r -> {
			JsonObject u = user(r.p("user_id"));
			return wrap(page(r, map(where("cards", "user_id", s(u, "user_id")), c -> {
				long left = (long) d(c, "expired_time") - now();
				return copy(c, "expired", left > 0 ? "0" : "1", "lastDay", String.valueOf(Math.max(0, left / 86400)), "card_status", "0",
						"expired_time", String.valueOf((long) d(c, "expired_time")), "phone", s(u, "phone"), "RegUsr_id", s(u, "user_id"));
			})));
		});
		on("GET /api/v1/user/{}/not_pay_order", "", r -> wrap(page(r, map(orders(r.s(0), "wait"), o -> {
			JsonObject m = find("merchants", "id", s(o, "merInf_id"));
			return obj("order_number", s(o, "order_number"), "number_of_meals", s(o, "number_of_meals"), "user_name", s(user(r.s(0)), "user_name"),
					"merInf_id", s(o, "merInf_id"), "time", (long) d(o, "time"), "sum", d(o, "sum"), "shop_logo", s(m, "logo"), "merchant_name", s(m, "name"));
		}))));
		on("GET /api/v1/user/{}/pay_order", "", r -> wrap(page(r, map(orders(r.s(0), "done"), o -> {
			JsonObject m = find("merchants", "id", s(o, "merInf_id"));
			return obj("order_number", s(o, "order_number"), "sum", money(d(o, "sum")), "actual_money", money(d(o, "actual_money")),
					"time", date(o, "pay_time"), "score", String.valueOf((long) d(o, "score")), "is_comment", o.get("is_comment").getAsBoolean(),
					"is_lottery", false, "new_rule", s(o, "new_rule"), "award_scale", s(m, "merinfo_type"),
					"award_progress", d(o, "award_progress"), "shop_logo", s(m, "logo"), "merchant_name", s(m, "name"));
		}))));
		on("GET /api/v1/tags", "", r -> db.get("tags"));
		act("POST /api/v1/order/comment", "评价成功", r -> {
			JsonObject o = need(find("orders", "order_number", r.p("order_id")), "订单不存在");
			if (!"done".equals(s(o, "state"))) throw new Refusal("订单尚未支付");
			if (o.get("is_comment").getAsBoolean()) throw new Refusal("该订单已评价");
			JsonObject m = find("merchants", "id", s(o, "merInf_id"));
			double n = d(m, "comments");
			for (String k : new String[] {"flavor", "environment", "service"}) {
				m.addProperty(k + "_avg", Math.round((d(m, k + "_avg") * n + Double.parseDouble(r.p(k))) / (n + 1) * 10) / 10.0);
			}
			m.addProperty("comments", n + 1);
			o.addProperty("is_comment", true);
			add("comments", obj("order_id", r.p("order_id"), "shop_id", s(m, "id"), "flavor", r.p("flavor"), "environment", r.p("environment"),
					"service", r.p("service"), "tags", r.p("tags"), "time", now()));
		});
		on("GET /api/v1/pay/{}/validate-integral", "", r -> {
			JsonObject o = unpaid(r.s(0));
			double sum = d(o, "sum"), toMoney = Math.min(Math.floor(d(user(s(o, "user_id")), "cashScores")) / 100.0, sum), need = round(sum - toMoney);
			return obj("to_money", toMoney, "need_pay_sum", need, "user_sum_integral", String.valueOf(Math.round(toMoney * 100)), "score", money(need * 10));
		});
		on("POST /api/v1/card/pay", "", r -> {
			double sum = Double.parseDouble(r.p("sum")), off = deduction(r.p("user_id"), r.p("cardid"), sum);
			return obj("total_sum", money(sum), "card_actual_sum", money(off), "card_sum", money(off), "needPay", money(sum - off), "score", money((sum - off) * 10));
		});
		on("POST /api/v1/card/pay/{}", "", r -> {
			// The prepay fields are made up here rather than obtained from WeChat Pay, so the sign
			// is a hex String hash of nonce, time and order, which is not a WeChat Pay signature.
			String order = s(unpaid(r.s(0)), "order_number"), nonce = Long.toHexString(random.nextLong()), time = String.valueOf(now());
			return obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + time + order, "noncestr", nonce,
					"timestamp", time, "sign", Integer.toHexString((nonce + time + order).hashCode()).toUpperCase());
		});
		act("POST /api/v1/pay/{}/integral", "支付成功", r -> {
			JsonObject o = unpaid(r.s(0)), u = user(s(o, "user_id")), m = find("merchants", "id", s(o, "merInf_id"));
			double sum = d(o, "sum");
			if ("1".equals(r.p("type"))) {
				long points = Math.round(sum * 100);
				if (points > d(u, "cashScores")) throw new Refusal("消费积分不足，请选择其他支付方式");
				score(u, "cashScores", -points, "cash_out", "积分支付", s(m, "name"));
			} else if ("2".equals(r.p("type"))) {
				if (deduction(s(u, "user_id"), r.p("card_id"), sum) < sum) throw new Refusal("卡券不足以抵扣订单金额");
				find("cards", "card_id", r.p("card_id")).addProperty("consumption", "1");
			} else {
				throw new Refusal("请选择抵扣方式");
			}
			set(o, "state", "done", "pay_time", now(), "actual_money", 0, "score", 0, "is_comment", false, "new_rule", "1", "award_progress", 1.0);
			m.addProperty("order_sum", (long) d(m, "order_sum") + 1);
		});
		on("GET /api/v1/reward/wait", "", r -> rewards(r, false));
		on("GET /api/v1/reward/grant", "", r -> rewards(r, true));
	}

	private void on(String spec, String message, Handler handler) {
		Route route = new Route();
		route.method = spec.split(" ")[0];
		route.path = spec.split(" ")[1].split("/", -1);
		route.message = message.isEmpty() ? "请求成功" : message;
		route.handler = handler;
		routes.add(route);
	}

	private void act(String spec, String message, Action action) {
		on(spec, message, r -> {
			action.run(r);
			return null;
		});
	}

	private void serve(HttpExchange ex) throws IOException {
		JsonObject out;
		try {
			Req req = new Req();
			parse(ex.getRequestURI().getRawQuery(), req.params);
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), req.params);
			Route route = match(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), req);
			Object data = route == null ? null : route.handler.handle(req);
			out = obj("status_code", route == null ? 4004 : 2000, "message", route == null ? "接口不存在" : route.message);
			if (data != null) out.add("data", GSON.toJsonTree(data));
		} catch (Refusal e) {
			out = obj("status_code", 4001, "message", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			out = obj("status_code", 5000, "message", "请求参数有误");
		}
		byte[] body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(d(out, "status_code") == 4004 ? 404 : 200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private Route match(String method, String rawPath, Req req) {
		String[] path = rawPath.split("/", -1);
		for (Route route : routes) {
			if (path.length != route.path.length || !(route.method.equals("*") || route.method.equals(method))) continue;
			req.args.clear();
			boolean ok = true;
			for (int i = 0; i < path.length && ok; i++) {
				if (route.path[i].equals("{}")) req.args.add(URLDecoder.decode(path[i], StandardCharsets.UTF_8));
				else ok = route.path[i].equals(path[i]);
			}
			if (ok) return route;
		}
		return null;
	}

	private static void parse(String text, Map<String, String> into) {
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private JsonObject register(Req r, String inviter) {
		if (find("users", "phone", r.p("phone")) != null) throw new Refusal("该手机号码已注册");
		String phone = r.p("phone"), userId = id();
		JsonObject u = add("users", obj("user_id", userId, "phone", phone, "pwd", same(r.p("pwd"), r.p("verify_pwd")), "pay_pwd", "",
				"user_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)), "user_head", "", "sex", 0, "birthday", "", "real_name", "",
				"province", "", "city", "", "district", "", "shopScores", 0, "cashScores", 0, "tj_id", inviter, "reg_time", now()));
		List<JsonObject> cards = map(all("welcome_cards"), t -> add("cards", copy(t, "card_id", id(), "user_id", userId,
				"card_code", "KQ" + (1000000000L + random.nextInt(900000000)), "expired_time", now() + (long) d(t, "days") * 86400,
				"consumption", "0", "announced", true, "created", now())));
		message(userId, 1, "欢迎加入", "注册成功，新人卡券已放入您的卡券包。");
		return copy(login(u), "cards", map(cards, ApiServer::cardPop), "has_cards", String.valueOf(cards.size()));
	}

	private static JsonObject login(JsonObject u) {
		return obj("user_id", s(u, "user_id"), "phone", s(u, "phone"), "user_name", s(u, "user_name"), "user_head", s(u, "user_head"));
	}

	private static String same(String pwd, String verify) {
		if (!pwd.equals(verify)) throw new Refusal("两次输入的密码不一致");
		return pwd;
	}

	private List<JsonObject> shops(Req r) {
		return map(all("merchants"), m -> obj("shop_id", s(m, "id"), "title", s(m, "name"), "shop_type", s(m, "shop_type"),
				"tags", String.join(" ", GSON.fromJson(m.get("tags"), String[].class)), "district", s(m, "district"),
				"district_id", s(m, "district_id"), "address", s(m, "addr"), "avg_cost", s(m, "avg_cost"), "order_sum", s(m, "order_sum"),
				"merinfo_type", s(m, "merinfo_type"), "distance", distance(m, r), "logo", obj("big", s(m, "logo")),
				"trade_type_id", s(m, "trade_type_id"), "trade_id", s(m, "trade_id"), "is_recommend", s(m, "is_recommend"),
				"flavor_avg", d(m, "flavor_avg"), "environment_avg", d(m, "environment_avg"), "service_avg", d(m, "service_avg"), "evaluate_avg", stars(m)));
	}

	private static double stars(JsonObject m) {
		double[] given = Arrays.stream(new String[] {"flavor_avg", "environment_avg", "service_avg"}).mapToDouble(k -> d(m, k)).filter(v -> v > 0).toArray();
		return given.length == 0 ? 0 : Math.round(Arrays.stream(given).average().getAsDouble() * 10) / 10.0;
	}

	private static long distance(JsonObject m, Req r) {
		String[] at = r.p("location").split(",");
		boolean located = at.length == 2 && Double.parseDouble(at[0]) != 0;
		double lon = located ? Double.parseDouble(at[0]) : LON, lat = located ? Double.parseDouble(at[1]) : LAT;
		double dLat = Math.toRadians(d(m, "latitude") - lat), dLon = Math.toRadians(d(m, "longitude") - lon);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(d(m, "latitude"))) * Math.pow(Math.sin(dLon / 2), 2);
		return Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
	}

	private JsonObject follow(Req r) {
		return filter(where("follows", "user_id", r.p("user_id")), f -> s(f, "shop_id").equals(r.p("shop_id"))).stream().findFirst().orElse(null);
	}

	private static boolean usable(JsonObject c) {
		return d(c, "expired_time") > now() && "0".equals(s(c, "consumption"));
	}

	private static JsonObject cardPop(JsonObject c) {
		return obj("name", s(c, "card_name"), "number", s(c, "card_code"), "card_create", date(c, "created"));
	}

	private double deduction(String userId, String cardId, double sum) {
		JsonObject c = find("cards", "card_id", cardId);
		if (c == null || !s(c, "user_id").equals(userId) || !usable(c)) throw new Refusal("该卡券不可用");
		if ("1".equals(s(c, "card_type"))) return Math.min(d(c, "card_value"), sum);
		if (sum < d(c, "card_up_value")) throw new Refusal("订单金额未满" + s(c, "card_up_value") + "元，不能使用该券");
		return Math.min(d(c, "card_down_value"), sum);
	}

	private JsonObject unpaid(String orderNumber) {
		JsonObject o = need(find("orders", "order_number", orderNumber), "订单不存在");
		if (!"wait".equals(s(o, "state"))) throw new Refusal("该订单已支付");
		return o;
	}

	private List<JsonObject> orders(String userId, String state) {
		return newest(filter(where("orders", "user_id", userId), o -> state.equals(s(o, "state"))), state.equals("done") ? "pay_time" : "time");
	}

	private JsonObject rewards(Req r, boolean granted) {
		return wrap(page(r, map(filter(orders(null, "done"), o -> "1".equals(s(o, "new_rule")) == granted), o -> {
			String phone = s(user(s(o, "user_id")), "phone");
			return obj("user_phone", phone.substring(0, 3) + "****" + phone.substring(7), "time", date(o, "pay_time"),
					"sum", String.valueOf((long) d(o, "score")), "order_time", date(o, "time"));
		})));
	}

	private void score(JsonObject u, String field, long delta, String kind, String medType, String origin) {
		u.addProperty(field, (long) d(u, field) + delta);
		add("logs", obj("user_id", s(u, "user_id"), "kind", kind, "medType", medType, "origin", origin,
				"cost", String.valueOf(Math.abs(delta)), "amount", String.valueOf((long) d(u, field)), "time", now()));
	}

	private List<JsonObject> logs(String userId, String kind) {
		return map(newest(filter(where("logs", "user_id", userId), l -> kind.equals(s(l, "kind"))), "time"),
				l -> copy(l, "time", date(l, "time"), "get_score_time", date(l, "time")));
	}

	private static JsonObject summary(Req r, List<JsonObject> rows, int decimals) {
		double total = rows.stream().mapToDouble(row -> d(row, decimals == 0 ? "cost" : "sum")).sum();
		return copy(wrap(page(r, rows)), "summary", String.format("%." + decimals + "f", total));
	}

	private void message(String userId, int type, String title, String content) {
		add("messages", obj("id", id(), "user_id", userId, "message_type_id", type, "title", title, "content", content,
				"create_time", now(), "is_readed", false));
	}

	private static JsonArray page(Req r, List<JsonObject> rows) {
		Map<String, String> p = r.params;
		int size = Integer.parseInt(p.getOrDefault("page_size", p.getOrDefault("limit", "10")));
		int from = (p.containsKey("page_index") ? r.i("page_index") : Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
		return list(rows.subList(Math.min(rows.size(), Math.max(0, from)), Math.min(rows.size(), Math.max(0, from + size))));
	}

	private JsonObject user(String userId) { return need(find("users", "user_id", userId), "用户不存在"); }

	private static <T> T need(T value, String refusal) {
		if (value == null) throw new Refusal(refusal);
		return value;
	}

	private List<JsonObject> all(String table) { return where(table, null, null); }

	/** Rows of a table whose key equals value; a null value gives every row. */
	private List<JsonObject> where(String table, String key, String value) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : db.getAsJsonArray(table)) if (value == null || s(e.getAsJsonObject(), key).equals(value)) rows.add(e.getAsJsonObject());
		return rows;
	}

	private JsonObject find(String table, String key, String value) {
		List<JsonObject> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private JsonObject add(String table, JsonObject row) {
		db.getAsJsonArray(table).add(row);
		return row;
	}

	private String id() { return String.valueOf(++seq); }

	private static <T> List<T> map(List<JsonObject> rows, Function<JsonObject, T> f) { return rows.stream().map(f).collect(Collectors.toList()); }

	private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> p) { return rows.stream().filter(p).collect(Collectors.toList()); }

	private static List<JsonObject> newest(List<JsonObject> rows, String key) {
		rows.sort(Comparator.comparingDouble((JsonObject o) -> d(o, key)).reversed());
		return rows;
	}

	private static JsonObject set(JsonObject o, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
		return o;
	}

	/** Whether the dotted version have comes before latest. */
	private static boolean older(String have, String latest) {
		String[] a = have.split("\\."), b = latest.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) return x < y;
		}
		return false;
	}

	private static JsonObject obj(Object... kv) { return set(new JsonObject(), kv); }

	private static JsonObject copy(JsonObject o, Object... kv) { return set(o.deepCopy(), kv); }

	private static JsonObject wrap(JsonArray rows) { return obj("data", rows); }

	private static JsonArray list(List<JsonObject> rows) { return GSON.toJsonTree(rows).getAsJsonArray(); }

	private static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static double d(JsonObject o, String k) { return s(o, k).isEmpty() ? 0 : Double.parseDouble(s(o, k)); }

	private static long now() { return System.currentTimeMillis() / 1000; }

	private static String date(JsonObject o, String k) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) d(o, k) * 1000)); }

	private static double round(double v) { return Math.round(v * 100) / 100.0; }

	private static String money(double v) { return String.format("%.2f", v); }
}
