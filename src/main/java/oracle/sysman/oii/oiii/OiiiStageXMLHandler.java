package oracle.sysman.oii.oiii;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilXMLHelper;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDepRuleComp;
import oracle.sysman.oii.oiis.OiisDepRuleProperty;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisDestinationIndexMapping;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisInvalidValueException;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;
import oracle.sysman.oii.oiis.OiisLibDeps;
import oracle.sysman.oii.oiis.OiisPatchDepObj;
import oracle.sysman.oii.oiis.OiisPatchDeps;
import oracle.sysman.oii.oiis.OiisPlatIndexMapping;
import oracle.sysman.oii.oiis.OiisSingleSize;
import oracle.sysman.oii.oiis.OiisSize;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oix.oixs.OixsElementHandler;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * A handler for stage mode XML parsing. The inventory
 * created from this is a stage inventory, a form of staged comp inventory with additional
 * information about jar offset, size, etc. which can be retrieved via some special
 * APIs provided in OiiiStageCompInvEntry.
 */
class OiiiStageXMLHandler extends OiiiInventoryXMLHandler41
{
    /**
     * Construct a stage mode XML handler.
     *
     * @param stageLoc
     *            - the stage location.
     * @param areaCtrl
     *            - the associated area control.
     * @throws SAXException
     */
    OiiiStageXMLHandler(String stageLoc, OiiiTargetAreaControl areaCtrl)
        throws SAXException
    {
        m_inventory = new OiiiStageInventory();
        m_invLoc = stageLoc;
        m_bStageSession = true;
        m_areaControl = areaCtrl;

        // Home stage mode is taken from the loader only; any other area control leaves it false.
        if (areaCtrl instanceof OiiiStageInvLoader)
            m_bHomeStageMode
                = ((OiiiStageInvLoader) areaCtrl).isHomeStageMode();
    }


    OiisCompProperties getCompProperties(OiiiCompInvEntry invEntry)
    {
        return ((OiiiStageCompInvEntry) invEntry).getCompProperties();
    }


    /**
     * Builds the element tree rooted at PRD_LIST. The COMP handler instance is shared between
     * TL_LIST and COMP_LIST, so its per-component fields are reused for each COMP.
     */
    protected OixsElementHandler createElementHandlers()
    {
        // PRD_LIST handler.
        m_handlerPrdList = new OixsElementHandler("PRD_LIST")
        {
            public void onStart(String name, AttributeList atts)
            {
                boolean bCompsOrdered = false;
                String sCompsOrdered = atts.getValue("ORDERED");
                // Components count as ordered only when ORDERED is exactly "T".
                if ((sCompsOrdered != null) && (sCompsOrdered.equals("T")))
                    bCompsOrdered = true;
                ((OiiiStageInventory) m_inventory).setCompsOrdered(bCompsOrdered);
            }
        };

        // TL_LIST handler.
        m_handlerTLList = new OixsElementHandler("TL_LIST")
        {
            public void onStart(String name, AttributeList atts)
            {
                m_bInTopLevelList = true;
            }

            public void onEnd(String name)
            {
                m_bInTopLevelList = false;
            }
        };

        // COMP_LIST handler.
        m_handlerCompList = new OixsElementHandler("COMP_LIST");

        // COMP, PATCHSET and PATCH handlers.
        OiiiCompElementHandler handlerComp
          = new OiiiCompElementHandler("COMP");
        OiiiPatchSetElementHandler handlerPatchSet
          = new OiiiPatchSetElementHandler();
        OiiiPatchElementHandler handlerPatch
          = new OiiiPatchElementHandler();

        // ONEOFF_LIST handler.
        m_handlerOneoffList = new OixsElementHandler("ONEOFF_LIST");

        // Set up the element handler hierarchy by adding children to parents.
        m_handlerTLList.addChildHandler("COMP", handlerComp);
        // PATCHSET is accepted only at top level and PATCH only under COMP_LIST.
        m_handlerTLList.addChildHandler("PATCHSET", handlerPatchSet);
        m_handlerCompList.addChildHandler("COMP", handlerComp);
        m_handlerCompList.addChildHandler("PATCH", handlerPatch);
        m_handlerPrdList.addChildHandler("TL_LIST", m_handlerTLList);
        m_handlerPrdList.addChildHandler("COMP_LIST", m_handlerCompList);
        m_handlerPrdList.addChildHandler("ONEOFF_LIST", m_handlerOneoffList);

        return m_handlerPrdList;
    }


    /**
     * True if current inventory loading is for a home based stage.
     * @return - true if current inventory loading is for a home based stage.
     */
    boolean isHomeStageMode()
    {
        return m_bHomeStageMode;
    }


    // This is a convenience method to turn a list of staged comp plats into
    // a real plat list. A non-empty plat string is parsed; if it is empty and
    // this is a home staging, the current plat is assumed.
    private Vector getSessionPlats(String sPlats)
    {
        // Whitespace-only counts as empty. Outside home stage mode an empty list yields null.
        Vector vPlats = null;
        if ((sPlats != null) && (!sPlats.trim().equals("")))
            vPlats = OiilXMLHelper.platCommonNames2IntVector(sPlats, " ", null);
        else if (isHomeStageMode())
            vPlats = OiixPlatform.getCurrentPlatformVector();

        return vPlats;
    }


    // Element handlers
    private OixsElementHandler m_handlerPrdList;

    private OixsElementHandler m_handlerTLList;
    private OixsElementHandler m_handlerCompList;
    private OixsElementHandler m_handlerOneoffList;

    private boolean m_bInTopLevelList = false;
    private int m_iLibType;
    private boolean m_bInLibList = false;

    // This is a handy reference we need to pass to the inventory entries
    // we are about to construct.
    private OiiiTargetAreaControl m_areaControl;

    // Flag to true if this handler is going to handle home based staging.
    private boolean m_bHomeStageMode;


