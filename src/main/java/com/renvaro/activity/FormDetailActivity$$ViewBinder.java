/*
 * Wires a FormDetailActivity to its inflated views. bind looks up each view by id, stores it in
 * the matching field, and gives the four clickable views listeners that call the activity's
 * handlers. unbind clears those fields again. The text passed with each lookup names the field and
 * method, and appears in the error raised when a required view is missing.
 */
package com.renvaro.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvaro.rewards.R;

public class FormDetailActivity$$ViewBinder<T extends FormDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field and clickBack when the layout lacks
    // the id, so a layout change that drops a view breaks binding at once instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a further click that arrives while an earlier one is still
    // pending, so a quick double tap calls clickBack only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    // Views without handlers are only looked up and cast; castView raises an error naming the
    // field if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_appimage, "field 'ivAppimage'");
    target.ivAppimage = finder.castView(view, R.id.iv_appimage, "field 'ivAppimage'");
    view = finder.findRequiredView(source, R.id.tv_appname, "field 'tvAppname'");
    target.tvAppname = finder.castView(view, R.id.tv_appname, "field 'tvAppname'");
    // The small button gets both the field and a listener calling smallButton, which then picks
    // the install or fill-form action by offer type.
    view = finder.findRequiredView(source, R.id.btn_small_fill_form, "field 'btnSmallFillForm' and method 'smallButton'");
    target.btnSmallFillForm = finder.castView(view, R.id.btn_small_fill_form, "field 'btnSmallFillForm'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.smallButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llNointernet, "field 'llNointernet'");
    target.llNointernet = finder.castView(view, R.id.llNointernet, "field 'llNointernet'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_instruction, "field 'tvInstruction'");
    target.tvInstruction = finder.castView(view, R.id.tv_instruction, "field 'tvInstruction'");
    // This listener calls goToChrom, which opens the offer's target URL in a browser.
    view = finder.findRequiredView(source, R.id.btn_fill_form, "field 'btnFillForm' and method 'goToChrom'");
    target.btnFillForm = finder.castView(view, R.id.btn_fill_form, "field 'btnFillForm'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToChrom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_detailscreen, "field 'llDetailscreen'");
    target.llDetailscreen = finder.castView(view, R.id.ll_detailscreen, "field 'llDetailscreen'");
    view = finder.findRequiredView(source, R.id.tv_total_rupees, "field 'tvTotalRupees'");
    target.tvTotalRupees = finder.castView(view, R.id.tv_total_rupees, "field 'tvTotalRupees'");
    view = finder.findRequiredView(source, R.id.tv_start_now, "field 'tvStartNow'");
    target.tvStartNow = finder.castView(view, R.id.tv_start_now, "field 'tvStartNow'");
    view = finder.findRequiredView(source, R.id.tv_rupees_symbol, "field 'tvRupeesSymbol'");
    target.tvRupeesSymbol = finder.castView(view, R.id.tv_rupees_symbol, "field 'tvRupeesSymbol'");
    view = finder.findRequiredView(source, R.id.tv_install, "field 'tvInstall'");
    target.tvInstall = finder.castView(view, R.id.tv_install, "field 'tvInstall'");
    // The install button is bound last; its listener calls gotoPlayStore.
    view = finder.findRequiredView(source, R.id.btn_install, "field 'btnInstall' and method 'gotoPlayStore'");
    target.btnInstall = finder.castView(view, R.id.btn_install, "field 'btnInstall'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoPlayStore(p0);
      }
    });
  }

  /**
   * Clears every bound field so the activity no longer holds the views; listeners set in bind stay
   * on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.toolbar = null;
    target.ivAppimage = null;
    target.tvAppname = null;
    target.btnSmallFillForm = null;
    target.llNointernet = null;
    target.tvDescription = null;
    target.tvInstruction = null;
    target.btnFillForm = null;
    target.llDetailscreen = null;
    target.tvTotalRupees = null;
    target.tvStartNow = null;
    target.tvRupeesSymbol = null;
    target.tvInstall = null;
    target.btnInstall = null;
  }
}
