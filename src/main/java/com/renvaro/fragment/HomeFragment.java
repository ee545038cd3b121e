/*
 * Hosts a tabbed pager of four child fragments on the home screen. onCreateView inflates and binds
 * the pager and tabs. onActivityCreated then builds the adapter, links the tabs to it and restyles
 * the tab text. onResume shows the host activity's toolbar controls and writes the stored wallet
 * amount into them. The fragment registers itself as the page-change listener, but its page
 * callbacks do nothing.
 */
package com.renvaro.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.activity.HomeActivity;
import com.renvaro.adapter.HomeViewPagerAdapter;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTabLayout;
import com.renvaro.util.Preferences;

public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.pager_fragment_home)
    ViewPager pager;
    @Bind(R.id.tabs_fragment_home)
    CustomTabLayout tabs;
    /**
     * Root view from onCreateView; it is returned to the framework and serves as the bind source.
     */
    private View mview;

    public ViewPager getPager() {
        return pager;
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, mview);
        return mview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // A limit of 4 keeps up to four pages on each side of the current one alive, so with four
        // tabs every child fragment stays created once it is built.
        pager.setOffscreenPageLimit(4);
        ((HomeActivity) getActivity()).getLlFaq().setVisibility(View.VISIBLE);
        setupViewPager(pager);
        // Tabs take their titles from the adapter, so setupViewPager must run before this, and
        // their font can be set only once they exist.
        tabs.setupWithViewPager(pager);
        changeTabsFont();
    }

    /**
     * Assumes the tab layout's first child is a view group that holds one view group per tab,
     * because the casts fail otherwise. The bundled bold font is created from assets again for
     * each TextView it finds.
     */
    private void changeTabsFont() {
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "ProximaNovaBold.otf");
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }
    }

    /**
     * Pages are added in the order offers, shopping, transactions, coupons, each titled from a
     * string resource; the child fragment manager ties the pages to this fragment.
     */
    private void setupViewPager(ViewPager viewPager) {
        HomeViewPagerAdapter adapter = new HomeViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new OfferFragment(), getString(R.string.title_tabs_home_offer));
        adapter.addFragment(new ShoppingFragment(), getString(R.string.title_tabs_home_shopping));
        adapter.addFragment(new TranscationsFragment(), getString(R.string.title_tabs_home_transcations));
        adapter.addFragment(new CouponFragment(), getString(R.string.title_coupon));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // After the superclass call, restores the toolbar controls that other screens hide, sets
        // the app name as title and shows the int stored under "unlock_wallet" as text, e.g. 25
        // shows "25".
        super.onResume();
        ((HomeActivity) getActivity()).ivSearch.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).btnfab.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).ivWallet.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).ivNotification.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).tvRupeesSymbol.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).tvProjecttitle.setText(R.string.app_name);
        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setText("" +
                Preferences.getPreference_int(getActivity(), "unlock_wallet"));
    }

    /**
     * Page events are ignored; the registration in setupViewPager only leads to these empty
     * callbacks.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
