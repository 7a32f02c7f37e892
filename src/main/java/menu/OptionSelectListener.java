package menu;

/** The index of the option chosen in a menu. */
public interface OptionSelectListener {
    void onOptionSelected(int index);
}
