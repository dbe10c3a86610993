package com.garrilix.common.bean;

/**
 * The data of Index/appUpdate when a newer version is out: its name, what it brings, where the apk
 * is, its MD5, and whether the update is forced (1).
 */
public class UpdateInfoBean {
    private String versionname;
    private String message;
    private String link;
    private String apkMd5;
    private int is_force;

    public String getVersionname() {
        return versionname;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public int getIs_force() {
        return is_force;
    }
}
