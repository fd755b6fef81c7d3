/*
 * Parses an inventory home's component list XML through a tree of SAX element handlers and
 * collects one inventory entry per COMP, PATCH and PATCHSET element into m_comps.
 * createElementHandlers builds the tree rooted at PRD_LIST. The inner handler classes read
 * attributes in onStart, gather child content into per-element collections they share with their
 * child handlers, and build the entry in onEnd. Ids carry the inventory platform list, a home
 * index and a component home type mapped from the inventory home type, and are interned in
 * OiiiCompIDPool unless that is switched off. After a parse, getComps or getDetailedCompsInfo
 * packages the entries with the one-off and mini-patchset lists and the unrecognised XML the
 * handlers kept; startDocument must run first because it creates m_comps.
 */
package oracle.sysman.oii.oiii;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilXMLHelper;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisDestinationIndexMapping;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;
import oracle.sysman.oii.oiis.OiisPlatIndexMapping;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oui.patch.dao.CompRefId;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * SAX handler that reads the component list of an inventory home.
 */
class OiiiCompsXMLHandler extends OixsDefaultHandler
{
    /**
     * Every entry built during the parse, in document order; created by startDocument and read by
     * getComps and getDetailedCompsInfo. Component, patch and patchset entries all go here, and
     * all of them are passed to updateCommonProperties as OiiiInstallCompInvEntry, so the cast in
     * getDetailedCompsInfo holds for each.
     */
    private Vector m_comps;
    /**
     * Home index given to the constructor, 0 with the no-argument constructor; createCompIdOhPair
     * uses it as fallback and override, and it is passed to the one-off and mini-patchset
     * handlers.
     */
    private int m_nHomeIndex;
    /**
     * Set only by the three-argument constructor; stamped on component ids in onEnd and on patch
     * base ids.
     */
    private int m_nCompHomeType;
    private int m_nPlatform;
    /**
     * One-element list holding m_nPlatform; getInventoryPlatform hands out copies of it as the
     * platform vector for ids built here.
     */
    private List<Integer> _plats;

    /**
     * True between the start and end of a TL_LIST element; the shared COMP handler reads it in
     * onEnd, so a COMP under COMP_LIST is marked as not top level.
     */
    private boolean m_bInTopLevelList;

//===========================================================================
//
    public OiiiCompsXMLHandler() throws SAXException
    {
        // The current platform is used, while the home index and component home type keep their
        // default 0.
        initPlat(OiixPlatform.getCurrentPlatform());
    }

    /**
     * Sets the number and its list form together so the two always agree.
     */
    private void initPlat(int plat)
    {
        m_nPlatform = plat;
        _plats = new ArrayList<Integer>(1);
        _plats.add(new Integer(m_nPlatform));
    }

    public OiiiCompsXMLHandler(int homeIndex, int homeType, int nPlatform) throws SAXException
    {
        m_nHomeIndex = homeIndex;
        initPlat(nPlatform);

        // map the inventory home type to the component home type
        switch(homeType)
        {
            // A homeType other than 0, 1 or 2 matches no case and leaves m_nCompHomeType at its
            // default 0, the same value case 2 gives.
            case 0 :
                m_nCompHomeType = 2;
                break;
            case 1 :
                m_nCompHomeType = 3;
                break;
            case 2 :
                m_nCompHomeType = 0;
                break;
        }

        // The one-off and mini-patchset handlers are updated only if they already exist.
        // createElementHandlers copies the platform and home index into them but not the component
        // home type, so this is the only place that type reaches them.
        if(m_handlerOneoffList != null)
        {
            m_handlerOneoffList.setInventoryPlatform(m_nPlatform);
            m_handlerOneoffList.setHomeIndex(m_nHomeIndex);
            m_handlerOneoffList.setCompHomeType(m_nCompHomeType);
        }

        if(m_handlerMiniPatchsetList != null)
        {
            m_handlerMiniPatchsetList.setInventoryPlatform(m_nPlatform);
            m_handlerMiniPatchsetList.setHomeIndex(m_nHomeIndex);
            m_handlerMiniPatchsetList.setCompHomeType(m_nCompHomeType);
        }
    }

    public void startDocument() throws SAXException
    {
        // A fresh vector per document, so a reused handler does not carry entries over from an
        // earlier parse.
        m_comps = new Vector();
    }

	public OiiiInvHomeInfo getComps()
	{
        // Returns every parsed entry with all one-offs and mini patchsets, unfiltered; the list
        // handlers are dereferenced, so the handler tree must have been built and a parse
        // completed.
        OiiiInvHomeInfo oihi = new OiiiInvHomeInfo(m_nHomeIndex, m_comps);

        oihi.setUnknownCompElementsTable(getElementsTable());
        oihi.setOneoffs(m_handlerOneoffList.getOneoffs());
        oihi.setMiniPatchsetsVect(m_handlerMiniPatchsetList.getMiniPatchsets());

        return oihi;
	}
    
    /**
     * return OiiiDetailedHomeInfo for components whose name equals "componentName",
     * for all components if "componentName" is null or empty, or null if none matched
     */
    public OiiiDetailedHomeInfo getDetailedCompsInfo(String componentName)
    {
    	// Matching is exact and case-sensitive on the install id's name, and every entry is logged
    	// against the requested name whether it matches or not.
    	Enumeration compEnum = m_comps.elements();
    	Vector filteredComps = new Vector();
    	OiiiDetailedHomeInfo hinfo = null;
    	
    	while (compEnum.hasMoreElements())
    	{
    		OiiiInstallCompInvEntry obj = (OiiiInstallCompInvEntry)compEnum.nextElement();
    		OiiolTextLogger.appendText("Comp Internal Name = "+obj.getCompInstallID().getName()+". User specified name: "+componentName);
    		if (componentName != null && obj.getCompInstallID().getName().equals(componentName) ) {
    			OiiolTextLogger.appendText("Component name matched");
    			filteredComps.add(obj);
    		}
    	}
    	
    	// Example: with componentName "X" and two entries named "X", the result holds those two
    	// entries plus only the one-offs and mini patchsets that refer to "X". With "X" and no
    	// entry of that name, neither branch builds a result and null is returned.
    	if(filteredComps.size() > 0)
    	{
	    	hinfo = new OiiiDetailedHomeInfo(filteredComps);
	    	hinfo.setOneoffs(filterOneOffs(componentName));
	    	hinfo.setMiniPatchsetsVect(filterMiniPatchSets(componentName));
    	}
    	else
    	{
    		// Only a null or empty name falls back to the full list with unfiltered one-offs and
    		// mini patchsets; an empty name reaches the filtered branch instead if some entry's
    		// name is itself empty.
    		if(componentName == null || componentName.equals(""))
    		{
	    		hinfo = new OiiiDetailedHomeInfo(m_comps);
		    	hinfo.setOneoffs(m_handlerOneoffList.getOneoffs());
		    	hinfo.setMiniPatchsetsVect(m_handlerMiniPatchsetList.getMiniPatchsets());
    		}
    	}
    
    	// The unknown-element table is attached in both branches and is never filtered by
    	// component.
    	if(hinfo != null)
    		hinfo.setUnknownCompElementsTable(getElementsTable());
    
	return hinfo;
    }
    
