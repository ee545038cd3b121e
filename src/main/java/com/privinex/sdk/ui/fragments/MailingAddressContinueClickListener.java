/*
 * Copies the five address fields, trimmed, into the shared AdscendSession object, then asks the
 * fragment's host to move past this screen by its index. The fields are stored before the host is
 * told, so the session already holds them when onNext runs.
 */
package com.privinex.sdk.ui.fragments;

import android.support.design.widget.TextInputEditText;
import android.view.View;

import com.privinex.sdk.rest.AdscendSession;

/**
 * Continue on the mailing address: keeps the five fields in the session, then the next screen.
 */
class MailingAddressContinueClickListener implements View.OnClickListener {
    final MailingAddressFragment fragment;
    final TextInputEditText address1;
    final TextInputEditText address2;
    final TextInputEditText city;
    final TextInputEditText state;
    final TextInputEditText zip;

    MailingAddressContinueClickListener(MailingAddressFragment fragment, TextInputEditText address1,
                                        TextInputEditText address2, TextInputEditText city,
                                        TextInputEditText state, TextInputEditText zip) {
        this.fragment = fragment;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.zip = zip;
    }

    @Override
    public void onClick(View view) {
        AdscendSession.session().address1 = address1.getText().toString().trim();
        AdscendSession.session().address2 = address2.getText().toString().trim();
        AdscendSession.session().city = city.getText().toString().trim();
        AdscendSession.session().state = state.getText().toString().trim();
        AdscendSession.session().zip = zip.getText().toString().trim();
        // Without a host listener the values are still saved, but the screen stays.
        if (fragment.listener != null) {
            fragment.listener.onNext(fragment.index);
        }
    }
}
