// Stand-in for the platform web view component's JHWebViewData.
package com.jh.webviewinterface.dto;

public class JHWebViewData {
    private final String url;

    public JHWebViewData(String url, String title) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
