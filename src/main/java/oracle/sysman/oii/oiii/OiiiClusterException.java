package oracle.sysman.oii.oiii;

/**
 * Raised when the inventory cannot be updated on the other nodes of a cluster.
 */
public class OiiiClusterException extends Exception
{
    /**
     * sMsg says what failed; no underlying cause is chained.
     */
    public OiiiClusterException(String sMsg)
    {
        super(sMsg);
    }
}
