/*
 * Builds and rewrites the master configuration aggregate XML of each selected top-level component
 * in a staging area, together with a default dependency properties file of per-action-type
 * aggregate order numbers. The generate path walks the component's dependency graph (or a patch
 * set's patches) and records each configuration aggregate, using its depth as the order number. It
 * then loads every aggregate file, pools its actions by action type and writes the master XML and
 * the properties file. The update path instead reads such a properties file (the user's if it
 * exists, else the default) into the same action pool and applies it to the existing master XML.
 * Both paths keep their working tables in instance fields that initialize() replaces before each
 * component, and both back up an existing master XML before replacing it. Progress goes to the
 * callback, and I/O and parse errors go to the stage verifier.
 */
package oracle.sysman.oii.oiiz;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiConfigAggregateXMLHandler;
import oracle.sysman.oii.oiii.OiiiConfigAggregateXMLReader;
import oracle.sysman.oii.oiii.OiiiConfigAggregateXMLWriter;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiStagePatchInvEntry;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiil.OiilXMLHelper;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import oracle.sysman.oii.oiio.oiiod.OiiodDepRuleNode;
import oracle.sysman.oii.oiis.OiisConfigAggregate;
import oracle.sysman.oii.oiis.OiisConfigToolDetails;
import oracle.sysman.oii.oiis.OiisPatchDepObj;
import oracle.sysman.oii.oiis.OiisPatchDeps;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixJarOps;
import oracle.sysman.oii.oiix.OiixPathOps;

import org.xml.sax.SAXException;

/**
 * This class is responsible for updating the ConfigTools Action Dependencies to the user
 * specified properties and also generate Master XMLs for the given Components (or Runtime Components).
 */
public class OiizConfigMasterGenerator
{
  private static boolean        s_debug     = false;

  /**
   * Stage inventory taken from the verifier at construction; when it is null, the update and
   * generate methods return false without reading or writing any file.
   */
  private OiiiStageInventory    m_stageInv;
  /**
   * Receives all progress and warning text; the private callBack(String) tolerates a null here,
   * but the public methods call appendToMessage on it directly.
   */
  private OiizCallback          m_oCallBack;

  private OiizStageVerifier     m_oStageVerifier;
  /**
   * Stage directory under which the master XML, its timestamped backups and the default properties
   * file are read and written, and the base of every location stored in configXMLJarInfo.
   */
  private String                m_sStageLoc;
  /**
   * Aggregate name to location text, always put together with configXMLs so both hold the same
   * keys. The value is either the stage directory plus a separator, or
   * "stageDir/jarName=packageDir", which getLocInfo splits at '='.
   */
  private Hashtable             configXMLJarInfo   = new Hashtable();
  /**
   * Aggregate name to Integer order number, the depth at which the dependency walk met it: a
   * direct dependency of the top-level component gets 2, its own dependencies 3, and so on. A
   * later put for the same name replaces the earlier depth.
   */
  private Hashtable             configXMLs         = new Hashtable();

  /**
   * Action pool: action type to a Hashtable of aggregate ID to order number held as a String, e.g.
   * "t1" -> {"A" -> "2"}. addActions2Pool fills it on the generate path and readFromPropFile
   * replaces it on the update path; the XML writer and write2PropFile both read it.
   */
  private Hashtable           m_vAggActions      = new Hashtable();
  /**
   * Aggregate ID to aggregate type, filled only by retrieveConfigAggregates, so on the update
   * paths the writer receives the empty table left by initialize.
   */
  private Hashtable             m_hAggTypes        = new Hashtable();
  private OiiiConfigAggregateXMLHandler handler = null;
  /**
   * Writer for the current component's master XML, created anew per component; addActions2XML and
   * updateActionsinXML use it and so must run only after it is set.
   */
  private OiiiConfigAggregateXMLWriter writer = null;

  /**
   * Header that must be the exact first line of a dependency properties file; write2PropFile
   * writes it first and readFromPropFile rejects any file whose first line differs.
   */
  private static String             AGGREGATE_PRIORITIES = "[AGGREGATE_PRIORITIES]";

  // Dependency property file attributes
  private StringBuffer            m_sDepPropFileContents = new StringBuffer();
  private Hashtable               m_IDsToPSets = new Hashtable();
  private String                    m_sUserPropFile = null;

  /**
   * Constructor.
   * @param oStageVerifier the stage verification object
   * @param callBack the callback object for reporting error and status messages.
   */
  public OiizConfigMasterGenerator (OiizStageVerifier oStageVerifier,
                          OiizCallback callBack)
  {
    m_oStageVerifier = oStageVerifier;
    // Inventory and stage directory are read once here, so the generator keeps working against the
    // verifier's values at construction time.
    m_stageInv = oStageVerifier.getStageInv();
    m_oCallBack = callBack;
    m_sStageLoc = m_oStageVerifier.getLocationDir();
  }

