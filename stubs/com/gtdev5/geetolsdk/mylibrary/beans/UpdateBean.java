// Stand-in for the geetolsdk backend SDK's UpdateBean: the answer of HttpUtils.postUpdate, also
// cached by DataSaveUtils.getUpdate() for the app's share link. Field names match its JSON.
package com.gtdev5.geetolsdk.mylibrary.beans;

/**
 * The app's update information: whether the refresh worked and the link users share.
 */
public class UpdateBean {
    private boolean issucc;
    private String share_url;

    public UpdateBean() {
    }

    public UpdateBean(boolean issucc, String shareUrl) {
        this.issucc = issucc;
        this.share_url = shareUrl;
    }

    public boolean getIssucc() {
        return issucc;
    }

    public String getShare_url() {
        return share_url;
    }
}
