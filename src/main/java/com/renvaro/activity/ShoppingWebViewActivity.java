/*
 * Shows a store page, taken from the "targetStoreUrl" intent extra, in an in-app WebView with a
 * progress bar and a no-internet panel. onCreate binds the views, reads the URL and calls init.
 * init may show the shop instruction dialog, installs the two WebView clients and loads the page
 * only when the network is up. The inner clients keep each link inside the same WebView and drive
 * the progress bar. onResume switches between the panel and the web container on each return and
 * runs init again when no page has loaded yet.
 */
package com.renvaro.activity;

import android.app.Dialog;
import android.content.Context;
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

public class ShoppingWebViewActivity extends BaseActivity {

    @Bind(R.id.llNointernet)
    LinearLayout llNointernet;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.webview)
    WebView webview;
    private final String TAG = "ShoppingWebViewActivity";
    private String urlLink;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    private Context mContext;
    @Bind(R.id.llWebview)
    LinearLayout llWebview;

    SingleButtonDialog singleButtonDialog = null;

    /**
     * Needs mContext and urlLink set first, which onCreate does before calling it.
     */
    private void init() {

        // The match ignores case, so "Shop" or "SHOP" in the isFrom extra also shows the
        // instruction dialog.
        if ((getIntent() != null) && (getIntent().hasExtra("isFrom")) && (getIntent().getStringExtra("isFrom").compareToIgnoreCase("shop") == 0)) {
            showShopInstructionDialog();
        }

        // The clients are installed before any load, so the first page's progress and link clicks
        // already go through them.
        webview.setWebViewClient(new WebViewClientDemo());
        webview.setWebChromeClient(new WebChromeClientDemo());

        //set webview
        if (CommonUtils.isNetworkAvailable(mContext)) {
            // A colour of 0x00000000 is fully transparent in ARGB, so the layout behind the
            // WebView shows until the page paints.
            webview.setBackgroundColor(0x00000000);
            //allow javascript support
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setAllowContentAccess(true);
            webview.getSettings().setAllowFileAccess(true);
            webview.getSettings().setAppCacheEnabled(true);
            webview.getSettings().setAllowContentAccess(true);
            webview.getSettings().setGeolocationEnabled(true);
            webview.getSettings().setDatabaseEnabled(true);
            webview.loadUrl(urlLink);
        } else {
            // When offline, no URL is loaded, so the panel stays up and the progress bar is
            // hidden.
            llNointernet.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the screen rather than stepping back through WebView
                // history.
                finish();
            }
        });
    }

    /**
     * Routes every link click back into this WebView instead of handing it to another app.
     */
    private class WebViewClientDemo extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            String newUrl = "";
            try {
                // Spaces in the URL are escaped, so "a b" becomes "a%20b" before it is loaded.
                newUrl = new String(url.getBytes(), "UTF-8").replace(" ", "%20");
            } catch (Exception e) {
                e.printStackTrace();
            }
            webview.loadUrl(newUrl);    // stay in the same browser

            // Returning true tells the WebView the app handled the URL, since the loadUrl call
            // above does the load.
            return true;
        }

    }

    private class WebChromeClientDemo extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // progress runs from 0 to 100, which matches setMax(100) in onCreate.
            progressBar.setProgress(progress);

            // The bar stays visible for every value below 100 and hides only at exactly 100.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showShopInstructionDialog() {
        // Dismissing any dialog still showing keeps just one instruction dialog on screen, held in
        // this field.
        if ((singleButtonDialog != null) && (singleButtonDialog.isShowing()))
            singleButtonDialog.dismiss();

        singleButtonDialog = new SingleButtonDialog(mContext, getResources().getString(R.string.shopInstructionDialogTitle), getResources().getString(R.string.shopInstructionDialogMessage), "Ok", new SingleButtonDialogListener() {
            @Override
            public void onOkClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        singleButtonDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_web_view);
        ButterKnife.bind(this);

        // This local Toolbar shadows the bound field and is found again by the same id.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Removing the content insets lets the custom toolbar content start at the very edge.
        toolbar.setContentInsetsAbsolute(0, 0);

        // mContext must be set before init, which passes it to the network check and the dialog.
        mContext = this;
        progressBar.setMax(100);
        //get info from intent
        Bundle bundle = getIntent().getExtras();
        urlLink = bundle.getString("targetStoreUrl");

        init();
    }

    @Override
    public void onNetworkConnected() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // When offline, the whole web container is hidden, not only the WebView.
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


}
