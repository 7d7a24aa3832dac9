/*
 * Launch activity that skips the permission check and unzipping. When DialogUtils.isAppInstalled
 * returns true it starts the game at once. Otherwise it shows TipDialog and starts the game only
 * from that dialog's left button. doStartGame takes the target activity class name from manifest
 * metadata.
 */
package com.dalmeria.popup;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalmeria.core.BaseActivity;
import com.dalmeria.core.DialogUtils;
import com.dalmeria.core.TipDialog;

public class SplashActivity extends BaseActivity  {


    @Override
    public boolean needCheckPermission() {
        return false;
    }

    @Override
    public void doUnzip() {

    }

    @Override
    public void doStartGame(){
        // Used when the metadata key is missing, blank or cannot be read.
        String targetActivity = "xxx";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                String popupTargetActivity = appInfo.metaData.getString("popup_target_activity");
                if (popupTargetActivity != null && !popupTargetActivity.trim().isEmpty()) {
                    // Trimmed so whitespace around the manifest value does not end up in the class
                    // name.
                    targetActivity = popupTargetActivity.trim();
                }
            }
        } catch (Exception e) {
            // 读取失败时使用 xxx
        }
        Intent intent = new Intent();
        intent.setClassName(this, targetActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void unzip() {
        if(DialogUtils.isAppInstalled(this)){
            startGame();
        }else{
            TipDialog dialog = new TipDialog(this);
            dialog.setCancelListener(new TipDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    startGame();
                }
            });
            dialog.show();
        }

    }
}
