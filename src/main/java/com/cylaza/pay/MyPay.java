/*
 * Static payment facade over the vivo union SDK. init stores the activity, chooses a provider from
 * the proxy's pay policies, records it with SdkProxy and asks for runtime permissions. pay
 * resolves the provider again and, for "vivo", stores the payId in the "vivo_pay" preferences.
 * vivoPay then fetches order parameters from a pay server on a worker thread, builds a
 * VivoPayInfo, records the transNo and starts the SDK payment on the UI thread. The SDK callback
 * clears the stored state and maps the result onto MyListener. All state lives in static fields
 * shared by every caller.
 */
package com.cylaza.pay;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.myapp.sdkproxy.PayOrder;
import com.myapp.sdkproxy.SdkProxy;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @包名 com.cylaza.pay
 */

public class MyPay {

    /**
     * Only one progress dialog is tracked; showProgress dismisses the previous one before
     * replacing this reference.
     */
    private static ProgressDialog dialog;
    private static Activity _activity;
    /**
     * pay does nothing at all, not even a listener callback, while this is true.
     */
    private static boolean running = false;
    public static MyListener myListener;
    private static Handler handler;
    /**
     * Sent as the uid in every VivoPayInfo; it starts as "".
     */
    private static String vivo_openid = "";

    /**
     * Maps vivo result strings to the failure text given to the listener. A code not listed here,
     * such as "-5", yields a null message.
     */
    private static Map<String, String> vivoErrorMsg = new HashMap<String, String>();

    static {
        vivoErrorMsg.put("0", "支付成功");
        vivoErrorMsg.put("-1", "支付取消");
        vivoErrorMsg.put("-2", "其他错误");
        vivoErrorMsg.put("-3", "参数错误");
        vivoErrorMsg.put("-4", "支付结果请求超时");
        vivoErrorMsg.put("-6", "初始化失败");
    }

    /**
     * Set by startPay just before the SDK payment is launched and cleared by afterPay.
     */
    private static boolean isPaying = false;
    private static String TAG = "MyPay";

    public static void init(Activity activity) {
        _activity = activity;
        handler = new Handler(activity.getMainLooper());

        try {
            String cfg = SdkProxy.getPayPolicies(activity);
            String provider = "vivo";
            // An empty or null policy keeps the default "vivo". A non-empty one replaces it with
            // its "ability" value: {"ability":"vivo"} gives "vivo", and a missing key gives "",
            // which the check below leaves unrecorded.
            if (cfg == null || cfg.length() == 0) {

            }else{
                JSONObject json = new JSONObject(cfg);
                provider = json.optString("ability", "");
            }

            if (provider != null && provider.length() > 0) {
                SdkProxy.setAppInfo("provider", provider);
            }

            // Has its own try so that a failing permission request is reported separately from
            // policy parsing errors.
            try {
                //申请权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkAndRequestPermissions(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onDestroy() {
    }

    public static void onPause(Activity activity) {
        Log.e(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.e(TAG, "onResume");
    }

    public static void onMoreGame(Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

            }
        });
    }

