package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

/**
 * Tells for which platforms a staged component's files are kept as archives rather than as
 * plain files.
 */
public class OiiiStageArchiveInfo implements Serializable
{
    private Vector m_plats;

    public OiiiStageArchiveInfo(Vector plats)
    {
        // A null list becomes an empty one.
        m_plats = (plats == null) ? new Vector() : plats;
    }

    public boolean isArchiveForPlat(int nPlatform)
    {
        // The isEmpty test makes an empty list mean archives on no platform, though an empty
        // platform list elsewhere means every platform.
        return OiiiCompInstallID.supportsPlat(m_plats, nPlatform) && !m_plats.isEmpty();
    }
}
