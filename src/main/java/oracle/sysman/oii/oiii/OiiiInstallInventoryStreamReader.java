package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads the installed inventory's files from streams rather than from their places on disk.
 */
public interface OiiiInstallInventoryStreamReader
{
    public Vector readHomes(InputStream is) throws IOException;

    public OiiiInvHomeInfo readComps(InputStream is, int homeIndex, int homeType, int nPlatform)
        throws IOException;

    /**
     * Unlike the disk reader, which returns one Vector per library type, this returns a single
     * OiiiLibrariesInfo.
     */
    public OiiiLibrariesInfo readLibs(InputStream is, int homeIndex, int nPlatform) throws IOException;
}
