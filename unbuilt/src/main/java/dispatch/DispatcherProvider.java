/*
 * Exposes a g0_2, a main executor and a dispatcher; executeOnDispatcher just forwards the task to
 * getDispatcher.
 */
package dispatch;

import cf.g0_2;

import java.util.concurrent.Executor;

public interface DispatcherProvider {
  default void executeOnDispatcher(Runnable r) {
    getDispatcher().execute(r);
  }

  g0_2 getScope();
  Executor getMainExecutor();
  ThreadAwareExecutor getDispatcher();
}
