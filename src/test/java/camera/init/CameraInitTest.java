/*
 * Checks that initializing CameraInit fills its static deviceQuirks field.
 */
package camera.init;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraInitTest {
    @Test
    public void loadingTheClassLoadsTheDeviceQuirks() throws Exception {
        // Class.forName initializes the class, which runs its static initializers.
        Class.forName(CameraInit.class.getName());
        assertNotNull(CameraInit.deviceQuirks);
    }
}
