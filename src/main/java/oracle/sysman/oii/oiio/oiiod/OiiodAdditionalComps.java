package oracle.sysman.oii.oiio.oiiod;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 *	A component the user chose beyond those the install types select.
 */
public class OiiodAdditionalComps
{
    private OiiiCompInstallID m_cid;

    public OiiodAdditionalComps(OiiiCompInstallID cid)
    {
	m_cid = cid;
    }

    public OiiiCompInstallID getCID()
    {
	return m_cid;
    }
}
