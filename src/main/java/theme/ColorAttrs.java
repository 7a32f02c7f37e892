package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

/** A colour attribute of a style, resolving theme references. */
public final class ColorAttrs {
    public static ColorStateList resolveColor(Context context, TypedArray attrs, int index) {
        return MaterialResources.getColorStateList(context, attrs, index);
    }
}
