/*
 * Activity that only inflates the activity_main layout on creation and adds no other behaviour of
 * its own.
 */
package com.renvaro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvaro.rewards.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
