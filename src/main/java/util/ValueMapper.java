/*
 * Single-method function that maps one untyped value to another, with no type checks.
 */
package util;

public interface ValueMapper {
  Object apply(Object value);
}
