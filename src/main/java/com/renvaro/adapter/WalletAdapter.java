/*
 * Fills a ListView with wallet history rows from the list given at construction. getView inflates
 * single_row_wallet only when no recycled view is passed in. It keeps the row's four text views in
 * a ViewHolder stored as the view's tag, then writes the entry's title, amount, date and status
 * into them.
 */
package com.renvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvaro.model.wallet.WalletHistory;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

import java.util.List;

/**
 * Wallet history list: one row per entry, showing its title, amount, date and status.
 */
public class WalletAdapter extends BaseAdapter {

    Context mContext;
    List<WalletHistory> walletHistoryList;

    public WalletAdapter(Context context, List<WalletHistory> walletHistoryList) {
        mContext = context;
        this.walletHistoryList = walletHistoryList;
    }

    @Override
    public int getCount() {
        return walletHistoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return walletHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id points to the same entry only while the list
        // order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.single_row_wallet, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its ViewHolder in its tag, so the findViewById
            // lookups are skipped. All four fields are still overwritten below, so no text from
            // the previous row remains.
            holder = (ViewHolder) convertView.getTag();
        }
        WalletHistory walletHistory = walletHistoryList.get(position);
        holder.tvTitle.setText(walletHistory.getTitle());
        holder.tvAmount.setText(walletHistory.getAmount());
        holder.tvDate.setText(walletHistory.getDate());
        holder.tvStatus.setText(walletHistory.getStatus());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter or its list.
     */
    static class ViewHolder {
        CustomTextView tvTitle, tvAmount, tvDate, tvStatus;

        ViewHolder(View view) {
            tvTitle = (CustomTextView) view.findViewById(R.id.tv_wallet_row_title);
            tvAmount = (CustomTextView) view.findViewById(R.id.tv_wallet_row_amount);
            tvDate = (CustomTextView) view.findViewById(R.id.tv_wallet_row_date);
            tvStatus = (CustomTextView) view.findViewById(R.id.tv_wallet_row_status);
        }
    }
}
