/*
 * Turns an in-memory stage inventory into the XML files of a stage location: products.xml with its
 * component elements, an optional config.xml, the libraries and the inventory details. The class
 * extends its superclass's component element builder, adding stage information, a defaultify flag,
 * jar and location data, dependency groups, install types, sizes, file size offsets, library
 * dependencies and patch dependencies. Patch-set entries take a shorter path that writes only
 * their stage, jar and location data and their contained patches. While component elements are
 * built, entries that carry config tools are collected, and writeAll writes config.xml from that
 * list after the components. writeAll then releases the inventory and location, so the writer
 * needs setInventory and setStageLocation before it is used again.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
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
import oracle.sysman.oii.oiis.OiisInstVer;
import oracle.sysman.oii.oiis.OiisPatchDepObj;
import oracle.sysman.oii.oiis.OiisPatchDeps;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiis.OiisSingleSize;
import oracle.sysman.oii.oiis.OiisSize;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.xml.parser.v2.XMLElement;

/**
 * <code>OiiiStageXMLWriter</code> is class responsible about writeing of stage inventory from OiiiStageInventory Object into XML files,
 */

class OiiiStageXMLWriter extends OiiiInventoryXMLWriter41
{

    // vector of installtime ConfigTools - for which we need to generate config.xml
    private Vector m_vConfigToolsToGenerate = null;

    /**
     * Constructor to set m_inventory & _invLoc data members
     * @param inventory OiiiStageInventory Object to be used for writing into XML file
     * @param sLoc Stage location, into which the XML files are to be written
     */
    OiiiStageXMLWriter(OiiiStageInventory inventory, String sLoc)
    {
        // The superclass receives the location, and the inventory goes into the inherited
        // m_inventory field, which getStageInventory and the casts below expect to hold a stage
        // inventory.
        super(sLoc);
        m_inventory = inventory;
    }   // end of OiiiStageXMLWriter(OiiiStageInventory inventory, String sLoc)

    /**
     * Sets m_inventory variable
     * @param inv the inventory for the writer
     */
    void setInventory(OiiiStageInventory inv)
    {
        // Needed before another writeAll, because cleanup clears m_inventory at the end of each
        // writeAll.
        m_inventory = inv;
    }   // end of void setInventory(OiiiStageInventory inv)

    /**
     * Get the stage inventory for this writer
     * @return OiiiStageInventory
     */
    private OiiiStageInventory getStageInventory()
    {
        // Narrowing cast: it throws ClassCastException if m_inventory holds a non-stage inventory,
        // and it returns null once cleanup has run.
        return (OiiiStageInventory) m_inventory;
    }

    /**
     * Sets _invLoc variable
     * @param sLoc - String, inventory location where XML files will be written to
     */
    void setStageLocation(String sLoc)
    {
        // Like setInventory, this must be called again after writeAll, because cleanup sets
        // _invLoc to null and the config.xml path is built from it.
        _invLoc = sLoc;
    }   // end of void setStageLocation(String sLoc)



    /**
     * Writes out the components file, config.xml (if any config tools
     * were collected), the libraries and the inventory details
     * to the stage location
     */
    @Override
    public void writeAll() throws IOException
    {
        // Components are written first because building their elements is what fills
        // m_vConfigToolsToGenerate, which the config.xml step below reads.
        writeComps(-1);

        // The writer comes from a static accessor and is used only when at least one component was
        // collected for config tools.
        OiiiConfigXMLWriter cw = OiiiConfigXMLWriter.getWriter();

        // Null means no component element built since the last reset had config tools or config
        // tools to suppress, so no config.xml is written at all.
        if (m_vConfigToolsToGenerate != null)
        {
            // config.xml is placed directly under the stage location held in _invLoc.
            String sConfigFileLoc = OiixPathOps.concatPath(_invLoc, "config.xml");
            cw.writeXML(m_vConfigToolsToGenerate,
                        sConfigFileLoc);
            // Clearing the list keeps a later writeAll from writing the same entries again, even
            // before cleanup clears it as well.
            m_vConfigToolsToGenerate = null;
        }


        writeLibs(-1);

        writeInvDetails();
        // Runs last, after every step that reads _invLoc or m_inventory. After it the writer holds
        // no state and needs a new inventory and location before another writeAll.
        cleanup();
    }   // end of public void writeAll() throws IOException

    // Release references held by this writer
    private void cleanup()
    {
        m_vConfigToolsToGenerate = null;
        m_inventory = null;
        _invLoc = null;
    }   // end of private void cleanup()


    /**
     * Writes out products.xml header
     */
    @Override
    protected XMLElement getPrdListXMLElement()
    {
        XMLElement elemPrdList = super.getPrdListXMLElement();

        // ORDERED is written as "T" or "F" from the stage inventory's ordering flag. The rest of
        // the element comes unchanged from the superclass.
        boolean bOrdered = getStageInventory().getCompsOrdered();
        String sOrdered = bOrdered ? "T" : "F";

        // Write out the top level element of the products.xml file.
        elemPrdList.setAttribute("ORDERED", sOrdered);
        return elemPrdList;
    }   // end of protected XMLElement getPrdListXMLElement()

