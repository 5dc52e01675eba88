// Stand-in for the geetolsdk backend SDK's membership bean, returned by DataSaveUtils.getVip().
package com.gtdev5.geetolsdk.mylibrary.beans;

/**
 * The user's membership: its expiry time, e.g. "2030-01-31 12:00:00" ("" when not a member).
 */
public class Vip {
    private String time;

    public Vip(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
