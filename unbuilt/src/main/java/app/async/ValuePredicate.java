package app.async;

import app.functions.AddressCallback;

public interface ValuePredicate<T> extends AddressCallback<T, Boolean> {
    boolean test(T t);
}
