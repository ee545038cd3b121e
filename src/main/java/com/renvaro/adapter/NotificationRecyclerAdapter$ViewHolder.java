package com.renvaro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvaro.rewards.R;

/**
 * Holds one notification row's views, looked up once. The casts assume these view types. A missing
 * id leaves its field null, and binding then fails.
 */
public class NotificationRecyclerAdapter$ViewHolder extends RecyclerView.ViewHolder {
  ImageView ivAppImgNotifications;

  TextView tvAppNameNotifications;

  TextView tvDescNotification;

  TextView tvDateTimeNotification;

  public NotificationRecyclerAdapter$ViewHolder(View view) {
    super(view);

    ivAppImgNotifications = (ImageView) view.findViewById(R.id.iv_appimg_notifications);
    tvAppNameNotifications = (TextView) view.findViewById(R.id.tv_row_appname_notification);
    tvDescNotification = (TextView) view.findViewById(R.id.tv_row_desc_notification);
    tvDateTimeNotification = (TextView) view.findViewById(R.id.tv_row_datetime_notification);
  }
}
