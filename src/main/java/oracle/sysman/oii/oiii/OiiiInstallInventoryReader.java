package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.util.Vector;

/**
 * Reads the installed inventory: the home list, and a home's components and libraries. The
 * forms taking a composite area control read that composite home's inventory.
 */
public interface OiiiInstallInventoryReader
{
    /**
     * The Vector is raw, so callers must cast its elements.
     */
    public Vector readHomes() throws IOException;

    public Vector readHomes(OiiiCompositeAreaControl cac) throws IOException;

    public OiiiInvHomeInfo readComps(int homeIndex) throws IOException;

    public OiiiInvHomeInfo readComps(OiiiCompositeAreaControl cac, int homeIndex) throws IOException;

    /** The libraries of a home, one Vector per library type. */
    public Vector[] readLibs(int homeIndex) throws IOException;

    public Vector[] readLibs(OiiiCompositeAreaControl cac, int homeIndex) throws IOException;
}
