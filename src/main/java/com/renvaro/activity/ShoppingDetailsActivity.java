/*
 * Loads one shopping campaign's detail and then its coupons, and shows them on a list whose header
 * holds the description, the instructions and a shop button. onCreate reads the id; intitInstances
 * then finds the views, adds the header and calls intitDataSet. The detail reply fills the header,
 * the toolbar title and the adapter, stores the wallet, and only then calls apiCallForCouponLists
 * with the campaign name. The button's click handler reads targetUrl and couponList as they stand
 * when it is clicked. Both requests share the progressDialog field, which dismissProgressDialog
 * closes.
 */
package com.renvaro.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.RenvaRoApp;
import com.renvaro.adapter.ShoppingDetailsAdapter;
import com.renvaro.dialog.ShoppingCouponDialog;
import com.renvaro.dialog.listeners.ShoppingCouponDialogListener;
import com.renvaro.model.ShopDetail;
import com.renvaro.model.coupons.CouponListing;
import com.renvaro.model.coupons.CouponResponse;
import com.renvaro.model.offerdetail.CampaignDetail;
import com.renvaro.model.shoppingdetail.ShoppingDetailResponse;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomTextView;
import com.renvaro.util.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail screen for one shopping campaign, chosen by the "shoppingId" extra. A header with the
 * description and instructions sits above the list of shop details. A button opens the campaign's
 * target URL in ShoppingWebViewActivity.
 */
