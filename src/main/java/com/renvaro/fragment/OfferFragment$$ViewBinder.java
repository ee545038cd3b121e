/*
 * Binds the views of the offer screen's layout to the matching fields of an OfferFragment, and
 * clears them again. OfferFragment reaches bind and unbind here through ButterKnife.bind and
 * ButterKnife.unbind. So bind must run after the layout is inflated and before any field is used,
 * and after unbind every field is null.
 */
package com.renvaro.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;

public class OfferFragment$$ViewBinder<T extends com.renvaro.fragment.OfferFragment> implements ViewBinder<T> {
  @Override 
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvOfferList, "field 'rvOfferList'");
    target.rvOfferList = finder.castView(view, R.id.rvOfferList, "field 'rvOfferList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
    target.progressBar1 = finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
    view = finder.findRequiredView(source, R.id.llNointernet, "field 'llNointernet'");
    target.llNointernet = finder.castView(view, R.id.llNointernet, "field 'llNointernet'");
    view = finder.findRequiredView(source, R.id.ll_special_offer, "field 'llSpecialOffer'");
    target.llSpecialOffer = finder.castView(view, R.id.ll_special_offer, "field 'llSpecialOffer'");
    view = finder.findRequiredView(source, R.id.cv_special_offer, "field 'cvSpecialOffer'");
    target.cvSpecialOffer = finder.castView(view, R.id.cv_special_offer, "field 'cvSpecialOffer'");
    view = finder.findRequiredView(source, R.id.iv_feature_offer, "field 'ivFeatureOffer'");
    target.ivFeatureOffer = finder.castView(view, R.id.iv_feature_offer, "field 'ivFeatureOffer'");
    view = finder.findRequiredView(source, R.id.ll_rvlist, "field 'llRvlist'");
    target.llRvlist = finder.castView(view, R.id.ll_rvlist, "field 'llRvlist'");
    view = finder.findRequiredView(source, R.id.fl_offerfragment, "field 'flOfferfragment'");
    target.flOfferfragment = finder.castView(view, R.id.fl_offerfragment, "field 'flOfferfragment'");
  }

  /**
   * Nulls exactly the nine fields that bind set, which drops the fragment's references to the
   * destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.rvOfferList = null;
    target.swipeRefresh = null;
    target.progressBar1 = null;
    target.llNointernet = null;
    target.llSpecialOffer = null;
    target.cvSpecialOffer = null;
    target.ivFeatureOffer = null;
    target.llRvlist = null;
    target.flOfferfragment = null;
  }
}
