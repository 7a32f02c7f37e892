package listeners;

/** A member was ticked or unticked in a pick list (by uid). */
public interface ActionCallback {
    void onMemberSelectionChanged(String uid);
}
