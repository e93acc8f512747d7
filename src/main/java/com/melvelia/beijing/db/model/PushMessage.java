/*
 * Carries a push message between JSON and Java. fromJson parses an incoming payload with Gson and
 * toJson writes it back. Being Serializable, the object can be passed as an extra.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A push message as the push channel delivers it (a JSON payload), handed to LayerActivity, which
 * checks the account before it opens the message's page. Only {@link #url} decides where the user
 * lands; title and content are shown while the check runs.
 */
public class PushMessage implements Serializable {
    /**
     * Kept fixed so that serialized forms still match while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    /**
     * The page to open: absolute, or relative to the web base (UrlConfig.normalizeUrl). Empty
     * means the home screen.
     */
    @SerializedName("url")
    public String url;

    /**
     * No-argument form used by Gson, and by callers that fill the fields themselves.
     */
    public PushMessage() {
    }

    public PushMessage(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    /** The message in a JSON payload, or null when the payload is empty or not a message. */
    public static PushMessage fromJson(String json) {
        // Whitespace-only input counts as empty.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            // A JSON object of another shape still yields a message, with unknown keys ignored and
            // missing fields left null. Only input Gson can't read as an object returns null.
            return new Gson().fromJson(json, PushMessage.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
