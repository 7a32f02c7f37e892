package app.forward;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import actions.EndpointAction;
import common.shared.SharedConstants;

@RunWith(RobolectricTestRunner.class)
public class ForwardFileClickListenerTest {
    @Test
    public void clickAsksTheForwardFileMethod() {
        Object[] got = new Object[1];
        SharedConstants.INSTANCE.registerMethod("forward_file", param -> got[0] = param);
        new ForwardFileClickListener(new ForwardFile()).onClick();
        assertEquals(28, ((EndpointAction) got[0]).kind);
    }
}