    private List<OneOff> filterOneOffs(String componentName)
    {
    	// A one-off is kept when its component list contains a CompRefId holding only this name,
    	// so the match depends on how CompRefId.equals compares such an id.
    	List<OneOff> oneOffs = m_handlerOneoffList.getOneoffs();
    	List<OneOff> retVal = new ArrayList<OneOff>();
    	
    	CompRefId comp = new CompRefId();
    	comp.setName(componentName);
    	
    	for(OneOff oneOff : oneOffs) {
    		if(oneOff.getComponents().contains(comp))
    			retVal.add(oneOff);
    	}

    	return retVal;
    }
    
    private Vector filterMiniPatchSets(String componentName)
    {
    	// Keeps mini patchsets that name the component among their base components only. An entry
    	// is added once for each matching base component, so one that lists the name twice appears
    	// twice.
    	Vector miniPatchSet = m_handlerMiniPatchsetList.getMiniPatchsets();
    	Vector filteredMiniPatchSet = new Vector();
    	Enumeration mpEnum = miniPatchSet.elements();
    	
    	while (mpEnum.hasMoreElements())
    	{
    		OiiiInstallMiniPatchsetInvEntry obj = (OiiiInstallMiniPatchsetInvEntry)mpEnum.nextElement();
    		Vector refComps = obj.getBaseComps(); // since the filtering is done only wrt base components.
    		for(int j=0; j < refComps.size(); j++)
    		{
    			OiiiCompIdOhPair ohp = (OiiiCompIdOhPair)refComps.get(j);
    			if (ohp.getCompID().getName().equals(componentName))
    				filteredMiniPatchSet.add(obj);
    		}
    	}
    	return filteredMiniPatchSet;
    }

    //===================================================================
    //
    public Hashtable getElementsTable()
    {
	// Keys are the list element names and values the unrecognised XML the matching handler kept. A
	// list with nothing kept gets no key, so an empty table means no list handler held any
	// unrecognised content.
	Hashtable ht = new Hashtable();

	XMLElement elPrdList    = m_handlerPrdList.getUnknownXMLElement();
	XMLElement elTLList     = m_handlerTLList.getUnknownXMLElement();
	XMLElement elCompList   = m_handlerCompList.getUnknownXMLElement();
	XMLElement elOneoffList = m_handlerOneoffList.getUnknownXMLElement();
	XMLElement elMiniPatchsetList = m_handlerMiniPatchsetList.getUnknownXMLElement();

	if(!OixsXMLOps.isEmpty(elPrdList))    ht.put("PRD_LIST"   , elPrdList);
	if(!OixsXMLOps.isEmpty(elTLList))     ht.put("TL_LIST"    , elTLList );
	if(!OixsXMLOps.isEmpty(elCompList))   ht.put("COMP_LIST"  , elCompList);
	if(!OixsXMLOps.isEmpty(elOneoffList)) ht.put("ONEOFF_LIST", elOneoffList);
	if(!OixsXMLOps.isEmpty(elMiniPatchsetList)) ht.put("PATCHSET_UPDATE_LIST", elMiniPatchsetList);

	return ht;
    }
    //===================================================================
    //
    private OixsElementHandler m_handlerPrdList;
	
    private OixsElementHandler m_handlerTLList;

    private OixsElementHandler m_handlerCompList;

    private OiiiInstallOneoffElementHandler m_handlerOneoffList;
    private OiiiInstallMiniPatchsetElementHandler m_handlerMiniPatchsetList;

    /**
     * Builds the tree PRD_LIST → TL_LIST (COMP, PATCHSET), COMP_LIST (COMP, PATCH), ONEOFF_LIST,
     * PATCHSET_UPDATE_LIST and returns its root. The list handlers are kept in fields so that
     * getElementsTable and getComps can read them after the parse.
     */
    protected OixsElementHandler createElementHandlers()
    {
        m_handlerPrdList = new OixsElementHandler("PRD_LIST");

        // The only behaviour added to TL_LIST is toggling m_bInTopLevelList at its start and end
        // tags.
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
        // TODO: ensureComponentIDKnow for tl component installs

        m_handlerCompList = new OixsElementHandler("COMP_LIST");

        // One COMP handler instance is registered under both TL_LIST and COMP_LIST. It resets its
        // state in every onStart and tells the two contexts apart only through m_bInTopLevelList.
        OiiiInstallCompElementHandler handlerInstallComp = new OiiiInstallCompElementHandler("COMP");

	OiiiInstallPatchSetElementHandler handlerInstallPatchSet = new OiiiInstallPatchSetElementHandler();

	OiiiInstallPatchElementHandler handlerInstallPatch = new OiiiInstallPatchElementHandler();

	m_handlerOneoffList = new OiiiInstallOneoffElementHandler("ONEOFF_LIST");
	
	// Platform and home index are copied at this point, so they are correct only if m_nPlatform
	// and m_nHomeIndex already hold their final values; the three-argument constructor copies them
	// again, together with the home type.
	m_handlerOneoffList.setInventoryPlatform(m_nPlatform);
	
	m_handlerOneoffList.setHomeIndex(m_nHomeIndex);
	
	m_handlerMiniPatchsetList = new OiiiInstallMiniPatchsetElementHandler("PATCHSET_UPDATE_LIST");
	
	m_handlerMiniPatchsetList.setInventoryPlatform(m_nPlatform);
	
	m_handlerMiniPatchsetList.setHomeIndex(m_nHomeIndex);
	
        m_handlerTLList.addChildHandler("COMP", handlerInstallComp);

	m_handlerTLList.addChildHandler("PATCHSET", handlerInstallPatchSet);        

	m_handlerCompList.addChildHandler("COMP", handlerInstallComp);

	m_handlerCompList.addChildHandler("PATCH", handlerInstallPatch);

        m_handlerPrdList.addChildHandler("TL_LIST", m_handlerTLList);

        m_handlerPrdList.addChildHandler("COMP_LIST", m_handlerCompList);
	
	m_handlerPrdList.addChildHandler("ONEOFF_LIST", m_handlerOneoffList);
	
	m_handlerPrdList.addChildHandler("PATCHSET_UPDATE_LIST", m_handlerMiniPatchsetList);

        return m_handlerPrdList;
    }

