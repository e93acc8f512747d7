/*
 * Lets a screen report, through one method, which page it shows.
 */
package com.melvelia.beijing.app;

/**
 * A screen that names the page it shows; BaseActivity hands it on to the screens it starts.
 */
public interface PageSourceProvider {
    String getPageSource();
}
