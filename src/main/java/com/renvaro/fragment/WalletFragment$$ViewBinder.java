/*
 * Fills and clears WalletFragment's three @Bind view fields for ButterKnife: bind finds each id
 * under the inflated root and casts it, throwing if a view is missing or of the wrong type, and
 * unbind nulls the three fields when the fragment's view is destroyed.
 */
package com.renvaro.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;

public class WalletFragment$$ViewBinder<T extends com.renvaro.fragment.WalletFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_wallet, "field 'lvWallet'");
    target.lvWallet = finder.castView(view, R.id.lv_wallet, "field 'lvWallet'");
    view = finder.findRequiredView(source, R.id.llNointernet, "field 'llNointernet'");
    target.llNointernet = finder.castView(view, R.id.llNointernet, "field 'llNointernet'");
    view = finder.findRequiredView(source, R.id.ll_no_money, "field 'llNoMoney'");
    target.llNoMoney = finder.castView(view, R.id.ll_no_money, "field 'llNoMoney'");
  }

  @Override public void unbind(T target) {
    target.lvWallet = null;
    target.llNointernet = null;
    target.llNoMoney = null;
  }
}