    //===================================================================
    //

    /**
     * Builds an OiiiCompIdOhPair from the "NAME", "VER", "HOME_IDX",
     * "TYPE" and "DEP_GRP_NAME" attributes.
     *
     * @param atts
     * @return
     */
    private OiiiCompIdOhPair createCompIdOhPair(AttributeList atts)
    {
        // Shared by DEP and REF elements. NAME and VER form the id on the inventory platform, and
        // HOME_IDX decides both the home type and the home index of the pair.
        String sName = atts.getValue("NAME");
        OiiiVersion version = new OiiiVersion(atts.getValue("VER"));
        String sHomeIndex = atts.getValue("HOME_IDX");

        // TODO: handle time attribute
        // TODO: treat null as error
        int nHomeIndex = m_nHomeIndex;
        try
        {
            // A missing or non-numeric HOME_IDX throws here. The stack trace is printed and
            // nHomeIndex keeps this handler's home index.
            nHomeIndex = Integer.parseInt(sHomeIndex);
        }
        catch(Throwable th)
        {
            th.printStackTrace();
        }

        OiiiCompInstallID cid = new OiiiCompInstallID(sName, version, getInventoryPlatform());

        // this needs to be done for depd's in case of shared/private invs.
        if (nHomeIndex == 0){
            cid.setHomeType(0);
        }
        else {
            // Example: HOME_IDX "3" with m_nHomeIndex 5 gives home type 2 and index 5, but with
            // m_nHomeIndex 0 it keeps 3. HOME_IDX "0" gives home type 0 and index 0 whatever
            // m_nHomeIndex is.
            cid.setHomeType(2);

            //since there might be cases where we handle the inventory.xml directly,
            //we fall back on the m_nHomeIndex before assuming that its the private inv
            if (m_nHomeIndex != 0)
            {
                nHomeIndex = m_nHomeIndex;
            }
        }

      	// When pooling is on, cid is replaced by whatever OiiiCompIDPool returns for it, and the
      	// pair is built on that object.
      	if(m_bUseCompIdPool)
            cid = OiiiCompIDPool.getInstance().get(cid);

        OiiiCompIdOhPair dependee = new OiiiCompIdOhPair(cid, nHomeIndex);

        String sDepType = atts.getValue("TYPE");

        // An absent TYPE becomes empty. "O" gives 0 and "M" gives 1, in either case; any other
        // value leaves the pair's dep type as constructed. A DEP_GRP_NAME can later override it in
        // updateDependeesWithDepGroupInfo.
        if (sDepType == null)
            sDepType = "";

        if (sDepType.equalsIgnoreCase("O"))
            dependee.setDepType(0);
        else if (sDepType.equalsIgnoreCase("M"))
            dependee.setDepType(1);

        // May be null, which updateDependeesWithDepGroupInfo treats as having no group.
        String sDepGroup = atts.getValue("DEP_GRP_NAME");
        dependee.setDepGroup(sDepGroup);

        return dependee;
    }
    //===================================================================
    //
    private Vector getInventoryPlatform()
    {
        // Returns a new Vector on each call, so changes to one id's platform vector touch neither
        // _plats nor any other id.
        return new Vector(_plats);
    }
    //===================================================================
    //
    private class OiiiInstallCompElementHandler extends OiiiCompBaseElementHandler
    {
        /**
         * From ACT_INST_VER; also the fallback for m_deinstVersion and the version compared in the
         * clonable rule.
         */
        private OiiiVersion m_instVersion;
        private OiiiVersion m_deinstVersion;
        /**
         * Stays null when INSTALL_TIME is absent, empty or does not parse.
         */
        private Date        m_installTime;

        private String    m_instLoc;

        /**
         * Lowercased group name mapped to that group's TYPE string, or to "" when TYPE is absent;
         * filled by the DEP_GRP handler.
         */
        private Hashtable m_depGroups;
        
        private OiisPlatIndexMapping m_oPlatIndexMap;
        private OiisLangIndexMapping m_oLangIndexMap;
        private OiisDestinationIndexMapping m_oDestIndexMap;
        /**
         * Volume name mapped to its Long space requirement; filled by the DEST handler under
         * FILESIZEINFO.
         */
        private Hashtable m_oDestSizes;
        
        private String    m_sXMLLoc;
        
        /**
         * Set only when the SOH attribute is exactly "T"; onEnd then forces home type 1.
         */
        private boolean m_bSOH;
        private boolean m_bClonable;

