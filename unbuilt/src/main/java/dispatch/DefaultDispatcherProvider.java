/*
 * Supplies a dispatcher wrapping the given Executor, a g0_2 obtained from k1_2.b with that
 * dispatcher, and an Executor that posts each task to a Handler on the main looper.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

import executor.ExecutorDispatcher;

import cf.g0_2;
import cf.k1_2;

import java.util.concurrent.Executor;

public class DefaultDispatcherProvider implements DispatcherProvider {
  final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Executor mainExecutor = new Executor() {
    @Override
    public void execute(Runnable command) {
      // Posting always queues the command to run later on the main looper, even when execute is
      // called from the main thread.
      mainHandler.post(command);
    }
  };
  private final ExecutorDispatcher dispatcher;
  private final g0_2 scope;

  public DefaultDispatcherProvider(Executor executor) {
    dispatcher = new ExecutorDispatcher(executor);
    scope = k1_2.b(dispatcher);
  }

  @Override
  public g0_2 getScope() {
    return scope;
  }

  @Override
  public Executor getMainExecutor() {
    return mainExecutor;
  }

  @Override
  public ExecutorDispatcher getDispatcher() {
    return dispatcher;
  }
}
