/*
 * Holds one RedEnvelopeRegistry, created when the class loads and shared by every caller.
 */
package common.shared;

import registry.RedEnvelopeRegistry;

public abstract class SharedConstants {
    public static final RedEnvelopeRegistry INSTANCE = new RedEnvelopeRegistry();
}
