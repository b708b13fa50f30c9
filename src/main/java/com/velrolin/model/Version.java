/*
 * Holds the app version file. versionCode is an int, so two builds compare as plain numbers, while
 * versionName is free text. forceUpdate is a flag read from the file. versionName and name have
 * setters; the other fields are read-only.
 */
package com.velrolin.model;

/**
 * 版本文件 app.json
 */
public class Version {

    private String versionName;
    private int versionCode;
    private String url;
    private String name;
    private String description;
    private boolean forceUpdate;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
