package oracle.sysman.oii.oiip.oiipg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterWindows;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiii.OiiiInventoryHelper;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageArchiveInfo;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.unix.OiipuReadOratab;
import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisFileGroup;
import oracle.sysman.oii.oiis.OiisProdHomeVar;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixVectorOps;

/*
 * This class provides methods which manipulate Oracle home related
 * information, e.g. all home specific registry entries are accessed
 * through methods in this class.
 */

public class OiipgOracleHomes
{
    public static final String O_HOME_FOLDER_PREFIX = "Oracle";
    
    private static final int HOME_32_SYNC_SUCCESS = 1;
    private static final int HOME_32_SYNC_FAILURE = 2;
    private static final int HOME_32_SAME_AS_OUI = 3;
    
    // Value written as NLS_LANG into the home registry keys.
    private static final String NLS_LANG_VALUE = "NA";
    
    // These flags control the way we deal with some registry entries while 
    // storing.
    private static boolean m_bUpdateReg = false; 
    private static boolean m_bRemoteOp = false;
    
    //maintains the HomeLocs returned from reg
    private static String[] m_RegHomeLocs = null; 
    
    // these constants are used to show the type of keys found in the registry
    // OLD - means in home numbers
    // NEW - means keys in the format KEY_<home name>
    public static final int S_OLD_STYLE_KEYS = 1;
	public static final int S_10G_STYLE_KEYS = 2;
	public static final int S_NO_KEYS  = 0;	

    public static final String HKLM = "HKEY_LOCAL_MACHINE";
    public static final String SW_ORACLE_HOME_KEY_PREFIX = "SOFTWARE\\ORACLE\\KEY_";
    public static final String SW_ORACLE_HOME = "SOFTWARE\\ORACLE\\HOME";
	public static final String SW_ORACLE_ALL_ID = "SOFTWARE\\ORACLE\\ALL_HOMES\\ID";
   	public static final String PATH = "PATH";
    public static final String NAME = "NAME";
    public static final String ORACLE_HOME = "ORACLE_HOME";
    public static final String ORACLE_HOME_NAME = "ORACLE_HOME_NAME";
    public static final String ORACLE_GROUP_NAME = "ORACLE_GROUP_NAME";
    

    /*
     * Returns Oracle Home paths on the system  
     */
    public static String[] getOsdOracleHomePaths() throws OiilNativeException{
        // Always null.
        return null;
    }
    
    public static String getOratabLocation(){
        return OiipuReadOratab.getOratabLocation();
    }
    
    /*
     * Returns a vector describing all the Oracle Homes on the machine.
     */ 
    public static Vector getOsdOracleHomeInfo() throws OiilNativeException
    {
        String[] sHomeLocs = null;
        String[] homesNames=null;

        // Collect all the OracleHomes 
        Vector OHInfoVector = new Vector();
        int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
        
    	switch(nCurPlatGroup)
        {     
    	    // Win32 group: this uses the registry, then falls back to the inst32 single-home
    	    // layout.
    	    case OiixPlatform.MS_PLATS:
    	        	// Get the Oracle Homes from the registry
    	        	try {
    	    	        sHomeLocs = OiipwWin32NativeCalls.GetAllOracleHomes();	
    	    	        homesNames = OiipwWin32NativeCalls.GetAllOracleHomeNames();	
    	        	} catch(OiilNativeException e) {
    	        	    //ignore the error. we may be running a 707 setup tool.
    	        	}
    	        	// The registry must be too old.
    	        	if (sHomeLocs == null) {
    	        	    // Maybe we are running inst32, so give it a try.
        				String key = "HKEY_LOCAL_MACHINE";
        				String subKey = "Software\\Oracle";
						  if (OiipwWin32NativeCalls.RegKeyExists(key, subKey)) {
						      // The inst32 layout holds one home, and it is named DEFAULT_HOME.
						      String inst32HomePath = OiipwWin32NativeCalls.RegGetValue(key, subKey, "ORACLE_HOME");
							  sHomeLocs = new String[1];
							  sHomeLocs[0] = inst32HomePath;
							  homesNames = new String[1];
							  homesNames[0] = "DEFAULT_HOME"; 
						  }
					}					
    	        break;      
    	        
    	    case OiixPlatform.UNIX:
    	        try{
	    	        OiipuReadOratab rOratab = new OiipuReadOratab();
	    	        Vector homes = rOratab.getAllOracleHomes();
	    	        Vector vORCAHomes = new Vector(homes.size());
	    	        for(int i=0; i < homes.size(); i++){
	    	            String sHomeLoc = (String) homes.elementAt(i);
	    	            // Only oratab homes that the inventory helper recognises are kept.
	    	            if(OiiiInventoryHelper.isORCAHome(sHomeLoc)){
	    	                vORCAHomes.addElement(sHomeLoc);
	    	            }
	    	        }
	    	        sHomeLocs = new String[vORCAHomes.size()];
		    	    vORCAHomes.copyInto(sHomeLocs);	
    	        }catch(Exception exp){
    	        }
    	        break;        
	    
			default:break;
        }//end of switch

		//if path  & name are present then create an OracleHomeObj
    	if (sHomeLocs != null)
    	{
    	    for(int count=0; count < sHomeLocs.length; count++)
    	    {
                // Add the OracleHome object to the Vector.
			//Id's are not needed on Osd. They are used internally by the installer.
			//	Hence they can be any value.
                OiiiOracleHomeInfo inf = new OiiiOracleHomeInfo(count, sHomeLocs[count], 0);

                // Names are matched by index, so homesNames must be at least as long as sHomeLocs.
                if (homesNames != null) {
                    inf.setName(homesNames[count]);
                }
				OHInfoVector.addElement(inf);
    	    }
    	}
                
        return OHInfoVector;
    }

    /**
     * This function looks at the 32-bit registry on windows to determine the 
     * Oracle_Home. If it is already present and the same, it is recorded as the use32Home.
     * Else it is added to the registry and recorded as the use32Home.
     * @param sNewHomePath the OH where OUI is running.
     * @return - int which tells what happened with the 32 bit home.
     *            HOME_32_SYNC_SUCCESS - the 32 and 64 were synced.
     *            HOME_32_SYNC_FAILURE - the 32 and 64 were not synced. So add new.
     *            HOME_32_SAME_AS_OUI - the 32 bit home is the same as the OUI path.
     */
     private static int Sync32OracleHome(String sNewHomePath) {
        String key = "", subKey = "";
        boolean ret = false;

        int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);

