/*
 * Gives a one-argument Kotlin function type its own interface name without adding members.
 */
package app.async;

import kotlin.jvm.functions.Function1;

public interface SingleSource<T, R> extends Function1<T, R> {

}
