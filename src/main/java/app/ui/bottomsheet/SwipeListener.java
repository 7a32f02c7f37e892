package app.ui.bottomsheet;

/** Hears that a swipe-back passed its threshold. */
public interface SwipeListener {
}