        public OiiiInstallCompElementHandler(String sName)
        {
            super(sName);

            // Only the handlers are built here. The collections they fill are created per element
            // in onStart, and each child stays unusable until onStart has handed it one.
            m_handlerDepGrpList = new OixsElementHandler("DEP_GRP_LIST");
            m_handlerDepGrp = new OiiiDepGrpElementHandler("DEP_GRP");

	    m_handlerDepList = new OixsElementHandler("DEP_LIST");
            m_handlerDep = new OiiiDepElementHandler("DEP");

	    m_handlerRefList = new OixsElementHandler("REF_LIST");
	    m_handlerRef = new OiiiRefElementHandler("REF");

            m_handlerDepGrpList.addChildHandler("DEP_GRP", m_handlerDepGrp);

	    m_handlerDepList.addChildHandler("DEP", m_handlerDep);

	    m_handlerRefList.addChildHandler("REF", m_handlerRef);

            addChildHandler("DEP_GRP_LIST", m_handlerDepGrpList);
	    
            addChildHandler("DEP_LIST", m_handlerDepList);

	    addChildHandler("REF_LIST", m_handlerRefList);
            
	    m_handlerBook  = new OiiiCommonXMLHandlers.OiiiBookElementHandler();
	    addChildHandler(m_handlerBook.getName(),  m_handlerBook);

	    m_handlerStageInfo = new OiiiCommonXMLHandlers.OiiiStageInfoElementHandler();
            addChildHandler(m_handlerStageInfo.getName(), m_handlerStageInfo);
            
	    m_handlerLocInfo    = new OiiiCommonXMLHandlers.OiiiLocInfoElementHandler   ();
	    addChildHandler("LOC_INFO",     m_handlerLocInfo);

	    m_handlerPreReq     = new OiiiCommonXMLHandlers.OiiiPreReqElementHandler    ();
	    addChildHandler(m_handlerPreReq.getName(), m_handlerPreReq);

	    m_handlerProdHome   = new OiiiCommonXMLHandlers.OiiiProdHomeElementHandler  ();
	    addChildHandler(m_handlerProdHome.getName(), m_handlerProdHome);

	    m_handlerCompJarInfo= new OiiiCommonXMLHandlers.OiiiCompJarInfoElementHandler();
	    addChildHandler("CMP_JAR_INFO", m_handlerCompJarInfo);
	    
	    m_handlerLangIndexMap = new OiiiCommonXMLHandlers.OiiiLangIndexMapElementHandler();
	    addChildHandler(m_handlerLangIndexMap.getName(),m_handlerLangIndexMap);
	    m_handlerPlatIndexMap = new OiiiCommonXMLHandlers.OiiiPlatIndexMapElementHandler();
	    addChildHandler(m_handlerPlatIndexMap.getName(),m_handlerPlatIndexMap);
	    m_handlerDestIndexMap = new OiiiCommonXMLHandlers.OiiiDestIndexMapElementHandler();
	    addChildHandler(m_handlerDestIndexMap.getName(),m_handlerDestIndexMap);
	    
	    m_handlerFileSizeList = new OixsElementHandler("FILESIZEINFO");
	    m_handlerDestSizes = new OiiiFileSizeElementHandler("DEST");
	    m_handlerFileSizeList.addChildHandler("DEST",m_handlerDestSizes);
	    addChildHandler("FILESIZEINFO",m_handlerFileSizeList);
	    
	    // The INST_TYPE_LIST wrapper needs no field, because only its child's install type name
	    // and the shared OiisDeps are read later.
	    OixsElementHandler handlerInstTypeList = new OixsElementHandler("INST_TYPE_LIST");
	    m_handlerInstType  = new OiiiCommonXMLHandlers.OiiiInstTypeElementHandler();
	    addChildHandler("INST_TYPE_LIST",handlerInstTypeList);
	    handlerInstTypeList.addChildHandler(m_handlerInstType.getName(), m_handlerInstType);
        }

        public void onStart(String name, AttributeList atts)
        {
            super.onStart(name, atts);

            // One instance handles every element of its name, so each start creates new
            // collections and mappings and hands them to the children. The entry built in onEnd
            // keeps references to them, and reusing the previous ones would mix one element's data
            // into the next.
            m_depGroups = new Hashtable();
            m_dependees = new Vector();
            m_referencers = new Vector();

            m_handlerDepGrp.setDepGroupsTable(m_depGroups);
            m_handlerDep.setDependeesVect(m_dependees);
            m_handlerRef.setReferencersVect(m_referencers);
            m_oDeps = new OiisDeps();
            // The same OiisDeps receives the group rules and the install type, and
            // updateCommonProperties stores it on the entry.
            m_handlerDepGrp.setDeps(m_oDeps);
            m_handlerInstType.setDeps(m_oDeps);
            
            m_oPlatIndexMap = new OiisPlatIndexMapping();
            m_handlerPlatIndexMap.setPlatIndexMapping(m_oPlatIndexMap);
            m_oLangIndexMap = new OiisLangIndexMapping();
            m_handlerLangIndexMap.setLangIndexMapping(m_oLangIndexMap);
            m_oDestIndexMap = new OiisDestinationIndexMapping();
            m_handlerDestIndexMap.setDestIndexMapping(m_oDestIndexMap);
            m_oDestSizes = new Hashtable(10);
            m_handlerDestSizes.setDestSizes(m_oDestSizes);
            
            // Per-element defaults: not SOH and clonable, until the attributes below say
            // otherwise.
            m_bSOH = false;
            m_bClonable = true;

            m_instVersion = new OiiiVersion(atts.getValue("ACT_INST_VER"));

    	    // DEINST_VER defaults to the installer version when absent.
    	    String  sDeinstVersion = atts.getValue("DEINST_VER");
    	    if (sDeinstVersion != null)
    	    {
    		m_deinstVersion = new OiiiVersion(sDeinstVersion);
    	    }
    	    else
    		m_deinstVersion = new OiiiVersion(atts.getValue("ACT_INST_VER"));

            m_installTime = null;
            String sInstallTime = atts.getValue("INSTALL_TIME");
            if(sInstallTime != null && sInstallTime.length() > 0)
            {
                try
                {
                    // The English locale makes month abbreviations parse the same whatever the
                    // default locale is. A ParseException is reported on standard error and leaves
                    // the time null.
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy.MMM.dd HH:mm:ss zzz", OiixLanguage.ENGLISH);

                    m_installTime = sdf.parse(sInstallTime);
                }
                catch(ParseException e)
                {
                    System.err.println("sInstallTime = >" + sInstallTime + "<");
                    e.printStackTrace();
                }
            }

            // Only the exact string "T" sets SOH; any other value, or none, leaves it false.
            String sSOH = atts.getValue("SOH");
            if (sSOH != null)
                if (sSOH.equals("T")) m_bSOH = true;

            // When CLONABLE is present, only "F" turns cloning off. When it is absent, the entry
            // is not clonable if 2.3.0.0.0 is later than its installer version: ACT_INST_VER
            // "2.2.0.0.0" with no CLONABLE gives false.
            String sClonable = atts.getValue("CLONABLE");
            if (sClonable != null){
                if (sClonable.equals("F")) m_bClonable = false;
            }
            else
            {
                OiiiVersion vClone = new OiiiVersion("2.3.0.0.0");

                if (vClone.laterThan(m_instVersion)) m_bClonable = false;
            }

            // INST_LOC and XML_INV_LOC may both be null, and are stored as given.
            m_instLoc = atts.getValue("INST_LOC");
            
            m_sXMLLoc = atts.getValue("XML_INV_LOC");
        }

