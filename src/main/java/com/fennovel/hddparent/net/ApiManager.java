/*
 * Holds one lazily created instance that owns the request interfaces built by Api from fixed base
 * URLs. Callers get the interfaces through the getters. The two switch methods change only baseUrl
 * and rebuild appReq, while webReq and apkReq keep the instances built in the constructor.
 */
package com.fennovel.hddparent.net;

import android.text.TextUtils;

import com.fennovel.network.Api;

public class ApiManager {

    public static ApiManager _instance;

    /**
     * Base URL for appReq; the switch methods overwrite it and isTestServer compares against it.
     */
    public String baseUrl = "http://roundrobin.edu.school-api.example:8890/v2/";

    public String downloadUrl = "http://apk.md.test.school-api.example:8088/parent/apk/api/download/";

    public AppReq appReq;

    public AppReq webReq;

    public AppReq apkReq;

    /**
     * Builds all three interfaces; appReq uses the current baseUrl, so it starts on the
     * round-robin address.
     */
    public ApiManager() {
        if (appReq == null) {
            appReq = Api.getInstance().create(baseUrl, AppReq.class);
            webReq = Api.getInstance().create("http://www.edu.school-api.example/", AppReq.class);
            apkReq = Api.getInstance().create("http://apk.md.test.school-api.example:8088/", AppReq.class);

        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static ApiManager getInstance() {
        if (_instance == null) {
            _instance = new ApiManager();
        }

        return _instance;
    }

    public void switchToRoundRobin() {
        if (!TextUtils.equals(baseUrl, "http://roundrobin.edu.school-api.example:8890/v2/"))
            baseUrl = "http://roundrobin.edu.school-api.example:8890/v2/";

        // Rebuilds appReq even when baseUrl did not change; a reference obtained earlier from
        // getAppReq keeps its old base URL.
        appReq = Api.getInstance().create(baseUrl, AppReq.class);
    }

    public void switchToTestServer() {
        if (!TextUtils.equals(baseUrl, "http://203.0.113.105:8827/v2/"))
            baseUrl = "http://203.0.113.105:8827/v2/";

        appReq = Api.getInstance().create(baseUrl, AppReq.class);
    }

    public AppReq getAppReq() {
        return appReq;
    }

    public AppReq getWebReq() {
        return webReq;
    }

    public AppReq getApkReq() {
        return apkReq;
    }



    /**
     * True only while baseUrl equals the address set by switchToTestServer.
     */
    public boolean isTestServer() {
        if (TextUtils.equals(baseUrl, "http://203.0.113.105:8827/v2/"))
            return true;

        return false;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
