// Stands in for the studio's backend, which can't be had here: it answers the app's
// https://www.photo-studio.example/api/v1/... and https://www.studio.example/api/v1/user/upload_head
// (one path space) on 127.0.0.1, port -Dstub.port (default 443), over TLS with the key store that
// -Djavax.net.ssl.keyStore names (the build makes target/stub-tls.p12 with keytool: a self-signed
// certificate for both names, which the tests' JVM trusts through -Djavax.net.ssl.trustStore); the JVM
// finds both names through -Djdk.net.hosts.file=stubs/hosts. State comes from stubs/backend/data.json
// (reset() reloads it); pictures are plain PNGs made in code (/img/<name>.png), pages simple HTML
// (/page/<name>.html).
package com.example.stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.net.ssl.SSLServerSocketFactory;

public class StudioBackend {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final int PORT = Integer.getInteger("stub.port", 443);
	private static final String BASE = "https://www.photo-studio.example" + (PORT == 443 ? "" : ":" + PORT);
	private static final String[] DETAIL = ("order_id order_number status is_edit receive_uid receive_name money film_time address"
			+ " create_time photo_type film_type child_height child_sex exp_address exp_tel trade_name trade_desc wait_pay_money out_trade_no").split(" ");
	// path, states it may start from, state it leads to, refusal
	private static final String[][] MOVES = {
			{"/order/cancel", "0", "-1", "只有待付订金的订单可以取消"},
			{"/order/pay_in_advance", "0", "2", "该订单不是待付订金状态"},
			{"/order/pay_the_balance", "2", "3", "该订单不是待付余款状态"},
			{"/clothing/appoint", "2", "2", "现在还不能选择服装"},
			{"/order/select_pic", "4", "5", "该订单现在不能选片"},
			{"/order/check", "5", "6", "该订单现在不能验收"},
			{"/order/add_eva", "6,1", "1", "该订单现在不能评价"}};
	private static final Map<String, String> codes = new HashMap<>();
	private static final Map<String, byte[]> uploads = new HashMap<>();
	private static final Set<String> sessions = new HashSet<>();
	private static ServerSocket server;
	private static JsonObject db;
	private static String key;

