package group;

/** Listener of a group setting request: its status and message. */
public interface GroupResultListener extends callback.ResultHandler {
}
