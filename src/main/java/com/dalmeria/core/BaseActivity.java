package com.dalmeria.core;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

/**
 * The splash flow: once created it goes on to unzip(), which runs doUnzip() and then startGame();
 * startGame() runs doStartGame() and finishes this screen. Where needCheckPermission() answers
 * true, the storage permission that unzipping needs is asked for first.
 */
public abstract class BaseActivity extends Activity {
    private static final int REQUEST_STORAGE = 1;

    public abstract boolean needCheckPermission();

    public abstract void doUnzip();

    public abstract void doStartGame();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needCheckPermission()) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {
            unzip();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE) {
            unzip();
        }
    }

    public void unzip() {
        doUnzip();
        startGame();
    }

    public void startGame() {
        doStartGame();
        finish();
    }
}
