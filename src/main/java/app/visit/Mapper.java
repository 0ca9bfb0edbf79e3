/*
 * Declares a conversion that takes an input and a Kotlin Continuation for the result and returns
 * Object.
 */
package app.visit;

import kotlin.coroutines.Continuation;

public interface Mapper<T, R> {

    Object transform(T input, Continuation<? super R> continuation);

}
