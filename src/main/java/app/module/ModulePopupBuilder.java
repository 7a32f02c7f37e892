package app.module;

import app.widget.PopupBuilder;

/** The popup of a module's entry in the chat's function panel. */
public class ModulePopupBuilder extends PopupBuilder {
}
