// Stand-in for the geetolsdk backend SDK's DataSaveUtils: the backend data the app caches. Here it
// is plain stand-in data: no ads, three membership plans, a contact number and a share link. The
// user is not a member and no ads show unless a test's own call (setVipForTest, setAdsForTest) says so.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.beans.Contract;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DataSaveUtils {
    private static DataSaveUtils instance;

    private final List<Gds> plans = Collections.unmodifiableList(Arrays.asList(
            new Gds(1, "月度会员", "18.00", "30.00"),
            new Gds(2, "年度会员", "68.00", "120.00"),
            new Gds(3, "永久会员", "98.00", "198.00")));
    private final Contract contract = new Contract("123456789");
    private final UpdateBean update = new UpdateBean(true, "https://www.app.example/download");
    private Vip vip;
    private List<Ads> ads = new ArrayList<>();

    public static synchronized DataSaveUtils getInstance() {
        if (instance == null) {
            instance = new DataSaveUtils();
        }
        return instance;
    }

    /**
     * Drops the cached data, so the next getInstance starts again (Utils.init calls it).
     */
    static synchronized void reset() {
        instance = null;
    }

    /**
     * The banner ads: none here unless a test sets them.
     */
    public List<Ads> getAllAds() {
        return ads;
    }

    /**
     * For tests only: the banner ads to serve. Nothing in the app or the SDK stand-in calls it.
     */
    public void setAdsForTest(List<Ads> ads) {
        this.ads = ads;
    }

    /**
     * The membership plans the VIP screen lists.
     */
    public List<Gds> getGds() {
        return plans;
    }

    public boolean isVip() {
        return vip != null;
    }

    /**
     * The membership; its time is "" when the user is not a member.
     */
    public Vip getVip() {
        return vip != null ? vip : new Vip("");
    }

    public Contract getContract() {
        return contract;
    }

    public UpdateBean getUpdate() {
        return update;
    }

    /**
     * For tests only: makes the user a member until expiry (e.g. "2030-01-31 12:00:00"), or not a
     * member again with null. Nothing in the app or the SDK stand-in calls it.
     */
    public void setVipForTest(String expiry) {
        vip = expiry != null ? new Vip(expiry) : null;
    }
}
