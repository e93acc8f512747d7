/*
 * Only a data holder, with no validation and no defaults beyond Java's 0, null and false, so an
 * entity built by hand must set every field it needs.
 */
package com.melvelia.beijing.db.table;

/**
 * The "user" table of DatabaseHelper; UserDao maps each field to its column.
 */
public class AccountTable {

    public static class AccountEntity {
        public int id;
        public String userLabel;
        public int lockType;
        public String token;
        public String mirror;
        public String se;
        public String sie;
        public String iv;
        public String uuid;
        public String uuid2;
        public boolean valid;
        public String mac;
    }
}
