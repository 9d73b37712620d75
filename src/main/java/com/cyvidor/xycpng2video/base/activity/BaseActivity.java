/*
 * Registers each activity extending it with MyApp.addActivity during onCreate, so a subclass is
 * registered when it calls super.onCreate.
 */
package com.cyvidor.xycpng2video.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvidor.xycpng2video.base.MyApp;

/**
 * Activity 基类：每个页面都登记到 MyApp，exit() 由此结束它们
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }
}
