/*
 * Builds the session's install plan from what the dependency engine has worked out, and then
 * decides whether the wizard may move past this step. initialize asks the engine for the
 * components to install, the selected patchsets, the component and one-off removals and the
 * conflicting one-offs, and turns each staged entry into an install inventory entry. In silent
 * mode it also collects the disk numbers those entries need and checks that each disk can be
 * reached. It then clears the plan and fills it in a fixed order: removals, one-off removals,
 * accepted conflicting one-offs, patchsets, additions, and finally the selected top-level IDs.
 * Failures are not thrown out of initialize but kept in m_bError and m_ie. doOperation, run
 * afterwards, may validate the bug list and then turns a stored failure into a thrown exception or
 * a return value of 1.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicInstallPlan;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbUserEndException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiBugListValidate;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallPatchSetInvEntry;
import oracle.sysman.oii.oiii.OiiiOneoffIdOhPair;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDiskLocator;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisProdHomeVar;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixInvalidDataException;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSet;
import oracle.sysman.oii.oiix.OiixUtil;

/**
 * This class implements the plan setting operation for every composite component
 *
 */

public class OiifwDepSetPlanWCCE implements OiifbWizOperation
{
    /**
     * File name that getVerifyBugList looks for in the scratch directory when the system property
     * gives an empty value.
     */
    private static final String SHIPHOMEINFO_PROPERTIES = "shiphomeinfo.properties";
    /**
     * Key of the system property for the platform line separator, placed after each line of the
     * conflict report.
     */
    private static final String LINE_SEPARATOR ="line.separator";

    /** the dependency engine  */
    private OiiodDepEngine m_depEngine;
    /**  Install session  */
    private OiicInstallSession m_instSession;
    /** boolean on whether an error occurred  */
    private boolean m_bError;
    /** the corresponding variable owner */
    private OiisVariableOwner m_vo;
    /**
     * Failure stored by initialize and thrown by doOperation when it is not null. It is reset to
     * null at the start of every initialize, so each run starts without an older failure.
     */
    private OiifbEndIterateException m_ie;
    /**
     * Integer disk numbers a silent install needs, filled by calPatchSets and calcAdditions and
     * checked in initialize. Disk 1 is never added. The set is created only when the constructor
     * runs in silent mode, so every use is guarded by isSilent.
     */
    private OiixSet m_oDisksNeeded = null;

    /**
     * Creates the operation for the given variable owner.
     */
    public OiifwDepSetPlanWCCE(OiisVariableOwner vo)
    {
        m_vo = vo;
        m_bError = false;
        // The owner's session must be an OiicInstallSession, or this cast throws
        // ClassCastException. The dependency engine is taken from it once and kept for the life of
        // the operation.
        m_instSession = (OiicInstallSession)vo.getSession();
        m_depEngine = m_instSession.getDepEngine();
        m_ie = null;

        if (OiixInstallUtil.isSilent())
        {
            try
            {
                // OiixSet takes the element class name as a string; the exception is ignored
                // because the name is a fixed class.
                m_oDisksNeeded = new OiixSet("java.lang.Integer");
            }
            catch(OiixInvalidDataException e){/*class name is not incorrect */};
        }
    }
    /**
     * Decouple all references to this object
     */
    @Override
    public void dispose()
    {
        // After dispose, initialize and doOperation dereference these fields and would fail with
        // NullPointerException, so dispose must come last.
        m_instSession = null;
        m_vo = null;
        m_depEngine = null;
    }

    public String getName()
    {
        return "";
    }

