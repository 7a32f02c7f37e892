package store;

import cmd.CmdManager;

/** The app's shared managers. */
public final class Managers {
    public static final CmdManager cmdManager = new CmdManager();
}
