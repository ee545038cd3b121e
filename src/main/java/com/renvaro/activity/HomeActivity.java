/*
 * Hosts the signed-in main screen. Users without a stored user id or a verified registration go to
 * the login screen; everyone else gets the layout, bound views, and drawer and toolbar taps that
 * swap fragments in the maincontent container. Screen changes go through loadFragment, which also
 * recolors the toolbar. The back key and the drawer icon both call popFragment, which returns to a
 * HomeFragment or, from there, asks whether to exit. Each resume refreshes the wallet figure from
 * preferences and asks a Play services client for the last location. onCreate also starts
 * background services and repeating alarms, each guarded by a running check or a stored flag.
 */
package com.renvaro.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.renvaro.RenvaRoApp;
import com.renvaro.dialog.TwoButtonsDialog;
import com.renvaro.dialog.listeners.TwoButtonDialogListener;
import com.renvaro.fragment.AboutFragment;
import com.renvaro.fragment.FaqFragment;
import com.renvaro.fragment.HomeFragment;
import com.renvaro.fragment.InviteToEarnFragment;
import com.renvaro.fragment.OfferFragment;
import com.renvaro.fragment.ProfileFragment;
import com.renvaro.fragment.RechargeFragment;
import com.renvaro.fragment.ShoppingFragment;
import com.renvaro.fragment.WalletFragment;
import com.renvaro.rewards.R;
import com.renvaro.service.DailyKeepCheckService;
import com.renvaro.service.PlayNotificationService;
import com.renvaro.service.SendPlayServiceData;
import com.renvaro.service.SendTransactionIDToServer;
import com.renvaro.service.SendUninstallCallbacksService;
import com.renvaro.service.StartMyDailyPlayService;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.Constant;
import com.renvaro.util.CustomTextView;
import com.renvaro.util.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationServices;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the Play services connection callbacks so the activity can pass itself to
 * GoogleApiClient.Builder in getCurrentLocation.
 */
public class HomeActivity extends BaseFragmentActivity implements NavigationView.OnNavigationItemSelectedListener, ConnectionCallbacks, OnConnectionFailedListener {

