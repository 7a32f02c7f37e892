package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/** A state of a StateSet under its short name: a its id, b its variants (v_2), c its layout or constraint set. */
public final class u_2 {
    public int a = -1;
    public final ArrayList<v_2> b = new ArrayList<>();
    public int c = -1;

    public u_2(Context context, XmlPullParser parser) {
        TypedArray t = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.State);
        a = t.getResourceId(R.styleable.State_android_id, a);
        c = t.getResourceId(R.styleable.State_constraints, c);
        t.recycle();
    }
}
