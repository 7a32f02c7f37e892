package listeners;

import com.chat.base.ui.components.SwitchView;

/** Told when a SwitchView is turned on or off by the user. */
public interface SwitchListener {
    void f(SwitchView view, boolean isChecked);
}
