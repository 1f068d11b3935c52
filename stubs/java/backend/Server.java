// Stands in for the app's server at https://test.app-server.example:8080/ (ApiFactory.getBaseUrl): its API over HTTPS
// on 127.0.0.1:8080, the OSS upload target and file host (entity.oss.Config.OSS_BASE) and the update APK.
// Tests and the start command call start(); smsCode, lastOrder, markPaid, reset and awaitQuiet are the test-side controls.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

public final class Server {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    // generated pictures: the chat avatars under OSS_BASE and the banners
    private static final Map<String, Color> PICTURES = Map.of("ic_kf_head.png", new Color(0x1E88E5), "ic_user_head.png",
            new Color(0x43A047), "banner1.png", new Color(0xFB8C00), "banner2.png", new Color(0x8E24AA));
    private static HttpsServer server;
    private static volatile State state;
    private static byte[] apk;
    // requests being answered, and when the last answer went out
    private static final AtomicInteger open = new AtomicInteger();
    private static volatile long lastAnswer;

    private Server() {
    }

    /**
     * Starts the one server of this JVM, if not yet running. Robolectric loads classes again in each sandbox class
     * loader; every public method therefore runs the copy of this class that the system class loader holds.
     */
    public static synchronized void start() throws Exception {
        if (home() != Server.class) {
            remote("start", null);
            return;
        }
        if (server != null) return;
        state = new State();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(State.VERSION.getBytes(StandardCharsets.UTF_8));
        }
        apk = out.toByteArray();
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(System.getProperty("kc.tls.dir", "target/android/tls"), "server.p12"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, pass);
        // Under Robolectric Conscrypt is the first provider and the JDK's own TLS engine fails; use Conscrypt's then.
        Provider conscrypt = Security.getProvider("Conscrypt");
        SSLContext tls = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(tls));
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", Server::handle);
        s.start();
        server = s;
    }

    /** The last SMS code sent to phone (the SMS gateway's outbox), or null. */
    public static String smsCode(String phone) throws Exception {
        if (home() != Server.class) return (String) remote("smsCode", phone);
        start();
        synchronized (state) {
            String code = null;
            for (String[] sms : state.outbox) if (sms[0].equals(phone)) code = sms[1];
            return code;
        }
    }

    /** The id of the last WeChat order made by the user with this phone, or null. */
    public static String lastOrder(String phone) throws Exception {
        if (home() != Server.class) return (String) remote("lastOrder", phone);
        start();
        synchronized (state) {
            return state.lastOrder(phone);
        }
    }

    /** WeChat's payment notice for an order: it becomes paid and its coins are credited. False if unknown or already paid. */
    public static boolean markPaid(String orderId) throws Exception {
        if (home() != Server.class) return (Boolean) remote("markPaid", orderId);
        start();
        synchronized (state) {
            return state.markPaid(orderId);
        }
    }

    /**
     * Waits (5 s at most) until no request has been open for 300 ms: the answers to a finished test's requests are in,
     * and what they post to the main thread is there before the next test's setup clears it.
     */
    public static void awaitQuiet() throws Exception {
        if (home() != Server.class) {
            remote("awaitQuiet", null);
            return;
        }
        if (server == null) return;
        for (long end = System.nanoTime() + 5_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            if (open.get() == 0 && System.nanoTime() - lastAnswer > 300_000_000L) return;
        }
    }

    /** Back to the seed data: users, tokens, codes, orders and uploads made so far are gone. */
    public static void reset() throws Exception {
        if (home() != Server.class) {
            remote("reset", null);
            return;
        }
        start();
        state = new State();
    }

    private static Class<?> home() {
        try {
            return Class.forName(Server.class.getName(), false, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return Server.class;
        }
    }

    private static Object remote(String name, String arg) throws Exception {
        for (Method m : home().getMethods()) {
            if (!m.getName().equals(name)) continue;
            try {
                return m.getParameterCount() == 0 ? m.invoke(null) : m.invoke(null, arg);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof Error) throw (Error) e.getCause();
                throw (Exception) e.getCause();
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static void handle(HttpExchange ex) throws IOException {
        open.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            State s = state;
            if (path.startsWith("/api/")) {
                String json = api(s, method, path.substring(5).split("/"), new String(body, StandardCharsets.UTF_8), ex.getRequestHeaders());
                send(ex, json == null ? 404 : 200, "application/json; charset=utf-8", json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT") && path.length() > 1) {
                // an OSS PutObject, any signature accepted: PUT /key on the CNAME endpoint, or path-style PUT
                // /bucket/key (the SDK's form for a host it takes for an IP, as every host under Robolectric)
                synchronized (s) {
                    s.files.put(path.substring(1), body);
                    if (path.indexOf('/', 1) > 0) s.files.put(path.substring(path.indexOf('/', 1) + 1), body);
                }
                ex.getResponseHeaders().set("ETag", "\"" + State.md5(body).toUpperCase() + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", State.md5(path + System.nanoTime()).substring(0, 24).toUpperCase());
                send(ex, 200, null, new byte[0]);
            } else if (method.equals("GET") && path.equals("/download/kc-" + State.VERSION + ".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (method.equals("GET")) {
                byte[] file;
                synchronized (s) {
                    file = s.files.get(path.substring(1));
                }
                if (file == null && PICTURES.containsKey(path.substring(1))) file = picture(PICTURES.get(path.substring(1)));
                String name = path.toLowerCase();
                send(ex, file == null ? 404 : 200, name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg"
                        : "application/octet-stream", file == null ? new byte[0] : file);
            } else {
                send(ex, 405, null, new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            lastAnswer = System.nanoTime();
            open.decrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] picture(Color color) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The envelope {code, msg, data} of one API call, or null for an unknown endpoint. */
    private static String api(State s, String method, String[] p, String body, Headers headers) {
        Map<String, Object> r = new LinkedHashMap<>();
        synchronized (s) {
            try {
                JsonObject b = body.isBlank() ? new JsonObject() : GSON.fromJson(body, JsonObject.class);
                State.User u = s.tokens.get(headers.getFirst("token"));
                String limit = headers.getFirst("limit"), offset = headers.getFirst("offset");
                r.put("code", 200);
                r.put("msg", "成功");
                r.put("data", call(s, method + " " + p[0] + "/" + (p.length > 1 ? p[1] : ""), p, b, u,
                        limit == null ? 10 : Integer.parseInt(limit), offset == null ? 0 : Integer.parseInt(offset), headers));
            } catch (State.Fail f) {
                r.put("code", f.code);
                r.put("msg", f.getMessage());
                r.remove("data");
            } catch (NumberFormatException | JsonParseException | ArrayIndexOutOfBoundsException e) {
                r.put("code", -100);
                r.put("msg", "参数错误");
                r.remove("data");
            } catch (UnsupportedOperationException e) {
                return null;
            }
        }
        return GSON.toJson(r);
    }

    private static State.User need(State.User u) {
        if (u == null) throw new State.Fail(-999, "请先登录");
        return u;
    }

    private static Object call(State s, String key, String[] p, JsonObject b, State.User u, int limit, int offset, Headers headers) {
        switch (key) {
            // users
            case "POST user/fetchUserInfo": return s.userInfo(need(u));
            case "GET common/sendCode": s.sendCode(p[2], p[3]); return null;
            case "GET user/loginV2": return s.login(p[2], p[3]);
            case "POST user/registerV2": return s.register(b);
            case "GET user/resetpassV2": return s.resetPassword(p[2], p[3], p[4]);
            // reference data, friends
            case "GET common/fetchBannerList": return s.banners();
            case "GET common/fetchCarBrandList": return s.cars(0, null);
            case "GET common/fetchCarSeriesList": return s.cars(1, p[2]);
            case "GET common/fetchCarModelList": return s.cars(2, p[2]);
            case "GET common/fetchRegionByParentId": return s.regions(p[2]);
            case "GET common/fetchRomaCoinsChargeItemList": return s.coinItems(limit, offset);
            case "GET common/fetchDictValueList": return s.dict(p[2]);
            case "GET user/fetchInviteFriendList": return s.friends(need(u), p[2], limit, offset);
            // messages, WeChat order
            case "GET msg/fetchMyUnreadMsgCount": return s.unread(need(u));
            case "GET msg/fetchMyMsgList": return s.messages(need(u), Integer.parseInt(p[2]), limit, offset);
            case "GET msg/signMsgRead": s.read(need(u), Integer.parseInt(p[2])); return null;
            case "GET wxpay/unifiedorder": return s.order(need(u), p[2]);
            // subscriptions
            case "GET user/fetchMySubscribeList": return s.subscriptions(need(u), limit, offset);
            case "GET user/delMySubscribe": s.subs.remove(s.sub(need(u), p[2])); return null;
            case "GET user/fetchMySubscribeDetailList": return s.items(s.matches(s.sub(need(u), p[2])), u, limit, offset);
            case "POST user/sumbitSubscribe": s.subscribe(need(u), b); return null;
            // clues
            case "POST user/fetchMyCluesPackage": return s.packages(need(u));
            case "POST clues/fetchCluesList":
            case "POST clues/fetchCluesListCount":
                if (State.str(b, "type").matches("[13]")) need(u);
                return p[1].endsWith("Count") ? s.find(u, b).size() : s.items(s.find(u, b), u, limit, offset);
            case "GET clues/robClues": s.grab(need(u), Integer.parseInt(p[2])); return null;
            case "GET clues/fetchCluesDetail": {
                State.Issued i = s.owned(need(u), p[2], p[3]);
                return i == null ? List.of() : State.page(i.msgs, limit, offset);
            }
            case "GET clues/fetchCluesInfo": return s.carInfo(need(u), p[2]);
            case "POST clues/addCarState": return s.note(need(u), b);
            case "POST clues/addCluesInfo": return s.saveCarInfo(need(u), b);
            case "POST clues/addPurpose": return s.purpose(need(u), b);
            case "GET clues/markCluesCmplete": return s.complete(need(u), p[2]);
            case "GET clues/call": return s.call(need(u), p[2], null);
            case "GET clues/delIssuedClues": s.delete(need(u), p[2]); return null;
            case "POST clues/addCluesPhoto": return s.photo(need(u), b);
            case "POST clues/addComplaintClues": return s.appeal(need(u), b);
            case "POST clues/addAppointmentMeetDate": return s.appointment(need(u), b);
            case "GET clues/fetchCluesDetailV2": return s.detail(need(u), p[2], p[3], limit, offset);
            case "GET clues/callV2": return s.call(need(u), p[2], p[3]);
            // version (the APK itself is served above), bank card, withdrawal
            case "GET common/fetchVersionInfo": return s.version(headers.getFirst("appVersion"), apk);
            case "GET user/fetchBankCard": return need(u).card;
            case "POST user/submitBankCard": s.saveCard(need(u), b); return null;
            case "GET user/submitWithdrawal": s.withdraw(need(u), p[2], p[3]); return null;
            default: throw new UnsupportedOperationException(key);
        }
    }
}
