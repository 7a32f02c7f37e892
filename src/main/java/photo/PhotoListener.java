package photo;

/** Keeps a photo view's zoom and position in step with another's. */
public interface PhotoListener {
    void resetMatrix();
}
