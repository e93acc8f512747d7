/*
 * Parses a list of event entries from JSON through parse; each entry has an id, a url, an image,
 * guest and user flags and Android display settings. Gson writes the private fields directly, so
 * the setters and getters serve other code and take no part in parsing.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import java.util.List;

public class EventsInfo {

    private List<ListEntity> list;

    /**
     * Malformed JSON raises JsonSyntaxException, while a null or empty string makes Gson return
     * null instead of an EventsInfo.
     */
    public static EventsInfo parse(String jsonStr) throws JsonSyntaxException {
        return new Gson().fromJson(jsonStr, EventsInfo.class);
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public class ListEntity {

        private int id;
        private String url;
        private String image;
        /**
         * guest and user are separate flags, so an entry can be marked for both, either or
         * neither.
         */
        private boolean guest;
        private boolean user;
        /**
         * When the JSON omits these two keys they read false and 0, the same values the
         * initializers give.
         */
        private boolean android_auto_show = false;
        private int min_version_android = 0;

        public void setMin_version_android(int min_version_android) {
            this.min_version_android = min_version_android;
        }

        public int getMin_version_android() {
            return min_version_android;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setGuest(boolean guest) {
            this.guest = guest;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUser(boolean user) {
            this.user = user;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public boolean isGuest() {
            return guest;
        }

        public int getId() {
            return id;
        }

        public boolean isUser() {
            return user;
        }

        public boolean isAndroid_auto_show() {
            return android_auto_show;
        }

        public void setAndroid_auto_show(boolean android_auto_show) {
            this.android_auto_show = android_auto_show;
        }

        public String getUrl() {
            return url;
        }
    }
}