    /**
     * Creates the install plan.
     */
    @Override
    public void initialize()
     {

        try
        {
            // Resetting both flags lets initialize run again, for example after the wizard returns
            // to this step, without an earlier failure leaking into the new result.
            m_bError = false;
            m_ie = null;
            // Need to calculate these first, may get dependency error

            Vector adds = calcAdditions(m_depEngine);
            // Patchsets are computed after additions. Both calls record disk numbers in silent
            // mode, so both must finish before the disk check below reads m_oDisksNeeded.
            Vector patchSets = calPatchSets(m_depEngine);
            Vector rems = calcRemoves(m_depEngine);
            Vector oneoffRems = calcOneoffRemoves(m_depEngine);
            Map oConflictingOneOffs = getConflictingOneOffs(m_depEngine);

            // The plan comes from the owner's session, which is the same object held in
            // m_instSession.
            OiicInstallPlan instPlan = (OiicInstallPlan)m_vo.getSession().getSessionPlan();

            // check if all disks are available for copying.
            if (OiixInstallUtil.isSilent())
            {
                // Each needed disk is checked against the session's disk label. The first one that
                // can't be reached stops the run before clearPlan, so the previous plan is left as
                // it was.
                Enumeration diskEnum = m_oDisksNeeded.elements();
                OiisDiskLocator diskLocator = new OiisDiskLocator(m_instSession.getSessionContext());
                String sLabel = m_instSession.getDiskLabel();

                while (diskEnum.hasMoreElements())
                {
                    int nDisk = ((Integer)diskEnum.nextElement()).intValue();

                    // For example, if disk 3 is missing, S_DISK_NOT_FOUND is formatted with 3 and
                    // printed after a blank console line. The cancel exception is caught below and
                    // becomes an end-iterate exception carrying that message.
                    if(!diskLocator.isDiskAccessible(nDisk, sLabel))
                    {
                        Object[] sArgs =
                        { new Integer(nDisk)};
                        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                "S_DISK_NOT_FOUND", sArgs);

                        OiiolTextLogger.writeMessageToConsole("");
                        OiiolTextLogger.writeMessageToConsole(sMsg);
                        throw new OiifbCancelException(sMsg, true);
                    }
                }
            }

            instPlan.clearPlan(); // Reset plan (may be a re-execute)
            // Component removals go in first, keyed by their component and home pair.
            Enumeration remen = rems.elements();

            while(remen.hasMoreElements())
            {
                OiiiCompIdOhPair cIdOh = (OiiiCompIdOhPair)remen.nextElement();
                instPlan.addRemoval(cIdOh);
            }
            
            // add the one-off patches to be removed
            Enumeration remoneoffen = oneoffRems.elements();
            while (remoneoffen.hasMoreElements())
            {
                OiiiOneoffIdOhPair oIdOh = (OiiiOneoffIdOhPair)remoneoffen.nextElement();
                // One-off removals are keyed by the one-off ID, with the whole pair stored as the
                // value.
                instPlan.addRemoval(oIdOh.getOneoffID(), oIdOh);
            }

            // prompt for one-off conflict resolution
            if (!OiixUtil.isEmpty(oConflictingOneOffs))
            {
                // The detailed report goes only to the log, while the shorter comma-separated list
                // is what the user sees in the alert.
                String sConflictDetails = getOneOffConflictDetails(oConflictingOneOffs);
                OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", sConflictDetails));

                String sConflictingOneOffs = getConflictingOneOffsList(oConflictingOneOffs);
                String []sArgs = {sConflictingOneOffs};
                String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_ONE_OFF_CONFLICTS_FOR_UPGRADE", sArgs);

                boolean bIgnorePatchConflicts = OiixInstallUtil.isOptionSet("oracle.installer.ignorePatchConflicts");
                // The default choice is 1 when oracle.installer.ignorePatchConflicts is set and 2
                // otherwise. displayAlert returns the choice, and 2 means stop.
                int iIgnoreConflicts = bIgnorePatchConflicts ? 1 : 2;
                    
                String sTitle = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_WARNING");
                iIgnoreConflicts = OiifmAlert.displayAlert(sTitle, 
                        sMsg, OiifmAlert.ICON_CAUTION, 3, iIgnoreConflicts, 10);
                    
                // On stop, the plan holds only the removals added so far. m_bError makes
                // doOperation report the failure. With exitOnPrereqFailure the exit code becomes
                // -3 and m_ie is set, so doOperation throws instead of returning.
                if (iIgnoreConflicts == 2)
                {
                    if (OiixInstallUtil.isOptionSet("oracle.installer.exitOnPrereqFailure"))
                    {
                        // Set the exit code for the patch conflict so that it is reported properly.
                        OiicExitCode.setExitCode(-3);
                        m_ie = new OiifbEndIterateException(new OiifbUserEndException());
                    }
                    m_bError = true;
                    // Returning here skips the patchsets, the additions and setSelectedComps.
                    return;
                }
                else
                {
                    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "S_ONE_OFF_CONFLICTS_IGNORE"));
                    // plan the removal of the conflicting one-offs
                    Set oOneOffs = oConflictingOneOffs.keySet();
                    // Accepting the conflicts plans every conflicting one-off for removal, in the
                    // same way as the ones the engine already returned.
                    Iterator iter = oOneOffs.iterator();
                    while (iter.hasNext())
                    {
                        OiiiOneoffIdOhPair oOneoffIdOhPair = (OiiiOneoffIdOhPair)iter.next();
                        instPlan.addRemoval(oOneoffIdOhPair.getOneoffID(), oOneoffIdOhPair);
                    }
                }
            }

            // Patchsets are added before the additions.
            Enumeration pSets = patchSets.elements();

            while(pSets.hasMoreElements())
            {
                OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) pSets.nextElement();
                // Every entry built by calPatchSets holds an OiiiPatchSetInstallID, so this cast
                // matches what calPatchSets puts in the vector.
                OiiiPatchSetInstallID cid = (OiiiPatchSetInstallID)icie.getCompInstallID();
                instPlan.addPatchSet(cid, icie);
            }

            Enumeration adden = adds.elements();

            while(adden.hasMoreElements())
            {
                OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)adden.nextElement();
                OiiiCompInstallID cid = icie.getCompInstallID();

                instPlan.addAddition(cid, icie);
                // Every addition is put in phase 5.
                instPlan.setAdditionPhase(cid, 5);
            }

            // throw an error if the only selected top level is a patchset (type 4)
            // and no components are to be installed
            OiiiCompInstallID[] cids = m_instSession.getDepEngine().getCurrentTLIDs();
            // Example: if the only top-level ID has type 4 and calcAdditions returned nothing, the
            // message is formatted with the display name of the first patchset entry. The
            // exception is then handled by the OiiodDepException catch below.
            if (cids.length == 1 && cids[0].getCompType()==4 && adds.size() == 0)
            {
                String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_ERROR_PATCHSET_NOCMOPS");
                Object obj[] = { ((OiiiInstallCompInvEntry)patchSets.elementAt(0)).getFullDisplayName()};
                sMsg = MessageFormat.format(sMsg, obj);

                throw new OiiodDepException(2, sMsg);
            }

            // Selected components are recorded only when every earlier step succeeded.
            instPlan.setSelectedComps(cids);
        }
        catch(IOException ioe)
        {
            // An I/O failure only sets m_bError. With m_ie still null, doOperation either returns
            // 1 or ends the iteration, depending on the mode.
            ioe.printStackTrace();
            m_bError = true;
        }
        catch(OiiodDepException exp)
        {
            // Dependency errors, including the patchset-only error above, are shown in an error
            // alert. With exitOnPrereqFailure they also set exit code -3 and a user-end failure
            // for doOperation to throw.
            String sTitle = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR");
            OiifmAlert.displayError(exp.getMessage(), sTitle);


            if (OiixInstallUtil.isOptionSet("oracle.installer.exitOnPrereqFailure"))
            {
                OiicExitCode.setExitCode(-3);
                m_ie = new OiifbEndIterateException(new OiifbUserEndException());
            }

            m_bError = true;
        }
        catch(OiifbEndIterateException exp)
        {
            // Kept unchanged, so doOperation throws this same exception object.
            m_ie = exp;
            m_bError = true;
        }
        catch(OiifbCancelException exp)
        {
            // A cancel becomes an end-iterate exception that carries only the cancel's message.
            m_ie = new OiifbEndIterateException(exp.getMessage());
            m_bError = true;
        }
    }

    /**
     * Returns a comma separated list of conflicting one-offs.
     * @param oConflictingOneOffs the conflicting one-offs mapped to their components
     * @return the comma separated list
     */
    private String getConflictingOneOffsList(Map oConflictingOneOffs)
    {
        Set oOneOffs = oConflictingOneOffs.keySet();
        Iterator iter = oOneOffs.iterator();
        // One slot per map key, filled in the key set's iteration order. A true one-off uses its
        // display string, and any other pair uses the mini-patchset display string. Example: keys
        // A and B give "A,B".
        String[] asConflictingOneOffs = new String[oOneOffs.size()];
        
        int i = 0;
        while (iter.hasNext())
        {
            OiiiOneoffIdOhPair oOneoffIdOhPair = (OiiiOneoffIdOhPair)iter.next();
            if (oOneoffIdOhPair.isOneoff())
            {
                asConflictingOneOffs[i] = oOneoffIdOhPair.getOneoffID().getDisplayString();
            }
            else
            {
                asConflictingOneOffs[i] = oOneoffIdOhPair.getOneoffID().getDisplayStringForMiniPatchset();
            }
            ++i;   
        }
        return OiixFunctionOps.implodeList(asConflictingOneOffs, ",");
    }

    /**
     * Returns one-off conflict details which include one-offs that are in conflict
     * and the component entry.
     * @param oConflictingOneOffs
     * @return one-off conflict details
     */
    private String getOneOffConflictDetails(Map oConflictingOneOffs)
    {
        // The report has two header lines and then one line per conflicting one-off. Each of those
        // lines gives the one-off's display string and the display names of the components it
        // conflicts with.
        StringBuffer sb = new StringBuffer();
        
        String sLineSeparator = System.getProperty(LINE_SEPARATOR);
        sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_ONE_OFF_CONFLICT_DETAILS"));
        sb.append(sLineSeparator);
        sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
            "S_ONE_OFF_CONFLICT_DETAILS1"));
        sb.append(sLineSeparator);
        
        OiiiInstallInventory installInv = m_instSession.getInstallAreaControl().getInstallInventory();
        Set oOneOffs = oConflictingOneOffs.keySet();
        Iterator iter = oOneOffs.iterator();
        // Display names are cached by component ID for the whole call, so a component that
        // conflicts with several one-offs is read from the inventory only once.
        Map oCompToExtNameCache = new HashMap();
        
        while (iter.hasNext())
        {
            OiiiOneoffIdOhPair oOneoffIdOhPair = (OiiiOneoffIdOhPair)iter.next();
            // The pair's own home index selects where in the inventory its components are looked
            // up.
            int ohIndex = oOneoffIdOhPair.getHomeIndex();
            String sOneOffID = oOneoffIdOhPair.getOneoffID().getDisplayString();
            // Map values are lists of OiiiCompInstallID, the same shape that getConflictingOneOffs
            // returns.
            List oConflictingComps = (List)oConflictingOneOffs.get(oOneoffIdOhPair);
            int nComps = oConflictingComps.size();

            String[] asConflictingComps = new String[nComps];
            for (int i = 0; i < nComps; i++)
            {
                OiiiCompInstallID cid = (OiiiCompInstallID)oConflictingComps.get(i);
                if (oCompToExtNameCache.containsKey(cid))
                {
                    asConflictingComps[i] = (String)oCompToExtNameCache.get(cid);
                }
                else
                {
                    // When the inventory has no entry, the slot stays null and nothing is cached,
                    // so the same ID is looked up again the next time it appears.
                    OiiiCompInvEntry cie = installInv.getCompInvEntry(cid, ohIndex);
                    if(cie != null)
                    {
                        asConflictingComps[i] = cie.getFullDisplayName();
                        oCompToExtNameCache.put(cid, asConflictingComps[i]);
                    }
                }
            }
            String sComps = OiixFunctionOps.implodeList(asConflictingComps, ",");
            String[] sArgs2 = { sOneOffID, sComps };
            sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "S_ONE_OFF_CONFLICT_DETAILS2", sArgs2));
            sb.append(sLineSeparator);
        }
        
        return sb.toString();
    }

    /** 
     * Get the bug number lists for verification
     * It has to be retrieved from a system property or 
     * a property file in the scratch directory
     */
    private String getVerifyBugList()
    {
        String ret = "";
        // A value set as a system property takes priority; the properties file is read only when
        // this yields the empty default.
        ret = System.getProperty("oracle.installer.verifybuglist", "");
        if (ret != "")
        {
            return ret;
        }
        //load the property from properties file
        String sTempLoc = System.getProperty("oracle.installer.scratchPath");

        // Without a scratch path the method returns the empty string.
        if (sTempLoc != null)
        {
            String localFile = OiixPathOps.concatPath(sTempLoc, SHIPHOMEINFO_PROPERTIES);
            OiiolTextLogger.appendText("load the properties from file: " +  localFile, OiiolTextLogger.LOG_DETAILED);

            Properties props = null;
            // An IOException is swallowed. If the file can't be opened, props stays null and the
            // result is the empty string.
            try
            {
                FileInputStream fs = new FileInputStream(localFile);
                props = new Properties();
                props.load(fs);
                fs.close();
            }
            catch (IOException e)
            {
            }
            
            if (props != null)
            {
                // A file without the key also yields the empty string.
                ret = props.getProperty("oracle.installer.verifybuglist", "");
            }
        }

        return ret;
    }
    
    
    /**
     *  Overrides function that performs the operation.
     * @param isBack whether this invocation goes back in the wizard
     * @return an int defining the next step to take in the wizard
     */
    @Override
    public final int doOperation(boolean isBack)
        throws OiifbEndIterateException
    {
        // check for bugs
        if (!isBack)
        {
            //PATCHSET BUGLIST verification 
            //get the bug list may come from a property file or a system property
            String s = getVerifyBugList(); 
            
            boolean isUpgrade = m_depEngine.isPatchSetUpgrade();
            boolean isReinstall = m_depEngine.isPatchSetReinstall();
            
            // Validation runs only when no earlier error is recorded, the engine reports a
            // patchset upgrade or reinstall, and the bug list value is not "false" in any letter
            // case. For example, "FALSE" skips it, but an empty value does not.
            if(!m_bError && (isUpgrade || isReinstall) && !s.equalsIgnoreCase("false"))
            {
                // Validate the list here.

                Boolean suppress = (Boolean)m_instSession.getSessionContext().getVarValue("SUPPRESS_BUGLIST_WARNING");
                
                // The session's own home index and install inventory are what the validator checks
                // against.
                int ohIndex = m_instSession.getOHIndex();
                OiiiInstallInventory inv = 
                        m_instSession.getInstallAreaControl().getInstallInventory();
                // One-off removals from the plan that initialize built are handed over before
                // validate, so the validator can take them into account. The call order matters.
                Vector vDeinstallOneOffOhList = m_instSession.getSessionPlan().getOneoffRemoves();
                OiiiBugListValidate.setOneoffRemoves(vDeinstallOneOffOhList);
                // The validator's result replaces the error flag, so a successful validation
                // clears nothing set earlier only because this branch requires the flag to be
                // false on entry.
                m_bError = OiiiBugListValidate.validate(m_depEngine,ohIndex,inv, suppress); 
            }
            

            if(m_bError)
            {
                // if m_ie is set, it is thrown. Otherwise the iteration ends when
                // silent, suppressed or no panel is visible; else 1 is returned.

                if (m_ie != null)
                {
                    throw m_ie;
                }
                else if (OiixInstallUtil.isSilent() || m_instSession.isSuppressedSource() ||
                            (m_instSession.getWizardDialog() != null && !m_instSession.getWizardDialog().isAnyPanelVisible()))
                {                    
                    throw new OiifbEndIterateException("");                    
                }
                return 1;
            }
        }

        // Going forward without an error returns 0. Going back always returns 1 and skips every
        // check above.
        return isBack ? 1 : 0;
    }

    /**
     * private calcRemoves function - creates a Vector containing the Id's of the components to remove.
     * @param depEngine OiiodDepEngine the dependency engine
     * @return a Vector containing the Id's of the components to remove.
     */
    private Vector calcRemoves(OiiodDepEngine depEngine)
    {
        return depEngine.getCompsToRemove();
    }
    
    /**
     * private calcOneoffRemoves function - creates a Vector containing the one-off patches to be removed
     * @param depEngine OiiodDepEngine the dependency engine
     * @return a Vector containing the OiiiOneoffIdOhPair of one-off patches to be removed 
     */
    private Vector calcOneoffRemoves(OiiodDepEngine depEngine)
    {
        return depEngine.getOneoffIdOhsToDeinstall();
    }

    /**
     * private getConflictingOneOffs function - creates a map containing conflicting one-offs of the new patches with their installed components.
     * @param depEngine OiiodDepEngine the dependency engine
     * @return a Map containing conflicting one-offs of the new patches with their installed components.
     */
    private Map getConflictingOneOffs(OiiodDepEngine depEngine)
    {
        // Keys are OiiiOneoffIdOhPair and values are lists of OiiiCompInstallID, as the conflict
        // helpers above cast them.
        return depEngine.getConflictingOneoffs();
    }

    /**
     * Creates a Vector of the patchsets selected for installation
     * @param depEngine OiiodDepEngine the dependency engine
     *@return a Vector of the patchsets
     */
    private Vector calPatchSets(OiiodDepEngine depEngine)
    throws IOException
    {
        // Each selected patchset ID is looked up in the stage inventory and turned into an
        // OiiiInstallPatchSetInvEntry with a generated install location.
        Vector ids = depEngine.getSelectedPatchSets();
        int numIDs = ids.size();
        Vector ies = new Vector();
        OiiiSourceAccess sacc = m_instSession.getSourceAccess();

        for(int i = 0; i < numIDs; ++i)
        {
            OiiiPatchSetInstallID cid = (OiiiPatchSetInstallID) ids.elementAt(i);
            OiiiStageCompInvEntry scie = sacc.getStageInventory().getStageCompInvEntry(cid);
            String localLoc = m_instSession.getInstallAreaControl().genCompInstallLocation(cid, new Vector(), false);

            // homeIndex is used both to find the XML inventory location and as the entry's home
            // index.
            int homeIndex = m_instSession.getHomeIndex(cid);
            String xmlLocalLoc = m_instSession.getInstallAreaControl().getXMLCompRelativeLoc(cid, homeIndex);
            if (OiixInstallUtil.isSilent())
            {
                int nDisk = scie.getDiskNumber();

                // 1 is always added, thus no need to consider here.
                if (nDisk != 1)
                {
                    try
                    {
                        m_oDisksNeeded.addElement(new Integer(nDisk));
                    }
                    catch(OiixInvalidDataException e){/*class name is not incorrect */};
                }
            }

            // create an install inventory entry
            OiiiInstallPatchSetInvEntry icie = new OiiiInstallPatchSetInvEntry(cid, localLoc);
            icie.setName(scie.getName());

            // Components marked NOH always get home index 0; every other component gets its
            // session home index.
            icie.setOHIndex(cid.isNOHComp() ? 0 : homeIndex);

            icie.setCompProperties(scie.getCompProperties());
            icie.setJarName(scie.getJarName());
            icie.setStageVersion(scie.getStageVersion());
            icie.setDescResourceId(scie.getDescResourceId());
            icie.setLocationInXMLInventory(xmlLocalLoc);

            // Populate installer versions.
            icie.setInstallerVersion(OiicInstVersion.getInstallerVersion());
            icie.setDeinstallVersion(OiicInstVersion.getInstallerVersionForDeInstall());

            // The entry is added before its patches and resource bundle are set. Because the
            // vector holds the same object, those later setters still apply to it.
            ies.addElement(icie);

            // add the patches here
            icie.setPatches(depEngine.getContainedPatches(cid));
            icie.setResourceBundle(scie.getResourceBundle());
        } // for each patchset

        return ies;
    }

    /**
     * Creates a Vector of the components selected for installation
     * @param depEngine OiiodDepEngine the dependency engine
     * @return a Vector of the installComponents
     */
    private Vector calcAdditions(OiiodDepEngine depEngine)
    throws IOException, OiiodDepException, OiifbEndIterateException, OiifbCancelException
    {

        long lTime = 0;
        // final tallying occurs here.
        Vector ids = depEngine.calcCompsToInstall();
        // validateForMOH runs on the freshly computed list, before any entry is built or any
        // progress is reported.
        depEngine.validateForMOH();
        Vector ies = new Vector();
        int numIDs = ids.size();
        OiiiCompInstallID cid = null;
        OiiiSourceAccess sacc = null;
        OiiiStageCompInvEntry scie = null;
        String localLoc = null;

        if (OiixDebug.PRINT_TIME)
        {
            lTime = System.currentTimeMillis();
        }

        OiixProgressListener progressListener = m_instSession.getProgressListener();
        if (progressListener != null && !OiixInstallUtil.isSilent())
        {
            // Reserve progress for each component; part of it is reported
            // here and one step per component below.
            progressListener.setTotalBytes(numIDs * 6);
            progressListener.setTitle(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                   "S_DEP_PROG_MSG"));
            // Example: with 4 components the total is 24 and 12 is added here. The loop then adds
            // one per component, so it ends at 16 of 24.
            progressListener.addBytes(numIDs * 3);
        }

        String sConstMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                        "S_COMP_LOAD_PROG_MSG");
        // The progress message pattern is parsed once and reused, with each component's name as
        // its only argument.
        MessageFormat msgFmt = new MessageFormat(sConstMsg);

        for(int j = 0; j < numIDs; j++)
        {
            cid = (OiiiCompInstallID) ids.elementAt(j);
            localLoc = m_instSession.getInstallAreaControl().genCompInstallLocation(cid,
                                                                                    new Vector(),
                                                                                    false);

            int homeIndex = m_instSession.getHomeIndex(cid);
            String xmlLocalLoc = m_instSession.getInstallAreaControl().getXMLCompRelativeLoc(cid, homeIndex);

            sacc = m_instSession.getSourceAccess();
            scie = sacc.getStageInventory().getStageCompInvEntry(cid);
            String sName = scie.getName();

            String[] obj =
            { sName};
            String sMsg = msgFmt.format(obj);
            // Status is still updated when a listener exists in silent mode, even though the
            // totals were set only when not silent.
            if (progressListener != null)
            {
                progressListener.setStatus(sMsg);
                progressListener.addBytes(1);
            }

            String prodHomeVal = "";
            // A NOH component that the engine marks as a reinstall or upgrade takes its product
            // home from the existing inventory entry. Every other component takes it from its
            // component context.
            if (cid.isNOHComp() && (m_depEngine.isReinstall(cid) || m_depEngine.isUpgrade(cid)))
            {
                // overwriting an existing component - get prodHomeLoc from
                // the existing inventory.

                OiiiInstallInventory instEnv = m_instSession.getInstallAreaControl().getInstallInventory();
                // The first lookup uses the component's own home index. The fallbacks below
                // rebuild the ID with home type 2 and then 3, each at a different session index.
                OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)instEnv.getReplaceCompEntry(cid, m_instSession.getHomeIndex(cid));
                if (icie == null)
                {
                    // look the entry up again in the Oracle home, then in the APPL_TOP
                    OiiiCompInstallID checkID = new OiiiCompInstallID(cid.getName(), cid.getVersion(), cid.getPlatforms(), cid.getReplaceVersion(),
                                                                      cid.getCompType(), 2, cid.getReleaseLevel(), false);
                    icie = (OiiiInstallCompInvEntry)instEnv.getReplaceCompEntry(checkID, m_instSession.getOHIndex());
                    if (icie == null)
                    {
                        checkID.setHomeType(3);
                        icie = (OiiiInstallCompInvEntry)instEnv.getReplaceCompEntry(checkID, m_instSession.getAppltopIndex());
                    }
                }

                prodHomeVal = icie.getProdHomeLoc();

                OiisProdHomeVar prodHomeVar = new OiisProdHomeVar();
                // The product home variable is bound to the session context and this component,
                // given the inventory value with advice set, and then attached to the component
                // installation.
                prodHomeVar.init((OiisVariableOwner)m_instSession.getSessionContext(),
                                 cid, (OiicPullSession)m_instSession);
                try
                {
                    prodHomeVar.setValue(prodHomeVal, false);
                    prodHomeVar.setAdvice(true);
                    OiisCompInstallation ci =
                        m_instSession.getCompInstall(scie, true);
                    ci.getContext(true);
                    ci.setProdHome(prodHomeVar);
                }
                catch(OiisVarSettingException oe) {}
            }
            else
            {
                OiisCompInstallation ci = m_instSession.getCompInstall(scie, true);
                OiisCompContext oContext = ci.getContext(true);
                // getContext(true) is also called in the other branch, so every component's
                // installation has a context before its entry is built.
                prodHomeVal = oContext.getProdHome();
            }

            if (OiixInstallUtil.isSilent())
            {
                int nDisk = scie.getDiskNumber();

                // 1 is always added, thus no need to consider here.
                if (nDisk != 1)
                {
                    try
                    {
                        // Disk numbers go into a set, so a disk shared by several components is
                        // checked only once in initialize.
                        m_oDisksNeeded.addElement(new Integer(nDisk));
                    }
                    catch(OiixInvalidDataException e){/*class name is not incorrect */};
                }
            }

            OiiiInstallCompInvEntry icie = null;

            // component type 2 is a patch
            if (cid.getCompType() == 2)
            {
                icie = new OiiiInstallPatchInvEntry((OiiiPatchInstallID)cid,
                                                    localLoc,
                                                    null,
                                                    new Vector(),
                                                    prodHomeVal);
                ((OiiiInstallPatchInvEntry)icie).setBaseID(((OiiiPatchInstallID)cid).getCompInstallID());
            }
            else
            {
                // Same home index as homeIndex above, reached through the owner's session.
                // Dependee information is fetched for that home.
                int ohIndex = ((OiicInstallSession)m_vo.getSession()).getHomeIndex(cid);
                Vector vDepInfo = depEngine.getDependeeInfo(cid, ohIndex);
                icie = new OiiiInstallCompInvEntry(cid,
                                                   localLoc,
                                                   null,
                                                   vDepInfo,
                                                   prodHomeVal);
                // add the build time
                icie.setBuildTime(scie.getBuildTime());
            }

            // The patch level is copied only when the staged value is not null or blank.
            if (!OiixUtil.isNullOrBlank(scie.getPatchLevel(), true))
            {
                icie.setPatchLevel(scie.getPatchLevel());
            }
            icie.setRefCount(scie.getRefCount());
            icie.setName(scie.getName());
            icie.setDescResourceId(scie.getDescResourceId());

            // Same home-index rule as for patchsets.
            icie.setOHIndex(cid.isNOHComp() ? 0 : homeIndex);

            // Populate installer versions.
            icie.setInstallerVersion(OiicInstVersion.getInstallerVersion());
            icie.setDeinstallVersion(OiicInstVersion.getInstallerVersionForDeInstall());
            icie.setResourceBundle(scie.getResourceBundle());
            icie.setClonable(scie.isClonable());
            icie.setNoPreReq(scie.isNoPreReq());
            icie.setNoProdHome(scie.isNoProdHome());
            icie.setCompProperties(scie.getCompProperties());

            // Set the file sizes for the selected languages and the current platform

            OiicSessionContext sc = m_instSession.getSessionContext();
            OiisVariable oLangs =
                sc.getVariable("SELECTED_LANGUAGES");
            // SELECTED_LANGUAGES must hold a String array. The install file sizes are narrowed to
            // those languages and to a single platform, the current one.
            String[] strLang = (String[])oLangs.getValue();
            Vector vLangs = OiixLanguage.getLangsVector(strLang);
            Vector vPlats = new Vector(1);
            vPlats.addElement(new Integer(OiixPlatform.getCurrentPlatform()));
            OiisFileSizeInfo stageFileSizeInfo = scie.getFileSizeInfoEx();
            // the inventory's share of the sizes is reckoned from the component's context
            stageFileSizeInfo.setCompContext(m_instSession.getCompInstall(scie).getContext());
            // The install size info is derived after the component context has been set on the
            // staged info, because the staged info needs that context for the inventory's share.
            OiisFileSizeInfo installFileSizeInfo = stageFileSizeInfo.getFileSizeInfoForInstall(vLangs,
                                                                                               vPlats);
            icie.setFileSizeInfoEx(installFileSizeInfo);
            icie.setPlatIndexMapping(
                    scie.getPlatIndexMapping());
            icie.setLangIndexMapping(
                    scie.getLangIndexMapping());
            // Platform and language mappings come from the staged entry, but the destination
            // mapping comes from the derived install size info.
            icie.setDestIndexMapping(
                    installFileSizeInfo.getDestIndexMapping());
            icie.setUpdateSiteLoc(scie.getUpdateSiteLoc());

            icie.setLocationInXMLInventory(xmlLocalLoc);

            icie.setDeps(scie.getDeps());
            icie.setDepInfo(scie.getDepInfo());

            icie.setJarName(scie.getJarName());
            icie.setStageVersion(scie.getStageVersion());

            // Entries keep the order that calcCompsToInstall returned, which is the order in which
            // initialize passes them to addAddition.
            ies.addElement(icie);
        } // for each component

        if (OiixDebug.PRINT_TIME)
        {
            // The time printed runs from just before the progress setup to the end of the loop,
            // and is measured only when PRINT_TIME is on.
            OiixDebug.printTimeMsg("OiifwDepSetPlanWCCE, Loading components.jar for prod home ", (System.currentTimeMillis() - lTime));
        }

        return ies;
    } // calcAdditions

}
