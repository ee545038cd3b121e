/*
 * Connects the three @Bind fields of an OfferGridListAdapter to views found by id in a source
 * object. bind looks up each required view and casts it into its target field, and unbind sets the
 * same three fields back to null.
 */
package com.renvaro.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;

public class OfferGridListAdapter$$ViewBinder<T extends OfferGridListAdapter> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only describes the field in ButterKnife's error when the id is missing
    // or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_appname, "field 'tvAppName'");
    target.tvAppName = finder.castView(view, R.id.tv_appname, "field 'tvAppName'");
    view = finder.findRequiredView(source, R.id.tv_offer, "field 'tvOffer'");
    target.tvOffer = finder.castView(view, R.id.tv_offer, "field 'tvOffer'");
    view = finder.findRequiredView(source, R.id.ll_offer, "field 'llOffer'");
    target.llOffer = finder.castView(view, R.id.ll_offer, "field 'llOffer'");
  }

  @Override public void unbind(T target) {
    target.tvAppName = null;
    target.tvOffer = null;
    target.llOffer = null;
  }
}
