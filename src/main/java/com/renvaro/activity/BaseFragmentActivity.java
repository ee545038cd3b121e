package com.renvaro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renvaro.fragment.BaseFragment;

import java.util.List;

/**
 * Base of the activities that host screens as fragments. It is a BaseActivity, so the hosted
 * fragments can show the blocked-user dialog, and it passes the network-back signal on to them.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    protected abstract void addHostFragment(Bundle savedInstanceState);

    public void addFragment(Fragment fragment, int containerViewId, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Called when the network is back: every resumed BaseFragment, nested ones included, is told.
     */
    @Override
    public void onNetworkConnected() {
        notifyNetworkConnected(getSupportFragmentManager());
    }

    private void notifyNetworkConnected(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isResumed()) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onNetworkConnected();
                }
                notifyNetworkConnected(fragment.getChildFragmentManager());
            }
        }
    }
}
