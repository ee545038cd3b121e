/*
 * Connects the single @Bind field of a SearchListAdapter.ViewHolder: bind finds the required
 * ll_offers_box view in source and casts it into llOffersBox, and unbind sets that field back to
 * null.
 */
package com.renvaro.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;

public class SearchListAdapter$ViewHolder$$ViewBinder<T extends SearchListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_offers_box, "field 'llOffersBox'");
    target.llOffersBox = finder.castView(view, R.id.ll_offers_box, "field 'llOffersBox'");
  }

  @Override public void unbind(T target) {
    target.llOffersBox = null;
  }
}
