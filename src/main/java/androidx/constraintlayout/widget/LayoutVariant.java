package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

/** A size-bounded variant of a state: match tells if a size fits, constraintId is its layout or constraint set. */
public final class LayoutVariant {
    private final float minWidth;
    private final float minHeight;
    private final float maxWidth;
    private final float maxHeight;
    public int constraintId = -1;

    public LayoutVariant(Context context, XmlPullParser parser) {
        TypedArray t = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.Variant);
        minWidth = t.getDimension(R.styleable.Variant_region_widthMoreThan, Float.NaN);
        minHeight = t.getDimension(R.styleable.Variant_region_heightMoreThan, Float.NaN);
        maxWidth = t.getDimension(R.styleable.Variant_region_widthLessThan, Float.NaN);
        maxHeight = t.getDimension(R.styleable.Variant_region_heightLessThan, Float.NaN);
        constraintId = t.getResourceId(R.styleable.Variant_constraints, constraintId);
        t.recycle();
    }

    /** Whether width and height lie within the bounds that are set. */
    public boolean match(float width, float height) {
        return !(width < minWidth) && !(height < minHeight) && !(width > maxWidth) && !(height > maxHeight);
    }
}