    /**
     * Extends the superclass component element with stage data, and the order of the appendChild
     * calls fixes the child order in products.xml. Patch-set entries return right after their
     * location element and contained patches. STG_PLAT, PLAT, TYPE, dependency groups, sizes,
     * STG_FSI and library deps are written only for other entries, and only those entries can be
     * added to the config tool list. The argument must be a stage component entry, or the cast
     * below throws.
     */
    @Override
    protected XMLElement getCompXMLElement(OiiiCompInvEntry compEntry)
    {
        XMLElement elemComp = super.getCompXMLElement(compEntry);

        OiiiStageCompInvEntry entry = (OiiiStageCompInvEntry) compEntry;

        OiiiCompInstallID cid = entry.getCompInstallID();

        OiisCompProperties compProps = entry.getCompProperties();

        // Stage info
        XMLElement stageInfo = getStageInfoXML(entry);
        elemComp.appendChild(stageInfo);

        // DEFAULTIFY is optional, because getDefaultifyXML returns null when the entry can be
        // defaultified.
        XMLElement defaultifyInfo = getDefaultifyXML(entry);
        if (defaultifyInfo != null)
        {
            elemComp.appendChild(defaultifyInfo);
        }

        XMLElement compJarInfo = getCompJarInfoXML(entry);
        elemComp.appendChild(compJarInfo);

        XMLElement locInfo = getLocationsInfoXML(entry);
        // DSK_NO and JAR_LOC are set for every entry. FGRP_LOC is added further down, only on the
        // non-patch-set path.
        locInfo.setAttribute("DSK_NO", String.valueOf(entry.getDiskNumber()));
        locInfo.setAttribute("JAR_LOC", getJarContentsLoc(entry));

        // Special handling for Patch set info
        if (isPatchset(entry))
        {
            // A patch set's location element is appended here, ahead of its patch children,
            // because this branch returns before the common append further down.
            elemComp.appendChild(locInfo);
            //Add the patch set contents
            OiisPatchSetContents patchSetContents = entry.getPatchSetContents();
            // A patch set without contents still gets its STG_INFO, jar and location children but
            // no patch children.
            if (patchSetContents != null)
            {
                Vector vPatches = patchSetContents.getContainedPatches();
                // Each contained patch is written with its base component platforms in BASE_PLAT
                // and its own platforms in PLAT, both separated by spaces.
                for (int i = 0; i < vPatches.size(); i++)
                {
                    // The contents vector must hold OiiiPatchInstallID objects; any other type
                    // throws ClassCastException here.
                    OiiiPatchInstallID pid = (OiiiPatchInstallID) vPatches.elementAt(i);
                    XMLElement ps_patch = getPatchSetPatchesXML(pid);
                    ps_patch.setAttribute("BASE_PLAT",
                                          OiilXMLHelper.platVect2String(pid.getCompPlatforms(),
                                                                        " "));
                    ps_patch.setAttribute("PLAT",
                                          OiilXMLHelper.platVect2String(pid.getPlatforms(),
                                                                        " "));
                    elemComp.appendChild(ps_patch);
                }
            }

            return elemComp;
        }


        // STG_PLAT lists every platform of the staged entry joined by single spaces, while PLAT
        // below comes from the install ID instead.
        elemComp.setAttribute("STG_PLAT",
                              OiilXMLHelper.platVect2String(entry.getPlatforms(),
                                      " "));

        // entry can have multiple platforms but installable entry can
        // have only one platform.
        elemComp.setAttribute("PLAT",
                              OiilXMLHelper.platVect2String(cid.getPlatforms(),
                                      " "));

        // Comp native type
        if (cid.getHomeType() == 1)
        {
            // Home type 1 maps to "SOH" and 0 maps to "NOH"; any other value leaves TYPE unset.
            elemComp.setAttribute("TYPE", "SOH");
        }
        else if (cid.getHomeType() == 0)
        {
            elemComp.setAttribute("TYPE", "NOH");
        }

        if (entry.isMerged())
        {
            elemComp.setAttribute("MERGED", "T");
            // VER_MER is written only for merged entries whose install ID has component type 1.
            // Other merged entries get MERGED="T" alone.
            if (entry.getCompInstallID().getCompType() == 1)
            {
                elemComp.setAttribute("VER_MER",
                                      entry.getMergedVersion().getVerString());
            }
        }

        // FGRP_LOC is set only on this path, so a patch set's location element never carries it.
        locInfo.setAttribute("FGRP_LOC", entry.getGroupFilesLoc());

        elemComp.appendChild(locInfo);
        elemComp.appendChild(getBookNameXML(entry));
        elemComp.appendChild(getPreReqXML(entry));
        elemComp.appendChild(getProdHomeXML(entry));

        OiisDeps deps = entry.getDeps();
        // Write out the dependent modules
        if (deps != null)
        {
            // When the entry has no deps, both DEP_GRP_LIST and INST_TYPE_LIST are left out
            // instead of being written empty.
            elemComp.appendChild(getDepGroupsXML(deps));
            elemComp.appendChild(getInstallTypesXML(deps));
        }

        // This should occur in the stage inventory
        // control file for the specified entry

        elemComp.appendChild(getPlatIndexMapXML(entry));
        elemComp.appendChild(getLangIndexMapXML(entry));

        elemComp.appendChild(getDestIndexMapXML(entry));

        if (entry.isTopLevel())
        {
            // Only top-level entries get a SIZES child. For them it is always appended, even when
            // the entry has no size info and SIZES is empty.
            XMLElement sizes = getSizeInfoXML(entry);
            elemComp.appendChild(sizes);
        }

        // Stage info support
        XMLElement xmlfsi = new XMLElement("STG_FSI");
        OiisFileSizeInfo fsi = entry.getFileSizeInfoEx();
        if (fsi == null)
        {
            // Fall back to a file size info built from the entry's
            // index mappings.
            fsi = new OiisFileSizeInfo(entry.getPlatIndexMapping(),
                                       entry.getLangIndexMapping(),
                                       entry.getDestIndexMapping());
        }

        if (fsi != null)
        {
            // getDestPlatLangXML reads entry.getFileSizeInfoEx() again rather than fsi and builds
            // its own fallback, so the fallback object built above is not the one it uses.
            XMLElement destPlatLang = getDestPlatLangXML(entry);
            xmlfsi.appendChild(destPlatLang);
            // Offsets and largest jars are read from fsi, which may be the fallback object built
            // just above.
            XMLElement offsets = getOffsetsXML(fsi);
            xmlfsi.appendChild(offsets);
            XMLElement largestJars = getLargestJarsXML(fsi);
            xmlfsi.appendChild(largestJars);
        }
        elemComp.appendChild(xmlfsi);
        // Stage info support

        XMLElement libDeps = getLibDepsXML(compProps);
        elemComp.appendChild(libDeps);

        // Additionally, if comp is a Patch, then we need to output BASE_VER
        // & BASE_PLAT
        if (isPatch(entry))
        {
            // For patch entries, both the install ID and the entry are cast to their patch types,
            // so isPatch must be true only for such objects, or these casts throw.
            OiiiPatchInstallID pid = (OiiiPatchInstallID) cid;
            OiiiStagePatchInvEntry pEntry = (OiiiStagePatchInvEntry) entry;

            elemComp.setAttribute("BASE_VER",
                                  pid.getBaseVersion().getVerString());
            elemComp.setAttribute("BASE_PLAT",
                                  OiilXMLHelper.platVect2String(pid.getCompPlatforms(),
                                          " "));

            XMLElement xmlPatchDeps = new XMLElement("PAT_DEP_LIST");

            OiisPatchDeps patchDeps = pEntry.getPatchDeps();
            // PAT_DEP_LIST is appended only when the patch deps and their dependee IDs are
            // non-null. If the dep object vector is null or empty, the list is still appended,
            // just with no children.
            if (patchDeps != null && patchDeps.getDependeeIDs() != null)
            {
                Vector vDeps = patchDeps.getDepObjs();

                for (int i = 0; vDeps != null && i < vDeps.size(); i++)
                {
                    OiisPatchDepObj patDepObj = (OiisPatchDepObj) vDeps.
                                                elementAt(i);
                    xmlPatchDeps.appendChild(getPatchDepXML(patDepObj));
                }

                elemComp.appendChild(xmlPatchDeps);
            }
        }

        // Store the Stage component for which there is a config tool entry,
        // so that the config.xml can be generated at the end when writing all

        if (compProps.getConfigToolCount() > 0 ||
            (compProps.getConfigToolsToSuppress() != null &&
             compProps.getConfigToolsToSuppress().size() > 0))
        {
            // The vector is created lazily, so writeAll can read null as "nothing to generate".
            if (m_vConfigToolsToGenerate == null)
            {
                m_vConfigToolsToGenerate = new Vector();
            }
            // The entry itself is stored, not an element, so config.xml is built from the entries
            // at writeAll time. An entry that only suppresses config tools qualifies too.
            m_vConfigToolsToGenerate.addElement(entry);
        }

        return elemComp;
    }   // end of protected XMLElement getCompXMLElement(OiiiCompInvEntry compEntry)

