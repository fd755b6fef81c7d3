package oracle.sysman.oii.oiis;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicCloneSession;
import oracle.sysman.oii.oiic.OiicInstallCancelHandler;
import oracle.sysman.oii.oiic.OiicLWSessionContext;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiStagePatchInvEntry;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilExceptionContinue;
import oracle.sysman.oii.oiil.OiilExceptionDlg;
import oracle.sysman.oii.oiil.OiilExceptionFailure;
import oracle.sysman.oii.oiil.OiilExceptionHandler;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileManager;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixRetryException;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

public class OiisCompContext
   extends OiicLWSessionContext
   implements OiifbWizOperation, OiisVariableOwner  
{
  protected Vector            m_wceArray;
  private transient OiifbCondIterator m_iter;

  /** Component to which the context belongs */
  private OiiiCompInstallID   m_compID;

  /** The variables table */
  protected Vector            m_varOrderTable;
  
  /** The Read-Only Variables */
  private Hashtable m_roVars;

  /** Pull session to which this component belongs */
  protected OiicPullSession     m_pullSession;

  /** context of the enclosing interview */
  private OiisVariableOwner          m_parContext = null;

  /** Response input files */
  private Vector              m_responseFileList;

  /** The response file manager for this component*/
  private OiiozResponseFileManager m_responseFile;

  /** progress listener for this operation */
  private OiixProgressListener m_progressListener;
  
  /** Does this wizard context have runtime failures and its execution should not continue */
  private boolean  m_bContextFailed;

  /** The constants table */
  private OiisCompConstants m_compConst;

  /**
   *  The count of actions in IP1
   */
  private int m_iActionsIP1 = 0;

  /**
   *  The count of actions in IP2
   */
  private int m_iActionsIP2 = 0;

  /**
   * The count of actions in LKP
   */
  private int m_iActionsLKP = 0;

  /** Location of the component installation jar in the stage */
  private transient String m_compInsJarLoc;

  //
  // Variable names
  //
  public static final String PROD_HOME_VARNAME = "PROD_HOME";
  public static final String PRE_REQUISITE_VARNAME = "PRE_REQUISITE";
  public static final String DEPENDEES_VARNAME = "DEPENDENCY_LIST";
  public static final String OPTCONFIGTOOLS_VARNAME = "OPTIONAL_CONFIG_TOOLS";

  //
  // Read-only public variables - these provide access to internal stuff
  // (and that is why they are kept out of the normal variable table)
  //
  private static final String[] s_roVarList =
    {
    PROD_HOME_VARNAME,
    PRE_REQUISITE_VARNAME,
    DEPENDEES_VARNAME,
    OPTCONFIGTOOLS_VARNAME
    };

  /**
   * Kept in step with s_roVarList by index: entry i gives the type of the variable named at index
   * i.
   */
  private static final int[] s_roVarTypes =
    {
    OiisVariable.STRING,
    OiisVariable.BOOL,
    OiisVariable.STRINGLIST,
    OiisVariable.STRINGLIST
    };

  /**
   * Also indexed like s_roVarList; false keeps the variable from being exported.
   */
  private static final boolean[] s_roVarPublic =
    {
    true,
    false,// PRE_REQUISITE_VARNAME is not exported
    true,
    true
    };

  /** Exception name used for uncaught runtime exceptions during query execution */
  private static final String UNCAUGHT_RUNTIME_EX_NAME = "UNCAUGHT_RUNTIME";

  /**
   * Create a component context with defaults for size of variable hashtable.
   */
  public OiisCompContext()
  {
    // variables, chain elements, constants
    this(10, 10, 10);
  }

  /**
   * Create a component context with default size of the chain elems vector.
   *
   * @param  nVarSize  number of elements in hashtable for storing variables.
   */
  public OiisCompContext(int nVarSize)
  {
    // chain elements, constants
    this(nVarSize, 10, 10);
  }

  /**
   * @param  nVarSize       number of elements in hashtable for storing
   *                        variables.
   * @param  nChainElems    initial size of the vector for storing the
   *                        wizard chain elements.
   * @param  nConstSize     the initial size of the hashtable storing
   *                        constants.
   */
  public OiisCompContext(int nVarSize, int nChainElems, int nConstSize)
  {
    super(new Hashtable(nVarSize));
    m_varOrderTable = new Vector(nVarSize);

    m_roVars = new Hashtable();

    OiisVariable oVar;
    // Every read-only variable exists from construction, so the getters below can look one up
    // without a null check until disposeVars clears them.
    for (int i=0; i< s_roVarList.length; i++)
    {
      oVar = new OiisVariable(this, s_roVarList[i]);
      oVar.setType(s_roVarTypes[i]);
      oVar.setExported(s_roVarPublic[i]);
      m_roVars.put(s_roVarList[i], oVar);
    }

    m_wceArray = new Vector(nChainElems);
    m_compConst = new OiisCompConstants(nConstSize);
  }

  /**
   * Get the table containing mapping between command line arguments
   * to variable names.
   */
  public Hashtable getCommandLineArgsTable()
  {
    // Throws NullPointerException if no parent context has been set.
    return m_parContext.getCommandLineArgsTable();
  }

  public void setPullSession(OiicPullSession pSession)
  {
    m_pullSession = pSession;
  }

  /**
   * Set the IP1 flow count for this component.
   *
   * @param sz the number of actions IP1 flow has.
   */
  public void setIP1FlowCount(int sz)
  {
    m_iActionsIP1 = sz;
  }

  /**
   * Get the IP1 flow count for this component.
   */
  public int getIP1FlowCount()
  {
    return m_iActionsIP1;
  }

  /**
   * Set the IP2 flow count for this component.
   *
   * @param sz the number of actions IP2 flow has.
   */
  public void setIP2FlowCount(int sz)
  {
    m_iActionsIP2 = sz;
  }

  /**
   * Get the IP2 flow count for this component.
   */
  public int getIP2FlowCount()
  {
    return m_iActionsIP2;
  }

  /**
   * Set the LKP flow size for this component.
   *
   * @param sz the number of actions LKP flow has.
   */
  public void setLKPFlowCount(int sz)
  {
    m_iActionsLKP = sz;
  }

  /**
   * Get the LKP flow size for this component.
   */
  public int getLKPFlowCount()
  {
    // the LKP phase only applies to one platform group
    int curPlatGroup = OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform());

    // LKP actions count only when the platform group is -1; on every other group this returns 0
    // whatever count was set.
    if ( curPlatGroup == OiixPlatform.UNIX )
      return m_iActionsLKP;
    else
      return 0;
  }

  /**
   * Get the constants count for this component.
   */
  public int getConstantsCount()
  {
    // Returns 0 when constants were cleared by setConstants(null).
    return (m_compConst != null) ? m_compConst.size() : 0;
  }

  /**
   * Set the component.
   */
  public void setCompID(OiiiCompInstallID compID)
  {
    m_compID = compID;
  }

  public OiisVariable createVariable(OiisCompContext oCompContext,
                                     String sName,
                                     String sDescID,  int iType,
                                     boolean bExport, boolean bSecure,
                                     String sSerLoc,
                                     OiixJarClassLoader oClassLoader,
                                     boolean bCalcMethodSet,
                                     boolean bValidationMethodSet)
  {
      OiisVariable v = new OiisVariable(oCompContext, sName);
      v.setType(iType);
      v.setExported(bExport);
      v.setSecure(bSecure);
      // Child variable elements are loaded only when a serialization location is given; the class
      // loader is used only in that case.
      if (sSerLoc != null)
        v.setChildVarElems(sSerLoc, oClassLoader);

      // A blank or whitespace-only description ID leaves the description unset.
      if ((sDescID != null) && (sDescID.trim().length() != 0))
      {
          v.setDescriptionID(sDescID);
      }
      v.setCalcMethodPresent(bCalcMethodSet);
      v.setValidationMethodPresent(bValidationMethodSet);
      return v;
  }

  public OiisVariable createVariable(OiisCompContext oCompContext,
                                     String sName,
                                     String sDescID,  int iType,
                                     boolean bExport, boolean bSecure,
                                     boolean bCalcMethodSet,
                                     boolean bValidationMethodSet)
  {
      return createVariable(oCompContext, sName, sDescID, iType, bExport,
          bSecure, null, null, bCalcMethodSet, bValidationMethodSet);
  }

  public OiisAdvisedValue getCalculatedValue(final String varName) 
           throws OiifbCancelException,OiisVarSettingException,OiixRetryException
  {
    return new OiisAdvisedValue(getCalculatedValueObject(varName), false);
  }

  public Object getCalculatedValueObject(final String varName) 
           throws OiifbCancelException,OiisVarSettingException,OiixRetryException
  {
    // The base context computes no values and returns null; subclasses override this.
    return null;
  }

  public void setConstants(OiisCompConstants consts)
  {
    m_compConst = consts;
  }

  public OiisCompConstants getCompConstants()
  {
    return m_compConst;
  }

  public Enumeration getConstants()
  {
    if (m_compConst != null)
      return m_compConst.getAllConstants();

    return (new Vector()).elements();
  }

  /**
   * Should dispose the component's resources.
   */
  public void dispose()
  {
    // Throws NullPointerException unless init was called with a non-null session, since only that
    // creates the iterator.
    m_iter.dispose();
  }

  /**
   * Should dispose the components variables and constants.
   */
  public void disposeVars()
  {
    // Read-only variables are cleared too, so PROD_HOME lookups fail after this call.
    m_varOrderTable.removeAllElements();
    m_varTable.clear();
    m_roVars.clear();
    if (m_compConst != null)
      m_compConst.dispose();
  }

  /**
   * Should dispose wizard chain elements.
   */
  public void disposeWizardElems()
  {
    if (m_wceArray != null)
      m_wceArray.removeAllElements();
  }

  /**
   * Can do component Initialization here.
   */
  public void initialize()
  {
    // Only the debug message depends on debug mode; the entering-component line below is always
    // logged.
    if ((OiixInstallUtil.isDebug()) ) {
        OiiolTextLogger.appendText ("OiisCompContext::doing logging for variables " );
    }
    // Needs m_compID to be set first, through init or setCompID.
    String tempStr = OiixResourceBundle.getString("S_LOG_ENTERING_COMP") +
                     m_compID.getName() +
                     OiixResourceBundle.getString("S_LOG_INSTALLATION") ;
    OiiolTextLogger.appendText(tempStr,
                               OiiolTextLogger.LOG_BASIC);

  }

  /**
   * Set the resource bundle to be used to internationalize the readable
   * variable names.
   */
  public void setResourceBundle(OiixJarResourceBundle rb)
  {
    int nVars = m_varOrderTable.size();
    for(int i=0; i<nVars; i++)
    {
        OiisVariable oVar = (OiisVariable)m_varOrderTable.elementAt(i);
        oVar.setResourceBundle(rb);
    }
  }

  /**
   * Set the $PROD_HOME variable.
   */
  public void setProdHome(OiisProdHomeVar oProdhome)
  {
    // Replaces the default read-only PROD_HOME variable with the given one.
    m_roVars.put(PROD_HOME_VARNAME, oProdhome);
  }

  public void setProdHome(String pHome) throws OiisVarSettingException
  {
    // We get the variable and do a set value on it because we are treating
    // this like a normal variable
    OiisVariable pHomeVar = (OiisVariable)m_roVars.get(PROD_HOME_VARNAME);

    // The value is set with the silent flag true, so a cancel here is only printed and not passed
    // on.
    try
    {
      pHomeVar.setValue(pHome, true);
    }
    catch (OiifbCancelException ce)
    {
      ce.printStackTrace();
    }
  }

  public void setPreRequisite(OiisPreRequisiteVar oPreReq)
  {
    m_roVars.put(PRE_REQUISITE_VARNAME, oPreReq);
  }

  /**
   * Get the $PROD_HOME variable.
   */
  public String getProdHome()
  {
    OiisVariable pHomeVar = (OiisVariable)m_roVars.get(PROD_HOME_VARNAME);
    return (String)pHomeVar.getValue();
  }

  /**
   * Is the PRE_REQUISITE fine?
   */
  public boolean isPreRequisiteFine()
  {
    OiisVariable pVar = (OiisVariable)m_roVars.get(PRE_REQUISITE_VARNAME);
    Boolean bVal = (Boolean)pVar.getValue();

    // An unset PRE_REQUISITE value counts as satisfied.
    if (bVal == null)
      return true;

    return bVal.booleanValue();
  }

  /** Get the optional config tools being installed */
  public String[] getOptionalConfigTools()
  {
    OiisVariable pVar = (OiisVariable)m_roVars.get(OPTCONFIGTOOLS_VARNAME);
    try
    {
      // The variable is refreshed for this component before it is read; any failure returns null
      // rather than an empty array.
      pVar.setVariable(getCompInstallID());
      return (String[])pVar.getValue();
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public OiicPullSession getSession() 
  {
    return m_pullSession;
  }

  public void setParContext(OiisVariableOwner parContext)
  {
    m_parContext = parContext;
  }

  public OiisVariableOwner getParContext()
  {
    return m_parContext;
  }

  /**
   * @param cid the component id
   * @param pullSession the session interface
   */
  public void init(OiiiCompInstallID cid, OiicPullSession pullSession)
  {
    // Tentative init, doesn't actually load up the classes
    // (component and iterator) yet
    if (pullSession != null)
    {
      m_pullSession = pullSession;
      m_compID = cid;

      // The chain is cleared before initChainElements so that calling init again does not add the
      // elements twice.
      m_wceArray.removeAllElements();
      initChainElements();
      m_iter = new OiifbCondIterator(m_wceArray, false);
    }
  }


  /** component developers should override this to initialize/add wizChainElements.
   */
  public void initChainElements() {}


  /**
   * Return the vector of chain elements in this component
   * Each chain element performs a logical set of actions and
   * must implement the OiifbCondWizOperation interface.
   */
  public Vector getWizChainElems()
  {
    return m_wceArray;
  }


  /**
   * Returns the iterator result: 1 means the caller should step back, 0 means it should go
   * forward. A context that has already failed never runs again and just passes the direction
   * through.
   */
  final public int doOperation(boolean isBack)
    throws OiifbEndIterateException
  {
    if (m_bContextFailed)
      return isBack ? 1 : 0;

    int retBack;

    // The plan is fetched before the try so the cancel handler below can still mark this component
    // as added in phase 5.
    OiicSessionPlan sessionPlan = m_pullSession.getSessionPlan();
    try
    {
		if ((OiixInstallUtil.isDebug()) )
		{
			OiiolTextLogger.appendText("OiisCompContext::In doOperation of OiisCompContext for .. " + this.getClass());
		}
		// set the variables
		if (!isBack)
		{
			if (m_progressListener != null)
			{
				String sName = m_pullSession.getStgCompDisplayName(getCompInstallID());
				String[] obj = {sName};
				String sMsg =  MessageFormat.format(OiixResourceBundle.getString("S_INTERVIEW_PROG_MSG"), obj);
				m_progressListener.setStatus(sMsg);
				m_progressListener.addBytes(1);
			}

			OiisCompContext installInvContext = null;
			boolean useOldAlgorithm = false;
			// See if this is a cloned component - only if in clone mode

			if (m_pullSession.isCloneMode())
			{
				/* Flag the variables that are and are not computed
				   at clone time before the variables are set */
				updateComputeAtCloneVars(true);
				updateComputeAtCloneVars(false);

				OiiiInstallInventory instInv = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
				int ohIndex = m_pullSession.getHomeIndex(m_compID);
				OiiiInstallCompInvEntry oInstCompInvEntry = instInv.getInstallCompInvEntry(m_compID, ohIndex);
				// Staged components older than version 2.3 use the old algorithm
				OiisCompInstallation compInstall = m_pullSession.getCompInstall(m_compID);
				OiiiStageInventory stageInv = compInstall.getContext().getSession().getSourceAccess().getStageInventory();
				OiiiStageCompInvEntry oEntry  = stageInv.getStageCompInvEntry(m_compID, new Vector());
				// Stage entries with a version before 2.3 make every variable use the old setting
				// algorithm.
				if(new OiiiVersion("2.3").laterThan(oEntry.getStageVersion()))
				{
					useOldAlgorithm = true;
				}

				if(oInstCompInvEntry != null)
				{

					// The installed context is rebuilt from the XML inventory so variables can
					// take their values from the earlier install; a null result ends the
					// iteration.
					installInvContext = createContextFromInstallInv(oInstCompInvEntry, ohIndex);

					if(null == installInvContext)
					{
						String sMsg = MessageFormat.format(
						   OiixResourceBundle.getString("S_NO_INSTALL_CONTEXT"),
						    	new String[] {  getCompInstallID().toString()  });
						throw new OiifbEndIterateException(sMsg);
					}
					OiisVariable varSelLangs
						= getVariable("SELECTED_LANGUAGES");
					try
					{
						Vector vLangs = oInstCompInvEntry.getLanguages();
						varSelLangs.setValue(OiixLanguage.getStringArray(vLangs));
					}
					catch (OiisVarSettingException vse)
					{
						vse.printStackTrace();
					}
				}
			}

			Enumeration e = getAllVariables();
			while (e.hasMoreElements())
			{
				OiisVariable v = (OiisVariable)e.nextElement();
				try
				{
					v.setVariable(m_compID, installInvContext, useOldAlgorithm);
				}
				catch(OiisVarSettingException vse)
				{
					String sName = m_pullSession.getStgCompDisplayName(getCompInstallID());

					String[] msgArr = {vse.getMessage(), sName};
					String sMsg = MessageFormat.format(OiixResourceBundle.getString("S_INSTALL_CANT_CONTINUE"),
																msgArr);
					// Buttons 1 and 2; answer 1 cancels the session, 2 cancels only this
					// component, and any other answer skips the failed variable and goes on to the
					// next one.
					int button_ops = 0;
					button_ops |= 1;
					button_ops |= 2;

					OiicInstallCancelHandler errDlg;
					errDlg = OiicSessionInterfaceManager.getInterfaceManager().getInstallCancelHandler( button_ops, sMsg, 1);

					int userInput=errDlg.doCancelOperation();

					switch(userInput)
					{
						case 1:
							throw new OiifbCancelException(vse.getMessage(), true);

						case 2:
							throw new OiifbCancelException(vse.getMessage(), false);

						default:
							break;
					}
				}
			}
			// The inventory context is used only while variables are being set and is not kept
			// afterwards.
			installInvContext = null;
		}
		else
		{
			// Going back takes off the one progress unit added on the way forward, so the counts
			// stay balanced over back and next.
			if (m_progressListener != null)
				m_progressListener.removeBytes(1);

			Enumeration e = getAllVariables();
			while (e.hasMoreElements())
			{
				OiisVariable v = (OiisVariable) e.nextElement();
				v.unsetChildVariables();
			}
		}

		// Call the iterator here, it establishes if this context must be called
		// or not.

		if ((OiixInstallUtil.isDebug()) )
		{
			OiiolTextLogger.appendText("OiisCompContext::In OiisCompContext.doOperation before iterate");
		}

		try
		{
			retBack = m_iter.iterate(isBack);
		}
		catch (OiifbEndIterateException eie)
		{
			// A cancel wrapped in the end-of-iteration exception is unwrapped so the handler below
			// can tell a session cancel from a component cancel.
			Exception ex = eie.getException();
			if ((ex != null) && (ex instanceof OiifbCancelException))
			{
				throw (OiifbCancelException)ex;
			}

			throw eie;
		}

		// Set the child/serialized variables unless the iteration
		// returned 1.
		if (retBack != 1)
		{
			Enumeration e = getAllVariables();
			while (e.hasMoreElements())
			{
				OiisVariable v = (OiisVariable) e.nextElement();
				v.setChildVariables();
			}
		}

		// Record the addition phase of this component in the session plan
		int compPhase = 0;
		// A forward result (0) records phase 10, which counts as a successful addition; anything
		// else records 5.
		if ( retBack == 0 )
		{
			compPhase = 10;
		}
		else
		{
			compPhase = 5;
		}
		sessionPlan.setAdditionPhase(m_compID, compPhase);
	}
	catch (OiifbCancelException ce)
	{
		if (ce.isCancelSession())
		{
			throw new OiifbEndIterateException(ce);
		}
		else
		{
			retBack = 0;
			m_bContextFailed  = true;
			sessionPlan.setAdditionPhase(m_compID, 5);
			// With no component yet in phase 10, nothing is left to install, so the component
			// cancel becomes a session cancel.
			Vector v = sessionPlan.getSuccessfulAdditions(10);
			// if this is the first component, we need to exit
			if (v.size() == 0)
				throw new OiifbEndIterateException(new OiifbCancelException(ce.getMessage(), true));
		}
	}
	return retBack;
}

	/**
	 * Flag the variables listed for this component in the clone session
	 * as computed (or not computed) at clone time.
	 */
	private void updateComputeAtCloneVars(final boolean bComputeAtClone)
	{
		OiicCloneSession oCloneSession = (OiicCloneSession) m_pullSession;
		OiisComputeAtCloneVars ccv = oCloneSession.getComputeAtCloneVarsList();

		Iterator it = ccv.getComputeAtCloneVariables(m_compID, bComputeAtClone);
		if (it != null)
		{
			while (it.hasNext())
			{
				String sVar = (String)it.next();
				OiisVariable oVar = getVariable(sVar);
				if (oVar != null)
				{
					if ((OiixInstallUtil.isDebug()) )
					{
						OiiolTextLogger.appendText("OiisCompContext:::Flagging " + sVar +
										" in " + m_compID + " to be computeAtClone:" + bComputeAtClone);
					}
					oVar.setComputeAtClone(bComputeAtClone);
				}
			}
		}
	}


  /**
   * Get the response file manager
   */
  public OiiozResponseFileManager getResponseFileManager()
  {
    // When a parent exists, its manager always replaces any manager set directly on this context.
    if (m_parContext != null)
      setResponseFileManager(m_parContext.getResponseFileManager());

    return m_responseFile;
  }

  /**
   * Set the response file manager.
   */
  public void setResponseFileManager(OiiozResponseFileManager rf)
    {m_responseFile = rf;}

  /**
   * This code should ensure that there is no duplication of componets
   * in the set of components the pull session holds.
   */
  public final int hashCode()
  {
    // Equality and hashing go only by component ID, so two contexts for the same component count
    // as one in a set; m_compID must be set first.
    return m_compID.hashCode();
  }

  /**
   * Disallow overriding equals by comps.
   */
  public final boolean equals(Object obj)
  {
    if ( (obj != null) && (obj instanceof OiisCompContext) )
    {
      return ((OiisCompContext)obj).getCompInstallID().equals(m_compID);
    }
    else
      return false;
  }

  public OiiiCompInstallID getCompInstallID()
    {return m_compID;}

  /**
   * Get the variable from the pull session or from the hashtable
   * containing variables. Don't call this function unless you are intending
   * to use the variable (as in withdrawing a query, etc) - otherwise use
   * the getVariable function in the pull session.
   *
   * @param  name   Name of the variable
   *
   */
  public OiisVariable getVariable(String name)
  {
    OiisVariable retVar = null;
    // Names are matched in upper case, so lookup ignores case; a null name throws.
    name = name.toUpperCase();

    if (isROVarName(name))
      retVar = (OiisVariable)m_roVars.get(name);
    else
      retVar = (OiisVariable)m_varTable.get(name);

    // When the name is not found here, the parent context is searched, so a local variable hides a
    // parent one of the same name.
    if (retVar == null && m_parContext != null)
      retVar = m_parContext.getVariable(name);

    return retVar;
  }

  /**
   * This function returns a list of instantiable variables.  This is
   * not the same as getting rw vars, ro vars and session vars which could
   * have cloned variables floating around.  This gets the actual vars
   * that the component has -- including any inherited ones.
   */
  public Vector getInstantiableVariables()
  {
    Vector instVars = new Vector();

    // Get the rw variables
    Enumeration rwVars = getAllVariables();
    while (rwVars.hasMoreElements())
      instVars.addElement(rwVars.nextElement());

    // Get the ro variables
    Enumeration roVars = getROVariables();
    while (roVars.hasMoreElements())
      instVars.addElement(roVars.nextElement());

    // Get any inherited variables from the session context
    if (m_parContext != null)
    {
      Enumeration sesVars = m_parContext.getAllVariables();
      while (sesVars.hasMoreElements())
        instVars.addElement(sesVars.nextElement());
    }

    return instVars;
  }

  public void addVariable(OiisVariable v)
  {
    String varName = (v.getName()).toUpperCase();
    // Adding a variable with an existing name replaces it in both tables, and the new one moves to
    // the end of the order.
    Object prevVal = m_varTable.put(varName, v);
    if (prevVal != null)
      m_varOrderTable.removeElement(prevVal);

    m_varOrderTable.addElement(v);
  }

  public void addConstant(OiisGenericConstant oConst)
  {
    m_compConst.addConstant(oConst);
  }

  public void writeContext(String fileName)
       throws IOException
  {
    FileOutputStream fos = new FileOutputStream(fileName);
    ObjectOutputStream oos = new ObjectOutputStream(fos);

    // write variables
    Vector varVect = getAllVarsVect();
    int numVars = varVect.size();
    oos.writeInt(numVars);
    for(int i=0; i<numVars; i++)
    {
      OiisVariable var = (OiisVariable)varVect.elementAt(i);
      oos.writeUTF((var.getName()).toUpperCase());
      oos.writeBoolean(var.getAdvice());
      oos.writeObject(var.getValue());
    }

    // Write constants

    // Count the constants we need to write
    Enumeration e = getConstants();
    int nConst = 0;
    while (e.hasMoreElements())
    {
      e.nextElement();
      nConst++;
    }

    oos.writeInt(nConst);
    e = getConstants();
    for (int i=0; i<nConst; i++)
    {
      OiisGenericConstant oConst = (OiisGenericConstant)e.nextElement();
      oos.writeUTF((oConst.getName()).toUpperCase());
      oos.writeInt(oConst.getType());
      oos.writeObject(oConst.getValue());
    }

    oos.flush();
    oos.close();

    fos.close();
  }

  /**
   * Function to write out the state of a component context
   * to an XML file.
   *
   * @param    sXmlContextFile     is the name of the XML
   *                               component context load file.
   */

  public void writeXMLContext(final String sXmlContextFile)
       throws IOException
  {
    // getParent is null for a bare file name, and then the File constructor throws
    // NullPointerException.
    File oXmlContextDir = new File(new File(sXmlContextFile).getParent());
    OiixFileOps.mkdirs(oXmlContextDir);

    FileWriter fileWriter = new FileWriter(sXmlContextFile);
    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
    PrintWriter printWriter = new PrintWriter(bufferedWriter);

    printWriter.println(OixsXMLOps.createXMLDirective(true));
    printWriter.println(OixsXMLOps.getStandardHeader());

    XMLElement oXMLCompContext = buildDOMTree();
    oXMLCompContext.print(printWriter);

    printWriter.close();
    bufferedWriter.close();
    fileWriter.close();
  }

  /**
   * This function builds a document object model tree
   * representing the component context.
   *
   * @return root element of the tree.
   */

  private XMLElement buildDOMTree()
  {
    XMLElement elemCompContext = new XMLElement("COMP_CONTEXT");

    // Variables
    XMLElement elemVarList = new XMLElement("VAR_LIST");
    // SIZE counts only the context's own variables, while PROD_HOME and possibly
    // SELECTED_LANGUAGES are added to the list below, so the number of VAR elements can be one or
    // two more than SIZE.
    elemVarList.setAttribute("SIZE", (new Integer(m_varOrderTable.size())).toString());

    // A copy, so that PROD_HOME and SELECTED_LANGUAGES are not added to m_varOrderTable.
    Vector vCompVariables = new Vector(getAllVarsVect());
    vCompVariables.addElement(getVariable(PROD_HOME_VARNAME));
    if (OiicPullSession.isLangAddonMode())
    {
      vCompVariables.addElement(getVariable("SELECTED_LANGUAGES"));
    }
    Enumeration enVars = vCompVariables.elements();
    while (enVars.hasMoreElements())
    {
      XMLElement elemVar = new XMLElement("VAR");
      OiisVariable oVar = (OiisVariable)enVars.nextElement();

      //Set the attributes
      elemVar.setAttribute("NAME", oVar.getName());

      String sType = OiisVariable.getTypeString(oVar.getType());
      elemVar.setAttribute("TYPE", sType);
      elemVar.setAttribute("DESC_RES_ID", oVar.getDescriptionID());

       //Set the secure flag attribute
      if (!oVar.isSecure())
      {
        elemVar.setAttribute("SECURE", "F");
        elemVar.setAttribute("VAL", OiisDataTypes.getStringValue(oVar.getValue(), sType));
        elemVar.setAttribute("ADV", "F");
      }
      else
      {
        elemVar.setAttribute("SECURE", "T");
        //For secure flags set the advice flag to indicate
        //whether it contains any advice or not. And don't write
        //the value out.

        if (oVar.getAdvice())
          elemVar.setAttribute("ADV", "T");
        else
          elemVar.setAttribute("ADV", "F");
      }

        //write the computeAtClone flag
      if (oVar.isComputeAtClone())
      {
        elemVar.setAttribute("CLONABLE", "T");
      }
      else
      {
        elemVar.setAttribute("CLONABLE", "F");
      }

      // Set user input flag
      elemVar.setAttribute("USER_INPUT", oVar.getValueTypeString());

      elemVarList.appendChild(elemVar);

    }

    elemCompContext.appendChild(elemVarList);

    //Constants
    XMLElement elemConstList = new XMLElement("CONST_LIST");
    // Throws NullPointerException if the constants table is null.
    elemConstList.setAttribute("SIZE", (new Integer(getCompConstants().size())).toString());

    Enumeration enConst = getConstants();
    while (enConst.hasMoreElements())
    {
      XMLElement elemConst = new XMLElement("CONST");
      OiisGenericConstant oConstant = (OiisGenericConstant)enConst.nextElement();

      //Set the attributes
      elemConst.setAttribute("NAME", oConstant.getName());

      if (oConstant instanceof OiisPlatformSpecificConstant) {
        // This cast leaves the variable as it was and has no effect.
        oConstant = (OiisPlatformSpecificConstant)oConstant;
        elemConst.setAttribute("PLAT_SP", "T");
      }
      else elemConst.setAttribute("PLAT_SP", "F");

      String sType = OiisVariable.getTypeString(oConstant.getType());
      elemConst.setAttribute("TYPE", sType);

      // Translatable constants store their resource ID instead of a value, so they can be
      // translated when the file is read.
      if (oConstant.isTranslatable())
      {
        elemConst.setAttribute("TRANS", "T");
        elemConst.setAttribute("VAL", oConstant.getID());
      }
      else
      {
        elemConst.setAttribute("TRANS", "F");
        elemConst.setAttribute("VAL", OiisDataTypes.getStringValue(oConstant.getValue(), sType));
      }

      elemConstList.appendChild(elemConst);
    }

    elemCompContext.appendChild(elemConstList);

    return elemCompContext;
  }

  protected Vector getAllVarsVect()
    {return m_varOrderTable;}

  /**
   * This function reads an installation XML inventory and populates
   * the installation component context.
   *
   * @param    oInstComp      is the entry representing the component
   *                          in the installation inventory.
   * @param    ohIndex        is the index of the OH the component is
   *                          installed at.
   *
   * @return OiisCompContext     the component context.
   */

  public static OiisCompContext createContextFromInstallInv(
                                  OiiiInstallCompInvEntry oInstComp,
                                  int ohIndex)
  {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    String sXMLContextPath = iac.getXMLContextLoc(ohIndex, oInstComp.getLocationInXMLInventory());
    OiisCompContext oCompContext = readXMLContext(sXMLContextPath);

    OiixJarResourceBundle oResourceBundle = new OiixJarResourceBundle(iac.getResourceBundle(oInstComp));

    // readXMLContext returns null when parsing or reading fails; the resource bundle is created
    // even then.
    if(oCompContext != null)
    {
      oCompContext.setResourceBundle(oResourceBundle);

      OiisCompConstants oCompConst = oCompContext.getCompConstants();

      //Unlike OQN files, XML files need to be translated at this point
      oCompConst.setResourceBundle(oResourceBundle, true);

      // Now add the inventory and home related variables, without
      // validation.
      addSessionVariablesToCompContext(oCompContext, oInstComp,ohIndex);
    }

    return oCompContext;
  }

  private static void addSessionVariablesToCompContext(
                                     OiisCompContext oContext,
                                     OiiiInstallCompInvEntry icie,
									 int nOHIndex)
  {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    OiisVariable oVar;

    // Add the inventory-location var first
    oVar = new OiisVariable(oContext, "INVENTORY_LOCATION");
    oVar.setValueWithoutValidation(iac.getAreaRoot());
    oContext.addVariable(oVar);


    int nHomeType = icie.getCompInstallID().getHomeType();
    OiiiInstallInventory instInv = iac.getInstallInventory();
    OiiiOracleHomeInfo  oInfo = instInv.getHomeInfo(nOHIndex);

    // Home type 1 or 2 adds the Oracle home variables, 3 adds the APPLTOP variables, and any other
    // type adds only the inventory location.
    switch(nHomeType)
    {
      case 1:
      case 2:
      {
            String sLocation = oInfo.getLocation();
            String sHomeName = oInfo.getName();

            String sVarName = "ORACLE_HOME";
            oVar = new OiisVariable(oContext, sVarName);
            oVar.setValueWithoutValidation(sLocation);
            oContext.addVariable(oVar);

            sVarName = "ORACLE_HOME_NAME";
            oVar = new OiisVariable(oContext, sVarName);
            oVar.setValueWithoutValidation(sHomeName);
            oContext.addVariable(oVar);

			int curPlatGroup = OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform());

			// the home folder, service and key only exist on one platform group
			if ( curPlatGroup == OiixPlatform.MS_PLATS )
			{
				try {
					sVarName = "ORACLE_HOME_FOLDER";
					oVar = new OiisVariable(oContext, sVarName);
					String sValue = OiipgOracleHomes.getHomeGroupName(sHomeName);
					oVar.setValueWithoutValidation(sValue);
					oContext.addVariable(oVar);

					sVarName = "ORACLE_HOME_SERVICE";
					oVar = new OiisVariable(oContext, sVarName);
					oVar.setValueWithoutValidation(sHomeName);
					oContext.addVariable(oVar);

					sVarName = "ORACLE_HOME_KEY";
					oVar = new OiisVariable(oContext, sVarName);
					sValue = OiipgOracleHomes.getHomeKey(sHomeName);
					oVar.setValueWithoutValidation(sValue);
					oContext.addVariable(oVar);
				}
				catch ( OiilNativeException ne )
				{
					ne.printStackTrace();
				}
			}
            break;
      }
      case 3:
      {
            String sAppltopLocation = oInfo.getLocation();
            String sAppltopName     = oInfo.getName();

            String sVarName = "APPLTOP";
            oVar = new OiisVariable(oContext, sVarName);
            oVar.setValueWithoutValidation(sAppltopLocation);
            oContext.addVariable(oVar);

            sVarName = "APPLTOP_NAME";
            oVar = new OiisVariable(oContext, sVarName);
            oVar.setValueWithoutValidation(sAppltopName);
            oContext.addVariable(oVar);
            break;
      }
      default: { break; }
    }
  }



  public void readContext(String fileName)
              throws IOException, OiisVarSettingException, ClassNotFoundException
  {
    FileInputStream fis = new FileInputStream(fileName);
    ObjectInputStream ois = new ObjectInputStream(fis);

    // read variables
    int numVars = ois.readInt();
    for(int i=0; i<numVars; i++)
    {
      String varName = ois.readUTF();
      boolean advice = ois.readBoolean();
      Object val = ois.readObject();
      OiisVariable oVar = new OiisVariable(this, varName);
      try
      {
        // Values are set silently (true), and no validation or type is given, so each variable is
        // created with only its name.
        oVar.setValue(new OiisAdvisedValue(val, advice), true);
      }
      catch (OiifbCancelException ce)
      {
        // This should never happen, since we pass silent = true
        ce.printStackTrace();
      }
      addVariable(oVar);
    }

    // read constants
    try
    {
      // Files without a constants section end in EOFException here; the variables already read are
      // kept.
      int numConst = ois.readInt();
      if (numConst > 0)
      {
        OiisCompConstants oConstants = getCompConstants();
        if (oConstants == null)
        {
          oConstants = new OiisCompConstants(numConst);
          setConstants(oConstants);
        }

        for(int i=0; i<numConst; i++)
        {
          String constName = ois.readUTF();
          int nType = ois.readInt();
          Object val = ois.readObject();
          OiisGenericConstant oConst = new OiisGenericConstant(constName, nType);
          try
          {
            oConst.setValue(val);
          }
          catch(OiisConstantException e)
          {
          }
          oConstants.addConstant(oConst);
        }
      }
    }
    catch (EOFException e)
    {
      // A context written without constants ends here.
    }

    ois.close();
    fis.close();
  }

  /**
   * Function to read the component context from an
   * XML.
   *
   * @param    sContextFile       path to the XML file
   *                              containing the component
   *                              context.
   *
   * @return OiisCompContext     the component context.
   */

  public static OiisCompContext readXMLContext(String sContextFile)
  {
      OiisCompContext oContext = null;
      try
      {
          Parser m_xmlParser = OixsXMLOps.createSAXParser();

          OiisCompContextHandler handlerCompContext = new OiisCompContextHandler();

          FileReader fContextReader = new FileReader(sContextFile);
          BufferedReader bufferedReader = new BufferedReader(fContextReader);

          // Do the parse
          m_xmlParser.setDocumentHandler(handlerCompContext);
          m_xmlParser.setErrorHandler(handlerCompContext);

          m_xmlParser.parse(new InputSource(bufferedReader));

          bufferedReader.close();
          fContextReader.close();

          oContext = handlerCompContext.getCompContext();
      }
      catch (SAXException sxe)
      {
          sxe.printStackTrace();
      }
      catch (IOException ioe)
      {
          ioe.printStackTrace();
      }

      return oContext;
  }

  public int getWCEIndex(String sWceName)
  {
     int numElems = m_wceArray.size();
    for (int i=0; i< numElems; i++)
    {
      OiifbCondWizOperation wce = (OiifbCondWizOperation)m_wceArray.elementAt(i);
      if (wce.getName().equals(sWceName))
        return i;
    }

    return -1;
  }

  /**
   * This method returns the variables of this context in the order
   * they were added.
   *
   * @return all variables.
   */

  public Enumeration getAllVariables()
    {return m_varOrderTable.elements();}

  public Enumeration getROVariables()
    {return m_roVars.elements();}

  public Vector getVariablesForDeinstallLogs()
   {
     // Arrive at the size of the variables here
     Vector vVars = new Vector(m_varOrderTable.size()+10);

     vVars.addElement(getVariable(PROD_HOME_VARNAME));

     //Place only the important config options in the the deinstall log
     vVars.addElement(getVariable("INVENTORY_LOCATION"));

     // The variable names here match those that addSessionVariablesToCompContext creates for each
     // home type; getVariable returns null for any missing one and that null is still added.
     int nHomeType = m_compID.getHomeType();

     switch(nHomeType)
     {
       case 1:
       case 2:
       {
             vVars.addElement(getVariable("ORACLE_HOME"));
             vVars.addElement(getVariable("ORACLE_HOME_NAME"));

			int curPlatId = OiixPlatform.getCurrentPlatform();
			int curPlatGroup = OiixPlatform.getPlatGroup( curPlatId );

			if ( curPlatGroup == OiixPlatform.MS_PLATS )
			{
				vVars.addElement(getVariable("ORACLE_HOME_SERVICE"));
				vVars.addElement(getVariable("ORACLE_HOME_FOLDER"));
				vVars.addElement(getVariable("ORACLE_HOME_KEY"));
			}

               break;
       }
       case 3:
       {
             vVars.addElement(getVariable("APPLTOP"));
             vVars.addElement(getVariable("APPLTOP_NAME"));
             break;
       }
       default: { break; }
     }


     // Okay append any public variables that were created by this context
     vVars.addAll(m_varOrderTable);

     return vVars;
   }


  public void setCompInsJarLoc(String jarLoc)
  {
    m_compInsJarLoc = jarLoc;
  }

  public String getCompInsJarLoc()
  {
    return m_compInsJarLoc;
  }

  /** Get the display RO variable names */
  public static Vector getDisplayROVarNames()
  {
    // The returned session vector has PROD_HOME added to it in place.
    Vector roList = OiicSessionContext.getDisplayROVarNames();
    if (roList == null)
      roList = new Vector();
    roList.addElement(PROD_HOME_VARNAME);
    return roList;
  }

  /**
   * Case-insensitive, matching the upper-case names used elsewhere; a null name throws.
   */
  public static boolean isROVarName(final String varName)
  {
    for(int i=0; i < s_roVarList.length; i++)
    {
      if(varName.equalsIgnoreCase(s_roVarList[i]))
        return true;
    }
    return false;
  }

    //Function to bring up the dialog when an error occurs
    //during the load query or load class operation.
    private boolean showErrorDlg(String msg)
        throws OiifbCancelException
    {
        // 2 asks the retry handler for the continue button only.
        int button_ops=2;

        OiifbIRetry actionDlg=OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(msg,
        button_ops, 0);

        int userInput=actionDlg.doModal();
        actionDlg = null;
		Thread.yield();

        // 2 means continue, 16 cancels the whole session, 32 cancels only this component; any
        // other code is treated as no retry.
        switch(userInput)
        {
        case 2: //When a user hits continue
			return true;
        case 16: //User hits cancel
			throw new OiifbCancelException(msg,true); //cancel the session
        case 32:
			throw new OiifbCancelException(msg,false);
        default:
        break;
        }
        return false;
    }

  /**
   * @param lid The library id specifying the library to query
   * @param queryName The action name
   * @param inputs vector of array of parameters
   */
  public Object doQuery(OiiiLibraryID lid, String queryName, Vector inputs)
        throws OiifbCancelException
  {
    OiilExceptionHandler[] queryExcHandlerArr = null;
    return doQuery(lid, queryName, inputs, null, queryExcHandlerArr);
  }

  /**
   * Logs the query being called and its inputs.
   */
  private void toLog(OiiiLibraryID lid, String actionName, Vector inputs)
  {
    StringBuffer sb = new StringBuffer();
    sb.append(OiixResourceBundle.getString("S_CALLING"));
    sb.append(OiixResourceBundle.getString("S_QUERY"));
    sb.append(lid.getName() + lid.getVersion() + "  ");
    sb.append(actionName);

    // iterate through the inputs and print the non-implicit ones

    int size = inputs.size();
    for(int i = 0; i < size; i++)
    {
            OiilActionInputElement elem = (OiilActionInputElement) inputs.elementAt(i);
            boolean isImplArg = elem.isImplicit();
            if( !isImplArg )
            {
                    // A OiisActionInputElement, print name/value pair
                    sb.append(OiiolTextLogger.NEW_LINE);
                    sb.append(OiiolTextLogger.getLogLevelStr(
                            OiiolTextLogger.LOG_BASIC));
                    sb.append(elem.getParamName());
                    sb.append(" = ");
                    Object value = elem.getObject();

                    // Determine the current value of any
                    // variable asked to be logged.
                    if(value instanceof OiisVariable)
                    {
                            OiisVariable var = (OiisVariable) value;
                            value = var.getLogValue();
                    }

                    // String arrays are expanded so the log shows their elements rather than an
                    // array reference.
                    if (value instanceof String[])
                        value = OiiolTextLogger.StringArrayToStringBuf((String[])value);

                    // Check to see if we are supposed to hide the value or not
                    if (elem.isSecure())
                    {
                        value = OiixResourceBundle.getString("S_LOG_PROTECTED_VALUE");
                    }

                    sb.append(value);
            }
    }
    OiiolTextLogger.appendText(sb.toString());
  }

  /**
   * @param lid The library id specifying the query library
   * @param queryName The action name
   * @param inputs vector of array of parameters
   * @param defaultVal The default value if no value is returned from query library
   * @param queryExcHandlerArr An array of query exception handlers.
   */
  public Object doQuery(OiiiLibraryID lid, String queryName,
    Vector inputs, Object defaultVal, OiilExceptionHandler[]  queryExcHandlerArr)
        throws OiifbCancelException
  {
    return doQuery(lid, queryName, inputs, defaultVal, queryExcHandlerArr, true);
  }

  //Regular doQuery() passes this boolean by default
    public Object doQuery(OiiiLibraryID lid, String queryName,
                        Vector inputs, Object defaultVal,
              OiilExceptionHandler[]  queryExcHandlerArr, boolean bLogResult)
    throws OiifbCancelException {

    //  bLogResult determines if the query result should be logged or not

    //exit out of function right away
    //if query for not available on this platform
    if (lid.getPlatforms().size()!=0 &&
    (!lid.forPlatform( OiixPlatform.getCurrentPlatform())) )
        return defaultVal;

    boolean retry=false;
    boolean ignore=false; //use the default value
    Object returnVal=defaultVal;
    OiilQuery query=null;

    StringBuffer sb = new StringBuffer();

    OiisCompInstallation compInstall = m_pullSession.getCompInstall(m_compID);

    boolean bSuppressIgnore = OiixOraparam.isSuppressIgnoreWarnings();
    // The session and the component installation are always passed to the query as implicit
    // arguments, which toLog leaves out of the log.
    inputs = OiilActionInputElement.addImplicitArg(inputs, m_pullSession, "installSession");
    inputs = OiilActionInputElement.addImplicitArg(inputs, compInstall, "compInstallation");

    try {
      OiisQueryLibLoader lLoader;
      try
      {
        // Get the loader for that library
        // This will include creating and caching a loader if one does not exist in the cache
        // The home index is included in the loader key.
        int homeIndex = m_pullSession.getHomeIndex(m_compID);
        lLoader = m_pullSession.getQueryLibLoader(lid, homeIndex);

        if (lLoader == null)
          throw new IOException(OiixResourceBundle.getString("S_LOADER_NOT_FOUND"));
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace();
        throw new OiisQueryLoadingException(ioe.getMessage());
      }

      toLog(lLoader.getLibraryID(), queryName, inputs);

      // Skip the query if it is not available on the current platform
      if(!lLoader.isActionAvailable(queryName,
                                    OiixPlatform.getCurrentPlatform()) ) {
        StringBuffer logMsg = new StringBuffer();
        logMsg.append(OiixResourceBundle.getString("S_QUERY"));
        logMsg.append(" '" + queryName+ "' ");
        logMsg.append("from library '");
        logMsg.append(lid.getName() + lid.getVersion()+"' ");
        logMsg.append("is not supported on the current platform '");
        logMsg.append(OiixPlatform.getCurrentPlatformCommonNameEx());
        logMsg.append(" ' . This query is skipped on the current platform. ");
        if ( Boolean.getBoolean( "oracle.installer.debug" ) )
        {
          String debugMsg = "If this is an error, fix the library to support the current platform and update the shiphome. It is best practice to define the libraries support ALL_PLATFORMS, UNIX or Windows. It is not advisable to list specific platforms except in exception cases.";
          OiiolTextLogger.appendText(logMsg.toString() + debugMsg, OiiolTextLogger.LOG_BASIC);
          return defaultVal;
        }
        OiiolTextLogger.appendText(logMsg.toString(), OiiolTextLogger.LOG_BASIC);
        return defaultVal;
      }

      boolean tryAgain = false;
      // Loading is retried only when the error dialog returns continue (2); cancel codes throw,
      // and any other code ends the loop.
      do
      {
          tryAgain = false;
          try
          {
                query = lLoader.getQuery(queryName, OiixPlatform.getCurrentPlatform());

                if (query == null)
                {
                    String msgDesc = OiixResourceBundle.getString("S_QUERY_UNAVAILABLE") +
                                     OiiolTextLogger.NEW_LINE +
                        OiixResourceBundle.getString("S_LOG_USING_DEFAULT_QUERY");
                    OiiolTextLogger.appendText(msgDesc);
                    return defaultVal;
                }
          }
          catch (IOException ioe)
        {
          String errMsg = null;
          Properties pp = System.getProperties();
          ioe.printStackTrace();
          pp.getProperty("oracle.installer.scratchPath");
          String[] args = new String[1];
          args[0] = lid.getName();
          errMsg = OiixResourceBundle.getString("S_ERROR_LOADING");
          errMsg = MessageFormat.format(errMsg, args);

          OiiolTextLogger.appendErrorText(ioe.getMessage());
          OiiolTextLogger.appendText(ioe.getMessage());

          tryAgain = showErrorDlg(errMsg);

        }
        catch (Exception e)
        {
          e.printStackTrace();
          throw new OiisQueryLoadingException(e.getMessage());
        }
      } while (tryAgain);
    }
    catch ( OiisQueryLoadingException qle )
    {
      // Buttons 1 and 2 in the cancel handler map to cancelling the session or only the component;
      // any other answer goes on with the default value.
      int button_ops = 0;
      button_ops |= 1;
      button_ops |= 2;

      String[] args = new String[1];
      args[0] = lid.getName();
      String errMsg = OiixResourceBundle.getString("S_ERROR_LOADING");
      errMsg = MessageFormat.format(errMsg, args);

      OiicInstallCancelHandler queryDlg;
      queryDlg = OiicSessionInterfaceManager.getInterfaceManager().getInstallCancelHandler( button_ops, errMsg, 1);

      int userInput=queryDlg.doCancelOperation();

      switch(userInput) {
        case 1:
          throw new OiifbCancelException( qle.getMessage(), true );
        case 2:
          throw new OiifbCancelException( qle.getMessage(), false );
        default:
          break;
      }
    }

    // If loading failed and the dialog returned a value other than 1 or 2, no query is loaded and
    // the default value is used, as when the library has no such query.
    if (query == null)
      return defaultVal;
    do
    {
      retry=false;
      try {
        try {
          returnVal = query.performQuery(inputs);

          sb.append(OiixResourceBundle.getString("S_LOG_QUERY_RETURNED"));
        } catch( RuntimeException re)
        {
          re.printStackTrace();
          String exMsg = re.getMessage();
          if (exMsg == null)
            exMsg = OiixResourceBundle.getString("S_UNCAUGHT_RUNTIME_QUERY");

          // Runtime failures inside the query are rewrapped as a query exception named
          // UNCAUGHT_RUNTIME so that handler lookup by exception name can find them like any
          // declared exception.
          throw new OiilQueryException(UNCAUGHT_RUNTIME_EX_NAME, exMsg);
        }
      } catch(OiilQueryException qe) {
        // Always log the exception name and class
        String excName = qe.getExceptionName();
        sb.append(OiiolTextLogger.NEW_LINE +
                  OiixResourceBundle.getString("S_LOG_QUERY_EXCEPTION") +
                  excName);
        sb.append(OiiolTextLogger.NEW_LINE +
                        OiixResourceBundle.getString("S_LOG_QUERY_EXECPTION_CLASS") +
                        qe.getClass());

        OiiolTextLogger.appendText(sb.toString());
        // The buffer is logged and reset here so that each retry starts a fresh result line rather
        // than piling up earlier attempts.
        sb = new StringBuffer();

        // index stays -1 when no handler array is given and ends at queryExcHandlerArr.length when
        // no handler name matches; both cases fall through to the generic retry or ignore dialog.
        int index = -1;
        if (queryExcHandlerArr != null)
        {
          //next loop is potetially n^2 but the array is quite small
          //and the handler is currently quite fast. So will not
          //worry about it just now
          for ( index = 0; index < queryExcHandlerArr.length; index++ )
          {
              if (excName.equals(queryExcHandlerArr[index].getHandlerIntlName()))
              {
                  if (queryExcHandlerArr[index] instanceof
                      OiilExceptionFailure)
                  {
                      //exception causes a failure
                      //get the string that needs be shown to the user when the panic
                      //button is pressed
                      int button_ops = 0;
                      button_ops |= 1;
                      button_ops |= 2;

                      String instMsg=qe.getMessage();
                      String userMsg=((OiilExceptionFailure)
                    queryExcHandlerArr[index]).getFailMsg();
                      String dispMsg = ((userMsg==null || userMsg.equals("") ||
                    userMsg.equals("null"))?instMsg:userMsg);

                      OiicInstallCancelHandler queryDlg;
                      queryDlg=OiicSessionInterfaceManager.getInterfaceManager().getInstallCancelHandler( button_ops,
                                            dispMsg, 0);

                      int userInput=queryDlg.doCancelOperation();
                      switch(userInput)
                      {
                        case 1:
                          throw new OiifbCancelException( qe.getMessage(), true );
                        case 2:
                          throw new OiifbCancelException( qe.getMessage(), false );
                        default:
                          break;
                      }

                  }
                  else if (queryExcHandlerArr[index] instanceof
                           OiilExceptionContinue)
                  {
                      //exception causes program flow to continue
                      ignore=true;
                      returnVal=defaultVal;
                  }
                  else if (queryExcHandlerArr[index] instanceof
                           OiilExceptionDlg)
                  {
                      // support for retry related flags in dialog error.
                      int button_ops = 0;

                      //figure out which set of buttons to display
                      if ( ((OiilExceptionDlg)
                             queryExcHandlerArr[index]).getRetry() )
                          button_ops |= 2;
                      if ( ((OiilExceptionDlg)
                             queryExcHandlerArr[index]).getContinue() )
                      {
                          button_ops |= 4;
                      }

                      //if both flags no retry and continue are false, display
                      //both retry and continue. If nothing passed, default to
                      //both retry and continue
                        if ( button_ops == 0 )
                        {
                            button_ops |= 2;
                            button_ops |= 4;
                        }

    	                if( OiixInstallUtil.isDebug() )
    	                {
                        OiixDebug.debug("OiisCompContext", "qe's message is " + qe.getMessage());
                        OiixDebug.debug("OiisCompContext", "other message is " + ((OiilExceptionDlg)queryExcHandlerArr[index]).getErrMsg());
                      }

                      //retry and ignore have to be provided by dialogs supplied
                      //by other installs when they throw an exception. They have to
                      //be defaulted to false otherwise and only the cancel option given
                      //out

                      int userInput=4;

                      String instMsg=qe.getMessage();
                      String userMsg= ((OiilExceptionDlg)
                    queryExcHandlerArr[index]).getErrMsg();
                      String dispMsg = ((userMsg==null || userMsg.equals("") ||
                    userMsg.equals("null"))?instMsg:userMsg);

                      // Suppressing warnings works only if the error
                      // offered the ignore option in the first place.
                      if ( bSuppressIgnore &&
                           ((button_ops & 4) == 4) )
                      {
                          // Controlled exception - create the string buffer.
                          String sSuppressDesc =
                            OiixResourceBundle.getString("S_SUPPRESS_WARNING");
                          String[] args = new String[1];
                          args[0] = instMsg;

                          sSuppressDesc = MessageFormat.format(sSuppressDesc, args);
                          OiiolTextLogger.appendText(sSuppressDesc);
                      }
                      else
                      {

                          OiifbIRetry queryDlg = OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(
                                                   dispMsg,
                                                   button_ops,
                                                   1);
                          userInput = queryDlg.doModal();
                          queryDlg = null;
							Thread.yield();
                      }
                      switch (userInput)
                    {
                    case 4: //user hits ignore
                            ignore=true;
                            returnVal=defaultVal;
                            break;
                    case 2: //user hits retry
                            retry=true;
                            break;
                    case 16:
                              OiiolTextLogger.appendText(userMsg);
                              throw new OiifbCancelException(qe.getMessage(), true);
                    case 32:
                              OiiolTextLogger.appendText(userMsg);
                              throw new OiifbCancelException(qe.getMessage(), false);
                    default:
                            break;
                    } //end switch
                  } //end if if(queryExcHandlerArr[index] instanceof OiilExceptionDlg)
                  // Only the first handler whose internal name matches is applied, even if later
                  // entries share that name.
                  break; //break out of the for loop
            } //end if (excName.equals(...getHandlerIntlName()))
          } //end for loop
        }

        // The length test is evaluated only when index is not -1, and index is -1 whenever the
        // array is null, so a null array is never dereferenced here.
        if ( (index == -1 ) || ( index >= queryExcHandlerArr.length) )
        {
            //This is for unhandled exceptions.
            int button_ops = 0;
            button_ops |= 2;
            button_ops |= 4;

          //create the dialog that allows a user to retry or ignore
          OiifbIRetry queryDlg;
          queryDlg=OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(qe.getMessage(), button_ops,
              1);

          int userInput=queryDlg.doModal();
			queryDlg = null;
			Thread.yield();
          switch (userInput)
          {
            case 4: //user hits ignore
              ignore=true;
              returnVal=defaultVal;
              break;
            case 2: //user hits retry
              retry=true;
              break;
            case 16: //user hits cancel
              throw new OiifbCancelException(qe.getMessage(), true);
            case 32:
              throw new OiifbCancelException(qe.getMessage(), false);
            default:
              break;
         }
       }
     }
   } while (retry);
    // When bLogResult is false the real value is never written; only the protected-value marker is
    // logged.
    if(bLogResult)
    {
        if(returnVal==null)
        {
            sb.append( OiixResourceBundle.getString("S_LOG_NULL")
              +
            OiiolTextLogger.NEW_LINE);
            sb.append( OiixResourceBundle.getString("S_LOG_USING_DEFAULT_QUERY") );
        }
    }
    else
    {
        sb.append( OiixResourceBundle.getString("S_LOG_PROTECTED_VALUE") );
    }

	// A null result, whether from the query or from ignore, falls back to defaultVal, which may
	// itself be null.
	if ( returnVal == null )
	{
        	returnVal=defaultVal;
	}

    if( bLogResult )
    {
        //If the objected returned by the query is a String array
        //then append the elements of the array to the string buffer
        if (returnVal instanceof String[])
            sb.append(OiiolTextLogger.StringArrayToStringBuf((String[]) returnVal));
        else
            sb.append(returnVal);
    }

    OiiolTextLogger.appendText(sb.toString());

    return returnVal;
  }

	/**
	 * Method to initialize the progress listener.
	 *
	 * @param  l  The progressListener initalized at the pull/clone session
	 *            level.
	 */
	public void setProgressListener(OiixProgressListener l)
	{
		m_progressListener = l;
	}

	/** Method to get the progress listener used by this context */
	public OiixProgressListener getProgressListener()
	{
		return m_progressListener;
	}

  public static Vector getROVariablesList(OiiiStageInventory  stageInv,
                                          OiisCompInstallation ci)
  {
    OiixJarResourceBundle jrb =
      new OiixJarResourceBundle(OiixResourceBundle.getBundle());
    Vector v = new Vector();
    OiisVariable oVar = null;

    String sNewLine = System.getProperty("line.separator");

    OiisCompContext oContext = ci.getContext();
    OiiiCompInstallID id = ci.getCompInstallID();

    // Only components outside an Oracle home get a PROD_HOME entry in this list.
    if (id.isNOHComp())
    {
      // PROD_HOME variable is added to non ORACLE-HOME comps too
      oVar = new OiisVariable(oContext, PROD_HOME_VARNAME);
      oVar.setType(OiisVariable.STRING);
      oVar.setExported(true);
      oVar.setDescription("S_PROD_HOME_VARNAME_DESC");
      oVar.setResourceBundle(jrb);
      oVar.setCalcMethodPresent(true);
      String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
      String[] objs = {
          PROD_HOME_VARNAME, "\"C:\\ProductName\""
      };

      sDesc = MessageFormat.format(sDesc, objs);
      oVar.setAllValueList(sDesc);
      v.addElement(oVar);
    }

    //Add the dependencies list variable
    generateDepsVar(stageInv, ci, jrb, v);

    //Add the optional config tools SV if there are any
    OiisCompProperties compProps = ci.getProperties();
    Vector vTools = compProps.getConfigToolDetails();

    int nTools = vTools.size();
    if (nTools>0)
    {
      oVar = new OiisVariable(oContext, OPTCONFIGTOOLS_VARNAME);
      oVar.setType(OiisVariable.STRINGLIST);
      oVar.setExported(true);
      oVar.setDescription("S_OPTCONFIGTOOLS_VARNAME_DESC");
      oVar.setResourceBundle(jrb);

      String sConfigsList="", sSampleValue="";
      int nOptionalConfigTools = 0;

      for (int i=0; i< nTools; i++)
      {
        OiisConfigToolDetails cd = (OiisConfigToolDetails)vTools.elementAt(i);
        OiisCompJarLoader cjl = ci.getCompJarLoader();
        OiisPostInstallTool pTool = null;

        try
        {
          // A tool with no class name is skipped; load or instantiate failures are printed and
          // that tool is left out.
          if (null != cd.getToolClassName() &&
              cd.getToolClassName().trim().length() > 0 )
          {
            String toolClassName = cd.getToolClassName();
            if (toolClassName != null)
            {
              pTool = cjl.loadConfigTool(toolClassName);
              pTool.initToolProperties();
            }
          }
        }
        catch (ClassNotFoundException cfe)
        {
          cfe.printStackTrace();
        }
        catch (InstantiationException ie)
        {
          ie.printStackTrace();
        }
        catch (IllegalAccessException ae)
        {
          ae.printStackTrace();
        }

        if (pTool != null)
        {
          pTool.setCompContext(oContext);

          // Only optional config tools are listed, by internal name.
          if ( !pTool.isRequired() )
          {
            nOptionalConfigTools++;
            String s = OiixResourceBundle.getString("S_ALL_VALUE_COMPS_FROMAT");
            String[] objs = {cd.getConfigToolID().getInternalName(), " ", cd.getExternalName()};
            s = MessageFormat.format(s, objs);
            sConfigsList += sNewLine + s;

            if (sSampleValue.equals(""))
            {
              sSampleValue = OiixResourceBundle.getString("S_STRLIST_FROMAT");
              objs = new String[] {cd.getConfigToolID().getInternalName()};
              sSampleValue = MessageFormat.format(sSampleValue, objs);
            }
          }
        }
      }

      if (nOptionalConfigTools >0)
      {
        String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
        String[] objs = {
         OPTCONFIGTOOLS_VARNAME, sSampleValue
        };
        sDesc = MessageFormat.format(sDesc, objs);
        sConfigsList += sNewLine + sDesc;
        String sChoices = OiixResourceBundle.getString("S_CHOICES1_FORMAT") + sNewLine;
        sChoices += OiixResourceBundle.getString("S_CHOICES3_FORMAT");
        sConfigsList = sChoices + sConfigsList;
        oVar.setAllValueList(sConfigsList);
        oVar.setCalcMethodPresent(true);
        v.addElement(oVar);
      }
    }

    return v;
  }

    private static void generateDepsVar(
        OiiiStageInventory  stageInv,
        OiisCompInstallation  ci,
        OiixJarResourceBundle  jrb,
        Vector v)
    {
          String sNewLine = System.getProperty("line.separator");

          OiiiCompInstallID id = ci.getCompInstallID();
          OiisVariable oVar = null;

          OiisCompContext oContext = ci.getContext();

      OiiiStageCompInvEntry invEntry = stageInv.getStageCompInvEntry(
                                      id, new Vector());

          Vector vComps = new Vector();

      // get the list of internal names
      if (id.getCompType() == 1)
      {
              OiisDeps oDeps = invEntry.getDeps();

              //dependencies were not found in the stage entry,
              //take them from the dependency info
              if  ( oDeps == null )
              {
                  OiisDepInfo depInfo = ci.getDepInfo();
                  oDeps = depInfo.getDeps();
              }

        Vector vRules = oDeps.getDepRules();

        int nRules = vRules.size();

        for (int i=0; i<nRules; i++)
        {
          OiisDepRule oRule = (OiisDepRule)vRules.elementAt(i);
          //exclude rules of type 3 - they do not qualify for
          //being considered a dependee
          if ( oRule.getType() != 3 )
          {
             Vector vDeps = oRule.getDepCompIds();

             OiixVectorOps.unionInPlace(vComps, vDeps);
          }
        }
      }

      // For type 2, only dependencies whose version was upgraded are listed.
      if (id.getCompType() == 2)
      {
        OiisPatchDeps oDeps = ((OiiiStagePatchInvEntry)invEntry).getPatchDeps();
        Vector vDeps = oDeps.getDepObjs();
        int nSize = vDeps.size();
        for (int i=0; i<nSize; i++)
        {
          OiisPatchDepObj oPatchObj = (OiisPatchDepObj) vDeps.elementAt(i);
          if (oPatchObj.isVerUpgraded())
          {
            OiiiCompInstallID dependee = oPatchObj.getCurDepId();
            vComps.addElement(dependee);
          }
        }
      }

          if (vComps.size() > 0)
          {
            oVar = new OiisVariable(oContext, DEPENDEES_VARNAME);
            oVar.setType(OiisVariable.STRINGLIST);
            oVar.setExported(true);
            oVar.setDescription("S_DEPENDEES_VARNAME_DESC");
            oVar.setResourceBundle(jrb);

            String sCompsList="", sSampleValue="";

            int nComps = vComps.size();
            for (int j=0; j<nComps; j++)
            {
              OiiiCompInstallID depId = (OiiiCompInstallID)vComps.elementAt(j);

              OiiiStageCompInvEntry depEntry = (OiiiStageCompInvEntry)
                                stageInv.getCompatCompEntry(depId, 0, 0);

              // Dependees without a compatible stage entry are left out, and the variable is added
              // only if at least one remains.
              if(depEntry != null)
              {
                String s = OiixResourceBundle.getString("S_ALL_VALUE_COMPS_FROMAT");
                String[] val = { depId.getName(),depId.getVersion().toString(),depEntry.getFullDisplayName()};
                s = MessageFormat.format(s, val);
                sCompsList += sNewLine + s;

                if (sSampleValue.equals(""))
                {
                  sSampleValue = OiixResourceBundle.getString("S_DEPENDENCY_COMP_FORMAT");
                  val = new String[] {depId.getName(), depId.getVersion().toString()};
                  sSampleValue = MessageFormat.format(sSampleValue, val);
                }
              }
            }

            if (!sCompsList.equals(""))
            {
              String sDesc = OiixResourceBundle.getString("S_EXAMPLE_FORMAT");
              String[] objs = {
               DEPENDEES_VARNAME, sSampleValue
              };
              sDesc = MessageFormat.format(sDesc, objs);
              sCompsList += sNewLine + sDesc;
              String sChoices = OiixResourceBundle.getString("S_CHOICES2_FORMAT") + sNewLine;
              sChoices += OiixResourceBundle.getString("S_CHOICES_TOPLEVEL_FORMAT");
              sCompsList = sChoices + sCompsList;
              oVar.setAllValueList(sCompsList);
              oVar.setCalcMethodPresent(true);
              v.addElement(oVar);
            }
          }
    }
    public void validate(final String varName, final Object val)
        throws OiisVarSettingException,OiifbCancelException,OiixRetryException {
        // The base rule rejects only null; any non-null value passes.
        if (val == null)
        {
            throw new OiisVarSettingException(this, getVariable(varName), "Null value for variable");
        }
    }

    public int getWCCNext(final String varName) { return -1; }
        public void doCalculation(final String varName)
            throws OiifbCancelException, OiisVarSettingException {}
        public int getNextDialog(final String dialogName) { return -1; }
        public void initializeDialog(final String dialogName)
            throws OiifbCancelException, OiisDialogLoadingException {}

    protected void addChainElement(OiifbCondWizOperation  oElem)
    {
        m_wceArray.addElement(oElem);
    }

    public OiifbCondWizOperation getChainElementAt(int i)
    {
      // A negative index is not checked here and makes elementAt throw.
      if (i < m_wceArray.size())
        return (OiifbCondWizOperation)m_wceArray.elementAt(i);

      System.err.println("Incorrect access into the wizard chain.");
      return null;
    }

    /** Method not allowed for components */
     public void setVariablesMap(Map oMap) throws RuntimeException
     {
       String sMsg = "Method 'setVariablesMap(Map)' should not be called on the instance of the class '" + this.getClass().getName() + "'.";
       OiiolTextLogger.appendText(sMsg);
       throw new RuntimeException (sMsg);
     }
}
