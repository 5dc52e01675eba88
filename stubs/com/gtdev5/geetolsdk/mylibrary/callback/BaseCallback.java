// Stand-in for the geetolsdk backend SDK's BaseCallback: the callback of HttpUtils and of the
// app's own HttpUtilsNew. An abstract class, so an anonymous subclass keeps its type argument
// (getClass().getGenericSuperclass()) for Gson.
package com.gtdev5.geetolsdk.mylibrary.callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives one request's outcome, on the main thread: onRequestBefore first, then exactly one of
 * onSuccess (the answer parsed into T), onError (an HTTP error status) or onFailure (no answer).
 */
public abstract class BaseCallback<T> {

    public abstract void onRequestBefore();

    public abstract void onFailure(Request request, Exception e);

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int errorCode, Exception e);
}