    /**
     * Builds STG_INFO with OSP_VER from the stage version, plus INST_VER children for the
     * installer versions. The first loop keeps the first version and stops at the first one that
     * differs. For example, versions 10.1 and 10.1 give one INST_VER with PLAT="ALL_PLATS" and
     * VER="10.1", while 10.1 and 10.2 give one INST_VER per entry with that entry's own platform.
     * An empty vector leaves instVer null, so the else branch runs over nothing and only OSP_VER
     * is written.
     */
    private XMLElement getStageInfoXML(OiiiStageCompInvEntry entry)
    {
        XMLElement stageInfo = new XMLElement("STG_INFO");

        stageInfo.setAttribute("OSP_VER",
                               entry.getStageVersion().getVerString());

        OiiiVersion instVer = null;
        // bDiff is true if there are more than one installer version
        // in the stage for this component
        boolean bDiff = false;
        Vector vInstVersions = entry.getInstVersions();
        for (int i = 0; i < vInstVersions.size(); i++)
        {
            OiisInstVer ver = (OiisInstVer) vInstVersions.elementAt(i);
            if (instVer == null)
            {
                instVer = ver.getVersion();
            }
            else
            {
                // Versions are compared with equals, so two version objects with the same value
                // count as one installer version.
                if (!instVer.equals(ver.getVersion()))
                {
                    // It means this comp was staged using different
                    // versions of the installer
                    bDiff = true;
                    break;
                }
            }
        }
        // If there is one installer version used for the comp
        // staging write ALL_PLATS in the PLAT attribute, since
        // the comp was staged under only one version of the installer.
        if (!bDiff && instVer != null)
        {
            XMLElement installerVersion = new XMLElement("INST_VER");
            installerVersion.setAttribute("PLAT", "ALL_PLATS");
            installerVersion.setAttribute("VER", instVer.getVerString());
            stageInfo.appendChild(installerVersion);
        }
        else
        {
            // Loop through the vector of installer versions and
            // write them out.
            for (int i = 0; i < vInstVersions.size(); i++)
            {
                OiisInstVer ver = (OiisInstVer) vInstVersions.elementAt(i);
                // Null elements are skipped here, so they produce no INST_VER.
                if (ver != null)
                {
                    XMLElement installerVersion = new XMLElement("INST_VER");
                    installerVersion.setAttribute("PLAT",
                                                  ver.getPlatform().toString());
                    installerVersion.setAttribute("VER",
                                                  ver.getVersion().
                                                  getVerString());
                    stageInfo.appendChild(installerVersion);
                }
            }
        }
        return stageInfo;
    }   // end of private XMLElement getStageInfoXML(OiiiStageCompInvEntry entry)

