// Stand-in for the component platform's ContextDTO: hands out the web client.
package com.jh.common.bean;

import com.jh.net.JHHttpClient;

public class ContextDTO {
    public static class UnInitiateException extends Exception {
        public UnInitiateException(String message) {
            super(message);
        }
    }

    public static JHHttpClient getWebClient() throws UnInitiateException {
        return new JHHttpClient();
    }
}
