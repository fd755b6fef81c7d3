package oracle.sysman.oii.oiiz;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OptionalDataException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifm.OiifmMainFrame;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiCdLabel;
import oracle.sysman.oii.oiii.OiiiCompIDPool;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiLibraryIDPool;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageAreaControl;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiStagePatchInvEntry;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiij.OiijFastCopy;
import oracle.sysman.oii.oiij.OiijFastCopyLogXMLHandler;
import oracle.sysman.oii.oiim.OiimCompInfo;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import oracle.sysman.oii.oiio.oiiod.OiiodDepRuleNode;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileWriter;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisFileEntry;
import oracle.sysman.oii.oiis.OiisFileGroup;
import oracle.sysman.oii.oiis.OiisFileMap;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;
import oracle.sysman.oii.oiis.OiisMSIDData;
import oracle.sysman.oii.oiis.OiisMakeDeps;
import oracle.sysman.oii.oiis.OiisMakeDepsReader;
import oracle.sysman.oii.oiis.OiisPatchInstallation;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;
import oracle.sysman.oii.oiis.OiisRelinkInfo;
import oracle.sysman.oii.oiis.OiisSize;
import oracle.sysman.oii.oiis.OiisStagedCompHelper;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixIniComment;
import oracle.sysman.oii.oiix.OiixIniFile;
import oracle.sysman.oii.oiix.OiixIniPair;
import oracle.sysman.oii.oiix.OiixIniParsingException;
import oracle.sysman.oii.oiix.OiixIniRawText;
import oracle.sysman.oii.oiix.OiixIniSection;
import oracle.sysman.oii.oiix.OiixJarModifier;
import oracle.sysman.oii.oiix.OiixJarModifierPool;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLConstants;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

