// Stand-in for the geetolsdk backend SDK's Ads: one banner ad (its image URL). The stand-in
// serves none unless a test sets them (DataSaveUtils.setAdsForTest).
package com.gtdev5.geetolsdk.mylibrary.beans;

/**
 * A banner ad.
 */
public class Ads {
    private String img;

    public String getImg() {
        return img;
    }
}
