/*
 * Holds the inventory data for one home, identified by its home index. That data covers its
 * component entries, libraries info, one-off patches, mini-patchsets, clone info, stage inventory,
 * and tables of unrecognized XML elements keyed by root tag. One-offs are either set directly or
 * read on demand from a patch inventory. Callers fill the object through package-private setters
 * and read it back through getters, while checkHomeClonable and the clone getters derive answers
 * from the stored components and clone info. dispose empties and drops the collections and the
 * libraries reference, but leaves the patch inventory, clone info, stage inventory and
 * mini-patchsets in place.
 */
package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oui.patch.PatchException;
import oracle.sysman.oui.patch.PatchInventory;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.xml.parser.v2.XMLElement;

// A Simple data structure to contain info about one home

public class OiiiInvHomeInfo implements Serializable {
    private Hashtable m_hUnknownCompElements;

    /**
     * No constructor creates this table, so setUnknownLibElementsTable must run before
     * setUnknownLibXMLElement or getUnknownLibXMLElement can use it.
     */
    private Hashtable m_hUnknownLibElements;

    private Vector m_compsVect;

    private OiiiLibrariesInfo m_libsInfo;

    private int m_homeIndex;

    private List<OneOff> _oneOffs;

    private PatchInventory _patchInventory;

    private Vector m_MiniPatchsetsVect;

    private OiiiCloneInfo m_cloneInfo;

    private Hashtable m_hUnknownOneoffElements;

    private OiiiStageInventory m_homeStageInventory;

    /**
     * Creates the unknown component table and empty component and mini-patchset vectors; the
     * library and one-off element tables stay null until set.
     */
    OiiiInvHomeInfo(int homeIndex) {
        m_hUnknownCompElements = new Hashtable();

        m_homeIndex = homeIndex;
        m_compsVect = new Vector();
        m_MiniPatchsetsVect = new Vector();
    }

    /**
     * Delegates first so the table and mini-patchset vector exist, then keeps the given component
     * vector by reference in place of the empty one.
     */
    OiiiInvHomeInfo(int homeIndex, Vector compsVect) {
        this(homeIndex);
        m_compsVect = compsVect;
    }

    /**
     * Unlike the other constructors, this one leaves the mini-patchset vector null and stores
     * unknown component elements directly in the given table.
     */
    OiiiInvHomeInfo(int homeIndex, Hashtable tagsTable) {
        m_hUnknownCompElements = tagsTable;
        m_homeIndex = homeIndex;
        m_compsVect = new Vector();
    }

    /**
     * An element already stored under the same root tag is replaced; Hashtable rejects a null tag
     * or element with NullPointerException.
     */
    void setUnknownCompXMLElement(String roottag, XMLElement element) {
        m_hUnknownCompElements.put(roottag, element);
    }

    // Looks up the unknown element stored for the given root tag; null if none.
    XMLElement getUnknownCompXMLElement(String roottag) {
        return (XMLElement) m_hUnknownCompElements.get(roottag);
    }

    void setUnknownLibXMLElement(String roottag, XMLElement element) {
        m_hUnknownLibElements.put(roottag, element);
    }

    XMLElement getUnknownLibXMLElement(String roottag) {
        return (XMLElement) m_hUnknownLibElements.get(roottag);
    }

    void setCompsVect(Vector compsVect) {
        m_compsVect = compsVect;
    }

    void setLibsInfo(OiiiLibrariesInfo libsInfo) {
        m_libsInfo = libsInfo;
    }

    Vector getCompsVect() {
        return m_compsVect;
    }

    OiiiLibrariesInfo getLibsInfo() {
        return m_libsInfo;
    }

    void setUnknownCompElementsTable(Hashtable tagsTable) {
        m_hUnknownCompElements = tagsTable;
    }

    Hashtable getUnknownCompElementsTable() {
        return m_hUnknownCompElements;
    }

    void setUnknownLibElementsTable(Hashtable tagsTable) {
        m_hUnknownLibElements = tagsTable;
    }

    Hashtable getUnknownLibElementsTable() {
        return m_hUnknownLibElements;
    }

    void setOneoffs(List<OneOff> oneOffs) {
        _oneOffs = oneOffs;
    }