    /* OiiiCompElementHandler :
     * Base class for component, patch and patchset element handlers. Add
     * component level parsing logic in here.
     */
    private class OiiiCompElementHandler extends OiiiCompBaseElementHandler
    {
        public OiiiCompElementHandler(String sName)
        {
            super(sName);

            // STG_INFO handler.
            m_handlerStageInfo = new OiiiStageInfoHandler();
            addChildHandler("STG_INFO", m_handlerStageInfo);

            m_handlerDefaultifyInfo = new OiiiDefaultifyInfoHandler();
            addChildHandler("DEFAULTIFY", m_handlerDefaultifyInfo);

            // LOC_INFO handler.
            m_handlerLocationsInfo = new OiiiLocationsInfoHandler();
            addChildHandler("LOC_INFO", m_handlerLocationsInfo);

            // CMP_JAR_INFO handler.
            m_handlerCompJarInfo = new OixsElementHandler("CMP_JAR_INFO");
            m_handlerInfo = new OiiiCompJarInfoHandler();
            m_handlerCompJarInfo.addChildHandler("INFO", m_handlerInfo);
            addChildHandler("CMP_JAR_INFO", m_handlerCompJarInfo);

            // SIZES handler.
            m_handlerSizes = new OixsElementHandler("SIZES");
            m_handlerSingleSize = new OiiiSingleSizeHandler();
            m_handlerSizes.addChildHandler("SZ", m_handlerSingleSize);
            addChildHandler("SIZES", m_handlerSizes);

            // DEP_GRP_LIST handler.
            m_handlerDepGrpList = new OixsElementHandler("DEP_GRP_LIST");
            m_handlerDepGrp = new OiiiDepGrpElementHandler();
            m_handlerDepGrpList.addChildHandler("DEP_GRP", m_handlerDepGrp);
            addChildHandler("DEP_GRP_LIST", m_handlerDepGrpList);

            // INST_TYPE_LIST handler.
            m_handlerInstallTypeList = new OixsElementHandler("INST_TYPE_LIST");
            m_handlerInstallType = new OiiiInstallTypeElementHandler();
            m_handlerInstallTypeList.addChildHandler("INST_TYPE", m_handlerInstallType);
            addChildHandler("INST_TYPE_LIST", m_handlerInstallTypeList);

            // STG_FSI handler.
            m_handlerFileSizeInfo = new OixsElementHandler("STG_FSI");

            // JAR_SZ handler.
            m_handlerJarSize = new OixsElementHandler("JAR_SZ");
            m_handlerLargestJar = new OiiiLargestJarHandler();
            m_handlerJarSize.addChildHandler("LRG_JAR", m_handlerLargestJar);
            m_handlerFileSizeInfo.addChildHandler("JAR_SZ", m_handlerJarSize);

            // DST_LNG_PLT_MAP handler.
            m_handlerDestLangPlatMap = new OixsElementHandler("DST_LNG_PLT_MAP");
            m_handlerDestLangPlat = new OiiiDestLangPlatHandler();
            m_handlerDestLangPlatMap.addChildHandler("ID", m_handlerDestLangPlat);
            m_handlerFileSizeInfo.addChildHandler
                ("DST_LNG_PLT_MAP", m_handlerDestLangPlatMap);

            addChildHandler("STG_FSI", m_handlerFileSizeInfo);

            // OFFSETS handler.
            m_handlerOffsets = new OixsElementHandler("OFFSETS");
            m_handletDestOffset = new OiiiOffsetHandler("DST");
            m_handlerNonInstallOffset = new OiiiOffsetHandler("NONINST");
            m_handlerTempOffset = new OiiiOffsetHandler("TMP");
            m_handlerOffsets.addChildHandler("DST", m_handletDestOffset);
            m_handlerOffsets.addChildHandler("NONINST", m_handlerNonInstallOffset);
            m_handlerOffsets.addChildHandler("TMP", m_handlerTempOffset);
            m_handlerFileSizeInfo.addChildHandler("OFFSETS", m_handlerOffsets);

            // PLAT_IDX_MAP handler.
            m_handlerPlatIndexMap = new OixsElementHandler("PLAT_IDX_MAP");
            m_handlerPlat = new OiiiPlatHandler();
            m_handlerPlatSet = new OiiiPlatSetHandler();
            m_handlerPlatIndexMap.addChildHandler("PLAT", m_handlerPlat);
            m_handlerPlatIndexMap.addChildHandler("PLATSET", m_handlerPlatSet);
            addChildHandler("PLAT_IDX_MAP", m_handlerPlatIndexMap);

            // LANG_IDX_MAP handler.
            m_handlerLangIndexMap = new OixsElementHandler("LANG_IDX_MAP");
            m_handlerLang = new OiiiLangHandler();
            m_handlerLangSet = new OiiiLangSetHandler();
            m_handlerLangIndexMap.addChildHandler("LANG", m_handlerLang);
            m_handlerLangIndexMap.addChildHandler("LANGSET", m_handlerLangSet);
            addChildHandler("LANG_IDX_MAP", m_handlerLangIndexMap);

            // DST_IDX_MAP handler.
            m_handlerDestIndexMap = new OixsElementHandler("DST_IDX_MAP");
            m_handlerDest = new OiiiDestHandler();
            m_handlerDestIndexMap.addChildHandler("DST", m_handlerDest);
            addChildHandler("DST_IDX_MAP", m_handlerDestIndexMap);

            // LIB_DEP_LST handler.
            m_handlerLibDepList = new OixsElementHandler("LIB_DEP_LST");

            // ACTION_LIST, QUERY_LIST, DIALOG_LIST handler.
            m_handlerActionList = new OiiiLibListHandler("ACTION_LIST");
            m_handlerQueryList = new OiiiLibListHandler("QUERY_LIST");
            m_handlerDialogList = new OiiiLibListHandler("DIALOG_LIST");
            m_handlerLibDep = new OiiiLibDepHandler();
            m_handlerActionList.addChildHandler("LIB_DEP", m_handlerLibDep);
            m_handlerQueryList.addChildHandler("LIB_DEP", m_handlerLibDep);
            m_handlerDialogList.addChildHandler("LIB_DEP", m_handlerLibDep);

            // LIB_DEP_LST construction.
            m_handlerLibDepList.addChildHandler
                ("ACTION_LIST", m_handlerActionList);
            m_handlerLibDepList.addChildHandler
                ("QUERY_LIST", m_handlerQueryList);
            m_handlerLibDepList.addChildHandler
                ("DIALOG_LIST", m_handlerDialogList);

            addChildHandler("LIB_DEP_LST", m_handlerLibDepList);

            // BOOK handler.
            m_handlerBook = new OiiiBookHandler();
            addChildHandler("BOOK", m_handlerBook);

            // PRE_REQ handler.
            m_handlerPreReq = new OiiiPreReqHandler();
            addChildHandler("PRE_REQ", m_handlerPreReq);

            // PROD_HOME handler.
            m_handlerProdHome = new OiiiProdHomeHandler();
            addChildHandler("PROD_HOME", m_handlerProdHome);
        }

        public void onStart(String name, AttributeList atts)
        {
            super.onStart(name, atts);

            // Attempt to setup staged platforms now.
            String plats = atts.getValue("STG_PLAT");
            m_stagedPlats = OiiiStageXMLHandler.this.getSessionPlats(plats);

            // Attempt to setup component platforms.
            plats = atts.getValue("PLAT");
            m_compPlats = OiiiStageXMLHandler.this.getSessionPlats(plats);

            // Set the component's home type.
            String strOH = atts.getValue("TYPE");
            // Home type: 2 when TYPE is absent, 0 for "NOH", otherwise 1.
            m_homeType = 1;
            if (strOH == null)
                m_homeType = 2;
            else if (strOH.equals("NOH"))
                m_homeType = 0;

            // Check if the component is a merged component.
            String strMerged = atts.getValue("MERGED");

            if ( strMerged != null)
            {
              if (strMerged.equals("T"))
              {
                m_bMerged = true;
                String sVerMerged = atts.getValue("VER_MER");
                if(sVerMerged != null)
                   m_mergedVers = new OiiiVersion(sVerMerged);
              }
              else
                m_bMerged = false;
           }
           else
             m_bMerged = false;

           // CLONABLE defaults to true when absent; any value other than "T" (case ignored) means
           // false.
           String strClonable = atts.getValue( "CLONABLE" );

           if ( strClonable != null )
           {
              if ( strClonable.equalsIgnoreCase( "T" ) )
                 m_bClonable = true;
              else
                 m_bClonable = false;
           }
           else
              m_bClonable = true;

            // Create an inventory entry for the current component.
            m_curEntry = createInvEntry();
        }

