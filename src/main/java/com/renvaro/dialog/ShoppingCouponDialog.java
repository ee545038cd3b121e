/*
 * Shows a title-less dialog that lists coupons in a single-column RecyclerView with an OK button.
 * The caller supplies the coupon list and a listener through the constructor. onCreate inflates
 * the layout, binds the views, sets the list's layout manager, attaches the adapter and then wires
 * OK, in that order because each step uses the bound views.
 */
package com.renvaro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.adapter.CouponDailogAdapter;
import com.renvaro.dialog.listeners.ShoppingCouponDialogListener;
import com.renvaro.model.coupons.CouponListing;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCouponDialog extends Dialog {

    @Bind(R.id.tv_okButton)
    CustomTextView tvOkButton;
    @Bind(R.id.rv_couponlist)
    RecyclerView rvCouponlist;

    private RecyclerView.LayoutManager mLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    private CouponDailogAdapter couponAdapter;

    /**
     * The constructor replaces this empty list with its argument, stored as given, and the adapter
     * receives that same list.
     */
    private List<CouponListing> couponList = new ArrayList<>();
    private String appImg, appName;
    String target_url;


    Context mContext;
    private ShoppingCouponDialogListener shoppingCouponDialogListener;

    public ShoppingCouponDialog(Context context, List couponList, String appName, String appImg, String target_url, ShoppingCouponDialogListener shoppingCouponDialogListener) {
        super(context);
        this.mContext = context;
        this.couponList = couponList;
        this.appName = appName;
        this.appImg = appImg;
        this.target_url = target_url;
        this.shoppingCouponDialogListener = shoppingCouponDialogListener;
        this.setCancelable(false);
        // With outside-touch cancelling on, Android also makes the dialog cancelable, so back
        // presses close it too.
        this.setCanceledOnTouchOutside(true);
    }

    private void init() {
        tvOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener gets an
                // already dismissed dialog and needn't close it.
                dismiss();
                if (shoppingCouponDialogListener != null) {
                    shoppingCouponDialogListener.onOkClick(ShoppingCouponDialog.this);
                }

            }
        });

    }

    private void loadDefaultListData() {

        couponAdapter = new CouponDailogAdapter(mContext, couponList);
        rvCouponlist.setAdapter(couponAdapter);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shopnow_coupon);
        ButterKnife.bind(this);

        mLinearLayoutManager = (LinearLayoutManager) rvCouponlist.getLayoutManager();
        rvCouponlist.setHasFixedSize(true);
        rvCouponlist.setLayoutManager(mLayoutManager);
        // A GridLayoutManager with a span count of 1 places one coupon per row, and it is the
        // manager in effect when the adapter is set.
        rvCouponlist.setLayoutManager(new GridLayoutManager(mContext, 1));
        loadDefaultListData();

        init();


    }

}
