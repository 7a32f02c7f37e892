/*
 * Tests TranscoderRegistry in two roles. In the first it is a list of camera quirks, searched by
 * type and joined into a name string. In the second it is a table of transcoder entries, searched
 * by source and target class.
 */
package app.util;

import static org.junit.Assert.*;

import androidx.camera.core.impl.Quirk;

import java.util.Arrays;

import org.junit.Test;

import transcode.IdentityTranscoder;
import transcode.Transcoder;
import transcode.TranscoderEntry;

public class TranscoderRegistryTest {
    static class QuirkA implements Quirk {
    }

    /**
     * The subclass makes the lookups differ: a QuirkB is also a QuirkA.
     */
    static class QuirkB extends QuirkA {
    }

    @Test
    public void quirkLookup() {
        TranscoderRegistry quirks = new TranscoderRegistry(Arrays.asList(new QuirkB()));
        // The contains check counts subclasses.
        assertTrue(quirks.containsItemOfType(QuirkA.class));
        // The getter matches only the exact class, so a QuirkB is not returned for QuirkA.
        assertNull(quirks.getItemOfType(QuirkA.class));
        assertNotNull(quirks.getItemOfType(QuirkB.class));
        // Names are joined in list order, separated by " | ".
        assertEquals("QuirkB | QuirkA", TranscoderRegistry.joinItemNames(
                new TranscoderRegistry(Arrays.asList(new QuirkB(), new QuirkA()))));
    }

    @Test
    public void findsTranscoderByClasses() {
        Transcoder t = (r, o) -> r;
        // With 0, the registry starts with no entries.
        TranscoderRegistry reg = new TranscoderRegistry(0);
        reg.items.add(new TranscoderEntry(Number.class, String.class, t));
        // Integer is already a Number, so the shared identity transcoder is returned without any
        // entry.
        assertSame(IdentityTranscoder.INSTANCE, reg.findTranscoder(Integer.class, Number.class));
        // Integer is a Number and String is a CharSequence, so the added entry matches.
        assertSame(t, reg.findTranscoder(Integer.class, CharSequence.class));
        assertEquals(Arrays.asList(String.class), reg.findTranscodeTargets(Long.class, CharSequence.class));
        try {
            // No entry leads from String to Integer, so the lookup throws.
            reg.findTranscoder(String.class, Integer.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