    /**
     * Writes DEFAULTIFY with ENABLED="F" only when the entry cannot be defaultified, and returns
     * null otherwise. The caller appends only a non-null result, so a missing DEFAULTIFY element
     * means defaulting is allowed.
     */
    private XMLElement getDefaultifyXML(OiiiStageCompInvEntry entry)
    {
        XMLElement defaultifyInfo = null;
        boolean bDefaultify = entry.canDefaultify();

        if (!bDefaultify)
        {
            defaultifyInfo = new XMLElement("DEFAULTIFY");
            defaultifyInfo.setAttribute("ENABLED", "F");
        }

        return defaultifyInfo;
    }   // end of private XMLElement getDefaultifyXML(OiiiStageCompInvEntry entry)

    /**
     *  Populate PAT_DEP XML.
     * <PAT_DEP_LIST>
     * <PAT_DEP>
     * <DEP_ID NAME="oracle.rdbms.util" VER="5.0.0.0.0" PLAT="H-SPARC"></DEP_ID>
     * </PAT_DEP>
     * <PAT_DEP>
     * <DEP_ID NAME="oracle.rdbms" VER="9.2.0.1.0" PLAT="H-SPARC" ></DEP_ID>
     * <UPGRD_DEP_ID NAME="oracle.rdbms" VER="9.2.0.2.0" PLAT="H-SPARC"></UPGRD_DEP_ID>
     * </PAT_DEP>
     * </PAT_DEP_LIST>
     */
    private XMLElement getPatchDepXML(OiisPatchDepObj patchDep)
    {

        // create element
        XMLElement xmlPatDep = new XMLElement("PAT_DEP");

        // create dep_id element
        XMLElement xmlDepId = new XMLElement("DEP_ID");
        // DEP_ID is always written, from the original dependee ID: its name, version string and
        // space-joined platforms.
        xmlDepId.setAttribute("NAME", patchDep.getOrigDepId().getName());
        xmlDepId.setAttribute("VER",
                              patchDep.getOrigDepId().getVersion().
                              getVerString());
        xmlDepId.setAttribute("PLAT",
                              OiilXMLHelper.platVect2String(patchDep.getOrigDepId().
                getPlatforms(),
                " "));
        xmlPatDep.appendChild(xmlDepId);

        // if upgrade id. create and append upgraded_dep_id element
        if (patchDep.isVerUpgraded())
        {
            // UPGRD_DEP_ID is added only when the dependee version was upgraded, and it takes its
            // values from the current dependee ID instead of the original.
            XMLElement xmlUpgradedDepId = new XMLElement("UPGRD_DEP_ID");
            xmlUpgradedDepId.setAttribute("NAME",
                                          patchDep.getCurDepId().getName());
            xmlUpgradedDepId.setAttribute("VER",
                                          patchDep.getCurDepId().getVersion().
                                          getVerString());
            xmlUpgradedDepId.setAttribute("PLAT",
                                          OiilXMLHelper.platVect2String(patchDep.getCurDepId().
                    getPlatforms(),
                    " "));
            xmlPatDep.appendChild(xmlUpgradedDepId);
        }

        return xmlPatDep;
    }   // end of private XMLElement getPatchDepXML(OiisPatchDepObj patchDep)

    /**
     * Writes out details about dependency groups.
     * Structure: <DEP_GRP_LIST >...<DEP_GRP>...<DEP_LIST>...</DEP_LIST></DEP_GRP>...</DEP_GRP_LIST>
     */
    private XMLElement getDepGroupsXML(OiisDeps deps)
    {
        //Write out Dependency Groups
        XMLElement xmlDepGroupList = new XMLElement("DEP_GRP_LIST");
        // One DEP_GRP per dependency rule, in rule order, each wrapping a DEP_LIST with one DEP
        // per dependent install ID.
        Vector depRules = deps.getDepRules();
        for (int i = 0; i < depRules.size(); i++)
        {
            OiisDepRule rule = (OiisDepRule) depRules.elementAt(i);
            XMLElement xmlDepGrp = new XMLElement("DEP_GRP");
            xmlDepGrp.setAttribute("NAME", rule.getInternalName());
            xmlDepGrp.setAttribute("TYPE", rule.getTypeString());
            XMLElement xmlDepList = new XMLElement("DEP_LIST");
            Vector vDepComps = rule.getDepCompIds();
            for (int j = 0; j < vDepComps.size(); j++)
            {
                // The rule's dependent IDs must be OiiiCompInstallID objects, or the cast throws.
                OiiiCompInstallID cid = (OiiiCompInstallID) vDepComps.
                                        elementAt(j);
                XMLElement xmlDep = new XMLElement("DEP");
                xmlDep.setAttribute("NAME", cid.getName());

                xmlDep.setAttribute("VER", cid.getVersion().getVerString());
                xmlDep.setAttribute("PLAT",
                                    OiilXMLHelper.platVect2String(cid.getPlatforms(),
                        " "));

                // Mark dependencies that are not part of this inventory
                if (m_inventory.getCompInvEntry(cid) == null)
                {
                    // Only dependencies missing from the inventory being written get
                    // HOME_IDX="-1"; dependencies found in it get no HOME_IDX attribute at all.
                    xmlDep.setAttribute("HOME_IDX", "-1");
                }
                xmlDepList.appendChild(xmlDep);
            }
            xmlDepGrp.appendChild(xmlDepList);
            xmlDepGroupList.appendChild(xmlDepGrp);
        }
        return xmlDepGroupList;
    }   // end of private XMLElement getDepGroupsXML(OiisDeps deps)

