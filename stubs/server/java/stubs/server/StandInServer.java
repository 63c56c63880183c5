/*
 * Stand-in server for the hosts the app calls (police-service.example, portal.example,
 * service.example, fwpt.hnga.gov.cn over HTTPS on 443, wthrcdn.etouch.cn over HTTP on 80), none of
 * which can be reached here. The JVM setting -Djdk.net.hosts.file=stubs/server/hosts points those
 * names at this machine, and stubs/server/server.p12 is its certificate and the clients' trust store.
 * It does the work itself from the state the requests make: accounts, captchas (the code drawn into
 * a PNG), SMS codes (logged, not sent), identity checks, messages, points and a weather table. The
 * licence endpoint apis/auth/queryCode always refuses.
 * Run alone: see README.md.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer implements HttpHandler {
    // Shared with the app: HeaderUtil's secret and DesUtil's key and IV.
    private static final String SECRET = "SECRET_KEY_PLACEHOLDER";
    private static final String DES_KEY = "DESKEY00", DES_IV = "DESIV000";
    private static final long SMS_VALID_MILLIS = 5 * 60 * 1000;
    private static final String PHONE = "1[3-9]\\d{9}", ID_NUM = "\\d{17}[0-9Xx]";

    public static class User {
        public String acountId, password, guid, realName, idNum, wxOpenId, zfbId;
        public int authStatus, fen;
        public Map<String, Integer> memberStatus = new HashMap<>();
        transient String authToken; // set by a passed confirm-pics, used by getResult
    }

    public static class Message {
        public String guid, title, content, receiveTime;
        transient String userGuid;
        transient boolean read;
    }

    private static StandInServer instance;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private volatile String lastCaptcha;
    private final Map<String, String[]> smsCodes = new ConcurrentHashMap<>(); // phone -> code, time
    private final Map<String, User> users = new ConcurrentHashMap<>(); // by phone
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, String> version = new LinkedHashMap<>();
    private final Map<String, String[][]> weather = new HashMap<>();

    private StandInServer() {
        version.put("versionCode", "2");
        version.put("versionName", "1.1");
        version.put("url", "https://portal.example/app/hnpolice.apk");
        // city -> days of {high, low, type}
        weather.put("长沙", new String[][]{{"20", "12", "多云"}, {"22", "13", "晴"}, {"18", "11", "小雨"}, {"16", "9", "阴天"}, {"19", "10", "晴"}});
        weather.put("株洲", new String[][]{{"21", "13", "晴"}, {"20", "12", "多云"}, {"17", "10", "中雨"}, {"15", "9", "小雨"}, {"18", "10", "多云"}});
        weather.put("湘潭", new String[][]{{"19", "11", "阴天"}, {"21", "12", "多云"}, {"20", "12", "晴"}, {"14", "8", "大雨"}, {"17", "9", "阴天"}});
        weather.put("岳阳", new String[][]{{"17", "10", "雾"}, {"18", "10", "霾"}, {"19", "11", "多云"}, {"16", "9", "雷阵雨"}, {"18", "10", "晴"}});
    }

    /** Starts the server once in this JVM: HTTPS on 443 and HTTP on 80 of 127.0.0.1. */
    public static synchronized StandInServer start() throws Exception {
        if (instance != null) return instance;
        StandInServer server = new StandInServer();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/server/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        ssl.createSSLEngine(); // the JDK's TLS is set up now, before anything reorders the providers
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", server);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        instance = server;
        log("listening on 127.0.0.1:443 (https) and 127.0.0.1:80 (http)");
        return server;
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    public static StandInServer get() {
        return instance;
    }

    /** The code drawn in the captcha of this key, or null. */
    public String captcha(String verCodeKey) {
        return captchas.get(verCodeKey);
    }

    /** The code drawn in the captcha made last. */
    public String lastCaptcha() {
        return lastCaptcha;
    }

    /** How many requests this path has had. */
    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** The last SMS code sent to this phone, or null. */
    public String sms(String phone) {
        String[] sent = smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    public User user(String phone) {
        return users.get(phone);
    }

    private static void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] bodyBytes = exchange.getRequestBody().readAllBytes();
            JsonObject body = bodyBytes.length == 0 ? new JsonObject() : gson.fromJson(new String(bodyBytes, StandardCharsets.UTF_8), JsonObject.class);
            log(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + path);
            hits.merge(path, 1, Integer::sum);
            if (path.equals("/WeatherApi")) {
                send(exchange, 200, "text/xml; charset=utf-8", weatherXml(query.get("city")));
            } else if (path.startsWith("/weixin")) {
                send(exchange, 200, "text/html; charset=utf-8", "<html><head><title>湖南公安服务平台</title></head><body>湖南公安服务平台</body></html>");
            } else if (path.equals("/apis/auth/queryCode")) {
                sendJson(exchange, fail(911005, "授权码服务拒绝了请求"));
            } else if (!signed(exchange)) {
                sendJson(exchange, fail(911001, "非法请求"));
            } else {
                Object answer;
                synchronized (this) {
                    answer = api(path, query, body);
                }
                if (answer == null) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    sendJson(exchange, answer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", e.toString());
        }
    }

    /** HeaderUtil's headers: oauth = digit, 32 hex (a UUID), md5(secret + timestamp), digit. */
    private boolean signed(HttpExchange exchange) throws Exception {
        String oauth = exchange.getRequestHeaders().getFirst("oauth");
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        if (oauth == null || timestamp == null || !oauth.matches("\\d[0-9a-f]{64}\\d")) return false;
        return oauth.substring(33, 65).equals(md5(SECRET + timestamp));
    }

    private Object api(String path, Map<String, String> query, JsonObject body) throws Exception {
        switch (path) {
            case "/apis/member/log/imgcode":
                return newCaptcha(query.get("verCodeKey"));
            case "/apis/member/log/checkcode":
                return captchaMatches(query.get("verCodeKey"), query.get("verCode")) ? ok(null) : fail(211003, "验证码错误");
            case "/apis/member/register/sendsms":
                return sendSms(body, 211003, false);
            case "/apis/member/log/sendsms":
                return sendSms(body, 911003, true);
            case "/apis/hotel/sendsms":
                return sendSms(body, 211003, true);
            case "/apis/member/register":
                return register(body);
            case "/apis/member/log/login":
                if (!captchaMatches(str(body, "verCodeKey"), str(body, "verCode"))) return fail(211003, "验证码错误");
                return login(str(body, "acountId"), str(body, "password"));
            case "/apis/hotel/login":
                if (!smsMatches(str(body, "acountId"), str(body, "verificationCode"))) return fail(211003, "验证码失效");
                return login(str(body, "acountId"), str(body, "password"));
            case "/apis/member/bind-wx":
            case "/apis/member/auth/login/sms":
                return smsLogin(body, path.endsWith("bind-wx"));
            case "/apis/member/fen/add":
                return addFen(body);
            case "/apis/member/message/list":
                return messages(query.get("guid"), "1".equals(query.get("isRead")));
            case "/apis/member/message/read":
                return markRead(str(body, "guids"));
            case "/apis/app/version":
                return ok(version);
            case "/apis/member/auth/existNewIdNum":
                return existNewIdNum(str(body, "guid"), str(body, "idNum"));
            case "/apis/gab/confirm-pics":
                return confirmPics(body);
        }
        if (path.startsWith("/apis/custom/member/getResult/")) {
            String[] parts = path.substring("/apis/custom/member/getResult/".length()).split("/");
            return parts.length == 3 ? getResult(parts[0], parts[1], parts[2]) : fail(0, "参数错误");
        }
        return null;
    }

    // ---- captcha and SMS ----

    private Object newCaptcha(String key) throws IOException {
        if (key == null || key.isEmpty()) return fail(0, "verCodeKey 不能为空");
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(key, code);
        lastCaptcha = code;
        return ok(Base64.getEncoder().encodeToString(drawDigits(code)));
    }

    private boolean captchaMatches(String key, String code) {
        return key != null && code != null && code.trim().equals(captchas.get(key));
    }

    /** Seven-segment digits on a light ground, so no font is needed. */
    private byte[] drawDigits(String code) throws IOException {
        // segments a b c d e f g of each digit
        String[] segments = {"1111110", "0110000", "1101101", "1111001", "0110011", "1011011", "1011111", "1110000", "1111111", "1111011"};
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 240, 250));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(30, 60, 140));
        for (int i = 0; i < code.length(); i++) {
            String s = segments[code.charAt(i) - '0'];
            int x = 10 + i * 22, y = 6, w = 14, h = 14, t = 3;
            if (s.charAt(0) == '1') g.fillRect(x, y, w, t);
            if (s.charAt(1) == '1') g.fillRect(x + w - t, y, t, h);
            if (s.charAt(2) == '1') g.fillRect(x + w - t, y + h, t, h);
            if (s.charAt(3) == '1') g.fillRect(x, y + 2 * h - t, w, t);
            if (s.charAt(4) == '1') g.fillRect(x, y + h, t, h);
            if (s.charAt(5) == '1') g.fillRect(x, y, t, h);
            if (s.charAt(6) == '1') g.fillRect(x, y + h - 1, w, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** registered: the phone must (true) or must not (false) belong to an account already. */
    private Object sendSms(JsonObject body, int badCaptchaCode, boolean registered) {
        String phone = str(body, "phone");
        if (!captchaMatches(str(body, "verCodeKey"), str(body, "verCode"))) return fail(badCaptchaCode, "图形验证码错误");
        if (!phone.matches(PHONE)) return fail(211010, "手机号不正确");
        if (registered && !users.containsKey(phone)) return fail(211014, "该手机号未注册");
        if (!registered && users.containsKey(phone)) return fail(211012, "该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        log("SMS to " + phone + ": 验证码 " + code + " (not sent: no SMS gateway here)");
        return ok(null);
    }

    /** A code is good once, for five minutes. */
    private boolean smsMatches(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        if (sent == null || code == null || !sent[0].equals(code.trim())) return false;
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MILLIS) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---- accounts ----

    private Object register(JsonObject body) {
        String phone = str(body, "acountId"), idNum = str(body, "idNum");
        if (!phone.matches(PHONE)) return fail(211010, "注册手机号不正确");
        if (str(body, "realName").isEmpty() || idNum.isEmpty()) return fail(211061, "姓名或身份证为空");
        if (!idNum.matches(ID_NUM)) return fail(211006, "身份证不正确");
        if (str(body, "password").length() < 8) return fail(211011, "注册密码强度不够");
        if (users.containsKey(phone)) return fail(211067, "帐号已被注册");
        for (User other : users.values()) {
            if (other.idNum.equalsIgnoreCase(idNum)) return fail(211066, "身份证号码已注册");
        }
        if (!smsMatches(phone, str(body, "smscode"))) return fail(211013, "短信验证码不正确");
        User user = new User();
        user.acountId = phone;
        user.password = str(body, "password");
        user.guid = newGuid();
        user.realName = str(body, "realName");
        user.idNum = idNum;
        user.memberStatus.put("identityStatus", 0);
        users.put(phone, user);
        message(user, "注册成功", "欢迎使用湖南公安服务平台，您的账号 " + phone + " 已注册成功。");
        return ok(null);
    }

    private Object login(String phone, String password) {
        User user = users.get(phone);
        if (user == null) return fail(211014, "该手机号未注册");
        if (!user.password.equals(password)) return fail(211001, "账户或密码不正确");
        message(user, "登录提醒", "您的账号于 " + now() + " 登录。");
        return ok(user);
    }

    /** Binds a WeChat openid (bind-wx) or an Alipay id to the account of the SMS-checked phone. */
    private Object smsLogin(JsonObject body, boolean wx) {
        String phone = str(body, "acountId");
        User user = users.get(phone);
        if (user == null) return fail(211014, "该手机号未注册");
        if (!user.idNum.equalsIgnoreCase(str(body, "idNum"))) return fail(211006, "身份证不正确");
        if (!smsMatches(phone, str(body, "smscode"))) return fail(211013, "短信验证码不正确");
        if (wx) {
            String openId = str(body, "wxOpenId");
            for (User other : users.values()) {
                if (other != user && openId.equals(other.wxOpenId)) return fail(211081, "微信ID已存在");
            }
            user.wxOpenId = openId;
        } else if (!str(body, "zfbId").isEmpty()) {
            user.zfbId = str(body, "zfbId");
        }
        message(user, "登录提醒", "您的账号于 " + now() + " 通过第三方授权登录。");
        return ok(user);
    }

    private Object addFen(JsonObject body) {
        User user = byGuid(str(body, "guid"));
        if (user == null) return fail(211014, "用户不存在");
        user.fen += "登录".equals(str(body, "event")) ? 1 : 0;
        return ok(String.valueOf(user.fen));
    }

    // ---- messages ----

    private void message(User user, String title, String content) {
        Message message = new Message();
        message.guid = newGuid();
        message.userGuid = user.guid;
        message.title = title;
        message.content = content;
        message.receiveTime = now();
        messages.add(0, message);
    }

    private Object messages(String guid, boolean read) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.userGuid.equals(guid) && message.read == read) list.add(message);
        }
        Map<String, Object> page = new HashMap<>();
        page.put("list", list);
        return ok(page);
    }

    private Object markRead(String guids) {
        String[] ids = guids.split(",");
        for (Message message : messages) {
            if (ids.length == 2 && message.userGuid.equals(ids[0]) && message.guid.equals(ids[1])) {
                message.read = true;
                return ok(null);
            }
        }
        return fail(0, "消息不存在");
    }

    // ---- identity ----

    private Object existNewIdNum(String guid, String idNum) {
        User user = byGuid(guid);
        if (user == null) return fail(211004, "账户不存在或已被禁用");
        if (!idNum.matches(ID_NUM)) return fail(211004, "身份证号码格式不正确");
        for (User other : users.values()) {
            if (other != user && other.idNum.equalsIgnoreCase(idNum)) return fail(211032, "身份证号码已注册过多个账号");
        }
        return fail(30002, "身份证号码可用");
    }

    /** The face comparison itself is an outside service: any non-empty picture is taken as a match. */
    private Object confirmPics(JsonObject body) throws Exception {
        User user = byGuid(str(body, "guid"));
        if (user == null) return fail(211014, "用户不存在");
        Map<String, String> authResult = new HashMap<>();
        String idNum = decryptDes(str(body, "idNum"));
        user.authToken = null;
        if (!user.realName.equals(str(body, "name")) || !user.idNum.equalsIgnoreCase(idNum)) {
            authResult.put("code", "2");
            authResult.put("err", "姓名与身份证号码不一致");
        } else if (str(body, "pic").isEmpty()) {
            authResult.put("code", "1");
            authResult.put("err", "人像照片为空");
        } else {
            authResult.put("code", "0");
            user.authToken = newGuid();
        }
        message(user, "实人认证", user.authToken != null ? "人像比对通过。" : "人像比对未通过：" + authResult.get("err"));
        Map<String, Object> data = new HashMap<>();
        data.put("authResult", authResult);
        Map<String, Object> answer = ok(data);
        // The app keeps msg as the e-card token.
        if (user.authToken != null) answer.put("msg", user.authToken);
        return answer;
    }

    private Object getResult(String guid, String idNum, String name) {
        User user = byGuid(guid);
        if (user == null) return fail(211014, "用户不存在");
        if (user.authToken == null) return fail(0, "请先完成人像比对");
        if (!user.idNum.equalsIgnoreCase(idNum) || !user.realName.equals(name)) return fail(211061, "姓名或身份证不一致");
        user.memberStatus.put("identityStatus", 1);
        user.authStatus = 1;
        return ok(null);
    }

    private static String decryptDes(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(DES_IV.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    // ---- weather ----

    private String weatherXml(String city) {
        String[][] days = city == null ? null : weather.get(city);
        if (days == null) return "<error>invilad-citykey</error>";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><resp><city>").append(city).append("</city><forecast>");
        for (String[] day : days) {
            xml.append("<weather><high>高温 ").append(day[0]).append("℃</high><low>低温 ").append(day[1])
                    .append("℃</low><day><type>").append(day[2]).append("</type></day></weather>");
        }
        return xml.append("</forecast></resp>").toString();
    }

    // ---- plumbing ----

    private User byGuid(String guid) {
        for (User user : users.values()) {
            if (user.guid.equals(guid)) return user;
        }
        return null;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("succ", true);
        answer.put("code", 200);
        answer.put("msg", "成功");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("succ", false);
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private static String str(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String newGuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void sendJson(HttpExchange exchange, Object answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
