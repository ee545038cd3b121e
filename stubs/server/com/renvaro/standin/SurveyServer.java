package com.renvaro.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the survey server that com.privinex.sdk talks to: its paths are registered on the backend stand-in's
 * HttpServer, so one local server serves both. Plain JSON under /sdk/v1/ (subid1 is the app's transaction id for the
 * survey offer, which names the user here):
 * <ul>
 * <li>GET publishers/{pub}/profiles/{profile}/surveys?subid1=..[&amp;device=..&amp;more] - the surveys of survey-data.json
 * that suit the profile submitted for subid1 and that it has not started yet, each with its start link;</li>
 * <li>POST publishers/{pub}/profiles/{profile}/answers?subid1=.. - the profile answers: 201 and the profile's reward
 * as a transaction, 409 when a profile was already submitted for subid1, 400 for a missing answer;</li>
 * <li>GET publishers/{pub}/profiles/{profile}/history?subid1=.. - the transactions of subid1, newest first;</li>
 * <li>POST publishers/{pub}/support?subid1=.. - a support message (name, email, subject, message and, after "yes"
 * to the 24-hour question, offer_name and date_completed): 201, or 400 naming the missing field;</li>
 * <li>GET surveys/{id}/start?pub=..&amp;profile=..&amp;subid1=.. - the survey's start link: records a pending
 * transaction and answers the survey page.</li>
 * </ul>
 * Unknown publishers or profiles answer 404. One log line per request.
 */