        /**
         * Runs after all children. The name and description come from the base handler, and the
         * file size info and an empty deps object are filled in if children left them unset,
         * before the entry is added to the inventory.
         */
        public void onEnd(String name)
        {
            // Copy component name and description, directly from parent
            // class's properties.
            m_curEntry.setName(getExternalName());
            m_curEntry.setDescResourceId(getDescriptionID());

            OiiiStageCompInvEntry stgEntry
                = (OiiiStageCompInvEntry) m_curEntry;

            // Create an extended file size information associated with the
            // current component if all its required indexmapping fields are
            // all defined.
            OiisFileSizeInfo fileSizeInfo = stgEntry.getFileSizeInfoEx();
            // STG_FSI children normally create this; it is made here when none of them ran but all
            // three index mappings exist.
            if (fileSizeInfo == null)
            {
                OiisPlatIndexMapping pim = stgEntry.getPlatIndexMapping();
                OiisLangIndexMapping lim = stgEntry.getLangIndexMapping();
                OiisDestinationIndexMapping dim = stgEntry.getDestIndexMapping();
                if ((pim != null) && (lim != null) && (dim != null))
                {
                    fileSizeInfo = new OiisFileSizeInfo(pim, lim, dim);
                    stgEntry.setFileSizeInfoEx(fileSizeInfo);
                }
            }

            // Create empty deps object to hold new dep rules.
            OiisDeps deps = stgEntry.getDeps();
            if (deps == null)
            {
                deps = new OiisDeps(new Vector(), new Vector());
                stgEntry.setDeps(deps);
            }

            // Add component to inventory.
            m_inventory.addCompInvEntry(m_curEntry);
        }

       protected boolean isClonable()
       {
          return m_bClonable;
       }

       protected void setClonable( boolean bClonable )
       {
          m_bClonable = bClonable;
       }

        // Accessors for staged platforms.
        protected Vector getStagedPlats()
        {
            return m_stagedPlats;
        }

        protected void setStagePlats(Vector vPlats)
        {
            m_stagedPlats = vPlats;
        }

        // Accessors for component platforms.
        protected Vector getPlats()
        {
            return m_compPlats;
        }

        protected void setCompPlats(Vector vPlats)
        {
            m_compPlats = vPlats;
        }

        // Accessors for component home type.
        protected int getHomeType()
        {
            return m_homeType;
        }

        protected void setHomeType(int nOH)
        {
            m_homeType = nOH;
        }

        protected boolean isMerged()
        {
            return m_bMerged;
        }

        protected void setMerged(boolean bMerged)
        {
            m_bMerged = bMerged;
        }

        protected OiiiVersion getMergedVersion()
        {
            return m_mergedVers;
        }

        protected void setMergedVersion(boolean bMerged)
        {
           m_bMerged = bMerged;
        }

        // This creates a complete new inventory entry for the component.
        OiiiStageCompInvEntry createInvEntry()
        {
            OiiiCompInstallID cid = new OiiiCompInstallID(getCompName(),
                                                          getVersion(),
                                                          getPlats(),
                                                          getReplaceVersion(),
                                                          1,
                                                          getHomeType(),
                                                          getReleaseLevel());
            // Swapped for the pooled instance so equal component IDs share one object across the
            // inventory.
            cid = OiiiCompIDPool.getInstance().get(cid);

            OiiiStageCompInvEntry stgEntry = new OiiiStageCompInvEntry(cid,
                                                                       m_invLoc,
                                                                       null,
                                                                       getLanguages(),
                                                                       getStagedPlats(),
                                                                       null);

            setupProperties(stgEntry);

            stgEntry.setBuildTime(getBuildTime());
            stgEntry.setPatchLevel(getPatchLevel());
            stgEntry.setRefCount(getRefCount());

            return stgEntry;
        }

        protected void setupProperties(OiiiStageCompInvEntry stgEntry)
        {
            // Record the component's top-level flag.
            stgEntry.setTopLevel(OiiiStageXMLHandler.this.m_bInTopLevelList);

            // We also set the component properties.
            OiisCompProperties props = new OiisCompProperties(stgEntry.getCompInstallID());
            props.setSupportedLangs(getLanguages());

            stgEntry.setCompProperties(props);

            // Must set area control for each inv entry we create.
            stgEntry.setAreaControl(OiiiStageXMLHandler.this.m_areaControl);

            if (isMerged())
            {
               stgEntry.setMerged(true);
               stgEntry.setMergedVersion(getMergedVersion());
            }
            stgEntry.setClonable( m_bClonable !=  true ? false : true );
        }

        // Element handlers
        private OixsElementHandler m_handlerStageInfo;
        private OixsElementHandler m_handlerDefaultifyInfo;
        private OixsElementHandler m_handlerLocationsInfo;
        private OixsElementHandler m_handlerCompJarInfo;
        private OixsElementHandler m_handlerInfo;
        private OixsElementHandler m_handlerSizes;
        private OixsElementHandler m_handlerSingleSize;
        private OixsElementHandler m_handlerDepGrpList;
        private OixsElementHandler m_handlerDepGrp;
        private OixsElementHandler m_handlerInstallTypeList;
        private OixsElementHandler m_handlerInstallType;
        private OixsElementHandler m_handlerFileSizeInfo;
        private OixsElementHandler m_handlerDestLangPlatMap;
        private OixsElementHandler m_handlerDestLangPlat;
        private OixsElementHandler m_handlerOffsets;
        private OixsElementHandler m_handletDestOffset;
        private OixsElementHandler m_handlerNonInstallOffset;
        private OixsElementHandler m_handlerTempOffset;
        private OixsElementHandler m_handlerPlatIndexMap;
        private OixsElementHandler m_handlerPlat;
        private OixsElementHandler m_handlerPlatSet;
        private OixsElementHandler m_handlerLangIndexMap;
        private OixsElementHandler m_handlerLang;
        private OixsElementHandler m_handlerLangSet;
        private OixsElementHandler m_handlerDestIndexMap;
        private OixsElementHandler m_handlerDest;
        private OixsElementHandler m_handlerLibDepList;
        private OixsElementHandler m_handlerActionList;
        private OixsElementHandler m_handlerQueryList;
        private OixsElementHandler m_handlerDialogList;
        private OixsElementHandler m_handlerLibDep;
        private OixsElementHandler m_handlerBook;
        private OixsElementHandler m_handlerPreReq;
        private OixsElementHandler m_handlerProdHome;
        private OixsElementHandler m_handlerLargestJar;
        private OixsElementHandler m_handlerJarSize;

        // Fields common to comp and patch handlers.
        private Vector m_stagedPlats; // The platforms which the component is staged on.
        private Vector m_compPlats; // The component's platforms.
        private int m_homeType; // The component's home type.
        private boolean m_bMerged;
        private OiiiVersion m_mergedVers;
        private boolean m_bClonable;
    }

