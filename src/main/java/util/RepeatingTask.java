/*
 * Runs an action repeatedly on a ScheduledExecutorService. It waits initialDelay before the first
 * run and interval after each run ends, and runLock keeps runs from overlapping. At most one
 * future is pending: scheduleAfter creates one only when none exists, and runAction clears it
 * before scheduling the next. runImmediately and restart cancel the pending run and start over,
 * and a generation counter turns a stale queued run into a no-op. stop cancels the pending run,
 * hands onStop to the scheduler and shuts the scheduler down.
 */
package util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class RepeatingTask {
  /**
   * Callback pair used by the Actions constructors: onAction is the repeated action, and onStop is
   * submitted once when stop takes effect.
   */
  public interface Actions {
    void onAction();
    void onStop();
  }

  private final Object futureLock = new Object();
  /**
   * runLock serialises runs with reschedule, and futureLock guards future and generation; whenever
   * both are held, runLock is taken first.
   */
  private final Object runLock = new Object();

  /**
   * Gates scheduling: scheduleAfter does nothing while this is false, which ends the cycle after
   * stop.
   */
  private final AtomicBoolean running = new AtomicBoolean();

  private final ScheduledExecutorService scheduler;
  private final Runnable action;
  private final Runnable onStop;

  private final int initialDelay;
  private final int interval;

  private ScheduledFuture future;
  // Guarded by futureLock. Changes on every reschedule so a run that was already started is skipped.
  private int generation;
  private void runAction() {
    synchronized (runLock) {
      try {
        action.run();
      } catch (Throwable t) {
        // A failure is only printed, and the finally block still schedules the next run, so one
        // exception does not end the repetition.
        t.printStackTrace();
      } finally {
        synchronized (futureLock) {
          // Clearing future first is required, because scheduleAfter schedules only when future is
          // null.
          future = null;
        }

        // The interval counts from the end of this run, not from its start.
        scheduleAfter(interval);
      }
    }
  }

  private void runIfCurrent(int gen) {
    synchronized (runLock) {
      synchronized (futureLock) {
        if (gen != generation) {
          return;
        }
      }
      runAction();
    }
  }

  private void reschedule(int delay) {
    synchronized (runLock) {
      synchronized (futureLock) {
        // cancel(false) never interrupts. A run already started has either finished by the time
        // runLock is held here, or is skipped because the generation changes.
        generation++;
        if (future != null) {
          future.cancel(false);
        }

        future = null;
      }

      scheduleAfter(delay);
    }
  }

  private void scheduleAfter(int delay) {
    if (running.get()) {
      synchronized (futureLock) {
        if (future == null) {
          RepeatingTask self = this;
          // The generation is captured at scheduling time and compared again in runIfCurrent.
          final int gen = generation;

          future = scheduler.schedule(
              () -> self.runIfCurrent(gen),
              delay,
              TimeUnit.MILLISECONDS);
        }
      }
    }
  }

  /**
   * Cancels (if already scheduled or running), then immediately schedules this action.
   */
  public void runImmediately() {
    reschedule(0);
  }

  /**
   * Restarts the repeating task, using the initial delay period.
   */
  public void restart() {
    reschedule(initialDelay);
  }

  public void start() {
    if (running.compareAndSet(false, true)) {
      scheduleAfter(initialDelay);
    }
  }

  public void stop() {
    // The compare-and-set makes repeated stop calls act only once.
    if (running.compareAndSet(true, false)) {
      synchronized (futureLock) {
        if (future != null) {
          future.cancel(false);
        }
      }

      if (onStop != null) {
        // onStop is submitted before shutdown, because a shut-down executor accepts no new tasks
        // but still runs tasks already submitted.
        scheduler.execute(onStop);
      }

      // This shuts down the scheduler that was passed in, so it cannot take further work
      // afterwards, including work from a later start.
      scheduler.shutdown();
    }
  }

  public RepeatingTask(ScheduledExecutorService scheduler, Runnable action, Runnable onStop, int initialDelay, int interval) {
    this.scheduler = scheduler;
    this.action = action;
    this.onStop = onStop;
    this.initialDelay = initialDelay;
    this.interval = interval;
  }

  public RepeatingTask(ScheduledExecutorService scheduler, Runnable action, int initialDelay, int interval) {
    this(scheduler, action, null, initialDelay, interval);
  }

  public RepeatingTask(ScheduledExecutorService scheduler, Actions actions, int initialDelay, int interval) {
    this(scheduler, actions::onAction, () -> actions.onStop(), initialDelay, interval);
  }

  public RepeatingTask(ScheduledExecutorService scheduler, Actions actions, int interval) {
    // This form also waits one interval before the first run.
    this(scheduler, actions::onAction, () -> actions.onStop(), interval, interval);
  }
}
