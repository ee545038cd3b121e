/*
 * Binds the tvOffer and llOffer fields declared on the ShoppingListAdapter itself, not on its
 * holder, to required views found by id in the source. Both fields are nulled again on unbind.
 */
package com.renvaro.adapter;

import butterknife.ButterKnife;

import com.renvaro.rewards.R;

public class ShoppingListAdapter$$ViewBinder<T extends ShoppingListAdapter> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    // bind all of the views
    target.tvOffer = finder.castView(finder.findRequiredView(source, R.id.tv_offer, "field 'tvOffer'"), R.id.tv_offer, "field 'tvOffer'");
    target.llOffer = finder.castView(finder.findRequiredView(source, R.id.ll_offer, "field 'llOffer'"), R.id.ll_offer, "field 'llOffer'");
  }

  @Override
  public void unbind(final T target) {
    // unbind all of the views
    target.tvOffer = null;
    target.llOffer = null;
  }
}
