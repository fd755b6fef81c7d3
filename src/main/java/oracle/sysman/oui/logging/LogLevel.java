/*
 * Pairs each installer log level with an integer index, a display name and a java.util.logging
 * Level. GENERAL, DETAILED and TRACE are aliases indexed 11 to 13 that fold back onto FINE, FINER
 * and FINEST, and a static map resolves levels by index.
 */
package oracle.sysman.oui.logging;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import oracle.sysman.oii.oiix.OiixUtil;

public enum LogLevel
{
  OFF(2147483647, "OFF", Level.OFF), SEVERE(-3, "SEVERE", Level.SEVERE), WARNING(-2, "WARNING", Level.WARNING), CONFIG(-1, "CONFIG", Level.CONFIG), INFO(0, "INFO", Level.INFO), FINE(1, "FINE", Level.FINE), FINER(2, "FINER", Level.FINER), FINEST(3, "FINEST", Level.FINEST), GENERAL(11, "GENERAL", Level.FINE), DETAILED(12, "DETAILED", Level.FINER), TRACE(13, "TRACE", Level.FINEST), ALL(4, "ALL", Level.ALL);

  private Integer index;
  private String name;
  private Level level;
  /**
   * The static block fills it with every constant, keyed by that constant's own index; any other
   * index maps to null.
   */
  private static Map<Integer, LogLevel> map = new HashMap<Integer, LogLevel>(7);

  static {
    map.put(SEVERE.index, SEVERE);
    map.put(WARNING.index, WARNING);
    map.put(CONFIG.index, CONFIG);
    map.put(INFO.index, INFO);
    map.put(FINE.index, FINE);
    map.put(FINER.index, FINER);
    map.put(FINEST.index, FINEST);
    map.put(GENERAL.index, GENERAL);
    map.put(DETAILED.index, DETAILED);
    map.put(TRACE.index, TRACE);
    map.put(ALL.index, ALL);
    map.put(OFF.index, OFF);
  }

  private LogLevel(int index, String name, Level level)
  {
    this.index = new Integer(index);
    this.name = name;
    this.level = level;
  }

  /**
   * Reports the base index: GENERAL holds 11, getBaseEnum folds it to 1 and returns FINE, so the
   * result is 1.
   */
  public int getIndex() {
    return getBaseEnum(this.index).index.intValue();
  }

  public String getName() {
    return this.name;
  }

  public Level getLevel()
  {
    return this.level;
  }

  /**
   * Matches constant names case-insensitively, so "finer" gives FINER. A blank string gives null,
   * and an unknown name throws IllegalArgumentException from Enum.valueOf.
   */
  public static LogLevel getEnum(String str)
  {
    if (OiixUtil.isNullOrBlank(str, true)) return null;

    return valueOf(LogLevel.class, str.toUpperCase());
  }

  public static LogLevel getEnumByIndex(int index)
  {
    return map.get(new Integer(index));
  }

  // Indices 11..19 map onto their base level (e.g. GENERAL -> FINE)
  private static LogLevel getBaseEnum(int index) {
    // OFF's Integer.MAX_VALUE and ALL's 4 fall outside 11..19 and map to themselves.
    if ((index > 10) && (index < 20)) index %= 10;
    return getEnumByIndex(index);
  }
}
