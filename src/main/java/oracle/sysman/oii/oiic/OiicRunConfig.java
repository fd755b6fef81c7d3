/*
 * Turns a raw command line into the flag array that EmCfgActionPerform.start expects, runs that
 * action and exits with its status. main calls init, stores the first raw argument as the product
 * home, and parses the rest into a name-to-value map. It then rejects bad input, sets the
 * inventory pointer and library system properties, and opens the inventory session held in the
 * static m_oSession. getArgumentList reads the map and that session to build the flags and records
 * the home, mode, action and log path that main prints. The order matters: init must run before
 * parsing, and loadInventory must run before getArgumentList.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emCfg.common.EmCfgActionPerform;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolLoggerUtil;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Utility to read command line arguments and call EmCfgActionPerform to perform
 * the action as requested by the user
 */
public class OiicRunConfig
{

    /**
     * Created on first use by getCommandLineArgs; parseCmdLine creates it before its null check,
     * so the later lookups in main find a map even when no options were given.
     */
    private  Map m_oCommandLineArgs = null;
    /**
     * Filled by init; while it is null isValidArg returns false, so every argument would be
     * recorded as invalid.
     */
    private Map m_oValidArgs = null;
    /**
     * Chosen by setInvPtr from INV_PTR_LOC or the home's oraInst.loc; loadInventory falls back to
     * the property loader's default when it is still null.
     */
    private  String m_oracle_installer_invptrloc = null;
    /**
     * Opened in loadInventory, queried in getArgumentList to find the home's components, and ended
     * in main before the action starts.
     */
    private static OiicStandardInventorySession m_oSession = null;
    private static final String logFileName = "configActions";
    private static final String logExtension = ".log";
    private static final String errExtension = ".err";
    private static final String LIB_DIR = "lib";
    private static final String false_val = "false";
    private static final String oui = "oui";
    private static final String SEPERATOR = "\n-------------------------------------------------------\n";
    private static final String COMMAND_ARRAY = "Command Array: ";
    private static final int RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE = 1;
    private  String installerVersion = OiicInstVersion.getVersionString();
    /**
     * Stays null until the first unrecognised argument, so callers test it through
     * anyInValidArgPresent.
     */
    private List m_oInvalidArgs = null;
    private String helpString = null;
    /**
     * Set when the option array is non-empty, even if every element is blank; main shows help only
     * when it stays false.
     */
    private boolean bArgsPresent = false;
    private String m_oh = null;
    private String m_logLoc = null;
    private String m_actionName = null;
    /**
     * Replaced only when MODE resolves to perform or showStatus, keeping the user's spelling
     * (MODE=PERFORM prints "PERFORM"); used in the start and end messages.
     */
    private String m_mode = "listTools";
    /**
     * The first raw argument to main; loadInventory builds the native library directory from it.
     */
    private String m_runConfigProdHomeLoc = null;


    /** List of valid command line args **/
    private final static String []validArgs =
    {
        "ORACLE_HOME",
        "ACTION",
        "MODE",
        "RESPONSE_FILE",
        "INV_PTR_LOC",
        "RERUN",
        "COMPONENT_XML",
        "help",
        "debug",
        "OPTIONAL_CONFIG_TOOLS",
        "CUSTOM_ACTION",
    };

    public void runConfig() {
    }

    /**
     * Each valid name maps to itself, so only the key's presence matters; the lookup is
     * case-sensitive, so "oracle_home=x" is rejected.
     */
    public void init() {
       m_oValidArgs = new HashMap(20,10);

       for(int i = 0; i < validArgs.length; i++) {
           m_oValidArgs.put(validArgs[i], validArgs[i]);
       }
    }

