/*
 * ButterKnife view binder for HomeActivity. bind looks up each view by its resource id in source
 * and assigns it to the matching activity field; unbind sets those same fields back to null. Only
 * the invite-and-earn row also gets a click handler, which routes to clickShareOwnApp. Every field
 * set in bind is cleared in unbind, so the two lists must stay in step.
 */
package com.renvaro.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renvaro.rewards.R;

/**
 * T only needs HomeActivity's fields and clickShareOwnApp, so a subclass of HomeActivity can be
 * bound with the same code.
 */
public class HomeActivity$$ViewBinder<T extends com.renvaro.activity.HomeActivity> implements ViewBinder<T> {
  /**
   * finder decides how views are looked up in source, and target is the object whose fields
   * receive them.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; each view is stored in its field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView throws, naming the field from the description string, when source has no
    // view with this id, so every id listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.nav_drawer_container, "field 'navDrawerContainer'");
    // castView converts the view to the field's declared type and throws with the same description
    // if the view has another class.
    target.navDrawerContainer = finder.castView(view, R.id.nav_drawer_container, "field 'navDrawerContainer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_projecttitle, "field 'tvProjecttitle'");
    target.tvProjecttitle = finder.castView(view, R.id.tv_projecttitle, "field 'tvProjecttitle'");
    // The description names both the field and the method, so a missing view reports both places
    // that depend on it.
    view = finder.findRequiredView(source, R.id.ll_inviteearn, "field 'llInviteEarn' and method 'clickShareOwnApp'");
    target.llInviteEarn = finder.castView(view, R.id.ll_inviteearn, "field 'llInviteEarn'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls clickShareOwnApp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the tapped row, passed straight to the activity's method.
        target.clickShareOwnApp(p0);
      }
    });
    // Each remaining lookup only assigns a field; none of these views gets a listener here.
    view = finder.findRequiredView(source, R.id.iv_profilepic, "field 'ivProfilePic'");
    target.ivProfilePic = finder.castView(view, R.id.iv_profilepic, "field 'ivProfilePic'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_mobilenumber, "field 'tvMobileNumber'");
    target.tvMobileNumber = finder.castView(view, R.id.tv_mobilenumber, "field 'tvMobileNumber'");
    view = finder.findRequiredView(source, R.id.iv_notification, "field 'ivNotification'");
    target.ivNotification = finder.castView(view, R.id.iv_notification, "field 'ivNotification'");
    // The field name differs from the id: iv_notification_on fills ivNotificationStatus.
    view = finder.findRequiredView(source, R.id.iv_notification_on, "field 'ivNotificationStatus'");
    target.ivNotificationStatus = finder.castView(view, R.id.iv_notification_on, "field 'ivNotificationStatus'");
    view = finder.findRequiredView(source, R.id.rv_grid_home, "field 'rvGridHome'");
    target.rvGridHome = finder.castView(view, R.id.rv_grid_home, "field 'rvGridHome'");
    view = finder.findRequiredView(source, R.id.tv_rechargemoney, "field 'tvRechargeMoney'");
    target.tvRechargeMoney = finder.castView(view, R.id.tv_rechargemoney, "field 'tvRechargeMoney'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.maincontent, "field 'maincontent'");
    target.maincontent = finder.castView(view, R.id.maincontent, "field 'maincontent'");
    view = finder.findRequiredView(source, R.id.iv_drawer, "field 'ivDrawer'");
    target.ivDrawer = finder.castView(view, R.id.iv_drawer, "field 'ivDrawer'");
    // This id keeps its mixed case, so the layout's id must match tv_toolbar_RechargeMoney
    // exactly.
    view = finder.findRequiredView(source, R.id.tv_toolbar_RechargeMoney, "field 'tvToolbarRechargeMoney'");
    target.tvToolbarRechargeMoney = finder.castView(view, R.id.tv_toolbar_RechargeMoney, "field 'tvToolbarRechargeMoney'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.iv_wallet, "field 'ivWallet'");
    target.ivWallet = finder.castView(view, R.id.iv_wallet, "field 'ivWallet'");
    view = finder.findRequiredView(source, R.id.tv_rupees_symbol, "field 'tvRupeesSymbol'");
    target.tvRupeesSymbol = finder.castView(view, R.id.tv_rupees_symbol, "field 'tvRupeesSymbol'");
    // The fab id fills the field btnfab.
    view = finder.findRequiredView(source, R.id.fab, "field 'btnfab'");
    target.btnfab = finder.castView(view, R.id.fab, "field 'btnfab'");
    view = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet'");
    target.llWallet = finder.castView(view, R.id.ll_wallet, "field 'llWallet'");
    // The wallet_rupees id fills llWalletRupees, which does not follow the ll_ prefix of its
    // neighbours.
    view = finder.findRequiredView(source, R.id.wallet_rupees, "field 'llWalletRupees'");
    target.llWalletRupees = finder.castView(view, R.id.wallet_rupees, "field 'llWalletRupees'");
    view = finder.findRequiredView(source, R.id.ll_recharge, "field 'llRecharge'");
    target.llRecharge = finder.castView(view, R.id.ll_recharge, "field 'llRecharge'");
    view = finder.findRequiredView(source, R.id.ll_facebook, "field 'llFacebook'");
    target.llFacebook = finder.castView(view, R.id.ll_facebook, "field 'llFacebook'");
    view = finder.findRequiredView(source, R.id.ll_twitter, "field 'llTwitter'");
    target.llTwitter = finder.castView(view, R.id.ll_twitter, "field 'llTwitter'");
    view = finder.findRequiredView(source, R.id.ll_offer, "field 'llOffer'");
    target.llOffer = finder.castView(view, R.id.ll_offer, "field 'llOffer'");
    view = finder.findRequiredView(source, R.id.ll_shopping, "field 'llShopping'");
    target.llShopping = finder.castView(view, R.id.ll_shopping, "field 'llShopping'");
    view = finder.findRequiredView(source, R.id.ll_userProfileData, "field 'llUserProfileData'");
    target.llUserProfileData = finder.castView(view, R.id.ll_userProfileData, "field 'llUserProfileData'");
    view = finder.findRequiredView(source, R.id.ll_about, "field 'llAbout'");
    target.llAbout = finder.castView(view, R.id.ll_about, "field 'llAbout'");
    view = finder.findRequiredView(source, R.id.ll_faq, "field 'llFaq'");
    target.llFaq = finder.castView(view, R.id.ll_faq, "field 'llFaq'");
    view = finder.findRequiredView(source, R.id.ll_rate, "field 'llRate'");
    target.llRate = finder.castView(view, R.id.ll_rate, "field 'llRate'");
    view = finder.findRequiredView(source, R.id.ll_logout, "field 'llLogout'");
    target.llLogout = finder.castView(view, R.id.ll_logout, "field 'llLogout'");
    view = finder.findRequiredView(source, R.id.ll_profile, "field 'llProfile'");
    target.llProfile = finder.castView(view, R.id.ll_profile, "field 'llProfile'");
  }

  /**
   * unbind drops the activity's references to the views; the click listener set in bind stays on
   * the view itself.
   */
  @Override public void unbind(T target) {
    // A field added to bind needs a matching null here, or the activity keeps a reference to that
    // view after unbinding.
    target.navDrawerContainer = null;
    target.toolbar = null;
    target.tvProjecttitle = null;
    target.llInviteEarn = null;
    target.ivProfilePic = null;
    target.tvUserName = null;
    target.tvMobileNumber = null;
    target.ivNotification = null;
    target.ivNotificationStatus = null;
    target.rvGridHome = null;
    target.tvRechargeMoney = null;
    target.drawerLayout = null;
    target.maincontent = null;
    target.ivDrawer = null;
    target.tvToolbarRechargeMoney = null;
    target.ivSearch = null;
    target.ivWallet = null;
    target.tvRupeesSymbol = null;
    target.btnfab = null;
    target.llWallet = null;
    target.llWalletRupees = null;
    target.llRecharge = null;
    target.llFacebook = null;
    target.llTwitter = null;
    target.llOffer = null;
    target.llShopping = null;
    target.llUserProfileData = null;
    target.llAbout = null;
    target.llFaq = null;
    target.llRate = null;
    target.llLogout = null;
    target.llProfile = null;
  }
}
