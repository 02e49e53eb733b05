package com.fennovel.backend;

import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's backend server: serves /api (the "method" parameter picks the operation),
 * the update check, the APK download, banners, the phone-book check and placeholder images, from
 * in-memory state read from /backend-seed.json. Replies use the {"code","msg","data"} envelope.
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer server;
    private final ExecutorService pool;
    private final String url;
    private final JsonObject db;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> registrationIds = new HashMap<>();
    private final Map<String, String> lastCommands = new HashMap<>();
    private int nextId = 1;

    /** An answer other than success: envelope code and message. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        db = JsonParser.parseString(resolve(readSeed())).getAsJsonObject();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free loopback port with the seed state. */
    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer();
        s.server.start();
        return s;
    }

    /** Base address, e.g. http://127.0.0.1:PORT. */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The push registration id last uploaded by the account with this phone, or null. */
    public synchronized String registrationId(String phone) {
        return registrationIds.get(phone);
    }

    /** The last device command (sendShutDown, sendPowerOn, resetAlipay) sent to imei, or null. */
    public synchronized String lastCommand(String imei) {
        return lastCommands.get(imei);
    }

    private static String readSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            if (in == null) throw new IOException("backend-seed.json not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Replaces {base} by url() and {dN} by the date N days from today. */
    private String resolve(String text) {
        Matcher m = Pattern.compile("\\{d(-?\\d+)\\}").matcher(text.replace("{base}", url));
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString());
        return m.appendTail(sb).toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, "image/png", png(path));
            } else if (path.startsWith("/parent/apk/api/download/")) {
                send(ex, "application/vnd.android.package-archive", apk());
            } else {
                Map<String, String> p = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), p);
                if ("POST".equals(ex.getRequestMethod())) {
                    parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
                }
                JsonObject reply = new JsonObject();
                try {
                    JsonElement data;
                    synchronized (this) {
                        data = answer(path, p);
                    }
                    reply.addProperty("code", 0);
                    reply.addProperty("msg", "成功");
                    reply.add("data", data);
                } catch (Fail f) {
                    reply.addProperty("code", f.code);
                    reply.addProperty("msg", f.getMessage());
                } catch (RuntimeException e) {
                    reply.addProperty("code", 500);
                    reply.addProperty("msg", "服务器错误");
                }
                send(ex, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private JsonElement answer(String path, Map<String, String> p) {
        String sign = p.remove("sign");
        if (sign != null && !sign.equals(SecurityUtil.getSign(p))) throw new Fail(403, "签名错误");
        JsonObject account = null;
        if (!"login".equals(p.get("method")) && (path.equals("/api") || p.containsKey("token"))) {
            account = tokens.get(p.get("token"));
            if (account == null) throw new Fail(405, "登录已失效，请重新登录");
        }
        switch (path) {
            case "/api":
                return api(p.get("method"), account, p);
            case "/tiho/apk/api/update":
                return db.get("update");
            case "/api/banner/get/banner":
                return db.get("banners");
            case "/poi/device/judge/things":
                for (JsonElement d : db.getAsJsonArray("devices")) {
                    if (str(d, "imei").equals(p.get("imei"))) return d.getAsJsonObject().get("phoneBook");
                }
                throw new Fail(1, "设备不存在");
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private JsonElement api(String method, JsonObject acc, Map<String, String> p) {
        String now = LocalDateTime.now().format(TIME);
        JsonPrimitive ok = new JsonPrimitive("ok");
        switch (method == null ? "" : method) {
            case "login": {
                for (JsonElement a : db.getAsJsonArray("accounts")) {
                    if (str(a, "phone").equals(p.get("phone")) && str(a, "password").equals(p.get("password"))) {
                        JsonObject login = new JsonObject();
                        String token = UUID.randomUUID().toString().replace("-", "");
                        tokens.put(token, a.getAsJsonObject());
                        login.addProperty("token", token);
                        login.addProperty("refreshToken", UUID.randomUUID().toString().replace("-", ""));
                        login.addProperty("userId", str(a, "userId"));
                        return login;
                    }
                }
                throw new Fail(1, "账号或密码错误");
            }
            case "logout":
                tokens.remove(p.get("token"));
                return ok;
            case "queryBindEquipmentList": {
                JsonArray list = new JsonArray();
                for (JsonElement imei : acc.getAsJsonArray("devices")) {
                    JsonObject d = device(acc, imei.getAsString()), bean = new JsonObject();
                    for (String k : new String[]{"imei", "headimg", "babyname", "schoolName"}) bean.add(k, d.get(k));
                    list.add(bean);
                }
                return list;
            }
            case "selectRefuseApplyList":
                return acc.get("refused");
            case "getUnreadStudentLeaveInfos": {
                String imei = str(device(acc, p.get("imei")), "imei");
                int n = 0;
                for (JsonObject l : list("leaves", imei)) {
                    if (l.get("status").getAsInt() != 0 && !l.get("read").getAsBoolean()) n++;
                }
                return new JsonPrimitive(n);
            }
            case "getUntreatedAbnormalAlarm": {
                int n = 0;
                for (JsonObject a : list("alarms", str(device(acc, p.get("imei")), "imei"))) {
                    if (a.get("status").getAsInt() == 0) n++;
                }
                return new JsonPrimitive(n);
            }
            case "sendImmediateLocation":
                device(acc, p.get("imei")).addProperty("time", now);
                return ok;
            case "getLocationInfo": {
                JsonObject d = device(acc, p.get("imei")), bean = new JsonObject(), bd = new JsonObject();
                for (String k : new String[]{"status", "electricity", "latitude", "longitude", "locType", "address", "address1", "time"}) {
                    bean.add(k, d.get(k));
                }
                bd.add("lat", d.get("bdLat"));
                bd.add("lng", d.get("bdLng"));
                bean.add("bd", bd);
                return bean;
            }
            case "getAbnormalAlarms":
                return page(newest(list("alarms", str(device(acc, p.get("imei")), "imei")), "createTime"), p);
            case "getAbnormalAlarmById":
                return alarm(acc, p);
            case "dealAbnormalAlarm": {
                JsonObject a = alarm(acc, p);
                a.addProperty("status", 1);
                a.addProperty("userName", str(acc, "name"));
                a.addProperty("updateTime", now);
                return ok;
            }
            case "deleteAbnormalAlarm": {
                JsonObject a = alarm(acc, p);
                if (a.get("status").getAsInt() == 0) throw new Fail(1, "未处理的报警不能删除");
                db.getAsJsonArray("alarms").remove(a);
                return ok;
            }
            case "addLeaveInfo": {
                JsonObject d = device(acc, p.get("imei"));
                String type = p.get("type"), start = p.get("startTime"), end = p.get("endTime");
                if (!("sick".equals(type) || "personal".equals(type)) || start == null || start.length() < 10
                        || end == null || end.length() < 10 || start.substring(0, 10).compareTo(end.substring(0, 10)) > 0) {
                    throw new Fail(1, "请假信息有误");
                }
                JsonObject l = new JsonObject();
                l.addProperty("id", "N" + nextId++);
                for (String k : new String[]{"studentName:babyname", "className:className", "gradeName:gradeName", "imei:imei"}) {
                    l.add(k.split(":")[0], d.get(k.split(":")[1]));
                }
                l.addProperty("type", type);
                l.addProperty("content", p.get("content") == null ? "" : p.get("content"));
                l.addProperty("status", 0);
                l.addProperty("reason", "");
                l.addProperty("startTime", start);
                l.addProperty("endTime", end);
                l.addProperty("createTime", now);
                l.addProperty("auditName", "");
                l.addProperty("startType", number(p.get("startType") == null ? "0" : p.get("startType")));
                l.addProperty("endType", number(p.get("endType") == null ? "0" : p.get("endType")));
                l.addProperty("updateTime", "");
                l.addProperty("read", true);
                db.getAsJsonArray("leaves").add(l);
                return ok;
            }
            case "getStudentLeaveInfos": {
                List<JsonObject> found = new ArrayList<>();
                String type = p.get("type"), status = p.get("status");
                for (JsonObject l : list("leaves", str(device(acc, p.get("imei")), "imei"))) {
                    if ((empty(type) || type.equals(str(l, "type"))) && (empty(status) || status.equals(str(l, "status")))) {
                        found.add(leaveBean(l));
                    }
                }
                return page(newest(found, "createTime"), p);
            }
            case "getStudentLeaveInfoDetail":
                for (JsonElement imei : acc.getAsJsonArray("devices")) {
                    for (JsonObject l : list("leaves", imei.getAsString())) {
                        if (str(l, "id").equals(p.get("id"))) {
                            l.addProperty("read", true);
                            return leaveBean(l);
                        }
                    }
                }
                throw new Fail(1, "请假记录不存在");
            case "getPagePower":
                device(acc, p.get("imei"));
                return db.get("cardSettings");
            case "sendShutDown":
            case "sendPowerOn":
            case "resetAlipay": {
                JsonObject d = device(acc, p.get("imei"));
                if (!method.equals("resetAlipay")) d.addProperty("status", method.equals("sendShutDown") ? "offline" : "online");
                lastCommands.put(str(d, "imei"), method);
                return ok;
            }
            case "getAdminInfo":
                return device(acc, p.get("imei")).get("admin");
            case "bindPush":
                registrationIds.put(str(acc, "phone"), p.get("registrationId"));
                return ok;
            case "getPhoneList":
                return acc.get("phoneList");
            case "getFootsteps": {
                String imei = str(device(acc, p.get("imei")), "imei");
                String from = p.get("startTime") == null ? "" : p.get("startTime");
                String to = p.get("endTime") == null ? "\uffff" : p.get("endTime");
                List<JsonObject> points = new ArrayList<>();
                for (JsonObject f : list("footsteps", imei)) {
                    if (str(f, "time").compareTo(from) >= 0 && str(f, "time").compareTo(to) <= 0) points.add(f);
                }
                points.sort(Comparator.comparing(f -> str(f, "time")));
                return GSON.toJsonTree(points);
            }
            case "getAlarmPage":
                return page(newest(list("pushAlarms", str(device(acc, p.get("imei")), "imei")), "pushTime"), p);
            default:
                throw new Fail(404, "未知接口");
        }
    }

    /** The account's device with this imei, else a refusal. */
    private JsonObject device(JsonObject acc, String imei) {
        if (imei != null && acc.getAsJsonArray("devices").contains(new JsonPrimitive(imei))) {
            for (JsonElement d : db.getAsJsonArray("devices")) {
                if (str(d, "imei").equals(imei)) return d.getAsJsonObject();
            }
        }
        throw new Fail(1, "设备不存在或未绑定");
    }

    /** The alarm named by id on the account's device named by imei. */
    private JsonObject alarm(JsonObject acc, Map<String, String> p) {
        for (JsonObject a : list("alarms", str(device(acc, p.get("imei")), "imei"))) {
            if (str(a, "id").equals(p.get("id"))) return a;
        }
        throw new Fail(1, "报警记录不存在");
    }

    /** The entries of a seed array belonging to imei (the stored objects themselves). */
    private List<JsonObject> list(String name, String imei) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) {
            if (str(e, "imei").equals(imei)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> list, String timeKey) {
        list.sort(Comparator.comparing((JsonObject o) -> str(o, timeKey)).reversed());
        return list;
    }

    /** The requested page (currentPage or pageNum from 1, pageSize); an empty page answers 400. */
    private static JsonArray page(List<JsonObject> all, Map<String, String> p) {
        String pageText = p.containsKey("currentPage") ? p.get("currentPage") : p.get("pageNum");
        int page = number(pageText == null ? "1" : pageText);
        int size = number(p.get("pageSize") == null ? "15" : p.get("pageSize"));
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); page > 0 && i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        if (out.size() == 0) throw new Fail(400, "暂无数据");
        return out;
    }

    /** A leave request as the app reads it (without the read flag). */
    private static JsonObject leaveBean(JsonObject l) {
        JsonObject bean = l.deepCopy();
        bean.remove("read");
        return bean;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new Fail(1, "参数错误");
        }
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x64 PNG in one colour taken from the path. */
    private static byte[] png(String path) throws IOException {
        int size = 64, rgb = path.hashCode() & 0xffffff;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** The downloadable package: 48 KB of generated bytes. */
    private static byte[] apk() {
        byte[] b = new byte[48 * 1024];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + (i >> 8));
        return b;
    }
}
