package annotations;

import java.util.Map;

import app.chat.handlers.TaskDispatcher;
import kotlin.jvm.functions.Function1;

/** Looks a name up in the state map of a TaskDispatcher (kind 8). */
public final class StateLookup implements Function1<Object, Object> {
    public final TaskDispatcher owner;
    public final int kind;

    public StateLookup(TaskDispatcher owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object name) {
        return ((Map<?, ?>) owner.primary).get(name);
    }
}
