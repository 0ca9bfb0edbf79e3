/*
 * Declares a conversion that takes a value plus a zero-argument source of that value's type.
 */
package app.async;

import kotlin.jvm.functions.Function0;

public interface ValueTransform<T, R> {

    R transform(T t, Function0<? extends T> source);
}
