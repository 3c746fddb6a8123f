/*
 * Base class offering lenient typed lookups into a Map<String, Object>, each returning the
 * caller's default when the key is absent, null or holds a type it cannot convert.
 */
package com.dorlafen.ftmobile.model;

import android.util.Log;

import java.util.Map;

public class TortanixDataObject {

    public static final String LOG_TAG = "TORTANIX_DATA_OBJECT";

    /**
     * Only an actual Boolean counts; the string "true" or a number returns the default.
     */
    protected boolean booleanOrDefault(Map<String, Object> map, String key, boolean defaultValue) {
        Object obj = map.get(key);
        if (obj != null && obj instanceof Boolean) {
            return (Boolean) obj;
        }
        return defaultValue;
    }

    /**
     * Numbers are narrowed with intValue, so 3.9 gives 3; a string such as "12" is parsed, while
     * "abc" is logged and the default returned.
     */
    protected int intOrDefault(Map<String, Object> map, String key, int defaultValue) {
        Object obj = map.get(key);

        if (obj != null && obj instanceof Number) {
            return ((Number)obj).intValue();
        }

        if ((obj != null) && (obj instanceof String)) {

            try {
                return Integer.parseInt((String) obj);
            } catch (Exception ex) {
                Log.e(LOG_TAG, "Invalid int value received as string: " + obj + " returning defaultValue instead", ex);
            }
        }
        return defaultValue;
    }


    /**
     * Same rules as intOrDefault, but using longValue and Long.parseLong.
     */
    protected long longOrDefault(Map<String, Object> map, String key, long defaultValue) {
        Object obj = map.get(key);

        if (obj != null && obj instanceof Number) {
            return ((Number)obj).longValue();
        }

        if ((obj != null) && (obj instanceof String)) {

            try {
                return Long.parseLong((String) obj);
            } catch (Exception ex) {
                Log.e(LOG_TAG, "Invalid int value received as string: " + obj + " returning defaultValue instead", ex);
            }
        }
        return defaultValue;
    }


    /**
     * A Number becomes text through toString, so Integer 5 gives "5" but Double 5.0 gives "5.0";
     * any other type returns the default.
     */
    protected String stringOrDefault(Map<String, Object> map, String key, String defaultValue) {

        Object obj = map.get(key);

        if (obj != null && obj instanceof String) {
            return (String) obj;
        }

        if (obj != null && obj instanceof Number) {
            return obj.toString();
        }

        return defaultValue;
    }

}
