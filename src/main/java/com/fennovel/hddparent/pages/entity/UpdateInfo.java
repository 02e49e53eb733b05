package com.fennovel.hddparent.pages.entity;

/**
 * The newest release on the update server. fileName is appended to the download address.
 */
public class UpdateInfo {
    public int versionCode;
    public String versionName;
    public boolean forceUpdate;
    public String instruction;
    public String fileName;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getFileName() {
        return fileName;
    }
}
