/*
 * Turns answer text into beans, and also serves as the bean for answers that carry only a state
 * flag and a message.
 */
package com.dd2007.app.wuguanban.base;

import com.google.gson.Gson;

/**
 * Parses server answers with Gson. Also the bean of a plain answer {"state":..,"msg":..}.
 */
public class JsonUtils {

    /**
     * One Gson instance reused by every parse.
     */
    private static final Gson GSON = new Gson();

    /**
     * Gson fills these fields from the answer; there are no setters.
     */
    private boolean state;
    private String msg;

    /**
     * null for null, empty or malformed input.
     */
    public static <T> T parseToT(String json, Class<T> clazz) {
        // For example, "  " returns null without calling Gson, and "{" returns null from the
        // catch.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
