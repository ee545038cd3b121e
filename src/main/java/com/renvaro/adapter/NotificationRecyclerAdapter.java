/*
 * Lists notification history entries in a RecyclerView, showing each entry's title, HTML message,
 * reformatted date and logo. onCreateViewHolder inflates a row, and ViewHolder finds its four
 * views. onBindViewHolder reads the entry at the position and fills those views, loading the logo
 * with Glide. The list passed in is kept by reference, so its current size sets the row count.
 */
package com.renvaro.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvaro.model.notification.NotificationHistoryData;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NotificationRecyclerAdapter extends RecyclerView.Adapter<NotificationRecyclerAdapter.ViewHolder> {

    private final String TAG = "NotificationAdapter";
    private ArrayList<NotificationHistoryData> mNotificationsSet;
    Context mContext;
    private CardView rvNotificationsCardView;

    public NotificationRecyclerAdapter(Context context, ArrayList<NotificationHistoryData> notificationlist) {

        mContext = context;
        mNotificationsSet = notificationlist;

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws here.
        return mNotificationsSet.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        viewHolder.tvAppNameNotifications.setText(mNotificationsSet.get(position).getTitle());
        // Html.fromHtml turns the message markup into styled text, so tags appear as formatting
        // rather than as literal characters.
        viewHolder.tvDescNotification.setText(Html.fromHtml(mNotificationsSet.get(position).getMessage()));

        // The stored date has to follow the first pattern for CommonUtils.getDate to convert it.
        // In the second pattern MMM gives the month as text, while day, year and time keep their
        // values, so only the order and separators change.
        String oldDateString = mNotificationsSet.get(position).getDate();
        String oldForemate = "dd-MM-yyyy HH:mm:ss";
        String newForemate = "MMM dd, yyyy HH:mm:ss";

        String newDateTime = CommonUtils.getDate(oldDateString, oldForemate, newForemate);

        viewHolder.tvDateTimeNotification.setText(newDateTime);

        // A null or empty logo sets the placeholder directly, after stopping a logo load still
        // running for a recycled row. This also replaces an image left over from that row.
        // Otherwise Glide shows the placeholder until the logo loads.
        if(!TextUtils.isEmpty(mNotificationsSet.get(position).getLogo())){
            // asBitmap decodes the logo as a still image, so an animated logo shows only its first
            // frame.
            Glide.with(mContext)
                    .load(mNotificationsSet.get(position).getLogo())
                    .asBitmap()
                    .placeholder(R.drawable.placeholder)
                    .into(viewHolder.ivAppImgNotifications);

        }else {
            Glide.clear(viewHolder.ivAppImgNotifications);
            viewHolder.ivAppImgNotifications.setImageResource(R.drawable.placeholder);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Rows are inflated with the adapter's context; attachToRoot is false because RecyclerView
        // attaches each row itself.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.single_row_notification_list, viewGroup, false);

        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAppImgNotifications;

        TextView tvAppNameNotifications;

        TextView tvDescNotification;

        TextView tvDateTimeNotification;

        /**
         * The four views are found once per holder, so binding does not search the row again; an
         * id missing from the layout leaves its field null.
         */
        public ViewHolder(View view) {
            super(view);

            ivAppImgNotifications = (ImageView) view.findViewById(R.id.iv_appimg_notifications);
            tvAppNameNotifications = (TextView) view.findViewById(R.id.tv_row_appname_notification);
            tvDescNotification = (TextView) view.findViewById(R.id.tv_row_desc_notification);
            tvDateTimeNotification = (TextView) view.findViewById(R.id.tv_row_datetime_notification);
        }
    }
}