    /**
     * Writes out install types
     * structure: <INST_TYPE_LIST>...<INST_TYPE>...<DEP_GRP_PRPS>...<DEP_GRP_CMP>...</DEP_GRP_CMP>...</DEP_GRP_PRPS>...</INST_TYPE>...</INST_TYPE_LIST>
     */
    private XMLElement getInstallTypesXML(OiisDeps deps)
    {
        XMLElement installTypes = new XMLElement("INST_TYPE_LIST");
        // One INST_TYPE per dependency mode, carrying its internal name, name ID and description
        // ID.
        Vector vDepModes = deps.getDepModes();
        for (int i = 0; i < vDepModes.size(); i++)
        {
            OiisDepMode depMode = (OiisDepMode) vDepModes.elementAt(i);
            XMLElement xmlInstallType = new XMLElement("INST_TYPE");
            xmlInstallType.setAttribute("NAME", depMode.getInternalName());
            xmlInstallType.setAttribute("NAME_ID", depMode.getNameID());
            xmlInstallType.setAttribute("DESC_ID", depMode.getDescriptionID());
            Vector vDepRuleProps = depMode.getDepRuleProps();
            // A mode without rule properties yields an INST_TYPE with attributes only.
            if (vDepRuleProps != null)
            {
                for (int j = 0; j < depMode.getDepRuleProps().size(); j++)
                {
                    OiisDepRuleProperty depProps = (OiisDepRuleProperty)
                                                   depMode.getDepRuleProps().
                                                   elementAt(j);
                    XMLElement xmlDepProps = new XMLElement("DEP_GRP_PRPS");
                    xmlDepProps.setAttribute("NAME", depProps.getRuleName());
                    // OPEN and ASK are booleans written as "T" or "F".
                    xmlDepProps.setAttribute("OPEN",
                                             depProps.isOpen() ? "T" : "F");
                    xmlDepProps.setAttribute("ASK",
                                             depProps.shouldAsk() ? "T" : "F");
                    Vector depComps = depProps.getDepRuleComps();
                    // A rule property with no component list yields a DEP_GRP_PRPS element with no
                    // DEP_GRP_CMP children.
                    if (depComps != null)
                    {
                        for (int k = 0; k < depComps.size(); k++)
                        {
                            OiisDepRuleComp comp = (OiisDepRuleComp)
                                                   depComps.elementAt(k);
                            XMLElement xmlComp = new XMLElement("DEP_GRP_CMP");
                            xmlComp.setAttribute("NAME", comp.getComp().getName());
                            xmlComp.setAttribute("VER",
                                                 comp.getComp().getVersion().
                                                 getVerString());
                            xmlComp.setAttribute("PLAT",
                                                 OiilXMLHelper.platVect2String(comp.getComp().
                                    getPlatforms(),
                                    " "));
                            xmlComp.setAttribute("INST_TYPE",
                                                 comp.getDepModeName());
                            // SEL is written as "T" or "F" from the rule component's selected
                            // flag, next to the install type name it belongs to.
                            xmlComp.setAttribute("SEL",
                                                 comp.getSelected() ? "T" : "F");
                            xmlDepProps.appendChild(xmlComp);
                        }
                    }
                    xmlInstallType.appendChild(xmlDepProps);
                }
            }
            installTypes.appendChild(xmlInstallType);
        }
        return installTypes;
    }   // end of private XMLElement getInstallTypesXML(OiisDeps deps)

    /**
     * Writes out sizes
     * Structure: <SIZES>...<SZ>...<LANG_SZ>...</LANG_SZ>...</SZ>...</SIZES>
     */
    private XMLElement getSizeInfoXML(OiiiStageCompInvEntry entry)
    {
        // Write out sizes if required
        XMLElement xmlSizes = new XMLElement("SIZES");
        OiisSize size = entry.getSizeInfo();
        if (size == null)
        {
            // The empty SIZES element is returned so the caller can still append it unchanged.
            return xmlSizes;
        }

        Vector vSize = size.getSingleSizes();
        for (int i = 0; i < vSize.size(); i++)
        {
            OiisSingleSize singleSize = (OiisSingleSize) vSize.elementAt(i);
            XMLElement xmlSingleSize = new XMLElement("SZ");
            xmlSingleSize.setAttribute("PLAT",
                                       singleSize.getPlatform().toString());
            xmlSingleSize.setAttribute("INST_TYPE",
                                       singleSize.getDepModeName());
            singleSize.getLargestFileGroupJarSize();
            // LRG_JAR_SZ holds the largest file group jar size for this platform and install type.
            xmlSingleSize.setAttribute("LRG_JAR_SZ",
                                       String.valueOf(singleSize.
                                               getLargestFileGroupJarSize()));
            long[] sizes = singleSize.getSizes();
            if (sizes != null)
            {
                // Per-language sizes are written with their array index as IDX, and zero sizes are
                // skipped. For example, sizes {0, 120, 0} give a single LANG_SZ with IDX="1" and
                // SIZE="120".
                for (int j = 0; j < sizes.length; j++)
                {
                    if (sizes[j] != 0)
                    {
                        XMLElement xmlLang = new XMLElement("LANG_SZ");
                        xmlLang.setAttribute("IDX", String.valueOf(j));
                        xmlLang.setAttribute("SIZE", String.valueOf(sizes[j]));
                        xmlSingleSize.appendChild(xmlLang);
                    }
                }
            }
            else
            {
                // Without a per-language array, the SZ element instead carries a single SIZE
                // attribute from getSize().
                xmlSingleSize.setAttribute("SIZE",
                                           singleSize.getSize().toString());
            }
            xmlSizes.appendChild(xmlSingleSize);
        }
        return xmlSizes;
    }   // end of private XMLElement getSizeInfoXML(OiiiStageCompInvEntry entry)

