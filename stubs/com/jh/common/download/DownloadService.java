// Stand-in for the component platform's DownloadService: an HTTP download into a file.
package com.jh.common.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadService {
    private static final DownloadService instance = new DownloadService();
    private final Map<String, Thread> running = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DownloadService getInstance() {
        return instance;
    }

    /** Downloads url into the file saveLocation; sizes and the result are told on the main thread. */
    public void executeAdvanceDownloadTask(final String url, final String saveLocation, final DownloadListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    final float total = connection.getContentLength();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.setDownAllSize(total);
                        }
                    });
                    File file = new File(saveLocation);
                    file.getParentFile().mkdirs();
                    long done = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            if (Thread.currentThread().isInterrupted()) {
                                return;
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            final float size = done;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.setDownloadedSize(size);
                                }
                            });
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.success(url, saveLocation);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.failed(url, e);
                        }
                    });
                } finally {
                    running.remove(url);
                }
            }
        });
        running.put(url, thread);
        thread.start();
    }

    public void stopDownload(String url) {
        Thread thread = running.remove(url);
        if (thread != null) {
            thread.interrupt();
        }
    }
}
