package msgconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import common.shared.SharedConstants;

/** The options of the message types that modules register; the registry's "msg_config" answers them. */
public class RedEnvelopeSettings {
    private final Map<Object, RedEnvelopeOptions> options = new ConcurrentHashMap<>();

    public RedEnvelopeSettings() {
        SharedConstants.INSTANCE.registerMethod("msg_config", options::get);
    }

    public void registerOptions(int type, RedEnvelopeOptions typeOptions) {
        options.put(type, typeOptions);
    }
}
