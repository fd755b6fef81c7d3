/*
 * Runs recorded component actions on remote cluster nodes on Windows, for add-node sessions and
 * for regular install and deinstall sessions. executeClusterActions chooses the components and the
 * direction, then hands each list to doComponentActions. doComponentActions walks the phases from
 * OiiiInstallLogManipulator.getPhases, then each component, then each log manipulator and each
 * action log entry. For each entry it loads the cluster action and calls its install or deinstall
 * method. Component contexts are built in the first phase and reused in later phases, so the phase
 * loop must start at index 0. Action failures can open a retry dialog, and a session cancel ends
 * the whole run.
 */
package oracle.sysman.oii.oiip.osd.win32;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallLogManipulator;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiil.OiilActionClusterOps;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiil.OiilWinActionsClusterDeinstall;
import oracle.sysman.oii.oiil.OiilWinActionsClusterInstall;
import oracle.sysman.oii.oiio.oiiol.OiiolActionLogEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolLogManipulator;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterExecution;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisCompActions;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Relies on the superclass fields m_instSession, m_oProgressListener, m_componentList and
 * m_deinstallIcies, which are assigned or read here without being declared in this class.
 */
public class OiipwWindowsClusterExecution extends OiipgClusterExecution {

    /**
     * The listener may be null; executeClusterActions checks it before setStatus, but
     * doComponentActions passes it to actions as an implicit input unchanged.
     */
    public OiipwWindowsClusterExecution(final OiicInstallTimeSession instSession, final OiifrProgressActionListener list) {
        m_instSession = instSession;
        m_oProgressListener = list;
    }

