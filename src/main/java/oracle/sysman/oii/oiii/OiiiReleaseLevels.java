package oracle.sysman.oii.oiii;

import oracle.sysman.oii.oiix.OiixEnumException;

/**
 * The release levels of a component: 0 production, 1 beta, 2 alpha, 3 development. Only
 * pre-production levels are shown beside a component's name.
 */
public class OiiiReleaseLevels
{
    private static final String[] s_names = { "Production", "Beta", "Alpha", "Development" };

    /** The name written in the inventory files. */
    public static String getReleaseLevelName(int nLevel) throws OiixEnumException
    {
        if (nLevel < 0 || nLevel >= s_names.length)
            throw new OiixEnumException("S_RELEASE_LEVEL_RANGE");
        return s_names[nLevel];
    }

    /** The level of a name read from the inventory files; an unknown or missing name is production. */
    public static int getReleaseLevelID(String sName)
    {
        // The match ignores case, so "beta" and "BETA" both give 1. A null name skips the loop and
        // gives production.
        for (int i = 0; sName != null && i < s_names.length; i++)
        {
            if (s_names[i].equalsIgnoreCase(sName))
                return i;
        }
        return 0;
    }

    public static boolean DisplayReleaseLevel(int nLevel)
    {
        // Production (0) and out-of-range levels are never displayed.
        return nLevel > 0 && nLevel < s_names.length;
    }

    /** The text shown beside a component's name. */
    public static String getReleaseLevelString(int nLevel)
    {
        // Unlike getReleaseLevelName, an out-of-range level gives an empty string instead of
        // throwing.
        return (nLevel >= 0 && nLevel < s_names.length) ? s_names[nLevel] : "";
    }
}