    /**
     * Shows the vivo exit dialog on the UI thread. On confirm, listener.onExitConfirm runs 500 ms
     * later on the main looper; cancel does nothing.
     */
    public static void onExit(final Activity activity, final MyListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.exit(activity, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        Handler handler = new Handler(activity.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onExitConfirm();
                            }
                        }, 500);
                    }

                    @Override
                    public void onExitCancel() {

                    }
                });

            }
        });


    }

    public static void pay(Activity activity, String payId, PayOrder order, MyListener listener) {

        if (!running) {
            // The provider recorded by init is the fallback. A non-empty policy overrides it, even
            // with "" when "ability" is absent, and any provider other than "vivo" gets an
            // immediate "-1" failure.
            String provider = SdkProxy.getAppInfo(".", "provider");
            try {
                String cfg = SdkProxy.getPayPolicies(activity);
                if (cfg != null && cfg.length() > 0) {
                    JSONObject json = new JSONObject(cfg);
                    provider = json.optString("ability", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ("vivo".equals(provider)) {
                // payId must be stored before vivoPay starts, because every outcome path ends in
                // afterPay, which removes it.
                beforePay(activity, payId);
                vivoPay(activity, order, listener);
            } else {
                listener.onPayFailure("-1", "暂未开通");
            }
        }

    }

    private static void vivoPay(final Activity activity, final PayOrder order, final MyListener listener) {

        // The dialog is shown on the caller's thread; the network request then runs on a new
        // thread.
        showProgress(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The stored fee config must be JSON holding a "vivo" object. Otherwise
                    // getJSONObject throws, and the catch below reports "-1"/"异常".
                    JSONObject config = new JSONObject(SdkProxy.getAppInfo(".", "config.ability.fee"));
                    final String name = order.getName();
                    final String desc = order.getDesc();
                    // The amount goes out unformatted through String.valueOf, both in the query
                    // and as the product price.
                    final String price = String.valueOf(order.getAmount());
                    final String appid = config.getJSONObject("vivo").optString("appid", "");

                    // Only the name and the description are URL-encoded as UTF-8; the vivo keys,
                    // the order id and the price are appended as they are.
                    String url = "http://payserver.example/vivopay/app2?appid=" + config.getJSONObject("vivo").optString("appid", "") +
                            "&appkey=" + config.getJSONObject("vivo").optString("appkey", "") +
                            "&cpid=" + config.getJSONObject("vivo").optString("cpid", "") +
                            "&order_id=" + order.getId() +
                            "&order_name=" + URLEncoder.encode(order.getName(), "utf-8") +
                            "&order_amount=" + price +
                            "&order_desc=" + URLEncoder.encode(order.getDesc(), "utf-8") + "";


                    byte[] content = Util.httpGet(url);
                    // A null or empty response takes the "服务器请求错误" branch.
                    if (content != null && content.length > 0) {
                        String sresult = new String(content);
                        Log.e("get server pay params:", sresult);

                        JSONObject json = new JSONObject(sresult);
                        // Only a response with "orderNumber" leads to payment: orderNumber becomes
                        // the transNo and accessKey the vivo signature. Without it,
                        // getString("msg") throws if "msg" is also missing, and control falls to
                        // the generic exception branch.
                        if (json.has("orderNumber")) {
                            final String transNo = json.optString("orderNumber", "");
                            final String signature = json.optString("accessKey", "");
                            final VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder().
                                    setProductName(name).
                                    setProductDes(desc).
                                    setProductPrice(price).
                                    setVivoSignature(signature).
                                    setAppId(appid).
                                    setTransNo(transNo).
                                    setUid(vivo_openid).
                                    build();

                            JSONObject params = new JSONObject();
                            params.put("transNo", transNo);
                            // Persists {"transNo": ...} under "params" and sets isPaying before
                            // the SDK is called; afterPay in the callback removes both.
                            startPay(activity, params);//别忘了清除

                            // VivoUnionSDK.pay is called on the UI thread because this code is
                            // still on the worker thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VivoUnionSDK.pay(activity, vivoPayInfo, new VivoPayCallback() {
                                        @Override
                                        public void onVivoPayResult(String tno, boolean code, String msg) {
                                            // The progress dialog is dismissed and the stored
                                            // state cleared before the listener runs. The outcome
                                            // depends only on msg, not on the code flag or tno:
                                            // "0" is success, "-1" is cancel, and, for example,
                                            // "-4" gives onPayFailure("-4", "支付结果请求超时").
                                            dismissProgress();
                                            afterPay(activity);
                                            if ("0".equals(msg)) {
                                                listener.onPaySuccess();
                                            } else if ("-1".equals(msg)) {
                                                listener.onPayCanceled();
                                            } else {
                                                listener.onPayFailure(msg, vivoErrorMsg.get(msg));
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            Log.d("PAY_GET", "返回错误" + json.getString("msg"));
                            // Each failure path clears the stored pay state before it notifies the
                            // listener.
                            afterPay(activity);
                            listener.onPayFailure("-1", "返回错误[" + json.getString("msg") + "]");
                            dismissProgress();
                        }

                    } else {
                        Log.d("PAY_GET", "服务器请求错误");
                        afterPay(activity);
                        listener.onPayFailure("-1", "服务器请求错误");
                        dismissProgress();
                    }
                } catch (Exception e) {
                    Log.e("PAY_GET", "异常：" + e.getMessage());
                    afterPay(activity);
                    listener.onPayFailure("-1", "异常");
                    dismissProgress();
                }

            }
        }).start();

    }

    public static boolean isMusicEnable(Activity activity){
        return true;
    }

    /**
     * Non-cancelable dialog with empty text, so it stays until dismissProgress is called.
     */
    public static void showProgress(Activity activity){
        dismissProgress();
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("");
        dialog.show();
    }

    public static void dismissProgress(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    private static String formatPrice(int amount) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(amount / 100.0f);
    }

    /**
     * Preferences file "vivo_pay" with mode 0 (private); commit writes synchronously.
     */
    private static void beforePay(Activity activity, String payId) {
        SharedPreferences mainData = activity.getSharedPreferences("vivo_pay", 0);
        SharedPreferences.Editor editor = mainData.edit();
        editor.putString("payId", payId);
        editor.commit();
    }

    private static void startPay(Activity activity, JSONObject params) {
        SharedPreferences mainData = activity.getSharedPreferences("vivo_pay", 0);
        SharedPreferences.Editor editor = mainData.edit();
        editor.putString("params", params.toString());
        editor.commit();
        isPaying = true;
    }

    /**
     * Ends the pay record begun by beforePay and startPay: it removes "payId" and "params" and
     * resets isPaying.
     */
    private static void afterPay(Activity activity) {
        SharedPreferences mainData = activity.getSharedPreferences("vivo_pay", 0);
        SharedPreferences.Editor editor = mainData.edit();
        editor.remove("payId");
        editor.remove("params");
        editor.commit();
        isPaying = false;
    }

    /**
     * Reports "not exist" when no pending "params" are stored and "params error" when the stored
     * value does not parse as JSON.
     */
    public static void check_pay(Activity activity, String payId, PayOrder order, MyListener listener) {
        SharedPreferences preferences = activity.getSharedPreferences("vivo_pay", 0);
        if (preferences.contains("params")) {
            String s = preferences.getString("params", "{}");
            try {
                JSONObject result = new JSONObject(s);
                String transNo = preferences.getString("cpId", "");
                String orderNumber = preferences.getString("reqId", "");
                String accessKey = preferences.getString("privkey", "");
                String app_id = preferences.getString("pubkey", "");

            } catch (Exception e) {
                listener.onPayFailure("-1", "params error");
            }

        } else {
            listener.onPayFailure("-1", "not exist");
        }
    }


    /**
     * Passed to requestPermissions; Android returns the user's answer to the activity's
     * onRequestPermissionsResult with this code.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;//用户权限申请回调码
    /**
     * Reused across calls and cleared at the start of each check.
     */
    private static List<String> mNeedRequestPMSList = new ArrayList<String>();

    /**
     * Collects whichever of the four permissions are not yet granted and requests them all in one
     * system prompt. Nothing is requested when all four are already granted.
     */
    private static void checkAndRequestPermissions(Activity activity) {
        mNeedRequestPMSList.clear();
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        //是否需要申请权限
        if (mNeedRequestPMSList.size() != 0) {
            String[] request = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(request);
            ActivityCompat.requestPermissions(activity, request, REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * True only when both phone state and external storage are granted; calendar and location are
     * not checked.
     */
    private static boolean hasNecessaryPMSGranted(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}
