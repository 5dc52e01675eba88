/*
 * Declares one operation whose outcome can be reported through a MainListener.
 */
package com.fensazo.ypbjq.interfaces;

//    业务处理
public interface MainModel {
    void getMainListen(MainListener listener);
}
