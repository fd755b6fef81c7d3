package oracle.sysman.oii.oiii;

import java.util.Vector;

/**
 * What a one-off (or mini patchset) did to its home: the files of the home's file map that it
 * patched.
 */
class OiiiOneoffPatchActions
{
    private OiiiOracleHomeInfo  m_home;
    private String              m_sHomeLoc;
    private OiiiOneoffInstallID m_oid;

    OiiiOneoffPatchActions(OiiiOracleHomeInfo home, String sHomeLoc, String sPatchId)
    {
        m_home = home;
        m_sHomeLoc = sHomeLoc;
        m_oid = new OiiiOneoffInstallID(sPatchId);
    }

    /** The file map entries (OiiiFileMapFileEntry) read so far that the one-off patched. */
    Vector getFilesPatched()
    {
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiFileMapInventory fmi = (iac == null) ? null : iac.getFileMapInventory();
        // The home's own location is preferred; sHomeLoc is used only without a home.
        String sLoc = (m_home != null) ? m_home.getLocation() : m_sHomeLoc;
        OiiiFileMap map = (fmi == null) ? null : fmi.getFileMapForHome(sLoc);
        return (map == null) ? new Vector() : map.getFileEntriesReferencing(m_oid);
    }
}
