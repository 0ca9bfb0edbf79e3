/*
 * Declares factory methods that turn callbacks and zero-argument functions into this package's
 * source, predicate, marker and transform types, tied to the observed element type T. The guarded
 * variant takes separate callbacks for a value and for a Throwable, each returning a
 * ConditionalSource. A handle accessor and a generic compute method complete the contract.
 */
package app.async;

import app.functions.AddressCallback;
import app.functions.Function0;

public interface Observable<T> {

    SingleSource<T, ?> createSingleSource(AddressCallback<T, ?> callback);

    ConditionalSource<?> createConditionalSource(Function0<?> source);

    ConditionalSource<?> createGuardedSource(Function0<?> source, AddressCallback<? super T, ConditionalSource<?>> callback, AddressCallback<? super Throwable, ConditionalSource<?>> errorCallback);

    ConditionalSource<T> createSourceWithDefault(Function0<Boolean> source, T defaultValue);

    ValuePredicate<T> createPredicate(AddressCallback<? super T, Boolean> callback);

    SourceMarker<T> createMarker(Function0<? extends T> source);

    SourceHandle getHandle();

    ValueTransform<T, ConditionalSource<?>> createTransform();

    Object compute(Function0 function);
}
