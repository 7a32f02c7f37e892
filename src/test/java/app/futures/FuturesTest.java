/*
 * Tests TimeoutFuture, TransformingFuture and ForwardingFuture. The first two act as resolvers,
 * and of turns each into a ListenableFuture through CallbackToFutureAdapter and a FutureCompleter.
 * Time is advanced by idling the Robolectric main looper, which runs the timeout's delayed task on
 * the main-thread executor.
 */
package app.futures;

import static org.junit.Assert.*;

import android.os.Looper;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FuturesTest {
    /**
     * The resolver gets a completer over the adapter's completer and decides the result of the
     * returned future.
     */
    private static ListenableFuture<Object> of(androidx.concurrent.futures.FutureResolver resolver) {
        return CallbackToFutureAdapter.getFuture(c -> resolver.attachCompleter(new androidx.concurrent.futures.FutureCompleter(c)));
    }

    @Test
    public void timeoutFailsAPendingInputAndPassesADoneOne() throws Exception {
        SettableFuture<Object> slow = SettableFuture.create();
        ListenableFuture<Object> out = of(new TimeoutFuture(slow, CameraXExecutors.mainThreadExecutor(), 100));
        // 200 ms passes the 100 ms limit while slow is still unset, so the output fails.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        try {
            out.get();
            fail();
        } catch (ExecutionException ex) {
            assertTrue(ex.getCause() instanceof TimeoutException);
        }
        SettableFuture<Object> fast = SettableFuture.create();
        ListenableFuture<Object> out2 = of(new TimeoutFuture(fast, CameraXExecutors.mainThreadExecutor(), 100));
        // fast completes before any time passes, so the value passes through.
        fast.set("v");
        assertEquals("v", out2.get());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        // The timer firing after completion leaves the result at "v".
        assertEquals("v", out2.get());
    }

    @Test
    public void transformVoidAndNonCancellationPropagating() throws Exception {
        SettableFuture<Object> in = SettableFuture.create();
        ListenableFuture<Object> voided = of(new TransformingFuture(in, 0));
        ListenableFuture<Object> shielded = of(new TransformingFuture(in, 1));
        // Cancelling the output made with 1 must not cancel the input it reads.
        shielded.cancel(true);
        assertFalse(in.isCancelled());
        in.set("x");
        // The output made with 0 completes with null once the input has a value.
        assertNull(voided.get());
        SettableFuture<Object> failing = SettableFuture.create();
        ListenableFuture<Object> out = of(new TransformingFuture(failing, 1));
        // A failure of the input reaches the output as the ExecutionException cause, with its
        // message kept.
        failing.setException(new IllegalStateException("boom"));
        try {
            out.get();
            fail();
        } catch (ExecutionException ex) {
            assertEquals("boom", ex.getCause().getMessage());
        }
    }

    @Test
    public void forwardingFutureIsCompletedThroughItsCompleter() throws Exception {
        ForwardingFuture f = new ForwardingFuture();
        assertFalse(f.isDone());
        f.completer.set(5);
        assertEquals(5, f.get());
        // wrap returns a ForwardingFuture unchanged.
        assertSame(f, ForwardingFuture.wrap(f));
    }
}
