/*
 * Serves a local HTTP imitation of the backend from an in-memory Store that start and reset load
 * from the JSON data file. serve routes by path. API paths go to post or get, under a lock on the
 * store. post decrypts the form field named after the path, dispatches to api and encrypts the
 * reply. get reads the query parameters. /img/ gets a generated PNG, and other paths get a small
 * HTML page or 404. Handlers signal refusals by throwing Fail and choose a status through an
 * "http" key, which post and serve remove before sending. Any other exception becomes a 500.
 */
package com.renvaro.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the RenvaRo API server (every path of com.renvaro.rest.MyWebservice) over the data file; the survey
 * server's paths are added by SurveyServer. POST endpoints take one form field named as the path, holding
 * Base64(AES-256-CBC/PKCS5(json)) with key SHA-256(passphrase) and a zero IV, and answer {"field": "encrypted json"};
 * GET endpoints answer plain JSON. One log line per request.
 */
public class BackendServer {

    private static final Gson GSON = new Gson();
    private static final String API = "/api/mobile/v4/";
    private final HttpServer http;
    private final Store store = new Store();

    /** A refusal: the status code and the message the app shows. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with the data file of system property standin.data. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
            s.store.baseUrl = s.url();
            s.reset();
            s.http.createContext(API, s::serve);
            s.http.createContext("/", s::serve);
            SurveyServer.register(s.http);
            s.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            }));
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Back to the data file's state. */
    public void reset() {
        try {
            String path = System.getProperty("standin.data", "stubs/backend-data.json");
            store.load(GSON.fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), JsonObject.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        SurveyServer.reset();
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 3000);
        System.out.println(s.url());
    }