/**
 * Verifies a stage and writes, under the source root, the top-level sizes files, component
 * lists, fast copy metadata and product languages file.
 *
 * Used for verification of the staging area.
 *
 * Builds the fastcopy metadata under the source root's fastcopy folder for each top-level
 * component and install type: per-disk XML lists of jars, expanded files and patches, a RAC
 * files list, a sorted directory list and a file map.
 *
 * Verifies the contents of a stage area and provides component and patch set installations from
 * it.
 *
 * This class provides verification and maintenance operations for a staging area, such as
 * deletion of components from the staging area and copying library JARs from a specified
 * location into the staging area.
 */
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

  /**
   * This starts with all bits set, and generateResponseFile clears the bit with value 2 once it
   * has run. These are the bit flags of pending operations; bit 0 is the updateSizes flag.
   * -1 sets every bit. The stage checks clear bits 0x10 and 0x20 after they run.
   */
  private int m_iOperationsPerformed = -1;

	private boolean m_bStageModified = false;
	private boolean m_bDisposed = false;
    //indicates if debug messages should be printed
  private static boolean s_debug = false;

	private boolean m_bRespFileExists = false;

  // Core data structures used by OiizStageVerifier
  private OiiiStageInventory   m_stageInv;
	private String m_sInvLoc;

    /* Root of Staging Area */
    private String m_sourceRoot;
	private String m_sStageLoc;
  /**
   * Component installations cached by stage inventory entry.
   */
  private Hashtable m_IEsToComps;
  /**
   * Patch set installations cached by patch set install id.
   */
  private Hashtable m_IDsToPSets;

        private static String sNewLine = System.getProperty("line.separator");

	private String sCommentChar = OiizResourceBundle.getString("S_COMMENT_CHAR");

	//Logging varaibles
	private OiizCallback m_callBack;
	private OiixProgressListener m_progListener;
	private OiiiStageAreaControl m_oiStageControl;
	private OiiiSourceAccess m_oiSourceAccess;
	private Hashtable m_oCompLangIdxMap;
	private boolean m_bWarning;

  // errors found while checking the stage
  private boolean m_bError = false;

	final static String s_JRE = "oracle.swd.jre";
	final static String s_OUI = "oracle.swd.oui";

  /**
   * This counts only the response files whose write completed.
   */
  private int m_nResponseFiles = 0;
	private static String m_sRspDirName = "Response"; //$NON-NLS-1$
	private static String m_sRspExt = ".rsp"; //$NON-NLS-1$
	private static String m_sRspBakExt = ".bak";

  /**
   * Created lazily on first use, this holds the full paths of the files already written.
   */
  private Vector m_vGeneratedRSPFiles = null;

	private static final int NEVER_GENERATE_FASTCOPY = 0;
	private static final int DEFAULT_GENERATE_FASTCOPY = 1;
  /**
   * These switches are static, so they apply to every instance at once.
   */
  // Control flags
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
  
  /**
   * Updates the size info of toplevel components that must be written
   * out. Involves deriving the install version of each component. Also
   * verifies the stage and updates the stage inventory.
   *
   * @param iGenFastCopyMetaData 1 to generate the fast copy metadata,
   *                             0 to delete it
   */
  public void updateSizes(int iGenFastCopyMetaData)
  {
    // Without a stage inventory nothing happens, and the updateSizes flag bit stays set.
    if (m_stageInv == null)
    {
      return;
    }

    // Do verifyStage() to check if stageInventory.xml is in sync
    // with stage.xml files. If it is, then
    // proceed with update of sizes.xml files.
    if ( (m_iOperationsPerformed & ~1) != -1)
    {
      // m_bError is read right after verifyStage(), and sizes are updated only while it is still
      // false.
      verifyStage();
      if (!m_bError)
      {
        // we can freely update the sizes
        // Step 1. Go through the top-level components.
        Enumeration vAllComps = m_stageInv.getAllComps(0);
        OiiiVersion oInstVer = OiicInstVersion.getCompatibleInstallerVersion();
        String sInstVer = oInstVer.getVerString();

        String sDir = m_sourceRoot + File.separator + S_TOPLEVEL_SIZES_FOLDER ;
        File oSizesFolder = new File(OiixPathOps.getNativeForm(sDir));
        if( !oSizesFolder.exists())
          {
            oSizesFolder.delete();
          }

        boolean bHaveTopLevelComponents = false;

        while (vAllComps.hasMoreElements()) {
          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps.
              nextElement();
          // check if the component is toplevel. If not continue.
          if (!invEntry.isTopLevel())
          {
            continue;
          }
          bHaveTopLevelComponents = true;
          // if install version is post this installer version, skip it
          if (invEntry.isStageVersionPostX(sInstVer) )
          {
              OiiiVersion oVersion = invEntry.getStageVersion();
              if (oVersion == null)
              {
                  // infer from install version array
                  OiiiVersion [] aoVersions = invEntry.getInstVersionsArray();
                  oVersion = getMinVersion(aoVersions);
              }
              OiiiCompInstallID cid = invEntry.getCompInstallID();
              String [] sArgs = new String [] {cid.getName(), cid.getVersion().toString(), oVersion.toString()} ;
              String sMsg = OiizResourceBundle.getString("S_SKIPPING_HIGHER_INST_VER_COMP", sArgs) ;
              processWarning(sMsg, null) ;
              continue;
          }

          // Step 2. Obtain size info for all dep-modes for each platform
          // supported by the given component and put the sizes for pertinent
          // components in the top-level sizes file.
          Vector vPlat = invEntry.getPlatforms();
          invEntry.resetSize();
          int nSize = vPlat.size();


          // The maps are created fresh for each top-level component and filled over all of its
          // platforms, so each component's files hold only its own entries.
          m_TLDepModeSizes = new HashMap() ;
          m_TLInstallType =  new HashMap() ;
          m_CompsSizes = new HashMap() ;
            
          for (int i = 0; i < nSize; i++)
          {
            Integer nPlat = (Integer) vPlat.elementAt(i);
            // generate sizes.xml for each Top Level Component
            processDepGraph(1 /* generate sizes */,
                            invEntry, nPlat.intValue());
            
          }
          // Write out the top-level files once all platform sizes are computed
          writeTLSizes(m_TLDepModeSizes);
          // Both maps write into the same folder as key + ".sizes.properties", so a key present in
          // both would have its first file overwritten by this call.
          writeTLSizes(m_CompsSizes);
          writeTLInstallType(m_TLInstallType);
        }
        // Step 3. Flag every component whose stage version predates this
        // installer version as an error.
        vAllComps = m_stageInv.getAllComps(0);
        OiicInstVersion.getCompatibleInstallerVersion();
        String sInstVersion = oInstVer.getVerString() ;
        
        while (vAllComps.hasMoreElements())
        {
          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry)vAllComps.nextElement();
          // Each such component raises its own error with the same message.
          if (invEntry.isStageVersionPreX(sInstVersion))
          {
            String sMsg = OiizResourceBundle.getString("S_INVALID_STG_VERSION");
            processError(sMsg, null);
          }

        }
        // Step 4. Update the stageInventory and mark it dirty.
        updateStageInventory(true);

        // Value 1 generates metadata only if a top-level component was seen. Value 0 deletes any
        // existing fast copy data. Any other value leaves it untouched.
        if(iGenFastCopyMetaData == 1 && bHaveTopLevelComponents){
          generateDefaultFilesMetaData();
        }
        else if (iGenFastCopyMetaData == 0)
        {
          deleteFastCopyInformation();
        }

          //verify existence of shiphomeproperties.xml
        if( m_bCheckSHPropXML )
        {
            Properties invDetails = OiiiStageInventory.readInvDetailsProps(m_sourceRoot) ;
            String sSHPropLoc = getFileName(m_sourceRoot, invDetails, "SHPropsXML", "shiphomeproperties.xml");
            File oSHPropFile = new File(sSHPropLoc);
            if( !oSHPropFile.exists()){
                Object[] args = new Object[]{m_sourceRoot};
                String sMsg = OiizResourceBundle.getString("S_MISSING_SHPROPERTIES_XML", args) ;
                processError(sMsg, null) ;
            }

        }

          //verify existence of bug list xmls for Cumulative patches
        if( m_bCheckBugListXML ){
            String parDir = OiixPathOps.concatPath(m_sourceRoot, "buglist");
              Vector id = getTopLevelComps();
              for(int i=0; i<id.size(); i++){
                OiiiCompInstallID cid = (OiiiCompInstallID)id.elementAt(i);
                if( cid.getCompType() == 4 ){
                    // For example, name "x" with version "1.0" needs buglist/x_1.0_buglist.xml.
                    String fileName = cid.getName() + "_"
                                               + cid.getVersion().getVerString() + "_"
                                               + "buglist.xml";
                    String loc = OiixPathOps.concatPath(parDir, fileName);
                    if( !new File(loc).exists() ){
                      Object[] args = new Object[] {fileName, parDir};
                      String sMsg = OiizResourceBundle.getString("S_MISSING_BUGLIST_XML", args);
                      processError(sMsg, null);
                    }
                }
              }
        }
        //Create productlanguages.properties file
        generateProductLanguages();

        //verify existence of ouiconfigvariables.xml
        Properties invDetails = OiiiStageInventory.readInvDetailsProps(m_sourceRoot) ;
        String sOUIXMLLoc = getFileName(m_sourceRoot, invDetails, "OUIConfigVarXML", "OuiConfigVariables.xml");
        File oOUIXMLFile = new File(sOUIXMLLoc);
        // A missing OuiConfigVariables.xml is only a warning, while a missing
        // shiphomeproperties.xml above is an error.
        if( !oOUIXMLFile.exists()){
            Object[] args = new Object[]{m_sourceRoot};
            String sMsg = OiizResourceBundle.getString("S_MISSING_OUICONFIGVARIABLES_XML", args) ;
            processWarning(sMsg, null) ;
        }

      }
      else
      {
        // there are errors in verification of stage.
        // We skip updation of sizes.
        callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_UPDATE_SIZE"));
      }
      // This clears bit 0 only; for example, the initial -1 becomes -2.
      m_iOperationsPerformed &= ~1; // turn off updateSizes flag
    }

  }
    /**
     * Writes one <key>.sizes.properties file per map entry into the sizes folder. Each value must
     * be a Properties object.
     */
    private void writeTLSizes( HashMap sizes  )
  {

      
      String sDir = m_sourceRoot + File.separator + S_TOPLEVEL_SIZES_FOLDER ;
      File oSizesFolder = new File(OiixPathOps.getNativeForm(sDir));
      if( !oSizesFolder.exists())
          oSizesFolder.mkdir();
      else if ( ! oSizesFolder.isDirectory() ) {
          oSizesFolder.delete() ;
          oSizesFolder.mkdir();
      }

      Iterator iter = sizes.keySet().iterator();
      while (iter.hasNext() )
          {
              String key = (String)iter.next();
              Properties p = (Properties)sizes.get(key);
              
              
                  try {
                      FileOutputStream fp =
                          new FileOutputStream(sDir + File.separator
                                               + key
                                               + ".sizes.properties");
                      if (null != fp)
                          {
                              p.store(fp, "");
                              fp.close();
                          }
                  } catch (IOException e) {
                  }
          }
    }
    /**
     * Writes one COMPS_LIST XML file per key into ComponentList. Each value is a Vector of
     * component install IDs.
     */
    private void writeTLInstallType( HashMap installTypes )
    {
        
         String sDir = m_sourceRoot + File.separator + "ComponentList" ;
         File oCompsFolder = new File(OiixPathOps.getNativeForm(sDir));
         if( !oCompsFolder.exists())
         {
              oCompsFolder.mkdir();
         }
         else if ( ! oCompsFolder.isDirectory() ) {
             oCompsFolder.delete() ;
             oCompsFolder.mkdir();
         }
         
         Iterator iter = installTypes.keySet().iterator();
         
         while (iter.hasNext() )
         {
             String key = (String)iter.next();
             Vector ids = (Vector)installTypes.get(key);
             BufferedWriter out = null;
             PrintWriter pw = null;
             try 
             {
                 // The file is named by the key alone, with no extension, under ComponentList.
                 out = new BufferedWriter( new FileWriter(sDir + File.separator + key ) );
                 pw = new PrintWriter( out );
                 
                 pw.println(OixsXMLOps.createXMLDirective(true) );
                 pw.println(OixsXMLOps.getStandardHeader()) ;
                 pw.println("<COMPS_LIST>" );
                 
                 for (int i = 0 ; i <  ids.size() ; i++) 
                 {
                     OiiiCompInstallID cid = (OiiiCompInstallID) ids.get(i) ;
                     OiimCompInfo ci = new OiimCompInfo(cid.getName(), cid.getVersion().getVerString()) ;
                     ci.writeXML(pw) ;
                 }
                 pw.println("</COMPS_LIST>" );

                 out.close();
                 pw.close();
             }
             catch (IOException e) {
                 e.printStackTrace(System.out);
             }
             System.out.println("Generated file " + sDir + File.separator + key) ;
         }
    }

  /**
   * generate the metadata required to copy the default files shipped with stage on a fast copy
   * OracleHomes/Sequence
   * */
  private void generateDefaultFilesMetaData()
  {
    try
    {
      if (m_stageInv != null)
      {
        Hashtable oCompDefFiles = new Hashtable(101);
        Hashtable oCompExpDefFiles = new Hashtable(101);
        Hashtable oCompDefJars = new Hashtable(101);
        Hashtable _msids = new Hashtable();

        // Patch related files
        Hashtable oOvlyPatchDefJars = new Hashtable(51);
        Hashtable oOvlyPatchExpDefFiles = new Hashtable(51);

        // Top-level components to fast copy, mapped to their platform
        Hashtable oTLComps = new Hashtable(5);


        // Create the fastcopy folder in the stage
        ensureFastCopyDirCreated();

        boolean bGenerateFastcopy = false;
        int disks = m_stageInv.getDiskCount();
        // There is one slot per disk. Slots stay null until a script is opened for that disk,
        // which is why the closing loop skips nulls.
        PrintWriter[] _permFile = new PrintWriter[disks];

        // Create a HashSet of component names for patches
        Vector vAllComps = m_stageInv.getAllCompsVect(0);
        // With HashSet's default load factor of 0.75, this capacity holds every component without
        // a rehash; for example, 30 components give 40.
        HashSet oAllCompsSet = new HashSet((vAllComps.size() * 4) / 3);
        Hashtable oAllPatchsetsInfo = new Hashtable();

        // put the base component names in a hashset and map each patch set to its patches
        Enumeration oAllCompsEnum = vAllComps.elements();

        while (oAllCompsEnum.hasMoreElements())
        {
          OiiiStageCompInvEntry oInvEntry = (OiiiStageCompInvEntry) oAllCompsEnum.nextElement();
          OiiiCompInstallID oInstallID = oInvEntry.getCompInstallID();

          // Names are stored in lower case, so a lookup must lowercase its key to match.
          if (oInstallID.getCompType() == 1)
          {
            oAllCompsSet.add(oInstallID.getName().toLowerCase());
          }

          if (oInstallID.getCompType() == 4)
          {
            Vector oPatches = getContainedPatches(oInstallID);
            oAllPatchsetsInfo.put(oInstallID,oPatches);
          }
        }

        // This second pass starts only after the first has filled oAllCompsSet and
        // oAllPatchsetsInfo, because readCompDefFilesInfo receives both and needs every component
        // in them.
        oAllCompsEnum = vAllComps.elements();

        while (oAllCompsEnum.hasMoreElements())
        {

          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) oAllCompsEnum.nextElement();
          int iCompType = invEntry.getCompInstallID().getCompType();

          // Files under non-patch components
          if (iCompType != 4)
          {
            readCompDefFilesInfo(invEntry, oCompDefFiles, oCompExpDefFiles, oCompDefJars, _permFile, oOvlyPatchDefJars, oOvlyPatchExpDefFiles, oAllCompsSet, oAllPatchsetsInfo, _msids);
          }

          // Check for components that need to be fast copied
          if (invEntry.isTopLevel())
          {
            Vector vPlats = invEntry.getPlatforms();

            // At this point, multiplatform components can't be fastcopied.
            if (vPlats.size() > 1)
            {
              OiiiCompInstallID compId = invEntry.getCompInstallID();
              Object[] objs = new Object[] {compId.getName()};
              callBack(OiizResourceBundle.getString("S_DEFAULT_OPTION_FASTCOPY", objs));
            }
            else if (vPlats.size() == 1)
            {
              oTLComps.put(invEntry, vPlats.elementAt(0));
              bGenerateFastcopy = true;
            }
            else if (vPlats.size() == 0)
            {
              // no platforms attached to the component
              oTLComps.put(invEntry, new Integer(0));
              bGenerateFastcopy = true;
            }
          }
        }

        // write metadata
        if (bGenerateFastcopy)
        {
          callBack(OiizResourceBundle.getString("S_GATHERING_FASTCOPY_INFORMATION"));
          writeOutMetaDataForDefaultFiles(oTLComps, oCompDefJars, oCompExpDefFiles, oCompDefFiles, oOvlyPatchDefJars, oOvlyPatchExpDefFiles, _msids);
        }

        // clear the data structures
        oTLComps.clear();
        oCompDefJars.clear();
        oCompExpDefFiles.clear();
        oCompDefFiles.clear();

        oOvlyPatchDefJars.clear();
        oOvlyPatchExpDefFiles.clear();

        // close the perms scripts
        for (int i = 0; i < _permFile.length; i++)
        {
          if (_permFile[i] != null)
          {
            _permFile[i].close();
          }
        }
      }
    }
    catch (Exception e)
    {
        if(s_debug){
            e.printStackTrace();
        }
      callBack(e);
    }
  }

  private void deleteFastCopyInformation()
  {
    callBack(OiizResourceBundle.getString("S_NO_FASTCOPY_MULTI_PLATFORM_COMPONENT"));
    callBack(OiizResourceBundle.getString("S_DELETE_FASTCOPY_INFORMATION"));

    // Step 1: Delete the fastcopy folder
    File oFastCopyFolder = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy"));
    if (oFastCopyFolder.exists())
    {
      // A plain file at this path is deleted outright, and a directory is removed with all its
      // contents.
      if (!oFastCopyFolder.isDirectory())
      {
        oFastCopyFolder.delete();
      }
      else
      {
        OiixFileOps.recdelete(oFastCopyFolder);
      }
    }

    // Step 2: Delete fastcopy.xml
    File oFastCopyFile = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy.xml"));
    if (oFastCopyFile.exists())
    {
      oFastCopyFile.delete();
    }
  }

  private void ensureFastCopyDirCreated()
  {
    File oFastCopyFolder = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy"));
    // Any existing content is removed, so the fastcopy folder always starts empty, and a plain
    // file at that path is replaced by a directory.
    if (oFastCopyFolder.exists())
    {
      if (!oFastCopyFolder.isDirectory())
      {
        oFastCopyFolder.delete();
        oFastCopyFolder.mkdir();
      }
      else
      {
        OiixFileOps.recdelete(oFastCopyFolder);
      }
    }

    oFastCopyFolder.mkdir();
  }

  private void generateProductLanguages()
  {
      Vector vTopComps = getTopLevelComps();
      int nSize = vTopComps.size();
      // With no top-level components, no productlanguages.properties is written and any existing
      // one is left as is.
      if(nSize == 0)
          return;
      try {
          File oFile = new File(OiixPathOps.concatPath(m_sourceRoot,
                                                    "productlanguages.properties"));
          PrintWriter pWriter = new PrintWriter( new FileOutputStream(oFile));
          for(int i=0; i<nSize;i++ )
          {
              OiiiCompInstallID cid = (OiiiCompInstallID)vTopComps.elementAt(i);
              Vector vLangs = m_stageInv.getStageCompInvEntry(cid).getLanguages();
              String[] saLangs = OiixVectorOps.langVect2StrArr(vLangs);

              // The replacements run in this order so that "::" is removed before single colons
              // are touched; replacing ":" first would turn "::" into "__". For example, "a:: b:
              // c:d" becomes "a b: c:d", then "a b c:d", then "a b c_d".
              String s = OiixFunctionOps.implodeList(saLangs, " ");
              s = s.replaceAll("::","");
              s = s.replaceAll(": "," ");
              s = s.replaceAll(":", "_");
              // Each line has the form <name>_languages=<space separated list>.
              pWriter.println(cid.getName() + "_languages" + "=" + s);
          }
          pWriter.close();
      }
      catch(Exception e)
      {
          processWarning(e.getMessage(), null);
      }

  }

  /**
   * Creates a perms script
   *
   * @return -- a printwriter pointing to the perms script*/
  private PrintWriter createSetPermsScript(int _diskNo)
  {
    PrintWriter oRetWriter = null;
    try
    {
      File oSetPermsFile = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + "setperms" + _diskNo + ".sh"));
      oRetWriter = new PrintWriter(new FileOutputStream(oSetPermsFile));

      // put the #!/bin/sh line and a blank line
      oRetWriter.print("#!/bin/sh\n");
      oRetWriter.print("\n");
    }
    catch (IOException ioe)
    {
      if(s_debug){
        ioe.printStackTrace();
      }
      callBack(ioe);
    }

    // This is null when the script could not be opened, so callers must check before writing.
    return oRetWriter;
  }


    /**
     * Reads the default files information of a component from its fast copy log XML,
     * collects the default jars and expanded files, and writes the chmod commands
     * for the default files to the setperms script of the component's disk.
     * 
     * @param invEntry OiiStageCompInvEntry.
     * @param oCompDefFiles Hashtable that holds the default files for each component.
     * @param oCompExpDefFiles Hashtable that holds the expanded default files for each component.
     * @param oCompDefJars Hashtable that holds the Jar files for each component.
     * @param _permFile PrintWriter[].
     * @param oOvlyPatchDefJars Hashtable for DefaultJars for each overlay patch.
     * @param oOvlyPatchExpDefFiles Hashtable for ExpandedFiles for each overlay patch.
     * @param oAllCompsSet HashSet containing TL components information.
     * @param oAllPatchsetsInfo Hashtable containing all the patchset information.
     * @param _msids Hashtable containing MSID information.
     */
    private void readCompDefFilesInfo(OiiiStageCompInvEntry invEntry, 
                                      Hashtable oCompDefFiles,
                                      Hashtable oCompExpDefFiles, 
                                      Hashtable oCompDefJars, 
                                      PrintWriter[] _permFile,
                                      Hashtable oOvlyPatchDefJars,
                                      Hashtable oOvlyPatchExpDefFiles,
                                      HashSet oAllCompsSet,
                                      Hashtable oAllPatchsetsInfo,
                                      Hashtable _msids) {

        int fileIndx;
        boolean isHP;
        ZipFile _zipFile;
        ZipEntry _zipEntry;
        List fileGroups;
        OiisCompProperties oCompProps;
        OiisCompJarInfo oCompJarInfo;
        Vector vCompFiles;
        Vector vCompJars;
        Vector vPatchJars;
        Vector vCompExpFiles = null;
        Vector vPatchExpFiles = null;
   
        String _jarName, _entry;
                
        // Disk numbers are one-based, while the setperms writer array is indexed from zero, so
        // disk 1 uses slot 0. The disk number must be at least 1 and no larger than the array
        // length.
        fileIndx = invEntry.getDiskNumber() - 1;
        // When the platform code is 197 or 2, chmod is run without -f, and its error output is
        // sent to /dev/null instead (see newCmd and write).
        isHP     = ((OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_IA64) || (OiixPlatform.getCurrentPlatform() == OiixPlatform.HP_UX));
        
        _jarName = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + invEntry.getJarName());

        /* Try to read the COMPONENT jar
         */
        try {
             /* Read the component properties.
             */
            oCompProps = invEntry.getCompProperties();

            /* Get the Component Jar Information like name of the component, Events to be processed, Fast
             * Copy Log XML file name(for default files list), Relocatable files list XML file name and
             * Relocatable Jar name(for Default Jars information)
             */
            oCompJarInfo = oCompProps.getCompJarInfo();

            /* Get the name of the Fast Copy Log XML
             */
            _entry = oCompJarInfo.getFastCopyLogXML();
            // With no fast copy log, the component adds nothing, not even an empty entry in
            // oCompDefFiles.
            if (_entry == null) {
                return; // Nothing to process
            }   
           
            /* Only components that can be defaultified are processed.
             */
            if (invEntry.canDefaultify()) {
                
                _zipFile = new ZipFile(_jarName);
                _zipEntry = _zipFile.getEntry(_entry);
                // If the log named by the component is absent from its jar, nothing is recorded
                // for the component.
                if (_zipEntry != null) {
                    
                    vCompFiles = new Vector(20);
                    vCompJars  = null; 
                    vPatchJars = null;
                    
                    OiiiCompInstallID compId = invEntry.getCompInstallID();
                    
                    // This decides whether jars and expanded files go to the overlay patch maps or
                    // to the component maps. The plain default-file list (vCompFiles) is filled
                    // either way.
                    boolean bOverlayPatch  = isOverlayPatch(oAllCompsSet, oAllPatchsetsInfo, compId);
                    
                    BufferedReader _reader = new BufferedReader(new InputStreamReader(_zipFile.getInputStream(_zipEntry)));
                    
                    fileGroups = OiijFastCopyLogXMLHandler.getHandler(_reader).getFileGroup();
                    if (!OiixUtil.isEmpty(fileGroups)) {
                        
                        // The setperms script for a disk is created on first use and then shared
                        // by every later component on that disk through the array. A disk with no
                        // file groups gets no script.
                        if (_permFile[fileIndx] == null) {
                            _permFile[fileIndx] = createSetPermsScript(fileIndx+1);
                        }
                        
                        for (int i = 0; i < fileGroups.size(); i++) {
                            
                            OiijFastCopy fc = (OiijFastCopy)fileGroups.get(i);
                            String _jar = fc.getJar();
                            if (fc.isArchived()) {
                                
                                // Plain concatenation with no separator, so the group files
                                // location must already end with one.
                                String jar = invEntry.getGroupFilesLoc() + _jar + ".jar";
                                
                                // Overlay patch jars go only to the patch vector and record no
                                // MSID. MSIDs are kept only for component jars.
                                if (bOverlayPatch) {
                                    if (vPatchJars == null) {
                                        vPatchJars  = new Vector(5);
                                    }
                                    vPatchJars.addElement(jar);
                                }
                                else {
                                    if (vCompJars == null) {
                                        vCompJars   = new Vector(5);
                                    }
                                    vCompJars.addElement(jar);
                                    if (fc.getMSID() != null) {
                                        if (_msids == null) {
                                            _msids = new Hashtable();
                                        }
                                        _msids.put(jar, fc.getMSID());
                                    }
                                }
                            }
                            if (!OiixUtil.isEmpty(fc.getFiles())) {
                            
                                /* The default files are grouped by their permissions.
                                 */
                                String[] perms = (String[])fc.getFiles().keySet().toArray(new String[0]);
                            
                                for (int p = 0; p < perms.length; p++) {
                                   
                                    String _perm = perms[p];
                                    // This is only the starting capacity: 256*255 = 65280
                                    // characters, enough for 255 names of about 256 characters
                                    // each. The buffer grows if the names are longer.
                                    StringBuffer _chmodCmd = new StringBuffer(256*255);
                                   
                                    int _noArgs = 0;// Number of arguments ( File names) appended to _chmodCmd.
                                    String _lastPerm = null;
                                   
                                    Map srcVsDest = (Map)fc.getFiles().get(_perm);
                                    if (!OiixUtil.isEmpty(srcVsDest)) {
                                        String[] files = (String[])srcVsDest.keySet().toArray(new String[0]);
                                        for (int j = 0; j < files.length; j++) {
                                            /* Every file is added to the default files of the component.
                                             * Files that are not archived are expanded, so their location
                                             * in the Expanded area is recorded along with the destination.
                                             */
                                            String src = files[j];
                                            String dest = (String)srcVsDest.get(src);
                                            // Every "%ORACLE_HOME%/" occurrence is removed, so the
                                            // destination becomes relative to the home directory.
                                            // For example, "%ORACLE_HOME%/bin/x" becomes "bin/x".
                                            dest = dest.replace("%ORACLE_HOME%/", "");
                                            vCompFiles.addElement(dest);
                                            if (!fc.isArchived()) {
                                                /* Get the location of the files in the Expanded area on the DVD to process
                                                 */
                                                String p1 = OiixPathOps.concatPath(invEntry.getGroupFilesLoc(), "Expanded");
                                                String p2 = OiixPathOps.concatPath(fc.getExpandedLoc(), src);
                                                // The expanded source is <group files
                                                // loc>/Expanded/<expanded loc>/<src>.
                                                src  = OiixPathOps.concatPath(p1, p2);
                                                if (bOverlayPatch) {
                                                    if (vPatchExpFiles == null) {
                                                        vPatchExpFiles  = new Vector(20);
                                                    }
                                                    // The expanded-file vectors hold pairs, source at
                                                    // even indices and destination at the following odd
                                                    // index. Readers rely on this order.
                                                    vPatchExpFiles.addElement(src);
                                                    vPatchExpFiles.addElement(dest);
                                                }
                                                else {
                                                    if (vCompExpFiles == null) {
                                                        vCompExpFiles  = new Vector(20);
                                                    }
                                                    vCompExpFiles.addElement(src);
                                                    vCompExpFiles.addElement(dest);
                                                }
                                            }
                                            
                                            // Now, write the default-file names to 
                                            // setperms<disk_num>.sh file.
                                            if (_perm != null) {
                                                if (_perm.equals(_lastPerm)) {
                                                    // Each chmod line takes at most 255 file names. When
                                                    // the 256th name with the same permission arrives,
                                                    // the current line is flushed and a new one started.
                                                    // For example, 600 files with one permission give
                                                    // lines of 255, 255 and 90 names.
                                                    if (_noArgs == I_MAX_CMD_LINE_ARGS) {
                                                        write(_permFile[fileIndx], _chmodCmd, isHP);
                                                        _noArgs = newCmd(isHP, _perm, _chmodCmd);
                                                    }
                                                }
                                                else {
                                                    // The buffer and _lastPerm are created fresh for
                                                    // each permission key, so this branch runs only for
                                                    // the first file of a key. The buffer is still empty
                                                    // then, and nothing is written.
                                                    if (_chmodCmd.length() > 0) {
                                                        write(_permFile[fileIndx], _chmodCmd, isHP);
                                                    }
                                                    _noArgs = newCmd(isHP, _perm, _chmodCmd);
                                                    _lastPerm =_perm;
                                                }
                                                _chmodCmd.append((" " + dest));
                                                _noArgs++;
                                            }
                                        }   
                                    }   
 			
                                    if (_chmodCmd.length() > 0) {
                                        write(_permFile[fileIndx], _chmodCmd, isHP);
                                    }	
                                }
                            }
                        }
                    }
                    _reader.close();
                    if (bOverlayPatch && (vPatchJars != null)) {
                        oOvlyPatchDefJars.put(compId, vPatchJars);
                    }
                    else {
                        if (vCompJars != null) {
                            oCompDefJars.put(compId, vCompJars);
                        }
                    }
                    if (bOverlayPatch && (vPatchExpFiles != null)) {
                        oOvlyPatchExpDefFiles.put(compId, vPatchExpFiles);
                    }
                    else {
                        if (vCompExpFiles != null) {
                           oCompExpDefFiles.put(compId, vCompExpFiles);
                        }
                    }
                    // Unlike the jar and expanded maps, this entry is stored even when the vector
                    // is empty, as long as the log entry was found.
                    oCompDefFiles.put(compId, vCompFiles);
                }
                _zipFile.close();
            }
       }
       catch (IOException ioe) {
           if (s_debug)
               ioe.printStackTrace();
            // The IOException is reported through callBack instead of being thrown, so the caller
            // can go on with other components.
            callBack(ioe);  
        }
    }

    
    /**
     * This resets the buffer to "chmod [-f] <perm>". It returns 0 because the permission token
     * does not count toward the 255-name limit.
     */
    private int newCmd( boolean isHP, String _perm, StringBuffer _chmodCmd ) {
    	_chmodCmd.setLength(0);
    	_chmodCmd.append((isHP ? "chmod " : "chmod -f ") + _perm);
    	return 0;
    }

    
    private void write( PrintWriter _writer, StringBuffer _chmodCmd, boolean isHP ) {
        // "\n" is written explicitly instead of println, so the shell script gets Unix line
        // endings whatever the local line separator is.
        _writer.print(_chmodCmd.toString() + (isHP ? " 2>/dev/null " : "") + "\n");
    }
    
    
   /**
    * This method internally calls the other overloaded methods to determine whether the given ComponentID
    * is of overlay patch or else it is a default toplevel component.
    * 
    * @param oAllCompsSet HashSet containing TL components information.
    * @param oAllPatchsetsInfo Hashtable containing all the patchset information.
    * @return boolean - true if it is an overlay patch otherwise false.
    */
    private boolean isOverlayPatch(HashSet oAllCompsSet, Hashtable oAllPatchsetsInfo, OiiiCompInstallID compId )
    {
    	// The component itself is checked first. Only if that fails is it looked up in each
    	// patchset's contained list.
    	boolean bOverlayPatch = isOverlayPatch(compId, oAllCompsSet);
        if (!bOverlayPatch) {
        
            OiiiCompInstallID _patchId;
            Vector oAllPatches;
            Enumeration patchIdKeys = oAllPatchsetsInfo.keys(); 
            while (patchIdKeys.hasMoreElements())
            {
                 _patchId =  (OiiiCompInstallID)patchIdKeys.nextElement();
                 oAllPatches = (Vector)oAllPatchsetsInfo.get(_patchId);
                 // Every value in oAllPatchsetsInfo must be a Vector, and membership uses the
                 // equals method of OiiiCompInstallID.
                 if (oAllPatches.contains(compId)) {
                     bOverlayPatch =  true;
                     break;
                 }
            }
        }
        
        return bOverlayPatch;
    }

   /**
    * This method verifies whether the passed compId is an overlay patch or not. Compares the patchid component
    * name of this compId to the list of components.
    * 
    * @param oPatchId OiiiCompInstallID.
    * @param oAllCompsSet HashSet containing TL components information.
    * @return boolean - true if it is an overlay patch otherwise false.
    */
    private boolean isOverlayPatch(OiiiCompInstallID oPatchId, HashSet oAllCompsSet)
    {
        boolean bRetVal = false;
        // Only components of type 2 whose lower-cased name is in oAllCompsSet qualify, so that set
        // must hold lower-case names. A null id returns false.
        if ((oPatchId != null) && 
            (oPatchId.getCompType() == 2) &&
            (oAllCompsSet.contains(oPatchId.getName().toLowerCase()))) {
                bRetVal = true;
        }   
        return bRetVal;
    }
    
    /**
     * Writes out the fast copy metadata (fastcopy.xml) for the default files of the toplevel components.
     *
     * @param oTLComps Hashtable containing TL Comps info read from Inventory.
     * @param oCompDefJars Hashtable that holds the Jar files for each component.
     * @param oCompExpDefFiles Hashtable that holds the expanded default files for each component.
     * @param oCompDefFiles Hashtable that holds the default files for each component.
     * @param oOvlyPatchDefJars Hashtable for DefaultJars for each overlay patch.
     * @param oOvlyPatchExpDefFiles Hashtable for ExpandedFiles for each overlay patch.
     * @param _msids Hashtable containing MSID information.
     */
    private void writeOutMetaDataForDefaultFiles(Hashtable oTLComps, 
                                                 Hashtable oCompDefJars, 
            					                 Hashtable oCompExpDefFiles,
                                                 Hashtable oCompDefFiles,
                                                 Hashtable oOvlyPatchDefJars, 
                                                 Hashtable oOvlyPatchExpDefFiles,
                                                 Hashtable _msids)
    {
        PrintWriter _fileMapWriter;
        Vector vRACFilesListFiles = null;
	
        /* If there are components containing expanded files or default jars,
         * then write the meta-data obtained into file.
         */
        if (oCompDefJars.size() == 0 &&
            oCompExpDefFiles.size() == 0 &&
            oOvlyPatchDefJars.size() == 0 &&
            oOvlyPatchExpDefFiles.size() == 0) {
            return;
        }	
		
        try {
		
            // The per-component metadata files live in the "fastcopy" folder, while fastcopy.xml
            // itself is written at the staging root.
            File oFastCopyFolder = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy"));
            int disks = m_stageInv.getDiskCount();
            String xml = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy.xml");
            
            _fileMapWriter = getWriter(xml);
            
            // This encoding must match the bytes written by the writer returned from getWriter.
            Object[] oXMLDirArgs = { "US-ASCII", "yes" };
            _fileMapWriter.println(MessageFormat.format("<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>",oXMLDirArgs));
            Object[] oXMLHdrArgs = { new Integer(Calendar.getInstance().get(Calendar.YEAR))};
            _fileMapWriter.println(MessageFormat.format(OixsXMLConstants.HEADER_EX,oXMLHdrArgs));
			
            _fileMapWriter.println(""); 
            _fileMapWriter.println(new StringBuilder().append("<FASTCOPY DISKS=\"").append(disks).append("\"").append(" DIR=\"").append("fastcopy").append("\" VERSION=\"").append("10.2").append("\" >").toString());
            _fileMapWriter.println("");
            
            /*
             * Create a Vector to store all the RAC List Files generated.
             */
            vRACFilesListFiles = new Vector(10);

            String      sPlat;              // Target platform for this TL.
            String      sTLCompName;        // Internal name of the current TL Comp.
            String      _installType;         // InstallType of a given TLName
            
            // Iterate over the list of existing TL components, creating the
            // Expanded files meta data file for each.
            Enumeration oTLKeys = oTLComps.keys();
            /* Loop over all toplevel components and make List of component files */
            while (oTLKeys.hasMoreElements())
            {
                OiiiStageCompInvEntry oCompInvEntry = (OiiiStageCompInvEntry)oTLKeys.nextElement();
                // oTLComps maps each toplevel inventory entry to an Integer platform token, and
                // that token drives both the platform name and the dependency engine.
                int iTokenPlat = ((Integer)oTLComps.get(oCompInvEntry)).intValue();
                sPlat   = OiixPlatform.getPlatformCommonName(iTokenPlat);
				
                OiiiCompInstallID compId = oCompInvEntry.getCompInstallID();
                sTLCompName = compId.getName();			
                int iCompType = compId.getCompType();

                // A new engine is built for each toplevel component, so no computed state carries
                // over from one component to the next.
                OiiodDepEngine oDepEngine = new OiiodDepEngine(this, true);
                oDepEngine.setErrListener(this);			
                // Set DepEngine related properties.
                oDepEngine.setInventories(m_stageInv, new OiiiInstallInventory());
                oDepEngine.setCurrentPlatform(iTokenPlat);
                // Need to skip executing PreReq checks. Otherwise can throw exceptions and halt entire operation.
                oDepEngine.setExecutePreReq(false);

                OiiiCompInstallID[] oaCompIds = new OiiiCompInstallID[1];
                oaCompIds[0] = compId;
                oDepEngine.setCurrentTLIDs(oaCompIds);
                oDepEngine.buildCompArray();

                /* In Stage use case, there are two cases:
                 * 1. If we are getting MetaData from Comp xml, there is single depMode.
                 * 2. If TL entry of INVENTORY is used, a list of modes can be returned.
                 * We will just use depMode.name as installType.
                 */
                OiisDepInfo oTLDepInfo = getDepInfo(oCompInvEntry); 
                OiisDeps oDeps = (oTLDepInfo == null ? null : oTLDepInfo.getDeps());
                Vector vDepModes = (oDeps == null ? null : oDeps.getDepModes());
                // With no dependency modes, the loop still runs once with a null mode, which is
                // treated as the custom install type "Custom".
                int iModeSize   = (vDepModes == null ? 1 : vDepModes.size());

                for (int i = 0; i < iModeSize; i++)
                {
                    OiisDepMode oDepMode = (vDepModes == null ? null : (OiisDepMode)vDepModes.elementAt(i));
                    _installType = (oDepMode == null ? "Custom" : oDepMode.getInternalName());
                    boolean bCustomMode = (oDepMode == null || oDepMode.isCustomMode());

                    boolean bSkipSummaries = false;

                    // The mode name must be set before depModeApply, so the engine applies this
                    // mode and not the previous one.
                    if (oTLDepInfo != null)
                        oTLDepInfo.setDepModeName(_installType);
    
                    // Apply the current installType.
                    oDepEngine.depModeApply(bSkipSummaries);

                    // Get the list of comps to install for this TL & mode.
                    Vector vCompDepNodes;
                    // Non-custom modes use the participating components with their dependees. For
                    // a type 4 toplevel in custom mode, its contained patches are used. Otherwise
                    // every dependency node and patch node is used.
                    if (!bCustomMode) {
                        Vector vDepInfo = oDepEngine.getParticipatingCompsWithDependees();
                        vCompDepNodes = getCompsToInstallDepNodes(vDepInfo);
                    }
                    else if (iCompType == 4) {
                        vCompDepNodes = getContainedPatches(compId);
                    }
                    else {
			            Vector vCompNodes = oDepEngine.getDepNodes();
                        Vector vPatchNodes = oDepEngine.getDepPatchNodes();
                        vCompDepNodes = OiixVectorOps.concat(vCompNodes, vPatchNodes);
                    }
					
                    /* Create MetaData for the toplevel component */
                    String shortName = getShortName(sTLCompName, _installType);
                    // Type 4 toplevels are written as patchsets, and all other types as
                    // components.
                    if (iCompType != 4) {
                        processCompMetaData(oCompDefJars, oCompExpDefFiles, oCompDefFiles, oOvlyPatchDefJars,
                                oOvlyPatchExpDefFiles, _msids, oFastCopyFolder, disks, _fileMapWriter, vRACFilesListFiles,
                                sPlat, sTLCompName, _installType, vCompDepNodes, shortName);
                    }
                    else {
                        processPatchMetaData(oCompDefFiles, oOvlyPatchDefJars, oOvlyPatchExpDefFiles, oFastCopyFolder, disks,
                                _fileMapWriter, vRACFilesListFiles, sTLCompName, _installType, vCompDepNodes, shortName);
                    }
                }
            }
				
            // The SETPERMS element is opened only once a setperms<n>.sh file exists for some disk
            // 1..disks, so no empty element is written.
            boolean bSetPermsTagWritten = false;
            for ( int i = 0; i < disks; i++)
            {
                  String sSetPerms = "setperms" + (i+1) + ".sh";
                  File oSetPermsFile = new File(oFastCopyFolder, sSetPerms);
                  if (oSetPermsFile.exists())
                  {
                      if (!bSetPermsTagWritten)
                      {
                          _fileMapWriter.println("  <SETPERMS>");
        	          bSetPermsTagWritten = true;
                      }
                      _fileMapWriter.println("    <SCRIPT DISK=\""+(i+1) +"\"> "+ sSetPerms +" </SCRIPT>");
                  }
            }					
            
	    	if (bSetPermsTagWritten)
            	{
		    _fileMapWriter.println("  </SETPERMS>");
		    _fileMapWriter.println("");
            	}

            /*
             * Process all the RAC List Files generated above. Progress of this is not
             * reported.
             */
            if (vRACFilesListFiles.size() > 0)
            {
                String sRACFilesJarFile = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" +
						     File.separator + "racfiles.jar");
                File oRACFilesJarFile   = new File(sRACFilesJarFile);
		
                // racfiles.jar is rebuilt from scratch, so entries from an earlier run do not
                // survive.
                if (oRACFilesJarFile.exists())
		{
		    oRACFilesJarFile.delete();
		}

                OiixJarModifierPool oJMPool = OiixJarModifierPool.getJarModifierPool();
                OiixJarModifier oJarModifier = oJMPool.get(sRACFilesJarFile);
                // All inserts must happen between setState(1) and setState(2). Keep this order.
                oJarModifier.setState(1);

                Enumeration oAllRACFilesLists = vRACFilesListFiles.elements();
                while (oAllRACFilesLists.hasMoreElements())
                {
                    String sRACFilesList = (String) oAllRACFilesLists.nextElement();
                    File oFile = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" +
		    			 File.separator + sRACFilesList));
		    // List files that do not exist are skipped. Each inserted list is deleted, so
		    // afterwards only the jar holds the RAC lists.
		    if (oFile.exists())
                    {
                        oJarModifier.insertEntryFromStream(oFile, sRACFilesList);
                        oFile.delete();
                    }
                }
                vRACFilesListFiles.clear();
                oJarModifier.setState(2);

                // Now, make the appropriate entry for RACFiles mentioning jar file name.
                _fileMapWriter.println("  <RACFILES> "+ "racfiles.jar" +" </RACFILES>");
                _fileMapWriter.println("");
            }            
            
            _fileMapWriter.println("</FASTCOPY>");
            _fileMapWriter.close();
            
        }
        catch (Exception e)
        {            
            if (s_debug)
                e.printStackTrace();
            callBack(e);  
        }
    }

	private void processPatchMetaData (Hashtable oCompDefFiles, Hashtable oOvlyPatchDefJars, Hashtable oOvlyPatchExpDefFiles, File oFastCopyFolder, int disks, 
					PrintWriter _fileMapWriter, Vector vRACFilesListFiles, String sTLCompName, String _installType, Vector vCompDepNodes,
					String shortName) throws IOException
	{
										
		String            sMsg;               // For displaying messages. Bilingual.
		
		// The patchset name is passed to the message as its only argument.
		Object[] aoMsgArgs = { sTLCompName };
           	sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CREATE_FASTCOPY_PATCHSET_METADATA"), aoMsgArgs);
            	callBack(sMsg);

                // Create the metadata for the patches of this patchset.
                createMetaDataForPatchset(sTLCompName, _installType, vCompDepNodes, oCompDefFiles,oOvlyPatchDefJars, 
			oOvlyPatchExpDefFiles, shortName);

                /*
                 * Remember the RAC List file of this patchset so that it is added to racfiles.jar
                 */
                String sRACFilesListFile = sTLCompName + "_" + "racfiles.lst";
                // The list name is recorded even if the file is never created. The racfiles.jar
                // step skips names whose file is missing.
                vRACFilesListFiles.addElement(sRACFilesListFile);

                // Now, create entry in fastcopy.xml for current TL
                _fileMapWriter.println("  <TOPLEVEL_COMPONENT NAME=\""+ sTLCompName +"\" PATCHSET=\"TRUE\">");
                
                    /* Writes entry for default Jars file(if any), expanded files(if found any)
                     * and directory structure file(if needed) into fastcopy.xml
                     */
                for ( int j = 0; j < disks; j++)
                {
                    // Per-disk file names follow <shortName>_<disk>.xml and
                    // <shortName>_exp_<disk>.xml. For example, shortName "abc" on disk 2 gives
                    // "abc_2.xml" and "abc_exp_2.xml". Only files that exist are referenced.
                    String jar = shortName + "_" + (j+1) + ".xml";

                    File _jarFile      = new File(oFastCopyFolder, jar);
                    if (_jarFile.exists())
                    {
                        _fileMapWriter.println("    <DEFAULT_JARS_LIST DISK=\""+(j+1) +"\"> "+ jar +" </DEFAULT_JARS_LIST>");
                    }
		    
                    String exp = shortName + "_exp_" + (j+1) + ".xml";

                    File _expFile      = new File(oFastCopyFolder, exp);
                    if (_expFile.exists())
                    {
                        _fileMapWriter.println("    <EXPANDED_FILES_LIST DISK=\""+(j+1) +"\"> "+ exp +" </EXPANDED_FILES_LIST>");
                    }
                }
                String sDirsList = shortName +"_dirs.lst";
                File _dirsListFile = new File(oFastCopyFolder, sDirsList);
                if (_dirsListFile.exists())
                {
                    _fileMapWriter.println("    <DIRS_LIST> "+ sDirsList +" </DIRS_LIST>");
                }
                
                // The preprocessed file map is named per install type, for example
                // "abc_Custom_filemap.jar". It is listed only if that file exists.
                String sPreProcFileMapJar = shortName + "_" + _installType + "_" +"filemap.jar";
                File oPreProcFileMapJarFile = new File(oFastCopyFolder, sPreProcFileMapJar);
                if (oPreProcFileMapJarFile.exists())
                {
                    _fileMapWriter.println("    <PREPROC_FILEMAP> "+ sPreProcFileMapJar +" </PREPROC_FILEMAP>");
                }
              
                _fileMapWriter.println("  </TOPLEVEL_COMPONENT>");
                _fileMapWriter.println("");
	}

  /**
   * Generates the metadata files first, then writes one TOPLEVEL_COMPONENT element to the file map
   * listing only the files that were actually produced.
   */
  private void processCompMetaData(Hashtable oCompDefJars, Hashtable oCompExpDefFiles,
                                   Hashtable oCompDefFiles,
                                   Hashtable oOvlyPatchDefJars, Hashtable oOvlyPatchExpDefFiles,
                                   Hashtable _msids,
                                   File oFastCopyFolder, int disks,
                                   PrintWriter _fileMapWriter,
                                   Vector vRACFilesListFiles, String sPlat, String sTLCompName,
                                   String _installType, Vector vCompDepNodes, String shortName)
    throws IOException
  {
    Object[] aoMsgArgs = new Object[] {sTLCompName, sPlat, _installType};
    String sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CREATE_FASTCOPY_METADATA"), aoMsgArgs);
    callBack(sMsg);
    /* 1. Create metadata for given component and install type. */
    createMetaDataForInstallType(sTLCompName, _installType, vCompDepNodes,
                                 oCompDefJars, oCompExpDefFiles, oCompDefFiles,
                                 oOvlyPatchDefJars, oOvlyPatchExpDefFiles, shortName,
                                 _msids);

    /* 1.a. Record the name of the RAC files list of this top level component and install type */
    String sRACFilesListFile = sTLCompName + "_" + _installType + "_racfiles.lst";
    vRACFilesListFiles.addElement(sRACFilesListFile);

    /* write file map for each toplevelcomponent and install type */
    _fileMapWriter.println("  <TOPLEVEL_COMPONENT NAME=\"" + sTLCompName +
                           "\" INSTALL_TYPE=\"" + _installType + "\" PLATFORM" + "=\"" +
                           sPlat + "\">");
    /* 2. For each disk, add a tag for every metadata file that exists in the fastcopy folder. */
    for (int j = 0; j < disks; j++)
    {
      String jarXML = shortName + "_" + _installType + "_" + (j + 1) + ".xml";
      File _jarFile = new File(oFastCopyFolder, jarXML);
      // Per-disk files exist only for disks where some component had entries, because their
      // writers are created lazily; this check must run after createMetaDataForInstallType has
      // closed them.
      if (_jarFile.exists())
        _fileMapWriter.println("    <DEFAULT_JARS_LIST DISK=\"" + (j + 1) + "\"> " + jarXML + " </DEFAULT_JARS_LIST>");

      String _expXML = shortName + "_" + _installType + "_exp_" + (j + 1) + ".xml";
      File _expFile = new File(oFastCopyFolder, _expXML);
      if (_expFile.exists())
        _fileMapWriter.println("    <EXPANDED_FILES_LIST DISK=\"" + (j + 1) + "\"> " + _expXML + " </EXPANDED_FILES_LIST>");

      String _patchJarXML = shortName + "_" + _installType + "_patches_" + (j + 1) + ".xml";
      File oPatchDefJarsListFile = new File(oFastCopyFolder, _patchJarXML);
      if (oPatchDefJarsListFile.exists())
        _fileMapWriter.println("    <DEFAULT_PATCH_JARS_LIST DISK=\"" + (j + 1) + "\"> " + _patchJarXML + " </DEFAULT_PATCH_JARS_LIST>");

      String sPatchExpFilesList = shortName + "_" + _installType + "_patches_exp_" + (j + 1) + ".xml";
      File oPatchExpFilesListFile = new File(oFastCopyFolder, sPatchExpFilesList);
      if (oPatchExpFilesListFile.exists())
        _fileMapWriter.println("    <EXPANDED_PATCH_FILES_LIST DISK=\"" + (j + 1) + "\"> " + sPatchExpFilesList +
                               " </EXPANDED_PATCH_FILES_LIST>");
    } // end of loop
    String sDirsList = shortName + "_" + _installType + "_dirs.lst";
    File _dirsListFile = new File(oFastCopyFolder, sDirsList);
    if (_dirsListFile.exists())
      _fileMapWriter.println("    <DIRS_LIST> " + sDirsList + " </DIRS_LIST>");

    String sPreProcFileMapJar = shortName + "_" + _installType + "_filemap.jar";
    File oPreProcFileMapJarFile = new File(oFastCopyFolder, sPreProcFileMapJar);
    if (oPreProcFileMapJarFile.exists())
      _fileMapWriter.println("    <PREPROC_FILEMAP> " + sPreProcFileMapJar + " </PREPROC_FILEMAP>");

    _fileMapWriter.println("  </TOPLEVEL_COMPONENT>");
    _fileMapWriter.println("");
  } // end of method

  private String getShortName(String _topComp, String _installType)
  {
    String _shortName = "";
    // create metadata file name.
    /* First, see if the combination of top level component and installtype becomes too
       long. If so, use the shorter internal name of the top level component and warn.
       If "shortName_installType" is still too long, warn again.
     */
    String sTLNameIT = _topComp + "_" + _installType;
    // When checkLength flags the combined name, the shorter internal name is used instead and a
    // warning is issued.
    if (checkLength(sTLNameIT))
    {
      _shortName = getShorterInternalName(_topComp);
      Object[] sArgs = new Object[] {_topComp, _installType};
      String sMsg = OiizResourceBundle.getString("TLCOMPNAME_INSTALLTYPE_TOO_LONG", sArgs);
      processWarning(sMsg, null);
      // No further shortening happens; the short name is returned even if still too long, with a
      // second warning.
      if (checkLength(_shortName + "_" + _installType))
      {
        /* Even the short name is too long; notify the user. */
        String sMessage = OiizResourceBundle.getString("TLNAME_IT_SHORTNAME_TOO_BIG", sArgs);
        processWarning(sMessage, null);
      }
    }
    else
      _shortName = _topComp;
    return _shortName;
  }

  private void createMetaDataForInstallType(String sTLCompName, String _installType, Vector vCompDepNodes,
                                            Hashtable oCompDefJars, Hashtable oCompExpDefFiles,
                                            Hashtable oCompDefFiles,
                                            Hashtable oOvlyPatchDefJars, Hashtable oOvlyPatchExpDefFiles,
                                            String _topComp, Hashtable _msids) throws IOException
  {
    // Writers are kept per disk and created on first use, so a disk with no entries of a kind gets
    // no file of that kind; index i holds disk i + 1.
    int disks = m_stageInv.getDiskCount();

    // create a writer for each disk
    PrintWriter[] _jarWriter = new PrintWriter[disks];
    PrintWriter[] _expFilesWriters = new PrintWriter[disks];
    PrintWriter[] _patchJarWriters = new PrintWriter[disks];
    PrintWriter[] _patchExpFilesWriters = new PrintWriter[disks];

    // in the begining create an RAC file writer for fastcopy folder.
    String sRACFilesList = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator +
                                                     sTLCompName + "_" + _installType + "_racfiles.lst");
    // Opened up front and truncated, so this list exists for every component and install type even
    // when empty. It uses the full top-level name, not the short name, matching the name recorded
    // in vRACFilesListFiles.
    PrintWriter _racFilesWriter =
      new PrintWriter(new FileWriter(sRACFilesList, false));

    // create for dirs.lst
    TreeSet _dirs = new TreeSet();

    // create a Hashtable for file map.
    Hashtable oFilesMap = new Hashtable(101);

    Enumeration oCompDeps = vCompDepNodes.elements();
    String _compType = "";
    while (oCompDeps.hasMoreElements())
    {
      OiiodDepNode oDepNode = (OiiodDepNode)oCompDeps.nextElement();
      OiiiCompInstallID compId = oDepNode.getCompInstallID();

      // Get ComponentType
      int iCompType = compId.getCompType();
      // A type other than 1 or 2 leaves _compType as it was for the previous node, or empty for
      // the first node, because it is declared outside the loop.
      if (iCompType == 1)
        _compType = "component";
      else if (iCompType == 2)
        _compType = "patch";

      OiiiStageCompInvEntry oInvEntry = oDepNode.getStageInvEntry();
      int _diskNo = oInvEntry.getDiskNumber();
      // Disk numbers are taken as 1-based and at most the stage inventory's disk count; disk 0 or
      // a number above the count indexes outside the writer arrays.
      int idx = _diskNo - 1;
      String _comp = compId.getName();
      String _version = compId.getVersion().getVerString();
      String compTag = "COMP";
      // Unlike _compType, every type other than 1 is tagged PATCH.
      if (iCompType == 1)
        compTag = "COMP";
      else
        compTag = "PATCH";
      // vector for jars.
      Vector _jars = (Vector)oCompDefJars.get(compId);
      // Each node feeds all five outputs in turn, so sections appear in every file in the order of
      // vCompDepNodes.
      writeFileListXML(_installType, _topComp, _msids, _jarWriter, _diskNo, idx, _comp, _version, compTag, _jars);

      // EXPANDED_FILES_LIST
      Vector _expFiles = (Vector)oCompExpDefFiles.get(compId);
      writeExpandedFilesXML(_installType, _topComp, _expFilesWriters, _diskNo, idx, _comp, _version, compTag,
                            _expFiles);

      // RAC files list, DIRS_LIST and file map
      Vector _compFiles = (Vector)oCompDefFiles.get(compId);
      writeCompFiles(_racFilesWriter, _dirs, oFilesMap, _compType, _comp, _version, _compFiles);

      // PatchJars XML
      Vector _patchJars = (Vector)oOvlyPatchDefJars.get(compId);
      writePatchXML(_installType, _topComp, _patchJarWriters, _diskNo, idx, _comp, _version, compTag, _patchJars);

      // PatchExpanded file list
      Vector _expPatchFiles = (Vector)oOvlyPatchExpDefFiles.get(compId);
      writeExpandedPatchFiles(_installType, _topComp, _patchExpFilesWriters, _diskNo, idx, _comp, _version, compTag,
                              _expPatchFiles);
    }
    // Close all writers of the corresponding install type
    for (int i = 0; i < disks; i++)
    {
      if (_expFilesWriters[i] != null)
      {
        _expFilesWriters[i].println("</FILE_LIST>");
        _expFilesWriters[i].close();
      }
      if (_jarWriter[i] != null)
      {
        _jarWriter[i].println("</FILE_LIST>");
        _jarWriter[i].close();
      }
      if (_patchExpFilesWriters[i] != null)
      {
        _patchExpFilesWriters[i].println("</FILE_LIST>");
        _patchExpFilesWriters[i].close();
      }
      if (_patchJarWriters[i] != null)
      {
        _patchJarWriters[i].println("</FILE_LIST>");
        _patchJarWriters[i].close();
      }

    } // end of loop
    _racFilesWriter.close();

    /* Now tree-set has list of Directories, if there are any, write them */
    if (_dirs.size() > 0)
    {
      /* create writer for dirs_list for each install type for each top level component */
      String sDirsList = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator +
                                                   _topComp + "_" + _installType + "_dirs.lst");
      // Written only when some path had a directory part; the TreeSet keeps the entries sorted and
      // free of duplicates.
      PrintWriter _dirsListWriter =
        new PrintWriter(new FileWriter(sDirsList, false));

      Iterator _dirsElements = _dirs.iterator();
      while (_dirsElements.hasNext())
      {
        String sDir = (String)_dirsElements.next();
        _dirsListWriter.println(sDir);
      }
      _dirs.clear();
      _dirsListWriter.close();
    }
    generatePreProcFilesMap(_topComp, _installType, oFilesMap);
    oFilesMap.clear();
  } // end of method

  private void writeExpandedPatchFiles(String _installType, String _topComp, PrintWriter[] _patchExpFilesWriters,
                                       int _diskNo, int idx, String _comp, String _version, String compTag,
                                       Vector _expPatchFiles) throws FileNotFoundException, UnsupportedEncodingException
  {
    if (!OiixUtil.isEmpty(_expPatchFiles))
    {
      // write the XML header
      if (_patchExpFilesWriters[idx] == null)
      {
        // create a writer here.
        String xml = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator +
                                               _topComp + "_" + _installType + "_patches_exp_" + _diskNo + ".xml");
        _patchExpFilesWriters[idx] = getWriter(xml);

        // write XML Header followed by <FILE_LIST>
        writeHeader(_patchExpFilesWriters[idx]);
      }

      // write as follows
      _patchExpFilesWriters[idx].println(getCompTag(_comp, _version, compTag));

      // entries come in source/destination pairs
      Enumeration oPatchExpFiles = _expPatchFiles.elements();
      while (oPatchExpFiles.hasMoreElements())
      {
        String sSrc = (String)oPatchExpFiles.nextElement();
        // Entries come in source/destination pairs, so the vector must hold an even count; with an
        // odd count this second nextElement finds nothing left and Vector's enumeration throws
        // NoSuchElementException.
        String sDest = (String)oPatchExpFiles.nextElement();
        _patchExpFilesWriters[idx].println("  <FILE> ");
        _patchExpFilesWriters[idx].println("    <SOURCE> " + sSrc + " </SOURCE>");
        _patchExpFilesWriters[idx].println("    <DEST> " + sDest + " </DEST>");
        _patchExpFilesWriters[idx].println("  </FILE>");
      }
      // close your tag </<COMP_TYPE>
      _patchExpFilesWriters[idx].println(" </" + compTag + ">");
    }
  } // end of method

  private PrintWriter getWriter(String xml) throws FileNotFoundException, UnsupportedEncodingException
  {
    FileOutputStream fos = new FileOutputStream(xml, false);
    // writeHeader declares US-ASCII in the XML declaration, so the two must change together;
    // characters outside ASCII are replaced by the encoder rather than failing.
    OutputStreamWriter osw = new OutputStreamWriter(fos, "US-ASCII");
    return new PrintWriter(osw);
  }

  private void writePatchXML(String _installType, String _topComp, PrintWriter[] _patchJarWriters, int _diskNo, int idx,
                             String _comp, String _version, String compTag, Vector _patchJars)
    throws FileNotFoundException, UnsupportedEncodingException
  {
    if (!OiixUtil.isEmpty(_patchJars))
    {
      // write the XML header
      if (_patchJarWriters[idx] == null)
      {
        // create a writer here.
        String xml = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + _topComp +
                                               "_" + _installType + "_patches_" + _diskNo + ".xml");
        _patchJarWriters[idx] = getWriter(xml);

        // write XML Header followed by <FILE_LIST>
        writeHeader(_patchJarWriters[idx]);
      }

      // write as follows
      _patchJarWriters[idx].println(getCompTag(_comp, _version, compTag));

      // add the filenames starting and ending with  <FILE> tag
      Enumeration oPatchJars = _patchJars.elements();
      while (oPatchJars.hasMoreElements())
      {
        _patchJarWriters[idx].println("  <FILE> " + oPatchJars.nextElement() + " </FILE>");
      }
      // close your tag </<COMP_TYPE>
      _patchJarWriters[idx].println(" </" + compTag + ">");
    }
  } // end of method

  private void writeCompFiles(PrintWriter _racFilesWriter, TreeSet _dirs, Hashtable _fileMap, String _compType,
                              String _comp, String _version, Vector _compFiles)
  {
    if (!OiixUtil.isEmpty(_compFiles))
    {
      String homeDir = "%ORACLE_HOME%/";
      for (int i = 0; i < _compFiles.size(); i++)
      {
        // write the file to the RAC list, then drop the %ORACLE_HOME%/ prefix for the map
        String _file = (String)_compFiles.get(i);
        _racFilesWriter.println(_file);

        // Only the form with the trailing slash is removed, and String.replace removes every
        // occurrence, not just the prefix; "%ORACLE_HOME%/bin/sqlplus" becomes "bin/sqlplus". The
        // RAC list above still receives the unmodified path.
        if (_file.startsWith("%ORACLE_HOME%"))
          _file = _file.replace(homeDir, "");

        String dir = null;
        String file = null;
        int lastIdx = _file.lastIndexOf('/');
        // Splitting needs the slash above index zero, so a path starting with '/' stays whole as a
        // file under %ORACLE_HOME%. For example, "bin/sqlplus" gives dir "bin" and file "sqlplus",
        // "README" gives dir %ORACLE_HOME% and file "README", and "bin/" gives dir "bin" with an
        // empty file name.
        if (lastIdx > 0)
        {
          dir = _file.substring(0, lastIdx);
          file = _file.substring(lastIdx + 1);
          /* Put the dir to directory list set */
          _dirs.add(dir.trim());
        }
        else
        {
          dir = "%ORACLE_HOME%";
          file = _file;
        }
        boolean isEmptyDir = OiixUtil.isNullOrBlank(file, true);

        // file entries of this directory
        HashMap dirVsFile = (HashMap)_fileMap.get(dir);
        if (dirVsFile == null)
        {
          // the directory has no entry yet
          dirVsFile = new HashMap();
          if (!isEmptyDir)
            dirVsFile.put(file, createFileMapEntry(file, _compType, _comp, _version));
          // The directory is stored even when its map stays empty, so a directory-only entry such
          // as "bin/" still reaches the file map.
          _fileMap.put(dir, dirVsFile);
        }
        else
        {
          // the directory has some file entries.
          String _fileMapEntries = (String)dirVsFile.get(file);

          // append to the file's existing entries, or create a new one
          if (_fileMapEntries != null)
            dirVsFile.put(file, _fileMapEntries + createFileMapEntry(null, _compType, _comp, _version));
          else
          {
            // don't include empty dir entry
            if (!isEmptyDir)
              dirVsFile.put(file, createFileMapEntry(file, _compType, _comp, _version));
          }
        }
      }
    }
  }

  private void writeExpandedFilesXML(String _installType, String _topComp, PrintWriter[] _expFilesWriters,
                                     int _diskNo, int idx, String _comp, String _version, String compTag, Vector _expFiles)
    throws FileNotFoundException, UnsupportedEncodingException
  {
    if (!OiixUtil.isEmpty(_expFiles))
    {
      // write the XML header
      if (_expFilesWriters[idx] == null)
      {
        // create a writer here.
        String xml = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator +
                                               _topComp + "_" + _installType + "_exp_" + _diskNo + ".xml");
        _expFilesWriters[idx] = getWriter(xml);

        // write XML Header followed by <FILE_LIST>
        writeHeader(_expFilesWriters[idx]);
      }

      // write as follows
      _expFilesWriters[idx].println(getCompTag(_comp, _version, compTag));

      // entries come in source/destination pairs
      Enumeration oExpFiles = _expFiles.elements();
      while (oExpFiles.hasMoreElements())
      {
        String sSrc = (String)oExpFiles.nextElement();
        // Same pairing rule as the patch list: an odd-sized vector makes this read throw
        // NoSuchElementException.
        String sDest = (String)oExpFiles.nextElement();
        _expFilesWriters[idx].println("  <FILE> ");
        _expFilesWriters[idx].println("    <SOURCE> " + sSrc + " </SOURCE>");
        _expFilesWriters[idx].println("    <DEST> " + sDest + " </DEST>");
        _expFilesWriters[idx].println("  </FILE>");
      }
      // close your tag </<COMP_TYPE>
      _expFilesWriters[idx].println(" </" + compTag + ">");
    }
  } // end of method

  private void writeFileListXML(String _installType, String _topComp, Hashtable _msids, PrintWriter[] _jarWriter,
                                int _diskNo, int idx, String _comp, String _version, String compTag, Vector _jars)
    throws FileNotFoundException, UnsupportedEncodingException
  {
    if (!OiixUtil.isEmpty(_jars))
    {
      // write the XML header
      if (_jarWriter[idx] == null)
      {
        // create a writer here.
        String xml = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator +
                                               _topComp + "_" + _installType + "_" + _diskNo + ".xml");
        _jarWriter[idx] = getWriter(xml);

        // write XML Header followed by <FILE_LIST>
        writeHeader(_jarWriter[idx]);
      }

      // write as follows
      _jarWriter[idx].println(getCompTag(_comp, _version, compTag));

      // add the jars starting and ending with  <FILE> tag
      for (int i = 0; i < _jars.size(); i++)
      {
        String fileStart = "  <FILE> ";
        String jar = (String)_jars.get(i);
        // Jars are matched by exact name; those with MSID data get pointer-file and subdirectory
        // attributes on their FILE tag.
        if (_msids.containsKey(jar))
        {
          OiisMSIDData msid = (OiisMSIDData)_msids.get(jar);
          // change format to indicate subdir, ptrfile etc.
          fileStart = "  <FILE PTRFILE=\"" + msid.getPtrFile() + "\" SUBDIR=\"" +
            msid.getSubDir() + "\" PTRFILENAME=\"" +
            msid.getPtrFileName() + "\" > ";
        }
        _jarWriter[idx].println(fileStart + jar + " </FILE>");
      }
      // close your tag </<COMP_TYPE>
      _jarWriter[idx].println(" </" + compTag + ">");
    }
  } // end of method

  private void writeHeader(PrintWriter _writer)
  {
    Object[] oXMLDirArgs = new Object[] {"US-ASCII", "yes"};
    _writer.println(MessageFormat.format("<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>",oXMLDirArgs));

    Object[] oXMLHdrArgs =
    new Object[] {new Integer(Calendar.getInstance().get(Calendar.YEAR))};
    // HEADER_EX receives the current calendar year as argument {0}.
    _writer.println(MessageFormat.format(OixsXMLConstants.HEADER_EX,oXMLHdrArgs));

    _writer.println("");
    _writer.println(" <FILE_LIST> ");
  } // end of method

  private String getCompTag(String _comp, String _version, String compTag)
  {
    return " <" + compTag + " NAME=\"" + _comp + "\" VERSION=\"" + _version + "\" >";
  } // end of method

  /**
   * Builds name::{"type","comp","version"}, and omits the name part when sFileName is null, for
   * appending to an existing entry.
   */
  private String createFileMapEntry(String sFileName, String _compType, String _comp, String _version)
  {
    StringBuffer sMapEntry = new StringBuffer();
    if (sFileName != null)
      sMapEntry.append(sFileName).append("::");
    sMapEntry.append("{");
    sMapEntry.append("\"");
    sMapEntry.append(_compType);
    sMapEntry.append("\"");
    sMapEntry.append(",");
    sMapEntry.append("\"");
    sMapEntry.append(_comp);
    sMapEntry.append("\"");
    sMapEntry.append(",");
    sMapEntry.append("\"");
    sMapEntry.append(_version);
    sMapEntry.append("\"");
    sMapEntry.append("}");
    // Every entry ends in a comma so that later entries can be concatenated with no separator; the
    // finished value therefore keeps a trailing comma.
    sMapEntry.append(",");

    return sMapEntry.toString();
  }

  private void generatePreProcFilesMap(String sTLCompName, String installType, Hashtable oFilesMap) {
      try {
          // construct base path where files.map will start from
          // fastcopy/filemap point to this location
          String sFilesMapBaseDir = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + "filemap");
          File oFilesMapBaseDir = new File(sFilesMapBaseDir);
          // mkdir creates only the last directory. For the %ORACLE_HOME% target nothing else
          // creates fastcopy, so if fastcopy is missing the writer below fails and the exception
          // goes to callBack.
          oFilesMapBaseDir.mkdir();
          Vector vCreatedFilesMaps = new Vector(31);
          for(Enumeration dirKeys = oFilesMap.keys() ; dirKeys.hasMoreElements() ; )
          {
          // Initialization for creating files.map file
          // fastcopy/filemap/<TARGET>/files.map
          // if target is ORACLE_HOME then location is
          // fastcopy/filemap/files.map
              String sDir = (String) dirKeys.nextElement();
              String sFilesMapDir = null;
              if ( "%ORACLE_HOME%".equals(sDir) ) {
                  sFilesMapDir = sFilesMapBaseDir;
                  // The names stored here are both the jar entry names and paths relative to the
                  // filemap directory when they are read back below. The %ORACLE_HOME% map sits at
                  // the jar root.
                  vCreatedFilesMaps.addElement(OiixPathOps.getStandardForm("files.map"));
              } else {
                  sFilesMapDir = OiixPathOps.getNativeForm(OiixPathOps.getStandardForm(sFilesMapBaseDir + File.separator + sDir));
                  (new File(sFilesMapDir)).mkdirs();
                  vCreatedFilesMaps.addElement(sDir + File.separator + "files.map");
              }
              // The writer opens in append mode, so lines are added to any files.map already at
              // this path.
              PrintWriter oFilesMapWriter = new PrintWriter(new FileWriter(sFilesMapDir + File.separator + "files.map", true));
              // Construct files.map: extract the map of files
              // stored for this target
              HashMap oFilesMapFiles = (HashMap) oFilesMap.get(sDir);
              if ( oFilesMapFiles != null ) {
                  Set oFilesMapKeys = oFilesMapFiles.keySet();
                  Iterator oFilesMapEntries = oFilesMapKeys.iterator();
                  while ( oFilesMapEntries.hasNext() ) {
                      String sFileName = (String) oFilesMapEntries.next();
                      // Each line holds the map value, not the key. HashMap iteration order is not
                      // defined, so the line order may differ from run to run.
                      oFilesMapWriter.println((String)oFilesMapFiles.get(sFileName));
                  }
              }
              oFilesMapWriter.close();
          }
          // pack the created files.map files into
          // fastcopy/<Top Level Component>_<install type>_filemap.jar
          if ( vCreatedFilesMaps.size() > 0 ) {
              String sFileMapJar = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + sTLCompName + "_" + installType + "_filemap.jar");
              File oFileMapJarFile = new File(sFileMapJar);
              // Removes a jar left by an earlier run before the pool hands out a modifier for this
              // path.
              if ( oFileMapJarFile.exists() ) {
                  oFileMapJarFile.delete();
              }
              OiixJarModifierPool oJMPool = OiixJarModifierPool.getJarModifierPool();
              OiixJarModifier oJarModifier = oJMPool.get(sFileMapJar);
              oJarModifier.setState(1);
              for(Enumeration oCreatedFiles = vCreatedFilesMaps.elements() ; oCreatedFiles.hasMoreElements();)
              {
                  String sFilesMapFile = (String) oCreatedFiles.nextElement();
                  File oFile = new File(OiixPathOps.getNativeForm(sFilesMapBaseDir + File.separator + sFilesMapFile));
                  oJarModifier.insertEntryFromStream(oFile, sFilesMapFile);
              }
              // close
              oJarModifier.setState(2);
          }
          // delete files map dir
          OiixFileOps.recdelete(oFilesMapBaseDir);

      }
      catch (Exception e) {
          if ( s_debug ) {
              e.printStackTrace();
          }
          // Errors are reported through callBack and never reach the caller.
          callBack(e);
      }
  }

  /**
   * Each dependency element is an Object[] with the dependency node at index 0. A null list gives
   * an empty vector.
   */
  private Vector getCompsToInstallDepNodes(Vector vDepInfo) {
      Vector vCompsToInstallDepNodes = new Vector(10, 10);
      if ( vDepInfo != null ) {
          for (Enumeration oDeps = vDepInfo.elements() ; oDeps.hasMoreElements() ; ) {
              Object[] oaDepInfo = (Object[]) oDeps.nextElement();
              OiiodDepNode oDepNode = (OiiodDepNode) oaDepInfo[0];
              vCompsToInstallDepNodes.addElement(oDepNode);
          }
      }
      return vCompsToInstallDepNodes;
  }



  /**
   * Returns null for a null list.
   */
  private Vector getKnownComps (Vector vComps) {
      Vector vKnownComps = null;

      if (vComps != null) {
          int nSize = vComps.size();

          vKnownComps = new Vector(nSize);

          for (int i = 0 ; i < nSize ; i++) {
              OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry)vComps.elementAt(i);
              OiiiVersion[] aoVersions = scie.getInstVersionsArray();
              OiiiVersion oInstVer = OiicInstVersion.getCompatibleInstallerVersion();

              if (aoVersions != null) {
                  OiiiVersion oVersion = getMinVersion(aoVersions);
                  // A component counts as known when its lowest required installer version is not
                  // later than the compatible installer version. Entries with no version list are
                  // always kept.
                  if (!oVersion.laterThan(oInstVer)) {
                      vKnownComps.addElement(scie);
                  }
              }
              else {
                  vKnownComps.addElement(scie);
              }
          }
      }

      return vKnownComps;
  }

  /**
   * A missing file is reported through processError with its absolute path. Nothing is returned,
   * so the caller carries on.
   */
  private void fileExists(String sFile) {
      File f = new File(OiixPathOps.getNativeForm(sFile));
      if (!f.exists()) {
          Object[] args = { f.getAbsolutePath() };
          processError(OiizResourceBundle.getString("S_FILE_NOT_FOUND", args), null);
      }
  }



  private void checkInstallDefnFileExistence(OiiiStageCompInvEntry scie) {
      String sName = scie.getName();
      // Falls back to the install id name when the entry has no name.
      sName = (sName == null? scie.getCompInstallID().getName():sName);
      Object[] args = { sName };
      callBack(OiizResourceBundle.getString("S_CHECKING_INSTALL_DEFN_FILES", args));

      // Stages before 2.0 keep compIns.jar and resources/CompRes.jar under the component location.
      // Later stages keep one jar under the install definition location. Both layouts resolve
      // against m_sStageLoc.
      if (scie.isStageVersionPreX("2.0")) {
          String compInsPath = OiixPathOps.concatPath(scie.getLocation(), "compIns.jar");
          compInsPath = OiixPathOps.concatPath(m_sStageLoc, compInsPath);

          fileExists(compInsPath);

          String compResPath = OiixPathOps.concatPath(scie.getLocation(), "resources/CompRes.jar");
          compResPath = OiixPathOps.concatPath(m_sStageLoc, compResPath);

          fileExists(compResPath);
      }
      else {
          String sJarName = scie.getJarName();
          String sJarPath = OiixPathOps.concatPath (m_sStageLoc,scie.getInstallDefnLoc());
          sJarPath = OiixPathOps.concatPath (sJarPath,sJarName);
          fileExists(sJarPath);
      }
  }


  private void checkFileGroupValidity(OiiiStageCompInvEntry scie) {
  }

  private void checkStageValidity() {
      // Both this guard and the one in checkForSuperfluousEntries test the operations mask against
      // -1, its all-bits starting value.
      if(((m_iOperationsPerformed & ~0x10) != -1))
      {
          Vector vComps = m_stageInv.getAllCompsVect(0);

          int nSize = vComps.size();

          for (int i = 0 ; i < nSize ; i++) {
              OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry)vComps.elementAt(i);
              checkInstallDefnFileExistence(scie);
              checkFileGroupValidity(scie);
          }
          // Clears bit 0x10 of the operations mask once every component's definition files have
          // been checked.
          m_iOperationsPerformed &= ~0x10;
      }
  }

  public void verifyStage() {
      checkStageValidity();
      checkForSuperfluousEntries();
  }

  private void checkForSuperfluousEntries() {

      if(((m_iOperationsPerformed & ~0x20) != -1)) {
          // The superfluous-component report is skipped once an error has been recorded.
          if (!m_bError) {
              Vector  vUnusedComps = getSuperfluousComps();

              Vector vKnownUnusedComps = getKnownComps(vUnusedComps);

              if (vUnusedComps != null) {
                  int nUnusedComps = vUnusedComps.size();
                  if (nUnusedComps > 0) {
                      Vector vTopComps = getTopLevelComps();
                      if (vTopComps == null || vTopComps.size() == 0) {
                        String sMsg = OiizResourceBundle.getString("S_TOP_LEVEL_COMPS_ABSENT");
                        processWarning(sMsg, null);
                      }

                      String sMsg = null;
                      // One unused component gets the singular message, and more get the counted
                      // one.
                      if (nUnusedComps > 1) {
                        String[] asElems = {String.valueOf(nUnusedComps)};
                        sMsg = MessageFormat.format(OiizResourceBundle.getString("S_UNUSED_COMPS_LIST"), asElems);
                        asElems = null;
                      }
                      else {
                        sMsg = OiizResourceBundle.getString("S_UNUSED_COMPONENT_LIST");
                      }

                      processWarning(sMsg, null);
                      int nSWDComps = 0;
                      final String sMarkSWDComps = OiizResourceBundle.getString("S_UNUSED_SWD_COMPS_MARK");
                      for (int i = 0 ; i < nUnusedComps ; i++) {
                          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry)vUnusedComps.elementAt(i);
                          OiiiCompInstallID oCID = invEntry.getCompInstallID();
                          String sName = oCID.getName();
                          // The SWD components are matched by install id name, not display name,
                          // and are listed with a marker plus a closing note.
                          if ((sName.equals("oracle.swd.jre") || sName.equals("oracle.swd.oui"))) {
                              callBack(invEntry.getFullDisplayName(false) + sMarkSWDComps);
                              nSWDComps++;
                          }
                          else {
                              callBack(invEntry.getFullDisplayName(false));
                          }
                      }
                      if (nSWDComps == 1) {
                          callBack(OiizResourceBundle.getString("S_UNUSED_SWD_COMP"));
                      }
                      else if (nSWDComps > 1) {
                          callBack(OiizResourceBundle.getString("S_UNUSED_SWD_COMPS"));
                      }
                  }
              }
          }
          else {
              callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_REPORT_SUPERFLUOUS_COMPS"));
          }
          // Clears bit 0x20 of the operations mask, whether or not the report ran.
          m_iOperationsPerformed &= ~0x20;
      }
  }

  private void loadComponentsToRead(String invLoc) throws IOException
  {
      IOException exp = null;
      String sInvLocation = invLoc;
      String sErrMsg;
      Vector vDeps = new Vector(2,2);

      sErrMsg = OiizResourceBundle.getString("S_ERROR");

      try {

          String sInvLoc = OiixPathOps.getStandardForm(invLoc);
          // If the property is not set, null is passed as the temporary location.
          String tempLoc = System.getProperty("oracle.installer.scratchPath");

          // Loading this way fills m_oiSourceAccess, and createCompInstall and getPSetInstall then
          // read through it instead of through m_sourceRoot.
          m_oiSourceAccess = new OiiiSourceAccess(sInvLoc, tempLoc, m_progListener,true);
          m_stageInv = m_oiSourceAccess.getStageInventory();

      }
      catch (StreamCorruptedException e) {
          callBack(e);
          exp = new IOException(e.getMessage());
          if (s_debug) {
              e.printStackTrace();
          }
      }
      catch (OptionalDataException e) {
          callBack(e);
          exp = new IOException(e.getMessage());
          if (s_debug) {
              e.printStackTrace();
          }
      }
      catch (IOException e) {
          callBack(e);
          exp = e;
          if (s_debug) {
              e.printStackTrace();
          }
      }
      catch (OiitTargetLockNotAvailableException e) {
          callBack(e);
          exp = new IOException(e.getMessage());
          if (s_debug) {
              e.printStackTrace();
          }
      }

      // This runs whether or not an exception was caught, so S_INVREAD_ERROR is reported before
      // any saved exception is rethrown.
      if(m_stageInv == null){
          String sMsg = OiizResourceBundle.getString("S_INVREAD_ERROR");
          processError(sMsg, null);
      }

      if (exp != null) {
          throw exp;
      }
  }

  private void loadComponents(String invLoc) throws IOException
  {
      IOException exp = null;
      String sInvLocation = invLoc;
      Vector vDeps = new Vector (2,2);

      try {
          // Loading this way fills m_oiStageControl, which updateStageInventory and dispose use.
          // The early return applies only when no exception was thrown.
          m_oiStageControl = new OiiiStageAreaControl(invLoc, m_progListener);
          m_stageInv = m_oiStageControl.getStageInventory ();
          if(m_stageInv == null){
              String sMsg = OiizResourceBundle.getString("S_INVREAD_ERROR");
              processError(sMsg, null);
              return;
          }
      }
      catch (StreamCorruptedException e) {
          callBack (e);
          exp = new IOException(e.getMessage ());
          if (s_debug) {
              e.printStackTrace ();
          }
      }
      catch (OptionalDataException e) {
          callBack (e);
          exp = new IOException(e.getMessage ());
          if (s_debug) {
              e.printStackTrace ();
          }
      }
      catch (IOException e) {
          callBack (e);
          exp = new IOException(e.getMessage ());
          if (s_debug) {
              e.printStackTrace ();
          }
      }
      catch (OiitTargetLockNotAvailableException e) {
          callBack (e);
          exp = new IOException(e.getMessage ());
          if (s_debug) {
              e.printStackTrace ();
          }
      }

      if (exp != null) {
          throw exp;
      }
  }

  private OiiiVersion getMaxVersion(OiiiVersion[] aoVersions) {
      OiiiVersion oVersion = null;

      if (aoVersions != null) {
          for (int i = 0 ;  i < aoVersions.length ; i++) {
              // The first element is taken even if it is null. Later null elements are skipped.
              // Gives null for a null or empty array.
              if (oVersion == null || (aoVersions[i] != null && aoVersions[i].laterThan(oVersion))) {
                  oVersion = aoVersions[i];
              }
          }
      }

      return oVersion;
  }

  private OiiiVersion getMinVersion(OiiiVersion[] aoVersions) {
      OiiiVersion oVersion = null;

      if (aoVersions != null) {
          for (int i = 0 ;  i < aoVersions.length ; i++) {
              // The first element is taken even if it is null. Gives null for a null or empty
              // array.
              if (oVersion == null || oVersion.laterThan(aoVersions[i])) {
                  oVersion = aoVersions[i];
              }
          }
      }

      return oVersion;
  }

  private OiisCompInstallation createCompInstall(OiiiStageCompInvEntry scie) {
      OiisCompInstallation ci = null;
      // The cache is keyed by the inventory entry. A failed creation is not cached, so the next
      // call tries again.
      if (!m_IEsToComps.containsKey(scie)) {
          try {
              if (m_oiSourceAccess == null) {
                  ci = OiisStagedCompHelper.createCompInstall(scie, m_sourceRoot, null);
              }
              else {
                  ci = OiisStagedCompHelper.createCompInstall(scie, m_oiSourceAccess,null);
              }
              if (ci != null) {
                  m_IEsToComps.put(scie, ci);
              }
          }
          catch (Exception exp) {
              System.err.println(exp.getMessage());
              if (s_debug) {
                  exp.printStackTrace();
              }
              ci = null;
          }
      }
      else {
          ci = (OiisCompInstallation)m_IEsToComps.get(scie);
      }

      if (ci == null) {
          String sMsg = "";
          OiiiCompInstallID cid = scie.getCompInstallID();
          OiiiVersion[] aoVersions = scie.getInstVersionsArray();
          OiiiVersion oVersion = getMinVersion(aoVersions);
          // The message says why creation failed. A minimum required installer version later than
          // the running installer comes first, then the pre-2.0 compIns layout, then the install
          // definition jar.
          if (oVersion != null && oVersion.laterThan(OiicInstaller.getInstallerVersion())) {
              String[] sArgs = { cid.getName(), cid.getVersion().toString(), oVersion.toString() };
              sMsg = OiizResourceBundle.getString("S_REQUIRE_HIGHER_INST_VER", sArgs);
          }
          else if (scie.isStageVersionPreX("2.0")) {
              String[] sArgs = { cid.getName(), cid.getVersion().toString() };
              sMsg = OiizResourceBundle.getString("S_CANNOT_ACCESS_COMPINS", sArgs);
          }
          else {
              String[] sArgs = { cid.getName(), cid.getVersion().toString() };
              sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CANNOT_ACCESS_INSTALL_DEFN"), sArgs);
          }

          processError(sMsg, null);
      }

      return ci;
  }

  /**
   * Returns the installation of the staged component with the given id,
   * reporting an error if it cannot be created.
   *
   * @param cid the component install id
   *
   * @return the component installation, or null if it is not available
   */
  @Override
  public OiisCompInstallation getCompInstall(OiiiCompInstallID cid) {
      OiisCompInstallation ci = null;

      String sName = null;
      String sVersion = null;
      OiiiStageCompInvEntry scie = m_stageInv.getStageCompInvEntry(cid, new Vector());

      ci = createCompInstall(scie);

      // Other failures were already reported by createCompInstall. This adds only the null-id
      // message.
      if (ci == null && cid == null) {
          String sMsg = OiizResourceBundle.getString("S_NULL_COMPID_PASSED");
          processError(sMsg, null);
      }

      return ci;
  }


  /**
   * Returns the installation of the staged patch set with the given id,
   * caching it, and reporting an error if it cannot be created.
   *
   * @param psid the patch set install id
   *
   * @return the patch set installation, or null if it is not available
   */
  @Override
  public synchronized OiisPatchSetInstallation getPSetInstall(OiiiPatchSetInstallID psid) {
      OiisPatchSetInstallation psi = null;

      // A null id skips both the cache and creation and ends in S_NULL_COMPID_PASSED.
      if (psid != null && !m_IDsToPSets.containsKey(psid)) {
          OiiiStageCompInvEntry scie = m_stageInv.getStageCompInvEntry(psid);
          if (scie != null) {
              try {
                  if (m_oiSourceAccess == null) {
                      psi = OiisStagedCompHelper.createPatchSetInstall(scie, m_sourceRoot);
                  }
                  else {
                      psi = OiisStagedCompHelper.createPatchSetInstall(scie, m_oiSourceAccess);
                  }
                  m_IDsToPSets.put(psid, psi);
              }
              catch (Exception exp) {
                  System.err.println(exp.getMessage());
                  if (s_debug) {
                      exp.printStackTrace();
                  }
                  psi = null;
              }
          }
      }
      else if (psid != null) {
          psi = (OiisPatchSetInstallation)m_IDsToPSets.get(psid);
      }

      if (psi == null) {
          String sMsg;
          if (psid != null) {
              String[] sArgs = { psid.getName(), psid.getVersion().toString() };
              sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CANNOT_ACCESS_COMPINS"), sArgs);
          }
          else {
              sMsg = OiizResourceBundle.getString("S_NULL_COMPID_PASSED");
          }
          processError(sMsg, null);
      }

      return psi;
  }


  /**
   * Returns the contents of an already loaded patch set.
   *
   * @param psid the patch set install id
   *
   * @return the patch set contents, or null if the patch set is not loaded
   * or has no contents
   */
  private synchronized OiisPatchSetContents getPSetContents(OiiiPatchSetInstallID psid) {
      // Only patch sets already in the cache are looked at. Others give null without an error.
      if (m_IDsToPSets.containsKey(psid)) {
          OiiiStageCompInvEntry scie = m_stageInv.getStageCompInvEntry(psid);
          if (scie == null) {
              return null;
          }
          else if (scie.getPatchSetContents() != null) {
              // getPSetInstall synchronizes on the same object. Java monitors are reentrant, so
              // this call does not block.
              OiisPatchSetInstallation oPSetInstall = getPSetInstall(psid);
              if (oPSetInstall != null) {
                  return (oPSetInstall.getContents());
              }
          }
      }
      return null;
  }


  public OiiiStageInventory getStageInv() {
      return m_stageInv;
  }

  public void updateStageInventory() {
      updateStageInventory(false);
  }

  public void updateStageInventory(boolean bMarkDirty) {
      // The flag is stored before the null check, so it keeps the new value even when no stage
      // inventory is loaded.
      m_bStageModified = bMarkDirty;
      try {
          if(m_stageInv == null){
              System.err.println("Stage inv. is null");
              return;
          }
          m_oiStageControl.updateInventory();
          if (m_bStageModified)
          {
              // The stage changed, so the recorded component order is no longer valid and must be
              // worked out again.
              m_stageInv.setCompsOrdered(false);
              // The stage has changed, so the stored fastcopy data is removed
              File oStageDir = new File(m_sourceRoot);
              // Fastcopy data is removed two levels above the source root. For a source root of
              // /a/b/c/stage this is getParentFile() = /a/b/c, then getParent() = /a/b. The source
              // root needs at least two levels above it.
              removeFastCopyMetaData(oStageDir.getParentFile().getParent());
          }
      }
      catch (OiifbCancelException e) {
          e.printStackTrace ();
      }
      catch (IOException e) {
          e.printStackTrace ();
      }
      catch(OiixJarModifyException e)
      {
          debug("Exception while staging component");
          debug(e.getMessage());
      }
  }

  public void dispose () {
      // Runs only once. Later calls do nothing.
      if (!m_bDisposed) {
          if (m_oiStageControl != null) {
              m_oiStageControl.cleanUpInvDir();
              m_oiStageControl.releaseWriterLock();
              m_oiStageControl.dispose();
          }

          if (m_oiSourceAccess != null) {
              m_oiSourceAccess.dispose();
          }

          m_bStageModified = false;
          m_bDisposed = true;
      }
  }

    // Returns the libraries of the given type that no staged component depends on
    private Enumeration getSuperfluousLibs(int iLibType)
    {
        // Starts with every library of the type; each one that a component's dependency resolves
        // to is struck out, and what remains is returned as superfluous.
        Hashtable oSuperfluousLibs = new Hashtable();
        Vector vLibs = m_stageInv.getAllLibsVect(iLibType);
        int nLibs = vLibs.size();
        for (int i = 0; i < nLibs; i++)
        {
            OiiiLibInvEntry libEnv = (OiiiLibInvEntry) vLibs.elementAt(i);
            oSuperfluousLibs.put(libEnv, libEnv);
        }
        Vector vAllComps = m_stageInv.getAllCompsVect(0);
        int nComps = vAllComps.size();
        for (int i = 0; i < nComps; i++)
        {
            OiiiCompInvEntry oCompInvEntry = (OiiiCompInvEntry) vAllComps.elementAt(i);
            OiiiCompInstallID oCID = oCompInvEntry.getCompInstallID();
            // Type 4 components are not consulted, so libraries referenced only by them remain in
            // the result.
            if (oCID.getCompType() == 4) continue;
            OiisCompProperties ocp = getCompProperties((OiiiStageCompInvEntry) oCompInvEntry);
            if (ocp != null)
            {
                vLibs = ocp.getLibraryDeps(iLibType);
                if (vLibs != null)
                {
                    nLibs = vLibs.size();
                    for (int j = 0; j < nLibs; j++)
                    {
                        OiiiLibraryID lid = (OiiiLibraryID) vLibs.elementAt(j);
                        // The entry removed is the compatible one found for the dependency's
                        // installer version, which need not have the exact requested ID.
                        OiiiLibInvEntry lie = m_stageInv.getCompatLibEntry(lid, iLibType,
                                lid.getInstVer());
                        if (lie != null)
                        {
                            if (oSuperfluousLibs.containsKey(lie)) oSuperfluousLibs.remove(lie);
                        }
                        else
                        {
                            System.err.println("Library entry not found for " + lid);
                        }
                    }
                }
            }
            else
            {
                System.err.println("Error: could not load the component properties");
            }
        }
        // The enumeration runs over this local table, so removing entries from the stage inventory
        // afterwards does not disturb it.
        return oSuperfluousLibs.elements();
    }

    private int removeLibraries(Enumeration oLibs, int iLibType)
    {
        int nLibsRemoved = 0;
        if (oLibs != null)
        {
            while (oLibs.hasMoreElements())
            {
                OiiiLibInvEntry libEnv = (OiiiLibInvEntry) oLibs.nextElement();
                OiiiLibraryID lid = libEnv.getLibraryID();
                m_stageInv.removeLibInvEntry(lid, iLibType);
                nLibsRemoved++;
            }
        }
        return ( nLibsRemoved );
    }

    private int removeSuperfluousLibs()
    {
        // Library type codes pair by position with the message keys; keep both arrays the same
        // length and order.
        int[] iLibTypes = new int[] { 0, 1, 2 };
        String[] sLibTypeMsg = new String[] { "S_REMOVE_SUPERFLUOUS_ACTION_LIBS",
                "S_REMOVE_SUPERFLUOUS_QUERY_LIBS", "S_REMOVE_SUPERFLUOUS_DIALOG_LIBS" };
        int nLibsRemoved = 0;
        for (int i = 0; i < iLibTypes.length; i++)
        {
            callBack(OiizResourceBundle.getString(sLibTypeMsg[i]));
            Enumeration oLibs = getSuperfluousLibs(iLibTypes[i]);
            nLibsRemoved += removeLibraries(oLibs, iLibTypes[i]);
        }
        return ( nLibsRemoved );
    }

    private void calculateRequiredSpace(OiiiStageCompInvEntry invEntry, Vector v, Integer nPlat,
            String sModeId)
    {
        // Stages older than 2.2.0.3.0 get a single total per platform; newer stages get a
        // per-language-set rollup mapped into the top-level component's language sets.
        if (invEntry.isStageVersionPreX("2.2.0.3.0"))
        {
            calculateRequiredSpace2x(invEntry, v, nPlat, sModeId);
        }
        else
        {
            int nSize = v.size();
            for (int i = 0; i < nSize; i++)
            {
                OiiiCompInstallID id = (OiiiCompInstallID) v.elementAt(i);
                OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry) m_stageInv.getCompatCompEntry(
                        id, 0, nPlat.intValue());
                long nFileSize = 0;
                OiisFileSizeInfo oSize = oEntry.getFileSizeInfoEx();

                if (oSize != null)
                {
                    OiisCompInstallation oCompInstall = createCompInstall(oEntry);
                    if (oCompInstall != null)
                    {
                        oCompInstall.setFileSizeInfo(oSize);
                        OiisCompContext oContext = oCompInstall.loadCompContext();
                        oSize.setCompContext(oContext);
                    }
                    // Get the index mapping for the component
                    OiizInterCompLangIdxMap oLangIdxMap = getInterCompLangIdxMap(oEntry, invEntry);
                    oSize.computeFileSizesForRollup();
                    long[] lSizes = oSize.getSizesForRollup(nPlat);
                    if (null != lSizes && lSizes.length > 0)
                    {
                        lSizes = computeMappedSizesForRollup(lSizes, oLangIdxMap);
                        invEntry.updateSize(nPlat, sModeId, lSizes);
                    }
                    else
                    {
                        String sPlatname = OiixPlatform.getPlatformName(nPlat);

                        String sMsg = OiizResourceBundle.getString("S_UPDATE_SIZE_NO_PLAT_INFO");
                        String[] s =
                        { sPlatname };
                        sMsg = MessageFormat.format(sMsg, s);

                        callBack(sMsg);
                    }
                    // The largest jar size is recorded whether or not rollup sizes were found.
                    long lsz = oSize.getLargestFileGroupJar(nPlat);
                    if (null != lSizes)
                    {
                        calculatePerComponentSizes(nPlat, invEntry.getCompInstallID(), id.getName(),
                                lSizes);
                    }
                    invEntry.updateLargestJarSize(nPlat, sModeId, lsz);
                }
            }
        }
        // Size properties are recorded after either path has updated the entry's sizes.
        setSizeProperties(invEntry, nPlat, sModeId);
    }

    private void calculatePerComponentSizes(int nPlat, OiiiCompInstallID topId, String compName,
            long[] lSizes)
    {

        // Sizes are grouped per top-level component under "name.version", and each component is
        // keyed with its platform, so a rollup {100, 250, 50} for "comp" on platform 2 stores
        // "comp_2" = "400".
        String fileKey = topId.getName() + "." + topId.getVersion().getVerString();
        Properties p = (Properties) m_CompsSizes.get(fileKey);
        String compKey = compName + "_" + nPlat;
        if (p == null)
        {
            p = new Properties();
        }
        else if (p.containsKey(compKey))
        {
            // Only the first size recorded for a component and platform is kept; a component
            // shared by several dependency paths is counted once.
            return;
        }
        long size = 0;
        for (int i = 0; i < lSizes.length; i++)
        {
            size += lSizes[i];
        }
        p.setProperty(compKey, size + "");
        m_CompsSizes.put(fileKey, p);
    }

    private void setSizeProperties(OiiiStageCompInvEntry invEntry, Integer nPlat, String sModeId)
    {
        // This key joins name, version and mode with no separator, unlike the "name.version" key
        // used for per-component sizes; e.g. "db", "10.2" and "Custom" give "db10.2Custom".
        String key = invEntry.getCompInstallID().getName();
        key = key + invEntry.getCompInstallID().getVersion().getVerString();
        if (null != sModeId)
        {
            key = key + sModeId;
        }
        Properties p = (Properties) m_TLDepModeSizes.get(key);
        if (p == null)
        {
            p = new Properties();
        }
        OiisSize sz = invEntry.getSizeInfo();
        // The language mapping must be set before sizes are read. Two totals are stored per
        // platform: all languages, and English only.
        sz.setLangIndexMapping(invEntry.getLangIndexMapping());
        p.setProperty("ALL_LANGUAGES_" + nPlat, (sz.getSize(nPlat, sModeId)).toString());
        Vector v = new Vector(1, 1);
        v.add(Locale.ENGLISH);
        p.setProperty("ENGLISH_" + nPlat, (sz.getSize(nPlat, sModeId, v)).toString());
        m_TLDepModeSizes.put(key, p);
    }

    private void calculateRequiredSpace2x(OiiiStageCompInvEntry invEntry, Vector v, Integer nPlat,
            String sModeId)
    {
        int nSize = v.size();
        long totalSize = 0;
        for (int i = 0; i < nSize; i++)
        {

            OiiiCompInstallID id = (OiiiCompInstallID) v.elementAt(i);
            OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry) m_stageInv.getCompatCompEntry(
                    id, 0, nPlat.intValue());
            long nFileSize = 0;
            OiisFileSizeInfo oSize = oEntry.getFileSizeInfoEx();
            if (oSize != null)
            {
                OiisCompInstallation oCompInstall = createCompInstall(oEntry);
                if (oCompInstall != null)
                {
                    oCompInstall.setFileSizeInfo(oSize);
                    OiisCompContext oContext = oCompInstall.loadCompContext();
                    oSize.setCompContext(oContext);
                }
                Vector plat = new Vector();
                plat.addElement(nPlat);
                nFileSize = oSize.getSizeEx(null, plat);
            }
            totalSize += nFileSize;
        }
        String sMsg = OiizResourceBundle.getString("S_SIZE_UPDATE");
        String[] s =
        { "" + totalSize };
        sMsg = MessageFormat.format(sMsg, s);
        callBack(sMsg);
        // This path stores one total with no per-language breakdown.
        invEntry.setSize(nPlat, sModeId, new Long(totalSize));
    }

    /**
     * One mapping is cached per component e1. A cached mapping is reused only when its mapping
     * component is the same object as e2; otherwise it is dropped and rebuilt for e2, so
     * alternating e2 values rebuild each time.
     */
    private OiizInterCompLangIdxMap getInterCompLangIdxMap(OiiiStageCompInvEntry e1,
            OiiiStageCompInvEntry e2)
    {
        if (m_oCompLangIdxMap == null)
        {
            m_oCompLangIdxMap = new Hashtable();
        }
        if (m_oCompLangIdxMap.containsKey(e1))
        {
            OiizInterCompLangIdxMap iclim = (OiizInterCompLangIdxMap) m_oCompLangIdxMap.get(e1);
            if (iclim.getMappingComponent() == e2) return ( iclim );
            else
            {
                m_oCompLangIdxMap.remove(e1);
            }
        }
        OiizInterCompLangIdxMap iclim = new OiizInterCompLangIdxMap(e1, e2);
        m_oCompLangIdxMap.put(e1, iclim);
        return ( (OiizInterCompLangIdxMap) m_oCompLangIdxMap.get(e1) );
    }

    /**
     * Output has one slot per language set of the target mapping plus a final slot, which takes
     * the last input value unchanged. Every earlier input index is moved to the slot named by
     * getLangSetIdxMap. Values are assigned, not added, so if two source indices map to one set
     * the later value stays. Example: input {10, 20, 5}, three target sets, 0->2 and 1->0 gives
     * {20, 0, 10, 5}.
     */
    private long[] computeMappedSizesForRollup(long[] alSizes, OiizInterCompLangIdxMap oLangIdxMap)
    {
        OiisLangIndexMapping lim = oLangIdxMap.getTargetLangIndexMapping();
        Vector vLangSets = lim.getLangSets();
        int nLangSets = vLangSets.size();
        long[] alMappedSizes = new long[nLangSets + 1];
        for (int i = 0; i < nLangSets; i++)
        {
            alMappedSizes[i] = 0;
        }
        alMappedSizes[nLangSets] = 0;
        for (int i = 0; i < alSizes.length - 1; i++)
        {
            alMappedSizes[oLangIdxMap.getLangSetIdxMap(i)] = alSizes[i];
        }
        // An empty input leaves every slot at zero.
        if (alSizes.length > 0) alMappedSizes[nLangSets] = alSizes[alSizes.length - 1];
        return alMappedSizes;
    }

    /**
     Writes the reference make order files for the stage at the given location.
     Returns 0 on success and 1 on failure.
     */
    public static int makeTemplateStage(String stageLocation, OiizCallback callback)
            throws IOException
    {
        OiizStageVerifier verifier = null;
        // The location is converted to the product jar location before the verifier is built.
        stageLocation = getProdJarLocation(stageLocation);

        verifier = new OiizStageVerifier(stageLocation);
        verifier.setCallBack(callback);
        try
        {
            verifier.makeTemplateStage();
        }
        catch (Exception e)
        {
            System.err.println("Error " + e.getMessage());
            verifier.dispose();
            return ( 1 );
        }

        verifier.dispose();
        // Exceptions and errors reported through the listener both give 1; dispose runs on every
        // path.
        if ( ! verifier.isError() )
        {
            return ( 0 );
        }
        else
        {
            return ( 1 );
        }
    }

    // This method assumes that all the parameters are set
    public void makeTemplateStage()
    {
        if (m_stageInv == null) return;
        // Output goes to a ReferenceMakeOrder directory under the source root. It must be writable
        // and is created first; a path failure is reported and nothing is processed.
        String sLocMakeTemplate = m_sourceRoot + File.separatorChar + "ReferenceMakeOrder";
        File oParent = new File(sLocMakeTemplate);
        try
        {
            OiipgFileSystem.checkWritablePath(sLocMakeTemplate);
            OiipgFileSystem.mkdirs(oParent);
        }
        catch (OiipgPathException ie)
        {
            callBack(ie);
            return;
        }
        
        // Source access is opened on demand from the inventory location and the scratch path
        // property. A lock or I/O failure is reported and processing continues without it.
        if (m_oiSourceAccess == null)
        {
            // Try to use scratch path
            String sInvLoc = OiixPathOps.getStandardForm(m_sInvLoc);            
            String tempLoc = System.getProperty("oracle.installer.scratchPath");
        	try
            {
                m_oiSourceAccess = new OiiiSourceAccess(sInvLoc, tempLoc, true, m_progListener,
                        false, false);
            }
            catch (OiitTargetLockNotAvailableException elock)
            {
                callBack(elock);
            }
            catch (IOException io)
            {
                callBack(io);
            }
        }
        // The validity check must run before m_bError is read; stage errors skip all generation.
        checkStageValidity();
        if (!m_bError)
        {
            Enumeration vAllComps = m_stageInv.getAllComps(0);
            OiizResourceBundle.getString("S_ERROR");
            OiiiVersion oInstVer = OiicInstVersion.getCompatibleInstallerVersion();
            String sInstVer = oInstVer.getVerString();
            // iterate through the staged comps
            while (vAllComps.hasMoreElements())
            {
                // We have to iterate and get all top level components
                // and make dependencies for them.
                OiiiStageCompInvEntry invTopEntry = (OiiiStageCompInvEntry) vAllComps.nextElement();
                if (!invTopEntry.isTopLevel()) continue;
                OiiiCompInstallID idTop = invTopEntry.getCompInstallID();
                // Components staged for a newer installer than the compatible one are skipped with
                // a warning; without a stage version, the lowest installer version is named in the
                // message.
                if (invTopEntry.isStageVersionPostX(sInstVer))
                {
                    OiiiVersion oVersion = invTopEntry.getStageVersion();
                    if (oVersion == null)
                    {
                        // Use the minimum version
                        OiiiVersion[] aoVersions = invTopEntry.getInstVersionsArray();
                        oVersion = getMinVersion(aoVersions);
                    }
                    String[] sArgs = new String[]
                    { idTop.getName(), idTop.getVersion().toString(), oVersion.toString() };
                    String sMsg = OiizResourceBundle.getString("S_SKIPPING_HIGHER_INST_VER_COMP",
                            sArgs);
                    processWarning(sMsg, null);
                    continue;
                }
                callBack(OiizResourceBundle.getString("S_PROCESSING_DEPENDENCIES"));
                // A fresh engine per top-level component resolves against an empty install
                // inventory on platform 0, without prerequisites, for this component alone.
                OiiodDepEngine depEngine = new OiiodDepEngine(this, true);
                // set the error listener
                depEngine.setErrListener(this);
                depEngine.setInventories(m_stageInv, new OiiiInstallInventory());
                depEngine.setCurrentPlatform(0);
                depEngine.setExecutePreReq(false);
                OiiiCompInstallID[] ids =
                { idTop };
                depEngine.setCurrentTLIDs(ids);
                String modeID;
                try
                {
                    // A failure to build the component array ends the whole run, not just this
                    // top-level component.
                    depEngine.buildCompArray();
                    // The current default dep mode is custom.
                    modeID = "Custom";
                }
                catch (OiiodDepException exp)
                {
                    processError(exp.getMessage(), null);
                    return;
                }
                try
                {
                    // The mode name is set on the top-level dependency info between the two
                    // applies, so the second apply runs with it in place.
                    depEngine.depModeApply(false);
                    OiisDepInfo tlDInfo = getDepInfo(invTopEntry);
                    if (tlDInfo != null)
                    {
                        tlDInfo.setDepModeName(modeID);
                    }
                    depEngine.depModeApply(false);
                    Vector vError = new Vector();
                    depEngine.checkTreeCorrectness(vError);
                    // Any tree error also returns, so the remaining top-level components get no
                    // template.
                    if (vError.size() <= 0)
                    {
                        Vector vDepInfo = depEngine.getParticipatingCompsWithDependees();
                        Vector vCompsToInstall = null;
                        boolean bGenerateForPatchset = false;
                        // For type 4 top-level components the contained patches are used instead
                        // of the dependency closure.
                        if (idTop.getCompType() == 4)
                        {
                            vCompsToInstall = getContainedPatches(idTop);
                            bGenerateForPatchset = true;

                        }
                        else
                        {
                            vCompsToInstall = getCompsToInstall(vDepInfo);
                            bGenerateForPatchset = false;
                        }

                        int nCompsToInstall = vCompsToInstall.size();
                        Vector vPlats = new Vector(0);
                        new ArrayList();
                        // Maps each relink entry to the IDs of the components whose make lists use
                        // it; built per top-level component and written once below.
                        HashMap targetMap = new HashMap();
                        ArrayList vOldComps = new ArrayList();
                        for (int k = 0; k < nCompsToInstall; k++)
                        {
                            OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) m_stageInv.getCompInvEntry(
                                    (OiiiCompInstallID) vCompsToInstall.elementAt(k),
                                    0, vPlats);
                            OiiiCompInstallID id = invEntry.getCompInstallID();
                            // Patchsets are skipped
                            if (id.getCompType() != 4)
                            {
                                OiisCompProperties oCompProps = invEntry.getCompProperties();
                                // Components staged before 10.2 are only listed by name
                                if (invEntry.isStageVersionPreX("10.2"))
                                {
                                    vOldComps.add(id);
                                }
                                else
                                {
                                    OiisCompJarInfo oCompJarInfo = oCompProps.getCompJarInfo();
                                    String[] makedeps = oCompJarInfo.getActionPhaseClasses();
                                    String sInstallJarName = OiixPathOps.getNativeForm(m_sourceRoot
                                            + File.separator + invEntry.getJarName());
                                    // The jar stays open across all of this component's makedeps
                                    // entries and is closed afterwards.
                                    ZipFile oInstallJar = new ZipFile(sInstallJarName);
                                    if (makedeps != null)
                                    {
                                        for (int j = 0; j < makedeps.length; j++)
                                        {
                                            String makedep = makedeps[j];
                                            String makeFileName = OiixPathOps.getStandardForm(makedep);
                                            makeFileName = OiixPathOps.getFileName(makedep);

                                            // Only action-phase classes whose file name starts
                                            // with "makedeps" are read as make lists.
                                            if (makeFileName.startsWith("makedeps"))
                                            {
                                                ZipEntry oEntry = oInstallJar.getEntry(makedep);

                                                String scratch = System
                                                        .getProperty("SCRATCH_PATH_LOCATION");
                                                try
                                                {
                                                    BufferedReader omakeReader = new BufferedReader(
                                                            new InputStreamReader(oInstallJar.getInputStream(oEntry)));
                                                    String sLine;
                                                    File newFile = new File(scratch
                                                            + File.separatorChar + "MakeDeps.xml");
                                                    if (newFile.exists())
                                                    {
                                                        newFile.delete();
                                                        newFile.createNewFile();
                                                    }

                                                    // Copy the make list out of the jar entry into a scratch file
                                                    FileWriter fw = new FileWriter(newFile);
                                                    PrintWriter pw = new PrintWriter(fw);
                                                    // Lines are trimmed and copying stops at the line
                                                    // opening the closing MAKE_LIST tag, so anything
                                                    // after it in the entry is not read. The same
                                                    // scratch file is rewritten for every makedeps
                                                    // entry.
                                                    while ((sLine = omakeReader.readLine()) != null)
                                                    {
                                                        sLine = sLine.trim();
                                                        pw.println(sLine);
                                                        if (sLine
                                                                .startsWith("</ohmd:MAKE_LIST")) break;
                                                    }

                                                    pw.close();
                                                    fw.close();
                                                    omakeReader.close();
                                                    OiisMakeDepsReader mdr = new OiisMakeDepsReader(
                                                            scratch + File.separatorChar
                                                                    + "MakeDeps.xml", "", true);
                                                    // Loading fills the table held by the OiisMakeDeps
                                                    // class. It is read below and cleared after merging
                                                    // so that one entry's commands do not carry into the
                                                    // next.
                                                    mdr.loadFromFile();

                                                }
                                                catch (Exception expAny)
                                                {
                                                    callBack("Eror in loading " + oEntry.getName());
                                                    // On a copy or load failure this entry is skipped
                                                    // and the next makedeps entry is tried.
                                                    continue;
                                                }

                                                ArrayList ret = OiisMakeDeps.getTable();
                                                Iterator it = ret.iterator();
                                                while (it.hasNext())
                                                {
                                                    OiisMakeDeps md = (OiisMakeDeps) it.next();

                                                    OiisRelinkInfo ri = md.getRelinkInfo();
                                                    ArrayList stored = null;
                                                    OiisRelinkInfo riI = null;
                                                    boolean found = false;
                                                    // Entries are matched by make file name and target
                                                    // with a linear scan, not a hash lookup, so separate
                                                    // relink objects for the same pair merge into one
                                                    // list. The first object seen stays the key.
                                                    Iterator iter = targetMap.keySet().iterator();
                                                    while (iter.hasNext())
                                                    {
                                                        riI = (OiisRelinkInfo) iter.next();

                                                        if (riI.getMakeFileName().equals(
                                                                ri.getMakeFileName())
                                                                && riI.getTarget().equals(
                                                                        ri.getTarget()))
                                                        {
                                                            stored = (ArrayList) targetMap
                                                                    .get(riI);
                                                            found = true;
                                                            break;
                                                        }//end if
                                                    }

                                                    if (!found)
                                                    {
                                                        riI = ri;
                                                    }
                                                    if (stored == null)
                                                    {
                                                        stored = new ArrayList();
                                                    }
                                                    // map the make command to the list of components using it
                                                    stored.add(oCompProps.getCompInstallID());
                                                    targetMap.put(riI, stored);
                                                }
                                                OiisMakeDeps.clearCommandTable();
                                            }
                                        }//for makedeps
                                    }
                                    //close the install jar
                                    oInstallJar.close();
                                }// else
                            }//if type not patchset
                        }//for comps to install
                        // Written once per top-level component, after all its components have been
                        // merged.
                        writeTemplateMakeDeps(sLocMakeTemplate, idTop, targetMap, vOldComps);

                    }//if no dep error
                    else
                    {
                        processError(vError.toString(), null);
                        return;
                    }
                }
                catch (OiiodDepException exp)
                {
                    exp.printStackTrace();
                    // A dependency error during apply is reported only for entries in
                    // m_IEsToComps; other exceptions are reported, and in every case the loop
                    // moves on to the next top-level component.
                    if (m_IEsToComps.containsKey(invTopEntry)) callBack(exp);
                }
                catch (OiifbCancelException exp)
                {
                    exp.printStackTrace();
                    callBack(exp);
                }
                catch (Exception exp)
                {
                    exp.printStackTrace();
                    callBack(exp);
                }
            } // while comps
        } // if no error in stage
        else
        {
            // An invalid stage produces only this message; no template files are written.
            callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_MAKE_TEMPLATE"));
        }
    }

    /**
     * Writes <id name>_MakeDeps.xml into Location. There is one MAKE element per relink info key,
     * listing the components mapped to it. Components in vOldComps get only an XML comment. Only a
     * failure while closing is reported through callBack.
     */
    private void writeTemplateMakeDeps(String Location, OiiiCompInstallID id, HashMap targetMap, ArrayList vOldComps) {
        FileWriter fWriter = null;
        PrintWriter pWriter = null;
        try {
            fWriter = new FileWriter(Location + File.separatorChar + id.getName() + "_MakeDeps.xml");
            pWriter = new PrintWriter(fWriter);
            pWriter.println(OixsXMLOps.createXMLDirective(true));
            pWriter.println(OixsXMLOps.getStandardHeader());
            pWriter.println("<ohmd:MAKE_LIST xmlns:ohmd=\"make_desc.xsd\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"make_desc.xsd make_desc.xsd\">");
            StringBuffer sMakedeps = new StringBuffer();
            // MAKE elements follow the map's iteration order.
            Iterator iter = targetMap.keySet().iterator();
            while (iter.hasNext()) {
                OiisRelinkInfo ri = (OiisRelinkInfo) iter.next();
                ArrayList comps = (ArrayList) targetMap.get(ri);
                sMakedeps.append("\n<ohmd:MAKE");
                String makePath = ri.getMakePath();
                if ((makePath != null) && !makePath.equals("")) {
                    sMakedeps.append(" MAKEPATH=\"" + OixwXmlWriterOps.encodeSplChars(makePath) + "\"");
                }
                String fileName = ri.getMakeFileName();
                if ((fileName != null) && !fileName.equals("")) {
                    sMakedeps.append(" FILENAME=\"" + OixwXmlWriterOps.encodeSplChars(fileName) + "\">");
                }
                sMakedeps.append("\n<ohmd:TARGET TARGETNAME=\"" + ri.getTarget() + "\" ");
                String actionType = ri.getActionType();
                if ((actionType != null) && (actionType.length() > 0)) {
                    sMakedeps.append("ACTIONTYPE=\"" + OixwXmlWriterOps.encodeSplChars(actionType) + "\" ");
                }
                sMakedeps.append(">");
                // Parameter arguments take precedence. Plain arguments are used only when they are
                // null; an empty array does not fall back.
                String[] args = ri.getParamArguments();
                if (args == null) {
                    args = ri.getArguments();
                }
                if (args != null) {
                    // The INPUT_LIST wrapper is written only when there is at least one argument.
                    if (args.length > 0) {
                        sMakedeps.append("\n<ohmd:INPUT_LIST>");
                    }
                    for (int i = 0; i < args.length; ++i) {
                        String expStr = args[i];
                        sMakedeps.append("\n<ohmd:INPUT VAL=\"" + OixwXmlWriterOps.encodeSplChars(expStr) + "\"/>");
                    }
                    if (args.length > 0) {
                        sMakedeps.append("\n</ohmd:INPUT_LIST>");
                    }
                }
                sMakedeps.append("\n<ohmd:COMP_LIST>");
                Iterator ite = comps.iterator();
                while (ite.hasNext()) {
                    OiiiCompInstallID compId = (OiiiCompInstallID) ite.next();
                    sMakedeps.append("\n<");
                    // Comp type 2 is written as a PATCH element; every other type is written as
                    // COMP.
                    if (compId.getCompType() == 2) {
                        sMakedeps.append("ohmd:PATCH");
                    } else {
                        sMakedeps.append("ohmd:COMP");
                    }
                    sMakedeps.append(" NAME=\"" + compId.getName() + "\"" + " VERSION=\"" + compId.getVersion().getVerString() + "\"/>");
                }
                sMakedeps.append("\n</ohmd:COMP_LIST>");
                sMakedeps.append("\n</ohmd:TARGET>");
                sMakedeps.append("\n</ohmd:MAKE>");
            }
            // All MAKE elements are written before the old-component comments, so those comments
            // come last inside MAKE_LIST.
            pWriter.println(sMakedeps.toString());
            for (int g = 0; g < vOldComps.size(); g++) {
                OiiiCompInstallID compId = (OiiiCompInstallID) vOldComps.get(g);
                pWriter.println("\n<!-- Pre 11.1 component, please add targets," + " COMP = " + compId.getName() + " VERSION = " + compId.getVersion().getVerString() + " -->");
            }
            pWriter.println("</ohmd:MAKE_LIST>");
        } catch (IOException e) {
        } finally {
        	// Closing pWriter also closes fWriter; the second close then has no further effect.
        	try{
        		if (pWriter != null) 
        			pWriter.close();
        		if (fWriter != null) 
        			fWriter.close();				
        	}catch(Exception e){
        		callBack("Error in closing " + Location);
        	}        	
        		
        }
    }


    /**
     * For each staged patch not yet merged, and for which no later compatible patch exists, blanks
     * the files it replaces in older compatible components. Archived groups get rewritten jars and
     * expanded groups get empty files. The stage inventory is written once at the end, only if
     * something changed.
     */
    public void mergeStage() {
        // Merge the components which are already present into the staged
        // patches
        boolean bStgInvModified = false;
        // No stage inventory means nothing to merge.
        if (m_stageInv == null) {
            return;
        }

        Vector vAllPatches = m_stageInv.getAllPatches(0);
        // Source access is created once and reused. If creation fails, the error is reported and
        // the field stays null.
        if (m_oiSourceAccess == null) {
            String sInvLoc = OiixPathOps.getStandardForm(m_sInvLoc);
            String tempLoc = System.getProperty("oracle.installer.scratchPath");
            try {
                m_oiSourceAccess = new OiiiSourceAccess(sInvLoc, tempLoc, true, m_progListener, false, false);
            } catch (OiitTargetLockNotAvailableException elock) {
                callBack(elock);
            } catch (IOException io) {
                callBack(io);
            }
        }
        int nPatSize = vAllPatches.size();
        for (int i = 0; i < nPatSize; ++i) {
            OiiiStagePatchInvEntry oEntry = (OiiiStagePatchInvEntry) vAllPatches.elementAt(i);
            OiiiPatchInstallID oPatchID = (OiiiPatchInstallID) oEntry.getCompInstallID();
            OiiiStageCompInvEntry entry;
            // Assignment inside the condition: entry is fetched only when the patch is already
            // merged. A patch is skipped only when it is merged and its compatible component entry
            // exists and is merged too.
            if (!oEntry.isMerged() || ((entry = (OiiiStageCompInvEntry) m_stageInv.getCompatCompEntry(oPatchID.getCompInstallID())) == null) || !entry.isMerged()) {

                OiiiCompInstallID oPatCompID = oPatchID.getCompInstallID();
                boolean bMerge = true;
                // See if higher patch is available or not
                for (int j = 0; j < nPatSize; ++j) {
                    // A patch is never compared with itself.
                    if (j == i) {
                        continue;
                    }
                    OiiiStagePatchInvEntry oHigherEntry = (OiiiStagePatchInvEntry) vAllPatches.elementAt(j);
                    OiiiPatchInstallID oHigherPatchID = (OiiiPatchInstallID) oHigherEntry.getCompInstallID();
                    OiiiCompInstallID oHigherPatCompID = oHigherPatchID.getCompInstallID();
                    // Only the latest compatible patch is merged. Any other staged patch on a
                    // compatible component with a later version stops this one, and that is
                    // reported. Null component IDs never block.
                    if ((oPatCompID != null) && (oHigherPatCompID != null) && oPatCompID.isCompatible(oHigherPatCompID) && oHigherPatchID.getVersion().laterThan(oPatchID.getVersion())) {
                        // Can't proceed.. later version of this patch exists
                        Object[] args = { oEntry.getFullDisplayName() };
                        callBack(OiizResourceBundle.getString("S_HIGHER_PATCH_AVBL", args));
                        bMerge = false;
                        break;
                    }
                } // for
                if (bMerge == false) {
                    continue;
                }

                // Now create the patchInstall object.
                OiisPatchInstallation oPat = null;
                try {
                    oPat = (OiisPatchInstallation) OiisStagedCompHelper.createCompInstall(oEntry, m_oiSourceAccess);
                } catch (OiifbCancelException exp) {}
                OiisFileMap oPatFileMap = oPat.getFileMap();

                // Copy the file entries from pat file map
                // to an array list.
                ArrayList aListOfPatchFiles = new ArrayList();
                Enumeration ePat = oPatFileMap.getFileGroupNames();
                while (ePat.hasMoreElements()) {
                    String sGroupName = (String) ePat.nextElement();
                    OiisFileGroup fg = oPatFileMap.getFileGroup(sGroupName);
                    Vector fileEntries = fg.getEntries();
                    for (int z = 0; z < fileEntries.size(); z++) {
                        OiisFileEntry fl = (OiisFileEntry) fileEntries.elementAt(z);
                        aListOfPatchFiles.add(fl);
                    }
                } // while

                // A patch with no file entries has nothing to merge.
                if (aListOfPatchFiles.size() <= 0) {
                    continue;
                }


                // Now --
                // match each comp(s)'s file entry with the patches entry
                // (that's compatible) one by one and set size to 0
                Vector vAllComps = m_stageInv.getAllCompsVect(0);
                int nComps = vAllComps.size();

                for (int j = 0; j < nComps; ++j) {
                    OiiiCompInstallID oid = null;
                    OiiiStageCompInvEntry osEntry = (OiiiStageCompInvEntry) vAllComps.elementAt(j);
                    if (osEntry != null) {
                        oid = osEntry.getCompInstallID();
                    }
                    // Only entries of comp type 1 that are compatible with the patch's component
                    // and older than the patch version are considered.
                    if ((oid != null) && (oid.getCompType() == 1) && oid.isCompatible(oPatCompID) && oPatchID.getVersion().laterThan(oid.getVersion())) {
                        // Make the size of the component file entries that
                        // are compatible, w.r.t. languages and platforms to '0'
                        // that is, after merge the older component in the stage
                        // App directory can be safely deleted.

                        boolean bCompModified = false; // remember which 'os'
                                                       // component has been
                                                       // modified.
                        OiisCompInstallation oComp = null;
                        try {
                            oComp = OiisStagedCompHelper.createCompInstall(osEntry, m_oiSourceAccess);
                        } catch (OiifbCancelException exp) {}
                        OiisFileMap oFileMap = oComp.getFileMap();
                        Enumeration e = oFileMap.getFileGroupNames();
                        while (e.hasMoreElements()) {
                            String sGroupName = (String) e.nextElement();

                            OiisFileGroup fg = oFileMap.getFileGroup(sGroupName);
                            String jarFile = null;
                            try {
                                // Base jar name for the group; the archived branch appends bit
                                // suffixes and ".jar". If the fetch fails, it stays null.
                                jarFile = m_oiSourceAccess.fetchCompFilesJar(oid, osEntry.getPlatforms(), sGroupName, null);
                            } catch (OiifbCancelException exp) {} catch (IOException ioe) {}
                            Vector fileEntries = fg.getEntries();

                            // hashtable : storing the jars corresponding to the
                            // file that we should have removed
                            Hashtable jarsToModify = new Hashtable(10);
                            for (int z = 0; z < fileEntries.size(); z++) {
                                OiisFileEntry fl = (OiisFileEntry) fileEntries.elementAt(z);
                                Iterator iterator = aListOfPatchFiles.iterator();
                                while (iterator.hasNext()) {
                                    OiisFileEntry flPat = (OiisFileEntry) iterator.next();
                                    // Matching is by destination only; directory entries are never
                                    // blanked.
                                    if (flPat.getDestination().equals(fl.getDestination()) && !fl.isDirectoryEntry()) {
                                        // Platform/language subset check on the
                                        // matching entries; it does not affect
                                        // whether the file is removed.
                                        Vector vPatLang = OiixVectorOps.arrayToVect(flPat.getLanguages());
                                        Vector vPatPlat = OiixVectorOps.arrayToVect(flPat.getPlatforms());
                                        Vector vLang = OiixVectorOps.arrayToVect(fl.getLanguages());
                                        Vector vPlat = OiixVectorOps.arrayToVect(fl.getPlatforms());
                                        if (OiixVectorOps.vectorSubset(vPlat, vPatPlat) && !OiixVectorOps.vectorSubset(vLang, vPatLang))
                                        {
                                        }

                                        try {
                                            // update the jar - use a zip
                                            // package - replace the old jar
                                            // files with the new ones

                                            if (!fg.isGroupArchived()) {
                                                // Expanded group: the file is deleted and recreated
                                                // empty, so the path still exists with zero length.
                                                String groupRelLoc = fg.getGroupLocation();
                                                String fileLoc = m_oiSourceAccess.fetchCompFileForExpandedGroup(oid, groupRelLoc, fl.getSource(), null);
                                                // group is unarchived - just
                                                // delete the file
                                                File oFile = new File(fileLoc);
                                                oFile.delete();
                                                oFile.createNewFile();
                                            } else {
                                                // group is archived --> just
                                                // delete the corresponding
                                                // entry in the archive
                                                int pBitPos = fl.getPlatBitSetRefPos();
                                                int lBitPos = fl.getLangBitSetRefPos();
                                                String groupJarName = jarFile;
                                                if ((pBitPos >= 0) && (lBitPos >= 0)) {
                                                    groupJarName = groupJarName + "." + lBitPos + "." + pBitPos;
                                                }
                                                groupJarName = groupJarName + ".jar";

                                                // on removal, update stage
                                                // inventory for merging.
                                                Vector files = null;
                                                if (jarsToModify.containsKey(groupJarName)) {
                                                    files = (Vector) jarsToModify.get(groupJarName);
                                                } else {
                                                    files = new Vector(5, 5);
                                                }
                                                if (files != null) {
                                                    files.add(fl);
                                                    jarsToModify.put(groupJarName, files);
                                                }
                                                // Set the file size info (-ve
                                                // incremental from 0)
                                                osEntry.getFileSizeInfoEx().updateSize(lBitPos, pBitPos, fl.getTargetVolume(), (-fl.getSizeEx()));
                                                // Setting File size bean to
                                                // zero and the stg inv entry
                                                // and the patch entry - will
                                                // indicate from UI that the
                                                // size has been set to zero
                                                fl.setSizeEx(0);
                                                // The merged flags and bStgInvModified are set only
                                                // in this archived branch. Blanking a file in an
                                                // expanded group changes neither.
                                                osEntry.setMerged(true);
                                                osEntry.setMergedVersion(oPatchID.getVersion());
                                                oEntry.setMerged(true);
                                                bStgInvModified = true;
                                                bCompModified = true;
                                            }
                                        }

                                        catch (Exception jarModExp) {
                                            if (s_debug) {
                                                jarModExp.printStackTrace();
                                            }
                                            callBack(jarModExp);
                                        }
                                    }
                                }

                            }

                            // now we have all the group jars
                            // that need to be modified
                            // - for each jar file, get the files that need to
                            // be
                            // removed --> use java zip approach !
                            // after that, create a new jar file in the same
                            // location

                            Enumeration eJars = jarsToModify.keys();
                            while (eJars.hasMoreElements()) {
                                try {
                                    // each of these jars need to be updated !
                                    String groupJarName = (String) eJars.nextElement();
                                    // Each jar is rewritten into a sibling ".new" file and then
                                    // takes the original's name. A leftover ".new" file is removed
                                    // first.
                                    String groupJarNameNew = groupJarName + ".new";

                                    // check if the new jar file exists or not
                                    File oNewFile = new File(groupJarNameNew);
                                    if (oNewFile.exists()) {
                                        oNewFile.delete();
                                    }

                                    // study the zip package
                                    FileInputStream fis = new FileInputStream(groupJarName);
                                    ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
                                    FileOutputStream fos = new FileOutputStream(groupJarNameNew);
                                    ZipOutputStream targetStream = new ZipOutputStream(fos);

                                    // set the method to compressed
                                    targetStream.setMethod(ZipOutputStream.DEFLATED);
                                    targetStream.setLevel(Deflater.BEST_COMPRESSION);

                                    ZipEntry ze;
                                    while ((ze = zis.getNextEntry()) != null) {
                                        // copy the old entry to the new one
                                        ZipEntry nze = new ZipEntry(ze.getName());
                                        nze.setMethod(ze.getMethod());
                                        if (ze.getComment() != null) {
                                            nze.setComment(ze.getComment());
                                        }
                                        nze.setTime(ze.getTime());

                                        // what's the name of the new entry
                                        String sFullNameZE = ze.getName();
                                        String sNameZE = sFullNameZE;
                                        int idx = 0;
                                        if ((idx = sNameZE.lastIndexOf("/")) != -1) {
                                            sNameZE = sNameZE.substring(idx + 1);
                                        }
                                        // set the size to zero in case the
                                        // entry name is identical to the one
                                        // corresponding to that of "files"
                                        Vector files = (Vector) jarsToModify.get(groupJarName);
                                        int sz = files.size();
                                        boolean merge = false;
                                        for (int count = 0; count < sz; count++) {
                                            OiisFileEntry fl = (OiisFileEntry) files.elementAt(count);
                                            if (!sNameZE.equals(fl.getSource())) {
                                                continue;
                                            }
                                            if (fl.getDestination().endsWith(sFullNameZE)) {
                                                merge = true;
                                                break;
                                            }
                                        }
                                        // Matched entries stay in the jar as empty entries, so the
                                        // entry list is unchanged; only their data is dropped.
                                        if (merge == true) {
                                            // set the size attributes to zero
                                            nze.setSize(0);
                                            nze.setCompressedSize(0);
                                        }

                                        // write to the file
                                        targetStream.putNextEntry(nze);
                                        if (merge == false) {
                                            int readD;
                                            byte[] data = new byte[2048];
                                            while ((readD = zis.read(data, 0, 2048)) != -1) {
                                                targetStream.write(data, 0, readD);
                                            }
                                        }
                                    }
                                    zis.close();
                                    targetStream.close();

                                    // now swap the new and old jar files
                                    File oJarFile = new File(groupJarName);
                                    oJarFile.delete();
                                    File oJarNewFile = new File(groupJarNameNew);
                                    oJarNewFile.renameTo(oJarFile);
                                }

                                catch (Exception jarExcpns) {
                                    if (s_debug) {
                                        jarExcpns.printStackTrace();
                                    }
                                    callBack(jarExcpns);
                                }
                            } // eJars.hasMoreElements
                        } // We have now checked out the complete
                          // entry in the fileGroup map of the comp. Install
                          // object
                        // of the component

                        if (bCompModified == true) {
                            Object[] objs = { osEntry.getFullDisplayName(), oEntry.getFullDisplayName() };
                            String sKey = "S_MERGING_COMP";
                            callBack(OiizResourceBundle.getString(sKey, objs));
                        }
                    } // if

                } // for nComps
            } // first if in i loop
        }
        // The stage inventory is persisted once for all patches. A failure is printed to standard
        // output, not sent to callBack.
        try {
            if (bStgInvModified) {
                updateStageInventory(true);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

    }

    /**
     * Turns each "\n" into the platform line separator followed by the comment char, so a
     * multi-line description stays commented in the response file. The first pass folds existing
     * separator-plus-comment pairs back to "\n", so they are not prefixed twice. The input must
     * not be null.
     */
    private String updateNewLine(String sStr) {
        String sReplacee = "\n";
        String sReplacer = sNewLine + sCommentChar;
        String sVar = OiixFunctionOps.replaceStr(sStr, sReplacer, sReplacee);
        sVar = OiixFunctionOps.replaceStr(sVar, sReplacee, sReplacer);
        // A trailing newline would leave a dangling comment char; its last character is dropped.
        // With separator "\n" and a one-character comment char c, "a\nb\n" becomes "a\ncb\nc" and
        // then "a\ncb\n".
        if (sStr.endsWith(sReplacee) && sVar.endsWith(sReplacer)) {
            sVar = sVar.substring(0, sVar.length() - 1);
        }
        return sVar;
    }

    /**
     * The value is the initial value, which must be a String. Without one, a placeholder is used,
     * chosen by whether a calc method is present. Comments carry the name, the type, an optional
     * description and an optional value list.
     */
    private void generateVariableBlock(OiixIniSection oSection, OiisVariable oVar) throws IOException {
        String sValue;
        String sVarName = oVar.getName();
        int nType = oVar.getType();
        OiisAdvisedValue oVal = oVar.getInitialValue();
        if (oVal != null) {
            sValue = (String) oVal.getValue();
        } else {
            if (oVar.isCalcMethodPresent()) {
                sValue = OiizResourceBundle.getString("S_RSP_DEF_VAL1");
            } else {
                sValue = OiizResourceBundle.getString("S_RSP_DEF_VAL2");
            }
        }
        Vector vComments = new Vector(4);
        int i = 0;
        vComments.addElement(sCommentChar + OiizResourceBundle.getString("S_RSP_PARAM_STR") + sVarName);
        vComments.addElement(sCommentChar + OiizResourceBundle.getString("S_RSP_TYPE_STR") + OiisVariable.getTypeString(nType));
        String sVarDesc = oVar.getDescription();
        if (sVarDesc != null) {
            sVarDesc = updateNewLine(sVarDesc);
        }
        if (sVarDesc != null) {
            vComments.addElement(sCommentChar + OiizResourceBundle.getString("S_RSP_DESC_STR") + sVarDesc);
        }
        String sAllValues = oVar.getAllValueList();
        // The value list is added as given, with no comment char prefixed.
        if (sAllValues != null) {
            vComments.addElement(sAllValues);
        }
        String[] asComments = new String[vComments.size()];
        vComments.copyInto(asComments);
        updateSection(oSection, sVarName, sValue, asComments);
    }

    /**
     * Path is <parent of m_sInvLoc>/Response/<comp name>.<mode internal name or "Custom">.rsp. For
     * example, "/s/inv" with comp "X" and no mode gives "/s/Response/X.Custom.rsp". Returns null
     * when the directory is not writable.
     */
    private OiixIniFile getResponseFileObject(OiiiCompInstallID compId, OiisDepMode oDepMode) {
        File file = new File(m_sInvLoc);
        String sDir = file.getParent() + File.separator + "Response";
        String sRespLocation = sDir + File.separator + compId.getName() + "." + (oDepMode != null ? oDepMode.getInternalName() : "Custom") + ".rsp";
        File oParent = new File(sDir);
        OiixIniFile oIniFile;
        try {
            OiipgFileSystem.checkWritablePath(sDir);
            OiipgFileSystem.mkdirs(oParent);
        } catch (OiipgPathException ie) {
            callBack(ie);
            return null;
        }
        oIniFile = new OiixIniFile(sRespLocation, true);
        File f = new File(sRespLocation);
        // Records whether the file already existed. A new file gets a header; an existing one is
        // read so its sections are updated in place.
        m_bRespFileExists = f.exists();
        if (m_bRespFileExists == false) {
            setHeader(oIniFile);
        } else {
            try {
                oIniFile.readFile();
            } catch (OiixIniParsingException e) {
                oIniFile = null;
                f.delete();
                oIniFile = new OiixIniFile(sRespLocation, true);
                m_bRespFileExists = false;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The general section is set in every case, new or existing.
        setGeneralSection(oIniFile);
        return oIniFile;
    }
  
/**
* updates a pair in the section.
* If the pair exists and its <I>value</I> is empty, it is set to the new value. Otherwise, if the
* pair does not exist, a new pair is added to the section with the value and the comments.
* @param oSection the section to modify.
* @param sName name of the pair.
* @param sValue new value of the pair.
* @param sDesc the description of the pair. 
*/
  private void updateSection(OiixIniSection oSection, String sName, String sValue, String sDesc) {
    // A null description produces no comment lines.
    String asDesc[] = null;
    if (sDesc != null) {
        asDesc= new String[1];
        asDesc[0] = sDesc;
    }
    updateSection(oSection, sName, sValue, asDesc);
  }

/**
* updates a pair in the section.
* If the pair exists and its <I>value</I> is empty, it is set to the new value. Otherwise, if the
* pair does not exist, a new pair is added to the section with the value and the comments.
* @param oSection the section to modify.
* @param sName name of the pair.
* @param sValue new value of the pair.
* @param asComments array containing the comment text to generate (if any). 
*/
  private void updateSection(OiixIniSection oSection, String sName, String sValue, String[] asComments) {
    OiixIniPair oPair = oSection.getPair(sName);
    if (oPair == null) {
      if (asComments != null && asComments.length > 0) {
        int i = 0;
        String sHdr = asComments[i];
        OiixIniComment oComment = new OiixIniComment(sHdr);
        // Extra comment lines are appended to the header line in array order.
        if ( asComments.length > 1) {
            for ( i=1; i < asComments.length; i++) {
                oComment.addLine(asComments[i]);
            }          
            oSection.addItem(oComment);
        }
      }
      try {
        oPair = new OiixIniPair(sName, sValue);
        oSection.addItem(oPair);
        // A raw line break after each new pair separates it from the next entry.
        oSection.addItem(new OiixIniRawText(sNewLine));
      } catch (OiixIniParsingException e) {
        // If the pair cannot be built, nothing is added for it and the section stays as it was.
        e.printStackTrace();
      }
    } else {
      String sOrigVal = oPair.getValue();
      // we change the value of the pair only if the original value was empty
      if (sValue != null && sOrigVal != null && oPair.getValue().equals("")) {
        oPair.setValue(sValue);
      }
    }
  }

/** 
* adds a general section to the ini file object. It has the "VERSTR" pair.
*/

  private void setGeneralSection(OiixIniFile oIniFile) {
    String sSection = OiizResourceBundle.getString("S_RSP_GENERAL");
    OiixIniSection oSection = oIniFile.addSection(sSection);
    // With an empty comment array, the VERSTR pair is written with no comment above it.
    String [] asComments = new String[0];
    updateSection(oSection, OiizResourceBundle.getString("S_RSP_VERSTR"), OiizResourceBundle
        .getString("S_RSP_VERSION"), asComments);
  }

  public void generateResponseFile() {
    if (m_stageInv == null) {
      return;
    }

    // Ensure the default language is English, always
    Locale.setDefault(OiixLanguage.ENGLISH);

    if (((m_iOperationsPerformed & ~2) != -1)) {
        checkStageValidity();
      if ( !m_bError) {
        // generate response file for all the toplevel products in the stage
        Enumeration vAllComps = m_stageInv.getAllComps(0);
        OiizResourceBundle.getString("S_ERROR");
        // get the compatible installer version
        OiiiVersion oInstVer = OiicInstVersion.getCompatibleInstallerVersion();
        // get the string representation
        String sInstVer = oInstVer.getVerString();
        while (vAllComps.hasMoreElements()) {
          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps.nextElement();
          // Not a toplevel component, don't generate response file
          // for non-TLCs
          if (!invEntry.isTopLevel()) {
            continue;
          }
          // skip components staged for a later installer version
          if (invEntry.isStageVersionPostX(sInstVer)) {
              // The skipped component is reported as a warning with its name, its version and the
              // stage version.
              OiiiVersion oVersion = invEntry.getStageVersion();
              // no stage version: fall back to the lowest installed version
              if (oVersion == null) {
                  // When there is no stage version, the lowest installed version is used in the
                  // message.
                  OiiiVersion[] aoVersions = invEntry.getInstVersionsArray();
                  oVersion = getMinVersion(aoVersions);
              }
              //get the compinstall id
              OiiiCompInstallID cid = invEntry.getCompInstallID();
              String[] sArgs = {cid.getName(), cid.getVersion().toString(),oVersion.toString()};
              String sMsg1 = OiizResourceBundle.getString("S_SKIPPING_HIGHER_INST_VER_COMP",sArgs);
              processWarning(sMsg1,null);
              continue;
          }
          processDepGraph(2, invEntry, 0);
        }
      } else {
        callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_GENERATE_RESP_FILE"));
      }
      // mark this operation as done
      m_iOperationsPerformed &= (~2);
    }
  }

/** 
* Adds the header comment, built from the S_RSP_HEADING resources, to the ini file.
*/
  private void setHeader(OiixIniFile oIniFile) {
    OiixIniComment oComment = null;
    int i = 1;
    // The header is built from the keys S_RSP_HEADING1 to S_RSP_HEADING24, which gives 24 lines.
    String sHdr = OiizResourceBundle.getString("S_RSP_HEADING" + i);
    oComment = new OiixIniComment(sHdr);
    for (i = 2; i < 25; i++) {
      oComment.addLine(OiizResourceBundle.getString("S_RSP_HEADING" + i));
    }
    oIniFile.addItem(oComment);

  }

  private boolean customizeDependeeList(OiisVariable oVar, OiiiCompInstallID compId,
      Vector vDepNodes) {
    String sVal = "";
    // iterate through the depnode list
    // and for each of the depnode , get the name and the
    // version
    int nDepNodes = vDepNodes.size();
    String sDepList = "";
    String[] sData;
    String sMsg = "";
    boolean bRetVal = true;
    for (int i = 0; i < nDepNodes; i++) {
      OiiodDepNode oDepNode = (OiiodDepNode) vDepNodes.elementAt(i);
      OiiiCompInstallID oCID = oDepNode.getCompInstallID();
      sData = new String[2];
      sData[0] = oCID.getName();
      sData[1] = oCID.getVersion().getVerString();

      // Every dependee except the last uses FORMAT1, and the last one uses FORMAT2. For example,
      // three nodes give FORMAT1, FORMAT1, FORMAT2, and the joined text is then wrapped in
      // S_DEPENDEE_LIST_FORMAT.
      if (i < nDepNodes - 1) {
        sMsg = MessageFormat.format(OiixResourceBundle.getString("S_DEPENDEE_FORMAT1"), sData);
      } else {
        sMsg = MessageFormat.format(OiixResourceBundle.getString("S_DEPENDEE_FORMAT2"), sData);
      }
      sDepList += sMsg;
    }
    if (!sDepList.equals("")) {
      sData = new String[1];
      sData[0] = sDepList;
      sDepList = MessageFormat.format(OiixResourceBundle.getString("S_DEPENDEE_LIST_FORMAT"), sData);
      oVar.setInitialValue(new OiisAdvisedValue(sDepList, false));
    } else {
      // No dependees: leave the variable out of the response file
      oVar.setCalcMethodPresent(true);
      bRetVal = false;

    }
    return bRetVal;
  }

  /**
   * generates the response file for the specified top level component into the
   * Response directory next to the stage inventory. The file is named after the
   * component and the dependency mode ("Custom" if none is given).
   */

  private void generateResponseFile(OiiiCompInstallID compId, OiisDepMode oDepMode,
      Vector vDepInfo) throws OiifbCancelException {
    if (m_stageInv == null) {
      return;
    }
    File file = new File(m_sInvLoc);
    // The Response directory sits next to the inventory file. For example, an inventory at
    // /stage/products.xml and a component named X with no mode give /stage/Response/X.Custom.rsp.
    String sDir = file.getParent() + File.separator + m_sRspDirName;
    String sRespLocation = sDir + File.separator + compId.getName() + "."
        + ((oDepMode != null) ? oDepMode.getInternalName() : "Custom") + m_sRspExt;
    if (m_vGeneratedRSPFiles == null) {
        m_vGeneratedRSPFiles = new Vector();
    }
    //Do not generate the response file again if it has already been generated.
    if (m_vGeneratedRSPFiles.contains(sRespLocation)) {
        return;
    }    
    File oParent = new File(sDir);
    File f = new File(sRespLocation);
    try {
        // If the directory is not writable or cannot be created, the error is reported through
        // callBack and no file is touched.
        OiipgFileSystem.checkWritablePath(sDir);
        OiipgFileSystem.mkdirs(oParent);
    } catch(OiipgPathException ie) {
        callBack(ie);
        return;
    }
    FileOutputStream fStream = null;
    PrintWriter out = null;
    m_bRespFileExists = f.exists();
    // Only one backup is kept. An older .rsp.bak is deleted first, so the rename does not meet an
    // existing target, and the current file becomes X.Custom.rsp.bak.
    if ( m_bRespFileExists) {
        String strBakLoc = sRespLocation+m_sRspBakExt;
        File fBak = new File(strBakLoc);
        if ( fBak.exists()) {
            fBak.delete();
        }
        File foriginal = new File(sRespLocation);
        // keep a copy of existing response file
        foriginal.renameTo(fBak);
    }
    try {
        // Opening the stream creates the file or truncates it.
        fStream = new FileOutputStream(f);
        out = new PrintWriter(fStream);
    } catch ( java.io.FileNotFoundException e) {
        callBack(e);
        return;

    } catch ( java.io.IOException e) {
        callBack(e);
        return;
    } 
    m_stageInv.getAllComps(0);
    OiiozResponseFileWriter oRespWriter = new OiiozResponseFileWriter();
    oRespWriter.setHeader(out);
    out.println();
    out.println();
    out.println(OiizResourceBundle.getString("S_RSP_VERSTR") + "="
            + OiizResourceBundle.getString("S_RSP_VERSION_2.2.1"));

   Vector varsSession = OiicSessionContext.getSessionVariablesList(m_stageInv);
   varsSession.addAll(OiicSessionContext.getGlobalVariablesList(m_sInvLoc));
    // Print the basics right away: session variables +
    // Toplevel component variables

    // first print out all the session variables
    int nVarsSize = varsSession.size();
    callBack(OiizResourceBundle.getString("S_RSP_PROG_MSG1"));
    // Value for the TOPLEVEL_COMPONENT variable
    String sTopLevelValue = OiixResourceBundle.getString("S_TOPLEVEL_COMP_FORMAT");
    Object[] topLevelArgs = new Object[2];
    topLevelArgs[0] = compId.getName();
    topLevelArgs[1] = compId.getVersion().toString();
    sTopLevelValue = MessageFormat.format(sTopLevelValue, topLevelArgs);
    // Names of the variables written to the response file
    Vector vVarnames = new Vector();
    OiisVariable oVarApplTop = null;
    OiisVariable oVarApplTopName = null;
    for (int i = 0; i < nVarsSize; i++) {
      OiisVariable oVar = (OiisVariable) varsSession.elementAt(i);
      // Make sure APPLTOP/APPLTOP_NAME is not added if the top
      // level comp hometype is not APPLTOP
      if (((oVar.getName().equals("APPLTOP") || (oVar.getName().equals("APPLTOP_NAME"))) && (compId
          .getHomeType() != 3))) {
        if (oVar.getName().equals("APPLTOP")) {
          oVarApplTop = oVar;
        }
        if (oVar.getName().equals("APPLTOP_NAME")) {
          oVarApplTopName = oVar;
        }
      } else {
        if (oVar.getName().equals("TOPLEVEL_COMPONENT")) {
          oVar.setInitialValue(new OiisAdvisedValue(sTopLevelValue, false));
        }
        if (oVar.getName().equals("DEINSTALL_LIST")) {
          oVar.setInitialValue(new OiisAdvisedValue(sTopLevelValue, false));
        }
        // The CD label is read from the stage directory. If it cannot be parsed or read, the
        // variable keeps its current initial value and is still written.
        if (oVar.getName().equals("FROM_LOCATION_CD_LABEL")) {
          OiiiCdLabel oCDLabel = new OiiiCdLabel();

          try {
            File fileTmp = new File(m_sInvLoc);
            String sDirTmp = fileTmp.getParent();
            oCDLabel.readLabelFile(sDirTmp);
            String sInitialValue = OiixResourceBundle.getString("S_STR_FROMAT");
            Object[] args = new Object[1];
            args[0] = oCDLabel.getLabel();
            sInitialValue = MessageFormat.format(sInitialValue, args);
            oVar.setInitialValue(new OiisAdvisedValue(sInitialValue, false));

          } catch (NumberFormatException e) {
            // label not readable: keep the variable's value
          } catch (IOException e) {
            // label not readable: keep the variable's value
          }
        }
          // Session variables are written straight to the file, in list order, before any
          // component variable. Component variables only go into the writer's table, which is
          // written at the end.
          oRespWriter.writeVariableBlock(out, oVar, false);

      }

    }

    Vector vCompsToInstall = null;
    boolean bGenerateForPatchset = false;
    // A type 4 ID is handled as a patch set: the list comes from the patch set contents rather
    // than from the dependency info.
    if (compId.getCompType() == 4) {
      vCompsToInstall = getContainedPatches(compId);
      bGenerateForPatchset = true;
    } else {
      vCompsToInstall = getCompsToInstall(vDepInfo);
      bGenerateForPatchset = false;
    }
    int nCompsToInstall = vCompsToInstall.size();
    // iterate through the components and collect the necessary variables
    boolean bApplTopPrinted = false;
    Vector vPlats = new Vector(0);
    // Entries in vCompsToInstall line up one to one with vDepInfo, because getCompsToInstall keeps
    // its order, so index i also selects the matching dependency info below. For a patch set, the
    // list is the patch set ID followed by the contained patches found in the stage, and vDepInfo
    // is not read.
    for (int i = 0; i < nCompsToInstall; i++) {
      OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) m_stageInv.getCompInvEntry(
          (OiiiCompInstallID) vCompsToInstall.elementAt(i), 0, vPlats);
      OiiiCompInstallID id = invEntry.getCompInstallID();

      String sMsg = OiizResourceBundle.getString("S_RSP_PROG_MSG2");
      String[] obj = { invEntry.getFullDisplayName(false) };
      sMsg = MessageFormat.format(sMsg, obj);
      callBack(sMsg);
      // A type 4 entry, the patch set itself, contributes no variables here. Only the patches it
      // contains do.
      if (id.getCompType() != 4) {
        // no dependency info when generating for a patch set
        Object[] aoDepInfo = null;
        OiiodDepNode oDepNode = null;
        if (!bGenerateForPatchset) {
          aoDepInfo = (Object[]) vDepInfo.elementAt(i);
          oDepNode = (OiiodDepNode) aoDepInfo[0];
        }

        OiisCompInstallation oCompInstall = createCompInstall(invEntry);
        if (id.getOracleHomeType() == 3) {
          if (!bApplTopPrinted) {
            // Print APPLTOP/APPLTOP_NAME values only when any
            // comp against APPLTOP OH is picked up for installation
            if (oVarApplTop != null) {
              oRespWriter.writeVariableBlock(out, oVarApplTop, false);
            }
            if (oVarApplTopName != null) {
              oRespWriter.writeVariableBlock(out, oVarApplTopName, false);
            }
            bApplTopPrinted = true;
          }
        }
        if (oCompInstall != null) {
          OiisCompContext oContext = oCompInstall.loadCompContext();

          // Only the top level component contributes its toplevel variables and the selected
          // languages variable. bCustom is true for a patch set, when no mode is given, or when
          // the mode's internal name is "Custom" in any case.
          if (id.equals(compId)) {
            boolean bCustom = true;
            if (!bGenerateForPatchset) {
              if (oDepMode != null) {
                bCustom = (oDepMode.getInternalName().equalsIgnoreCase("Custom")) ? true
                    : false;
              }
            }
            // top level component variables
            Vector vVars = OiicSessionContext.getToplevelCompVarsList(invEntry, bCustom);
            Enumeration varEnum = vVars.elements();
            try {
              OiisVariable selLangsVar = OiicSessionContext.getSelLangsVar(invEntry);
              // The selected languages variable is written immediately, so it precedes the table
              // variables. Any exception leaves it out of the file.
              oRespWriter.writeVariableBlock(out, selLangsVar, false, true);
            } catch (Exception e) {
              // selected languages variable unavailable: don't write it
            }
            while (varEnum.hasMoreElements()) {
              OiisVariable oVar = (OiisVariable) varEnum.nextElement();
              // INSTALL_TYPE is forced to the mode's internal name, or "Custom" when no mode is
              // given.
              if (oVar.getName().equalsIgnoreCase("INSTALL_TYPE")) {
                String sInitialValue = OiixResourceBundle.getString("S_STR_FROMAT");
                Object[] args = new Object[1];
                args[0] = (oDepMode == null) ? "Custom" : oDepMode.getInternalName();
                sInitialValue = MessageFormat.format(sInitialValue, args);
                oVar.setInitialValue(new OiisAdvisedValue(sInitialValue, false));
              }
              oRespWriter.addToVarTable(oVar, id, false);
              // Names are stored in lower case, so the list holds each name once regardless of
              // case, in order of first appearance.
              if (!vVarnames.contains(oVar.getName().toLowerCase())) {
                vVarnames.add(oVar.getName().toLowerCase());
              }
            } // while(varEnum.hasMoreElements())
          } // (id.equals(compId))

          // Add the readonly variables to the variable table
          Vector vVars = OiisCompContext.getROVariablesList(m_stageInv, oCompInstall);
          Enumeration varEnum = vVars.elements();
          while (varEnum.hasMoreElements()) {
            OiisVariable oVar = (OiisVariable) varEnum.nextElement();
            // Read-only variables are taken only when they are exported.
            if (oVar.getExported()) {
              boolean bGenerateVar = true;
              if (oVar.getName().equalsIgnoreCase("DEPENDENCY_LIST") && oDepNode != null) {
                oDepNode.hasVisbileDependees();
                bGenerateVar = customizeDependeeList(oVar, id, (Vector) aoDepInfo[1]);
              }

              if (bGenerateVar) {
                oRespWriter.addToVarTable(oVar, id, false);
              }
              if (!vVarnames.contains(oVar.getName().toLowerCase())) {
                vVarnames.add(oVar.getName().toLowerCase());
              }

            }
          } // while(varEnum.hasMoreElements())

          // Add the component context variables to the variable table
          varEnum = oContext.getAllVariables();
          while (varEnum.hasMoreElements()) {
            OiisVariable oVar = (OiisVariable) varEnum.nextElement();
            // Generate entries only for exported variables that have the
            // generateRSP flag set.
            if (oVar.getGenerateRSP() && oVar.getExported()) {
              oRespWriter.addToVarTable(oVar, id, false);
              if (!vVarnames.contains(oVar.getName().toLowerCase())) {
                vVarnames.add(oVar.getName().toLowerCase());
              }
            }
          }
        } // if ( oCompInstall != null)

      } // (id.getCompType() != 4)

    } // iterating over the components of toplevelcomp

    oRespWriter.generateRSPVariables(out, vVarnames);
    OiicSessionContext.getSessionVariablesArray();
    try {
        out.flush();
        fStream.close();
        out.close();
    } catch ( java.io.FileNotFoundException e) {
        callBack(e);
        return;
    }  catch ( java.io.IOException e) {
        callBack(e);
        return;
    }  
    out.flush();
    out.close();
    m_nResponseFiles++;
    m_vGeneratedRSPFiles.addElement(sRespLocation);
}

/**
* returns the number of response files generated.
* @return an int indicating the response files generated.
*/

public int getResponseFilesGeneratedCount() {
    return m_nResponseFiles;
}

/**
* forms a vector of the comp installIDs found in the dependency information.
* @param vDepInfo containing the dependency information.
* @return Vector consisting of the comp installIDs of the dependency nodes.
*/

  private Vector getCompsToInstall(Vector vDepInfo) {
    Vector vCompsToInstall = new Vector(5, 5);
    if (vDepInfo != null) {
      int nDeps = vDepInfo.size();
      for (int i = 0; i < nDeps; i++) {
        Object[] aoDepInfo = (Object[]) vDepInfo.elementAt(i);
        OiiodDepNode oDepNode = (OiiodDepNode) aoDepInfo[0];
        vCompsToInstall.addElement(oDepNode.getCompInstallID());
      }
    }
    return vCompsToInstall;
  }

  /**
   * @param compId
   *          OiiiCompInstallID of the patchset
   * @return Vector consisting of the patchset's comp installID and those of the
   *          contained patches present in the stage
   */
  private Vector getContainedPatches(OiiiCompInstallID compId) {
    Vector vCompsToInstall = new Vector(5, 5);
    if (compId.getCompType() == 4) {
      vCompsToInstall.addElement(compId);
      OiisPatchSetContents oPSetContents = getPSetContents((OiiiPatchSetInstallID) compId);
      if (oPSetContents != null) {
        Vector vPatches = oPSetContents.getContainedPatches();
        int nSize = vPatches.size();
        for (int i = 0; i < nSize; i++) {
          OiiiPatchInstallID pID = (OiiiPatchInstallID) vPatches.elementAt(i);
          Vector oMatchingEntry = m_stageInv.getCompInvEntries(pID);
          // verify that the particular patch is present in the stage
          if (oMatchingEntry.size() > 0) {
            vCompsToInstall.addElement(pID);
          }
        }
      }
    }
    return vCompsToInstall;
  }

  /**
   * get method which returns a list of top level components in the stage.
   * @return Vector consisting of OiiiCompInvEntries of top level comp.
   */
  public Vector getTopLevelComps() {
    if (m_stageInv == null){
        return null; // no stage inventory loaded yet
    }
    return m_stageInv.getTopLevelComps(0);
  }

  /**
   * get method which returns all the components in the stage.
   * @return Vector consisting OiiiCompInvEntries of components
   *  
   */
  public Vector getAllComps() {
    if (m_stageInv == null){
        return null; // no stage inventory loaded yet
    }
    return m_stageInv.getAllCompsVect(0);
  }

  /**
   * returns the display name of a component.
   * @return String current installed display name of a component.
   *  
   */
  public String getStgCompDisplayName(OiiiCompInstallID cid) {
    // Unlike getAllComps, this has no null check, so the stage inventory must already be loaded.
    OiiiCompInvEntry cie = m_stageInv.getStageCompInvEntry(cid, new Vector());
    return cie.getFullDisplayName(false);
  }

  /**
  * get method which orders the specified Toplevel components.
  * @param vTopLevelComps  Vector of top level components whose order of installation has to be modified.
  * 
  */

  public void modifyToplevelCompsOrder(Vector vTopLevelComps) {

    //get the list of all comps
	Vector v = m_stageInv.getAllCompsVect(0); 
    int nSize = vTopLevelComps.size();
    //order the vector selectively by moving the indivual components to the toplevelcomps order.
    for (int i = nSize - 1; i >= 0; i--) {
      OiiiCompInstallID id = (OiiiCompInstallID) vTopLevelComps.elementAt(i);
      int nIndex = OiixVectorOps.vectIndexOf(v, id);
      if (nIndex != -1) {
        OiiiCompInvEntry ie = (OiiiCompInvEntry) v.elementAt(nIndex);
        if (ie.isTopLevel()) {
          // move it to the front; iterating backwards keeps the given order
          v.removeElementAt(nIndex);
          v.insertElementAt(ie, 0);
        }
      } else {
        System.err.println("Component:" + id.getName() + " ,version : "
          + id.getVersion().getVerString() + " is not present in the staging area.");
      }
    }
    debug("Top level components ordered in " + v);
    // Update the stage inventory
    updateStageInventory(false);
    
    m_stageInv.setCompsOrdered(false);
  }

  public static String getProdJarLocation(String sLoc) {
    String sPath = OiixPathOps.getStandardForm(sLoc);
    // not an inventory file: point to products.xml in the stage location
    String sTempPath = sPath;
    // A path ending in products.jar, stgInv.jar or products.xml is used as given, with a
    // case-sensitive comparison on the standard form. Any other path is taken as a stage
    // directory, and products.xml is appended to its stage location.
    if (!sTempPath.endsWith("products.jar") && !sTempPath.endsWith("stgInv.jar")
      && !sTempPath.endsWith("products.xml")) {
      sPath = OiiiTargetAreaControl.genStageLocation(sTempPath);
      sPath += "products.xml";
    } 
    sPath = OiixPathOps.getNativeForm(sPath);
    return sPath;
  }
 
  /**
   * Checks if the given path is a valid stage location
   * @param location to validate.
   * @throws IOException Always contains a valid message
   *
   */
  public static void validateProdJarLocation(String location) throws IOException {
    File path = null;
    // location must not be null. Only emptiness, existence and not being a directory are checked;
    // the file's content is not.
    if (location.length() == 0) {
      throw new IOException(OiizResourceBundle.getString("S_STAGE_LOCATION_EMPTY"));
    }
    path = new File(location);
    if (!path.exists() || path.isDirectory()) {
      throw new IOException(OiizResourceBundle.getString("S_STAGE_LOCATION_ERROR"));
    }
  }

   
    /**
     * generate response files. generateResponseFiles takes a product location
     * as input and generates response files for <b>all
     * the top level components</b>
     * 
     * @param stageLocation
     *            location of the product
     * @param callback
     *            call back to call with a specified message when the status
     *            changes or a message can be given
     * @return Error Code
     */
    public static int generateRSPFile(String stageLocation, OiizCallback callback)
	throws IOException
    {
	OiizStageVerifier verifier = null;
    stageLocation = getProdJarLocation(stageLocation);

	try
	{
        validateProdJarLocation(stageLocation);
        verifier = new OiizStageVerifier(stageLocation, false);
        verifier.setCallBack(callback);
        File file = new File(stageLocation);
        file.getParent();
        verifier.generateResponseFile();

        int respCount = verifier.getResponseFilesGeneratedCount();
        File fl = new File(stageLocation);
        // Response files go to a "Response" directory beside the stage file. For
        // /s/stage/products.xml the path is /s/stage/Response.
        String rspFilesPath = fl.getParent() +
                              File.separator + "Response";
        Object[] args ={String.valueOf(respCount), rspFilesPath};
        String sMsg = OiizResourceBundle.getString("S_RSP_SUCCESS", args);
        callback.appendToMessage(sMsg);
	}
    catch (IOException e)
    {
        throw e;
    }
	catch (Exception e)
	{
	    if (s_debug)
	    {
		e.printStackTrace();
	    }
	    System.err.println("Error " + e.getMessage());
	    verifier.dispose();
	    return 1;
	}
	// The return value is 1 both when an exception was caught and when an error was recorded
	// through processError during the run. Otherwise it is 0.
	verifier.dispose();
	if (verifier.isError())
	{
	    return 1;
	}
	return 0;
    }

    public static int updateProductSizes(String stageLocation,
	    OiizCallback callback) throws IOException
    {
	// Defaults to generating fastcopy metadata (mode 1).
	return updateProductSizes(stageLocation, callback, 1);
    }

    public static int updateProductSizes(String stageLocation,
	    OiizCallback callback, int iGenFastCopyMetaData) throws IOException
    {
	OiizStageVerifier verifier = null;
    stageLocation = getProdJarLocation(stageLocation);
	// The verifier is built outside the try block, so a failure while reading the stage propagates
	// to the caller instead of returning 1.
	verifier = new OiizStageVerifier(stageLocation);
	verifier.setCallBack(callback);
	try
	{
	    verifier.updateSizes(iGenFastCopyMetaData);
	}
	catch (Exception e)
	{
	    System.err.println("Error " + e.getMessage());
	    verifier.dispose();
	    return 1;
	}
	verifier.dispose();
	if (verifier.isError())
	{
	    return 1;
	}
	return 0;
    }

    /**
     * combines staged products at a path
     */
    public static int mergeStage(String stageLocation, OiizCallback callback)
	    throws IOException
    {
	OiizStageVerifier verifier = null;
    stageLocation = getProdJarLocation(stageLocation);
	verifier = new OiizStageVerifier(stageLocation);
	verifier.setCallBack(callback);
	try
	{
	    verifier.mergeStage();
	}
	catch (Exception e)
	{
	    System.err.println("Error " + e.getMessage());
	    verifier.dispose();
	    return 1;
	}
	verifier.dispose();
	if (verifier.isError())
	{
	    return 1;
	}
	return 0;
    }

    /**
     * Collects every problem in the input into one newline-separated message and throws it as an
     * IOException. A zero size and a negative size each get their own message.
     */
    public static void validateCDStageInput(String sText, float nDiskSpace,
	    float nReservedDiskSpace) throws IOException
    {
	String sError = "";
	boolean bRet = true;
	if (sText == null || sText.trim().equals(""))
	{
	    sError = sError + OiizResourceBundle.getString("S_CD_LABEL_EMPTY");
	    bRet = false;
	}

	if (nDiskSpace == 0)
	{
	    if (bRet == false)
	    {
		sError = sError + "\n";
	    }
	    sError = sError + OiizResourceBundle.getString("S_CD_SIZE_ZERO");
	    bRet = false;
	}
	if (nDiskSpace < 0)
	{
	    if (bRet == false)
	    {
		sError = sError + "\n";
	    }
	    sError = sError
		    + OiizResourceBundle.getString("S_CD_SIZE_NEGATIVE");
	    bRet = false;
	}

	if (nReservedDiskSpace < 0)
	{
	    if (bRet == false)
	    {
		sError = sError + "\n";
	    }
	    sError = sError
		    + OiizResourceBundle
			    .getString("S_CD_RESERVE_SIZE_NEGATIVE");
	    bRet = false;
	}
	// The size-versus-reserve check runs only when both values passed their own checks, so one bad
	// value does not produce a second message. For example, 650 MB with 650 MB reserved fails
	// here.
	if (nDiskSpace > 0 && nReservedDiskSpace >= 0)
	{
	    if (nDiskSpace <= nReservedDiskSpace)
	    {
		if (bRet == false)
		{
		    sError = sError + "\n";
		}
		sError = sError
			+ OiizResourceBundle.getString("S_FIRST_CD_SIZE");
		bRet = false;
	    }
	}
	if (bRet == false)
	{
	    throw new IOException(sError);
	}
    }

    /**
     * Creates a CD stage area and optimizes the Disk Layout so that dependent
     * components are always available.
     * 
     * @param stageLocation
     *            The Stage in which changes are
     * @param sLabel
     *            The CD Label to identify the disks
     * @param nDiskSize
     *            The size of the CDs in MB
     * @param nReservedDiskSize
     *            The reserved disk space on each CD in MB
     * @param iGenFastCopyMetaData
     *            can have values 0 - delete fastcopy metadata 1 -
     *            generate fastcopy metadata 2 - keep the
     *            existing fastcopy metadata
     * @return 0 on success, 1 on error
     */
    public static int createCDStagingArea(String stageLocation, String sLabel,
	    float nDiskSize, float nReservedDiskSize, int iGenFastCopyMetaData,
	    OiizCallback callback)
    {
        return createCDStagingArea(stageLocation, sLabel, nDiskSize,
				   nReservedDiskSize, null,
				   iGenFastCopyMetaData,
				   callback);
    }

    /**
     * Creates a CD stage area and optimizes the Disk Layout so that dependent
     * components are always available.
     * 
     * @param stageLocation
     *            The Stage in which changes are
     * @param sLabel
     *            The CD Label to identify the disks
     * @param nDiskSize
     *            The size of the CDs in MB
     * @param nReservedDiskSize
     *            The reserved disk space on each CD in MB
     * @param sBootStrapcomp
     *            Array of Bootstrap components used when ordering the
     *            components
     * @param iGenFastCopyMetaData
     *            can have values 0 - delete fastcopy metadata 1 -
     *            generate fastcopy metadata 2 - keep the
     *            existing fastcopy metadata
     * @return 0 on success, 1 on error
     */
    public static int createCDStagingArea(String stageLocation, String sLabel,
	    float nDiskSize, float nReservedDiskSize, String[] sBootStrapcomp,
	    int iGenFastCopyMetaData, OiizCallback callback)
    {
	// The 7-argument overload returns only 0 or 1. The disk count from the full overload is
	// dropped, and an I/O failure is printed to stderr and reported as 1.
	Hashtable oTable = new Hashtable(10);
	int nDisk = 0;
    stageLocation = getProdJarLocation(stageLocation);
	try
	{
        validateProdJarLocation(stageLocation);
	    nDisk = createCDStagingArea(stageLocation, sLabel, nDiskSize,
		    nReservedDiskSize, sBootStrapcomp, oTable, null,
		    callback, iGenFastCopyMetaData);
	}
	catch (IOException ie)
	{
	    System.err.println("Error " + ie.getMessage());
	    return 1;
	}
	return 0;
    }

    OiiiVersion getMinInstVersion()
    {
	Vector v = m_stageInv.getAllCompsVect(0);
	int nSize = v.size();
	OiiiVersion[] aoVersions = new OiiiVersion[nSize];
	for (int i = 0; i < nSize; i++)
	{
	    OiiiStageCompInvEntry ie = (OiiiStageCompInvEntry) v.elementAt(i);
	    // The required installer version is the highest one any component needs
	    OiiiVersion[] aoScieVersions = ie.getInstVersionsArray();
	    aoVersions[i] = getMaxVersion(aoScieVersions);
	}
	return getMaxVersion(aoVersions);
    }

    /**
     * Creates a CD stage area and optimizes the Disk Layout so that dependent
     * components are always available.
     * 
     * @param stageLocation
     *            The Stage in which changes are
     * @param sLabel
     *            The CD Label to identify the disks
     * @param nDiskSize
     *            The size of the CDs in MB
     * @param nReservedDiskSize
     *            The reserved disk space on each CD in MB
     * @param sBootStrapcomp
     *            Array of Bootstrap components used when ordering the
     *            components
     * @param oTable
     *            A Table used while allotting space to the components
     * @param l
     *            The progress listener for ProgressMeter
     * @param iGenFastCopyMetaData
     *            can have values 0 - delete fastcopy metadata 1 -
     *            generate fastcopy metadata 2 - keep the
     *            existing fastcopy metadata
     * @return count of the disk required to bundle the stage
     */
    public static int createCDStagingArea(String stageLocation, String sLabel,
	    float nDiskSize, float nReservedDiskSize, String[] sBootStrapcomp,
	    Hashtable oTable, OiixProgressListener l, OiizCallback callBack,
	    int iGenFastCopyMetaData) throws IOException
    {

	OiizStageVerifier verifier = null;
	// These many number of Disks are required to bundle this product
	int nDisk = 0;

	try
	{
	    if (l != null)
	    {
		l.setStatus(OiizResourceBundle.getString("S_LOADING_COMPS_LIST"));
		l.setTotalBytes(5); // Get the Stage Info
	    }

	    verifier = new OiizStageVerifier(stageLocation, true, callBack, l);

	    if (verifier.isError())
	    {
		throw new IOException(
			OiizResourceBundle.getString("S_STAGE_LOCATION_ERROR"));
	    }

	    OiiiVersion oVersion = verifier.getMinInstVersion();
	    // A stage whose components need a newer installer than the running one is rejected before
	    // any disk layout work starts.
	    if (oVersion != null && oVersion.laterThan(OiicInstaller.getInstallerVersion()))
	    {
		Object[] args = {oVersion.getVerString()};
		throw new IOException(OiizResourceBundle.getString(
				      "S_CD_REQUIRES_HIGHER_INSTALLER_VER",
				      args));
	    }

	    verifier.checkStageValidity();

	    // Problems found by checkStageValidity are reported through processError. They skip disk
	    // creation rather than throw.
	    if (!verifier.isError())
	    {

		OiizCDStager oCDStager = new OiizCDStager(verifier, callBack);
		oCDStager.verifyExistingDisks();
		verifier.callBack(OiizResourceBundle
			.getString("S_PROCESSING_DEPENDENCIES"));

		if (l != null)
		{
		    Vector v = verifier.getStageInv().getAllCompsVect(0);
		    int nSize = v.size();
		    // Update the Total Bytes
		    l.setTotalBytes(nSize + 5);

		    l.setStatus(OiizResourceBundle
			    .getString("S_PROCESSING_DEPENDENCIES"));
		    l.addBytes(1);
		}
		// The computed order is pushed into the stage inventory before space is allotted, so the
		// written inventory lists components in disk order.
		Vector vOrder = oCDStager.calculateOrdering(sBootStrapcomp);
		verifier.updateStageInvOrder(vOrder);
		Vector vChangeComps = new Vector();
		// Sizes arrive in MB and are turned into bytes, with any fraction of a byte cut off. For
		// 650 MB with 50 MB reserved, nRestSize is 681,574,400 and nStartSize is 629,145,600. The
		// reserve comes off only the start size; the rest size keeps the full disk.
		long nRestSize = (long) (nDiskSize * 1024.00 * 1024.00);
		long nStartSize = nRestSize
			- (long) (nReservedDiskSize * 1024.00 * 1024.00);

		verifier.callBack(OiizResourceBundle
			.getString("S_CALCULATING_SPACE_REQUIREMENTS"));
		if (l != null)
		{
		    l.setStatus(OiizResourceBundle
			    .getString("S_CALCULATING_SPACE_REQUIREMENTS"));
		    l.addBytes(1);
		}

		nDisk = oCDStager.allotSpace(nStartSize, nRestSize, vOrder,
			oTable, vChangeComps);

		// Rearranging Components on Disks
		verifier.callBack(OiizResourceBundle
			.getString("S_REARRANGING_COMPS"));
		if (l != null)
		{
		    l.setStatus(OiizResourceBundle
			    .getString("S_REARRANGING_COMPS"));
		    l.addBytes(1);
		}

		File f = new File(stageLocation);
		String sRoot = f.getParent();
		String sNewLoc = sRoot;
		// Components are moved only when allotSpace reported some. Otherwise the stage stays under
		// its current root, and the disk labels are written relative to that root.
		if (vChangeComps.size() > 0)
		{

		    sNewLoc = oCDStager.rearrangeComps(vChangeComps, nDisk);
		    String sNewJarLoc = sNewLoc + "/" + "products.xml";
		    sNewJarLoc = OiixPathOps.getNativeForm(sNewJarLoc);
		    // We already have the stage inventory read with us.
		    verifier.updateStageInventory();
		    verifier.dispose();

		    // Move the File products.xml to the First Disk Area.
		    if (!f.renameTo(new File(sNewJarLoc)))
		    {
			String[] args =
			{ stageLocation, sNewJarLoc };
			String sMsg = OiizResourceBundle
				.getString("S_ERROR_MOVING_COMPS");
			sMsg = MessageFormat.format(sMsg, args);
			args = null;
			throw new IOException(sMsg);
		    }
		    verifier.m_sourceRoot = OiixPathOps.getParentDir(OiixPathOps.getStandardForm(sNewJarLoc));
		    OiipgFileSystem fs = new OiipgFileSystem();
		    // The old root is cleaned up only when products.xml really moved. File.delete removes
		    // only empty directories and returns false otherwise, and that result is ignored here.
		    if (!fs.areLocsSame(sNewJarLoc, stageLocation))
		    {
			verifier.callBack(OiizResourceBundle
				.getString("S_UPDATING_INV"));
			if (l != null)
			{
			    l.setStatus(OiizResourceBundle
				    .getString("S_UPDATING_INV"));
			    l.addBytes(1);
			}

			String sLocks = sRoot + "/locks";
			sLocks = OiixPathOps.getNativeForm(sLocks);

			// Delete the locks directory.
			f = new File(sLocks);
			f.delete();

			// Also delete the directory itself if thats not same
			f = new File(sRoot);
			f.delete();
		    }

		}
		else
		{
		    // We already have the stage inventory read with us.
		    verifier.updateStageInventory();
		    verifier.dispose();
		}
        
        // A value of 2, or any value other than 0 and 1, leaves the existing fastcopy metadata as
        // it is.
        if (iGenFastCopyMetaData == 1)
            verifier.generateDefaultFilesMetaData();
        else if (iGenFastCopyMetaData == 0)
            verifier.deleteFastCopyInformation();

		// Write Disk labels
		for (int j = 1; j <= nDisk; j++)
		{
		    OiiiCdLabel label = new OiiiCdLabel();
		    label.setLabel(sLabel);
		    label.setDiskNumber(j);
		    label.setSize(nDiskSize);
		    label.setReservedSize(nReservedDiskSize);

		    String sDiskLoc = OiiiTargetAreaControl
			    .getDefaultDiskLocation(sNewLoc, j);
		    if (l != null)
		    {
			String[] args =
			{ sDiskLoc };
			String sMsg = OiizResourceBundle
				.getString("S_WRITING_DISK_LABEL");
			sMsg = MessageFormat.format(sMsg, args);
			args = null;
			l.setStatus(sMsg);
			verifier.callBack(sMsg);
		    }
		    label.writeLabelFile(sDiskLoc);
		}
		verifier.callBack(OiizResourceBundle
			.getString("S_CD_REARRANGE_COMPLETE"));
		if (l != null)
		{
		    l.setStatus(OiizResourceBundle
			    .getString("S_CD_REARRANGE_COMPLETE"));

		    l.addBytes(1);
		    l.onDoneProgress();
		}
	    }
	    else
	    {
		verifier
			.callBack(OiizResourceBundle
				.getString("S_ERRORS_IN_STAGE_SKIP_CREATE_MULTIDISK_STAGE"));
	    }
	}
	catch (Exception ie)
	{
	    if (l != null)
	    {
		l.onDoneProgress();
	    }
	    if (verifier != null)
	    {
		verifier.dispose();
	    }
	    if (s_debug)
	    {
		ie.printStackTrace();
	    }
	    String sMsg = OiizResourceBundle.getString("S_ERROR")
		    + ie.getMessage();
	    System.err.println(sMsg);
	    throw new IOException(sMsg);
	}
	// Returns 0 when the stage had errors and the multi-disk layout was skipped.
	return nDisk;
    }

    /**
     * update the stage inverntory order with the specified Vector of component
     * order. This method also marks the components of the stage inventory
     * as ordered.
     * 
     * @param vCompIDs
     *            ordered components list
     */
    private void updateStageInvOrder(Vector vCompIDs)
    {
	// Rebuilds the full component list in the given order. An ID with no inventory entries adds
	// nothing, and all entries of one ID keep their relative order. Any component missing from
	// vCompIDs drops out of the list.
	Vector vOrderedComps = new Vector(vCompIDs.size());
	for (int i = 0; i < vCompIDs.size(); i++)
	{
	    OiiiCompInstallID cid = (OiiiCompInstallID) vCompIDs.elementAt(i);
	    Vector vInvEntries = m_stageInv.getCompInvEntries(cid);
	    if (vInvEntries != null)
	    {
		for (int j = 0; j < vInvEntries.size(); j++)
		{
		    OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vInvEntries
			    .elementAt(j);
		    vOrderedComps.addElement(invEntry);
		}
	    }
	}
	m_stageInv.setAllCompsVect(0, vOrderedComps);
	// Marks the inventory as ordered, so the new sequence is treated as the component order.
	m_stageInv.setCompsOrdered(true);
    }

    /**
     * Print Inventory Contents
     * 
     * @param stageLocation
     *            The Stage in which changes are
     */
    public static void printInvContents(String stageLocation)
	    throws IOException
    {
	OiizStageVerifier verifier = null;
    stageLocation = getProdJarLocation(stageLocation);
	verifier = new OiizStageVerifier(stageLocation, false);
	// Any failure while printing is swallowed, and output simply stops at that point.
	try
	{
	    OiiiStageInventory stageInv = verifier.getStageInv();
	    if (stageInv == null)
	    {
		System.out.println("Could not read Stage Inventory at "
			+ stageLocation);
		return;
	    }
	    System.out.println("Components List : ");
	    Enumeration vAllComps = stageInv.getAllComps(0);
	    while (vAllComps.hasMoreElements())
	    {
		OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps
			.nextElement();
		System.out.println("\t Name : "
			+ invEntry.getFullDisplayName(false));
		System.out.println("\t Internal Name : "
			+ invEntry.getCompInstallID().getName());
		System.out.print("\t Platforms staged for : ");
		Vector vPlatforms = invEntry.getPlatforms();
		int nSize = vPlatforms.size();
		for (int i = 0; i < nSize; i++)
		{
		    Integer plat = (Integer) vPlatforms.elementAt(i);
		    System.out.print(OiixPlatform.getPlatformName(plat.intValue())
			    + ",");
		}
		System.out.println("");
	    }
	}
	catch (Exception e)
	{
	}

    }

    /**
     * Returns the components that are superfluous and are not required. This
     * list is returned in the form of a Vector.
     * 
     * @see OiiodDepEngine
     * 
     */
    private Vector getSuperfluousComps()
    {
	// A component counts as superfluous when no dependency node was built for it, starting from
	// the top-level components.
	Vector vUnusedComps = new Vector(5, 5);
	if (m_stageInv == null)
	{
	    System.out.println("Could not read Stage Inventory.");
	    return vUnusedComps;
	}
	Vector vTopComps = getTopLevelComps();
	int nSize = vTopComps.size();
	if (nSize > 0)
	{
	    OiiiCompInstallID[] ids = new OiiiCompInstallID[nSize];
	    // Copy Comps into this array
	    vTopComps.copyInto(ids);
	    OiiodDepEngine depEngine = new OiiodDepEngine(this, true);
	    // This object also acts as the error listener, so dependency errors set the error flag via
	    // processError.
	    depEngine.setErrListener(this);

	    depEngine.setInventories(m_stageInv, new OiiiInstallInventory());
	    depEngine.setCurrentPlatform(0);
	    depEngine.setExecutePreReq(false);
	    depEngine.setCurrentTLIDs(ids);

	    // A dependency failure is ignored, and whatever nodes were built are still used for the
	    // check below.
	    try
	    {
		depEngine.buildCompArray();
	    }
	    catch (OiiodDepException de)
	    {
	    }

        // Let's go through all Components to see which one we haven't used
	    Enumeration vAllComps = m_stageInv.getAllComps(0);
	    OiiodDepNode oNode = null;
	    while (vAllComps.hasMoreElements())
	    {
		OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps
			.nextElement();
		switch (invEntry.getCompInstallID().getCompType())
		{
		    case 1:
			oNode = depEngine.getDepNode(invEntry.getCompInstallID());
			break;
		    case 2:
			oNode = depEngine.getDepPatchNode(invEntry
				.getCompInstallID());
			break;
		    case 4:
			oNode = depEngine.getPatchSetNode(invEntry
				.getCompInstallID());
			break;
		}

		if (oNode == null)
		{
		    vUnusedComps.addElement(invEntry);
		}
	    }
	}
	else
	{
	    Enumeration vAllComps = m_stageInv.getAllComps(0);
	    while (vAllComps.hasMoreElements())
	    {

		vUnusedComps.addElement(vAllComps.nextElement());
	    }
	}
	return vUnusedComps;
    }

    public static void printDepGraph(String stageLocation) throws IOException
    {
	OiizStageVerifier verifier = null;
    stageLocation = getProdJarLocation(stageLocation);
	verifier = new OiizStageVerifier(stageLocation, false);
	OiiiStageInventory stageInv = verifier.getStageInv();
	if (stageInv == null)
	{
	    System.out.println("Could not read Stage Inventory at "
		    + stageLocation);
	    return;
	}
	Vector vTopComps = verifier.getTopLevelComps();
	int nSize = vTopComps.size();
	if (nSize > 0)
	{
	    OiiiCompInstallID[] ids = new OiiiCompInstallID[nSize];
	    // Copy Comps into this array
	    vTopComps.copyInto(ids);
	    OiiodDepEngine depEngine = new OiiodDepEngine(verifier, true);
	    depEngine.setErrListener(verifier);
	    depEngine.setInventories(stageInv, new OiiiInstallInventory());
	    depEngine.setCurrentPlatform(0);
	    depEngine.setExecutePreReq(false);
	    depEngine.setCurrentTLIDs(ids);
	    try
	    {
		depEngine.buildCompArray();
	    }
	    catch (OiiodDepException de)
	    {
	    }
	    // Print components here
	    for (int i = 0; i < nSize; i++)
	    {
		OiiodDepNode oNode = depEngine.getDepNode(ids[i]);
		System.out.println("Dependency Graph for " + oNode);
		printDepGraph("", oNode);
	    }
	    Enumeration vAllComps = stageInv.getAllComps(0);
	    System.out
		    .println("The following comps are not referred by any components ");

	    while (vAllComps.hasMoreElements())
	    {
		OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps
			.nextElement();
		OiiodDepNode oNode = depEngine.getDepNode(invEntry
			.getCompInstallID());
		if (oNode == null)
		{
		    System.out.println(invEntry.getFullDisplayName(false));
		}
	    }

	}
    }

    /**
     * Walks the rule tree depth-first, adding two spaces of indent for each rule level and two
     * more for each child node.
     */
    private static void printDepGraph(String sTab, OiiodDepNode oNode)
    {
	sTab = sTab + "  ";
	Vector vNodes = oNode.getRules();
	int nNodes = vNodes.size();
	for (int i = 0; i < nNodes; i++)
	{
	    OiiodDepRuleNode oRule = (OiiodDepRuleNode) vNodes.elementAt(i);
	    System.out.println(sTab + oRule.toString());
	    Vector vComps = oRule.getDepNodes();
	    int nComps = vComps.size();
	    for (int j = 0; j < nComps; j++)
	    {
		OiiodDepNode oChildNode = (OiiodDepNode) vComps.elementAt(j);
		System.out.println(sTab + "  " + oChildNode.toString());
		printDepGraph(sTab + "  ", oChildNode);
	    }
	}
    }

    /**
     * print the platform list in file groups
     */
    public static void printPlatformListInFileGroups(String stageLocation)
	    throws OiifbCancelException, IOException
    {
	OiizStageVerifier verifier = null;
    stageLocation = getProdJarLocation(stageLocation);
	verifier = new OiizStageVerifier(stageLocation, false);
	OiiiStageInventory stageInv = verifier.getStageInv();
	if (stageInv == null)
	{
	    System.out.println("Could not read Stage Inventory at "
		    + stageLocation);
	    return;
	}
	Enumeration vAllComps = stageInv.getAllComps(0);
	while (vAllComps.hasMoreElements())
	{
	    OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps
		    .nextElement();
	    System.out
		    .println("Component Languages : \n" + invEntry.getLanguages());
	    System.out
		    .println("Component Platforms : \n" + invEntry.getPlatforms());
	    System.out.println("File map Entries for "
		    + invEntry.getFullDisplayName(false));
	    OiisCompInstallation oComp = OiisStagedCompHelper.createCompInstall(
		    invEntry, verifier.getSourceAccess());
	    OiisFileMap oFileMap = oComp.getFileMap();
	    Enumeration e = oFileMap.getFileGroupNames();
	    while (e.hasMoreElements())
	    {
		String sGroupName = (String) e.nextElement();
		OiisFileGroup fg = oFileMap.getFileGroup(sGroupName);
		System.out.println("Group Name : " + sGroupName);
		System.out.println("Platform list : \n" + fg.getPlatforms());
		System.out.println("Languages list : \n" + fg.getLanguages());
	    }
	}
    }

    private OiiiSourceAccess getSourceAccess()
    {
	return m_oiSourceAccess;
    }

    /**
     * Records an error and passes its message to the callback.
     */
    @Override
    public void processError(String errmsg, Vector oDetails)
    {
	// Any reported error marks the whole run as failed, which makes the static entry points return
	// 1.
	m_bError = true;

	String sMsg = OiizResourceBundle.getString("S_LOG_ALERT_ERROR");
	callBack(sMsg + errmsg);
    
        // A null message prints a stack trace, so the code that reported it can be found. The
        // callback text then reads "null" after the prefix.
        if(errmsg == null)
        {
            new Throwable().printStackTrace(System.err);
        }
    }

  /**
   * Called when processing encounters a warning condition
   * @param errmsg    The warning message
   * @param oDetails  The error details
   * @return    0
   */
  public int processWarning(String errmsg, Vector oDetails)
  {
    // The flag stays set after this call, so one warning marks the whole session as having
    // warnings. The method always returns 0.
    m_bWarning = true;
    String sMsg = OiizResourceBundle.getString("S_WARNING");
    callBack(sMsg + errmsg);
    return 0;
  }


  private void callBack( Exception exp )
  {
    String sError       = OiizResourceBundle.getString( "S_ERROR" );
    // The error flag is set before the null check, so an exception with no message still counts as
    // an error even though the callback never hears of it.
    m_bError            = true;
    if( exp.getMessage() != null )
    {
      callBack( sError + exp.getMessage() );
    }
    else
    {
      // With no message there is nothing to prefix, so the trace goes to standard error and no
      // callback text is sent.
      exp.printStackTrace();
    }
  }

  private void callBack(String message)
  {
    // Without a callback, progress and error messages are dropped silently.
    if ( m_callBack != null )
    {
      m_callBack.appendToMessage( message );
    }
  }


  //local Debugging method
  private static void debug(String msg)
  {
    if(s_debug)
    {
      System.err.println("OiizStageVerifier::" + msg);
    }
  }

    /**
     * Deletes the given components from the underlying staging area.
     * If the requested component is not present it returns an error
     * message indicating the same.
     * @param vCompIDs    A vector of OiiiCompInstallIDs of components to be
     *                    deleted.
     * @param callbak     Callback receiving the progress messages
     */
    public void deleteComponents(Vector vCompIDs, OiizCallback callbak )
    {
        // The callback is installed before the early exits, so their messages reach the new
        // callback.
        setCallBack( callbak );
        if(vCompIDs == null || vCompIDs.size() == 0)
        {
            callBack("No Components to delete");
            return;
        }

        // These early returns skip updateStageInventory, so nothing is written back when there is
        // nothing to do.
        if(m_stageInv == null)
        {
            callBack("Staging area is invalid");
            return;
        }

        //Get components in Stage
        Vector vInvComps = getAllComps();
        int invSize  = vInvComps.size();
        if(invSize == 0)
        {
            callBack("No components in the staging area." );
            return;
        }

        OiiiStageCompInvEntry oEntry      = null;
        int iSize                         = vCompIDs.size(); //No of components to be deleted


        //Search For IDs of Components to be deleted in the stage
        for(int i = 0; i < iSize; i++)
        {
            OiiiCompInstallID oID = (OiiiCompInstallID)vCompIDs.elementAt(i);
            // The inner loop breaks right after a removal, so index k is never reused against the
            // shortened vector.
            invSize  = vInvComps.size(); //Reset the size becos some component(s) may be delete from  the list

            boolean bDelete = false;

            //Look In the Inv. of staging area for the given component
            for(int k = 0 ; k < invSize; k++)
            {
                oEntry                  = (OiiiStageCompInvEntry) vInvComps.elementAt(k);
                OiiiCompInstallID oInvCompID  = oEntry.getCompInstallID();

                // component is found
                if ((oID.equalsNoPlat(oInvCompID,0) && (oID.getPlatforms().size() == 0) && (oInvCompID.getPlatforms().size() == 0)))
                {
                    // If the component is merged to some other component delete simply,
                    //delete it and set merge flag to false in merged component
                    //if the component to be deleted is itself a merged component then delete
                    //the component
                    if(oEntry.isMerged() && (oInvCompID.getCompType() != 1)) //Component cant be delete
                    {
                        callBack("Unable to delete Component : " + oID + ", Component is merged in stage." );
                    }
                    else
                    {
                        OiiiVersion pVer  = oEntry.getMergedVersion();
                        if(pVer != null) //Mark the merged status of parent of this component to be false
                        {
                            // The parent ID reuses the requested component's name and platforms
                            // with the merged version, so the parent is found only if it is stored
                            // under those platforms.
                            OiiiCompInstallID pID = new OiiiCompInstallID(oID.getName(), pVer, oID.getPlatforms());
                            OiiiStageCompInvEntry  pEntry = getStageInv().getStageCompInvEntry(pID);
                            if(pEntry != null)
                                pEntry.setMerged(false);
                        }

                        callBack("Deleted Component :" + oID );
                        vInvComps.removeElementAt(k);
                        bDelete = true;
                    }

                    // Only the first matching stage entry is handled per requested ID, whether it
                    // was deleted or refused.
                    break;
                } //Component To delete found in inventory

                else if(oID.equalsWithPlatInt(oInvCompID) )
                {
                    Vector stagePlats = oEntry.getPlatforms();
                    Vector  idPlats    = oID.getPlatforms();
                    // With no platform overlap the search goes on to the next stage entry instead
                    // of stopping.
                    if(!OiixVectorOps.checkIntersection(stagePlats, idPlats))
                    {
                        continue;
                    }

                    //If the component is merged to some other component delete simply,
                    //delete it and set merge flag to false in merged component
                    //if the component to be deleted is itself a merged component then delete
                    //the component
                    if(oEntry.isMerged() && (oInvCompID.getCompType() != 1)) //Component cant be delete
                    {
                        callBack("Unable to delete Component : " + oID + ", Component is merged in stage." );
                    }
                    else
                    {
                        OiiiVersion pVer  = oEntry.getMergedVersion();
                        if(pVer != null) //Mark the merged status of parent of this component to be false
                        {
                            OiiiCompInstallID pID = new OiiiCompInstallID(oID.getName(), pVer, oID.getPlatforms());
                            OiiiStageCompInvEntry  pEntry = getStageInv().getStageCompInvEntry(pID);
                            if(pEntry != null)
                                pEntry.setMerged(false);
                        }

                        callBack("Deleted Component :" + oID );
                        vInvComps.removeElementAt(k);
                        bDelete = true;
                    }
                    break;
                }
            } //For invComps

            // A refused merged entry also leaves bDelete false, so it gets this message as well as
            // the merged one.
            if(!bDelete)
                callBack("Unable to delete Component : " + oID + ", Component is not in stage." );

        } //For vCompIds

        //Component has been deleted so current stage needs to be updated
        updateStageInventory(true);
        callBack("Delete Operation over." );

    }


    /**
   * Copy a given library jar file to an existing stage area.
   * This uses the OiiiStageAreaControl,OiiiStageInventory APIs to locate the
   * lib in the stage area amd also to create the enty
   * in staging inventory.
     *
   * @param sSourceLibLoc  Location of libarary jar to be copied
     * @param oiLid        The OiiiLibraryID object
     * @param iLibType    The type of library
     */
  public void copyLibrary(String sSourceLibLoc, OiiiLibraryID oiLid, int iLibType)
    {
        // Generate target location
        String sStgCannonPath = null;
        String sStgCannonDir = null;
        String sTargetLibLoc = null;
        try
        {
          sTargetLibLoc = m_oiStageControl.genLibLocation(oiLid, iLibType);
      }
      catch(IOException e)
      {
           callBack(e.getMessage());
      }
        // Ensures a separator before the file name is appended, e.g. "lib/x" becomes
        // "lib/x/a.jar".
        if (!sTargetLibLoc.endsWith("/")) sTargetLibLoc = sTargetLibLoc + "/";

        //Add Name to target location path
        sSourceLibLoc = sSourceLibLoc.replace('\\','/');
        //Get the source library name from file path
        File oFile = new File(sSourceLibLoc);
        String sFileName = oFile.getName();

        // Complete target location path with names
        sTargetLibLoc = sTargetLibLoc + sFileName;

        try
        {
            sStgCannonPath = new File(getLocation()).getCanonicalPath();
        }
        catch (IOException e)
        {
          // Fall back to the target library location.
            sStgCannonPath = sTargetLibLoc;
        }

        sStgCannonPath = sStgCannonPath.replace('\\','/');
        // Keeps everything up to and including the last '/', e.g. "/a/b/c" gives "/a/b/". With no
        // '/', it is empty and the destination is the target location alone.
        sStgCannonDir = sStgCannonPath.substring(0,sStgCannonPath.lastIndexOf('/')+1);
        String  sDestLoc = sStgCannonDir + sTargetLibLoc.replace('\\','/');
        try
        {
            //Copy library to staging area
            OiixFileOps.copyFile(sSourceLibLoc, sDestLoc, true, true, true, "0644", null, null);

            //Create entry for this library in staging inventory
            OiiiLibInvEntry oLie = new OiiiLibInvEntry(oiLid, sTargetLibLoc);
            // The entry records the relative target location, not sDestLoc. It is added only if
            // the copy did not throw.
            m_stageInv.addLibInvEntry(oLie, iLibType);
        }
        catch (IOException e)
        {
            callBack("IOException occurred while copying " + sSourceLibLoc + " to " + sDestLoc);
        }
        catch (OiifbCancelException e)
        {
            callBack("OiifbCancelException occurred while copying " + sSourceLibLoc + " to " + sDestLoc);
        }
    }

  /**
   * Remove the fastcopy data from the staging area
   *
   * @param sStageLocation Staging area location
   */
  public static void removeFastCopyMetaData(String sStageLocation)
  {
    // Resolves to <stage>/Disk1/stage; both the fastcopy folder and fastcopy.xml live there.
    String sFastCopyBaseDir = OiixPathOps.getNativeForm(OiixPathOps.concatPath(sStageLocation,
                                                    OiixPathOps.getStandardForm("Disk1"+
                                                    File.separator+ "stage")));
    // delete the fastcopy folder if any
    File oFastCopyFolder = new File(sFastCopyBaseDir+File.separator+ "fastcopy");
    if(oFastCopyFolder.exists())
    {
      // recursive deletion
      OiixFileOps.recdelete(oFastCopyFolder);
    }
    // delete the fastcopy.xml if any
    File oFastCopyFile = new File(sFastCopyBaseDir+File.separator+ "fastcopy.xml");
    if(oFastCopyFile.exists())
    {
      // The boolean result of delete is ignored, so a file that cannot be removed is left without
      // notice.
      oFastCopyFile.delete();
    }
  }

  /**
   * Sets the check for shiphome property file
   * @param bCheckSHPropXML true to check the availability of shiphome property file in the staging area
   */
  public static void setSHPropXMLCheck(boolean bCheckSHPropXML)
  {
    // This is static, so the setting applies to every instance in the JVM.
    m_bCheckSHPropXML = bCheckSHPropXML;
  }
  /**
   * Sets the check for bugList file
   * @param bCheckBugListXML true to check the availability of bugList file in the staging area
   */
  public static void setBugListXMLCheck(boolean bCheckBugListXML)
  {
    // This is static, so the setting applies to every instance in the JVM.
    m_bCheckBugListXML = bCheckBugListXML;
  }

  private void createMetaDataForPatchset(String sTLCompName, String _installType,
                                         Vector vCompDepNodes, Hashtable oCompDefFiles,
                                         Hashtable oOvlyPatchDefJars, Hashtable oOvlyPatchExpDefFiles,
                                         String _topComp)  throws IOException
  {
    int disks = m_stageInv.getDiskCount();

    // Writers are indexed by disk number minus one, so disk numbers must run from 1 to
    // getDiskCount(). Anything else throws ArrayIndexOutOfBoundsException.
    PrintWriter[] _patchJarWriters = new PrintWriter[disks];
    PrintWriter[] _patchExpFilesWriters = new PrintWriter[disks];

    // create a file writer for the racfiles list
    // write all Rac files to list of files to be copied on all nodes to avoid dynamic resolution
    String sRACFilesList = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + sTLCompName + "_racfiles.lst");
    // This is opened with append false, so each run replaces the previous list.
    PrintWriter _racFilesWriter = new PrintWriter(new FileWriter(sRACFilesList, false));
    // Only this exact forward-slash prefix is stripped. Paths written with backslashes keep it.
    String sOraHomePath = "%ORACLE_HOME%/";
    int iOraHomePathLen = sOraHomePath.length();
    // set of all the directories under ORACLE_HOME where metadata is required.
    TreeSet _dirs = new TreeSet();
    // map of directories and the corresponding files that the needs to be pre-processed.
    Hashtable oFilesMap = new Hashtable(101);

    //Get all the component dependencies
    Enumeration oCompDeps = vCompDepNodes.elements();

    String _compType = "patch";
    String compTag = "PATCH";
    while(oCompDeps.hasMoreElements())
    {
      OiiiCompInstallID compId =
                                (OiiiCompInstallID)oCompDeps.nextElement();
      compId.getCompType();

      Vector oMatchingEntry =  m_stageInv.getCompInvEntries(compId);
      //if no enty is found just continue
      if(oMatchingEntry.size() == 0 )
        {
            System.out.println("No stage Enry for :" + compId.toString());
            continue;
        }

      // Only the first matching entry supplies the disk number when several stage entries match.
      OiiiStageCompInvEntry oInvEntry = (OiiiStageCompInvEntry)oMatchingEntry.elementAt(0);
      int _diskNo  = oInvEntry.getDiskNumber();

      String _comp = compId.getName();
      String _version = compId.getVersion().getVerString();

      // File definitions
      Vector _compFiles = (Vector)oCompDefFiles.get(compId);
      if( _compFiles != null )
      {
          Enumeration oFiles = _compFiles.elements();
          while(oFiles.hasMoreElements())
          {
              // get each file path
              String sFile = (String)oFiles.nextElement();
              // the rac files are copied to all RAC nodes
              _racFilesWriter.println(sFile);

              // -------------- write the file for pre-processing ------------------

              // strip the ORACLE_HOME prefix, if present
              if(sFile.startsWith(sOraHomePath))
              {
                // E.g. "%ORACLE_HOME%/bin/oracle" becomes "bin/oracle", giving folder "bin" and
                // name "oracle".
                sFile = sFile.substring(iOraHomePathLen);
              }

              String sFileFolder = null;
              String sFileName = null;

              // extract the folder name and file name from the file path
              int iLastSlashAt = sFile.lastIndexOf('/');
              // A '/' at index 0 is not split, so "/x" is filed under "%ORACLE_HOME%" with the
              // name "/x". A trailing '/' as in "bin/" gives folder "bin" and an empty name.
              if(iLastSlashAt > 0)
              {
                sFileFolder = sFile.substring(0, iLastSlashAt);
                sFileName = sFile.substring(iLastSlashAt+1);
                // add the sub-folder to the set of directories
                _dirs.add(sFileFolder.trim());
              }
              else
              {
                sFileFolder = "%ORACLE_HOME%";
                sFileName = sFile;
              }

              boolean isEmptyDir = true;
              // in case of empty folders we have no file names. so do not create an entry
              if( (sFileName != null) && (sFileName.length()>0))
              {
                isEmptyDir = false;
              }

              // different entries for each component the same file belongs to.
              HashMap oFilesMapForDir = (HashMap) oFilesMap.get(sFileFolder);

              // if no entry yet, then create an entry for file
              if(oFilesMapForDir == null)
              {
                oFilesMapForDir = new HashMap(11);
                if(!isEmptyDir)
                {
                  // Only the first entry for a file carries the file name. Later components append
                  // entries built with a null name.
                  oFilesMapForDir.put(sFileName, createFileMapEntry(sFileName, _compType, _comp, _version));
                }
                // The folder key is stored even for an empty directory, so generatePreProcFilesMap
                // still sees the folder.
                oFilesMap.put(sFileFolder, oFilesMapForDir);
              }
              else
              {
                String sFileMapEntries = (String) oFilesMapForDir.get(sFileName);
                // if no entry yet, then create an entry for file
                // else add the component details for the current component in addition to
                // the entries already present.
                if(sFileMapEntries != null)
                {
                  oFilesMapForDir.put(sFileName, sFileMapEntries + createFileMapEntry(null, _compType, _comp, _version));
                }
                else
                {
                  if(!isEmptyDir)
                  {
                    oFilesMapForDir.put(sFileName, createFileMapEntry(sFileName, _compType, _comp, _version));
                  }
                }
              }
          }
      }

      // Overlay Patch definitions
      Vector _patchJars = (Vector)oOvlyPatchDefJars.get(compId);
      if( _patchJars != null )
      {
        // Create the writer for this disk if not yet created
        if(_patchJarWriters[_diskNo-1] == null)
        {
          String xml = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + _topComp + "_" +
                                                 _diskNo + ".xml");
          _patchJarWriters[_diskNo-1] = getWriter(xml);
          writeHeader(_patchJarWriters[_diskNo-1]);
        }
        _patchJarWriters[_diskNo-1].println(getCompTag(_comp,_version,compTag));
                Enumeration oPatchJars = _patchJars.elements();
                while(oPatchJars.hasMoreElements())
        {
          _patchJarWriters[_diskNo-1].println("  <FILE> " + oPatchJars.nextElement() + " </FILE>");
        }
        _patchJarWriters[_diskNo-1].println(" </" + compTag + ">");
      }

      // Overlay Patch Expanded File Definitions
      Vector _expPatchFiles = (Vector)oOvlyPatchExpDefFiles.get(compId);
      if( _expPatchFiles != null)
      {
        if(_patchExpFilesWriters[_diskNo-1] == null)
        {
          String xml = OiixPathOps.getNativeForm(m_sourceRoot+
                                                 File.separator+
                                                 "fastcopy"+
                                                 File.separator+
                                                 _topComp+
                                                 "_exp_"+
                                                 _diskNo+
                                                 ".xml");
          _patchExpFilesWriters[_diskNo-1] = getWriter(xml);
          writeHeader(_patchExpFilesWriters[_diskNo-1]);
        }
        _patchExpFilesWriters[_diskNo-1].println(getCompTag(_comp, _version, compTag));

        Enumeration oPatchExpFiles = _expPatchFiles.elements();
        while (oPatchExpFiles.hasMoreElements())
        {
          // Entries are consumed in source/destination pairs. An odd count throws
          // NoSuchElementException on the second nextElement.
          String sSrc = (String) oPatchExpFiles.nextElement();
          String sDest = (String) oPatchExpFiles.nextElement();
          _patchExpFilesWriters[_diskNo-1].println("  <FILE> ");
          _patchExpFilesWriters[_diskNo-1].println("    <SOURCE> " + sSrc + " </SOURCE>");
          _patchExpFilesWriters[_diskNo-1].println("    <DEST> " + sDest + " </DEST>");
          _patchExpFilesWriters[_diskNo-1].println(" </FILE>");
        }
        _patchExpFilesWriters[_diskNo-1].println(" </" + compTag + ">");
      }
    }

    // Every opened per-disk writer gets its closing FILE_LIST tag here, so the tag is written only
    // after all components are processed.
    for(int i = 0; i < disks ; i++)
    {
      if(_patchExpFilesWriters[i] != null)
      {
        _patchExpFilesWriters[i].println("</FILE_LIST>");
        _patchExpFilesWriters[i].close();
      }
      if(_patchJarWriters[i] != null)
      {
        _patchJarWriters[i].println("</FILE_LIST>");
        _patchJarWriters[i].close();
      }
    }

    _racFilesWriter.close();

    // create a file writer for the folders list
    // write all folders which needs to be pre-processed for fast installation
    if(_dirs.size() > 0)
    {
      // The TreeSet writes folders sorted and without duplicates. The file is created only when at
      // least one folder was seen.
      String sDirsList = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy" + File.separator + _topComp + "_dirs.lst");
      PrintWriter _dirsListWriter = new PrintWriter(new FileWriter(sDirsList, false));
      Iterator _dirsElements = _dirs.iterator();
      while(_dirsElements.hasNext())
      {
        String sDir = (String)_dirsElements.next();
        _dirsListWriter.println(sDir);
      }
      _dirs.clear();
      _dirsListWriter.close();
    }

    // generate the map of files that should be pre-processed directory wise
    generatePreProcFilesMap(_topComp, _installType, oFilesMap);
    oFilesMap.clear();
  }

  private boolean checkLength(String data)
  {
    boolean bLargeFileName = false;
    if(data != null)
    {
      // Returns true only for strings longer than 45 characters. Null returns false.
      if(data.length() > 45)
        bLargeFileName = true;
    }
    return bLargeFileName;
  }
  /* This method return a shorter fileName from the long fileName.
   */
    private String getShorterInternalName(String sIntName)
    {
        String sShortName = "";
        StringTokenizer tokenizer = new StringTokenizer(sIntName, ".");
        // A name with no dots keeps its first three characters, e.g. "database" gives "dat" and
        // "ab" stays "ab".
        if(tokenizer.countTokens() == 1)
        {
            if(sIntName.length() >= 3)
            {
                sShortName = sIntName.substring(0,3);
            }
            else
            {
                sShortName = sIntName;
            }
        }
        else
        {
            // Each dot-separated part is cut to three characters and the dots are kept, e.g.
            // "oracle.server.jar" gives "ora.ser.jar". Empty parts are skipped by StringTokenizer,
            // so "a..b" gives "a.b".
            while(tokenizer.hasMoreTokens())
            {
                String token = tokenizer.nextToken();
                if(token.length() >= 3)
                    sShortName = sShortName + token.substring(0,3);
                else
                    sShortName = sShortName + token;
                sShortName = sShortName + ".";
            }
            if(sShortName != null)
                sShortName = sShortName.substring(0,sShortName.length()-1);
        }
        return sShortName;
    }

  public static void main(String[] args) throws Exception
  {
    // With no arguments, usage is printed and the program exits with status 0.
    if(args.length == 0)
    {
      System.out.println("Usage : OiizStageVerifier stagingAreaLocation [-print, -depGraph] ");
      System.exit(0);
    }
    if (args.length > 1 && args[1].equals("-print"))
      printInvContents(args[0]);
    else if (args.length > 1 && args[1].equals("-depGraph"))
      printDepGraph(args[0]);
    else
    {
      OiizStageVerifier oVerifier = new OiizStageVerifier(getProdJarLocation(args[0]), false, new OiizCallback()
      {
        public void appendToMessage(String sMsg)
        {
          System.out.println(sMsg);
        }
      });
      oVerifier.verifyStage();
      oVerifier.dispose();
      if (oVerifier.isError())
        System.exit(1);
    }

    Vector plat = new Vector();
    plat.addElement(new Integer(912));
    OiiiCompInstallID oID = new OiiiCompInstallID("noh", new OiiiVersion("1"), plat);

    Vector vIDs = new Vector();
    vIDs.addElement(oID); //Add more components

    System.exit(0);
  }


}
