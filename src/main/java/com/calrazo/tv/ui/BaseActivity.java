package com.calrazo.tv.ui;

import android.app.Activity;

import com.calrazo.tv.task.TaskRunner;

/**
 * A screen that takes the answers of its own requests. isSetup is true while it is resumed, so
 * it can show a dialog.
 */
public abstract class BaseActivity extends Activity implements TaskRunner.Callback {
    protected boolean isSetup = false;

    @Override
    protected void onResume() {
        super.onResume();
        isSetup = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isSetup = false;
    }
}
