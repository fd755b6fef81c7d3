/*
 * Static helpers for home inventory work. They check a home name, probe a location by reading its
 * RGS data, write the XML config log that deinstall needs after a component install, and build
 * inventory XML fragments for a component entry. A static set of component names given for
 * deinstall is shared by all callers. filterDeinstallComponents consults that set, and
 * getDepGroupsXML uses the filter to drop those components from dependency lists. Each XML getter
 * builds and returns a new element, mostly empty rather than null when the entry lacks the data.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilXMLHelper;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolXMLConfigLog;
import oracle.sysman.oii.oiip.oiipg.OiipgReadRGS;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisConfigToolDetails;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisDestinationIndexMapping;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;
import oracle.sysman.oii.oiis.OiisPlatIndexMapping;
import oracle.sysman.oii.oiis.OiisPostInstallTool;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.xml.parser.v2.XMLElement;

public class OiiiInventoryHelper {

    public static final int MAX_HOMENAME_LEN = 128;

    /**
     * Process-wide and unsynchronized; names are stored trimmed and only added, so they affect
     * every later filter call in the same JVM.
     */
    private static Set<String> specifiedDeinstallComps = new HashSet<String>();

    /**
     * Names rejected by OiixUtil.isNullOrBlank are skipped; others are trimmed, so " db " and "db"
     * are one entry.
     */
    public static void addDeinstallCompName(String compName) {
        if (OiixUtil.isNullOrBlank(compName, true))
            return;
        specifiedDeinstallComps.add(compName.trim());
        return;
    }

    /**
     * Accepts at most 128 characters, each a letter, digit or underscore as judged by
     * Character.isLetterOrDigit, so non-ASCII letters pass. For example, "db_home1" is valid,
     * "db-home" fails on the hyphen, and an empty name is valid. A null name throws
     * NullPointerException.
     */
    public static boolean isValidHomeName(String sName) {
        if (sName.length() > MAX_HOMENAME_LEN) {
            return false;
        }
        for (int i = 0, length = sName.length(); i < length; i++) {
            char thisChar = sName.charAt(i);
            if (!(Character.isLetterOrDigit(thisChar)) && thisChar != '_')
                return false;
        }
        return true;
    }

    /**
     * Only success matters: any exception from init or doReadRgs yields false, otherwise true.
     */
    public static boolean isORCAHome(String sLocation) {
        boolean bORCAHome = true;

        OiipgReadRGS readRgs = new OiipgReadRGS();
        try {
            readRgs.init(sLocation);
            readRgs.doReadRgs();
        } catch (Exception e) {
            bORCAHome = false;
        }

        return bORCAHome;
    }

    /**
     * Makes two passes over the component's config tool details, each skipping tools unsupported
     * on the current platform. The first pass abandons the whole log if any tool has an empty
     * class name. The second loads each named tool through the component's jar loader and gives it
     * the component context before init. It keeps only tools that report needing a deinstall log,
     * marking them for deinstall. The log is created and written only when at least one tool was
     * kept.
     */
    public static void writeXMLConfigLog(int homeIndex, OiisCompInstallation ci, OiiiInstallCompInvEntry invEntry) throws IOException {
        List lCTDetails = ci.getProperties().getConfigToolDetails();
        if (lCTDetails == null || lCTDetails.isEmpty())
            return;

        /*
         * if extended plugins exist in the XML, do not write the XML ConfigLog
         */
        boolean hasCfgTool = true;
        Iterator iter = lCTDetails.iterator();
        while (iter.hasNext()) {
            OiisConfigToolDetails toolDetails = (OiisConfigToolDetails) iter.next();

            if (!toolDetails.isCurrentPlatSupported())
                continue;

            String toolClassName = toolDetails.getToolClassName();

            // Treated as a regular expression; matches("") is true only for an empty class name,
            // which marks a plugin-style tool, and then no config log is written. A null name
            // does not mark a plugin-style tool.
            if (toolClassName != null && (toolClassName).matches("")) {
                hasCfgTool = false;
                break;
            }
        }

        if (!hasCfgTool) {
            OiiolTextLogger.appendText("component has plugIns in XML: no configlog.xml written");
            return;
        }

        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        List lPostInstallTools = new ArrayList(lCTDetails.size());

        iter = lCTDetails.iterator();
        while (iter.hasNext()) {
            OiisConfigToolDetails toolDetails = (OiisConfigToolDetails) iter.next();

            if (!toolDetails.isCurrentPlatSupported())
                continue;

            OiisPostInstallTool pTool = null;
            try {
                String toolClassName = toolDetails.getToolClassName();

                if (toolClassName != null) {
                    // A load failure is printed and leaves pTool null, so only that tool is
                    // skipped and the loop continues.
                    pTool = ci.getCompJarLoader().loadConfigTool(toolClassName);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (pTool == null)
                continue;

            pTool.setCompContext(ci.getContext());

            pTool.init();

            // add this post install tool to the vector only when need DeinstallLog after installation
            if (pTool.needDeinstallLog()) {
                pTool.setDeinstall(true);
                lPostInstallTools.add(pTool);
            }
        }

        // if XMLConfigLog is necessary, write it out
        if (!lPostInstallTools.isEmpty()) {
            // get location xmlconfiglog.xml should be written
            String sConfigLogLoc = iac.getXMLConfigLogLoc(homeIndex, invEntry.getLocationInXMLInventory());

            // The log path comes from the install area control, built from the home index and the
            // entry's location in the XML inventory.
            OiiolXMLConfigLog configLog = new OiiolXMLConfigLog(sConfigLogLoc);

            iter = lPostInstallTools.iterator();
            while (iter.hasNext()) {
                OiisPostInstallTool pTool = (OiisPostInstallTool) iter.next();

                // add config tool
                configLog.addConfigToolForLog(pTool);
            }

            // writes out configLog.xml
            configLog.writeConfigLog();
        }
    }

    static XMLElement getLocationsInfoXML(OiiiCompInvEntry entry) {
        // <LOC_INFO>

        XMLElement locs = new XMLElement("LOC_INFO");

        locs.setAttribute("INST_DFN_LOC", entry.getInstallDefnLoc());
        locs.setAttribute("JAR_NAME", entry.getJarName());
        return locs;
    }

    /**
     * Each jar info property becomes an INFO child with NAME and VAL attributes, except keys
     * rejected by shouldGenerateCompJarInfo. With no component properties or no jar info, the
     * element has no children. Child order follows the Properties enumeration, which need not
     * match insertion order.
     */
    static XMLElement getCompJarInfoXML(OiiiCompInvEntry entry) {
        // <CMP_JAR_INFO>
        XMLElement xmlcji = new XMLElement("CMP_JAR_INFO");

        OiisCompProperties compProps = entry.getCompProperties();
        if (compProps == null) {
            return xmlcji;
        }

        OiisCompJarInfo cji = compProps.getCompJarInfo();
        if (cji != null) {
            // save all keys in inventory
            Properties props = cji.getProperties();

            for (Enumeration keyEnum = props.keys(); keyEnum.hasMoreElements();) {
                String key = (String) keyEnum.nextElement();

                // handler generate this key, add it to compjarinfo
                boolean bGenerate = true;

                entry.getOriginalStageVersion();

                // class and resource bundle keys are not written
                bGenerate = shouldGenerateCompJarInfo(key);

                if (bGenerate) {
                    String value = props.getProperty(key);
                    XMLElement info = new XMLElement("INFO");
                    info.setAttribute("NAME", key);
                    info.setAttribute("VAL", value);
                    xmlcji.appendChild(info);
                }
            }
        }
        return xmlcji;
    }

    static XMLElement getBookNameXML(OiiiCompInvEntry entry) {
        // <BOOK>
        XMLElement xmlBook = new XMLElement("BOOK");

        OiisCompProperties compProps = entry.getCompProperties();
        if (compProps != null) {
            // write contents
            xmlBook.setAttribute("NAME", compProps.getHelpBookName());
        }
        return xmlBook;
    }

    static XMLElement getPreReqXML(OiiiCompInvEntry entry) {
        // <PRE_REQ>
        XMLElement xmlPreReq = new XMLElement("PRE_REQ");

        OiisCompProperties compProps = entry.getCompProperties();
        // DEF is "F" when no prerequisite is available and "T" otherwise; without component
        // properties the attribute is absent.
        if (compProps != null) {
            // write contents
            xmlPreReq.setAttribute("DEF", compProps.isNoPreReqAvailable() ? "F" : "T");
        }
        return xmlPreReq;
    }

    static XMLElement getProdHomeXML(OiiiCompInvEntry entry) {
        // <PROD_HOME>
        XMLElement xmlProdHome = new XMLElement("PROD_HOME");

        OiisCompProperties compProps = entry.getCompProperties();
        // Uses the same encoding as PRE_REQ: "F" when no product home is available, "T" otherwise,
        // and no attribute without properties.
        if (compProps != null) {
            // write contents
            xmlProdHome.setAttribute("DEF", compProps.isNoProdHomeAvailable() ? "F" : "T");
        }
        return xmlProdHome;
    }

    /**
     * The mapping and language sets come from the entry when it has a mapping; otherwise both come
     * from its extended file size info. With neither, or with no language list or no sets, the
     * empty LANG_IDX_MAP is returned.
     */
    static XMLElement getLangIndexMapXML(OiiiCompInvEntry entry) {
        // <LANG_IDX_MAP>
        XMLElement xmlLangIndexMap = new XMLElement("LANG_IDX_MAP");

        OiisLangIndexMapping langIndexMap;
        Vector langSets;
        if ((langIndexMap = entry.getLangIndexMapping()) == null) {
            OiisFileSizeInfo fsi = entry.getFileSizeInfoEx();
            if (fsi == null) {
                return xmlLangIndexMap;
            }
            langIndexMap = fsi.getLangIndexMapping();
            langSets = fsi.getLangSets();
        } else {
            langSets = langIndexMap.getLangSets();
        }

        Locale[] langArr = langIndexMap.getLangs();
        if (langArr == null || langSets == null)
            return xmlLangIndexMap;

        if (langSets == null) {
            langSets = entry.getFileSizeInfoEx().getLangSets();
            if (langSets == null)
                return xmlLangIndexMap;
        }

        // Locales are joined with single spaces in array order, so English then French gives "en
        // fr".
        StringBuffer sbLangsArr = new StringBuffer();

        for (int i = 0; i < langArr.length; i++) {
            if (i != 0)
                sbLangsArr.append(" ");

            sbLangsArr.append(langArr[i].toString());
        }

        XMLElement xmlLang = new XMLElement("LANG");
        xmlLang.setAttribute("LIST", sbLangsArr.toString());
        xmlLangIndexMap.appendChild(xmlLang);

        // Index 0 of the set vector is never written. Each non-null set at index i from 1 becomes
        // a LANGSET with IDX i and BITSET in BitSet.toString form, so bits 0 and 2 give "{0, 2}".
        // Null slots are skipped, so IDX values can have gaps.
        for (int i = 1; i < langSets.size(); i++) // 1 here is to make index 1 based
        {
            Object objLangSet = (Object) langSets.elementAt(i);

            if (objLangSet != null) {
                XMLElement xmlLangSet = new XMLElement("LANGSET");
                xmlLangSet.setAttribute("IDX", new Integer(i).toString());
                xmlLangSet.setAttribute("BITSET", ((BitSet) objLangSet).toString());
                xmlLangIndexMap.appendChild(xmlLangSet);
            }
        }
        return xmlLangIndexMap;
    }

    // If no destination mapping is available, a default one is created
    // and stored on the entry.
    static XMLElement getDestIndexMapXML(OiiiCompInvEntry entry) {
        // Patch set entries get no destination map at all, so callers must accept null here.
        if (entry instanceof OiiiInstallPatchSetInvEntry)
            return null;

        // <DST_IDX_MAP>
        XMLElement xmlDestIndexMap = new XMLElement("DST_IDX_MAP");

        OiisDestinationIndexMapping destIndexMapping = entry.getDestIndexMapping();
        // The default mapping is built from OiisFileSizeInfo's default destination variables. It
        // is stored on the entry and on its file size info, so later calls share this object
        // rather than building a new default.
        if (destIndexMapping == null) {
            destIndexMapping = new OiisDestinationIndexMapping();
            String[] saDests = OiisFileSizeInfo.getDefaultDestVars();

            for (int i = 0; i < saDests.length; i++)
                destIndexMapping.addDestination(saDests[i]);

            // set it so that any further reference should re-use this
            entry.setDestIndexMapping(destIndexMapping);
            if (entry.getFileSizeInfoEx() != null)
                entry.getFileSizeInfoEx().setDestIndexMapping(destIndexMapping);
        }

        int i;
        StringBuffer sbDestArr = new StringBuffer();

        // Null destinations are left out of the space-separated LIST, and positions in the mapping
        // are not recorded.
        for (i = 0; i < destIndexMapping.size(); i++) {
            String sDest = destIndexMapping.getDestination(i);

            if (sDest != null) {
                if (i != 0)
                    sbDestArr.append(" ");

                sbDestArr.append(sDest);
            }
        }

        XMLElement xmlDest = new XMLElement("DST");
        xmlDest.setAttribute("LIST", sbDestArr.toString());
        xmlDestIndexMap.appendChild(xmlDest);

        return xmlDestIndexMap;
    }

    /**
     * Follows the same source rules as getLangIndexMapXML, but platforms are written as integers
     * and PLATSET indices start at 0, not 1.
     */
    static XMLElement getPlatIndexMapXML(OiiiCompInvEntry entry) {
        // <PLAT_IDX_MAP>
        XMLElement xmlPlatIndexMap = new XMLElement("PLAT_IDX_MAP");

        OiisPlatIndexMapping platIndexMap;
        Vector platSets;
        if ((platIndexMap = entry.getPlatIndexMapping()) == null) {
            OiisFileSizeInfo fsi = entry.getFileSizeInfoEx();
            if (fsi == null) {
                return xmlPlatIndexMap;
            }
            platIndexMap = fsi.getPlatIndexMapping();
            platSets = fsi.getPlatSets();
        } else {
            platSets = platIndexMap.getPlatSets();
        }

        int[] platArr = platIndexMap.getPlats();

        if (platArr == null)
            return xmlPlatIndexMap;

        // When the mapping came from the entry but had no sets, the sets are taken from the
        // entry's extended file size info.
        if (platSets == null) {
            platSets = entry.getFileSizeInfoEx().getPlatSets();
            if (platSets == null)
                return xmlPlatIndexMap;
        }

        StringBuffer sbPlatsArr = new StringBuffer();
        for (int i = 0; i < platArr.length; i++) {
            if (i != 0)
                sbPlatsArr.append(" ");

            sbPlatsArr.append(platArr[i]);
        }

        XMLElement xmlPlat = new XMLElement("PLAT");
        xmlPlat.setAttribute("LIST", sbPlatsArr.toString());
        xmlPlatIndexMap.appendChild(xmlPlat);

        for (int i = 0; (platSets != null) && (i < platSets.size()); i++) {
            Object objPlatSet = (Object) platSets.elementAt(i);

            if (objPlatSet != null) {
                XMLElement xmlPlatSet = new XMLElement("PLATSET");
                xmlPlatSet.setAttribute("IDX", new Integer(i).toString());
                xmlPlatSet.setAttribute("BITSET", ((BitSet) objPlatSet).toString());
                xmlPlatIndexMap.appendChild(xmlPlatSet);
            }
        }
        return xmlPlatIndexMap;
    }

    /**
     * Appends to the given list element, or to a new DEP_GRP_LIST when null, and returns it, so
     * groups from several dependency sets can accumulate in one element.
     */
    static XMLElement getDepGroupsXML(OiisDeps deps, XMLElement elemDepGroupList) {

        XMLElement xmlDepGroupList = elemDepGroupList;
        if (xmlDepGroupList == null) {
            xmlDepGroupList = new XMLElement("DEP_GRP_LIST");
        }

        Vector depRules = deps.getDepRules();

        for (int i = 0; i < depRules.size(); i++) {
            OiisDepRule rule = (OiisDepRule) depRules.elementAt(i);

            Vector vDepComps = rule.getDepCompIds();

            // When the deinstall filter is active, components named for deinstall are dropped, and
            // a rule left with none produces no DEP_GRP.
            vDepComps = filterDeinstallComponents(vDepComps, true);

            // check that there is atleast one component to write
            if (vDepComps.size() != 0) {
                XMLElement xmlDepGrp = new XMLElement("DEP_GRP");
                xmlDepGrp.setAttribute("NAME", rule.getInternalName());
                xmlDepGrp.setAttribute("EXT_NAME", rule.getName(false));
                xmlDepGrp.setAttribute("TYPE", rule.getTypeString());

                XMLElement xmlDepList = new XMLElement("DEP_LIST");

                for (int j = 0; j < vDepComps.size(); j++) {
                    OiiiCompInstallID cid = (OiiiCompInstallID) vDepComps.elementAt(j);

                    XMLElement xmlDep = new XMLElement("DEP");
                    xmlDep.setAttribute("NAME", cid.getName());
                    xmlDep.setAttribute("VER", cid.getVersion().getVerString());
                    // Platforms are joined with a space. EXTERNAL_DEPENDEE and DEPENDENT_HOME are
                    // written only when the ID reports an external dependency.
                    xmlDep.setAttribute("PLAT", OiilXMLHelper.platVect2String(cid.getPlatforms(), " "));

                    if (cid.isExtDep()) {
                        xmlDep.setAttribute("EXTERNAL_DEPENDEE", "T");
                        xmlDep.setAttribute("DEPENDENT_HOME", cid.getDepHome());
                    }

                    xmlDepList.appendChild(xmlDep);

                } // end of dependeny list

                xmlDepGrp.appendChild(xmlDepList);

                xmlDepGroupList.appendChild(xmlDepGrp);

            } // end if dependency count is atlest one
        } // end of depgroups

        return xmlDepGroupList;
    }

    /**
     * Filters only when Boolean.getBoolean finds both oracle.installer.deinstall.specificComplist
     * and oracle.installer.silent set to "true"; otherwise the input is returned as is. With
     * skipSpecifiedComps true, names not in the deinstall set are kept; with false, only names in
     * it are kept. For example, set {"A"} and input [A, B] give [B] with true and [A] with false.
     */
    public static Vector filterDeinstallComponents(Vector vDepComps, boolean skipSpecifiedComps) {
        if (!(Boolean.getBoolean("oracle.installer.deinstall.specificComplist") && Boolean.getBoolean("oracle.installer.silent")))
            return vDepComps;

        Vector filteredComps = new Vector();
        OiiiCompInstallID cid = null;
        OiiiCompIdOhPair cIdOh = null;
        // Each element may be a component ID or an ID paired with a home. An element of any other
        // type returns the original vector untouched, discarding whatever was filtered so far.
        for (Object obj : vDepComps) {
            // Component exists in different homes
            if (obj instanceof OiiiCompIdOhPair) {
                cIdOh = (OiiiCompIdOhPair) obj;
                cid = cIdOh.getCompID();
            } else if (obj instanceof OiiiCompInstallID) {
                cid = (OiiiCompInstallID) obj;
            } else
                return vDepComps;

            if (skipSpecifiedComps) {
                if (!specifiedDeinstallComps.contains(cid.getName())) {
                    filteredComps.add(obj);
                }
            } else {
                if (specifiedDeinstallComps.contains(cid.getName())) {
                    filteredComps.add(obj);
                }
            }
        }
        // On the filtering path the caller's vector is emptied, so callers must use only the
        // returned vector afterward.
        vDepComps.clear();
        vDepComps = null;

        return filteredComps;
    }

    /**
     * Uses exact, case-sensitive matches on the three names; every other key, including unknown
     * ones, is written.
     */
    private static boolean shouldGenerateCompJarInfo(String key) {

        if ((key.equals("preRequisiteClass")) || (key.equals("prodHomeClass")) || (key.equals("resourceBundle"))) {
            return false;
        }
        return true;
    }
}
