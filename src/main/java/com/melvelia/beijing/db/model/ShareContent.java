/*
 * Holds share data: an image, a numeric type, a title, a url and content text.
 */
package com.melvelia.beijing.db.model;

/**
 * url参数
 *
 */
public class ShareContent {


    public String image;
    public int type;
    public String title;
    public String url;
    public String content;
}