  /**
  * Updates the ConfigTools dependencies in Master XML with the user specified Action dependencies.
  */
  public boolean updateConfigMaster( Vector vCompIDs, String sUserPropFile )
  {
    boolean bResult = true;
    // Localized prefix prepended to every warning sent through the callback.
    String sWarn = OiizResourceBundle.getString("S_WARNING");

    // Check if atleast one component is selected to re-generate the Config tool
    // dependencies.
    if ( null == vCompIDs || vCompIDs.size() <= 0 )
    {
      // No selection: report and return false before any state is reset or any file is read.
      m_oCallBack.appendToMessage( OiizResourceBundle.getString("S_NO_TOPLEVEL_FOR_REGEN"));
      bResult = false;
      return bResult;
    }
    // Sanity check if we actually have a stage inventory
    if( m_stageInv == null )
    {
      // Without a stage inventory the method returns false and sends no message.
      bResult = false;
    }
    else
    {
      OiiiStageCompInvEntry oEntry = null;
      OiiiCompInstallID compID = null;
      m_stageInv.getAllCompsVect(0);
      if( null != vCompIDs )
      {
        int selectedIDsize = vCompIDs.size();
        if( selectedIDsize > 0 )
        {
          // For each component in stage generate the xml comprising config action dependencies.
          for( int i=0; i<selectedIDsize;i++ )
          {
            // Each element must be an OiiiStageCompInvEntry; entries that are not top level are
            // skipped silently.
            oEntry = (OiiiStageCompInvEntry)vCompIDs.elementAt(i);
            compID = oEntry.getCompInstallID();
            // check this component is a top level component.
            if( oEntry.isTopLevel() )
            {
              // initializing every time to be on the safer side
              initialize();
              String versionString = compID.getVersion().toString();
              // Dots become underscores to build file names: for component "comp" with version
              // text "1.2.3" the default file is "comp.1_2_3_dep_default.properties", the same
              // name write2PropFile produces.
              versionString = versionString.replace('.', '_');
              // Getting the dependency property file for the above component
              String sPropFile = m_sStageLoc + File.separator + compID.getName()+"." + versionString  + "_dep_default.properties";
              // A null, empty or blank user file name selects the default file for this component.
              if( null == sUserPropFile || sUserPropFile.trim().length() == 0 )
              {
                String[] sMarg = {sPropFile};
                m_oCallBack.appendToMessage(OiizResourceBundle.getString("S_UPDATE_CONFIG_WITH_DEF_PROP_FILE", sMarg));
              }
              else
              {
                File file = new File(sUserPropFile);
                // If user properties file is defined, does it exist really; If not exist we will be updated
                // with Default Property file instead of User Property file.
                if( !file.exists() )
                {
                  String[] sArgs = { sUserPropFile, sPropFile };
                  m_oCallBack.appendToMessage( sWarn + OiizResourceBundle.getString("S_UPDATE_CONFIG_PROP_FILE_NOEXISTS",sArgs) );
                  String[] sArgs1 = {sPropFile};
                  m_oCallBack.appendToMessage(OiizResourceBundle.getString("S_UPDATE_CONFIG_WITH_DEF_PROP_FILE", sArgs1) );
                }
                else
                {
                  // An existing user file overrides the default for every top-level component in
                  // this call, since the same name is used on each pass.
                  sPropFile = sUserPropFile;
                  String[] sArg = {sPropFile};
                  m_oCallBack.appendToMessage(OiizResourceBundle.getString("S_UPDATE_CONFIG_USER_PROP_FILE", sArg));
                }
              }
              // Read the dependency property information from the property file.
              m_vAggActions = readFromPropFile(sPropFile);
              // An empty table means the file was missing, lacked the exact header, yielded no
              // action types or failed to read; the component is then skipped with a warning and
              // its master XML is left untouched.
              if( null == m_vAggActions || m_vAggActions.size() <= 0 )
              {
                callBack(sWarn + OiizResourceBundle.getString("S_PROP_FILE_NONEXISTS"));
              }
              else
              {
                // Master XML path is stageDir/name.version.xml, e.g. stageDir/comp.1_2_3.xml.
                String sMasterAggregateFullName = m_sStageLoc+ File.separator + compID.getName() + "." + versionString + ".xml";
                boolean bMasterXMLPresent = fileExists(sMasterAggregateFullName);
                if( bMasterXMLPresent )
                {
                   callBack(OiizResourceBundle.getString("S_MASTER_XML_PRESENT"));
                   // backup the current XML as new Master XML will be generated.
                   try
                   {
                     // The millisecond timestamp keeps each backup distinct across runs; the name
                     // returned by backUpFile is the one reported.
                     String sBackupFilename = m_sStageLoc + File.separator + compID.getName() + "." + versionString + "_" + System.currentTimeMillis() + ".bak";
                     sBackupFilename = OiixFileOps.backUpFile( sMasterAggregateFullName, sBackupFilename );
                     String[] sArg = { sBackupFilename };
                     callBack(OiizResourceBundle.getString("S_BACKUP_CURRENT_XML", sArg));
                   }
                   catch(IOException e)
                   {
                     // A failed backup only warns; the master XML is still rewritten below.
                     callBack(sWarn + OiizResourceBundle.getString("S_COULD_BACKUP_XML"));
                   }
                }
                else
                {
                    callBack( OiizResourceBundle.getString("S_NEW_MASTER_XML"));
                }
                try
                {
                    // updateReferences runs before the pooled actions are applied and updateXML
                    // writes the result last, so nothing is written if an earlier step throws.
                    writer = new OiiiConfigAggregateXMLWriter(sMasterAggregateFullName, compID.getName(), false, false);
                    writer.updateReferences();
                    callBack( OiizResourceBundle.getString("S_WRITE_ACTION") );
                    updateActionsinXML();
                    String[] sArgs = {sMasterAggregateFullName};
                    callBack( OiizResourceBundle.getString("S_WRITE_MASTER_XML", sArgs) );
                    writer.updateXML();
                 }
                 catch(IOException ie)
                 {
                   // Read/write and parse failures go to the verifier's processError and the loop
                   // moves on to the next component.
                   m_oStageVerifier.processError(ie.getMessage(), null);
                 }
                catch(SAXException se)
                {
                  m_oStageVerifier.processError(se.getMessage(), null);
                }
              }
            }
          }
        }
      }
      // True is returned once the inventory exists, whatever happened to individual components;
      // failures surface only as messages and through processError.
      bResult = true;
    }
    return bResult;
  }

