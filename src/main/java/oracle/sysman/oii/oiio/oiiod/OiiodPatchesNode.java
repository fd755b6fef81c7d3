package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 *	The staged patches of a component node, as the patch levels it may be brought to: its own
 *	version (no patch) and each patch's version, the latest taken when the component is
 *	selected unless the user chose another.
 */
public class OiiodPatchesNode implements OiiodIDepPatchObject
{
    private OiiodDepNode m_oCompNode;
    private OiiodDepEngine m_oEngine;

    // Staged patch entries, ascending by version
    private Vector m_vPatchEntries = new Vector();
    // Patch level (OiiiVersion) -> node of the patch, made on demand
    private Vector m_vPatchNodes = new Vector();
    private OiiiVersion m_oSelectedLevel;
    /**
     * Once set, setupPatchLevels no longer replaces the level with the latest.
     */
    private boolean m_bUserChoice;
    private Vector m_oUIListeners = new Vector();

    public OiiodPatchesNode(OiiodDepNode compNode)
    {
	m_oCompNode = compNode;
    }

    /** Keeps the staged patches of the component, in ascending version order. */
    void setPatches(Vector vEntries, OiiodDepEngine engine)
    {
	m_oEngine = engine;
	// This replaces any earlier list, so patch levels from a previous call do not remain.
	m_vPatchEntries = new Vector();
	for (int i = 0; i < vEntries.size(); i++)
	{
	    OiiiStageCompInvEntry e = (OiiiStageCompInvEntry) vEntries.elementAt(i);
	    // Insertion sort on version. A patch moves past every entry it is later than, so versions
	    // 1.2, 1.0, 1.1 end up as 1.0, 1.1, 1.2. An equal version lands before the existing one.
	    int j = 0;
	    while (j < m_vPatchEntries.size()
		   && e.getCompInstallID().getVersion().laterThan(
		       ((OiiiStageCompInvEntry) m_vPatchEntries.elementAt(j)).getCompInstallID().getVersion()))
		j++;
	    m_vPatchEntries.insertElementAt(e, j);
	}
    }

    public Vector getPatchLevels()
    {
	Vector v = new Vector();
	// The component's own version is always the first level, so the list is never empty.
	v.addElement(m_oCompNode.getVersion());
	for (int i = 0; i < m_vPatchEntries.size(); i++)
	    v.addElement(((OiiiStageCompInvEntry) m_vPatchEntries.elementAt(i)).getCompInstallID().getVersion());
	return v;
    }

    public OiiiVersion getSelectedPatchLevel()
    {
	return (m_oSelectedLevel == null) ? m_oCompNode.getVersion() : m_oSelectedLevel;
    }

    /** On selection of the component: the latest level, unless the user chose one. */
    public void setupPatchLevels()
    {
	if (!m_bUserChoice)
	{
	    Vector v = getPatchLevels();
	    // With no staged patches, the last level is the component's own version, so nothing is
	    // patched.
	    m_oSelectedLevel = (OiiiVersion) v.lastElement();
	}
	// Listeners are told even when the user's choice kept the level unchanged.
	callListeners(2);
    }

    public boolean selectPatchLevel(OiiodIDepEngErrListener errListener, OiiiVersion level)
    {
	// A level is accepted only if it equals one of getPatchLevels. The first match wins.
	if (level == null || levelIndex(level) == -1)
	    return false;
	m_oSelectedLevel = level;
	// Marks an explicit choice, so later setupPatchLevels calls keep this level.
	m_bUserChoice = true;
	callListeners(2);
	return true;
    }

