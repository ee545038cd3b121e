package com.renvaro.adapter;

import android.content.Intent;
import android.view.View;

import com.renvaro.activity.ShoppingDetailsActivity;

/**
 * Click handler for a store row: keeps the store's id in the adapter and opens its detail screen
 * with the "shoppingId" extra.
 */
class ShoppingListAdapterClickListener implements View.OnClickListener {
    final ShoppingListAdapter shoppingListAdapter;
    final int position;

    ShoppingListAdapterClickListener(ShoppingListAdapter shoppingListAdapter, int position) {
        this.shoppingListAdapter = shoppingListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        shoppingListAdapter.shoppingId = shoppingListAdapter.shoppingCampaignDetails.get(position).getId();
        Intent intent = new Intent(shoppingListAdapter.mContext, ShoppingDetailsActivity.class);
        intent.putExtra("shoppingId", shoppingListAdapter.shoppingId);
        shoppingListAdapter.mContext.startActivity(intent);
    }
}
