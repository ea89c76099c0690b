/*
 * Success-only callback that receives an API result of type T.
 */
package com.bellenor.tianshi.common;

public interface OnApiResultListener <T>
{
    public void onNext(T data);
}
