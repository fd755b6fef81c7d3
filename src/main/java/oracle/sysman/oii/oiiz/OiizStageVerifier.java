package oracle.sysman.oii.oiiz;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifm.OiifmMainFrame;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiCompIDPool;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiLibraryIDPool;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageAreaControl;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;

public class OiizStageVerifier implements OiicInstallTimeSession,
																				OiiodIDepEngErrListener,
																				OiiiInventoryEnvUpdater

{
  private static final String NEW_LINE = "\n";

	private static final String CHMOD = "chmod ";
	private static final String CHMOD_F = "chmod -f ";
	private static final String DEV_NULL = " 2>/dev/null ";

	private static final String _RACFILES_LST = "_racfiles.lst";

	private static final String _DIRS_LST = "_dirs.lst";

	private static final String XML_EXT = ".xml";
	private static final String FILE_END = " </FILE>"; //$NON-NLS-1$
	private static final String FILE_LIST_END = "</FILE_LIST>"; //$NON-NLS-1$
	private static final String FILE = "  <FILE> "; //$NON-NLS-1$
	private static final String FILE_LIST = " <FILE_LIST> "; //$NON-NLS-1$
	private static final String DELIMITER = "::";
	private static final String QUOTES = "\""; //$NON-NLS-1$

	private static final String OPENBRACE = "{";
	private static final String CLOSEBRACE = "}";

	private static final String COMMA = ",";

	private static final String COMPONENT = "component";
	private static final String PATCH = "patch";
	private static final String INTERNALNAME_DELIMITER = ".";

	private static final int SHORT_INTERNALNAME_SIZE = 3;

	public static final String S_FASTCOPY_METADATA = "fastcopy.xml"; //$NON-NLS-1$
	public static final String S_FASTCOPY_FOLDER = "fastcopy";
	public static final String S_FILEMAP_FOLDER = "filemap";
	public static final String S_SETPERMS_SCRIPT_BASE = "setperms";
	public static final String S_SETPERMS_SCRIPT_EXT = ".sh"; //$NON-NLS-1$
	public static final String S_FILES_MAP = "files.map"; //$NON-NLS-1$
	public static final String S_FILEMAP_JAR_SUFFIX = "_filemap.jar";
	public static final String S_RACFILES_JAR = "racfiles.jar";
	public static final int I_MAX_CMD_LINE_CHARS = 2047;
	public static final int I_MAX_CMD_LINE_ARGS = 255;
	public static final int I_MAX_CMD_LINE_ARG_LEN = 255;

	private static final int UPDATE_SIZES_BIT = 0;
	private static final int GENERATE_RESPONSE_FILE_BIT = 1;

	private static final int VALIDATE_STAGE_BIT = 4;

	private static final int REPORT_SUPERFUOUS_COMPS_BIT = 5;

	/**
	 * Operation masks: UPDATE_SIZES = 1, GENERATE_RESPONSE_FILE = 2, VALIDATE_STAGE = 16,
	 * REPORT_SUPERFUOUS_COMPS = 32.
	 */
	private static final int UPDATE_SIZES = 1 << UPDATE_SIZES_BIT;
	private static final int GENERATE_RESPONSE_FILE = 1 << GENERATE_RESPONSE_FILE_BIT;

	private static final int VALIDATE_STAGE = 1 << VALIDATE_STAGE_BIT;

	private static final int REPORT_SUPERFUOUS_COMPS = 1 << REPORT_SUPERFUOUS_COMPS_BIT;

	private OiizConfigMasterGenerator m_oConfigGenerator;
	private int m_iOperationsPerformed = -1;

	private boolean m_bStageModified = false;
	private boolean m_bDisposed = false;

	private static boolean s_debug = false;

	private boolean m_bRespFileExists = false;

	private OiiiStageInventory m_stageInv;
	private String m_sInvLoc;
	private String m_sourceRoot;
	private String m_sStageLoc;
	private Hashtable m_IEsToComps;
	private Hashtable m_IDsToPSets;

        private static String sNewLine = System.getProperty("line.separator");

	private String sCommentChar = OiizResourceBundle.getString("S_COMMENT_CHAR");

	private OiizCallback m_callBack;
	private OiixProgressListener m_progListener;
	private OiiiStageAreaControl m_oiStageControl;
	private OiiiSourceAccess m_oiSourceAccess;
	private Hashtable m_oCompLangIdxMap;
	private boolean m_bWarning;
	private boolean m_bError = false;

	final static String s_JRE = "oracle.swd.jre";
	final static String s_OUI = "oracle.swd.oui";

	private int m_nResponseFiles = 0;
	private static String m_sRspDirName = "Response"; //$NON-NLS-1$
	private static String m_sRspExt = ".rsp"; //$NON-NLS-1$
	private static String m_sRspBakExt = ".bak"; //$NON-NLS-1$
	private Vector m_vGeneratedRSPFiles = null;

	private static final int NEVER_GENERATE_FASTCOPY = 0;
	private static final int DEFAULT_GENERATE_FASTCOPY = 1;

	private static boolean m_bCheckSHPropXML = true;

	private static boolean m_bCheckBugListXML = true;

	private static final String s_buglistXML = "buglist.xml"; //$NON-NLS-1$

	private HashMap m_TLDepModeSizes;

	private HashMap m_CompsSizes;

	private String S_TOPLEVEL_SIZES_FOLDER = "sizes"; //$NON-NLS-1$

	private HashMap m_TLInstallType;

	public static final String S_TOPLEVEL_INSTALLTYPE_FOLDER = "ComponentList"; //$NON-NLS-1$

	public static final String S_XML = ".xml";

	public static final String S_PRODUCT_LANGS_FILE = "productlanguages.properties";

  /**
   * Normalises invLoc to standard form before taking its parent, so the source root is found with
   * a uniform separator. The stored location is then turned back to native form, and the stage
   * location is the parent of that native path, converted again to standard form.
   */
  public OiizStageVerifier( final String invLoc, final boolean bModify, OiizCallback cb, OiixProgressListener l ) throws IOException
  {
    m_sInvLoc = OiixPathOps.getStandardForm( invLoc );
    m_sourceRoot = OiixPathOps.getParentDir( m_sInvLoc );
    m_sInvLoc = OiixPathOps.getNativeForm( m_sInvLoc );
    File f = new File( m_sInvLoc );
    m_sStageLoc = OiixPathOps.getStandardForm( f.getParent() );
    m_callBack = cb;
    m_progListener = l;
    debug( m_sInvLoc );
    m_IEsToComps = new Hashtable();
    m_IDsToPSets = new Hashtable();
    m_bError = false;
    callBack( OiizResourceBundle.getString( "S_LOADING_STAGE_INVENTORY" ) );
    // The ID pools are process-wide singletons. Clearing them here resets any IDs left by an
    // earlier verifier in the same process before this inventory is loaded.
    OiiiCompIDPool.getInstance().clearPool();
    OiiiLibraryIDPool.getInstance().clearPool();
    if( bModify )
    {
      loadComponents( m_sInvLoc );
    }
    else
    {
      loadComponentsToRead( m_sInvLoc );
    }
  }

  public OiizStageVerifier( final String invLoc, final boolean bModify, OiizCallback cb ) throws IOException
  {
    this( invLoc, bModify, cb, null );
  }

  public OiizStageVerifier( final String invLoc, final boolean bModify ) throws IOException
  {
    this( invLoc, bModify, null );
  }

  public OiizStageVerifier( final String invLoc ) throws IOException
  {
    this( invLoc, true );
  }

  public void waitForInput( BufferedReader consoleBuffReader ) throws IOException
  {
    // Used memory is total minus free. For example, 64 MB total and 16 MB free print 48 MB used.
    // The method blocks until a line is read from the console.
    System.out.println( "...Done. " );
    System.out.println( "Total memory " + Runtime.getRuntime().totalMemory() );
    System.out.println( "Free memory " + Runtime.getRuntime().freeMemory() );
    System.out.println( "Used memory " + ( Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() ) );
    System.out.println( "Press Enter to continue. " );
    consoleBuffReader.readLine();
  }

	/**
	 * The session, mode and UI methods below return null, an empty string, false or zero. The
	 * dependency engine receives no plan, context, UI, action loader or component name from this
	 * verifier.
	 */
	@Override
	public void updateEnv( OiiiInstallInventory instInv )
	{
	}

	@Override
	public OiicSessionPlan getSessionPlan()
	{
		return null;
	}

	@Override
	public OiicSessionContext getSessionContext()
	{
		return null;
	}

	@Override
	public void setSessionPlan( OiicSessionPlan sessionPlan )
	{
	}

	@Override
	public OiisActionLibLoader getActionLibLoader( OiiiLibraryID lid, int homeIndex ) throws IOException
	{
		return null;
	}

	@Override
	public boolean inRollbackMode()
	{
		return false;
	}

	@Override
	public String getInstCompName( OiiiCompInstallID cid, int homeIndex )
	{
		return "";
	}

	@Override
	public String getStgCompName( OiiiCompInstallID cid )
	{
		return "";
	}

	@Override
	public OiifwWizDialog getWizardDialog()
	{
		return null;
	}

	@Override
	public OiifmMainFrame getMainFrame()
	{
		return null;
	}

	@Override
	public int getOHIndex()
	{
		return 0;
	}

	@Override
	public int getAppltopIndex()
	{
		return 0;
	}

	@Override
	public boolean isInstallMode()
	{
		return false;
	}

	@Override
	public boolean isDeinstallMode()
	{
		return false;
	}

	@Override
	public boolean isCloneMode()
	{
		return false;
	}

	@Override
	public boolean isAddNodeMode()
	{
		return false;
	}

	public void setCallBack( OiizCallback cb )
	{
		m_callBack = cb;
	}

	public boolean isError()
	{
		return m_bError;
	}

	public boolean isWarning()
	{
		return m_bWarning;
	}

	public String getLocationDir()
	{
		return m_sStageLoc;
	}

	public String getLocation()
	{
		return m_sInvLoc;
	}

	private OiisDepInfo getDepInfo( final OiiiStageCompInvEntry entry )
	{
		OiisDepInfo oDepInfo = null;
		OiiiCompInstallID id = entry.getCompInstallID();
    // Entries of component type 4 always get null here. processDepGraph then runs them once with
    // no install type ("Custom").
    if( id.getCompType() != 4 )
    {
      oDepInfo = entry.getDepInfo();
      if( oDepInfo == null ) // not in the entry, fall back to the
      {                      // component installation
        OiisCompInstallation oComp = getCompInstall( id );
        if( oComp != null )
        {
          oDepInfo = oComp.getDepInfo();
        }
      }
    }
		return oDepInfo;
	}

	private OiisCompProperties getCompProperties(
													final OiiiStageCompInvEntry entry )
	{
		OiisCompProperties oCompProperties = null;
		OiiiCompInstallID id = entry.getCompInstallID();
		oCompProperties = entry.getCompProperties();
		if( oCompProperties == null ) // not in the entry, fall back to the
		{                             // component installation
			OiisCompInstallation oComp = getCompInstall( id );
			if( oComp != null )
			{
				oCompProperties = oComp.getProperties();
			}
		}
		return oCompProperties;
	}

	private void processDepGraph(int iOperation, final OiiiStageCompInvEntry invEntry, int iPlat )
	{
		OiiiCompInstallID id = invEntry.getCompInstallID();
		callBack( OiizResourceBundle.getString( "S_PROCESSING_DEPENDENCIES" ) );
		// This verifier serves as both the engine's session and its error listener, so engine
		// errors come back through processError.
		OiiodDepEngine depEngine = new OiiodDepEngine( this, true );
		depEngine.setErrListener( this );
		// create a dummy install inventory
		depEngine.setInventories( m_stageInv, new OiiiInstallInventory() );
		depEngine.setCurrentPlatform( iPlat );
		// don't execute the prerequisite checks
		depEngine.setExecutePreReq( false );
		OiiiCompInstallID[] ids =
		{
			id
		};
		depEngine.setCurrentTLIDs( ids );
		try
		{
			// this builds the dependency graph
			depEngine.buildCompArray();
		} catch( OiiodDepException exp )
		{
			// If the graph cannot be built, the error is reported and no install type is processed
			// for this entry.
			processError( exp.getMessage(), null );
			return;
		}
		OiisDepInfo tlDInfo = getDepInfo( invEntry );
		OiisDeps oDeps = tlDInfo == null ? null : tlDInfo.getDeps();
		Vector vDepModes = oDeps == null ? null : oDeps.getDepModes();
		// Both "no deps" and "empty mode list" lead to exactly one performOperation call with a
		// null mode. With three install types, it is called three times, each time reusing the
		// same engine.
		int nModeSize = vDepModes == null ? 1 : vDepModes.size();
		if( nModeSize == 0 )
		{
			performOperation( iOperation, invEntry, null, depEngine, tlDInfo, iPlat );
		} else
		{
			for( int j = 0; j < nModeSize; j++ )
			{
				OiisDepMode oDepMode = vDepModes == null ? null : ( OiisDepMode )
					vDepModes.elementAt( j );
				performOperation( iOperation, invEntry, oDepMode, depEngine, tlDInfo, iPlat );
			}
		}
	}

	private void performOperation( int iOperation, final OiiiStageCompInvEntry invEntry,
												  final OiisDepMode oDepMode, OiiodDepEngine depEngine,
												  final OiisDepInfo tlDInfo, final int iPlat )
	{
		OiiiCompInstallID id = invEntry.getCompInstallID();
		// A null mode is named "Custom". This name is used both for the dep info and for the
		// install-type file name.
		String modeID = oDepMode == null ? "Custom" : oDepMode.getInternalName();
		if( ( iOperation & UPDATE_SIZES ) != 0 )
		{
			String sDisplayName = invEntry.getFullDisplayName( false );
			String sPlat = OiixPlatform.getPlatformName( iPlat );
			Object[] objs = null;
			String sKey = "S_SIZE_PROGRESS";
			if( oDepMode != null )
			{
				objs = new Object[]
				{
					sDisplayName, sPlat, oDepMode.getName()
				};
			} else
			{
				objs = new Object[]
				{
					sDisplayName, sPlat
				};
				sKey = "S_SIZE_PROGRESS_INSTALLTYPE_NONE";
			}
			callBack( OiizResourceBundle.getString( sKey, objs ) );
		}
		if( ( iOperation & GENERATE_RESPONSE_FILE ) != 0 )
		{
			String sMsg = "";
			if( null != oDepMode )
			{
				String[] objs =
				{
					invEntry.getFullDisplayName( false ), oDepMode.getName()
				};
				sMsg = OiizResourceBundle.getString( "S_RESPONSE_FILE_PROGRESS" );
				sMsg = MessageFormat.format( sMsg, objs );
				objs = null;
			} else
			{
				String[] objs =
				{
					invEntry.getFullDisplayName( false ), "Custom"
				};
				sMsg = OiizResourceBundle.getString( "S_RESPONSE_FILE_PROGRESS" );
				sMsg = MessageFormat.format( sMsg, objs );
				objs = null;
			}
			callBack( sMsg );
		}
		// The same engine and dep info are reused for every mode, so the mode name is set before
		// depModeApply for each iteration.
		if( tlDInfo != null )
		{
			tlDInfo.setDepModeName( modeID );
		}
		try
		{
			depEngine.depModeApply( false );
			Vector vError = new Vector();
			// check for any conflicts
			depEngine.checkTreeCorrectness( vError );
			// Any tree conflict stops this mode before the component list is calculated, and
			// nothing is recorded for it.
			if( vError.size() > 0 )
			{
				processError( vError.toString(), null );
				return;
			}
			Vector vCompIds = depEngine.calcCompsToInstall();
			// UPDATE_SIZES wins. When both bits are set, no response file is generated in this
			// call because of the else-if.
			if( ( iOperation & UPDATE_SIZES ) != 0 )
			{
				// Example: component "a.b" with mode "EE" gives the key "a.b_EE.xml".
				// m_TLInstallType must already exist before a size pass.
				String fileName = id.getName() + "_" + modeID +XML_EXT ;
				m_TLInstallType.put( fileName, vCompIds );
				// Type 4 entries still get their component list recorded, but no space
				// calculation.
				if( id.getCompType() != 4 )
				{
					calculateRequiredSpace( invEntry, vCompIds, new Integer( iPlat ), modeID );
				}
			} else if( ( iOperation & GENERATE_RESPONSE_FILE ) != 0 )
				// generates response file
			{
				Vector vDepInfo = depEngine.getParticipatingCompsWithDependees();
				generateResponseFile( invEntry.getCompInstallID(), oDepMode, vDepInfo );
			}
		} catch( OiiodDepException exp )
		{
			exp.printStackTrace();
			// Dependency errors reach the callback only for entries present in m_IEsToComps;
			// otherwise they are only printed. Cancel and other exceptions are always reported and
			// never rethrown.
			if( m_IEsToComps.containsKey( invEntry ) )
			{
				callBack( exp );
			}
		} catch( OiifbCancelException exp )
		{
			exp.printStackTrace();
			callBack( exp );
		} catch( Exception exp )
		{
			exp.printStackTrace();
			callBack( exp );
		}
	}

	public boolean generateConfigMaster( OiizStageVerifier oVerify, Vector vCompIDs,
		OiizCallback callbak )
	{
		Vector compsVector = generateConfigMasterTemp( oVerify, vCompIDs, callbak );
		if( m_oConfigGenerator != null )
			return m_oConfigGenerator.generateConfigMaster( compsVector );
		else
			return false;
	}

	/**
	 * Updates the configuration aggregates for the given components. Only
	 * works when no config generator has been created yet and at least one
	 * component is given.
	 *
	 * @param oVerify
	 * @param vCompIDs
	 * @param callbak
	 * @return
	 */
	public boolean updateConfigMaster( OiizStageVerifier oVerify, Vector vCompIDs,
		OiizCallback callbak )
	{
		// Works only while no generator exists. Once one has been created, even by an
		// empty-inventory attempt below, later calls fall through to the "no selected components"
		// message and return false.
		if( null == m_oConfigGenerator && ( null != vCompIDs ) && ( vCompIDs.size() > 0 ) )
		{
			m_oConfigGenerator = new OiizConfigMasterGenerator( oVerify,
				callbak );
			Vector vInvComps = getAllComps();
			int invSize = vInvComps.size();
			if( invSize == 0 )
			{
				callBack( "No components in the staging area." ); //$NON-NLS-1$
				return false;
			}
			Vector compsVector = new Vector();
			int iSize = vCompIDs.size();
			for( int i = 0; i < iSize; i++ )
			{
				OiiiCompInstallID oID = ( OiiiCompInstallID ) vCompIDs.elementAt( i );
				invSize = vInvComps.size();
				for( int k = 0; k < invSize; k++ )
				{
					OiiiStageCompInvEntry oEntry = ( OiiiStageCompInvEntry ) vInvComps.elementAt( k );
					OiiiCompInstallID oInvCompID = oEntry.getCompInstallID();
					// match components that have no platforms
					if( oID.equalsNoPlat( oInvCompID, 0 ) &&
						oID.getPlatforms().size() == 0 && oInvCompID.getPlatforms().size() == 0 )
					{
						compsVector.addElement( oEntry );
						break;
					}
					if( oID.equalsWithPlatInt( oInvCompID ) )
					{
						compsVector.addElement( oEntry );
						break;
					}
				}
			}
			if( m_oConfigGenerator != null )
				return m_oConfigGenerator.updateConfigMaster( compsVector, null );
			else
				return false;
		}
		callBack( "No selected components to update the configuration aggregates" ); //$NON-NLS-1$
		return false;
	}

	private Vector generateConfigMasterTemp( OiizStageVerifier oVerify,
		Vector vCompIDs, OiizCallback callbak )
	{
		// The generator is created once and then reused by every later generate or update call on
		// this verifier.
		if( null == m_oConfigGenerator )
		{
			m_oConfigGenerator = new OiizConfigMasterGenerator( oVerify,
				callbak );
		}
		// An empty vector means "all top-level components". A null vector is not replaced, so
		// callers must pass a vector.
		if( ( null != vCompIDs ) && ( vCompIDs.size() <= 0 ) )
		{
			vCompIDs = getTopLevelComps();
		}
		Vector vInvComps = getAllComps();
		int invSize = vInvComps.size();
		// An empty inventory is only reported. The loop below then yields an empty vector rather
		// than failing.
		if( invSize == 0 )
		{
			callBack( "No components in the staging area." ); //$NON-NLS-1$
		}
		Vector compsVector = new Vector();
		int iSize = vCompIDs.size();
		for( int i = 0; i < iSize; i++ )
		{
			OiiiCompInstallID oID = ( OiiiCompInstallID ) vCompIDs.elementAt( i );
			invSize = vInvComps.size();
			for( int k = 0; k < invSize; k++ )
			{
				OiiiStageCompInvEntry oEntry = ( OiiiStageCompInvEntry ) vInvComps.elementAt( k );
				OiiiCompInstallID oInvCompID = oEntry.getCompInstallID();
				// match components that have no platforms
				if( oID.equalsNoPlat( oInvCompID, 0 ) &&
					oID.getPlatforms().size() == 0 && oInvCompID.getPlatforms().size() == 0 )
				{
					compsVector.addElement( oEntry );
					break;
				}
				if( oID.equalsWithPlatInt( oInvCompID ) )
				{
					compsVector.addElement( oEntry );
					break;
				}
			}
		}
		return compsVector;
	}

	/**
	 * Generates and updates the configuration aggregates for the given
	 * components, using the given user properties file.
	 *
	 * @param oVerify
	 * @param vCompIDs
	 * @param callbak
	 * @param sUserPropFile
	 */
	public void generateAndUpdateConfigMaster( OiizStageVerifier oVerify,
		Vector vCompIDs, OiizCallback callbak, String sUserPropFile )
	{
		Vector compsVector = generateConfigMasterTemp( oVerify, vCompIDs, callbak );
		if( m_oConfigGenerator != null )
			m_oConfigGenerator.generateAndUpdateConfigMaster( compsVector,
				sUserPropFile );
	}

  public void updateSizes()
  {
    updateSizes( DEFAULT_GENERATE_FASTCOPY );
  }

      /** Utility method to construct a file name based on the passed parameters. 
	    * Algorithm:
	    *  Looks for the passed key in the passed properties object. If found,
	    *  uses the property value as the base file name, else uses the passed
	    *  default name as the base file name. If a properties object was
	    *  passed, builds the fully qualified name using the passed parDir
	    *  and the base file name.
	    * 
	    * @param parDir parent dir
	    * @param invDetails properties object
	    * @param keyInProp key used to look for an entry in the properties object
	    * @param defFileName default base name
		* @return string representing the file name
	    * */
	private static String getFileName( String parDir, Properties invDetails,
		String keyInProp, String defFileName )
	{
		// parDir is joined only when invDetails is given. For example, ("/x", null, k, "f")
		// returns "f", while ("/x", props without k, k, "f") returns "/x" joined with "f".
		String sRetFileName = defFileName;
		if( invDetails != null )
		{
			String sNameInProp = invDetails.getProperty( keyInProp );
			if( sNameInProp != null )
			{
				sRetFileName = sNameInProp;
			}
			if( parDir != null )
			{
				sRetFileName = OiixPathOps.concatPath( parDir, sRetFileName );
			}
		}
		return sRetFileName;
	}


}
