package androidx.appcompat;

/**
 * Holds the int IDs of string resources, matched to the resource table built alongside this class.
 * Each field is a compile-time constant, so Java copies its value into every class that reads it.
 * After a value changes, those classes must be recompiled or they keep the old ID. Editing a
 * number here does not move the resource it points to, so a wrong value makes lookups fail or
 * fetch another string.
 */
public final class R$string {
    // aapt resource value: 0x7f130126
    public static final int abc_action_bar_home_description = 0x7f130126;
    // aapt resource value: 0x7f130127
    public static final int abc_action_bar_up_description = 0x7f130127;
    // aapt resource value: 0x7f130128
    public static final int abc_action_menu_overflow_description = 0x7f130128;
    // aapt resource value: 0x7f130129
    public static final int abc_action_mode_done = 0x7f130129;
    // aapt resource value: 0x7f13012a
    public static final int abc_activity_chooser_view_see_all = 0x7f13012a;
    // aapt resource value: 0x7f13012b
    public static final int abc_activitychooserview_choose_application = 0x7f13012b;
    // aapt resource value: 0x7f13012c
    public static final int abc_capital_off = 0x7f13012c;
    // aapt resource value: 0x7f13012d
    public static final int abc_capital_on = 0x7f13012d;
    // aapt resource value: 0x7f13012e
    public static final int abc_menu_alt_shortcut_label = 0x7f13012e;
    // aapt resource value: 0x7f13012f
    public static final int abc_menu_ctrl_shortcut_label = 0x7f13012f;
    // aapt resource value: 0x7f130130
    public static final int abc_menu_delete_shortcut_label = 0x7f130130;
    // aapt resource value: 0x7f130131
    public static final int abc_menu_enter_shortcut_label = 0x7f130131;
    // aapt resource value: 0x7f130132
    public static final int abc_menu_function_shortcut_label = 0x7f130132;
    // aapt resource value: 0x7f130133
    public static final int abc_menu_meta_shortcut_label = 0x7f130133;
    // aapt resource value: 0x7f130134
    public static final int abc_menu_shift_shortcut_label = 0x7f130134;
    // aapt resource value: 0x7f130135
    public static final int abc_menu_space_shortcut_label = 0x7f130135;
    // aapt resource value: 0x7f130136
    public static final int abc_menu_sym_shortcut_label = 0x7f130136;
    // aapt resource value: 0x7f130137
    public static final int abc_prepend_shortcut_label = 0x7f130137;
    // aapt resource value: 0x7f130138
    public static final int abc_search_hint = 0x7f130138;
    // aapt resource value: 0x7f130139
    public static final int abc_searchview_description_clear = 0x7f130139;
    // aapt resource value: 0x7f13013a
    public static final int abc_searchview_description_query = 0x7f13013a;
    // aapt resource value: 0x7f13013b
    public static final int abc_searchview_description_search = 0x7f13013b;
    // aapt resource value: 0x7f13013c
    public static final int abc_searchview_description_submit = 0x7f13013c;
    // aapt resource value: 0x7f13013d
    public static final int abc_searchview_description_voice = 0x7f13013d;
    // aapt resource value: 0x7f13013e
    public static final int abc_shareactionprovider_share_with = 0x7f13013e;
    // aapt resource value: 0x7f13013f
    public static final int abc_shareactionprovider_share_with_application = 0x7f13013f;
    // aapt resource value: 0x7f130140
    public static final int abc_toolbar_collapse_description = 0x7f130140;
    // aapt resource value: 0x7f1304a6
    public static final int search_menu_title = 0x7f1304a6;

    /**
     * The private constructor stops instantiation, since the class only carries static constants.
     */
    private R$string() {
    }
}
