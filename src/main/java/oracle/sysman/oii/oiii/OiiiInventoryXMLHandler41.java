/*
 * Defines handlers for the child elements of one component entry in an inventory document, each
 * writing into m_curEntry, the entry a concrete subclass is currently filling. Subclasses must set
 * m_curEntry before these elements arrive, and must supply getCompProperties to give the
 * properties object for an entry. PS_PATCH and LOC_INFO act only when m_bStageSession is true, and
 * then treat the entry as an OiiiStageCompInvEntry. Mappings and jar-info properties are created
 * on the first element that needs them and extended by later ones.
 */
package oracle.sysman.oii.oiii;

import java.util.BitSet;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilXMLHelper;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDestinationIndexMapping;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiis.OiisPlatIndexMapping;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

abstract class OiiiInventoryXMLHandler41 extends OixsDefaultHandler {

    /**
     * Entry shared by every handler below; it must be non-null whenever one of their elements
     * starts.
     */
    protected OiiiCompInvEntry  m_curEntry;
    /**
     * Gates the staging-only handlers; it stays false unless a subclass sets it.
     */
    protected boolean           m_bStageSession = false;
    /**
     * Passed to the resource bundle setup in LOC_INFO.
     */
    protected String            m_invLoc;
    protected OiiiAreaInventory m_inventory;
    
    OiiiInventoryXMLHandler41() throws SAXException {

    }
    
    /**
     * Returns whatever the subclass stored in m_inventory, or null if it never set it.
     */
    public OiiiAreaInventory getInventory () {
        return m_inventory;
    }

    /**
     * Adds one patch to the current staged entry's patchset contents, keyed by component name,
     * base version and platforms, plus patch version and platforms.
     */
    protected class OiiiPatchsetPatchHandler extends OixsElementHandler {

        public OiiiPatchsetPatchHandler() {
            super("PS_PATCH");
        }

        public void onStart(String name, AttributeList atts) {
            String sName = atts.getValue("NAME");
            String sVer = atts.getValue("VER");
            String sBaseVer = atts.getValue("BASE_VER");
            String sPlats = atts.getValue("PLAT");
            String sBasePlats = atts.getValue("BASE_PLAT");

            if (m_bStageSession) {
                Vector vErrs = new Vector();
                // Platform names are separated by single spaces; any conversion errors are
                // collected into vErrs.
                Vector vPlats = OiilXMLHelper.platCommonNames2IntVector(sPlats, " ", vErrs);
                Vector vBasePlats = OiilXMLHelper.platCommonNames2IntVector(sBasePlats, " ", vErrs);
                OiiiCompInstallID cid = new OiiiCompInstallID(sName, new OiiiVersion(sBaseVer), vBasePlats);
                // The objects returned by the pool are used in place of the ones just built.
                cid = OiiiCompIDPool.getInstance().get(cid); // add CompID to pool
                OiiiPatchInstallID pid = new OiiiPatchInstallID(cid, new OiiiVersion(sVer), vPlats);
                pid = (OiiiPatchInstallID) OiiiCompIDPool.getInstance().get(pid); // add PatchID to pool

                OiiiStageCompInvEntry stgEntry = (OiiiStageCompInvEntry) m_curEntry;
                OiisPatchSetContents pstContents = stgEntry.getPatchSetContents();
                // The first patch creates the contents holding it, and every later PS_PATCH is
                // added to that same object.
                if (pstContents == null) {
                    Vector vPatches = new Vector();
                    vPatches.addElement(pid);
                    pstContents = new OiisPatchSetContents(vPatches);
                    stgEntry.setPatchSetContents(pstContents);
                }
                else {
                    pstContents.addPatch(pid);
                }
            }
        }

        public void onEnd(String name) {
        }
    }

    protected class OiiiLocationsInfoHandler extends OixsElementHandler {

        public OiiiLocationsInfoHandler() {
            super("LOC_INFO");
        }

