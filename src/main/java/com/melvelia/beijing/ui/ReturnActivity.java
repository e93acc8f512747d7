/*
 * An activity that finishes itself. onCreate posts a ReturnFinishRunnable to the main looper, so
 * the finish runs after onCreate returns rather than during it.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * A screen that only brings the app back to the front: it closes itself right after it starts.
 */
public class ReturnActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(ReturnFinishRunnable.create(this));
    }
}