  /**
  * Updates the ConfigTools dependencies in Master XML of a given component
  * with the user specified Action dependencies.
  */
  public boolean updateConfigMasterForSingleComp( OiiiStageCompInvEntry oEntry, OiiiCompInstallID oCompID, String sUserPropFile )
  {
    boolean bResult = true;

    // Check if atleast one component is selected to re-generate the Config tool
    // dependencies.
    if ( null == oCompID )
    {
      // Only the install ID is checked for null; oEntry must also be non-null, since isTopLevel is
      // called on it below.
      m_oCallBack.appendToMessage( OiizResourceBundle.getString("S_NO_TOPLEVEL_FOR_REGEN"));
      bResult = false;
      return bResult;
    }
    // Sanity check if we actually have a stage inventory
    if( m_stageInv == null )
    {
      bResult = false;
    }
    else
    {
        // check this component is a top level component.
        if( oEntry.isTopLevel() )
        {

          // initializing every time to be on the safer side
          initialize();
          // The initialize() call just above matters when generateAndUpdateConfigMaster calls this
          // method after generateConfigMaster has left its own tables, including aggregate types,
          // in the same fields.
          String versionString = oCompID.getVersion().toString();
          versionString = versionString.replace('.', '_');
          String sWarn = OiizResourceBundle.getString("S_WARNING");
          // Getting the dependency property file for the above component
          String sPropFile = m_sStageLoc + File.separator + oCompID.getName()+"." + versionString + "_dep_default.properties";
          if( null == sUserPropFile || sUserPropFile.trim().length() == 0 )
          {
            String[] sMarg = {sPropFile};
            m_oCallBack.appendToMessage(OiizResourceBundle.getString("S_UPDATE_CONFIG_WITH_DEF_PROP_FILE", sMarg));
          }
          else
          {
            File file = new File(sUserPropFile);
            // If user properties file is defined, does it exist really; If not exist we will be updated
            // with Default Property file instead of User Property file.
            if( !file.exists() )
            {
              String[] sArgs = { sUserPropFile, sPropFile };
              m_oCallBack.appendToMessage( sWarn + OiizResourceBundle.getString("S_UPDATE_CONFIG_PROP_FILE_NOEXISTS",sArgs) );
              String[] sArgs1 = {sPropFile};
              m_oCallBack.appendToMessage(OiizResourceBundle.getString("S_UPDATE_CONFIG_WITH_DEF_PROP_FILE", sArgs1) );
            }
            else
            {
              // Here sUserPropFile is one entry of the comma-separated list from
              // generateAndUpdateConfigMaster, used as given when the file exists.
              sPropFile = sUserPropFile;
              String[] sArg = {sPropFile};
              m_oCallBack.appendToMessage(OiizResourceBundle.getString("S_UPDATE_CONFIG_USER_PROP_FILE", sArg));
            }
          }

          // Read the dependency property information from the property file.
          m_vAggActions = readFromPropFile(sPropFile);
          // Missing, unreadable or header-less files give an empty table, so the component is
          // skipped with a warning.
          if( null == m_vAggActions || m_vAggActions.size() <= 0 )
          {
            callBack(sWarn + OiizResourceBundle.getString("S_PROP_FILE_NONEXISTS"));
          }
          else
          {
            String sMasterAggregateFullName = m_sStageLoc+ File.separator + oCompID.getName() + "." + versionString + ".xml";
            boolean bMasterXMLPresent = fileExists(sMasterAggregateFullName);
            if( bMasterXMLPresent )
            {
               callBack(OiizResourceBundle.getString("S_MASTER_XML_PRESENT"));
               // backup the current XML as new Master XML will be generated.
               try
               {
                 String sBackupFilename = m_sStageLoc + File.separator + oCompID.getName() + "." + versionString + "_" + System.currentTimeMillis() + ".bak";
                 sBackupFilename = OiixFileOps.backUpFile( sMasterAggregateFullName, sBackupFilename );
                 String[] sArg = { sBackupFilename };
                 callBack(OiizResourceBundle.getString("S_BACKUP_CURRENT_XML", sArg));
              }
              catch(IOException e)
              {
                 callBack(sWarn + OiizResourceBundle.getString("S_COULD_BACKUP_XML"));
              }
            }
            else
            {
                callBack( OiizResourceBundle.getString("S_NEW_MASTER_XML"));
            }
            try
            {
                // Same write sequence as updateConfigMaster: references first, then the action
                // pool, then updateXML.
                writer = new OiiiConfigAggregateXMLWriter(sMasterAggregateFullName, oCompID.getName(), false, false);
                writer.updateReferences();
                callBack( OiizResourceBundle.getString("S_WRITE_ACTION") );
                updateActionsinXML();
                String[] sArgs = {sMasterAggregateFullName};
                callBack( OiizResourceBundle.getString("S_WRITE_MASTER_XML", sArgs) );
                writer.updateXML();
             }
             catch(IOException ie)
             {
               m_oStageVerifier.processError(ie.getMessage(), null);
             }
            catch(SAXException se)
            {
              m_oStageVerifier.processError(se.getMessage(), null);
            }
          }
        }
        // Reached for every non-null entry once the inventory exists, top level or not.
        bResult = true;
      }

    return bResult;
  }

  /**
  * Generates the ConfigTools dependencies in Master XML of a given set of top level components.
  */
  public boolean generateConfigMaster( Vector vCompIDs )
  {
    boolean bResult = false;

    // Check if atleast one component is selected to re-generate the Config tool
    // dependencies.
    if ( null == vCompIDs || vCompIDs.size() <= 0 )
    {
      m_oCallBack.appendToMessage( OiizResourceBundle.getString("S_NO_TOPLEVEL_FOR_REGEN"));
      bResult = false;
      return bResult;
    }
    // Literal status text, unlike the resource-bundle messages of the update paths.
    m_oCallBack.appendToMessage( "(Re)Generation of Master XML for Selected Components Started...");

    // Sanity check if we actually have a stage inventory
    if( m_stageInv == null )
    {
      bResult = false;
    }
    else
    {
      OiiiStageCompInvEntry oEntry = null;
      OiiiCompInstallID compID = null;

      if( null != vCompIDs )
      {
        int selectedIDsize = vCompIDs.size();
        if( selectedIDsize > 0 )
        {
          for( int i=0; i<selectedIDsize;i++ )
          {
            oEntry = (OiiiStageCompInvEntry)vCompIDs.elementAt(i);
            compID = oEntry.getCompInstallID();
            // Non-top-level entries produce no master XML and no properties file.
            if( oEntry.isTopLevel() )
            {
              // initializing every time to be on the safer side
              initialize();
              // The initialize() call above replaces configXMLs, configXMLJarInfo, the action
              // pool, the aggregate types and the properties buffer, so one component's aggregates
              // never reach another's master XML or properties file.
              callBack("Generating the MASTER XML for " + compID.getName());
              try
              {
                // Type 1 components are walked once per platform in the entry's platform list, all
                // into the same configXMLs, so an aggregate found on several platforms keeps the
                // order from the last walk. Type 4 is walked once with platform 0 through its
                // patch set; any other type collects nothing, so no actions are added.
                if(compID.getCompType() == 1)
                {
                  Vector platList = oEntry.getPlatforms();
                  // An empty platform list collects no aggregates.
                  if(platList.size() > 0)
                  {
                    for( int pCount=0;pCount<platList.size();pCount++)
                    {
                      getConfigXMLsFromStage(compID, configXMLs,((Integer)platList.elementAt(pCount)).intValue());
                    }
                  }
                }
                else if(compID.getCompType() == 4)
                {
                  getConfigXMLsFromStage(compID, configXMLs,0);
                }
              }
              catch(Exception e)
              {
                // Any failure during the walk lands here; it is reported and the method carries on
                // with whatever aggregates were recorded before it.
                if( null != e )
                {
                  callBack(e.getMessage());
                }
                else
                {
                  callBack("Error occurred while trying to get the configuration details from the stage area");
                }
              }
              callBack("Retrieving the Configuration Aggregate XML data from the staging area");
              callBack("Printing the configuration aggregate xml data");
              // Logs one line per recorded aggregate with its order and raw location text.
              printConfigXMLTable();
              // The scratch path system property is both the jar extraction target and a gate:
              // without it the component gets no master XML and no properties file.
              String tmpLoc = System.getProperty("oracle.installer.scratchPath");
              if( null != tmpLoc )
              {
                // retrieveConfigAggregates next fills the action pool and m_hAggTypes from every
                // recorded aggregate; it must run before addActions2XML and write2PropFile, which
                // read those tables.
                callBack("Extracting the Jar contents to " + tmpLoc );

                // getting the list of aggregates in all config XMLs
                retrieveConfigAggregates();

                callBack("Checking if the Master XML is present in the Staging area");
                String versionString = compID.getVersion().toString();
                versionString = versionString.replace('.', '_');
                String sMasterAggregateFullName = m_sStageLoc+ File.separator + compID.getName() + "." + versionString + ".xml";
                boolean bMasterXMLPresent = fileExists(sMasterAggregateFullName);
                if( bMasterXMLPresent )
                {
                   callBack("Master XML already present");
                   // backup the current XML as new Master XML will be generated.
                   try
                   {
                     // Timestamped backup as on the update paths; here any exception, not only
                     // I/O, is downgraded to a message.
                     String sBackupFilename = m_sStageLoc + File.separator + compID.getName() + "." + versionString + "_" + System.currentTimeMillis() + ".bak";
                     sBackupFilename = OiixFileOps.backUpFile( sMasterAggregateFullName, sBackupFilename );
                     callBack("Current Master XML backed up to "  + sBackupFilename);
                   }
                   catch(Exception e)
                   {
                      callBack("Couldn't create a back up existing master XML");
                   }
                }
                else
                {
                    callBack( "Creating a new Master XML ");
                }
                try
                {
                    writer = new OiiiConfigAggregateXMLWriter(sMasterAggregateFullName, compID.getName(), false, false);
                    // The master XML is tagged with the component's platforms joined by single
                    // spaces.
                    writer.setPlatforms(OiilXMLHelper.platVect2String(compID.getPlatforms(), " "));
                    callBack( "Writing actions to XML" );
                    // Actions are added to the writer before generateXML writes the file.
                    addActions2XML();
                    callBack( "Writing the Master XML to the file " + sMasterAggregateFullName );
                    writer.generateXML();

                    // sCompname is "name.version", giving
                    // stageDir/name.version_dep_default.properties, exactly the default file the
                    // update paths read back, so a later update starts from these generated order
                    // numbers.
                    write2PropFile(compID.getName()+"." + versionString);
               }
               catch(IOException ie)
               {
                 // As on the update paths, I/O and parse failures go to processError and the next
                 // component follows.
                 m_oStageVerifier.processError(ie.getMessage(), null);
               }
              catch(SAXException se)
              {
                m_oStageVerifier.processError(se.getMessage(), null);
              }
             }
              else
              {
                callBack("No temp location specified ");
              }
            }
          }
        }
     }
     // True whenever the inventory exists; a missing scratch path or per-component failures do not
     // change it.
     bResult = true;
    }
    return bResult;
  }

