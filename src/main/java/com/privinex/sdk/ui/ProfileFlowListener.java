package com.privinex.sdk.ui;

/**
 * The host of the profile question screens: each screen passes its own flow index.
 */
public interface ProfileFlowListener {
    void onNext(int index);

    void onPrevious(int index);
}
