/*
 * Fills the four view fields of a ShoppingDetailsAdapter.ViewHolder and clears them again on
 * unbind. For each field it looks the resource id up in the source and casts the view to the
 * field's type. The field description passed to findRequiredView names the field in the error
 * raised when the id is absent.
 */
package com.renvaro.adapter;

import butterknife.ButterKnife;

import com.renvaro.rewards.R;

public class ShoppingDetailsAdapter$ViewHolder$$ViewBinder<T extends ShoppingDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * The holder's constructor reaches this through ButterKnife.bind(this, view). Every lookup is
   * required, so a row layout lacking any of the four ids fails here instead of leaving a field
   * null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    // bind all of the views
    target.tvItemsTitleShoppingDetails = finder.castView(finder.findRequiredView(source, R.id.tv_items_title_shopping_details, "field 'tvItemsTitleShoppingDetails'"), R.id.tv_items_title_shopping_details, "field 'tvItemsTitleShoppingDetails'");
    target.tvItemsCashbackShoppingDetails = finder.castView(finder.findRequiredView(source, R.id.tv_items_cashback_shopping_details, "field 'tvItemsCashbackShoppingDetails'"), R.id.tv_items_cashback_shopping_details, "field 'tvItemsCashbackShoppingDetails'");
    target.ivOfferImg = finder.castView(finder.findRequiredView(source, R.id.iv_offer_img, "field 'ivOfferImg'"), R.id.iv_offer_img, "field 'ivOfferImg'");
    target.row = finder.castView(finder.findRequiredView(source, R.id.rl_shopping_row, "field 'row'"), R.id.rl_shopping_row, "field 'row'");
  }

  /**
   * Nulls the same four fields bound above, so the holder drops its references to the row's views.
   */
  @Override
  public void unbind(final T target) {
    // unbind all of the views
    target.tvItemsTitleShoppingDetails = null;
    target.tvItemsCashbackShoppingDetails = null;
    target.ivOfferImg = null;
    target.row = null;
  }
}
