package oracle.sysman.oii.oiii;

/**
 * A home listed in the inventory of another node of a cluster. Its properties and components
 * are read from that node when first needed.
 */
public class OiiiRemoteHome extends OiiiOracleHomeInfo
{
    /**
     * Both flags start false, so the first use reads the node; callers set them once that read is
     * done.
     */
    private boolean         m_bHomePropsRead = false;
    private boolean         m_bCompsRead = false;
    /**
     * Null until setInvInfo is called.
     */
    private OiiiInvHomeInfo m_invInfo;

    public OiiiRemoteHome(int index, String location, String name, int iType)
    {
        super(index, location, name, iType, false);
    }

    public boolean isHomePropsRead()                 { return m_bHomePropsRead; }
    public void setHomePropsRead(boolean b)          { m_bHomePropsRead = b; }
    public boolean isCompsRead()                     { return m_bCompsRead; }
    public void setCompsRead(boolean b)              { m_bCompsRead = b; }
    /** The components read from the node. */
    public void setInvInfo(OiiiInvHomeInfo invInfo)  { m_invInfo = invInfo; }
}
