/*
 * Subclasses call super.onCreate first, so bundle is set before they read it. The progress dialog
 * lives in one field, so at most one is shown at a time.
 */
package com.mm.android.mobilecommon.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The base of every screen: keeps the extras it was started with, and shows toasts, a progress
 * dialog and the next screen.
 */
public class BaseActivity extends Activity {

    /**
     * The extras of the intent that started this screen, or null when it had none.
     */
    protected Bundle bundle;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the given screen with the given extras, which may be null.
     */
    public void goToActivity(Class<?> activity, Bundle extras) {
        Intent intent = new Intent(this, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void showProgressDialog(int messageId, boolean cancelable) {
        // A dialog already showing is dismissed first, so a second call replaces it instead of
        // leaving it on screen with no reference.
        dismissProgressDialog();
        // true makes the progress indeterminate, and cancelable lets the back key dismiss the
        // dialog.
        progressDialog = ProgressDialog.show(this, null, getString(messageId), true, cancelable);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
