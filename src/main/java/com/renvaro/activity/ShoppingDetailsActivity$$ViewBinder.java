/*
 * Binds ShoppingDetailsActivity's cashback text view and offer list by id, casting each to the
 * type of its field, and unbind sets both fields back to null. A layout without either id makes
 * findRequiredView throw during bind.
 */
package com.renvaro.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

// Generated code from Butter Knife. Do not modify!
public class ShoppingDetailsActivity$$ViewBinder<T extends com.renvaro.activity.ShoppingDetailsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cashback_shopping_details, "field 'tvCashbackShoppingDetails'");
    target.tvCashbackShoppingDetails = finder.castView(view, R.id.tv_cashback_shopping_details, "field 'tvCashbackShoppingDetails'");
    view = finder.findRequiredView(source, R.id.lv_cashback_offers, "field 'lvCashbackOffers'");
    target.lvCashbackOffers = finder.castView(view, R.id.lv_cashback_offers, "field 'lvCashbackOffers'");
  }

  @Override public void unbind(T target) {
    target.tvCashbackShoppingDetails = null;
    target.lvCashbackOffers = null;
  }
}
