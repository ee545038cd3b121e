package com.renvaro.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory state of the backend stand-in, filled from the data file (stubs/backend-data.json) and changed by the
 * requests. Tests seed and check it through these members; lock on the store when reading while the app may call.
 */
public class Store {

    /** A registered user. */
    public static class User {
        public String id, mobile, name, salt, passwordHash, registrationId = "", deviceId = "";
        public boolean verified;
        /** Listings, details, transactions and the wallet answer is_user_blocked=true for this user. */
        public boolean blocked;
        /** A correct register OTP was given (needed by verify_user). */
        public boolean otpVerified;
        /** A correct forget_password OTP was given (needed by reset_password). */
        public boolean resetAllowed;
        /** Registered through this user's own-app share (data file "referrer"), and the referrer_flag login answers. */
        public String referrer, referrerFlag;
        /** The wallet. */
        public int locked, unlocked;
        /** Profile fields as saved by user_profile (email, age, gender, education, occupation, city, zip, state, address). */
        public JsonObject profile = new JsonObject();
        /** Installed packages the app reported ("pkg@App Name") through register, login and device_packages. */
        public final Set<String> devicePackages = new LinkedHashSet<>();
        /** Wallet history, oldest first: title, amount, status ("locked"/"unlocked"), date, offer_type, campaign_id. */
        public final List<JsonObject> walletHistory = new ArrayList<>();
    }

    /** A user's transaction on one offer: made by get_url (and by campaignDetail for survey offers). */
    public static class Txn {
        public String id, userId, offerId;
        public long time;
        /** "pending", "completed" (every step of the offer done) or "uninstalled" (campaign_actions). */
        public String status = "pending";
        /** Steps done: "install", "share", "fill", "keep", "play". */
        public final Set<String> done = new LinkedHashSet<>();
        /** Keep days credited; play dates (dd-MM-yyyy) credited; total credited to the wallet. */
        public int keepDays, earned;
        public final Set<String> playDates = new LinkedHashSet<>();
    }

    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private int nextUser, nextTxn;
    String baseUrl = "";

    /** settings of the data file (passphrase, wallet_defaults, featured_offer, referrer_flag, referral_amount). */
    public JsonObject settings;
    /** The newest app version (checkAppVersion answers status_code 2 above the app's versionCode) and its update type. */
    public int appVersion;
    public String updateType;
    /** Users by user_id. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Rows of the data file. */
    public final List<JsonObject> offers = new ArrayList<>(), stores = new ArrayList<>(), coupons = new ArrayList<>(),
            notifications = new ArrayList<>();
    public JsonObject invite;
    /** Transactions by transaction id (the ids get_url returns). */
    public final Map<String, Txn> transactions = new LinkedHashMap<>();
    /** The referrer's transaction (no offer) for each own-app registration, by the referred user's id (ownappshare). */
    public final Map<String, Txn> referrals = new LinkedHashMap<>();
    /** Latest OTP per mobile number: {otp, otp_type}. */
    public final Map<String, String[]> otps = new HashMap<>();
    /** Every play_earn entry and every keepplay report as received. */
    public final List<JsonObject> playReports = new ArrayList<>(), keepReports = new ArrayList<>();
    /** campaign_actions calls: {app_transaction_id, action}. */
    public final List<String[]> campaignActions = new ArrayList<>();
    /** campaign_callback calls: the transaction ids. */
    public final List<String> callbacks = new ArrayList<>();

