/*
 * Checks how DomainConfig.setDomain splits a domain name into scheme, prefix and host. setDomain
 * changes static fields, so each test is followed by restore.
 */
package com.melvelia.beijing.app;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class DomainConfigTest {
    /**
     * Puts back the values the other tests expect, since the fields are shared by every test in
     * the JVM.
     */
    @After
    public void restore() {
        DomainConfig.scheme = "https";
        DomainConfig.host = "wealth-app.example";
        DomainConfig.prefix = "m";
    }

    @Test
    public void aNameWithOneDotIsTheHostOverHttp() {
        DomainConfig.setDomain("foo.test");
        assertEquals("http", DomainConfig.scheme);
        assertEquals("m", DomainConfig.prefix);
        assertEquals("foo.test", DomainConfig.host);
    }

    @Test
    public void aNameWithTwoDotsIsSplitIntoPrefixAndHost() {
        // With two dots, the first label becomes the prefix and the rest becomes the host, still
        // over plain http.
        DomainConfig.setDomain("beta.wealth-app.example");
        assertEquals("http", DomainConfig.scheme);
        assertEquals("beta", DomainConfig.prefix);
        assertEquals("wealth-app.example", DomainConfig.host);
    }

    @Test
    public void theAppsOwnDomainKeepsHttps() {
        // Only the app's own domain keeps https.
        DomainConfig.setDomain("wealth-app.example");
        assertEquals("https", DomainConfig.scheme);
        assertEquals("wealth-app.example", DomainConfig.host);
    }
}
