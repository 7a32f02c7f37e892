package card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

/** A card view with its rounded background; the shadow padding keeps the content off the shadow. */
public class CardViewHost {
    public final CardView cardView;
    public final Drawable background;
    public final Rect shadowPadding = new Rect();

    public CardViewHost(CardView cardView, Drawable background) {
        this.cardView = cardView;
        this.background = background;
        cardView.setBackground(background);
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        shadowPadding.set(left, top, right, bottom);
        cardView.setContentPadding(left, top, right, bottom);
    }
}
