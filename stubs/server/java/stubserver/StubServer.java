/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers every ApiService call (and the Polyv replacement's video
 * info and files) from the in-memory State loaded from seed.json. Tests start it in-process with
 * StubServer.start(0); run alone with main (port from args, default 8080).
 *
 * Replies: {"code":0,"msg":"ok","data":...}; errors carry a non-zero code and a Chinese msg.
 * The login token travels in the request header "token".
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every request goes through handle, which merges the query parameters with any form-encoded body
 * parameters. Image paths get the fixed PNG and the package page is built directly. Any other path
 * is dispatched on method and path in route to State, and the result or an ApiError is wrapped in
 * the reply envelope. All State access, including the test helpers userField and setSeed, runs
 * under the State object's monitor, so requests are answered one at a time even though the cached
 * thread pool accepts them concurrently. Video file requests first wait on fileGate while
 * holdFiles(true) is in effect, outside the State lock, so a held download does not block other
 * calls; stop releases any held downloads before shutting the server down.
 */
public class StubServer {

    /** A 1x1 PNG, served for every image path (img/...). */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final State state;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Object fileGate = new Object();
    /** While true, Polyv file downloads wait before answering, as on a stalled network. */
    private boolean filesHeld;

    private StubServer(HttpServer http) {
        this.http = http;
        this.state = State.load(baseUrl());
    }

    /** Starts a server with fresh state from seed.json on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StubServer server = new StubServer(http);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handle(exchange);
            }
        });
        http.setExecutor(server.executor);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        holdFiles(false);
        http.stop(0);
        executor.shutdown();
    }

    /** Holds (true) or lets through (false) the answers to Polyv file downloads. */
    public void holdFiles(boolean held) {
        synchronized (fileGate) {
            filesHeld = held;
            fileGate.notifyAll();
        }
    }

    /** A field of the user with this phone as the server holds it now (JSON text for objects and lists). */
    public String userField(String phone, String key) {
        synchronized (state) {
            return state.userField(phone, key);
        }
    }

