package endpoint;

/** A menu entry a module registered (e.g. under "login_menus"): its action in click. */
public class EndpointMenu {
    public final Object click;

    public EndpointMenu(Object click) {
        this.click = click;
    }
}