    /** The node of the patch at that level; null for the component's own version. */
    public OiiodDepNode getPatchNode(OiiiVersion level)
    {
	int idx = levelIndex(level);
	// Index 0 is the component's own version and -1 is an unknown level; neither has a patch node.
	if (idx <= 0)
	    return null;
	OiiiStageCompInvEntry e = (OiiiStageCompInvEntry) m_vPatchEntries.elementAt(idx - 1);
	for (int i = 0; i < m_vPatchNodes.size(); i++)
	{
	    OiiodDepNode oNode = (OiiodDepNode) m_vPatchNodes.elementAt(i);
	    // Matching is by entry identity, so each staged entry gets at most one node.
	    if (oNode.getInvEntry() == e)
		return oNode;
	}
	OiiodDepNode oNode = new OiiodDepNode(e, false);
	m_vPatchNodes.addElement(oNode);
	if (m_oEngine != null)
	    m_oEngine.addPatchNode(oNode);
	return oNode;
    }

    /** The patch to install with the component, if it is selected at a patch level. */
    OiiodDepNode getSelectedPatchNode()
    {
	// A patch is installed only together with its component, whatever level is chosen.
	if (!m_oCompNode.isSelected())
	    return null;
	return getPatchNode(getSelectedPatchLevel());
    }

    private int levelIndex(OiiiVersion level)
    {
	Vector v = getPatchLevels();
	for (int i = 0; i < v.size(); i++)
	    if (((OiiiVersion) v.elementAt(i)).equals(level))
		return i;
	return -1;
    }

    public void callListeners(int nMessage)
    {
	for (int i = 0; i < m_oUIListeners.size(); i++)
	    ((OiiodIDepEngCmpListener) m_oUIListeners.elementAt(i)).stateChanged(nMessage);
    }

    //- OiiodIDepCompObject implementation
    public boolean select(OiiodIDepEngErrListener errListener)
    {
	Vector v = getPatchLevels();
	// Selecting picks the latest level. If there are no patches, that is the own version and
	// isSelected stays false.
	return selectPatchLevel(errListener, (OiiiVersion) v.lastElement());
    }

    public boolean deselect(OiiodIDepEngErrListener errListener)
    {
	// Deselecting returns to the own version. It still counts as a user choice for
	// setupPatchLevels.
	return selectPatchLevel(errListener, m_oCompNode.getVersion());
    }

    /** A patch level above the component's own version is chosen. */
    public boolean isSelected()
    {
	return !getSelectedPatchLevel().equals(m_oCompNode.getVersion());
    }

    public boolean isSelectable()
    {
	// Patches can be chosen only for a selected component that has at least one staged patch.
	return m_oCompNode.isSelected() && m_vPatchEntries.size() > 0;
    }

    public boolean areAllSubCmpsSelected()
    {
	return true;
    }

    /** As for components: 0 new, 2 the same patch installed, 3 a later one installed. */
    public int getInstallStatus()
    {
	OiiiVersion installed = getInstalledVersion();
	if (installed == null)
	    return 0;
	OiiiVersion sel = getSelectedPatchLevel();
	if (installed.equals(sel))
	    return 2;
	// 1 means the installed patch is older than the selected level. For example, installed 1.1
	// with 1.2 selected gives 1, and with 1.0 selected gives 3.
	return installed.laterThan(sel) ? 3 : 1;
    }

    public OiiiVersion getInstalledVersion()
    {
	OiiiInstallCompInvEntry ie = m_oCompNode.getInstalledEntry();
	// Null when the component is not installed or has no patch installed.
	OiiiInstallPatchInvEntry pie = (ie == null) ? null : ie.getPatchInvEntry();
	return (pie == null) ? null : pie.getCompInstallID().getVersion();
    }

    //- OiiodIDepBaseObject implementation
    public Vector getAllChildren()
    {
	return new Vector();
    }

    public Vector getVisibleChildren()
    {
	return new Vector();
    }

    public OiiiCompInstallID getCompInstallID()
    {
	return m_oCompNode.getCompInstallID();
    }

    public boolean isExpandedByDefault()
    {
	return false;
    }

    public void addUIListener(OiiodIDepEngCmpListener listener)
    {
	m_oUIListeners.addElement(listener);
    }

    public String toString()
    {
	return "Patches: " + getSelectedPatchLevel();
    }
}
