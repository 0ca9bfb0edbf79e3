/*
 * Adds one query, isMainThread, to the plain Executor contract.
 */
package dispatch;

import java.util.concurrent.Executor;

public interface ThreadAwareExecutor extends Executor {
  boolean isMainThread();
}
