package oracle.sysman.oii.oiic;

import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiis.OiisActionLibLoader;

/**
 * A session that works on homes at install time (install, clone, deinstall, stage verification):
 * what the interface managers, actions and phases ask of the session they run in.
 */
public interface OiicInstallTimeSession
{
	public OiicSessionContext getSessionContext();

	public OiicSessionPlan getSessionPlan();

	/** The index of the home the session is working on. */
	public int getOHIndex();

	public int getAppltopIndex();

	public OiisActionLibLoader getActionLibLoader(OiiiLibraryID lid, int homeIndex)
		throws IOException, OiifbCancelException;

	public boolean inRollbackMode();

	public boolean isInstallMode();

	public boolean isCloneMode();

	public boolean isAddNodeMode();

	public boolean isDeinstallMode();
}