    /* OiiiPatchElementHandler :
     * Handler for <PATCH> tags and subordinate elements in stage mode.
     */
    private class OiiiPatchElementHandler
        extends OiiiCompElementHandler
    {
        OiiiPatchElementHandler()
        {
            super("PATCH");

            // PAT_DEP_LIST handler.
            m_handlerPatchDepList = new OixsElementHandler("PAT_DEP_LIST");
            m_handlerPatchDep = new OixsElementHandler("PAT_DEP");
            m_handlerDepID = new OiiiPatchDepHandler();
            m_handlerUpgradedDepID = new OiiiPatchUpgradeHandler();
            m_handlerPatchDep.addChildHandler("DEP_ID", m_handlerDepID);
            m_handlerPatchDep.addChildHandler("UPGRD_DEP_ID", m_handlerUpgradedDepID);
            m_handlerPatchDepList.addChildHandler("PAT_DEP", m_handlerPatchDep);
            addChildHandler("PAT_DEP_LIST", m_handlerPatchDepList);
        }

        public void onStart(String name, AttributeList atts)
        {
            super.onStart(name, atts);

            // Record the patch's base version.
            String baseVer = atts.getValue("BASE_VER");
            if (baseVer != null)
                m_baseVersion = new OiiiVersion(baseVer);

            // Record the patch's base plats.
            String sPlats = atts.getValue("BASE_PLAT");
            m_basePlats = OiiiStageXMLHandler.this.getSessionPlats(sPlats);

            m_bPatchAttsLoaded = true;
            m_curEntry = createInvEntry();
        }

        public void onEnd(String name)
        {
            super.onEnd(name);
        }

        // Need to do extra work for patches here.
        OiiiStageCompInvEntry createInvEntry()
        {
            // The superclass onStart calls createInvEntry before BASE_VER and BASE_PLAT are read,
            // so this returns null for that first call. The entry is then built by onStart once
            // the flag is set.
            if (m_bPatchAttsLoaded)
            {
                // Build the patch entry on top of a canonical base ID taken
                // from the ID pool.
                OiiiCompInstallID baseCompID = new OiiiCompInstallID(getCompName(),
                                                                     getBaseVersion(),
                                                                     getBasePlats(),
                                                                     getReplaceVersion(),
                                                                     1,
                                                                     getHomeType(),
                                                                     getReleaseLevel());
                baseCompID = OiiiCompIDPool.getInstance().get(baseCompID);
                OiiiPatchInstallID pid = new OiiiPatchInstallID(baseCompID,
                                                                getVersion(),
                                                                getPlats());
                // The pool returns an existing equal ID when there is one, so equal IDs across the
                // inventory share one object.
                pid = (OiiiPatchInstallID) OiiiCompIDPool.getInstance().get(pid);
                OiiiStagePatchInvEntry patEntry = new OiiiStagePatchInvEntry(pid,
                                                                             m_invLoc,
                                                                             null,
                                                                             getLanguages(),
                                                                             getStagedPlats(),
                                                                             null,
                                                                             null);
                setupProperties(patEntry);

                return patEntry;
            }

            return null;
        }


        private OiiiVersion getBaseVersion()
        {
            return m_baseVersion;
        }

        private Vector getBasePlats()
        {
            return m_basePlats;
        }


        // Our patch specific element handlers, and fields. Most things are still
        // inherited from OiiiCompElementHandler.
        private OixsElementHandler m_handlerPatchDepList;
        private OixsElementHandler m_handlerPatchDep;
        private OixsElementHandler m_handlerDepID;
        private OixsElementHandler m_handlerUpgradedDepID;

        private OiiiVersion m_baseVersion;
        private Vector m_basePlats;
        private boolean m_bPatchAttsLoaded = false;
    }

    /* OiiiPatchSetElementHandler :
     * Handler for <PATCHSET/> tags and subordinate elements in stage mode.
     */
    class OiiiPatchSetElementHandler
      extends OiiiCompElementHandler
    {
      OiiiPatchSetElementHandler()
      {
        super( "PATCHSET" );

        m_handlerPatchsetPatch = new OiiiPatchsetPatchHandler();
        addChildHandler( "PS_PATCH", m_handlerPatchsetPatch );
      }

      /**
       * The superclass already created an entry; it is replaced with a patchset entry.
       */
      public void onStart( String name, AttributeList atts )
      {
        super.onStart( name, atts );
        m_curEntry = createInvEntry();
      }

      public void onEnd( String name )
      {
        super.onEnd( name );
      }

      // Patchsets get their own install ID type.
      OiiiStageCompInvEntry createInvEntry()
      {
        // Patchset IDs use only name and version and are not pooled. The entry gets an empty
        // language vector and no staged platforms.
        OiiiPatchSetInstallID pid = new OiiiPatchSetInstallID( getCompName()
                                                             , getVersion() );
        String jarContentsLoc = null;
        OiiiStageCompInvEntry stgEntry
            = new OiiiStageCompInvEntry( pid
                                       , m_invLoc
                                       , null
                                       , new Vector()
                                       , jarContentsLoc
                                       , null );

        setupProperties(stgEntry);

        return stgEntry;
      }

      // Element handlers
      private OixsElementHandler m_handlerPatchsetPatch;
    }

    /* OiiiDefaultifyInfoHandler :
     * Handler class within a <COMP/> tag (i.e. under a component) for parsing
     * <DEFAULTIFY/> tags in stage mode.
     */
    private class OiiiDefaultifyInfoHandler
      extends OixsElementHandler
    {
      OiiiDefaultifyInfoHandler()
      {
        super();
      }

      public void onStart( String name, AttributeList atts )
      {
        String sDefaultifyEnabled = atts.getValue( "ENABLED" );
        if ( sDefaultifyEnabled != null )
        {
          OiiiStageCompInvEntry stgInv
            = ( OiiiStageCompInvEntry )m_curEntry;
          // Only an explicit "F" changes the flag; any other value leaves the entry's default.
          if ( sDefaultifyEnabled.equals( "F" ) )
            stgInv.setCanDefaultify( false );
        }
      }

      public void onEnd( String name )
      {

      }

    }