    /**
     * Writes out the sizes per destination, language and platform index
     * Structure: <DST_LNG_PLT_MAP>...<ID>...<ID>...</DST_LNG_PLT_MAP>
     */
    private XMLElement getDestPlatLangXML(OiiiStageCompInvEntry entry)
    {
        // Uses the entry's extended file size info when present. Otherwise it builds one from the
        // entry's platform, language and destination mappings, the same way the caller does.
        OiisFileSizeInfo fileSizeInfo = entry.getFileSizeInfoEx();
        if (fileSizeInfo == null)
        {
            // Fall back to a file size info built from the entry's
            // index mappings.
            fileSizeInfo = new OiisFileSizeInfo(entry.getPlatIndexMapping(),
                                                entry.getLangIndexMapping(),
                                                entry.getDestIndexMapping());
        }

        XMLElement xmlDLP = new XMLElement("DST_LNG_PLT_MAP");

        // Language sets come from the language index mapping first and from the file size info
        // second. If neither has any, the empty DST_LNG_PLT_MAP is returned before any destination
        // mapping is created.
        Vector langSets = fileSizeInfo.getLangIndexMapping().getLangSets();
        if (langSets == null)
        {
            langSets = fileSizeInfo.getLangSets();
            if (langSets == null)
            {
                return xmlDLP;
            }
        }

        // Platform sets follow the same two-step lookup as the language sets, and the same early
        // return applies when both are missing.
        Vector platSets = fileSizeInfo.getPlatIndexMapping().getPlatSets();
        if (platSets == null)
        {
            platSets = fileSizeInfo.getPlatSets();
            if (platSets == null)
            {
                return xmlDLP;
            }
        }

        // When the entry has no destination mapping, a default one is built from the default
        // destination variables in array order, so each variable's index is its position. It is
        // set on both the entry and the file size info, which means this method can change the
        // entry it reads.
        OiisDestinationIndexMapping destIndexMap = entry.getDestIndexMapping();
        if (destIndexMap == null)
        {
            destIndexMap = new OiisDestinationIndexMapping();

            // Populate the default destination variables
            String[] saDests = OiisFileSizeInfo.getDefaultDestVars();

            for (int i = 0; i < saDests.length; i++)
            {
                destIndexMap.addDestination(saDests[i]);
            }


            entry.setDestIndexMapping(destIndexMap);
            fileSizeInfo.setDestIndexMapping(destIndexMap);
        }

        // The 3D array is indexed [destination][language][platform], and only non-zero cells are
        // written. The bounds come from dlpArr[0] and dlpArr[0][0], so every row must be at least
        // as long as the first one, and an empty outer array writes nothing. For example,
        // dlpArr[1][0][2] = 500 gives an ID with DST="1", LANG="0", PLAT="2" and SIZE="500".
        long[][][] dlpArr = fileSizeInfo.get3DSizesArray();
        if (dlpArr != null)
        {

            for (int d = 0; d < dlpArr.length; d++)
            {
                for (int l = 0; l < dlpArr[0].length; l++)
                {
                    for (int p = 0; p < dlpArr[0][0].length; p++)
                    {
                        if (dlpArr[d][l][p] != 0)
                        {
                            XMLElement id = new XMLElement("ID");
                            id.setAttribute("DST", String.valueOf(d));
                            id.setAttribute("LANG", String.valueOf(l));
                            id.setAttribute("PLAT", String.valueOf(p));
                            id.setAttribute("SIZE",
                                            String.valueOf(dlpArr[d][l][p]));
                            xmlDLP.appendChild(id);
                        }
                    }
                }
            }
        }
        else
        {
            // With no 3D array, the 2D [language][platform] sizes are used, and every cell is
            // written against one destination index. Unlike the 3D path, zero sizes are written
            // too. A null array leaves the map empty.
            long[][] lpArr = fileSizeInfo.get2DSizesArray2x();
            if (lpArr == null)
            {
                return xmlDLP;
            }

            // Every ID from the 2D array takes this single destination, looked up by variable name
            // in destIndexMap.
            int index = destIndexMap.getDestinationIndex("%ORACLE_HOME%");
            String sDest = String.valueOf(index);

            for (int l = 0; l < lpArr.length; l++)
            {
                for (int p = 0; p < lpArr[0].length; p++)
                {
                    XMLElement id = new XMLElement("ID");

                    id.setAttribute("DST", sDest);

                    id.setAttribute("LANG", String.valueOf(l));
                    id.setAttribute("PLAT", String.valueOf(p));
                    id.setAttribute("SIZE", String.valueOf(lpArr[l][p]));
                    xmlDLP.appendChild(id);
                }
            }
        }
        return xmlDLP;
    }   // end of private XMLElement getDestPlatLangXML(OiiiStageCompInvEntry entry)

