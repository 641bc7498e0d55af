package perf.sdk;

/**
 * Constants used across the performance library
 */
public final class PerfConstants {
  /**
   * Boxed Boolean, so callers comparing it need equals or unboxing; the default is off.
   */
  public static final String VERSION_NAME = "20.0.6";
  public static final Boolean DEFAULT_ENABLED = false;
  public static final String LIBRARY_NAME = "FIREPERF";
}