        public void onStart(String name, AttributeList atts) {
            String sJarContentsLoc = atts.getValue("JAR_LOC");
            String sDiskNo = atts.getValue("DSK_NO");
            String sJarName = atts.getValue("JAR_NAME");
            String sFileGroupLoc = atts.getValue("FGRP_LOC");
            String sInstDefnLoc = atts.getValue("INST_DFN_LOC");
            // JAR_LOC sets both the jar contents location and the entry location.
            if (m_bStageSession) {
                OiiiStageCompInvEntry stgEntry = (OiiiStageCompInvEntry) m_curEntry;
                stgEntry.setJarContentsLoc(sJarContentsLoc);
                stgEntry.setLocation(sJarContentsLoc);
                stgEntry.setJarName(sJarName);
                try {
                    // A missing or non-numeric DSK_NO falls back to disk 1, so "2" gives 2 while
                    // "" gives 1.
                    stgEntry.setDiskNumber(Integer.valueOf(sDiskNo));
                }
                catch (NumberFormatException mfe) {
                    stgEntry.setDiskNumber(1);
                }
                stgEntry.setGroupFilesLoc(sFileGroupLoc);
                stgEntry.setInstallDefnLoc(sInstDefnLoc);

                // The bundle is only set up when the entry has none yet, using the inventory
                // location.
                if (stgEntry.getResourceBundle() == null) {
                    stgEntry.setCompResourceBundle(null, m_invLoc);
                }
            }
        }

        public void onEnd(String name) {
        }
    }

    protected class OiiiCompJarInfoHandler extends OixsElementHandler {

        Properties m_properties = new Properties();

        public OiiiCompJarInfoHandler() {
            super("CMP_JAR_INFO");
        }

        /**
         * Each CMP_JAR_INFO stores one NAME=VAL pair, and a repeated NAME overwrites the earlier
         * value; Properties rejects a null name or value with NullPointerException.
         */
        public void onStart(String name, AttributeList atts) {

            String sName = atts.getValue("NAME");
            String sValue = atts.getValue("VAL");
            OiisCompProperties compProps = getCompProperties(m_curEntry);
            OiisCompJarInfo cji = compProps.getCompJarInfo();
            if (cji == null) {
                cji = new OiisCompJarInfo();
                compProps.setCompJarInfo(cji);
            }
            Properties prop = cji.getProperties();
            if (prop == null) {
                prop = new Properties();
                cji.setProperties(prop);
            }
            prop.setProperty(sName, sValue);
        }

        public void onEnd(String name) {
        }
    }

    protected class OiiiPlatHandler extends OixsElementHandler {

        public OiiiPlatHandler() {
            super("PLAT");
        }

        /**
         * LIST holds space-separated platform numbers; without LIST nothing happens, and no
         * mapping is created.
         */
        public void onStart(String name, AttributeList atts) {
            String sList = atts.getValue("LIST");
            if (sList != null)
            {
            	OiisPlatIndexMapping pim = m_curEntry.getPlatIndexMapping();
            	if (pim == null) {
            		pim = new OiisPlatIndexMapping();
            		m_curEntry.setPlatIndexMapping(pim);
            	}    
            	pim.addPlats(OiilXMLHelper.getIntArrFromString(sList, " "));
            }
        }

        public void onEnd(String name) {
        }
    }

    protected class OiiiPlatSetHandler extends OixsElementHandler {

        public OiiiPlatSetHandler() {
            super("PLATSET");
        }

        /**
         * Each BITSET is passed to addPlatSet in element order; unlike PLAT, the mapping is
         * created even when the attribute is absent.
         */
        public void onStart(String name, AttributeList atts) {
            atts.getValue("IDX");
            String sBitSet = atts.getValue("BITSET");
            OiisPlatIndexMapping pim = m_curEntry.getPlatIndexMapping();
            if (pim == null) {
                pim = new OiisPlatIndexMapping();
                m_curEntry.setPlatIndexMapping(pim);
            }
            BitSet bs = OiilXMLHelper.getBitSetFromString(sBitSet);
            pim.addPlatSet(bs);
        }

        public void onEnd(String name) {
        }
    }

    protected class OiiiLangHandler extends OixsElementHandler {

        public OiiiLangHandler() {
            super("LANG");
        }

