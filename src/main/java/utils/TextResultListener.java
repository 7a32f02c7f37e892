package utils;

/** Gets the text typed into an input dialog (InputResultListener). */
public interface TextResultListener extends InputResultListener {
}
