/*
 * Stands in for the app's REST hosts, which can't be had: the login host (RxHomeglishApiService),
 * the main host (RxApiService, RestAPI), the marketing/campaign host (RxMarketingApiService,
 * MarketingRestAPI) and the purchase/payment host (RxPGApiService, PgRestAPI). A small working
 * replacement: one loopback server on the JDK's HttpServer answers all of them (their paths don't
 * collide), keeps its state in memory, seeded from seed.json beside this file, and computes every
 * answer from what was sent and what it stores. Bodies sent encrypted are read with the app's
 * CryptoUtils; dates go out as epoch milliseconds. Purchases stay unpaid: no coupon code is known
 * and no in-app purchase is confirmed. The app is pointed at it by the system property
 * superfan.server (see com.lormenix.superfan.Constants).
 */
package replacementserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lormenix.superfan.common.utils.CryptoUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.IOException;
import java.io.InputStreamReader;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class ReplacementServer {
    private static final long DAY = 24L * 3600 * 1000;
    private static final Gson GSON = new Gson();
    private static ReplacementServer running;

    /** Starts the server on 127.0.0.1:port (0 picks a free port), or returns the one running. */
    public static synchronized ReplacementServer start(int port) throws IOException {
        if (running == null) running = new ReplacementServer(port);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    /** "http://127.0.0.1:PORT/" of the running server, or null when none runs. */
    public static synchronized String baseUrl() {
        return running == null ? null : "http://127.0.0.1:" + running.http.getAddress().getPort() + "/";
    }

    /** java -cp ... replacementserver.ReplacementServer [port]; the default port is 8080. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server at " + baseUrl() + " ; run the app with -Dsuperfan.server=" + baseUrl());
    }

    private interface Handler { Object handle(Req r, JsonObject u) throws Exception; }

    private interface Body<T> { Object apply(T t) throws Exception; }

    private static final class Route {
        final String method; final Pattern path; final boolean needsUser; final Handler handler;
        Route(String method, Pattern path, boolean needsUser, Handler handler) {
            this.method = method; this.path = path; this.needsUser = needsUser; this.handler = handler;
        }
    }

    private static final class Reply {
        final int status; final JsonElement json; final byte[] bytes;
        Reply(int status, JsonElement json, byte[] bytes) { this.status = status; this.json = json; this.bytes = bytes; }
    }

    private static final class Req {
        final HttpExchange ex; final Matcher m; final byte[] raw; final String body;
        final Map<String, String> query = new HashMap<>();
        Req(HttpExchange ex, Matcher m) throws IOException {
            this.ex = ex; this.m = m;
            raw = ex.getRequestBody().readAllBytes();
            body = new String(raw, StandardCharsets.UTF_8);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                String[] p = kv.split("=", 2);
                query.put(decode(p[0]), p.length > 1 ? decode(p[1]) : "");
            }
        }
        int n(int g) { return Integer.parseInt(m.group(g)); }
        String s(int g) { return decode(m.group(g)); }
        String q(String k) { return query.get(k); }
        String header(String k) { return ex.getRequestHeaders().getFirst(k); }
        JsonElement json() { return JsonParser.parseString(body); }
        /** A @Body String arrives as a JSON string literal. */
        String text() { return json().getAsString(); }
        /** The login, register, profile and password bodies: a string literal holding CryptoUtils.encrypt(json). */
        JsonObject secret() throws Exception { return JsonParser.parseString(CryptoUtils.decrypt(text())).getAsJsonObject(); }
        static String decode(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }
    }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private JsonObject seed;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>(), media = new LinkedHashMap<>(), stars = new LinkedHashMap<>();
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, Object[]> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>(), events = new ArrayList<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private static final long TOKEN_LIFETIME = 3600_000;
    private int nextId;

    private ReplacementServer(int port) throws IOException {
        reset();
        routes();
        // The server binds to the loopback address only, so it takes connections from the same
        // machine alone. A public REST host can be reached from any network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "replacement-server"); t.setDaemon(true); return t; }));
        http.start();
    }

    // ---- controls for tests -------------------------------------------------------------------

    /** Back to the seed: accounts, users, tokens and everything stored since are reloaded. */
    public synchronized void reset() {
        seed = JsonParser.parseReader(new InputStreamReader(ReplacementServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Stream.of(users, media, stars, accounts, accessTokens, refreshTokens).forEach(Map::clear);
        Stream.of(comments, events, uploads).forEach(List::clear);
        nextId = 1000;
        each(seed.get("accounts")).forEach(a -> accounts.put(s(a, "username"), a));
        each(seed.get("fields")).forEach(f -> each(f.get("categories")).forEach(c -> c.addProperty("fieldId", i(f, "id"))));
        each(seed.get("stars")).forEach(st -> {
            st.addProperty("fieldId", i(category(i(st, "categoryId")), "fieldId"));
            // Every thumbnail, banner and pronunciation link handed out points at the reserved
            // example domain, which never resolves. Clients therefore get no picture or sound from
            // these links, unlike those of a live host.
            st.addProperty("thumbnail", "https://assets.example/star/" + i(st, "id") + ".png");
            stars.put(i(st, "id"), st);
        });
        each(seed.get("media")).forEach(m -> {
            m.addProperty("released", now() - i(m, "releasedDaysAgo") * DAY);
            m.addProperty("thumbnail", "https://assets.example/media/" + i(m, "id") + ".jpg");
            media.put(i(m, "id"), m);
        });
        each(seed.get("users")).forEach(u -> {
            u.addProperty("registered", now() - i(u, "registeredDaysAgo") * DAY);
            each(u.get("coupons")).forEach(c -> c.addProperty("endDate", now() + i(c, "endsInDays") * DAY));
            if (u.has("password")) u.addProperty("password", DigestUtils.md5Hex(s(u, "password")));
            each(u.get("plays")).forEach(p -> p.addProperty("at", now() - i(p, "daysAgo") * DAY));
            Stream.of("saved", "words").flatMap(k -> each(u.get(k))).forEach(x -> x.addProperty("savedAt", now() - i(x, "daysAgo") * DAY));
            u.addProperty("heartCount", i(u, "heartCount") + each(u.get("plays")).mapToInt(p -> i(p, "hearts")).sum());
            u.addProperty("thumbnail", "https://assets.example/user/" + i(u, "id") + ".png");
            users.put(i(u, "id"), u);
        });
        each(seed.get("comments")).forEach(c -> { c.addProperty("created", now() - i(c, "daysAgo") * DAY); comments.add(c); });
    }

    /** Every access token handed out so far stops working now; refresh tokens still work. */
    public synchronized void expireAccessTokens() { accessTokens.values().forEach(t -> t[1] = 0L); }

    /** A copy of what is stored for a user: plays, saved sentences, words, play time and the rest. */
    public synchronized JsonObject userState(int id) { return users.get(id).deepCopy(); }

    /** From now on the update check tells clients below this version code to update. */
    public synchronized void requireVersion(int versionCode) { seed.addProperty("minVersionCode", versionCode); }

    /** What the marketing, report, inquiry, password-reset, leave and push-read endpoints logged, oldest first. */
    public synchronized List<JsonObject> events() { return new ArrayList<>(events); }

    /** The day's notice is replaced, as the service's staff would post a new one; its id is new. */
    public synchronized void postNotice(String description, String link) {
        seed.add("notice", o("id", nextId++, "image", "https://assets.example/notice/new.png", "description", description, "link", link,
                "width", 600, "height", 800, "show", true, "osType", "ANDROID"));
    }

    /** A new media of the star is released now, with no questions or script yet; its id is returned. */
    public synchronized int publish(int starId, String title, int playCount) {
        int id = media.keySet().stream().max(Integer::compare).orElse(0) + 1;
        media.put(id, o("id", id, "starId", starId, "title", title, "description", title, "youtubeId", "yt-" + id, "endTime", 30,
                "released", now(), "thumbnail", "https://assets.example/media/" + id + ".jpg", "freeMedia", false, "playCount", playCount,
                "tags", new JsonArray(), "questions", new JsonArray(), "scripts", new JsonArray()));
        return id;
    }

    /** A discount coupon of the user that ends in the given hours: it shows as the main screen's banner and in the coupon box. */
    public synchronized void issueCoupon(int userId, String couponName, String link, int hoursLeft) {
        list(users.get(userId), "coupons").add(o("couponId", "C" + nextId++, "title", couponName, "couponName", couponName, "link", link,
                "myfeedBanner", "https://assets.example/banner/coupon.png", "myfeedBannerLink", link, "osType", "ANDROID",
                "endDate", now() + hoursLeft * 3600_000L, "discountView", true));
    }

    /** The day's lucky-login event picks the user as its count-th winner. */
    public synchronized void luckyLogin(int userId, int count) {
        users.get(userId).add("luckyLogin", o("couponId", "LUCKY" + count, "count", count));
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Exception e) {
            reply = new Reply(500, envelope(500, String.valueOf(e), null), null);
        }
        byte[] out = reply.bytes != null ? reply.bytes : GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.bytes != null ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private synchronized Reply dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        for (Route rt : routes) {
            Matcher m = rt.path.matcher(path);
            if (!rt.method.equals(ex.getRequestMethod()) || !m.matches()) continue;
            Req r = new Req(ex, m);
            JsonObject u = user(r.header("userId"));
            if (rt.needsUser && u == null) return new Reply(200, envelope(8001, "가입되지 않은 회원입니다.", null), null);
            Object out = rt.handler.handle(r, u);
            return out instanceof Reply ? (Reply) out : new Reply(200, (JsonElement) out, null);
        }
        return new Reply(404, envelope(404, "no endpoint " + ex.getRequestMethod() + " " + path, null), null);
    }

    /** "GET /path/{n}/{s}": {n} is a number, {s} one path segment; the rest is a regular expression. */
    private void on(String route, Handler h) { add(route, true, h); }

    private void open(String route, Handler h) { add(route, false, h); }

    private void add(String route, boolean needsUser, Handler h) {
        String[] mp = route.split(" ", 2);
        routes.add(new Route(mp[0], Pattern.compile(mp[1].replace("{n}", "(-?\\d+)").replace("{s}", "([^/]+)")), needsUser, h));
    }

    private static Reply status(int status, String detail) { return new Reply(status, o("detail", detail), null); }

    // ---- the endpoints ------------------------------------------------------------------------

    private void routes() {
        // login host
        open("GET /api/update-check", (r, u) -> o("code", 200, "force_update", Integer.parseInt(r.q("v")) < i(seed, "minVersionCode"),
                "need_update", Integer.parseInt(r.q("v")) < i(seed, "latestVersionCode")));
        open("POST /api/users/login", (r, u) -> {
            JsonObject in = r.json().getAsJsonObject(), a = accounts.get(s(in, "username"));
            if (a == null) return status(404, "No account with this username.");
            if (!Objects.equals(s(a, "password"), s(in, "password"))) return status(403, "Wrong password.");
            return tokens(s(a, "username"));
        });
        open("GET /api/users/me", (r, u) -> {
            String auth = r.header("Authorization");
            Object[] t = auth == null ? null : accessTokens.get(auth.replaceFirst("^Bearer ", ""));
            if (t == null || (long) t[1] < now()) return status(401, "Token is invalid or expired.");
            return o("code", 200, "message", "success", "additional_info", o("superfan_uid", s(accounts.get((String) t[0]), "superfan_uid")));
        });
        open("POST /api/users/me/token/refresh", (r, u) -> {
            String name = refreshTokens.remove(s(r.json().getAsJsonObject(), "refresh"));
            return name == null ? status(401, "Token is invalid or expired.") : tokens(name);
        });

        // sign-in, sign-up and account
        open("POST /homeglish/login", (r, u) -> {
            String uid = s(r.json().getAsJsonObject(), "uid");
            JsonObject found = find(x -> Objects.equals(s(x, "clientId"), uid));
            if (found == null) return envelope(8001, "가입되지 않은 회원입니다.", o("clientId", uid, "loginType", "HOMEGLISH"));
            found.addProperty("lastLogin", now());
            return ok(account(found));
        });
        open("POST /v3/login", (r, u) -> {
            JsonObject in = r.secret();
            // an email account is the address sent, whatever the device; the other types are the device's
            String by = "LORMENIX".equals(s(in, "loginType")) ? "email" : "clientId";
            JsonObject found = find(x -> Objects.equals(s(x, by), s(in, by)) && Objects.equals(s(x, "loginType"), s(in, "loginType")));
            if (found == null) return envelope(8001, "가입되지 않은 회원입니다.", o("clientId", s(in, "clientId"), "loginType", s(in, "loginType")));
            if ("LORMENIX".equals(s(in, "loginType")) && !Objects.equals(s(found, "password"), s(in, "password")))
                return envelope(8006, "비밀번호가 일치하지 않습니다.", null);
            found.addProperty("lastLogin", now());
            JsonObject res = account(found);
            res.add("version", o("lastVersion", s(seed, "lastVersion"), "forceUpdate", false));
            return ok(res);
        });
        open("POST /v3/user/register", (r, u) -> {
            JsonObject in = r.secret();
            String nick = s(in, "nickname"), email = s(in, "email");
            if (find(x -> Objects.equals(s(x, "nickname"), nick)) != null) return envelope(8002, "이미 사용 중인 닉네임입니다.", null);
            if (emoji(nick)) return envelope(8003, "닉네임에 이모티콘을 쓸 수 없습니다.", null);
            if (!"LORMENIX".equals(s(in, "loginType")) && find(x -> Objects.equals(s(x, "clientId"), s(in, "clientId"))) != null) return envelope(8004, "이미 가입된 계정입니다.", null);
            if (email != null && !email.isEmpty() && find(x -> email.equals(s(x, "email"))) != null) return envelope(8008, "이미 사용 중인 이메일입니다.", null);
            JsonObject n = o("id", nextId++, "registered", now(), "lastLogin", now(), "heartCount", 0);
            for (String k : new String[]{"clientId", "loginType", "osType", "device", "osVersion", "appVersion", "nickname", "thumbnail", "email", "password", "pushDisallow", "usedCode"})
                if (in.has(k)) n.add(k, in.get(k));
            users.put(i(n, "id"), n);
            JsonObject res = account(n);
            res.addProperty("register", true);
            return ok(res);
        });
        open("POST /user/upload", (r, u) -> {
            uploads.add(firstPart(r));
            return o("code", 200, "message", "success", "result", baseUrl() + "uploads/" + (uploads.size() - 1));
        });
        open("GET /uploads/{n}", (r, u) -> r.n(1) < uploads.size() ? new Reply(200, null, uploads.get(r.n(1))) : status(404, "no such upload"));
        on("POST /v3/user/update", (r, u) -> {
            JsonObject in = r.secret();
            String nick = s(in, "nickname");
            if (nick != null && find(x -> x != u && nick.equals(s(x, "nickname"))) != null) return envelope(8002, "이미 사용 중인 닉네임입니다.", null);
            if (nick != null && emoji(nick)) return envelope(8003, "닉네임에 이모티콘을 쓸 수 없습니다.", null);
            for (String k : new String[]{"nickname", "thumbnail", "email"}) if (in.has(k)) u.add(k, in.get(k));
            return ok(account(u));
        });
        on("POST /v3/user/changePwd/(true|false)", (r, u) -> {
            JsonObject in = r.secret();
            boolean change = Boolean.parseBoolean(r.m.group(1));
            if (!Objects.equals(s(u, "password"), s(in, "password"))) return o("code", 8006, "message", "비밀번호가 일치하지 않습니다.", "change", false);
            if (change) u.addProperty("password", s(in, "newPassword"));
            return o("code", 200, "message", "success", "change", change);
        });
        open("POST /user/resetPwd", (r, u) -> {
            if (find(x -> Objects.equals(s(x, "email"), r.q("email"))) == null) return envelope(8001, "가입되지 않은 이메일입니다.", null);
            log("resetPwd", r.q("email"));
            return envelope(200, "비밀번호를 다시 정하는 메일을 보냈어요.", null);
        });
        on("GET /v2/user/leave", (r, u) -> ok(seed.get("leaveReasons")));
        on("POST /v2/user/leave/{n}", (r, u) -> leave(u, r.n(1), r.q("reason")));
        on("POST /user/leave", (r, u) -> leave(u, 0, null));
        on("POST /user/audioDisallow", (r, u) -> { u.add("audioDisallow", r.json()); return ok(null); });
        on("POST /user/pushDisallow", (r, u) -> { u.add("pushDisallow", r.json()); return ok(null); });
        on("PUT /push/update/{s}", (r, u) -> { log("pushRead", i(u, "id") + " " + r.s(1)); return ok(r.s(1)); });
        on("POST /user/qna", (r, u) -> {
            JsonObject in = r.json().getAsJsonObject();
            log("qna", in.toString());
            in.addProperty("code", 200);
            in.addProperty("result", "문의가 접수되었습니다.");
            return in;
        });
        on("POST /star/request", (r, u) -> { log("starRequest", r.body); return o("code", 200, "message", "success", "result", "요청이 접수되었습니다."); });
        on("POST /user/alertMedia/{n}/{n}", (r, u) -> log("alertMedia", r.n(1) + "/" + r.n(2) + " " + r.body));
        open("POST /app/install", (r, u) -> log("install", r.header("userId")));
        open("GET /superfan/marketing/{s}/{n}/{s}/{s}", (r, u) -> log("marketing " + r.s(1), r.n(2) + "/" + r.s(3) + "/" + r.s(4)));

        // user, notice, banners, feeds
        on("GET /user", (r, u) -> ok(userResult(u)));
        on("GET /user/notice", (r, u) -> ok(seed.get("notice")));
        open("GET /info/banner", (r, u) -> ok(seed.get("banners")));
        // The feed's medias are its first page of ten; /v3/feed/media/{n} serves the next ones.
        on("GET /v2/feed", (r, u) -> ok(o(
                "medias", arr(allMedia().sorted(newest()).limit(10).map(m -> mediaModel(u, m, false))),
                "continueMedias", arr(allMedia().filter(m -> played(u, m) && percentage(u, m) < 100).map(m -> mediaModel(u, m, false))),
                "myStarPopularMedias", arr(allMedia().filter(m -> isFan(u, i(m, "starId"))).sorted(popular()).map(m -> mediaModel(u, m, false))),
                "superfanSelectMedia", b(u, "closedIntro") ? new JsonArray() : arr(ids(seed.get("selectMedias")).map(id -> mediaModel(u, media.get(id), false))),
                "stars", arr(fanned(u).map(st -> star(u, st))))));
        on("GET /v3/feed/media/{n}", (r, u) -> ok(arr(allMedia().sorted(newest()).skip(Math.max(0, r.n(1) - 1) * 10L).limit(10).map(m -> mediaModel(u, m, false)))));
        on("POST /v3/feed/closeSuperfanSelectMedias", (r, u) -> { u.addProperty("closedIntro", true); return ok(null); });
        on("GET /myFeed", (r, u) -> ok(o("stars", arr(fanned(u).map(st -> star(u, st))),
                "medias", arr(allMedia().filter(m -> isFan(u, i(m, "starId")) && percentage(u, m) < 100).sorted(newest()).map(m -> mediaModel(u, m, false))))));
        on("GET /myStar", (r, u) -> ok(arr(fanned(u).map(st -> star(u, st)))));
        on("GET /v2/field", (r, u) -> ok(o("fields", arr(each(seed.get("fields")).map(f -> o("id", i(f, "id"), "name", s(f, "name"),
                "selected", fanned(u).anyMatch(st -> i(st, "fieldId") == i(f, "id"))))))));
        on("GET /v4/feed/{n}", (r, u) -> {
            JsonObject f = each(seed.get("fields")).filter(x -> i(x, "id") == r.n(1)).findFirst().orElse(null);
            if (f == null) return envelope(404, "없는 분야입니다.", null);
            return ok(o("id", i(f, "id"), "name", s(f, "name"), "categories", arr(each(f.get("categories")).map(c -> category(u, c, r.q("orderBy"))))));
        });
        on("GET /v4/feed/field/{n}", (r, u) -> {
            JsonObject c = category(r.n(1));
            return c == null ? envelope(404, "없는 카테고리입니다.", null) : ok(category(u, c, r.q("orderBy")));
        });
        on("GET /v3/feed/{n}", (r, u) -> ok(arr(each(seed.get("fields")).filter(f -> i(f, "id") == r.n(1))
                .flatMap(f -> each(f.get("categories"))).map(c -> category(u, c, r.q("orderBy"))))));

        // stars and media
        on("POST /star/fan/{n}", (r, u) -> {
            if (!stars.containsKey(r.n(1))) return envelope(404, "없는 스타입니다.", null);
            if (!isFan(u, r.n(1))) list(u, "fans").add(r.n(1));
            return ok(null);
        });
        on("POST /star/unFan/{n}", (r, u) -> list(u, "fans").remove(new JsonPrimitive(r.n(1))) ? ok(null) : envelope(404, "팬이 아닙니다.", null));
        on("GET /v3/star/{n}", (r, u) -> {
            JsonObject st = stars.get(r.n(1));
            if (st == null) return envelope(404, "없는 스타입니다.", null);
            JsonObject res = star(u, st);
            List<JsonObject> own = allMedia().filter(m -> i(m, "starId") == i(st, "id")).sorted(newest()).collect(Collectors.toList());
            res.add("representMedia", own.isEmpty() ? JsonNull.INSTANCE : mediaModel(u, own.get(0), false));
            res.add("medias", arr(own.stream().map(m -> mediaModel(u, m, false))));
            res.add("groups", arr(each(seed.get("groups")).filter(g -> i(g, "starId") == i(st, "id")).map(g -> o("id", i(g, "id"), "name", s(g, "name"),
                    "starId", i(g, "starId"), "medias", arr(ids(g.get("medias")).map(id -> mediaModel(u, media.get(id), false)))))));
            res.add("relatedStars", arr(stars.values().stream().filter(x -> x != st && i(x, "fieldId") == i(st, "fieldId")).map(x -> star(u, x))));
            return ok(res);
        });
        on("GET /v2/media/{n}", (r, u) -> withMedia(r.n(1), m -> ok(mediaModel(u, m, true))));
        on("POST /v2/media/{n}/(like|unlike)", (r, u) -> withMedia(r.n(1), m -> {
            list(u, "likes").remove(likeOf(u, r.n(1)));
            if (r.m.group(2).equals("like")) list(u, "likes").add(o("mediaId", r.n(1), "at", now()));
            return ok(null);
        }));
        on("GET /v2/media/{n}/comments", (r, u) -> ok(arr(comments.stream().filter(c -> i(c, "mediaId") == r.n(1)).map(c -> comment(u, c)))));
        on("POST /v2/media/{n}/postComment", (r, u) -> withMedia(r.n(1), m -> {
            comments.add(o("id", nextId++, "mediaId", r.n(1), "userId", i(u, "id"), "comment", r.text(), "created", now(), "likes", new JsonArray()));
            return ok(null);
        }));
        on("POST /v2/media/{n}/comments/{n}/(like|unlike)", (r, u) -> withComment(r, c -> {
            list(c, "likes").remove(new JsonPrimitive(i(u, "id")));
            if (r.m.group(3).equals("like")) list(c, "likes").add(i(u, "id"));
            return ok(null);
        }));
        on("POST /v2/media/{n}/deleteComment/{n}", (r, u) -> withComment(r, c -> {
            if (i(c, "userId") != i(u, "id")) return envelope(403, "내 댓글만 지울 수 있습니다.", null);
            comments.remove(c);
            return ok(null);
        }));
        on("POST /v2/media/{n}/comments/{n}/report", (r, u) -> withComment(r, c -> { list(c, "reports").add(i(u, "id")); return ok(null); }));

        // playing: questions, scripts, results
        on("GET /v2/media/question/{n}/{n}", (r, u) -> withMedia(r.n(1), m -> {
            JsonObject q = question(m, r.n(2));
            if (q == null) return envelope(404, "없는 문제입니다.", null);
            if (!canPlay(u, m, true)) return envelope(8007, "열쇠가 부족합니다.", null);
            JsonObject st = stars.get(i(m, "starId"));
            JsonArray scripts = scripts(u, m);
            return ok(o("userId", i(u, "id"), "mediaId", i(m, "id"), "youtubeId", s(m, "youtubeId"), "starName", s(st, "name"),
                    "starThumbnail", s(st, "thumbnail"), "starThumbnail7", s(st, "thumbnail"), "time", mmss(i(m, "endTime")), "endTime", i(m, "endTime"),
                    "freeMedia", b(m, "freeMedia"), "superfanWorker", seed.get("superfanWorker"), "scripts", scripts,
                    "question", o("id", i(q, "id"), "priority", i(q, "priority"), "name", s(q, "name"), "heartCount", i(q, "heartCount"),
                            "count", i(q, "count"), "time", i(q, "time"), "complete", completed(u, m, i(q, "priority"))),
                    "questionScripts", arr(each(scripts).filter(c -> b(c, "superfanUse") || c.has("selected"))),
                    "userScripts", arr(saved(u).filter(sv -> i(sv, "mediaId") == i(m, "id")).map(sv -> userScript(u, m, sv)))));
        }));
        on("POST /v2/media/question/{n}/{n}", (r, u) -> withMedia(r.n(1), m -> playResult(u, m, r.n(2))));
        on("POST /user/recordPlayTime", (r, u) -> {
            JsonObject in = r.json().getAsJsonObject(), t = obj(u, "playTime");
            String k = String.valueOf(i(in, "mediaId"));
            t.addProperty(k, (t.has(k) ? t.get(k).getAsDouble() : 0) + in.get("time").getAsDouble());
            return ok(null);
        });
        // the complete mode lists the lines the user has collected, each with its selection
        on("GET /v2/media/complete/script/{n}", (r, u) -> withMedia(r.n(1), m ->
                ok(o("youtubeId", s(m, "youtubeId"), "scripts", arr(each(scripts(u, m)).filter(c -> b(c, "superfanUse") || b(c, "use"))), "superfanWorker", seed.get("superfanWorker")))));
        on("GET /v2/media/full/{n}", (r, u) -> withMedia(r.n(1), m ->
                ok(o("youtubeId", s(m, "youtubeId"), "endTime", i(m, "endTime"), "scripts", scripts(u, m), "superfanWorker", seed.get("superfanWorker")))));
        on("POST /media/question/{n}/incomplete", (r, u) -> withMedia(r.n(1), m -> {
            obj(u, "incomplete").add(String.valueOf(r.n(1)), r.json());
            // The teacher's picks collected while watching are kept with the user's own selections.
            each(r.json()).filter(c -> b(c, "superfanUse")).forEach(c -> {
                list(u, "dropped").remove(new JsonPrimitive(r.n(1) + ":" + i(c, "mediaScriptId")));
                if (savedScript(u, r.n(1), i(c, "mediaScriptId")) == null) list(u, "saved").add(o("mediaId", r.n(1), "mediaScriptId", i(c, "mediaScriptId"),
                        "start", c.get("start"), "end", c.get("end"), "selected", s(c, "selected"), "savedAt", now()));
            });
            return ok(r.json());
        }));
        on("POST /media/question/{n}/insertUserScript", (r, u) -> withMedia(r.n(1), m -> {
            JsonObject in = r.json().getAsJsonObject();
            JsonObject sv = savedScript(u, r.n(1), i(in, "mediaScriptId"));
            if (sv == null) list(u, "saved").add(sv = o("mediaId", r.n(1), "mediaScriptId", i(in, "mediaScriptId")));
            for (String k : new String[]{"start", "end", "selected"}) if (in.has(k)) sv.add(k, in.get(k));
            sv.addProperty("savedAt", now());
            list(u, "dropped").remove(new JsonPrimitive(r.n(1) + ":" + i(in, "mediaScriptId")));
            return ok(null);
        }));
        on("POST /media/question/{n}/deleteUserScript/{n}", (r, u) -> {
            list(u, "saved").remove(savedScript(u, r.n(1), r.n(2)));
            JsonArray dropped = list(u, "dropped");
            if (!has(dropped, r.n(1) + ":" + r.n(2))) dropped.add(r.n(1) + ":" + r.n(2));
            return ok(null);
        });

        // script box, folders and words
        on("GET /media/{n}/userScriptsBox", (r, u) -> withMedia(r.n(1), m -> ok(o("mediaId", i(m, "id"), "fullScripts", scripts(u, m)))));
        on("POST /media/{n}/userScriptsBox/{n}/post", (r, u) -> withMedia(r.n(1), m -> {
            JsonObject sc = each(m.get("scripts")).filter(c -> i(c, "mediaScriptId") == r.n(2)).findFirst().orElse(null);
            if (sc == null) return envelope(404, "없는 문장입니다.", null);
            JsonObject sv = savedScript(u, r.n(1), r.n(2));
            if (sv == null) list(u, "saved").add(sv = o("mediaId", r.n(1), "mediaScriptId", r.n(2), "start", sc.get("start"), "end", sc.get("end"),
                    "selected", s(sc, "englishSubscription"), "savedAt", now()));
            sv.addProperty("myComment", r.text());
            return ok(null);
        }));
        on("GET /scriptsBox", (r, u) -> {
            String order = r.q("orderBy") == null ? "oldest" : r.q("orderBy"), search = r.q("search") == null ? null : r.q("search").toLowerCase();
            List<JsonObject> hits = saved(u).filter(sv -> search == null || text(sv).toLowerCase().contains(search)).collect(Collectors.toList());
            // A search answers each media with its matching saved scripts.
            Stream<JsonObject> found = playlist(u, hits, order).peek(p -> { if (search != null) p.add("scripts", arr(each(scripts(u, media.get(i(p, "id"))))
                    .filter(c -> hits.stream().anyMatch(sv -> i(sv, "mediaId") == i(p, "id") && i(sv, "mediaScriptId") == i(c, "mediaScriptId"))))); });
            return ok(o("medias", arr(found), "days", arr(days(hits, order).entrySet().stream()
                            .map(d -> o("count", d.getValue().size(), "dateString", d.getKey(), "dateGroup", start(d.getKey()), "myDate", d.getKey()))),
                    "totalCount", hits.size(), "words", words(u)));
        });
        on("GET /v2/scriptsBox", (r, u) -> ok(box(u, r.q("orderBy"))));
        on("GET /v2/scriptsBoxDate", (r, u) -> ok(o("days", new JsonArray(), "totalCount", saved(u).count(), "words", words(u),
                "medias", arr(playlist(u, saved(u).filter(sv -> day(l(sv, "savedAt")).equals(r.q("date"))).collect(Collectors.toList()), "latest")))));
        on("POST /playList/delete/{n}", (r, u) -> {
            saved(u).filter(sv -> i(sv, "mediaId") == r.n(1)).collect(Collectors.toList()).forEach(list(u, "saved")::remove);
            each(list(u, "folders")).forEach(f -> list(f, "medias").remove(new JsonPrimitive(r.n(1))));
            return ok(box(u, "latest"));
        });
        on("GET /scriptsBox/folders", (r, u) -> ok(folders(u)));
        on("POST /scriptsBox/folders/addFolder", (r, u) -> {
            list(u, "folders").add(o("id", nextId++, "name", r.text(), "type", 0, "medias", new JsonArray()));
            return ok(folders(u));
        });
        on("POST /scriptsBox/folders/modifyFolder", (r, u) -> withFolder(u, r, f -> { f.addProperty("name", r.text()); return ok(folders(u)); }));
        on("POST /scriptsBox/folders/deleteFolder", (r, u) -> withFolder(u, r, f -> { list(u, "folders").remove(f); return ok(folders(u)); }));
        on("GET /scriptsBox/folders/medias", (r, u) -> withFolder(u, r, f -> ok(folder(u, f))));
        on("POST /scriptsBox/folders/(addMedias|deleteMedias|modifyMediasOrder)", (r, u) -> withFolder(u, r, f -> {
            JsonArray have = list(f, "medias"), sent = r.json().getAsJsonArray();
            String op = r.m.group(1);
            if (op.equals("addMedias")) ids(sent).filter(media::containsKey).map(JsonPrimitive::new).filter(id -> !have.contains(id)).forEach(have::add);
            if (op.equals("deleteMedias")) ids(sent).forEach(id -> have.remove(new JsonPrimitive(id)));
            if (op.equals("modifyMediasOrder")) f.add("medias", arr(ids(sent).filter(id -> has(have, id))));
            return ok(folder(u, f));
        }));
        on("GET /dictionary/myWords/{n}", (r, u) -> withMedia(r.n(1), m -> ok(o("savedWords", words(u),
                "mediaWords", arr(each(m.get("scripts")).flatMap(c -> lineWords(s(c, "englishSubscription"))).map(String::toLowerCase).distinct())))));
        on("PUT /v2/dictionary/save/{s}/{n}/{n}", (r, u) -> withMedia(r.n(2), m -> {
            if (word(u, r.s(1)) == null) list(u, "words").add(o("word", r.s(1), "mediaId", r.n(2), "scriptId", r.n(3), "savedAt", now()));
            return ok(r.s(1));
        }));
        on("DELETE /dictionary/delete/{s}", (r, u) -> list(u, "words").remove(word(u, r.s(1))) ? ok(r.s(1)) : envelope(404, "저장되지 않은 단어입니다.", null));
        on("GET /dictionary/list", (r, u) -> {
            int sort = r.q("sort") == null ? 0 : Integer.parseInt(r.q("sort"));
            Comparator<JsonObject> by = sort >= 2 ? Comparator.comparing(w -> s(w, "word").toLowerCase()) : Comparator.comparingLong(w -> l(w, "savedAt"));
            if (sort == 0 || sort == 3) by = by.reversed();
            JsonObject res = ok(arr(each(list(u, "words")).sorted(by).map(this::dictionaryWord)));
            res.addProperty("sort", sort);
            return res;
        });

        // search, tags, collections
        on("GET /v2/search", (r, u) -> ok(searchData(u)));
        on("GET /search/{s}", (r, u) -> {
            String t = r.s(1), lt = t.toLowerCase();
            JsonArray recent = list(u, "searches");
            recent.remove(new JsonPrimitive(t));
            recent.add(t);
            return ok(o("stars", arr(stars.values().stream().filter(st -> (s(st, "name") + " " + s(st, "nickname") + " " + st.get("tags")).toLowerCase().contains(lt)).map(st -> star(u, st))),
                    "medias", arr(allMedia().filter(m -> (s(m, "title") + " " + s(m, "description") + " " + m.get("tags") + " " + s(stars.get(i(m, "starId")), "name"))
                            .toLowerCase().contains(lt)).map(m -> mediaModel(u, m, false)))));
        });
        on("DELETE /search/delete/{s}", (r, u) -> { list(u, "searches").remove(new JsonPrimitive(r.s(1))); return ok(null); });
        on("POST /v2/search/deletePopular/{n}", (r, u) -> {
            if (!has(list(u, "hidden"), r.n(1))) list(u, "hidden").add(r.n(1));
            return ok(searchData(u));
        });
        on("POST /search/searchTags", (r, u) -> {
            JsonArray tags = r.json().getAsJsonArray();
            return ok(o("selectedTags", tags, "medias", arr(allMedia().filter(m -> each(tags, JsonElement::getAsString).allMatch(t -> has(m.getAsJsonArray("tags"), t)))
                    .sorted("latest".equals(r.q("orderBy")) ? newest() : popular()).map(m -> mediaModel(u, m, false)))));
        });
        on("GET /v2/collection/{n}", (r, u) -> withCollection(r.n(1), c -> ok(o(
                "medias", arr(ids(c.get("medias")).map(media::get).sorted("new".equals(r.q("orderBy")) ? newest() : popular()).map(m -> mediaModel(u, m, false))),
                "stars", collectionStars(u, c)))));
        on("GET /collection/{n}/stars", (r, u) -> withCollection(r.n(1), c -> ok(collectionStars(u, c))));

        // ranks, my page, likes and comments of mine
        on("GET /v3/user/ranks/hof", (r, u) -> {
            List<JsonObject> all = users.values().stream().filter(x -> !b(x, "left")).sorted(Comparator.comparingInt((JsonObject x) -> -i(x, "heartCount")).thenComparingInt(x -> i(x, "id"))).collect(Collectors.toList());
            return ok(arr(all.stream().map(x -> rankEntry(x, all.indexOf(x) + 1, i(x, "heartCount"), (int) each(x.get("plays")).map(p -> i(p, "mediaId")).distinct().count(), x == u))));
        });
        on("GET /v3/user/ranks", (r, u) -> ok(ranking(u, today())));
        on("GET /user/ranks", (r, u) -> ok(ranking(u, today()).get("ranks")));
        on("GET /v3/user/lastRanks", (r, u) -> {
            JsonObject res = ranking(u, yesterday());
            if (has(list(u, "claimed"), yesterday())) res.remove("ranks");
            return ok(res);
        });
        on("POST /v3/user/lastRanks/claim/{s}", (r, u) -> {
            if (!r.s(1).equals(yesterday())) return o("code", 404, "message", "fail", "result", "지난 리그 기록이 없습니다.");
            if (has(list(u, "claimed"), r.s(1))) return o("code", 409, "message", "fail", "result", "이미 보상을 받았습니다.");
            int rank = rankOf(u, r.s(1)), hours = rank >= 1 && rank <= 5 ? new int[]{24, 12, 6, 1, 1}[rank - 1] : 0;
            if (hours == 0) return o("code", 403, "message", "fail", "result", "보상 대상이 아닙니다.");
            list(u, "claimed").add(r.s(1));
            u.addProperty("rewardUntil", Math.max(now(), l(u, "rewardUntil")) + hours * 3600_000L);
            return o("code", 200, "message", "success", "result", hours + "시간 무료 이용권");
        });
        open("GET /v2/user/ranks/{n}", (r, u) -> {
            JsonObject who = users.get(r.n(1));
            if (who == null) return envelope(8001, "없는 회원입니다.", null);
            return ok(arr(each(who.get("plays")).filter(p -> l(p, "at") > now() - 7 * DAY).sorted(Comparator.comparingLong(p -> -l(p, "at")))
                    .map(p -> i(p, "mediaId")).distinct().map(media::get).filter(Objects::nonNull).map(m -> o("mediaId", i(m, "id"),
                            "name", s(stars.get(i(m, "starId")), "name"), "title", s(m, "title"), "thumbnail", s(m, "thumbnail"), "youtubeId", s(m, "youtubeId"),
                            "time", mmss(i(m, "endTime")), "complete", percentage(who, m) == 100, "purchaseUser", leagueHoursRun(who)))));
        });
        on("GET /user/myPage", (r, u) -> ok(o("level", String.valueOf(level(i(u, "heartCount"))), "heartCount", String.valueOf(i(u, "heartCount")),
                "cumulative", String.valueOf(streak(u)), "myDates", myDates(u), "myLearning", learning(u, today()))));
        on("GET /user/myPage/myLearning", (r, u) -> ok(learning(u, Stream.of(r.q("year"), r.q("month"), r.q("day")).filter(Objects::nonNull)
                .map(p -> p.length() < 2 ? "0" + p : p).collect(Collectors.joining("-")))));
        on("GET /user/myPage/myLikeMedias", (r, u) -> ok(firstOfDay(arr(each(list(u, "likes")).sorted(Comparator.comparingLong(x -> -l(x, "at"))).map(x -> {
            JsonObject mm = mediaModel(u, media.get(i(x, "mediaId")), false);
            mm.addProperty("likeDateString", day(l(x, "at")));
            return mm;
        })), "likeDateString")));
        on("GET /user/myPage/myMediaComments", (r, u) -> ok(firstOfDay(arr(comments.stream().filter(c -> i(c, "userId") == i(u, "id"))
                .sorted(Comparator.comparingLong((JsonObject c) -> -l(c, "created")).thenComparingInt(c -> -i(c, "id"))).map(c -> o("id", i(c, "id"),
                "comment", s(c, "comment"), "likeCount", list(c, "likes").size(), "ilike", has(list(c, "likes"), i(u, "id")),
                "media", mediaModel(u, media.get(i(c, "mediaId")), false), "commentDateString", day(l(c, "created"))))), "commentDateString")));

        // coupons and purchases: unpaid
        on("POST /coupon", (r, u) -> ok(arr(each(list(u, "coupons")).filter(c -> l(c, "endDate") > now()))));
        on("POST /superfan/coupon/complete", (r, u) -> {
            String code = s(r.json().getAsJsonObject(), "id");
            // a friend's invitation code counts only at sign-up: one already invited gets code 2000 with their own nickname
            JsonObject inviter = code != null && code.toUpperCase().matches("INV\\d{1,9}") ? user(code.substring(3)) : null;
            if (inviter != null && inviter != u) return u.has("usedCode") ? envelope(2000, s(u, "nickname"), null) : envelope(403, "초대 코드는 가입할 때만 입력할 수 있어요.", null);
            // a package coupon a user holds is registered once: its holder sees it as SELECTED_FULL
            JsonObject held = users.values().stream().flatMap(x -> each(x.get("packageCoupons"))).filter(c -> s(c, "code").equalsIgnoreCase(code)).findFirst().orElse(null);
            if (held != null && !"SELECTED_FULL".equals(s(held, "paymentStatus"))) {
                held.addProperty("paymentStatus", "SELECTED_FULL");
                held.addProperty("registeredBy", i(u, "id"));
                return ok(s(held, "product"));
            }
            if (held == null && each(seed.get("couponCodes"), JsonElement::getAsString).noneMatch(c -> c.equalsIgnoreCase(code))) return envelope(404, "존재하지 않는 쿠폰 번호입니다.", null);
            return envelope(409, "이미 사용한 쿠폰입니다.", null);
        });
        open("POST /superfan/purchase/inapp/android/complete", (r, u) -> {
            JsonObject in = r.json().getAsJsonObject(), buyer = users.get(i(in, "userId"));
            if (buyer == null) return envelope(8001, "가입되지 않은 회원입니다.", null);
            if (purchase(buyer, s(in, "orderId")) == null) list(buyer, "purchases").add(o("orderId", s(in, "orderId"), "storeCode", s(in, "storeCode"), "status", "UNCONFIRMED"));
            return envelope(402, "결제를 확인할 수 없습니다.", null);
        });
        open("POST /superfan/purchase/inapp/android/refund", (r, u) -> {
            JsonObject in = r.json().getAsJsonObject(), buyer = users.get(i(in, "userId"));
            return buyer != null && list(buyer, "purchases").remove(purchase(buyer, s(in, "orderId"))) ? ok(null) : envelope(404, "결제 기록이 없습니다.", null);
        });
    }

    // ---- what the endpoints compute -----------------------------------------------------------

    private JsonObject tokens(String username) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Object[]{username, now() + TOKEN_LIFETIME});
        refreshTokens.put(refresh, username);
        return o("access", access, "refresh", refresh);
    }

    private JsonObject user(String id) {
        JsonObject u = id == null || !id.matches("\\d{1,9}") ? null : users.get(Integer.parseInt(id));
        return u == null || b(u, "left") ? null : u;
    }

    private JsonObject find(Predicate<JsonObject> p) { return users.values().stream().filter(x -> !b(x, "left")).filter(p).findFirst().orElse(null); }

    private JsonObject leave(JsonObject u, int selection, String reason) {
        u.addProperty("left", true);
        u.addProperty("leaveReason", selection + " " + reason);
        log("leave", i(u, "id") + " " + selection + " " + reason);
        return ok("탈퇴되었습니다.");
    }

    private JsonObject log(String type, String detail) {
        events.add(o("type", type, "detail", detail, "at", now()));
        return ok(null);
    }

    private int step() { return i(seed, "heartsPerLevel"); }

    private int level(int hearts) { return 1 + hearts / step(); }

    /** LoginModel, RegisterResponse's Result and ProfileUpdateResult share these. */
    private JsonObject account(JsonObject u) {
        int h = i(u, "heartCount");
        JsonObject a = o("id", String.valueOf(i(u, "id")), "channelCount", list(u, "fans").size(), "level", level(h), "heartCount", h,
                "percentage", String.valueOf(h % step() * 100 / step()), "toLevelUpHeartCount", step() - h % step());
        for (String k : new String[]{"clientId", "loginType", "osType", "device", "osVersion", "appVersion", "nickname", "thumbnail", "email"})
            if (u.has(k)) a.add(k, u.get(k));
        return a;
    }

    private JsonObject userResult(JsonObject u) {
        JsonObject res = account(u);
        res.addProperty("id", i(u, "id"));
        boolean trial = now() - l(u, "registered") < DAY;
        res.addProperty("totalUserScriptsCount", saved(u).count());
        res.addProperty("firstStart", list(u, "plays").size() == 0);
        res.addProperty("pushDisallow", b(u, "pushDisallow"));
        res.addProperty("audioDisallow", b(u, "audioDisallow"));
        res.addProperty("purchasableUser", true);
        res.addProperty("registerDays", (now() - l(u, "registered")) / DAY + 1);
        // The size of the catalogue: the app counts the media new since its last load against it.
        res.addProperty("totalMediaCount", media.size());
        res.addProperty("lastLogin", l(u, "lastLogin"));
        res.addProperty("inviteCode", "INV" + i(u, "id"));
        res.add("bannerCoupons", arr(each(list(u, "coupons")).filter(c -> l(c, "endDate") > now())));
        // Three free hours for each side of an invitation: friends who signed up with this user's code, and the owner of the code used.
        res.add("freeInviteCoupons", arr(users.values().stream().filter(x -> Objects.equals(s(x, "usedCode"), "INV" + i(u, "id"))
                        || Objects.equals(s(u, "usedCode"), "INV" + i(x, "id")))
                .map(x -> o("nickname", s(x, "nickname"), "thumbnail", s(x, "thumbnail"), "hour", 3, "courseName", "3시간 무료",
                        "inviteUser", Objects.equals(s(x, "usedCode"), "INV" + i(u, "id"))))));
        res.add("luckyLoginEventCoupon", u.get("luckyLogin"));
        JsonObject packages = new JsonObject();
        each(u.get("packageCoupons")).forEach(c -> list(packages, s(c, "product")).add(c));
        res.add("userPurchasedCoupons", packages);
        // A new user's first day is the free start: no purchase info yet, and a free coupon of the hours left.
        if (trial) res.add("freeCoupon", o("day", 1, "hour", (int) ((l(u, "registered") + DAY - now()) / 3600_000L), "min", 0, "coin", 0, "month", 0,
                "courseName", "24시간 자유이용권"));
        else res.add("purchaseInfo", purchaseInfo(u));
        return res;
    }

    /** Unpaid: no purchase and no bought coin; one free coin a day and the hours won in the league, in the app and on PC. */
    private JsonObject purchaseInfo(JsonObject u) {
        long until = Math.max(0, l(u, "rewardUntil"));
        int left = (int) Math.max(0, (until - now()) / 60000), freeCoin = today().equals(s(u, "freeCoinDay")) ? 0 : 1;
        // the days the running hours cover, at least 1 while they run
        int days = (left + 1439) / 1440;
        long expire = left > 0 ? until : 0;
        return o("userId", String.valueOf(i(u, "id")), "coin", 0, "freeCoin", freeCoin, "totalCoin", freeCoin, "purchaseCount", 0,
                "expireDate", expire, "expireDatePC", expire, "monthlyUserLeftMinutes", left, "leftDays", days, "leftDaysPC", days,
                "purchaseUser", false, "purchase", false, "purchased1000Won", false, "monthlyUser", false, "coinUser", false,
                "freeCoinUser", freeCoin > 0, "onedayFreeUser", false, "onedayFreeUserLeft", 0, "usingUser", left > 0, "validUser", left > 0,
                "freeUser", true, "newUser", now() - l(u, "registered") < 7 * DAY, "paymentType", "NONE");
    }

    /** The hours won in the league still run: the user plays as a pass holder. */
    private static boolean leagueHoursRun(JsonObject u) { return l(u, "rewardUntil") > now(); }

    /** A free media, one already opened, a new user's first day or league hours play; otherwise the day's free coin opens it, if spent. */
    private boolean canPlay(JsonObject u, JsonObject m, boolean spend) {
        JsonArray opened = list(u, "opened");
        if (b(m, "freeMedia") || has(opened, i(m, "id")) || now() - l(u, "registered") < DAY || leagueHoursRun(u)) return true;
        if (!spend || today().equals(s(u, "freeCoinDay"))) return false;
        u.addProperty("freeCoinDay", today());
        opened.add(i(m, "id"));
        return true;
    }

    private JsonObject playResult(JsonObject u, JsonObject m, int priority) {
        JsonObject q = question(m, priority);
        if (q == null) return envelope(404, "없는 문제입니다.", null);
        if (!canPlay(u, m, false)) return envelope(8007, "열쇠가 부족합니다.", null);
        boolean again = completed(u, m, priority), lucky = (list(u, "plays").size() + 1) % i(seed, "luckyEvery") == 0;
        int hearts = again ? 1 : i(q, "heartCount"), before = i(u, "heartCount"), rankBefore = rankOf(u, today());
        // Every luckyEvery-th play of a user wins a level-up: the hearts up to the next level are added.
        if (lucky) hearts += step() - (before + hearts) % step();
        list(u, "plays").add(o("mediaId", i(m, "id"), "priority", priority, "at", now(), "hearts", hearts, "lucky", lucky));
        u.addProperty("heartCount", before + hearts);
        JsonObject rank = ranking(u, today());
        rank.addProperty("lastRank", rankBefore);
        rank.addProperty("rankDiff", rankBefore == 0 ? 0 : i(rank, "rank") - rankBefore);
        JsonObject next = each(m.get("questions")).filter(x -> i(x, "priority") > priority && !completed(u, m, i(x, "priority"))).findFirst().orElse(null);
        JsonObject st = stars.get(i(m, "starId"));
        // the sentences kept from this media: the step's count (saved in step 1, answered in the quizzes) and its list
        JsonArray kept = arr(each(scripts(u, m)).filter(c -> b(c, "superfanUse") || b(c, "use")));
        return ok(o("starName", s(st, "name"), "startThumbnail", s(st, "thumbnail"), "starThumbnail4", s(st, "thumbnail"), "heartCount", hearts,
                "completeCount", kept.size(),
                "question", next == null ? null : o("id", i(next, "id"), "priority", i(next, "priority"), "name", s(next, "name"),
                        "heartCount", i(next, "heartCount"), "time", i(next, "time"), "count", i(next, "count"), "complete", false),
                "scripts", kept,
                "levelUp", o("levelUp", level(before + hearts) > level(before), "level", level(before + hearts), "comment", "레벨 " + level(before + hearts)),
                "prioritySixRepeat", again && priority == 6, "luckyLevelUp", lucky, "rank", rank));
    }

    /** Marks firstStart on each item of a newest-first list whose day differs from the item before it. */
    private static JsonArray firstOfDay(JsonArray items, String dateKey) {
        String before = null;
        for (JsonElement e : items) {
            String d = s(e.getAsJsonObject(), dateKey);
            e.getAsJsonObject().addProperty("firstStart", !d.equals(before));
            before = d;
        }
        return items;
    }

    private static JsonObject question(JsonObject m, int priority) { return each(m.get("questions")).filter(q -> i(q, "priority") == priority).findFirst().orElse(null); }

    private static boolean completed(JsonObject u, JsonObject m, int priority) { return each(u.get("plays")).anyMatch(p -> i(p, "mediaId") == i(m, "id") && i(p, "priority") == priority); }

    private static boolean played(JsonObject u, JsonObject m) {
        return each(u.get("plays")).anyMatch(p -> i(p, "mediaId") == i(m, "id")) || has(list(u, "opened"), i(m, "id"));
    }

    private static int percentage(JsonObject u, JsonObject m) {
        long done = each(m.get("questions")).filter(q -> completed(u, m, i(q, "priority"))).count();
        return (int) (done * 100 / Math.max(1, m.getAsJsonArray("questions").size()));
    }

    private boolean isFan(JsonObject u, int starId) { return has(list(u, "fans"), starId); }

    private Stream<JsonObject> fanned(JsonObject u) { return ids(list(u, "fans")).map(stars::get).filter(Objects::nonNull); }

    private Stream<JsonObject> allMedia() { return media.values().stream(); }

    private static Comparator<JsonObject> newest() { return Comparator.comparingLong(m -> -l(m, "released")); }

    private static Comparator<JsonObject> popular() { return Comparator.comparingInt(m -> -i(m, "playCount")); }

    /** One shape for StarResult, CategoryStars, MyStarResult, RelatedStars and FeedStars: each reads the fields it has. */
    private JsonObject star(JsonObject u, JsonObject st) {
        String t = s(st, "thumbnail");
        return o("id", i(st, "id"), "name", s(st, "name"), "nickname", s(st, "nickname"), "description", s(st, "description"),
                "fieldId", i(st, "fieldId"), "tags", st.get("tags"), "labels", st.get("labels"), "fan", isFan(u, i(st, "id")),
                "fanCount", users.values().stream().filter(x -> isFan(x, i(st, "id"))).count(),
                "unPlayedCount", allMedia().filter(m -> i(m, "starId") == i(st, "id") && !played(u, m)).count(),
                "thumbnail", t, "thumbnail114", t, "thumbnail162", t, "starThumbnail0", t, "starThumbnail2", t, "starThumbnail4", t,
                "starThumbnail5", t, "starThumbnail6", t, "starThumbnail8", t, "backgroundImage", t);
    }

    /** MediaModel; DiscoveryMedia, RecommendMedias and the feed media read the same fields. */
    private JsonObject mediaModel(JsonObject u, JsonObject m, boolean full) {
        if (m == null) return null;
        JsonObject st = stars.get(i(m, "starId"));
        int id = i(m, "id");
        JsonObject mm = o("id", id, "starId", i(st, "id"), "fieldId", i(st, "fieldId"), "starName", s(st, "name"), "starNickname", s(st, "nickname"),
                "starDescription", s(st, "description"), "starThumbnail", s(st, "thumbnail"), "starThumbnail0", s(st, "thumbnail"),
                "starThumbnail6", s(st, "thumbnail"), "starThumbnail8", s(st, "thumbnail"), "starBackgroundImage", s(st, "thumbnail"),
                "title", s(m, "title"), "description", s(m, "description"), "thumbnail", s(m, "thumbnail"), "youtubeId", s(m, "youtubeId"),
                "length", i(m, "endTime"), "endTime", i(m, "endTime"), "time", mmss(i(m, "endTime")), "freeMedia", b(m, "freeMedia"),
                "fan", isFan(u, i(st, "id")), "play", played(u, m), "percentage", percentage(u, m), "popular", i(m, "playCount") >= 100,
                "todayRelease", day(l(m, "released")).equals(today()), "updated", now() - l(m, "released") < 3 * DAY,
                "mediaTag", o("tags", m.get("tags"), "allTags", m.get("tags")), "ilike", likeOf(u, id) != null,
                "likeCount", users.values().stream().filter(x -> likeOf(x, id) != null).count(),
                "commentCount", comments.stream().filter(c -> i(c, "mediaId") == id).count(),
                "userScriptsCount", saved(u).filter(sv -> i(sv, "mediaId") == id).count(),
                "questions", arr(each(m.get("questions")).map(q -> o("id", i(q, "id"), "priority", i(q, "priority"), "name", s(q, "name"),
                        "heartCount", String.valueOf(i(q, "heartCount")), "time", i(q, "time"), "count", String.valueOf(i(q, "count")),
                        "complete", completed(u, m, i(q, "priority"))))));
        if (full) {
            JsonObject w = seed.getAsJsonObject("superfanWorker");
            JsonArray plays = list(u, "plays");
            JsonObject last = plays.size() == 0 ? null : plays.get(plays.size() - 1).getAsJsonObject();
            // A fan whose last play, of this media, won the lucky level-up gets the lucky star popup.
            mm.addProperty("luckyStar", last != null && i(last, "mediaId") == id && b(last, "lucky") && isFan(u, i(st, "id")));
            mm.addProperty("myNickname", s(u, "nickname"));
            mm.add("scripts", scripts(u, m));
            mm.add("purchaseInfo", now() - l(u, "registered") < DAY ? null : purchaseInfo(u));
            mm.add("scriptWriter", o("descriptor", s(w, "nickname"), "translator", s(w, "nickname"), "subtitler", s(w, "nickname"), "translateInspector", s(w, "nickname")));
            mm.add("bottomMedias", arr(allMedia().filter(x -> x != m && i(x, "starId") == i(m, "starId")).map(x -> mediaModel(u, x, false))));
        }
        return mm;
    }

    /** The media's full script, each line with the user's saved selection and comment, and whether the superfan's pick is collected or dropped. */
    private JsonArray scripts(JsonObject u, JsonObject m) {
        return arr(each(m.get("scripts")).map(sc -> {
            JsonObject c = sc.deepCopy(), sv = savedScript(u, i(m, "id"), i(sc, "mediaScriptId"));
            boolean dropped = has(list(u, "dropped"), i(m, "id") + ":" + i(sc, "mediaScriptId"));
            c.addProperty("englishSubscription2", s(sc, "englishSubscription"));
            c.add("words", arr(lineWords(s(sc, "englishSubscription"))));
            c.addProperty("mediaId", i(m, "id"));
            c.addProperty("level", 1);
            // the teacher's pick is collected once saved, or by watching the whole video (step 1)
            c.addProperty("superfanUse", b(sc, "superfan") && !dropped && (sv != null || completed(u, m, 6)));
            c.addProperty("superfanDeleted", b(sc, "superfan") && dropped);
            c.addProperty("use", sv != null);
            if (sv != null) {
                c.add("selected", sv.get("selected"));
                c.add("myComment", sv.get("myComment"));
            }
            return c;
        }));
    }

    private JsonObject userScript(JsonObject u, JsonObject m, JsonObject sv) {
        JsonObject sc = each(m.get("scripts")).filter(c -> i(c, "mediaScriptId") == i(sv, "mediaScriptId")).findFirst().orElse(new JsonObject());
        return o("id", i(sv, "mediaScriptId"), "mediaScriptId", i(sv, "mediaScriptId"), "mediaId", i(m, "id"), "userId", String.valueOf(i(u, "id")),
                "start", sv.get("start"), "end", sv.get("end"), "selected", s(sv, "selected"), "subscription", s(sc, "subscription"),
                "englishSubscription", s(sc, "englishSubscription"), "holes", sc.get("holes"), "level", 1, "use", true,
                "superfan", b(sc, "superfan"), "superfanUse", b(sc, "superfan"));
    }

    private static Stream<JsonObject> saved(JsonObject u) { return each(list(u, "saved")); }

    private static JsonObject savedScript(JsonObject u, int mediaId, int scriptId) {
        return saved(u).filter(sv -> i(sv, "mediaId") == mediaId && i(sv, "mediaScriptId") == scriptId).findFirst().orElse(null);
    }

    private String text(JsonObject sv) {
        JsonObject m = media.get(i(sv, "mediaId"));
        return s(m, "title") + " " + each(m.get("scripts")).filter(c -> i(c, "mediaScriptId") == i(sv, "mediaScriptId"))
                .map(c -> s(c, "englishSubscription") + " " + s(c, "subscription")).collect(Collectors.joining());
    }

    /** Saved scripts by the day they were saved, newest day first unless orderBy is "oldest". */
    private static Map<String, List<JsonObject>> days(List<JsonObject> saved, String orderBy) {
        Map<String, List<JsonObject>> byDay = new TreeMap<>("oldest".equals(orderBy) ? Comparator.<String>naturalOrder() : Comparator.<String>reverseOrder());
        saved.forEach(sv -> byDay.computeIfAbsent(day(l(sv, "savedAt")), k -> new ArrayList<>()).add(sv));
        return byDay;
    }

    private JsonObject box(JsonObject u, String orderBy) {
        List<JsonObject> all = saved(u).collect(Collectors.toList());
        // The play orders put first the day holding the most (or least) played media; ties stay newest first.
        Comparator<Map.Entry<String, List<JsonObject>>> byPlays = Comparator.comparingLong(d -> ("mostPlay".equals(orderBy) ? -1 : 1)
                * d.getValue().stream().mapToLong(sv -> each(u.get("plays")).filter(p -> i(p, "mediaId") == i(sv, "mediaId")).count()).max().orElse(0));
        return o("days", arr(days(all, orderBy).entrySet().stream().sorted(String.valueOf(orderBy).endsWith("Play") ? byPlays : (a, b) -> 0).map(d -> o("count", d.getValue().stream().map(sv -> i(sv, "mediaId")).distinct().count(),
                        "dateString", d.getKey(), "dateGroup", start(d.getKey())))),
                "totalCount", all.size(), "words", words(u), "medias", arr(playlist(u, all, orderBy)));
    }

    /** PlaylistMedia of the media the given saved scripts belong to, in the order asked. */
    private Stream<JsonObject> playlist(JsonObject u, List<JsonObject> saved, String orderBy) {
        Map<Integer, List<JsonObject>> byMedia = saved.stream().collect(Collectors.groupingBy(sv -> i(sv, "mediaId"), LinkedHashMap::new, Collectors.toList()));
        Comparator<JsonObject> by = orderBy == null || orderBy.equals("latest") || orderBy.equals("oldest")
                ? Comparator.comparingLong(p -> l(p, "played")) : Comparator.comparingInt(p -> i(p, "playCount"));
        if (!"oldest".equals(orderBy) && !"leastPlay".equals(orderBy)) by = by.reversed();
        return byMedia.entrySet().stream().map(e -> playlistMedia(u, media.get(e.getKey()), e.getValue())).sorted(by);
    }

    private JsonObject playlistMedia(JsonObject u, JsonObject m, List<JsonObject> saved) {
        JsonObject p = mediaModel(u, m, false);
        long last = saved.stream().mapToLong(sv -> l(sv, "savedAt")).max().orElse(0);
        p.addProperty("played", last);
        p.addProperty("myDate", last == 0 ? null : day(last));
        p.addProperty("userScriptsCount", saved.size());
        p.addProperty("groupCount", saved.size());
        p.addProperty("totalCount", m.getAsJsonArray("scripts").size());
        p.addProperty("playCount", each(u.get("plays")).filter(x -> i(x, "mediaId") == i(m, "id")).count());
        p.addProperty("purchaseUser", false);
        return p;
    }

    private static JsonArray folders(JsonObject u) { return arr(each(list(u, "folders")).map(f -> o("id", i(f, "id"), "name", s(f, "name"), "type", i(f, "type")))); }

    private JsonObject folder(JsonObject u, JsonObject f) {
        return o("id", i(f, "id"), "name", s(f, "name"), "medias", arr(ids(f.get("medias")).map(id -> playlistMedia(u, media.get(id),
                saved(u).filter(sv -> i(sv, "mediaId") == id).collect(Collectors.toList())))));
    }

    private Object withFolder(JsonObject u, Req r, Body<JsonObject> h) throws Exception {
        String id = r.q("folderId");
        JsonObject f = each(list(u, "folders")).filter(x -> String.valueOf(i(x, "id")).equals(id)).findFirst().orElse(null);
        return f == null ? envelope(404, "없는 폴더입니다.", null) : h.apply(f);
    }

    private Object withMedia(int id, Body<JsonObject> h) throws Exception {
        return media.containsKey(id) ? h.apply(media.get(id)) : envelope(404, "없는 영상입니다.", null);
    }

    private Object withComment(Req r, Body<JsonObject> h) throws Exception {
        JsonObject c = comments.stream().filter(x -> i(x, "mediaId") == r.n(1) && i(x, "id") == r.n(2)).findFirst().orElse(null);
        return c == null ? envelope(404, "없는 댓글입니다.", null) : h.apply(c);
    }

    private Object withCollection(int id, Body<JsonObject> h) throws Exception {
        JsonObject c = each(seed.get("collections")).filter(x -> i(x, "id") == id).findFirst().orElse(null);
        return c == null ? envelope(404, "없는 모음입니다.", null) : h.apply(c);
    }

    private JsonArray collectionStars(JsonObject u, JsonObject c) {
        return arr(ids(c.get("medias")).map(id -> i(media.get(id), "starId")).distinct().map(stars::get).map(st -> star(u, st)));
    }

    /** The words of a line, without punctuation, each once. */
    private static Stream<String> lineWords(String line) {
        return Arrays.stream(line.split(" ")).map(w -> w.replaceAll("[^A-Za-z']", "")).filter(w -> !w.isEmpty()).distinct();
    }

    private static JsonArray words(JsonObject u) { return arr(each(list(u, "words")).map(w -> s(w, "word"))); }

    private static JsonObject word(JsonObject u, String word) { return each(list(u, "words")).filter(w -> s(w, "word").equalsIgnoreCase(word)).findFirst().orElse(null); }

    private JsonObject dictionaryWord(JsonObject w) {
        JsonObject m = media.get(i(w, "mediaId"));
        JsonObject sc = each(m.get("scripts")).filter(c -> i(c, "mediaScriptId") == i(w, "scriptId")).findFirst().orElse(new JsonObject());
        JsonObject entry = seed.getAsJsonObject("dictionary").getAsJsonObject(s(w, "word").toLowerCase());
        return o("word", s(w, "word"), "level", 1, "mediaId", i(m, "id"), "scriptId", i(w, "scriptId"), "mediaTitle", s(m, "title"),
                "mediaThumbnail", s(m, "thumbnail"), "exampleWord", s(sc, "englishSubscription"), "englishSubscription", s(sc, "englishSubscription"),
                "exampleMeaning", s(sc, "subscription"), "meaningList", entry == null ? new JsonArray() : entry.get("meanings"),
                "speakUs", entry == null ? null : "https://assets.example/dict/us/" + s(w, "word") + ".mp3",
                "speakUk", entry == null ? null : "https://assets.example/dict/uk/" + s(w, "word") + ".mp3");
    }

    private JsonObject likeOf(JsonObject u, int mediaId) { return each(list(u, "likes")).filter(x -> i(x, "mediaId") == mediaId).findFirst().orElse(null); }

    private JsonObject comment(JsonObject u, JsonObject c) {
        JsonObject who = users.get(i(c, "userId"));
        long age = now() - l(c, "created");
        return o("id", i(c, "id"), "mediaId", i(c, "mediaId"), "userId", i(c, "userId"), "nickname", s(who, "nickname"), "thumbnail", s(who, "thumbnail"),
                "comment", s(c, "comment"), "likeCount", list(c, "likes").size(), "ilike", has(list(c, "likes"), i(u, "id")),
                "rank", rankOf(who, today()), "lessThanADay", age < DAY,
                "timeDiff", age < DAY ? String.valueOf(age / 3600_000) : day(l(c, "created")));
    }

    /** The weekly best is four pages of three. */
    private JsonObject searchData(JsonObject u) {
        JsonArray hidden = list(u, "hidden");
        return o("starsList", arr(stars.values().stream().map(st -> s(st, "name"))), "fields", seed.get("fields"),
                "stars", arr(stars.values().stream().map(st -> star(u, st))),
                "popularSearch", arr(each(seed.get("popularSearch"), JsonElement::getAsString).map(t -> o("text", t, "star", isStarName(t)))),
                "recentSearch", arr(each(list(u, "searches"), JsonElement::getAsString).map(t -> o("text", t, "star", isStarName(t)))),
                "weeklyPopular", arr(allMedia().filter(m -> !has(hidden, i(m, "id"))).sorted(popular()).limit(12).map(m -> mediaModel(u, m, false))),
                "collections", arr(each(seed.get("collections")).map(c -> o("id", i(c, "id"), "name", s(c, "name"), "thumbnail", s(c, "thumbnail")))),
                "tagType", seed.get("tagType"));
    }

    private boolean isStarName(String t) { return stars.values().stream().anyMatch(st -> s(st, "name").equalsIgnoreCase(t)); }

    private JsonObject category(int id) {
        return each(seed.get("fields")).flatMap(f -> each(f.get("categories"))).filter(c -> i(c, "id") == id).findFirst().orElse(null);
    }

    private JsonObject category(JsonObject u, JsonObject c, String orderBy) {
        Comparator<JsonObject> by = Comparator.comparingLong(x -> -l(x, "fanCount"));
        if ("fan".equals(orderBy)) by = Comparator.comparing((JsonObject x) -> !b(x, "fan")).thenComparing(by);
        if (orderBy == null) by = Comparator.comparing(x -> s(x, "nickname")); // the Korean (가나다) order
        List<JsonObject> own = stars.values().stream().filter(st -> i(st, "categoryId") == i(c, "id")).map(st -> star(u, st)).sorted(by).collect(Collectors.toList());
        List<JsonObject> mine = allMedia().filter(m -> own.stream().anyMatch(st -> i(st, "id") == i(m, "starId"))).collect(Collectors.toList());
        return o("id", i(c, "id"), "name", s(c, "name"), "priority", i(c, "priority"), "fieldId", i(c, "fieldId"), "stars", arr(own.stream()),
                "recentStars", arr(own.stream().filter(st -> mine.stream().anyMatch(m -> i(m, "starId") == i(st, "id") && now() - l(m, "released") < 3 * DAY))),
                "recentMedias", arr(mine.stream().sorted(newest()).limit(3).map(m -> mediaModel(u, m, false))),
                "bestMedias", arr(mine.stream().sorted(popular()).limit(3).map(m -> mediaModel(u, m, false))));
    }

    private static int heartsOn(JsonObject u, String day) { return u == null ? 0 : each(u.get("plays")).filter(p -> day(l(p, "at")).equals(day)).mapToInt(p -> i(p, "hearts")).sum(); }

    /** The day's league: users ranked by the hearts they earned that day. */
    private JsonObject ranking(JsonObject me, String day) {
        List<JsonObject> ranked = users.values().stream().filter(x -> !b(x, "left") && heartsOn(x, day) > 0)
                .sorted(Comparator.comparingInt((JsonObject x) -> -heartsOn(x, day)).thenComparingInt(x -> i(x, "id"))).collect(Collectors.toList());
        String before = day(start(day) - DAY / 2);
        return o("ranks", arr(ranked.stream().limit(20).map(x -> rankEntry(x, ranked.indexOf(x) + 1, heartsOn(x, day),
                        (int) each(x.get("plays")).filter(p -> day(l(p, "at")).equals(day)).count(), x == me))),
                "rank", ranked.indexOf(me) + 1, "count", ranked.size(), "rankDate", day, "myHeartCount", heartsOn(me, day), "rewardId", 0,
                "rankDiff", 0, "lastRank", rankOf(me, before),
                "rankInfo", o("count", String.valueOf(ranked.size()), "thumbnails", arr(ranked.stream().limit(3).map(x -> s(x, "thumbnail")))));
    }

    /** The place among that day's players, 0 when the user earned no heart that day. */
    private int rankOf(JsonObject me, String day) {
        int mine = heartsOn(me, day);
        return mine == 0 ? 0 : 1 + (int) users.values().stream().filter(x -> !b(x, "left") && (heartsOn(x, day) > mine || heartsOn(x, day) == mine && i(x, "id") < i(me, "id"))).count();
    }

    private JsonObject rankEntry(JsonObject x, int rank, int hearts, int count, boolean me) {
        return o("id", i(x, "id"), "nickname", s(x, "nickname"), "thumbnail", s(x, "thumbnail"), "userThumbnail0", s(x, "thumbnail"),
                "level", level(i(x, "heartCount")), "heartCount", hearts, "rank", rank, "count", count, "purchaseUser", leagueHoursRun(x), "select", me, "showRank", true);
    }

    /** Days in a row, up to today (or yesterday when today has no play yet), with a play. */
    private static int streak(JsonObject u) {
        int n = 0;
        long t = now();
        if (heartsOn(u, day(t)) == 0) t -= DAY;
        while (heartsOn(u, day(t)) > 0) { n++; t -= DAY; }
        return n;
    }

    /** The days with a play (the calendar marks each one it gets), joined to the day before and after when played too. */
    private JsonArray myDates(JsonObject u) {
        List<String> played = each(u.get("plays")).map(p -> day(l(p, "at"))).distinct().sorted().collect(Collectors.toList());
        JsonArray out = new JsonArray();
        for (String dd : played) {
            int after = each(u.get("plays")).filter(p -> day(l(p, "at")).compareTo(dd) > 0).mapToInt(p -> i(p, "hearts")).sum();
            int lv = level(i(u, "heartCount") - after), lvBefore = level(i(u, "heartCount") - after - heartsOn(u, dd));
            out.add(o("created", dd, "createdDate", start(dd), "year", dd.substring(0, 4), "month", String.valueOf(Integer.parseInt(dd.substring(5, 7))),
                    "day", String.valueOf(Integer.parseInt(dd.substring(8))), "level", String.valueOf(lv), "levelUp", lv > lvBefore, "heartPerDate", String.valueOf(heartsOn(u, dd)),
                    "today", dd.equals(today()), "hasMedia", true, "notFuture", true,
                    "prev", played.contains(day(start(dd) - DAY / 2)), "next", played.contains(day(start(dd) + DAY * 3 / 2))));
        }
        return out;
    }

    /** MyLearning of the days starting with the prefix (a day "yyyy-MM-dd" or a month "yyyy-MM"). */
    private JsonObject learning(JsonObject u, String prefix) {
        return o("rank", prefix.length() == 10 ? rankOf(u, prefix) : 0, "medias", arr(each(u.get("plays"))
                .filter(p -> day(l(p, "at")).startsWith(prefix)).map(p -> i(p, "mediaId")).distinct().map(id -> mediaModel(u, media.get(id), false))));
    }

    private static JsonObject purchase(JsonObject u, String orderId) { return each(list(u, "purchases")).filter(p -> Objects.equals(s(p, "orderId"), orderId)).findFirst().orElse(null); }

    private static boolean emoji(String s) { return s != null && s.codePoints().anyMatch(c -> c > 0xFFFF || (c >= 0x2600 && c <= 0x27BF)); }

    private static byte[] firstPart(Req r) {
        String type = r.header("Content-Type"), boundary = type == null ? "" : type.replaceFirst(".*boundary=", "");
        String head = new String(r.raw, StandardCharsets.ISO_8859_1);
        int from = head.indexOf("\r\n\r\n") + 4, to = head.indexOf("\r\n--" + boundary, from);
        return from < 4 || to < 0 ? r.raw : Arrays.copyOfRange(r.raw, from, to);
    }

    // ---- JSON and time helpers ----------------------------------------------------------------

    private static long now() { return System.currentTimeMillis(); }

    private static String day(long ms) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms)); }

    private static long start(String day) {
        try { return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime(); } catch (Exception e) { return 0; }
    }

    private static String today() { return day(now()); }

    private static String yesterday() { return day(start(today()) - DAY / 2); }

    private static String mmss(int seconds) { return String.format("%02d:%02d", seconds / 60, seconds % 60); }

    private static JsonObject ok(Object result) { return envelope(200, "success", result); }

    private static JsonObject envelope(int code, String message, Object result) {
        JsonObject o = o("code", code, "message", message);
        if (result != null) o.add("result", tree(result));
        return o;
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], tree(kv[k + 1]));
        return o;
    }

    private static JsonElement tree(Object v) { return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v); }

    private static JsonArray arr(Stream<?> s) {
        JsonArray a = new JsonArray();
        s.forEach(v -> a.add(tree(v)));
        return a;
    }

    private static Stream<JsonObject> each(JsonElement a) { return each(a, JsonElement::getAsJsonObject); }

    private static <T> Stream<T> each(JsonElement a, java.util.function.Function<JsonElement, T> f) {
        return a == null || !a.isJsonArray() ? Stream.empty() : StreamSupport.stream(a.getAsJsonArray().spliterator(), false).map(f);
    }

    private static Stream<Integer> ids(JsonElement a) { return each(a, JsonElement::getAsInt); }

    private static boolean has(JsonArray a, Object v) { return a.contains(tree(v)); }

    private static JsonArray list(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    private static JsonObject obj(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonObject());
        return o.getAsJsonObject(k);
    }

    private static int i(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsInt(); }

    private static long l(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsLong(); }

    private static boolean b(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e != null && !e.isJsonNull() && e.getAsBoolean(); }

    private static String s(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
}
