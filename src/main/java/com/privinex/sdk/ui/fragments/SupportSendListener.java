/*
 * Serves both as the Send button's click handler and as the callback of the support request it
 * starts, so the same instance turns the reply into the sent or no-connection dialog. A form that
 * fails validateForm sends nothing. The request carries the publisher and sub ids kept on
 * AdscendSession plus a string map of the form fields.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

import com.privinex.sdk.rest.AdscendSession;
import com.privinex.sdk.rest.callback.ApiCallback;

import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Send on the support form: a valid form goes to the server; the reply shows the sent dialog or the
 * no-connection dialog.
 */
class SupportSendListener implements View.OnClickListener, ApiCallback {
    final SupportFragment fragment;

    SupportSendListener(SupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.validateForm()) {
            return;
        }
        // A Hashtable throws on null keys or values; every value put here comes from a toString()
        // call.
        Hashtable<String, String> form = new Hashtable<>();
        form.put("name", fragment.nameInput.getText().toString());
        form.put("email", fragment.emailInput.getText().toString());
        form.put("subject", fragment.subjectSpinner.getSelectedItem().toString());
        form.put("message", fragment.messageInput.getText().toString());
        // The offer fields show only after "yes" to the 24-hour question.
        if (fragment.offerNameLayout.getVisibility() == View.VISIBLE) {
            form.put("waited_24_hours", "yes");
            form.put("offer_name", fragment.offerNameInput.getText().toString());
            // Locale.US keeps the digits ASCII whatever the device locale, with a four-digit year,
            // a two-digit month and a two-digit day.
            form.put("date_completed",
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(fragment.calendar.getTime()));
        }
        // This instance is passed as the callback, so onSuccess or onFailure below receives the
        // reply.
        AdscendSession.api().sendSupport(AdscendSession.publisherId, AdscendSession.subId1, form, this);
    }

    @Override
    public void onSuccess(int httpStatusCode, Object data) {
        fragment.showSentDialog();
    }

    @Override
    public void onFailure(int httpStatusCode, Object data) {
        // Every failure the API reports, whatever its status code, shows the same no-connection
        // dialog.
        fragment.showNoConnectionDialog();
    }
}
