/*
 * Each handler passes its tag to OixsElementHandler and reads that element's attributes in
 * onStart; nested elements get their own handlers, registered with addChildHandler. Child handlers
 * write into an object held by the parent handler. CMP_JAR_INFO creates that object in its own
 * onStart. The three index map handlers create none, so their set*IndexMapping must be called
 * before the element is parsed. The caller reads the results through the getters after the element
 * ends.
 */
package oracle.sysman.oii.oiii;

import java.util.BitSet;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilXMLHelper;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisDestinationIndexMapping;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;
import oracle.sysman.oii.oiis.OiisPlatIndexMapping;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oix.oixs.OixsElementHandler;

import org.xml.sax.AttributeList;

/**
 * Handlers for the child elements of a component entry that OiiiInventoryHelper writes
 * (LOC_INFO, CMP_JAR_INFO, BOOK, PRE_REQ, PROD_HOME, STG_INFO, the index maps and INST_TYPE).
 * Each keeps what it read from its last element until the next one starts.
 */
class OiiiCommonXMLHandlers
{
    static class OiiiLocInfoElementHandler extends OixsElementHandler
    {
        /**
         * JAR_NAME and INST_DFN_LOC are taken as they stand, so an absent attribute leaves null.
         */
        private String m_sJarName;
        private String m_sJarLoc;

        OiiiLocInfoElementHandler()
        {
            super("LOC_INFO");
        }

        public void onStart(String name, AttributeList atts)
        {
            m_sJarName = atts.getValue("JAR_NAME");
            m_sJarLoc = atts.getValue("INST_DFN_LOC");
        }

        String getJarName() { return m_sJarName; }
        String getJarLoc()  { return m_sJarLoc; }
    }

    static class OiiiCompJarInfoElementHandler extends OixsElementHandler
    {
        private OiisCompJarInfo m_cji;

        OiiiCompJarInfoElementHandler()
        {
            super("CMP_JAR_INFO");
            // An INFO element without NAME or VAL is skipped; the others land in the properties of
            // the object made when CMP_JAR_INFO started.
            addChildHandler("INFO", new OixsElementHandler("INFO")
            {
                public void onStart(String name, AttributeList atts)
                {
                    String sName = atts.getValue("NAME");
                    String sValue = atts.getValue("VAL");
                    if (sName != null && sValue != null)
                        m_cji.getProperties().setProperty(sName, sValue);
                }
            });
        }

        public void onStart(String name, AttributeList atts)
        {
            // A new object for each CMP_JAR_INFO keeps one component's INFO pairs out of the
            // object an earlier component handed to its caller.
            m_cji = new OiisCompJarInfo();
            m_cji.setProperties(new Properties());
        }

        OiisCompJarInfo getCompJarInfo() { return m_cji; }
    }

    static class OiiiBookElementHandler extends OixsElementHandler
    {
        private String m_sBookName;

        OiiiBookElementHandler()
        {
            super("BOOK");
        }

        public void onStart(String name, AttributeList atts)
        {
            // An absent NAME gives a null book name.
            m_sBookName = atts.getValue("NAME");
        }

        String getBookName() { return m_sBookName; }
    }

    /** PRE_REQ and PROD_HOME: DEF="T" when the component defines one. */
    private static class OiiiDefElementHandler extends OixsElementHandler
    {
        /**
         * Before any element is read, the item counts as defined.
         */
        private boolean m_bDefined = true;

        OiiiDefElementHandler(String sName)
        {
            super(sName);
        }

        public void onStart(String name, AttributeList atts)
        {
            String sDef = atts.getValue("DEF");
            // A missing DEF counts as defined, and so do "T" and "true" in any case. Any other
            // value, such as "F", means the component defines none.
            m_bDefined = (sDef == null) || sDef.equalsIgnoreCase("T") || sDef.equalsIgnoreCase("true");
        }

        boolean isDefined() { return m_bDefined; }
    }

    static class OiiiPreReqElementHandler extends OiiiDefElementHandler
    {
        OiiiPreReqElementHandler()   { super("PRE_REQ"); }
        boolean isPreReqDefined()    { return isDefined(); }
    }

    static class OiiiProdHomeElementHandler extends OiiiDefElementHandler
    {
        OiiiProdHomeElementHandler() { super("PROD_HOME"); }
        boolean isProdHomeDefined()  { return isDefined(); }
    }

    static class OiiiStageInfoElementHandler extends OixsElementHandler
    {
        private OiiiVersion m_stageVersion;

        OiiiStageInfoElementHandler()
        {
            super("STG_INFO");
        }

