/*
 * Extends a staged component entry, built only from a patch install ID, with the patch's
 * dependency object, which setPatchDeps can replace.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

import oracle.sysman.oii.oiis.OiisPatchDeps;

/**
 * A staged patch: a staged entry that also holds the patch's dependencies (PAT_DEP_LIST).
 */
public class OiiiStagePatchInvEntry extends OiiiStageCompInvEntry
{
    /**
     * Starts as a new default OiisPatchDeps, so getPatchDeps returns non-null unless null is set.
     */
    private OiisPatchDeps m_patchDeps = new OiisPatchDeps();

    public OiiiStagePatchInvEntry(OiiiPatchInstallID pid, String stageLoc, String groupFilesLoc,
                                  Vector langVect, Vector platVect, String jarContentsLoc,
                                  OiiiStageArchiveInfo stageArchive)
    {
        super(pid, stageLoc, groupFilesLoc, langVect, platVect, jarContentsLoc, stageArchive);
    }

    public OiisPatchDeps getPatchDeps()             { return m_patchDeps; }
    public void setPatchDeps(OiisPatchDeps deps)    { m_patchDeps = deps; }
}
