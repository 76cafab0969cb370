package com.dravelix.alsd.api;

/**
 * Http请求成功回调
 */

public interface HttpResultCallback {

    /**
     * Http回调成功
     * @param response msg
     * @param requestType
     */
    void getHttpResult(Object response, int requestType);
}