    @Bind(R.id.nav_drawer_container)
    public NavigationView navDrawerContainer;
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.tv_projecttitle)
    public CustomTextView tvProjecttitle;
    @Bind(R.id.ll_inviteearn)
    public LinearLayout llInviteEarn;
    @Bind(R.id.iv_profilepic)
    CircleImageView ivProfilePic;
    @Bind(R.id.tv_username)
    public CustomTextView tvUserName;
    @Bind(R.id.tv_mobilenumber)
    CustomTextView tvMobileNumber;
    @Bind(R.id.iv_notification)
    public ImageView ivNotification;
    @Bind(R.id.iv_notification_on)
    public ImageView ivNotificationStatus;
    @Bind(R.id.rv_grid_home)
    RecyclerView rvGridHome;
    @Bind(R.id.tv_rechargemoney)
    public CustomTextView tvRechargeMoney;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.maincontent)
    public RelativeLayout maincontent;
    @Bind(R.id.iv_drawer)
    ImageView ivDrawer;

    @Bind(R.id.tv_toolbar_RechargeMoney)
    public TextView tvToolbarRechargeMoney;
    @Bind(R.id.iv_search)
    public ImageView ivSearch;
    @Bind(R.id.iv_wallet)
    public ImageView ivWallet;
    @Bind(R.id.tv_rupees_symbol)
    public TextView tvRupeesSymbol;
    @Bind(R.id.fab)
    public ImageButton btnfab;
    /**
     * Set to this activity at the start of onCreate. Every listener and helper below reads it, so
     * nothing may use it earlier.
     */
    Context mContext;
    @Bind(R.id.ll_wallet)
    public LinearLayout llWallet;
    @Bind(R.id.wallet_rupees)
    public LinearLayout llWalletRupees;
    @Bind(R.id.ll_recharge)
    public LinearLayout llRecharge;
    @Bind(R.id.ll_facebook)
    public LinearLayout llFacebook;
    @Bind(R.id.ll_twitter)
    public LinearLayout llTwitter;
    @Bind(R.id.ll_offer)
    public LinearLayout llOffer;
    @Bind(R.id.ll_shopping)
    public LinearLayout llShopping;
    @Bind(R.id.ll_userProfileData)
    public LinearLayout llUserProfileData;
    @Bind(R.id.ll_about)
    public LinearLayout llAbout;
    @Bind(R.id.ll_faq)
    public LinearLayout llFaq;
    @Bind(R.id.ll_rate)
    public LinearLayout llRate;
    @Bind(R.id.ll_logout)
    public LinearLayout llLogout;
    @Bind(R.id.ll_profile)
    public LinearLayout llProfile;
    private final String TAG = "HomeActivity";
    private Tracker mTracker;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Last known coordinates as text. They stay "0.0" until onConnected or getCurrentLocation
     * receives a non-null location.
     */
    private String latitude = "0.0", longitude = "0.0";
    String tempGcm = "";
    private TelephonyManager mTelephonyMgr;

    /**
     * Fills the drawer header from stored user data, with the mobile number wrapped in
     * parentheses, and installs every click handler. All the views touched here are bound fields.
     */
    private void init() {
        tvUserName.setText(Preferences.getPreference(HomeActivity.this, "user_name"));
        tvMobileNumber.setText("(" + Preferences.getPreference(HomeActivity.this, "mobile_num") + ")");

        ivNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag and the indicator together. onCreate shows the indicator
                // only when the flag is true, so both start in step and stay that way.
                if (Preferences.getPreference_boolean(mContext, "notification_on")) {
                    ivNotificationStatus.setVisibility(View.GONE);
                    Preferences.setPreference(mContext, "notification_on", false);

                } else {
                    ivNotificationStatus.setVisibility(View.VISIBLE);
                    Preferences.setPreference(mContext, "notification_on", true);
                }
            }
        });

        ivDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer icon takes the same path as the back key: to HomeFragment, or to the
                // exit dialog when already there.
                popFragment();
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.maincontent);
                // Picks a tab index. On HomeFragment it is the pager's current page, on
                // ShoppingFragment it is 1, and otherwise, including when the container is empty,
                // it is 0.
                int tab = current instanceof HomeFragment ? ((HomeFragment) current).getPager().getCurrentItem() : current instanceof ShoppingFragment ? 1 : 0;
                // Maps the index through a four-entry table: 0 gives "2", 1 gives "4", 2 gives "3"
                // and 3 gives "1". The pager page must therefore lie in 0..3, and ShoppingFragment
                // sends the same "4" as pager page 1.
                startActivity(new Intent(HomeActivity.this, SearchActivity.class).putExtra("fragmentPosition", new String[]{"2", "4", "3", "1"}[tab]));
            }
        });

        //open offer fragment
        llOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every drawer entry below opens its screen through loadFragment with the primary
                // color, so the toolbar color and back-stack handling are the same for all of
                // them.
                loadFragment(new OfferFragment(), getResources().getColor(R.color.colorPrimary));
            }
        });

        //open faq fragment
        llFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new FaqFragment(), getResources().getColor(R.color.colorPrimary));
            }
        });

        //open about us fragment
        llAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new AboutFragment(), getResources().getColor(R.color.colorPrimary));
            }
        });

        //rate our app
        llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.rateOurApp(mContext);
            }
        });

        llRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new RechargeFragment(), getResources().getColor(R.color.colorPrimary));
            }
        });

        ivProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new ProfileFragment(), getResources().getColor(R.color.colorPrimary));
            }
        });
        llUserProfileData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new ProfileFragment(), getResources().getColor(R.color.colorPrimary));
            }
        });
        llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new ProfileFragment(), getResources().getColor(R.color.colorPrimary));
            }
        });

        llWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new WalletFragment(), getResources().getColor(R.color.colorPrimary));
            }
        });
        llWalletRupees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new WalletFragment(), getResources().getColor(R.color.colorPrimary));
            }
        });

        llInviteEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through clickShareOwnApp, so this path also sends the analytics event
                // before showing the invite screen.
                clickShareOwnApp(view);
            }
        });

        llShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFragment(new ShoppingFragment(), getResources().getColor(R.color.colorPrimary));
            }
        });
        llFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myFBIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.FB_URL));
                startActivity(myFBIntent);

            }
        });
        llTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myTwitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.TWITTER_URL));
                startActivity(myTwitterIntent);
            }
        });
        llLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.showLogoutDialog(HomeActivity.this, false);
            }
        });
    }

    @OnClick(R.id.ll_inviteearn)
    void clickShareOwnApp(View view) {
        // Takes the tracker from the application object on each tap. It sends one event with value
        // 1 and then opens InviteToEarnFragment.
        mTracker = ((RenvaRoApp) mContext.getApplicationContext()).getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("App share").setAction("Click share application")
                .setLabel("User has click on share")
                .setValue(1).build());
        loadFragment(new InviteToEarnFragment(), ContextCompat.getColor(mContext, R.color.colorPrimary));
    }

    @Override
    protected void addHostFragment(Bundle savedInstanceState) {
        // Adds HomeFragment only on a fresh start; after recreation the fragment manager restores
        // the container itself.
        if (savedInstanceState == null) {
            Fragment fragment = new HomeFragment();
            addFragment(fragment, R.id.maincontent, false);
        }
    }

    /**
     * colorId is passed straight to setBackgroundColor, so callers must pass a resolved ARGB
     * color, not a resource id.
     */
    public void addFragment(Fragment fragment, int colorId) {
        toolbar.setBackgroundColor(colorId);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.maincontent, fragment);
        // The name "screen-0" is what loadFragment pops, so the screen added here can later be
        // removed by name.
        fragmentTransaction.addToBackStack("screen-0");
        fragmentTransaction.commit();
    }

    /**
     * Shows a fragment in maincontent, first popping the "screen-0" entry if one exists. Trace:
     * after onCreate the stack is [screen-0 Home]. Opening Offer pops that entry and pushes an
     * unnamed Offer entry. Opening FAQ finds no "screen-0", pops nothing, and pushes FAQ on top,
     * giving [Offer, FAQ].
     */
    public void loadFragment(Fragment fragment, int colorId) {
        toolbar.setBackgroundColor(colorId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops synchronously so the replace below acts on the container after the pop, not on the
        // screen being removed.
        fragmentManager.popBackStackImmediate("screen-0", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.maincontent, fragment);
        // Unnamed entries are never popped by name, so the "screen-0" pop above affects only the
        // entry made by addFragment.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = HomeActivity.this;
        // Runs before the login check, so attribution tracking starts even when the activity
        // redirects and finishes.
        AppsFlyerLib.getInstance().startTracking(this.getApplication(),
                "YOUR_APPSFLYER_DEV_KEY");

        //notifications analytics
        if (getIntent() != null && getIntent().hasExtra("From")) {
            // compareToIgnoreCase returning 0 means the extra equals "Notification" ignoring case.
            // The event is then sent with an empty value map.
            if (getIntent().getStringExtra("From").compareToIgnoreCase("Notification") == 0) {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                AppsFlyerLib.getInstance().trackEvent(this, "af_opened_from_push_notification", eventValue);
            }
        }

        // Either a blank user id or an unverified registration sends the user to login.
        if (TextUtils.isEmpty(Preferences.getPreference(mContext, "user_id"))
                || !Preferences.getPreference_boolean(mContext, "registered_user_verified")) {
            Intent intent = new Intent(mContext, LogingActivity.class);
            startActivity(intent);
            // finish and return leave the layout uninflated and every bound field null, so no code
            // after this may run for such users.
            finish();
            return;
        }

        setContentView(R.layout.activity_home);

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Restores the notification indicator from the stored flag. The layout's initial
        // visibility applies when the flag is false.
        if (Preferences.getPreference_boolean(mContext, "notification_on")) {
            ivNotificationStatus.setVisibility(View.VISIBLE);
        }
        // This local shadows the bound toolbar field but refers to the same view.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // get rid of the extra overlap padding at start on toolbar
        toolbar.setContentInsetsAbsolute(0, 0);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, null, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawerToggle.syncState();

        mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // Stored for other screens to read. TelephonyManager returns an empty name when no carrier
        // is available.
        String sim1CarrierName = mTelephonyMgr.getSimOperatorName();
        Preferences.setPreference(mContext, "simOperatorName", sim1CarrierName);

        ivDrawer.setImageResource(R.drawable.menu);
        // init runs after binding and after the home screen is added, so every listener targets
        // bound views. After recreation the fragment manager restores the screen it had.
        if (savedInstanceState == null)
            addFragment(new HomeFragment(), getResources().getColor(R.color.colorPrimary));
        init();

        // Starts the transaction-id service only for users whose stored referrer flag matches
        // "own_app_register" ignoring case, and only if that service is not already running.
        if (Preferences.getPreference(mContext, "referrar_flag").compareToIgnoreCase("own_app_register") == 0) {
            if (!CommonUtils.isSendTransactionIDToServerRunning(mContext)) {
                Intent intent = new Intent(mContext, SendTransactionIDToServer.class);
                mContext.startService(intent);
            }
        }

        // The running check keeps repeated launches from starting a second copy of the service.
        if (!CommonUtils.isSendUninstallCallbacksServiceRunning(mContext)) {

            Intent intent = new Intent(mContext, SendUninstallCallbacksService.class);
            mContext.startService(intent);
        }

        //check user keep alive status
        startDailyKeepService();

        // Each of the four helpers below sets up its service or alarm at most once: the first
        // checks whether the service is running, and the alarm helpers check a stored flag.
        startDailyPlayService();

        startDailyPlayServiceForSendData();

        startPlayNotificationService();

        startPlayNotificationServiceNight();
    }


    @Override
    public void onBackPressed() {
        // Looks up the same view that the drawerLayout field is bound to.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The search icon is made visible before either branch, and the toolbar widgets below are
        // restored after it, so the home toolbar returns whether the drawer closed or the screen
        // changed.
        ivSearch.setVisibility(View.VISIBLE);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            popFragment();
        }
        btnfab.setVisibility(View.VISIBLE);
        ivWallet.setVisibility(View.VISIBLE);
        ivNotification.setVisibility(View.VISIBLE);
        tvRupeesSymbol.setVisibility(View.VISIBLE);
        tvProjecttitle.setText(R.string.app_name);
        tvToolbarRechargeMoney.setVisibility(View.VISIBLE);
    }

    @Override
    public void popFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After onCreate the stack always holds at least one entry, because loadFragment pushes
        // one for each screen. So back from any other screen loads a new HomeFragment instead of
        // popping, and back from HomeFragment shows the exit dialog.
        if (fragmentManager.getBackStackEntryCount() >= 1) {
            if (!(fragmentManager.findFragmentById(R.id.maincontent) instanceof HomeFragment))

                loadFragment(new HomeFragment(), ContextCompat.getColor(mContext, R.color.colorPrimary));
            else
                showExitAppDialog();
        } else
            fragmentManager.popBackStack();
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects only when a client exists. On first launch it is null here, and the first
        // onResume builds and connects it.
        if (isAppHasLocationPermission() && mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }


    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the same toolbar widgets as onBackPressed. Screens opened from here may have
        // hidden them.
        btnfab.setVisibility(View.VISIBLE);
        ivWallet.setVisibility(View.VISIBLE);
        ivNotification.setVisibility(View.VISIBLE);
        tvRupeesSymbol.setVisibility(View.VISIBLE);
        tvProjecttitle.setText(R.string.app_name);
        tvToolbarRechargeMoney.setVisibility(View.VISIBLE);
        // Concatenating with "" turns the int into text; setText with a bare int would look it up
        // as a string resource id.
        tvToolbarRechargeMoney.setText("" + Preferences.getPreference_int(mContext, "unlock_wallet"));
        tvRechargeMoney.setText("" + Preferences.getPreference_int(mContext, "unlock_wallet"));
        // Runs on every resume. The first call builds the client, and later calls read a location
        // if the client is connected.
        getCurrentLocation();
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Rechecks the runtime permission before reading, because the client can connect without
        // it having been granted. Either fine or coarse location is enough.
        if (ActivityCompat.checkSelfPermission(HomeActivity.this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(HomeActivity.this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            Location location = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);

            if (location != null) {
                // Writes the coordinates to preferences as text, then reads them back into the
                // fields, so other screens and this activity see the same values.
                Preferences.setPreference(mContext, "latitude", String.valueOf(location.getLatitude()));
                Preferences.setPreference(mContext, "longitude", String.valueOf(location.getLongitude()));
                latitude = Preferences.getPreference(mContext, "latitude");
                longitude = Preferences.getPreference(mContext, "longitude");

                if (latitude.equalsIgnoreCase("") || latitude == null)
                    latitude = "0.0";
                if (longitude.equalsIgnoreCase("") || longitude == null)
                    longitude = "0.0";
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart: disconnects only when a client was built and permission is held.
        if (isAppHasLocationPermission() && mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }


    /**
     * The first call builds and connects the client. A location is read here only once the client
     * is connected; otherwise onConnected stores it.
     */
    public void getCurrentLocation() {
        if (!isAppHasLocationPermission())
            return;
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            // connect is asynchronous. The location is then read in onConnected, not in this call.
            mGoogleApiClient.connect();
        } else if (mGoogleApiClient.isConnected()) {

            if (ActivityCompat.checkSelfPermission(HomeActivity.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(HomeActivity.this,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                Location location = LocationServices.FusedLocationApi.getLastLocation(
                        mGoogleApiClient);

                // getLastLocation returns null when no location is cached, and the stored
                // coordinates are then left unchanged.
                if (location != null) {
                    Preferences.setPreference(mContext, "latitude", String.valueOf(location.getLatitude()));
                    Preferences.setPreference(mContext, "longitude", String.valueOf(location.getLongitude()));
                    latitude = Preferences.getPreference(mContext, "latitude");
                    longitude = Preferences.getPreference(mContext, "longitude");

                    if (latitude.equalsIgnoreCase(""))
                        latitude = "";
                    if (longitude.equalsIgnoreCase(""))
                        longitude = "";
                }
            }
        }

    }

    public boolean isAppHasLocationPermission() {
        // Below Android 6 permissions are granted at install, so the method returns true there.
        // From Android 6 on, either fine or coarse location counts.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public LinearLayout getLlFaq() {
        return llFaq;
    }

    /**
     * Swaps only the reference. The listener set in init stays on the originally bound view.
     */
    public void setLlFaq(LinearLayout llFaq) {
        this.llFaq = llFaq;
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
    }

    private void showExitAppDialog() {
        // Uses the exit title, message and button labels from resources. Only the positive button
        // closes the activity.
        new TwoButtonsDialog(mContext, getResources().getString(R.string.exitAppDialogTitle), getResources().getString(R.string.exitAppDialogMessage),
                getResources().getString(R.string.exitButtonLabel), getResources().getString(R.string.cancelButtonLabel),
                new TwoButtonDialogListener() {
                    @Override
                    public void onPositiveButtonClicked(Dialog dialog) {
                        dialog.dismiss();
                        // Dismisses before finishing, so the dialog is not left attached to a
                        // finishing activity.
                        finish();
                    }

                    @Override
                    public void onNagativeButtonClicked(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    //keep me alive
    //start daily service
    private void startDailyKeepService() {
        // The stored flag makes this run once. Once it is true, later launches skip scheduling.
        if (!Preferences.getPreference_boolean(HomeActivity.this, "is_keep_alarm_service_start")) {
            // 1000 * 60 * 60 * 6 = 21,600,000 ms, so the service is started every six hours.
            int INTERVAL = 1000 * 60 * 60 * 6 /* 6 hours */;
            Intent intent = new Intent(HomeActivity.this, DailyKeepCheckService.class);
            // Request codes 1 to 4 differ across the four alarms, so each gets its own
            // PendingIntent and FLAG_UPDATE_CURRENT cannot merge them.
            PendingIntent pintent = PendingIntent.getService(HomeActivity.this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME_WAKEUP counts time since boot, so the first start comes 10,000 ms
            // after scheduling whatever the wall clock says, and it wakes the device.
            alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (1000 * 10)/*first run 10 seconds from now*/, INTERVAL, pintent);
            Preferences.setPreference(HomeActivity.this, "is_keep_alarm_service_start", true);
        }
    }

    private void startDailyPlayService() {
        // Checks by class name through CommonUtils and starts the service only when it is not
        // already running.
        if (!CommonUtils.isServiceRunning(mContext, StartMyDailyPlayService.class.getName())) {
            Intent myDailyPlayServiceIntent = new Intent(mContext, StartMyDailyPlayService.class);
            startService(myDailyPlayServiceIntent);
        }
    }

    private void startDailyPlayServiceForSendData() {
        if (!Preferences.getPreference_boolean(HomeActivity.this, "is_send_play_alarm_service_start")) {

            Intent intent = new Intent(HomeActivity.this, SendPlayServiceData.class);
            // Request code 2 keeps this PendingIntent apart from the other three alarms.
            PendingIntent pintent = PendingIntent.getService(HomeActivity.this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            // Sets the trigger to today at 23:55 in local time, keeping the current seconds. If
            // that time has already passed, AlarmManager delivers the first start at once, then
            // every 86,400,000 ms (24 hours).
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 55);

            alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), (1000 * 60 * 60 * 24), pintent);
            Preferences.setPreference(HomeActivity.this, "is_send_play_alarm_service_start", true);
        }
    }

    private void startPlayNotificationService() {
        if (!Preferences.getPreference_boolean(HomeActivity.this, "is_play_notification_alarm_service_start")) {

            Intent intent = new Intent(HomeActivity.this, PlayNotificationService.class);
            // This alarm and the night alarm start the same PlayNotificationService. Only their
            // request codes, 3 and 4, keep them as two PendingIntents; with equal codes the second
            // setRepeating would replace the first.
            PendingIntent pintent = PendingIntent.getService(HomeActivity.this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // Trigger is today at 09:00, repeating every 24 hours. A time already past fires at
            // once.
            cal.set(Calendar.HOUR_OF_DAY, 9);
            cal.set(Calendar.MINUTE, 0);
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), (1000 * 60 * 60 * 24), pintent);
            Preferences.setPreference(HomeActivity.this, "is_play_notification_alarm_service_start", true);
        }
    }

    private void startPlayNotificationServiceNight() {
        if (!Preferences.getPreference_boolean(HomeActivity.this, "is_play_night_notification_alarm_service_start")) {

            Intent intent = new Intent(HomeActivity.this, PlayNotificationService.class);
            PendingIntent pintent = PendingIntent.getService(HomeActivity.this, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // Trigger is today at 21:00 with request code 4, so this alarm runs alongside the
            // 09:00 one instead of replacing it.
            cal.set(Calendar.HOUR_OF_DAY, 21);
            cal.set(Calendar.MINUTE, 0);
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), (1000 * 60 * 60 * 24), pintent);
            Preferences.setPreference(HomeActivity.this, "is_play_night_notification_alarm_service_start", true);
        }
    }

}
