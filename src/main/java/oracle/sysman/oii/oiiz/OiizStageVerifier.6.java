package oracle.sysman.oii.oiiz;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;
import oracle.sysman.oii.oiis.OiisMakeDeps;
import oracle.sysman.oii.oiis.OiisMakeDepsReader;
import oracle.sysman.oii.oiis.OiisRelinkInfo;
import oracle.sysman.oii.oiis.OiisSize;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;

public class OiizStageVerifier implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater
{
    private OiiiStageInventory m_stageInv = null;
    private String m_sInvLoc = null;
    private String m_sourceRoot = null;
    private Hashtable m_IEsToComps = null;
    private OiixProgressListener m_progListener = null;
    private OiiiSourceAccess m_oiSourceAccess = null;
    private Hashtable m_oCompLangIdxMap = null;
    private boolean m_bError = false;
    private HashMap m_TLDepModeSizes = null;
    private HashMap m_CompsSizes = null;

    // Returns the libraries of the given type that no staged component depends on
    private Enumeration getSuperfluousLibs(int iLibType)
    {
        // Starts with every library of the type; each one that a component's dependency resolves
        // to is struck out, and what remains is returned as superfluous.
        Hashtable oSuperfluousLibs = new Hashtable();
        Vector vLibs = m_stageInv.getAllLibsVect(iLibType);
        int nLibs = vLibs.size();
        for (int i = 0; i < nLibs; i++)
        {
            OiiiLibInvEntry libEnv = (OiiiLibInvEntry) vLibs.elementAt(i);
            oSuperfluousLibs.put(libEnv, libEnv);
        }
        Vector vAllComps = m_stageInv.getAllCompsVect(0);
        int nComps = vAllComps.size();
        for (int i = 0; i < nComps; i++)
        {
            OiiiCompInvEntry oCompInvEntry = (OiiiCompInvEntry) vAllComps.elementAt(i);
            OiiiCompInstallID oCID = oCompInvEntry.getCompInstallID();
            // Type 4 components are not consulted, so libraries referenced only by them remain in
            // the result.
            if (oCID.getCompType() == 4) continue;
            OiisCompProperties ocp = getCompProperties((OiiiStageCompInvEntry) oCompInvEntry);
            if (ocp != null)
            {
                vLibs = ocp.getLibraryDeps(iLibType);
                if (vLibs != null)
                {
                    nLibs = vLibs.size();
                    for (int j = 0; j < nLibs; j++)
                    {
                        OiiiLibraryID lid = (OiiiLibraryID) vLibs.elementAt(j);
                        // The entry removed is the compatible one found for the dependency's
                        // installer version, which need not have the exact requested ID.
                        OiiiLibInvEntry lie = m_stageInv.getCompatLibEntry(lid, iLibType,
                                lid.getInstVer());
                        if (lie != null)
                        {
                            if (oSuperfluousLibs.containsKey(lie)) oSuperfluousLibs.remove(lie);
                        }
                        else
                        {
                            System.err.println("Library entry not found for " + lid);
                        }
                    }
                }
            }
            else
            {
                System.err.println("Error: could not load the component properties");
            }
        }
        // The enumeration runs over this local table, so removing entries from the stage inventory
        // afterwards does not disturb it.
        return oSuperfluousLibs.elements();
    }

    private int removeLibraries(Enumeration oLibs, int iLibType)
    {
        int nLibsRemoved = 0;
        if (oLibs != null)
        {
            while (oLibs.hasMoreElements())
            {
                OiiiLibInvEntry libEnv = (OiiiLibInvEntry) oLibs.nextElement();
                OiiiLibraryID lid = libEnv.getLibraryID();
                m_stageInv.removeLibInvEntry(lid, iLibType);
                nLibsRemoved++;
            }
        }
        return ( nLibsRemoved );
    }

    private int removeSuperfluousLibs()
    {
        // Library type codes pair by position with the message keys; keep both arrays the same
        // length and order.
        int[] iLibTypes = new int[] { 0, 1, 2 };
        String[] sLibTypeMsg = new String[] { "S_REMOVE_SUPERFLUOUS_ACTION_LIBS",
                "S_REMOVE_SUPERFLUOUS_QUERY_LIBS", "S_REMOVE_SUPERFLUOUS_DIALOG_LIBS" };
        int nLibsRemoved = 0;
        for (int i = 0; i < iLibTypes.length; i++)
        {
            callBack(OiizResourceBundle.getString(sLibTypeMsg[i]));
            Enumeration oLibs = getSuperfluousLibs(iLibTypes[i]);
            nLibsRemoved += removeLibraries(oLibs, iLibTypes[i]);
        }
        return ( nLibsRemoved );
    }

