/*
 * Callback for a slider's value change, with whether the user caused it.
 */
package bridge;

public interface SliderListener {
    void onSlide(float value, boolean fromUser);
}
