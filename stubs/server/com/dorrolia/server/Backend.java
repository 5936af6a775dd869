// Replacement for the courier service's backend (HTTP API, LBS service and push socket), which
// cannot be had here. Written from the app's request, response and entity classes: it keeps users,
// tokens, verify codes, orders, tracks, evaluations and feedback in memory and computes every
// reply from what it is sent. The SMS sending is a stand-in: verify codes go to the log and to
// lastVerifyCode. Run it with
//   mvn -q test-compile exec:java -Dexec.mainClass=com.dorrolia.server.Backend -Dexec.classpathScope=test
package com.dorrolia.server;

import com.dorrolia.base.Error;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * The HTTP API (/support/resource/...) and the LBS calls (/geocoder, /direction) on one port, the
 * push socket (PushServer) on another. Orders, users and tracks are string maps keyed as the app
 * names the fields.
 */
public class Backend {
	public static final int HTTP_PORT = 8088;
	public static final int SOCKET_PORT = 8090;

	/** ECode values of the app. */
	static final int SUCCESS = 0, FAILURE = 1, TOKEN_NOT_FOUND = 1001, TOKEN_NOT_VAILD = 1002;
	/** Order fields a createOrder request carries; modifyOrder may change those after "distance". */
	static final String[] ORDER_FIELDS = { "sender", "senderPhone", "senderAddr", "senderCityCode", "senderCountyCode",
			"createrXy", "distance", "receiver", "receiverPhone", "receiverAddr", "receiverCityCode", "receiverCountyCode",
			"orderName", "goodsSpecId", "goodsKindId", "payType", "orderWeight", "remark" };
	/** Goods spec id -> base price (yuan) for the first 3 km and 1 kg. */
	static final double[] SPEC_BASE = { 0, 10, 15, 25 };

	private final Gson gson = new Gson();
	private final Map<String, Map<String, String>> users = new HashMap<>(); // by loginName
	private final Map<String, String> tokens = new HashMap<>(); // tokenId -> loginName
	private final Map<String, String> verifyCodes = new HashMap<>(); // loginName -> last code sent
	private final Map<String, Map<String, String>> orders = new LinkedHashMap<>(); // by orderCode
	private final Map<String, List<Map<String, String>>> tracks = new HashMap<>(); // by orderCode, oldest first
	private final List<Map<String, String>> evaluations = new ArrayList<>();
	private final List<Map<String, String>> feedback = new ArrayList<>();
	private final Map<String, double[]> places = new LinkedHashMap<>(); // gazetteer: name -> {lat, lng}
	private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();
	private final Random random = new Random();
	private int userCount, orderCount;
	private HttpServer http;
	private PushServer push;

	public Backend() {
		loadGazetteer();
		routes.put("users/login", this::login);
		routes.put("users/createVerifyCode", this::createVerifyCode);
		routes.put("users/addUser", this::addUser);
		routes.put("users/modifyPwd", this::modifyPwd);
		routes.put("users/modifyMemberName", this::modifyMemberName);
		routes.put("users/confirmForFindPwd", this::confirmForFindPwd);
		routes.put("users/modifyPwdForFindPwd", this::modifyPwdForFindPwd);
		routes.put("order/calculatePrice", this::calculatePrice);
		routes.put("order/createOrder", this::createOrder);
		routes.put("order/queryOrderInfo", this::queryOrderInfo);
		routes.put("order/queryMyOrderList", this::queryMyOrderList);
		routes.put("order/modifyOrder", this::modifyOrder);
		routes.put("order/cancelOrder", this::cancelOrder);
		routes.put("order/payOrder", this::payOrder);
		routes.put("order/queryOrderTrack", this::queryOrderTrack);
		routes.put("evaluate/addEvaluate", this::addEvaluate);
		routes.put("suggestion/addSuggsFeedback", this::addSuggsFeedback);
		routes.put("/geocoder", this::geocoder);
		routes.put("/direction", this::direction);
	}

