/*
 * onCreate reads the extras, shows the name and image they carry, wires the buttons and requests
 * the offer detail. showOffer fills the texts, copies the wallet figures to preferences and shows
 * only the process steps the offer has. Both buttons go through apiCallForUrl with the action,
 * which also selects the endpoint. offerDetailModel and processModel, set by showOffer, are read
 * later by saveOfferDetail, and onResume refreshes the no-internet view and the install status
 * each time the screen returns.
 */
package com.renvaro.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.renvaro.constants.ApplicationConstants;
import com.renvaro.model.localdb.OfferDetail;
import com.renvaro.model.offerdetail.OfferDetailModel;
import com.renvaro.model.offerdetail.OfferDetailResponse;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.AESUtils;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomTextView;
import com.renvaro.util.Preferences;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one install / share / keep / play offer, opened with the extras "offerId", "offerImagePath",
 * "offerAppName", "offerPackageName" and "offerType". Install saves the offer as an OfferDetail row,
 * which the play and keep services read, and opens the tracking link; the row is marked installed
 * when the user comes back with the app on the device. Share sends a tracking link through the
 * share chooser.
 */
public class OfferDetailsActivity extends BaseActivity {

    Context mContext;
    Toolbar toolbar;
    ImageView ivBack;
    ImageView ivAppimage;
    CustomTextView tvAppname;
    CustomTextView tvDescription;
    CustomTextView tvInstruction;
    LinearLayout llNointernet;
    LinearLayout llDetailscreen;
    Button btnInstall;
    Button btnShare;
    ProgressDialog progressDialog;
    /**
     * Starts as an empty model so saveOfferDetail can read it even when the detail request never
     * succeeded; the TextUtils.isEmpty checks then fall back to the extras.
     */
    OfferDetailModel offerDetailModel = new OfferDetailModel();
    /**
     * The offer's first process entry. It stays null until showOffer finds one, and while it is
     * null saveOfferDetail leaves the process flags untouched.
     */
    com.renvaro.model.offerdetail.Process processModel;
    /**
     * Values from the launching intent. offerId keys both server calls and the local OfferDetail
     * row.
     */
    private String offerId, offerImagePath, offerAppName, offerPackageName, offerType;
    /**
     * Wallet figures from the last detail reply, also copied to preferences; the total is locked
     * plus unlocked, for example 30 + 20 = 50.
     */
    int lockedWallet = 0;
    int unlockedWallet = 0;
    int totalWallet = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);
        mContext = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Removes the toolbar's default content insets so the back image sits at its edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivAppimage = (ImageView) findViewById(R.id.iv_appimage);
        tvAppname = (CustomTextView) findViewById(R.id.tv_appname);
        tvDescription = (CustomTextView) findViewById(R.id.tv_description);
        tvInstruction = (CustomTextView) findViewById(R.id.tv_instruction);
        llNointernet = (LinearLayout) findViewById(R.id.llNointernet);
        llDetailscreen = (LinearLayout) findViewById(R.id.ll_detailscreen);
        btnInstall = (Button) findViewById(R.id.btn_install);
        btnShare = (Button) findViewById(R.id.btn_share);

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with them; a single missing key only leaves its field null.
        Bundle extras = getIntent().getExtras();
        offerId = extras.getString("offerId");
        offerImagePath = extras.getString("offerImagePath");
        offerAppName = extras.getString("offerAppName");
        offerPackageName = extras.getString("offerPackageName");
        offerType = extras.getString("offerType");

        // What the list already knows shows until the detail arrives.
        tvAppname.setText(offerAppName);
        // loadImage shows the placeholder when the path is null or empty.
        loadImage(offerImagePath);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apiCallForUrl("install");
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apiCallForUrl("share");
            }
        });
        // The detail is requested only at creation, so coming back to the screen does not reload
        // it.
        apiCallForOfferDetail();
    }

    private void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The placeholder shows while Glide loads the image and stays if the load does not
            // replace it.
            Glide.with(mContext).load(url).asBitmap().placeholder(R.drawable.placeholder).into(ivAppimage);
        } else {
            ivAppimage.setImageResource(R.drawable.placeholder);
        }
    }

    private void showProgressDialog() {
        // A single dialog is created once and reused by both requests; it cannot be cancelled, so
        // the user waits for the reply.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Checking isShowing means a dismiss with no visible dialog is skipped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void apiCallForOfferDetail() {
        // Offline, only a toast appears and the views keep the values from the extras; onResume
        // separately swaps in the no-internet view.
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.errorNoInternetMessage), Toast.LENGTH_LONG).show();
            return;
        }
        showProgressDialog();
        RestClient.getMyWebservice().getOfferDetail(offerId, Preferences.getPreference(mContext, "user_id"), "0", "").enqueue(new Callback<OfferDetailResponse>() {
            @Override
            public void onResponse(Call<OfferDetailResponse> call, Response<OfferDetailResponse> response) {
                dismissProgressDialog();
                // Only status 200 is acted on; any other status, like a failure, just closes the
                // dialog with no message.
                if (response.code() == 200) {
                    if (!response.body().isUserBlocked()) {
                        showOffer(response.body());
                    } else {
                        // The blocked-user dialog comes from BaseActivity; the offer views stay as
                        // they were.
                        showUserBlockedDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<OfferDetailResponse> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    private void showOffer(OfferDetailResponse body) {
        offerDetailModel = body.getOfferDetailModel();
        // The server's image replaces the one from the list only when it is present.
        if (!TextUtils.isEmpty(offerDetailModel.getImage())) {
            loadImage(offerDetailModel.getImage());
        }
        // Each text has a fallback: the name falls back to the extra, and the description and
        // instructions to the not-available string. The instructions are HTML and are rendered
        // with Html.fromHtml.
        tvAppname.setText(TextUtils.isEmpty(offerDetailModel.getName()) ? offerAppName : offerDetailModel.getName());
        tvDescription.setText(TextUtils.isEmpty(offerDetailModel.getDescription()) ? getResources().getString(R.string.not_available) : offerDetailModel.getDescription());
        tvInstruction.setText(TextUtils.isEmpty(offerDetailModel.getInstructions()) ? getResources().getString(R.string.not_available) : Html.fromHtml(offerDetailModel.getInstructions()));

        // getWallet() must be present in a 200 reply; the three figures are written to preferences
        // on every successful load.
        lockedWallet = body.getWallet().getLocked();
        unlockedWallet = body.getWallet().getUnlocked();
        totalWallet = lockedWallet + unlockedWallet;
        Preferences.setPreference_int(mContext, "lock_wallet", lockedWallet);
        Preferences.setPreference_int(mContext, "unlock_wallet", unlockedWallet);
        Preferences.setPreference_int(mContext, "total_wallet", totalWallet);

        // Only the first process entry is read. An offer with none leaves the step rows and both
        // buttons as the layout set them.
        if (offerDetailModel.getProcess() != null && !offerDetailModel.getProcess().isEmpty()) {
            processModel = offerDetailModel.getProcess().get(0);
            // A step with no object passes a null amount, so an offer without keep, for example,
            // hides ll_keep_step and clears tv_keep_amount.
            showStep(R.id.ll_install_step, R.id.tv_install_amount, processModel.getInstall() == null ? null : processModel.getInstall().getAmount());
            showStep(R.id.ll_share_step, R.id.tv_share_amount, processModel.getShare() == null ? null : processModel.getShare().getAmount());
            showStep(R.id.ll_keep_step, R.id.tv_keep_amount, processModel.getKeep() == null ? null : processModel.getKeep().getAmount());
            showStep(R.id.ll_play_step, R.id.tv_play_amount, processModel.getPlay() == null ? null : processModel.getPlay().getAmount());
            // Install stays open until the install step is done; share whenever the offer has it.
            btnInstall.setVisibility(processModel.getInstall() != null && !processModel.getInstall().isStatus() ? View.VISIBLE : View.GONE);
            btnShare.setVisibility(processModel.getShare() != null ? View.VISIBLE : View.GONE);
        }
    }

    private void showStep(int rowId, int amountId, String amount) {
        // Only null hides the row; an empty amount string still shows it, with blank text.
        findViewById(rowId).setVisibility(amount == null ? View.GONE : View.VISIBLE);
        ((CustomTextView) findViewById(amountId)).setText(amount == null ? "" : amount);
    }

    /**
     * Asks the server for this user's tracking link of the offer (get_url), which also gives the
     * offer's transaction id. Install saves the offer row and opens the link; share hands the link
     * to the share chooser.
     */
    private void apiCallForUrl(final String action) {
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(this, "Oops! It seems Internet connection is lost.", Toast.LENGTH_SHORT).show();
            return;
        }
        Call<JsonObject> call;
        // Building or encrypting the body can throw; any exception ends the call with only a stack
        // trace, before the progress dialog is shown.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", Preferences.getPreference(mContext, "user_id"));
            jsonObject.put("campaign_id", offerId);
            jsonObject.put("action", action);
            // The JSON of user, campaign and action is sent only as AESUtils.encrypt returns it,
            // with ApplicationConstants.ApplicationName as its first argument.
            String data = AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonObject.toString());
            // "share" goes to getShareUrl; any other action, install included, goes to
            // getFinalUrl.
            call = action.equals("share") ? RestClient.getMyWebservice().getShareUrl(data) : RestClient.getMyWebservice().getFinalUrl(data);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        showProgressDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissProgressDialog();
                // reply stays null on a non-200 status, a missing get_url field, or a failed
                // decrypt or parse, and each of these ends in the same failure toast.
                JsonObject reply = null;
                try {
                    if (response.code() == 200) {
                        // The get_url string is decrypted with the same first argument and parsed
                        // as a JSON object, which must hold url and may hold transaction_id.
                        reply = new Gson().fromJson(AESUtils.decrypt(ApplicationConstants.ApplicationName, response.body().get("get_url").getAsString()), JsonObject.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (reply == null || !reply.has("url")) {
                    Toast.makeText(mContext, getResources().getString(R.string.failure_message), Toast.LENGTH_SHORT).show();
                } else if (action.equals("share")) {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    // The shared text is the name currently shown on screen, a space, then the
                    // link.
                    send.putExtra(Intent.EXTRA_TEXT, tvAppname.getText() + " " + reply.get("url").getAsString());
                    startActivity(Intent.createChooser(send, getResources().getString(R.string.sendViaLabel)));
                } else {
                    // The row is saved before the link opens, so it exists when the user returns
                    // and onResume checks installation. A reply without transaction_id stores an
                    // empty string.
                    saveOfferDetail(reply.has("transaction_id") ? reply.get("transaction_id").getAsString() : "");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(reply.get("url").getAsString())));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(mContext, getResources().getString(R.string.failure_message), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The row of this offer (one per offer id) with what the play and keep services read.
     */
    private void saveOfferDetail(String transactionId) {
        // The first row with this OFFER_ID is reused, so repeated installs update one row instead
        // of adding more.
        List<OfferDetail> rows = OfferDetail.find(OfferDetail.class, "OFFER_ID = ?", offerId);
        OfferDetail offerDetail = rows.isEmpty() ? new OfferDetail() : rows.get(0);
        offerDetail.setOfferId(offerId);
        offerDetail.setOfferName(TextUtils.isEmpty(offerDetailModel.getName()) ? offerAppName : offerDetailModel.getName());
        offerDetail.setPackageName(offerPackageName);
        offerDetail.setOfferImage(TextUtils.isEmpty(offerDetailModel.getImage()) ? offerImagePath : offerDetailModel.getImage());
        offerDetail.setOfferType(offerType);
        offerDetail.setTransactionID(transactionId);
        // The click time uses the device's default locale and time zone, with a 24-hour clock down
        // to seconds.
        offerDetail.setOfferInstalledClickedDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Process flags are written only when the detail has loaded; otherwise an existing row
        // keeps its earlier flags and a new row keeps its defaults.
        if (processModel != null) {
            offerDetail.setIsProcessInstallAvailable(processModel.getInstall() != null);
            offerDetail.setIsProcessShareAvailable(processModel.getShare() != null);
            offerDetail.setIsProcessKeepAvailable(processModel.getKeep() != null);
            offerDetail.setIsProcessPlayAvailable(processModel.getPlay() != null);
        }
        if (offerDetailModel.getDailyKeep() != null) {
            // The keep-days and play-days/minutes values come only from the daily objects present
            // in the detail; missing ones leave the row's values as they were.
            offerDetail.setProcessKeepDay(offerDetailModel.getDailyKeep().getDays());
        }
        if (offerDetailModel.getDailyPlay() != null) {
            offerDetail.setProcessPlayDay(offerDetailModel.getDailyPlay().getDays());
            offerDetail.setProcessPlayTime(offerDetailModel.getDailyPlay().getMinutes());
        }
        // Marks the row as started from this screen; the separate installed flag is set later by
        // updateInstallStatus.
        offerDetail.setIsAppInstalledThroughApp(true);
        offerDetail.save();
    }

    /**
     * Marks this offer's row installed, with the time, once its app is on the device.
     */
    private void updateInstallStatus() {
        List<OfferDetail> rows = OfferDetail.find(OfferDetail.class, "OFFER_ID = ?", offerId);
        // Nothing is done without a row, with a row already marked installed, or with no package
        // name, so the first install time is never overwritten.
        if (rows.isEmpty() || rows.get(0).isAppInstalled() || TextUtils.isEmpty(offerPackageName)) {
            return;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is how
            // "not installed yet" is detected.
            getPackageManager().getPackageInfo(offerPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        OfferDetail offerDetail = rows.get(0);
        offerDetail.setIsAppInstalled(true);
        offerDetail.setAppInstalledTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        offerDetail.save();
    }

    @Override
    public void onNetworkConnected() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // INVISIBLE keeps the detail layout's space while the no-internet view shows.
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            llNointernet.setVisibility(View.VISIBLE);
            llDetailscreen.setVisibility(View.INVISIBLE);
        } else {
            llNointernet.setVisibility(View.GONE);
            llDetailscreen.setVisibility(View.VISIBLE);
        }
        // Runs on every resume, including the first one right after onCreate and the return from
        // the opened install link.
        updateInstallStatus();
    }
}
