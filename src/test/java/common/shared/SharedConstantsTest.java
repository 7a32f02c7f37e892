/*
 * Checks the shared registry of named methods. Methods registered under one category come back
 * from getList ordered by their sort value, and invoking a name with nothing registered gives
 * null. The registered initBaseUrl method stores the API base url in both config holders.
 */
package common.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedConstantsTest {
    @Test
    public void categoryListsFollowTheSortOrder() {
        SharedConstants.INSTANCE.registerCategoryMethod("wallet", "sorted_test", 4, p -> "wallet:" + p);
        SharedConstants.INSTANCE.registerCategoryMethod("qr", "sorted_test", 1, p -> "qr:" + p);
        SharedConstants.INSTANCE.registerCategoryMethod("none", "sorted_test", 2, p -> null);
        // Sort values 1 and 4 put qr before wallet; the method with sort value 2 returns null and
        // does not appear in the list.
        assertEquals(Arrays.asList("qr:x", "wallet:x"), SharedConstants.INSTANCE.getList("x", "sorted_test"));
        assertNull(SharedConstants.INSTANCE.invoke("x", "not_registered"));
    }

    @Test
    public void initBaseUrlSetsTheApiBaseUrl() {
        SharedConstants.INSTANCE.invoke("http://api.test", "initBaseUrl");
        // The stored url gains a trailing slash, and the same value is written to both AppConfig
        // and AppConfig2.
        assertEquals("http://api.test/", AppConfig.apiBaseUrl);
        assertEquals("http://api.test/", AppConfig2.getInstance().getString("api_base_url"));
    }
}
