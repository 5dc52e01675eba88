// Stand-in for the geetolsdk backend SDK's ResultBean: the common answer of the SDK's calls and of
// the stand-in server, read by Gson from {"code": "...", "msg": "...", "issucc": true|false}.
package com.gtdev5.geetolsdk.mylibrary.beans;

/**
 * A server answer: issucc says whether the call worked, code is "0" on success (or a key the call
 * hands back, such as the SMS key), msg is a text for the user.
 */
public class ResultBean {
    private String code;
    private String msg;
    private boolean issucc;

    public ResultBean() {
    }

    public ResultBean(boolean issucc, String code, String msg) {
        this.issucc = issucc;
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isIssucc() {
        return issucc;
    }
}
