/*
 * Removes installed components and whole homes from the inventory, either directly in silent or
 * API mode or by handing the session to an inventory dialog. doOperation first runs
 * computeDeinstallList, which reads session variables and builds m_hDeinstallTable, a map from
 * home index to the component pairs to remove, and then applies the cluster and custom-deinstall
 * rules. In silent or API mode, deinstallComponents expands that table with referencing and
 * dependent components and fills a session plan through prepareForDeinstall. It then takes the
 * inventory writer lock and runs the actions phase on OiicActionsThread, waiting on m_syncObj
 * until that thread signals. Library loaders are cached per loader type and library ID, so
 * repeated action, query or dialog lookups share one loader. setAreaControls must run before the
 * inventory-dependent methods, because it sets up the install area control they read.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbSyncObject;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifd.OiifdInventoryDialog;
import oracle.sysman.oii.oiif.oiifd.OiifdRemoveDlg;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmMainFrame;
import oracle.sysman.oii.oiif.oiifm.OiifmProgressCancelHandler;
import oracle.sysman.oii.oiif.oiifp.OiifpWizIntroPanel;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiDeinstallObjects;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiInventoryHelper;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiOneoffIdOhPair;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngineHelper;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDialogLibLoader;
import oracle.sysman.oii.oiis.OiisLibraryLoader;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;
import oracle.sysman.oii.oiis.OiisQueryLibLoader;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixInstantiateOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oui.logging.LogManagerFactory;

/**
    * 
    * Session implementation for De-installation process.
    */