    private void calculateRequiredSpace(OiiiStageCompInvEntry invEntry, Vector v, Integer nPlat,
            String sModeId)
    {
        // Stages older than 2.2.0.3.0 get a single total per platform; newer stages get a
        // per-language-set rollup mapped into the top-level component's language sets.
        if (invEntry.isStageVersionPreX("2.2.0.3.0"))
        {
            calculateRequiredSpace2x(invEntry, v, nPlat, sModeId);
        }
        else
        {
            int nSize = v.size();
            for (int i = 0; i < nSize; i++)
            {
                OiiiCompInstallID id = (OiiiCompInstallID) v.elementAt(i);
                OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry) m_stageInv.getCompatCompEntry(
                        id, 0, nPlat.intValue());
                long nFileSize = 0;
                OiisFileSizeInfo oSize = oEntry.getFileSizeInfoEx();

                if (oSize != null)
                {
                    OiisCompInstallation oCompInstall = createCompInstall(oEntry);
                    if (oCompInstall != null)
                    {
                        oCompInstall.setFileSizeInfo(oSize);
                        OiisCompContext oContext = oCompInstall.loadCompContext();
                        oSize.setCompContext(oContext);
                    }
                    // Get the index mapping for the component
                    OiizInterCompLangIdxMap oLangIdxMap = getInterCompLangIdxMap(oEntry, invEntry);
                    oSize.computeFileSizesForRollup();
                    long[] lSizes = oSize.getSizesForRollup(nPlat);
                    if (null != lSizes && lSizes.length > 0)
                    {
                        lSizes = computeMappedSizesForRollup(lSizes, oLangIdxMap);
                        invEntry.updateSize(nPlat, sModeId, lSizes);
                    }
                    else
                    {
                        String sPlatname = OiixPlatform.getPlatformName(nPlat);

                        String sMsg = OiizResourceBundle.getString("S_UPDATE_SIZE_NO_PLAT_INFO");
                        String[] s =
                        { sPlatname };
                        sMsg = MessageFormat.format(sMsg, s);

                        callBack(sMsg);
                    }
                    // The largest jar size is recorded whether or not rollup sizes were found.
                    long lsz = oSize.getLargestFileGroupJar(nPlat);
                    calculatePerComponentSizes(nPlat, invEntry.getCompInstallID(), id.getName(),
                            lSizes);
                    invEntry.updateLargestJarSize(nPlat, sModeId, lsz);
                }
            }
        }
        // Size properties are recorded after either path has updated the entry's sizes.
        setSizeProperties(invEntry, nPlat, sModeId);
    }

    private void calculatePerComponentSizes(int nPlat, OiiiCompInstallID topId, String compName,
            long[] lSizes)
    {

        // Sizes are grouped per top-level component under "name.version", and each component is
        // keyed with its platform, so a rollup {100, 250, 50} for "comp" on platform 2 stores
        // "comp_2" = "400".
        String fileKey = topId.getName() + "." + topId.getVersion().getVerString();
        Properties p = (Properties) m_CompsSizes.get(fileKey);
        String compKey = compName + "_" + nPlat;
        if (p == null)
        {
            p = new Properties();
        }
        else if (p.containsKey(compKey))
        {
            // Only the first size recorded for a component and platform is kept; a component
            // shared by several dependency paths is counted once.
            return;
        }
        long size = 0;
        for (int i = 0; i < lSizes.length; i++)
        {
            size += lSizes[i];
        }
        p.setProperty(compKey, size + "");
        m_CompsSizes.put(fileKey, p);
    }

    private void setSizeProperties(OiiiStageCompInvEntry invEntry, Integer nPlat, String sModeId)
    {
        // This key joins name, version and mode with no separator, unlike the "name.version" key
        // used for per-component sizes; e.g. "db", "10.2" and "Custom" give "db10.2Custom".
        String key = invEntry.getCompInstallID().getName();
        key = key + invEntry.getCompInstallID().getVersion().getVerString();
        if (null != sModeId)
        {
            key = key + sModeId;
        }
        Properties p = (Properties) m_TLDepModeSizes.get(key);
        if (p == null)
        {
            p = new Properties();
        }
        OiisSize sz = invEntry.getSizeInfo();
        // The language mapping must be set before sizes are read. Two totals are stored per
        // platform: all languages, and English only.
        sz.setLangIndexMapping(invEntry.getLangIndexMapping());
        p.setProperty("ALL_LANGUAGES_" + nPlat, (sz.getSize(nPlat, sModeId)).toString());
        Vector v = new Vector(1, 1);
        v.add(Locale.ENGLISH);
        p.setProperty("ENGLISH_" + nPlat, (sz.getSize(nPlat, sModeId, v)).toString());
        m_TLDepModeSizes.put(key, p);
    }

    private void calculateRequiredSpace2x(OiiiStageCompInvEntry invEntry, Vector v, Integer nPlat,
            String sModeId)
    {
        int nSize = v.size();
        long totalSize = 0;
        for (int i = 0; i < nSize; i++)
        {

            OiiiCompInstallID id = (OiiiCompInstallID) v.elementAt(i);
            OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry) m_stageInv.getCompatCompEntry(
                    id, 0, nPlat.intValue());
            long nFileSize = 0;
            OiisFileSizeInfo oSize = oEntry.getFileSizeInfoEx();
            if (oSize != null)
            {
                OiisCompInstallation oCompInstall = createCompInstall(oEntry);
                oCompInstall.setFileSizeInfo(oSize);
                if (oCompInstall != null)
                {
                    OiisCompContext oContext = oCompInstall.loadCompContext();
                    oSize.setCompContext(oContext);
                }
                Vector plat = new Vector();
                plat.addElement(nPlat);
                nFileSize = oSize.getSizeEx(null, plat);
            }
            totalSize += nFileSize;
        }
        String sMsg = OiizResourceBundle.getString("S_SIZE_UPDATE");
        String[] s =
        { "" + totalSize };
        sMsg = MessageFormat.format(sMsg, s);
        callBack(sMsg);
        // This path stores one total with no per-language breakdown.
        invEntry.setSize(nPlat, sModeId, new Long(totalSize));
    }

    /**
     * One mapping is cached per component e1. A cached mapping is reused only when its mapping
     * component is the same object as e2; otherwise it is dropped and rebuilt for e2, so
     * alternating e2 values rebuild each time.
     */
    private OiizInterCompLangIdxMap getInterCompLangIdxMap(OiiiStageCompInvEntry e1,
            OiiiStageCompInvEntry e2)
    {
        if (m_oCompLangIdxMap == null)
        {
            m_oCompLangIdxMap = new Hashtable();
        }
        if (m_oCompLangIdxMap.containsKey(e1))
        {
            OiizInterCompLangIdxMap iclim = (OiizInterCompLangIdxMap) m_oCompLangIdxMap.get(e1);
            if (iclim.getMappingComponent() == e2) return ( iclim );
            else
            {
                m_oCompLangIdxMap.remove(e1);
            }
        }
        OiizInterCompLangIdxMap iclim = new OiizInterCompLangIdxMap(e1, e2);
        m_oCompLangIdxMap.put(e1, iclim);
        return ( (OiizInterCompLangIdxMap) m_oCompLangIdxMap.get(e1) );
    }

    /**
     * Output has one slot per language set of the target mapping plus a final slot, which takes
     * the last input value unchanged. Every earlier input index is moved to the slot named by
     * getLangSetIdxMap. Values are assigned, not added, so if two source indices map to one set
     * the later value stays. Example: input {10, 20, 5}, three target sets, 0->2 and 1->0 gives
     * {20, 0, 10, 5}.
     */
    private long[] computeMappedSizesForRollup(long[] alSizes, OiizInterCompLangIdxMap oLangIdxMap)
    {
        OiisLangIndexMapping lim = oLangIdxMap.getTargetLangIndexMapping();
        Vector vLangSets = lim.getLangSets();
        int nLangSets = vLangSets.size();
        long[] alMappedSizes = new long[nLangSets + 1];
        for (int i = 0; i < nLangSets; i++)
        {
            alMappedSizes[i] = 0;
        }
        alMappedSizes[nLangSets] = 0;
        for (int i = 0; i < alSizes.length - 1; i++)
        {
            alMappedSizes[oLangIdxMap.getLangSetIdxMap(i)] = alSizes[i];
        }
        // An empty input leaves every slot at zero.
        if (alSizes.length > 0) alMappedSizes[nLangSets] = alSizes[alSizes.length - 1];
        return alMappedSizes;
    }

    /**
     Writes the reference make order files for the stage at the given location.
     Returns 0 on success and 1 on failure.
     */
    public static int makeTemplateStage(String stageLocation, OiizCallback callback)
            throws IOException
    {
        OiizStageVerifier verifier = null;
        // The location is converted to the product jar location before the verifier is built.
        stageLocation = getProdJarLocation(stageLocation);

        verifier = new OiizStageVerifier(stageLocation);
        verifier.setCallBack(callback);
        try
        {
            verifier.makeTemplateStage();
        }
        catch (Exception e)
        {
            System.err.println("Error " + e.getMessage());
            verifier.dispose();
            return ( 1 );
        }

        verifier.dispose();
        // Exceptions and errors reported through the listener both give 1; dispose runs on every
        // path.
        if ( ! verifier.isError() )
        {
            return ( 0 );
        }
        else
        {
            return ( 1 );
        }
    }

    // This method assumes that all the parameters are set
    public void makeTemplateStage()
    {
        if (m_stageInv == null) return;
        // Output goes to a ReferenceMakeOrder directory under the source root. It must be writable
        // and is created first; a path failure is reported and nothing is processed.
        String sLocMakeTemplate = m_sourceRoot + File.separatorChar + "ReferenceMakeOrder";
        File oParent = new File(sLocMakeTemplate);
        try
        {
            OiipgFileSystem.checkWritablePath(sLocMakeTemplate);
            OiipgFileSystem.mkdirs(oParent);
        }
        catch (OiipgPathException ie)
        {
            callBack(ie);
            return;
        }
        
        // Source access is opened on demand from the inventory location and the scratch path
        // property. A lock or I/O failure is reported and processing continues without it.
        if (m_oiSourceAccess == null)
        {
            // Try to use scratch path
            String sInvLoc = OiixPathOps.getStandardForm(m_sInvLoc);            
            String tempLoc = System.getProperty("oracle.installer.scratchPath");
        	try
            {
                m_oiSourceAccess = new OiiiSourceAccess(sInvLoc, tempLoc, true, m_progListener,
                        false, false);
            }
            catch (OiitTargetLockNotAvailableException elock)
            {
                callBack(elock);
            }
            catch (IOException io)
            {
                callBack(io);
            }
        }
        // The validity check must run before m_bError is read; stage errors skip all generation.
        checkStageValidity();
        if (!m_bError)
        {
            Enumeration vAllComps = m_stageInv.getAllComps(0);
            OiizResourceBundle.getString("S_ERROR");
            OiiiVersion oInstVer = OiicInstVersion.getCompatibleInstallerVersion();
            String sInstVer = oInstVer.getVerString();
            // iterate through the staged comps
            while (vAllComps.hasMoreElements())
            {
                // We have to iterate and get all top level components
                // and make dependencies for them.
                OiiiStageCompInvEntry invTopEntry = (OiiiStageCompInvEntry) vAllComps.nextElement();
                if (!invTopEntry.isTopLevel()) continue;
                OiiiCompInstallID idTop = invTopEntry.getCompInstallID();
                // Components staged for a newer installer than the compatible one are skipped with
                // a warning; without a stage version, the lowest installer version is named in the
                // message.
                if (invTopEntry.isStageVersionPostX(sInstVer))
                {
                    OiiiVersion oVersion = invTopEntry.getStageVersion();
                    if (oVersion == null)
                    {
                        // Use the minimum version
                        OiiiVersion[] aoVersions = invTopEntry.getInstVersionsArray();
                        oVersion = getMinVersion(aoVersions);
                    }
                    String[] sArgs = new String[]
                    { idTop.getName(), idTop.getVersion().toString(), oVersion.toString() };
                    String sMsg = OiizResourceBundle.getString("S_SKIPPING_HIGHER_INST_VER_COMP",
                            sArgs);
                    processWarning(sMsg, null);
                    continue;
                }
                callBack(OiizResourceBundle.getString("S_PROCESSING_DEPENDENCIES"));
                // A fresh engine per top-level component resolves against an empty install
                // inventory on platform 0, without prerequisites, for this component alone.
                OiiodDepEngine depEngine = new OiiodDepEngine(this, true);
                // set the error listener
                depEngine.setErrListener(this);
                depEngine.setInventories(m_stageInv, new OiiiInstallInventory());
                depEngine.setCurrentPlatform(0);
                depEngine.setExecutePreReq(false);
                OiiiCompInstallID[] ids =
                { idTop };
                depEngine.setCurrentTLIDs(ids);
                String modeID;
                try
                {
                    // A failure to build the component array ends the whole run, not just this
                    // top-level component.
                    depEngine.buildCompArray();
                    // The current default dep mode is custom.
                    modeID = "Custom";
                }
                catch (OiiodDepException exp)
                {
                    processError(exp.getMessage(), null);
                    return;
                }
                try
                {
                    // The mode name is set on the top-level dependency info between the two
                    // applies, so the second apply runs with it in place.
                    depEngine.depModeApply(false);
                    OiisDepInfo tlDInfo = getDepInfo(invTopEntry);
                    if (tlDInfo != null)
                    {
                        tlDInfo.setDepModeName(modeID);
                    }
                    depEngine.depModeApply(false);
                    Vector vError = new Vector();
                    depEngine.checkTreeCorrectness(vError);
                    // Any tree error also returns, so the remaining top-level components get no
                    // template.
                    if (vError.size() <= 0)
                    {
                        Vector vDepInfo = depEngine.getParticipatingCompsWithDependees();
                        Vector vCompsToInstall = null;
                        boolean bGenerateForPatchset = false;
                        // For type 4 top-level components the contained patches are used instead
                        // of the dependency closure.
                        if (idTop.getCompType() == 4)
                        {
                            vCompsToInstall = getContainedPatches(idTop);
                            bGenerateForPatchset = true;

                        }
                        else
                        {
                            vCompsToInstall = getCompsToInstall(vDepInfo);
                            bGenerateForPatchset = false;
                        }

                        int nCompsToInstall = vCompsToInstall.size();
                        Vector vPlats = new Vector(0);
                        new ArrayList();
                        // Maps each relink entry to the IDs of the components whose make lists use
                        // it; built per top-level component and written once below.
                        HashMap targetMap = new HashMap();
                        ArrayList vOldComps = new ArrayList();
                        for (int k = 0; k < nCompsToInstall; k++)
                        {
                            OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) m_stageInv.getCompInvEntry(
                                    (OiiiCompInstallID) vCompsToInstall.elementAt(k),
                                    0, vPlats);
                            OiiiCompInstallID id = invEntry.getCompInstallID();
                            // Patchsets are skipped
                            if (id.getCompType() != 4)
                            {
                                OiisCompProperties oCompProps = invEntry.getCompProperties();
                                // Components staged before 10.2 are only listed by name
                                if (invEntry.isStageVersionPreX("10.2"))
                                {
                                    vOldComps.add(id);
                                }
                                else
                                {
                                    OiisCompJarInfo oCompJarInfo = oCompProps.getCompJarInfo();
                                    String[] makedeps = oCompJarInfo.getActionPhaseClasses();
                                    String sInstallJarName = OiixPathOps.getNativeForm(m_sourceRoot
                                            + File.separator + invEntry.getJarName());
                                    // The jar stays open across all of this component's makedeps
                                    // entries and is closed afterwards.
                                    ZipFile oInstallJar = new ZipFile(sInstallJarName);
                                    if (makedeps != null)
                                    {
                                        for (int j = 0; j < makedeps.length; j++)
                                        {
                                            String makedep = makedeps[j];
                                            String makeFileName = OiixPathOps.getStandardForm(makedep);
                                            makeFileName = OiixPathOps.getFileName(makedep);

                                            // Only action-phase classes whose file name starts
                                            // with "makedeps" are read as make lists.
                                            if (makeFileName.startsWith("makedeps"))
                                            {
                                                ZipEntry oEntry = oInstallJar.getEntry(makedep);

                                                String scratch = System
                                                        .getProperty("SCRATCH_PATH_LOCATION");
                                                try
                                                {
                                                    BufferedReader omakeReader = new BufferedReader(
                                                            new InputStreamReader(oInstallJar.getInputStream(oEntry)));
                                                    String sLine;
                                                    File newFile = new File(scratch
                                                            + File.separatorChar + "MakeDeps.xml");
                                                    if (newFile.exists())
                                                    {
                                                        newFile.delete();
                                                        newFile.createNewFile();
                                                    }

                                                    // Copy the make list out of the jar entry into a scratch file
                                                    FileWriter fw = new FileWriter(newFile);
                                                    PrintWriter pw = new PrintWriter(fw);
                                                    // Lines are trimmed and copying stops at the line
                                                    // opening the closing MAKE_LIST tag, so anything
                                                    // after it in the entry is not read. The same
                                                    // scratch file is rewritten for every makedeps
                                                    // entry.
                                                    while ((sLine = omakeReader.readLine()) != null)
                                                    {
                                                        sLine = sLine.trim();
                                                        pw.println(sLine);
                                                        if (sLine
                                                                .startsWith("</ohmd:MAKE_LIST")) break;
                                                    }

                                                    pw.close();
                                                    fw.close();
                                                    omakeReader.close();
                                                    OiisMakeDepsReader mdr = new OiisMakeDepsReader(
                                                            scratch + File.separatorChar
                                                                    + "MakeDeps.xml", "", true);
                                                    // Loading fills the table held by the OiisMakeDeps
                                                    // class. It is read below and cleared after merging
                                                    // so that one entry's commands do not carry into the
                                                    // next.
                                                    mdr.loadFromFile();

                                                }
                                                catch (Exception expAny)
                                                {
                                                    callBack("Eror in loading " + oEntry.getName());
                                                    // On a copy or load failure this entry is skipped
                                                    // and the next makedeps entry is tried.
                                                    continue;
                                                }

                                                ArrayList ret = OiisMakeDeps.getTable();
                                                Iterator it = ret.iterator();
                                                while (it.hasNext())
                                                {
                                                    OiisMakeDeps md = (OiisMakeDeps) it.next();

                                                    OiisRelinkInfo ri = md.getRelinkInfo();
                                                    ArrayList stored = null;
                                                    OiisRelinkInfo riI = null;
                                                    boolean found = false;
                                                    // Entries are matched by make file name and target
                                                    // with a linear scan, not a hash lookup, so separate
                                                    // relink objects for the same pair merge into one
                                                    // list. The first object seen stays the key.
                                                    Iterator iter = targetMap.keySet().iterator();
                                                    while (iter.hasNext())
                                                    {
                                                        riI = (OiisRelinkInfo) iter.next();

                                                        if (riI.getMakeFileName().equals(
                                                                ri.getMakeFileName())
                                                                && riI.getTarget().equals(
                                                                        ri.getTarget()))
                                                        {
                                                            stored = (ArrayList) targetMap
                                                                    .get(riI);
                                                            found = true;
                                                            break;
                                                        }//end if
                                                    }

                                                    if (!found)
                                                    {
                                                        riI = ri;
                                                    }
                                                    if (stored == null)
                                                    {
                                                        stored = new ArrayList();
                                                    }
                                                    // map the make command to the list of components using it
                                                    stored.add(oCompProps.getCompInstallID());
                                                    targetMap.put(riI, stored);
                                                }
                                                OiisMakeDeps.clearCommandTable();
                                            }
                                        }//for makedeps
                                    }
                                    //close the install jar
                                    oInstallJar.close();
                                }// else
                            }//if type not patchset
                        }//for comps to install
                        // Written once per top-level component, after all its components have been
                        // merged.
                        writeTemplateMakeDeps(sLocMakeTemplate, idTop, targetMap, vOldComps);

                    }//if no dep error
                    else
                    {
                        processError(vError.toString(), null);
                        return;
                    }
                }
                catch (OiiodDepException exp)
                {
                    exp.printStackTrace();
                    // A dependency error during apply is reported only for entries in
                    // m_IEsToComps; other exceptions are reported, and in every case the loop
                    // moves on to the next top-level component.
                    if (m_IEsToComps.containsKey(invTopEntry)) callBack(exp);
                }
                catch (OiifbCancelException exp)
                {
                    exp.printStackTrace();
                    callBack(exp);
                }
                catch (Exception exp)
                {
                    exp.printStackTrace();
                    callBack(exp);
                }
            } // while comps
        } // if no error in stage
        else
        {
            // An invalid stage produces only this message; no template files are written.
            callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_MAKE_TEMPLATE"));
        }
    }
}