public class SurveyServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String ROOT = "/sdk/v1/";
    private static final String[] REQUIRED_ANSWERS = {"dob", "gender", "pretax_income", "residence", "country",
            "occupation", "hispanic_descent", "address1", "city", "state", "zip", "children"};

    private static JsonObject data;
    /** Submitted profiles by subid1. */
    private static final Map<String, JsonObject> profiles = new HashMap<>();
    /** Transactions by subid1, oldest first. */
    private static final Map<String, List<JsonObject>> transactions = new HashMap<>();
    private static final List<JsonObject> supportMessages = new ArrayList<>();
    private static int nextId;

    /** A refusal with its status code. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Adds the survey paths to the server. */
    public static void register(HttpServer server) {
        server.createContext(ROOT, SurveyServer::serve);
    }

    /** Back to the data file's state. */
    public static synchronized void reset() {
        Path file = Paths.get(System.getProperty("standin.data", "stubs/backend-data.json")).resolveSibling("survey-data.json");
        try {
            data = GSON.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        profiles.clear();
        transactions.clear();
        supportMessages.clear();
        nextId = 5001;
    }

    /** The profile answers submitted for subId1, or null. */
    public static synchronized JsonObject submittedProfile(String subId1) {
        return profiles.get(subId1);
    }

    /** The support messages received so far. */
    public static synchronized List<JsonObject> supportMessages() {
        return new ArrayList<>(supportMessages);
    }

    private static void serve(HttpExchange ex) throws IOException {
        int code;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            String[] path = ex.getRequestURI().getPath().substring(ROOT.length()).split("/");
            Map<String, String> q = BackendServer.params(ex.getRequestURI().getRawQuery());
            boolean post = ex.getRequestMethod().equals("POST");
            String in = post ? new String(BackendServer.read(ex.getRequestBody()), StandardCharsets.UTF_8) : null;
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + ROOT;
            JsonElement out;
            synchronized (SurveyServer.class) {
                if (!post && path.length == 3 && path[0].equals("surveys") && path[2].equals("start")) {
                    type = "text/html; charset=utf-8";
                    out = null;
                    body = "<html><body><h2>" + start(path[1], q) + "</h2></body></html>";
                } else if (post && path.length == 3 && path[0].equals("publishers") && path[2].equals("support")) {
                    publisher(path[1]);
                    out = support(path[1], subId1(q), object(in));
                    body = null;
                } else if (path.length == 5 && path[0].equals("publishers") && path[2].equals("profiles")) {
                    JsonObject profile = profile(path[1], path[3]);
                    String subId1 = subId1(q);
                    String what = (post ? "POST " : "GET ") + path[4];
                    switch (what) {
                        case "GET surveys": out = surveys(path[1], path[3], subId1, base); break;
                        case "POST answers": out = answers(profile, subId1, object(in)); break;
                        case "GET history": out = history(subId1); break;
                        default: throw new Fail(404, "Unknown path");
                    }
                    body = null;
                } else {
                    throw new Fail(404, "Unknown path");
                }
            }
            code = post ? 201 : 200;
            if (body == null) body = GSON.toJson(out);
        } catch (Fail f) {
            code = f.code;
            body = error(f.getMessage());
        } catch (Exception e) {
            code = 500;
            body = error(String.valueOf(e));
        }
        System.out.println("[survey] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- endpoints ----

    /** The surveys that suit the profile submitted for subId1 (all of them before one is), minus those started. */
    private static JsonArray surveys(String pub, String profileId, String subId1, String base) {
        JsonObject answers = profiles.get(subId1);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("surveys")) {
            JsonObject survey = e.getAsJsonObject();
            String id = survey.get("id").getAsString();
            if (started(subId1, id) || (answers != null && !suits(survey, answers))) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "minutes", "reward", "currency"}) row.add(key, survey.get(key));
            row.addProperty("url", base + "surveys/" + id + "/start?pub=" + encode(pub) + "&profile=" + encode(profileId)
                    + "&subid1=" + encode(subId1));
            list.add(row);
        }
        return list;
    }

    private static boolean suits(JsonObject survey, JsonObject answers) {
        int age = Period.between(LocalDate.parse(answers.get("dob").getAsString()), LocalDate.now()).getYears();
        if (survey.has("min_age") && age < survey.get("min_age").getAsInt()) return false;
        if (survey.has("max_age") && age > survey.get("max_age").getAsInt()) return false;
        if (survey.has("gender") && !survey.get("gender").getAsString().equals(answers.get("gender").getAsString())) return false;
        if (survey.has("parents_only") && answers.get("children").getAsString().equals(data.get("no_children_answer").getAsString())) return false;
        return !survey.has("countries") || survey.getAsJsonArray("countries").contains(answers.get("country"));
    }

    private static JsonObject answers(JsonObject profile, String subId1, JsonObject in) {
        if (profiles.containsKey(subId1)) throw new Fail(409, "A profile was already submitted for " + subId1);
        for (String key : REQUIRED_ANSWERS) {
            if (text(in, key) == null) throw new Fail(400, "Missing answer: " + key);
        }
        boolean noChildren = text(in, "children").equals(data.get("no_children_answer").getAsString());
        if (!noChildren && text(in, "child_dob") == null) throw new Fail(400, "Missing answer: child_dob");
        try {
            if (LocalDate.parse(text(in, "dob")).isAfter(LocalDate.now())) throw new Fail(400, "Date of birth in the future");
        } catch (java.time.format.DateTimeParseException e) {
            throw new Fail(400, "Bad date of birth");
        }
        profiles.put(subId1, in);
        JsonObject t = transaction(subId1, profile.get("title").getAsString(), "Credited", profile);
        JsonObject out = new JsonObject();
        out.addProperty("status", "ok");
        out.addProperty("transaction_id", t.get("id").getAsString());
        return out;
    }

    private static JsonArray history(String subId1) {
        JsonArray list = new JsonArray();
        List<JsonObject> own = transactions.getOrDefault(subId1, new ArrayList<>());
        for (int i = own.size() - 1; i >= 0; i--) list.add(own.get(i));
        return list;
    }

    private static JsonObject support(String pub, String subId1, JsonObject in) {
        for (String key : new String[]{"name", "email", "subject", "message"}) {
            if (text(in, key) == null) throw new Fail(400, "Missing field: " + key);
        }
        if (!text(in, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Bad email");
        if ("yes".equals(text(in, "waited_24_hours")) && (text(in, "offer_name") == null || text(in, "date_completed") == null)) {
            throw new Fail(400, "Missing field: offer_name or date_completed");
        }
        JsonObject message = new JsonObject();
        for (Map.Entry<String, JsonElement> field : in.entrySet()) message.add(field.getKey(), field.getValue());
        message.addProperty("id", String.valueOf(nextId++));
        message.addProperty("publisher", pub);
        message.addProperty("subid1", subId1);
        message.addProperty("received", LocalDate.now().toString());
        supportMessages.add(message);
        JsonObject out = new JsonObject();
        out.addProperty("id", message.get("id").getAsString());
        return out;
    }

    /** The survey's start link: a pending transaction for subid1 (once per survey), then the survey page. */
    private static String start(String id, Map<String, String> q) {
        JsonObject survey = null;
        for (JsonElement e : data.getAsJsonArray("surveys")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) survey = e.getAsJsonObject();
        }
        if (survey == null) throw new Fail(404, "Unknown survey");
        profile(q.get("pub"), q.get("profile"));
        String subId1 = subId1(q);
        if (!started(subId1, id)) transaction(subId1, survey.get("title").getAsString(), "Pending", survey).addProperty("survey_id", id);
        return survey.get("title").getAsString();
    }

    // ---- helpers ----

    private static JsonObject transaction(String subId1, String offerName, String status, JsonObject reward) {
        JsonObject t = new JsonObject();
        t.addProperty("id", String.valueOf(nextId++));
        t.addProperty("offer_name", offerName);
        t.addProperty("date", LocalDate.now().toString());
        t.addProperty("status", status);
        t.addProperty("amount", reward.get("reward").getAsString());
        t.addProperty("currency", reward.get("currency").getAsString());
        transactions.computeIfAbsent(subId1, k -> new ArrayList<>()).add(t);
        return t;
    }

    private static boolean started(String subId1, String surveyId) {
        for (JsonObject t : transactions.getOrDefault(subId1, new ArrayList<>())) {
            if (t.has("survey_id") && t.get("survey_id").getAsString().equals(surveyId)) return true;
        }
        return false;
    }

    private static JsonObject publisher(String pub) {
        JsonObject publishers = data.getAsJsonObject("publishers");
        if (pub == null || !publishers.has(pub)) throw new Fail(404, "Unknown publisher");
        return publishers.getAsJsonObject(pub);
    }

    private static JsonObject profile(String pub, String profileId) {
        JsonObject profiles = publisher(pub).getAsJsonObject("profiles");
        if (profileId == null || !profiles.has(profileId)) throw new Fail(404, "Unknown profile");
        return profiles.getAsJsonObject(profileId);
    }

    private static String subId1(Map<String, String> q) {
        String subId1 = q.get("subid1");
        if (subId1 == null || subId1.trim().isEmpty()) throw new Fail(400, "Missing subid1");
        return subId1;
    }

    private static JsonObject object(String json) {
        try {
            JsonElement e = GSON.fromJson(json, JsonElement.class);
            if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException ignored) {
            // answered below
        }
        throw new Fail(400, "Bad request");
    }

    /** The trimmed text of a field, null when absent, JSON null or blank. */
    private static String text(JsonObject in, String key) {
        JsonElement e = in.get(key);
        if (e == null || e.isJsonNull()) return null;
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    private static String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