        public void onEnd(String name)
        {
            // Name, version, replace version and release level come from
            // OiiiCompBaseElementHandler; m_nCompHomeType is passed as the home type, and SOH
            // replaces it with 1 on the next line.
            OiiiCompInstallID cid = new OiiiCompInstallID(getCompName(), getVersion(), OiiiCompsXMLHandler.this.getInventoryPlatform(), getReplaceVersion(), 1, m_nCompHomeType, getReleaseLevel());

            if (m_bSOH) cid.setHomeType(1);

            if(m_bUseCompIdPool)
                cid = OiiiCompIDPool.getInstance().get(cid);

            // Runs at the end tag because the group table and the dependee list are complete only
            // once all DEP_GRP and DEP children have been read.
            updateDependeesWithDepGroupInfo(m_dependees, m_depGroups);

            OiiiInstallCompInvEntry invEntry =
                new OiiiInstallCompInvEntry(
                        cid,
                        getLocationInInventory(),
                        getLanguages(),
                        m_dependees,
                        m_instLoc
                        );

            invEntry.setBuildTime(getBuildTime());

            invEntry.setPatchLevel(getPatchLevel());
            invEntry.setRefCount(getRefCount());

            // Reflects whether this COMP lies inside TL_LIST at the moment its end tag is seen.
            invEntry.setTopLevel(m_bInTopLevelList);

            invEntry.setClonable(m_bClonable);

            updateCommonProperties(invEntry);

            Hashtable xmlElementsTable = getXMLElementsTable();
            invEntry.setUnknownXMLElementsTable(xmlElementsTable);

            m_comps.addElement(invEntry);
        }

        //-----------------------------------------
        //

        protected void updateCommonProperties(OiiiInstallCompInvEntry invEntry)
        {
            // Shared by COMP, PATCH and PATCHSET entries. It copies this handler's per-element
            // state and its children's results onto the entry, so it must run at the end tag after
            // all children are read.
            invEntry.setName(getExternalName());
            invEntry.setDescription(getDescription());
            invEntry.setDescResourceId(getDescriptionID());
            invEntry.setReferencers(m_referencers);
            invEntry.setInstallerVersion(m_instVersion);
            invEntry.setDeinstallVersion(m_deinstVersion);
            invEntry.setInstallTime(m_installTime);
            invEntry.setLocationInXMLInventory(m_sXMLLoc);
            invEntry.setJarName             ( m_handlerLocInfo.getJarName() );
            invEntry.setInstallDefnLoc      ( m_handlerLocInfo.getJarLoc () );

            // The properties are keyed by the entry's own install id, so for a patch they use the
            // patch id.
            invEntry.setCompProperties(new OiisCompProperties(invEntry.getCompInstallID()));
            invEntry.getCompProperties().setCompJarInfo(
                            m_handlerCompJarInfo.getCompJarInfo() );
            invEntry.getCompProperties().setHelpBookName(
                            m_handlerBook.getBookName() );

            // The entry and its properties both record whether the pre-req and product-home
            // handlers saw their element, stored negated.
            invEntry.setNoPreReq            ( !m_handlerPreReq  .isPreReqDefined() );
            invEntry.getCompProperties().setNoPreReqAvailable (
                            !m_handlerPreReq.isPreReqDefined() );

            invEntry.setNoProdHome          ( !m_handlerProdHome.isProdHomeDefined() );
            invEntry.getCompProperties().setNoProdHomeAvailable(
                            !m_handlerProdHome.isProdHomeDefined() );

            invEntry.setLangIndexMapping(m_handlerLangIndexMap.getLangIndexMapping());
            invEntry.setPlatIndexMapping(m_handlerPlatIndexMap.getPlatIndexMapping());
            invEntry.setDestIndexMapping(m_handlerDestIndexMap.getDestIndexMapping());
            
            invEntry.setDeps(m_oDeps);
            invEntry.setDepModeName(m_handlerInstType.getInstallTypeName());
            invEntry.setStageVersion(m_handlerStageInfo.getStageVersion());
            invEntry.setCreatedInThisSession(false);
            
            // The three index mappings taken from the file-size info replace the ones set a few
            // lines above, so those from getFileSizeInfo are what the entry ends up with.
            OiisFileSizeInfo fsi = getFileSizeInfo();
            invEntry.setFileSizeInfoEx(fsi);
            invEntry.setPlatIndexMapping(fsi.getPlatIndexMapping());
            invEntry.setLangIndexMapping(fsi.getLangIndexMapping());
            invEntry.setDestIndexMapping(fsi.getDestIndexMapping());
            
        }
        
