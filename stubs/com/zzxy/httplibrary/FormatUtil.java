/*
 * Stand-in for the in-house HTTP module com.zzxy.httplibrary (not published): JSON text formatting.
 */
package com.zzxy.httplibrary;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public final class FormatUtil {
    private FormatUtil() {
    }

    /** The JSON text indented for reading. */
    public static String format(String json) {
        return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
    }
}
