// Stand-in for the Zhuge analytics SDK: it is served by no registry here and reports to a remote
// service (README: Stand-ins). It logs each event and its properties and sends nothing.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String eventName, JSONObject properties) {
        Log.i("ZhugeSDK", eventName + " " + properties);
    }
}
