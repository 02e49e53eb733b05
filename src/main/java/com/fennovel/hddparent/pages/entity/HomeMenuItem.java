package com.fennovel.hddparent.pages.entity;

import android.content.Intent;

/**
 * One entry of the home menu grid: a name and an icon resource, and either the screen class or
 * the intent that a tap starts.
 */
public class HomeMenuItem {
    public int name;
    public int icon;
    public Class<?> aClass;
    public Intent intent;

    public HomeMenuItem(int name, int icon, Class<?> aClass) {
        this.name = name;
        this.icon = icon;
        this.aClass = aClass;
    }

    public HomeMenuItem(int name, int icon, Intent intent) {
        this.name = name;
        this.icon = icon;
        this.intent = intent;
    }

    public int getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getAClass() {
        return aClass;
    }

    public void setAClass(Class<?> aClass) {
        this.aClass = aClass;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