    /**
     * Writes out offsets
     * structure: <OFFSETS>...<DST>...</DST>...<TMP>...</TMP>...<NONINST>...</NONINST>...</OFFSETS>
     */
    private XMLElement getOffsetsXML(OiisFileSizeInfo fileSizeInfo)
    {
        XMLElement offsets = new XMLElement("OFFSETS");
        XMLElement offset;

        //
        // The DST attribute is written along with the offsets for all
        // the three tags (DST, TMP and NONINST).
        //

        int numDest = fileSizeInfo.getDestIndexMapping().size();
        // Offset arrays of kinds 1, 2 and 4 are written as DST, TMP and NONINST children
        // respectively. Each kind has a matching type-code array.
        Object destOffsetsArr[] = fileSizeInfo.getOffsetArr(1);
        int destOffsetTypeArr[] = fileSizeInfo.getOffsetTypeArr(1);
        Object nonInstallOffsetsArr[] = fileSizeInfo.getOffsetArr(4);
        int nonInstallOffsetTypeArr[] = fileSizeInfo.getOffsetTypeArr(4);
        Object tempOffsetsArr[] = fileSizeInfo.getOffsetArr(2);
        int tempOffsetTypeArr[] = fileSizeInfo.getOffsetTypeArr(2);

        // Loops over every destination index in the mapping and emits up to three elements per
        // index, in the order DST, TMP, NONINST. An offset is skipped when its array is null, too
        // short for the index, holds null at the index, or has the string form "0".
        for (int i = 0; i < numDest; i++)
        {
            if (destOffsetsArr != null && destOffsetsArr.length > i && destOffsetsArr[i] != null && !destOffsetsArr[i].
                toString().equals("0"))
            {
                offset = new XMLElement("DST");
                offset.
                setAttribute("DST",
                             fileSizeInfo.getDestIndexMapping().getDestination(i));

                String sType = "NO";
                // Type code 2 maps to "CONST", 6 maps to "VAR", and any other code to "NO". The
                // TMP and NONINST branches below use the same mapping.
                if (destOffsetTypeArr[i] == 2)
                {
                    sType = "CONST";
                }
                else if (destOffsetTypeArr[i] == 6)
                {
                    sType = "VAR";
                }
                offset.setAttribute("TYPE", sType);

                offset.setAttribute("VAL", destOffsetsArr[i].toString());
                offsets.appendChild(offset);
            }

            if (tempOffsetsArr != null && tempOffsetsArr.length > i && tempOffsetsArr[i] != null && !tempOffsetsArr[i].
                toString().equals("0"))
            {
                offset = new XMLElement("TMP");
                offset.
                setAttribute("DST",
                             fileSizeInfo.getDestIndexMapping().getDestination(i));

                String sType = "NO";
                if (tempOffsetTypeArr[i] == 2)
                {
                    sType = "CONST";
                }
                else if (tempOffsetTypeArr[i] == 6)
                {
                    sType = "VAR";
                }

                offset.setAttribute("TYPE", sType);
                offset.setAttribute("VAL", tempOffsetsArr[i].toString());

                offsets.appendChild(offset);
            }

            if (nonInstallOffsetsArr != null && nonInstallOffsetsArr.length > i && nonInstallOffsetsArr[i] != null &&
                !nonInstallOffsetsArr[i].toString().equals("0"))
            {
                offset = new XMLElement("NONINST");
                offset.
                setAttribute("DST",
                             fileSizeInfo.getDestIndexMapping().getDestination(i));

                String sType = "NO";
                if (nonInstallOffsetTypeArr[i] == 2)
                {
                    sType = "CONST";
                }
                else if (nonInstallOffsetTypeArr[i] == 6)
                {
                    sType = "VAR";
                }
                offset.setAttribute("TYPE", sType);
                offset.setAttribute("VAL", nonInstallOffsetsArr[i].toString());

                offsets.appendChild(offset);
            }
        }

        return offsets;
    }   // end of private XMLElement getOffsetsXML(OiisFileSizeInfo fileSizeInfo)

    /**
     * Writes out JAR_SZ
     * struc: <JAR_SZ>...<LRG_JAR>...</LRG_JAR>...</JAR_SZ>
     */
    private XMLElement getLargestJarsXML(OiisFileSizeInfo fsi)
    {
        XMLElement xmlJarSize = new XMLElement("JAR_SZ");

        // One LRG_JAR per platform in the platform index mapping, in mapping order. PLAT is the
        // platform value itself, not its position, and SIZE is the largest file group jar for that
        // platform.
        int[] plats = fsi.getPlatIndexMapping().getPlats();

        for (int i = 0; i < plats.length; i++)
        {
            XMLElement xmlLargest = new XMLElement("LRG_JAR");

            long lSize = fsi.getLargestFileGroupJar(plats[i]);
            xmlLargest.setAttribute("PLAT", String.valueOf(plats[i]));
            xmlLargest.setAttribute("SIZE", String.valueOf(lSize));
            xmlJarSize.appendChild(xmlLargest);
        }


        return xmlJarSize;
    }   // end of private XMLElement getLargestJarsXML(OiisFileSizeInfo fsi)