	public static synchronized void start() {
		if (server != null) return;
		try {
			reset();
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			key = Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
			ServerSocket ss = server = SSLServerSocketFactory.getDefault().createServerSocket();
			ss.setReuseAddress(true);
			ss.bind(new InetSocketAddress("127.0.0.1", PORT));
			daemon(() -> {
				try {
					while (true) {
						Socket so = ss.accept();
						daemon(() -> serve(so));
					}
				} catch (IOException e) { // closed by stop()
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static synchronized void stop() {
		try {
			if (server != null) server.close();
		} catch (IOException e) {
		}
		server = null;
	}

	public static synchronized void reset() {
		try {
			db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		codes.clear();
		uploads.clear();
		for (JsonObject o : each("orders")) derive(o);
	}

	/** The last SMS code sent to a mobile: what the user would read off the phone. */
	public static synchronized String code(String mobile) {
		return codes.get(mobile);
	}

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	// One request per connection. Plain sockets rather than com.sun.net.httpserver, which writes every
	// header name as "Set-cookie": the app finds its session id only after the exact text "Set-Cookie".
	private static void serve(Socket so) {
		try (so) {
			InputStream in = new BufferedInputStream(so.getInputStream());
			String uri = line(in).split(" ")[1], p = uri.replaceAll("\\?.*", ""), type = "application/json; charset=utf-8", cookie = "";
			Map<String, String> h = new HashMap<>();
			for (String l; !(l = line(in)).isEmpty(); ) h.put(l.replaceAll(":.*", "").toLowerCase(), l.replaceAll("^[^:]*:\\s*", ""));
			if ("100-continue".equalsIgnoreCase(h.get("expect"))) so.getOutputStream().write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(ISO_8859_1));
			byte[] body = in.readNBytes(Integer.parseInt(h.getOrDefault("content-length", "0"))), out;
			try {
				synchronized (StudioBackend.class) {
					if (p.startsWith("/img/")) {
						type = "image/png";
						out = png(p.substring(5).replace(".png", ""));
					} else if (p.startsWith("/upload/")) {
						type = "image/jpeg";
						out = uploads.get(p);
					} else if (p.startsWith("/page/")) {
						type = "text/html; charset=utf-8";
						out = page(p.substring(6).replace(".html", ""));
					} else {
						String c = h.get("cookie"), sid = c == null ? null : c.replaceAll(".*PHPSESSID=(\\w+).*", "$1");
						if (!sessions.contains(sid)) {
							sessions.add(sid = UUID.randomUUID().toString().replace("-", ""));
							cookie = "Set-Cookie: PHPSESSID=" + sid + "; path=/\r\n";
						}
						Map<String, String> q = params(uri.contains("?") ? uri.substring(uri.indexOf('?') + 1) : null, h.get("content-type"), body);
						out = GSON.toJson(api(p.replaceFirst("^/api/v1", ""), q, sid, h.get("content-type"), body)).getBytes(UTF_8);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				out = GSON.toJson(err("服务器错误")).getBytes(UTF_8);
			}
			String head = out == null ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n"
					: "HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + out.length + "\r\n" + cookie;
			OutputStream o = so.getOutputStream();
			o.write((head + "Connection: close\r\n\r\n").getBytes(ISO_8859_1));
			if (out != null) o.write(out);
			o.flush();
		} catch (Exception e) { // the client went away
		}
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int c; (c = in.read()) != '\n'; ) {
			if (c < 0) throw new EOFException();
			if (c != '\r') b.append((char) c);
		}
		return b.toString();
	}

	private static Map<String, String> params(String s, String ct, byte[] in) {
		Map<String, String> q = new HashMap<>();
		if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) s = s + "&" + new String(in, UTF_8);
		if (s != null) for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8);
			if (i > 0 && !v.isEmpty() && !v.equals("null")) q.put(kv.substring(0, i), v);
		}
		return q;
	}

	private static JsonObject api(String p, Map<String, String> q, String sid, String ct, byte[] in) {
		for (String[] m : MOVES) if (m[0].equals(p)) return move(m, q);
		JsonObject u = user(q.get("uid")), o;
		JsonArray a = new JsonArray();
		String mob = q.get("mobile");
		switch (p) {
		case "/sf/send_code":
			if (mob == null) return err("请输入手机号");
			codes.put(mob, "" + (100000 + new Random().nextInt(900000)));
			return ok(obj("send_code_mobile", mob, "code", Integer.valueOf(codes.get(mob)), "session_id", sid));
		case "/sf/register":
			if (find("users", "mobile", mob) != null) return err("该手机号已注册");
			if (mob == null || !q.getOrDefault("code", "-").equals(codes.get(mob))) return err("验证码错误");
			codes.remove(mob);
			u = obj("uid", "" + nextId("users", "uid"), "type", "1", "mobile", mob, "password", q.get("password"),
					"nickname", "用户" + mob.substring(Math.max(0, mob.length() - 4)), "address", new JsonArray());
			u.addProperty("head", "/img/u" + s(u, "uid") + ".png");
			arr("users").add(u);
			return ok(who(u));
		case "/sf/login":
			u = find("users", "mobile", mob);
			if (u == null || !s(u, "password").equals(q.get("password"))) return err("手机号或密码错误");
			return ok(who(u));
		case "/sf/logout":
			return ok(null);
		case "/sf/forgot_password":
			u = find("users", "mobile", mob);
			if (u == null) return err("该手机号未注册");
			if (!q.getOrDefault("code", "-").equals(codes.get(mob))) return err("验证码错误");
			codes.remove(mob);
			u.addProperty("password", q.get("password"));
			return ok(null);
		case "/user/update":
			if (u == null) return none();
			u.addProperty("nickname", q.getOrDefault("nickname", ""));
			return ok(who(u));
		case "/user/upload_head":
			return upload(ct, in, q);
		case "/opus/search":
			for (JsonObject w : each("works")) if (is(q.get("photo_type"), s(w, "type")))
				a.add(obj("id", s(w, "id"), "uid", s(w, "uid"), "nickname", s(user(s(w, "uid")), "nickname"),
						"pic", img("w" + s(w, "id") + "_1"), "film_type", s(db.getAsJsonObject("films"), s(w, "film"))));
			return list(page(a, q));
		case "/user/search":
			for (JsonObject c : each("users"))
				if (c.has("types") && (q.get("photo_type") == null || c.getAsJsonArray("types").contains(new JsonPrimitive(q.get("photo_type"))))
						&& (q.get("search") == null || (s(c, "nickname") + domain(c)).contains(q.get("search"))))
					a.add(obj("uid", s(c, "uid"), "nickname", s(c, "nickname"), "head", BASE + s(c, "head"), "level", c.get("level"),
							"domain", domain(c), "trade_count", "" + trades(c)));
			return list(page(a, q));
		case "/user/detail":
			if (u == null || !u.has("types")) return none();
			return ok(obj("uid", s(u, "uid"), "nickname", s(u, "nickname"), "head", BASE + s(u, "head"), "tel", s(u, "mobile"),
					"level", s(u, "level"), "trade_count", "" + trades(u), "domain", domain(u), "comment_count", "" + evas(s(u, "uid")).size()));
		case "/cfg/package":
			String t = db.getAsJsonObject("types").has(q.getOrDefault("photo_type", "")) ? q.get("photo_type") : "1";
			for (JsonObject k : each("packages")) if (s(k, "type").equals(t))
				a.add(obj("id", s(k, "id"), "desc", s(k, "desc"), "price", s(k, "price"), "pic", BASE + "/page/package" + s(k, "id") + ".html"));
			return ok(obj("v", s(db.getAsJsonObject("types"), t), "d", a));
		case "/opus/get":
			for (JsonObject w : each("works"))
				if (s(w, "uid").equals(q.get("uid")) && is(q.get("photo_type"), s(w, "type")) && is(q.get("id"), s(w, "id")))
					for (int i = 1; i <= w.get("n").getAsInt(); i++) {
						JsonObject c = pic(s(w, "id") + "_" + i, "w" + s(w, "id") + "_" + i);
						merge(c, obj("uid", s(w, "uid"), "film_type", s(w, "film"), "photo_type", s(w, "type"), "count", s(w, "n"),
								"film_type_desc", s(db.getAsJsonObject("films"), s(w, "film"))));
						a.add(c);
					}
			return list(a);
		case "/user/eva":
			List<JsonObject> l = evas(q.get("to_uid"));
			Collections.reverse(l);
			for (JsonObject e : l) {
				JsonObject f = user(s(e, "uid"));
				a.add(obj("head", BASE + s(f, "head"), "nickname", s(f, "nickname"), "title", s(e, "title"), "content", s(e, "content"), "level", e.get("level")));
			}
			return list(page(a, q));
		case "/user/appoint_days":
			JsonObject c = user(q.get("appoint_id"));
			if (c == null || !c.has("busy")) return none();
			Set<String> taken = new HashSet<>();
			for (JsonObject b : each("orders"))
				if (s(b, "receive_uid").equals(s(c, "uid")) && Arrays.asList("0", "2", "3").contains(s(b, "status"))) taken.add(s(b, "date"));
			LocalDate today = LocalDate.now();
			for (int i = 0; i < 2; i++) {
				LocalDate m = today.withDayOfMonth(1).plusMonths(i);
				StringJoiner d = new StringJoiner(",");
				for (int n = 1; n <= m.lengthOfMonth(); n++)
					if (m.withDayOfMonth(n).isAfter(today) && !c.getAsJsonArray("busy").contains(new JsonPrimitive(n))
							&& !taken.contains(m.getYear() + "-" + m.getMonthValue() + "-" + n)) d.add("" + n);
				a.add(obj("year", "" + m.getYear(), "month", "" + m.getMonthValue(), "day", d.toString(), "size", m.lengthOfMonth()));
			}
			return ok(a);
		case "/site/name":
			for (JsonObject e : each("sites")) if (s(e, "type").equals(q.get("type"))) a.add(obj("id", s(e, "id"), "name", s(e, "name")));
			return list(a);
		case "/site/detail":
			o = find("sites", "id", q.get("id"));
			if (o == null) return none();
			for (int n = 1; n <= 3; n++) a.add(obj("pic", img("site" + s(o, "id") + "_" + n)));
			return ok(merge(pick(o, "name", "address", "open_time", "price", "advise"), obj("pic", img("site" + s(o, "id") + "_l"), "pics", a)));
		case "/cfg/child":
			return ok(db.get("child"));
		case "/user/address":
			if (u == null) return none();
			for (JsonElement e : u.getAsJsonArray("address")) a.add(obj("address", e));
			return list(a);
		case "/user/domain":
			if (u == null || !u.has("domain")) return none();
			return ok(obj("domain", u.get("domain")));
		case "/order/confirm":
			JsonObject r = user(q.get("receive_uid")), k = find("packages", "id", q.get("package_id"));
			if (u == null) return none();
			if (r == null || k == null) return err("订单信息不完整");
			o = new JsonObject();
			for (String f : "uid receive_uid package_id tel date time address site_id child_sex child_height child_shose".split(" "))
				o.addProperty(f, q.getOrDefault(f, ""));
			String id = "" + nextId("orders", "order_id");
			merge(o, obj("order_id", id, "order_number", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id,
					"photo_type", q.getOrDefault("photo_type", s(k, "type")), "status", "0", "is_edit", "0",
					"create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			if (q.get("site_id") == null) address(u, q.get("address"));
			derive(o);
			arr("orders").add(o);
			return ok(obj("order_id", id, "order_number", s(o, "order_number")));
		case "/order/going":
		case "/order/history":
			for (JsonObject b : orders(q.get("uid"), p.endsWith("going") ? "0,2,3,4,5,6" : "1,-1"))
				a.add(merge(pick(b, "status", "receive_name", "money", "film_time"), obj("id", s(b, "order_id"))));
			return list(a);
		case "/order/detail":
			o = order(q);
			return o == null ? none() : ok(pick(o, DETAIL));
		case "/photo/selected":
			o = order(q);
			if (o == null || (a = photos(o, true, false)).size() == 0) return none();
			return ok(obj("pics", a));
		case "/pay/cfg":
			return ok(obj("partner", "2088000000000000", "seller", "pay@studio.example", "private_key", key));
		case "/clothing/search":
			o = order(q);
			if (o == null) return none();
			for (JsonObject e : each("clothing"))
				if (q.get("sex") == null || s(e, "sex").isEmpty() || q.get("sex").contains(s(e, "sex"))) a.add(pic(s(e, "id"), "c" + s(e, "id")));
			return ok(obj("select_count", pkg(o).get("clothes"), "pics", a));
		case "/photo/get":
			o = order(q);
			if (o == null || photos(o, false, true).size() == 0) return none();
			return ok(obj("count", s(o, "photos"), "select_count", s(pkg(o), "photos"),
					"pics", is(q.get("page"), "1") ? photos(o, false, true) : a));
		case "/photo/album":
			for (JsonObject b : orders(q.get("uid"), "5,6,1"))
				a.add(obj("receive_name", s(b, "receive_name"), "appoint_time", s(b, "film_time"), "pics", photos(b, true, true)));
			return list(a);
		case "/company/job.html":
			return ok(BASE + "/page/job.html");
		case "/company/about.html":
			return ok(BASE + "/page/about.html");
		case "/company/slider":
			for (JsonObject e : each("slider"))
				a.add(obj("id", s(e, "id"), "pic", img("slider" + s(e, "id") + "_l"), "head", BASE + "/page/slider" + s(e, "id") + ".html", "title", s(e, "title")));
			return ok(a);
		default:
			return err("未知接口");
		}
	}

	private static JsonObject move(String[] m, Map<String, String> q) {
		JsonObject o = order(q);
		if (o == null) return err("订单不存在");
		if (!Arrays.asList(m[1].split(",")).contains(s(o, "status")) || m[0].startsWith("/clothing") && s(o, "is_edit").equals("0")) return err(m[3]);
		switch (m[0]) {
		case "/order/pay_in_advance":
			o.addProperty("is_edit", "1");
			break;
		case "/clothing/appoint":
			o.addProperty("clothing", q.get("appoint_id"));
			break;
		case "/order/select_pic":
			o.addProperty("selected", q.get("ids"));
			break;
		case "/order/check":
			for (String k : new String[] {"exp_realname", "exp_tel", "exp_address"}) if (q.containsKey(k)) o.addProperty(k, q.get(k));
			address(user(s(o, "uid")), q.get("exp_address"));
			break;
		case "/order/add_eva": // level: the rounded mean of the three ratings
			int l = (num(q.get("timing_level")) + num(q.get("special_level")) + num(q.get("linkup_level")) + 1) / 3;
			arr("evaluations").add(obj("to", s(o, "receive_uid"), "uid", s(o, "uid"), "title", s(o, "trade_name"), "content", q.getOrDefault("content", ""), "level", l));
		}
		o.addProperty("status", m[2]);
		derive(o);
		return ok(null);
	}

	// the fields an order shows that follow from its package, photographer and state
	private static void derive(JsonObject o) {
		JsonObject c = user(s(o, "receive_uid")), k = pkg(o);
		String st = s(o, "status"), ft = (s(o, "date") + " " + s(o, "time")).trim();
		double m = Double.parseDouble(s(k, "price")), d = Math.round(m * db.get("deposit").getAsDouble() * 100) / 100.0;
		merge(o, obj("receive_name", s(c, "nickname"), "money", s(k, "price"), "trade_name", s(k, "desc"), "film_time", ft,
				"trade_desc", s(c, "nickname") + " " + ft, "out_trade_no", s(o, "order_number"),
				"film_type", s(o, "site_id").isEmpty() && !s(o, "photo_type").equals("2") ? "1" : "2",
				"wait_pay_money", String.format(Locale.ROOT, "%.2f", st.equals("0") ? d : st.equals("2") ? m - d : 0)));
		if (!o.has("exp_tel")) merge(o, obj("exp_tel", s(o, "tel"), "exp_address", s(o, "address")));
	}

	private static JsonObject upload(String ct, byte[] in, Map<String, String> q) {
		byte[] file = null;
		if (ct != null && ct.contains("boundary="))
			for (String part : new String(in, ISO_8859_1).split(Pattern.quote("--" + ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1")))) {
				int i = part.indexOf("\r\n\r\n");
				if (i < 0 || part.length() < i + 6) continue;
				String h = part.substring(0, i), v = part.substring(i + 4, part.length() - 2);
				if (h.contains("name=\"uid\"")) q.put("uid", v.trim());
				else if (h.contains("name=\"head\"") && h.contains("filename=")) file = v.getBytes(ISO_8859_1);
			}
		JsonObject u = user(q.get("uid"));
		if (u == null || file == null) return err("图片上传失败");
		String path = "/upload/head" + s(u, "uid") + "_" + (uploads.size() + 1) + ".jpg";
		uploads.put(path, file);
		u.addProperty("head", path);
		return ok(BASE + path);
	}

	private static byte[] page(String n) {
		JsonObject k = n.startsWith("package") ? find("packages", "id", n.substring(7)) : null, pages = db.getAsJsonObject("pages");
		String b = k != null ? "<h2>" + s(k, "desc") + "</h2><p>价格：" + s(k, "price") + " 元，精修照片 " + s(k, "photos") + " 张，服装 "
				+ s(k, "clothes") + " 套</p><img src=\"" + img("package" + s(k, "id") + "_l") + "\">" : pages.has(n) ? s(pages, n) : null;
		return b == null ? null : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + b + "</body></html>").getBytes(UTF_8);
	}

	// a solid placeholder PNG, its colour taken from the name; names ending in _l are the large size
	private static byte[] png(String n) throws IOException {
		boolean big = n.endsWith("_l");
		int w = big ? 480 : 160, h = big ? 320 : 160, c = n.hashCode() * 0x9E3779B1;
		byte[] row = new byte[w * 3 + 1];
		for (int i = 1; i < row.length; i++) row[i] = (byte) (64 + (c >> (i % 3 * 8) & 127));
		ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			for (int y = 0; y < h; y++) d.write(row);
		}
		out.write(new byte[] {-119, 80, 78, 71, 13, 10, 26, 10});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String t, byte[] d) {
		ByteBuffer b = ByteBuffer.allocate(12 + d.length).putInt(d.length).put(t.getBytes(ISO_8859_1)).put(d);
		CRC32 crc = new CRC32();
		crc.update(b.array(), 4, 4 + d.length);
		out.writeBytes(b.putInt((int) crc.getValue()).array());
	}

	private static JsonObject ok(Object data) {
		JsonObject r = obj("code", 1);
		if (data != null) r.add("data", GSON.toJsonTree(data));
		return r;
	}

	private static JsonObject err(String msg) {
		return obj("code", 0, "msg", msg, "error_text", msg);
	}

	private static JsonObject none() {
		return obj("code", -1, "msg", "没有数据", "error_text", "没有数据");
	}

	private static JsonObject list(JsonArray a) {
		return a.size() == 0 ? none() : ok(a);
	}

	private static JsonArray page(JsonArray a, Map<String, String> q) {
		int p = Integer.parseInt(q.getOrDefault("page", "1"));
		JsonArray r = new JsonArray();
		for (int i = (p - 1) * 10; i < Math.min(a.size(), p * 10); i++) r.add(a.get(i));
		return r;
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
		return o;
	}

	private static JsonObject merge(JsonObject o, JsonObject add) {
		for (Map.Entry<String, JsonElement> e : add.entrySet()) o.add(e.getKey(), e.getValue());
		return o;
	}

	private static JsonObject pick(JsonObject o, String... ks) {
		JsonObject r = new JsonObject();
		for (String k : ks) r.add(k, o.has(k) ? o.get(k) : new JsonPrimitive(""));
		return r;
	}

	private static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static boolean is(String want, String have) {
		return want == null || want.equals(have);
	}

	private static int num(String v) {
		return v == null ? 0 : Integer.parseInt(v);
	}

	private static JsonArray arr(String k) {
		return db.getAsJsonArray(k);
	}

	private static List<JsonObject> each(String k) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : arr(k)) l.add(e.getAsJsonObject());
		return l;
	}

	private static JsonObject find(String k, String f, String v) {
		for (JsonObject o : each(k)) if (s(o, f).equals(v)) return o;
		return null;
	}

	private static int nextId(String k, String f) {
		int n = 0;
		for (JsonObject o : each(k)) n = Math.max(n, Integer.parseInt(s(o, f)));
		return n + 1;
	}

	private static JsonObject user(String uid) {
		return find("users", "uid", uid);
	}

	private static JsonObject who(JsonObject u) {
		return obj("uid", s(u, "uid"), "head", BASE + s(u, "head"), "nickname", s(u, "nickname"), "tel", s(u, "mobile"), "type", s(u, "type"));
	}

	private static String domain(JsonObject c) {
		List<String> l = new ArrayList<>();
		for (JsonElement e : c.getAsJsonArray("domain")) l.add(e.getAsString());
		return String.join(" ", l);
	}

	private static int trades(JsonObject c) {
		int n = c.get("trades").getAsInt();
		for (JsonObject o : each("orders")) if (s(o, "receive_uid").equals(s(c, "uid")) && s(o, "status").equals("1")) n++;
		return n;
	}

	private static List<JsonObject> evas(String to) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject e : each("evaluations")) if (s(e, "to").equals(to)) l.add(e);
		return l;
	}

	private static JsonObject pkg(JsonObject o) {
		return find("packages", "id", s(o, "package_id"));
	}

	// an order of the uid sent (if one is sent)
	private static JsonObject order(Map<String, String> q) {
		JsonObject o = find("orders", "order_id", q.get("order_id"));
		return o == null || !is(q.get("uid"), s(o, "uid")) ? null : o;
	}

	// the user's orders in the given states, newest first
	private static List<JsonObject> orders(String uid, String states) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject o : each("orders"))
			if (s(o, "uid").equals(uid) && Arrays.asList(states.split(",")).contains(s(o, "status"))) l.add(o);
		l.sort(Comparator.comparing((JsonObject o) -> s(o, "create_time")).reversed());
		return l;
	}

	// the photos the photographer delivered for an order (or only those chosen)
	private static JsonArray photos(JsonObject o, boolean chosen, boolean withId) {
		JsonArray a = new JsonArray();
		List<String> sel = Arrays.asList(s(o, "selected").split(","));
		for (int i = 1; i <= (o.has("photos") ? o.get("photos").getAsInt() : 0); i++) {
			String id = s(o, "order_id") + (i < 10 ? "0" : "") + i;
			if (chosen && !sel.contains(id)) continue;
			JsonObject p = pic(id, "p" + id);
			if (!withId) p.remove("id");
			a.add(p);
		}
		return a;
	}

	private static JsonObject pic(String id, String name) {
		return obj("id", id, "pic", img(name), "pic_l", img(name + "_l"));
	}

	private static String img(String name) {
		return BASE + "/img/" + name + ".png";
	}

	private static void address(JsonObject u, String a) {
		if (u != null && a != null && !u.getAsJsonArray("address").contains(new JsonPrimitive(a))) u.getAsJsonArray("address").add(a);
	}
}
