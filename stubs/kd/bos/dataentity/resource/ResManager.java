/*
 * Stand-in for the host platform's resource manager. No translations are held here: the text comes
 * back as given, with {0}, {1}... filled from the params when any are given.
 */
package kd.bos.dataentity.resource;

import kd.bos.dataentity.entity.LocaleString;

public class ResManager {

    public static String loadKDString(String text, String resourceId, String project, Object... params) {
        if (text == null || params == null) {
            return text;
        }
        String result = text;
        for (int i = 0; i < params.length; i++) {
            result = result.replace("{" + i + "}", String.valueOf(params[i]));
        }
        return result;
    }

    public static LocaleString getLocaleString(String text, String resourceId, String project) {
        return new LocaleString(text);
    }
}
