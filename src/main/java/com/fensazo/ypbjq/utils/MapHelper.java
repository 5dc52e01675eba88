/*
 * Builds request parameter maps for feedback listing, feedback detail, new feedback, replies and a
 * phone-plus-SMS-code request. Each method copies the base map from MapUtils.getCurrencyMap() into
 * a new HashMap and then adds its own keys. The base map object is therefore left unmodified, and
 * an added key overwrites a base key of the same name.
 */
package com.fensazo.ypbjq.utils;

import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class MapHelper {


    public static Map<String, String> getFeedbackList(int pages,int limits) {
        Map<String, String> params = MapUtils.getCurrencyMap();

        Map<String ,String> parmas = new HashMap<>();
        parmas.putAll(params);

        // Page and limit are sent as decimal strings with no range check, so zero or negative
        // values pass through unchanged.
        parmas.put("page",String.valueOf(pages));
        parmas.put("limit",String.valueOf(limits));
        return parmas;

    }

    public static Map<String, String> getFeedbackDetail(int id) {
        Map<String, String> params = MapUtils.getCurrencyMap();

        Map<String ,String> parmas = new HashMap<>();
        parmas.putAll(params);

        parmas.put("id",String.valueOf(id));

        return parmas;
    }


    public static Map<String, String> addFeedback(String title,String describe, String type, String img_url) {
        Map<String, String> params = MapUtils.getCurrencyMap();

        Map<String ,String> parmas = new HashMap<>();
        parmas.putAll(params);

        // HashMap accepts null values, so a null argument is stored as a key with a null value
        // rather than being left out.
        parmas.put("title",title);
        parmas.put("describe", describe);
        parmas.put("type", type);
        parmas.put("img_url", img_url);

        return parmas;
    }

    public static Map<String, String> addReply(int service_id,String desc, String imagUrl) {
        Map<String, String> params = MapUtils.getCurrencyMap();

        Map<String ,String> parmas = new HashMap<>();
        parmas.putAll(params);

        parmas.put("service_id", String.valueOf(service_id));
        parmas.put("desc", desc);
        parmas.put("img_url",imagUrl);
        return parmas;


    }
    public static Map<String, String> loginOut(String tel,String smscode, String smskey) {
        Map<String, String> params = MapUtils.getCurrencyMap();

        Map<String ,String> parmas = new HashMap<>();
        parmas.putAll(params);

        parmas.put("tel", tel);
        parmas.put("smscode", smscode);
        parmas.put("smskey",smskey);
        return parmas;
    }



}