    /**
     * The explicit list wins when set; with no list and no patch inventory an empty list is
     * returned. Otherwise the patch inventory's one-offs are read on every call and not cached. If
     * that read throws PatchException, the trace is printed and the still-null field is returned.
     */
    List<OneOff> getOneoffs() {
        if (_oneOffs == null) {
            if (_patchInventory == null) {
                return new ArrayList(0);
            } else {
                try {
                    return _patchInventory.getOneOffs();
                } catch (PatchException e) {
                    e.printStackTrace();
                }
            }
        }
        return _oneOffs;
    }

    /**
     * @return the _patchInventory
     */
    PatchInventory getPatchInventory() {
        return _patchInventory;
    }

    /**
     * @param patchInventory the _patchInventory to set
     */
    void setPatchInventory(PatchInventory patchInventory) {
        _patchInventory = patchInventory;
    }

    /**
     * True once a patch inventory has been set, whether or not it holds any one-offs.
     */
    boolean isPatchInvExists() {
        return _patchInventory != null;
    }

    void setMiniPatchsetsVect(Vector MiniPatchsetsVect) {
        m_MiniPatchsetsVect = MiniPatchsetsVect;
    }

    Vector getMiniPatchsetsVect() {
        return m_MiniPatchsetsVect;
    }

    void setUnknownOneoffsElementsTable(Hashtable tagsTable) {
        m_hUnknownOneoffElements = tagsTable;
    }

    Hashtable getUnknownOneoffsElementsTable() {
        return m_hUnknownOneoffElements;
    }

    int getHomeIndex() {
        return this.m_homeIndex;
    }

    OiiiStageInventory getHomeStageInventory() {
        return this.m_homeStageInventory;
    }

    void setHomeStageInventory(OiiiStageInventory homeStageInventory) {
        this.m_homeStageInventory = homeStageInventory;
    }

    /**
     * An empty component vector counts as not clonable. Patch and patch set entries are skipped,
     * so a home holding only those counts as clonable. The first other entry whose isClonable is
     * false ends the scan with false.
     */
    boolean checkHomeClonable() {
        Vector vComps = this.getCompsVect();
        if (vComps.isEmpty()) {
            return false;
        }

        boolean bClonable = true;
        for (int i = 0; i < vComps.size(); i++) {
            // Every element is cast to OiiiInstallCompInvEntry, so the vector must hold only that
            // type or its subclasses.
            OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry) vComps.elementAt(i);

            // handle patches and patchsets properly
            if (invEntry instanceof OiiiInstallPatchInvEntry || invEntry instanceof OiiiInstallPatchSetInvEntry) {
                // do nothing - go to next item. patch should be considered clonable as it does not change homes
            } else if (!invEntry.isClonable()) {
                bClonable = false;
                break;
            }
        }

        return bClonable;
    }

    // Return null if no CloneInfo is written for this home,
    // otherwise, return non-null List.
    // List can be empty (has no member)
    List getCompCloneVars() {
        if (m_cloneInfo == null) {
            return null;
        }
        return m_cloneInfo.getCompVars();
    }

    OiiiSessionCloneVars getSessionCloneVars() {
        if (m_cloneInfo == null) {
            return null;
        }
        return m_cloneInfo.getSessionVars();
    }

    OiiiCloneInfo getCloneInfo() {
        return m_cloneInfo;
    }

    void setCloneInfo(OiiiCloneInfo cloneInfo) {
        m_cloneInfo = cloneInfo;
    }

    /**
     * Collections are emptied before being dropped, so any other holder of the same vector, list
     * or table also sees it empty. A second call does nothing further because each field is
     * null-checked.
     */
    public void dispose() {
        if (m_compsVect != null) {
            m_compsVect.removeAllElements();
            m_compsVect = null;
        }
        if (_oneOffs != null) {
            _oneOffs.clear();
            _oneOffs = null;
        }
        if (m_hUnknownCompElements != null) {
            m_hUnknownCompElements.clear();
            m_hUnknownCompElements = null;
        }
        if (m_hUnknownLibElements != null) {
            m_hUnknownLibElements.clear();
            m_hUnknownLibElements = null;
        }
        if (m_hUnknownOneoffElements != null) {
            m_hUnknownOneoffElements.clear();
            m_hUnknownOneoffElements = null;
        }
        if (m_libsInfo != null) {
            m_libsInfo = null;
        }
    }

}