    synchronized void load(JsonObject data) {
        users.clear(); offers.clear(); stores.clear(); coupons.clear(); notifications.clear(); transactions.clear(); referrals.clear();
        otps.clear(); playReports.clear(); keepReports.clear(); campaignActions.clear(); callbacks.clear();
        nextUser = 1000;
        nextTxn = 1;
        settings = data.getAsJsonObject("settings");
        appVersion = settings.get("app_version").getAsInt();
        updateType = settings.get("update_type").getAsString();
        invite = data.getAsJsonObject("invite");
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("offers")) offers.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("stores")) stores.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("coupons")) coupons.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            n.addProperty("time", now - n.get("days_ago").getAsLong() * 86400000L);
            notifications.add(n);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("user_id").getAsString();
            u.mobile = o.get("mobile_number").getAsString();
            u.name = o.get("name").getAsString();
            u.salt = o.get("salt").getAsString();
            u.passwordHash = o.get("password_hash").getAsString();
            u.verified = o.get("is_verified").getAsBoolean();
            u.blocked = o.has("blocked") && o.get("blocked").getAsBoolean();
            if (o.has("referrer")) u.referrer = o.get("referrer").getAsString();
            if (o.has("referrer_flag")) u.referrerFlag = o.get("referrer_flag").getAsString();
            u.locked = o.getAsJsonObject("wallet").get("locked").getAsInt();
            u.unlocked = o.getAsJsonObject("wallet").get("unlocked").getAsInt();
            if (o.has("profile")) u.profile = o.getAsJsonObject("profile");
            users.put(u.id, u);
            nextUser = Math.max(nextUser, Integer.parseInt(u.id));
            for (JsonElement h : o.getAsJsonArray("wallet_history")) {
                JsonObject w = h.getAsJsonObject();
                w.addProperty("date", date(now - w.remove("days_ago").getAsLong() * 86400000L));
                u.walletHistory.add(w);
            }
            for (JsonElement t : o.getAsJsonArray("transactions")) {
                JsonObject j = t.getAsJsonObject();
                Txn x = txnFor(u.id, j.get("campaign_id").getAsString());
                x.time = now - j.get("days_ago").getAsLong() * 86400000L;
                x.earned = j.get("earned").getAsInt();
                for (JsonElement s : j.getAsJsonArray("done")) x.done.add(s.getAsString());
                updateStatus(x);
            }
        }
    }

    /** Adds a user with the data file's default wallet and returns the new user_id. */
    public synchronized String createUser(String mobile, String name, String password, boolean verified) {
        User u = new User();
        u.id = String.valueOf(++nextUser);
        u.mobile = mobile;
        u.name = name;
        u.salt = Long.toHexString(random.nextLong());
        u.passwordHash = hash(u.salt, password);
        u.verified = verified;
        JsonObject w = settings.getAsJsonObject("wallet_defaults");
        u.locked = w.get("locked").getAsInt();
        u.unlocked = w.get("unlocked").getAsInt();
        users.put(u.id, u);
        return u.id;
    }

    /** The latest OTP sent to the number (register, resend_otp or forget_password), or null. */
    public synchronized String otpFor(String mobile) {
        String[] o = otps.get(mobile);
        return o == null ? null : o[0];
    }

    /** The user's transactions, newest first. */
    public synchronized List<Txn> transactionsOf(String userId) {
        List<Txn> list = new ArrayList<>();
        for (Txn t : transactions.values()) if (t.userId.equals(userId)) list.add(t);
        Collections.reverse(list);
        return list;
    }

    String newOtp(String mobile, String type) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, new String[]{otp, type});
        return otp;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    static String hash(String salt, String password) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject row(List<JsonObject> rows, String id) {
        for (JsonObject o : rows) if (o.get("id").getAsString().equals(id)) return o;
        return null;
    }

    /** The user's transaction on the offer, made when there is none. */
    Txn txnFor(String userId, String offerId) {
        for (Txn t : transactions.values()) if (t.userId.equals(userId) && t.offerId.equals(offerId)) return t;
        Txn t = new Txn();
        t.id = "T" + nextTxn++;
        t.userId = userId;
        t.offerId = offerId;
        t.time = System.currentTimeMillis();
        transactions.put(t.id, t);
        return t;
    }

    /** The offer's steps with their full amounts: install, share, fill, keep (price x days), play (price x days). */
    static Map<String, Integer> steps(JsonObject offer) {
        Map<String, Integer> m = new LinkedHashMap<>();
        String type = offer.get("offer_type").getAsString();
        if (num(offer, "pay_per_install") > 0 && !type.equals("Installed")) m.put("install", num(offer, "pay_per_install"));
        if (num(offer, "pay_per_share") > 0) m.put("share", num(offer, "pay_per_share"));
        if (Arrays.asList("fill", "advertorial", "Adscend").contains(type)) m.put("fill", num(offer, "pay_per_fill"));
        for (String s : new String[]{"keep", "play"}) {
            JsonObject d = offer.getAsJsonObject("daily_" + s);
            if (d != null) m.put(s, d.get("price").getAsInt() * d.get("days").getAsInt());
        }
        return m;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    /** Credits the user's unlocked wallet for a step of the transaction's offer and writes the history. */
    void credit(Txn t, String step, int amount, String title) {
        User u = users.get(t.userId);
        JsonObject offer = row(offers, t.offerId);
        u.unlocked += amount;
        t.earned += amount;
        JsonObject h = new JsonObject();
        h.addProperty("title", offer.get("name").getAsString() + " - " + title);
        h.addProperty("amount", amount);
        h.addProperty("status", "unlocked");
        h.addProperty("date", date(System.currentTimeMillis()));
        h.addProperty("offer_type", offer.get("offer_type").getAsString());
        h.addProperty("campaign_id", t.offerId);
        u.walletHistory.add(h);
        updateStatus(t);
    }

    /** The referrer's transaction for the user's own-app registration, made when first asked; null without a referrer. */
    Txn referralOf(User u) {
        if (u.referrer == null) return null;
        Txn t = referrals.get(u.id);
        if (t == null) {
            t = new Txn();
            t.id = "T" + nextTxn++;
            t.userId = u.referrer;
            t.offerId = "";
            t.time = System.currentTimeMillis();
            referrals.put(u.id, t);
        }
        return t;
    }

    /** Credits the referrer's unlocked wallet once with the referral amount for the referred user; false if done before. */
    boolean creditReferral(Txn t, User referred) {
        if (!t.status.equals("pending")) return false;
        int amount = settings.get("referral_amount").getAsInt();
        users.get(t.userId).unlocked += amount;
        t.earned = amount;
        t.status = "completed";
        JsonObject h = new JsonObject();
        h.addProperty("title", "Friend joined - " + referred.name);
        h.addProperty("amount", amount);
        h.addProperty("status", "unlocked");
        h.addProperty("date", date(System.currentTimeMillis()));
        h.addProperty("offer_type", "");
        h.addProperty("campaign_id", "");
        users.get(t.userId).walletHistory.add(h);
        return true;
    }

    void updateStatus(Txn t) {
        if (!t.status.equals("uninstalled") && t.done.containsAll(steps(row(offers, t.offerId)).keySet())) t.status = "completed";
    }

    static String date(long millis) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(millis));
    }

    static JsonObject copy(JsonObject o) {
        return GSON.fromJson(o, JsonObject.class);
    }

    static JsonArray strings(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonArray();
        JsonArray a = e.isJsonArray() ? e.getAsJsonArray() : GSON.fromJson(e.getAsString(), JsonArray.class);
        return a == null ? new JsonArray() : a;
    }
}