    /* OiiiStageInfoHandler :
     * Handler class within a <COMP/> tag (i.e. under a component) for parsing
     * <STG_INFO/> tags in stage mode.
     */
    private class OiiiStageInfoHandler
        extends OixsElementHandler
    {
        public OiiiStageInfoHandler()
        {
            super("STG_INFO");

            m_handlerInstVer = new OiiiStageInstallerVersionHandler();
            addChildHandler("INST_VER", m_handlerInstVer);
        }

        public void onStart(String name, AttributeList atts)
        {
            // Check if we have an OSP version to process.
            String sVer = atts.getValue("OSP_VER");
            // OSP_VER is optional; without it the stage version is not set.
            if (sVer != null)
            {
                OiiiVersion version = new OiiiVersion(sVer);
                OiiiStageCompInvEntry stgInv
                    = (OiiiStageCompInvEntry)m_curEntry;
                stgInv.setStageVersion(version);
            }
        }

        public void onEnd(String name)
        {
        }

        private class OiiiStageInstallerVersionHandler
            extends OixsElementHandler
        {
            public void onStart(String name, AttributeList atts)
            {
                // Get an installer version and its plat ID.
                String platID = atts.getValue("PLAT");
                String sVer = atts.getValue("VER");

                // We may also have a version for all platforms staged under
                // the ALL_PLATS dummy ID.
                int iPlatID = 0;
                // ALL_PLATS is a placeholder meaning every platform known to OiixPlatform gets the
                // same installer version. Any other value must parse as an integer platform ID.
                // PLAT must be present.
                if (! platID.equals("ALL_PLATS"))
                {
                    iPlatID = Integer.parseInt(platID);
                    ((OiiiStageCompInvEntry) m_curEntry).
                        setInstallerVersion(sVer, iPlatID);
                }
                else
                {
                  int[] iaPlats = OiixPlatform.getPlatforms();
                  for (int i = 0; i < iaPlats.length; i++)
                    {
                    ((OiiiStageCompInvEntry) m_curEntry).
                        setInstallerVersion(sVer, iaPlats[i]);
                    }
                }
            }

            public void onEnd(String name)
            {

            }

        }

        // Element handlers
        OixsElementHandler m_handlerInstVer;
    }

    private class OiiiSingleSizeHandler
        extends OixsElementHandler
    {
        public OiiiSingleSizeHandler()
        {
            super("SZ");

            m_handlerSizePerLang
                = new OixsElementHandler()
            {
                public void onStart(String name, AttributeList atts)
                {
                    String sIdx = atts.getValue("IDX");
                    String sSize = atts.getValue("SIZE");

                    // Avoid possible null size entries.
                    if (sSize != null)
                    {
                        try
                        {
                            // A missing or non-numeric IDX or SIZE throws NumberFormatException,
                            // and that per-language entry is dropped.
                            int nIdx = Integer.parseInt(sIdx);
                            // An index beyond the current end grows the vector with zeros up to
                            // and including nIdx. Example: size 4 and IDX 6 appends indexes 4, 5
                            // and 6.
                            if (nIdx >= m_vSizePerLang.size())
                            {
                                int prevSize = m_vSizePerLang.size();
                                m_vSizePerLang.ensureCapacity(nIdx + 1);

                                // Since we are expanding the content size,
                                // we need to add default values into it.
                                for (int i = prevSize; i < nIdx + 1; i++)
                                    m_vSizePerLang.add(new Long("0"));
                            }
                            m_vSizePerLang.setElementAt(new Long(sSize), nIdx);
                        }
                        catch (NumberFormatException e)
                        {
                          // Invalid index or size entries are ignored.
                        }
                    }

                }


                public void onEnd(String name)
                {

                }

            };

            addChildHandler("LANG_SZ", m_handlerSizePerLang);
        }

        /**
         * Starts one size footprint for an install type and platform, plus a zero-filled
         * per-language vector that the LANG_SZ children write into.
         */
        public void onStart(String name, AttributeList atts)
        {
            String sInstallType = atts.getValue("INST_TYPE");
            String sPlatID = atts.getValue("PLAT");
            String sSize = atts.getValue("SIZE");

            // Create a new single size footprint.
            m_singleSize
                = new OiisSingleSize(new Integer(sPlatID),
                                     sInstallType,
                                     null);

            // Avoid possible null size entries (total so far for all languages).
            if (sSize != null)
            {
                try
                {
                    m_singleSize.setSize(new Long(sSize));
                }
                catch (NumberFormatException e)
                {
                  // An invalid total size is ignored.
                }
            }

            // Create a pre-sized vector of place-holders.
            int nLangSetSize
                = m_curEntry.getLangIndexMapping().getLangSets().size() + 1;
            m_vSizePerLang
                = new Vector(nLangSetSize);

            // Put some default values into it (otherwise setAt() calls won't
            // work).
            for (int i = 0; i < nLangSetSize; i++)
                m_vSizePerLang.addElement(new Long("0"));
        }

        /**
         * Turns the per-language vector into an array, fixes up the aggregate slot, and appends
         * the footprint to the entry's size info. The size info is created on first use and shares
         * the component's language index mapping.
         */
        public void onEnd(String name)
        {
            // Clean up the separate language sizes. Make sure we have set up
            // all values from the vectors.
            int nLangSetSize = m_vSizePerLang.size();
            if (nLangSetSize > 0)
            {
                long[] lSizePerLang = new long[nLangSetSize];
                // Tracks the value and index of the last positive per-language size; both stay 0
                // when every entry is 0, so the move below changes nothing.
                long lastSize = 0;
                int lastIdxSz = 0;
                for (int i = 0; i < nLangSetSize; i++)
                {
                    lSizePerLang[i] = ((Long) m_vSizePerLang.elementAt(i)).longValue();
                    if(lSizePerLang[i] > 0)
                    {
                      lastSize = lSizePerLang[i];
                      lastIdxSz = i;
                    }
                }

                // The last entry holds the aggregate size. If it is zero,
                // move the last non-zero entry into it and clear that entry.
                if ( lSizePerLang[ nLangSetSize - 1] == 0  )
                {
                  lSizePerLang[ nLangSetSize - 1 ] = lastSize;
                  lSizePerLang[ lastIdxSz ] = 0;
                }
                m_singleSize.updateSize(lSizePerLang);

                // Initialize the size info object, if we don't have one.
                OiisSize oSize = ((OiiiStageCompInvEntry) m_curEntry).getSizeInfo();
                if (oSize == null)
                {
                    oSize = new OiisSize();
                    ((OiiiStageCompInvEntry) m_curEntry).setSizeInfo(oSize);

                    // Set the language index mapping of the size object to be
                    // the same with that for the whole comp for future references.
                    oSize.setLangIndexMapping(m_curEntry.getLangIndexMapping());
                }

                // Add this to the component's list of installer sizes.
                Vector vSizes = oSize.getSingleSizes();
                vSizes.add(m_singleSize);
            }
        }

        // Internal data
        Vector m_vSizePerLang = new Vector();
        OiisSingleSize m_singleSize;

        // Element handlers.
        OixsElementHandler m_handlerSizePerLang;
    }

