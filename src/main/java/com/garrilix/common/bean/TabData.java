/*
 * Describes one bottom tab as shown. The menu item id and the server tab id are fixed at
 * construction, while title, icon and page are filled in afterwards through setters.
 */
package com.garrilix.common.bean;

import androidx.fragment.app.Fragment;

/**
 * A bottom tab as shown: its menu item id, the server tab id it came from, title, icon (-1 for
 * none) and page. A Java class: Kotlin callers set it both through setIcon()/setContent() and
 * through the properties icon/content.
 */
public class TabData {

    /**
     * Both ids are final and set only by the constructor; only id has a getter.
     */
    private final int id;
    private final int tabId;
    private String title;
    /**
     * Starts at -1 so a tab shows no icon until setIcon runs.
     */
    private int icon = -1;
    /**
     * Null until setContent runs, so getContent can return null.
     */
    private Fragment content;

    public TabData(int id, int tabId) {
        this.id = id;
        this.tabId = tabId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Fragment getContent() {
        return content;
    }

    public void setContent(Fragment content) {
        this.content = content;
    }
}
