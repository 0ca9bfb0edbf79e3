/*
 * Gives a zero-argument Kotlin function type its own interface name without adding methods.
 */
package app.async;

import kotlin.jvm.functions.Function0;

public interface SourceMarker<T> extends Function0<T> {

}
