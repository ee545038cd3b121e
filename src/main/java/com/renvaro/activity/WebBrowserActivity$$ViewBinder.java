/*
 * Connects the browser screen's views to WebBrowserActivity's fields: the back icon, the toolbar,
 * the progress bar, the WebView, and the containers for the page and for the no-internet message.
 * bind looks up each view by resource id and casts it to the field's type, and fails with the
 * quoted field name when a view is missing or has another type. unbind sets all six fields to
 * null.
 */
package com.renvaro.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.renvaro.rewards.R;

public class WebBrowserActivity$$ViewBinder<T extends WebBrowserActivity> implements ButterKnife.ViewBinder<T> {

    public WebBrowserActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T activity, Object source) {
        activity.ivBack = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
        activity.toolbar = (Toolbar) finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        activity.progressBar = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        // The WebView must be bound before onCreate's init configures it and loads the URL.
        activity.webview = (WebView) finder.castView(finder.findRequiredView(source, R.id.webview, "field 'webview'"), R.id.webview, "field 'webview'");
        activity.llNointernet = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llNointernet, "field 'llNointernet'"), R.id.llNointernet, "field 'llNointernet'");
        activity.llWebview = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llWebview, "field 'llWebview'"), R.id.llWebview, "field 'llWebview'");
    }

    @Override
    public void unbind(T activity) {
        activity.ivBack = null;
        activity.toolbar = null;
        activity.progressBar = null;
        activity.webview = null;
        activity.llNointernet = null;
        activity.llWebview = null;
    }
}
