/*
 * Demo screen that only inflates activity_home_demo in onCreate and has no behaviour of its own.
 */
package com.daltalin.client.android.demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daltalin.client.android.R;

public class HomeDemoActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_demo);
    }
}
