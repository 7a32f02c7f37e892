package provider;

import common.shared.SharedConstants;

/** Chat row providers; the options of a message type come from the module that registered it. */
public class BaseMsgProvider {
    /** The registry method "msg_config" answers with the options of a message type (or null). */
    public static Object getMsgConfig(int type) {
        return SharedConstants.INSTANCE.invoke(type, "msg_config");
    }
}