  // add every pooled action type with its aggregates to the master XML
  private void addActions2XML()
  {
    // One addActionsToMaster call per action type, each given that type's aggregate-to-order table
    // and the full aggregate-type table; Hashtable enumeration order is unspecified, so the call
    // order is not fixed.
    if( null != m_vAggActions && !m_vAggActions.isEmpty() )
    {
      Enumeration eKeys = m_vAggActions.keys();
      while( eKeys.hasMoreElements() )
      {
        String sActionType = (String)eKeys.nextElement();
        Hashtable hList = (Hashtable)m_vAggActions.get(sActionType);
        writer.addActionsToMaster(sActionType, hList, m_hAggTypes);
      }
    }
  }

  // update every pooled action type with its aggregates in the master XML
  private void updateActionsinXML()
  {
    // Mirrors addActions2XML but calls updateActionsToMaster; on the update paths the
    // aggregate-type table passed along is empty.
    if( null != m_vAggActions && !m_vAggActions.isEmpty() )
    {
      Enumeration eKeys = m_vAggActions.keys();
      while( eKeys.hasMoreElements() )
      {
        String sActionType = (String)eKeys.nextElement();
        Hashtable hList = (Hashtable)m_vAggActions.get(sActionType);
        writer.updateActionsToMaster(sActionType, hList, m_hAggTypes);
      }
    }
  }

  /**
   * Null names count as absent rather than throwing.
   */
  private boolean fileExists( String aFilename )
  {
    boolean bResult = false;
    if( null != aFilename )
    {
      File fMaster = new File(aFilename);
      if( fMaster.exists())
      {
        bResult = true;
      }
    }
    return bResult;
  }

