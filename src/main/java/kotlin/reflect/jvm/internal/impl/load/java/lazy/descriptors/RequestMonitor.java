package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Camera2's RequestMonitor: requests holds the requests still running. */
public final class RequestMonitor {
    public final List<Object> requests = Collections.synchronizedList(new ArrayList<>());
}