    @Override
    public void executeClusterActions(String[] remoteNodesArr) {
        // Stays true for add-node runs and for the install pass; it is set to false only while the
        // deinstall list is processed.
        boolean bInstall = true;
        
        try {
        	// Add-node mode acts only when the system property oracle.installer.remoteActions is
        	// "true" (Boolean.getBoolean); otherwise the call does nothing. Unlike the other
        	// branch, remoteNodesArr is not checked for null or empty here.
        	if (m_instSession.isAddNodeMode()) {
        		// for addnode. We only run actions for nodes specified for addnode
        		if(Boolean.getBoolean("oracle.installer.remoteActions")) {
        			Vector installElems = new Vector();
        			// the components for add node case are taken from the session plan
        			installElems = m_instSession.getSessionPlan().getSuccessfulAdditionsForAddNode();
        			
        			// skip when there is no component to install
        			if (installElems != null && installElems.size() > 0) {
        				// The array is reversed relative to installElems, but doComponentActions
        				// uses the vector only for its size, so the reversed array alone decides
        				// the processing order.
        				OiiiInstallCompInvEntry[] iciesInstall = new OiiiInstallCompInvEntry[installElems.size()];
        				
        				// reverse the order of the entries
        				int numComps = installElems.size();
        				int j = 0;
        				// With installElems [A, B, C], i runs 2,1,0 while j runs 0,1,2, giving
        				// iciesInstall [C, B, A].
        				for (int i = numComps - 1; (i >= 0) && (j < numComps); i--, j++)
        					iciesInstall[j] = (OiiiInstallCompInvEntry) installElems.elementAt(i);
        				
        				doComponentActions(installElems, iciesInstall, bInstall, remoteNodesArr);
        			}
        		}
        	} else {
        		// With no remote nodes the regular path returns at once, without logging and
        		// without running any deinstall or install actions.
        		if (remoteNodesArr == null || remoteNodesArr.length <= 0)
        			return;
        		
        		Vector vInstallIdOhList = null;
        		Vector vDeinstallIdOhList = null;
        		
        		// populate install and deinstall elements
        		vInstallIdOhList = OiifwActionsPhaseWCDE.s_installList;
        		// The install list is the static list from OiifwActionsPhaseWCDE, and the
        		// deinstall list is the inherited m_componentList; either may be null or empty,
        		// which skips that pass.
        		vDeinstallIdOhList = m_componentList;
        		
        		//for message logging
        		String logText = null;
        		// The joined node names are the only argument of both begin messages.
        		String remoteNodesString = OiixFunctionOps.implodeList(remoteNodesArr, ",");
                                
        		Object[] obj = {remoteNodesString};
        		
        		// Deinstall always runs before install when both lists are non-empty in one call.
        		if (vDeinstallIdOhList != null && vDeinstallIdOhList.size() > 0) {
        			// The precomputed inherited array is used as is; because doComponentActions
        			// loops up to m_componentList.size(), it must hold at least that many entries.
        			OiiiInstallCompInvEntry[] iciesDeinstall = m_deinstallIcies;
        			logText = OiixResourceBundle.getString("S_BEGIN_CLUSTER_DEINSTALL", obj);
        			if (m_oProgressListener != null)
        				m_oProgressListener.setStatus(logText);
        			
        			bInstall = false;
        			doComponentActions(vDeinstallIdOhList, iciesDeinstall, bInstall, remoteNodesArr);
        		}
        		if (vInstallIdOhList != null && vInstallIdOhList.size() > 0) {
        			// Passing true takes the entries straight from the vector in reverse order,
        			// just as the add-node path does.
        			OiiiInstallCompInvEntry[] iciesInstall = getInstallInvEntries(vInstallIdOhList, true);
        			logText = OiixResourceBundle.getString("S_BEGIN_CLUSTER_INSTALL", obj);
        			bInstall = true;
        			
        			if (m_oProgressListener != null)
        				m_oProgressListener.setStatus(logText);
        			
        			doComponentActions(vInstallIdOhList, iciesInstall, bInstall, remoteNodesArr);
        		}
                       
        		// Records the last begin message set, so the install message is logged when both
        		// passes run.
        		OiiolTextLogger.appendText(logText, OiiolTextLogger.LOG_BASIC);
        	}
        } catch (IOException e) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString("S_IOEXCEPTION_DURING_CLUSTER_OPERATION"), 
                                                                                       OiiolTextLogger.LOG_BASIC);
        } catch(OiifbCancelException ce) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString("S_CANCELEXCEPTION_DURING_CLUSTER_OPERATION"), 
                                                                                       OiiolTextLogger.LOG_BASIC);
        } catch(ClassNotFoundException fe) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString("S_CNFEXCEPTION_DURING_CLUSTER_OPERATION"), 
                                                                                       OiiolTextLogger.LOG_BASIC);
        } catch(InstantiationException ie) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString("S_INSTANTIATEEXCEPTION_DURING_CLUSTER_OPERATION"), 
                                                                                       OiiolTextLogger.LOG_BASIC);
        } catch(IllegalAccessException iae) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString("S_ILLEGALACCESSEXCEPTION_DURING_CLUSTER_OPERATION"), 
                                                                                       OiiolTextLogger.LOG_BASIC);
        }
    }


    /**
     * Builds the entry array in one of two ways: the install mode reverses entries already in the
     * vector, and the deinstall mode looks each entry up in the install inventory by component ID
     * and Oracle home index.
     */
    private OiiiInstallCompInvEntry[] getInstallInvEntries(final Vector vIdOhList, final boolean bInstall) throws IOException {
        OiiiInstallCompInvEntry[] icies = new OiiiInstallCompInvEntry[vIdOhList.size()];
        final int numComps = vIdOhList.size();
        final OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        final OiiiInstallInventory instInv = iac.getInstallInventory();
        //if install then the list already holds the component entries;
        //take them in reverse order
        if (bInstall) {
            int j = 0;
            // For a vector of size 3, icies[0..2] receive elements 2, 1, 0.
            for (int i = numComps-1; i>=0 && j<numComps; i--, j++) {
                icies[j] = (OiiiInstallCompInvEntry) vIdOhList.elementAt(i);
            }
        } else {
            //if deinstall then fetch component entries using ID's and OH 
            //indexes from the list
            for (int i=0; i<numComps; i++) {
              // In deinstall mode every element must be an OiiiCompIdOhPair; an element of any
              // other type fails the cast.
              OiiiCompIdOhPair	cIdOh = (OiiiCompIdOhPair)vIdOhList.elementAt(i);
              OiiiCompInstallID cid = cIdOh.getCompID();
              int compOhIndex = cIdOh.getOHIndex();
              // Keeps the vector's order, so icies[i] matches vIdOhList element i.
              icies[i] = instInv.getInstallCompInvEntry(cid, compOhIndex);
            }
        }
        return icies;
    }
    
    
    
    /**
     * Runs every phase for every component, in the order of icies; vIdOhList gives only the
     * component count. Exceptions other than cancels raised by actions are logged per entry, so
     * one failing action does not stop the later ones.
     */
    private void doComponentActions(final Vector vIdOhList, final OiiiInstallCompInvEntry[] icies, 
                                    final boolean bInstall, final String[] remoteNodes) throws IOException, 
                                    OiifbCancelException, ClassNotFoundException, InstantiationException, 
                                    IllegalAccessException {
      final int numComps = vIdOhList.size();
      final OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
      final OiiiInstallInventory instInv = iac.getInstallInventory();
      final Vector oracleHomes = instInv.getHomes();
      oracleHomes.size();
      OiisCompContext[] oCompContexts = new OiisCompContext[numComps]; 
      // The phase list depends on the direction; each phase value is passed to the log manipulator
      // to pick that phase's recorded actions.
      int[] iaPhases = OiiiInstallLogManipulator.getPhases(bInstall);
      int numPhases = iaPhases.length;
      // Becomes true from the second phase on, and controls both the version skip and the reuse of
      // component contexts.
      boolean bIfFirstIterDone = false;
      
      OiiiVersion vSinglePhaseVer = OiiiInstallLogManipulator.getSinglePhaseVersion();
      
      for (int phaseNo = 0; phaseNo < numPhases; phaseNo++) {
          if (phaseNo > 0)
              bIfFirstIterDone = true;
          for (int i=0; i<numComps; i++) {
              // after the first phase, skip components whose installer version predates the single-phase version
              if (bIfFirstIterDone && vSinglePhaseVer.laterThan(icies[i].getInstallerVersion())) {
                  continue;
              }else {
              // Read before the try so the catch at the end can name the component when a cancel
              // ends only this component.
              String sDisplay = icies[i].getFullDisplayName();
              try {
                // Progress Message
                String[] args = {icies[i].getFullDisplayName()};
                OiiolTextLogger.appendText(OiixResourceBundle.getString("S_CLUSTER_INSTALLING", args), 
                                           OiiolTextLogger.LOG_BASIC);
                OiiiInstallCompInvEntry icie = icies[i];
                OiisVariable oOH = m_instSession.getSessionContext().getVariable("ORACLE_HOME");
                String ohLoc = (String)oOH.getValue();
                if (icie != null) {
                    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                        OiiolTextLogger.appendText("Component:" + icie);
                        OiiolTextLogger.appendText("Component OH index:" + icie.getOHIndex());
                    }
                    OiiiCompIdOhPair	IdOh = new OiiiCompIdOhPair(icie.getCompInstallID(), icie.getOHIndex());
                    OiisCompContext oCompContext = null;
                    
                    if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                    	OiiolTextLogger.appendText("Creating comp context for:"+ icie + ":idx = " +
                    			IdOh.getOHIndex() + ":icie idx = " + icie.getOHIndex() + ":install inv loc = " +
                    			icie.getLocationInXMLInventory(), OiiolTextLogger.LOG_DETAILED);
                    }
                    
                    // Contexts are created only in phase 0 and stored by component index; later
                    // phases reuse oCompContexts[i], which phase 0 filled because no component is
                    // skipped there.
                    if (!bIfFirstIterDone) {
                        oCompContexts[i] = OiisCompContext.createContextFromInstallInv(icie, IdOh.getOHIndex());
                    }
                    oCompContext = oCompContexts[i];
                    // The parent context is reset to the session context in every phase, including
                    // for reused contexts.
                    oCompContext.setParContext(m_instSession.getSessionContext());
                   	// A new manipulator is built for each component in each phase, tied to the
                   	// component, its ID and home index pair, and the direction.
                   	OiiiInstallLogManipulator installLogManip = new OiiiInstallLogManipulator(icie, IdOh, bInstall);
                    Vector installLogManips = installLogManip.getInstallLogManipulator(iaPhases[phaseNo]);
                    
                    if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    	OiiolTextLogger.appendText("Log Manip object:" + installLogManips);
                    
                    // A null result means this component has no usable log for the phase; the
                    // message is logged and the component moves on to the next phase without
                    // running actions.
                    if (installLogManips == null) {
                        String logText = OiixResourceBundle.getString("") + " " + 
                                                                    icie.getFullDisplayName() + 
                                                    OiixResourceBundle.getString("S_LOG_INVALID_INSTALL_LOG");
                        OiiolTextLogger.appendText(logText, OiiolTextLogger.LOG_BASIC);
                    
                    } else {
                        // For install, the Windows cluster install actions run for phase value 8
                        // before that phase's recorded entries; the deinstall counterpart runs
                        // after the entries, so the two directions are ordered as mirror images.
                        if(bInstall && (8 == iaPhases[phaseNo])) {
                            OiilWinActionsClusterInstall winActionsInstall = new OiilWinActionsClusterInstall(remoteNodes);
                            winActionsInstall.runActions(icie.getCompInstallID(), oCompContext);
                        }
                        
                        int nManips = installLogManips.size();
                        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                        	OiiolTextLogger.appendText("Log Manip object size:" + installLogManips.size());
                        }
                      	
                        // Read once per component and phase; getClusterAction uses it to pick the
                        // platform form of each action.
                        int curPlatform = OiixPlatform.getCurrentPlatform();
                      	for (int j=0; j<nManips; j++) {
                    		OiiolLogManipulator oLog = (OiiolLogManipulator)installLogManips.elementAt(j);
                    		
                    		if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    			OiiolTextLogger.appendText("Using log manipulator:" + oLog.getLogFileName(), OiiolTextLogger.LOG_DETAILED);
                    		
                    		Enumeration en = null;
                    		// The direction picks which recorded entries are replayed from each
                    		// log file.
                    		if (bInstall)
                    			en = oLog.getEntriesForInstall();
                    		else
                    			en = oLog.getEntriesForDeinstall();
                    		    
                    		while(en.hasMoreElements()){
                          		
                    		    if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                    		    	OiiolTextLogger.appendText("Executing component logs", OiiolTextLogger.LOG_DETAILED);
                    		    }
                    		    boolean retry = true;
                    		    Vector inputs = null;
                                Vector logObjects = null;
                                Vector outLogObjects = null;
                                Vector outBackupObjects = null;
                                
                                // Each entry gives the library ID, the action name and the install
                                // and deinstall flags used below.
                                OiiolActionLogEntry ale = (OiiolActionLogEntry)en.nextElement();
                            	
                                // The loader is looked up by the entry's library and the
                                // component's Oracle home index, so the same library can be loaded
                                // per home.
                                OiisActionLibLoader lLoader = m_instSession.getActionLibLoader(ale.getLibraryID(), IdOh.getOHIndex());
                          		
                            	String actionName = ale.getActionName();
                            	boolean installFlag = ale.getInstallFlag();
                            	boolean deinstallFlag = ale.getDeinstallFlag();
                            	
                            	OiilActionClusterOps action = lLoader.getClusterAction(actionName, curPlatform);
                          		if(action == null) {
                          			// the action does not implement OiilActionClusterOps
                          			if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                          				OiiolTextLogger.appendText("Action:"+ actionName + " in library:" + ale.getLibraryID() +
                                			" does not implement OiilActionClusterOps. Ignoring the action.", OiiolTextLogger.LOG_DETAILED);
                          			continue;
                          		}
                          		
                          		// Each attempt clears retry first, so only a retry answer in the
                          		// dialog repeats the action; every other outcome moves to the next
                          		// entry.
                          		do {
                          			try {
                          				retry = false;
                          				// Inputs are rebuilt on each attempt, so a retry does not
                          				// carry duplicate implicit arguments from the failed try.
                          				inputs = ale.getInputsForDeinstall(oCompContext);
                          				// The action receives these implicit inputs: compIdOhPair,
                          				// installSession, remoteNodes (only when there are nodes)
                          				// and ProgressListener.
                          				OiilActionInputElement aie = new OiilActionInputElement("compIdOhPair", IdOh);
                          				aie.setImplicit(true);
                          				inputs.addElement(aie);
                              			inputs = OiilActionInputElement.addImplicitArg(inputs, m_instSession, "installSession");
                              			if (remoteNodes != null && remoteNodes.length > 0)
                              				inputs = OiilActionInputElement.addImplicitArg(inputs, remoteNodes, "remoteNodes");
                              			aie = new OiilActionInputElement("ProgressListener",m_oProgressListener);
                              			aie.setImplicit(true);
                              			inputs.add(aie);
                          				logObjects = ale.getLogObjects(oCompContext);
                          				OiisCompActions.toLog(ale.getLibraryID(), actionName, inputs);
                          				// If the entry's flag for the current direction is false,
                          				// inputs are still built and logged but no action method
                          				// is called.
                          				if (bInstall) {
                          					if (installFlag)
                          						action.clusterInstallAction(inputs, logObjects);
                          				} else {
                          					if (deinstallFlag)
                          						action.clusterDeinstallAction(inputs, logObjects);
                          				}
                          			} catch (OiilActionException ae) {
                          				// The severity is logged as text and also chooses the
                          				// dialog buttons below.
                          				String severity = String.valueOf(ae.getExceptionSeverity());
                          				String[] exargs = {actionName, ae.getExceptionName(), ae.getExceptionString(), severity};
                          				OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35900", exargs));  
                          				OiiolTextLogger.appendException(ae);
                          				int button_ops = 0;
                          				// button flags for the retry dialog
                          				button_ops = 0;
                          				// Button flag 2 is always set and 4 is added unless the
                          				// severity is -1: severity 1 gives 6, severity -1 gives 2.
                          				button_ops = button_ops | 2;
                          				if (ae.getExceptionSeverity() != -1)
                          					button_ops = button_ops | 4;
                          				int userInput = 0;
                          				try {
                          					// If the retry handler cannot be created or shown, the
                          					// exception is logged and userInput stays 0, which
                          					// takes the default case: no retry, next entry.
                          					OiifbIRetry actionDlg = OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(ae.getMessage(), button_ops, 1);
                          					userInput = actionDlg.doModal();
                          					actionDlg = null;
                          					Thread.yield();
                          				} catch(Exception e) {
                          					OiiolTextLogger.appendException(e);
                          				}
                          				
                          				switch(userInput) {
                          				case 2: // retry the action
                          					retry = true;
                          					break;
                          				case 4: // go on with the next action
                          					retry = false;
                          					break;
                          				case 16: // cancel the session
                          					throw new OiifbCancelException(ae.getMessage(), true);
                          				// Throws a cancel that is not a session cancel; the catch
                          				// at the end of the component loop logs it and continues
                          				// with the next component.
                          				case 32:
                          					throw new OiifbCancelException(ae.getMessage(), false);
                          				default:
                          					break;
                          				}
                          			} catch (OiilDeinstallException de) {
                          				String severity = String.valueOf(de.getExceptionSeverity());
                          				String[] exargs = {actionName, de.getExceptionName(), de.getExceptionString(), severity};
                          				OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35900", exargs));
                          				if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
                          					OiiolTextLogger.appendException(de);
                          				}
                          			} catch(InterruptedException ie) {
                          				String[] exargs = {actionName};
                          				OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35901", exargs));
                          				if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
                          					OiiolTextLogger.appendException(ie);
                          				}
                          			} catch(InvocationTargetException ie) {
                          				String[] exargs = {actionName};
                          				OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35901", exargs));
                          				if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
                          					OiiolTextLogger.appendException(ie);
                          				}
                          			}
                          		} while (retry);
                    		}
                    	}
                        // Runs the Windows cluster deinstall actions for phase value 8 after all
                        // recorded entries of that phase.
                        if (!bInstall && (8 == iaPhases[phaseNo])) {
                        	OiilWinActionsClusterDeinstall winActionsDeinstall = new OiilWinActionsClusterDeinstall(remoteNodes);
                        	winActionsDeinstall.runActions(icie.getCompInstallID(), oCompContext);
                        }
                    }//if (installLogManips == null)
                }
              } catch(OiifbCancelException oce) {
                // A session cancel leaves both loops and reaches executeClusterActions. Any other
                // cancel logs OUI-35206 with the component name, and the loop goes on to the next
                // component in the same phase.
                if (oce.isCancelSession())
                  throw oce;
                else {
                  String[] args = {sDisplay};
                  OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35206", args), 
                                             OiiolTextLogger.LOG_BASIC);
                }
              } 
          }
        } // component loop
      } // phase loop
    }
}
