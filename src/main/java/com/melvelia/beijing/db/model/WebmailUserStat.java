/*
 * Gson fills status through ApiModel and data.unread from the reply. data stays null when the
 * reply has no data object.
 */
package com.melvelia.beijing.db.model;

/**
 * Reply of messenger/webmail_user_stat.php: the user's unread messages (shown on the me tab).
 */
public class WebmailUserStat extends ApiModel {
    public Data data;

    public static class Data {
        public int unread;
    }
}
