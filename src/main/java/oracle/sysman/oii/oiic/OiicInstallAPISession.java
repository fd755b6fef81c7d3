package oracle.sysman.oii.oiic;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbLinearIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbSyncObject;
import oracle.sysman.oii.oiif.oiifb.OiifbUserEndException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlertHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmDiskChangeHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmIRootShInfo;
import oracle.sysman.oii.oiif.oiifr.OiifrAPIProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwClusterSessionVarWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwInstEndSessionWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwInstExitWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwInvLocWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwInvLocationUnixGroupWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwPubInvCompsSelWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwSHLocWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwSummaryWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwTopLevelSelWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwValidateDiskSpaceWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwValidateShipHomeVarsWCCE;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;

/**
 * <p>
 * Description: Install session used when the installer is driven through the
 * API. The interview iterators run up to the Summary stage, and the install
 * actions run afterwards in a separate thread.
 * </p>
 */
public class OiicInstallAPISession
		extends OiicInstallSession
		implements OiicIOUIAPISession {

	// Custom iterator indices
	private int INV_LOC_IND = this.getNextIndex(0);
	private int UNIX_GRP_IND = this.getNextIndex();
	private int INV_SETUP_IND = this.getNextIndex();
	private int SH_LOC_IND = this.getNextIndex();
	private int VALIDATE_SHIPHOME_IND = this.getNextIndex();
	private int ACCESS_SETUP_IND = this.getNextIndex();
	private int PICK_SELMTHD_IND = this.getNextIndex();
	private int STG_PICK_COMP_IND = this.getNextIndex();
	private int PUBINV_PICK_COMP_IND = this.getNextIndex();
	private int DEP_ENGINE_IND = this.getNextIndex();
	private int INSTALL_COMP_IND = this.getNextIndex();
	private int MORE_COMP_IND = this.getNextIndex();
	private int EXIT_SESSION_IND = this.getNextIndex();

	private OiifbSyncObject m_syncObj = null;
	private OiicActionsThread m_oActionsThread = null;
	private OiicSummaryInformation m_oSummaryInfo;
	private OiifrProgressActionListener m_oInstallProgressListener;
	private OiixProgressListener m_oIntwProgressListener;
	private OiicInstallCancelHandler m_oInstallCnclHandler;
	private OiifmDiskChangeHandler m_oDiskChangeHandler;
	private OiifmIRootShInfo[] m_oRootShList;

	/**
	 * Constructor
	 * 
	 * @param installer
	 * @throws OiifbEndIterateException
	 */
	public OiicInstallAPISession(OiicAPIInstaller installer)
			throws OiifbEndIterateException {

		super(null);

	}

	public OiicInstallAPISession(OiicAPIInstaller installer , boolean silentmode)
			throws OiifbEndIterateException {


		super(null,silentmode);

	}

	public OiicInstallAPISession(OiicInstaller installer,boolean silentmode)
			throws OiifbEndIterateException {

		
		super(installer,silentmode);

	}

	/**
	 * Get all the iterator elements involved in the session. Add custom
	 * iterator classes that do menu specific management.
	 * 
	 * @return Vector
	 */
	public Vector getIterElements() {

		Vector iterEls = new Vector();
		// Each element gets the index of the element to jump to next. The indices come from
		// getNextIndex() in field order, so changing the field order changes the routing.
		OiifwInvLocWCCE invLoc = new OiifwInvLocWCCE(
				m_sessionContext,
				UNIX_GRP_IND,
				INV_SETUP_IND);

		OiiolTextLogger.appendText("Adding iterator " + invLoc.getClass().getName());
		iterEls.addElement(invLoc);

		OiifwInvLocationUnixGroupWCDE invLocUnixGrp = new OiifwInvLocationUnixGroupWCDE(
				m_sessionContext,
				INV_SETUP_IND);
		OiiolTextLogger.appendText("Adding iterator " + invLocUnixGrp.getClass().getName());
		iterEls.addElement(invLocUnixGrp);

		OiicInvSetupWCCE setupInv = new OiicInvSetupWCCE(
				m_sessionContext,
				SH_LOC_IND);
		OiiolTextLogger.appendText("Adding iterator " + setupInv.getClass().getName());
		iterEls.addElement(setupInv);

		OiifwSHLocWCDE SHLoc = new OiifwSHLocWCDE(
				m_sessionContext,
				VALIDATE_SHIPHOME_IND);
		OiiolTextLogger.appendText("Adding iterator " + SHLoc.getClass().getName());
		iterEls.addElement(SHLoc);

		OiifwValidateShipHomeVarsWCCE validateSH = new OiifwValidateShipHomeVarsWCCE(
				m_sessionContext,
				ACCESS_SETUP_IND);
		OiiolTextLogger.appendText("Adding iterator " + validateSH.getClass().getName());
		iterEls.addElement(validateSH);

		OiicInstSHSetupWCCE setupAccess = new OiicInstSHSetupWCCE(
				m_sessionContext,
				PICK_SELMTHD_IND);
		OiiolTextLogger.appendText("Adding iterator " + setupAccess.getClass().getName());
		iterEls.addElement(setupAccess);

		// This element chooses between the staged top-level selection and the public inventory
		// selection. Both of those then lead to the dependency engine.
		OiicPickSelMethodWCCE pickSelMthd = new OiicPickSelMethodWCCE(
				this,
				STG_PICK_COMP_IND,
				PUBINV_PICK_COMP_IND);
		OiiolTextLogger.appendText("Adding iterator " + pickSelMthd.getClass().getName());
		iterEls.addElement(pickSelMthd);

		OiifwTopLevelSelWCDE selTLComp = new OiifwTopLevelSelWCDE(
				m_sessionContext,
				DEP_ENGINE_IND);
		OiiolTextLogger.appendText("Adding iterator " + selTLComp.getClass().getName());
		iterEls.addElement(selTLComp);

		OiifwPubInvCompsSelWCDE selPIComps = new OiifwPubInvCompsSelWCDE(
				m_sessionContext,
				DEP_ENGINE_IND);
		OiiolTextLogger.appendText("Adding iterator " + selPIComps.getClass().getName());
		iterEls.addElement(selPIComps);

		OiicDepWizEngine depWEngine = new OiicDepWizEngine(
				m_sessionContext,
				INSTALL_COMP_IND);
		OiiolTextLogger.appendText("Adding iterator " + depWEngine.getClass().getName());
		iterEls.addElement(depWEngine);

		// With next index -1 and bTillSummary true, this element runs only the pre-state-change
		// elements up to disk space validation and then returns 0.
		OiicAPISelCompsInstall m_selCompsInstall = new OiicAPISelCompsInstall(
				this,
				-1,
				true);// Do actions till summary

		OiiolTextLogger.appendText("Adding iterator " + m_selCompsInstall.getClass().getName());
		iterEls.addElement(m_selCompsInstall);
		return iterEls;

	}

	/**
	 * Runs the session iterators up to the Summary stage and creates the
	 * summary information of the session.
	 * 
	 * @throws OiicInstallAPIException if the iteration ends with an error.
	 */
	public void prepareForInstallOperations()
			throws OiicInstallAPIException, OiicIllegalStateException {

		try {

			OiiolTextLogger.appendText("Do the iterator execution till Summary");
			doOperationsTillSummary();
			m_oSummaryInfo = new OiicSummaryInformation(this);

		} catch (OiifbEndIterateException e) {

			throw new OiicInstallAPIException(e.getLocalizedMessage());
		}
	}

	/**
	 * Method to get the location from where the installation is happening.
	 * 
	 * @return <code>String</code>
	 * 
	 */

	public String getFromLocation() {
		return super.getFromLocation();
	}

	/** To suspend the installation.This method is valid only in case of API */

	public void suspend() {

		// Suspend, resume and cancel do nothing until the actions phase element exists, which
		// happens only once addStateChangeEls has run.
		if(null == this.getActionsPhaseWCDE()) return;

			// Suspend the install progress
		this.getActionsPhaseWCDE().getProgressControl().suspend();

			// Indicate to progress listener that installation has been
			// suspended.
				Object listener = OiicAPISessionInterfaceManager.getInterfaceManager()
						.getProgressListener();

			if( listener instanceof OiifrProgressActionListener)
			 ((OiifrProgressActionListener)listener).onSuspend();


	}

	/**
	 * Returns this session as an <code>OiicISession</code>.
	 * 
	 * @return <code>OiicISession</code>
	 * 
	 */

	public OiicISession getISession() {

		return (OiicISession)this;

	}

	/**
	 * Method to get the cumulative End of Messages text.
	 * 
	 * @return <code>String</code>
	 */
	public String getEndOfInstallMessages() {

		return super.getEndMsgsText();

	}

	/** To resume the installation.This method is valid only in case of API */

	public void resume() {

		if(null == this.getActionsPhaseWCDE()) return;

			// resume the install progress
		this.getActionsPhaseWCDE().getProgressControl().resume();

			// Indicate to progress listener that installation has been resumed.
			 Object listener  = OiicAPISessionInterfaceManager.getInterfaceManager()
					
				  .getProgressListener();
			 
			 if( listener instanceof OiifrProgressActionListener)
				 ((OiifrProgressActionListener)listener).onResume();

		

	}

	/**
	 * Cancels the running install operation.This method is valid only in case
	 * of API
	 */

	public void cancelOperation() {

		OiifwActionsPhaseWCDE m_installStatus = this.getActionsPhaseWCDE();

			if(null == m_installStatus) return;

			// The flags are set under the actions phase sync object so the install progress sees a
			// consistent cancelled state before confirmCancel is called.
			synchronized (m_installStatus.getSynchObject())
			{

			OiicSessionInterfaceManager.getInterfaceManager()
					.getProgressListener();

			// Set the InstallInterrupted flag.
			m_installStatus.setInstallInterrupted(true);

			m_installStatus.setInterruptedException(
					new OiifbEndIterateException(
							OiixResourceBundle.getString("S_USER_CANCEL_INS")));
			// set the flag indicating the user has cancelled the installation.
			m_installStatus.setSessionCancelled(true);

			// Reset the install success flag to false since the instal was
				// cancelled.
			setSuccessfullInstallation(false);
			

		m_installStatus.getProgressControl().confirmCancel(new Boolean(true));
		 
		} 



	}

	/**
	 * Dispose the object resources
	 */

	public void dispose() {

		// The superclass is disposed first, and the API installer drops its session reference
		// last.
		super.dispose();
		m_oInstallCnclHandler = null;
		m_oInstallProgressListener = null;
		m_oIntwProgressListener = null;

		m_syncObj = null;
		m_oSummaryInfo = null;
		m_oRootShList = null;
		m_oDiskChangeHandler = null;
		m_oActionsThread = null;

		// Nullify references to session class
		OiicAPIInstaller apiInstaller = OiicAPIInstaller.getHandleToAPIInstaller();
		
		if( apiInstaller!= null)
			apiInstaller.disposeSession();
	}

	/**
	 * Runs the install actions in a separate thread, depending on the operation
	 * specified by iOperation, and waits for the thread to finish.
	 * 
	 * @param iOperation -  bit flags deciding which actions are taken.
	 *  0x01 - Copy
	 *  0x02 - Link
	 *  0x04 - Setup
	 *  If none of them is set, all of them are done.
	 * @throws OiifbEndIterateException
	 */

	public void doOperation(int iOperation  , boolean back) throws OiifbEndIterateException {
	
		 OiiolTextLogger.appendText("Does the pre installation setup");
		 preInstallSetup( iOperation);	

		// The sync object must exist before the thread starts, because run() signals it only when
		// it is non-null. If the signal came first, the sync() call is skipped so the caller does
		// not block forever.
		m_syncObj = new OiifbSyncObject();
		m_oActionsThread = new OiicActionsThread(this);
		m_oActionsThread.start();
		// Synchronize with the actions thread
		if (! m_syncObj.signalHappenedBeforeSync())
			m_syncObj.sync();
		// If exception occured in actions thread then propagate
			if ((null != m_oActionsThread) && (null != m_oActionsThread.getException())) 
			throw new OiifbEndIterateException(m_oActionsThread.getException());
	}

	/**
	 * Returns the reference to the install progress listener. If the interface
	 * has not set a progress listener then <code>null </code> is returned.
	 * 
	 * @return <code> OiifrProgressActionListener</code>.
	 * 
	 */
	public OiifrProgressActionListener getInstallProgressListener() {

		return m_oInstallProgressListener;
	}

	/**
	 * Returns the reference to the Interview progress listener. If the interface
	 * has not set a progress listener then <code>null </code> is returned.
	 * 
	 * @return <code> OiixProgressListener</code>.
	 * 
	 */
	public OiixProgressListener getInterviewProgressListener() {

		return m_oIntwProgressListener;
	}

	/**
	 * Indicate the progress listener that has handle to the interviews progress
	 * status information.
	 * 
	 * @param listener
	 */
	public void setInterviewProgressListener(OiixProgressListener listener) {

		m_oIntwProgressListener = listener;
		// Set this progress listener in the session interface manager
		OiicSessionInterfaceManager.getInterfaceManager().setProgressListener(
				m_oIntwProgressListener);

	}

	/**
	 * Sets the handler used for requests to cancel the install operation.
	 * 
	 * @param oCancelHandler <code>OiicInstallCancelHandler </code>
	 * 
	 */
	public void addInstallCancelHandler(OiicInstallCancelHandler oCancelHandler) {

		m_oInstallCnclHandler = oCancelHandler;
		((OiicAPISessionInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager())
				.setInstallCancelHandler(m_oInstallCnclHandler);

	}

	/**
	 * Sets the handler used to request the user when the media disk changes.
	 * 
	 * @param oDiskHandler
	 */
	public void addDiskChangeHandler(OiifmDiskChangeHandler oDiskHandler) {

		m_oDiskChangeHandler = oDiskHandler;
		((OiicAPISessionInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager())
				.setDiskChangeHandler(m_oDiskChangeHandler);

	}

	/**
	 * Sets the handler used for alert notification.
	 * 
	 * @param oAlertHandler
	 */
	public void addAlertHandler(OiifmAlertHandler oAlertHandler) {

		((OiicAPISessionInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager())
				.setAlertHandler(oAlertHandler);

	}

	/**
	 * Sets the handler used for retry requests.
	 * 
	 * @param oRetryHandler
	 */
	public void addRetryHandler(OiifbIRetry oRetryHandler) {

		((OiicAPISessionInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager())
				.setRetryHandler(oRetryHandler);

	}

	/**
	 * Indicate the progress listener that has handle to the install progress
	 * information.
	 * 
	 * @param listener
	 */
	public void setInstallProgresListener(OiifrProgressActionListener listener) {

		m_oInstallProgressListener = listener;
		// Set this progress listener in the session interface manager
		OiicSessionInterfaceManager.getInterfaceManager().setProgressListener(
				m_oInstallProgressListener);

	}

	/**
	 * Returns the summary information created when the session was prepared
	 * for the install operations.
	 */

	public OiicSummaryInformation getSessionSummary() {

		return m_oSummaryInfo;
	}

	/**
	 * Method to set the list of root.sh's as provided by the user in the form of
	 * a List
	 * 
	 * @param rootShList
	 */
	public void setRootSHInfo( List rootShList)
	{
		
		// A null or empty list leaves any previously stored array unchanged. Each element must be
		// an OiifmIRootShInfo, otherwise the cast throws.
		if(null != rootShList && rootShList.size() > 0 )
		{
			int iSize = rootShList.size();
			m_oRootShList = new OiifmIRootShInfo[iSize];
			int i = 0;
			
			for(Iterator itr = rootShList.iterator() ; itr.hasNext() ;  )
			{
				m_oRootShList[i] = (OiifmIRootShInfo)itr.next();
				i++;
			}
		}
	
		
	}
	
	/**
	 * Method to get the list of root.sh information.
	 *
	 */
	public OiifmIRootShInfo[] getRootShInfo()
	{
		
		return m_oRootShList;
		
	}
	
	/**
	 * Runs the install iterators. When installs are chained, the global context
	 * is read before and updated after the install. Invoked by the actions
	 * thread.
	 * 
	 * @param bBack
	 * @throws OiifbEndIterateException
	 */
	private void doInstallAction(boolean bBack)
			throws OiifbEndIterateException {

		int retBack = 0;
		boolean bCancelSession = false;
		boolean bIsChainInstall = System.getProperty(
				"oracle.installer.ouiApiChainInstall",
				"false").equalsIgnoreCase(
				"true");

		// Perform the install action only if this is front iteration
		if (!bBack) {
			OiicGlobalContextReaderWriter oGCRW = null;
			OiicGlobalContext oGlobalContext = null;
			// Load the global context when installs are chained.

			if (isInstallMode() && bIsChainInstall) {
				oGCRW = OiicGlobalContextReaderWriter
						.getGlobalContextReaderWriter("oracle.sysman.oii.oiic.OiicGlobalContextXMLReaderWriter");
				oGlobalContext = OiicGlobalContext.getGlobalContext();

				// The global context file is read only when the context has no first key, so in a
				// chained install it is loaded once per process. Later installs reuse the
				// in-memory context.
				if (oGlobalContext.getKey(0) == null) {
					String sReadXMLPath = System
							.getProperty("oracle.installer.globalcontextxml");

					if (sReadXMLPath != null) {
						OiiolTextLogger.appendText("Reading the global context file");
						oGCRW.readGlobalContextFile(
								oGlobalContext,
								sReadXMLPath);
					}
				}
			}

			// Only a forward iteration runs the install iterators here, and retBack stays 0 when
			// bBack is true. Callers use retBack == 0 below to decide whether the chained global
			// context is written.
			try {
				// The iterator is stored in m_iter, which is shared session state, so it replaces
				// whatever iterator was held before.
				m_iter = new OiifbCondIterator(getIterElementsForInstall(), bBack);
				retBack = m_iter.iterate(bBack);

			}
			catch (OiifbEndIterateException e) {

				OiiolTextLogger.appendText(e.getMessage());

				Exception tmpE = e.getException();
				// The following case happens when install fails in silent mode.
				if (OiicExitCode.getExitCode() == -3
						|| OiicExitCode.getExitCode() == -2
						|| OiicExitCode.getExitCode() == -4
						|| OiicExitCode.getExitCode() == -5) {

					if (OiicExitCode.getExitCode() == -2) {
						Object[] objs = { OiiolTextLogger.getErrorLogFileName() };
						OiiolTextLogger.appendText(OiixResourceBundle.getString("S_SILENT_INSTALL_FAILURE"));
						OiiolTextLogger.writeMessageToConsole(OiixResourceBundle
								.getString("S_SILENT_INSTALL_FAILURE"));
						OiiolTextLogger.writeMessageToConsole(MessageFormat.format(
								OiixResourceBundle.getString("S_SILENT_INSTALL_DETAILS"),
								objs));
					}
					// Cleanup install related stuff, unadvice all the session vars
					// and reset the system properties.
					try {
						onBackIntoLocations();
						unAdviceSessionVariables();
						resetPropertiesOnNextInstall(false);
						resetSession();
					}
					catch (Exception ex) {
						OiiolTextLogger.appendText(ex.getMessage());
					}

					throw e;

				}
				// A wrapped user end or cancel exception marks the session cancelled and notifies
				// an API progress listener. Either way, the exception is rethrown.
				if (tmpE != null)
				{
					if (tmpE instanceof OiifbUserEndException
							|| tmpE instanceof OiifbCancelException) {

						bCancelSession = true;
						Object o = OiicSessionInterfaceManager.getInterfaceManager()
								.getProgressListener();

						if( o instanceof OiifrAPIProgressActionListener)
							((OiifrAPIProgressActionListener)o).onCancel();

					

					}

					throw e;
				}
				throw e;
			}

			// Record this Oracle Home in the global context when installs are
			// chained
			if (!bCancelSession && isInstallMode() && retBack == 0 && bIsChainInstall) {
				OiiolTextLogger.appendText("Updating the global context");
				OiisVariable oOHNameVar = getSessionContext().getVariable(
						"ORACLE_HOME_NAME");
				String sOHName = (String) oOHNameVar.getValue();
				OiiiCompInstallID currComp = (OiiiCompInstallID) getSessionContext()
						.getVarValue("ToplevelComp");

				oGlobalContext.addLWVariableOwner(sOHName, currComp.getName(), getSessionContext());

				// Update the global context xml. We update the xml with first oracle home information
				String sFirstKey = oGlobalContext.getKey(0);
				String sFirstOHLoc = oGlobalContext.getVariableValue(sFirstKey,"ORACLE_HOME");				
				oGCRW.writeGlobalContextFile(oGlobalContext, sFirstOHLoc);

			}

		}

	}

	/**
	 * This method invokes doOperation(boolean back) to carry out the
	 * operations until the Summary stage.
	 * 
	 * @throws OiifbEndIterateException
	 */
	private void doOperationsTillSummary() throws OiifbEndIterateException {

		doOperation(false);

	}

	/**
	 * Pre-install setup operations.
	 * 
	 * @param iOperation
	 */
	private void preInstallSetup(int iOperation) {

		//OUI properties are not set, set default behaviour
		boolean bAnyOperationSet = false;
		// Both properties default to "true" and are cleared only by their bit. For example,
		// iOperation 1 (copy only) leaves noLink and noSetup true, while 6 clears both and still
		// copies.
		System.setProperty("oracle.installer.noLink","true");
		System.setProperty("oracle.installer.noSetup","true");

		// Is copy operation specified
		if((iOperation & 1) == 1)
		{
			bAnyOperationSet = true;
			
		}

		// Is link operation specified
		if((iOperation & 2) == 2){
			
			System.setProperty("oracle.installer.noLink", "false");
			bAnyOperationSet = true;
			OiiolTextLogger.appendText("Setting the property oracle.installer.noLink to false");
		}

		// Is setup operation specified
		if((iOperation & 4) == 4){
			
			System.setProperty("oracle.installer.noSetup", "false");
			bAnyOperationSet = true;
			OiiolTextLogger.appendText("Setting the property oracle.installer.noSetup to false");
		}

		// When no known bit is set (for example, 0 or 8), link and setup are both enabled, which
		// gives the default of COPY, LINK and SETUP.
		if(!bAnyOperationSet){
			// None of the operational options is given so OUI will assume
			// COPY|LINK|SETUP so set to false
			OiiolTextLogger.appendText("None of the operational options is specified. \nAssuming it as COPY|LINK|SETUP so setting oracle.installer.[noCopy,noLink,noSetup] to false");
			System.setProperty("oracle.installer.noLink","false");
			System.setProperty("oracle.installer.noSetup","false");
		}
	
	
	}

	/**
	 * Gets the iterators used for doing installation
	 * 
	 * @return
	 */
	private Vector getIterElementsForInstall() {

		Vector iterEls = new Vector();

		// Here bTillSummary is false, so this element runs the actions phase and the post-install
		// elements. Its next index is 1.
		OiicAPISelCompsInstall m_selCompsInstall = new OiicAPISelCompsInstall(
				this,
				1,
				false);

		OiiolTextLogger.appendText("Adding the iterator " + m_selCompsInstall.getClass().getName());

		iterEls.addElement(m_selCompsInstall);

		/** Add iterator to do all the operations after product determination. */
		OiifwInstExitWCDE instExit = new OiifwInstExitWCDE(m_sessionContext);

		OiiolTextLogger.appendText("Adding the iterator " + instExit.getClass().getName());
		iterEls.addElement(instExit);

		return iterEls;
	}

	/**
	 * This method resets the properties that have been used in the process of
	 * installation so that the next install starts fresh. The property
	 * oracle.installer.welcome is set to false.
	 * 
	 * @params bResetLogs - resets logger objects also
	 */

	 private void resetPropertiesOnNextInstall(boolean bResetLogs) {

	 // A fresh timestamp and welcome=false are set so that the next install in the same JVM starts
	 // without the previous run's values.
	 Properties props = System.getProperties();

	 props.put("oracle.installer.timestamp",
	 OiixUtilityOps.getTimeStamp());
	 props.put("oracle.installer.welcome", "false");
	 if (bResetLogs) {
	 OiiolLogger.resetLoggers();
	 }
	 OiicAPIInstaller.getAPIInstallerInstance().resetCommandLineArgsTable();
	 }

	/**
	 * Resets the session by re-initializing the session interface manager.
	 */

	private void resetSession() {

		OiicSessionInterfaceManager osim = OiicSessionInterfaceManager
				.getInterfaceManager();

		osim.initialize();

	}

	/**
	 * Unadvice session variables. The location and Oracle Home session
	 * variables are unadvised after a failed install so that the user supplied
	 * inputs are not kept.
	 */
	private void unAdviceSessionVariables() {

		OiicSessionContext ctx = getSessionContext();

		List oListOfSessionVarsToBeUnAdviced = new ArrayList();

		// These three variables are unadvised after a failed install. A variable missing from the
		// context is skipped.
		oListOfSessionVarsToBeUnAdviced.add("FROM_LOCATION");
		oListOfSessionVarsToBeUnAdviced.add("ORACLE_HOME_NAME");
		oListOfSessionVarsToBeUnAdviced.add("ORACLE_HOME");

		int iSize = oListOfSessionVarsToBeUnAdviced.size();

		for (int i = 0 ; i< iSize ; i++) {
			OiisVariable oVar = ctx.getVariable((String)oListOfSessionVarsToBeUnAdviced.get(i));
			if (oVar != null) oVar.setAdvice(false);
		}
	}


	/**
	 * Thread that runs the install actions and signals the session when it is
	 * done.
	 */
	private class OiicActionsThread
			extends Thread {

		OiicInstallTimeSession m_session;
		OiicSessionInterfaceManager interfaceManager = null;
		Exception installException = null;

		/**
		 * Constructor
		 * 
		 * @param session1 - Session instance i.e. an instance of OiicInstallAPISession
		 * 
		 **/
		public OiicActionsThread(OiicInstallAPISession session1) {

			super("Install API Thread");
			m_session = session1;

		}

		/**
		 * Retrieves the exception object if any generated while running the
		 * install actions.
		 * 
		 * @return Exception object if any generated while running the install
		 *         actions
		 */
		public Exception getException() {

			return installException;
		}

		/**
		 * Runs the install actions.
		 */
		public void run() {

			try {

				// Enter into subset of the wizard for performing the installaion
				// related operations
				doInstallAction(false);
			}
			catch (OiifbEndIterateException e) {

				// The exception is captured. The sync object is still signalled
				// afterwards so the waiting caller wakes up.
				installException = e;
			}
			catch (RuntimeException e) {

				installException = e;
			}

			// Signal the completion of the thread
			if (m_syncObj != null) m_syncObj.signal();
		}
	}

	/** Iterator element that runs the install of the selected components */
	class OiicAPISelCompsInstall
			implements
			OiifbCondWizOperation {

		private OiicInstallSession m_instSession = null;
		private OiifbLinearIterator m_preStateChangeIter = null;
		private OiifbLinearIterator m_stateChangeIter = null;
		private OiifbLinearIterator m_postInstallIter = null;
		private int m_nextInd = -1;
		private boolean m_bTillSummary = false;

		/**
		 * Constructor
		 * 
		 * @param instSession
		 */
		public OiicAPISelCompsInstall(
				OiicInstallSession instSession,
				int nextInd,
				boolean bTillSummary) {

			m_instSession = instSession;
			m_nextInd = nextInd;
			m_bTillSummary = bTillSummary;
		}

		public OiicInstallSession getInstSession() {

			return m_instSession;
		}

		/**
		 * @see oracle.sysman.oii.oiif.oiifb.OiifbIterateElement#initialize()
		 */
		public void initialize()
				throws OiifbEndIterateException {

			m_preStateChangeIter = new OiifbLinearIterator(false);
			m_stateChangeIter = new OiifbLinearIterator(true);
			m_postInstallIter = new OiifbLinearIterator(true);

			if (m_bTillSummary) addPreStateChangeEls(m_preStateChangeIter);
		}

		/**
		 * @see oracle.sysman.oii.oiif.oiifb.OiifbIterateElement#doOperation(boolean)
		 */
		public int doOperation(boolean back)
				throws OiifbEndIterateException {

				// Retrun immediately in case it is backward iteration
			if (back) return 0;

			// A return value of 1 from the pre-state-change iterator is passed up unchanged, and
			// the later steps are skipped.
			if (m_preStateChangeIter.iterate(back) == 1) return 1;
			m_preStateChangeIter.dispose();

			if(OiixInstallUtil.isAPIMode())
				prepareObrepo();

			// In summary mode the object repository is prepared but never committed, because the
			// commit happens only after the actions phase.
			if (m_bTillSummary) return 0;

		

			//log the variable values specfied in the response file if show variables is set
			if(OiicPullSession.isSilentMode()){
				OiicSilentInterfaceManager osim = (OiicSilentInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager();
				if(Boolean.getBoolean("oracle.installer.showVariables")){
					osim.logVarDetails();
				}
			}

			addStateChangeEls(m_stateChangeIter);
			// The return value of the actions phase iteration is ignored. The result of the whole
			// element comes from the post-install iterator.
			m_stateChangeIter.iterate(back);
			m_stateChangeIter.dispose();


			if(OiixInstallUtil.isAPIMode())
				commitObrepo();

			// Save the End of Installation messages before the post install
			// elements run.
			getInstSession().saveEndOfInstallMessages();
			addPostInstallEls(m_postInstallIter);

			return m_postInstallIter.iterate(back);

		}

		private void addPreStateChangeEls(OiifbLinearIterator iter) {
			OiicSessionContext sessionContext = m_instSession.getSessionContext();
			OiicCompsWizEngine compsEngine = new OiicCompsWizEngine(m_instSession);
			OiiolTextLogger.appendText("Adding iterator " + compsEngine.getClass().getName());
			iter.addElement(compsEngine);

			OiifwClusterSessionVarWCCE clusterSessionVar = new OiifwClusterSessionVarWCCE(sessionContext);
			OiiolTextLogger.appendText("Adding iterator " + clusterSessionVar.getClass().getName());
			iter.addElement(clusterSessionVar);

			OiicSessionSettingSaveWCCE savSettings = new OiicSessionSettingSaveWCCE(sessionContext);
			OiiolTextLogger.appendText("Adding iterator " + savSettings.getClass().getName());
			iter.addElement(savSettings);

			OiifwSummaryWCDE summary = new OiifwSummaryWCDE(sessionContext);
			OiiolTextLogger.appendText("Adding iterator " + summary.getClass().getName());
			iter.addElement(summary);

			OiifwValidateDiskSpaceWCCE vds = new OiifwValidateDiskSpaceWCCE(sessionContext);
			OiiolTextLogger.appendText("Adding iterator " + vds.getClass().getName());
			iter.addElement(vds);
		}

		private void addStateChangeEls(OiifbLinearIterator iter) {
			OiifwActionsPhaseWCDE actionsPhase = new OiifwActionsPhaseWCDE(m_instSession);
			m_instSession.setActionsPhaseWCDE(actionsPhase);
			OiiolTextLogger.appendText("Adding iterator " + actionsPhase.getClass().getName());
			iter.addElement(actionsPhase);
		}

		private void addPostInstallEls(OiifbLinearIterator iter) {

			// Add the privileged operations of the actions phase to the list of
			// elements for iterating.
			OiifbWizOperation wizOp = getPgActionsPhase().getPrivelegedOps();
			// The privileged operations are added only when the actions phase provides them.
			if (null != wizOp) {
				OiiolTextLogger.appendText("Adding iterator " + wizOp.getClass().getName());
				iter.addElement(wizOp);
			}

			boolean isGenSilentLogs = System.getProperty("oracle.installer.silentLogs","false").equalsIgnoreCase("true");


			// The end-session element is added only when oracle.installer.silentLogs is "true",
			// ignoring case.
			if(isGenSilentLogs){
				iter.addElement(new OiifwInstEndSessionWCDE(getInstSession().getContext(), null , null , null , false));
					
			}

		}

		/**
		 * @see oracle.sysman.oii.oiif.oiifb.OiifbIterateElement#dispose()
		 */ 
		public void dispose() {

			if (m_preStateChangeIter != null) {
				m_preStateChangeIter.dispose();
				m_preStateChangeIter = null;
			}
			if (m_stateChangeIter != null) {
				m_stateChangeIter.dispose();
				m_stateChangeIter = null;
			}
			if (m_postInstallIter != null) {
				m_postInstallIter.dispose();
				m_postInstallIter = null;
			}
			m_instSession = null;

		}

		void disposePreStateObjects() {

			if (m_preStateChangeIter != null) {
				m_preStateChangeIter.dispose();
				m_preStateChangeIter = null;
			}

			OiicSessionInterfaceManager.getInterfaceManager().disposePreStateChangeElements();

		}

		/**
		 * @see java.lang.Object#finalize()
		 */
		public void finalize() {

			// Dispose tolerates repeated calls, because each iterator is nulled after it is
			// disposed.
			dispose();

		}

		/**
		 * @see oracle.sysman.oii.oiif.oiifb.OiifbIterateElement#getName()
		 */
		public String getName() {

			return this.getClass().getName();
		}

		/**
		 * @see oracle.sysman.oii.oiif.oiifb.OiifbIterateElement#getNext()
		 */
		public int getNext() {

			return m_nextInd;
		}

	}

}