public class ShoppingDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_cashback_shopping_details)
    public CustomTextView tvCashbackShoppingDetails;
    @Bind(R.id.lv_cashback_offers)
    public ListView lvCashbackOffers;
    private Toolbar toolbar;
    CustomTextView tvToolbarTitle;
    private AppBarLayout appBarLayout;
    private ImageView ivToolbarBack;
    private ProgressDialog progressDialog;
    private CustomTextView btnPlayStore;
    CustomTextView tvTitleCashbackOfferHeader, tvDescCashbackOfferHeader;

    Context mContext;
    private final String TAG= "ShoppingDetailsActivity";
    /**
     * Replaced by the shop list from the detail reply and handed to the adapter.
     */
    List<ShopDetail> shoppingDetailsDataSet = new ArrayList<>();
    /**
     * Replaced by the coupon reply when its status is "1"; the click handler checks it for null or
     * empty.
     */
    List<CouponListing> couponList =new ArrayList<>();
    CampaignDetail shoppingListDetailsModel = new CampaignDetail();
    /**
     * Stays "" until the detail reply arrives, so a click before then sends "" in all three URL
     * extras.
     */
    String targetUrl="";
    private String shoppingId="";
    ShoppingDetailsAdapter shoppingDetailsAdapter;
    /**
     * The campaign name from the detail reply, "" until then; it is sent as the coupon filter and
     * split for the toolbar title.
     */
    String combinedAppName="";
    private String search;
    private Call<CouponResponse> call;
    private Call<ShoppingDetailResponse> detailCall;
    String[] seperatedAppName;

    int lockedWallet = 0, unlockedWallet = 0, totalWallet = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_details);
        ButterKnife.bind(this);
        // The starting intent must carry extras holding "shoppingId"; without extras, getExtras()
        // returns null and this throws.
        shoppingId = getIntent().getExtras().getString("shoppingId");

        mContext = this;
        // Runs after mContext is set, because intitDataSet passes mContext to Preferences.
        intitInstances();
    }

    /**
     * Sends search, which is private and never assigned here so it is null, plus the campaign name
     * as the third argument. Runs once the detail has arrived; the coupons it keeps are shown on
     * "shop now".
     */
    final void apiCallForCouponLists()
    {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            // This replaces the dialog in the field; the detail dialog is dismissed just before
            // this is called, so it is not left open without a reference.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            call = RestClient.getMyWebservice().getCouponList(Preferences.getPreference(mContext, "user_id"), search, combinedAppName, "", "");
            call.enqueue(new Callback<CouponResponse>()
            {
                @Override
                public void onResponse(Call<CouponResponse> call, Response<CouponResponse> response)
                {

                    // Only a status of "1" replaces couponList; any other reply leaves it
                    // unchanged, which at first is the empty list, so the click opens no coupon
                    // dialog.
                    if (response.code() == 200) {
                        if (!response.body().isUserBlocked()) {
                            if (response.isSuccessful()) {
                                dismissProgressDialog();
                                if (response.body().getStatus().equalsIgnoreCase("1"))
                                {
                                    couponList = response.body().getCouponListing();
                                    // A repeated dismiss does nothing, because
                                    // dismissProgressDialog checks isShowing first.
                                    dismissProgressDialog();
                                }


                            } else {
                                dismissProgressDialog();
                            }
                        } else {
                            dismissProgressDialog();
                        }
                    } else {
                        dismissProgressDialog();
                    }


                }

                @Override
                public void onFailure(Call<CouponResponse> call, Throwable t)
                {
                    // A failed or cancelled coupon request only closes the dialog; couponList
                    // keeps its earlier value.
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Nothing happens here when connectivity returns.
     */
    @Override
    public void onNetworkConnected() {

    }

    /**
     * Uses the dialog created at the start of intitInstances. When offline, nothing is requested
     * and the header and title stay blank.
     */
    private void intitDataSet() {
        if (CommonUtils.isNetworkAvailable(this)) {
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            detailCall = RestClient.getMyWebservice().getShoppingDetail(shoppingId, Preferences.getPreference(mContext, "user_id"), "0");
            detailCall.enqueue(new Callback<ShoppingDetailResponse>() {

                @Override
                public void onResponse(Call<ShoppingDetailResponse> call, Response<ShoppingDetailResponse> response) {
                    if (response.code() == 200) {
                        // A blocked user gets BaseActivity's blocked-user dialog instead of any
                        // content.
                        if (!response.body().isUserBlocked()) {


                        // The campaign and its shop list come from the same reply; both are needed
                        // before the header and adapter are filled.
                        shoppingListDetailsModel = response.body().getCampaignDetail();
                        shoppingDetailsDataSet = response.body().getCampaignDetail().getShopDetail();

                        //getting and setting wallet

                        lockedWallet = response.body().getWallet().getLocked();
                        unlockedWallet = response.body().getWallet().getUnlocked();

                        // For example, locked 25 plus unlocked 75 stores a total of 100, along
                        // with both parts.
                        totalWallet = lockedWallet + unlockedWallet;
                        Preferences.setPreference_int(ShoppingDetailsActivity.this , "lock_wallet" , lockedWallet);
                        Preferences.setPreference_int(ShoppingDetailsActivity.this , "unlock_wallet" , unlockedWallet);
                        Preferences.setPreference_int(ShoppingDetailsActivity.this , "total_wallet" ,totalWallet );

                            targetUrl = shoppingListDetailsModel.getTargetUrl();
                            combinedAppName = shoppingListDetailsModel.getName();
                            // Only the part before the first "-" becomes the title, so
                            // "Store-Fashion" shows "Store"; a name without "-" is shown whole.
                            seperatedAppName = combinedAppName.split("-");
                            tvToolbarTitle.setText(seperatedAppName[0]);
                            tvCashbackShoppingDetails.setText(shoppingListDetailsModel.getPayPerShopp() + "");
                            tvTitleCashbackOfferHeader.setText(shoppingListDetailsModel.getDescription());
                            // Empty instructions show the not_available string; otherwise the
                            // instructions are rendered as HTML.
                            tvDescCashbackOfferHeader.setText(TextUtils.isEmpty(shoppingListDetailsModel.getInstructions()) ? getResources().getString(R.string.not_available) : Html.fromHtml(shoppingListDetailsModel.getInstructions()));
                            // Set only after the header was added in intitInstances, so the header
                            // sits above the shop rows.
                            shoppingDetailsAdapter = new ShoppingDetailsAdapter(ShoppingDetailsActivity.this, shoppingDetailsDataSet);
                            lvCashbackOffers.setAdapter(shoppingDetailsAdapter);
                            dismissProgressDialog();
                            // Coupons are requested only after a successful detail reply, because
                            // the request is filtered by combinedAppName.
                            apiCallForCouponLists();
                        }
                        else {
                            dismissProgressDialog();
                            showUserBlockedDialog();

                        }
                    } else {
                        // A non-200 reply only closes the dialog and leaves the screen empty.
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<ShoppingDetailResponse> call, Throwable t) {
                    dismissProgressDialog();
                }
            });
        }
    }

    private void intitInstances()
    {
        // Created first, because intitDataSet shows this dialog.
        progressDialog = new ProgressDialog(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_shoppingdetails);
        tvToolbarTitle = (CustomTextView) findViewById(R.id.tv_appname_toolbar);
        ivToolbarBack = (ImageView) findViewById(R.id.iv_back_shopping_details);
        // Inflated with the list as parent but not attached, so it gets the list's layout
        // parameters and is then added once as a header.
        View view = LayoutInflater.from(this).inflate(R.layout.single_row_header_shopping_details, lvCashbackOffers, false);
        btnPlayStore = (CustomTextView) view.findViewById(R.id.btn_play_store);
        tvTitleCashbackOfferHeader = (CustomTextView) view.findViewById(R.id.tv_title_cashback_offer_header);
        tvDescCashbackOfferHeader = (CustomTextView) view.findViewById(R.id.tv_desc_cashback_offer_header);
        // Added before the adapter is set in the detail reply; on Android versions before 4.4,
        // adding a header after setAdapter throws.
        lvCashbackOffers.addHeaderView(view);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setElevation(0);
        }
        intitDataSet();
        // Builds the intent for ShoppingWebViewActivity with fixed values for the offer extras;
        // targetUrl is read when the button is clicked.
        btnPlayStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShoppingDetailsActivity.this, ShoppingWebViewActivity.class);
                intent.putExtra("targetStoreUrl", targetUrl);
                intent.putExtra("isFrom", "shop");
                intent.putExtra("offerImage","empty");
                intent.putExtra("offerDescription", "empty");
                intent.putExtra("PageName", "Shopping");
                intent.putExtra("redirectLink", "" + targetUrl);
                intent.putExtra("adid", "empty");
                intent.putExtra("actual_link", targetUrl);
                intent.putExtra("totalVisit", 1000);
                intent.putExtra("offerId", "" + 0);
                intent.putExtra("payPerVisit", 0);
                intent.putExtra("offerDetail", "empty");
                intent.putExtra("typeOfOffer", "open");
                intent.putExtra("swipeState", "manual");
                intent.putExtra("activity", "ShoppingDetail");
                // The store's coupons, when it has any, are shown first; their OK goes on to the
                // store.
                if (couponList == null || couponList.isEmpty()) {
                    // With no coupons the store page opens at once; otherwise it opens from the
                    // dialog's OK.
                    startActivity(intent);
                } else {
                    new ShoppingCouponDialog(mContext, couponList, combinedAppName, "", targetUrl, new ShoppingCouponDialogListener() {
                        @Override
                        public void onOkClick(Dialog dialog) {
                            startActivity(intent);
                        }
                    }).show();
                }
            }
        });

        // Closes this screen; the requests still running are cancelled in onDestroy.
        ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Can be called more than once; once no dialog is showing, later calls do nothing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        //google analytics
        Tracker tracker = ((RenvaRoApp) getApplication()).getDefaultTracker();
        // A screen-view hit is sent on every resume.
        tracker.setScreenName("Shopping Detail Screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * A request still running is cancelled and its dialog closed, so no reply reaches the closed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailCall != null)
            detailCall.cancel();
        if (call != null)
            call.cancel();
        dismissProgressDialog();
    }

}
