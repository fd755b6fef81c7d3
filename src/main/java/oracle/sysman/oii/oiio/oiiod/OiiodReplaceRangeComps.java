package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixOUIVersionOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixVectorOps;

//	IMPORTANT:	Ensure that the definitions, declarations and any initialization of 
//				class data members are done at the top of the file.
public class OiiodReplaceRangeComps {
    // -----------------------------------------------------------------------
    // ---------------------------- Private Data -----------------------------
    // -----------------------------------------------------------------------
	
    // Vector of 'OiiodDepNode'
    private Vector m_oCompNodes	= new Vector();
    
    private OiiiInstallCompInvEntry	m_oInstallEntry;
    private Vector m_oReplEntries;
	
    /**
     * Read once when the class loads, so every instance compares versions with the same
     * build-number rule for its whole lifetime.
     */
    private static boolean s_bIgnoreBuild;

    //
    // Class initialization
    //
    static {
	s_bIgnoreBuild = OiixOraparam.canIgnoreBuildNumber();
    }

    // -----------------------------------------------------------------------
    // --------------------------- Public Constructor ------------------------
    // -----------------------------------------------------------------------
    public OiiodReplaceRangeComps(OiiiInstallCompInvEntry installEntry) {				
	m_oInstallEntry = installEntry;
    }

    // -----------------------------------------------------------------------
    // -------------------- Public Member Functions --------------------------
    // -----------------------------------------------------------------------

    // Retrieve a Component Tree node known by its CompInstallID
    public OiiodDepNode getDepNode(OiiiCompInstallID id) {
	OiiodDepNode oNode = null;

	// Matches the node by its install ID; returns null when no node has that ID.
	int index = OiixVectorOps.vectIndexOf(m_oCompNodes, id);

	if (index != -1)
	    oNode = (OiiodDepNode) m_oCompNodes.elementAt(index);
		
	return oNode;
    }

    //	Add a component Node to tree
    public void addDepNode(OiiodDepNode oChild) {
	// Keeps the vector ordered latest version first. A child whose version equals one already
	// present is not added, yet its status is still set below.
	int nSize = m_oCompNodes.size();
		
	//	Look for the location where the new component should be
	// In case of versions this is the location the new version is later than
	// an existing one, so later versions come first.
	int i;
		
	for (i = 0; i < nSize; i++) {
	    OiiodDepNode oNode = (OiiodDepNode) m_oCompNodes.elementAt(i);
	    	
	    // This equality check must come before laterThan so an equal version stops the scan
	    // instead of being inserted again.
	    if (oChild.getVersion().equals(oNode.getVersion(),
					   s_bIgnoreBuild)) {
		// Do Nothing as this node has been encountered
		// earlier
		// Just break from the loop and return
		break; 
	    }
	    else if (oChild.getVersion().laterThan(oNode.getVersion(),
						   s_bIgnoreBuild)){

		m_oCompNodes.insertElementAt(oChild, i);
		break;
	    }	
	}
		
	// i only reaches nSize when no equal or older node was found, so the child is older than all
	// nodes or the vector is empty, and it goes at the end.
	if (i == nSize)
	    m_oCompNodes.addElement(oChild);

	// The status is set for every child passed in, including a duplicate version that was not
	// stored.
	setCompStatus(oChild);		
    }

    //	Returns true if the given component's version lies in DepNode's 
    // version range.
    public boolean isCompInRange(OiiiCompInstallID id) {
	boolean bIsInRange = false;
		
	int nSize = m_oCompNodes.size();

	// Only the first node, the latest version, is compared. An empty vector, or an ID with a
	// different name, is never in range.
	if (nSize > 0) {
	    //	Get the top level node in graph
	    OiiodDepNode oNode = (OiiodDepNode) m_oCompNodes.elementAt(0);
	    OiiiCompInstallID oTopID = oNode.getCompInstallID();
		    
	    if (oTopID.getName().equals(id.getName()))
		bIsInRange = oTopID.inSameVersionRange(id);
	}		

	return bIsInRange;
    }

    public Vector getAllComps() {
	// Returns the live vector, so changes by the caller alter this object's ordering.
	return m_oCompNodes;
    }

    // Returns the selected depnode
    public OiiodDepNode getSelectedNode() {
	OiiodDepNode oSelectedNode = null;
	int nSize = m_oCompNodes.size();
	for (int i = 0; i < nSize; i++) {
	    OiiodDepNode oNode = (OiiodDepNode) m_oCompNodes.elementAt(i);
	    if (oNode.isSelected()) {
		oSelectedNode = oNode;
		break;
	    }		
	}
	return oSelectedNode;
    }

    // Inventory entry for the version of the component installed
    public void setInstalledVersion(OiiiInstallCompInvEntry invEntry) {
	m_oInstallEntry = invEntry;
    }

    public OiiiInstallCompInvEntry getInstalledInventory() {
	return m_oInstallEntry;
    }

    // Replace range entries
    public void setReplaceComps(Vector vEntries) {
	m_oReplEntries = vEntries;
    }

    public Vector getReplaceComps() {
	// An empty vector stands in for null so callers need no null check. Items added to it are not
	// kept.
	if (m_oReplEntries == null) {
	    return new Vector();
	} else {
	    return m_oReplEntries;
	}
    }

    // Helper function to set the installStatus flag of the
    // DepNode
    private void setCompStatus(OiiodDepNode oChild) {
	//	Install status
	//	The versions are compared first; for equal versions the
	// build times decide whether the component can be reinstalled
	if (m_oInstallEntry != null) {
	    // With no installed entry nothing is set here, and the child keeps whatever status it had.
	    oChild.setInstalledVersion(m_oInstallEntry);

	    OiiiCompInstallID id = m_oInstallEntry.getCompInstallID();

	    OiiiVersion installed = id.getVersion();
	    OiiiVersion _new = oChild.getVersion();

	    // Status codes: 1 means the new version is later, 2 means same version and reinstall is
	    // allowed, 5 means same version and reinstall is not allowed, 3 means the installed
	    // version is later.
	    if (_new.laterThan(installed, s_bIgnoreBuild)) {
		oChild.setCompStatus(1);	
	    } else if (installed.equals(_new, s_bIgnoreBuild)) {
		OiiiStageCompInvEntry stageEntry = oChild.getStageInvEntry();

		// Without a staged entry the build times cannot be compared, so an equal version falls to
		// status 5.
		if (stageEntry != null && 
		    OiixOUIVersionOps.canReInstall(id.getName(), 
						   m_oInstallEntry.getBuildTime(), 
						   stageEntry.getBuildTime())) {	
		    oChild.setCompStatus(2);		
		} else {
		    oChild.setCompStatus(5);
		}			
	    } else if (installed.laterThan(_new, s_bIgnoreBuild)) {
		oChild.setCompStatus(3);	
	    }
	}
    }
}
