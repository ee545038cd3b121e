/*
 * Binds HomeFragment's pager and tab layout from a layout source by resource id, failing if either
 * view is missing, and unbind nulls both fields so no view references outlive the fragment's view.
 */
package com.renvaro.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomTabLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // The quoted strings only label the field in a lookup failure.
        view = finder.findRequiredView(source, R.id.pager_fragment_home, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager_fragment_home, "field 'pager'");
        view = finder.findRequiredView(source, R.id.tabs_fragment_home, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs_fragment_home, "field 'tabs'");
    }

    @Override
    public void unbind(T target) {
        target.pager = null;
        target.tabs = null;
    }
}
