// Stand-in for the component platform's UrlResolution: the query parameters of a URL.
package com.jh.utils;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class UrlResolution {
    /** The URL's query parameters, decoded, in a map that the caller may change. */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
