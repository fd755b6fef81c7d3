package oracle.sysman.oii.oiii;

/**
 * The kinds of libraries: 0 actions, 1 queries, 2 dialogs.
 */
public class OiiiLibType
{
    /**
     * The arrays of three Vectors in OiiiLibrariesInfo and OiiiLibsXMLHandler depend on this
     * count.
     */
    private static final int NUM_TYPES = 3;

    /**
     * Type 0 through 2 is valid; anything else is false.
     */
    public static boolean validType(int nType)
    {
        return nType >= 0 && nType < NUM_TYPES;
    }
}
