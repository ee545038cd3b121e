/*
 * Screen that shows one offer, fetched by the offer id passed in the launching intent. onCreate
 * binds views and starts the request. A successful reply fills in the image, name, description,
 * HTML instructions and payout, stores the user's wallet figures in preferences, and turns
 * advertorial offers into an install layout. Blocked users get the blocked-user dialog instead.
 * offerDetailModel begins empty and is replaced by each successful reply, so the buttons act on
 * whatever offer loaded last. callOfferDetails stays null until a request is built, and onResume
 * and onDestroy both rely on that.
 */
package com.renvaro.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvaro.model.offerdetail.OfferDetailModel;
import com.renvaro.model.offerdetail.OfferDetailResponse;
import com.renvaro.rest.MyWebservice;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomTextView;
import com.renvaro.util.NetworkUtils;
import com.renvaro.util.Preferences;
import com.renvaro.util.RoundedCornerImageView;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("FieldCanBeLocal")
public class FormDetailActivity extends BaseActivity {

    /**
     * Set to this in onCreate before init runs, because the request code and the click handlers
     * use it for toasts, dialogs and preferences.
     */
    Context mContext;
    @Bind(R.id.iv_back)
    public ImageView ivBack;
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.iv_appimage)
    public RoundedCornerImageView ivAppimage;
    @Bind(R.id.tv_appname)
    public CustomTextView tvAppname;
    @Bind(R.id.btn_small_fill_form)
    public Button btnSmallFillForm;
    /**
     * Compared case-insensitively with the offer type both when the reply arrives and when the
     * small button is clicked.
     */
    public final String OFFER_TYPE_ADVERTORIAL = "advertorial";
    @Bind(R.id.llNointernet)
    public LinearLayout llNointernet;
    @Bind(R.id.tv_description)
    public CustomTextView tvDescription;
    @Bind(R.id.tv_instruction)
    public CustomTextView tvInstruction;
    @Bind(R.id.btn_fill_form)
    public LinearLayout btnFillForm;
    @Bind(R.id.ll_detailscreen)
    public LinearLayout llDetailscreen;
    @Bind(R.id.tv_total_rupees)
    public CustomTextView tvTotalRupees;
    @Bind(R.id.tv_start_now)
    public CustomTextView tvStartNow;
    @Bind(R.id.tv_rupees_symbol)
    CustomTextView tvRupeesSymbol;
    ProgressDialog progressDialog;
    /**
     * Starts as an empty model, so a click before any reply arrives reads this object rather than
     * null.
     */
    OfferDetailModel offerDetailModel = new OfferDetailModel();
    private Call<OfferDetailResponse> callOfferDetails;
    private String offerId;
    private String parentId = "";
    /**
     * Wallet figures copied from the last successful reply; totalWallet is the sum of the other
     * two.
     */
    int lockedWallet = 0;
    int unlockedWallet = 0;
    int totalWallet = 0;
    @Bind(R.id.tv_install)
    CustomTextView tvInstall;
    @Bind(R.id.btn_install)
    LinearLayout btnInstall;

    private void apiCallForForm() {
        // When offline, only a toast appears and callOfferDetails stays null, which lets onResume
        // start the request once the network returns.
        if (NetworkUtils.isNetworkAvailable(mContext) == false) {
            Toast.makeText(mContext, getResources().getString(R.string.errorNoInternetMessage), Toast.LENGTH_LONG).show();
        } else {


            // One dialog is built and reused by later calls; it cannot be cancelled or closed by
            // touching outside, so it stays up until the request code dismisses it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            final MyWebservice myWebservice = RestClient.getMyWebservice();

            // The fourth argument flags whether a parent id is sent: "0" when parentId is empty,
            // as it is from the start, otherwise "1".
            if (parentId.equals("")) {
                callOfferDetails = myWebservice.getOfferDetail(offerId, Preferences.getPreference(mContext, "user_id"), "0", parentId);
            } else {
                callOfferDetails = myWebservice.getOfferDetail(offerId, Preferences.getPreference(mContext, "user_id"), "1", parentId);
            }

            callOfferDetails.enqueue(new Callback<OfferDetailResponse>() {
                @Override
                public void onResponse(Call<OfferDetailResponse> call, Response<OfferDetailResponse> response) {
                    // Any status other than 200 changes no views, so the screen keeps its layout
                    // defaults and only the dialog is closed below.
                    if (response.code() == 200) {
                        if (response.body().isUserBlocked() == false) {
                            offerDetailModel = response.body().getOfferDetailModel();
                            // An empty image URL shows the placeholder drawable; otherwise Glide
                            // shows the same placeholder while the image loads.
                            if (!TextUtils.isEmpty(offerDetailModel.getImage())) {
                                Glide.with(mContext).load(offerDetailModel.getImage()).asBitmap().placeholder(R.drawable.placeholder).into(ivAppimage);
                            } else {
                                ivAppimage.setImageResource(R.drawable.placeholder);
                            }
                            // Each empty text falls back to the not_available string; the
                            // instructions are parsed as HTML so their markup shows as styled
                            // text.
                            tvAppname.setText(TextUtils.isEmpty(offerDetailModel.getName()) ? getResources().getString(R.string.not_available) : offerDetailModel.getName());
                            tvDescription.setText(TextUtils.isEmpty(offerDetailModel.getDescription()) ? getResources().getString(R.string.not_available) : offerDetailModel.getDescription());
                            tvInstruction.setText(TextUtils.isEmpty(offerDetailModel.getInstructions()) ? getResources().getString(R.string.not_available) : Html.fromHtml(offerDetailModel.getInstructions()));
                            tvTotalRupees.setText(TextUtils.isEmpty(offerDetailModel.getPayPerFill() + "") ? "0" : offerDetailModel.getPayPerFill() + "");

                            lockedWallet = response.body().getWallet().getLocked();
                            unlockedWallet = response.body().getWallet().getUnlocked();

                            // For example, 30 locked and 70 unlocked give 100, and all three
                            // values are saved under lock_wallet, unlock_wallet and total_wallet.
                            totalWallet = lockedWallet + unlockedWallet;

                            Preferences.setPreference_int(FormDetailActivity.this, "lock_wallet", lockedWallet);
                            Preferences.setPreference_int(FormDetailActivity.this, "unlock_wallet", unlockedWallet);
                            Preferences.setPreference_int(FormDetailActivity.this, "total_wallet", totalWallet);


                            // Advertorial offers show "Adv" in place of the payout and hide the
                            // currency symbol. The install button replaces the fill-form button,
                            // and the small button, relabelled INSTALL, then leads to
                            // gotoPlayStore.
                            if (offerDetailModel.getOfferType().equalsIgnoreCase(OFFER_TYPE_ADVERTORIAL)) {
                                tvTotalRupees.setText("Adv");
                                btnSmallFillForm.setText("INSTALL");
                                tvRupeesSymbol.setVisibility(View.GONE);
                                btnInstall.setVisibility(View.VISIBLE);
                                btnFillForm.setVisibility(View.GONE);
                            }
                        } else {
                            // The loading dialog is closed before the blocked-user dialog opens,
                            // so the two never show together.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            showUserBlockedDialog();
                        }

                    }

                    // Runs after every reply, whatever its status, so the dialog never stays up
                    // once the server has answered.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<OfferDetailResponse> call, Throwable t) {
                    // On failure, which includes a call cancelled in onDestroy, only the dialog is
                    // closed; no message is shown.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }


    private void init() {
        apiCallForForm();
    }

    @OnClick(R.id.iv_back)
    void clickBack(View view) {
        onBackPressed();
    }

    @OnClick(R.id.btn_fill_form)
    void goToChrom(View view) {
        // Chrome is preferred; if it is not installed, startActivity throws
        // ActivityNotFoundException and the intent is retried with no package, letting any app
        // that handles ACTION_VIEW open the URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offerDetailModel.getTargetUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setPackage(null);
            mContext.startActivity(intent);
        }

    }

    private String targeturl;

    @OnClick(R.id.btn_install)
    public void gotoPlayStore(View view) {

        if (CommonUtils.isNetworkAvailable(mContext)) {
            // The target URL goes to WebBrowserActivity under the "targetStoreUrl" extra; when
            // offline, nothing starts and only a toast appears.
            targeturl = offerDetailModel.getTargetUrl();
            Intent i = new Intent(mContext, WebBrowserActivity.class);
            i.putExtra("targetStoreUrl", targeturl);
            mContext.startActivity(i);

        } else {
            Toast.makeText(this, "Oops! It seems Internet connection is lost.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_detail);
        ButterKnife.bind(this);
        mContext = this;
        // setContentInsetsAbsolute(0, 0) removes the toolbar's default start and end insets, so
        // its custom content sits at the edges.
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        tb.setContentInsetsAbsolute(0, 0);
        // The launching intent must carry an "offerId" string extra; with no extras at all,
        // getExtras returns null and this line throws.
        offerId = getIntent().getExtras().getString("offerId");
        init();

    }

    /**
     * Left empty, so wifi broadcasts do not refetch the offer; onResume fetches it when the screen
     * opened offline.
     */
    @Override
    public void onNetworkConnected() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume. INVISIBLE keeps the detail layout's space while the
        // no-internet view shows. An offer not yet asked for, because the screen opened offline,
        // is fetched once the network is back.
        if (CommonUtils.isNetworkAvailable(mContext) == false) {
            llNointernet.setVisibility(View.VISIBLE);
            llDetailscreen.setVisibility(View.INVISIBLE);
        } else {
            llNointernet.setVisibility(View.GONE);
            llDetailscreen.setVisibility(View.VISIBLE);
            // A request started in onCreate has already set callOfferDetails, so a normal first
            // resume does not fetch the offer a second time.
            if (callOfferDetails == null)
                apiCallForForm();
        }
    }

    /**
     * A request still running is cancelled and its dialog closed, so no reply reaches the closed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null means no request was ever built, because the screen was offline every time a fetch
        // was tried.
        if (callOfferDetails != null)
            callOfferDetails.cancel();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.btn_small_fill_form)
    void smallButton(View view) {
        // The small button acts by offer type: advertorial offers go to the in-app browser, all
        // others to the external browser.
        if (offerDetailModel.getOfferType().equalsIgnoreCase(OFFER_TYPE_ADVERTORIAL)) {
            gotoPlayStore(view);
        } else {
            goToChrom(view);
        }
    }
}
