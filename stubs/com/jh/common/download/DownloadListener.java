// Stand-in for the component platform's DownloadListener: told on the main thread.
package com.jh.common.download;

public interface DownloadListener {
    void setDownAllSize(float size);

    void setDownloadedSize(float size);

    void success(String srcUrl, String saveLocation);

    void failed(String srcUrl, Exception e);
}