    private class OiiiDepGrpElementHandler
        extends OixsElementHandler
    {
        public OiiiDepGrpElementHandler()
        {
            super("DEP_GRP");

            // DEP_LIST handler.
            m_handlerDepList = new OixsElementHandler("DEP_LIST");
            m_handlerDep = new OixsElementHandler("DEP")
            {
                public void onStart(String name, AttributeList atts)
                {
                    String sName = atts.getValue("NAME");
                    String sVer = atts.getValue("VER");
                    String sPlat = atts.getValue("PLAT");
                    String sExtDep = atts.getValue("EXTERNAL_DEPENDEE");
                    String sDepHomeLoc = atts.getValue("DEPENDENT_HOME");
                    // NAME, VER and PLAT are all required; an incomplete DEP is skipped.
                    if (sVer == null || sName == null || sPlat == null)
                        return;

                    OiiiVersion oVer = new OiiiVersion(sVer);
                    Vector vPlats = OiiiStageXMLHandler.this.getSessionPlats(sPlat);

                    OiiiCompInstallID cid = new OiiiCompInstallID(sName, oVer, vPlats);

                    if(sExtDep != null && sExtDep.equalsIgnoreCase("T"))
                    {
                        // External dependee: set the external flag and, if
                        // given, the dependent's home location.
                        cid.setExtDep(true);
                        if(sDepHomeLoc != null)
                            cid.setDepHome(sDepHomeLoc);
                    }
                    // Pooled only after the external-dependee flags are set, so those flags are
                    // part of the ID that is looked up.
                    cid = OiiiCompIDPool.getInstance().get(cid);
                    m_vDeps.addElement(cid);
                }

                public void onEnd(String eName)
                {
                }

            };

            // DEP_LIST construction
            m_handlerDepList.addChildHandler("DEP", m_handlerDep);
            addChildHandler("DEP_LIST", m_handlerDepList);
        }


        public void onStart(String name, AttributeList atts)
        {
            m_sName = atts.getValue("NAME");
            String sType = atts.getValue("TYPE");
            if(sType != null)
                m_type = OiisDepRule.getTypeFromString(sType);
        }

        public void onEnd(String name)
        {
            OiiiStageCompInvEntry stgEntry
                = (OiiiStageCompInvEntry) m_curEntry;

            // Uses the existing deps when present, so rules from several DEP_GRP elements
            // accumulate on one entry.
            Vector vDepRules;            
            OiisDeps deps = stgEntry.getDeps();
            if (deps == null)
            {
                vDepRules = new Vector();
                
                Vector vDepModes = new Vector();
                deps = new OiisDeps(vDepRules, vDepModes);
                stgEntry.setDeps(deps);
            }
            else
                vDepRules = deps.getDepRules();

            // Add a new dep rule, with the given name, type, and vector of comp
            // IDs.
            OiisDepRule depRule
                = new OiisDepRule(m_sName, m_type, m_sName, m_vDeps);

            // Push the component's JAR resource bundle down to the dep rule.
            depRule.setResourceBundle(new OiixJarResourceBundle(m_curEntry.getResourceBundle()));
            vDepRules.add(depRule);

            // Reset the internal storage for the next dep rule.
            m_vDeps = new Vector();
        }

        // Internal data
        String m_sName;
        int m_type;
        Vector m_vDeps = new Vector();
        
        // Element handlers
        OixsElementHandler m_handlerDepList;
        OixsElementHandler m_handlerDep;
    }


    private class OiiiInstallTypeElementHandler
        extends OixsElementHandler
    {
        public OiiiInstallTypeElementHandler()
        {
            super("INST_TYPE");

            // DEP_GRP_PRPS construction
            handlerDepGrpProps = new OiiiDepGrpPropsHandler();
            addChildHandler("DEP_GRP_PRPS", handlerDepGrpProps);
        }


        public void onStart(String name, AttributeList atts)
        {
            m_sInstallTypeName = atts.getValue("NAME");
            m_sInstallTypeNameId = atts.getValue("NAME_ID");
            m_sDescID = atts.getValue("DESC_ID");
        }

        public void onEnd(String name)
        {
            // Add a dep mode to the current comp's set of dep modes. Note
            // that if the component has no deps object, we need to create one.
            OiisDepMode depMode
                = new OiisDepMode(m_sInstallTypeName,
                                 m_sInstallTypeNameId,
                                 m_vDepGrpProps);

            // Add description
            depMode.setDescription(m_sDescID);
            OiiiStageCompInvEntry stgEntry
                = (OiiiStageCompInvEntry) m_curEntry;

            OiisDeps deps = stgEntry.getDeps();
            Vector vDepModes;
            if (deps == null)
            {
                vDepModes = new Vector();

                // Initializing dep rules for this comp. May need to populate it later on.
                Vector vDepRules = new Vector();
                
                deps = new OiisDeps(vDepRules, vDepModes);
                stgEntry.setDeps(deps);
            }
            else
            {
                // Deps may exist with no mode list when DEP_GRP created them first; the list is
                // created on demand.
                vDepModes = deps.getDepModes();
                if(vDepModes == null)
                {
                    vDepModes = new Vector();
                    deps.setDepModes(vDepModes);
                }
            }

            // Push the component's JAR resource bundle down to the dep mode.
            depMode.setResourceBundle(new OiixJarResourceBundle(m_curEntry.getResourceBundle()));
            vDepModes.add(depMode);

            // Reset the internal storage for the next dep group.
            m_vDepGrpProps = new Vector();
        }

        private class OiiiDepGrpPropsHandler
            extends OixsElementHandler
        {
            public OiiiDepGrpPropsHandler()
            {
                super("DEP_GRP_PRPS");
                m_handlerDepGrpComps		    = new OiiiDepGrpCompsHandler();
                addChildHandler("DEP_GRP_CMP", m_handlerDepGrpComps);
            }


            public void onStart(String name, AttributeList atts)
            {
                m_sRuleName = atts.getValue("NAME");
                
                String sAsk = atts.getValue("ASK");
                // ASK absent keeps the value from the previous DEP_GRP_PRPS.
                if (sAsk != null)
                {
                    if (sAsk.equalsIgnoreCase("T"))
                    {
                        m_bAsk = true;
                    }
                    else
                    {
                        m_bAsk = false;
                    }
                }
            }

            public void onEnd(String name)
            {
                // Add a dep rule property to the current install type's list
                // of dep group properties.
                OiisDepRuleProperty prop = new OiisDepRuleProperty(m_sRuleName, m_bAsk,
                                                 m_vDepGrpComps);

                if (m_vDepGrpProps == null)
                    m_vDepGrpProps = new Vector();
                
                m_vDepGrpProps.add(prop);

                // Reset the internal storage for the next dep group.
                m_vDepGrpComps = new Vector();
            }

            // Internal data
            private String m_sRuleName;
            private boolean m_bAsk;            
            private OixsElementHandler m_handlerDepGrpComps;
        }

        private class OiiiDepGrpCompsHandler
            extends OixsElementHandler
        {
            OiiiDepGrpCompsHandler()
            {
                super("DEP_GRP_CMP");
            }

            public void onStart(String name, AttributeList atts)
            {
                String sName = atts.getValue("NAME");
                String sVer = atts.getValue("VER");
                String sPlats = atts.getValue("PLAT");
                String sInstType = atts.getValue("INST_TYPE");
                String sSel = atts.getValue("SEL");
                // NAME and VER are required; PLAT may be missing.
                if(sName == null || sVer == null)
                    return;

                OiiiVersion oVer = new OiiiVersion(sVer);
                Vector vPlats = OiiiStageXMLHandler.this.getSessionPlats(sPlats);

                OiiiCompInstallID cid = new OiiiCompInstallID(sName, oVer, vPlats);
                cid = OiiiCompIDPool.getInstance().get(cid);
                boolean bSel = false;
                if(sSel != null && sSel.equalsIgnoreCase("T"))
                    bSel = true;
                OiisDepRuleComp ruleComp
                	= new OiisDepRuleComp(cid, bSel, m_sInstallTypeName);
                if(sInstType != null)
                    ruleComp.setDepModeName(sInstType);
                if(m_vDepGrpComps == null)
                    m_vDepGrpComps = new Vector();
                m_vDepGrpComps.add(ruleComp);
            }

            public void onEnd(String name)
            {
            }
        }

        // Internal data
        String m_sInstallTypeName;
        String m_sInstallTypeNameId;
        String m_sDescID;
        Vector m_vDepGrpProps = new Vector();        
        Vector m_vDepGrpComps = new Vector();

        // Element handlers
        OixsElementHandler handlerDepGrpProps;
    }

