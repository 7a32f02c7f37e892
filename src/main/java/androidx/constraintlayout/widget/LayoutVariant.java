package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

/** A size-bounded variant of a state under its short name: a tells if a size fits, e is its layout or constraint set. */
public final class v_2 {
    private final float minWidth;
    private final float minHeight;
    private final float maxWidth;
    private final float maxHeight;
    public int e = -1;

    public v_2(Context context, XmlPullParser parser) {
        TypedArray t = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.Variant);
        minWidth = t.getDimension(R.styleable.Variant_region_widthMoreThan, Float.NaN);
        minHeight = t.getDimension(R.styleable.Variant_region_heightMoreThan, Float.NaN);
        maxWidth = t.getDimension(R.styleable.Variant_region_widthLessThan, Float.NaN);
        maxHeight = t.getDimension(R.styleable.Variant_region_heightLessThan, Float.NaN);
        e = t.getResourceId(R.styleable.Variant_constraints, e);
        t.recycle();
    }

    /** Whether width and height lie within the bounds that are set. */
    public boolean a(float width, float height) {
        return !(width < minWidth) && !(height < minHeight) && !(width > maxWidth) && !(height > maxHeight);
    }
}
