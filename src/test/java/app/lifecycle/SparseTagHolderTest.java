/*
 * Checks that SparseTagHolder.tags holds exactly one entry, "_all", at key 0 before anything else
 * is added.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SparseTagHolderTest {

    @Test
    public void tableIsSeededWithTheAllTag() {
        assertEquals(1, SparseTagHolder.tags.size());
        assertEquals("_all", SparseTagHolder.tags.get(0));
    }
}