    /**
     * Writes out the library dependencies
     * Struc: <LIB_DEP_LST>...<ACTION_LIST>...<LIB_DEP>...</LIB_DEP>...</ACTION_LIST>...<QUERY_LIST>...<LIB_DEP>...</LIB_DEP>...</QUERY_LIST>...<DIALOG_LIST>...<LIB_DEP>...</LIB_DEP>...</DIALOG_LIST>...</LIB_DEP_LST>
     */
    private XMLElement getLibDepsXML(OiisCompProperties props)
    {
        // All three lists are always written, even when empty: library deps of kind 0 go into
        // ACTION_LIST, kind 1 into QUERY_LIST and kind 2 into DIALOG_LIST. Each LIB_DEP's DEP_MAP
        // comes from getPhaseMap with the same kind as its list.
        XMLElement xmlLibDepList = new XMLElement("LIB_DEP_LST");
        XMLElement xmlActionDep;
        XMLElement libDep;

        // getLibraryDeps must return a non-null vector for each kind, because size() is called on
        // it directly.
        Vector vLibs = props.getLibraryDeps(0);
        xmlActionDep = new XMLElement("ACTION_LIST");
        for (int i = 0; i < vLibs.size(); i++)
        {
            libDep = new XMLElement("LIB_DEP");
            // Each library dependency must be an OiiiLibraryID. Its install version and replace
            // version must be non-null, since their version strings are read without checks.
            OiiiLibraryID lid = (OiiiLibraryID) vLibs.elementAt(i);
            libDep.setAttribute("NAME", lid.getName());
            libDep.setAttribute("VER", lid.getVersion().getVerString());
            libDep.setAttribute("PLAT",
                                OiilXMLHelper.platVect2String(lid.getPlatforms(),
                    " "));
            libDep.setAttribute("MIN_INST_VER",
                                lid.getInstVer().getVerString());
            libDep.setAttribute("REP_VER",
                                lid.getReplaceVersion().getVerString());
            libDep.setAttribute("DEP_MAP",
                                String.valueOf(props.getPhaseMap(lid, 0)));
            xmlActionDep.appendChild(libDep);
        }
        xmlLibDepList.appendChild(xmlActionDep);

        vLibs = props.getLibraryDeps(1);
        XMLElement xmlQryDep = new XMLElement("QUERY_LIST");
        for (int i = 0; i < vLibs.size(); i++)
        {
            libDep = new XMLElement("LIB_DEP");
            OiiiLibraryID lid = (OiiiLibraryID) vLibs.elementAt(i);
            libDep.setAttribute("NAME", lid.getName());
            libDep.setAttribute("VER", lid.getVersion().getVerString());
            libDep.setAttribute("PLAT",
                                OiilXMLHelper.platVect2String(lid.getPlatforms(),
                    " "));
            libDep.setAttribute("MIN_INST_VER",
                                lid.getInstVer().getVerString());
            libDep.setAttribute("REP_VER",
                                lid.getReplaceVersion().getVerString());
            libDep.setAttribute("DEP_MAP",
                                String.valueOf(props.getPhaseMap(lid, 1)));
            xmlQryDep.appendChild(libDep);
        }
        xmlLibDepList.appendChild(xmlQryDep);

        vLibs = props.getLibraryDeps(2);
        XMLElement xmlDlgDep = new XMLElement("DIALOG_LIST");
        for (int i = 0; i < vLibs.size(); i++)
        {
            libDep = new XMLElement("LIB_DEP");
            OiiiLibraryID lid = (OiiiLibraryID) vLibs.elementAt(i);
            libDep.setAttribute("NAME", lid.getName());
            libDep.setAttribute("VER", lid.getVersion().getVerString());
            libDep.setAttribute("PLAT",
                                OiilXMLHelper.platVect2String(lid.getPlatforms(),
                    " "));
            libDep.setAttribute("MIN_INST_VER",
                                lid.getInstVer().getVerString());
            libDep.setAttribute("REP_VER",
                                lid.getReplaceVersion().getVerString());
            libDep.setAttribute("DEP_MAP",
                                String.valueOf(props.getPhaseMap(lid, 2)));
            xmlDlgDep.appendChild(libDep);
        }
        xmlLibDepList.appendChild(xmlDlgDep);

        return xmlLibDepList;
    }   // end of private XMLElement getLibDepsXML(OiisCompProperties props)



    OiisCompProperties getCompProperties(OiiiCompInvEntry entry)
    {
        // Casts, so callers must pass stage component entries, or ClassCastException is thrown.
        return ((OiiiStageCompInvEntry) entry).getCompProperties();
    }   // end of OiisCompProperties getCompProperties(OiiiCompInvEntry entry)

    @Override
    String getJarContentsLoc(OiiiCompInvEntry entry)
    {
        // Supplies the JAR_LOC value written onto each component's location element. The argument
        // must be a stage component entry.
        return ((OiiiStageCompInvEntry) entry).getJarContentsLoc();
    }   // end of String getJarContentsLoc(OiiiCompInvEntry entry)

    @Override
    String getCompsFileName()
    {
        // The component file name handed to the superclass, which is the file that receives the
        // ORDERED attribute set in getPrdListXMLElement.
        return "products.xml";
    }   // end of String getCompsFileName()
}