        public void onStart(String name, AttributeList atts)
        {
            String sVer = atts.getValue("OSP_VER");
            // No OSP_VER gives a null version; otherwise the text is parsed by OiiiVersion.
            m_stageVersion = (sVer == null) ? null : new OiiiVersion(sVer);
        }

        OiiiVersion getStageVersion() { return m_stageVersion; }
    }

    static class OiiiLangIndexMapElementHandler extends OixsElementHandler
    {
        /**
         * Supplied by the caller through setLangIndexMapping; the LANG and LANGSET handlers add
         * into it.
         */
        private OiisLangIndexMapping m_map;

        OiiiLangIndexMapElementHandler()
        {
            super("LANG_IDX_MAP");
            addChildHandler("LANG", new OixsElementHandler("LANG")
            {
                public void onStart(String name, AttributeList atts)
                {
                    String sList = atts.getValue("LIST");
                    // A LANG element without LIST adds nothing; otherwise OiixLanguage.strToVect
                    // turns the list into locales, which are added to the map as one array.
                    if (sList == null)
                        return;
                    Vector vLangs = OiixLanguage.strToVect(sList);
                    Locale[] langs = new Locale[vLangs.size()];
                    vLangs.copyInto(langs);
                    m_map.addLangs(langs);
                }
            });
            addChildHandler("LANGSET", new OixsElementHandler("LANGSET")
            {
                public void onStart(String name, AttributeList atts)
                {
                    // The BITSET text becomes a BitSet through OiilXMLHelper, and it is added to
                    // the map as one set.
                    BitSet bs = OiilXMLHelper.getBitSetFromString(atts.getValue("BITSET"));
                    m_map.addLangSet(bs);
                }
            });
        }

        void setLangIndexMapping(OiisLangIndexMapping map) { m_map = map; }
        OiisLangIndexMapping getLangIndexMapping()         { return m_map; }
    }

    static class OiiiPlatIndexMapElementHandler extends OixsElementHandler
    {
        private OiisPlatIndexMapping m_map;

        OiiiPlatIndexMapElementHandler()
        {
            super("PLAT_IDX_MAP");
            addChildHandler("PLAT", new OixsElementHandler("PLAT")
            {
                public void onStart(String name, AttributeList atts)
                {
                    String sList = atts.getValue("LIST");
                    // The LIST is split on blanks into ints, and they are added to the map as one
                    // array; without LIST nothing is added.
                    if (sList != null)
                        m_map.addPlats(OiilXMLHelper.getIntArrFromString(sList, " "));
                }
            });
            addChildHandler("PLATSET", new OixsElementHandler("PLATSET")
            {
                public void onStart(String name, AttributeList atts)
                {
                    // Each PLATSET adds one BitSet built from its BITSET text.
                    BitSet bs = OiilXMLHelper.getBitSetFromString(atts.getValue("BITSET"));
                    m_map.addPlatSet(bs);
                }
            });
        }

        void setPlatIndexMapping(OiisPlatIndexMapping map) { m_map = map; }
        OiisPlatIndexMapping getPlatIndexMapping()         { return m_map; }
    }

    static class OiiiDestIndexMapElementHandler extends OixsElementHandler
    {
        private OiisDestinationIndexMapping m_map;

        OiiiDestIndexMapElementHandler()
        {
            super("DST_IDX_MAP");
            addChildHandler("DST", new OixsElementHandler("DST")
            {
                public void onStart(String name, AttributeList atts)
                {
                    String sList = atts.getValue("LIST");
                    // A missing LIST reads as empty, so no destination is added but commitInserts
                    // still runs. Each DST element commits the destinations it added.
                    StringTokenizer st = new StringTokenizer(sList == null ? "" : sList, " ");
                    while (st.hasMoreTokens())
                        m_map.addDestination(st.nextToken());
                    m_map.commitInserts();
                }
            });
        }

        void setDestIndexMapping(OiisDestinationIndexMapping map) { m_map = map; }
        OiisDestinationIndexMapping getDestIndexMapping()         { return m_map; }
    }

    /** INST_TYPE: the install type (dependency mode) the component was installed with. */
    static class OiiiInstTypeElementHandler extends OixsElementHandler
    {
        /**
         * The NAME of the last INST_TYPE read, or null after setDeps cleared it.
         */
        private String m_sName;

        OiiiInstTypeElementHandler()
        {
            super("INST_TYPE");
        }

        public void onStart(String name, AttributeList atts)
        {
            m_sName = atts.getValue("NAME");
        }

        /** Called as each component starts; the name read belongs to that component only. */
        void setDeps(OiisDeps deps)
        {
            // The deps are not used; clearing the name makes a component without INST_TYPE report
            // null rather than the previous component's type.
            m_sName = null;
        }

        String getInstallTypeName() { return m_sName; }
    }
}
