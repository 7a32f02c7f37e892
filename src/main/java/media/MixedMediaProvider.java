package media;

import android.view.View;

import com.chat.base.entity.PopupMenuItem;
import com.chat.base.ui.dialog.AttachDialog;
import com.lorvevan.wukongim.entity.WKMsg;

import java.util.ArrayList;
import java.util.List;

import common.shared.SharedConstants;

/** The chat row of a mixed-media message; long press shows its menu at a point. */
public class MixedMediaProvider {
    public WKMsg menuMsg;
    public float[] menuPoint;
    public boolean menuWithReactions;
    public List<Object> menus;

    /** The long-press menu items that modules give for this message ("msg_long_click_menu"). */
    public List<Object> getMenus(WKMsg msg) {
        return SharedConstants.INSTANCE.getList(msg, "msg_long_click_menu");
    }

    /** Shows the menu's items (PopupMenuItems) in a popup over the view; no items, no menu. */
    @SuppressWarnings("unchecked")
    public void showMenu(WKMsg msg, View view, float[] point, boolean withReactions, List<Object> menus) {
        menuMsg = msg;
        menuPoint = point;
        menuWithReactions = withReactions;
        this.menus = menus;
        if (!menus.isEmpty()) new AttachDialog(view.getContext(), new ArrayList<>((List<PopupMenuItem>) (List<?>) menus)).show();
    }
}
