// Stand-in for the app's server: plain HTTP on 127.0.0.1, in-memory state seeded from seed.json beside it.
package com.dravelix.alsd.stubserver;

import com.dravelix.alsd.common.util.CryptoUtil;
import com.dravelix.alsd.common.util.IdCardValidator;
import com.dravelix.alsd.main.http.utils.HttpUrl4Type;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Requests: POST {root}.../app/... with a text body CryptoUtil.encrypt(JSON) (as BasePresenter
 * writes it) and a "token" header. Answers are plain JSON {code,msg,data} (the app's interceptor
 * encrypts them itself), always HTTP 200, non-ASCII escaped. GET /static/NAME serves a generated
 * solid PNG (*.png), a small page (*.html) or a few bytes (anything else).
 */
public final class StubServer {
    public static class Pkg { public String businessId, businessName; public int packageNum, timeLength; }

    public static class User {
        public String phone, name, idNum, inviteCode, invitedBy;
        public boolean verified, accepted, newUser;
        public double balance;
        public int freeTime, unRead, consumptions, recharges;
        public List<Pkg> packages = new ArrayList<>();
        /** Set by a passed SMS login; the machine in use and since when (ms). */
        public transient boolean loggedIn;
        public transient String pcId;
        public transient long pcSince;
    }

    public static class Machine { public String id, qr, unit = "小时"; public int feeType; public double price; }

    static class Item { String id, title, remarks, startTime, endTime; }

    static class Ver { String versionNo, content, downUrl; int upgradeNo, flag; }

    static class Seed {
        String shop, servicePhone, agreement, launchTitle, payIntent;
        int inviteBonus, homePlans, pageSize = 10;
        Ver version;
        Item notice, adsense;
        List<Item> banners = new ArrayList<>(), offers = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Machine> machines = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RND = new SecureRandom();
    private static final String OK = "操作成功";

    private static HttpServer server;
    private static ExecutorService pool;
    private static String base;
    private static Seed seed;
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, Machine> machines = new LinkedHashMap<>();
    private static final Map<String, User> tokens = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>();
    /** The last /app/ request as it came over the wire: its body text and headers. */
    public static volatile String lastBody;
    public static volatile Map<String, List<String>> lastHeaders;

    private StubServer() {
    }

