/*
 * Casts with MiscHelper kind 6 to Timestamp from several inputs: a timestamp string with and
 * without a nonzero fraction, a string of digits, a Date, the text "null" and other text. It also
 * checks that kind 0 returns its input unchanged.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.alibaba.fastjson.JSONException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Timestamp;
import java.util.Date;

/** Kind 6, fastjson's cast to Timestamp: the one kind with rules of its own (nothing in the app constructs MiscHelper). */
@RunWith(RobolectricTestRunner.class)
public class MiscHelperTest {
    @Test
    public void kind6CastsEachFormToATimestampAndRefusesText() {
        MiscHelper cast = new MiscHelper(6);
        // A full nine-digit fraction keeps every nanosecond.
        assertEquals(Timestamp.valueOf("2024-01-02 03:04:05.123456789"), cast.transform("2024-01-02 03:04:05.123456789"));
        // An all-zero fraction gives the same value as no fraction.
        assertEquals(Timestamp.valueOf("2024-01-02 03:04:05"), cast.transform("2024-01-02 03:04:05.000000000"));
        // A string of only digits is read as epoch milliseconds.
        assertEquals(new Timestamp(1500), cast.transform("1500"));
        assertEquals(new Timestamp(1500), cast.transform(new Date(1500)));
        // The literal text "null" gives null, not an error.
        assertNull(cast.transform("null"));
        // Text that fits none of the forms fails with fastjson's exception.
        assertThrows(JSONException.class, () -> cast.transform("soon"));
        Object other = "soon";
        // Kind 0 returns the very same instance.
        assertSame(other, new MiscHelper(0).transform(other));
    }
}
