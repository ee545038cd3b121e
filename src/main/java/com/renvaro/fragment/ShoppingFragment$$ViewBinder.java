/*
 * Binds the five views that ShoppingFragment uses from its inflated layout. When the fragment
 * calls ButterKnife.bind, bind looks up each id in source, requires the view to exist, casts it to
 * the field's type and assigns it. When the fragment calls ButterKnife.unbind, unbind clears the
 * same five fields.
 */
package com.renvaro.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;

public class ShoppingFragment$$ViewBinder<T extends com.renvaro.fragment.ShoppingFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted field name appears
    // in that error; castView then converts the view to the declared type of the target field.
    view = finder.findRequiredView(source, R.id.rv_Offerlist, "field 'rvOfferList'");
    target.rvOfferList = finder.castView(view, R.id.rv_Offerlist, "field 'rvOfferList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
    target.progressBar1 = finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
    view = finder.findRequiredView(source, R.id.llNointernet, "field 'llNointernet'");
    target.llNointernet = finder.castView(view, R.id.llNointernet, "field 'llNointernet'");
    view = finder.findRequiredView(source, R.id.ll_rvshopping, "field 'llRvshopping'");
    target.llRvshopping = finder.castView(view, R.id.ll_rvshopping, "field 'llRvshopping'");
  }

  @Override
  public void unbind(T target) {
    // Runs from ButterKnife.unbind in onDestroyView; after this the fragment's views read as null,
    // which cancleProgressBar and the isFragmentDestroyed checks account for.
    target.rvOfferList = null;
    target.swipeRefresh = null;
    target.progressBar1 = null;
    target.llNointernet = null;
    target.llRvshopping = null;
  }
}