	public static void main(String[] args) {
		new Backend().start(HTTP_PORT, SOCKET_PORT);
		System.out.println("backend: HTTP on " + HTTP_PORT + ", socket.io on " + SOCKET_PORT);
	}

	// ---- for tests ----

	public void start(int httpPort, int socketPort) {
		try {
			http = HttpServer.create(new InetSocketAddress(httpPort), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		http.createContext("/", this::handle);
		http.start();
		push = new PushServer(this, socketPort);
		push.start();
	}

	public void stop() {
		http.stop(0);
		push.stop();
	}

	/** The last verify code the SMS stand-in sent to loginName, or null. */
	public synchronized String lastVerifyCode(String loginName) {
		return verifyCodes.get(loginName);
	}

	/** The stored order (field name -> text, as queryOrderInfo gives it), or null. */
	public synchronized Map<String, String> order(String orderCode) {
		return orders.get(orderCode);
	}

	public synchronized List<Map<String, String>> orders() {
		return new ArrayList<>(orders.values());
	}

	/**
	 * Pushes NewCouponsC to loginName, arguments as MainActivity reads them: orderCode, the
	 * order's barcode, the user's phone, coupon id, money, begin and end date.
	 */
	public synchronized void issueCoupon(String loginName, String orderCode, String couponId, String money, String begin, String end) {
		Map<String, String> o = orders.get(orderCode);
		push.send(loginName, "NewCouponsC", orderCode, o == null ? "" : o.get("orderBarcode"), loginName, couponId, money, begin, end);
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Function<Map<String, String>, JsonObject> route = routes.get(path.startsWith("/support/resource/")
				? path.substring("/support/resource/".length()) : path);
		JsonObject reply;
		if (route == null) {
			reply = fail(FAILURE, "没有这个接口: " + path, Error.Common_C1002).reply;
		} else {
			Map<String, String> p = params(ex.getRequestURI().getRawQuery());
			try {
				synchronized (this) {
					reply = route.apply(p);
				}
			} catch (Refused r) {
				reply = r.reply;
			} catch (RuntimeException e) { // a missing or malformed parameter
				reply = fail(FAILURE, "缺少或错误的参数: " + e, Error.Order_O1000).reply;
			}
		}
		System.out.println("backend: " + path + " " + ex.getRequestURI().getRawQuery() + " -> " + reply);
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(route == null ? 404 : 200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> params(String query) {
		Map<String, String> p = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	/** A failure reply, thrown out of a handler. */
	static class Refused extends RuntimeException {
		final JsonObject reply = new JsonObject();
	}

	static Refused fail(int code, String msg, String desc) {
		Refused r = new Refused();
		r.reply.addProperty("result", "0");
		r.reply.addProperty("code", code);
		r.reply.addProperty("msg", msg);
		r.reply.addProperty("desc", desc);
		return r;
	}

	private JsonObject ok(Object resultVo) {
		JsonObject reply = new JsonObject();
		reply.addProperty("result", "1");
		reply.addProperty("code", SUCCESS);
		if (resultVo != null)
			reply.add("resultVo", resultVo instanceof JsonElement ? (JsonElement) resultVo : gson.toJsonTree(resultVo));
		return reply;
	}

	/** The user that tokenId belongs to; refused with 1001 / 1002 unless it is loginName's. */
	private Map<String, String> user(Map<String, String> p) {
		String owner = tokens.get(p.get("tokenId"));
		if (owner == null)
			throw fail(TOKEN_NOT_FOUND, "登录已失效，请重新登录", Error.Account_L1009);
		if (!owner.equals(p.get("loginName")))
			throw fail(TOKEN_NOT_VAILD, "登录信息不符，请重新登录", Error.Account_L1009);
		return users.get(owner);
	}

	private Map<String, String> order(Map<String, String> p) {
		Map<String, String> o = orders.get(p.get("orderCode"));
		if (o == null)
			throw fail(FAILURE, "没有这个订单", Error.Order_O1012);
		return o;
	}

	// ---- users ----

	/** Login reply: a new token for the user (an older one stops working). */
	private JsonObject loggedIn(Map<String, String> u) {
		tokens.values().remove(u.get("loginName"));
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
		tokens.put(token, u.get("loginName"));
		Map<String, String> vo = new LinkedHashMap<>(u);
		vo.remove("password");
		vo.put("tokenId", token);
		return ok(vo);
	}

	private JsonObject login(Map<String, String> p) {
		Map<String, String> u = users.get(p.get("loginName"));
		if (u == null)
			throw fail(FAILURE, "用户不存在", Error.Account_L1001);
		if (!u.get("password").equalsIgnoreCase(p.get("password")))
			throw fail(FAILURE, "密码错误", Error.Account_L1002);
		return loggedIn(u);
	}

	private JsonObject createVerifyCode(Map<String, String> p) {
		String name = p.get("loginName");
		if (name == null || name.isEmpty())
			throw fail(FAILURE, "请输入手机号", Error.Account_L1001);
		boolean register = "1".equals(p.get("regOrfindPwd"));
		if (register && users.containsKey(name))
			throw fail(FAILURE, "该手机号已注册", Error.Account_L1008);
		if (!register && !users.containsKey(name))
			throw fail(FAILURE, "该手机号未注册", Error.Account_L1007);
		String code = String.format("%06d", random.nextInt(1000000));
		verifyCodes.put(name, code);
		System.out.println("backend: SMS to " + name + ": 验证码 " + code);
		return ok(null);
	}

	private void checkVerify(Map<String, String> p) {
		String code = verifyCodes.get(p.get("loginName"));
		if (code == null || !code.equals(p.get("verify")))
			throw fail(FAILURE, "验证码无效", Error.Account_L1003);
	}

	private JsonObject addUser(Map<String, String> p) {
		String name = p.get("loginName");
		checkVerify(p);
		if (users.containsKey(name))
			throw fail(FAILURE, "该手机号已注册", Error.Account_L1008);
		String password = p.get("password");
		if (password == null || password.isEmpty())
			throw fail(FAILURE, "请输入密码", Error.Account_L1002);
		verifyCodes.remove(name);
		Map<String, String> u = new LinkedHashMap<>();
		u.put("userId", String.valueOf(++userCount));
		u.put("loginName", name);
		u.put("mobile", name);
		u.put("realName", "");
		u.put("password", password);
		users.put(name, u);
		return loggedIn(u);
	}

	private JsonObject modifyPwd(Map<String, String> p) {
		user(p).put("password", p.get("password"));
		return ok(null);
	}

	private JsonObject modifyMemberName(Map<String, String> p) {
		user(p).put("realName", p.get("realName"));
		return ok(null);
	}

	private JsonObject confirmForFindPwd(Map<String, String> p) {
		checkVerify(p);
		return ok(null);
	}

	private JsonObject modifyPwdForFindPwd(Map<String, String> p) {
		Map<String, String> u = users.get(p.get("loginName"));
		if (u == null)
			throw fail(FAILURE, "该手机号未注册", Error.Account_L1007);
		u.put("password", p.get("password"));
		return ok(null);
	}

	// ---- orders ----

	/**
	 * The price rule: the spec's base price covers 3 km and 1 kg; each further km (or part) and
	 * each further kg (or part) costs 2 yuan.
	 */
	static double price(String distanceKm, String weightKg, String goodsSpecId) {
		double km = Double.parseDouble(distanceKm), kg = Double.parseDouble(weightKg);
		int spec = Integer.parseInt(goodsSpecId);
		if (spec < 1 || spec >= SPEC_BASE.length || km < 0 || kg < 0)
			throw new NumberFormatException();
		return SPEC_BASE[spec] + 2 * Math.ceil(Math.max(0, km - 3)) + 2 * Math.ceil(Math.max(0, kg - 1));
	}

	private JsonObject calculatePrice(Map<String, String> p) {
		user(p);
		JsonObject vo = new JsonObject();
		vo.addProperty("realAmount", String.valueOf(price(p.get("distance"), p.get("orderWeight"), p.get("goodsSpecId"))));
		return ok(vo);
	}

	private JsonObject createOrder(Map<String, String> p) {
		Map<String, String> u = user(p);
		String realAmount = String.valueOf(price(p.get("distance"), p.get("orderWeight"), p.get("goodsSpecId")));
		Map<String, String> o = new LinkedHashMap<>();
		String code = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++orderCount);
		o.put("orderCode", code);
		o.put("loginName", u.get("loginName"));
		o.put("userId", u.get("userId"));
		for (String f : ORDER_FIELDS)
			o.put(f, "");
		putOrderFields(o, p, 0);
		o.put("orderStatus", "11");
		o.put("payState", "2".equals(o.get("payType")) ? "22" : "21");
		o.put("payMethod", "0");
		o.put("realAmount", realAmount);
		o.put("discAmount", "0");
		o.put("paidAmount", "0");
		o.put("orderCoupon", "0");
		o.put("orderBarcode", "");
		o.put("isModify", "0");
		o.put("courierId", "");
		o.put("courierName", "");
		o.put("createDate", String.valueOf(System.currentTimeMillis()));
		orders.put(code, o);
		tracks.put(code, new ArrayList<>());
		JsonObject reply = ok(o);
		reply.addProperty("order_code", code);
		pushState(o, "订单" + code + "已提交，等待闪递员抢单", false);
		return reply;
	}

	/** Copies ORDER_FIELDS[from..] that p carries; numeric ones are kept as numeric text. */
	private static void putOrderFields(Map<String, String> o, Map<String, String> p, int from) {
		for (int i = from; i < ORDER_FIELDS.length; i++)
			if (p.containsKey(ORDER_FIELDS[i]))
				o.put(ORDER_FIELDS[i], p.get(ORDER_FIELDS[i]));
		for (String f : new String[] { "distance", "orderWeight" })
			o.put(f, String.valueOf(Double.parseDouble(o.get(f))));
		for (String f : new String[] { "goodsSpecId", "goodsKindId", "payType" })
			o.put(f, String.valueOf(Integer.parseInt(o.get(f))));
	}

	private JsonObject queryOrderInfo(Map<String, String> p) {
		user(p);
		return ok(order(p));
	}

	/** interType "5": the orders loginName sent; "6": those sent to loginName; as http.entity.Order. */
	private JsonObject queryMyOrderList(Map<String, String> p) {
		String name = user(p).get("loginName");
		String key = "6".equals(p.get("interType")) ? "receiverPhone" : "loginName";
		List<JsonObject> list = new ArrayList<>();
		for (Map<String, String> o : orders.values()) {
			if (!name.equals(o.get(key)))
				continue;
			JsonObject j = gson.toJsonTree(o).getAsJsonObject();
			for (String f : new String[] { "realAmount", "discAmount", "paidAmount", "orderWeight" })
				j.addProperty(f, Double.parseDouble(o.get(f)));
			JsonObject date = new JsonObject();
			date.addProperty("time", o.get("createDate"));
			j.add("createDate", date);
			list.add(j);
		}
		Collections.reverse(list);
		return ok(list);
	}

	private JsonObject modifyOrder(Map<String, String> p) {
		user(p);
		Map<String, String> o = order(p);
		if ("1".equals(o.get("isModify")))
			throw fail(FAILURE, "订单只允许修改一次", Error.Order_O1030);
		String realAmount = String.valueOf(price(p.get("distance"), p.get("orderWeight"), p.get("goodsSpecId")));
		putOrderFields(o, p, 6);
		o.put("realAmount", realAmount);
		o.put("isModify", "1");
		return ok(null);
	}

	private JsonObject cancelOrder(Map<String, String> p) {
		user(p);
		Map<String, String> o = order(p);
		if ("15".equals(o.get("orderStatus")))
			throw fail(FAILURE, "订单已签收，不能取消", Error.Order_O1020);
		o.put("orderStatus", "16");
		o.put("cancelType", p.get("cancelType"));
		o.put("cancelReason", p.get("cancelReason"));
		return ok(null);
	}

	/** Cash payment (payMethod "1") of the whole realAmount; online payment cannot be had here. */
	private JsonObject payOrder(Map<String, String> p) {
		user(p);
		Map<String, String> o = order(p);
		if ("23".equals(o.get("payState")))
			throw fail(FAILURE, "订单已经支付完成了", Error.Order_O1058);
		if (!"1".equals(p.get("payMethod")))
			throw fail(FAILURE, "支付类型不合法", Error.Order_O1051);
		o.put("payMethod", "1");
		o.put("payState", "23");
		o.put("paidAmount", o.get("realAmount"));
		o.put("orderCoupon", p.getOrDefault("orderCoupon", "0"));
		o.put("orderStatus", "14");
		Map<String, String> vo = new LinkedHashMap<>();
		for (String f : new String[] { "orderCode", "paidAmount", "payMethod", "orderCoupon" })
			vo.put(f, o.get(f));
		return ok(vo);
	}

	private JsonObject queryOrderTrack(Map<String, String> p) {
		user(p);
		List<Map<String, String>> list = new ArrayList<>(tracks.get(order(p).get("orderCode")));
		Collections.reverse(list);
		return ok(list);
	}

	private JsonObject addEvaluate(Map<String, String> p) {
		user(p);
		Map<String, String> o = order(p);
		if (!"15".equals(o.get("orderStatus")))
			throw fail(FAILURE, "订单未签收，不能评价", Error.Order_O1011);
		Map<String, String> e = new LinkedHashMap<>(p);
		e.remove("tokenId");
		e.put("courierId", o.get("courierId"));
		evaluations.add(e);
		return ok(null);
	}

	private JsonObject addSuggsFeedback(Map<String, String> p) {
		user(p);
		Map<String, String> f = new LinkedHashMap<>(p);
		f.remove("tokenId");
		feedback.add(f);
		return ok(null);
	}

	// ---- push socket events (called by PushServer) ----

	synchronized boolean ownsToken(String loginName, String tokenId) {
		return loginName != null && loginName.equals(tokens.get(tokenId));
	}

	/** RobOrdS: the courier takes the order. */
	synchronized void robOrder(String orderCode, String courierId, String courierName, String courierXy) {
		Map<String, String> o = orders.get(orderCode);
		if (o == null)
			return;
		o.put("orderStatus", "12");
		o.put("courierId", courierId);
		o.put("courierName", courierName);
		track(o, "31", "已抢单", courierXy, "");
		push.send(o.get("loginName"), "RobOrdC", orderCode, courierId, courierName);
		pushState(o, "订单" + orderCode + "已被闪递员" + courierName + "抢单", false);
	}

	/** SenderOrderPayS: the courier binds the barcode and asks the sender to pay. */
	synchronized void askPayment(String orderCode, String barCode) {
		Map<String, String> o = orders.get(orderCode);
		if (o == null)
			return;
		o.put("orderBarcode", barCode);
		push.send(o.get("loginName"), "OrderPayC", orderCode, barCode, o.get("realAmount"));
	}

	/** StorOrdS: a new state of the order from its courier. */
	synchronized void orderState(String orderCode, String orderStatus, String courierXy, String addr) {
		Map<String, String> o = orders.get(orderCode);
		if (o == null)
			return;
		o.put("orderStatus", String.valueOf(Integer.parseInt(orderStatus)));
		String[] event = "13".equals(orderStatus) ? new String[] { "33", "中转" }
				: "14".equals(orderStatus) ? new String[] { "34", "送件" }
				: "15".equals(orderStatus) ? new String[] { "35", "签收" } : new String[] { "36", "定时追踪" };
		track(o, event[0], event[1], courierXy, addr);
		pushState(o, "订单" + orderCode + "：" + event[1] + (addr == null || addr.isEmpty() ? "" : "，" + addr), true);
	}

	/** MoneyPayS: the sender's app reports the payment; returns the order's courierId or null. */
	synchronized String paid(String orderCode, String barCode, String coupon, String paid) {
		Map<String, String> o = orders.get(orderCode);
		if (o == null)
			return null;
		o.put("orderBarcode", barCode);
		o.put("orderCoupon", coupon);
		o.put("paidAmount", String.valueOf(Double.parseDouble(paid)));
		return o.get("courierId");
	}

	private void track(Map<String, String> o, String eventState, String stateName, String courierXy, String addr) {
		Map<String, String> t = new LinkedHashMap<>();
		t.put("orderCode", o.get("orderCode"));
		t.put("eventState", eventState);
		t.put("stateName", stateName);
		t.put("courierId", o.get("courierId"));
		t.put("courierName", o.get("courierName"));
		t.put("courierXy", courierXy == null ? "" : courierXy);
		t.put("addr", addr == null ? "" : addr);
		t.put("userId", o.get("userId"));
		t.put("trackTime", String.valueOf(System.currentTimeMillis()));
		tracks.get(o.get("orderCode")).add(t);
	}

	/** StateOrdC and HistoryMessageC to the sender, and to the receiver too if toReceiver. */
	private void pushState(Map<String, String> o, String text, boolean toReceiver) {
		List<String> to = new ArrayList<>(List.of(o.get("loginName")));
		if (toReceiver && !to.contains(o.get("receiverPhone")))
			to.add(o.get("receiverPhone"));
		for (String name : to) {
			push.send(name, "StateOrdC", o.get("orderCode"), o.get("orderStatus"), o.get("payState"), o.get("isModify"));
			push.send(name, "HistoryMessageC", text);
		}
	}

	// ---- LBS ----

	/** gazetteer.txt: "name lat lng" lines, the most specific names first, '#' comments. */
	private void loadGazetteer() {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Backend.class.getResourceAsStream("gazetteer.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.trim().split("\\s+");
				if (f.length == 3 && !f[0].startsWith("#"))
					places.put(f[0], new double[] { Double.parseDouble(f[1]), Double.parseDouble(f[2]) });
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private JsonObject geocoder(Map<String, String> p) {
		String address = p.getOrDefault("address", "");
		// Only places named in gazetteer.txt can be found: the first listed name the address
		// contains wins, and any other address is refused. A real geocoding service is not limited
		// to a fixed list of places.
		for (Map.Entry<String, double[]> place : places.entrySet()) {
			if (address.contains(place.getKey())) {
				JsonObject vo = new JsonObject();
				vo.addProperty("lat", String.valueOf(place.getValue()[0]));
				vo.addProperty("lng", String.valueOf(place.getValue()[1]));
				return ok(vo);
			}
		}
		throw fail(FAILURE, "找不到该地址", Error.Common_C1000);
	}

	/** Great-circle distance in metres between origin and destination, each "lat,lng". */
	private JsonObject direction(Map<String, String> p) {
		String[] a = p.get("origin").split(","), b = p.get("destination").split(",");
		double lat1 = Math.toRadians(Double.parseDouble(a[0].trim())), lat2 = Math.toRadians(Double.parseDouble(b[0].trim()));
		double dLng = Math.toRadians(Double.parseDouble(b[1].trim()) - Double.parseDouble(a[1].trim()));
		// This is the haversine formula on a sphere of radius 6371000 m, so the reply is the
		// straight-line distance, not one measured along a route as a routing service would.
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		JsonObject vo = new JsonObject();
		vo.addProperty("distance", String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)))));
		return ok(vo);
	}
}
