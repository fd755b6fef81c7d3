package oracle.sysman.oii.oiic;

import java.awt.Frame;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControlListener;
import oracle.sysman.oii.oiif.oiifd.OiifdExitDlg;
import oracle.sysman.oii.oiif.oiifw.OiifwExitEventListener;
import oracle.sysman.oii.oiig.OiigNotifConfig;
import oracle.sysman.oii.oiig.OiigNotifRequest;
import oracle.sysman.oii.oiig.OiigPubClient;
import oracle.sysman.oii.oiig.OiigRequestStatusListener;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixSpawnException;
import oracle.sysman.oii.oiix.OiixSpawner;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * OiicNotifChecker is responsible for contacting the notification server at 
 * exit time to inform it of OUI requests to check for patches etc.  
 */
public class OiicNotifChecker implements OiifwExitEventListener,
    OiigRequestStatusListener, OiifbProgressControlListener {
	//Is this class being run in debug mode?
	private static final boolean s_debug = false;
	
	private static final int s_debugCategory = 4; 
	
	//should check all components for updates or only installed components?
	private boolean m_bAllReqs = false;
	  
	//table from home index -> vector of OiiiInstallCompInvEntry objects for 
	//which updates are to be checked
	private Hashtable m_patchCheckComps;
	  
	//table from home index -> vector of OiiiInstallCompInvEntry objects for
	//which notifications are to be sent
	private Hashtable m_notifReqComps;
	  
	//the notification configuration object used
	private OiigNotifConfig m_notifCfg;

	//section of the oraparam.ini file holding the update settings
	private static final String ORAPARAM_UPDATES_SECTION = "Updates";

	//entry in the updates section of the oraparam.ini file specifying the 
	//default location of updates on the server
	private static final String DEFSERVER = "DefaultServer";
  
	//the installer that we belong to 
	private OiicInstaller m_installer;
	  
	//the default update site location specified in the oraparam.ini file
	//if any
	private String m_defUpdateSiteLoc = null;
	  
	//the notification reply URLs
	private Vector m_notifURLs;

	//the exit time progress dialog
	private OiifdExitDlg m_progressDlg;
	  
	/** Constructs a notification checker
	 * @param installer the installer that this notification check is 
	 * being invoked from
	 */
	public OiicNotifChecker(OiicInstaller installer) {
		m_installer = installer;
		  
		m_patchCheckComps = new Hashtable();
		m_notifReqComps = new Hashtable();
		  
		//retrieve the default update site location (if any)
		m_defUpdateSiteLoc = 
				OiixOraparam.getOraparamProfileString(ORAPARAM_UPDATES_SECTION, DEFSERVER, null);
		  
		//initialize the vector for notification replies
		m_notifURLs = new Vector();
		
		//the notification configuration is loaded lazily by getNotifConfig
		m_notifCfg = null;
	}
	  
	/** Returns the notification configuration for the inventory and
	 * registered email address, loading it on first use.  
	 * @return the notification configuration, null if none is available
	 */
	public OiigNotifConfig getNotifConfig() {
		// While no config can be loaded, each call retries the load.
		if (m_notifCfg == null) {
			loadNotifConfig();
		}  
		return m_notifCfg;
	}
	  
	//loads the notification configuration for the inventory and
	//registered email address.  
	private void loadNotifConfig() {
		//retrieve a local variable referencing the current session setting
		OiicSessionContext sessCntxt = OiicInstaller.getSessionWrapper().getCurSession().getSessionContext();
		if (sessCntxt == null) {
			return;
		}
	
		//extract the inventory location from the cxt
		OiisVariable invLocVar = sessCntxt.getVariable("INVENTORY_LOCATION");
		String invLoc = ((String) invLocVar.getValue());
	      
		//is the inventory location a real location?
		String loc = null;
		if (invLoc != null) {
			//yes it is, calculate the location of the notif config file
			loc = OiigNotifConfig.calcFileLoc(invLoc);         
			try {
				//try to load the notification config file
				m_notifCfg = OiigNotifConfig.loadFromFile(loc);
				// The persist location must be set for saveToFile in onExit to know where to
				// write.
				m_notifCfg.setPersistLoc(loc);
			} catch (Exception e) {
				//no luck, so check whether the we should create a new notif 
				//config object later on
			}
		}
	      
	      
		// If loading failed, a default config is bound to the same file so a later saveToFile
		// writes there. With no inventory location, the config stays null and loading is retried
		// on the next call.
		if ((loc != null) && (m_notifCfg == null)) {
			//no config could be loaded, so create it now with default values
			m_notifCfg = new OiigNotifConfig();
			m_notifCfg.setPersistLoc(loc);
		}
	    
	}
	  
	/** Sets whether we should send in info for all components or only the
	 * installed ones
	 * @param bAllReqs true if all components should be sent in, false if only
	 * installed ones
	 */
	public void setAllReqs(boolean bAllReqs) {
		m_bAllReqs = bAllReqs;
	}
	  
	/** Returns a boolean indicating whether any update requests have
	 * been registered
	 * @return boolean true if a request has been registered, false if not
	 */
	public boolean anyRequests() {
		boolean anyReqs = false;
		//check each home and see if any components are listed as requiring an 
	      //update check
	      for (Enumeration reqLists = m_patchCheckComps.elements(); reqLists.hasMoreElements();) {
	    	  Vector comps = (Vector) reqLists.nextElement();
	    	  // Only the patch-check table is consulted. Notification-only registrations do not
	    	  // count.
	    	  if (comps.size() > 0) {
	    		  anyReqs = true;
	    		  break;
	    	  }
	      }
	      return anyReqs;
	}
	  
	/** Registers components for update checks.    
	 * @param homeInd the index of the home that the specified components belong
	 * to
	 * @param compEntries a Vector of OiiiInstallCompInvEntry objects for the 
	 * components to be registered for update checks
	 */
	public void addPatchCheckComps(int homeInd, Vector compEntries) {
		if (OiixInstallUtil.isDebug()) {
			OiiolTextLogger.appendText("OiicNotifChecker::addPatchCheckComps called with " + homeInd + ", " + compEntries);
		}
	    addCheckEntries(m_patchCheckComps, homeInd, compEntries);
	}
	  
	/** Registers components for update request notifications.    
	 * @param homeInd the index of the home that the specified components belong
	 * to
	 * @param compEntries a Vector of OiiiInstallCompInvEntry objects for the 
	 * components to be registered for update request notifications
	 */
	public void addNotifReqComps(int homeInd, Vector compEntries) {
		if (OiixInstallUtil.isDebug()) {
			OiiolTextLogger.appendText("OiicNotifChecker::addNotifReqComps called with " + homeInd + ", " + compEntries);
		}
	    addCheckEntries(m_notifReqComps, homeInd, compEntries);
	}
	  
	//helper for addPatchCheckComps and addNotifReqComps
	private void addCheckEntries(Hashtable checkTable, int homeInd, Vector compEntries) {
		// Keys are boxed home indices, so the same index finds the same vector. The vector is
		// created on first use, and later calls merge into it in place.
		Vector homeEntries = (Vector) checkTable.get(new Integer(homeInd));
	    if (homeEntries == null) {
	    	homeEntries = new Vector();
	    	checkTable.put(new Integer(homeInd), homeEntries);
	    }
	    OiixVectorOps.unionInPlace(homeEntries, compEntries);
	}
	  
	/** Retrieves the table of components to be checked for updates
	 * @return a Hashtable indexed by home index -> vector of 
	 * OiiiInstallCompInvEntry objects for which updates are to be checked
	 */
	public Hashtable getPatchCheckComps() {
		return m_patchCheckComps;
	}

	/** Retrieves the table of components to be sent for update request 
	 * notifications
	 * @return a Hashtable indexed by home index -> vector of 
	 * OiiiInstallCompInvEntry objects for which update request notifications
	 * are to be sent
	 */
	public Hashtable getNotifReqComps() {
		return m_notifReqComps;
	}

	/** Called when the OUI installer is exited.   If the user has selected
	 * to check patches and/or request email notifications then the client 
	 * requests are sent to the notification server.
	 */
	public void onExit() {
			if (OiixInstallUtil.isDebug()) {
				OiiolTextLogger.appendText("OiicNotifChecker::Notif checker called on installer exit");
			}
		      
			boolean bCheckPatches = false;
			boolean bRegForNotifs = false;
		      
			//retrieve the notification config for the install inventory
			OiigNotifConfig notCfg = getNotifConfig();

			//did we retrieve a notification config object?
			if (notCfg == null) {
				//nope, so we can't contact the notification server
				return;
			}
		      
			//retrieve whether we should check for patches
			bCheckPatches = notCfg.shouldCheckPatches();
		      
			//retrieve whether the user wants to register for notification alerts
			bRegForNotifs = notCfg.shouldRegisterForNotifs();

			try {
				// The config is saved before any server is contacted, so a failure below does not
				// lose the user's choices. A save failure is printed and the exit continues.
				notCfg.saveToFile();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

			// The install inventory is saved only when the user registered for notifications.
			if (bRegForNotifs) {
				saveInstallInventory();
			}
										
			try {
				//convert from a per-home table to a per-server table if any updates
				//must be checked
				Hashtable serverPatchComps = null;
				Hashtable serverNotifComps = null;
				if (bCheckPatches) {
					serverPatchComps = 
							convertHomeToServerTables(m_patchCheckComps, false); 
				} else {
					// An empty table rather than null lets computeNotifReqs enumerate both tables
					// unconditionally.
					serverPatchComps = new Hashtable();
				}
				if (OiixInstallUtil.isDebug()) {
					OiiolTextLogger.appendText("OiicNotifChecker::In onExit : num serverPatchComps : " +  serverPatchComps.size());
				}
				//convert from a home-based map of components requiring notification 
				//requests to a server-based table
				if (bRegForNotifs) {
					serverNotifComps = 
							convertHomeToServerTables(m_notifReqComps, true); 
				} else {
					serverNotifComps = new Hashtable();
				}
				if (OiixInstallUtil.isDebug()) {
					OiiolTextLogger.appendText("OiicNotifChecker::In onExit : num serverNotifComps : " +  serverNotifComps.size());
				}
		            
		        //compute all the notification requests
		        Hashtable notifReqs = computeNotifReqs(serverPatchComps, serverNotifComps);

		        //retrieve the number of servers we talk to
		        int numServers = notifReqs.size();
		        if (numServers > 0) {
		        	// The server count must be set before any request thread starts, because
		        	// checkForSendCompletion compares the finished sends against it.
		        	setNumServers(numServers);

		        	// The dialog must exist before requests start, because every moveProgress call
		        	// from the callbacks updates it.
		        	m_progressDlg = new OiifdExitDlg(new Frame(), bCheckPatches, bRegForNotifs, this);
		        	m_progressDlg.displayDialog();
		        	// Threads are started per server here. The inventory upload step below runs on
		        	// this thread while those requests are in flight.
		        	contactServers(notifReqs);
		            
		        	performInvUpload();
		            
		        	//wait for all requests to complete
		        	synchronized (this) {
		        		// The loop ends only when moveProgress pushes the state past CHECK, either
		        		// after all replies or after a cancel in CHECK. wait() releases the lock
		        		// so the callbacks can run.
		        		while (m_curState <= CHECK) {
		        			wait();
		        		}
		        	}
		            
		        	launchBrowsers(getNotifURLs());
		        }
			} catch(Exception e) {
		    	  // Any failure during the exit-time exchange is printed and does not stop the
		    	  // installer from exiting.
		    	  e.printStackTrace();
		      }
	}
	  
	/**
	 * Returns the URL to be used for checking for patches     
	 * 
	 * @return the location to be used to check for patches, null if none
	 * has been specified
	 */
	public String getDefUpdateSiteLoc() {
		return m_defUpdateSiteLoc;
	}
	  
	//converts a per-home table of components requiring server comms to a 
	//per-server distribution table.  Each home is a Hashtable entry mapped from
	//home index -> vector of components.  Each server is mapped from
	//server URL String -> vector of OiiiCompIdOhPairs
	private Hashtable convertHomeToServerTables(Hashtable perHomeComps, boolean checkIfNotifReq) {
		Hashtable perServerTable = new Hashtable();
		  
		if (OiixInstallUtil.isDebug()) {
			OiiolTextLogger.appendText("OiicNotifChecker::In convertHomeToServerTables : num keys : " +  perHomeComps.size());
		}
		//walk through each of the homes, making note of the components for
		//each server URL
		for (Enumeration homes = perHomeComps.keys(); homes.hasMoreElements();) {
			//retrieve the home index
			Integer homeIndOb = (Integer) homes.nextElement();
			int homeInd = homeIndOb.intValue();

			if (OiixInstallUtil.isDebug()) {
				OiiolTextLogger.appendText("OiicNotifChecker::In convertHomeToServerTables : Home Ind : " + homeInd);
			}

			//retrieve the vector of components for the home
			Vector compEntries = (Vector) perHomeComps.get(homeIndOb);
			int numEntries = compEntries.size();

			//for each component, create a OiiiCompIdOhPair, and add it to
			//the appropriate server URL list
			for (int i = 0; i < numEntries; i++) {
				//retrieve the component entry
				OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)compEntries.elementAt(i);
				//is the component entry deleted?
				if (!icie.isDeleted()) {
					//no it is not, so get the corresponding server URL
					String updateLoc = icie.getUpdateSiteLoc();

					//create the per-server table entry
					boolean addEntry = ((!checkIfNotifReq) || (icie.isNotifRequested()));
					// The update site location is used as a Hashtable key, so it must not be null.
					Vector perServerVect = (Vector) perServerTable.get(updateLoc);
					// With m_bAllReqs set, a server gets a vector even when none of its components
					// is added. An empty list still produces a request for that server. Without
					// m_bAllReqs, such a server is left out of the table.
					if ((perServerVect == null) && (m_bAllReqs || addEntry)) {
						perServerVect = new Vector();
						perServerTable.put(updateLoc, perServerVect);
					} 
					if (addEntry) {
						//add the component to list for the server
						OiiiCompIdOhPair cidOh = new OiiiCompIdOhPair(
								icie.getCompInstallID(), homeInd);
						perServerVect.addElement(cidOh);
						if (OiixInstallUtil.isDebug()) {
							OiiolTextLogger.appendText("OiicNotifChecker::Added " + cidOh + " to list for " + updateLoc);
						}
					}
				}
			} //for i
		} //for enumeration over homes      
		return perServerTable;
	}

	//computes the set of notif requests given the specified tables, which
	//use server URL strings as the key
	private Hashtable computeNotifReqs(Hashtable perServerPatches, Hashtable perServerNotifs) {
		Hashtable notifReqs = new Hashtable();
		OiigNotifConfig notifCfg = getNotifConfig();
		if (notifCfg == null) {
			return notifReqs;
		}
		String guid = notifCfg.getGUID();
		String emailId = notifCfg.getEmailId();
		String hostName = notifCfg.getHostName();
	      
		OiiiInstallInventory instInv = getInstallInventory();
		if (instInv == null) {
			if (OiixInstallUtil.isDebug()) {
				OiiolTextLogger.appendText("OiicNotifChecker::Could not find the install inventory in NotifChk");
			}
			return notifReqs;
		}
		
	      //run through the servers requiring patch check requests first
	      Enumeration patchKeys = perServerPatches.keys();
	      while (patchKeys.hasMoreElements()) {
	    	  String server = (String) patchKeys.nextElement();
	        Vector patchComps = (Vector) perServerPatches.get(server);
	        Vector notifComps = (Vector) perServerNotifs.get(server);
	        // A server with patch checks but no notification components still gets a request,
	        // using an empty notification list.
	        if (notifComps == null) {
	          notifComps = new Vector();
	        }
	        OiigNotifRequest notifReq = OiigNotifRequest.genNotifRequest(guid, emailId, hostName, patchComps, notifComps, instInv, m_bAllReqs);
	        if (OiixInstallUtil.isDebug()) {
	        	OiiolTextLogger.appendText("OiicNotifChecker::Request for " + server + " : " + notifReq);
	        }
	        notifReqs.put(server, notifReq);
	      }
	      Enumeration notifKeys = perServerNotifs.keys();
	      while (notifKeys.hasMoreElements()) {
	    	  String server = (String) notifKeys.nextElement();
	        // Servers already covered by the patch pass have had their notification components
	        // merged in, so each server gets exactly one request.
	        if (notifReqs.get(server) != null) {
	        	continue;
	        }
	        Vector patchComps = new Vector();

	        Vector notifComps = (Vector) perServerNotifs.get(server);
	        OiigNotifRequest notifReq = OiigNotifRequest.genNotifRequest(guid, emailId, hostName, patchComps, notifComps, instInv, m_bAllReqs);
	        if (OiixInstallUtil.isDebug()) {
	        	OiiolTextLogger.appendText("OiicNotifChecker::Request for " + server + " : " + notifReq);
	        }
	        notifReqs.put(server,notifReq);      
	      }
	      return notifReqs;
	}
	  
	//information used for the exit time progress
	//vector of OiifbProgressControls
	private Vector m_reqCtrls = null;
	//upload progress control
	private OiifbProgressControl m_uploadProg = null;
	    
	//represents the states that the progress MUST go through
	private static final int NEUTRAL = 0;
	private static final int SEND_REG = 1;
	private static final int UPLOAD   = 2;
	private static final int CHECK    = 3;
	
	//spawns off requests per server.  The same listener is provided for
	//each server for send status updates.
	private void contactServers(Hashtable notifReqs) {
		new Vector();
		// The order of the controls follows the key order of notifReqs. One control is added per
		// started thread.
		m_reqCtrls = new Vector();
		m_uploadProg = new OiifbProgressControl();
		for (Enumeration notifs = notifReqs.keys(); notifs.hasMoreElements();) {
			String server = (String) notifs.nextElement();
	        OiigNotifRequest notifReq = (OiigNotifRequest) notifReqs.get(server);
	        OiicNotifRequestor reqstr = new OiicNotifRequestor(server, notifReq, this);
	        m_reqCtrls.addElement(reqstr.startRequest());
		}
	}
	
	//runs the inventory upload step; no upload is performed, the step is 
	//marked complete right away
	private void performInvUpload() {
		if (m_uploadProg.canContinue()) {
		}
		onInvUploadComplete();
	}
	
	//adds a notification reply URL entry
	private void addNotifURL(String notifURL) {
		if (OiixInstallUtil.isDebug()) {
			OiiolTextLogger.appendText("OiicNotifChecker::In addNotifURL check for " + notifURL);
		}
		// A null or empty reply URL is not stored, but it still counts toward reply completion
		// through the check below.
		if (notifURL != null) {
			if (notifURL.length() > 0) {
				m_notifURLs.addElement(notifURL);
			} 
		}
		checkForReplyCompletion();
	}
	
	//returns the Vector of notification reply URLs
	private Vector getNotifURLs() {
		return m_notifURLs;
	}
	
	//launches browsers for each notification reply URL
	private void launchBrowsers(Vector notifURLs) {
		//retrieve the number of notification reply URLs
	    int numURLs = notifURLs.size();
	    // The config is non-null here, because onExit returns early when none could be loaded.
	    String browserExecutable = getNotifConfig().getBrowserLoc();
	      
	    //for each notification reply URL...
	    for (int i = 0; i < numURLs; i++) {
	    	//retrieve the URL
	    	String url = (String)notifURLs.elementAt(i);
	    	//encode characters that are not valid in a URL
	    	String encUrl = encodeURLForCmd(url);
	    	//build the cmd to execute
	    	String execCmd = "\"" + browserExecutable + "\" \"" + encUrl + "\"";
	    	if (OiixInstallUtil.isDebug()) {
	        	OiiolTextLogger.appendText("OiicNotifChecker::Execing " + execCmd);
	        }
	    	// A spawn failure is printed, and the remaining URLs are still launched.
	    	try {
				OiixSpawner spawn = new OiixSpawner();
				spawn.beginExecute(execCmd);
			} catch (OiixSpawnException se) {
				se.printStackTrace();
			}
	    }
	}
	
	//percent-encodes whitespace, control, quote and other characters that are
	//not valid in a URL so that the URL forms a single command line argument
	private static String encodeURLForCmd(String url) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Only printable ASCII other than space and the listed characters passes through.
			// Everything else is percent-encoded, so the URL has no quote or whitespace and stays
			// one argument inside the quotes of the browser command. '%' itself passes unchanged.
			if (c > 0x20 && c < 0x7F && "\"<>\\^`{|}".indexOf(c) < 0) {
				buf.append(c);
			} else {
				byte[] bytes;
				try {
					bytes = String.valueOf(c).getBytes("UTF-8");
				} catch (UnsupportedEncodingException uee) {
					// If UTF-8 encoding fails, the character is emitted as "%3F".
					bytes = new byte[] { (byte) '?' };
				}
				for (int j = 0; j < bytes.length; j++) {
					buf.append('%');
					// OR-ing with 0x100 forces three hex digits, and dropping the first leaves
					// exactly two with a leading zero. For example, a newline (0x0A) gives "10a",
					// which becomes "%0A". 'é' is encoded in UTF-8 as C3 A9 and becomes "%C3%A9".
					buf.append(Integer.toHexString((bytes[j] & 0xFF) | 0x100).substring(1).toUpperCase());
				}
			}
		}
		return buf.toString();
	}

	//returns the install inventory for this session
	private OiiiInstallInventory getInstallInventory() {
		OiiiInstallInventory instInv = null;
		OiiiInstallAreaControl instAC = getInstallAreaControl();
		if (instAC != null) {
			instInv = instAC.getInstallInventory();
		}
		return instInv;
	}

	//saves the install inventory to disk via the install area control mechanism
	private void saveInstallInventory() {
		try {
			OiiiInstallAreaControl instAC = getInstallAreaControl();
			if (instAC != null) {
				instAC.saveInstallInventory();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (OiifbCancelException ce) {
			ce.printStackTrace();
		}
	}

	//returns the appropriate install area control from the current session, 
	//null if not an install session
	private OiiiInstallAreaControl getInstallAreaControl() {
	    OiiiInstallAreaControl instAC = null;

	    OiicPullSession curSession = OiicInstaller.getSessionWrapper().getCurSession();
	    if (curSession instanceof OiicInstallSession) {
	    	instAC = (OiiiInstallAreaControl)curSession.getTargetAreaControl();
	    }
	    return instAC;
	}
	
	//variables for keeping track of server transaction stati
	private int m_numServers = 0;
	private int m_numSuccSends = 0;
	private int m_numSendFailures = 0;
	private int m_numSuccReplies = 0;
	private int m_numReplyFailures = 0;
	
	//percentages for progress corresponding to each state
	private static final int[] PCNT_POS = { 0, 0, 20, 50, 100 };
	  
	//the current state
	private int m_curState = SEND_REG;
	
	//boolean indicating whether the install inventory has been uploaded
	private boolean m_invUploadComplete = false;

	//suspends progress on all request controls
	public void suspendProgress() {
		int numReqs;
		int i;
		OiifbProgressControl progCtrl;
		switch (m_curState) {
			// SEND_REG and CHECK act on the per-server request controls, and UPLOAD acts on the
			// upload control. After the final state nothing is affected.
			case SEND_REG:
			case CHECK:
				numReqs = m_reqCtrls.size();
				for (i = 0; i < numReqs; i++) {
					progCtrl = (OiifbProgressControl) m_reqCtrls.elementAt(i);
					progCtrl.suspend();
				}
				break;
			case UPLOAD:
				m_uploadProg.suspend();
				break;
			default:
				break;
		}
	}
	
	//resumes progress on all request controls
	public void resumeProgress() {
		int numReqs;
		int i;
		OiifbProgressControl progCtrl;
		switch (m_curState) {
			case SEND_REG:
			case CHECK:
				numReqs = m_reqCtrls.size();
				for (i = 0; i < numReqs; i++) {
					progCtrl = (OiifbProgressControl) m_reqCtrls.elementAt(i);
					progCtrl.resume();
				}
				break;
			case UPLOAD:
				m_uploadProg.resume();
				break;
			default:
				break;
		}
	}
	  
	//cancels progress on all request controls
	public void cancelProgress() {
		int numReqs;
		int i;
		OiifbProgressControl progCtrl;
	    switch (m_curState) {
	    	case SEND_REG:
	    	case CHECK:
	    		numReqs = m_reqCtrls.size();
	    		for (i = 0; i < numReqs; i++) {
	    			progCtrl = (OiifbProgressControl) m_reqCtrls.elementAt(i);
	    			progCtrl.confirmCancel(null);
	    		}
	    		//send progress is over if all the requests have
	    		//been cancelled
	    		if (m_curState == CHECK) {
	    			// Cancelling in CHECK ends the wait in onExit directly, because the replies
	    			// for the cancelled requests may never be counted. Cancelling in SEND_REG or
	    			// UPLOAD does not move the state.
	    			moveProgress();
	    		}
	    		break;
	    	case UPLOAD:
	    		m_uploadProg.confirmCancel(null);
	    		break;
	    	default:
	    		break;
	    }
	}
	
	/** Invoked when the install inventory upload step has finished.
	 */
	private synchronized void onInvUploadComplete() {
		if (OiixInstallUtil.isDebug()) {
			OiiolTextLogger.appendText("OiicNotifChecker::In onInvUploadComplete : CS = " + m_curState + ", SS = " + m_numSuccSends + ", SF = " + m_numSendFailures + ", NS = " + m_numServers + ", SR = " + m_numSuccReplies + ", RF = " + m_numReplyFailures);
		}
	    // If all sends finished before the upload, the state is UPLOAD and this moves it to CHECK.
	    // Otherwise the flag set below lets checkForSendCompletion make that move later.
	    if (m_curState == UPLOAD) {
	    	moveProgress();
	    }
	    m_invUploadComplete = true;
	    checkForReplyCompletion();
	}
	
	private void setNumServers(int numServers) {
		m_numServers = numServers;
	}
	
	/** Invoked when the sending of a notification request to the server was 
	 * successful.
	 */
	public synchronized void onSendComplete() {
		if (OiixInstallUtil.isDebug()) {
			OiiolTextLogger.appendText("OiicNotifChecker::In onSendComplete");
		}
	    m_numSuccSends++;
	    // These callbacks are synchronized, so counter updates and the completion check happen
	    // under the same lock as moveProgress.
	    checkForSendCompletion();
	}
	
	/** Invoked when the reply to a notification request from the server was 
	 * successful.
	 */
	public synchronized void onReplyComplete() {
		if (OiixInstallUtil.isDebug()) {
			OiiolTextLogger.appendText("OiicNotifChecker::In onReplyComplete");
		}
	    // This only counts the reply. The completion check runs when the requestor calls
	    // addNotifURL at the end of its run.
	    m_numSuccReplies++;
	}
	
	/** Invoked when the sending of a notification request to the server failed
	 * @param ex the exception thrown
	 */
	public synchronized void onErrorDuringSend(Exception ex) {
		if (OiixInstallUtil.isDebug()) {
			OiiolTextLogger.appendText("OiicNotifChecker::In onErrorDuringSend");
		}
	    m_numSendFailures++;
	    //move progress however
	    checkForSendCompletion();
	}
	  
	/** Invoked when the reply for a notification request from the
	 * server failed.
	 * @param ex the exception thrown
	 */
	public synchronized void onErrorDuringReply(Exception ex) {
		if (OiixInstallUtil.isDebug()) {
			OiiolTextLogger.appendText("OiicNotifChecker::In onErrorDuringReply");
		}
	    m_numReplyFailures++;
	}
	  
	//checks to see if the notification send is complete
	private void checkForSendCompletion() {
		if (OiixInstallUtil.isDebug()) {
			OiiolTextLogger.appendText("OiicNotifChecker::In checkForSendCompletion : SS = " + m_numSuccSends + ", SF = " + m_numSendFailures + ", NS = " + m_numServers + ", IUC = " + m_invUploadComplete);
		}
	    // This fires once, when the last server's send either succeeds or fails. For example, with
	    // 3 servers, 2 successes and 1 failure make 3. If the inventory upload has already
	    // finished, the upload state is skipped straight to CHECK. Without that second move,
	    // nothing else would leave UPLOAD.
	    if ((m_numSuccSends + m_numSendFailures) == m_numServers) {
	    	//all sends are finished, so move to the next state
	    	moveProgress();
	    	//inventory upload already done?
	    	if (m_invUploadComplete) {
	    		//yes, so move past the upload state as well
	    		moveProgress();
	    	}
	    }
	}
	
	//checks to see if reply has completed
	private void checkForReplyCompletion() {
		if (OiixInstallUtil.isDebug()) {
			OiiolTextLogger.appendText("OiicNotifChecker::In checkForReplyCompletion : CS = " + m_curState + ", SR = " + m_numSuccReplies + ", RF = " + m_numReplyFailures + ", SS = " + m_numSuccSends);
		}
	    // Only successful sends are expected to reply. For example, with 3 servers and 1 failed
	    // send, CHECK ends when replies plus reply failures reach 2. This check must run only in
	    // CHECK, so that an early reply count cannot skip a state.
	    if ((m_curState == CHECK) && ((m_numSuccReplies + m_numReplyFailures) == m_numSuccSends)) {
	    	moveProgress();
	    }
	}
	
	//updates the progress display to the next milestone percentage
	private synchronized void moveProgress() {
		// Each call advances one step: SEND_REG (1) to UPLOAD (2) to CHECK (3), then to 4. Only
		// the step past CHECK wakes the thread waiting in onExit. This runs while holding this
		// object's lock, so the state change and notifyAll are seen together.
		m_curState++;
	    //all states passed? wake up the waiting exit thread
	    if (m_curState > CHECK) {
	    	notifyAll();
	    }
	    // PCNT_POS is indexed by state, so it needs an entry for every value from 0 to CHECK + 1.
	    // For example, reaching UPLOAD shows 20%, CHECK shows 50% and the final step shows 100%.
	    m_progressDlg.setProgPercent(PCNT_POS[m_curState]);
	    //do the next piece of work
		m_progressDlg.doNext();
	}
	
	
	//helper class that manages communication with a server
	private class OiicNotifRequestor implements Runnable {
		//server location
		private String m_server;
		//request
		private OiigNotifRequest m_notifReq;
		//listener to send status updates to
		private OiigRequestStatusListener m_lsnr;
		//progress control for the request
		private OiifbProgressControl m_progCtrl;

		/** Constructs a notification requestor for the specified server using
		 * the specified notification request.  
		 * @param server the server that the request should be sent to, e.g. 
		 * "updates.example"
		 * @param notifReq the request information, including components to be
		 * checked and/or notified upon
		 * @param lsnr the observer 
		 */
		public OiicNotifRequestor(String server, OiigNotifRequest notifReq, 
				OiigRequestStatusListener lsnr) {
			m_server = server;
		    m_notifReq = notifReq;
		    m_lsnr = lsnr;
		    //create a new progress control for the request
		    m_progCtrl = new OiifbProgressControl();
		}
		
		/** Spawns off a request to the server;
		 * @return the progress control for the request
		 */
		public OiifbProgressControl startRequest() {
			//start a thread for running the send
			(new Thread(this)).start();
		    // The control is created in the constructor and returned before the thread does any
		    // work, so suspend, resume and cancel can reach it at once.
		    return m_progCtrl;
		}
		
		/** Runnable.run implementation that spawns off the send request
		 * invocation to the server.
		 */
		public void run() {
			try {
				String notifURL = OiigPubClient.sendUpgradeReq(m_server, 
						m_notifReq, m_lsnr, m_progCtrl);
				// This is reached only if sendUpgradeReq returns normally. An exception is
				// printed, and no reply check is triggered from this thread.
				addNotifURL(notifURL);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	
}
