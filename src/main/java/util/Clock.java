/*
 * The static now() reads time through one shared Clock instance, which by default is the system
 * wall clock in milliseconds.
 */
package util;

public abstract class Clock {
  private static Clock clock = createDefault();

  public static long now() {
    return clock.currentTime();
  }

  public abstract long currentTime();

  public static final class SystemTimeClock extends Clock {
    @Override
    public long currentTime() {
      return System.currentTimeMillis();
    }
  }

  public static Clock createDefault() {
    return new SystemTimeClock();
  }
}
