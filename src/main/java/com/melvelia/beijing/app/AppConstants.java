/*
 * Re-exports two tab values from UrlConfig as constants.
 */
package com.melvelia.beijing.app;

public class AppConstants {
    public static final String TAB_BAO = UrlConfig.baoTab;
    public static final String TAB_FIXED = UrlConfig.fixedTab;
}
