/*
 * Shows a web page inside the app, taking the URL from the targetStoreUrl extra and loading it in
 * a WebView with JavaScript and DOM storage turned on, while a progress bar follows the load.
 * Without network the no-internet container shows instead. onResume swaps the containers to match
 * the connection and calls init again while no page has loaded. Links stay inside the WebView,
 * except market links, which go to a store app, or to the store's web page when no app handles
 * them. When isFrom equals shop (any case), an instruction dialog appears over the page.
 */
package com.renvaro.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.dialog.SingleButtonDialog;
import com.renvaro.dialog.listeners.SingleButtonDialogListener;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;

public class WebBrowserActivity extends BaseActivity {
    private final String TAG = "WebBrowserActivity";
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.llNointernet)
    LinearLayout llNointernet;
    @Bind(R.id.llWebview)
    LinearLayout llWebview;
    String urlLink;

    String strPlayStoreURL = "https://play.google.com/store/apps/details";
    String strMarketURL = "market://details";
    private Context mContext;
    SingleButtonDialog singleButtonDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        mContext = this;
        progressBar.setMax(100);
        // Callers must start this activity with extras that carry targetStoreUrl; init passes that
        // value to loadUrl.
        urlLink = getIntent().getExtras().getString("targetStoreUrl");
        init();
    }

    @Override
    public void onNetworkConnected() {

    }

    private void init() {
        // The comparison ignores case, so both "shop" and "Shop" show the dialog. init can run
        // again from onResume, which would show the dialog again.
        if (getIntent() != null && getIntent().hasExtra("isFrom") && getIntent().getStringExtra("isFrom").compareToIgnoreCase("shop") == 0) {
            showShopInstructionDialog();
        }

        webview.setWebViewClient(new WebViewClientDemo());
        webview.setWebChromeClient(new WebChromeClientDemo());

        // The WebView settings are applied only when the network is up; an offline start gets them
        // later, when onResume reruns init.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            webview.setBackgroundColor(0x00000000);
            webview.getSettings().setDefaultTextEncodingName("utf-8");
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webview.getSettings().setAllowContentAccess(true);
            webview.getSettings().setAllowFileAccess(false);
            webview.getSettings().setAppCacheEnabled(true);
            webview.getSettings().setAllowContentAccess(true);
            webview.getSettings().setGeolocationEnabled(true);

            webview.getSettings().setDatabaseEnabled(true);

            webview.loadUrl(urlLink);
        } else {
            // Only the progress bar is hidden here; onResume, which runs right after onCreate,
            // hides llWebview.
            llNointernet.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Dismisses a dialog that is still showing before it builds a new one, so repeated init calls
     * leave only one dialog on screen.
     */
    private void showShopInstructionDialog() {
        if (singleButtonDialog != null) {
            if (singleButtonDialog.isShowing()) {
                singleButtonDialog.dismiss();
            }
        }
        singleButtonDialog = new SingleButtonDialog(mContext, getResources().getString(R.string.shopInstructionDialogTitle), getResources().getString(R.string.shopInstructionDialogMessage), "Ok", new SingleButtonDialogListener() {
            @Override
            public void onOkClick(Dialog dialog) {
                singleButtonDialog.dismiss();
            }
        });
        singleButtonDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreate and on every return to the screen, so the two containers follow the
        // current network state.
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            llNointernet.setVisibility(View.VISIBLE);
            llWebview.setVisibility(View.GONE);
        } else {
            llNointernet.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            llWebview.setVisibility(View.VISIBLE);
            // A screen opened offline loads its page once the network is back.
            if (webview.getUrl() == null)
                init();
        }
    }

    /**
     * shouldOverrideUrlLoading returns true for every URL, so the WebView never follows a link by
     * itself; each non-market URL is loaded explicitly in this same view.
     */
    private class WebViewClientDemo extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A store link goes to the store app, or to the store's web page when there is none.
            if (url.startsWith(strMarketURL)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // Only the market prefix is replaced by the store's web address, so the rest
                    // of the URL, such as the app id query, is kept.
                    view.loadUrl(url.replace(strMarketURL, strPlayStoreURL));
                }
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Called for every finished page, including pages reached through links.
            progressBar.setVisibility(View.GONE);
        }
    }

    private class WebChromeClientDemo extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100, which matches setMax(100) in onCreate, so it is
            // passed straight through.
            progressBar.setProgress(newProgress);
        }
    }
}