    /** For tests: replaces a top-level seed entry (e.g. "show_page", "guide_ad") in the live state. */
    public void setSeed(String key, Object value) {
        synchronized (state) {
            state.setSeed(key, value);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend listening on " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
                p.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            String token = ex.getRequestHeaders().getFirst("token");
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            if (path.equals("polyv/file")) {
                synchronized (fileGate) {
                    while (filesHeld) {
                        try {
                            fileGate.wait();
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                    }
                }
            }
            JsonObject reply;
            synchronized (state) {
                try {
                    if (path.equals("polyv/file")) {
                        send(ex, 200, "application/octet-stream",
                                state.polyvFile(p.get("vid"), State.toInt(p.get("bitrate"), 0)));
                        return;
                    }
                    if (path.equals("web/package")) {
                        send(ex, 200, "text/html; charset=utf-8", packagePage(state.pkg(p.get("id"))));
                        return;
                    }
                    JsonElement data = route(ex.getRequestMethod(), path, p, token);
                    reply = State.obj("code", 0, "msg", "ok", "data", data);
                } catch (State.ApiError e) {
                    reply = State.obj("code", e.code, "msg", e.getMessage(), "data", null);
                }
            }
            int status = reply.get("code").getAsInt() == 404 ? 404 : 200;
            send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(State.obj("code", 500, "msg", "服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String method, String path, Map<String, String> p, String t) throws State.ApiError {
        boolean post = method.equals("POST");
        String id = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("mobile/credits/edit_address/")) {
            return post ? state.saveAddress(t, id, p) : state.addressDetail(t, id);
        } else if (post && path.startsWith("mobile/credits/remove_address/")) {
            return state.removeAddress(t, id);
        } else if (post && path.startsWith("mobile/credits/add_favorite/")) {
            return state.favourite(t, id, true);
        } else if (post && path.startsWith("mobile/credits/remove_favorite/")) {
            return state.favourite(t, id, false);
        } else if (!post && path.startsWith("mobile/credits/order_detail/")) {
            return state.redeemDetail(t, id);
        }
        switch (method + " " + path) {
            case "POST mobile/user/login":
                return state.login(p.get("phone"), p.get("password"));
            case "GET mobile/user/verify_token":
                return state.verifyToken(t);
            case "GET mobile/user/personal":
                return state.personal(t);
            case "POST mobile/user/update_profile":
                return state.updateProfile(t, p.get("value"), p.get("key"));
            case "POST mobile/user/bind_email":
                return state.bindEmail(t, p.get("email"));
            case "POST mobile/user/change_email":
                return state.changeEmail(t, p.get("password"), p.get("email"));
            case "POST mobile/user/bind_account":
                return state.bindAccount(t, p.get("account"), p.get("true_name"));
            case "GET mobile/index/show_page":
                return state.showPage();
            case "GET mobile/index/guide_page":
                return state.guidePage();
            case "GET mobile/index/contact":
                return state.contact();
            case "GET mobile/index/host":
                return state.host(t);
            case "GET mobile/index/home":
                return state.home(t);
            case "GET mobile/video/last_see":
                return state.lastSee(t);
            case "GET mobile/course/free_chapter":
                return state.freeChapters(t);
            case "POST mobile/course/exchange_all":
                return state.exchangeAll(t, p.get("code"));
            case "GET mobile/course/syn_course":
                return state.synCourse(t, State.toInt(p.get("course_type"), 0), State.toInt(p.get("version_id"), -1),
                        State.toInt(p.get("grade_id"), -1));
            case "GET mobile/question/subjects":
                return state.questionSubjects();
            case "GET mobile/region/provinces":
                return state.provinces();
            case "GET mobile/region/cities":
                return state.cities(p.get("province_id"));
            case "GET mobile/region/districts":
                return state.districts(p.get("city_id"));
            case "POST mobile/order/submit":
                return state.submitOrder(t, p.get("sid"), p.get("pid"), p.get("vid"));
            case "POST mobile/order/step_buy":
                return state.stepBuy(t, p.get("price_id"));
            case "GET mobile/order/info":
                return state.orderInfo(t, p.get("orderid"));
            case "POST mobile/order/pay":
                return state.payOrder(t, p.get("orderid"), State.toInt(p.get("use_coins"), 0), p.get("coupon"));
            case "POST mobile/order/pay_quickly":
                return state.payQuickly(t, p.get("orderid"), p.get("coupon"));
            case "GET mobile/pay/alipay_info":
                return state.aliPayInfo(t, p.get("tid"));
            case "GET mobile/pay/wxpay_info":
                return state.wxPayInfo(t, p.get("tid"));
            case "GET mobile/credits/store":
                return state.creditsStore(t, p);
            case "GET mobile/credits/product":
                return state.giftInfo(t, p.get("pid"));
            case "POST mobile/credits/exchange":
                return state.exchangeGift(t, p.get("pid"), p.get("num"), p.get("address_id"));
            case "GET mobile/credits/history":
                return state.giftHistory(t, p.get("start"), p.get("end"), p.get("result"));
            case "GET mobile/credits/address":
                return state.defaultAddress(t);
            case "GET mobile/credits/address_list":
                return state.addressList(t);
            case "POST mobile/credits/add_address":
                return state.saveAddress(t, null, p);
            case "GET polyv/video":
                return state.polyvVideo(p.get("vid"));
            default:
                throw new State.ApiError(404, "接口不存在");
        }
    }

    /** The package's web page: its name and price, and the buttons calling the app's JS bridge. */
    private static byte[] packagePage(JsonObject pkg) {
        String id = State.s(pkg, "id");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + State.s(pkg, "name")
                + "</title></head><body><h2>" + State.s(pkg, "name") + "</h2><p>¥" + State.s(pkg, "price")
                + "（原价¥" + State.s(pkg, "yprice") + "，有效期" + State.s(pkg, "validity") + "）</p>"
                + "<button onclick=\"android.goToCourseDetail('" + State.arr(pkg, "chapters").get(0).getAsString()
                + "')\">查看课程</button> <button onclick=\"android.goBuy('" + id + "')\">立即购买</button></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
