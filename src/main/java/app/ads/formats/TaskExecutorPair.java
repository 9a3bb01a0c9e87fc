package app.ads.formats;

import java.util.concurrent.Executor;

/**
 * A value paired with an Executor.
 */
public final class TaskExecutorPair {
  public final Executor executor;
  public final Object value;

  /**
   * Neither argument is checked, so either field may be null.
   */
  public TaskExecutorPair(Object value, Executor executor) {
    this.value = value;
    this.executor = executor;
  }
}
