package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/** A state of a StateSet: its id, its variants and its layout or constraint set. */
public final class LayoutState {
    public int id = -1;
    public final ArrayList<LayoutVariant> variants = new ArrayList<>();
    public int constraintId = -1;

    public LayoutState(Context context, XmlPullParser parser) {
        TypedArray t = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.State);
        id = t.getResourceId(R.styleable.State_android_id, id);
        constraintId = t.getResourceId(R.styleable.State_constraints, constraintId);
        t.recycle();
    }
}