  /**
   * For each recorded aggregate, resolves where its XML lives, extracting it from its jar into the
   * scratch directory when needed, then loads it and pools its actions under the aggregate's order
   * number.
   */
  private void retrieveConfigAggregates()
  {
    String sConfigAggregateFullName = null;
    String sConfigXMLName = null;
    // Scratch directory in native form; extracted aggregates are read back from directly under it.
    String sTmpLoc = OiixPathOps.getNativeForm(System.getProperty("oracle.installer.scratchPath"));
    String sConfigXMLLoc = null;

    Enumeration configKeys = configXMLs.keys();
    if( null != configKeys )
    {
      String configJarName = "";
      int iOrderno = 0;
      while(configKeys.hasMoreElements())
      {
        sConfigXMLName = (String)configKeys.nextElement();
        iOrderno = ((Integer)configXMLs.get(sConfigXMLName)).intValue();
        // For "jar=dir" entries this is the package directory plus a separator; plain
        // stage-directory entries come back unchanged, so the comparison below treats them as
        // equal and reads the file in place. E.g. "/st/a.jar=pkg" yields "pkg/", which differs, so
        // that aggregate is taken from the jar.
        sConfigXMLLoc = getLocInfo((String)configXMLJarInfo.get(sConfigXMLName),CONTENTLOC);
        // if the jar name and jar content location does not match, then we need to
        // extract the jar contents to a temporary location before and get the config xmls
        // or else.
        if( ((String)configXMLJarInfo.get(sConfigXMLName)).compareToIgnoreCase(sConfigXMLLoc) != 0 )
        {
          try
          {
            configJarName = (String)configXMLJarInfo.get(sConfigXMLName);
            // The part before '=' is the jar path, already prefixed with the stage directory when
            // it was recorded.
            configJarName = OiixPathOps.getStandardForm(getLocInfo(configJarName,JARNAME));
            // Entry path inside the jar: package directory, separator, aggregate file name.
            String sFileToExtract = OiixPathOps.getStandardForm(sConfigXMLLoc+sConfigXMLName);
            OiixJarOps.extractFile(sFileToExtract,configJarName,sTmpLoc);
          }
          catch(Exception e)
          {
            // An extraction failure is only reported; the path below still points at the scratch
            // copy, and a failing load is caught and reported further down.
            callBack("Error while extracting the file to temporary location \n ");
          }
          sConfigAggregateFullName = sTmpLoc + File.separator + sConfigXMLName;
        }
        else
        {
          sConfigAggregateFullName = sConfigXMLLoc + sConfigXMLName;
        }
        callBack("retrieving aggregate " + sConfigAggregateFullName);
        if(null != sConfigAggregateFullName)
        {
          try
          {
            // Forward slashes are turned into the native separator, then the whole path into
            // native form, before loading.
            sConfigAggregateFullName = convertSlashes(sConfigAggregateFullName);
            sConfigAggregateFullName = OiixPathOps.getNativeForm(sConfigAggregateFullName);
            callBack("Parsing " + sConfigAggregateFullName);
            OiisConfigAggregate  oConfigAggr = OiiiConfigAggregateXMLReader.loadConfigAggregate(sConfigAggregateFullName,false);
            if(null != oConfigAggr)
            {
              // get the action names and the data for the aggregate and add it to a common pool
              // to build a consolidated master XML possessing all the aggregates with their corresponding
              // actions and their order number.
              // This also avoids a re-look into the stage/config xml for any further operation.
              addActions2Pool(oConfigAggr.getID(), oConfigAggr.getActions(), iOrderno);
              // Kept by aggregate ID for the writer's addActionsToMaster calls.
              m_hAggTypes.put(oConfigAggr.getID(),oConfigAggr.getAggregateType());
              callBack("Aggregate " + oConfigAggr.getID() + "  retrieved");
            }
          }
          catch(Exception e)
          {
            // A failure on one aggregate is reported and the loop goes on, so that aggregate's
            // actions never reach the pool.
            callBack(e);
          }
        }
      } // End of while
    } // End of (null != configKeys)
  }

  /**
   * hactions maps action ID to action type. For each action, sID is filed under that action's type
   * with iOrderno as a String: aggregate "A" at order 2 with actions {x -> "t1", y -> "t1", z ->
   * "t2"} gives t1 -> {A -> "2"} and t2 -> {A -> "2"}. Several actions of one type collapse into
   * one entry, and a later aggregate with the same ID overwrites the order.
   */
  private void addActions2Pool( String sID, Hashtable hactions, int iOrderno )
  {
    if( null != hactions && !hactions.isEmpty())
    {
      callBack("Adding actions to a common pool");
      String sActionId = null;
      String sActionType = null;
      Enumeration ekeys = hactions.keys();
      while ( ekeys.hasMoreElements() )
      {
        sActionId = (String)ekeys.nextElement();
        sActionType = (String)hactions.get(sActionId);

        // The fresh table is kept only when the type is new; otherwise the existing one is
        // extended and put back.
        Hashtable vPooledActions = new Hashtable();
        if( m_vAggActions.containsKey(sActionType) )
        {
          vPooledActions = (Hashtable)m_vAggActions.get(sActionType);
        }
        vPooledActions.put(sID, new Integer(iOrderno).toString());
        m_vAggActions.put(sActionType, vPooledActions);
      }
    }
  }

  // convert the forward slashes to native file separator in aFileName.
  private String convertSlashes( String aFilename )
  {
    // Null in, null out.
    String sResult = null;
    if( null != aFilename )
    {
      sResult = aFilename.replace('/',File.separatorChar);
    }
    return sResult;
  }

  /**
   * Replaces, rather than clears, the per-component tables; writer, m_IDsToPSets and the user file
   * name are left as they are.
   */
  private void initialize()
  {
    configXMLJarInfo   = new Hashtable();
    configXMLs         = new Hashtable();

    m_sDepPropFileContents = new StringBuffer();
    // Dependency properties file information
    m_vAggActions      = new Hashtable();
    m_hAggTypes    = new Hashtable();
  }

  /**
   * Does nothing when no aggregates were recorded; unboxes each order for display.
   */
  private void printConfigXMLTable()
  {
    if( null != configXMLs )
    {
      Enumeration configKeys = configXMLs.keys();
      if( null != configKeys )
      {
        String configKeyXMLName = "";
        int configXMLOrder = 0;
        while(configKeys.hasMoreElements())
        {
          configKeyXMLName = (String)configKeys.nextElement();
          configXMLOrder = ((Integer)configXMLs.get(configKeyXMLName)).intValue();
          callBack("CONFIG NAME : "+configKeyXMLName+" ORDER : "+configXMLOrder+" LOCATION  : "+configXMLJarInfo.get(configKeyXMLName));
        }
      }
    }
  }

  /**
   * Extracts the whole jar of each recorded aggregate into tempLocation. Entries without '='
   * resolve to the stage directory, which does not end in ".jar", so they are skipped; a jar
   * shared by several aggregates is extracted once per aggregate, and an I/O failure only prints a
   * stack trace.
   */
  private void extractConfigXMLFiles(String tempLocation)
  {
    if( null != configXMLs )
    {
      Enumeration configKeys = configXMLs.keys();
      if( null != configKeys )
      {
        String configKeyXMLName = "";
        String configJarName = "";
        while(configKeys.hasMoreElements())
        {
          configKeyXMLName = (String)configKeys.nextElement();
          configJarName = (String)configXMLJarInfo.get(configKeyXMLName);
          configJarName = getLocInfo(configJarName,JARNAME);
          if( null != configJarName && configJarName.endsWith(".jar"))
          {
            try{
              OiixJarOps.extractFiles(configJarName,tempLocation);
            }
            catch(java.io.IOException e)
            {
              e.printStackTrace();
            }
          }
        }
      }
    }
  }


  /**
   * Selectors for getLocInfo: the part before or after the '='.
   */
  private static int JARNAME = 0;
  private static int CONTENTLOC = 1;