    private class OiiiDestLangPlatHandler
        extends OixsElementHandler
    {
        public OiiiDestLangPlatHandler()
        {
            super("ID");
        }

        public void onStart(String name, AttributeList atts)
        {
            String sLang = atts.getValue("LANG");
            String sPlat = atts.getValue("PLAT");
            String sDest = atts.getValue("DST");
            String sSize = atts.getValue("SIZE");

            // A silent return if something is wrong with the size tags.
            if (sLang == null || sPlat == null || sDest == null || sSize == null)
                return;

            int iLangPos = 0;
            int iPlatPos = 0;
            int iDestPos = 0;
            long lSize = 0;
            try
            {
                iLangPos = Integer.valueOf(sLang).intValue();
                iPlatPos = Integer.valueOf(sPlat).intValue();
                iDestPos = Integer.valueOf(sDest).intValue();
                lSize = Long.valueOf(sSize).longValue();
            }
            catch (NumberFormatException e)
            {
                // All values should be  initialized.
            }

            // Access comp inv object's file size info.
            OiiiStageCompInvEntry stgEntry
                = (OiiiStageCompInvEntry) m_curEntry;
            OiisFileSizeInfo fileSizeInfo = stgEntry.getFileSizeInfoEx();

            // If STG_FSI info has not yet been processed, create an extended
            // file size information object associated with the current component
            // if all its required indexmapping fields  are all defined
            if (fileSizeInfo == null)
            {
                OiisPlatIndexMapping pim = stgEntry.getPlatIndexMapping();
                OiisLangIndexMapping lim = stgEntry.getLangIndexMapping();
                OiisDestinationIndexMapping dim = stgEntry.getDestIndexMapping();
                if ((pim != null) && (lim != null) && (dim != null))
                {
                    fileSizeInfo = new OiisFileSizeInfo(pim, lim, dim);
                    stgEntry.setFileSizeInfoEx(fileSizeInfo);
                }
            }

            // Update the comp fileSizeInfo with new dest/lang/plat info.
            fileSizeInfo.updateSize(iLangPos,
                                    iPlatPos,
                                    iDestPos,
                                    lSize);

        }

        public void onEnd(String name)
        {
            // Nothing to do here.
        }
    }


    private class OiiiLargestJarHandler
        extends OixsElementHandler
    {
        public void onStart(String name, AttributeList atts)
        {
            String sPlat = atts.getValue("PLAT");
            String sSize = atts.getValue("SIZE");
            
            if (sPlat == null || sSize == null)
                return;
            
            // A non-numeric PLAT or SIZE skips the whole element, including the lazy creation of
            // the file size info.
            try
            {
                int iPlat = Integer.valueOf(sPlat).intValue();
                long lSize = Long.valueOf(sSize).longValue();

                // Access comp inv entry's file size info.
                OiiiStageCompInvEntry stgEntry
                    = (OiiiStageCompInvEntry) m_curEntry;
                OiisFileSizeInfo fileSizeInfo = stgEntry.getFileSizeInfoEx();
                
                // If STG_FSI info has not yet been processed, create an extended
                // file size information object associated with the current component
                // if all its required indexmapping fields  are all defined
                if (fileSizeInfo == null)
                {
                    OiisPlatIndexMapping pim = stgEntry.getPlatIndexMapping();
                    OiisLangIndexMapping lim = stgEntry.getLangIndexMapping();
                    OiisDestinationIndexMapping dim = stgEntry.getDestIndexMapping();
                    if ((pim != null) && (lim != null) && (dim != null))
                    {
                        fileSizeInfo = new OiisFileSizeInfo(pim, lim, dim);
                        stgEntry.setFileSizeInfoEx(fileSizeInfo);
                    }
                }

                fileSizeInfo.setLargestFileGroupJar(iPlat, lSize);                    

            }
            catch (NumberFormatException e)
            {
                // If invalid values, we do nothing.
            }

        }
    }


    private class OiiiOffsetHandler
        extends OixsElementHandler
    {
        public OiiiOffsetHandler(String name)
        {
            super(name);
        }

        /**
         * The element name picks the offset kind: DST is 1, NONINST is 4, anything else (TMP) is
         * 2.
         */
        public void onStart(String name, AttributeList atts)
        {
            // Offset type: 1 = destination, 4 = non-install, 2 = temporary.
            int iType;
            if (name.equals("DST"))
                iType = 1;
            else if (name.equals("NONINST"))
                iType = 4;
            else
                iType = 2;

            String sDest = atts.getValue("DST");
            String sType = atts.getValue("TYPE");
            String sOffset = atts.getValue("VAL");

            // Access comp inv object's file size info.
            OiiiStageCompInvEntry stgEntry
                = (OiiiStageCompInvEntry) m_curEntry;
            OiisFileSizeInfo fileSizeInfo = stgEntry.getFileSizeInfoEx();

            // If STG_FSI info has not yet been processed, create an extended
            // file size information object associated with the current component
            // if all its required indexmapping fields  are all defined
            if (fileSizeInfo == null)
            {
                OiisPlatIndexMapping pim = stgEntry.getPlatIndexMapping();
                OiisLangIndexMapping lim = stgEntry.getLangIndexMapping();
                OiisDestinationIndexMapping dim = stgEntry.getDestIndexMapping();

                // If there is no inconsistency about the related mappings,
                // create extended size info obj.
                if ((pim != null) && (lim != null) && (dim != null))
                {
                    fileSizeInfo = new OiisFileSizeInfo(pim, lim, dim);
                    stgEntry.setFileSizeInfoEx(fileSizeInfo);
                }
            }

            // Set the offset of the fileSizeInfo.
            if (sType.equals("NO"))
            {
                // Directly add/update to the current offset of this dest.
                int iOffset = Integer.valueOf(sOffset).intValue();
                try
                {
                    fileSizeInfo.setOffset(sDest,
                                           iType,
                                           iOffset);
                }
                catch (OiisInvalidValueException e)
                {
                    // Invalid offsets are ignored.
                }
            }
            else
            {
                // The offset is a variable: a constant (2) or another
                // variable kind (6).
                int varType;
                if (sType.equals("CONST"))
                    varType = 2;
                else
                    varType = 6;

                try
                {
                    fileSizeInfo.setOffset(sDest,
                                           iType,
                                           sOffset,
                                           varType);
                }
                catch (OiisInvalidValueException e)
                {
                    // Invalid offsets are ignored.
                }
            }

        }

        public void onEnd(String eName)
        {
            // Nothing to do here.
        }
    }


