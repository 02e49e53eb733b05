package com.fennovel.hddparent.net;

/**
 * The reply envelope of the app's server: {"code","msg","data"}.
 */
public class AppNetResult {
    public int code;
    public String msg;
    public Object data;

    public AppNetResult() {
    }
}
