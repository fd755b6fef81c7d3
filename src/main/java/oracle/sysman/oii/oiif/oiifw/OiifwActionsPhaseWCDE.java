package oracle.sysman.oii.oiif.oiifw;

import java.io.IOException;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstSaveInvWCCE;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolActionLogEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolXMLInstallLog;

/**
 * The phase of a session that changes the machine: the components of the plan are installed
 * (then the inventory is saved), or, in a deinstall session, removed. It holds what the running
 * phase and the user share: the progress control (pause, resume, cancel), the interrupted and
 * cancelled state, the phase in progress and the log of the actions to undo on deinstall.
 */
public class OiifwActionsPhaseWCDE implements OiifbWizOperation
{
  /** The components installed, for the cluster operations that follow. */
  public static Vector s_installList = new Vector();

  // progress units given to one action
  private static int s_nActionSize = 10;

  // progress phases (as the install phases number them)
  private static final int PHASE_COPY = 2;
  private static final int PHASE_LINK = 4;
  private static final int PHASE_SETUP = 8;

  protected OiicInstallTimeSession m_session;
  private OiifbProgressControl m_progressControl = new OiifbProgressControl();
  private Object m_synchObject = new Object();
  private boolean m_bInstallInterrupted = false;
  private boolean m_bSessionCancelled = false;
  private OiifbEndIterateException m_interruptedException = null;
  private int m_nCurrentPhase = -1;
  private OiiolXMLInstallLog m_deinstallLog = null;
  private OiifbLinearIterator m_iter = null;

  public OiifwActionsPhaseWCDE(OiicInstallTimeSession session)
  {
    m_session = session;
  }

  public static int getActionSize()
  {
    return s_nActionSize;
  }

  public static void setActionSize(int size)
  {
    s_nActionSize = size;
  }

  public OiicInstallTimeSession getInstallSession()
  {
    return m_session;
  }

  public OiifbProgressControl getProgressControl()
  {
    return m_progressControl;
  }

  /** The lock under which the interrupted and cancelled state is changed and read. */
  public Object getSynchObject()
  {
    return m_synchObject;
  }

  public boolean isInstallInterrupted()
  {
    return m_bInstallInterrupted;
  }

  public void setInstallInterrupted(boolean b)
  {
    m_bInstallInterrupted = b;
  }

  public boolean isSessionCancelled()
  {
    return m_bSessionCancelled;
  }

  public void setSessionCancelled(boolean b)
  {
    m_bSessionCancelled = b;
  }

  public void setInterruptedException(OiifbEndIterateException e)
  {
    m_interruptedException = e;
  }

  public int getCurrentPhase()
  {
    return m_nCurrentPhase;
  }

  public void setCurrentPhase(int phase)
  {
    m_nCurrentPhase = phase;
  }

  public OiiolXMLInstallLog getDeinstallLog()
  {
    return m_deinstallLog;
  }

  public void setDeinstallLog(OiiolXMLInstallLog log)
  {
    m_deinstallLog = log;
  }

  /**
   * Records an action of a component in the log of what deinstall undoes.
   */
  public void addLogEntry(OiiiCompInstallID cid, OiiolActionLogEntry entry) throws IOException
  {
    // Without a deinstall log the entry is dropped.
    if (m_deinstallLog != null)
      m_deinstallLog.addEntry(entry);
  }

  /** The link phase runs unless oracle.installer.noLink is set. */
  public boolean needLinkPhase()
  {
    // Boolean.getBoolean is true only when the property is "true", case ignored;
    // -Doracle.installer.noLink=true skips linking.
    return !Boolean.getBoolean("oracle.installer.noLink");
  }

  /** The setup phase runs unless oracle.installer.noSetup is set. */
  public boolean isSetupPhaseNeeded()
  {
    return !Boolean.getBoolean("oracle.installer.noSetup");
  }

  public void initialize() throws OiifbEndIterateException
  {
    // Cleared so a new run does not inherit the last run's interruption.
    m_bInstallInterrupted = false;
    m_bSessionCancelled = false;
    m_interruptedException = null;
    m_iter = new OiifbLinearIterator(true);
    if (m_session.isDeinstallMode())
    {
      // A deinstall session only runs the deinstall phase; the progress is not set up here.
      m_iter.addElement(new OiifwDeinstallPhaseWCCE(this));
    }
    else
    {
      setupProgress();
      // an added node gets a copy of the home as it is; its components are not installed again
      if (!m_session.isAddNodeMode())
        m_iter.addElement(new OiifwInstallPhaseWCCE(this));
      // Added after the install phase, so the inventory is saved once the components are
      // installed.
      m_iter.addElement(new OiicInstSaveInvWCCE(m_session.getSessionContext(), this));
    }
  }

  /**
   * Has the interface manager show the progress of the phases that will run.
   */
  protected void setupProgress()
  {
    // Copy always runs; lastPhase ends up as the last phase that runs. With only noLink set:
    // phases 2|8 = 10, lastPhase 8.
    int phases = PHASE_COPY;
    int lastPhase = PHASE_COPY;
    if (needLinkPhase())
      phases |= lastPhase = PHASE_LINK;
    if (isSetupPhaseNeeded())
      phases |= lastPhase = PHASE_SETUP;
    OiicSessionInterfaceManager.getInterfaceManager().setupInstallProgress(this, phases, lastPhase);
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    // what is done cannot be undone by going back
    if (isBack)
      return 1;
    // Built on the first forward step; after dispose, the next step builds it again and resets the
    // state.
    if (m_iter == null)
      initialize();
    int ret = m_iter.iterate(false);
    // An interruption ends the phase with an error only when the whole session was cancelled;
    // otherwise the iterator's result is returned.
    if (m_interruptedException != null && m_bSessionCancelled)
      throw m_interruptedException;
    return ret;
  }

  public void dispose()
  {
    if (m_iter != null)
    {
      m_iter.dispose();
      m_iter = null;
    }
  }
}