        /**
         * Registers and commits every destination in this element's mapping before building
         * OiisFileSizeInfo on it, then records each size against its destination with 0 as the
         * first two arguments. The mappings are the ones created in onStart, so their contents
         * belong to this element only.
         */
        protected OiisFileSizeInfo getFileSizeInfo()
        {
        	
        	//populate the oiis destination index mapping first
        	//since OiisFileSizeInfo takes the oiis destination index mapping
        	Enumeration en = m_oDestSizes.keys();
        	while(en.hasMoreElements())
        	{
        		String sDest = (String)en.nextElement();
        		m_oDestIndexMap.addDestination(sDest);
        	}
        	m_oDestIndexMap.commitInserts();
        	
        	OiisFileSizeInfo fsi = new OiisFileSizeInfo(m_oPlatIndexMap,
        			m_oLangIndexMap,m_oDestIndexMap);
        	
        	en = m_oDestSizes.keys();
        	while(en.hasMoreElements())
        	{
        		String sDest = (String)en.nextElement();
        		// The DEST handler stores every size as a Long, so this cast matches.
        		Long sz = (Long)m_oDestSizes.get(sDest);
        		fsi.updateSize(0,0,sDest,
        				sz.longValue());
        	}
        	return fsi;
        	
        }
        

        /**
         * Collects the unrecognised XML kept by this element and by its DEP_LIST, REF_LIST and
         * DEP_GRP_LIST handlers, leaving out empty ones. The element's own key is its name, so
         * COMP, PATCH or PATCHSET.
         */
        protected Hashtable getXMLElementsTable()
        {
            Hashtable ht = new Hashtable();

            XMLElement elThis = null;
            XMLElement elDepList = null;
            XMLElement elRefList = null;
            XMLElement elDepGrpList = null;

            elThis        = getUnknownXMLElement();
            elDepList     = m_handlerDepList.getUnknownXMLElement();
            elRefList     = m_handlerRefList.getUnknownXMLElement();
            elDepGrpList  = m_handlerDepGrpList.getUnknownXMLElement();

            if(!OixsXMLOps.isEmpty(elThis))
                ht.put(getName(),elThis);

            if(!OixsXMLOps.isEmpty(elDepList))
                ht.put("DEP_LIST", elDepList);

	    if(!OixsXMLOps.isEmpty(elRefList))
		ht.put("REF_LIST", elRefList);

            if(!OixsXMLOps.isEmpty(elDepGrpList))
                ht.put("DEP_GRP_LIST", elDepGrpList);

            return ht;
        }

        private void updateDependeesWithDepGroupInfo(Vector vDeps, Hashtable oDepGroupInfo)
        {
            // Declared once for the whole loop, so a grouped dependee whose group is not in the
            // table gets the type set for the previous such dependee, or 3 if none came before.
            int iDepType = 3;
            if(vDeps != null)
            {
                int iDeps = vDeps.size();
                for(int i = 0; i < iDeps; i++)
                {
                    OiiiCompIdOhPair oComp = (OiiiCompIdOhPair)vDeps.elementAt(i);
                    String sDepGroup = oComp.getDepGroup();
                    // Dependees without a group keep the type set from their own TYPE attribute.
                    if(sDepGroup != null)
                    {
                        // Lowercasing matches the keys, which the DEP_GRP handler stores
                        // lowercased. Example: group NAME "Core" with TYPE "m" is stored as "core"
                        // → "m", so a DEP with DEP_GRP_NAME "CORE" gets type 1; a group without
                        // TYPE is stored as "" and gives 3.
                        sDepGroup = sDepGroup.toLowerCase();
                        if(oDepGroupInfo.containsKey(sDepGroup))
                        {
                            String sDepGrpType = (String) oDepGroupInfo.get(sDepGroup);
                            if(sDepGrpType.equalsIgnoreCase("O"))
                                iDepType = 0;
                            else if(sDepGrpType.equalsIgnoreCase("M"))
                                iDepType = 1;
                            else
                                iDepType = 3;
                        }
                        oComp.setDepType(iDepType);
                    }
                }
            }
        }

        /**
         * Lets the PATCH handler put the dependees gathered for the current element into its own
         * entry.
         */
        protected Vector getDependees()
        {
            return m_dependees;
        }

        /**
         * Lets the PATCH handler pass INST_LOC of the current element into its own entry.
         */
        protected String getInstallLocation()
        {
            return m_instLoc;
        }

        private OixsElementHandler m_handlerDepGrpList;
        private OiiiDepGrpElementHandler m_handlerDepGrp;

        private OixsElementHandler m_handlerDepList;
        private OiisDeps m_oDeps;
        private Vector m_dependees;
        private OiiiDepElementHandler m_handlerDep;

	private OixsElementHandler m_handlerRefList;
	private Vector  m_referencers;
	private OiiiRefElementHandler m_handlerRef;
	
        private OiiiFileSizeElementHandler m_handlerDestSizes;
        private OixsElementHandler m_handlerFileSizeList;
        
        private OiiiCommonXMLHandlers.OiiiLocInfoElementHandler     m_handlerLocInfo;
        private OiiiCommonXMLHandlers.OiiiCompJarInfoElementHandler m_handlerCompJarInfo;
        private OiiiCommonXMLHandlers.OiiiBookElementHandler         m_handlerBook;
        private OiiiCommonXMLHandlers.OiiiPreReqElementHandler      m_handlerPreReq;
        private OiiiCommonXMLHandlers.OiiiProdHomeElementHandler    m_handlerProdHome;

        private OiiiCommonXMLHandlers.OiiiLangIndexMapElementHandler   m_handlerLangIndexMap;
        private OiiiCommonXMLHandlers.OiiiPlatIndexMapElementHandler   m_handlerPlatIndexMap;
        private OiiiCommonXMLHandlers.OiiiDestIndexMapElementHandler   m_handlerDestIndexMap;

        private OiiiCommonXMLHandlers.OiiiInstTypeElementHandler   m_handlerInstType;
        private OiiiCommonXMLHandlers.OiiiStageInfoElementHandler  m_handlerStageInfo;
    }
    
    private class OiiiFileSizeElementHandler extends OixsElementHandler
    {
    	/**
    	 * Table handed over by setDestSizes from the COMP handler's onStart. Each DEST maps VOLUME
    	 * to SPACE_REQ, and a repeated VOLUME replaces the earlier size.
    	 */
    	private Hashtable m_oDestSz;

