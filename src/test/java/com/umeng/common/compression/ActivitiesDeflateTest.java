/*
 * Round-trips text through DeflateUtil.compress and java.util.zip.Inflater. It checks that
 * inflating the returned bytes restores the exact UTF-8 text, and that DeflateUtil.deflatedLength
 * equals the returned array's length after the call. It also checks that empty or null input gives
 * null instead of bytes.
 */
package com.umeng.common.compression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.zip.Inflater;

import org.junit.Test;

public class ActivitiesDeflateTest {

    @Test
    public void compressedTextInflatesBack() throws Exception {
        StringBuilder sb = new StringBuilder();
        // The é after each hex number makes the UTF-8 byte count larger than the char count, so a
        // mix-up between the two would show.
        for (int i = 0; i < 3000; i++) sb.append(Integer.toHexString(i * 7919)).append('\u00e9');
        String text = sb.toString();

        byte[] packed = DeflateUtil.compress(text, "UTF-8");
        assertEquals(packed.length, DeflateUtil.deflatedLength);

        Inflater inflater = new Inflater();
        inflater.setInput(packed);
        // The buffer is sized to the exact UTF-8 byte count, so inflate has to fill it completely
        // for the next check to pass.
        byte[] out = new byte[text.getBytes("UTF-8").length];
        assertEquals(out.length, inflater.inflate(out));
        assertEquals(text, new String(out, "UTF-8"));
    }

    @Test
    public void emptyOrNullTextGivesNull() throws Exception {
        assertNull(DeflateUtil.compress("", "UTF-8"));
        assertNull(DeflateUtil.compress(null, "UTF-8"));
    }
}
