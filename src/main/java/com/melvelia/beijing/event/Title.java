package com.melvelia.beijing.event;

public class Title {
    public String title;

    public Title(String title) {
        this.title = title;
    }
}