        public OiiiFileSizeElementHandler(String sName)
        {
            super(sName);
        }
        
        public void onStart(String name, AttributeList atts)
        {
        	String sVolume = atts.getValue("VOLUME");
        	String sSz = atts.getValue("SPACE_REQ");
        	// Both attributes must be present and SPACE_REQ must be a decimal long, otherwise the
        	// Long constructor or Hashtable.put throws.
        	m_oDestSz.put(sVolume,new Long(sSz));
        }

        void setDestSizes(Hashtable destMap)
        { m_oDestSz = destMap; }            
    }

    //===============================================================
    //
    private class OiiiDepGrpElementHandler extends OixsElementHandler
    {
        /**
         * Group table owned by the current COMP element; set anew by each COMP onStart.
         */
        private Hashtable m_depGrps;
        private OiisDeps m_oDeps;

        private OiiiDepGrpDepElementHandler m_handlerDepGrpDep;

        /**
         * A group's DEP children sit under its own DEP_LIST and go to a dedicated handler that
         * builds plain install ids, not id/home pairs.
         */
        public OiiiDepGrpElementHandler(String sName)
        {
            super(sName);
            OixsElementHandler handlerDepList = new OixsElementHandler("DEP_LIST");
            m_handlerDepGrpDep = new OiiiDepGrpDepElementHandler();
            addChildHandler(handlerDepList.getName(), handlerDepList);
            handlerDepList.addChildHandler(m_handlerDepGrpDep.getName(), m_handlerDepGrpDep);
        }

        /**
         * An absent TYPE gives rule type 0, but the raw string, or an empty one when absent, is
         * what the group table stores. NAME is required, since it is lowercased for the key. The DEP
         * children that follow are appended to this rule's dependee list.
         */
        public void onStart(String name, AttributeList atts)
        {
            super.onStart(name, atts);

            String sDepGrpName = atts.getValue("NAME");
            String sDepGrpType = atts.getValue("TYPE");            
            int nType = 0;
            
            if(sDepGrpType != null) {
            	nType = OiisDepRule.getTypeFromString(sDepGrpType);
            }
            
            OiisDepRule depRule = 
            	new OiisDepRule(sDepGrpName,
            			nType,
            			sDepGrpName,
            			new Vector());
            
            // The rule goes into the OiisDeps shared with the install-type handler, and uses the
            // group name both as its name and as its third argument.
            m_oDeps.getDepRules().add(depRule);
            m_depGrps.put(sDepGrpName.toLowerCase(), sDepGrpType != null ? sDepGrpType : "");
            
            m_handlerDepGrpDep.setDependees(depRule.getDepCompIds());
        }

        void setDepGroupsTable(Hashtable depGroups)
        { m_depGrps = depGroups; }

        void setDeps(OiisDeps oDeps)
        { m_oDeps = oDeps; }        
    }

    /**
     * Turns each DEP inside a dependency group into a component install id appended to the current
     * group rule's list, which the enclosing DEP_GRP start sets.
     */
    private class OiiiDepGrpDepElementHandler extends OixsElementHandler
    {
        private List m_dependees;

        OiiiDepGrpDepElementHandler()
        { super("DEP"); }

        public void onStart(String name, AttributeList atts)
        {
            String sName = atts.getValue("NAME");
            String sVer  = atts.getValue("VER");
            
            String sPlat = atts.getValue("PLAT");

            // A DEP missing NAME or VER is skipped without any message.
            if(sVer == null || sName == null)
            {
                return;
            }

            OiiiVersion oVer = new OiiiVersion(sVer);

            Vector vPlats = null;

            // PLAT is a space-separated list of platform common names converted by OiilXMLHelper;
            // without PLAT the inventory platform is used.
            if(sPlat != null)
            {
                vPlats = OiilXMLHelper.platCommonNames2IntVector(sPlat, " ", null);
            }
            else
            {
                vPlats = getInventoryPlatform();
            }

            OiiiCompInstallID cid = new OiiiCompInstallID(sName, oVer, vPlats);

	    if(m_bUseCompIdPool)
                cid = OiiiCompIDPool.getInstance().get(cid);
            
            m_dependees.add(cid);            
        }

        void setDependees(List dependees)
        { m_dependees = dependees; }
    }
            
    
    
    //-----------------------------------------------------
    //

    private class OiiiDepElementHandler extends OixsElementHandler
    {
        /**
         * Dependee vector of the current COMP element, set in its onStart.
         */
        private Vector m_dependees;
        private OiiiCompIdOhPair m_dependee;

        public OiiiDepElementHandler(String sName)
        {
            super(sName);
        }

        public void onStart(String name, AttributeList atts)
        {
            // Each DEP directly under the COMP's DEP_LIST becomes an id/home pair appended at its
            // start tag, so the order follows the document.
            m_dependee = createCompIdOhPair(atts);
            m_dependees.addElement(m_dependee);
        }

	public void onEnd(String name) {
	    // Unrecognised content inside the DEP is attached to the pair created by the matching
	    // onStart.
	    XMLElement element = getUnknownXMLElement();
		if(!OixsXMLOps.isEmpty(element))
			m_dependee.setUnknownXMLElement(element);
    	}
        void setDependeesVect(Vector dependees)
        { m_dependees = dependees; }
    }
 
	//-----------------------------------------------------
	//

	private class OiiiRefElementHandler extends OixsElementHandler
	{
		/**
		 * Referencer vector of the current COMP element, set in its onStart.
		 */
		private Vector m_referencers;
		private OiiiCompIdOhPair m_referencer;

		public OiiiRefElementHandler(String sName)
		{
			super(sName);
		}

		public void onStart(String name, AttributeList atts)
		{
			// REF is read by createCompIdOhPair exactly as DEP is, but goes into the referencers
			// vector.
			m_referencer = createCompIdOhPair(atts);
			m_referencers.addElement(m_referencer);
		}

		public void onEnd(String name) {
    			XMLElement element = getUnknownXMLElement();
			if(!OixsXMLOps.isEmpty(element))
                        	m_referencer.setUnknownXMLElement(element);
		}

