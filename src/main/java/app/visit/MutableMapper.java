/*
 * Extends the mapper with an in-place variant that receives an instance of the wider type T, a
 * continuation and an R value.
 */
package app.visit;

import kotlin.coroutines.Continuation;

public interface MutableMapper<V extends T, R, T> extends Mapper<V, R> {

    @Override
    Object transform(V input, Continuation<? super R> continuation);

    void transformInPlace(T instance, Continuation<? super R> continuation, R input);

}
