/*
 * Pins ExpressionEvaluator.evaluate on name(arg) calls: tbd gives the decimal CRC32, tbs the hex
 * MD5, nesting resolves inside out, unknown names give "null", plain text passes through.
 */
package com.melvelia.beijing.util;

import static org.junit.Assert.assertEquals;

import java.util.zip.CRC32;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;

public class ExpressionEvaluatorTest {
    @Test
    public void nestedCallsRunInnermostFirst() {
        CRC32 crc = new CRC32();
        crc.update("abc".getBytes());
        String inner = String.valueOf(crc.getValue());
        assertEquals(inner, ExpressionEvaluator.evaluate("tbd(abc)"));
        assertEquals(DigestUtils.md5Hex(inner), ExpressionEvaluator.evaluate("tbs(tbd(abc))"));
    }

    @Test
    public void anUnknownFunctionGivesTheTextNull() {
        assertEquals("null", ExpressionEvaluator.evaluate("nope(abc)"));
        assertEquals("plain text", ExpressionEvaluator.evaluate("plain text"));
    }
}
