/*
 * Parsed-reply callbacks: success with a typed object, or a server-reported failure status.
 */
package com.bravavan.overcome.net;

/**
 * json数据的回调接口
 */
public interface JsonHttpRepSuccessListener<T> {

    void onRequsetSuccess(T obj, String descript);

    void onRequestFail(int status,String descript);
}
