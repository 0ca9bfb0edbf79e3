/*
 * Declares a one-argument boolean test that is also usable as a Kotlin function returning a boxed
 * Boolean.
 */
package app.async;

import kotlin.jvm.functions.Function1;

public interface ValuePredicate<T> extends Function1<T, Boolean> {
    boolean test(T t);
}
