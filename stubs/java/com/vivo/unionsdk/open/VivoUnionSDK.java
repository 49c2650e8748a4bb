// Stand-in for the vivo union pay SDK: a small working replacement, not vivo's code.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class VivoUnionSDK {

    private static String appId;
    private static String testPayResult;
    private static VivoPayInfo lastPayInfo;

    public static void initSdk(Context context, String appId, boolean debug) {
        VivoUnionSDK.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * For tests only: the result code the next payments report ("0" pays); null restores the cancel.
     */
    public static void setTestPayResult(String code) {
        testPayResult = code;
    }

    public static VivoPayInfo getLastPayInfo() {
        return lastPayInfo;
    }

    /**
     * Reports the result on the main looper: a cancel ("-1") unless a test has set another code.
     */
    public static void pay(Activity activity, final VivoPayInfo info, final VivoPayCallback callback) {
        lastPayInfo = info;
        final String code = testPayResult != null ? testPayResult : "-1";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(info.getTransNo(), code.equals("0"), code);
            }
        });
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
