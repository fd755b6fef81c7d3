/*
 * Runs an installer session that clones an existing Oracle home, or extends it to new cluster
 * nodes in add-node mode, by re-registering the home's components in the central inventory. The
 * constructor locates the inventory through setAreaControls, and initSession fills the session
 * variables, mode, computeAtCloneVars list and dependency engine. getIterElements builds the
 * ordered wizard steps, among them the nested step whose initialize validates ORACLE_HOME and
 * ORACLE_HOME_NAME, attaches the home and applies the PRECLONE_CHECK libraries, templates and
 * scripts. saveInventoryWithUpdate later stamps install times, product homes and patch links
 * before writing the inventory.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbUIManager;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwCloneDepCalcWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwClusterCopyWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwHostNameWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwInvLocWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwValidateOraHomeVarsWCCE;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiMultipleSOHException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageInvEntryNotFoundException;
import oracle.sysman.oii.oiil.OiilWinActions;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompLoadingException;
import oracle.sysman.oii.oiis.OiisComputeAtCloneVars;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.logging.LogManagerFactory;

public class OiicCloneSession extends OiicPullSession
{
  /**
   * Built by initSession from inventory/Scripts/computeAtCloneVars.txt under ORACLE_HOME and
   * handed out by getComputeAtCloneVarsList; the nested step's dispose sets it back to null, so
   * the getter returns null after that.
   */
  private OiisComputeAtCloneVars m_oComputeAtCloneVars;

  /*
   * Wizard step that attaches the source Oracle home in clone mode and
   * applies the preclone libraries, templates and scripts.
   */
  protected class OiifwCloneModeInvSetupWCCE implements OiifbCondWizOperation
  {
    /**
     * Variable owner that initialize reads ORACLE_HOME, ORACLE_HOME_NAME and ORACLE_BASE from and
     * writes CLUSTER_NODES, REMOTE_NODES and LOG_LOCATION into; initialize also casts it to
     * OiicSessionContext, so callers must pass one.
     */
    private OiisVariableOwner m_vo = null;
    /**
     * Returned unchanged by getNext; getIterElements passes the running position counter here.
     */
    private int               m_nextInd = -1;

    // oraparam profile section and keys
    private static final String S_PRECLONE_CHECK = "PRECLONE_CHECK";
    /**
     * Each key names a directory in the PRECLONE_CHECK section; the callers read it with an empty
     * default, so an absent key makes that update step do nothing.
     */
    private static final String S_LIBRARIES      = "LIBRARIES";
    private static final String S_SCRIPTS        = "SCRIPTS";
    private static final String S_TEMPLATES      = "TEMPLATES";

    public OiifwCloneModeInvSetupWCCE( OiisVariableOwner vo,
                                       int nextInd )
    {
      m_vo      = vo;
      m_nextInd = nextInd;
    }

    /**
     * Copies every key of every .properties file in the home's scripts location into the JVM
     * system properties. A later file overwrites an earlier one's key of the same name. Any
     * exception, including the NullPointerException from a missing directory whose list returns
     * null, is only logged at detailed level and stops the loading of the remaining files. It
     * depends on getOHIndex, so initialize calls it only after setOHIndex.
     */
    private void loadInstallPropertiesFile()
    {
      try
      {
        OiiiInstallAreaControl iac = getInstallAreaControl();
        String destdir = iac.getScriptsLoc(getOHIndex());
        File dir = new File(destdir);
        String [] files = dir.list();
        //Only list all of the .properties files
        FilenameFilter filter = new FilenameFilter()
        {
          public boolean accept(File dir, String name)
          {
            return name.endsWith(".properties");
          }
        };
        // Match is case-sensitive: "clone.properties" is kept, "clone.PROPERTIES" is not.
        files = dir.list(filter);

        for (int i=0; i < files.length; i++)
        {
          String name = files[i];
          name = OiixPathOps.concatPath(destdir, name);
          OiiolTextLogger.appendText("loading install properties filename: " + name);
          Properties props = new Properties();
          FileInputStream fs = new FileInputStream(name);
          props.load(fs);
          // add properties to system properties list.
          Properties sysProps = System.getProperties();
          Enumeration propNames = props.propertyNames();
          while (propNames.hasMoreElements())
          {
            String propName  = (String)propNames.nextElement();
            String propValue = (String)props.get(propName);
            OiiolTextLogger.appendText("Set "+propName+" to "+propValue,
                                       OiiolTextLogger.LOG_DETAILED);
            // Writing into the live System properties is what lets these files switch on
            // oracle.installer.useORACLE_BASE or oracle.installer.forceClone, which initialize
            // reads only after this load.
            sysProps.put(propName, propValue);
          }
          fs.close();
      }
      }
      catch (Exception ex)
      {
        OiiolTextLogger.appendText(ex.toString(),
                                   OiiolTextLogger.LOG_DETAILED);
      }
    }

    /**
     * Does all the work of the step. It checks the home variables, attaches the home to the
     * inventory, sets the log location and home index, and loads the property files. It then
     * checks ORACLE_BASE, applies home properties and new nodes, sets up Windows entries and
     * checks clonability, and finally applies libraries, templates and scripts. Any fatal problem
     * becomes an OiifbEndIterateException with the message already logged or shown.
     */
    @Override
    public void initialize() throws OiifbEndIterateException
    {
      OiisVariable homeVar     =  m_vo.getVariable("ORACLE_HOME");
      String sHomeLoc          =  (String)homeVar.getValue();

      OiisVariable homeNameVar =  m_vo.getVariable("ORACLE_HOME_NAME");

  	// The composite home values come from the session context rather than m_vo and are passed
  	// straight to attachHomeEx.
  	OiisVariable chVar = m_sessionContext.getVariable("COMPOSITE_HOME");
  	String compositeHome=(String)chVar.getValue();
  	OiisVariable chTypeVar = m_sessionContext.getVariable("COMPOSITE_HOME_TYPE");
  	String compositeHomeType=(String)chTypeVar.getValue();

      String sHomeName         =  (String)homeNameVar.getValue();

      // Add-node extends a registered home, whose name the inventory holds.
      OiiiOracleHomeInfo regHome = ( !isAddNodeMode() || m_installInv == null || OiixUtil.isNullOrBlank( sHomeLoc, true ) )
                                   ? null : m_installInv.getHomeWithLocation( sHomeLoc );
      // In add-node mode a blank name is filled from the registered home, e.g. ORACLE_HOME /u01/oh
      // registered under name H gives ORACLE_HOME_NAME H, set without validation so no checks
      // block the existing name.
      if( regHome != null && OiixUtil.isNullOrBlank( sHomeName, true ) )
      {
        homeNameVar.setValueWithoutValidation( regHome.getName() );
        sHomeName = regHome.getName();
      }

      // b_AllValuesProvided and args collect the missing variable names that become the arguments
      // of the S_VAR_NOT_SET_CLONE message.
      boolean  b_AllValuesProvided = true;
      Object[] args                = null;

      if( OiixUtil.isNullOrBlank( sHomeLoc, true ) )
      {
         b_AllValuesProvided = false;
         args = new Object[] { "ORACLE_HOME" };
      }

      if( OiixUtil.isNullOrBlank( sHomeName, true ))
      {
        // Without the defaultHomeName option a blank name is an error; when ORACLE_HOME is also
        // blank, args becomes {"ORACLE_HOME", "ORACLE_HOME_NAME"} so one message names both.
        if (!OiixInstallUtil.isOptionSet("oracle.installer.defaultHomeName"))
        {
          if( ! b_AllValuesProvided )
          {
            args = new Object[] { "ORACLE_HOME", "ORACLE_HOME_NAME" };
          }
          else
          {
            b_AllValuesProvided = false;
            args = new Object[] { "ORACLE_HOME_NAME" };
          }
        }
        else
        {
          try
          {
            // With the option set, an unused default name is generated; setting failures are only
            // printed, and the variable is re-read so sHomeName matches whatever it now holds.
            homeNameVar.setValue(getDefaultHomeName());
          }
          catch (OiisVarSettingException e)
          {
            e.printStackTrace();
          }
          catch (OiifbCancelException e)
          {
            e.printStackTrace();
          } 
          sHomeName =  (String)homeNameVar.getValue();
        }
      }
      if( !b_AllValuesProvided)
      {
        String sMsg =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_VAR_NOT_SET_CLONE", args);
        OiiolTextLogger.writeToLogAndConsole( sMsg );
        throw new OiifbEndIterateException(sMsg);
      }
      try
      {
        // If CLUSTER_NODES variable is not set, set it to an empty array
        OiisVariable oNodeNames = m_vo.getVariable( "CLUSTER_NODES" );
        // Gives CLUSTER_NODES a value when none is set, an empty array with advice off; any
        // failure ends the iteration.
        if ( !oNodeNames.isValueSet() )
        {
          oNodeNames.setValue( new String[0] );
          oNodeNames.setAdvice(false);
        }
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        throw new OiifbEndIterateException(""+e);
      }

      // The home must already contain its components XML; a location without it is rejected with
      // S_ERR_CLONE_OH_LOC naming the location.
      String sCompsXMLLoc   = OiiiInstallAreaControl.getXMLCompsFileLoc( sHomeLoc );
      if( !new File(sCompsXMLLoc).exists())
      {
        String[] sArgs = { sHomeLoc };
        String   sMsg  = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
             "S_ERR_CLONE_OH_LOC", sArgs);

        OiiolTextLogger.writeToLogAndConsole( sMsg );
        throw new OiifbEndIterateException(sMsg);
      }

      // Set the file modified time of the comps XML to -1
      OiixFileOps.setFileModifiedTime(sCompsXMLLoc, -1);

      // Disable cluster detection.
      OiipgDetectCluster.setClusterEnabled( false );

      OiiiOracleHomeInfo homeInfo = null;
      try
      {
        // attachHomeEx registers the home under the given name and location. setClusterNodes then
        // empties CLUSTER_NODES unless the user set it, the local node name is cleared and
        // REMOTE_NODES is emptied. The emptying must come before addNewNodes, which fills
        // REMOTE_NODES again in add-node mode.
        homeInfo = m_installInv.attachHomeEx( (String)homeNameVar.getValue(), (String)homeVar.getValue(), 0, new int[]{0},compositeHome,compositeHomeType );
        setClusterNodes( homeInfo );
        ((OiicSessionContext)m_vo).setLocalNodeName(null);

        //  Reset the REMOTE_NODES variable to an empty array
        String[] oEmptyArray = new String[0];
        OiisVariable oRemoteNodeNames = m_vo.getVariable( "REMOTE_NODES" );
        oRemoteNodeNames.setValue( oEmptyArray );

      }
      catch (OiiiMultipleSOHException e)
      {
        // A multiple-SOH failure is shown in an alert and ends the wizard with its own message.
        OiifmAlert.displayError(e.getErrorMessage());
        throw new OiifbEndIterateException(e.getErrorMessage());
      }
      catch (Throwable e)
      {
        // Any other failure's message is used as a MessageFormat pattern whose {0} is the type
        // string of home type 0, then shown and ends the wizard.
        String sErr = e.getMessage();

        // Format the error message with the home type string
        int nHomeType = 0;

        Object[] sArgs = new String[1];
        sArgs[0] = OiiiOracleHomeInfo.getHomeTypeString(nHomeType);

        String sErrMsg = MessageFormat.format(sErr, sArgs);
        OiifmAlert.displayError(sErrMsg);
        throw new OiifbEndIterateException( "" + e );
      }
      try
      {
        OiisVariable logLocVar = m_vo.getVariable("LOG_LOCATION");
        // Config tool logs go to <home>/cfgtoollogs; a failure here is only printed and the clone
        // goes on.
        logLocVar.setValue(OiixPathOps.concatPath(sHomeLoc, "cfgtoollogs"), true);
        OiiolTextLogger.setConfigLogLoc(sHomeLoc);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      // The index must be set here, because loadInstallPropertiesFile, getNonClonableComps,
      // updateLibraries, saveTemplates and saveScripts all read getOHIndex.
      setOHIndex( homeInfo.getIndex() );

      // load the install properties file from scripts into the
      // system properties
      loadInstallPropertiesFile();
      
      // Checked after the property files are loaded, so one of them can turn on the ORACLE_BASE
      // requirement; a blank ORACLE_BASE then fails like a missing home variable.
      String useOB = System.getProperty("oracle.installer.useORACLE_BASE");
      if( useOB!= null && useOB.equalsIgnoreCase("true"))
      {
  
      OiisVariable oBaseVar =  m_vo.getVariable("ORACLE_BASE");
      String sBaseLoc       =  (String)oBaseVar.getValue();
      
  
        if( OiixUtil.isNullOrBlank( sBaseLoc, true ) )
        {
          b_AllValuesProvided = false;
          args = new Object[] { "ORACLE_BASE" };
        }
      }
      // Reaching this point with b_AllValuesProvided false can only come from the ORACLE_BASE
      // check, since the earlier check threw on any other gap.
      if( !b_AllValuesProvided)
      {
        String sMsg =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_VAR_NOT_SET_CLONE", args);
        OiiolTextLogger.writeToLogAndConsole( sMsg );
        throw new OiifbEndIterateException(sMsg);
      }

      // updateOHProperties applies CRS, user-set CLUSTER_NODES and LOCAL_NODE to the home first;
      // addNewNodes then adds the new nodes on top of that node list.
      updateOHProperties( homeInfo );
      if( isAddNodeMode() )
        addNewNodes( homeInfo );

      // For the platform group tested here, registry entries and context are set up. An
      // IOException is logged with message OUI-5100 and does not stop the clone.
      if ( OiixPlatform.isPlatInGroup(-3, OiixPlatform.getCurrentPlatform()))
      {
        try
        {
          boolean bOldStyleReg = OiixOraparam.createOldStyleRegEntries();
          OiipgOracleHomes.setupRegEntriesAndContext(m_sessionContext,
                                                     bOldStyleReg);
        }
        catch ( java.io.IOException ioe)
        {
          ioe.printStackTrace();
          String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                     "OUI-5100", new String[] {ioe.getMessage() });
          OiiolTextLogger.appendText( sMsg );
        }
      }

      // Non-clonable components are listed in the log; without forceClone the wizard stops with
      // S_ERR_HOME_NOT_CLONABLE, with it both messages are logged and cloning continues.
      Vector vNonClonable = getNonClonableComps( homeInfo.getIndex());

      if (vNonClonable != null && !vNonClonable.isEmpty())
      {
        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_COMPS_NOT_CLONABLE"));

        Enumeration enumComps = vNonClonable.elements();
        while (enumComps.hasMoreElements())
        {
          OiiiInstallCompInvEntry icie =
              (OiiiInstallCompInvEntry)enumComps.nextElement();
          OiiolTextLogger.appendText("\t" + icie.getFullDisplayName());
        }

        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                   "S_ERR_HOME_NOT_CLONABLE", new Object[]{sHomeLoc});

        if(!isForceClone())
        {
          throw new OiifbEndIterateException(sMsg);
        }
        else
        {
          OiiolTextLogger.appendText(sMsg);
          sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_FORCE_CLONE_HOME_NOT_CLONABLE");
          OiiolTextLogger.appendText(sMsg);
        }
      }

      // Libraries, then templates, then scripts; each IOException is wrapped so the wizard ends at
      // the first failing step and later steps are not run.
      try {
        updateLibraries();
      } catch (IOException e) {
        throw new OiifbEndIterateException(e);
      }
      
      try {
        saveTemplates();
      } catch (IOException e) {
        throw new OiifbEndIterateException(e);
      }


      try {
        // this logic must stay as last as it might modify the oracleHome's inventory !
        saveScripts();
      } catch (IOException e) {
        throw new OiifbEndIterateException(e);
      } catch (OiifbCancelException e) {
        throw new OiifbEndIterateException(e);
      } catch (OiitTargetLockNotAvailableException e) {
        throw new OiifbEndIterateException(e);
      } catch (OiixJarModifyException e) {
        throw new OiifbEndIterateException(e);
      } catch (OiiiStageInvEntryNotFoundException e) {
        throw new OiifbEndIterateException(e);
      }
      
    }

    /**
     * Adds CLUSTER_NEW_NODES to the node list of the home; they become the REMOTE_NODES that the
     * home is copied to, and CLUSTER_NODES the whole list.
     */
    private void addNewNodes( OiiiOracleHomeInfo homeInfo ) throws OiifbEndIterateException
    {
      // Add-node mode requires CLUSTER_NEW_NODES. For example, a home listing node n1 with new
      // node n2 gives CLUSTER_NODES holding both from the home's node list, while REMOTE_NODES
      // holds only n2, exactly as returned by getNewNodes.
      String[] newNodes = getNewNodes();
      if( newNodes == null || newNodes.length == 0 )
      {
        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                   "S_VAR_NOT_SET_CLONE", new Object[] { "CLUSTER_NEW_NODES" });
        OiiolTextLogger.writeToLogAndConsole( sMsg );
        throw new OiifbEndIterateException(sMsg);
      }
      for( int i = 0; i < newNodes.length; i++ )
        homeInfo.addNode( newNodes[i] );
      Vector vNodes = homeInfo.getNodeList();
      try
      {
        // Any failure to set either variable is wrapped and ends the iteration.
        m_vo.getVariable( "CLUSTER_NODES" ).setValue( (String[])vNodes.toArray(new String[vNodes.size()]) );
        m_vo.getVariable( "REMOTE_NODES" ).setValue( newNodes );
      }
      catch (Exception e)
      {
        throw new OiifbEndIterateException(e);
      }
    }

    /**
     * Read the LIBRARIES directory from the preclone check section and add
     * its libraries to the inventory of the Oracle home.
     * 
     * @throws IOException if not all libraries could be added
     */
    private void updateLibraries() throws IOException
    {    
      // An empty directory setting skips the update; the path is logged in native canonical form.
      String sLibsDirectory = OiixOraparam.getOraparamProfileString(S_PRECLONE_CHECK, S_LIBRARIES, "");
      if (sLibsDirectory.length() > 0)
      {
        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
            "S_CLONE_UPDATE_LIBRARIES", new Object[] { OiixPathOps.getNativeCanonicalPath(sLibsDirectory)}));

        int homeIdx = getOHIndex(); // Get the OracleHome index

        // add the libraries to the new home
        ArrayList al = m_installInv.addLibrariesToHome(sLibsDirectory, homeIdx, true);

        // there are still entries in the array => not all entries were added
        int nCnt = al.size();
        if (nCnt > 0)
        {
          // Joins the leftovers with ",\n" and no trailing separator, e.g. ["a.jar", "b.jar"]
          // gives "a.jar,\nb.jar".
          StringBuffer sb = new StringBuffer("");
          for (int i = 0; i < nCnt; i++)
          {
            sb.append( (String) al.get(i));
            if (i + 1 < nCnt)
            {
              sb.append(",\n");
            }
          }
          OiiiOracleHomeInfo homeInfo = m_installInv.getHomeInfo(homeIdx);
          String[] args = new String[]
              {
              sLibsDirectory, homeInfo.getLocation(), sb.toString()};
          // The message gets the library directory, the home location and the joined leftovers, in
          // that order.
          throw new IOException(OiixResourceBundle.getString(
              "oracle.sysman.oii.oiir.OiirRuntimeRes",
              "S_LIBRARIES_NOT_ADDED", args));
        }
      }
    }
    
    /**
     * Will add a stage inventory (products.xml)
     * @throws IOException 
     * @throws OiifbCancelException 
     * @throws OiixJarModifyException 
     * @throws OiiiStageInvEntryNotFoundException 
     * @throws OiitTargetLockNotAvailableException 
     */
    private void saveScripts() throws IOException, OiifbCancelException, OiixJarModifyException, OiiiStageInvEntryNotFoundException, OiitTargetLockNotAvailableException
    {    
      // Runs only when the configured scripts directory exists; with the empty default nothing
      // happens.
      String sScriptsDir = OiixOraparam.getOraparamProfileString(S_PRECLONE_CHECK, S_SCRIPTS, "");
      if (OiixUtil.isFileExists(sScriptsDir))
      {
        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                    "S_CLONE_UPDATE_SCRIPTS", new Object[] { OiixPathOps.getNativeCanonicalPath(sScriptsDir)}));
        // Standard form is taken before products.xml is appended, so the stage inventory path and
        // the directory handed to saveHomeStageInventory agree.
        sScriptsDir = OiixPathOps.getStandardForm(sScriptsDir);
        int iHomeIndex = getOHIndex(); // Get the OracleHome index
        String sStageInvLoc = OiixPathOps.concatPath(sScriptsDir,"products.xml"); 
        // let's load the incoming stage inventory
        OiiiSourceAccess oSrcAcc = new OiiiSourceAccess(sStageInvLoc, null);
        oSrcAcc.getStageInventory();
        try
        {
          // save the XML to the new home
          m_installInv.saveHomeStageInventory( iHomeIndex, sScriptsDir);
        } finally
        {
          oSrcAcc.dispose();
        }
      }
    }
    
    private void saveTemplates() throws IOException
 {
      // An empty setting skips the copy; otherwise the directory is copied into the home's
      // templates location with the mode string "0640" passed to copyDir.
      String sTemplatesDirectory = OiixOraparam.getOraparamProfileString(
          S_PRECLONE_CHECK, S_TEMPLATES, "");
      if (sTemplatesDirectory.length() > 0)
   {
        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
             "S_CLONE_UPDATE_TEMPLATES", new Object[] { OiixPathOps.getNativeCanonicalPath(sTemplatesDirectory)}));
        String sDestDir = getInstallAreaControl().getTemplatesLoc(getOHIndex());
        OiixFileOps.copyDir(new File(sTemplatesDirectory), new File(sDestDir), true, true, false,"0640");
      }
    }
    
    /**
     * Returns the Boolean variable which is the System.getProperty("oracle.installer.forceClone")
     * @return
     */
    private boolean isForceClone()
    {
      // Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1" count as
      // false, as does an unset property.
      String sForceClone = System.getProperty("oracle.installer.forceClone", "false");
      return Boolean.valueOf(sForceClone).booleanValue();
    }

    @Override
    public int doOperation(boolean back) throws OiifbEndIterateException
    {
      // Returns 1 when moving back and 0 otherwise; the step's real work happens in initialize.
      if (back)
        return 1;
      return 0;
    }

    @Override
    public void dispose()
    {
      // Clears the outer session's computeAtCloneVars field; finalize below calls this too.
      m_oComputeAtCloneVars = null;
    }

    @Override
    public void finalize()
    {
      dispose();
    }

    @Override
    public String getName()
    {
      // Gives the binary name of the nested class, e.g.
      // oracle.sysman.oii.oiic.OiicCloneSession$OiifwCloneModeInvSetupWCCE.
      return this.getClass().getName();
    }

    @Override
    public int getNext()
    {
      return m_nextInd;
    }

    /**
     * Collects every component of the given home whose isClonable is false; the result is never
     * null and is empty when all components can be cloned.
     */
    private Vector getNonClonableComps(int homeIndex)
    {
      Enumeration  enumComps = getInstallAreaControl().getInstallInventory().getAllComps(homeIndex);
      Vector vNonClonable = new Vector();

      while (enumComps.hasMoreElements())
      {
        OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)enumComps.nextElement();
        if (!icie.isClonable())
        {
          vNonClonable.addElement(icie);
        }
      }
      return vNonClonable;
    }
  };
  /**
   * The session context is created before setAreaControls(null), which may call
   * initSessionCloneVars once an inventory is found; the local option is set last.
   */
  public OiicCloneSession( OiicInstaller install, boolean silentMode )
      throws OiifbEndIterateException
  {
    super(install, silentMode);
    m_sessionContext = new OiicSessionContext(this);
    setAreaControls(null);
    OiixInstallUtil.setOption("oracle.installer.local");
  }

  public OiicCloneSession( OiicInstaller install )
      throws OiifbEndIterateException
  {
    this( install, false );
  }

  /**
   * Creates ORACLE_BASE with its parents when it is missing and throws
   * S_ERROR_CREAT_BASELOC_REASON if that fails; an existing non-directory path throws
   * S_ERROR_BASELOC_DIR.
   */
  private void validateOraBase( String oracleBasestring)
    throws java.io.IOException
  {
    File oracleBase = new File(oracleBasestring);

    oracleBasestring = OiixPathOps.getNativeCanonicalPath(oracleBasestring);

    // Create the ORACLE_BASE directory if it does not exist
    if (!oracleBase.exists())
    {
      if (!OiixFileOps.mkdirs( oracleBase))
        throw new java.io.IOException(
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
          "S_ERROR_CREAT_BASELOC_REASON"));
    }
    else
    if (!oracleBase.isDirectory())
      throw new java.io.IOException(
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
      "S_ERROR_BASELOC_DIR"));
  }

  /**
   * Validates the ORACLE_BASE variable of the session context, creating the
   * directory if needed, and stores its canonical form back into the variable.
   */
  private void updateOracleBase()
    throws java.io.IOException
  {
    // Gets the writable form of ORACLE_BASE, turning a path error into an IOException that joins
    // the path error and the resource text with the line separator. It then creates or checks the
    // directory and stores the unexpanded canonical path back into the variable. Setting failures
    // are only printed, and a NullPointerException along the way becomes S_ERROR_OPEN_BASELOC.
    try
    {
      OiisVariable obVar      = m_sessionContext.getVariable("ORACLE_BASE");
      String       oracleBasestring = (String) obVar.getValue();

      try
      {
        oracleBasestring =  OiipgFileSystem.checkWritablePath(oracleBasestring);
      }
      catch (OiipgPathException pge)
      {
        throw new java.io.IOException(pge.getMessage()+System.getProperty("line.separator")+
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_ERROR_CREAT_BASELOC_REASON"));
      }

      try
      {
        validateOraBase( oracleBasestring);
        oracleBasestring = OiixPathOps.getUnexpandedCanonicalPath(oracleBasestring);
        try
        {
          obVar.setValue(oracleBasestring,true);
        }
        catch (OiifbCancelException e)
        {
          e.printStackTrace();
        }
        catch (OiisVarSettingException e)
        {
          e.printStackTrace();
        }
      }
      catch (NullPointerException npe)
      {
        throw new java.io.IOException(
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
        "S_ERROR_OPEN_BASELOC"));
      }
    }
    catch (IOException c)
    {
      throw c;
    }
  }

  public void setupOHAccessObjects()
    throws IOException, ClassNotFoundException, OiisCompLoadingException,
           OiitTargetLockNotAvailableException
  {
    // The UI manager gets this session and the actions phase is initialized before the inherited
    // access objects are set up; ORACLE_BASE is handled only when useORACLE_BASE is "true" in any
    // case.
    OiifbUIManager.setSession( this );

    //Initializes the actions phase
    getPgActionsPhase().initialize();

    super.setupAccessObjects();

    //Validate and update the oracle base if the user asked to use it
    String s = System.getProperty("oracle.installer.useORACLE_BASE");
    if (s != null && s.equalsIgnoreCase("true"))
        updateOracleBase();

    OiixPlatform.optimize();
  }

  /**
   * getIterElements used specify the wizard elements for clone mode
   * @return Vector Vector of OiifbAbstractIterElement objects.
   */
  public Vector getIterElements()
  {
    // j counts positions: the inventory location step gets 1, and the following steps get 2
    // through 7 by ++j. The components engine and actions phase take none, so nine elements come
    // before the cluster copy, which then gets size()+1 = 10.
    Vector iterEls = new Vector();
    int    j       = 1;

    OiifwInvLocWCCE setupInv = new OiifwInvLocWCCE( m_sessionContext, 1, j );
    iterEls.addElement(setupInv);

    OiicInvSetupWCCE setupHomeInv = new OiicInvSetupWCCE( m_sessionContext,
                                                          ++j);
    iterEls.addElement(setupHomeInv);

    // Built with 3, so its getNext gives 3, the zero-based slot of the home variable validation
    // step added next.
    OiifwCloneModeInvSetupWCCE cloneInv =
      new OiifwCloneModeInvSetupWCCE( m_sessionContext, ++j);
    iterEls.addElement(cloneInv);

    //Validates the variables ORACLE_HOME and ORACLE_HOME_NAME which are user provided.
    OiifwValidateOraHomeVarsWCCE validateHomeVars =
          new OiifwValidateOraHomeVarsWCCE( m_sessionContext, ++j );
    iterEls.addElement( validateHomeVars );

    //Initialize the objects used by the install.
    OiicInstOHSetupWCCE setupAccess = new OiicInstOHSetupWCCE(
        m_sessionContext, ++j);
    iterEls.addElement(setupAccess);

    //Create a dep engine for a clone session
    OiifwCloneDepCalcWCCE depCalc = new OiifwCloneDepCalcWCCE( m_sessionContext,
                                                               ++j);
    iterEls.addElement( depCalc );

    OiifwHostNameWCDE hostNameWCDE = new OiifwHostNameWCDE( m_sessionContext, ++j);
    iterEls.addElement( hostNameWCDE );

    OiicCompsWizEngine compsWizEngine = new OiicCompsWizEngine( this );
    iterEls.addElement( compsWizEngine );

    // Actions phase encapsulates the final save & action phases of
    // the installer.
    OiifwActionsPhaseWCDE actionsPhase = new OiifwActionsPhaseWCDE( this );
    // The actions phase is registered with the session before it joins the list, so later steps
    // can reach it through the session.
    setActionsPhaseWCDE(actionsPhase);
    iterEls.addElement(actionsPhase);

    // Add-node copies the home to the new nodes once it is saved here.
    if (isAddNodeMode())
      iterEls.addElement(new OiifwClusterCopyWCCE(m_sessionContext, iterEls.size() + 1, false, true));

    //PostActions are executed after the final save & action phases
    OiicInstPostActionsPhase postActionsPhase = new OiicInstPostActionsPhase(
        this);
    iterEls.addElement(postActionsPhase);

    return iterEls;
  }

  public void initSession() throws OiifbEndIterateException
  {
    // The session context gets its own empty namespace table before its variables are set.
    m_namespaceTable = new Hashtable();
    m_namespaceTable.put(m_sessionContext, new Hashtable());

    m_sessionContext.setVariables();

    //We are setting the session mode as Clone, or AddNode for an add-node run
    setSessionMode(OiixInstallUtil.isAddNodeMode() ? "AddNode" : "Clone");

    setUnixGroupName(m_sessionContext);

    setInventoryLocation( getInvLoc() );

    try
    {
      OiisVariable homeVar     =  m_sessionContext.getVariable("ORACLE_HOME");
      OiisVariable fromLocVar = m_sessionContext.getVariable("FROM_LOCATION");

      String sHomeLoc = (String) homeVar.getValue();
      // For ORACLE_HOME /u01/oh this gives FROM_LOCATION the home's comps XML and the list file
      // /u01/oh/inventory/Scripts/computeAtCloneVars.txt. Any Throwable is only printed, leaving
      // m_oComputeAtCloneVars unset, and the dependency engine is still created.
      String invDir = OiixPathOps.concatPath(sHomeLoc, "inventory");
      String sCompsFileLoc = OiiiInstallAreaControl.getXMLCompsFileLoc(sHomeLoc);
      fromLocVar.setValue(sCompsFileLoc);
      fromLocVar.setAdvice(true);

      //init computeAtCloneVars list
      String scriptsDir = OiixPathOps.concatPath(invDir, "Scripts");
      String sComputeAtCloneVarsList = OiixPathOps.concatPath(scriptsDir,
          "computeAtCloneVars.txt");
      m_oComputeAtCloneVars = new OiisComputeAtCloneVars(
          sComputeAtCloneVarsList);

    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }

    OiiodDepEngine depEngine = new OiiodDepEngine(this);
    setDepEngine(depEngine);
  }

  /**
   * Returns the list of variables to be computed during the clone operation.
   */

  public OiisComputeAtCloneVars getComputeAtCloneVarsList()
  {
    return m_oComputeAtCloneVars;
  }

  /**
   * Sets the Area Controls for the current clone session.
   */
  public void setAreaControls( String sInvLoc )
    throws OiifbEndIterateException
  {
    //  Rename the clone log file.
    if (LogManagerFactory.getInstance().getInstallerLogger().getConf().canChange())
        LogManagerFactory.getInstance().getInstallerLogger().rename("cloneActions");

    if( getInvLoc() != null )
      return;  // already got the inventory location


    try
    {
      // Only an inventory that loads is accepted: it becomes m_installInv and the target area
      // control, logging starts there and the clone variables are set. Otherwise, or on
      // IOException, the location is stored as null.
      String invLoc = OiixInstallUtil.getInventoryLocation(sInvLoc, false);
      if( invLoc != null )
      {
        OiiiInstallAreaControl.initAreaControl( invLoc );
        OiiiInstallAreaControl inv = OiiiInstallAreaControl.getInstallAreaControl();
        if( inv != null && inv.getInstallInventory() != null )
        {
          m_installInv = inv.getInstallInventory();
          setTargetAreaControl( inv );
          LogManagerFactory.getInstance().initLog(invLoc, true, true, true);
          // Set all context variabls
          initSessionCloneVars();
        }
        else
        {
          invLoc = null;
        }

      }
      setInvLoc( invLoc );
    }
    catch (IOException e)
    {
      setInvLoc(null);
    }
  }

  /**
   * Sets CLUSTER_NODES in the session context to an empty array unless the
   * user has set it. Does nothing in API mode.
   *
   * @param homeInfo: OiiiOracleHomeInfo
   *
   */
  private void setClusterNodes( OiiiOracleHomeInfo homeInfo )
    throws OiisVarSettingException, OiifbCancelException
  {
    // API mode leaves CLUSTER_NODES alone; otherwise a value the user did not set is replaced by
    // an empty array.
    if (isAPIMode())
    {
      return;
    }
    OiisVariable nodesVar = m_sessionContext.getVariable("CLUSTER_NODES");
    if( ! (nodesVar.isValueSetByUser()) )
    {
      String[] oEmptyArray = new String[0];
      nodesVar.setValue( oEmptyArray );
    }
  }

  /**
   * @param OiiiOracleHomeInfo object (Used to set some properties (CRS & LocalNode etc)
   *                           which don't have corresponding session variables).
   */
  private void updateOHProperties( OiiiOracleHomeInfo homeInfo )
  {
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
      OiiolTextLogger.appendText("Entering OiicCloneSession.updateOHProperties", OiiolTextLogger.LOG_TRACE);

    OiisVariable  crsVar = m_sessionContext.getVariable("CRS");
    boolean       bCRS   = homeInfo.isCRSHome();

    // A user-set CRS overrides the home's flag, but only the exact string "true" means true, so
    // "TRUE" or "yes" turn CRS off.
    if( crsVar.isValueSetByUser() )
    {
      // A user-set CRS variable overrides the home's CRS flag
      if (crsVar.getValueAsString().equals("true"))
      {
        bCRS = true;
      }
      else
      {
        bCRS = false;
      }
    }
    homeInfo.setCRSHome( bCRS );

    OiisVariable nodesVar = m_sessionContext.getVariable("CLUSTER_NODES");
    // A user-set node list replaces the home's list outright.
    if( nodesVar.isValueSetByUser() )
      homeInfo.setNodeList( (String[])nodesVar.getValue() );

    String localNode = (String)m_sessionContext.getVarValue( "LOCAL_NODE" );

    //Do not persist local node in case of cfs
    if(Boolean.getBoolean("oracle.installer.cfs")){
      localNode=null;
    }

    homeInfo.setLocalNode( localNode );

    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
      OiiolTextLogger.appendText("Exiting OiicCloneSession.updateOHProperties"+ homeInfo.toString(), OiiolTextLogger.LOG_TRACE);
  }

  // Save the WinActions.xml of the Oracle home
  public void saveWinActionsXML( OiiiInstallInventory inv )
  {
    //  Only done on Windows
    if( ! OiixFunctionOps.isPlatformWindows() )
      return;

    String     sHomeInvLoc      = OiixPathOps.concatPath( inv.getHomeLocation(getOHIndex()),
                                                          "inventory");
    String     sWinXmlTargetLoc = OiilWinActions.getWinActionsFileName(
                                                      sHomeInvLoc );

    // if there isn't any WinActions.xml to start with, don't write it out
    if( !new File(sWinXmlTargetLoc).exists() )
    {
      return;
    }

    // need to set the COMP_INSTALL_ID of the relevant objects
    Vector               vComps = inv.getAllCompsVect( getOHIndex(),
                                                       OiixPlatform.getCurrentPlatform());
    OiiiCompInstallID[] cidArray = new OiiiCompInstallID[vComps.size()];

    for( int i = 0; i < vComps.size(); i++ )
    {
      OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry)vComps.elementAt(i);
      cidArray[i] = ie.getCompInstallID();
    }

    OiilWinActions.saveWinActionsXml( cidArray, null, sWinXmlTargetLoc,true );
  }

  /**
   * Saves the inventory and the winactions info of the cloned home.
   */
  public void saveInventoryWithUpdate()
    throws IOException, OiifbCancelException
  {
    OiiolTextLogger.appendText(
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
      "S_INIT_SAV_INV"), OiiolTextLogger.LOG_BASIC);
    OiiiInstallAreaControl iac = getInstallAreaControl();
    OiiiInstallInventory   instInv = iac.getInstallInventory();

    Vector               installIEs = instInv.getAllCompsVect( getOHIndex(),
                                                               OiixPlatform.getCurrentPlatform());
    int                  nComps     = installIEs.size();

    //  Set the installTime attribute of each Inventory element to the current time
    Date newInstallTime = new Date(System.currentTimeMillis());
    for ( int i = 0; i < nComps; i++ )
    {
      OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry)installIEs.elementAt( i );
      ie.setInstallTime( newInstallTime );
    }

    // Set the ProdHome attribute of components from their installations
    for ( int i = 0; i < nComps; i++ )
    {
        OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry)installIEs.elementAt( i );
        // Type 1 entries take their product home from the matching component installation; entries
        // with no installation keep their old value.
        if( ie.getCompInstallID().getCompType() == 1 ) // no patches here
        {
            OiiiCompInstallID cid = ie.getCompInstallID();
            OiisCompInstallation ci = getCompInstall(cid);
            if(ci != null)
            {
              String sProdHome = ci.getContext().getProdHome();
              ie.setProdHomeLoc(sProdHome);
            }
         }
    }

    // Tie all patches to their base components.
    for ( int i = 0; i < nComps; ++i )
    {
      OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry)installIEs.elementAt( i );
      if( ie.getCompInstallID().getCompType() == 2) // Patch
      {
        OiiiInstallPatchInvEntry ipie  = (OiiiInstallPatchInvEntry)ie;
        OiiiCompInstallID        baseID = ipie.getBaseID();
        OiiiInstallCompInvEntry  bcie   = instInv.getInstallCompInvEntry( baseID, getHomeIndex(baseID));

        if( bcie != null )
        {
          //ProdHome location should be same as BaseComp's ProdHome location for patches.
          ipie.setBaseInvEntry( bcie );
          bcie.setPatchInvEntry(ipie);
          ipie.setProdHomeLoc(bcie.getProdHomeLoc());
        }
      }
    }

    // WinActions and global variables are written before the inventory itself is saved.
    saveWinActionsXML(instInv);
    getSessionContext().writeGlobalVarsToInv();
    // Saving the inventory
    iac.saveInstallInventory();
  }

  protected static String getOutStreamFileName()
  {
    return "oraClone";
  }

  public void dispose()
  {
    // Locks are released after the inherited dispose has run.
    super.dispose();
    releaseLocks();
  }
  
  /**
   * Returns a default home name that is not yet used in the inventory.
   */
  private String getDefaultHomeName()
  {
      // Appends 1, 2, 3 and so on to the base default name until the inventory has no home of that
      // name; if B1 and B2 exist, B3 is returned.
      OiiiInstallAreaControl oAreaControl = getInstallAreaControl();
      OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();
      String name = OiiiOracleHomeInfo.getDefHomeName(oInventory,0);
      int idx=1;
      boolean bNameExists = true;
      while(bNameExists)
      {
          String sName = name+idx;
          bNameExists = (oInventory.getHomeWithName(sName)!=null);
          if(bNameExists)
              idx++;
      }
      return name+idx;
  }
}