public class OiicDeinstallSession extends OiicDelSession implements
      OiicInstallTimeSession,
      OiifbWizOperation,
      OiiiInventoryEnvUpdater,
      OiifrProgressActionListener
{
   /**
    * Actions phase built by OiicActionsThread when the deinstall runs; dispose clears it.
    */
   OiifwActionsPhaseWCDE m_actionsPhase;
   private boolean m_bSilentDeinstall = false;
   private String m_sInvLoc;
   /**
    * Released by signalLoadInv once setAreaControls has loaded an inventory; waitOnLoadInv blocks
    * on it until then.
    */
   private OiifbSyncObject m_invSetupSync = new OiifbSyncObject();
   private OiiiTargetAreaControl m_targetAreaControl;
   /**
    * Maps an Integer home index to the list of OiiiCompIdOhPair entries to remove from that home;
    * computeDeinstallList rebuilds it on each call.
    */
   private Hashtable m_hDeinstallTable;
   /**
    * Holds the requested components as String[]{name, version} pairs, taken from the
    * DEINSTALL_LIST variable.
    */
   private Vector m_vDeinstallList;
   int m_nDeinstallOHIndex = 0; // default Oracle Home index
   /**
    * -1 means no applTop was requested or found; createDeinstallTable then adds no applTop entry.
    */
   int m_nDeinstallATIndex = -1; // default applTop index
   private List m_lstHomesToRemove; // homes to remove, computed on first use
   /**
    * Created just before startInstall in silentDeinstall; the actions thread signals it when it
    * finishes, whether the phase succeeded or failed.
    */
   private OiifbSyncObject m_syncObj = null;
   /**
    * Set by processDeinstallOH when the selected home does not allow per-component removal, so
    * that the whole home goes to the removal list.
    */
   private boolean m_removeOraHome = false;
   
   /**
    * Only setHomesToDelete and getHomesToDelete touch this field in this class.
    */
   private List m_homesToDelete;
   
   // library loaders per loader type (action, query, dialog), keyed by library ID
   private Hashtable[] m_IDsToLibLoaders;

   
  // Custom Deinstall additions:
   private String m_customDeinstallCommand = null;
   /**
    * Set by customDeinstallCheck when a home to remove carries the customized-deinstall property.
    */
   private boolean m_bCustomDeinstall = false;
   /**
    * Counts the homes to remove that have any properties at all, not only the custom ones; see
    * customDeinstallCheck.
    */
   private int m_customDeinstallHomes = 0;
   
   /**
    * Builds one empty loader cache per library type before the session context is created. Index 0
    * holds action loaders, 1 query loaders and 2 dialog loaders, matching the libType values that
    * getLibLoader switches on. The constructor then runs the cluster check.
    */
   public OiicDeinstallSession(OiifdRemoveDlg remDlg)
   {
      super(remDlg);
      m_actionsPhase = null;
      
      m_IDsToLibLoaders = new Hashtable[3];
      for(int i=0;i<3;i++)
      {
         m_IDsToLibLoaders[i] = new Hashtable();
      }
      
      m_sessionContext = new OiicSessionContext(this);
      
      initializeCluster();
   }
   
   /**
    * This constructor will be called when de-install is done via silent mode
    * @param oi
    */
   public OiicDeinstallSession(OiicInstaller oi, boolean bSilentDeinstall)
   {
		this(bSilentDeinstall); // call the other constructor.
   }
   
   /**
    * @param bSilentDeinstall
    */
   public OiicDeinstallSession(boolean bSilentDeinstall)
   {
     // Delegation passes a null removal dialog, so m_remDlg stays null and OiicActionsThread adds
     // no cancel handler to it.
     this(null); // call the base constructor, then set the silent flag.
	   m_bSilentDeinstall = bSilentDeinstall;
	  
	 // Replaces the context built by the delegated constructor, so the context that is kept is
	 // created after the silent flag is set; the cluster check then runs a second time.
	 m_sessionContext = new OiicSessionContext(this);
     
     initializeCluster();
   }
   
   /**
    * Returns at once when the IGNORECLUSTER oraparam option is set; otherwise it asks
    * OiipgDetectCluster for cluster mode and only logs a positive answer.
    */
   private void initializeCluster()
   {
      if (OiixInstallUtil.isOptionSetInOraparam("IGNORECLUSTER"))
         return;
      
      OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
      if (detectCluster.isClusterMode())
         OiiolTextLogger.appendText("***OiicDeinstallSession:: Detect Cluster called and isClusterMode returned true.");
   }
   
   /**
    * Returns null when getGUIManager finds no graphical interface manager; processGUIOption passes
    * that value straight to the inventory dialog.
    */
   public OiifmMainFrame getMainFrame()
   {
   	  OiifmGraphicInterfaceManager guim= getGUIManager();   	 
   	  
   	  if(guim != null)   	
         return guim.getMainFrame();
   	  else 
   	  	return null;   	
   }
   
   public OiifwWizDialog getWizardDialog()
   {
   	  OiifmGraphicInterfaceManager guim= getGUIManager();
   	  
   	  if(guim != null)   	
         return guim.getWizardDialog();
   	  else 
   	  	return null;               
   }
   
      
   /**
    * Downcasts the shared interface manager only when it is the graphical kind; any other kind, or
    * null, yields null.
    */
   private static OiifmGraphicInterfaceManager getGUIManager()
   {
   	   OiicSessionInterfaceManager interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
   	      	    
   	   if(interfaceManager instanceof OiifmGraphicInterfaceManager)   	   	
        return(OiifmGraphicInterfaceManager)interfaceManager;
   	   else   	    	   
          return null;                
   }

    /**
     * Returns as soon as the thread starts. Callers that must wait for the deinstall to end use
     * m_syncObj, as silentDeinstall does.
     */
    public void startInstall() throws OiifbEndIterateException
    {
        OiicActionsThread oActionsThread = new OiicActionsThread(this);
        oActionsThread.start();
    }

    /**
     * Type 0 selects the action-library cache, so the cast matches the loader that getLibLoader
     * builds for that type.
     */
    public OiisActionLibLoader getActionLibLoader(OiiiLibraryID lid,int homeIndex) throws IOException
    {
       return(OiisActionLibLoader)getLibLoader(lid,0,homeIndex);   
    }
    /**
     * Looks up a cached loader for the requested ID. On a miss, it resolves the ID to a compatible
     * local library in the inventory of the given home and reuses any loader already cached under
     * the resolved ID; otherwise it builds a new loader of the requested type and caches it under
     * both IDs. For example, a request for ID A that resolves to local ID B stores the loader
     * under both A and B, so a later request for either hits the cache. A null return means no
     * compatible local library was found; nothing is cached then, so the next call searches again.
     */
    public OiisLibraryLoader getLibLoader(OiiiLibraryID lid, int libType,int homeIndex) throws IOException
    {
       OiiiInstallAreaControl    iac         = OiiiInstallAreaControl.getInstallAreaControl();
       OiiiInstallInventory installInv = iac.getInstallInventory();
       
       lid.optimizePlatList();
       
       if (OiixInstallUtil.isDebug()){
	       OiiolTextLogger.appendText("OiicDeinstallSession::Getting " + lid);
       }
       // need to resolve ID if not resolved
        if(!m_IDsToLibLoaders[libType].containsKey(lid))
        {
        	if (OiixInstallUtil.isDebug()){
        		OiiolTextLogger.appendText("OiicDeinstallSession::" + lid + "not in hashtable");
                }
        	
            OiiiLibInvEntry localLib = installInv.getCompatLibInvEntry(lid,libType,homeIndex);
            
            if(localLib == null)
            {
            	if (OiixInstallUtil.isDebug()){
		    		OiiolTextLogger.appendText("OiicDeinstallSession::No corresponding local library for " + lid);
		        }
                return null;
            }
            
            String localLoc = localLib.getLocation();
            OiiiLibraryID newLID = localLib.getLibraryID();
            // see if local ID already in hashtable before we go out
            if(m_IDsToLibLoaders[libType].containsKey(newLID))
            {
                // The resolved ID may already be cached from an earlier request made under another
                // ID; that loader is returned without also caching it under the requested ID.
                return (OiisLibraryLoader)m_IDsToLibLoaders[libType].get(newLID);
            }
            
            // resolve path
            String localFileLoc;
            
            // Absolute locations are used as they are; relative ones are taken under the inventory
            // directory of the same home.
            if(new File(localLoc).isAbsolute())
            {
              localFileLoc = localLoc;
            }
            else
            {
               String sInvDir = iac.getInventoryLocForHome(homeIndex);
               localFileLoc = OiixPathOps.concatPath(sInvDir, localLoc);   
            }  
             
            // create the loader
            OiisLibraryLoader lLoader = null;
            switch(libType)
            {
            case 0: // action library
                lLoader = new OiisActionLibLoader(localFileLoc);
                break;
            case 1: // query library
                lLoader = new OiisQueryLibLoader(localFileLoc);
                break;
            case 2: // dialog library
                lLoader = new OiisDialogLibLoader(localFileLoc);
                break;
            }
            
            
            m_IDsToLibLoaders[libType].put(newLID, lLoader);
            m_IDsToLibLoaders[libType].put(lid, lLoader);
            // Switching lid to the resolved ID makes the final lookup use the key that was just
            // stored.
            lid = newLID;
        }
        
        return (OiisLibraryLoader)m_IDsToLibLoaders[libType].get(lid);
    }
    
    /**
     * Counts each cache's keys first and then removes exactly that many entries, unloading the
     * loader stored under each removed key.
     */
    public void clearAllLibLoaders()
    {
       for(int i=0;i<m_IDsToLibLoaders.length;i++)
       {
          int size = m_IDsToLibLoaders[i].size();
          Enumeration em = m_IDsToLibLoaders[i].keys();

          for(int j=0;j<size;j++)
          {
              OiisLibraryLoader l = (OiisLibraryLoader)m_IDsToLibLoaders[i].remove(em.nextElement());
              l.unload();
              l = null;
          }
       }
    }

    /**
     * Always returns null for this session, as getPSetInstall does.
     */
    public OiisCompInstallation getCompInstall(OiiiCompInstallID cid)
    {
        return null;
    }

    /**
     * Reads the name from the target area inventory, so setAreaControls must already have set
     * m_targetAreaControl; returns null when the component is not recorded for that home.
     */
    public String getInstCompName(OiiiCompInstallID cid, int ohind)
    {
        OiiiCompInvEntry cie = m_targetAreaControl.getAreaInventory().getCompInvEntry(cid, ohind);
        return (cie != null) ? cie.getName() : null;
    }

    /** A deinstall reads no stage. */
    public String getStgCompName(OiiiCompInstallID cid)
    {
        return null;
    }

    public OiisPatchSetInstallation getPSetInstall(OiiiPatchSetInstallID psid)
    {
        return null;
    }

    /**
     * Holds the index chosen by setOHIndex(Vector) or by this class's setter; doOperation resets
     * it to 0 before recomputing.
     */
    public int getOHIndex()
    {
       return m_nDeinstallOHIndex;
    }

    /**
     * @param iOHIndex The oh Index to set.
     */
    public void setOHIndex(int iOHIndex)
    {
       m_nDeinstallOHIndex = iOHIndex;
    }
    
    public int getAppltopIndex()
    {
       // for deinstaller/uninstaller (this session) is not used,
       // defaulting to 0.
       return 0;
    }

    public boolean isInstallMode()
    {
        return false;
    }

    public boolean isDeinstallMode()
   {
       return true;
   }
    
    public boolean isCloneMode()
    {
        return false;
    }
    
    public boolean isAddNodeMode() {
        return false;
    }
    

    /**
     * Loads the session variables before setAreaControls, which throws when the session is silent
     * and no inventory location is found.
     */
    public void initialize() throws OiifbEndIterateException
    {
       m_sessionContext.setVariables();
       setAreaControls(null);
    }

    public void initialize(boolean noBack) throws OiifbEndIterateException
    {
        initialize();
    }
    /**
     * Always returns 0; failures are reported through OiicExitCode instead. Both indices are reset
     * so that a repeated call recomputes the home and the applTop from the variables.
     */
    public int doOperation(boolean isBack) throws OiifbEndIterateException
    {
       OiicExitCode.setExitCode(0);
       
       m_nDeinstallOHIndex = 0;
       m_nDeinstallATIndex = -1;
       
       computeDeinstallList();
         
       // Process GUI option
       if (m_bSilentDeinstall || OiixInstallUtil.isAPIMode())
          deinstallComponents();   // Deinstall components
	   else
	   	  processGUIOption();
	   
       // In API mode, the reader lock is released and the shared install area control is disposed
       // before returning, so the static control is not kept past this operation.
       if (OiixInstallUtil.isAPIMode())
       {
          releaseReaderLock(); 
          
         OiiolTextLogger.appendText("disposing the install area control");
         OiiiInstallAreaControl.dispose();
       }
       return 0;
    } 
    
    /**
     * Both variables must exist and hold Boolean values, or the casts and unboxing fail. The
     * inventory dialog is shown modally and disposed only when a wizard dialog exists; without a
     * wizard dialog nothing is shown.
     */
    private void processGUIOption()
    {

       OiisVariable ovConf =
            m_sessionContext.getVariable("SHOW_DEINSTALL_CONFIRMATION");
         boolean bShowConf = ((Boolean)ovConf.getValue()).booleanValue();
         
         OiisVariable ovProg =
            m_sessionContext.getVariable("SHOW_DEINSTALL_PROGRESS");
         boolean bShowProg = ((Boolean)ovProg.getValue()).booleanValue();

      OiifdInventoryDialog invDlg = new OiifdInventoryDialog(getMainFrame(), false, true,bShowConf,bShowProg);
        invDlg.setDelSession(this);
    
        // Dummy wizard intro panel
        OiifpWizIntroPanel owip = new OiifpWizIntroPanel();
		boolean isWelcomeSet = false;       
        OiifwWizDialog wd = getWizardDialog();
       if(null!= wd )
        {
             isWelcomeSet = 
              OiixInstallUtil.isOptionSet("oracle.installer.welcome");
        	// With the welcome option set, an empty intro panel is added, and the wizard and its
        	// buttons are disabled while the inventory dialog is in front.
        	if (isWelcomeSet)
        	{	
		       wd.addWizardPanel(owip);  
		      
		       wd.setEnabled(false);
		       wd.setEnabledButton(2, false);
			   wd.setEnabledButton(4, false);
			   wd.setEnabledButton(0, false);
			   wd.setEnabledButton(8, false);
	  
			   wd.setEnabledButton(1, false);
			   wd.hideSplashScr();
			   
		     
        	}  
       
         invDlg.doModal(true);
         invDlg.dispose();
        }
    }
    
    /**
     * Drops references only; the cached library loaders are left for clearAllLibLoaders to unload.
     */
    public void dispose()
    {
       m_actionsPhase = null;
       m_hDeinstallTable = null;
       m_vDeinstallList = null;
       m_remDlg = null;
    }

    /**
     * Resolves the inventory location and, on the first successful call only, initialises the
     * shared install area control from it and makes that control the target. When no location is
     * found, a silent session prints the error and ends the iteration, while an interactive
     * session simply returns without an area control.
     */
    public void setAreaControls(String sInvLoc) throws OiifbEndIterateException
    {
        String sMsg;
        m_sInvLoc = OiixInstallUtil.getInventoryLocation(sInvLoc,true);
        
        if (m_sInvLoc == null)
        {
            // in silent mode there is no way to proceed without an inventory location
            if (m_bSilentDeinstall == true)
            {
                sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                    "S_INV_LOC_NULL_ERR");
                System.out.println(sMsg);
                throw new OiifbEndIterateException(sMsg);
            }

            return;
        }

        // Skipped once a target area control exists, so later calls with another location keep the
        // first inventory.
        if (getTargetAreaControl() == null)
       {
           try
           {
        	  // an invalid m_sInvLoc makes this throw
              OiiiInstallAreaControl.initAreaControl(m_sInvLoc);              

              OiiiInstallAreaControl inv = OiiiInstallAreaControl.getInstallAreaControl();
              
              // Without an install inventory the target stays unset and no load signal is sent.
              if (inv.getInstallInventory() != null)
              {
                  setTargetAreaControl(inv);
                  inv.setInvEnvUpdater(this);
                  
                  // Wakes the threads blocked in waitOnLoadInv now that the inventory is
                  // available.
                  this.signalLoadInv();
                  // initialize the java log engine
                  LogManagerFactory.getInstance().initLog(inv.getAreaRoot());
              }
           }
           catch (IOException e)
           {
              // The cleanup-on-exit option is cleared before the failure propagates as an
              // end-of-iteration exception.
              OiixInstallUtil.unsetOption("oracle.installer.cleanUpOnExit");
              throw new OiifbEndIterateException(e);
           }
       }
    }
    
    /**
     * Also publishes the control as the shared inventory area control, which deinstallComponents
     * later reads.
     */
    protected void setTargetAreaControl(OiiiTargetAreaControl targetAreaControl)
    {
        m_targetAreaControl = targetAreaControl;
        OiiiInstallAreaControl.setInventoryAreaControl(m_targetAreaControl);
    }

    public OiiiTargetAreaControl getTargetAreaControl()
    {
        return m_targetAreaControl;
    }
    
    public void waitOnLoadInv()
    {
       m_invSetupSync.sync();
    }
    
    public void signalLoadInv()
    {
       m_invSetupSync.signal();
    }

    /**
     * Called back by the install area control that setAreaControls registers this session with. A
     * null home list ends the call quietly; otherwise, when the ORACLE_HOME_KEY variable exists,
     * its value sets the home counters.
     */
    public void updateEnv(OiiiInstallInventory instInv) 
    {
    	 
    	 //The Inventory may be empty.  Just bail out w/o message. 
        Vector oHomes = instInv.getHomes();
        if (oHomes == null)
        {
            return;
        }
        
        OiisVariable homeKeyVar = 
            getSessionVariable("ORACLE_HOME_KEY");
        if (homeKeyVar != null)
        {
            OiipgOracleHomes.setHomeCounters((String)homeKeyVar.getValue());
        }
    }

    
    /**
     * Returns null when no session context exists, instead of failing.
     */
    public OiisVariable getSessionVariable(String varName)
    {
       if (m_sessionContext != null)
          return m_sessionContext.getVariable(varName);
       else
          return null;
    }
    
    /**
     * Reads the shared inventory area control set through setTargetAreaControl. The table's
     * components are expanded with their referencing and dependent components before
     * silentDeinstall runs.
     */
    private void deinstallComponents() throws OiifbEndIterateException
    {
       if (OiixInstallUtil.isDebug()){
		   // Just write to the log
		   OiiolTextLogger.appendText("OiicDeinstallSession::Doing Silent Deinstall");
       }
      
	  // Perform Silent Deinstall
	  OiiiInstallAreaControl invAreaControl = (OiiiInstallAreaControl)OiiiInstallAreaControl.getInventoryAreaControl();
	  OiiiAreaInventory inventory = invAreaControl.getAreaInventory();

      Vector delComps = getFullDeinstallList();
      OiiiDeinstallObjects odo = getAllCompsForDeinstall(inventory, delComps);
      
      // Actual deinstall
      silentDeinstall(odo.getCompsVect(), odo.getOneoffsVect(), inventory, invAreaControl);
    }
    
    /**
     * Built on the first call and cached, so later calls return the same list even if the options
     * or variables change. Homes come from three sources in this order: the base home and its
     * referencing homes when allDepHomes is set, the selected home when m_removeOraHome is set,
     * and each location in REMOVE_HOMES. An unknown REMOVE_HOMES location is reported and skipped.
     * A cluster home mixed with other homes triggers displayClusterError.
     */
    private List getHomesToRemove() {
        if  (m_lstHomesToRemove == null) {

            OiiiInstallInventory instInv =
                OiiiInstallAreaControl.getInstallAreaControl().
                    getInstallInventory();
            m_lstHomesToRemove = new ArrayList();

            // add the base Oracle Home and all the dependent Oracle Homes
            // if all homes are requested by user.
            if(OiixInstallUtil.isOptionSet("oracle.installer.allDepHomes"))
            {
                OiiiOracleHomeInfo baseHome =
                    instInv.getHomeInfo(m_nDeinstallOHIndex);
                // Referencing homes are added to the list before the base home.
                Vector refList = baseHome.getRefHomeList();
                for(int i=0;i<refList.size();i++)
                {
                    String refOHLoc = (String)refList.elementAt(i);
                    OiiiOracleHomeInfo refHomes = instInv.getHomeWithLocation(
                        refOHLoc);
                    m_lstHomesToRemove.add(refHomes);
                }
                // Add the base home to the list of homes to remove.
                m_lstHomesToRemove.add(baseHome);
            }
            // Records whether a cluster home, meaning one with a non-empty node list, is already
            // in the list.
            boolean clusterRmHomes  = false;
            if(m_removeOraHome)
            {
                OiiiOracleHomeInfo oHomeInfo = instInv.getHomeInfo(m_nDeinstallOHIndex);
                List nodeList = oHomeInfo.getNodeList();
                if(!OiixUtil.isEmpty(nodeList)){
                    clusterRmHomes = true;
                }
                OiiolTextLogger.appendText("Adding to remove homes list: " + oHomeInfo.getLocation(),
                                           OiiolTextLogger.LOG_DETAILED);
                // The selected home is added whether or not it is clustered; clusterRmHomes
                // records the clustered case for the REMOVE_HOMES checks below.
                this.m_lstHomesToRemove.add(oHomeInfo);
            }
            OiisVariable oRemoveHomesVar = m_sessionContext.getVariable("REMOVE_HOMES");
            if (oRemoveHomesVar != null)
            {
                //If multiple homes are selected, they will be present in an array.
                String[] homesToRemove = (String[]) oRemoveHomesVar.getValue();

                if(!OiixUtil.isEmpty(homesToRemove))
                {
                    for(int i=0;i<homesToRemove.length;i++)
                    {
                        OiiiOracleHomeInfo homeInfo =
                            instInv.getHomeWithLocation(homesToRemove[i]);

                        if (homeInfo == null)
                        {
                            String  sMsg =
                            OiixResourceBundle.getString("oracle.sysman.oii." +
                                "oiir.OiirRuntimeRes","S_HOME_LOC_NOT_FOUND",
                                            new Object[]{homesToRemove[i]});
                            OiiolTextLogger.writeToLogAndConsole(sMsg);
                        }
                        else
                        {
                            //If we encounter a cluster home in the list to be removed 
                            //and more than one home has been selected,this should be 
                            //considered as an error. Display an error message and exit.
                            if(clusterRmHomes && homesToRemove.length > 1){
                                displayClusterError(); 
                            }
                            //Once the above condition passes, a home in the list can 
                            //still be a cluster home. If that home is not the only home
                            //request for removal, we need to throw an error.
                            if(!OiixUtil.isEmpty(homeInfo.getNodeList())){
                                clusterRmHomes = true;
                                // Checked before the current home is added, so it fires only when
                                // two or more homes are already in the list.
                                if(m_lstHomesToRemove.size() > 1){
                                    displayClusterError();
                                }
                            }
                            m_lstHomesToRemove.add(homeInfo);
                        }
                    }
                }
            }
        }
        return m_lstHomesToRemove;
    }
    
    private static void displayClusterError(){
        String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                  "OUI-22004");
        displayErrorExit(msg);
    }
    
    /**
     * Shows the error and sets exit code -1. Outside API mode the JVM exits here; in API mode the
     * method returns and the caller carries on.
     */
    private static void displayErrorExit(String msg){
        OiifmAlert.displayError(msg);
        
        OiicExitCode.setExitCode(-1);
        
        if (!OiixInstallUtil.isAPIMode())
        System.exit(-1);
    }
    /**
     * Prints and logs the start message and stops early when there is nothing to remove. Otherwise
     * it takes the inventory writer lock, builds the session plan and runs the actions thread,
     * waiting for it to finish before releasing the lock. The plan receives m_lstHomesToRemove
     * directly, which depends on getHomesToRemove having filled that field. With a non-empty
     * delComps, the check below skips that call, but createDeinstallTable has already made it
     * during computeDeinstallList.
     */
    public void silentDeinstall(Vector delComps, Vector delOneoffs, OiiiAreaInventory inventory, OiiiInstallAreaControl invAreaControl) throws OiifbEndIterateException{
    	
    	
     boolean silentMode = OiixInstallUtil.isSilent();
     String sDispMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_STARTING_DEINSTALL");
     if (silentMode)
         System.out.println(sDispMsg); 
     logMessage(sDispMsg);
     
     if (OiixUtil.isEmpty(delComps) && OiixUtil.isEmpty(getHomesToRemove()))
     {
        logNoCompErrorMessage();
      return ;
     }
     
     // grab the inventory lock before deinstalling
     boolean bLockGrabbed = grabWriterLock(invAreaControl);
     if(!bLockGrabbed)
     	return;
     
     StringBuffer sMsg = new StringBuffer("");
     // When the plan is rejected, for example because a component was installed by a later
     // installer version, the message is logged and the lock released without running any actions.
     if(prepareForDeinstall(inventory, delComps, delOneoffs, m_lstHomesToRemove, new OiicSessionPlan(), null, sMsg)==false){
      
      logMessage(sMsg.toString());
     	
     	 if(bLockGrabbed)  	
           	invAreaControl.releaseWriterLock();	

      
        return ;
     	
     }
     
     
     // actual de-install
     m_syncObj = new OiifbSyncObject();
     startInstall();
     // If the thread has already finished and signalled, the wait is skipped; otherwise this
     // blocks until the thread signals.
     if(m_syncObj.signalHappenedBeforeSync()== false)
     { 
     	m_syncObj.sync();
     }
     
     if(bLockGrabbed)  	
           invAreaControl.releaseWriterLock();
      
     logCompleteMessage(silentMode);
    }
    
    private void logCompleteMessage(boolean silentMode){
        logMessage( "End Silent Deinstall", "S_DEINSTALL_END");
    }
    
    private void logNoCompErrorMessage(){
        logMessage("No comps to deinstall", "S_DEINSTALL_LIST_EMPTY");
    }
    
    /**
     * Writes debugMsg to the log only in debug mode, then looks up the text for msgKey. In silent
     * mode it prints that text and a details line naming the error log, and logs a second details
     * line naming the installer log file. In every mode the text itself is then logged.
     */
    private void logMessage(String debugMsg, String msgKey){
        if ( OiixInstallUtil.isDebug() )
        {
            // Just write to the log
            OiiolTextLogger.appendText("OiicDeinstallSession::" + debugMsg);
        }
        String sDispMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", msgKey);
        if(OiixInstallUtil.isSilent())
        {
            String sDet = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SILENT_INSTALL_DETAILS");
            System.out.println(sDispMsg);
            Object[] objs = new Object[1];
            objs[0] = OiiolTextLogger.getErrorLogFileName();
            // The details text is a MessageFormat pattern whose single argument is a log file
            // name.
            sDet = MessageFormat.format(sDet, objs);
            System.out.println(sDet);
            
            sDet = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SILENT_INSTALL_DETAILS");
            objs = new Object[1];
            objs[0] = LogManagerFactory.getInstance().getInstallerLogger().getLogFile();
            sDet = MessageFormat.format(sDet, objs);
            
            logMessage(sDet);
        }
        logMessage(sDispMsg);
     }
    /**
     * API to setup appropriate data to start deinstall.
     * <p>Takes in inventory, list of component-OH's to be deinstalled, session plan,
     * Vector to hold error components and a StringBuffer to hold error message. 
     * 
     * @param inventory
     * @param delComps
     * @param sessionPlan
     * @param vErrorComps
     * @param errMsg
     * @return true if succeeds and false otherwise
     */
    
    public boolean prepareForDeinstall(OiiiAreaInventory inventory, Vector delComps, OiicSessionPlan sessionPlan, Vector vErrorComps, StringBuffer errMsg){
        // Delegates with an empty list of one-off patches.
        Vector delOneoffs = new Vector();
        return prepareForDeinstall(inventory, delComps, delOneoffs,
                                   sessionPlan, vErrorComps, errMsg); 
    }
    
    public boolean prepareForDeinstall(OiiiAreaInventory inventory, Vector delComps, Vector delOneoffs, OiicSessionPlan sessionPlan, Vector vErrorComps, StringBuffer errMsg){
        // Delegates with an empty list of homes to remove.
        List delHomes = new ArrayList();
        return prepareForDeinstall(inventory, delComps, delOneoffs, delHomes,
                                   sessionPlan, vErrorComps, errMsg);
    }
    
    /**
     * Clears the given plan, makes it the session plan, and then adds a removal for every
     * component pair, one-off pair and home. Components whose deinstall version is later than the
     * installer version are collected by display name, and the highest such version goes into the
     * error text. The method then returns false, but the plan still holds every removal. A null
     * vErrorComps is replaced by a local vector, so the caller does not see the collected names.
     */
    public boolean prepareForDeinstall(OiiiAreaInventory inventory, List delComps, List delOneoffs, List delHomes, 
                                       OiicSessionPlan sessionPlan, 
                                       Vector vErrorComps, 
                                       StringBuffer errMsg)
    {
        boolean bRet=true;
        
        // clear any previous information set to the session plan, it may be reused.
        sessionPlan.clearPlan();
        
        setSessionPlan(sessionPlan);
        
      if(vErrorComps==null)
       vErrorComps = new Vector(5,5);
     
        OiiiInstallCompInvEntry oEntry;
        OiiiVersion installedVer = null;
      OiiiVersion higherVersion = null; 

        Iterator dels = delComps.iterator();
        while(dels.hasNext())
        {
            OiiiCompIdOhPair delID = (OiiiCompIdOhPair)dels.next();
            
            // A pair that is missing from the inventory is still added to the plan; only the
            // version check is skipped for it.
            oEntry = (OiiiInstallCompInvEntry)inventory.getCompInvEntry(delID.getCompID(), delID.getOHIndex());
            if(oEntry!=null)
            {
            	installedVer = oEntry.getDeinstallVersion();
            
            	if (installedVer.laterThan(OiicInstaller.getInstallerVersion()) == true){
                    // Example: two components newer than the installer, at V1 and at a later V2,
                    // leave higherVersion at V2 whichever order they come in.
                    if(higherVersion==null || installedVer.laterThan(higherVersion))
                        higherVersion = installedVer;
              	vErrorComps.addElement(oEntry.getFullDisplayName());
            	}
            }
            sessionPlan.addRemoval(delID);
        }
        
        // Add the oneoffs into the session plan.
        Iterator eOneoffs = delOneoffs.iterator();
        while(eOneoffs.hasNext())
        {
            OiiiOneoffIdOhPair ooPair = (OiiiOneoffIdOhPair)eOneoffs.next();
            sessionPlan.addRemoval(ooPair.getOneoffID(), ooPair);
        }
        
        Iterator iterHomes = delHomes.iterator();
        while (iterHomes.hasNext())
        {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)iterHomes.next();
           sessionPlan.addRemoval(homeInfo);
        }
    // The error text is appended to errMsg, so any text already in the buffer stays.
    if (!OiixUtil.isEmpty(vErrorComps))        
        {
      String  sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_INST_INSTVER_ERR");
      Object objs[]  = new Object[1];
      objs[0]=higherVersion.toString();
      sMsg = MessageFormat.format(sMsg,objs);
      errMsg.append(sMsg);
                bRet=false;
    
       }
       
       return bRet;
    }	
    
    /**
	     * Grabs the inventory writer lock, alerting the user if it cannot be obtained.
	     * @return true if the lock was obtained
	     */
	    public boolean grabWriterLock(OiiiInstallAreaControl invAreaControl) 
	    {
	      boolean bLockGrabbed = true;
	      
	      // Any exception from the lock attempt counts as a failure; its text is shown in an alert
	      // and logged, and false is returned.
	      try
	      {
		         invAreaControl.grabWriterLock(false);
		      }
		      catch (Exception e)
		      {
		         // A blank exception message falls back to S_INV_SETUP_ERR, so the alert always
		         // has text.
		         String errString = e.getMessage();
		         if (OiixUtil.isNullOrBlank(errString,false))
		            errString = OiixResourceBundle.getString("S_INV_SETUP_ERR");	         
		         String sTitle = OiixResourceBundle.getString("S_INVENTORY_LOC");
		         if (OiixInstallUtil.isDebug()){
			         OiixDebug.debug("OiicDeinstallSession", "Exception : " + errString);
		         }
		         Object[] objs = new Object[1];
		         objs[0]=errString;
		         String sMessage = MessageFormat.format(OiixResourceBundle.getString(
		                                                    "S_DEINSTALL_FAILED"), objs);
		     OiifmAlert.displayAlert(sTitle,
		                                 sMessage,
		                                 30, 1, 1, 20); 
		         
		         logMessage(sMessage);
		         bLockGrabbed = false;
		      }
		      return bLockGrabbed; 
	    }
    
    /**
     * Frees the inventory reader lock, ignoring any failure.
     */
    void releaseReaderLock()
    {
        try
        {
            // Nothing is released when no target area control has been set.
            OiiiTargetAreaControl otac = getTargetAreaControl();
            if (otac != null)
                otac.releaseReaderLock();
        }
        catch (Exception e)
        {
        }
    }
   /**
    * Get the list of name/version pairs requested for deinstall.
    * @return
    */
   public Vector getDeinstallList()
   {
      return m_vDeinstallList;
   }
   
   public void clearDeinstallList()
   {
     if(m_vDeinstallList != null)
     {
       m_vDeinstallList.removeAllElements();
     }
   }
   
   /*
    * Get list for Deinstall from table
    */
   public Vector getDeinstallList(int ohIndex)
   {
     // Keys are Integer home indices. Returns null when that home has no entry, and requires
     // computeDeinstallList to have built the table first.
     Integer iIndex = new Integer(ohIndex);  	
     Vector vComps = (Vector) m_hDeinstallTable.get(iIndex);
  	 return vComps;	
   }
   
   /**
    * Reads through the deinstall list table and creates a
    * list of all components that needs to be de installed
    * from a all homes.
    * @return
    */
   private Vector getFullDeinstallList()
   {
   	  // Merges the pair lists of every home into one vector through OiixVectorOps.unionInPlace;
   	  // homes mapped to null are skipped.
   	  Enumeration enumHomes = m_hDeinstallTable.keys();
   	  Vector vComps;
   	  
   	  Vector vDeinstall = new Vector();
   	  
   	  while(enumHomes.hasMoreElements())
   	  {
   	  	
   	  	 Integer oHomeIndex = (Integer) enumHomes.nextElement();  
   	  	 vComps = (Vector) m_hDeinstallTable.get(oHomeIndex);
  	
         if( vComps != null )
   	     {
           OiixVectorOps.unionInPlace(vDeinstall, vComps);
   	     }
   	  }
   	    
   	  return vDeinstall;
   }
   
   /**
    * Returns true only for a non-null pair in the selected home, the applTop or home 0 whose
    * component type is 1 and whose name and version strings equal one of the requested pairs.
    * Example: with home 2 selected and no applTop, a pair in home 5 is rejected at once.
    */
   public boolean isCompInDeinstallList(OiiiCompIdOhPair currIdOhPair)
   {
    boolean bRet = false;    
    if(currIdOhPair == null)
    {
       return bRet;
    }
    
    int ohIndex = currIdOhPair.getOHIndex();
    OiiiCompInstallID oci = currIdOhPair.getCompID();
    if( ohIndex != OiicDeinstallSession.this.m_nDeinstallOHIndex &&
        ohIndex != OiicDeinstallSession.this.m_nDeinstallATIndex &&
        ohIndex != 0)
    {
       return bRet;
    }
    
    // return false if not a top level component
    if(oci.getCompType() != 1)
    {
      return bRet;
    }
    
      Vector comps = OiicDeinstallSession.this.getDeinstallList();
      if(OiixUtil.isEmpty(comps))
      {
          return bRet;
      }
         
      String compName = oci.getName();
      String compVer = oci.getVersion().getVerString();
         
      for (int i=0; i<comps.size(); i++)
      {
         String[] deinsComp = (String[])comps.elementAt(i);
             
         if (OiixUtil.equals(compName, deinsComp[0]) && 
             OiixUtil.equals(compVer, deinsComp[1]))
         {
            bRet =  true;
            break;
         }
      }
      
      return bRet;		
   }
  
   /*
    * The function maps all the homes to a vector of 
    * components which have to be deinstalled from that home.
    */
   
   private void createDeinstallTable(OiiiAreaInventory inventory)
   {
   	  // Fills m_hDeinstallTable in three steps: requested components are matched home by home,
   	  // then every home to remove contributes all of its top-level components, and finally the
   	  // cluster and custom-deinstall rules run. Either rule can end the process.
   	  if ( OiixInstallUtil.isDebug() ){
		// Just write to the log
		OiiolTextLogger.appendText("OiicDeinstallSession::In Create Deinstall components Table");
      }      
	   if(inventory == null){
		    if ( OiixInstallUtil.isDebug() ){
			   // Just write to the log
			   OiiolTextLogger.appendText("OiicDeinstallSession::Deinstall list is empty");
		      }
		    return;
	   }
   	  
      OiiiInstallInventory oii = (OiiiInstallInventory) inventory;
  
  	  // computeDeinstallList sets m_vDeinstallList before calling here, so this block runs even
  	  // when no components were requested; createCompOHList then yields empty lists.
  	  if(OiicDeinstallSession.this.m_vDeinstallList != null)
  	  { // components selected for deinstall
  		   if( OiixInstallUtil.isDebug() )
  		   {
  			   //just write to the log
  			   OiiolTextLogger.appendText("OiicDeinstallSession::Deinstall list is empty");
         }
  		   
  		   // Must run before getHomesToRemove below, which caches its result and includes the
  		   // selected home only when m_removeOraHome is already set.
  		   if( m_nDeinstallOHIndex != 0 )
           {
             processDeinstallOH(inventory, oii);
           }
           
           Vector comps = getDeinstallList();
           // One copy is shared by up to three addToTable calls, and createCompOHList removes each
           // matched pair from it. A pair matched in the selected home is therefore not matched
           // again in the applTop or in home 0. Example: requesting {A, 1.0} with home 2 selected,
           // where home 2 has A 1.0, leaves home 0's list without A. The copy also keeps the
           // requested list itself intact.
           comps = (Vector)comps.clone();
           
           // When the whole home is being removed, processDeinstallOH has already put all of its
           // top-level components under its index.
           if (!m_removeOraHome)
           {
             addToTable(inventory, OiicDeinstallSession.this.m_nDeinstallOHIndex, comps);
           }
           
           if( OiicDeinstallSession.this.m_nDeinstallATIndex == -1 )
           {
             if( OiixInstallUtil.isDebug() )
             {
                 OiiolTextLogger.appendText("OiicDeinstallSession::Deinstall list is " +
                                            "empty for Appl tops, as no Appl Top is specified");
      		   }
           }
           else
           {
             addToTable(inventory, OiicDeinstallSession.this.m_nDeinstallATIndex, comps);
           }
           
           // Home 0 is searched as well when another home was selected; when home 0 is the
           // selection, it was already filled above.
           if (OiicDeinstallSession.this.m_nDeinstallOHIndex != 0)
           {
             addToTable(inventory, 0,comps);
           }
  	  }
        List homesToRemove = getHomesToRemove();
      if(!OiixUtil.isEmpty(homesToRemove))
      {
         Iterator iter = homesToRemove.iterator();
         while (iter.hasNext())
         {
              OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)iter.next();
              // Overwrites any entry from the requested list for the same index with all top-level
              // components of the home.
              addtoDeinstallTable(homeInfo, inventory);
              
              // Set the properties of the to be removed home so that when we 
              // do silent remove this is available.
              oii.setOHProperties(homeInfo);
         }
      }
      // Confirm the deinstall list contains only Oracle Homes which
      // are clustered or non-cluster homes.
      checkForMultipleClusterHomes(m_hDeinstallTable);
      
      //Custom deinstall check:
      customDeinstallProcess(homesToRemove);
   }
   
   
   /**
    * Replaces any earlier entry for homeIndex.
    */
   private void addToTable(OiiiAreaInventory inventory, int homeIndex, Vector comps)
   {
       Vector invComps = inventory.getAllCompsVect(homeIndex);
       Vector ohComps = createCompOHList(inventory, comps, invComps, homeIndex);
       m_hDeinstallTable.put(new Integer(homeIndex), ohComps);
   }
   
   /**
    * Reads the compsdeinstall default-override property and sets the home's properties before
    * asking whether its components may be removed one by one; if they may not, the selected home
    * becomes a whole-home removal.
    */
   private void processDeinstallOH(OiiiAreaInventory inventory, OiiiInstallInventory oii)
   {
     boolean bCanSetOHProp = OiixInstallUtil.isDefaultsOverriddenPropSet("oracle.installer.compsdeinstall");
       OiiiOracleHomeInfo oHomeInfo = oii.getHomeInfo(m_nDeinstallOHIndex);
       
     oii.setOHProperties(oHomeInfo);
       boolean compsDeinstall = oii.allowCompsDeinstall(oHomeInfo, bCanSetOHProp);
       
       if (!compsDeinstall)
       {
         m_removeOraHome = true;
         addtoDeinstallTable(oHomeInfo, inventory);
         
       }
       
   }
   
   /**
    * When a home to remove requests a custom deinstall, both branches end in displayErrorExit.
    * OUI-22026 is shown when more than one home with properties was counted, and OUI-22025, naming
    * the custom command, when exactly one was. Without the custom property, or with forceDeinstall
    * set, nothing happens.
    */
   private void customDeinstallProcess(List lstHomestoRemove)
   {
       customDeinstallCheck(lstHomestoRemove);
       //Only one home can have a custom deinstall command.
       //If more than one home has a custom deinstall command,
       //exit with an error.
       if (m_bCustomDeinstall)
       {
           if (m_customDeinstallHomes > 1 )
           {
               String msg = 
                   OiixResourceBundle.getString("oracle.sysman.oii.oiir."+
                                                "OiirRuntimeRes", "OUI-22026");
               displayErrorExit(msg);
           }
           else if (m_customDeinstallHomes == 1)
           {
               String[] args = {m_customDeinstallCommand};
               String msg = 
                   OiixResourceBundle.getString("oracle.sysman.oii.oiir."+
                                                "OiirRuntimeRes","OUI-22025", args);
               displayErrorExit(msg);
           }
       }
   }
   /**
    * Keys the home's top-level components, minus patch sets, by home index. A home with no
    * top-level components gets no new entry, so any entry already stored for it stays.
    */
   private void addtoDeinstallTable(OiiiOracleHomeInfo homeInfo, OiiiAreaInventory inventory)
   {
       int homeIndex = homeInfo.getIndex();
       List tlComps = inventory.getTopLevelComps(homeIndex);
       if (!OiixUtil.isEmpty(tlComps))
       {
         List lstIdOh = new Vector(tlComps.size());
         Iterator iterTL = tlComps.iterator();
         while (iterTL.hasNext())
         {
           OiiiCompInstallID cid = (OiiiCompInstallID)iterTL.next();
           // Patch set IDs are left out of the whole-home list.
           if(cid instanceof OiiiPatchSetInstallID)
           {
             continue;
           }
           OiiiCompIdOhPair idOhPair = new OiiiCompIdOhPair(cid, homeIndex);
           lstIdOh.add(idOhPair);
         }
         m_hDeinstallTable.put(new Integer(homeIndex), lstIdOh);
       }
   }
   
   /**
    * To handle multiple cluster mode Oracle Homes. When the user request Oracle Home
    * deinstall, he may ask to deinstall multiple Oracle Homes, which should not 
    * succeed if the homes are cluster enabled.
    * @param ht
    */
   private void checkForMultipleClusterHomes(Hashtable ht)
   {
     boolean clusterRmHomes = false;
     int clusterRmHomeIndex = -10; // invalid Home by default.
     ArrayList ohList = new ArrayList();
     OiiiInstallAreaControl oiac = OiiiInstallAreaControl.getInstallAreaControl();
     OiiiInstallInventory inv = oiac.getInstallInventory();
     // Only homes with a non-empty list and known home information count. Once a cluster home is
     // seen, any other such home triggers the error, and so does a cluster home seen after another
     // home. Example: entries for home 0 and cluster home 3 fail in either enumeration order; 0
     // then 3 finds 0 already listed, and 3 then 0 finds a second index.
     Enumeration en = ht.keys();
     while (en.hasMoreElements())
     {
        Object nextElement = en.nextElement();
        int index = ((Integer)nextElement).intValue();
        List nextObject = (List)ht.get(nextElement);
        if (nextObject.size() == 0)
        {
          continue;
        }
        
        OiiiOracleHomeInfo ohInfo = inv.getHomeInfo(index);
        if (ohInfo == null)
        {
          continue;
        }
        else
        {
          if (clusterRmHomes)
          {
            if (clusterRmHomeIndex  != index)
            {
              displayClusterError();
            }
          }
          else
          {
            List nodeList = ohInfo.getNodeList();
            //Found a cluster enabled Oracle home. 
            if ((nodeList != null) && (nodeList.size() > 0))
            {
              if (ohList.size() > 0)
              {
                //Multiple ohs which are cluster enabled.
                displayClusterError();
              }
              else
              {
                // For the first time a cluster enabled home is found.
                clusterRmHomes = true;
                clusterRmHomeIndex = index;
              }
            }                  
          }
          Integer indexInt = new Integer(index);
          if (!ohList.contains(indexInt))
          {
            ohList.add(indexInt);  
          }
        }
     }
   }
   
   /* 
    * Maps Components in DB with the components in the deinstall list from 
    * a specified home and create the return the vector of components which are
    * to be deinstalled from that home.
    */
   private Vector createCompOHList(OiiiAreaInventory inventory, Vector comps, Vector invComps, int ohIndex)
   {
  	   Vector retCompsList = new Vector();
       OiiiCompInvEntry cie;
       Vector compIdsVect = null;
       
       // A home with no inventory components logs the no-products prompt and yields an empty list.
       if(invComps == null) {
		      if (OiixInstallUtil.isDebug() ){
			          // Just write to the log
                      OiiolTextLogger.appendText("OiicDeinstallSession::No components in inventory");
              }
              
             
              logMessage(OiixResourceBundle.getString("S_NO_INST_PRODS_PROMPT"));
              
		      return retCompsList;
       }
       
       // nothing requested for deinstall
       if(OiixUtil.isEmpty(comps))
       {
           return retCompsList;
       }
  	   
  	   compIdsVect = new Vector();
  	   
  	   // Walks the inventory components and, for each one, takes the first requested pair with
  	   // equal name and version strings. That pair is removed from comps, so a request matches at
  	   // most once across this call and any later calls sharing the vector.
  	   for (int i= 0; i< invComps.size(); i++)
       {
       	  cie = (OiiiCompInvEntry) invComps.elementAt(i);
          String invCompName = cie.getCompInstallID().getName();
          String invCompVer = cie.getVersion().getVerString();

          // loop thru the comps and see everything matches 	
          for(int k=0; k< comps.size(); k++)
          {
          	 String[] compEntry = (String[]) comps.elementAt(k);
          	
          	 if(OiixUtil.equals(invCompName, compEntry[0]) && OiixUtil.equals(invCompVer, compEntry[  1]))
  			 {
  			 	if (OiixInstallUtil.isDebug() ){
			   		OiiolTextLogger.appendText("OiicDeinstallSession::Adding to deinstall list :" + cie.getFullDisplayName());
            	}
          	    
          	    compIdsVect.addElement(cie.getCompInstallID());
          	    comps.removeElementAt(k);
          	    break;
  			 }
          }
       }
       // The matched IDs are paired with ohIndex as OiiiCompIdOhPair entries.
       Vector compOhVect = OiiiCompIdOhPair.createCompIdOhVector(compIdsVect, ohIndex);
       return compOhVect;
    }
   
    /**
     * Returns a vector of comps by looking up into the inventory to find comps 
     * which are to be deinstalled and the dependants of those comps.
     */  
    private OiiiDeinstallObjects getAllCompsForDeinstall(OiiiAreaInventory inventory, Vector comps)
    {
        Vector compsList = new Vector();
        
        Vector oneoffsList = new Vector();
        
        if(!OiixUtil.isEmpty(comps))
        {
           boolean debug = OiixInstallUtil.isDebug();
       
            // comps.size() is read on every pass, so referencers appended below are themselves
            // expanded, and the loop runs until no new referencer appears. The caller's vector is
            // extended in place.
            for(int j=0;j<comps.size();j++)
            {
                OiiiCompIdOhPair currIdOhPair = ((OiiiCompIdOhPair)comps.elementAt(j));
                
                if (debug == true)
                    OiiolTextLogger.appendText(" Calling getRefsToDeinstall for " + currIdOhPair);
                
              // oneoffsList is passed to both helper calls and returned in the result, so whatever
              // they put there travels with the components.
              Vector refComps = OiiodDepEngineHelper.getRefsToDeinstall(inventory, currIdOhPair,
                                                                           comps, oneoffsList);
               for (int n=0; n < refComps.size(); n++)
               {
                  if (comps.contains(refComps.elementAt(n)) == false)
                  {
                      if (debug == true)
                          OiiolTextLogger.appendText("Adding to  Deinstall referencers List " + refComps.elementAt(n));
                     comps.addElement(refComps.elementAt(n));
                  }
               } 
            }  
            
            if (debug == true)
                    OiiolTextLogger.appendText(" Calling getDependeesToDeinstall");
            // Dependees are computed over the expanded list. An empty or null input gives empty
            // component and one-off lists.
            compsList = OiiodDepEngineHelper.getDependeesToDeinstall(inventory, comps,
                                                                     oneoffsList, 
                                                                     new Hashtable());
        }
        
        return (new OiiiDeinstallObjects(compsList,oneoffsList));
    }
   
	public boolean isNewProgressUsed()
	{
		return true;
	}	

    /**
     * Status, title and byte counts from the progress framework are ignored by this session, as
     * are the progress callbacks further down.
     */
    public void setStatus(String status)
    {
    }
    public void setTitle(String title)
    {
    }

    public void setTotalBytes(long bytes)
    {
    }

	/**
	 * Resets the table and the list, then stops early when there is no area control or the home
	 * list is empty, throwing only when the home list is null. Otherwise it sets the home and
	 * applTop indices, adds any DEINSTALL_LIST pairs and builds the table. Every later step reads
	 * what this method sets.
	 */
	protected void computeDeinstallList() throws OiifbEndIterateException 
	{
		m_hDeinstallTable = new Hashtable();
		m_vDeinstallList = new Vector(1, 1);

		OiiiInstallAreaControl oiac = OiiiInstallAreaControl.getInstallAreaControl();
		
		//if the inventory is not setup, there is nothing to deinstall.
		if (oiac == null)
		{
			return;
		} // end if

		OiiiInstallInventory oii = oiac.getInstallInventory();
		Vector vHomes = oii.getHomes();

		// Check for the empty inventory case
		if(OiixUtil.isEmpty(vHomes))
		{
		    if ( OiixInstallUtil.isDebug() ){
		        // Just write to the log
		        OiiolTextLogger.appendText("OiicDeinstallSession::No homes in inventory");
		    }
		    if(vHomes == null)
		    {
		        throw new OiifbEndIterateException(OiixResourceBundle.getString(
		                                               "S_LOG_INV_READ_HOMELIST_ERROR"));
		    }
		    return;
		}
		// set the values to check
		setOHIndex(vHomes);
		setApplTopIndex(vHomes);
	    
		OiisVariable retVar = null;
	
		try
		{
		    if(m_sessionContext != null)
		    {
		        // there should be only one
		        retVar = m_sessionContext.getVariable("DEINSTALL_LIST");
		        
		        // see if a deinstall list was specified.
		        if(retVar != null)
		        {
		            int type = retVar.getType();
		            // Only a string-list variable is read. Any other type, or any exception while
		            // reading, leaves the requested list empty.
		            if(type == OiisVariable.STRINGLIST)
		                addToDeinstallList(retVar);
		        }        
		   }
		}
		catch(Exception e)
		{
		    // failures here are ignored
		}
	
		//compute the final list
		OiiiAreaInventory oai = oiac.getAreaInventory();
		createDeinstallTable(oai);
	}

	/**
	 * This method will be called to add components from the command line option.
	 * The components will be passed as name/version pairs in a String array.
	 * @param retVar
	 */
	private void addToDeinstallList(OiisVariable retVar)
	{
	    // Accepts only a String[] of at least two entries and of even length, read as name,
	    // version, name, version. Example: {"a", "1.0", "b", "2.0"} adds {a, 1.0} and {b, 2.0},
	    // while three entries add nothing and are only logged in debug mode. Each name is also
	    // registered with OiiiInventoryHelper.
	    Object oVal = retVar.getValue();
	
	    // Check for the list type
	    if(oVal!= null && oVal instanceof String[])
	    {
	        String[] compList = (String[])oVal;

	        int adv = 2;
	        int listLen = compList.length;
	        
	        // There can be only even number of entries
	        if(listLen < adv)
	        {
	        	if ( OiixInstallUtil.isDebug() )
	        	{
		    		OiiolTextLogger.appendText("OiicDeinstallSession::De install list should " +
		                                       "have more than one entries");
	        	}
	        }
			else if(listLen % 2 != 0)
			{
              if ( OiixInstallUtil.isDebug() )
              {
                OiiolTextLogger.appendText("OiicDeinstallSession::Deinstall list contains " +
                                           "odd entries");
    	      }
            }
	        else
	        {
	            for(int i=0;i<listLen;i+=adv)
	            {
	                String name = compList[i];
	                String version = compList[i+1];
	                m_vDeinstallList.addElement(
	                    new String[] { name, version } );
            
	                OiiiInventoryHelper.addDeinstallCompName(name);
	            }
	        }
	   }

	}

	/**
	 * Finds the Appl Top tobe deintalled and sets its index
	 * @param vHomes
	 */
	private void setApplTopIndex(Vector vHomes)
	{
	    // Both APPLTOP variables must exist, or getValue is called on null. Only homes of type 1
	    // are searched, and no match leaves -1, meaning no applTop.
	    OiisVariable ovATName = 
	        m_sessionContext.getVariable("APPLTOP_NAME");
	    OiisVariable ovAT = 
	        m_sessionContext.getVariable("APPLTOP");
		String sATName = (String) ovATName.getValue(); 
		String sATLoc = (String) ovAT.getValue(); 
	
		if(sATName != null || sATLoc != null)
		{
		    // find the index
		    m_nDeinstallATIndex = getHomeIndex(vHomes, sATName, sATLoc, 1);
		}
	}
	
	/**
	 * Find the Oracle home specified in the command line deinstall command.
	 * If the option is specified then we will use the index of the home.
	 * @param vHomes
	 */
	private void setOHIndex(Vector vHomes)
	{
	    // Searches type 0 homes by name or location. An unmatched home falls back to index 0
	    // rather than -1. Both variables must exist.
	    OiisVariable ovOHName = 
	        m_sessionContext.getVariable("ORACLE_HOME_NAME");
	    OiisVariable ovOH = 
	        m_sessionContext.getVariable("ORACLE_HOME");
		String sOHName = (String) ovOHName.getValue(); 
		String sOHLoc = (String) ovOH.getValue(); 
	
		if(sOHName != null || sOHLoc != null)
		{
		    // find the index
		    m_nDeinstallOHIndex = getHomeIndex(vHomes, sOHName, sOHLoc, 0);
		    
		    if(m_nDeinstallOHIndex == -1)
		    {
		        // did not get a index for the specfied home, defaulting to 0.
		        m_nDeinstallOHIndex = 0;  
		    }
		    
		    
		}
	}
	
	/**
	 * Get the index of the home of the given type which matches either name or location
	 *  
	 */
	private int getHomeIndex(Vector vHomes, String sHomeName, 
	                         String sHomeLoc, int nHomeType)
	{
	    // Returns the home's own index, not its position in vHomes. A home matches when its type
	    // equals nHomeType and either its name or its location agrees; the first match wins.
	    int retVal = -1;
	    
	    if(vHomes == null)
	        return retVal;
	        
		int iSize = vHomes.size();
	    
	    for (int j = 0; j < iSize; j++)
		{
			OiiiOracleHomeInfo oh = (OiiiOracleHomeInfo) vHomes.elementAt(j);
		    
			if(oh.getHomeType() == nHomeType &&
                (OiixUtil.equals(sHomeName, oh.getName(), true) || 
                 OiixUtil.equals(sHomeLoc, oh.getLocation(), true)))
			{
			    retVal = oh.getIndex();
			    break;
			}
			    
		}
		
		// value -1 if the home is not found
		return retVal;
	}

    public void setupDuplicateStreams() throws OiifbEndIterateException
    {
        LogManagerFactory.getInstance().createStreamLogs();
    }

    public void addBytes(int bytes)
    {
    }

    public void removeBytes(int bytes)
    {
    }

    public void onStartInstallPhase2()
    {
    }
   public void onStartPhase(int phase)
   {
   }
   
    public void onDoneDeinstall()
    {
    }

    public void onDoneInstall()
    {
    }

    public void onDoneInstallPhase2()
    {
    }

    public void onDoneProgress()
    {
    }

    public void onCurrentComponent(String Comp)
    {
    }

    public void onStartDeinstall()
    {
    }

    public void onStartInstall()
    {
    }

    public void onDonePhase(int phase)
    {
    }

    public void addPercentage(int percent)
    {
    }

    public void onStartLink()
    {
    }

    public void onDoneLink()
    {
    }
    
    public void onStartClusterOps()
    {
    }
    public void onDoneClusterOps()
    {
    }

    public void onSuspend() {
    	
    }
    
    public void onResume() {
    	
    }
    
    private static void logMessage(String msg) {
        if (OiixInstallUtil.isSilent())
            OiiolTextLogger.appendErrorText(msg);
        else
            OiiolTextLogger.appendText(msg);
    }
    
    /**
     * Runs the deinstall actions phase on its own thread, outside the
     * event dispatch thread.
     */
    private class OiicActionsThread extends Thread {
    	/**
    	 * Typed as the session interface so that it can be installed into the interface manager
    	 * for the duration of the run.
    	 */
    	OiicInstallTimeSession m_session;
        OiicSessionInterfaceManager interfaceManager = null;

        public OiicActionsThread(OiicDeinstallSession session)
        {
            super("deinstallThread");
            m_session = session;
        }

        /**
         * Builds the actions phase, links the removal dialog's cancel handling to it when a dialog
         * exists, and makes this session the interface manager's current session during the phase,
         * restoring the previous one afterwards. Success logs S_DEINSTALL_SUCCESS, and an
         * end-of-iteration failure sets exit code -1. Both paths signal m_syncObj, so that
         * silentDeinstall can release the writer lock.
         */
        public void run()
		{
			try
			{
				m_actionsPhase = new OiifwActionsPhaseWCDE(m_session);
				if (m_remDlg != null)
					m_remDlg
							.addProgressUIListener(new OiifmProgressCancelHandler(
									m_actionsPhase));

				OiicInstallTimeSession oSession=null;
				// interfaceManager starts out null, so on the thread's single run this branch
				// always saves the current session and swaps in this one.
				if(null==interfaceManager) {
				    interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
				    oSession = interfaceManager.getSession();
				    interfaceManager.setSession(m_session);
				}
				m_actionsPhase.initialize();
				m_actionsPhase.doOperation(false);
				interfaceManager.setSession(oSession);
				
                logMessage(OiixResourceBundle.getString(
                            "S_DEINSTALL_SUCCESS"));

				if (m_syncObj != null)
				{
					m_syncObj.signal();
				}

			} catch (OiifbEndIterateException ex)
			{
                // The failure is printed and sets the exit code. The waiter is still signalled so
                // that it can release the writer lock.
                ex.printStackTrace();
                OiicExitCode.setExitCode(-1);
                
                if (m_syncObj != null)
                    m_syncObj.signal();
			}
		}
		
	}
    
	/**
     * This method is to set the Node Name for the given home.
     * 
     * @param homeInfo
     * @exception OiisVarSettingException, OiifbCancelException
     */
    public String setLocalNode(OiiiOracleHomeInfo homeInfo) 
        throws OiisVarSettingException, OiifbCancelException
    {
        // Delegates to the session context, which sets the local node name for the given home.
        OiicSessionContext oContext = getSessionContext();
 
        return oContext.setLocalNodeName(homeInfo);
    }
    
    /**
     * This method is to set the nodes in a cluster env. 
     * 
     * @exception OiisVarSettingException, OiifbCancelException
     */
    public String[] setRemoteNodes() 
        throws OiisVarSettingException, OiifbCancelException
    {
        OiicSessionContext oContext = getSessionContext();
 
        return oContext.setRemoteNodeList();
    }

	/**
	 * This method returns the set of homes that have to be deleted.
	 */
	public List getHomesToDelete() {
		return m_homesToDelete;
	}

	/**
	 * Stores the caller's list reference as given.
	 */
	public void setHomesToDelete(List homelocs) {
		m_homesToDelete = homelocs;	
	}

    //Custom Deinstallation:
    //Check if there are custom messages to deinstall in the list of Oracle Homes
    //to remove.
    private void customDeinstallCheck(List lstHomesToRemove)
    {
        // The counters are reset first, so each call reflects only the given list.
        m_bCustomDeinstall = false;
        m_customDeinstallHomes = 0;
        //If forceDeinstall is set, return without any checking
        //so that the deinstall goes through.
        if(OiixInstallUtil.isOptionSet("oracle.installer.forceDeinstall"))
            return;
        
        // Each home with properties increments the counter. A home whose customizedeinstall
        // property is true sets the flag and stores its custom command, with the home location
        // substituted for the percent-delimited ORACLE_HOME token. Example: H1 with properties
        // followed by H2 with the custom property ends with a count of 2, so
        // customDeinstallProcess reports OUI-22026.
        if (! lstHomesToRemove.isEmpty())
        {
            Iterator iter = lstHomesToRemove.iterator();
           
            while (iter.hasNext())
            {
                OiiiOracleHomeInfo homeInfo =  (OiiiOracleHomeInfo)iter.next();
                Properties homeProps = homeInfo.getHomeProperties();
                if (homeProps != null)
                {
                    m_customDeinstallHomes++; //bookkeeping -- how many homes have properties
                    String customDeinstall  = homeProps.
                        getProperty("oracle.install.customizedeinstall");
                    if (customDeinstall != null && 
                        customDeinstall.equalsIgnoreCase("true"))
                    {
                        m_bCustomDeinstall = true;
                        m_customDeinstallCommand = homeProps.
                            getProperty("oracle.install.customdeinstallcommand");
                        HashMap oSearchReplaceMap = new HashMap();
                        String delimiter = "%";
                        String key = delimiter + "ORACLE_HOME" + delimiter;
                        String value = homeInfo.getLocation();
                        oSearchReplaceMap.put(key, value);
                        // processString is given the map and the delimiter; a later custom home
                        // overwrites the command stored for an earlier one.
                        m_customDeinstallCommand = OiixInstantiateOps.
                            processString(m_customDeinstallCommand, oSearchReplaceMap, delimiter);
                        //Once more than one home with properties is seen,
                        //there is no need to check the other homes.
                        if (m_customDeinstallHomes > 1)
                            break;
                    }
                }
            }
        }
    }
}
