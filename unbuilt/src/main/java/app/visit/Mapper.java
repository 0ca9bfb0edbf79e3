package app.visit;

import app.runtime.Continuation;

public interface Mapper<T, R> {

    Object transform(T input, Continuation<? super R> continuation);

}
