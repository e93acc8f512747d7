package com.melvelia.beijing.event;

public class Subtitle {
    public String subtitle;

    public Subtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
