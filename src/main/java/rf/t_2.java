package rf;

import kotlin.reflect.jvm.internal.impl.descriptors.s_2;

/** kotlin-reflect's FunctionDescriptorImpl under a short name. */
public interface t_2 extends s_2 {
}
