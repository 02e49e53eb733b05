/*
 * Sets up app-wide state when the process starts. It keeps itself in a static field, initializes
 * the utility, toast and Hawk storage helpers, builds the shared Api client with this object as
 * its response-converter factory, and registers the LoadSir page states. Analytics, crash
 * reporting and the map SDK start only in initSdks, which onCreate calls only when the stored
 * "isAgree" flag is true. logout and clearUserData both drop the stored credentials, sign off the
 * analytics profile and leave LoginActivity as the only open activity.
 */
package com.fennovel.hddparent;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.utils.Utils;
import com.fennovel.hddparent.callback.EmptyCallback;
import com.fennovel.hddparent.callback.EmptyDevicesCallback;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.net.AppResponseBodyConverter;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.fennovel.hddparent.tools.CrashHandler;
import com.fennovel.hddparent.tools.utils.FactoryUtils;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.listener.MyConverterAdapterListener;
import com.fennovel.network.Api;
import com.fennovel.network.NetResponseBodyConverter;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application implements MyConverterAdapterListener {
    public static MyApplication instance;
    /**
     * Set to true only as the last step of initSdks, so it stays false while consent has not been
     * stored.
     */
    public static boolean isInit;
    public static MyApplication getInstance() {
        return instance;
    }
    public void initFactory(){
        // Push is set up only when the running package name equals this literal.
        if (TextUtils.equals(getPackageName(), "com.moon.moonparent")) {
            FactoryUtils.initPush(this);
        }
    }
    public void initSdks(){
        // CrashHandler is installed only below Android N; on newer versions only the CrashReport
        // set up in initCrashReport is registered here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            CrashHandler.getInstance().init();
        }
        UMConfigure.setLogEnabled(false);
        // UMConfigure is pre-initialized first, crash reporting is started next, and only then
        // does the full UMConfigure.init run for a phone device type.
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY","moonparent");
        UMConfigure.setProcessEvent(true);//支持多进程打点
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        Log.e("MyApplication", "初始化友盟SDK");
        initCrashReport();
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","moonparent", UMConfigure.DEVICE_TYPE_PHONE,null);
        // Privacy consent is passed to the map SDK before initialize is called.
        SDKInitializer.setAgreePrivacy(this, true);
        SDKInitializer.initialize(this);
        isInit = true;
    }
    public final void initCrashReport() {
        /* 这里注意更换上你自己申请的APPID */
        CrashReport.initCrashReport(getApplicationContext(),"YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        ToastUtil.init(this);
        // Hawk must be built before the "isAgree" lookup below and before logout or clearUserData
        // delete keys.
        Hawk.init(this).build();
        // Passing this as the converter adapter listener makes Api obtain its response converters
        // from createConverter.
        Api.getInstance().setContext(this).getBuilder().setConverterAdapterListener(this).build();
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyDevicesCallback())
                .commit();
        boolean isAgree = false;
        // A missing key means consent was never recorded, so the SDKs stay uninitialized for this
        // launch.
        if (Hawk.contains("isAgree")) {
            isAgree = Hawk.get("isAgree",false);
        }
        if (isAgree) {
            //初始化sdk
            initSdks();
        }
    }

    @Override
    public <T> NetResponseBodyConverter<T> createConverter(Gson gson, TypeAdapter<T> variableAdapter) {
        return new AppResponseBodyConverter<T>(gson,variableAdapter);
    }

    public void logout(){
        Hawk.delete("token");
        Hawk.delete("refreshToken");
        Hawk.delete("userId");
        MobclickAgent.onProfileSignOff();
        // The login screen is started before the other activities are finished, so the task is
        // never left empty.
        ActivityUtils.startActivity(LoginActivity.class);
        ActivityUtils.finishOtherActivities(LoginActivity.class);
    }

    public void clearUserData(){
        Hawk.delete("token");
        Hawk.delete("refreshToken");
        Hawk.delete("userId");
        // Unlike logout, this also removes the two imei entries from storage.
        Hawk.delete("imei");
        Hawk.delete("imei_userinfo");
        MobclickAgent.onProfileSignOff();
        ActivityUtils.startActivity(LoginActivity.class);
        ActivityUtils.finishOtherActivities(LoginActivity.class);
    }
}
