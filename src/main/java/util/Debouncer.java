package util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executes tasks (runnables) after a given delay, but cancels any
 * scheduled tasks that have not yet run.
 */
public class Debouncer {
  private final ScheduledExecutorService scheduler;
  private ScheduledFuture pendingTask;

  public Debouncer() {
    // One thread, so scheduled tasks run one at a time.
    // The thread exits when idle and is started again for the next task.
    ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    executor.setKeepAliveTime(1, TimeUnit.SECONDS);
    executor.allowCoreThreadTimeOut(true);
    scheduler = executor;
  }

  /**
   * Schedules the given runnable for execution after the given delay. If other
   * tasks have been queued and not yet executed, they are canceled.
   */
  public void schedule(long delayMs, Runnable task) {
    // cancel(false) drops a task that hasn't started, but lets a running one finish.
    if (pendingTask != null && !pendingTask.isDone()) {
      pendingTask.cancel(false);
    }

    pendingTask = scheduler.schedule(task, delayMs, TimeUnit.MILLISECONDS);
  }
}
