/*
 * Declares a zero-argument value supplier that can also report whether it is empty.
 */
package app.async;

import kotlin.jvm.functions.Function0;

public interface ConditionalSource<T> extends Function0<T> {

    boolean isEmpty();
}
