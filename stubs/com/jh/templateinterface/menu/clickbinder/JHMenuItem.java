// Stand-in for the platform template's JHMenuItem: a menu entry, sent as JSON.
package com.jh.templateinterface.menu.clickbinder;

public class JHMenuItem {
    private String name;
    private String localUrl;

    public String getName() {
        return name;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
