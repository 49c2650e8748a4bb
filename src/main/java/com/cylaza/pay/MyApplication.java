/*
 * Application start-up: it installs the crash handler, initializes the proxy SDK, then initializes
 * the vivo union SDK with an appid taken from a bundled asset. readInfo reads that asset as text,
 * pulls the "config.ability.fee" value out through Config, parses it as JSON and returns its
 * "vivo" object, or an empty object if reading or parsing fails.
 */
package com.cylaza.pay;

import android.app.Application;

import com.myapp.sdkproxy.SdkProxy;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * @包名 com.cylaza.pay
 */

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        MyCrashHandler.getInstance().init(getApplicationContext());
        SdkProxy.init(getApplicationContext());

        try {
            // The appid comes from readInfo's object; a missing key passes "" to the SDK. Any
            // exception from this call is only printed, so start-up continues.
            VivoUnionSDK.initSdk(this, readInfo().optString("appid", ""), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject readInfo(){
        JSONObject result = new JSONObject();

        try {
            InputStream stream = getAssets().open("myapp/myapp_info");
            if (stream != null) {
                InputStreamReader reader = new InputStreamReader(stream);
                StringBuffer buffer = new StringBuffer();
                char[] array = new char[1024];
                int size = 0;
                // Reads in chunks of up to 1024 chars until read returns -1 at end of stream. The
                // reader uses the platform default charset.
                while ((size = reader.read(array)) > 0) {
                    buffer.append(array, 0, size);
                }

                reader.close();

                Config config = new Config(buffer.toString());

                String sfee = config.get(".", "config.ability.fee");
                result = new JSONObject(sfee).optJSONObject("vivo");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
