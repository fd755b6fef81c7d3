package oracle.sysman.oii.oiic;

import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifm.OiifmMainFrame;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;

/**
 * A session that works on homes at install time (install, clone, deinstall, stage verification):
 * what the interface managers, actions and phases ask of the session they run in.
 */
public interface OiicInstallTimeSession
{
	public OiicSessionContext getSessionContext();

	public OiicSessionPlan getSessionPlan();

	/**
	 * Replaces the plan that the interface managers and actions read from then on.
	 */
	public void setSessionPlan(OiicSessionPlan sessionPlan);

	/** The index of the home the session is working on. */
	public int getOHIndex();

	public int getAppltopIndex();

	/**
	 * homeIndex chooses the home whose library is loaded. A cancel during loading surfaces as
	 * OiifbCancelException.
	 */
	public OiisActionLibLoader getActionLibLoader(OiiiLibraryID lid, int homeIndex)
		throws IOException, OiifbCancelException;

	/** The installation of the component in this session, or null when it has none. */
	public OiisCompInstallation getCompInstall(OiiiCompInstallID cid);

	public OiisPatchSetInstallation getPSetInstall(OiiiPatchSetInstallID psid);

	/** The name of the component as the home (index homeIndex) holds it, or null. */
	public String getInstCompName(OiiiCompInstallID cid, int homeIndex);

	/** The name of the component as the stage holds it, or null. */
	public String getStgCompName(OiiiCompInstallID cid);

	/** The wizard and main window of the session; null when it runs without them. */
	public OiifwWizDialog getWizardDialog();

	public OiifmMainFrame getMainFrame();

	/**
	 * Each of the mode queries below answers for the kind of work the session is doing. Actions
	 * branch on them instead of on the session's class.
	 */
	public boolean inRollbackMode();

	public boolean isInstallMode();

	public boolean isCloneMode();

	public boolean isAddNodeMode();

	public boolean isDeinstallMode();
}
