/*
 * Builds the survey server's REST URLs under base() plus sdk/v1/publishers/{publisherId}, sends
 * them with HttpURLConnection on a pool of daemon threads, and hands the outcome to an ApiCallback
 * on the main thread. The four public requests only build a URI, an optional JSON body and an
 * expected reply type. They then go through call(), which handles the connection, the status
 * check, reading and Gson parsing. postAnswers reads the shared AdscendSession.session() object,
 * so the profile screens must have stored their answers there first. Only fetchSurveys and
 * requestHistory pass a reply type; the other two deliver the raw reply text.
 */
package com.privinex.sdk.rest;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.privinex.sdk.R;
import com.privinex.sdk.rest.callback.ApiCallback;
import com.privinex.sdk.rest.model.Survey;
import com.privinex.sdk.rest.model.Transaction;
import com.privinex.sdk.util.LogTagUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the survey server at AdscendSession.server. Calls run on a background thread; the
 * callback runs on the main thread.
 */
public class AdscendApi {

    private static final String TAG = LogTagUtil.getTag("AdscendApi");

    /**
     * A cached pool reuses idle threads and starts a new one when all are busy, so concurrent
     * requests do not wait for each other; daemon threads do not keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "privinex-api");
        thread.setDaemon(true);
        return thread;
    });
    private final Gson gson = new Gson();

    /** GET the surveys for the publisher, profile and subId1, with the extra query params. */
    public void fetchSurveys(Context context, String publisherId, String profileId, String subId1,
                             Map<String, String> params, ApiCallback callback) {
        // Extra params are appended after subid1; appendQueryParameter always adds, so a key that
        // is already present is repeated rather than replaced.
        Uri.Builder uri = profilePath(publisherId, profileId, "surveys", subId1);
        for (Map.Entry<String, String> param : params.entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        // The anonymous TypeToken keeps the generic List<Survey> type so Gson can build Survey
        // objects from the JSON array on success.
        call("GET", uri, null, new TypeToken<List<Survey>>() {}.getType(), callback);
    }

    /** POST the session's profile answers, turned into the answer texts of the module's arrays. */
    public void postAnswers(Context context, String publisherId, String profileId, String subId1,
                            ApiCallback callback) {
        AdscendSession answers = AdscendSession.session();
        // Dates go out as yyyy-MM-dd in the US locale, e.g. a dob of 5 March 1990 becomes
        // "1990-03-05"; a null date is added as a null property.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonObject body = new JsonObject();
        body.addProperty("dob", answers.dob == null ? null : day.format(answers.dob));
        body.addProperty("gender", answers.gender);
        // answer() turns each stored position into the text at that position of the resource
        // array, so the arrays must keep the order the screens showed; -1 (unanswered) gives null.
        body.addProperty("pretax_income", answer(context, R.array.survey_profile_pretax_income, answers.preTaxIndex));
        body.addProperty("residence", answer(context, R.array.survey_profile_residence, answers.residenceIndex));
        body.addProperty("country", answer(context, R.array.survey_profile_countries, answers.countryIndex));
        body.addProperty("occupation", answer(context, R.array.survey_primary_occupation, answers.occupationIndex));
        body.addProperty("hispanic_descent", answer(context, R.array.survey_profile_hispanic_answers, answers.hispanicIndex));
        body.addProperty("address1", answers.address1);
        body.addProperty("address2", answers.address2);
        body.addProperty("city", answers.city);
        body.addProperty("state", answers.state);
        body.addProperty("zip", answers.zip);
        body.addProperty("children", answer(context, R.array.survey_profile_children_answers, answers.childrenAnswerIndex));
        body.addProperty("child_dob", answers.childDob == null ? null : day.format(answers.childDob));
        // No reply type is passed, so onSuccess receives the raw reply text.
        call("POST", profilePath(publisherId, profileId, "answers", subId1), gson.toJson(body), null, callback);
    }

    /** GET the user's survey transactions. */
    public void requestHistory(String publisherId, String profileId, String subId1, ApiCallback callback) {
        call("GET", profilePath(publisherId, profileId, "history", subId1), null,
                new TypeToken<List<Transaction>>() {}.getType(), callback);
    }

    /** POST a support message; the form holds the support form's fields by name. */
    public void sendSupport(String publisherId, String subId1, Map<String, String> form,
                            ApiCallback callback) {
        // Support uses publishers/{publisherId}/support without profilePath's profile segments;
        // the form map is sent as a flat JSON object of its names and values.
        Uri.Builder uri = Uri.parse(base()).buildUpon().appendEncodedPath("sdk/v1/publishers")
                .appendPath(String.valueOf(publisherId)).appendPath("support")
                .appendQueryParameter("subid1", subId1);
        call("POST", uri, gson.toJson(form), null, callback);
    }

    private static String answer(Context context, int arrayId, int index) {
        // Any negative index, such as the -1 of an unanswered question, yields null without an
        // array lookup.
        return index < 0 ? null : context.getResources().getStringArray(arrayId)[index];
    }

    private static String base() {
        return AdscendSession.server.endsWith("/") ? AdscendSession.server : AdscendSession.server + "/";
    }

    private static Uri.Builder profilePath(String publisherId, String profileId, String what, String subId1) {
        // Example: publisherId "p1", profileId "7", what "history" and subId1 "s" give base +
        // "sdk/v1/publishers/p1/profiles/7/history?subid1=s"; appendPath percent-encodes each
        // segment, while the fixed prefix is appended as already encoded.
        return Uri.parse(base()).buildUpon().appendEncodedPath("sdk/v1/publishers")
                .appendPath(String.valueOf(publisherId)).appendPath("profiles")
                .appendPath(String.valueOf(profileId)).appendPath(what)
                .appendQueryParameter("subid1", subId1);
    }

    /** Runs the request off the main thread and hands the outcome to the callback on the main thread. */
    private void call(final String method, Uri.Builder uri, final String body, final Type replyType,
                      final ApiCallback callback) {
        // The URL is built on the calling thread before the task is queued, so the builder is
        // never touched from a pool thread.
        final String url = uri.build().toString();
        executor.execute(() -> {
            // These defaults describe a call that got no reply: status -1, no data, failure.
            int status = -1;
            Object data = null;
            boolean ok = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod(method);
                // Only requests with a body switch to output mode and send JSON; GET requests send
                // headers only.
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // Closing the stream completes the request body before the response code is
                    // read.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                }
                // getResponseCode sends the request if needed and blocks until the status line
                // arrives, within the 15 s connect and 30 s read limits.
                status = connection.getResponseCode();
                // Integer division keeps the hundreds digit, so only 200 to 299 succeed; e.g. 204
                // / 100 = 2 succeeds, while 304 / 100 = 3 fails.
                ok = status / 100 == 2;
                // A failure status reads the error stream, which can be null when the server sent
                // no body; read() turns that into an empty string.
                String text = read(ok ? connection.getInputStream() : connection.getErrorStream());
                // Parsing happens only on success with a reply type; failures and untyped calls
                // pass the text. JSON that does not fit the type makes Gson throw a
                // RuntimeException, which is caught below.
                data = ok && replyType != null ? gson.fromJson(text, replyType) : text;
            } catch (IOException | RuntimeException e) {
                // I/O errors, including a malformed URL, and runtime errors such as a parse
                // failure all end as status -1 with null data, discarding any status already read.
                Log.w(TAG, method + " " + url + " failed", e);
                status = -1;
                data = null;
                ok = false;
            }
            Log.d(TAG, method + " " + url + " -> " + status);
            // Final copies are needed because the posted lambda may only capture effectively final
            // locals, and status, data and ok are reassigned above.
            final int code = status;
            final Object reply = data;
            final boolean success = ok;
            // A Handler on the main looper runs the callback on the main thread, so callbacks may
            // update views directly.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (success) {
                    callback.onSuccess(code, reply);
                } else {
                    callback.onFailure(code, reply);
                }
            });
        });
    }

    /**
     * Returns the whole stream decoded as UTF-8 and closes it; a null stream (no error body) gives
     * an empty string.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at end of stream; each chunk of up to 4096 bytes is copied as
            // it arrives.
            while ((n = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
