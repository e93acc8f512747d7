/*
 * Holds the outcome of a screenshot: whether it is done, its file path and its share type.
 */
package com.melvelia.beijing.jsbridge;

/**
 * Plain mutable record. done starts false, shareType starts at 0, and path starts null.
 */
public class Screenshot {
    public boolean done = false;
    public String path;
    public int shareType;
}
