package app.callbacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.camera.core.impl.Observable;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TaggedHolder as CameraX's observable camera state: observers are added and removed on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class TaggedHolderTest {
    @Test
    public void anObserverGetsEachStateUntilItIsRemoved() {
        TaggedHolder observable = new TaggedHolder(0);
        MutableLiveData<Object> state = (MutableLiveData<Object>) observable.primary;
        List<Object> seen = new ArrayList<>();
        Observable.Observer<Object> observer = new Observable.Observer<Object>() {
            @Override public void onNewData(Object value) { seen.add(value); }
            @Override public void onError(Throwable t) { seen.add("error " + t.getMessage()); }
        };
        observable.addObserver(Runnable::run, observer);
        shadowOf(Looper.getMainLooper()).idle();
        state.setValue("open");
        // adding the same observer again replaces it: it gets the current state once more, then each state once
        observable.addObserver(Runnable::run, observer);
        shadowOf(Looper.getMainLooper()).idle();
        state.setValue(new IllegalStateException("camera closed"));
        observable.removeObserver(observer);
        shadowOf(Looper.getMainLooper()).idle();
        state.setValue("reopened");

        assertEquals(Arrays.asList("open", "open", "error camera closed"), seen);
        assertFalse(state.hasObservers());
    }
}
