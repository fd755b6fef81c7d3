/*
 * Records commands to run after a Windows restart, writes them as RunOnce registry values under
 * HKEY_LOCAL_MACHINE, and can then restart the machine. The constructor and addRebootInformation
 * store launch requests as bits in m_nLaunch. LAUNCH_OUI keeps one argument string for relaunching
 * the installer, and each LAUNCH_APP request adds a command to m_hCommands. setInstallSession must
 * be called before reboot, because reboot reads the session's on-reboot exit tools. Those tools go
 * either into a batch file that the relaunch command names, or into separate RunOnce values. With
 * bNextSession true, commands are only logged, nothing is written to the registry, and no restart
 * happens.
 */
package oracle.sysman.oii.oiic;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiicInstallReboot
{

	  /**
	   * The launch flags are distinct bits OR'd into m_nLaunch. An object built with NO_LAUNCH
	   * holds 1, and a later LAUNCH_APP request makes it 5, which no longer equals NO_LAUNCH, so
	   * reboot then writes the commands.
	   */
	  public static final int NO_LAUNCH = 1;
	  public static final int LAUNCH_OUI = 2;
	  public static final int LAUNCH_APP = 4;
	  private static final String RUNONCE_REG_MAINKEY = "HKEY_LOCAL_MACHINE";
	  private static final String RUNONCE_REG_SUBKEY = "Software\\Microsoft\\Windows\\CurrentVersion\\RunOnce";
	  private static final String RUNONCE_APPCOMMAND_DATAKEY = "OUIApp";
	  private static final String RUNONCE_OUICOMMAND_DATAKEY = "OUICommand";
	  private static final String RUNONCE_OUIEXITCONFIG_DATAKEY = "OUIExitConfig";
	  private static final String EXIT_CONFIG_LOC = " -exit_config_loc ";
	  private static final String EXITTOOLS_FILE = "../exittools.bat";
	  private static final String COMMAND_PREFIX = "cmd /c START ";
	  private String m_sOUICommandLineArgs;
	  private int m_nLaunch;
	  private String m_sMessage;
	  private Hashtable m_hCommands;
	  /**
	   * This static counter is shared by every instance and suffixes the display name to keep
	   * m_hCommands keys distinct, e.g. "Comp1" then "Comp2" for two calls with "Comp".
	   */
	  private static int m_nCount = 1;
	  private OiicPullSession m_pullSession;

	  public OiicInstallReboot(String sMessage, String sCompDisplayName)
	  {
	    this(sMessage, null, sCompDisplayName, NO_LAUNCH);
	  }

	  public OiicInstallReboot(String sMessage, String sCommandLine, String sCompDisplayName, int nLaunch) {
	    this.m_sMessage = sMessage;
	    this.m_hCommands = new Hashtable();
	  
	    // Only the exact values LAUNCH_APP or LAUNCH_OUI carry a command. Any other value, such as
	    // NO_LAUNCH or a combined mask, is only OR'd into the flags.
	    if ((nLaunch == LAUNCH_APP) || (nLaunch == LAUNCH_OUI))
	    {
	    	addRebootInformation(sCommandLine, sCompDisplayName, nLaunch);
	    }
	    else
	    {
	    	this.m_nLaunch |= nLaunch;
	    }
	  }

	  void setInstallSession(OiicPullSession pullSession)
	  {
	    this.m_pullSession = pullSession;
	  }

	  void addRebootInformation(String sCommandLine, String sCompDisplayName, int nLaunch) {
	    if (nLaunch == NO_LAUNCH)
	    {
	      return;
	    }
	  
	    if (nLaunch == LAUNCH_OUI)
	    {
	      // A second LAUNCH_OUI request keeps the first arguments and only logs the new ones; a
	      // null command line is stored as "".
	      if ((this.m_nLaunch & LAUNCH_OUI) > 0)
	      {
	        Object[] args = { sCompDisplayName, sCommandLine };
	  
	        OiiolTextLogger.appendText(OiixResourceBundle.getString("S_REBOOT_OUILAUNCH_INFO_ALREADY_SET", args));
	      }
	      else {
	        this.m_sOUICommandLineArgs = (sCommandLine == null ? "" : sCommandLine);
	      }
	  
	      this.m_nLaunch |= nLaunch;
	      return;
	    }
	  
	    // The key later becomes the registry value name "OUIApp" + key, e.g. "OUIAppComp3".
	    String sKey = sCompDisplayName + m_nCount++;
	    this.m_hCommands.put(sKey, sCommandLine);
	    this.m_nLaunch |= nLaunch;
	  }

	  public void reboot(boolean bReboot, boolean bNextSession)
	    throws OiifbCancelException
	  {
	    // There is nothing to do when no launch was requested and no restart was asked for.
	    if ((this.m_nLaunch == NO_LAUNCH) && (bReboot == false)) {
	      return;
	    }
	    try
	    {
	      boolean bSetExitLaunch = false;
	  
	      // m_pullSession must already be set through setInstallSession.
	      Vector vExitTools = this.m_pullSession.getOnRebootExitTools();
	  
	      if (this.m_nLaunch != NO_LAUNCH)
	      {
	        if (!(bNextSession)) {
	          OiiolTextLogger.appendText(OiixResourceBundle.getString("S_REBOOT_COMMAND_LINE_LOG"));
	        }
	        else
	        {
	          OiiolTextLogger.appendText(OiixResourceBundle.getString("S_REBOOT_COMMAND_LINE_LOGONLY"));
	        }
	  
	        if ((this.m_nLaunch & LAUNCH_OUI) > 0) {
	          // The relaunch command is the oracle.installer.exec_location property followed by
	          // the stored arguments.
	          String sOUICommand = System.getProperty("oracle.installer.exec_location") + " " + this.m_sOUICommandLineArgs + " ";
	  
	          if ((vExitTools != null) && (vExitTools.size() > 0))
	          {
	            String sExitConfigLoc = null;
	            try {
	              // If the batch file is written, the exit tools travel with the relaunch through
	              // -exit_config_loc, and bSetExitLaunch keeps them from being registered again
	              // below. If writing fails, the error is logged and they fall through to separate
	              // values.
	              sExitConfigLoc = writeRebootExitTools(vExitTools);
	  
	              sOUICommand = sOUICommand + " -exit_config_loc \"" + sExitConfigLoc + "\"";
	  
	              bSetExitLaunch = true;
	            }
	            catch (Exception e)
	            {
	              Object[] args = { sExitConfigLoc, e.getMessage() };
	  
	              OiiolTextLogger.appendText(OiixResourceBundle.getString("S_REBOOT_LOG_MESSAGE_EXITTOOLS_ERROR", args));
	            }
	  
	          }
	  
	          setRunOnceRegistryKey("OUICommand", sOUICommand, bNextSession);
	        }
	  
	        if ((this.m_nLaunch & LAUNCH_APP) > 0) {
	          Enumeration eKeys = this.m_hCommands.keys();
	  
	          while (eKeys.hasMoreElements()) {
	            String sKey = (String)eKeys.nextElement();
	  
	            String sCommand = (String)this.m_hCommands.get(sKey);
	  
	            setRunOnceRegistryKey("OUIApp" + sKey, sCommand, bNextSession);
	          }
	        }
	      }
	  
	      // Each exit tool gets its own value name: "OUIExitConfig" + top-level component name +
	      // index, e.g. suffixes 0 and 1 for two tools.
	      if ((vExitTools != null) && (vExitTools.size() > 0) && (bSetExitLaunch == false))
	      {
	        String sTopLevelComp = this.m_pullSession.getSelTopLevelCompID().getName();
	  
	        int iSize = vExitTools.size();
	  
	        for (int i = 0; i < iSize; ++i) {
	          String sCommand = (String)vExitTools.elementAt(i);
	  
	          setRunOnceRegistryKey("OUIExitConfig" + sTopLevelComp + i, sCommand, bNextSession);
	        }
	  
	      }
	  
	      // In install mode the session is cast to OiicInstallSession and runOuica(true) runs
	      // before any restart.
	      if ((this.m_pullSession != null) && (this.m_pullSession.isInstallMode()))
	      {
	        ((OiicInstallSession)this.m_pullSession).runOuica(true);
	      }
	  
	      // A restart happens only when it is requested and not deferred to the next session; the
	      // native return code is only logged.
	      if ((bReboot) && (!(bNextSession))) {
	        int ret = OiipwWin32NativeCalls.rebootWindows();
	  
	        OiiolTextLogger.appendText("Reboot Windows returned :" + ret);
	      }
	  
	      return;
	    } catch (Exception e) {
	      Object[] args = { e.getMessage() };
	  
	      String sFailureMsg = OiixResourceBundle.getString("S_REBOOT_FAILURE", args);
	  
	      OiiolTextLogger.appendText(sFailureMsg);
	      throw new OiifbCancelException(sFailureMsg, true);
	    }
	  }

	  /**
	   * The command is always logged, and it is stored with the "cmd /c START " prefix only when
	   * bNextSession is false. A registry error is logged and swallowed, so the remaining values
	   * are still attempted.
	   */
	  private void setRunOnceRegistryKey(String sKey, String sCommand, boolean bNextSession)
	  {
	    try {
	      OiiolTextLogger.appendText(sCommand);
	      if (!(bNextSession)) {
	        OiipwWin32NativeCalls.RegSetValue("HKEY_LOCAL_MACHINE", "Software\\Microsoft\\Windows\\CurrentVersion\\RunOnce", sKey, "cmd /c START " + sCommand);
	      }
	  
	    }
	    catch (Exception e)
	    {
	      Object[] args = { sKey, e.getMessage() };
	  
	      OiiolTextLogger.appendText(OiixResourceBundle.getString("S_REBOOT_LOG_MESSAGE_REG_ERROR", args));
	    }
	  }

	  public String getMessage()
	  {
	    return this.m_sMessage;
	  }

	  public boolean isLaunchOUI() {
	    return ((this.m_nLaunch & LAUNCH_OUI) > 0);
	  }

	  /**
	   * Appends one "cmd /c START" line per tool to exittools.bat in the parent of the temp
	   * location and returns its canonical path. Because the writer opens in append mode, lines
	   * already in the file remain.
	   */
	  private String writeRebootExitTools(Vector vExitTools)
	    throws IOException
	  {
	    String sTempDir = OiipgFileSystem.getTempLoc();
	  
	    String sExitFileLoc = OiixPathOps.concatPath(sTempDir, "../exittools.bat");
	  
	    sExitFileLoc = OiixPathOps.getStandardCanonicalPath(sExitFileLoc);
	  
	    FileWriter fw = new FileWriter(sExitFileLoc, true);
	    int iSize = vExitTools.size();
	    String NEW_LINE = System.getProperty("line.separator");
	  
	    for (int i = 0; i < iSize; ++i) {
	      String sCommand = "cmd /c START " + (String)vExitTools.elementAt(i);
	      fw.write(sCommand);
	      fw.write(NEW_LINE);
	    }
	  
	    if (fw != null) {
	      fw.close();
	    }
	  
	    return sExitFileLoc;
	  }
	}
