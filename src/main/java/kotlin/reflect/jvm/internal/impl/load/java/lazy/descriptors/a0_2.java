package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Camera2's RequestMonitor under a short name: b holds the requests still running. */
public final class a0_2 {
    public final List<Object> b = Collections.synchronizedList(new ArrayList<>());
}
