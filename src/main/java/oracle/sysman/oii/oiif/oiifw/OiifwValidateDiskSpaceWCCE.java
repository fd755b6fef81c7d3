/*
 * Wizard step that compares, for each volume, the space the dependency engine says the install
 * needs with the space available, and stops or warns when a volume is short. Interactive runs get
 * a caution alert that can send the user back. Non-interactive runs log the message and abort
 * unless the ignoreDiskWarning option is set. When disk-usage debugging is on, the volume names
 * are also stored on the install session. dispose releases unused component installs and clears
 * the variable owner, so it must be the last call.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.text.MessageFormat;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodVolumeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The class would call dependency engine and find if the total space
 * required for install on a particular disk is more than available.
 * If the required space is more than available disk space,
 * pop out a 'C'aution alert, displaying name of the volume (disk), for
 * which space is not available.
 */
public class OiifwValidateDiskSpaceWCCE
  implements OiifbWizOperation
{
  /**
   * Cleared by initialize in silent mode, so initialize must run before doOperation for silent
   * runs to skip the alert.
   */
  private boolean m_bShow=true;
  private OiisVariableOwner m_vo;
  /**
   * The loop in isDiskFull does not stop at the first short volume, so this holds the last one
   * found. For example, if volumes A and B are both short, B is reported.
   */
  private String m_FullVolName;

  public OiifwValidateDiskSpaceWCCE(OiisVariableOwner vo)
  {
    m_vo = vo;
  }

  public void initialize()
  {
    if ( OiicPullSession.isSilentMode() )
      m_bShow = false;
  }

  public boolean isDiskFull()
  {
    boolean bDiskFull = false;
    OiiodDepEngine depEngine = m_vo.getSession().getDepEngine();
    List oVolumeInfo = depEngine.getRequiredSpace(false);
    int nSize = oVolumeInfo.size();
    for (int i=0; i<nSize; i++) {
      OiiodVolumeInfo oVolInfo = (OiiodVolumeInfo) oVolumeInfo.get(i);
      // Every volume whose required space exceeds its available space sets the flag and has its
      // available-space value invalidated, not just the last one.
      if (oVolInfo.getTotalRequiredSpace(true) > oVolInfo.getAvailableSpace()) {
        bDiskFull = true;
        m_FullVolName = oVolInfo.getVolumeName();
        oVolInfo.invalidateAvailableSpace();
      }
    }

    return bDiskFull;
  }

  public int doOperation(boolean isBack)
    throws OiifbEndIterateException
  {
    if ( isBack )
      return 1;

    int retVal = 0;
    OiicInstallSession instSession = (OiicInstallSession)m_vo.getSession();

    if ( isDiskFull() ) {
      // The alert is skipped only when m_bShow is false or the installer is both silent and in API
      // mode. Otherwise the else branch logs the message instead.
      if( m_bShow == true &&
          (!OiixInstallUtil.isSilent() || !OiixInstallUtil.isAPIMode()) ) {
        String[] sArgs = new String[1];
        sArgs[0] = m_FullVolName;
        String sMsg= OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_DISK_FULL");

        sMsg = MessageFormat.format(sMsg, sArgs);
        int nResult = OiifmAlert.displayAlert( OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CAUTION"), sMsg, OiifmAlert.ICON_CAUTION, 3,
                                           2, 10);
        // Alert result 2 returns 1 to go back; any other result falls through and continues.
        if ( nResult ==  2 )
          return 1;
      }//if (m_bShow == true)
      else {

        String[] sArgs = new String[1];
        sArgs[0] = m_FullVolName;

        String sMsg= OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SUMMARY_DISK_FULL");
        sMsg = MessageFormat.format(sMsg, sArgs);

        OiiolTextLogger.writeMessageToConsole(sMsg);
        OiiolTextLogger.appendText(sMsg);

        // Without the ignoreDiskWarning option, the message goes to the console and the log, and
        // then the wizard stops.
        if(!OiixInstallUtil.isOptionSet(
                        "oracle.installer.ignoreDiskWarning")){

          String mesg="Installation cannot continue. To Ignore Disk Warning, please use \"-ignoreDiskWarning\" command line option.\n";
          OiiolTextLogger.appendText(mesg);
          throw new OiifbEndIterateException(sMsg);
        }else{
          String mesg="Ignoring the Disk Warning and continuing with install as the \"-ignoreDiskWarning\" option was specified on the command line.\n";
          OiiolTextLogger.appendText(mesg);
        }

      }
    }// isDiskFull

    // The required space is queried again here, and the volume names are collected in the order
    // the engine lists them.
    if (OiixDebug.PRINT_DISKUSAGE) {
      OiiodDepEngine depEngine = m_vo.getSession().getDepEngine();
      List oVolumeInfo = depEngine.getRequiredSpace(false);
      int nSize = oVolumeInfo.size();
      Vector vVolumes = new Vector(nSize);
      for (int i=0; i<nSize; i++) {
        OiiodVolumeInfo oVolInfo = (OiiodVolumeInfo) oVolumeInfo.get(i);
        vVolumes.addElement(oVolInfo.getVolumeName());
      }
      instSession.setVolumeInfo(vVolumes);
      OiixDebug.printDiskUsageHdr(vVolumes);
    }

    // isBack is always false at this point, so this always returns 0.
    return ( isBack ) ? 1 : 0;
  }

  public void dispose()
  {
    OiicInstallSession instSession = (OiicInstallSession)m_vo.getSession();
    instSession.disposeUnusedCompInstalls();
    m_vo = null;
  }
}