        switch(nCurPlatGroup) {

            case OiixPlatform.MS_PLATS:
               key = "HKEY_LOCAL_MACHINE";
               subKey = "Software\\Oracle";

            try {
               if (OiipwWin32NativeCalls.RegKeyExists(key, subKey)) {
                 // We already have 32 and 64 bit data. Lets verify.
                   String inst32HomePath = OiipwWin32NativeCalls.RegGetValue(key, subKey, "ORACLE_HOME");
                    // RegGetValue is assumed to return non-null here; a null would throw
                    // NullPointerException, which the OiilNativeException catch does not handle.
                    inst32HomePath = inst32HomePath.trim();
                    // we create the first entry in case its not there already.
                    ret = createFirstOracleHomeEntry(inst32HomePath, "DEFAULT_HOME");
                    String homeGroup = OiipwWin32NativeCalls.RegGetValue(key, subKey, "ORACLE_GROUP_NAME");
                    
                    // if not in cluster environment we set the values directly.
                    if (!checkCluster()) {
                        OiipwWin32NativeCalls.RegSetValue(key, "Software\\Oracle\\HOME0", "ORACLE_GROUP_NAME", homeGroup);
                        OiipwWin32NativeCalls.RegSetValue(key, "Software\\Oracle\\HOME0", "NLS_LANG", NLS_LANG_VALUE);
                    } else {
                        String[] asNodes = getRemoteNodes();
                        RegSetValueOnNodes(key, "Software\\Oracle\\HOME0", "ORACLE_GROUP_NAME", homeGroup, asNodes);
                        RegSetValueOnNodes(key, "Software\\Oracle\\HOME0", "NLS_LANG", NLS_LANG_VALUE, asNodes);
                    }                    
                    // Paths are compared case-insensitively, matching Windows path semantics used
                    // throughout this class.
                    if (inst32HomePath.equalsIgnoreCase(sNewHomePath)) {
                        return HOME_32_SAME_AS_OUI;
                    } else {
                        // Records HOME0 as LAST_HOME. The number comes from the last character of
                        // the key.
                        setHomeCounters("Software\\Oracle\\HOME0");
                        if (ret == false) {
                            return HOME_32_SYNC_FAILURE;
                        } else {
                            return HOME_32_SYNC_SUCCESS;
                        }                        
                    }
               } // if the key does not exist, HOME_32_SYNC_FAILURE is returned, so createFirstOracleHomeEntry() should be called.
           } catch(OiilNativeException e) {
               return HOME_32_SYNC_FAILURE;
           }           
            // The -3 case falls through here after the try block when Software\\Oracle does not
            // exist, giving HOME_32_SYNC_FAILURE.
            default:
                break;
       } // switch
       return HOME_32_SYNC_FAILURE;
     }
   
    /**
     * This function syncs the inst32 home to the all_homes list.
     * @throws OiilNativeException
     */
     public static void syncAllHomes() throws OiilNativeException {
        String sKey = "HKEY_LOCAL_MACHINE";
        String sSubKey = "Software\\Oracle";
        String sInst32HomePath = null;
        String sInst32HomeName = null;
        
        
        if (OiipwWin32NativeCalls.RegKeyExists(sKey, sSubKey + "\\ALL_HOMES")) {
            // Get the name from the registry            
            try {
                sInst32HomePath = OiipwWin32NativeCalls.RegGetValue(sKey, "Software\\Oracle", "ORACLE_HOME");
                // Returns null when the path is known neither to the inventory nor to the
                // registry.
                sInst32HomeName = getHomeName(sInst32HomePath);

                // if its not found in ALL_HOMES then add it.
                if (sInst32HomeName == null) {
                	// The hint always gets a numeric suffix, so this is "DEFAULT_HOME1" or higher,
                	// never plain "DEFAULT_HOME".
                	sInst32HomeName = getUniqueHomeName("DEFAULT_HOME");
                	createOracleHomeEntry(sInst32HomePath, sInst32HomeName);
                    setInst32Home(sInst32HomePath, sInst32HomeName);
                    m_bRemoteOp = true;
                }
		      } catch(Exception e) {
                    // Error getting value.
		      }
                // now lets make sure the string matches
            try {
                // Probes that DEFAULT_HOME exists; if the read throws, the overwrite below is
                // skipped.
                OiipwWin32NativeCalls.RegGetValue(sKey, sSubKey + "\\ALL_HOMES", "DEFAULT_HOME");
                if(sInst32HomeName != null) {
                    if (!checkCluster()) {
                        OiipwWin32NativeCalls.RegSetValue(sKey, sSubKey + "\\ALL_HOMES", "DEFAULT_HOME", sInst32HomeName);
                    } else {
                        // remote op.
                        RegSetValueOnNodes(sKey, sSubKey + "\\ALL_HOMES", "DEFAULT_HOME", sInst32HomeName, getRemoteNodes());
                    }
                }
		      } catch(Exception e) {
                // DEFAULT_HOME value not found in the registry.
		      }
        }
        // Now we need to make sure the Oracle key exists
        if (!OiipwWin32NativeCalls.RegKeyExists(sKey, sSubKey)) {
            // remote op.
            if (!checkCluster()) {
                OiipwWin32NativeCalls.RegCreateKey(sKey, sSubKey);
            } else {                
                RegCreateKeyOnNodes(sKey, sSubKey, getRemoteNodes());
            }            
        }
                
    }

    /**
     * This function creates the first RegEntry (ALL_HOMES\HOME_COUNTER etc.)
     * @param sHomePath
     * @param sHomeName
     * @return - true if it was created and false if it wasn't.
     * @throws OiilNativeException
     */
    private static boolean createFirstOracleHomeEntry(String sHomePath, String sHomeName) throws OiilNativeException {
        String key = "HKEY_LOCAL_MACHINE";
        String subKey = "Software\\Oracle\\ALL_HOMES";
        boolean bRetValue = false;
        
        // The counter starts at 0; createOldStyleOracleHomeEntry later raises it to one past the
        // largest ID.
        Integer homeNumber = new Integer(0);
        // create the ALL_HOMES entry.
        if (!checkCluster()) {
            OiipwWin32NativeCalls.RegCreateKey(key, subKey);
            OiipwWin32NativeCalls.RegSetValue(key, subKey, "HOME_COUNTER",  homeNumber.toString());
        } else { 
            // remote op.
            String[] asNodes = getRemoteNodes();
            RegCreateKeyOnNodes(key, subKey, asNodes);
            RegSetValueOnNodes(key, subKey, "HOME_COUNTER",  homeNumber.toString(), asNodes);
        }
        // Inst32 values are written only if the home entry succeeded. When old style entries are
        // off, createOracleHomeEntry returns true without writing.
        bRetValue = createOracleHomeEntry(sHomePath, sHomeName);
        if (bRetValue) {
            setInst32Home (sHomePath, sHomeName);
        }
        return bRetValue;
    }
    
    /**
     * This function creates an OracleHome entry to the registry, if old style
     * registry entries are to be created.
     * @param newOracleHome
     * @return - false if there is an error while creating registry
     *            True in all the other cases
     */
    public static boolean createOracleHomeEntry(String newOracleHome, String ohomeNameStr) {
    	boolean createNew = true;
    	
    	// When old style entries are disabled, nothing is written and true is returned.
    	if(OiixOraparam.createOldStyleRegEntries()) {
    		createNew = createOldStyleOracleHomeEntry(newOracleHome, ohomeNameStr);
    	}
    	
    	return createNew;
    }
    
    /*****
     * This function creates the oracle home related registry keys in 10g style
     * KEY_<Oracle Home Name>
     * @param newOracleHome String
     * @return true if the registry entries are created or the platform is not
     *			windows; false in case of a registry error.
     */
    public static boolean create10gStyleOracleHomeEntry(String newOracleHome, 
    														String ohomeNameStr) {
    	int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
        if(nCurPlatGroup == OiixPlatform.MS_PLATS) {
        
        // The key is created with the home name 'ohomeNameStr'
        	try {
        		String key = HKLM;
        		String subKey = form10gStyleHomeKey(ohomeNameStr);
        		if (!checkCluster()) {
        				// For non-cluster cases, create the key only if it is not there yet
        				if (get10gStyleHomeKey(ohomeNameStr) == null) 
        					OiipwWin32NativeCalls.RegCreateKey(key, subKey);
        				OiipwWin32NativeCalls.RegSetValue(key, subKey, ORACLE_HOME, newOracleHome);
        				OiipwWin32NativeCalls.RegSetValue(key, subKey, ORACLE_HOME_NAME, ohomeNameStr);
        		} else {
        				// Code for cluster env, add this oracle home's reg entry
        				// on all the remote nodes
        				String[] asNodes = getRemoteNodes();
        				// In a cluster the key is created on the remote nodes only.
        				// RegCreateKeyOnNodes and RegSetValueOnNodes swallow their errors, so this
        				// branch never returns false.
        				RegCreateKeyOnNodes(key, subKey, asNodes);
	        			RegSetValueOnNodes(key, subKey, ORACLE_HOME_NAME, ohomeNameStr, asNodes);
                        RegSetValueOnNodes(key, subKey, ORACLE_HOME, newOracleHome, asNodes);
        		}
        	} catch (OiilNativeException ne) {
        		// if there are any exceptions, just print stack and return false
        		ne.printStackTrace();
        		// Only local registry failures reach here.
        		return false;
        	}
        } else { 
        // for other platforms return true 
        	return true; 
        }
        
        return true;
    }
    
	/*
     * This function creates an OracleHome entry to the registry in the style which
     * is supported until 9iR2.
     * 
     * @param newOracleHome
     * @return - false if there is an error while creating registry
     *            True in all the other cases
     */
    public static boolean createOldStyleOracleHomeEntry(String newOracleHome, String ohomeNameStr) {

        int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
        
    	switch(nCurPlatGroup)
        {     
    	    case OiixPlatform.MS_PLATS:
    	    	try {
    				try {
                        // Does the name exist?
                        
                        String homePath = getHomePathFromOldStyleRegistry(ohomeNameStr);
                        if (homePath != null) {
                            // Outside a cluster an existing matching entry is reused.
                            if (!checkCluster()) {
                                // Only an exact case-insensitive match of both name and path
                                // short-circuits. The same name with another path falls through
                                // and is added as a new entry.
                                if (homePath.equalsIgnoreCase(newOracleHome)) {
                                    // If it exists and is the same, validate inst32
                                    // Home and then update the counters.
                                    String sInst32HomePath = getInst32HomePath();
                                    // Ensures Software\\Oracle has an inst32 home when this home
                                    // already existed without one.
                                    if (sInst32HomePath == null) {
                                        // We should ensure that 32 bit is also in sync
                                        setInst32Home(newOracleHome, ohomeNameStr);
                                    } 
                                    // The counter is recomputed even on reuse, which keeps it past
                                    // the largest existing ID.
                                    updateHomeCounter();
                                    return true;
                                }
                            }                            
                        }
    				} catch(Exception e) {
    					
    				}
    				
                    // Outside a cluster, reaching this point means the name is new or maps to
                    // another path, so m_bRemoteOp is set. Inside a cluster, the method returns
                    // early unless an earlier step set m_bRemoteOp.
                    if (!checkCluster()) {
                        // This must be a new entry to add.                        
                        m_bRemoteOp = true;
                    } else {
                        // Don't do anything if we already know we need to push values
                        if (!m_bRemoteOp) return true;
                    }

    	    		// now lets sync 32-bit to all home entries.
					String key = "HKEY_LOCAL_MACHINE";
					if (OiipwWin32NativeCalls.RegKeyExists(key, "Software\\Oracle\\ALL_HOMES")) {
						// do nothing
					} else {    	    		
    	    			// ALL_HOMES is missing, so the existing Software\\Oracle home, if any, is
    	    			// first moved into HOME0 before the new home is numbered.
    	    			int ret32 = Sync32OracleHome(newOracleHome);
    	    			// Failure also covers "no Software\\Oracle key at all". In that case the
    	    			// new home becomes the first entry with counter 0.
    	    			if (ret32 == HOME_32_SYNC_FAILURE) {
    	    				// add it as new home.
    	    				return createFirstOracleHomeEntry(newOracleHome, ohomeNameStr);
    	    			} else if (ret32 == HOME_32_SAME_AS_OUI) {
    	    				// The new home is already the inst32 home, so no new ID or HOME key is
    	    				// written.
    	    				return true; // because master does not need to be updated.
    	    			}
					}
    	    		
    	    		String homeCounter = null;
    	            try {
    	            	// Set the homeCounter
                    	updateHomeCounter();

                    	homeCounter = OiipwWin32NativeCalls.RegGetValue(key, 
    									"Software\\Oracle\\ALL_HOMES", 
    									"HOME_COUNTER");                     
                    } catch(Exception e) {
                    	// The key may not exist so you will have to create it.
                        homeCounter = "0";
                    }                    
                    Integer homeNumber = null;                    
					homeNumber = new Integer(homeCounter);
                   
                    if (checkCluster()) {
                        // in cluster env, we have already incremented the counter
                        // on the name node. On the network node we need to match.
                        homeNumber = new Integer(Integer.parseInt(homeCounter) - 1);
                    }
                    String subKey = "Software\\Oracle\\ALL_HOMES\\ID" + homeNumber;
                    
					if (!checkCluster()) {

						OiipwWin32NativeCalls.RegCreateKey(key, subKey);
						m_bUpdateReg = false; // default flag for push down
						OiipwWin32NativeCalls.RegSetValue(key, subKey, NAME, ohomeNameStr);
						OiipwWin32NativeCalls.RegSetValue(key, subKey, PATH, newOracleHome);
						OiipwWin32NativeCalls.RegSetValue(key, subKey, "NLS_LANG", NLS_LANG_VALUE);
                    } else {
                    	// remote op.
    					String[] asNodes = getRemoteNodes();
                        // Arguments are passed in setInst32Home's (path, name) order.
                        setInst32Home(newOracleHome, ohomeNameStr);
						RegCreateKeyOnNodes(key, subKey, asNodes);
						RegSetValueOnNodes(key, subKey, NAME, ohomeNameStr, asNodes);
						RegSetValueOnNodes(key, subKey, PATH, newOracleHome, asNodes);
                        RegSetValueOnNodes(key, subKey, "NLS_LANG", NLS_LANG_VALUE, asNodes);
                    }
                    
                    // Do the other keys now.
                    subKey = "Software\\ORACLE\\HOME" + homeNumber;
                    
                    // HOME<n> shares its number n with ALL_HOMES\\ID<n>; getOldStyleHomeKey relies
                    // on this pairing.
                    createHomeNumberKey(subKey, ohomeNameStr, newOracleHome, homeNumber.intValue()); 
                                       
                    // Increment the counter.                    
					updateHomeCounter();
                    
                    // If INST_32_HOME is not updated as yet do it.
                    String sInst32HomePath = getInst32HomePath();
                    if (sInst32HomePath == null) {
                        setInst32Home (newOracleHome, ohomeNameStr);
                    }
                    
                    // Break exits the switch and returns true. Without it, control would fall into
                    // default, which only breaks anyway.
                    break;
					
				} catch (OiilNativeException ne) {
					// if there are any exceptions, just print stack and return false
					ne.printStackTrace();
					return false;
				}
				
    	    // Reached by fall-through from the -3 case only after break, or directly on other
    	    // platforms; both return true.
    	    default:
    			break;
        }//switch
        
        
    	return true;
    }

    /**
     * Creates the HOME<number> key with the home's values.
     */
    public static void createHomeNumberKey(String subKey, String sHomeName, String sHomePath, int nHomeNumber) throws OiilNativeException {                        

        String key = "HKEY_LOCAL_MACHINE";
        
        if (!checkCluster()) {
            OiipwWin32NativeCalls.RegCreateKey(key, subKey);
            OiipwWin32NativeCalls.RegSetValue(key, subKey, "ID", new Integer(nHomeNumber).toString());
            OiipwWin32NativeCalls.RegSetValue(key, subKey, ORACLE_GROUP_NAME, formHomeGroupName(sHomeName));
            OiipwWin32NativeCalls.RegSetValue(key, subKey, ORACLE_HOME_NAME, sHomeName);
            OiipwWin32NativeCalls.RegSetValue(key, subKey, ORACLE_HOME, sHomePath);
            OiipwWin32NativeCalls.RegSetValue(key, subKey, "NLS_LANG", NLS_LANG_VALUE);
        } else {                    
            // remote op.
            String[] asNodes = getRemoteNodes();
            RegCreateKeyOnNodes(key, subKey, asNodes);
            // Cluster nodes get the number as given, as outside a cluster.
            RegSetValueOnNodes(key, subKey, "ID", new Integer(nHomeNumber).toString(), asNodes);
            RegSetValueOnNodes(key, subKey, ORACLE_GROUP_NAME, formHomeGroupName(sHomeName), asNodes);
            RegSetValueOnNodes(key, subKey, ORACLE_HOME_NAME, sHomeName, asNodes);
            RegSetValueOnNodes(key, subKey, ORACLE_HOME, sHomePath, asNodes);
            RegSetValueOnNodes(key, subKey, "NLS_LANG", NLS_LANG_VALUE, asNodes);
        }
    }

    /*
     * This function formats the home folder name
     */
    
    public static String formHomeGroupName(String oHome){
        return "Oracle - " + oHome;
    }
    
    /**
     * Sets HOME_COUNTER to one more than the biggest ID under ALL_HOMES.
     */
    private static void updateHomeCounter() {                    					
        String sKey = "HKEY_LOCAL_MACHINE";
        String sSubKey = "Software\\Oracle\\ALL_HOMES";

        	        try { 
            
            String[] idKeys = OiipwWin32NativeCalls.RegGetAllSubkeys(sKey, sSubKey);
			// With no ID subkeys, or a null list, the counter is set to 0.
			int nMaxID = 0;
				
			if (idKeys != null) {
				// get the biggest number in an ID
				for(int i=0; i<idKeys.length; i++) {
					String sID = idKeys[i];
					// strip of the first part of the reg Key
					sID = sID.substring(2);                                

					Integer nID = new Integer(sID);
					if ((nID.intValue()+1) > nMaxID) {

						nMaxID = nID.intValue()+1;
					}
				}
			}
			// remote op.
			if (!checkCluster()) {
				OiipwWin32NativeCalls.RegSetValue(sKey, sSubKey, "HOME_COUNTER", 
                                                new Integer(nMaxID).toString());
			} else {
				RegSetValueOnNodes(sKey, sSubKey, "HOME_COUNTER", 
                                                new Integer(nMaxID).toString(), getRemoteNodes());
			}
		} catch(OiilNativeException e) {

			e.printStackTrace();
		}
    }
    
    /*
     * purpose of this function is to set few home registry values 
     */
    public static void setHomeCounters(String sHomeKey) {
        int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);

        if(nCurPlatGroup != OiixPlatform.MS_PLATS) return;            
        if(sHomeKey == null) return;

        String key = null;
        String sPrevHomeNumber = null;
        Integer previousHomeNumber = null;

        key = HKLM;
        if(!sHomeKey.startsWith(SW_ORACLE_HOME_KEY_PREFIX)) {
            // Only the last character is read, so "HOME12" yields 2. Callers in this class pass
            // "Software\\Oracle\\HOME0", which yields 0. A last character that is not a digit
            // throws NumberFormatException.
            sPrevHomeNumber = sHomeKey.substring(sHomeKey.length()-1, sHomeKey.length());
            previousHomeNumber = new Integer(sPrevHomeNumber);
    
            try {                                                           
                
                if(!checkCluster()) { // remote op.
                    OiipwWin32NativeCalls.RegSetValue( key, "Software\\Oracle\\ALL_HOMES", 
                                                       "LAST_HOME", 
                                                       previousHomeNumber.toString());
                } else { 
                    RegSetValueOnNodes(key, "Software\\Oracle\\ALL_HOMES", 
                                       "LAST_HOME", previousHomeNumber.toString(), getRemoteNodes());
                }
            } catch(Exception e) {
             
            }
            
            // m_bUpdateReg is only ever reset here and set false elsewhere in this class, so this
            // check currently just returns.
            if (!m_bUpdateReg) return;

            m_bUpdateReg = false; // default flag for push down
         }
    }
    

    public static String setHomeGroupName(String homeName) throws OiilNativeException {
        //Get the home Key
    	String homeKey = getHomeKey(homeName);
        
        if (homeKey == null)
            return null;
        
        String sFolderName = formHomeGroupName(homeName);
        if (!checkCluster()) {
            OiipwWin32NativeCalls.RegSetValue(HKLM, homeKey, ORACLE_GROUP_NAME, sFolderName);
        } else {
        	RegSetValueOnNodes(HKLM, homeKey, ORACLE_GROUP_NAME, sFolderName, getRemoteNodes());
        }
        return sFolderName;
    }
    
    /**
     * purpose of this function is to get home's folder
     * @param homeName Oracle Home service name
     * @return Home Folder name
     * @throws OiilNativeException
     */
    public static String getHomeGroupName(String homeName) 
    													throws OiilNativeException {
        //Get the home Key
       	String homeKey = getHomeKey(homeName);

       	if (homeKey == null)
       		return null;
                
        String groupName = OiipwWin32NativeCalls.RegGetValue(HKLM, homeKey, ORACLE_GROUP_NAME);
        return groupName;
    }
    
    /**
     * purpose of the function is to return Home's Service name !
     * @param sHomePath String
     * @throws OiilNativeException
     */
    public static String getHomeName(String sHomePath) throws OiilNativeException { 

    	String[] homePaths = null;
    	String[] homeNames = null;
    	int nCurPlat = OiixPlatform.getCurrentPlatform();
    	// The platform group value is computed but not used.
    	OiixPlatform.getPlatGroup(nCurPlat);
    	
   		homePaths = getAllHomes();
   		homeNames = getAllHomeNames();
    		
    	// The paths and names arrays are matched by index. This relies on getAllHomes and
    	// getAllHomeNames listing entries in the same order and with the same length. A null
    	// Oracle home list throws NullPointerException in those methods.
    	for(int i = 0; i < homePaths.length; i++) {		
    		if (homePaths[i].equalsIgnoreCase(sHomePath))
    			return homeNames[i];
    	}
    	
    	return null;
    }

    private static String getHomePathFromOldStyleRegistry(String sHomeName) throws OiilNativeException { 

        String[] homePaths = null;
        String[] homeNames = null;
        int nCurPlat = OiixPlatform.getCurrentPlatform();
        OiixPlatform.getPlatGroup(nCurPlat);
        
        homePaths = OiipwWin32NativeCalls.GetAllOracleHomes();
        homeNames = OiipwWin32NativeCalls.GetAllOracleHomeNames();
        
        // Old style lookup reads only the registry, not the inventory. The index pairing of names
        // and paths is relied on here as well.
        for(int i = 0; i < homeNames.length; i++) {		
            if (homeNames[i].equalsIgnoreCase(sHomeName))
                return homePaths[i];
        }
        
        return null;
    }
    
    /**
     * purpose of the function is to return Home's path using the Home Name
     * @param sHomeName String
     * @throws OiilNativeException
     */
    public static String getHomePath(String sHomeName) throws OiilNativeException { 

    	String[] homePaths = null;
    	String[] homeNames = null;
    	int nCurPlat = OiixPlatform.getCurrentPlatform();
    	OiixPlatform.getPlatGroup(nCurPlat);
    		
   		homePaths = getAllHomes();
   		homeNames = getAllHomeNames();
    		
    	for(int i = 0; i < homeNames.length; i++) {		
    		if (homeNames[i].equalsIgnoreCase(sHomeName))
    			return homePaths[i];
    	}
    	
    	return null;
    }
    
    /**
     * This function gets the unique key associated with this home.
     * Based on the home name.
     * @param sHomeName
     * @return
     * @throws OiilNativeException
     */
    public static String getHomeKey(String sHomeName)  
    											throws OiilNativeException {
    	String sKey = get10gStyleHomeKey(sHomeName);
    	if (sKey == null) {
    		sKey = getOldStyleHomeKey(sHomeName);
    	}
    	return sKey;
    }
    
    /**
     * This function returns the 10g style key for a home from HKLM
     * @param sHomeName
     * @return
     * @throws OiilNativeException
     */
    public static String get10gStyleHomeKey (String sHomeName)
    												throws OiilNativeException {
    	String sNewStyleKey = form10gStyleHomeKey(sHomeName);
    	// Returns the key only when it exists under HKLM.
    	if (!isKeyPresent(sNewStyleKey)) return null;
    	return sNewStyleKey;
    }
    
    /**
     * This function forms the 10g style key for a home
     * @param sHomeName
     * @return
     * @throws OiilNativeException
     */
    private static String form10gStyleHomeKey (String sHomeName)
    												throws OiilNativeException {
    	return SW_ORACLE_HOME_KEY_PREFIX + sHomeName;
    }
    
    /**
     * This function returns the old style key for a home from HKLM
     * @param sHomeName
     * @return
     * @throws OiilNativeException
     */
    public static String getOldStyleHomeKey (String sHomeName)
    												throws OiilNativeException {
        try {
            String[] homeKeys = OiipwWin32NativeCalls.GetAllOracleHomeKeys();
            String[] homeNames = OiipwWin32NativeCalls.GetAllOracleHomeNames();
            String key = null;
            // The loop does not break, so with duplicate names the last match wins.
            for(int i = 0; i < homeNames.length; i++) {
                if (sHomeName.equalsIgnoreCase(homeNames[i]))
                    key = homeKeys[i];
            }
            if (key == null) return null;
            String id = "ID";
            // Keys look like "ID<n>"; "ID3" maps to "Software\\ORACLE\\HOME3".
            String homeNumber = key.substring(id.length(), key.length());
            
            return "Software\\ORACLE\\HOME" + homeNumber;
        } catch(Exception e) {
            return null;
        }
    }
    
    /**
     * This function validates whether a key is present in the registry
     * @param subkey
     * @return
     * @throws OiilNativeException
     */
    public static boolean isKeyPresent(String subkey)  
    											throws OiilNativeException {
        String key = HKLM;
		if (OiipwWin32NativeCalls.RegKeyExists(key, subkey)) 
		    return true;
		else 
		    return false;    	    	
    }
    
    public static String getHomeServiceName(String sHomeName) throws OiilNativeException { 
        if (sHomeName == null) throw new OiilNativeException(OiixResourceBundle.getString("S_ERR_OHNAME_NULL"));
        return sHomeName;
    }

    /**
     * purpose of the function is to return a unique home name, which can be used to create an entry in registry
     * @param nameHint String
     * @throws OiilNativeException
     */
    public static String getUniqueHomeName(String nameHint) throws OiilNativeException { 

        String[] homeNames = OiipwWin32NativeCalls.GetAllOracleHomeNames();
        int count = 1;
        boolean bUnique = false;
        String uniqueName = nameHint;
        
        while(!bUnique){
        	
            // The counter starts at 1 and the search ends at the first name not already
            // registered. For example, with "H1" and "h2" already present, the hint "H" gives
            // "H3".
            uniqueName = nameHint + count;
            bUnique = true;
            
    		for(int i=0; i< homeNames.length; i++) {
    		    if (homeNames[i].equalsIgnoreCase(uniqueName)) {
    			bUnique = false;
    			break;
    		    }
    		}
    		count++;
    	}
    	return uniqueName;
    }
    
    /**
     * Return all the oracle home names from the inventory, together with
     * 		  the names registered in the Win32 Registry on Win32 platforms.
     */
    public static String[] getAllOracleHomeNames() throws OiilNativeException
    {
    	String[] homeNames = null;
    
    	int nCurPlatId = OiixPlatform.getCurrentPlatform();
    	int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
    	int nHomeType = 0;

    	homeNames = getHomeNamesFromInventory(nHomeType);
        
        switch(nCurPlatGroup)
    	{
    	    case OiixPlatform.MS_PLATS:
    	        String[] regHomeNames = null;
    	        
    		    regHomeNames = 
    		        OiipwWin32NativeCalls.GetAllOracleHomeNames();

    		    // The registry names come first in the union. Without an inventory, homeNames is
    		    // null here.
    		    homeNames = OiixVectorOps.getUnionOfStringLists(regHomeNames, homeNames);
    		    
    	        break;

			default:
				break;

    	}//switch
    	        
    	// On non-Windows platforms this returns only the inventory names, which is null when no
    	// inventory is loaded.
    	return homeNames; 
    } // end of getAllOracleHomeNames()

    private static String[] getHomeNamesFromInventory(int nHomeType){
        String[] homeNames = null;
        OiiiInstallInventory installInv = null;
        OiiiInstallAreaControl invAreaControl = (OiiiInstallAreaControl)
                                                OiiiInstallAreaControl.getInventoryAreaControl();
        if (invAreaControl != null)
            installInv = invAreaControl.getInstallInventory();
                                                
        if (installInv != null) {
            Vector names = new Vector(5, 5);
            Vector existingHomes = installInv.getHomes(nHomeType);
            int size = existingHomes.size();

            for (int i = 0; i < size; i++)
            {
                OiiiOracleHomeInfo ohInfo = (OiiiOracleHomeInfo)existingHomes.elementAt(i);
                names.addElement(ohInfo.getName());
            }

            homeNames = new String[names.size()];
            names.copyInto(homeNames);
        }  
        return homeNames;
    }
    /**
     * This function returns all the oracleHomes from the inventory, together
     * with the ones registered in the registry on Win32 platforms.
     * @return String[]
     * @throws OiilNativeException
     */
    public static String[] getAllOracleHomes() throws OiilNativeException 
				{	
    	String[] sHomeLocs = null;
    
    	int nCurPlatId = OiixPlatform.getCurrentPlatform();
    	int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
	int nHomeType = 0;

	//set the sHomeLocs from the inventory
    	sHomeLocs = getHomesFromInventory(nHomeType);
		
		
    	switch(nCurPlatGroup){
        
    	case OiixPlatform.MS_PLATS:

    		    // The registry result is cached for getHomesFromRegistry. That value is stale or
    		    // null until this method has run on Windows.
    		    m_RegHomeLocs = 
    		        OiipwWin32NativeCalls.GetAllOracleHomes();

    		    sHomeLocs = OiixVectorOps.getUnionOfStringLists(m_RegHomeLocs, sHomeLocs);
			break;

		default:break;

    	}//switch
    	        
    	return sHomeLocs; 
    } // end of getAllOracleHomes()

    /**
     * Function to return the locations of homes as present in the reg
     * @return the values returned from registry.
     */
    public static String[] getHomesFromRegistry() {
        return m_RegHomeLocs;
    }
    
    private static String[] getHomesFromInventory(int nHomeType){
        String[] homes = null;
        Vector vHomes = null;
        OiiiInstallInventory installInv = null;
        OiiiInstallAreaControl installAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
        if (installAreaControl != null)
            installInv = installAreaControl.getInstallInventory();
                                                
        if (installInv != null) {
            Vector existingHomes = installInv.getHomes(nHomeType);
            int size = existingHomes.size();
            vHomes = new Vector(size);
	    //get a vector of homes
            for (int i = 0; i < size; i++)
            {
                OiiiOracleHomeInfo ohInfo = (OiiiOracleHomeInfo)existingHomes.elementAt(i);
                vHomes.addElement(ohInfo.getLocation());
            }

            homes = new String[vHomes.size()];
            vHomes.copyInto(homes);

        }
        return homes;
    }
    
    /**
     * Method to retrieve all the Oracle Homes and AppTops configured on this machine
     * @throws OiilNativeException
     */
    public static String[] getAllHomes() throws OiilNativeException {

        String[] OracleHomes = getAllOracleHomes();
        String[] Appltops = getAllAppltops();
        // Throws NullPointerException if the home list is null; a null appltop list counts as
        // empty. On Windows the registry union usually gives a non-null home list.
        if (Appltops == null) Appltops = new String[0];
        String[] homes = new String[OracleHomes.length + Appltops.length];
      
        System.arraycopy(OracleHomes, 0, homes, 0, OracleHomes.length);
        for(int i = 0, j = OracleHomes.length; i < Appltops.length; i++, j++) {
        homes[j] = Appltops[i];
        }
        
        return homes;
    }

    /**
     * Method to retrieve all the Oracle Home and AppTop names configured on this machine
     * @throws OiilNativeException
     */
    private static String[] getAllHomeNames() throws OiilNativeException {

        String[] OracleHomeNames = getAllOracleHomeNames();
        String[] AppltopNames = getAllAppltopNames();
        if (AppltopNames == null) AppltopNames = new String[0];

        // Built in the same order as getAllHomes, so the indexes line up with it.
        String[] homeNames = 
						new String[OracleHomeNames.length + AppltopNames.length];

        System.arraycopy(OracleHomeNames, 0, homeNames, 0, OracleHomeNames.length);
        for(int i = 0, j = OracleHomeNames.length; i < AppltopNames.length; i++, j++) {
        	homeNames[j] = AppltopNames[i];
        }
        
        return homeNames;
    }
    
    /**
     * This function returns all the Appltops listed in the inventory.
     * @return String[]
     */
    public static String[] getAllAppltops() {
	//get the list of home path's listed in the inventory
	return getHomesFromInventory(1);
    }
    
    /**
     * Method to retrieve all the appltop names
     * @return String[] - the appltop names listed in the inventory
     */
    public static String[] getAllAppltopNames() {
	//get a list of home names listed in the inventory
	return getHomeNamesFromInventory(1);
    }
    
    /**
     * Check the Common Files Key's DEFAULT_HOME, and update the value, if needed
     * @param sHomePath
     * @throws OiilNativeException
     */
    private static void setInst32Home(String sHomePath, String sHomeName) throws OiilNativeException {
        String key = "HKEY_LOCAL_MACHINE";
        String subKey = "Software\\Oracle\\ALL_HOMES";
        String sAPIPath = null;

        /*
         *  As a practice, trailing '\' in the OH location is stripped off
         *  thus, we check to see if a '\' is needed while forming the API path
         */
        
        if (sHomePath.endsWith("\\"))
            sAPIPath = sHomePath + "dbs";
        else    
            sAPIPath = sHomePath + "\\dbs";
        
        
        // Write the home to the registry.
        if (!checkCluster()) {        					
            OiipwWin32NativeCalls.RegSetValue(key, subKey, "DEFAULT_HOME", sHomeName);
            // The subkey here carries a trailing backslash, while the NLS_LANG write below omits
            // it; both are used for the same Software\\Oracle key.
            OiipwWin32NativeCalls.RegSetValue(key, "Software\\Oracle\\", ORACLE_HOME, sHomePath);						
            OiipwWin32NativeCalls.RegSetValue(key, "Software\\Oracle\\", ORACLE_HOME_NAME, sHomeName);						            
            OiipwWin32NativeCalls.RegSetValue(key, "Software\\Oracle\\", "API", sAPIPath);
            OiipwWin32NativeCalls.RegSetValue(key, "Software\\Oracle\\", 
                                        ORACLE_GROUP_NAME, formHomeGroupName(sHomeName));
            
        } else {
            // remote op.
            String[] asNodes = getRemoteNodes();
            RegSetValueOnNodes(key, subKey, "DEFAULT_HOME", sHomeName, asNodes);				
            RegSetValueOnNodes(key, "Software\\Oracle\\", ORACLE_HOME, sHomePath, asNodes);						
            RegSetValueOnNodes(key, "Software\\Oracle\\", ORACLE_HOME_NAME, sHomeName, asNodes);						
            RegSetValueOnNodes(key, "Software\\Oracle\\", "API", sAPIPath, asNodes);
            RegSetValueOnNodes(key, "Software\\Oracle\\", 
            				ORACLE_GROUP_NAME, formHomeGroupName(sHomeName),asNodes);
            // In a cluster, DEFAULT_HOME is pushed to the nodes twice.
            RegSetValueOnNodes(key, subKey, "DEFAULT_HOME", sHomeName, asNodes);
        }
        // Get NLS_LANG
        String sInst32NLS_LANG = getInst32NLS_LANG();
        // Check for the existence of NLS_LANG separately as the existence of NLS_LANG will be
        // only tested against the Oracle Key
        if (sInst32NLS_LANG == null) {
            if (!checkCluster()) {                                
                OiipwWin32NativeCalls.RegSetValue(key, "Software\\Oracle", 
                                            "NLS_LANG", NLS_LANG_VALUE);
            } else { 
                // remote op.
                RegSetValueOnNodes(key, "Software\\Oracle", 
                                            "NLS_LANG", NLS_LANG_VALUE, getRemoteNodes());
            }
            
        }
    }

    /**
     * Return the currently set 32-bit Oracle path on the Common files.
     * @return
     */
    private static String getInst32HomePath() {
        String sInst32HomePath = null;
        String sKey = "HKEY_LOCAL_MACHINE";
        try {
    		sInst32HomePath = 
    		    OiipwWin32NativeCalls.RegGetValue(sKey, "Software\\Oracle\\", ORACLE_HOME);
		} catch (OiilNativeException e) {
		}
		return sInst32HomePath;
    }

	/**
	 * Return the currently set 32-bit Oracle NLS_LANG 
	 * @return inst32NLS_LANG
	 */
	private static String getInst32NLS_LANG() {
		String sInst32NLS_LANG = null;
		String sKey = "HKEY_LOCAL_MACHINE";
		try {
			sInst32NLS_LANG = OiipwWin32NativeCalls.RegGetValue(sKey, "Software\\Oracle", "NLS_LANG");
		} catch (Exception e) {
		}
		return sInst32NLS_LANG;
	}
    
    /*
     *  Returns the home with the given name from the install inventory,
     *  or null if there is none.
     */
    
    public static OiiiOracleHomeInfo getMatchingHome(String homeName) 
    {
    	OiiiOracleHomeInfo installedHome = null;
    	OiiiInstallInventory installInv = null;
    	OiiiInstallAreaControl installAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
    	if (installAreaControl != null)
            installInv = installAreaControl.getInstallInventory();
                                                
        if (installInv != null) 
        {
            installedHome = installInv.getHomeWithName(homeName);
        }
            
        return installedHome;
    } // getMatchingHome
    
    public static Object getComponentInstallTypeName(OiisCompInstallation compInstall) 
    {
    	OiiiCompInstallID cid = compInstall.getCompInstallID(); 
    	// Component types 4 and 2 have no install type name, so an empty string is returned.
    	return ((cid.getCompType() == 4) || 
    	        (cid.getCompType() == 2)) ?
    	         "" : compInstall.getDepModeName(); 
    }
    
    /**
     * Returns the location of the given file group of a component in the source.
     * @return the expanded group location, the groups location for archived
     *         groups, or null if the group is not found
     */
    public static String getGroupLocation(String groupName, OiicPullSession installSession,
                                            OiisCompInstallation compInstallation)
    {
        OiiiCompInstallID myID = compInstallation.getCompInstallID();
        OiiiSourceAccess sAccess = installSession.getSourceAccess();
        String sourceRoot = sAccess.getSourceRoot();
        OiiiStageCompInvEntry scie = sAccess.getStageInventory().getStageCompInvEntry(myID);
        String groupsLoc = scie.getGroupFilesLoc();
        OiiiStageInventory stageInv = sAccess.getStageInventory();
        OiiiStageCompInvEntry sc = stageInv.getStageCompInvEntry(myID);
        OiiiStageArchiveInfo sai = sc.getStageArchiveInfo();
        boolean stageArchive;
        // A missing archive info is treated as archived for every platform, so the group's own
        // archived flag decides.
        if (sai != null)
            stageArchive = sai.isArchiveForPlat(OiixPlatform.getCurrentPlatform());
        else
            stageArchive = true;

        OiisFileGroup fg = compInstallation.getFileMap().getFileGroup(groupName);
        if (fg == null)
            return null;

        boolean grpArchive;
        // When the stage is not archived for this platform, every group is read from its expanded
        // location.
        if (!stageArchive)
            grpArchive = false;
        else
            grpArchive = fg.isGroupArchived();

        if (!grpArchive) {
            // Unarchived groups live under the "Expanded" directory
            String groupRelLoc = fg.getGroupLocation();
            // For example, groups location "g" and group location "a" give
            // sourceRoot/g/Expanded/a.
            String groupAbsoLoc = OiixPathOps.concatPath(groupsLoc, "Expanded");
            groupAbsoLoc = OiixPathOps.concatPath(groupAbsoLoc, groupRelLoc);
            return OiixPathOps.concatPath(sourceRoot, groupAbsoLoc);
        }
        // Archived groups resolve to the groups directory itself, not to a file within it.
        return OiixPathOps.concatPath(sourceRoot, groupsLoc);
    }

    public static String getInventoryLocation(OiicPullSession installSession)
    {
        OiicSessionContext context = installSession.getSessionContext();
        OiisVariable oVar = context.getVariable("INVENTORY_LOCATION");
        return (String)oVar.getValue();
    }

    /**
     * Looks for a component with the given name and a version in the range
     * among the given component ids, and returns its product home.
     */
    private static String findProductLocation(String name, String startVersion, String endVersion,
                                    Vector vCompIds, OiicPullSession oSession, boolean bCompatible)
    {
        if (vCompIds == null)
            return null;

        int nSize = vCompIds.size();
        for (int i = 0; i < nSize; i++) {
            OiiiCompInstallID compID = (OiiiCompInstallID)vCompIds.elementAt(i);
            if (compID.getName().equals(name)) {
                OiiiVersion version = compID.getVersion();
                OiiiVersion lowestVal = new OiiiVersion(startVersion);
                OiiiVersion greatestVal = new OiiiVersion(endVersion);
                // A version matches when it equals either end, or lies strictly between them. In
                // compatible mode it also matches when it is later than endVersion and its replace
                // version is at most endVersion.
                if (version.equals(lowestVal) || version.equals(greatestVal)
                        || (version.laterThan(lowestVal) && greatestVal.laterThan(version))
                        || (bCompatible && version.laterThan(greatestVal)
                            && (greatestVal.equals(compID.getReplaceVersion())
                                || greatestVal.laterThan(compID.getReplaceVersion())))) {
                    OiisCompInstallation inst = oSession.getCompInstall(compID);
                    OiisProdHomeVar oVar = inst.getProdHome();
                    String sProdHome = (String)oVar.getValue();
                    // Fall back to the component's ORACLE_HOME
                    if (sProdHome == null || sProdHome.length() == 0) {
                        OiisVariable oOH = inst.getContext().getVariable("ORACLE_HOME");
                        sProdHome = (String)oOH.getValue();
                    }
                    return sProdHome;
                }
            }
        }
        return null;
    }

    /**
     * Returns the home of the product in the given version range, looking at
     * the components to install, the session plan and then the inventory.
     */
    public static String getProductHome(String name, String startVersion, String endVersion,
                                        OiicPullSession oSession, Boolean isCompatible)
    {
        OiiodDepEngine oDepEngine = oSession.getDepEngine();
        Vector vCompIds = oDepEngine.getCompsToInstall();
        String sLocation = findProductLocation(name, startVersion, endVersion, vCompIds, oSession, isCompatible);
        if (sLocation == null) {
            OiicSessionPlan plan = oSession.getSessionPlan();
            if (plan != null) {
                // The plan's component additions are searched next; 50 is passed as given.
                vCompIds = plan.getCompIdAdditions(50);
                sLocation = findProductLocation(name, startVersion, endVersion, vCompIds, oSession, isCompatible);
            }
        }
        if (sLocation == null) {
            OiiiInstallAreaControl instArea = OiiiInstallAreaControl.getInstallAreaControl();
            OiiiInstallInventory areaInv = instArea.getInstallInventory();
            int nOhIndex = oSession.getOHIndex();
            OiiiInstallCompInvEntry entry = areaInv.findCompInRange(nOhIndex, name, startVersion, endVersion);
            if (entry == null) {
                int nAppltopIndex = oSession.getAppltopIndex();
                // An appltop index of 0 is taken to mean the session has no appltop.
                if (nAppltopIndex != 0) {
                    entry = areaInv.findCompInRange(nAppltopIndex, name, startVersion, endVersion);
                }
            }
            if (entry != null) {
                // Outside compatible mode, an inventory entry later than endVersion is not used.
                if (!isCompatible) {
                    if (!entry.getCompInstallID().getVersion().laterThan(new OiiiVersion(endVersion))) {
                        sLocation = entry.getProdHomeLoc();
                    }
                } else {
                    sLocation = entry.getProdHomeLoc();
                }
            }
        }
        return sLocation;
    }

    public static String getSourceLocation(OiicPullSession installSession)
    {
        return (String)installSession.getSessionVarValue("FROM_LOCATION");
    }
    
    /**
     * Creates the registry key on the given nodes
     * @param  sKey: the name of the Key under HKEY_LOCAL_MACHINE
     * @param  sSubKey: the name of the Subkey
     * @param  nodes[]:  the string array of the node names
     */
    private static void RegCreateKeyOnNodes(String sKey, String sSubKey, String[] nodes) {
    	// With no remote nodes, nothing is written; these helpers never touch the local registry
    	// themselves.
    	if (nodes == null || nodes.length == 0) return;
    	try {
            ClusterWindows clusterWindows;	
			
            for (int i=0; i<nodes.length; i++) {
                // A new ClusterWindows is made per node. The first failure is printed and ends the
                // loop, so later nodes are skipped.
                clusterWindows = new ClusterWindows(4);
			   	clusterWindows.createRegKeyOnNode(sKey, sSubKey, nodes[i]);
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
    }
    
    /**
     * Sets the registry value on the given nodes
     * @param  sKey: the name of the Key under HKEY_LOCAL_MACHINE
     * @param  sSubKey: the name of the Subkey
     * @param  Value: the name of the Value
     * @param  Data:  the name of the Value Data
     * @param  nodes[]:  the string array of the node names
     */
    private static void RegSetValueOnNodes(String sKey, String sSubKey, String Value, 
                                                             String Data, String[] nodes) {
        if (nodes == null || nodes.length == 0) return;
        // ClusterWindows takes a single path, for example "HKEY_LOCAL_MACHINE\\Software\\Oracle".
        String Path = sKey + "\\" + sSubKey;
        try {
            ClusterWindows clusterWindows;			
            for (int i=0; i<nodes.length; i++) {
                clusterWindows = new ClusterWindows(4);
                clusterWindows.setRegValueOnNode(Path, Value, Data, nodes[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /*
     * Returns the registry ID number of the home with the given name, or -1
     */
    private static int getHomeRegNumberFromName(String sHomeName) throws OiilNativeException {                    					
        
        String[] homeKeys = OiipwWin32NativeCalls.GetAllOracleHomeKeys();
		String[] homeNames = OiipwWin32NativeCalls.GetAllOracleHomeNames();
        String key = null;
        
		for(int i = 0; i < homeNames.length; i++) {			
			if (sHomeName.equalsIgnoreCase(homeNames[i]))
				key = homeKeys[i];
		}
        
        // -1 also comes back when the number after "ID" cannot be parsed.
        if (key == null) return -1;
        
        String id = "ID";
        String homeNumber = key.substring(id.length(), key.length());
        int nID = -1;
        
		try {
			nID = Integer.parseInt(homeNumber);
		} catch(NumberFormatException e) {
			e.printStackTrace();
		}
        
        return nID;
    }

    /*
     * Returns the registry ID number of the home with the given path, or -1
     */
    private static int getHomeRegNumberFromPath(String sHomePath) throws OiilNativeException {                    					
        
        String[] homeKeys = OiipwWin32NativeCalls.GetAllOracleHomeKeys();
		String[] homes = OiipwWin32NativeCalls.GetAllOracleHomes();
        String key = null;
        
		for(int i = 0; i < homes.length; i++) {			
			if (sHomePath.equalsIgnoreCase(homes[i]))
				key = homeKeys[i];
		}
        
        if (key == null) return -1;
        
        String id = "ID";
        String homeNumber = key.substring(id.length(), key.length());
        int nID = -1;
        
		try {
			nID = Integer.parseInt(homeNumber);
		} catch(NumberFormatException e) {
			e.printStackTrace();
		}
        
        return nID;
    }
    
    /**
     * This function updates the path of the Oracle Home that is passed. After this
     * call the old path will not be visible in the registry.
     * @param sHomeName
     * @param sHomePath
     * @throws OiilNativeException
     */
    public static void updateHomePath(String sHomeName, String sHomePath) 
                                        throws OiilNativeException {
    	int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
        
        switch(nCurPlatGroup) 	{
			case OiixPlatform.MS_PLATS:
				updateHomePathWin32(sHomeName, sHomePath);
				break;
			default:
				break;
        }//switch
    }
    
    private static void updateHomePathWin32(String sHomeName, String sHomePath) 
                                        throws OiilNativeException {
        // determine what type of registry entry is there.
		// if new update new else update old.
    	String sHomeKey = get10gStyleHomeKey(sHomeName);
    	// The 10g branch writes ORACLE_HOME into KEY_<name>, as create10gStyleOracleHomeEntry
    	// stores it.
    	if (get10gStyleHomeKey(sHomeName) != null) {    		
    		OiipwWin32NativeCalls.RegSetValue(HKLM, sHomeKey, ORACLE_HOME, sHomePath);
    	} else {
	        int nNumber = getHomeRegNumberFromName(sHomeName);
	        if (nNumber < 0) 
	        	return;
	        
	        // Old style homes keep the path in two places, ALL_HOMES\\ID<n> PATH and HOME<n>
	        // ORACLE_HOME, so both are updated.
	        OiipwWin32NativeCalls.RegSetValue(HKLM, SW_ORACLE_ALL_ID + nNumber, 
	                                        PATH, sHomePath);        
	        OiipwWin32NativeCalls.RegSetValue(HKLM, SW_ORACLE_HOME + nNumber,
	                                        ORACLE_HOME, sHomePath);
    	}
    }

    /**
     * Update Home Name registry values 
     * @param sOldHomeName
     * @param sHomePath
     * @param sHomeName
     * @throws OiilNativeException
     */
    public static void updateHomeName(String sOldHomeName, String sHomePath, 
    									String sHomeName) throws OiilNativeException {
    	int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
        
        switch(nCurPlatGroup) 	{
			case OiixPlatform.MS_PLATS:
				updateHomeNameWin32(sOldHomeName, sHomePath, sHomeName);
				break;
			default:
				break;
        }//switch        
    }
    
    private static void updateHomeNameWin32(String sOldHomeName, String sHomePath, 
    										String sHomeName) throws OiilNativeException {
    	// determine what type of registry entry is there.
		// if new update new else update old.
    	String sOldHomeKey = get10gStyleHomeKey(sOldHomeName);
    	String sHomeKey = form10gStyleHomeKey(sHomeName);
    	if (sOldHomeKey != null) {
    		//	set ORACLE_HOME_NAME value to desired home name
    		OiipwWin32NativeCalls.RegSetValue(HKLM, sOldHomeKey, ORACLE_HOME_NAME, sHomeName);
    		// Copy the entire tree to the new home key
    		OiipwWin32NativeCalls.RegCopyKey(HKLM, sOldHomeKey, HKLM, sHomeKey);
    		// delete the old home key as tree copy succeeded
    		OiipwWin32NativeCalls.RegDeleteKey(HKLM, sOldHomeKey);
    	} else {
	        // Old style homes are found by path, since the old name is not looked up here.
	        int nNumber = getHomeRegNumberFromPath(sHomePath);
	        if (nNumber < 0) 
	        	return;
	        
	        OiipwWin32NativeCalls.RegSetValue(HKLM, SW_ORACLE_ALL_ID + nNumber, 
	                                        NAME, sHomeName);
	        OiipwWin32NativeCalls.RegSetValue(HKLM, SW_ORACLE_HOME + nNumber,
	                                        ORACLE_HOME_NAME, sHomeName);
    	}
    }

    /**
     * This function removes all entries of the home from Registry. This function
     * does not shift the keys above it to fill in the gaps, as we can't really 
     * tell whether we are the last home or other homes exists above this.
     * @param sHomeName
     * @param sHomePath
     * @throws OiilNativeException
     */    
    public static void removeHome(String sHomePath, String sHomeName) 
                                    throws OiilNativeException {
        int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
        
        switch(nCurPlatGroup) {
           case OiixPlatform.MS_PLATS:
              removeHomeWin32(sHomePath, sHomeName);
              break;
           default:
              break;
        }//switch
    }
    
    private static void removeHomeWin32(String sHomePath, String sHomeName) 
                                        throws OiilNativeException {
        // determine what type of registry entry is there.
		// if new delete new else delete old.
    	String sHomeKey = get10gStyleHomeKey(sHomeName);
    	// Old style numbers are never compacted after a removal, so gaps in ID<n> remain.
    	// updateHomeCounter still counts past the largest remaining ID.
    	if (sHomeKey != null) {
    		OiipwWin32NativeCalls.RegDeleteKey(HKLM, sHomeKey);    	      	
    	} else {
	        int nNumber = getHomeRegNumberFromPath(sHomePath);
	        if (nNumber < 0) 
	            return;
	        
	        OiipwWin32NativeCalls.RegDeleteKey(HKLM, SW_ORACLE_ALL_ID + nNumber);
	        OiipwWin32NativeCalls.RegDeleteKey(HKLM, SW_ORACLE_HOME + nNumber);
    	}
    }
    
    // Returns true if the session has more than one cluster node.
	private static boolean checkCluster() {
        // get the handle to the session.
        OiicSessionInterfaceManager interfaceMgr = OiicSessionInterfaceManager.getInterfaceManager();
        OiicInstallTimeSession instSession = interfaceMgr.getSession();
        boolean bCluster = false;
        
        if (instSession != null) {
            OiisVariable oClusterNodes = instSession.getSessionContext().getVariable("CLUSTER_NODES");
            // Side effect: the node list read here is kept in the public static sNodeArray, so
            // each check overwrites it. A single node, or no session at all, counts as
            // non-cluster.
            sNodeArray = (String[])oClusterNodes.getValue();
            if (sNodeArray != null && sNodeArray.length > 1) {                
                bCluster = true;
            } 
        }         
        return bCluster;
    }
	
	// Store the nodes as results of reading Context
    public static String[] sNodeArray = null;
     
    /**
     * Creates the 10g style key for the home and returns it
     * @param oracleHomeNameStr
     * @param oracleHomeString
     * @return
     * @throws OiilNativeException
     */
    private static String create10gStyleRegKeys(String oracleHomeNameStr, String oracleHomeString) 
    														throws OiilNativeException {
    	int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
    	String homeKey = null;
    	
        switch(nCurPlatGroup) {
           case OiixPlatform.MS_PLATS:
               create10gStyleOracleHomeEntry(oracleHomeString, oracleHomeNameStr);
               homeKey = get10gStyleHomeKey(oracleHomeNameStr);
               break;
           default:
               break;
        }
    	return homeKey;
    }
    
    /**
     * Creates the old style key for the home, if it is missing, and returns it
     * @param oracleHomeNameStr
     * @param oracleHomeString
     * @return
     * @throws OiilNativeException
     */
    private static String createOldStyleRegKeys(String oracleHomeNameStr, String oracleHomeString) 
    														throws OiilNativeException {
    	int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
    	String homeKey = null;
    	
        switch(nCurPlatGroup) {
           case OiixPlatform.MS_PLATS:
               homeKey = getOldStyleHomeKey (oracleHomeNameStr);
               if (homeKey == null) {
               		createOldStyleOracleHomeEntry(oracleHomeString, oracleHomeNameStr);
               		homeKey = getOldStyleHomeKey (oracleHomeNameStr);               	
               } else if (!isKeyPresent(homeKey)) {
               		int idx = homeKey.toLowerCase().lastIndexOf("home");
               		String sHomeNumber = homeKey.substring(idx + "home".length());
               		Integer homeNumber = new Integer(sHomeNumber);
               		int nHomeNumber = homeNumber.intValue();
               		// Make the entries if the subkey is not present though
               		// the overall key is there
               		String hName = getHomeName(oracleHomeString);
               		createHomeNumberKey(homeKey, hName, oracleHomeString, nHomeNumber);
               }
               break;
           default:
               break;
        }
    	return homeKey;
    }
    
    /**
     * This function checks whether no key, 10g or old key is there and
	 * returns accordingly.
     * @param sHomeName
     * @return
     */
    private static int getRegKeyType(String sHomeName) {
    	int iKeyType = S_NO_KEYS;
    	String sKey = null;
    	try {
    		sKey = get10gStyleHomeKey(sHomeName);
    	} catch (OiilNativeException ne) {
    	}
    	
    	if (sKey == null) {
    		try {
    			sKey = getOldStyleHomeKey(sHomeName);
    		} catch (OiilNativeException ne) {
    		}
    		// Lookup errors are treated as "no key", so an unreadable registry yields S_NO_KEYS.
    		iKeyType = (sKey == null) ? S_NO_KEYS : S_OLD_STYLE_KEYS;    		
    	} else {
    		iKeyType = S_10G_STYLE_KEYS;
    	}
    	
    	return iKeyType;
    }
    
    public static void setupRegEntriesAndContext(OiisVariableOwner sessionContext, 
    							boolean bDefOldStyleRegEntries) throws IOException {
    	int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
        
        switch(nCurPlatGroup) {
           case OiixPlatform.MS_PLATS:
               OiisVariable ohomeVar = sessionContext.getVariable("ORACLE_HOME_NAME");
               String oracleHomeNameStr = (String)ohomeVar.getValue();
               
               ohomeVar = sessionContext.getVariable("ORACLE_HOME");
               String oracleHomeString = (String)ohomeVar.getValue();
               
               String homeKey = "";
               String homeFolder = "";
               String homeService = "";
              
               // First check if key exists
               int iKeyType = getRegKeyType(oracleHomeNameStr);
               // Make the determination whether to create old style registry or not
				boolean bOldStyleRegEntries = (iKeyType == S_OLD_STYLE_KEYS ||
										(iKeyType == S_NO_KEYS && bDefOldStyleRegEntries));

            try {
				if (bOldStyleRegEntries) {
               		// Create reg entries in the old style format, unless a
               		// reg entry in 10g style already exists or none exists and
               		// old style entries are not the default
                    homeKey = createOldStyleRegKeys(oracleHomeNameStr, oracleHomeString);
                try {
                    homeFolder = getHomeGroupName(oracleHomeNameStr);
                } catch(OiilNativeException ne) {
                    // A missing group value, which shows up as an exception, is created here.
                    homeFolder = setHomeGroupName(oracleHomeNameStr);
                    }
				} else {
					// For 10g style only the key name is formed here; nothing is written to the
					// registry.
					homeKey = form10gStyleHomeKey(oracleHomeNameStr);
					homeFolder = formHomeGroupName(oracleHomeNameStr);
               	}
		   } catch (Exception e) {
		   			e.printStackTrace();
		   			// Only the message is kept; the cause is printed but not chained.
		   			throw new IOException(e.getMessage());
		   	}
               
               // Do the following work irrespective of what type of key was created
            try {               
               // setting home service
               homeService = oracleHomeNameStr;
               
               // set the values in the context for usage
               ohomeVar = sessionContext.getVariable("ORACLE_HOME_KEY");
			   // These context variables must already exist; a missing one throws, and that is
			   // reported as IOException.
			   ohomeVar.setValue(homeKey, true);
               				
               ohomeVar = sessionContext.getVariable("ORACLE_HOME_FOLDER");
			   ohomeVar.setValue(homeFolder, true);
               
               ohomeVar = sessionContext.getVariable("ORACLE_HOME_SERVICE");
			   ohomeVar.setValue(homeService, true);               
               
            } catch(Exception e) {
		   			throw new IOException(e.getMessage());
		   }               
               

           break;
           default:
           break;
        } // switch statement ends here.

    }
    
    /**************************
     * This function creates 10g style registration on the given nodes
     * @param sSubKey
     * @param asRegEntries
     * @param asRegValues
     * @param asNodeList
     */
    public static void setup10gStyleRegEntriesOnNodes(String sSubKey, 
    				String[] asRegEntries, String[] asRegValues, String[] asNodeList) {
        int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
        
        switch(nCurPlatGroup) 	{
           case OiixPlatform.MS_PLATS:
           
               String sKey = HKLM;	        	
               // Create the registry key
               OiipwClusterWindowsOps.regCreateKey(sKey, sSubKey, asNodeList);
               // Add all the values to the key
               for (int i = 0; i < asRegEntries.length; i++) {
                   OiipwClusterWindowsOps.regSetValue(sKey, sSubKey, asRegEntries[i], 
                                                asRegValues[i], asNodeList);
               }
               
               break;
           default:
               break;
       }
    }
    
    public static boolean is10gRegistrySetupRequired (String sHomeName) {
    	boolean b10gRegSetupRequired = false;
    	
    	// Right now this function was written for only Win32 platform
    	int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);

        if(nCurPlatGroup != OiixPlatform.MS_PLATS) return false;

		int iKeyType = getRegKeyType(sHomeName);
		// Make the determination whether to create 10g style registry or not
		b10gRegSetupRequired  = (iKeyType == S_10G_STYLE_KEYS ||
								(iKeyType == S_NO_KEYS && !OiixOraparam.createOldStyleRegEntries()));
	    	
    	return b10gRegSetupRequired;
    }
    
    /***************************************************************
	 * This function which checks if any version of a product is already present
	 * @param name
	 * @param installSession
	 * @return boolean toggle
	 *******************************************************************/
    public static boolean anyVersionOfProductInstalled(String name, 
    														OiicPullSession installSession) {
		// return false if session is in Clone Mode.
		if (installSession.isCloneMode()) 
			return false;
		
	    OiiiInstallAreaControl instArea = OiiiInstallAreaControl.getInstallAreaControl();
	    OiiiInstallInventory areaInv = instArea.getInstallInventory();
		OiiiInstallCompInvEntry entry = areaInv.findCompInRange(installSession.getOHIndex(),
											name, null, null);
		if (entry == null) {
			int nAppltopIndex = installSession.getAppltopIndex(); 
			if (nAppltopIndex != 0) {
				entry = areaInv.findCompInRange(nAppltopIndex, name, null, null);
			}
		}
		
        return (entry != null);
    }
    
    
    /***************************************************************
	 * This function checks if this product is installed in the desired range of versions.
	 * Outside compatibility mode, an installed version later than endVersion does not count.
	 * @param name
	 * @param installSession
	 * @return boolean toggle
	 *******************************************************************/
    public static boolean isProductInstalled(String ohLoc, String name, 
    									String startVersion, String endVersion, 
										OiicPullSession installSession, Boolean isCompatible) {
	    OiiiInstallAreaControl instArea = OiiiInstallAreaControl.getInstallAreaControl();
	    OiiiInstallCompInvEntry entry;
	    OiiiInstallInventory areaInv = instArea.getInstallInventory();
		if (ohLoc != null) {
			Vector ohList = areaInv.getHomes();
			int index = OiiiOracleHomeInfo.getOHIndex(ohList, ohLoc);
			if (index == -1)
				return false;
			// In clone mode the session's own home is not counted as having the product.
			if (installSession.isCloneMode() && 
				index == installSession.getOHIndex())
				return false;
			entry = areaInv.findCompInRange(index, name, startVersion, endVersion);
		} else {
			int nOhIndex = installSession.getOHIndex();
			entry = areaInv.findCompInRange(nOhIndex, name, startVersion, endVersion);
			if (entry == null) {
				int nAppltopIndex = installSession.getAppltopIndex(); 
				if (nAppltopIndex != 0) {
					entry = areaInv.findCompInRange(nAppltopIndex, name, startVersion, endVersion);
				}
			}
		}
		// Outside compatibility mode, ignore versions later than endVersion.
		if (!isCompatible && entry != null) {
			if (entry.getCompInstallID().getVersion().laterThan(new OiiiVersion(endVersion))) {
				entry = null;
			}			
		}
		return (entry != null);
	}

	
    /**
     * This function sets up the 10g style registry structure under the given
     * subkey with the given values.
     * @param sSubKey
     * @param asRegEntries
     * @param asRegValues
     * @throws OiipgRegistryException 
     */
    public static void setup10gStyleRegEntries(String sSubKey, 
    				String[] asRegEntries, String[] asRegValues) 
    														throws OiipgRegistryException {
        int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
    	
        switch(nCurPlatGroup) 	{
           case OiixPlatform.MS_PLATS:
           
               String sKey = HKLM;        
               // Create the registry key
               try {
                   OiipwWin32NativeCalls.RegCreateKey(sKey, sSubKey);
               } catch (OiilNativeException iNE) {
                   String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-7000", new String[]{sKey + "\\" + sSubKey});
               	throw new OiipgRegistryException("OUI-7000", sMsg);
               }
               
               // Add all the values to the key
				List oUncreatedKeys = new ArrayList(asRegEntries.length);
               for (int i = 0; i < asRegEntries.length; i++) {
               	try {
                   OiipwWin32NativeCalls.RegSetValue(sKey, sSubKey, asRegEntries[i], 
                                                asRegValues[i]);
               	} catch (OiilNativeException iNE) {
                   oUncreatedKeys.add(sKey + "\\" + sSubKey + "\\" + 
                   						asRegEntries[i] + "=" + asRegValues[i]);
				}
               }
				if (oUncreatedKeys.size() > 0) {
					String[] asUncreatedKeys = OiixVectorOps.list2StrArr(oUncreatedKeys);
					String sUncreatedKeysStr = OiixFunctionOps.implodeList(asUncreatedKeys, 
											System.getProperty("line.separator", "\n"));
					String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-7000", new String[]{sUncreatedKeysStr});
					throw new OiipgRegistryException("OUI-7000",
												sMsg);
               	}
               break;
           default:
               break;
       }//switch
    }    
    
    /**
     * This function checks on Windows whether a home with the same path but a
     * different name, or the same name but a different path, already exists.
     * 
     * @param newHome OiiiOracleHomeInfo
     * @throws IOException
     */    
    public static void validateHomeWithRegEntries(OiiiOracleHomeInfo newHome) 
    													throws IOException {
        int nCurPlatId = OiixPlatform.getCurrentPlatform();
        int nCurPlatGroup = OiixPlatform.getPlatGroup(nCurPlatId);
        
        switch(nCurPlatGroup) {
           case OiixPlatform.MS_PLATS:
           		try {
           			String s = null;
           			// Check whether the home path already exists, if it exists
           			// and the home name desired is different throw an exception
           			s = getHomeName(newHome.getLocation());
           			// The same path under another name, or the same name under another path, is
           			// rejected; comparisons ignore case.
           			if (s != null && !s.equalsIgnoreCase(newHome.getName())) {
           			    String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_DUP_OH_NAME");
           				throw new IOException(sMsg);
           			}
           			// Check whether the home name already exists, if the home
           			// path desired is different throw an exception
           			s = getHomePath(newHome.getName());
           			if (s != null && !s.equalsIgnoreCase(newHome.getLocation())) {
           			    String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_DUP_OH_PATH");
           				throw new IOException(sMsg);
           			}           			
           		} catch (Exception e) {
           			// Other lookup errors are ignored, so validation passes when the registry
           			// cannot be read.
           			if (e instanceof IOException)
           				throw (IOException)e;
           		}
           		break;
           default:
           		break;
        }
    }

	/**
	 * Returns an array of node names targeted for install
	 * @return
	 */
	private static String[] getRemoteNodes() {
		OiicSessionInterfaceManager interfaceMgr = 
								OiicSessionInterfaceManager.getInterfaceManager();
		OiicInstallTimeSession instSession = interfaceMgr.getSession();
		String[] remoteNodeArray = null;
		if (instSession != null) {			
			remoteNodeArray = (String[])(instSession.getSessionContext().getVarValue("REMOTE_NODES"));
		}
		return remoteNodeArray;
	}
   
	/**
	 * The entries are pairs of subkey and value name; the loop steps by 2 and reads i+1 as the
	 * value name.
	 */
	final static String[] HOME_REG_KEYS = {"SOFTWARE\\ORACLE", "ORACLE_HOME",
		"SOFTWARE\\ORACLE\\ALL_HOMES", "PATH",
		"SOFTWARE\\Wow6432Node\\ORACLE", "ORACLE_HOME",
		"SOFTWARE\\Wow6432Node\\ORACLE\\ALL_HOMES", "PATH"};
	
	final static String INV_LOC_REGKEY32 = "SOFTWARE\\Wow6432Node\\ORACLE";
	final static String INV_LOC_REGKEY64 = "SOFTWARE\\ORACLE";
	final static String INV_LOC_REGVAL = "inst_loc";
	
	/**
	 * This method will get the Oracle Homes by reading registry 
	 * @return
	 */
	public static Set<String> getAllWindowsOracleHomes() {
		Set<String> homeLocSet = new HashSet<String>();
		if (!OiixFunctionOps.isPlatformWindows()) {
			return homeLocSet;
		}
		for (int i = 0; i < HOME_REG_KEYS.length; i += 2) {
			try {
				String sSubKey = HOME_REG_KEYS[i];
				OiiolTextLogger.appendText("Trying to read subkeys under " + sSubKey, OiiolTextLogger.LOG_TRACE);
				if (isKeyPresent(sSubKey)) {
					String[] oracleHomeKeys = OiipwWin32NativeCalls.RegGetAllSubkeys64Reg("HKEY_LOCAL_MACHINE", sSubKey);
					// Check whether oracleHomeKeys are empty or not
					if (!OiixUtil.isEmpty(oracleHomeKeys)) {
						for (String homeKey : oracleHomeKeys) {
							// There could be blank keys, so check for that
							if (OiixUtil.isNullOrBlank(homeKey, true)) {
								continue;
							}

							try {
								// The trailing backslash is also used in the existence check
								// below.
								String homeSubKey = sSubKey + "\\" + homeKey + "\\";
								if (isKeyPresent(homeSubKey)) {
									String homePath = OiipwWin32NativeCalls.RegGetWideCharsetValue64Reg(OiipgOracleHomes.HKLM, homeSubKey, HOME_REG_KEYS[i + 1], true);

									// Homes whose directory no longer exists are left out.
									if (OiixUtil.isFileExists(homePath)) {
										homeLocSet.add(homePath);
									} else {
										OiiolTextLogger.appendText("Skipping home as it doesn't exists : " + homePath, OiiolTextLogger.LOG_TRACE);
									}
								}
							} catch (Exception ex) {
								OiiolTextLogger.appendText("Sub Key " + homeKey + " doesn't have Oracle home info. Ignoring. " + ex.getMessage(), OiiolTextLogger.LOG_GENERAL);
							}
						}
					}
				}
			} catch (Exception ex) {
				OiiolTextLogger.appendText("Exception while trying to read subkeys. Ignoring and continuing" + ex.getMessage(), OiiolTextLogger.LOG_TRACE);
			}
		}
		return homeLocSet;
	}
	
	/**
	 * Get the set of OracleHomeInfo objects from the 64-bit and the 32-bit
	 * central inventories pointed to by the registry.
	 * @return
	 */
	public static Set<OiiiOracleHomeInfo> getAllWindowsHomeInfo() {
		if (!OiixInstallUtil.isWindows()) {
			return null;
		}
		// LinkedHashSet keeps the 64-bit homes first and drops duplicates by equals.
		Set<OiiiOracleHomeInfo> retSet = new LinkedHashSet<OiiiOracleHomeInfo>();
		Set<OiiiOracleHomeInfo> ohiSet64 = getHomesUsingRegKey(INV_LOC_REGKEY64);
		if (ohiSet64 != null) {
			retSet.addAll(ohiSet64);
		}
		Set<OiiiOracleHomeInfo> ohiSet32 = getHomesUsingRegKey(INV_LOC_REGKEY32);
		if (ohiSet32 != null) {
			retSet.addAll(ohiSet32);
		}
		return retSet;
	}
	
	/**
	 * Get the OracleHomeInfo set from central inventory pointed by this regkey
	 * @param regKey
	 * @return
	 */
	private static Set<OiiiOracleHomeInfo> getHomesUsingRegKey(final String regKey) {
		if (!OiixInstallUtil.isWindows()) {
			return null;
		}
		String invLoc = getInvFromRegKey(regKey);
		Vector<OiiiOracleHomeInfo> ohiVec = null;
		if (!OiixUtil.isNullOrBlank(invLoc, true)) {
			ohiVec = getHomeInfoObjs(invLoc);
		}
		Set<OiiiOracleHomeInfo> retSet = new LinkedHashSet<OiiiOracleHomeInfo>();
		if (ohiVec != null) {
			retSet.addAll(ohiVec);
		}
		return retSet;
	}
	
	 /**
     * Get the inventory from registry
     * @return Inventory Location, if inst_loc exists. Else null is returned.
     */
    private static String getInvFromRegKey(String regKey) {
    	if(!OiixInstallUtil.isWindows()) {
    		return null;
    	}
        String invLoc = null;
        try {
            invLoc = OiipwWin32NativeCalls.RegGetWideCharsetValue64Reg(OiipgOracleHomes.HKLM, regKey, OiipgOracleHomes.INV_LOC_REGVAL, true);
        } catch (OiilNativeException e) {
        	OiiolTextLogger.appendText("Exception in getting inventory from regkey:"+regKey+"::" + e.getMessage(), OiiolTextLogger.LOG_WARNING);
        }
        return invLoc;
    }
    
    /**
     * Iterate over the central inventory and get home info objects from it
     */
    private static Vector<OiiiOracleHomeInfo> getHomeInfoObjs(String invLoc) {
    	Vector<OiiiOracleHomeInfo> homes = null;
    	OiiiInstallAreaControl bkpIac = null;
    	try {
    		bkpIac = OiiiInstallAreaControl.getInstallAreaControl();
    		try {
    			// This replaces the global install area control; the previous one is restored
    			// below.
    			OiiiInstallAreaControl.initAreaControlWithAccessCheck(2, invLoc, null);
    		} catch (IOException e) {
    			OiiolTextLogger.appendText("Exception in reading inventory:" + invLoc + "::" + e.getMessage(), OiiolTextLogger.LOG_WARNING);
    			return null;
    		} catch (OiiiInventoryDoesNotExistException e) {
    			OiiolTextLogger.appendText("Inventory("+invLoc+")doesn't exist::" + e.getMessage(), OiiolTextLogger.LOG_WARNING);
    			return null;
    		}
			OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
			OiiiInstallInventory inv = iac.getInstallInventory();
			homes = inv.getHomesInCentralInventory();
    	} catch (Exception e) {
			OiiolTextLogger.appendText("Unknown exception in reading inventory:" + invLoc + "::" + e.getMessage(), OiiolTextLogger.LOG_WARNING);
    	} finally {
			// restore the previous install area control
			if (bkpIac != null) {
    			OiiiInstallAreaControl.setInstallAreaControl(bkpIac);
    		}
    	}
    	return homes;
    }
}
