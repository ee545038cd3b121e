/*
 * Binds InviteToEarnFragment's share button and two text views by resource id and clears them in
 * unbind. The share button also gets a click listener that calls the fragment's onClick, and this
 * is how the fragment's @OnClick method is reached.
 */
package com.renvaro.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class InviteToEarnFragment$$ViewBinder<T extends InviteToEarnFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_refer_share, "field 'btnReferShare' and method 'onClick'");
        target.btnReferShare = finder.castView(view, R.id.btn_refer_share, "field 'btnReferShare'");
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread runs, so a quick double tap calls onClick once; this listener is not removed in
        // unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_invite_earn_title, "field 'tvInviteEarnTitle'");
        target.tvInviteEarnTitle = finder.castView(view, R.id.tv_invite_earn_title, "field 'tvInviteEarnTitle'");
        view = finder.findRequiredView(source, R.id.tv_invite_earn_desc, "field 'tvInviteEarnDesc'");
        target.tvInviteEarnDesc = finder.castView(view, R.id.tv_invite_earn_desc, "field 'tvInviteEarnDesc'");
    }

    @Override
    public void unbind(T target) {
        target.btnReferShare = null;
        target.tvInviteEarnTitle = null;
        target.tvInviteEarnDesc = null;
    }
}