        public void onStart(String name, AttributeList atts) {
            String sList = atts.getValue("LIST");
            if (sList != null)
            {
            	OiisLangIndexMapping lim = m_curEntry.getLangIndexMapping();
            	if (lim == null) {
            		lim = new OiisLangIndexMapping();
            		m_curEntry.setLangIndexMapping(lim);
            	}
            	// The vector from strToVect is copied into a Locale array, so each of its elements
            	// must be a Locale or the cast fails.
            	Vector vLangs = OiixLanguage.strToVect(sList);
            	Locale [] langs = new Locale[vLangs.size()];
            	for (int i = 0; i < vLangs.size(); i++) {
            		langs[i] = (Locale) vLangs.elementAt(i);
            	}
            	lim.addLangs(langs);
            }
        }

        public void onEnd(String name) {
        }
    }

    protected class OiiiLangSetHandler extends OixsElementHandler {

        public OiiiLangSetHandler() {
            super("LANGSET");
        }

        public void onStart(String name, AttributeList atts) {
            atts.getValue("IDX");
            String sBitSet = atts.getValue("BITSET");
            OiisLangIndexMapping lim = m_curEntry.getLangIndexMapping();
            if (lim == null) {
                lim = new OiisLangIndexMapping();
                m_curEntry.setLangIndexMapping(lim);
            }
            BitSet bs = OiilXMLHelper.getBitSetFromString(sBitSet);
            lim.addLangSet(bs);
        }

        public void onEnd(String name) {
        }
    }

    protected class OiiiDestHandler extends OixsElementHandler {

        public OiiiDestHandler() {
            super("DST");
        }

        public void onStart(String name, AttributeList atts) {
            String sDestList = atts.getValue("LIST");
            // LIST must be present, since StringTokenizer throws on null; each space-separated
            // destination is added and the inserts are committed once per element.
            StringTokenizer st = new StringTokenizer(sDestList, " ");
            OiisDestinationIndexMapping dim = m_curEntry.getDestIndexMapping();
            if (dim == null) {
                dim = new OiisDestinationIndexMapping();
                m_curEntry.setDestIndexMapping(dim);
            }
            
            while (st.hasMoreTokens()) {
                String sDest = st.nextToken();
                dim.addDestination(sDest);
            }
            dim.commitInserts();
        }

        public void onEnd(String name) {
        }
    }

    protected class OiiiBookHandler extends OixsElementHandler {

        public OiiiBookHandler() {
            super("BOOK");
        }

        /**
         * A later BOOK replaces the help book name set by an earlier one.
         */
        public void onStart(String name, AttributeList atts) {
            String sName = atts.getValue("NAME");
            if (sName != null)
                {
                OiisCompProperties props = getCompProperties(m_curEntry);
                props.setHelpBookName(sName);
            }
        }

        public void onEnd(String name) {
        }
    }

    protected class OiiiPreReqHandler extends OixsElementHandler {

        public OiiiPreReqHandler() {
            super("PRE_REQ");
        }

        public void onStart(String name, AttributeList atts) {
            String sDef = atts.getValue("DEF");
            if (sDef != null)
                {
                OiisCompProperties props = getCompProperties(m_curEntry);
                // DEF "true" in any case marks a prerequisite as available, and any other value
                // marks it unavailable; a missing DEF leaves the setting unchanged.
                boolean bDefined = sDef.equalsIgnoreCase("true") ? true : false;
                props.setNoPreReqAvailable(!bDefined);
            }
        }

        public void onEnd(String name) {
        }
    }

    protected class OiiiProdHomeHandler extends OixsElementHandler {

        public OiiiProdHomeHandler() {
            super("PROD_HOME");
        }

        public void onStart(String name, AttributeList atts) {
            String sDef = atts.getValue("DEF");
            if (sDef != null)
                {
                // Same rule as PRE_REQ: DEF="TRUE" makes noProdHomeAvailable false, and DEF="no"
                // makes it true.
                OiisCompProperties props = getCompProperties(m_curEntry);
                boolean bDefined = sDef.equalsIgnoreCase("true") ? true : false;
                props.setNoProdHomeAvailable(!bDefined);
            }
        }

        public void onEnd(String name) {
        }
    }
    
    /**
     * Called on every element that needs properties; jar-info objects stored into the result
     * persist only if it returns the object held for that entry.
     */
    abstract OiisCompProperties getCompProperties(OiiiCompInvEntry entry);

}