    // ---- transport ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if (path.startsWith(API)) {
                String name = path.substring(API.length());
                boolean post = ex.getRequestMethod().equals("POST");
                JsonObject out;
                synchronized (store) {
                    out = post ? post(name, ex) : get(name, q);
                }
                code = out.has("http") ? out.remove("http").getAsInt() : 200;
                body = out.toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/img/")) {
                type = "image/png";
                code = 200;
                body = png(path);
            } else {
                type = "text/html; charset=utf-8";
                String title = page(path.substring(1));
                code = title == null ? 404 : 200;
                body = ("<html><body><h2>" + (title == null ? "Not found" : title) + "</h2></body></html>").getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = ("{\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[standin] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** An encrypted form endpoint: the field, and the key of the answer, are named as the path. */
    private JsonObject post(String name, HttpExchange ex) throws IOException {
        JsonObject reply;
        int code = 200;
        try {
            String field = params(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)).get(name);
            JsonElement in;
            try {
                in = GSON.fromJson(crypt(Cipher.DECRYPT_MODE, field), JsonElement.class);
            } catch (Exception e) {
                throw new Fail(400, "Bad request");
            }
            if (in == null) throw new Fail(400, "Bad request");
            reply = api(name, in);
            if (reply.has("http")) code = reply.remove("http").getAsInt();
        } catch (Fail f) {
            code = f.code;
            reply = new JsonObject();
            reply.addProperty("message", f.getMessage());
        }
        JsonObject out = new JsonObject();
        out.addProperty(name, crypt(Cipher.ENCRYPT_MODE, reply.toString()));
        out.addProperty("http", code);
        return out;
    }

    private JsonObject get(String name, Map<String, String> q) {
        try {
            return api(name, q);
        } catch (Fail f) {
            JsonObject out = new JsonObject();
            out.addProperty("code", f.code);
            out.addProperty("status", "0");
            out.addProperty("message", f.getMessage());
            out.addProperty("http", f.code);
            return out;
        }
    }

    private String crypt(int mode, String text) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(store.settings.get("passphrase").getAsString().getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            if (mode == Cipher.ENCRYPT_MODE)
                return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    static Map<String, String> params(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** A small solid square whose colour follows the file name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x303030 | (path.hashCode() & 0xafafaf);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    /** Target pages on the server itself: offer/<id>, shop/<id>, r/<user id>, contact_support. */
    private String page(String path) {
        if (path.equals("contact_support")) return "Contact support: write to " + store.settings.get("support_email").getAsString();
        String[] p = path.split("/");
        if (p.length < 2) return null;
        JsonObject row = p[0].equals("offer") ? store.row(store.offers, p[1]) : p[0].equals("shop") ? store.row(store.stores, p[1]) : null;
        if (row != null) return row.get("name").getAsString();
        return p[0].equals("r") && store.users.containsKey(p[1]) ? "Join RenvaRo Rewards with " + store.users.get(p[1]).name : null;
    }

    // ---- endpoints ----

    private JsonObject api(String name, JsonElement body) {
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : null;
        if (in == null && !name.equals("play_earn")) throw new Fail(400, "Bad request");
        switch (name) {
            case "register": return register(in);
            case "login": return login(in);
            case "verify_otp": return verifyOtp(in);
            case "resend_otp": {
                Store.User u = user(s(in, "mobile_number"));
                String type = s(in, "otp_type") == null ? "register" : s(in, "otp_type");
                store.newOtp(u.mobile, type);
                return obj("code", 200, "message", "OTP sent");
            }
            case "forget_password": {
                Store.User u = user(s(in, "mobile_number"));
                store.newOtp(u.mobile, "forget_password");
                return obj("mobile_number", u.mobile, "message", "OTP sent to your mobile number");
            }
            case "reset_password": {
                Store.User u = user(s(in, "mobile_number"));
                if (!u.resetAllowed) throw new Fail(403, "Please verify the OTP first");
                checkPassword(s(in, "password"));
                u.passwordHash = Store.hash(u.salt, s(in, "password"));
                u.resetAllowed = false;
                return obj("code", 200, "message", "Password updated");
            }
            case "verify_user": {
                Store.User u = user(s(in, "mobile_number"));
                if (!u.otpVerified && !u.verified) throw new Fail(403, "Please verify the OTP first");
                u.verified = true;
                return obj("code", 200, "message", "User verified");
            }
            case "user_profile": return profile(in);
            case "checkAppVersion": {
                int app;
                try {
                    app = Integer.parseInt(s(in, "app_version"));
                } catch (Exception e) {
                    throw new Fail(400, "Bad app version");
                }
                boolean newer = store.appVersion > app;
                return obj("status_code", newer ? 2 : 1, "update_type", newer ? store.updateType : "", "version", store.appVersion);
            }
            case "device_packages": {
                Store.User u = userById(s(in, "user_id"));
                addPackages(u, in.get("packages"));
                return obj("code", 200, "count", u.devicePackages.size(), "message", "Packages saved");
            }
            case "get_url": {
                Store.User u = userById(s(in, "user_id"));
                JsonObject offer = offer(s(in, "campaign_id"));
                Store.Txn t = store.txnFor(u.id, offer.get("id").getAsString());
                String target = abs(offer.get("target_url").getAsString());
                return obj("code", 200, "transaction_id", t.id, "url", target + (target.contains("?") ? "&" : "?") + "transaction_id=" + t.id);
            }
            case "keepplay": return keep(in);
            case "play_earn": return play(body);
            default: throw new Fail(404, "Unknown path");
        }
    }

    private JsonObject api(String name, Map<String, String> q) {
        Store.User u = store.users.get(q.get("user_id"));
        switch (name) {
            case "inviteContent": {
                JsonObject o = obj("code", 200);
                o.add("message", store.invite);
                return o;
            }
            case "campaignListing": {
                JsonArray list = new JsonArray();
                for (JsonObject o : page(store.offers, q, "name")) list.add(offerJson(o, u));
                JsonObject out = listing(u, "campaign_listing", list);
                out.addProperty("featured_offers", abs(store.settings.get("featured_offer").getAsString()));
                return out;
            }
            case "campaignlisting": {
                JsonArray list = new JsonArray();
                for (JsonObject o : page(store.stores, q, "name")) {
                    JsonObject c = pick(o, "id", "name", "pay_per_shopp", "currency_format", "currency");
                    c.addProperty("image", abs(o.get("image").getAsString()));
                    list.add(c);
                }
                return listing(u, "campaign_listing", list);
            }
            case "campaignDetail": {
                String id = q.get("id");
                JsonObject detail;
                if (store.row(store.offers, id) != null) {
                    JsonObject offer = store.row(store.offers, id);
                    detail = offerJson(offer, u);
                    boolean survey = offer.get("offer_type").getAsString().equals("Adscend") && u != null;
                    detail.addProperty("app_transaction_id", survey ? store.txnFor(u.id, id).id : "");
                } else if (store.row(store.stores, id) != null) {
                    JsonObject o = store.row(store.stores, id);
                    detail = pick(o, "id", "pay_per_shopp", "currency_format", "currency", "description", "instructions");
                    detail.addProperty("name", o.get("name").getAsString() + " - " + o.get("tagline").getAsString());
                    detail.addProperty("image", abs(o.get("image").getAsString()));
                    detail.addProperty("target_url", abs(o.get("target_url").getAsString()));
                    JsonArray shops = new JsonArray();
                    for (JsonElement e : o.getAsJsonArray("shop_detail")) {
                        JsonObject d = Store.copy(e.getAsJsonObject());
                        d.addProperty("image", abs(d.get("image").getAsString()));
                        shops.add(d);
                    }
                    detail.add("shop_detail", shops);
                } else {
                    throw new Fail(404, "No such campaign");
                }
                JsonObject out = listing(u, null, null);
                out.add("campaign_detail", detail);
                return out;
            }
            case "coupons_listing": {
                String storeName = q.get("offer_coupons") == null ? "" : q.get("offer_coupons").split("-")[0].trim();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : store.coupons) {
                    JsonObject shop = store.row(store.stores, c.get("store").getAsString());
                    if (!storeName.isEmpty() && !shop.get("name").getAsString().equalsIgnoreCase(storeName)) continue;
                    JsonObject o = pick(c, "coupon_title", "coupon_description", "coupon_code");
                    o.addProperty("offer_name", shop.get("name").getAsString());
                    o.addProperty("coupon_url", abs(c.get("coupon_url").getAsString()));
                    rows.add(o);
                }
                JsonArray list = new JsonArray();
                for (JsonObject o : page(rows, q, "coupon_title", "coupon_description", "offer_name")) list.add(o);
                return listing(u, "coupon_listing", list);
            }
            case "transaction": {
                need(u);
                List<JsonObject> rows = new ArrayList<>();
                for (Store.Txn t : store.transactionsOf(u.id)) {
                    JsonObject o = offerJson(store.row(store.offers, t.offerId), u);
                    o.addProperty("transaction_id", t.id);
                    o.addProperty("date", Store.date(t.time));
                    o.addProperty("transaction_status", t.status);
                    o.addProperty("earned", t.earned);
                    rows.add(o);
                }
                JsonArray list = new JsonArray();
                for (JsonObject o : page(rows, q, "name")) list.add(o);
                return listing(u, "transaction_data", list);
            }
            case "UserWalletData": {
                need(u);
                JsonArray list = new JsonArray();
                for (int i = u.walletHistory.size() - 1; i >= 0; i--) list.add(u.walletHistory.get(i));
                return listing(u, "wallet_history", list);
            }
            case "notification_history": {
                String range = q.get("range") == null ? "" : q.get("range");
                int days = range.equals("week") ? 7 : range.equals("month") ? 30 : range.equals("year") ? 365 : -1;
                if (days < 0) throw new Fail(400, "Unknown range");
                List<JsonObject> rows = new ArrayList<>(store.notifications);
                rows.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
                JsonArray list = new JsonArray();
                for (JsonObject n : rows) {
                    if (System.currentTimeMillis() - n.get("time").getAsLong() > days * 86400000L) continue;
                    JsonObject o = pick(n, "title", "message");
                    o.addProperty("date", Store.date(n.get("time").getAsLong()));
                    o.addProperty("logo", abs(n.get("logo").getAsString()));
                    list.add(o);
                }
                if (list.size() == 0) throw new Fail(400, "No notifications");
                JsonObject out = obj("code", 200);
                out.add("data", list);
                return out;
            }
            case "ownappshare": {
                Store.User owner = store.users.get(q.get("ownappshare"));
                need(owner);
                JsonObject out = obj("code", 200, "message", store.invite.get("title").getAsString(), "share_url", store.baseUrl + "r/" + owner.id);
                Store.Txn referral = store.referralOf(owner);
                if (referral != null) out.addProperty("transaction_id", referral.id);
                return out;
            }
            case "campaign_callback": {
                for (Map.Entry<String, Store.Txn> r : store.referrals.entrySet()) {
                    if (!r.getValue().id.equals(q.get("transaction_id"))) continue;
                    store.callbacks.add(r.getValue().id);
                    boolean credited = store.creditReferral(r.getValue(), store.users.get(r.getKey()));
                    return obj("code", 200, "count", count(store.callbacks, r.getValue().id), "message", credited ? "Credited referral" : "Already credited");
                }
                Store.Txn t = txn(q.get("transaction_id"));
                store.callbacks.add(t.id);
                JsonObject offer = store.row(store.offers, t.offerId);
                String step = null;
                for (Map.Entry<String, Integer> e : Store.steps(offer).entrySet()) {
                    if (step == null && e.getKey().matches("install|share|fill") && !t.done.contains(e.getKey())) {
                        step = e.getKey();
                        t.done.add(step);
                        store.credit(t, step, e.getValue(), step);
                    }
                }
                return obj("code", 200, "count", count(store.callbacks, t.id), "message", step == null ? "Already credited" : "Credited " + step);
            }
            case "campaign_actions": {
                Store.Txn t = txn(q.get("app_transaction_id"));
                String action = q.get("action");
                if (action == null || action.isEmpty()) throw new Fail(400, "No action");
                store.campaignActions.add(new String[]{t.id, action});
                if (action.equalsIgnoreCase("uninstall")) t.status = "uninstalled";
                int n = 0;
                for (String[] a : store.campaignActions) if (a[0].equals(t.id)) n++;
                return obj("code", 200, "count", n, "message", "Recorded " + action);
            }
            default: throw new Fail(404, "Unknown path");
        }
    }

    private JsonObject register(JsonObject in) {
        String mobile = s(in, "mobile_number"), name = s(in, "name");
        if (mobile == null || !mobile.matches("\\d{10,13}")) throw new Fail(400, "Please enter a valid mobile number");
        if (name == null || name.trim().length() < 3 || name.trim().length() > 30) throw new Fail(400, "Please enter a name of 3 to 30 letters");
        checkPassword(s(in, "password"));
        if (store.byMobile(mobile) != null) throw new Fail(409, "This mobile number is already registered");
        Store.User u = store.users.get(store.createUser(mobile, name.trim(), s(in, "password"), false));
        device(u, in);
        JsonObject data = obj("otp", store.newOtp(mobile, "register"), "user_id", u.id, "name", u.name, "mobile_number", u.mobile,
                "referrer_url", store.baseUrl + "r/" + u.id, "referrer_flag", store.settings.get("referrer_flag").getAsString());
        JsonObject out = obj("http", 201, "message", "Registered. Please verify your mobile number.");
        out.add("data", data);
        return out;
    }

    private JsonObject login(JsonObject in) {
        Store.User u = user(s(in, "mobile_number"));
        if (s(in, "password") == null || !Store.hash(u.salt, s(in, "password")).equals(u.passwordHash))
            throw new Fail(401, "Invalid mobile number or password");
        device(u, in);
        JsonObject info = Store.copy(u.profile);
        info.addProperty("user_id", u.id);
        info.addProperty("name", u.name);
        info.addProperty("mobile_number", u.mobile);
        info.addProperty("is_verified", u.verified);
        info.addProperty("referrer_url", store.baseUrl + "r/" + u.id);
        info.addProperty("referrer_flag", u.referrerFlag != null ? u.referrerFlag : store.settings.get("referrer_flag").getAsString());
        info.add("wallet", wallet(u));
        JsonObject out = obj("message", "Welcome back, " + u.name);
        out.add("user_info", info);
        return out;
    }

    private JsonObject verifyOtp(JsonObject in) {
        Store.User u = user(s(in, "mobile_number"));
        String[] sent = store.otps.get(u.mobile);
        String type = s(in, "otp_type");
        if (sent == null || !sent[0].equals(s(in, "otp")) || !sent[1].equals(type)) throw new Fail(400, "Invalid OTP");
        store.otps.remove(u.mobile);
        if (type.equals("register")) u.otpVerified = true;
        else u.resetAllowed = true;
        return obj("code", 200, "message", "OTP verified", "mobile_number", u.mobile, "otp", sent[0]);
    }

    private JsonObject profile(JsonObject in) {
        Store.User u = userById(s(in, "user_id"));
        String name = s(in, "name");
        if (name == null || name.trim().isEmpty()) throw new Fail(400, "Please enter your name");
        for (String k : new String[]{"email", "age", "gender", "education", "occupation", "city", "zip", "state", "address"})
            if (s(in, k) != null) u.profile.addProperty(k, s(in, k));
        u.name = name.trim();
        return obj("code", 200, "message", "Profile updated");
    }

    /** keepplay: each campaign id is one kept day, credited up to the offer's keep days. */
    private JsonObject keep(JsonObject in) {
        Store.User u = userById(s(in, "user_id"));
        store.keepReports.add(in);
        int credited = 0;
        for (JsonElement e : Store.strings(in.get("campaign_ids"))) {
            JsonObject offer = store.row(store.offers, e.getAsString());
            if (offer == null || !offer.has("daily_keep")) continue;
            JsonObject k = offer.getAsJsonObject("daily_keep");
            Store.Txn t = store.txnFor(u.id, e.getAsString());
            if (t.keepDays >= k.get("days").getAsInt()) continue;
            if (++t.keepDays == k.get("days").getAsInt()) t.done.add("keep");
            store.credit(t, "keep", k.get("price").getAsInt(), "keep day " + t.keepDays);
            credited += k.get("price").getAsInt();
        }
        return obj("code", 200, "credited", credited);
    }

    /** play_earn: a day counts when the time used (seconds) reaches the offer's daily minutes, up to its play days. */
    private JsonObject play(JsonElement body) {
        JsonArray entries = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) entries.add(body);
        int credited = 0;
        for (JsonElement e : entries) {
            JsonObject r = e.getAsJsonObject();
            store.playReports.add(r);
            Store.User u = store.users.get(s(r, "user_id"));
            JsonObject offer = store.row(store.offers, String.valueOf(s(r, "campaign_id")));
            if (u == null || offer == null || !offer.has("daily_play")) continue;
            JsonObject p = offer.getAsJsonObject("daily_play");
            Store.Txn t = store.txnFor(u.id, offer.get("id").getAsString());
            int seconds;
            try {
                seconds = Integer.parseInt(s(r, "timeUsed"));
            } catch (Exception x) {
                continue;
            }
            if (seconds < p.get("minutes").getAsInt() * 60 || t.playDates.size() >= p.get("days").getAsInt() || !t.playDates.add(s(r, "date")))
                continue;
            if (t.playDates.size() == p.get("days").getAsInt()) t.done.add("play");
            store.credit(t, "play", p.get("price").getAsInt(), "play day " + t.playDates.size());
            credited += p.get("price").getAsInt();
        }
        return obj("code", 200, "credited", credited);
    }

    // ---- helpers ----

    /** An offer as the listing, detail and transaction models read it, with this user's step statuses. */
    private JsonObject offerJson(JsonObject offer, Store.User u) {
        JsonObject o = Store.copy(offer);
        o.addProperty("image", abs(offer.get("image").getAsString()));
        o.addProperty("target_url", abs(offer.get("target_url").getAsString()));
        Store.Txn t = null;
        if (u != null) for (Store.Txn x : store.transactionsOf(u.id)) if (x.offerId.equals(offer.get("id").getAsString())) t = x;
        JsonObject process = new JsonObject();
        for (Map.Entry<String, Integer> e : Store.steps(offer).entrySet()) {
            if (e.getKey().equals("fill")) continue;
            process.add(e.getKey(), obj("status", t != null && t.done.contains(e.getKey()), "amount", String.valueOf(e.getValue())));
        }
        JsonArray list = new JsonArray();
        list.add(process);
        o.add("process", list);
        return o;
    }

    private JsonObject listing(Store.User u, String key, JsonArray list) {
        JsonObject o = obj("is_user_blocked", u != null && u.blocked, "status", "1");
        o.add("wallet", wallet(u));
        if (key != null) o.add(key, list);
        return o;
    }

    private static JsonObject wallet(Store.User u) {
        return obj("locked", u == null ? 0 : u.locked, "unlocked", u == null ? 0 : u.unlocked);
    }

    /** Rows whose keys contain the "search" query, then the "page" (from 1) of "limit" rows; no limit = all. */
    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> q, String... keys) {
        String search = q.get("search") == null ? "" : q.get("search").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : rows) {
            boolean hit = search.isEmpty();
            for (String k : keys) hit |= o.has(k) && o.get(k).getAsString().toLowerCase().contains(search);
            if (hit) found.add(o);
        }
        int limit = toInt(q.get("limit")), page = Math.max(1, toInt(q.get("page")));
        if (limit <= 0) return found;
        int from = Math.min(found.size(), (page - 1) * limit);
        return found.subList(from, Math.min(found.size(), from + limit));
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private void device(Store.User u, JsonObject in) {
        if (s(in, "registration_id") != null) u.registrationId = s(in, "registration_id");
        if (s(in, "device_id") != null) u.deviceId = s(in, "device_id");
        addPackages(u, in.get("packages"));
    }

    private static void addPackages(Store.User u, JsonElement packages) {
        try {
            for (JsonElement p : Store.strings(packages)) u.devicePackages.add(p.getAsString());
        } catch (Exception e) {
            throw new Fail(400, "Bad package list");
        }
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 16) throw new Fail(400, "Password must be 6 to 16 characters");
    }

    private Store.User user(String mobile) {
        Store.User u = mobile == null ? null : store.byMobile(mobile);
        if (u == null) throw new Fail(404, "This mobile number is not registered");
        return u;
    }

    private Store.User userById(String id) {
        Store.User u = id == null ? null : store.users.get(id);
        need(u);
        return u;
    }

    private static void need(Store.User u) {
        if (u == null) throw new Fail(404, "User not found");
    }

    private JsonObject offer(String id) {
        JsonObject o = id == null ? null : store.row(store.offers, id);
        if (o == null) throw new Fail(404, "No such offer");
        return o;
    }

    private Store.Txn txn(String id) {
        Store.Txn t = id == null ? null : store.transactions.get(id);
        if (t == null) throw new Fail(404, "Unknown transaction");
        return t;
    }

    private static int count(List<String> list, String id) {
        int n = 0;
        for (String s : list) if (s.equals(id)) n++;
        return n;
    }

    private String abs(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : store.baseUrl + path;
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k));
        return o;
    }

    /** A JSON object of key, value pairs (String, Number or Boolean values). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], (String) v);
        }
        return o;
    }
}
