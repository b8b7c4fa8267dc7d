// Stand-in for the platform web view component's JHWebViewData.
package com.jh.webviewinterface.dto;

public class JHWebViewData {
    private final String url;
    private final String title;

    public JHWebViewData(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }
}
