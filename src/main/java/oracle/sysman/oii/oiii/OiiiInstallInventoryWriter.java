package oracle.sysman.oii.oiii;

import java.io.IOException;

import oracle.sysman.oui.patch.PatchException;

/**
 * Writes the installed inventory: the home list, and a home's components, libraries and
 * one-offs.
 */
public interface OiiiInstallInventoryWriter
{
    public void writeHomes() throws IOException;

    public void writeComps(int homeIndex) throws IOException;

    public void writeLibs(int homeIndex) throws IOException;

    /**
     * Unlike the other writes, this one fails with PatchException, not IOException, so callers
     * must catch it separately.
     */
    public void writeOneOffs(int homeIndex) throws PatchException;

    public void writeAll() throws IOException;

    public void writeDirty() throws IOException;
}
