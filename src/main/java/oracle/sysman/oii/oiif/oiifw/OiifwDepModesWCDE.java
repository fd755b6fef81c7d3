package oracle.sysman.oii.oiif.oiifw;

import java.util.Vector;

import oracle.ewt.lwAWT.LWContainer;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifp.OiifpMultiDepModesPanel;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The page on which the install type (DEP_MODE) of the top-level components is chosen among their
 * dependency modes; several top-level components get one row each. Without the page (silently, or
 * a patch set) DEP_MODE comes from the response file's DEP_MODE or INSTALL_TYPE, else it is the
 * top-level component's first mode. The chosen modes are set on the components' dependency info,
 * which the dependency engine applies.
 */
public class OiifwDepModesWCDE extends OiifbWizChainDlgElem
{
  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpDepModesPanel";

  private int m_nextInd;

  public OiifwDepModesWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_dlgInOutElems.addElement(new OiisDlgInOutElem("InstallType", "DEP_MODE"));
    setHelpKey("OiifwDepModesWCDE");
    setWizPanelClassName(s_panelClass);
    m_nextInd = nextInd;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  public void initialize() throws OiifbEndIterateException
  {
    super.initialize();
    OiisVariable oDepMode = m_varOwner.getVariable("DEP_MODE");
    OiisVariable oInstType = m_varOwner.getVariable("INSTALL_TYPE");
    OiiiCompInstallID tl = m_session.getSelTopLevelCompID();
    try
    {
      // A DEP_MODE already advised is kept; else an advised INSTALL_TYPE is copied into it.
      if (!oDepMode.getAdvice() && oInstType.getAdvice())
        oDepMode.setValue(oInstType.getValue(), false);
      else if (!oDepMode.getAdvice() && (OiicPullSession.isSilentMode() || tl.getCompType() == 4))
        oDepMode.setValue(getDefaultMode(tl), false);
    }
    catch (OiisVarSettingException | OiifbCancelException e)
    {
      throw new OiifbEndIterateException(e);
    }
  }

  /** The first mode of the component's dependency modes; Custom when it has none. */
  private String getDefaultMode(OiiiCompInstallID cid)
  {
    OiisCompInstallation ci = m_session.getCompInstall(cid);
    OiisDepInfo di = (ci == null) ? null : ci.getDepInfo();
    Vector modes = (di == null || di.getDeps() == null) ? null : di.getDeps().getDepModes();
    // "Custom" when there is no component install, no dependency info, or no modes.
    return (modes == null || modes.isEmpty()) ? "Custom" : ((OiisDepMode) modes.elementAt(0)).getInternalName();
  }

  /** Several top-level components are shown one row each. */
  public void setWizPanel()
  {
    // Built once, and only for more than one top-level component; one component keeps the panel
    // named by s_panelClass.
    if (m_wizPanel == null && m_session.getSelTopLevelCompIDs().length > 1)
    {
      OiifpMultiDepModesPanel panel = new OiifpMultiDepModesPanel((OiicInstallSession) m_session);
      panel.setWizChainDlgElem(this);
      panel.init();
      setWizPanel((LWContainer) panel);
    }
  }

  /**
   * After the page, each top-level component takes its mode: the first DEP_MODE, the others their
   * row's mode, or their first mode without the page.
   */
  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    int ret = super.doOperation(isBack);
    // Going back sets no modes.
    if (ret == 1)
      return ret;
    OiisVariable oDepMode = m_varOwner.getVariable("DEP_MODE");
    String[] rows = (m_wizPanel instanceof OiifpMultiDepModesPanel)
      ? ((OiifpMultiDepModesPanel) m_wizPanel).getTLDepModes() : null;
    OiiiCompInstallID[] tls = m_session.getSelTopLevelCompIDs();
    try
    {
      // The first row also goes into DEP_MODE, so the variable matches the first component.
      if (rows != null)
        oDepMode.setValue(rows[0], false);
      for (int i = 0; i < tls.length; i++)
      {
        OiisCompInstallation ci = m_session.getCompInstall(tls[i]);
        // Components without an install or dependency info are skipped.
        if (ci != null && ci.getDepInfo() != null)
          ci.getDepInfo().setDepModeName(rows != null ? rows[i]
            : i == 0 ? (String) oDepMode.getValue() : getDefaultMode(tls[i]));
      }
    }
    catch (OiisVarSettingException | OiifbCancelException e)
    {
      throw new OiifbEndIterateException(e);
    }
    return ret;
  }
}