  /**
   * Splits location text at '=' and returns the requested side; text that does not split into
   * exactly two tokens, including null, comes back unchanged. E.g. "/st/a.jar=pkg/d" gives
   * "/st/a.jar" for JARNAME and "pkg/d" plus a separator for CONTENTLOC.
   */
  private String getLocInfo(String sJarContents,int infoType)
  {
    String sResult = sJarContents;
    if(null != sJarContents)
    {
      // StringTokenizer skips empty tokens, so "a==b" still splits into two, while "a=b=c" gives
      // three and is returned whole.
      StringTokenizer strTok = new StringTokenizer(sJarContents,"=");
      if(null != strTok && strTok.countTokens() == 2)
      {
        if (infoType == JARNAME)
        {
            sResult = (String)strTok.nextElement();
        }
        else if(infoType == CONTENTLOC)
        {
            strTok.nextElement();
            sResult = (String)strTok.nextElement() + File.separator;
        }
      }
    }
    return  sResult;
  }

  /**
   * Populate the list of config tool xmls to be executed in the given component tree
   **/
  private void getConfigXMLsFromStage(OiiiCompInstallID oCompId, Hashtable compXMLs, int iPlatform )throws Exception
  {
    // get the dependency engine for the given component and its complete dependency graph
    OiiodDepEngine depEngine = new OiiodDepEngine(m_oStageVerifier, true);
    // set the callback object
    depEngine.setErrListener(m_oStageVerifier);
    // The stage inventory is paired with a freshly created install inventory, and prerequisite
    // checks are switched off.
    depEngine.setInventories(m_stageInv, new OiiiInstallInventory() );
    depEngine.setCurrentPlatform(iPlatform);
    depEngine.setExecutePreReq(false);
    OiiiCompInstallID[] compids = new OiiiCompInstallID[1];
    compids[0] = oCompId;
    // The engine resolves this one top-level ID; the loop below runs over this single-element
    // array.
    depEngine.setCurrentTLIDs(compids);
    // build the component array
    try
    {
      // On a dependency failure the walk below still runs; a null node from getDepNode records
      // nothing in processDepGraph.
      depEngine.buildCompArray();
    }
    catch( OiiodDepException oe )
    {
      // ignore at this time
    }
    // get the dependecy graph for the given component
    // and populate the hashtable accordingly.
    for( int i=0;i<compids.length;i++)
    {
      if(compids[i].getCompType() == 1)
      {
        OiiodDepNode oNode = depEngine.getDepNode(compids[i]);
        // The root starts at order 0, so the top-level component itself is level 1 and its own
        // aggregates are not recorded.
        processDepGraph("",oNode,0, compXMLs);
      }
      else if(compids[i].getCompType() == 4 )
      {
        // A type 4 entry's patch set lists its patches; each is processed at order 0, so the
        // patches themselves are level 1.
        OiisPatchSetContents pcontents = m_stageInv.getStageCompInvEntry(compids[i]).getPatchSetContents();
        Vector vAllPatches = pcontents.getContainedPatches();
        int nPatSize = vAllPatches.size();
        for(int zi=0;zi<nPatSize;zi++)
        {
          OiiiPatchInstallID oPatchID = (OiiiPatchInstallID)vAllPatches.elementAt(zi);
          OiiiStagePatchInvEntry oEntry = (OiiiStagePatchInvEntry)m_stageInv.getStageCompInvEntry(oPatchID);
          processPatchDeps(oPatchID,oEntry,0, compXMLs);
        }
      }
    }
  }

  /**
   * Records the configuration aggregates of one patch at order ordernum + 1, then recurses one
   * level deeper into each dependee of component type 2. A top-level patch at level 1 contributes
   * nothing; a top-level patch deeper in the chain is recorded with the stage directory as
   * location; any other patch is recorded as "stageDir/jarName=packageDir" for later extraction.
   * An aggregate reached twice keeps the order of the last visit.
   */
  private void processPatchDeps(OiiiCompInstallID oPatchID, OiiiStagePatchInvEntry oEntry,int ordernum, Hashtable configXMLs)
  {
    int iorderNumber = ordernum + 1;
    if(null != oPatchID && null != oEntry)
    {
      // Trace output goes to standard output, not to the callback.
      System.out.println("Patch Name : "+oPatchID.getName()+" Patch Version : "+oPatchID.getVersion().getVerString());
      if(null != oEntry.getCompProperties() )
      {
        Vector configTools = oEntry.getCompProperties().getConfigToolDetails();
        if(null != configTools && configTools.size() > 0)
        {
          for(int ll=0;ll<configTools.size();ll++)
          {
            OiisConfigToolDetails cftool = (OiisConfigToolDetails)configTools.elementAt(ll);
            if(oEntry.isTopLevel())
            {
              if(iorderNumber != 1)
              {
                configXMLs.put(cftool.getAggregateName(),new Integer(iorderNumber));
                configXMLJarInfo.put(cftool.getAggregateName(),m_sStageLoc + File.separator);
              }
            }
            else
            {
              configXMLs.put(cftool.getAggregateName(),new Integer(iorderNumber));
              configXMLJarInfo.put(cftool.getAggregateName(),m_sStageLoc+File.separator + oEntry.getJarName()+"="+OiiiTargetAreaControl.genPackageNameDir(oEntry.getCompInstallID()));
            }
          }
        }
        System.out.println("Config tool count : "+oEntry.getCompProperties().getConfigToolCount());
      }
      OiisPatchDeps pdeps = oEntry.getPatchDeps();
      if(null != pdeps && null != pdeps.getDepObjs() && pdeps.getDepObjs().size() > 0)
      {
        Vector vs = pdeps.getDepObjs();
        System.out.println("This patch has some dependees");
        for(int ki=0;ki<vs.size();ki++)
        {
          OiisPatchDepObj pobj = (OiisPatchDepObj)vs.elementAt(ki);
          if(null != pobj)
          {
            OiiiCompInstallID pid = pobj.getCurDepId();
            if(null != pid && pid.getCompType() == 2)
            {
              OiiiStagePatchInvEntry pentry = (OiiiStagePatchInvEntry)m_stageInv.getStageCompInvEntry(pid);
              processPatchDeps(pid, pentry,iorderNumber, configXMLs);
            }
          }
        }
      }
    }
  }

