// Stand-in for the geetolsdk backend SDK's contact bean, returned by DataSaveUtils.getContract().
package com.gtdev5.geetolsdk.mylibrary.beans;

/**
 * The customer-service contact: a QQ number.
 */
public class Contract {
    private String num;

    public Contract(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