		void setReferencersVect(Vector referencers)
		{ m_referencers = referencers; }
	}        
    //===============================================================
    //
    private class OiiiInstallPatchElementHandler extends OiiiInstallCompElementHandler
    {
        /**
         * From BASE_VER: the version of the component this patch applies to.
         */
        private OiiiVersion m_baseVersion;

        public OiiiInstallPatchElementHandler()
        {
            super("PATCH");
        }

        public void onStart(String name, AttributeList atts)
        {
            super.onStart(name, atts);
            m_baseVersion = new OiiiVersion(atts.getValue("BASE_VER"));
        }

        public void onEnd(String name)
        {
            // The base id is NAME with BASE_VER and m_nCompHomeType, and SOH is not applied to it.
            // The patch id then wraps that base with the version from the base handler.
            OiiiCompInstallID base_cid =
                new OiiiCompInstallID(getCompName(), m_baseVersion, OiiiCompsXMLHandler.this.getInventoryPlatform());

            base_cid.setHomeType(m_nCompHomeType);

            if(m_bUseCompIdPool)
                base_cid = OiiiCompIDPool.getInstance().get(base_cid);

            OiiiPatchInstallID pid = new OiiiPatchInstallID(base_cid, getVersion(), OiiiCompsXMLHandler.this.getInventoryPlatform());

            OiiiInstallPatchInvEntry invEntry =
                new OiiiInstallPatchInvEntry(
                        pid,
                        getLocationInInventory(),
                        getLanguages(),
                        getDependees(),
                        getInstallLocation()
                        );
            // The same base id is held both inside the patch id and on the entry.
            invEntry.setBaseID(base_cid);

            super.updateCommonProperties(invEntry);

            Hashtable xmlElementsTable = getXMLElementsTable();
            invEntry.setUnknownXMLElementsTable(xmlElementsTable);

            m_comps.addElement(invEntry);
        }
    }

    //===============================================================
    //
    private class OiiiInstallPatchSetElementHandler extends OiiiInstallCompElementHandler
    {
        /**
         * Ids of the PS_PATCH children of the current PATCHSET.
         */
        private Vector m_patches;
        private OiiiPSPatchElementHandler m_handlerPSPatch;

        public OiiiInstallPatchSetElementHandler()
        {
            super("PATCHSET");
            m_handlerPSPatch = new OiiiPSPatchElementHandler();
            addChildHandler("PS_PATCH", m_handlerPSPatch);
        }

        public void onStart(String name, AttributeList atts)
        {
            super.onStart(name, atts);
            // A new vector for each PATCHSET keeps the patch lists of separate patchsets apart.
            m_patches = new Vector();
            m_handlerPSPatch.setPatchesVect(m_patches);
        }

        public void onEnd(String name)
        {
            // The patchset id is built from name and version only, with no platform list.
            OiiiPatchSetInstallID psid =
                new OiiiPatchSetInstallID(getCompName(), getVersion());

            if (m_bUseCompIdPool)
            {
                // The cast needs the pool to return an object of the same class it was given.
                psid = (OiiiPatchSetInstallID)OiiiCompIDPool.getInstance().get(psid);
            }

            OiiiInstallPatchSetInvEntry invEntry =
                new OiiiInstallPatchSetInvEntry(
                        psid,
                        getLocationInInventory()
                        );

	    invEntry.setPatches(m_patches);
            // Always top level, whatever m_bInTopLevelList says; createElementHandlers registers
            // PATCHSET only under TL_LIST.
            invEntry.setTopLevel( true );
            super.updateCommonProperties(invEntry);

            Hashtable xmlElementsTable = getXMLElementsTable();
            invEntry.setUnknownXMLElementsTable(xmlElementsTable);

            m_comps.addElement(invEntry);
        }
    }

    //===============================================================
    //
    private class OiiiPSPatchElementHandler extends OixsElementHandler
    {
        private Vector m_patches;
	OiiiPatchInstallID m_pid;
        public OiiiPSPatchElementHandler()
        {
            super("PS_PATCH");
        }

        public void onStart(String name, AttributeList atts)
        {
            // Each PS_PATCH becomes a patch id whose base is NAME at BASE_VER and whose own
            // version is VER. Example: NAME "X", VER "1.0.1", BASE_VER "1.0" gives base id X 1.0
            // and patch version 1.0.1.
            String sName = atts.getValue("NAME");
            OiiiVersion version = new OiiiVersion(atts.getValue("VER"));
            OiiiVersion baseVersion = new OiiiVersion(atts.getValue("BASE_VER"));
            int nHomeType = m_nCompHomeType;
            
            // Only "T" forces home type 0. Example: with inventory home type 1 (component home
            // type 3), a PS_PATCH without NOH gets 3 and one with NOH "T" gets 0.
            String sNOH = atts.getValue("NOH");
            if (sNOH != null)
            {
                if (sNOH.equals("T")) nHomeType = 0;
            }

            // the patched component is identified by its base version
            OiiiCompInstallID cid = new OiiiCompInstallID(sName, baseVersion, getInventoryPlatform());
            cid.setHomeType(nHomeType);

            if (m_bUseCompIdPool)
            {
                cid = OiiiCompIDPool.getInstance().get(cid);
            }

            m_pid = new OiiiPatchInstallID(cid, version, getInventoryPlatform());

            m_patches.addElement(m_pid);
        }

        public void onEnd(String name)
        {
            // Unrecognised content inside the PS_PATCH is attached to the id created by the
            // matching onStart.
            XMLElement element = getUnknownXMLElement();
            if(!OixsXMLOps.isEmpty(element))
                        m_pid.setUnknownXMLElement(element);
        }

	void setPatchesVect(Vector patches)
        { m_patches = patches; }
    }

    //========== Set - Get methods ======================================
    //
    
    public void setUseCompIdPool(boolean value)
    {
        // The flag is read each time an id is built, not once, so it should be set before parsing;
        // with false every id is a separate new object.
        m_bUseCompIdPool = value;
    }

    /**
     * Pooling is on unless setUseCompIdPool turns it off.
     */
    private boolean m_bUseCompIdPool = true;
}
