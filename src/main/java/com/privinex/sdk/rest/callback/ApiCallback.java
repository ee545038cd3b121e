package com.privinex.sdk.rest.callback;

/**
 * Result of a survey server call, delivered on the main thread. A 2xx status goes to onSuccess with
 * the parsed reply; any other status goes to onFailure with the reply text, and a call that never got
 * a reply goes to onFailure with status -1 and no data.
 */
public interface ApiCallback {
    void onSuccess(int httpStatusCode, Object data);

    void onFailure(int httpStatusCode, Object data);
}
