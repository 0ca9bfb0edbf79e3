package app.async;

import app.functions.Function0;

public interface ConditionalSource<T> extends Function0<T> {

    boolean isEmpty();
}
