/*
 * Fills and clears the six @Bind view fields of TranscationsFragment for ButterKnife.
 * ButterKnife.bind calls bind, which finds each view by id under the inflated root and casts it to
 * the field's type. ButterKnife.unbind calls unbind, which nulls those fields again. The
 * fragment's null check on progressBar1 depends on that reset.
 */
package com.renvaro.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;

public class TranscationsFragment$$ViewBinder<T extends com.renvaro.fragment.TranscationsFragment> implements ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the layout, and castView throws on a type
   * mismatch, so a layout edit that drops or retypes one of these views fails here at bind time;
   * the quoted field names only label those errors.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llNointernet, "field 'llNointernet'");
    target.llNointernet = finder.castView(view, R.id.llNointernet, "field 'llNointernet'");
    view = finder.findRequiredView(source, R.id.rvOfferList, "field 'rvOfferList'");
    target.rvOfferList = finder.castView(view, R.id.rvOfferList, "field 'rvOfferList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
    target.progressBar1 = finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
    view = finder.findRequiredView(source, R.id.ll_trans_list, "field 'llTransList'");
    target.llTransList = finder.castView(view, R.id.ll_trans_list, "field 'llTransList'");
    view = finder.findRequiredView(source, R.id.tvNoTranscation, "field 'tvNoTranscation'");
    target.tvNoTranscation = finder.castView(view, R.id.tvNoTranscation, "field 'tvNoTranscation'");
  }

  /**
   * Runs from onDestroyView; after it, any code touching these fields must handle null.
   */
  @Override public void unbind(T target) {
    target.llNointernet = null;
    target.rvOfferList = null;
    target.swipeRefresh = null;
    target.progressBar1 = null;
    target.llTransList = null;
    target.tvNoTranscation = null;
  }
}