  /**
   * Depth-first walk of the dependency graph with the same recording rules as processPatchDeps: a
   * node at depth n records its aggregates with order n, except a top-level node at depth 1.
   * Example: root (1, skipped) -> B (2) -> C (3); if C is also a direct child of the root,
   * whichever visit comes last sets its order.
   */
  private void processDepGraph(String sTab, OiiodDepNode oNode,int oNum, Hashtable configXMLs)
  {
    // Indentation for the console trace only, growing by two spaces per level.
    sTab = sTab+"  ";
    int iorderNumber = oNum + 1;
    if(null != oNode)
    {
      if(null != oNode.getStageInvEntry() && null != oNode.getStageInvEntry().getCompProperties())
      {
        if( oNode.getStageInvEntry().getCompProperties().getConfigToolCount() > 0 )
        {
          Vector configTools = oNode.getStageInvEntry().getCompProperties().getConfigToolDetails();
          if(null != configTools && configTools.size() > 0)
          {
            for(int ll=0;ll<configTools.size();ll++)
            {
              OiisConfigToolDetails cftool = (OiisConfigToolDetails)configTools.elementAt(ll);
              if(oNode.getStageInvEntry().isTopLevel())
              {
                if(iorderNumber != 1)
                {
                  configXMLs.put(cftool.getAggregateName(),new Integer(iorderNumber));
                  configXMLJarInfo.put(cftool.getAggregateName(),m_sStageLoc + File.separator );
                }
              }
              else
              {
                configXMLs.put(cftool.getAggregateName(),new Integer(iorderNumber));
                configXMLJarInfo.put(cftool.getAggregateName(),m_sStageLoc+File.separator + oNode.getStageInvEntry().getJarName() + "="+OiiiTargetAreaControl.genPackageNameDir(oNode.getCompInstallID()));
              }
            }
          }
        }
      }
    }
    if( null != oNode )
    {
      // Children come from each rule's dependency nodes; the walk recurses into every one of them.
      Vector vNodes = oNode.getRules();
      int nNodes = vNodes.size();
      for( int i = 0; i<nNodes; i++ )
      {
        OiiodDepRuleNode oRule = (OiiodDepRuleNode)vNodes.elementAt( i );
        Vector vComps = oRule.getDepNodes();
        int nComps = vComps.size();
        for( int j = 0; j<nComps; j++ )
        {
          OiiodDepNode oChildNode = (OiiodDepNode)vComps.elementAt( j );
          System.out.println(sTab +"  "+ oChildNode.toString() + " : " + oChildNode.getVersion().getVerString() +
            " : " + oChildNode.getCompInstallID().getName() + " order number "+iorderNumber );
          processDepGraph(sTab +"  ", oChildNode,iorderNumber, configXMLs);
        }
      }
    }
  }

  /**
   * Messages are prefixed with the localized error text; an exception without a message is printed
   * as a stack trace instead.
   */
  private void callBack( Exception exp )
  {
    String sError = OiizResourceBundle.getString("S_ERROR");
    // give a callback to the sub-classed object for appending the error;
    // if not possible simply print the stack trace to the standard out.
    if( exp.getMessage() != null )
    {
      callBack(sError+exp.getMessage());
    }
    else
    {
      exp.printStackTrace();
    }
  }

  /**
   * With no callback set, the message is dropped.
   */
  private void callBack( String msg )
  {
    if( m_oCallBack != null )
    {
      m_oCallBack.appendToMessage(msg);
    }
  }

  /**
   * Serialises the action pool into the component's default dependency properties file in the
   * format readFromPropFile accepts, one item per line, e.g. [AGGREGATE_PRIORITIES],
   * actionlist={t1,t2}, [t1], A=2, [t2], A=2. It only appends, so it relies on initialize having
   * reset m_sDepPropFileContents.
   */
  private void write2PropFile( String sCompname )
  {
    StringBuffer newList = new StringBuffer();
    m_sDepPropFileContents.append(AGGREGATE_PRIORITIES+"\n");
    m_sDepPropFileContents.append("actionlist={");
    String name = null;
    String sActionList = null;
    // If we have a non-empty action list
    if( null != m_vAggActions && !m_vAggActions.isEmpty() )
    {
      Enumeration eKeys = m_vAggActions.keys();
      while( eKeys.hasMoreElements() )
      {
        name = ( String )eKeys.nextElement();
        Hashtable list = ( Hashtable )m_vAggActions.get( name );
        // If we have a list of aggregates,
        // write them with their order numbers to the
        // dependency properties file
        if( null != list && !list.isEmpty() )
        {
          // Each action type with aggregates gets its own section of aggregate=order lines;
          // Hashtable order makes section and line order vary between runs.
          newList.append("["+name+"]"+"\n");
          Enumeration eKeys1 = list.keys();
          while( eKeys1.hasMoreElements() )
          {
            String sAggregate = ( String )eKeys1.nextElement();
            String sOrder = ( String )list.get(sAggregate );
            newList.append( sAggregate + "=" + sOrder +"\n");
          }
        }
        if(null == sActionList)
        {
          sActionList = "";
        }
        // Every type goes into the action list, including one whose table is empty and so has no
        // section.
        sActionList += name+",";
      }
    }
    // The substring drops the trailing comma. With no types, sActionList stays null and the line is written
    // as "actionlist={}".
    if(null != sActionList)
    {
      sActionList = sActionList.substring(0,sActionList.length()-1);
      m_sDepPropFileContents.append(sActionList);
    }
    m_sDepPropFileContents.append("}\n");
    if( null != newList)
    {
      m_sDepPropFileContents.append(newList);
    }
    try
    {
      // first get the name stage directory and file to write to
      String sFileName = m_sStageLoc + File.separator + sCompname + "_dep_default.properties";
      File fName=new File(sFileName);
      if (fName.exists())
      {
        // Unlike the master XML backups this name has no timestamp, so every run targets the same
        // backup file name.
        String sBackupFileName = m_sStageLoc + File.separator + sCompname + "_dep_bak.properties";
        // back up the existing file before overwriting it
        try
        {
          sBackupFileName = OiixFileOps.backUpFile( sFileName, sBackupFileName );
          callBack( "Copying "+ sFileName+ " to "+ sBackupFileName);
        }
        catch(IOException e)
        {
          callBack("Couldn't backup " + sFileName +". Overwriting the same");
        }
      }
      // The file is written with the platform default encoding.
      callBack("The default order numbers are generated in " + sFileName );
      // Open up a file for output
      OutputStreamWriter fp =
         new OutputStreamWriter(
         new FileOutputStream(sFileName));
        // Write it to the data file
        fp.write( m_sDepPropFileContents.toString(), 0, m_sDepPropFileContents.length());
        // Close the file
        fp.close();
    }
    catch( Exception e )
    {
      // Any failure here is printed to standard error only; generateConfigMaster is not told.
      e.printStackTrace();
    }
  }

