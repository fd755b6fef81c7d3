package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
*   OiiodRuleSelector - Class to represent nodes in a Dep Node's Selector Tree
*	It can represent a component selector or a subfeature/optional comp. selector
*/

public class OiiodRuleSelector 
	implements OiiodIDepCompObject, OiiodISelector {
    //	These must be initialized at the top of the file
    // Debuggery
    private final static boolean s_debug 	= false;
    private final static int s_debugCategory	= 16384;
		
    // -----------------------------------------------------------------------
    // ---------------------------- Private Data -----------------------------
    // -----------------------------------------------------------------------

    // Rule node this selector belongs to, the component's DepNode
    // and the parent DepNode of the rule
    private OiiodDepRuleNode	m_oRuleNode;
    private OiiodDepNode	m_oCompNode;
    private OiiodDepNode	m_oParentNode;
	
    // Vector of 'OiiodDepRuleNode' objects
    private Vector 	 	m_oRules;
	
    //	If it inherits a 'Ask' behavior
    private boolean	 	m_bAsk;
		
    //	Selection flag
    private boolean	 	m_bSelected;

    //	If the selector is expanded by default
    private boolean	 	m_bExapandedByDefault;
    //	Vector of listeners
    private Vector	 	m_oUIListeners;

    // default selection flag
    private boolean 		m_bDefaultSelection;

    // -----------------------------------------------------------------------
    // --------------------------- Public Constructor ------------------------
    // -----------------------------------------------------------------------
    public OiiodRuleSelector(OiiodDepNode depNode,
			     OiiodDepRuleNode ruleNode) {
	m_oRuleNode		= ruleNode;
		
	m_oCompNode 	= depNode;

	if (ruleNode != null)
	    m_oParentNode	= ruleNode.getParentNode();

	m_oUIListeners		= new Vector();
	m_oRules		= new Vector();
		
	m_bSelected		= false;				
    }

    // -----------------------------------------------------------------------
    // -------------------- Public Member Functions --------------------------
    // -----------------------------------------------------------------------
	
    //- Implementation of interface OiiodIDepCompObject
		
    //	returns the name of the component which is to
    // displayed	
    public String getDisplayName() {
	// The display name always comes from the composition of the
	// dep engine
	return m_oCompNode.getDisplayName();
    }	

    public OiiodDepNode	getCompNode() {
	return m_oCompNode;
    }

    public OiiodDepRuleNode getRuleNode() {
	return m_oRuleNode;
    }

    public OiiodDepNode	getParentNode() {
	return m_oParentNode;
    }

    public boolean isEnforced() {
	return m_oRuleNode.isEnforced();
    }

    public void setRuleNodes(Vector vChildren) {
	m_oRules = vChildren;
    }

    public Vector getChildren() {
	return m_oRules;
    }

    //	This function returns a Vector of patches
    public Vector getAllPatches() {
	OiiodPatchSetNode oPatchSet = (OiiodPatchSetNode) m_oCompNode;
		
	return oPatchSet.getPatchSelectors();
    }

    //	This function returns a Vector of direct children
    // of the selector node
    public Vector getAllChildren() {
	Vector v = null;

	// Component type 4 nodes are cast to OiiodPatchSetNode in getAllPatches; any other type would
	// fail the cast there.
	if (m_oCompNode.getCompInstallID().getCompType() == 4) {
	    v = getAllPatches();
	} else {
	    v = new Vector(5, 5);

	    //	First add the patches selector
	    if (m_oCompNode.hasPatches()) {		
		v.addElement(m_oCompNode.getPatchesNode());
	    }

	    int nSize = m_oRules.size();

	    //	Find number of visible selectors
	    int nVisibleCount = 0;
	    for (int i = 0; i < nSize; i++) {
		OiiodDepRuleNode oRule = (OiiodDepRuleNode) m_oRules.elementAt(i);

		if (oRule.isVisible()) {
		    nVisibleCount++;
		}		
	    }

	    //	Add the rules that have children, or their children
	    // directly when only one rule is visible
	    for (int i = 0; i < nSize; i++) {
		OiiodDepRuleNode oRule = (OiiodDepRuleNode) m_oRules.elementAt(i);
		// Rules of type 3 are skipped here and added after the other rules, so they always end the
		// list.
		if (oRule.getRuleType() == 3) {
		    continue;
		}
		// When exactly one rule is visible, that rule is flattened into its children and not shown
		// itself. Otherwise only rules with children are listed.
		if (nVisibleCount == 1) {
		    //	This member function Will call collect on the 
		    // nodes on a rule but will not include the rule itself
		    // in the selection list.
		    Vector nextVisible = oRule.getAllChildren();
		    OiiodDepEngineHelper.mergeVect(v, nextVisible);
		} else if (oRule.getChildren().size() > 0){
		    v.addElement(oRule);
		}				
	    }

	    //now add disabled rule selectors (for enforceable rules)
	    for (int i = 0; i < nSize; i++) {

		OiiodDepRuleNode oRule = (OiiodDepRuleNode) 
		    m_oRules.elementAt(i);

		if( oRule.getRuleType() == 3 ){
		    if (oRule.getChildren().size() > 0) {
			v.addElement(oRule);
		    }
		}
	    }
	}

	return v;
    }

    public Vector getVisibleChildren() {
	Vector v = new Vector();

	// The patches node is only offered when this selector's own rule is visible.
	if (isVisible()) {
	    //	First add the patches selector
	    if (m_oCompNode.hasPatches())
		v.addElement(m_oCompNode.getPatchesNode());
	}

	int nSize = m_oRules.size();

	//	Find number of visible selectors
	int nVisibleCount = 0;
	for (int i = 0; i < nSize; i++) {
	    OiiodDepRuleNode oRule = (OiiodDepRuleNode) m_oRules.elementAt(i);

	    if (oRule.isVisible()) {
		nVisibleCount++;
	    }		
	}

	for (int i = 0; i < nSize; i++) {
	    OiiodDepRuleNode oRule = (OiiodDepRuleNode) m_oRules.elementAt(i);
	    // Invisible rules, or the only visible rule, are flattened into their visible children, so
	    // the caller never sees a lone or hidden rule level.
	    if (oRule.isVisible() &&  nVisibleCount != 1) {
		if (oRule.getChildren().size() > 0)
		    v.addElement(oRule);
	    } else {
		//	This member function Will call collect on the 
		// nodes on a rule but will not include the rule itself
		// in the selection list.
		Vector nextVisible = oRule.getVisibleChildren();
		OiiodDepEngineHelper.mergeVect(v, nextVisible);
	    }						
	}

	return v;
    }
	
    public String toString() {
	return getDisplayName();
    }	



    public String getDescription() {
	return m_oCompNode.getDescription();
    }

    //	Function that indicates if the selector is to be expanded by default
    // The check below searches a checks if any visible rule has any selection
    // to be expanded by default
    public boolean isExpandedByDefault() {
	int nSize = m_oRules.size();

	boolean bExpanded = false;

	for (int i = 0; i < nSize; i++) {
	    OiiodDepRuleNode oRule = (OiiodDepRuleNode) m_oRules.elementAt(i);

	    if (oRule.isVisible() && oRule.isExpandedByDefault()) {
		bExpanded = true;
		break;
	    }
	}

	return bExpanded;
    }

    public boolean isVisible() {
	return m_oRuleNode.isVisible();
    }
	
    //	gets the CompInstal ID
    public OiiiCompInstallID getCompInstallID() {
	return m_oCompNode.getCompInstallID();
    }	

    //	adds a UI listener of this object
    public void	addUIListener(OiiodIDepEngCmpListener listener) {
	m_oUIListeners.addElement(listener);
    }

    //	Indicates if a component object is selected	already
    public boolean	 isSelected() {

	// A selected component with install status 6 or 3 reports as not selected, whatever the stored
	// flag says.
	if ( m_bSelected && this.getInstallStatus() == 6 )
	    return false;
	
	if (getInstallStatus() == 3)
	    return false;

	return m_bSelected;
    }

    public boolean  isSelectedForInstall() {
	// A node with status 3 counts as selected for install even when the flag is clear.
	if (m_oCompNode.getCompStatus() == 3)
	    return true;

	return (m_bSelected && (m_bDefaultSelection || m_bAsk));
    }

    //	Sets the selection flag and notifies the listeners on a change
    public void	 setSelected(boolean bSelect) {
	boolean prevSelection = m_bSelected;
	// Always set the selection flag
	m_bSelected = bSelect;
		
	// Listeners hear only about real changes, so setting the same value again raises no messages 1
	// and 8.
	if (prevSelection != m_bSelected) {
	    // inform all other listeners of this component
	    callListeners(1);

	    //	Inform all listeners on the depnode
	    callListeners(8);
	}
    }

    public boolean isSelectable() {
	boolean bIsSelectable = false;

	// Downgrades and components missing from the stage are never selectable. Hidden or type 3
	// rules are only selectable for statuses 2 and 5.
	if (!m_oCompNode.isDownGrade() && !m_oCompNode.isNotInStage()) {
	    bIsSelectable = true;

	    //	Make all the rules disabled
	    if (m_oRuleNode.getRuleType() == 3
		&& m_oCompNode.getCompStatus() != 2
		&& m_oCompNode.getCompStatus() != 5) {

		bIsSelectable = false;
	    }

	    //	OSP Comp
	    if (!isVisible() 
		&& m_oCompNode.getCompStatus() != 2
		&& m_oCompNode.getCompStatus() != 5) {

		bIsSelectable = false;
	    }
	}

	return bIsSelectable;		
    }

    public boolean areAllSubCmpsSelected() {
	return true;
    }

    public int getInstallStatus() {
	return m_oCompNode.getInstallStatus();
    }

    public OiiiVersion getInstalledVersion() {
	return m_oCompNode.getInstalledVersion();
    }
	
    //- OiiodISelector implementation
    public boolean  select(OiiodIDepEngErrListener errListener) {
	Vector vSelectedComps = new Vector();
	vSelectedComps.addElement(this);
	OiiodDepErrorDetails oError = new OiiodDepErrorDetails(1);
		
	// The size is read on every pass because unionInPlace grows the vector. This walks the
	// selections transitively until no new selector appears.
	for (int i = 0; i < vSelectedComps.size(); i++) {
	    OiiodRuleSelector oSelector = (OiiodRuleSelector) vSelectedComps.elementAt(i);
 
	    Vector vComps = gatherCurrentSelections(oSelector, oError);
 
	    OiixVectorOps.unionInPlace(vSelectedComps, vComps);
 
	}

	if (oError.hasErrors()) {
	    String sMsg = OiixResourceBundle.getString("S_WARNING_CMP_SEL");
	    int nResult = errListener.processWarning(sMsg, 
						     oError.getErrorLines());
			
	    // A result of 1 from the warning listener declines the selection, and nothing has been
	    // selected yet at that point.
	    if (nResult == 1) {
		//	Selection declined, return
		return false;
	    }
	}

	//	Eliminate duplicate components into vector of nodes
	Vector vSelNodes = new Vector();

	int nSize = vSelectedComps.size();
	for (int i = 0; i < nSize; i++) {
	    OiiodRuleSelector oNode = (OiiodRuleSelector) vSelectedComps.elementAt(i);
 
	    // Several selectors can share one DepNode, so each node is selected only once.
	    if (OiixVectorOps.vectIndexOf(vSelNodes, oNode.getCompNode()) == -1)
		vSelNodes.addElement(oNode.getCompNode());
	}

        nSize = vSelNodes.size();
	for (int i = 0; i < nSize; ++i)	{
	    OiiodDepNode oNode = (OiiodDepNode) vSelNodes.elementAt(i);
	    //	The node of this selector is always selected, other nodes
	    // only if their status is not 'same'
	    if (oNode==this.getCompNode()) {
		oNode.select();
		oNode.getPatchesNode().setupPatchLevels();
	    } 
	    else if (oNode.getCompStatus() != 5) {
		oNode.select();
		oNode.getPatchesNode().setupPatchLevels();				
	    }
	}
		
	return true;
    }

    //	This function works on the currently selected
    // rule node and collects the components that should
    // be automatically selected on its 'select'
    private Vector gatherCurrentSelections(OiiodRuleSelector oSelector,
					   OiiodDepErrorDetails oDetails) {
	Vector vRules = oSelector.getChildren();
			
	Vector vSelectedComps = new Vector();
	int nSize = vRules.size();

	for (int i = 0; i < nSize; i++) {
	    OiiodDepRuleNode oRule = (OiiodDepRuleNode) vRules.elementAt(i);
			
	    Vector vComps = null;
	    //	A disabled rule type takes all of its children
	    if (oRule.getRuleType() == 3) {
		// Type 3 rules take all of their children, without asking for the current selection.
		vComps = oRule.getChildren();
	    } else {
		try {
		    vComps = oRule.getCurrentSelections();								
		} catch (OiiodDepCountException e) {
		    //	Fall back to the OSP selections of the rule
		    vComps = oRule.getOSPSelections();

		    //	The rule is marked as problematic unless some
		    // child is selected in one or more rules
		    if (!oRule.anyChildSelectedInOneOrMoreRule()) {
			oDetails.addProblemRule(oRule);
		    }
		}
	    }

	    if (vComps != null) {
		OiixVectorOps.unionInPlace(vSelectedComps, vComps);
	    }
	}

	return vSelectedComps;
    }

    //	Deselection function for 'this' selector
    public boolean  deselect(OiiodIDepEngErrListener errListener) {
	boolean bRet = true;

	OiiodDepErrorDetails oError = new OiiodDepErrorDetails(2);

	//	Ask the children if they can be deselected
	Vector oSelectors = m_oCompNode.getSelectors();

	Vector vComps = new Vector();

	int nSize = oSelectors.size();
	for (int i = 0; i < nSize; i++) {
	    OiiodISelector oSelector = (OiiodISelector) oSelectors.elementAt(i);

	    // Each selector adds its own blocking rules to oError; the return values are ignored, and
	    // only hasErrors decides.
	    oSelector.canDeselect(oError);
	}

	if (oError.hasErrors()) {
	    // A null listener still blocks deselection, but no message is shown.
	    if (errListener != null) {
		String sMsg = OiixResourceBundle.getString("S_ERROR_CMP_DESEL");

		errListener.processError(sMsg, oError.getErrorLines());
	    }
	    bRet = false;
	} else {
	    m_oCompNode.deselect();
	    activatePatches(m_oCompNode);
	}
	return bRet;
    }

    //	works out if this depnode can participate in selection
    // determines if parent is still selected or not
    public boolean canParticipate() {
	boolean bParticipate;
	// A node cannot participate unless its parent can. The recursion relies on the parent chain
	// ending at a node that answers without looking further up.
	if (m_oParentNode.canParticipate()) {
	    //	It can participate as it is a visible node in parent's
	    // rule, or if it is already selected
	    if (isVisible()) {
		bParticipate = true;
	    } else if (isSelected()) {
		bParticipate = true;
	    } else {
		bParticipate = false;
	    }
		
	} else {
	    bParticipate = false;
	}

	return bParticipate;
    }

    //	Does the selector's checking to find out if it is selected
    // and add the selector to the error details object and return
    // false if it can't be deselected
    public boolean canDeselect(OiiodDepErrorDetails oError) {
	// Rules that are not enforced, and components with status 2, never block deselection.
	if (!isEnforced() || (m_oCompNode.getCompStatus() == 2)) {
	    return true;
	}

	boolean bRet = true;

	try {
	    int nRuleType =	m_oRuleNode.getRuleType();

	    switch (nRuleType) {
	    case 1: 
		{
		    Vector oSelectedNodes = m_oRuleNode.getCurrentSelections();

		    //	The rule is a problem rule if this component
		    // is the only one selected.
		    if (oSelectedNodes.size() == 1 && oSelectedNodes.elementAt(0) == this) {
			oError.addProblemRule(m_oRuleNode);
			bRet = false; 
		    }
		    break;
		}
	    case 3:
		//	Always add this rule as a problem rule for
		// disabled comp.
		oError.addProblemRule(m_oRuleNode);
		bRet = false;
		break;
	    default: // Nothing		
	    }
			
	} catch (OiiodDepCountException exp) {
	    // A count failure records the rule but leaves bRet true, so the method still returns true
	    // while oError reports the problem.
	    oError.addProblemRule(m_oRuleNode);
	}

	return bRet;
    }

    public void callListeners(int nMessage) {
	int nSize = m_oUIListeners.size();

	for (int i = 0; i < nSize; i++) {
	    OiiodIDepEngCmpListener listener = 
		(OiiodIDepEngCmpListener) m_oUIListeners.elementAt(i);

	    listener.stateChanged(nMessage);
	}
    }

    //	Compares the component node of this selector with the given id
    public boolean  equals(OiiiCompInstallID id) {
	if (id == null) return false;

	return m_oCompNode.equals(id);
    }		

    // Lets an OiiiCompInstallID be matched against this selector
    public boolean equals(Object other) {
	if (other == null) return false;
	else if (other instanceof OiiiCompInstallID) {
	    return equals((OiiiCompInstallID) other);
	}
	else {
	    return super.equals(other);
	}
    }
	
    //	This function iterates the node's rules and notifies
    // the patches nodes of all their dependency nodes
    public void  activatePatches(OiiodDepNode oNode) {
	Vector v = oNode.getRules();

	int nSize = v.size();

	for (int i = 0; i < nSize; i++) {
	    OiiodDepRuleNode oRule = (OiiodDepRuleNode) v.elementAt(i);

	    Vector vDeps = oRule.getDepNodes();
	    int nComps = vDeps.size();
	    for (int j = 0; j < nComps; j++) {
		OiiodDepNode oDepNode = (OiiodDepNode) vDeps.elementAt(j);
		OiiodPatchesNode oPatchesNode = oDepNode.getPatchesNode();
		// Message 2 is sent to the patches node of every dependency of every rule on the node.
		oPatchesNode.callListeners(2);
	    }				
	}
    }	 
    
    /**
     * Sets the default selection flag
     * @param bDefaultSelection the default selection flag
     */
    public void  setDefaultSelection(boolean bDefaultSelection) {
	m_bDefaultSelection = bDefaultSelection;
    }
    
    /**
     * returns true if default selection
     */
    public boolean  getDefaultSelection() {
	return m_bDefaultSelection;
    }
    
    /**
     * Sets whether the selector inherits the 'Ask' behavior
     * @param bAsk the 'Ask' flag
     */
    public void  setAskUser(boolean bAsk) {
	m_bAsk = bAsk;
    }
}
