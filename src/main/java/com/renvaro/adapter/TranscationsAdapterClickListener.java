/*
 * Opens the offer detail screen when a transaction row is tapped. The adapter makes one listener
 * per row and passes in the offer's id, image, name and package as they were when the row was
 * bound. Only the offer type is read from the adapter's offerModelList at click time, using the
 * stored position.
 */
package com.renvaro.adapter;

import android.content.Intent;
import android.view.View;

import com.renvaro.activity.OfferDetailsActivity;

/**
 * Click handler for a transaction row: opens the offer's detail screen with the values captured at
 * bind time, as the offer list does.
 */
class TranscationsAdapterClickListener implements View.OnClickListener {
    final TranscationsAdapter transcationsAdapter;
    final String offerId;
    final String offerImage;
    final String offerName;
    final String offerPackageName;
    final int position;

    TranscationsAdapterClickListener(TranscationsAdapter transcationsAdapter, String offerId, String offerImage, String offerName, String offerPackageName, int position) {
        this.transcationsAdapter = transcationsAdapter;
        this.offerId = offerId;
        this.offerImage = offerImage;
        this.offerName = offerName;
        this.offerPackageName = offerPackageName;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(transcationsAdapter.mContext, OfferDetailsActivity.class);
        intent.putExtra("offerId", offerId);
        intent.putExtra("offerImagePath", offerImage);
        intent.putExtra("offerAppName", offerName);
        intent.putExtra("offerPackageName", offerPackageName);
        // Unlike the other extras, this value is read at click time, so it reflects whatever
        // offerModelList holds at that position now; if the list has shrunk since binding, get
        // throws IndexOutOfBoundsException.
        intent.putExtra("offerType", transcationsAdapter.offerModelList.get(position).getOfferType());
        transcationsAdapter.mContext.startActivity(intent);
    }
}