  private Hashtable readFromPropFile( String sFilename )
  {
    Hashtable hAggActions = new Hashtable();
    Hashtable hAggs = new Hashtable();
    String sActionname = null;
    try
    {
      // First load the properties of the components aggregate dependencies
      boolean bProceed = false;
      // Get a buffered reader to the values in the additional properties
      BufferedReader bReader = new BufferedReader( new FileReader( sFilename ) );
      String str = bReader.readLine();
      // Exact comparison: leading or trailing spaces on the header line reject the file and give
      // an empty table.
      if( null != str && str.equals(AGGREGATE_PRIORITIES) )
      {
        bProceed = true;
      }
      StringTokenizer strToken = null;
      if( bProceed ) // If we found the string
      {
        str = bReader.readLine();
        if( null != str && str.startsWith("actionlist={") && str.endsWith("}"))
        {
          // Keeps the text between the first '{' and the closing '}', e.g. "t1,t2";
          // "actionlist={}" leaves no tokens.
          str = str.substring(str.indexOf("{",0)+1,str.length()-1);
          if(null != str)
          {
            strToken = new StringTokenizer(str,",");
            while( strToken.hasMoreTokens() )
            {
              String sActionType = strToken.nextToken();
              // Listed types start with empty tables; a type named twice is added once.
              if(!hAggActions.containsKey(sActionType))
              {
                // an empty hashtable to represent a set of aggregate in corresponding action name
                hAggActions.put(sActionType,new Hashtable());
              }
            }
          }
          if(!hAggActions.isEmpty())
          {
            bProceed = true;
          }
        }
      }
      if( bProceed )
      {
        // Read the additional properties from the master file
        while( ( str = bReader.readLine() ) != null )
        {
          // action type encountered, all other aggregate related records
          // are captured along with their corresponding order numbers.
          if(str.startsWith("[") && str.endsWith("]"))
          {
            str = str.substring(str.indexOf("[")+1,str.indexOf("]"));
            // The first section header is only remembered; its entries are stored when the next
            // header or the end of the file is reached.
            if( null == sActionname )
            {
              sActionname = str;
              continue;
            }
            else
            {
              // A section is stored under its type on reaching the next header, whether or not
              // that type was in the action list; a section with no entries stores nothing and
              // leaves the listed type's empty table.
              if(null != hAggs && !hAggs.isEmpty())
              {
                hAggActions.put(sActionname,hAggs);
                hAggs = new Hashtable();
              }
            }
            sActionname = str;
          }
          else if(str.indexOf("=") > 0)
          {
            // Only lines with '=' after the first character count; lines without '=' or starting
            // with it are skipped. Each needs a value after '=', and anything after a second '='
            // is dropped: "A=2=x" gives A -> "2".
            strToken = new StringTokenizer(str,"=");
            String scomp = strToken.nextToken();
            String sToken = strToken.nextToken();
            hAggs.put(scomp,sToken);
          }
        }
      }
      // The last section is stored only if its type was in the action list, unlike the sections
      // before it.
      if( null != sActionname && sActionname.length() > 0 && null != hAggs && !hAggs.isEmpty())
      {
        if( hAggActions.containsKey(sActionname))
        {
          hAggActions.put(sActionname,hAggs);
        }
        hAggs = new Hashtable();
      }
      bReader.close();
    } // End of try block
    catch( IOException e )
    {
       // Report and fall through: a missing file yields an empty table, which the callers treat as
       // no usable property file.
       callBack(e);
    }
    return hAggActions;
  }

  private void setUserPropFile(String sFileName)
  {
    m_sUserPropFile = sFileName;
  }

  private String getUserPropFile()
  {
    return m_sUserPropFile;
  }

  /**
   * Regenerates the master XML and default properties for all given components, then applies each
   * comma-separated property file to every component whose name is a prefix of that file's base
   * name. A component matched by two files is updated twice, with the later file applied last.
   */
  public void generateAndUpdateConfigMaster( Vector vCompIDs, String sPropFile)
  {
    new Vector();
    generateConfigMaster(vCompIDs);
    // sPropFile must not be null; each comma-separated part is used as a path as given.
    StringTokenizer sToken = new StringTokenizer(sPropFile, ",");
    String sVersion = "";
    String sName = "";
    while(sToken.hasMoreElements())
    {
      String sPFile = (String)sToken.nextElement();
      boolean bFound = false;
      for( int i=0;i<vCompIDs.size();i++)
      {
        OiiiStageCompInvEntry oEntry = ( OiiiStageCompInvEntry )vCompIDs.elementAt(i);
        OiiiCompInstallID compId =  oEntry.getCompInstallID();
        sName = compId.getName();
        sVersion = compId.getVersion().getVerString().replace('.','_');
        String sUserPropFile = (new File(sPFile)).getName();
        // Matches by name prefix only, version ignored: "comp.1_2_3_dep_default.properties"
        // matches components named "comp" and "co" alike.
        if( sUserPropFile.startsWith(sName) )
        {
          bFound = true;
          updateConfigMasterForSingleComp(oEntry, compId, sPFile);
        }
      }
      // if sPFile matches none of the components, report why it was not used.
      if(!bFound)
      {
        String sFileName = (new File(sPFile)).getName();
        // A file that matched no component always gets a warning: about its extension if it does
        // not end in ".properties", otherwise one from the checks below.
        if( !sFileName.endsWith(".properties"))
        {
          String[] fExtn = {sFileName};
          String sMsg = OiizResourceBundle.getString("S_INVALID_FILE_EXTN",fExtn);
          String sWarn1 = OiizResourceBundle.getString("S_WARNING");
          callBack(sWarn1+sMsg);
        }
        else
        {
          boolean bStartWith = false;
          for( int i=0;i<vCompIDs.size();i++)
          {
            OiiiStageCompInvEntry oEntry = ( OiiiStageCompInvEntry )vCompIDs.elementAt(i);
            OiiiCompInstallID compId =  oEntry.getCompInstallID();
            sName = compId.getName();
            sVersion = compId.getVersion().getVerString().replace('.','_');
            if(sFileName.startsWith(sName))
            {
              bStartWith = true;
            }
          }
          if(!bStartWith)
          {
            String[] sArgs1 = {sFileName};
            String sMsg = OiizResourceBundle.getString("S_INVALID_FILE_FORMAT",sArgs1);
            String sWarn1 = OiizResourceBundle.getString("S_WARNING");
            callBack(sWarn1+sMsg);
          }
          else
          {
            String[] sArgs = {sFileName.substring(0,sFileName.indexOf(".properties"))};
            String sMsg = OiizResourceBundle.getString("S_WARN_REG_UPDATE",sArgs);
            String sWarn1 = OiizResourceBundle.getString("S_WARNING");
            callBack(sWarn1+sMsg);
          }
        }
      }
    }
  }

}
