package options;

/** How an image is decoded: in software when asked. */
public class DecodeOptions {
    public boolean software;
}
