// Stand-in for the component platform's UriEncoder: a URL with the given query parameters.
package com.jh.common.download;

import android.net.Uri;

import java.util.Map;

public class UriEncoder {
    /** The URL with its query replaced by the given parameters, encoded; its fragment stays. */
    public static String appendParams(Map<String, String> params, String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon().clearQuery();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
