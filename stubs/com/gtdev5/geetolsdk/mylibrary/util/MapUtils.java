// Stand-in for the geetolsdk backend SDK's MapUtils: the parameters every backend request carries
// (app id, device id, app version). The device id is a random one made once and kept in SpUtils.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MapUtils {

    /**
     * The common parameters in a new map: "appid" (package name), "device" and "ver"
     * (versionName).
     */
    public static Map<String, String> getCurrencyMap() {
        Context context = Utils.context();
        Map<String, String> params = new HashMap<>();
        params.put("appid", context.getPackageName());
        params.put("device", deviceId());
        params.put("ver", versionName(context));
        return params;
    }

    private static String deviceId() {
        SpUtils sp = SpUtils.getInstance();
        String id = sp.getString("geetol_device_id");
        if (Utils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            sp.putString("geetol_device_id", id);
        }
        return id;
    }

    private static String versionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
