package app.async;

import app.functions.Function0;

public interface SourceMarker<T> extends Function0<T> {

}
