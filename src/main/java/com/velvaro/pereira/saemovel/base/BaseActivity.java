/*
 * Lets subclasses and helpers obtain a screen as either a Context or an Activity by returning the
 * instance itself.
 */
package com.velvaro.pereira.saemovel.base;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Superclass of every screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }
}