	/**
	 * Builds the usage text from resource strings; the platform-group branch uses the _UNIX keys
	 * and includes the INV_PTR_LOC entry, while the other branch uses the _WINDOWS keys and has no
	 * such entry.
	 */
	private String getAppHelpString() {
        String helpStr = null;

        // calculate current year to be included in copyright message
        String[] sArgs = {OiicInstVersion.getCopyrightCurrentYear()};

        if (OiixPlatform.isPlatInGroup(-1,
            OiixPlatform.getCurrentPlatform()))
        {
            helpStr =  OiixResourceBundle.getString("S_OUI_NAME") + "," + OiicInstVersion.getVersionString() + "\n" +
                    OiixResourceBundle.getString(("S_COPYRIGHT"), sArgs) + "\n\n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_DESCRIPTION") + "\n\n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_USAGE_UNIX") + "\n\n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_OPTION_REFERENCE") + " \n\n\n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_OPTIONS") + " \n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_ORACLE_HOME_OPTION") + "      \n       \n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_ACTION_OPTION") + "       \n      \n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_CUSTOM_ACTION") + "       \n      \n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_MODE_OPTION") + "      \n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_MODE_EXAMPLE") + "      \n       \n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_COMPONENT_XML_OPTION_UNIX") + "      \n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_COMPONENT_XML_EXAMPLE") + "      \n      \n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_OPTIONAL_CONFIG_TOOLS_UNIX") + "      \n      \n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_RESPONSE_FILE_UNIX") + "      \n      \n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_INV_PTR_LOC") + "      \n      \n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_RERUN_OPTION") + "      \n      \n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_HELP_UNIX") + "        \n \n\n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_EXAMPLE1_UNIX") + "\n\n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_EXAMPLE2_UNIX") + "\n\n" +
                    OiixResourceBundle.getString("S_RUNCONFIG_EXAMPLE3_UNIX");
        }
        else
        {
         helpStr =  OiixResourceBundle.getString("S_OUI_NAME") + "," + OiicInstVersion.getVersionString() + "\n" +
                OiixResourceBundle.getString(("S_COPYRIGHT"), sArgs) + "\n\n" +
                OiixResourceBundle.getString("S_RUNCONFIG_DESCRIPTION") + "\n\n" +
                OiixResourceBundle.getString("S_RUNCONFIG_USAGE_WINDOWS") + "\n\n" +
                OiixResourceBundle.getString("S_RUNCONFIG_OPTION_REFERENCE") + " \n\n\n" +
                OiixResourceBundle.getString("S_RUNCONFIG_OPTIONS") + " \n" +
                OiixResourceBundle.getString("S_RUNCONFIG_ORACLE_HOME_OPTION") + "      \n       \n" +
                OiixResourceBundle.getString("S_RUNCONFIG_ACTION_OPTION") + "       \n      \n" +
                OiixResourceBundle.getString("S_RUNCONFIG_CUSTOM_ACTION") + "       \n      \n" +
                OiixResourceBundle.getString("S_RUNCONFIG_MODE_OPTION") + "      \n" +
                OiixResourceBundle.getString("S_RUNCONFIG_MODE_EXAMPLE") + "      \n       \n" +
                OiixResourceBundle.getString("S_RUNCONFIG_COMPONENT_XML_OPTION_WINDOWS") + "      \n" +
                OiixResourceBundle.getString("S_RUNCONFIG_COMPONENT_XML_EXAMPLE") + "      \n      \n" +
                OiixResourceBundle.getString("S_RUNCONFIG_OPTIONAL_CONFIG_TOOLS_WINDOWS") + "      \n      \n" +
                OiixResourceBundle.getString("S_RUNCONFIG_RESPONSE_FILE_WINDOWS") + "      \n      \n" +
                OiixResourceBundle.getString("S_RUNCONFIG_RERUN_OPTION") + "      \n      \n" +
                OiixResourceBundle.getString("S_RUNCONFIG_HELP_WINDOWS") + "        \n \n\n" +
                OiixResourceBundle.getString("S_RUNCONFIG_EXAMPLE1_WINDOWS") + "\n\n" +
                OiixResourceBundle.getString("S_RUNCONFIG_EXAMPLE2_WINDOWS") + "\n\n" +
                OiixResourceBundle.getString("S_RUNCONFIG_EXAMPLE3_WINDOWS");
        }

        return helpStr;
	}

    /**
     * Exceptions from session start-up propagate to main, which prints the stack trace and exits
     * with code 1.
     */
    private void loadInventory() throws OiitTargetLockNotAvailableException, IOException,
                OiiiInventoryDoesNotExistException {
        // Gives <product home>/lib/<platform directory> in native form; main reaches this only
        // when more than one raw argument was given, so the product home is set.
        String sLibraryLoc = OiixPathOps.concatPath(m_runConfigProdHomeLoc, "lib");

        // append platform specific directory
        String dirName = OiixPlatform.getCurrentPlatformDirectoryName();
        sLibraryLoc = OiixPathOps.concatPath(sLibraryLoc, dirName);
        sLibraryLoc = OiixPathOps.getNativeForm(sLibraryLoc);
        // Published before the session is created so that the session start-up can read it.
        System.setProperty("oracle.installer.library_loc", sLibraryLoc);

       //  If this is unix, we need to set the location to the
        // unix pointer file for the inventory

        if (OiixPlatform.isPlatInGroup(-1, OiixPlatform.getCurrentPlatform()))
        {
           // Neither INV_PTR_LOC nor an existing oraInst.loc in the home supplied a value, so the
           // loader's standard pointer file location is used.
           if(m_oracle_installer_invptrloc == null)
              m_oracle_installer_invptrloc = OiipgPropertyLoader.getUnixPtrFileLoc();
           System.setProperty ("oracle.installer.invPtrLoc", m_oracle_installer_invptrloc);
        }

        m_oSession = new OiicStandardInventorySession(oui, installerVersion);
        // Reads the inventory now; getArgumentList relies on it to resolve the Oracle home.
        m_oSession.initSession(0);
    }

    public void processCmdLine(String[] args) {
       parseCmdLine(args);
    }

    /**
     * Returns the live map, so changes made by callers are seen by every later lookup.
     */
    public Map getCommandLineArgs(){
       if(m_oCommandLineArgs == null){
          m_oCommandLineArgs = new HashMap(20,10);
       }
       return m_oCommandLineArgs;
    }

    /**
     * Accepts "NAME=value" (split at the first '=') and "-NAME" (value empty), and records
     * anything else as invalid. For example, "ACTION=a=b" stores ACTION to "a=b", and "-debug"
     * stores debug to "". A repeated name overwrites the earlier value.
     */
    protected void parseCmdLine(String[] args)
    {
           Map commandLineArgsTable = getCommandLineArgs();

           // Store the arguments into the commandLineArgsTable
           //
           int nArgsIndex = 0;

           // Returns with bArgsPresent still false, so main prints help.
           if( args == null )
              return;

           if (args.length > 0)
           {
              setArgsPresent(true);
           }

           while (nArgsIndex < args.length) {
                  int advanceBy = 1;
                  boolean found = false;
                  String sCurArg = (String) args[nArgsIndex].trim();

                  if (found == false) {
                       // 1. Check if it is in the format arg1=value1
                       int iIndex = sCurArg.indexOf("=");
                       // An argument containing '=' whose name is unknown goes straight to the
                       // invalid list; the '-' form is not tried for it.
                       if (iIndex != -1) {
                           String varName = sCurArg.substring(0, iIndex);
                           String varValue = sCurArg.substring(iIndex + 1, sCurArg.length());

                           if ( isValidArg(varName) ) {
                               found = true;
                               commandLineArgsTable.put(varName, varValue);
                           }
                        } else {
                              // 2. Check if it is in the format -arg1
                              iIndex = sCurArg.indexOf("-");
                              // Everything after the first '-' becomes the name, so "x-debug" is
                              // also read as debug.
                              if( iIndex != -1 ) {
                                   String varName = "";
                                   String varValue = "";
                                   varName = sCurArg.substring(iIndex + 1, sCurArg.length());
                                   if ( isValidArg(varName) ) {
                                 found = true;
                                 commandLineArgsTable.put(varName, varValue);
                        }
                   }
                }
                  }
            if (found == false) {
                // Blank elements are skipped silently because the argument was already trimmed.
                if (sCurArg.trim().length() == 0) {
                    ++nArgsIndex;
                    continue;
                }
                addToInvalidArgs(sCurArg);
            }
            nArgsIndex += advanceBy;
        }
    }

    private boolean isValidArg(String arg) {
        // Names are not trimmed, so "ACTION =x" gives the key "ACTION " and is rejected.
        if ( m_oValidArgs != null && m_oValidArgs.get(arg) != null) {
            return true;
        }
            return false;
    }

    private void addToInvalidArgs(String sInvalidArg) {

        if (m_oInvalidArgs == null) {
            m_oInvalidArgs = new ArrayList(5);
        }
            m_oInvalidArgs.add(sInvalidArg);
    }

    public boolean anyInValidArgPresent() {
        if (m_oInvalidArgs != null && !m_oInvalidArgs.isEmpty() ) {
            return true;
        }
        return false;
    }

    public List getInValidArgs() {
        return m_oInvalidArgs;
    }

    /**
     * Produces flag/value pairs in a fixed order: oracleHome, actionType, requestType,
     * aggregateID, descriptionPath, instancePath, then optional responseFile and retry, then out,
     * err, and optional debug and optionalTools. A missing home or action, an unknown action, or a
     * home without usable components ends the process with code 1.
     */
    private String[] getArgumentList()
    {
     String Hyphen = "-";
     boolean bValidateActionType = true;
     ArrayList<String>argList = new ArrayList<String>();

     String OH = (String)m_oCommandLineArgs.get("ORACLE_HOME");
     if (OH == null)
     {
         System.out.println(OiixResourceBundle.getString("S_RUNCONFIG_NO_HOME_SPECIFIED"));
         System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
     }
     argList.add(Hyphen.concat("oracleHome"));
     argList.add(OH);
     // getLogFile and getErrFile build paths from m_oh, so it must be set before they run.
     m_oh = OH;

    // Is this a custom action ?
    String sCustomActionSpecified = (String)m_oCommandLineArgs.get("CUSTOM_ACTION");
    // If yes, we dont need to validate the action.
    if(null != sCustomActionSpecified)
       bValidateActionType = (!(new Boolean(sCustomActionSpecified)).booleanValue());

    String Action = (String)m_oCommandLineArgs.get("ACTION");
    if(Action == null)
    {
        System.out.println(OiixResourceBundle.getString("S_RUNCONFIG_NO_ACTION_SPECIFIED"));
        System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
    }
    argList.add(Hyphen.concat("actionType"));
    if(bValidateActionType)
    {
      // Maps the user-facing action name to the action type name; null means it is not known.
      String actTypeName = OiixCFOps.getActionTypeNameFromUFActionName(Action);
      if(actTypeName == null) {
          System.out.println(OiixResourceBundle.getString("S_RUNCONFIG_INVALID_ACTION_SPECIFIED"));
          System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
      }
      m_actionName = Action;
      argList.add(actTypeName);
    }
    else
    {
      m_actionName = Action;
      argList.add(m_actionName);
    }


    String Mode = (String)m_oCommandLineArgs.get("MODE");
    argList.add(Hyphen.concat("requestType"));
    // For example, MODE=perform gives "-requestType 1", and a missing MODE gives 4 while m_mode
    // stays listTools.
    Integer reqType = new Integer(getRequestType(Mode));
    int rt = (int)(reqType).intValue();
        // keep the default listTools unless the mode is perform or showStatus
        if (rt == 1  || rt == 5 ) {
            m_mode = Mode;
        }
    argList.add(reqType.toString());

    String ComponentXMLs = (String)m_oCommandLineArgs.get("COMPONENT_XML");
    // Null means COMPONENT_XML is absent or holds nothing once the braces are removed, and then
    // the home's inventory supplies the components.
    String[] CompXMLs = getComponentXMLs(ComponentXMLs);

        // If Component XMLs are not specified, run for all represented in that home.
    if (CompXMLs == null)
    {
          boolean bFound = false;
          String homeLoc = OH;
          OiiiOracleHomeInfo oh =
                            m_oSession.getInstallAreaControl().getInstallInventory().getHomeWithLocation(homeLoc);
          if( null != oh)
          {
             bFound = true;
          }

          if(!bFound)
          {
            System.out.println(OiixResourceBundle.getString("S_RUNCONFIG_INVALID_ORAHOME"));
            System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
          }
          else{
            int ohIndex = oh.getIndex();
            OiiiInstallInventory installInv = m_oSession.getInstallAreaControl().getInstallInventory();
            Vector TLComps = installInv.getTopLevelComps(ohIndex, OiixPlatform.getCurrentPlatform());
            String aggrIDList = null;
            for (int i = 0; i < TLComps.size(); i++)
            {
               OiiiCompInstallID cid = (OiiiCompInstallID)TLComps.elementAt(i);
               OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)
                                installInv.getInstallCompInvEntry(cid, ohIndex);
               OiiiVersion compatibleVer = OiicInstVersion.getCompatibleInstallerVersion();
               // Keeps only top-level components installed by an installer at or above the
               // compatible version; with A newer and B older, the list becomes "A,".
               if (icie.getInstallerVersion().laterThan(compatibleVer) ||
                                icie.getInstallerVersion().equals(compatibleVer))
               {
                  if (aggrIDList == null)
                  {
                     aggrIDList = cid.getName() + ",";
                  }
                  else
                  {
                     aggrIDList = aggrIDList + cid.getName() + ",";
                  }
               }
            }
            // No component qualified, which is reported as an invalid home rather than passing an
            // empty ID list.
            if (aggrIDList == null)
            {
              System.out.println(OiixResourceBundle.getString("S_RUNCONFIG_INVALID_ORAHOME"));
              System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
            }
            //get rid of last ","
            aggrIDList = aggrIDList.substring(0, aggrIDList.length() - 1);

            argList.add(Hyphen.concat("aggregateID"));
            argList.add(aggrIDList);
         }

    }
    else
    {
         String aggrIDList = null;
         if (CompXMLs.length != 0)
         {
            for (int i = 0; i < CompXMLs.length; i++)
            {
               String aggrXMLFileName = CompXMLs[i];
               // For example, COMPONENT_XML={x.1.xml,y.2.xml} yields "-aggregateID x,y".
               String aggrId = getAggrID(aggrXMLFileName);
               if (aggrIDList == null)
               {
                  aggrIDList = aggrId + ",";
               }
               else
               {
                  aggrIDList = aggrIDList + aggrId + ",";
               }
            }
         }// end if
         aggrIDList = aggrIDList.substring(0, aggrIDList.length() - 1);
         argList.add(Hyphen.concat("aggregateID"));
         argList.add(aggrIDList);
    } //end else


    argList.add(Hyphen.concat("descriptionPath"));
    // The description and instance paths are given the same relative configuration XML directory.
    argList.add(OiiiInstallAreaControl.getConfigXMLDirRltPath());
    argList.add(Hyphen.concat("instancePath"));
    argList.add(OiiiInstallAreaControl.getConfigXMLDirRltPath());

    String rspFileName = (String)m_oCommandLineArgs.get("RESPONSE_FILE");
    if(rspFileName != null)
    {
        argList.add(Hyphen.concat("responseFile"));
        argList.add(rspFileName);
    }
    // Depending on the mode.
    String rerunVal = (String)m_oCommandLineArgs.get("RERUN");
    // -retry is added only in perform mode, and only when RERUN is absent or equals "false" in any
    // case. RERUN=true, or "-RERUN" with its empty value, leaves it out.
    if(rerunVal != null)
    {
       String Md = (String)m_oCommandLineArgs.get("MODE");
       Integer reqT = new Integer(getRequestType(Md));
       int reqt = (int)(reqT).intValue();
       if(rerunVal.equalsIgnoreCase("false") && (reqt == 1))
           argList.add(Hyphen.concat("retry"));
    }
    else
    {
       String Md = (String)m_oCommandLineArgs.get("MODE");
       Integer reqT = new Integer(getRequestType(Md));
       int reqt = (int)(reqT).intValue();
       if(reqt == 1)
         argList.add(Hyphen.concat("retry"));
    }

    String outFile = getLogFile();
    // Kept so that getLogLocation can report the log path after the action ends.
    m_logLoc = outFile;
    argList.add(Hyphen.concat("out"));
    argList.add(outFile);
    String errFile = getErrFile();
    argList.add(Hyphen.concat("err"));
    argList.add(errFile);

    String debugFlag = (String)m_oCommandLineArgs.get("debug");
    // The presence of the key is enough; any value turns on -debug.
    if(debugFlag != null)
       argList.add(Hyphen.concat("debug"));

    String optionalTools = (String)m_oCommandLineArgs.get("OPTIONAL_CONFIG_TOOLS");
    if(optionalTools != null)
    {
        argList.add(Hyphen.concat("optionalTools"));
        argList.add(optionalTools);
    }

    String[] tmp = new String[argList.size()];
    argList.toArray(tmp);
    return tmp;
    }

    /**
     * Defaults to <home>/cfgtoollogs/oui/. The oracle.installer.logScratchPath property, when set,
     * replaces that directory, and the file name is configActions plus a timestamp plus .log.
     */
    private String getLogFile()
    {
     String relLogLoc ="cfgtoollogs/oui/";
     String logAbsDir = ((m_oh).concat("/")).concat(relLogLoc);

       //Create the log and Err file names to be passed in
       String propName = "oracle.installer.logScratchPath";
       if(System.getProperty(propName, null) != null)
          logAbsDir = System.getProperty(propName) + File.separator;

       //build the timestamped log file name
       String logFileAbsName = null;
       logFileAbsName = logAbsDir + logFileName
                            + OiiolLoggerUtil.getTimeStamp()
                            + logExtension;

       String logFileNativeName = OiixPathOps.getNativeForm(logFileAbsName);
       return logFileNativeName;
    }

    /**
     * Ignores the scratch-path property, so the .err file stays under the home even when the .log
     * file is moved.
     */
    private String getErrFile()
    {
     String relLogLoc ="cfgtoollogs/oui/";
     String logAbsDir = ((m_oh).concat("/")).concat(relLogLoc);

       String errLogFileAbsName = null;
       errLogFileAbsName = logAbsDir + "/" + logFileName
                               + OiiolLoggerUtil.getTimeStamp()
                               + errExtension;

       String errLogFileNativeName = OiixPathOps.getNativeForm(errLogFileAbsName);
       return errLogFileNativeName;
    }

    /**
     * Matches names ignoring case: perform gives 1, showStatus gives 5, and listTools, null or any
     * unknown text gives 4, so a misspelt mode quietly lists tools.
     */
    private int getRequestType(String mode)
    {
     if (mode == null) return 4;

        if (mode.compareToIgnoreCase("listTools") == 0)
        {
            return 4;
        }

        if (mode.compareToIgnoreCase("perform") == 0)
        {
            return 1;
        }

        if (mode.compareToIgnoreCase("showStatus") == 0)
        {
            return 5;
        }

    return 4;
   }

    /**
     * Braces become spaces, so "{a.1.xml, b.2.xml}" splits into "a.1.xml" and "b.2.xml". "{}" or a
     * blank value returns null, which callers treat as "not specified".
     */
    private String[] getComponentXMLs(String compXMLs)
    {
        if(compXMLs == null)
           return null;

        String[] retStr = null;

        String  XMLs = compXMLs.replace('{',' ');
        XMLs = XMLs.replace('}',' ');
        XMLs = XMLs.trim();
        if(XMLs == null)
            return null;
        if(XMLs.length() == 0)
            return null;

        retStr = XMLs.split(",");

        for(int i = 0; i < retStr.length; i++) {
            retStr[i] = retStr[i].trim();
        }

        if(retStr == null)
            return null;
        if(retStr.length == 0)
            return null;

        return retStr;
    }

    /**
     * True only for the bare "-help" form with its empty value; "help=yes" passes argumentListOk
     * but shows no help.
     */
    private boolean isHelpNeeded() {
       String help = (String)m_oCommandLineArgs.get("help");
       if(help != null && help.length() == 0)
         return true;

       return false;
    }

    /**
     * Priority is INV_PTR_LOC as given, with no existence check, then <home>/oraInst.loc if that
     * file exists, otherwise null. main calls this only on the same platform group that
     * loadInventory checks.
     */
    private void setInvPtr() {
        String invPtrLoc = (String)m_oCommandLineArgs.get("INV_PTR_LOC");
        if(invPtrLoc != null) {
            m_oracle_installer_invptrloc = invPtrLoc;
        }//See if it is defined on the command line.

        if(m_oracle_installer_invptrloc == null) {
            // If not there and if OH has oraInst.loc, assume that as invptrloc
            String OH = (String)m_oCommandLineArgs.get("ORACLE_HOME");
            if(null != OH) {
                m_oracle_installer_invptrloc = OH + File.separator + "oraInst.loc";
                // now check if such a file does exist
                if (new File(m_oracle_installer_invptrloc).exists()) {
                    System.out.println ("Setting the invPtrLoc to " + m_oracle_installer_invptrloc);
                }
                else {
                    // no oraInst.loc in the home, leave it unset
                    m_oracle_installer_invptrloc = null;
                }
            }//Get the OH loc.
        }
        return;
    }

    /**
     * Drops the last two dot-separated parts: "comp.1.xml" gives "comp" and "x.y.z.xml" gives
     * "x.y". A name with fewer than two dots ends the process with code 1.
     */
    private String getAggrID(String aggrXMLFileName)
    {
       int lastDotIndex = aggrXMLFileName.lastIndexOf(".");
       if (lastDotIndex < 0)
       {
          System.out.println("COMPONENT_XML" + OiixResourceBundle.getString("S_RUNCONFIG_COMPONENT_XML_WRONG_FORMAT"));
          System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
       }

       int secondLastDotIndex = aggrXMLFileName.lastIndexOf(".", lastDotIndex - 1);

       if (secondLastDotIndex < 0)
       {
          System.out.println("COMPONENT_XML" + OiixResourceBundle.getString("S_RUNCONFIG_COMPONENT_XML_WRONG_FORMAT"));
          System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
       }

       String aggrID = aggrXMLFileName.substring(0, secondLastDotIndex);

       return aggrID;
    }

    private boolean argumentListOk() {
        String[] mandatoryArgs = {"ORACLE_HOME", "ACTION"};

        // With help present the mandatory check is skipped so that isHelpNeeded can decide next.
        String val = (String)m_oCommandLineArgs.get("help");
        if(val != null)
            return true;

        for( int i = 0; i < mandatoryArgs.length; i++ ) {
            // An empty value such as "-ACTION" counts as present here.
            val = (String)m_oCommandLineArgs.get(mandatoryArgs[i]);
            if(val == null) {
                return false;
        }
        }
        return true;
    }

    public boolean isDebugOn()
    {
       String val = (String)m_oCommandLineArgs.get("debug");
       if(val != null)
       return true;

       return false;
    }

    private boolean isArgsPresent() {
            return bArgsPresent;
    }

    private void setArgsPresent(boolean bVal) {
            bArgsPresent = bVal;
    }

    /**
     * Built once and cached, because main may request it on two separate paths.
     */
    private String getHelpString() {
        if (helpString == null)
            helpString = getAppHelpString();
        return helpString;
    }

    public String getLogLocation()
    {
       // m_logLoc is set only by getArgumentList, so this must be called after it.
       return (OiixPathOps.getNativeForm(m_logLoc));
    }

    public void writeArgList(String[] argList) {
       // Prints the label, then every element on one line separated by spaces, then the separator
       // line.
       System.out.println(COMMAND_ARRAY);
       int i = 0;
       for(i=0; i < argList.length; i++)
           System.out.print(argList[i] + " ");
        System.out.println(SEPERATOR);
        return;
    }

    public String getActionName()
    {
       return m_actionName;
    }

    public String getMode()
    {
       return m_mode;
    }

    public void setRunConfigPROD_HOME(String loc)
    {
        m_runConfigProdHomeLoc = loc;
    }

    /**
     * Checks run in this order: invalid options, no options, missing mandatory options, then help,
     * and each ends with exit code 1, including help. Then the inventory pointer is set, the
     * inventory is loaded and the argument array is built.
     */
    public static void main(String[] arguments)
    {
        // The first argument is the product home used to locate the libraries,
        // the remaining ones are the runConfig options.
        OiicRunConfig runConfig = new OiicRunConfig();
        runConfig.init();
        if( arguments.length > 0 )
            runConfig.setRunConfigPROD_HOME(arguments[0]);

        String[] args = null;
        // Everything after the product home is shifted down by one; with one raw argument or none,
        // args stays null and help is shown.
        if( arguments.length > 1 )
        {
            args = new String[arguments.length - 1];
            for( int argCount = 1; argCount < arguments.length; ++argCount ) {
                args[argCount - 1] = arguments[argCount];
        }
        }

        runConfig.processCmdLine(args);

        if(runConfig.anyInValidArgPresent())
        {
          List inValidArgs = runConfig.getInValidArgs();
          String[] tmp = new String[inValidArgs.size()];
          inValidArgs.toArray(tmp);
          int j = 0;
          while (j < tmp.length){
             System.out.print(tmp[j] + " ");
             j++;
          }
          System.out.print(OiixResourceBundle.getString("S_RUNCONFIG_INVALID_OPTION_NOT_SUPPORTED"));
          System.out.println(OiixResourceBundle.getString("S_RUNCONFIG_TRY_HELP"));
          System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
        }

        if(!runConfig.isArgsPresent())
        {
            System.out.println(runConfig.getHelpString());
            System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
        }

        if(!runConfig.argumentListOk())
        {
           System.out.println(OiixResourceBundle.getString("S_RUNCONFIG_INVALID_ARG_LIST"));
           System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
        }

        if(runConfig.isHelpNeeded())
        {
            System.out.println(runConfig.getHelpString());
            System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
        }

        if(OiixPlatform.isPlatInGroup(-1,OiixPlatform.getCurrentPlatform()))
           runConfig.setInvPtr();

        try
        {
           runConfig.loadInventory();
        }
        catch(OiitTargetLockNotAvailableException e)
        {
            e.printStackTrace();
            System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
        }
        catch(OiiiInventoryDoesNotExistException e)
        {
            e.printStackTrace();
            System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
        }
        catch(IOException e)
        {
            e.printStackTrace();
            System.exit(RUNCONFIG_EXIT_CODE_RUNCONFIG_FAILURE);
        }

        String[] argList = runConfig.getArgumentList();

        System.out.println("\n" + runConfig.getMode() + OiixResourceBundle.getString("S_RUNCONFIG_ACTION_START_MESSAGE") + runConfig.getActionName() + "\n");

        if(runConfig.isDebugOn())
            runConfig.writeArgList(argList);

        // The session is ended after getArgumentList has finished its inventory lookups and before
        // the action runs.
        if(null != m_oSession)
           m_oSession.endSession();

        // run the action and exit with its status
        int exitCode = EmCfgActionPerform.start(argList);

        System.out.println("\n" + runConfig.getMode() + OiixResourceBundle.getString("S_RUNCONFIG_ACTION_END_MESSAGE") + runConfig.getActionName() + "\n");
        System.out.println(OiixResourceBundle.getString("S_RUNCONFIG_LOGFILE_MESSAGE") +  runConfig.getLogLocation());
        // The action's own return code becomes the process exit status.
        System.exit(exitCode);
    }
}
