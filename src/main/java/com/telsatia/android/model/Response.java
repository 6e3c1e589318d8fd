/*
 * Result wrapper holding either data or an exception; the data constructor sets success to true,
 * and the exception constructor sets it to false with data left null.
 */
package com.telsatia.android.model;

public class Response<T> {

    private T mData;
    private boolean mSucceed;
    private Exception mException;

    public Response(Exception exception) {
        mException = exception;
        mSucceed = false;
    }

    public Response(T data) {
        mData = data;
        mSucceed = true;
    }

    public T getData() {
        return mData;
    }

    public Exception getException() {
        return mException;
    }

    public boolean hasSucceed() {
        return mSucceed;
    }
}
