/*
 * Binds the eight views SearchActivity uses, matched by id, in one pass: bind looks up each view
 * in source, casts it to the type of the target's field and assigns it, and unbind sets every one
 * of those fields back to null. Because findRequiredView is used for all of them, the layout given
 * to bind must contain every id, or binding stops at the first one that is missing.
 */
package com.renvaro.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomEditText;

// Generated code from Butter Knife. Do not modify!
public class SearchActivity$$ViewBinder<T extends com.renvaro.activity.SearchActivity> implements ViewBinder<T> {
  /**
   * The quoted description names the field in the error Butter Knife raises when a view is missing
   * or has the wrong type, so a broken layout can be traced to the field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.edt_searchtitle, "field 'edtSearchtitle'");
    target.edtSearchtitle = finder.castView(view, R.id.edt_searchtitle, "field 'edtSearchtitle'");
    view = finder.findRequiredView(source, R.id.iv_cancle, "field 'ivCancle'");
    target.ivCancle = finder.castView(view, R.id.iv_cancle, "field 'ivCancle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.llNointernet, "field 'llNointernet'");
    target.llNointernet = finder.castView(view, R.id.llNointernet, "field 'llNointernet'");
    view = finder.findRequiredView(source, R.id.rv_Search, "field 'rvSearch'");
    target.rvSearch = finder.castView(view, R.id.rv_Search, "field 'rvSearch'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
    target.progressBar1 = finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
  }

  /**
   * ButterKnife.unbind in SearchActivity.onDestroy runs this, and any code that reads these fields
   * afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.edtSearchtitle = null;
    target.ivCancle = null;
    target.toolbar = null;
    target.appbar = null;
    target.llNointernet = null;
    target.rvSearch = null;
    target.progressBar1 = null;
  }
}
