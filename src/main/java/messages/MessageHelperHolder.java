/*
 * Holds one shared MessageHelper, created when the class loads.
 */
package messages;

public final class MessageHelperHolder {
    public static final MessageHelper instance = new MessageHelper();
}
