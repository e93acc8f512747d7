package com.melvelia.beijing.db.model;

/**
 * Holds one menu entry: group and item ids, a sort position, and a title and url kept as
 * CharSequence so styled text fits. The constructor sets all five fields.
 */
public class MyMenuItem {


    public CharSequence title;


    public CharSequence url;

    public int groupId;

    public int itemId;
    /** 排序 */
    public int order;

    public MyMenuItem(int groupId, int itemId, int order, CharSequence title, CharSequence url) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.order = order;
        this.title = title;
        this.url = url;
    }
}
