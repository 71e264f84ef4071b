/*
 * Stand-in for the app's backend, which can't be had: the in-memory state of the stub server.
 * It is loaded from seed.json at each start; every answer is computed from it and the request,
 * and the calls that change things (login, profile, addresses, favourites, exchanges, orders,
 * payments) change it as a real backend would.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class State {

    /** An answer with a non-zero code and its message. */
    public static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final int PAGE_SIZE = 8;
    private static final long DAY = 24L * 3600 * 1000;
    private static final String[] REDEEM_STATES = {"", "待发货", "已发货", "兑换失败", "已完成"};

    private final JsonObject db;
    private final String baseUrl;
    private final Map<String, String> tokens = new HashMap<>();
    private final Random random = new Random();
    private int nextOrderId = 1001;
    private int nextRedeemId = 9001;
    private int nextAddressId = 1;

    State(Reader seed, String baseUrl) {
        this.db = new Gson().fromJson(seed, JsonObject.class);
        this.baseUrl = baseUrl;
        for (JsonElement o : arr(db, "orders")) {
            nextOrderId = Math.max(nextOrderId, i(o.getAsJsonObject(), "id") + 1);
        }
        for (JsonElement r : arr(db, "redeems")) {
            nextRedeemId = Math.max(nextRedeemId, Integer.parseInt(s(r.getAsJsonObject(), "id")) + 1);
        }
        for (JsonElement u : arr(db, "users")) {
            for (JsonElement a : arr(u.getAsJsonObject(), "addresses")) {
                nextAddressId = Math.max(nextAddressId, Integer.parseInt(s(a.getAsJsonObject(), "id")) + 1);
            }
        }
    }

    /** Reads seed.json from the class path, or else from stubs/server/resources under the working directory. */
    static State load(String baseUrl) {
        InputStream in = State.class.getResourceAsStream("/seed.json");
        try {
            if (in == null) {
                in = new FileInputStream("stubs/server/resources/seed.json");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new State(reader, baseUrl);
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    // ---------------------------------------------------------------- users

    JsonElement login(String phone, String password) throws ApiError {
        if (empty(phone) || empty(password)) {
            throw new ApiError(40002, "请输入手机号和密码");
        }
        JsonObject u = find(arr(db, "users"), "phone", phone);
        if (u == null || !password.equals(s(u, "password"))) {
            throw new ApiError(40003, "手机号或密码错误");
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, s(u, "uid"));
        return obj("token", token);
    }

    JsonObject user(String token) throws ApiError {
        JsonObject u = userOrNull(token);
        if (u == null) {
            throw new ApiError(40001, "登录已失效");
        }
        return u;
    }

    private JsonObject userOrNull(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : find(arr(db, "users"), "uid", uid);
    }

    String userField(String phone, String key) {
        JsonElement e = find(arr(db, "users"), "phone", phone).get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    JsonElement verifyToken(String token) throws ApiError {
        JsonObject u = user(token);
        return obj("count", i(u, "login_days"), "credits", i(u, "login_credits"));
    }

    JsonElement personal(String token) throws ApiError {
        JsonObject u = user(token);
        StringBuilder subjects = new StringBuilder();
        for (String id : s(u, "subjects").split(",")) {
            String name = s(db.getAsJsonObject("subject_names"), id);
            if (name != null) {
                subjects.append(subjects.length() == 0 ? "" : " ").append(name);
            }
        }
        return obj("uid", s(u, "uid"), "nick", s(u, "nick"), "phone", s(u, "phone"), "avatar", url(s(u, "avatar")),
                "credits", String.valueOf(i(u, "credits")), "unread", i(u, "unread"), "task", u.get("task"),
                "username", s(u, "username"), "email", s(u, "email"), "grade", s(u, "grade"),
                "classes", s(u, "classes"), "area", regionName(s(u, "area_id")), "subject", subjects.toString());
    }

    JsonElement updateProfile(String token, String value, String key) throws ApiError {
        JsonObject u = user(token);
        if (!"grade".equals(key) && !"classes".equals(key) && !"username".equals(key) && !"nick".equals(key)
                && !"area_id".equals(key) && !"subjects".equals(key)) {
            throw new ApiError(40002, "参数错误");
        }
        if (empty(value)) {
            throw new ApiError(40002, "内容不能为空");
        }
        u.addProperty(key, value);
        return null;
    }

    JsonElement bindEmail(String token, String email) throws ApiError {
        JsonObject u = user(token);
        if (empty(email)) {
            throw new ApiError(40002, "请输入邮箱");
        }
        u.addProperty("email", email);
        return null;
    }

    JsonElement changeEmail(String token, String password, String email) throws ApiError {
        JsonObject u = user(token);
        if (password == null || !password.equals(s(u, "password"))) {
            throw new ApiError(40003, "密码错误");
        }
        if (empty(email)) {
            throw new ApiError(40002, "请输入邮箱");
        }
        u.addProperty("email", email);
        return null;
    }

    JsonElement bindAccount(String token, String account, String trueName) throws ApiError {
        JsonObject u = user(token);
        if (empty(account) || empty(trueName)) {
            throw new ApiError(40002, "请填写完整的账户信息");
        }
        u.addProperty("cashback_account", account);
        u.addProperty("cashback_name", trueName);
        return null;
    }

    // ---------------------------------------------------------------- start pages

    JsonElement showPage() {
        return obj("show", i(db, "show_page"));
    }

    JsonElement guidePage() {
        JsonObject ad = db.getAsJsonObject("guide_ad");
        return obj("page", obj("img", url(s(ad, "img")), "linkurl", url(s(ad, "linkurl"))));
    }

    void setSeed(String key, Object value) {
        db.add(key, obj("v", value).get("v"));
    }

    JsonElement contact() {
        return obj("wx", s(db.getAsJsonObject("contact"), "wx"));
    }

    // ---------------------------------------------------------------- regions

    JsonElement provinces() {
        return regionMap(arr(db, "regions"));
    }

    JsonElement cities(String provinceId) throws ApiError {
        JsonObject p = find(arr(db, "regions"), "id", provinceId);
        if (p == null) {
            throw new ApiError(40004, "地区不存在");
        }
        return regionMap(arr(p, "cities"));
    }

    JsonElement districts(String cityId) throws ApiError {
        JsonObject c = city(cityId);
        if (c == null) {
            throw new ApiError(40004, "地区不存在");
        }
        return regionMap(arr(c, "districts"));
    }

    private JsonObject city(String cityId) {
        for (JsonElement p : arr(db, "regions")) {
            JsonObject c = find(arr(p.getAsJsonObject(), "cities"), "id", cityId);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    private String regionName(String id) {
        for (JsonElement p : arr(db, "regions")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
                return s(p.getAsJsonObject(), "name");
            }
            for (JsonElement c : arr(p.getAsJsonObject(), "cities")) {
                if (s(c.getAsJsonObject(), "id").equals(id)) {
                    return s(c.getAsJsonObject(), "name");
                }
                JsonObject d = find(arr(c.getAsJsonObject(), "districts"), "id", id);
                if (d != null) {
                    return s(d, "name");
                }
            }
        }
        return null;
    }

    private static JsonObject regionMap(JsonArray list) {
        JsonObject map = new JsonObject();
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            map.add(s(r, "id"), obj("id", s(r, "id"), "name", s(r, "name")));
        }
        return map;
    }

    // ---------------------------------------------------------------- addresses

    JsonElement defaultAddress(String token) throws ApiError {
        JsonArray list = arr(user(token), "addresses");
        JsonObject a = find(list, "default", "1");
        if (a == null && list.size() > 0) {
            a = list.get(0).getAsJsonObject();
        }
        return a == null ? null : listed(a);
    }

    JsonElement addressList(String token) throws ApiError {
        JsonArray list = new JsonArray();
        for (JsonElement a : arr(user(token), "addresses")) {
            list.add(listed(a.getAsJsonObject()));
        }
        return list;
    }

    private JsonObject listed(JsonObject a) {
        return obj("id", s(a, "id"), "realname", s(a, "realname"), "mobile", s(a, "mobile"),
                "province_name", regionName(s(a, "province_id")), "city_name", regionName(s(a, "city_id")),
                "area_name", regionName(s(a, "area_id")), "address", s(a, "address"), "default", s(a, "default"));
    }

    JsonElement addressDetail(String token, String id) throws ApiError {
        JsonObject a = address(user(token), id);
        return obj("realname", s(a, "realname"), "mobile", s(a, "mobile"), "address", s(a, "address"),
                "province_name", regionName(s(a, "province_id")), "city_name", regionName(s(a, "city_id")),
                "area_name", regionName(s(a, "area_id")), "province_id", s(a, "province_id"),
                "city_id", s(a, "city_id"), "area_id", s(a, "area_id"), "default", s(a, "default"));
    }

    /** Adds an address (id null) or edits one. */
    JsonElement saveAddress(String token, String id, Map<String, String> p) throws ApiError {
        JsonObject u = user(token);
        JsonArray list = arr(u, "addresses");
        JsonObject a = id == null ? new JsonObject() : address(u, id);
        String[] keys = {"realname", "mobile", "province_id", "city_id", "area_id", "address"};
        for (String k : keys) {
            if (empty(p.get(k))) {
                throw new ApiError(40002, "请填写完整的收货信息");
            }
        }
        if (regionName(p.get("province_id")) == null || regionName(p.get("city_id")) == null
                || regionName(p.get("area_id")) == null) {
            throw new ApiError(40004, "所在地区不存在");
        }
        for (String k : keys) {
            a.addProperty(k, p.get(k));
        }
        boolean makeDefault = "1".equals(p.get("default")) || list.size() == 0
                || (id != null && list.size() == 1);
        if (makeDefault) {
            for (JsonElement e : list) {
                e.getAsJsonObject().addProperty("default", "0");
            }
        }
        a.addProperty("default", makeDefault ? "1" : "0");
        if (id == null) {
            a.addProperty("id", String.valueOf(nextAddressId++));
            list.add(a);
        }
        return null;
    }

    JsonElement removeAddress(String token, String id) throws ApiError {
        JsonObject u = user(token);
        JsonObject a = address(u, id);
        JsonArray list = arr(u, "addresses");
        list.remove(a);
        if ("1".equals(s(a, "default")) && list.size() > 0) {
            list.get(0).getAsJsonObject().addProperty("default", "1");
        }
        return null;
    }

    private static JsonObject address(JsonObject u, String id) throws ApiError {
        JsonObject a = find(arr(u, "addresses"), "id", id);
        if (a == null) {
            throw new ApiError(40004, "收货地址不存在");
        }
        return a;
    }

    // ---------------------------------------------------------------- credits store

    JsonElement creditsStore(String token, Map<String, String> p) throws ApiError {
        JsonObject u = user(token);
        int page = Math.max(1, toInt(p.get("page"), 1));
        List<JsonObject> gifts = new ArrayList<>();
        for (JsonElement g : arr(db, "gifts")) {
            gifts.add(g.getAsJsonObject());
        }
        String sortKey = null;
        for (String k : new String[]{"new", "price_order", "exchange"}) {
            if (p.containsKey(k)) {
                sortKey = k;
            }
        }
        if (sortKey != null) {
            final String key = sortKey;
            final int dir = toInt(p.get(key), 1) == 2 ? -1 : 1;
            Collections.sort(gifts, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c;
                    if (key.equals("new")) {
                        c = s(a, "shelf_time").compareTo(s(b, "shelf_time"));
                    } else if (key.equals("price_order")) {
                        c = Integer.compare(toInt(s(a, "price"), 0), toInt(s(b, "price"), 0));
                    } else {
                        c = Integer.compare(exchanged(a), exchanged(b));
                    }
                    return c * dir;
                }
            });
        }
        JsonArray products = new JsonArray();
        for (int k = (page - 1) * PAGE_SIZE; k < Math.min(gifts.size(), page * PAGE_SIZE); k++) {
            JsonObject g = gifts.get(k);
            products.add(obj("pid", s(g, "pid"), "title", s(g, "title"), "price", s(g, "price"),
                    "image_small", url(s(g, "image_small"))));
        }
        return obj("credits", i(u, "credits"), "address_counts", arr(u, "addresses").size(), "products", products);
    }

    /** The seeded count plus the quantities exchanged here since the start (failed ones left out). */
    private int exchanged(JsonObject gift) {
        int n = i(gift, "exchanged");
        for (JsonElement e : arr(db, "redeems")) {
            JsonObject r = e.getAsJsonObject();
            if (s(r, "pid").equals(s(gift, "pid")) && i(r, "state") != 3 && r.has("new")) {
                n += i(r, "quantity");
            }
        }
        return n;
    }

    private JsonObject gift(String pid) throws ApiError {
        JsonObject g = find(arr(db, "gifts"), "pid", pid);
        if (g == null) {
            throw new ApiError(40004, "商品不存在");
        }
        return g;
    }

    JsonElement giftInfo(String token, String pid) throws ApiError {
        JsonObject u = user(token);
        JsonObject g = gift(pid);
        return obj("title", s(g, "title"), "price", s(g, "price"), "image", url(s(g, "image")),
                "favorite", arr(u, "favorites").contains(new JsonPrimitive(pid)) ? 1 : 0);
    }

    JsonElement favourite(String token, String pid, boolean add) throws ApiError {
        JsonArray favs = arr(user(token), "favorites");
        gift(pid);
        JsonPrimitive key = new JsonPrimitive(pid);
        if (add && !favs.contains(key)) {
            favs.add(key);
        } else if (!add) {
            favs.remove(key);
        }
        return null;
    }

    JsonElement exchangeGift(String token, String pid, String num, String addressId) throws ApiError {
        JsonObject u = user(token);
        JsonObject g = gift(pid);
        int n = toInt(num, 0);
        if (n < 1) {
            throw new ApiError(40002, "兑换数量有误");
        }
        JsonObject a = address(u, addressId);
        int total = n * toInt(s(g, "price"), 0);
        if (i(u, "credits") < total) {
            throw new ApiError(50002, "积分不足");
        }
        if (i(g, "stock") < n) {
            throw new ApiError(40005, "库存不足");
        }
        u.addProperty("credits", i(u, "credits") - total);
        g.addProperty("stock", i(g, "stock") - n);
        JsonObject r = obj("id", String.valueOf(nextRedeemId++), "uid", s(u, "uid"), "pid", pid, "quantity", n,
                "total", total, "create_time", now(), "state", 1, "adminremark", "", "express_id", "",
                "express_no", "", "address_id", s(a, "id"), "new", 1);
        arr(db, "redeems").add(r);
        return null;
    }

    JsonElement giftHistory(String token, String start, String end, String result) throws ApiError {
        JsonObject u = user(token);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(db, "redeems")) {
            JsonObject r = e.getAsJsonObject();
            String day = s(r, "create_time").substring(0, 10);
            boolean failed = i(r, "state") == 3;
            if (!s(r, "uid").equals(s(u, "uid")) || (!empty(start) && day.compareTo(start) < 0)
                    || (!empty(end) && day.compareTo(end) > 0) || ("1".equals(result) && failed)
                    || ("2".equals(result) && !failed)) {
                continue;
            }
            list.add(r);
        }
        if (list.isEmpty()) {
            return null;
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, "create_time").compareTo(s(a, "create_time"));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject r : list) {
            JsonObject g = find(arr(db, "gifts"), "pid", s(r, "pid"));
            out.add(obj("id", s(r, "id"), "state", s(r, "state"), "total", s(r, "total"),
                    "quantity", s(r, "quantity"), "create_time", s(r, "create_time"),
                    "express_id", s(r, "express_id"), "express_no", s(r, "express_no"), "title", s(g, "title"),
                    "image_small", url(s(g, "image_small")), "pid", s(r, "pid")));
        }
        return out;
    }

    JsonElement redeemDetail(String token, String id) throws ApiError {
        JsonObject u = user(token);
        JsonObject r = find(arr(db, "redeems"), "id", id);
        if (r == null || !s(r, "uid").equals(s(u, "uid"))) {
            throw new ApiError(40004, "兑换记录不存在");
        }
        JsonObject g = find(arr(db, "gifts"), "pid", s(r, "pid"));
        int state = i(r, "state");
        JsonElement express = r.get("express");
        return obj("redeem_product", obj("title", s(g, "title"), "price", s(g, "price"),
                        "image_small", url(s(g, "image_small"))),
                "redeem", obj("create_time", s(r, "create_time"),
                        "state", obj("id", String.valueOf(state), "name", REDEEM_STATES[state]),
                        "adminremark", s(r, "adminremark"), "express", express, "express_no", s(r, "express_no")));
    }

    // ---------------------------------------------------------------- home and courses

    JsonElement home(String token) {
        JsonObject u = userOrNull(token);
        JsonArray ads = new JsonArray();
        for (JsonElement e : arr(db, "ads")) {
            JsonObject a = e.getAsJsonObject();
            ads.add(obj("id", s(a, "id"), "type", s(a, "type"), "title", s(a, "title"),
                    "linkurl", url(s(a, "linkurl")), "img", url(s(a, "img"))));
        }
        JsonArray modules = new JsonArray();
        for (JsonElement e : arr(db, "modules")) {
            JsonObject m = e.getAsJsonObject();
            JsonArray chapters = new JsonArray();
            for (JsonElement id : arr(m, "chapters")) {
                JsonObject c = find(arr(db, "chapters"), "id", id.getAsString());
                chapters.add(obj("id", s(c, "id"), "buyers", buyers(c), "cid", s(c, "cid"), "desc", s(c, "desc"),
                        "have_buy", ownsChapter(u, s(c, "id")) ? 1 : 0, "img2", url(s(c, "img2")), "in_cart", 0,
                        "mid", s(c, "mid"), "pic_url", url(s(c, "pic_url")), "posts", s(c, "posts"),
                        "mprice", s(c, "mprice"), "q_num", s(c, "q_num"), "sid", s(c, "sid"),
                        "title", s(c, "title"), "total_videos", s(c, "total_videos"), "version", s(c, "version"),
                        "videos", s(c, "videos"), "y_mprice", s(c, "y_mprice")));
            }
            modules.add(obj("id", s(m, "id"), "name", s(m, "name"), "chapters", chapters));
        }
        return obj("ads", ads, "frees", frees(), "module", modules);
    }

    JsonElement host(String token) {
        JsonArray ads = new JsonArray();
        for (JsonElement e : arr(db, "ads")) {
            JsonObject a = e.getAsJsonObject();
            ads.add(obj("type", s(a, "type"), "id", s(a, "id"), "linkurl", url(s(a, "linkurl")),
                    "title", s(a, "title"), "img", url(s(a, "img"))));
        }
        List<JsonObject> chapters = new ArrayList<>();
        for (JsonElement e : arr(db, "chapters")) {
            chapters.add(e.getAsJsonObject());
        }
        Collections.sort(chapters, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(buyers(b), buyers(a));
            }
        });
        JsonArray hots = new JsonArray();
        for (JsonObject c : chapters.subList(0, Math.min(4, chapters.size()))) {
            hots.add(obj("id", s(c, "id"), "title", s(c, "title"), "img", url(s(c, "pic_url"))));
        }
        return obj("ads", ads, "frees", frees(), "hots", hots);
    }

    /** The free videos of the synchronised courses. */
    private JsonArray frees() {
        JsonArray frees = new JsonArray();
        for (JsonElement ce : arr(db.getAsJsonObject("syn"), "courses")) {
            for (JsonObject n : nodes(ce.getAsJsonObject())) {
                if (i(n, "isfree") == 1) {
                    frees.add(obj("pl_id", s(n, "pl_id"), "id", s(n, "id"), "title", s(n, "node_name"),
                            "img", url(s(ce.getAsJsonObject(), "img"))));
                }
            }
        }
        return frees;
    }

    JsonElement freeChapters(String token) {
        JsonObject u = userOrNull(token);
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(db, "chapters")) {
            JsonObject c = e.getAsJsonObject();
            if (toInt(s(c, "mprice"), 0) == 0) {
                out.add(obj("id", s(c, "id"), "title", s(c, "title"), "have_buy", ownsChapter(u, s(c, "id")) ? 1 : 0));
            }
        }
        return out;
    }

    JsonElement lastSee(String token) throws ApiError {
        JsonObject u = user(token);
        JsonObject ad = db.getAsJsonObject("last_see_ad");
        JsonObject adOut = obj("img", url(s(ad, "img")), "linkurl", url(s(ad, "linkurl")));
        JsonObject last = u.has("last_see") && u.get("last_see").isJsonObject() ? u.getAsJsonObject("last_see") : null;
        String vid = last == null ? null : s(last, "video_id");
        for (JsonElement ce : arr(db.getAsJsonObject("syn"), "courses")) {
            for (JsonElement ch : arr(ce.getAsJsonObject(), "chapters")) {
                for (JsonElement f : arr(ch.getAsJsonObject(), "father_list")) {
                    JsonObject n = find(arr(f.getAsJsonObject(), "node_list"), "id", vid);
                    if (n != null) {
                        return obj("have", 1, "position", i(last, "position"), "video_title", s(n, "node_name"),
                                "chapter_id", toInt(s(ch.getAsJsonObject(), "id"), 0),
                                "video_id", toInt(vid, 0), "ad", adOut);
                    }
                }
            }
        }
        return obj("have", 0, "position", 0, "ad", adOut);
    }

    JsonElement exchangeAll(String token, String code) throws ApiError {
        JsonObject u = user(token);
        JsonObject w = find(arr(db, "welfare"), "code", code);
        if (w == null) {
            throw new ApiError(40004, "兑换码无效");
        }
        JsonArray used = arr(u, "redeemed_codes");
        if (used.contains(new JsonPrimitive(code))) {
            throw new ApiError(40005, "您已领取过该福利");
        }
        used.add(code);
        long from = Math.max(System.currentTimeMillis(), u.get("all_until").getAsLong());
        u.addProperty("all_until", from + i(w, "days") * DAY);
        return obj("days", String.valueOf(i(w, "days")));
    }

    JsonElement questionSubjects() {
        return db.get("question_subjects");
    }

    JsonElement synCourse(String token, int courseType, int versionId, int gradeId) throws ApiError {
        JsonObject u = userOrNull(token);
        JsonObject syn = db.getAsJsonObject("syn");
        JsonObject course = null;
        if (courseType == i(syn, "course_type")) {
            int wantGrade = gradeId;
            if (versionId == -1 && gradeId == -1 && u != null) {
                wantGrade = toInt(s(u, "grade"), 0) - 1000;
            }
            for (JsonElement e : arr(syn, "courses")) {
                JsonObject c = e.getAsJsonObject();
                if ((versionId == -1 || i(c, "version") == versionId) && (wantGrade == -1 || i(c, "grade") == wantGrade)) {
                    course = c;
                    break;
                }
            }
            if (course == null && versionId == -1 && gradeId == -1) {
                course = arr(syn, "courses").get(0).getAsJsonObject();
            }
        }
        if (course == null) {
            throw new ApiError(40004, "暂时未匹配到课程");
        }
        JsonObject done = u == null ? new JsonObject() : u.getAsJsonObject("done_questions");
        String lastVid = u == null || !u.has("last_see") || !u.get("last_see").isJsonObject()
                ? null : s(u.getAsJsonObject("last_see"), "video_id");
        JsonArray chapterData = new JsonArray();
        JsonArray chapterList = new JsonArray();
        for (JsonElement ce : arr(course, "chapters")) {
            JsonObject ch = ce.getAsJsonObject();
            chapterData.add(obj("id", s(ch, "id"), "name", s(ch, "name")));
            JsonArray fathers = new JsonArray();
            for (JsonElement fe : arr(ch, "father_list")) {
                JsonObject f = fe.getAsJsonObject();
                JsonArray nodes = new JsonArray();
                for (JsonElement ne : arr(f, "node_list")) {
                    JsonObject n = ne.getAsJsonObject();
                    nodes.add(obj("id", s(n, "id"), "pl_id", s(n, "pl_id"), "node_name", s(n, "node_name"),
                            "isfree", i(n, "isfree"), "last_see", s(n, "id").equals(lastVid) ? 1 : 0,
                            "complete_question", done.has(s(n, "id")) ? done.get(s(n, "id")).getAsInt() : 0,
                            "question_num", i(n, "question_num")));
                }
                fathers.add(obj("id", s(f, "id"), "father_name", s(f, "father_name"), "count_node", nodes.size(),
                        "node_list", nodes));
            }
            chapterList.add(obj("id", s(ch, "id"), "sort", i(ch, "sort"), "name", s(ch, "name"),
                    "father_list", fathers));
        }
        JsonArray prices = new JsonArray();
        for (JsonElement pe : arr(course, "price_list")) {
            JsonObject p = pe.getAsJsonObject();
            prices.add(obj("id", s(p, "id"), "price", s(p, "price"), "period", i(p, "period")));
        }
        return obj("is_buy", ownsCourse(u, s(course, "course_id")) ? 1 : 0,
                "have_versions", arr(syn, "versions").size() > 1 ? 1 : 0,
                "version", i(course, "version"), "grade", i(course, "grade"), "versions", syn.get("versions"),
                "course_data", obj("course_id", s(course, "course_id")), "chapter_data", chapterData,
                "chapter_list", chapterList, "price_list", prices);
    }

    private static List<JsonObject> nodes(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement ch : arr(course, "chapters")) {
            for (JsonElement f : arr(ch.getAsJsonObject(), "father_list")) {
                for (JsonElement n : arr(f.getAsJsonObject(), "node_list")) {
                    out.add(n.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** [course, node] of a video by node id, or by Polyv vid when byVid. */
    private JsonObject[] video(String id, boolean byVid) {
        for (JsonElement ce : arr(db.getAsJsonObject("syn"), "courses")) {
            for (JsonObject n : nodes(ce.getAsJsonObject())) {
                if (s(n, byVid ? "pl_id" : "id").equals(id)) {
                    return new JsonObject[]{ce.getAsJsonObject(), n};
                }
            }
        }
        return null;
    }

    /** [course, price] of a synchronised-course price id. */
    private JsonObject[] price(String priceId) {
        for (JsonElement ce : arr(db.getAsJsonObject("syn"), "courses")) {
            JsonObject p = find(arr(ce.getAsJsonObject(), "price_list"), "id", priceId);
            if (p != null) {
                return new JsonObject[]{ce.getAsJsonObject(), p};
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- ownership

    private List<JsonObject> paidOrders(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(db, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (i(o, "paid") == 1 && (uid == null || s(o, "uid").equals(uid))) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean allGranted(JsonObject u) {
        return u.get("all_until").getAsLong() > System.currentTimeMillis();
    }

    private boolean orderCoversChapter(JsonObject o, String chapterId) {
        if (s(o, "kind").equals("chapter")) {
            return s(o, "ref").equals(chapterId);
        }
        if (s(o, "kind").equals("package")) {
            JsonObject p = find(arr(db, "packages"), "id", s(o, "ref"));
            return p != null && arr(p, "chapters").contains(new JsonPrimitive(chapterId));
        }
        return false;
    }

    private boolean ownsChapter(JsonObject u, String chapterId) {
        if (u == null) {
            return false;
        }
        if (allGranted(u)) {
            return true;
        }
        for (JsonObject o : paidOrders(s(u, "uid"))) {
            if (orderCoversChapter(o, chapterId)) {
                return true;
            }
        }
        return false;
    }

    private int buyers(JsonObject chapter) {
        int n = i(chapter, "buyers");
        for (JsonObject o : paidOrders(null)) {
            if (orderCoversChapter(o, s(chapter, "id"))) {
                n++;
            }
        }
        return n;
    }

    private boolean ownsCourse(JsonObject u, String courseId) {
        if (u == null) {
            return false;
        }
        if (allGranted(u)) {
            return true;
        }
        for (JsonObject o : paidOrders(s(u, "uid"))) {
            JsonObject[] cp = s(o, "kind").equals("syn") ? price(s(o, "ref")) : null;
            if (cp != null && s(cp[0], "course_id").equals(courseId)
                    && o.get("pay_time").getAsLong() + i(cp[1], "period") * 365 * DAY > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- orders and payment

    JsonElement submitOrder(String token, String sid, String pid, String vid) throws ApiError {
        JsonObject u = user(token);
        JsonObject o;
        if (!empty(sid)) {
            JsonObject c = find(arr(db, "chapters"), "id", sid);
            if (c == null) {
                throw new ApiError(40004, "课程不存在");
            }
            o = newOrder(u, "chapter", sid, toInt(s(c, "mprice"), 0));
        } else if (!empty(pid)) {
            JsonObject p = find(arr(db, "packages"), "id", pid);
            if (p == null) {
                throw new ApiError(40004, "套餐不存在");
            }
            o = newOrder(u, "package", pid, toInt(s(p, "price"), 0));
        } else if (!empty(vid)) {
            JsonObject[] v = video(vid, false);
            if (v == null) {
                throw new ApiError(40004, "视频不存在");
            }
            o = newOrder(u, "video", vid, i(v[0], "video_price"));
        } else {
            throw new ApiError(40002, "请选择要购买的课程");
        }
        return obj("id", i(o, "id"));
    }

    JsonElement stepBuy(String token, String priceId) throws ApiError {
        JsonObject u = user(token);
        JsonObject[] cp = price(priceId);
        if (cp == null) {
            throw new ApiError(40004, "价格方案不存在");
        }
        JsonObject o = newOrder(u, "syn", priceId, toInt(s(cp[1], "price"), 0));
        return obj("orderid", i(o, "id"));
    }

    private JsonObject newOrder(JsonObject u, String kind, String ref, int amount) {
        JsonObject o = obj("id", nextOrderId++, "uid", s(u, "uid"), "kind", kind, "ref", ref, "amount", amount,
                "paid", 0, "coins_used", 0, "coupon", "", "create_time", now(), "pay_time", 0);
        arr(db, "orders").add(o);
        return o;
    }

    private JsonObject order(JsonObject u, String orderId) throws ApiError {
        JsonObject o = find(arr(db, "orders"), "id", orderId);
        if (o == null || !s(o, "uid").equals(s(u, "uid"))) {
            throw new ApiError(40004, "订单不存在");
        }
        return o;
    }

    JsonElement orderInfo(String token, String orderId) throws ApiError {
        JsonObject u = user(token);
        JsonObject o = order(u, orderId);
        JsonArray chapters = new JsonArray();
        JsonArray packages = new JsonArray();
        JsonArray videos = new JsonArray();
        String kind = s(o, "kind");
        String ref = s(o, "ref");
        if (kind.equals("chapter")) {
            JsonObject c = find(arr(db, "chapters"), "id", ref);
            chapters.add(obj("sid", s(c, "sid"), "mid", s(c, "mid"), "img", url(s(c, "pic_url")),
                    "name", s(c, "title"), "is_package", 0, "validity", s(c, "validity"), "price", s(c, "mprice"),
                    "yprice", s(c, "y_mprice"), "videos", s(c, "total_videos"), "q_num", s(c, "q_num")));
        } else if (kind.equals("package")) {
            JsonObject p = find(arr(db, "packages"), "id", ref);
            int videoCount = 0;
            int questions = 0;
            StringBuilder names = new StringBuilder();
            for (JsonElement id : arr(p, "chapters")) {
                JsonObject c = find(arr(db, "chapters"), "id", id.getAsString());
                videoCount += toInt(s(c, "total_videos"), 0);
                questions += toInt(s(c, "q_num"), 0);
                names.append(names.length() == 0 ? "" : "、").append(s(c, "title"));
            }
            packages.add(obj("img", url(s(p, "img")), "name", s(p, "name"), "is_package", 1,
                    "validity", s(p, "validity"), "price", s(p, "price"), "yprice", s(p, "yprice"),
                    "videos", videoCount, "q_num", questions, "count", arr(p, "chapters").size(),
                    "chapters", names.toString()));
        } else if (kind.equals("syn")) {
            JsonObject[] cp = price(ref);
            List<JsonObject> nodes = nodes(cp[0]);
            int questions = 0;
            for (JsonObject n : nodes) {
                questions += i(n, "question_num");
            }
            StringBuilder names = new StringBuilder();
            for (JsonElement ch : arr(cp[0], "chapters")) {
                names.append(names.length() == 0 ? "" : "、").append(s(ch.getAsJsonObject(), "name"));
            }
            packages.add(obj("img", url(s(cp[0], "img")), "name", s(cp[0], "name"), "is_package", 1,
                    "validity", i(cp[1], "period") + "年", "price", s(cp[1], "price"), "yprice", s(cp[1], "yprice"),
                    "videos", nodes.size(), "q_num", questions, "count", arr(cp[0], "chapters").size(),
                    "chapters", names.toString()));
        } else {
            JsonObject[] v = video(ref, false);
            videos.add(obj("img", url(s(v[0], "img")), "name", s(v[1], "node_name"), "is_package", 0,
                    "price", i(v[0], "video_price"), "yprice", i(v[0], "video_price"),
                    "q_num", i(v[1], "question_num")));
        }
        JsonArray tickets = new JsonArray();
        for (JsonElement e : arr(u, "coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (i(c, "used") == 0) {
                tickets.add(obj("ut_id", s(c, "ut_id"), "val", s(c, "val"), "type", i(c, "type")));
            }
        }
        return obj("chapters", chapters, "packages", packages, "videos", videos,
                "order", obj("id", s(o, "id"), "coins", String.valueOf(i(u, "coins")), "amount", s(o, "amount")),
                "tickets", tickets);
    }

    private static JsonObject coupon(JsonObject u, String couponId) throws ApiError {
        if (empty(couponId)) {
            return null;
        }
        JsonObject c = find(arr(u, "coupons"), "ut_id", couponId);
        if (c == null || i(c, "used") != 0) {
            throw new ApiError(40004, "优惠券不可用");
        }
        return c;
    }

    private static JsonObject unpaid(JsonObject o) throws ApiError {
        if (i(o, "paid") == 1) {
            throw new ApiError(40005, "订单已支付");
        }
        return o;
    }

    /** Pays from coins (when useCoins is 1) less the coupon; 50001 when the rest must be paid otherwise. */
    JsonElement payOrder(String token, String orderId, int useCoins, String couponId) throws ApiError {
        JsonObject u = user(token);
        JsonObject o = unpaid(order(u, orderId));
        JsonObject c = coupon(u, couponId);
        int rest = Math.max(0, i(o, "amount") - (c == null ? 0 : i(c, "val")));
        o.addProperty("coupon", c == null ? "" : s(c, "ut_id"));
        o.addProperty("use_coins", useCoins);
        if (rest > 0 && (useCoins != 1 || i(u, "coins") < rest)) {
            throw new ApiError(50001, useCoins == 1 ? "超级币余额不足，请选择其他支付方式" : "请选择支付宝或微信支付");
        }
        markPaid(u, o, c, rest);
        return null;
    }

    /** Pays an order that costs nothing (after the coupon). */
    JsonElement payQuickly(String token, String orderId, String couponId) throws ApiError {
        JsonObject u = user(token);
        JsonObject o = unpaid(order(u, orderId));
        JsonObject c = coupon(u, couponId);
        if (i(o, "amount") - (c == null ? 0 : i(c, "val")) > 0) {
            throw new ApiError(50001, "该订单不是免费订单，请选择其他支付方式");
        }
        markPaid(u, o, c, 0);
        return null;
    }

    private void markPaid(JsonObject u, JsonObject o, JsonObject coupon, int coins) {
        u.addProperty("coins", i(u, "coins") - coins);
        if (coupon != null) {
            coupon.addProperty("used", 1);
        }
        o.addProperty("paid", 1);
        o.addProperty("coins_used", coins);
        o.addProperty("pay_time", System.currentTimeMillis());
    }

    /** What is left to pay by Alipay or WeChat, from the choices of the last pay attempt. */
    private int restToPay(JsonObject u, JsonObject o) throws ApiError {
        unpaid(o);
        JsonObject c = find(arr(u, "coupons"), "ut_id", s(o, "coupon"));
        int rest = Math.max(0, i(o, "amount") - (c == null || i(c, "used") != 0 ? 0 : i(c, "val")));
        return o.has("use_coins") && i(o, "use_coins") == 1 ? Math.max(0, rest - i(u, "coins")) : rest;
    }

    private String orderName(JsonObject o) {
        String kind = s(o, "kind");
        if (kind.equals("chapter")) {
            return s(find(arr(db, "chapters"), "id", s(o, "ref")), "title");
        } else if (kind.equals("package")) {
            return s(find(arr(db, "packages"), "id", s(o, "ref")), "name");
        } else if (kind.equals("syn")) {
            return s(price(s(o, "ref"))[0], "name");
        }
        return s(video(s(o, "ref"), false)[1], "node_name");
    }

    JsonElement aliPayInfo(String token, String tid) throws ApiError {
        JsonObject u = user(token);
        JsonObject o = order(u, tid);
        JsonObject pay = db.getAsJsonObject("pay");
        String tradeNo = "SM" + s(o, "id") + System.currentTimeMillis();
        String fee = String.format("%.2f", (double) restToPay(u, o));
        String partner = s(pay, "alipay_partner");
        // The sign is a Base64 SHA-256 digest of partner, trade number and fee joined together.
        // Alipay checks for an RSA signature made with the merchant's private key over the sorted
        // request parameters, so Alipay itself would not accept this request.
        return obj("partner", partner, "seller_id", s(pay, "alipay_seller"), "out_trade_no", tradeNo,
                "subject", orderName(o), "body", "七数学课程订单" + s(o, "id"), "total_fee", fee,
                "notify_url", baseUrl + "mobile/pay/notify",
                "sign", digest("SHA-256", partner + tradeNo + fee));
    }

    JsonElement wxPayInfo(String token, String tid) throws ApiError {
        JsonObject u = user(token);
        JsonObject o = order(u, tid);
        JsonObject pay = db.getAsJsonObject("pay");
        // The prepay id is made up locally from a random number. WeChat Pay issues a prepay id
        // only from its unified-order call, so WeChat does not know this one.
        String prepay = "wx" + Long.toHexString(random.nextLong());
        String nonce = Long.toHexString(random.nextLong());
        long timestamp = System.currentTimeMillis() / 1000;
        int fen = restToPay(u, o) * 100;
        // The sign is a Base64 MD5 of prepay id, nonce, timestamp and amount run together. WeChat
        // Pay instead expects an upper-case hex MD5 over the sorted key=value parameters plus the
        // merchant key.
        return obj("appid", s(pay, "wx_appid"), "partnerid", s(pay, "wx_partnerid"), "prepayid", prepay,
                "packagevalue", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp,
                "sign", digest("MD5", prepay + nonce + timestamp + fen));
    }

    // ---------------------------------------------------------------- Polyv replacement

    JsonElement polyvVideo(String vid) throws ApiError {
        JsonObject[] v = video(vid, true);
        if (v == null) {
            throw new ApiError(40004, "视频不存在");
        }
        int seconds = i(v[1], "duration");
        JsonArray sizes = new JsonArray();
        for (JsonElement rate : arr(db.getAsJsonObject("polyv"), "rates")) {
            // Each size is the node's seconds times a seeded per-rate factor. Polyv reports the
            // byte sizes of the actual encoded files. For example, 90 seconds at a factor of 1000
            // gives 90000.
            sizes.add((long) seconds * rate.getAsInt());
        }
        return obj("vid", vid, "title", s(v[1], "node_name"), "bitrates", sizes.size(),
                "duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
                "filesize", sizes);
    }

    byte[] polyvFile(String vid, int bitrate) throws ApiError {
        JsonArray sizes = ((JsonObject) polyvVideo(vid)).getAsJsonArray("filesize");
        if (bitrate < 1 || bitrate > sizes.size()) {
            throw new ApiError(40004, "清晰度不存在");
        }
        // The body is the text vid/bitrate; repeated up to the listed size, not the encoded video
        // Polyv serves. A client can download it and check its length, but it holds no playable
        // media.
        byte[] data = new byte[(int) sizes.get(bitrate - 1).getAsLong()];
        byte[] pattern = (vid + "/" + bitrate + ";").getBytes(StandardCharsets.UTF_8);
        for (int k = 0; k < data.length; k++) {
            data[k] = pattern[k % pattern.length];
        }
        return data;
    }

    /** The package web page's data (name, price, id). */
    JsonObject pkg(String id) throws ApiError {
        JsonObject p = find(arr(db, "packages"), "id", id);
        if (p == null) {
            throw new ApiError(40004, "套餐不存在");
        }
        return p;
    }

    // ---------------------------------------------------------------- JSON helpers

    /** Seed paths under img/ and web/ are served by this server: they become absolute URLs. */
    private String url(String path) {
        if (path != null && (path.startsWith("img/") || path.startsWith("web/"))) {
            return baseUrl + path;
        }
        return path;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            JsonElement e;
            if (v == null) {
                e = JsonNull.INSTANCE;
            } else if (v instanceof JsonElement) {
                e = (JsonElement) v;
            } else if (v instanceof Number) {
                e = new JsonPrimitive((Number) v);
            } else {
                e = new JsonPrimitive(v.toString());
            }
            o.add((String) kv[k], e);
        }
        return o;
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        return toInt(s(o, key), 0);
    }

    static int toInt(String v, int fallback) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
