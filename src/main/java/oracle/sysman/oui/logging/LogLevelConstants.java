/*
 * Exposes LogLevel values as int and String constants, computed when the interface is first
 * initialised.
 */
package oracle.sysman.oui.logging;

public abstract interface LogLevelConstants
{
  /**
   * Indices run from -3 for SEVERE up to 3 for FINEST, with INFO at 0.
   */
  public static final int LOG_SEVERE = LogLevel.SEVERE.getIndex();
  public static final int LOG_WARNING = LogLevel.WARNING.getIndex();
  public static final int LOG_CONFIG = LogLevel.CONFIG.getIndex();
  public static final int LOG_BASIC = LogLevel.INFO.getIndex();
  /**
   * The GENERAL, DETAILED and TRACE int constants take the base levels, so LOG_GENERAL equals
   * LOG_FINE at 1 and LOG_TRACE equals LOG_FINEST at 3.
   */
  public static final int LOG_GENERAL = LogLevel.FINE.getIndex();
  public static final int LOG_DETAILED = LogLevel.FINER.getIndex();
  public static final int LOG_TRACE = LogLevel.FINEST.getIndex();

  public static final int LOG_INFO = LogLevel.INFO.getIndex();
  public static final int LOG_FINE = LogLevel.FINE.getIndex();
  public static final int LOG_FINER = LogLevel.FINER.getIndex();
  public static final int LOG_FINEST = LogLevel.FINEST.getIndex();

  public static final String SEVERE = LogLevel.SEVERE.getName();
  public static final String WARNING = LogLevel.WARNING.getName();
  public static final String CONFIG = LogLevel.CONFIG.getName();
  public static final String INFO = LogLevel.INFO.getName();
  public static final String FINE = LogLevel.FINE.getName();
  public static final String FINER = LogLevel.FINER.getName();
  public static final String FINEST = LogLevel.FINEST.getName();
  public static final String ALL = LogLevel.ALL.getName();

  /**
   * A literal with no matching LogLevel constant, so LogLevel.getEnum(BASIC) throws rather than
   * returning INFO.
   */
  public static final String BASIC = "BASIC";
  public final static String GENERAL = LogLevel.GENERAL.getName();
  public final static String DETAILED = LogLevel.DETAILED.getName();
  public final static String TRACE = LogLevel.TRACE.getName();

  public static final String STR_LOG_SEVERE = LogLevel.SEVERE.getName();
  public static final String STR_LOG_WARNING = LogLevel.WARNING.getName();
  public static final String STR_LOG_CONFIG = LogLevel.CONFIG.getName();
  /**
   * Holds "INFO", not "BASIC". The three constants after it hold the alias names "GENERAL",
   * "DETAILED" and "TRACE".
   */
  public static final String STR_LOG_BASIC = LogLevel.INFO.getName();
  public final static String STR_LOG_GENERAL = LogLevel.GENERAL.getName();
  public final static String STR_LOG_DETAILED = LogLevel.DETAILED.getName();
  public final static String STR_LOG_TRACE = LogLevel.TRACE.getName();
}
