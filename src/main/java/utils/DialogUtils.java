package utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chat.base.entity.ImagePopupBottomSheetItem;

import java.util.List;

/** The app's dialogs. */
public final class DialogUtils {
    /**
     * Shows image paths[index] full screen with a button per action; a tap on an action closes
     * the viewer and runs it. views are the thumbnails the images open from.
     */
    public static Dialog showImagePopup(Context context, Object title, List<String> paths, List<View> views,
            ImageView from, int index, List<ImagePopupBottomSheetItem> items, Object onDismiss, Object extra) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        root.addView(image, new LinearLayout.LayoutParams(-1, 0, 1f));
        Glide.with(context).load(paths.get(index)).into(image);
        for (ImagePopupBottomSheetItem item : items) {
            Button b = new Button(context);
            b.setText(item.text);
            b.setCompoundDrawablesWithIntrinsicBounds(item.iconResId, 0, 0, 0);
            b.setOnClickListener(v -> {
                dialog.dismiss();
                item.click.onClick();
            });
            root.addView(b);
        }
        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }

    /**
     * Asks a question with two buttons: cancel tells listener 0, confirm tells 1. Without
     * cancelable, only the buttons close it.
     */
    public static Dialog showDialog(Context context, CharSequence title, CharSequence content, boolean cancelable,
            String cancel, String confirm, DialogClickListener listener) {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setCancelable(cancelable)
                .setNegativeButton(cancel, (d, w) -> listener.onClick(0))
                .setPositiveButton(confirm, (d, w) -> listener.onClick(1)).create();
        dialog.show();
        return dialog;
    }

    /** Asks for a line of text under title; confirm hands what was typed to listener. */
    public static Dialog showInputDialog(Context context, CharSequence title, CharSequence hint, String confirm,
            InputResultListener listener) {
        EditText input = new EditText(context);
        input.setSingleLine();
        input.setHint(hint);
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setTitle(title).setView(input)
                .setPositiveButton(confirm, (d, w) -> listener.onResult(input.getText().toString())).create();
        dialog.show();
        return dialog;
    }
}
