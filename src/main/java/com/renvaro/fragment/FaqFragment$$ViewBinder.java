/*
 * Wires FaqFragment's form views from a layout source into the fragment's fields and clears them
 * again. bind looks up each view by resource id with findRequiredView, and castView then assigns
 * it to the matching field. unbind sets the same five fields to null, so the fragment holds no
 * view references once its view is torn down.
 */
package com.renvaro.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomEditText;

public class FaqFragment$$ViewBinder<T extends FaqFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in that failure message; castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
        target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
        view = finder.findRequiredView(source, R.id.et_faq_name, "field 'etFaqName'");
        target.etFaqName = finder.castView(view, R.id.et_faq_name, "field 'etFaqName'");
        view = finder.findRequiredView(source, R.id.et_faq_number, "field 'etFaqNumber'");
        target.etFaqNumber = finder.castView(view, R.id.et_faq_number, "field 'etFaqNumber'");
        view = finder.findRequiredView(source, R.id.et_faq_desc, "field 'etFaqDesc'");
        target.etFaqDesc = finder.castView(view, R.id.et_faq_desc, "field 'etFaqDesc'");
        view = finder.findRequiredView(source, R.id.btn_faq_submit, "field 'btnFaqSubmit'");
        target.btnFaqSubmit = finder.castView(view, R.id.btn_faq_submit, "field 'btnFaqSubmit'");
    }

    @Override
    public void unbind(T target) {
        target.spinner = null;
        target.etFaqName = null;
        target.etFaqNumber = null;
        target.etFaqDesc = null;
        target.btnFaqSubmit = null;
    }
}
