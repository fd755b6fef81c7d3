package oracle.sysman.oii.oiif.oiifr;

import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The phases of an install as the progress display names them.
 */
public class OiifrProgressPhases
{
  /**
   * Each phase is its own bit, so a set of phases is their OR.
   */
  public static final int PREPARE = 1;
  public static final int COPY = 2;
  public static final int LINK = 4;
  public static final int SETUP = 8;
  public static final int SAVE_INVENTORY = 16;

  /**
   * PHASES and KEYS go in the same order; KEYS[i] names PHASES[i].
   */
  private static final int[] PHASES = {PREPARE, COPY, LINK, SETUP, SAVE_INVENTORY};
  private static final String[] KEYS = {"S_PHASE_INPROGRESS_PREPARE", "S_PHASE_INPROGRESS_COPY",
    "S_PHASE_INPROGRESS_LINK", "S_PHASE_INPROGRESS_SETUP", "S_PHASE_INPROGRESS_SAVE_INVENTORY"};

  /**
   * The text shown while the phase is in progress, or "" for an unknown phase.
   */
  public static String getPhaseInProgressString(int phase)
  {
    // Takes a single phase; a combination such as 6 matches none and gives "".
    for (int i = 0; i < PHASES.length; i++)
      if (PHASES[i] == phase)
        return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", KEYS[i]);
    return "";
  }
}
