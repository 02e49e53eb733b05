package com.fennovel.network;

import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns any request failure into an ApiException.
 */
public final class ExceptionEngine {
    /** The reply could not be read as the expected JSON. */
    public static final int PARSE_ERROR = 1001;
    /** The server could not be reached. */
    public static final int NETWORK_ERROR = 1002;
    /** Any other failure. */
    public static final int UNKNOWN = 1003;

    private ExceptionEngine() {
    }

    /**
     * An ApiException is returned as it is; an HttpException keeps its HTTP status; other failures
     * get PARSE_ERROR, NETWORK_ERROR or UNKNOWN with a message.
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            return new ApiException(String.valueOf(http.getMessage()), http.code());
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof JSONException) {
            return new ApiException("数据解析错误", PARSE_ERROR);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException
                || e instanceof SocketTimeoutException) {
            return new ApiException("网络连接失败", NETWORK_ERROR);
        }
        return new ApiException("未知错误", UNKNOWN);
    }
}
