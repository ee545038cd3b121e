/*
 * Binds seven view fields declared on the TranscationsAdapter itself to required views found by id
 * in the source, casting each view to its field's type, and nulls all of them on unbind. Each
 * lookup passes a field description that findRequiredView uses in its error when the id is
 * missing. A layout lacking any of these ids therefore fails as soon as it is bound.
 */
package com.renvaro.adapter;

import butterknife.ButterKnife;

import com.renvaro.rewards.R;

public class TranscationsAdapter$$ViewBinder<T extends TranscationsAdapter> implements ButterKnife.ViewBinder<T> {

  /**
   * The target is the adapter, not a ViewHolder, so one source view fills a single set of fields
   * for the whole adapter. The row holders find their own copies of these views with findViewById.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    // bind all of the views
    target.ivAppimage = finder.castView(finder.findRequiredView(source, R.id.iv_appimage, "field 'ivAppimage'"), R.id.iv_appimage, "field 'ivAppimage'");
    target.tvOfferRupeesSymbol = finder.castView(finder.findRequiredView(source, R.id.tv_offer_rupees_symbol, "field 'tvOfferRupeesSymbol'"), R.id.tv_offer_rupees_symbol, "field 'tvOfferRupeesSymbol'");
    target.tvOffer = finder.castView(finder.findRequiredView(source, R.id.tv_offer, "field 'tvOffer'"), R.id.tv_offer, "field 'tvOffer'");
    target.llPriceOfferlist = finder.castView(finder.findRequiredView(source, R.id.ll_price_offerlist, "field 'llPriceOfferlist'"), R.id.ll_price_offerlist, "field 'llPriceOfferlist'");
    target.llOffer = finder.castView(finder.findRequiredView(source, R.id.ll_offer, "field 'llOffer'"), R.id.ll_offer, "field 'llOffer'");
    target.tvAppname = finder.castView(finder.findRequiredView(source, R.id.tv_appname, "field 'tvAppname'"), R.id.tv_appname, "field 'tvAppname'");
    target.llOffersBox = finder.castView(finder.findRequiredView(source, R.id.ll_offers_box, "field 'llOffersBox'"), R.id.ll_offers_box, "field 'llOffersBox'");
  }

  /**
   * Clearing the fields drops the adapter's references to the bound views.
   */
  @Override
  public void unbind(final T target) {
    // unbind all of the views
    target.ivAppimage = null;
    target.tvOfferRupeesSymbol = null;
    target.tvOffer = null;
    target.llPriceOfferlist = null;
    target.llOffer = null;
    target.tvAppname = null;
    target.llOffersBox = null;
  }
}