    /* OiiiLibListHandler:
     * Handler for the <ACTION_LIST>, <QUERY_LIST> and <DIALOG_LIST> tags in
     * a stage XML file.
     */
    private class OiiiLibListHandler
        extends OixsElementHandler
    {
        public OiiiLibListHandler(String name)
        {
            super(name);
        }

        /**
         * Sets the shared m_iLibType and m_bInLibList, which the one shared LIB_DEP handler reads
         * for all three list kinds.
         */
        public void onStart(String name, AttributeList atts)
        {
            // Library type: 0 = action, 1 = query, 2 = dialog.
            m_bInLibList = true;
            if (name.equals("ACTION_LIST"))
                m_iLibType = 0;
            else if (name.equals("QUERY_LIST"))
                m_iLibType = 1;
            else
                m_iLibType = 2;
        }

        public void onEnd(String name)
        {
            m_bInLibList = false;
        }
    }


    private class OiiiLibDepHandler
        extends OixsElementHandler
    {
        public OiiiLibDepHandler()
        {
            super("LIB_DEP");
        }

        public void onStart(String name, AttributeList atts)
        {

            // For LIB_DEP in an action, query or dialog list.
            if (m_bInLibList)
            {
                String sName = atts.getValue("NAME");
                String sVer = atts.getValue("VER");
                String sPlats = atts.getValue("PLAT");
                String sReplVer = atts.getValue("REP_VER");
                String sMinInstVer = atts.getValue("MIN_INST_VER");
                String sDepMap = atts.getValue("DEP_MAP");

                // Get the component's library deps list for the current type.
                OiiiStageCompInvEntry stgEntry
                    = (OiiiStageCompInvEntry) m_curEntry;
                // The lib deps array is indexed by m_iLibType (0 action, 1 query, 2 dialog), which
                // the enclosing list handler sets. The vector for that type is created even if
                // this LIB_DEP is then rejected.
                OiisCompProperties compProps = stgEntry.getCompProperties();
                Vector vLibs = compProps.getLibDeps()[m_iLibType];
                if (vLibs == null)
                {
                    vLibs = new Vector();
                    compProps.setLibraryDeps(vLibs, m_iLibType);
                }

                // Create LibraryID.
                if ((sVer == null) || (sReplVer == null) || (sName == null))
                    return;

                OiiiVersion oVer = new OiiiVersion(sVer);
                OiiiVersion oReplVer = new OiiiVersion(sReplVer);
                Vector vPlats = OiiiStageXMLHandler.this.getSessionPlats(sPlats);

                OiiiLibraryID lid
                    = new OiiiLibraryID(sName, oVer, vPlats, oReplVer);
                if (sMinInstVer != null)
                    lid.setInstVer(sMinInstVer);

                // Now the library deps.
                if (sDepMap != null)
                {
                    try
                    {
                        int depMap = Integer.valueOf(sDepMap).intValue();
                        OiisLibDeps libDep = new OiisLibDeps(lid, depMap);
                        vLibs.addElement(libDep); // each lib is distinct.
                    }
                    catch (NumberFormatException e)
                    {
                        // An invalid dep map is ignored.
                    }
                }

            }
        }

        public void onEnd(String name)
        {
            // Nothing to do here.
        }
    }

    /* OiiiPatchDepHandler :
     * Handler class for patch <DEP_ID/> tags. Each one is added to the
     * current patch entry's patch deps.
     */
    private class OiiiPatchDepHandler
      extends OixsElementHandler
    {
      public OiiiPatchDepHandler()
      {
        super("DEP_ID");
      }

      public void onStart( String name, AttributeList atts )
      {
        // Also reached under COMP or PATCHSET parsing only through PATCH; any non-patch entry is
        // ignored.
        if (! ( m_curEntry instanceof OiiiStagePatchInvEntry ) )
        {
          return;
        }

        // If we have valid name, version and plats (or we are in home stage
        // mode), add it to the patch deps.
        String sName = atts.getValue( "NAME" );
        String sVer = atts.getValue( "VER" );
        String sPlats = atts.getValue( "PLAT" );
        // PLAT may be omitted only in home stage mode, where the current platform is used.
        if ( ( sName != null ) && ( sVer != null )
             && ( ( sPlats != null )
                  || isHomeStageMode() )
          )
        {
          OiiiVersion oVer = new OiiiVersion( sVer );
          Vector vPlats = OiiiStageXMLHandler.this.getSessionPlats(sPlats);

          OiiiCompInstallID cid = new OiiiCompInstallID( sName, oVer, vPlats );
          cid = OiiiCompIDPool.getInstance().get( cid );

          OiisPatchDepObj pdo = new OiisPatchDepObj( cid );

          // We must be handling a patch if we get here. Add the patch deps
          // object we read from the current stage inv.
          OiiiStagePatchInvEntry patEntry
              = ( OiiiStagePatchInvEntry ) m_curEntry;
          OiisPatchDeps patchDeps = patEntry.getPatchDeps();

          patchDeps.addDepObj( pdo );
        }
      }

      public void onEnd( String name )
      {
        // Nothing to do here yet.
      }

    }

    /* OiiiPatchUpgradeHandler :
     * Handler class for patch <UPGRD_DEP_ID/> tags under a <PAT_DEP/> tag.
     */
    private class OiiiPatchUpgradeHandler
        extends OixsElementHandler
    {
        public OiiiPatchUpgradeHandler()
        {
            super("UPGRD_DEP_ID");
        }

        public void onStart(String name, AttributeList atts)
        {
            // Only patch entries carry patch deps; others are skipped.
            if (! (m_curEntry instanceof OiiiStagePatchInvEntry))
                return;

            String sName = atts.getValue("NAME");
            String sVer = atts.getValue("VER");

            // We only can have one plat for each base dependent entry.
            String sPlats = atts.getValue("PLAT");
            if ((sName == null)
                || (sVer == null)
                || (sPlats == null))
            {
                return;
            }

            OiiiVersion oVer = new OiiiVersion(sVer);
            Vector vPlats = OiiiStageXMLHandler.this.getSessionPlats(sPlats);

            OiiiCompInstallID curId = new OiiiCompInstallID(sName, oVer, vPlats);
            curId = OiiiCompIDPool.getInstance().get(curId);

            // We must be handling a patch if we get here. Update the matching
            // patch dep object of the current stage inv.
            OiiiStagePatchInvEntry patEntry
                = (OiiiStagePatchInvEntry) m_curEntry;
            OiisPatchDeps patchDeps = patEntry.getPatchDeps();
            // Matches by name against a DEP_ID recorded earlier in the same PAT_DEP, so DEP_ID
            // must come before UPGRD_DEP_ID.
            OiisPatchDepObj pdo = patchDeps.getDepObj(sName);

            pdo.setCurDepId(curId);
        }

        public void onEnd(String name)
        {
            // Nothing to do here yet.
        }

    }

}
