package com.valrirel.library.barcode.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits a URL into its address and its query parameters, so a page can rebuild it without some
 * of them.
 */
public class UrlParamUtils {

    /** The URL up to, not including, the '?'. */
    public static String getBaseUrl(String url) {
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /** The query's name=value pairs in their order, values left as they are in the URL. */
    public static Map<String, String> getParams(String url) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        int index = url.indexOf('?');
        if (index < 0) {
            return params;
        }
        for (String pair : url.substring(index + 1).split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
