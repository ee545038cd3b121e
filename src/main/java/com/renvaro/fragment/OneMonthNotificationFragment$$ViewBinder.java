/*
 * Fills the three bound view fields of OneMonthNotificationFragment from the inflated layout on
 * bind, and clears them again on unbind.
 */
package com.renvaro.fragment;

import butterknife.ButterKnife;

import com.renvaro.rewards.R;

public class OneMonthNotificationFragment$$ViewBinder<T extends OneMonthNotificationFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id must be present in the layout, or findRequiredView fails with a message naming the
     * field. castView then returns the view as the field's own type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ivNoInternet = finder.castView(finder.findRequiredView(source, R.id.iv_no_internet, "field 'ivNoInternet'"), R.id.iv_no_internet, "field 'ivNoInternet'");
        target.tvNoInternet = finder.castView(finder.findRequiredView(source, R.id.tv_no_internet, "field 'tvNoInternet'"), R.id.tv_no_internet, "field 'tvNoInternet'");
        target.llnotification = finder.castView(finder.findRequiredView(source, R.id.llnotification, "field 'llnotification'"), R.id.llnotification, "field 'llnotification'");
    }

    @Override
    public void unbind(T target) {
        // Only these three fields are cleared here; the views the fragment finds itself keep their
        // references.
        target.ivNoInternet = null;
        target.tvNoInternet = null;
        target.llnotification = null;
    }
}