    /** Runs until killed. Port: first argument, else -Dstubserver.port, else a free one. */
    public static void main(String[] args) throws Exception {
        System.out.println("StubServer listening at " + start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 0)));
        new CountDownLatch(1).await();
    }

    /** Starts on a free port (or returns the running server's URL); the base URL "http://127.0.0.1:PORT/". */
    public static String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            return base;
        }
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", StubServer::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
            base = null;
        }
    }

    /** Base URL, or null when stopped. */
    public static synchronized String url() {
        return base;
    }

    /** Reloads the seed (-Dstubserver.seed=FILE overrides it); drops codes, tokens and sessions. */
    public static synchronized void reset() throws IOException {
        String file = System.getProperty("stubserver.seed");
        InputStream in = file != null ? new FileInputStream(file) : StubServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/resources/com/dravelix/alsd/stubserver/seed.json"));
        }
        try {
            seed = GSON.fromJson(new String(readAll(in), StandardCharsets.UTF_8), Seed.class);
        } finally {
            in.close();
        }
        users.clear();
        machines.clear();
        tokens.clear();
        codes.clear();
        sent.clear();
        for (User u : seed.users) {
            users.put(u.phone, u);
        }
        for (Machine m : seed.machines) {
            machines.put(m.id, m);
        }
    }

    /** Last SMS code issued for the number (kept after use), or null. */
    public static synchronized String lastCode(String phone) {
        return sent.get(phone);
    }

    /** Live state of a user / machine (mutable), or null. */
    public static synchronized User user(String phone) {
        return users.get(phone);
    }

    public static synchronized Machine machine(String id) {
        return machines.get(id);
    }

    /** Logs a known user in without SMS; a new token. */
    public static synchronized String login(String phone) {
        User u = users.get(phone);
        if (u == null) {
            throw new IllegalArgumentException("unknown user " + phone);
        }
        u.loggedIn = true;
        return newToken(u);
    }

    /** Ends the user's PC session, if any. */
    public static synchronized void endSession(String phone) {
        User u = users.get(phone);
        if (u != null) {
            u.pcId = null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int i = path.lastIndexOf("/app/");
            HttpUrl4Type type = i < 0 ? null : HttpUrl4Type.valueOfUrl(path.substring(i));
            if (path.contains("/static/")) {
                staticFile(ex, path.substring(path.lastIndexOf('/') + 1));
                return;
            }
            if (type == null) {
                send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            lastHeaders = ex.getRequestHeaders();
            lastBody = raw;
            JsonObject body;
            Map<String, Object> answer;
            try {
                JsonElement e = raw.isEmpty() ? null : GSON.fromJson(CryptoUtil.decrypt(raw), JsonElement.class);
                body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                String token = ex.getRequestHeaders().getFirst("token");
                answer = answer(type, body, token == null || token.isEmpty() ? str(body, "token") : token);
            } catch (RuntimeException e) {
                answer = result(400, "请求无法解析", null);
            }
            System.out.println("[stub] " + type.getUrl() + " -> " + answer.get("code"));
            send(ex, 200, "application/json; charset=utf-8", ascii(GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static synchronized Map<String, Object> answer(HttpUrl4Type type, JsonObject b, String token) {
        User u = token == null ? null : tokens.get(token);
        switch (type) {
            case SMS_CODE: {
                String p = str(b, "mobile");
                if (p == null || !p.matches("1\\d{10}")) {
                    return result(400, "手机号格式有误", null);
                }
                String c = String.format(Locale.US, "%06d", RND.nextInt(1000000));
                codes.put(p, c);
                sent.put(p, c);
                System.out.println("SMS code for " + p + ": " + c);
                return result(200, "验证码已发送", null);
            }
            case SMS_LOGIN: {
                String p = str(b, "mobile");
                if (!codeOk(p, str(b, "smsCode"))) {
                    return result(400, "验证码错误", null);
                }
                User x = users.get(p);
                if (x == null) {
                    x = new User();
                    x.phone = p;
                    x.newUser = true;
                    do {
                        x.inviteCode = "AL" + (1000 + RND.nextInt(9000));
                    } while (byInvite(x.inviteCode) != null);
                    users.put(p, x);
                }
                x.loggedIn = true;
                return result(200, OK, loginBean(x, newToken(x)));
            }
            case AUTHENTICATION: {
                User x = u != null ? u : users.get(str(b, "mobile"));
                if (x == null || !x.loggedIn) {
                    return result(403, "请先登录", null);
                }
                if (isEmpty(str(b, "name"))) {
                    return result(400, "姓名不能为空", null);
                }
                if (!IdCardValidator.isValid(str(b, "idNum"))) {
                    return result(400, "身份证号有误", null);
                }
                if (!imageOk(str(b, "image"))) {
                    return result(400, "请完成活体检测", null);
                }
                x.name = str(b, "name");
                x.idNum = str(b, "idNum");
                x.verified = true;
                Map<String, Object> d = loginBean(x, u != null ? token : newToken(x));
                x.newUser = false;
                return result(200, OK, d);
            }
            case TOKENVALID:
                return result(200, OK, map("valid", u != null));
            case GET_HOME_DATA: {
                List<Object> pics = new ArrayList<>();
                for (Item p : seed.banners) {
                    pics.add(pic(p, pics.size()));
                }
                return result(200, OK, map("activitys", offers(0, seed.homePlans), "adsense", pic(seed.adsense, 0),
                        "notice", pic(seed.notice, 0), "scrollPicList", pics, "fourHundred", seed.servicePhone,
                        "unRead", u == null ? 0 : u.unRead));
            }
            case ACTIVE_LIST: // offSet = items the app already shows; each answer is the page after them
                return result(200, OK, offers(Math.max(0, num(b, "offSet")), seed.pageSize));
            case GET_INITIMG:
                return result(200, OK, map("title", seed.launchTitle, "url", base + "static/" + seed.launchTitle));
            case VSUPGRADE: {
                Ver v = seed.version;
                return result(200, OK, map("versionNo", v.versionNo, "upgradeNo", v.upgradeNo, "flag", v.flag,
                        "content", v.content, "downUrl", base + "static/" + v.downUrl));
            }
            case GET_QR_CODE_RESULT: {
                String q = str(b, "qrCoderesult");
                for (Machine m : machines.values()) {
                    if (m.qr.equals(q == null ? null : q.trim())) {
                        return result(200, OK, m.id);
                    }
                }
                return result(200, "二维码无效", "");
            }
            case USE_PC_STATE: {
                if (u == null || u.pcId == null) {
                    return result(200, OK, map("usePcState", 0, "time", 0, "timeStr", "0"));
                }
                long min = (System.currentTimeMillis() - u.pcSince) / 60000;
                return result(200, OK, map("usePcState", 1, "time", min, "timeStr", String.valueOf(min)));
            }
            default:
                break;
        }
        if (u == null) {
            return result(403, "请先登录", null);
        }
        switch (type) {
            case MINE_CENTER: {
                List<Object> pk = new ArrayList<>();
                for (Pkg p : u.packages) {
                    pk.add(pkg(u, p.businessId, p.businessName, p.packageNum, p.timeLength));
                }
                if (pk.isEmpty()) {
                    pk.add(pkg(u, "0", seed.shop, 0, 0));
                }
                int invited = 0;
                for (User x : users.values()) {
                    invited += u.inviteCode.equals(x.invitedBy) ? 1 : 0;
                }
                return result(200, OK, map("phone", u.phone, "freeTime", u.freeTime, "freeTimeStr", duration(u.freeTime),
                        "inviteCode", u.inviteCode, "codeCount", invited, "consumptionCount", u.consumptions,
                        "rechargeCount", u.recharges, "packageDetais", pk));
            }
            case GET_FEE_RESULT: {
                Machine m = machines.get(str(b, "pcId"));
                if (m == null) {
                    return result(400, "机器不存在", null);
                }
                if (busy(m, u)) {
                    return result(400, "该机器正在使用", null);
                }
                if (u.balance < m.price) {
                    return result(501, "余额不足（" + money(u.balance) + "元），请先充值", null);
                }
                return result(200, OK, map("type", m.feeType, "feePerTime", money(m.price), "timeUnit", m.unit,
                        "price", money(m.price) + "元/" + m.unit + "，当前余额" + money(u.balance) + "元"));
            }
            case PC_OPEN: {
                Machine m = machines.get(str(b, "id"));
                if (m == null) {
                    return result(400, "机器不存在", null);
                }
                if (u.pcId != null) {
                    return result(400, "您已在上机中", null);
                }
                if (busy(m, u)) {
                    return result(400, "该机器正在使用", null);
                }
                if ((m.feeType == 3 || m.feeType == 4) && !imageOk(str(b, "image"))) {
                    return result(400, m.feeType == 3 ? "请完成人脸比对" : "请拍照上传", null);
                }
                if (u.balance < m.price) {
                    return result(501, "余额不足（" + money(u.balance) + "元），请先充值", null);
                }
                u.balance -= m.price;
                u.pcId = m.id;
                u.pcSince = System.currentTimeMillis();
                u.consumptions++;
                return result(200, "开机成功", map("pcId", m.id, "balance", money(u.balance)));
            }
            case CHANGEMACHINE: {
                Machine m = machines.get(str(b, "id"));
                if (m == null) {
                    return result(400, "机器不存在", null);
                }
                if (u.pcId == null) {
                    return result(400, "当前未上机", null);
                }
                if (busy(m, u) || m.id.equals(u.pcId)) {
                    return result(400, "该机器正在使用", null);
                }
                u.pcId = m.id;
                return result(200, "换机成功", map("pcId", m.id));
            }
            case ACCEPT_DEAL:
                u.accepted = true;
                return result(200, OK, null);
            case CHANGE_MOBILE:
            case CHANGEMOBILE: {
                String p = str(b, "mobile");
                if (p == null || p.equals(u.phone) || users.containsKey(p)) {
                    return result(400, "该号码不可用", null);
                }
                if (!codeOk(p, str(b, "smsCode"))) {
                    return result(400, "验证码错误", null);
                }
                users.remove(u.phone);
                u.phone = p;
                users.put(p, u);
                return result(200, "修改成功", loginBean(u, token));
            }
            case INVITECODE: {
                User inviter = byInvite(str(b, "id"));
                if (inviter == null || inviter == u) {
                    return result(400, "邀请码无效", null);
                }
                if (u.invitedBy != null) {
                    return result(400, "已填写过邀请码", null);
                }
                u.invitedBy = inviter.inviteCode;
                u.freeTime += seed.inviteBonus;
                return result(200, OK, null);
            }
            case GET_RECHARGECOMMON: {
                u.recharges++;
                String page = base + "static/pay.html?orderId=R" + u.recharges + "-" + enc(u.phone) + "&id=" + enc(str(b, "id"))
                        + "&payType=" + enc(str(b, "payType")) + "&uuid=" + enc(str(b, "uuid"));
                return result(200, OK, map("intent", seed.payIntent + enc(page), "qr", page));
            }
            default:
                return result(404, "未知接口", null);
        }
    }

    private static boolean codeOk(String phone, String code) {
        if (phone == null || code == null || !code.trim().equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private static String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    private static Map<String, Object> loginBean(User u, String token) {
        return map("token", token, "auth", u.verified, "accept", u.accepted, "agreementUrl", base + "static/" + seed.agreement,
                "newUser", u.newUser, "authType", u.verified ? 1 : 0);
    }

    private static User byInvite(String code) {
        for (User x : users.values()) {
            if (x.inviteCode != null && x.inviteCode.equalsIgnoreCase(code == null ? "" : code.trim())) {
                return x;
            }
        }
        return null;
    }

    private static boolean busy(Machine m, User me) {
        for (User x : users.values()) {
            if (x != me && m.id.equals(x.pcId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean imageOk(String b64) {
        try {
            return b64 != null && Base64.getMimeDecoder().decode(b64).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static List<Object> offers(int from, int n) {
        List<Object> out = new ArrayList<>();
        int size = seed.offers.size();
        for (Item o : seed.offers.subList(Math.min(from, size), Math.min(from + n, size))) {
            out.add(map("id", o.id, "title", o.title, "remarks", o.remarks, "startTime", o.startTime, "endTime", o.endTime,
                    "timeStr", o.startTime + " 至 " + o.endTime, "imgUrl", base + "static/offer-" + o.id + ".png",
                    "pointUrl", base + "static/offer-" + o.id + ".html"));
        }
        return out;
    }

    private static Object pic(Item p, int index) {
        return p == null ? null : map("id", p.id, "title", p.title, "index", index,
                "imgUrl", base + "static/pic-" + p.id + ".png", "pointUrl", base + "static/pic-" + p.id + ".html");
    }

    private static Object pkg(User u, String id, String name, int num, int minutes) {
        return map("businessId", id, "businessName", name, "balance", money(u.balance), "realityBalance", money(u.balance),
                "presenter", "0.00", "freeTimeStr", duration(u.freeTime), "packageNum", num, "timeLength", minutes,
                "timeLengthStr", duration(minutes));
    }

    private static String duration(int minutes) {
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    private static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    /** JSON with every non-ASCII char as \\uXXXX, so the app's platform-charset getBytes() cannot garble it. */
    private static String ascii(String s) {
        StringBuilder o = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            o.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return o.toString();
    }

    private static void staticFile(HttpExchange ex, String name) throws IOException {
        if (name.endsWith(".png")) {
            boolean tall = name.startsWith("launch");
            BufferedImage img = new BufferedImage(tall ? 360 : 480, tall ? 640 : 240, BufferedImage.TYPE_INT_RGB);
            int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (name.endsWith(".html")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + name + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", ("stub file " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
