/*
 * Holds one listed app's display name, the package name used for its store link and its full icon
 * URL. HomeActivity builds these and AppViewHolder reads them through getters only.
 */
package com.bratetra.style.mehedidesign.model;

/**
 * One of the maker's other apps, as listed on the home screen.
 */
public class AppInfo {

    private String name;
    private String packageName;
    private String iconUrl;

    public AppInfo(String name, String packageName, String iconUrl) {
        this.name = name;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
