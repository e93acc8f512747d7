package com.melvelia.beijing.jsbridge;

/**
 * Plain mutable record. done starts false, retryCount starts at 0, and payload starts null.
 */
public class RequestRecord {
    public boolean done = false;
    public String payload;
    public int retryCount;
}
