/*
 * Callback that receives one string result from a MainModel.
 */
package com.fensazo.ypbjq.interfaces;

public interface MainListener {

    void onSucess(String result);
}
