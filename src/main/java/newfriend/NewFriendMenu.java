package newfriend;

/** The long-press menu of a friend request row. */
public final class NewFriendMenu {
    public final NewFriendController controller;

    public NewFriendMenu(NewFriendController controller) {
        this.controller = controller;
    }
}
