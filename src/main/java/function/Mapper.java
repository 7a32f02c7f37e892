/*
 * Declares one untyped function from an input object to a result.
 */
package function;

public interface Mapper {
    Object apply(Object input);
}
