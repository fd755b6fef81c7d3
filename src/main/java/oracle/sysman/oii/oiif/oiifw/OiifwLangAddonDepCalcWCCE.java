/*
 * Prepares a language add-on install for a pull session: on a forward step it finds the installed
 * components, under the session's OH index, that the stage inventory also holds and that can gain
 * any of the user's selected languages, and queues them in the session plan. doOperation runs a
 * fixed chain: clear the plan, build the component and patch lists, warn when a patched
 * component's patch was left out, reorder the picks to the stage inventory's order, attach an
 * install context to each, then add them to the plan. The private steps share their lists through
 * fields, so each step relies on the one before it. initialize must run before doOperation,
 * because it fetches the session that every step reads.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicCompLangInfo;
import oracle.sysman.oii.oiic.OiicLangAddonSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisPatchContext;
import oracle.sysman.oii.oiis.OiisPatchInstallation;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiifwLangAddonDepCalcWCCE implements OiifbCondWizOperation
{
    /**
     * Supplies the pull session in initialize and owns the SELECTED_LANGUAGES variable that
     * setContext rewrites.
     */
    private OiisVariableOwner  m_vo           =  null;
    /**
     * Index handed in by the caller and returned unchanged by getNext.
     */
    private int                m_nextInd;
    /**
     * Null until initialize runs; every later step dereferences it, and several steps cast it to
     * OiicLangAddonSession.
     */
    private OiicPullSession    m_pullSession;
    /**
     * Entries of comp type 1 that have at least one upgradable language, filled by
     * calculateLangAddonComps in installed-inventory order.
     */
    private Vector             m_vComps;
    /**
     * Entries of comp type 2 that have at least one upgradable language; checkInconsistencies
     * matches their base IDs against m_vComps.
     */
    private Vector             m_vPatches;
    /**
     * Starts empty in calculateLangAddonComps and is replaced by the ordered list from
     * matchStageInvOrder, which setContext and updatePlan then walk.
     */
    private Vector             m_vSelList;
    /**
     * Set only when the user picks choice 2 in the inconsistency alert; reset at the start of each
     * forward pass so an earlier cancel does not stick.
     */
    private boolean            m_bErrorOccurred = false;
    // This is the vector to contain the list of top level components that are actually upgraded
    private Vector             m_vTopLevelCompsActuallyUpgraded = null;

    public OiifwLangAddonDepCalcWCCE(OiisVariableOwner vo, int nextInd)
    {
        m_vo       = vo;
        m_nextInd = nextInd;
    }



    /**
     * Must be called before doOperation; it only caches the session from the variable owner.
     */
    public void initialize()  throws OiifbEndIterateException
    {
        m_pullSession = m_vo.getSession();
    }



    /**
     * Going back returns 1 at once and touches nothing. Going forward returns 1 if the user
     * cancelled in checkInconsistencies, else 0; the plan is filled in either case.
     */
    public int doOperation(boolean back) throws OiifbEndIterateException
    {
        if (back)
                return 1;
        m_bErrorOccurred = false;
        OiicSessionPlan sessPlan = m_pullSession.getSessionPlan();
        // Clearing first keeps entries from an earlier pass out of this plan, since updatePlan
        // only adds.
        sessPlan.clearPlan();
        OiiodDepEngine depEngine = m_pullSession.getDepEngine();
        OiiiStageInventory stageInv = m_pullSession.getSourceAccess().getStageInventory();
        // The dependency engine gets the stage and install inventories before the lists are built.
        depEngine.setInventories(stageInv ,  m_pullSession.getInstallAreaControl().getInstallInventory());
        calculateLangAddonComps(m_pullSession.getInstallAreaControl().getInstallInventory(), stageInv);

        //check for inconsistences in any case
        checkInconsistencies();

        // Ordering must come after the calculation, because it reads m_vComps and m_vPatches and
        // overwrites m_vSelList.
        matchStageInvOrder();
        setContext();
        updatePlan(m_vSelList);

        return m_bErrorOccurred ? 1 : 0;

    }

    /**
     * For each ordered entry, looks up its installation object and builds a patch context or a
     * component context from the install inventory entry. It copies the entry's upgrade languages
     * onto the installation and into SELECTED_LANGUAGES, then attaches the context. The variable
     * is rewritten on every pass, so after the loop it holds the last entry's upgrade languages.
     */
    private void setContext()
    {

        int ohIndex = m_pullSession.getOHIndex();

        for (int i=0, nSize = m_vSelList.size(); i<nSize; i++)
        {
            OiiiInstallCompInvEntry oEntry = (OiiiInstallCompInvEntry) m_vSelList.elementAt(i);

            OiisCompInstallation oCompInstall = null;
            OiisPatchInstallation   oPatchInstall = null;
            Object oInstall = m_pullSession.getCompInstall(oEntry.getCompInstallID());

            OiisCompContext oCompContext = null;

            // The patch branch is tested first; if OiisPatchInstallation extends
            // OiisCompInstallation, testing the component type first would send patches down the
            // component path.
            if (oInstall instanceof OiisPatchInstallation)
            {
                oPatchInstall = (OiisPatchInstallation) oInstall;
                oCompContext = OiisPatchContext.createContextFromInstallInv(oEntry, ohIndex);
                oCompContext.setCompID(oEntry.getCompInstallID());

            }
            else if (oInstall instanceof OiisCompInstallation)
            {
                oCompInstall = (OiisCompInstallation) oInstall;
                oCompContext = OiisCompContext.createContextFromInstallInv(oEntry, ohIndex);
                oCompContext.setCompID(oEntry.getCompInstallID());
            }

         // set upgrade langs
            if (oCompInstall !=null)
                oCompInstall.setUpgradeLangs(oEntry.getUpgradeLangs());
            else
                oPatchInstall.setUpgradeLangs(oEntry.getUpgradeLangs());
            //set selected langs also to upgradable langs
            OiisVariable selLangsVar = new OiisVariable(m_vo,"SELECTED_LANGUAGES") ;
            Vector upgradeLangs = oEntry.getUpgradeLangs();
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
               OiiolTextLogger.appendText("OiifwlangAddonDepCalcWCCE : Langs from getUpgradeLangs() of OiiiInstallCompInvEntry" +
                                      upgradeLangs, OiiolTextLogger.LOG_DETAILED);
            // A failure to set the variable is only logged, and the loop goes on to attach the
            // context.
            try
            {
                selLangsVar.setVariableValue(upgradeLangs);
            }
            catch (OiisVarSettingException e)
            {
                OiiolTextLogger.appendText("Exception in setting the upgraded langs as SELECTED_LANGUAGES variable", OiiolTextLogger.LOG_DETAILED);
            }
            // The session is set on the context before the context is handed to the installation.
            oCompContext.setPullSession(m_pullSession);


            if (oCompInstall !=null)
                oCompInstall.setContext(oCompContext);
            else
                oPatchInstall.setPatchContextFromCompContext(oCompContext);

        }
    }

    /**
     * Rebuilds all lists from scratch on each call. A component is kept only if the stage
     * inventory holds it, it is not comp type 4, and OiicCompLangInfo, given the stage's supported
     * languages and the installed languages, yields a non-empty upgradable set for the user's
     * selection. For example, with supported [en, fr, de], installed [en] and selected [fr], a
     * non-empty result such as [fr] keeps the entry and records it as its upgrade languages. An
     * empty result drops the entry.
     */
    private void calculateLangAddonComps(OiiiInstallInventory installInv, OiiiStageInventory stageInv)
    {
        boolean bLog = OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED;
        m_vComps = new Vector(5,5);
        m_vPatches = new Vector(5,5);
        m_vSelList = new Vector(5,5);
        m_vTopLevelCompsActuallyUpgraded = new Vector();

        int ohIndex = m_pullSession.getOHIndex();

        Vector vOHComps = installInv.getAllCompsVect(ohIndex);
        int nComps = vOHComps.size();

        if(bLog)
            OiiolTextLogger.appendText("LangAddon, DepCALC Number of OH COMPS = " + nComps, OiiolTextLogger.LOG_DETAILED);

        for(int i=0 ; i< nComps; i++)
        {
            OiiiInstallCompInvEntry oInsEntry = (OiiiInstallCompInvEntry)vOHComps.elementAt(i);
            OiiiCompInstallID oID = oInsEntry.getCompInstallID();
            // A null return means the installed component has no stage counterpart.
            OiiiStageCompInvEntry oStageEntry = (OiiiStageCompInvEntry)stageInv.getCompInvEntry(oInsEntry.getCompInstallID());

            if(oStageEntry == null)
            {
                // Component is not in the stage inventory, skip it

                if (bLog)
                    OiiolTextLogger.appendText("LangAddon, DepCALC : Discarding  component :" + oInsEntry.toString(), OiiolTextLogger.LOG_DETAILED);


                continue;
            }
            else
            {
                // A patchset does not have languages, so don't add it to the session plan.

                if (oID.getCompType() == 4)
                {
                    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                       OiiolTextLogger.appendText("Found patchset in Lang Addon Session, ignoring thepatchset because it does not have languages", OiiolTextLogger.LOG_DETAILED);

                    continue;
                }

            }

            boolean bUpgradableLangsExist = false;

            // Get the user selected langs
            OiicSessionContext context = m_pullSession.getSessionContext();
            OiisVariable selLangs = context.getVariable("SELECTED_LANGUAGES");
            // The variable is read again for each component, but nothing in this loop changes it.
            Object oValue = selLangs.getValue();
            // selLangs will be an individual language , hence we are making a vector of it
            Vector vSelLangs = OiixLanguage.getLangsVector(oValue);
                    if (OiiolTextLogger.getLogLevel()>=OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("OiifwlangAddonDepCalcWCCE : In calculateLangAddonComps() "+
                                               "user selectedLangs " + vSelLangs,
                                               OiiolTextLogger.LOG_DETAILED);
            Vector vInstalledLangs = oInsEntry.getLanguages();
                    if (OiiolTextLogger.getLogLevel()>=OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("OiifwlangAddonDepCalcWCCE : In calculateLangAddonComps() "+
                                   "installedLangs for current component :" + vInstalledLangs,
                                   OiiolTextLogger.LOG_DETAILED);
            Vector vSupportedLangs = oStageEntry.getLanguages();
                    if (OiiolTextLogger.getLogLevel()>= OiiolTextLogger.LOG_DETAILED )
                    OiiolTextLogger.appendText("OiifwlangAddonDepCalcWCCE : In calculateLangAddonComps() "+
                                   "supportedLangs for current component :" + vSupportedLangs,
                                   OiiolTextLogger.LOG_DETAILED);

            OiicCompLangInfo compLangInfo = new OiicCompLangInfo(vSupportedLangs,vInstalledLangs);
            Vector vUpgradedLangs = compLangInfo.getUpgradableLanguages(vSelLangs);
                    if (OiiolTextLogger.getLogLevel()>= OiiolTextLogger.LOG_DETAILED )
                    OiiolTextLogger.appendText("OiifwlangAddonDepCalcWCCE : In calculateLangAddonComps() "+
                                   "upgradableLangs for current component :" + vUpgradedLangs,
                                   OiiolTextLogger.LOG_DETAILED);
            bUpgradableLangsExist = vUpgradedLangs.size()>0;
            if(bUpgradableLangsExist)
            {
                // Modify the corresponding component,patch to only include the upgradedLangs
                // rather than all languages supported
                oInsEntry.setUpgradeLangs(vUpgradedLangs);
                if (OiiolTextLogger.getLogLevel()>= OiiolTextLogger.LOG_DETAILED )
                    OiiolTextLogger.appendText("OiifwlangAddonDepCalcWCCE : In calculateLangAddonComps() :" +
                                   "Currently adding component :" + oID.getName() + " to comp vector",
                                   OiiolTextLogger.LOG_DETAILED);
                OiiiCompInstallID parentPatchSet = null;
                // Only types 1 and 2 are queued; any other type still gets its upgrade languages
                // set but is added to no list.
                switch (oID.getCompType())
                {
                    case 1:
                        m_vComps.add(oInsEntry);
                        // Only top-level components go into the actually-upgraded list;
                        // non-top-level ones are in m_vComps only.
                        if (oInsEntry.isTopLevel())
                             updateActuallyUpgradedTLCList( oID );
                        break;

                    case 2:
                        m_vPatches.add(oInsEntry);
                        //find out to which patchset this patch belongs and add that patchset to the top level list
                        parentPatchSet = getParentPatchSetOfPatch(oID);
                        if (parentPatchSet!=null)
                            updateActuallyUpgradedTLCList( parentPatchSet );
                        break;

                    default:
                        break;
                }
                if(bLog)
                    OiiolTextLogger.appendText("LangAddon, Adding component :" + oInsEntry.toString(), OiiolTextLogger.LOG_DETAILED);

            }
        }// for loop.
        //set the array of actually updated  top level components into the OiicLangAddonSession
         ((OiicLangAddonSession)m_pullSession).setTopLevelComponentsUpgraded( m_vTopLevelCompsActuallyUpgraded );
         // The cast above requires the pull session to be an OiicLangAddonSession, otherwise it
         // throws ClassCastException.
         if ( OiiolTextLogger.getLogLevel()>= OiiolTextLogger.LOG_DETAILED )
            OiiolTextLogger.appendText("top level components actually upgraded" + m_vTopLevelCompsActuallyUpgraded,
                              OiiolTextLogger.LOG_DETAILED);
    }


    /**
     * A component that has a patch entry must have one of its patches selected
     * for language upgrade as well; otherwise the user is warned and may cancel.
     */
    private void checkInconsistencies() throws OiifbEndIterateException
    {
        // Starts true so that a component with no patch entry never trips the warning.
        boolean bAllPatchesSelectedForLangUpgrade = true;

        // The loop stops at the first component whose patch entry has no matching selected patch,
        // so only one alert is shown.
        for (int i = 0 ; i < m_vComps.size() && bAllPatchesSelectedForLangUpgrade; i++)
        {
            OiiiInstallCompInvEntry oicie = (OiiiInstallCompInvEntry)m_vComps.elementAt(i);

            OiiiCompInstallID compID = oicie.getCompInstallID();

            OiiiInstallPatchInvEntry oipie = oicie.getPatchInvEntry();

            if (oipie != null)
            {
                bAllPatchesSelectedForLangUpgrade = false;

                for (int j=0; j< m_vPatches.size(); j++)
                {
                    Object o = m_vPatches.elementAt(j);
                    // Entries that are not OiiiInstallPatchInvEntry are skipped in the base ID
                    // match.
                    if (o instanceof OiiiInstallPatchInvEntry)
                    {
                        OiiiCompInstallID baseID = ((OiiiInstallPatchInvEntry)o).getBaseID();
                        if (baseID.equals(compID))
                        {
                            bAllPatchesSelectedForLangUpgrade = true;
                            break;
                        }
                    }
                }
            }
        }

        if (! bAllPatchesSelectedForLangUpgrade)
        {
            String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25031");

            int userChoice = OiifmAlert.displayAlert(OiixResourceBundle.getString("S_WARNING"), message, 
                                         OiifmAlert.ICON_CAUTION, 3,
                                         1, 10);

            // Only choice 2 marks an error; any other answer lets the operation go on with the
            // current lists.
            switch (userChoice)
            {
                case 2:
                    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                        OiiolTextLogger.appendText("User selected to cancel LanguageUpgrade due to inconsistences", OiiolTextLogger.LOG_DETAILED);
                    m_bErrorOccurred = true;
                    break;

                default:
                    break;
            }
        }
    }




    /**
     * Orders the lang add on components depending on the order that
     * exists in Stage Inventory.
     */
    private void matchStageInvOrder()
    {
        // Walks two cursors: i over the merged component and patch picks, idx over the stage
        // inventory entries at index 0. A match at i is appended, nulled and both cursors advance.
        // On a mismatch the stage entry is searched among the picks from i onward; if found it is
        // appended and nulled, and only idx advances. Picks never met are appended at the end in
        // their original order. For example, picks [B, A] and stage [A, C, B] give A first, then C
        // not found, then B matched, so the result is [A, B].
        OiiiStageInventory stageInv = m_pullSession.getSourceAccess().getStageInventory();


        boolean bLog = OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED;
        Vector vOrderedComps = new Vector(m_vComps.size()+m_vPatches.size());

        // The merge works on clones, so nulling out placed entries leaves m_vComps and m_vPatches
        // untouched for other readers.
        Vector vComps = (Vector)m_vComps.clone();
        Vector vPatches = (Vector)m_vPatches.clone();
        vComps.addAll(vPatches);


        Vector vInvEntries = stageInv.getAllCompsVect(0);

        if(bLog)
        {
            OiiolTextLogger.appendText("LangDepCALC, #Comps in Stage Inventory :" +vInvEntries.size(), OiiolTextLogger.LOG_DETAILED);
            OiiolTextLogger.appendText("LangDepCALC #Comps processed :" + vComps.size(), OiiolTextLogger.LOG_DETAILED);
        }


        int idx = 0;
        int i = 0;
        // Stop when out of entries (which are in stage inventory)
        while (i < vComps.size() && idx < vInvEntries.size())
        {
            OiiiInstallCompInvEntry depNode = (OiiiInstallCompInvEntry)vComps.elementAt(i);

            // A null marks an entry already placed by an earlier out-of-order search.
            if(depNode == null)
            {
                i++;
                continue;
            }

            OiiiCompInstallID cid = depNode.getCompInstallID();
            OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry)vInvEntries.elementAt(idx);
            // The second argument false is passed to this equals overload; the search below
            // matches by stage ID through OiixVectorOps instead.
            if ( cid.equals(invEntry.getCompInstallID(), false) )
            {
                vOrderedComps.addElement(depNode);
                vComps.setElementAt(null, i);
                idx++;
                i++;
            }
            else // Order mismatch.
            {
                // Search for the component in Remaining depNode entries.
                OiiiCompInstallID stageCompID = invEntry.getCompInstallID();
                int index = OiixVectorOps.vectIndexOf(vComps, stageCompID, i);
                if (index != -1)
                {
                    OiiiInstallCompInvEntry stageDepNode = (OiiiInstallCompInvEntry)vComps.elementAt(index);
                    vOrderedComps.addElement(stageDepNode);
                    vComps.setElementAt(null, index);
                }
                // Only idx moves here, so the pick at i is compared again with the next stage
                // entry.
                idx++;
            }
        }
        // vComps keeps its nulls and so never shrinks; this is true whenever at least one pick was
        // not placed by the walk.
        if (vOrderedComps.size() < vComps.size()) // In case there are elements that we could not process
        {
            for (int j = 0; j < vComps.size(); j++)
            {
                OiiiInstallCompInvEntry depNode = (OiiiInstallCompInvEntry)vComps.elementAt(j);
                if(depNode != null)
                    vOrderedComps.addElement(vComps.elementAt(j));
            }
        }

        if(bLog)
        {
            OiiolTextLogger.appendText("LangDepCALC, #ORDEREDComps :" + vOrderedComps.size(), OiiolTextLogger.LOG_DETAILED);
            OiiolTextLogger.appendText("LangDepCALC, ORDEREDComps LIST:", OiiolTextLogger.LOG_DETAILED);
            for(int k=0, nSize= vOrderedComps.size(); k<nSize; k++)
                OiiolTextLogger.appendText(vOrderedComps.elementAt(k).toString(), OiiolTextLogger.LOG_DETAILED);
        }

        // This replaces the list built in calculateLangAddonComps.
        m_vSelList = vOrderedComps;
    }

    /**
     * Adds the entries to the plan in the given order. Comp type 4 becomes a patchset; every other
     * entry becomes an addition with phase 10 and, if top-level, also joins the plan's top-level
     * list.
     */
    private void updatePlan(Vector vOrderedIEs)
    {
        OiicSessionPlan plan = m_pullSession.getSessionPlan();
        for (int i = 0; i < vOrderedIEs.size(); i++)
        {
            OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry) vOrderedIEs.elementAt(i);
            OiiiCompInstallID cid = invEntry.getCompInstallID();
            if (cid.getCompType() == 4)
                plan.addPatchSet((OiiiPatchSetInstallID)cid, invEntry);
            else
            {
                plan.addAddition(cid, invEntry);

                plan.setAdditionPhase(cid, 10);

                if(invEntry.isTopLevel())
                    plan.addToTopLevelList(cid);
            }
        }
    }

    /**
     * Copies the vector into an array of the same size in the same order; any element that is not
     * an OiiiCompInstallID throws ClassCastException.
     */
    private OiiiCompInstallID[] vectToCompIDArray(Vector vCompIDs)
    {
        OiiiCompInstallID[] aCompIDs = new OiiiCompInstallID[vCompIDs.size()];

        for (int i=0; i< vCompIDs.size(); i++)
            aCompIDs[i] = (OiiiCompInstallID)vCompIDs.elementAt(i);

        return aCompIDs;
    }

    /**
     * to get the parent patchset of a respective patch
     * @param patchCompID
     * @return the parent patchset, or null if there is none
     */
    public OiiiCompInstallID getParentPatchSetOfPatch( OiiiCompInstallID patchCompID )
    {
        OiiiPatchInstallID patchID = null;

        // A non-patch ID returns null without touching the session; a patch ID requires the
        // session to be an OiicLangAddonSession.
        if( patchCompID instanceof OiiiPatchInstallID )
        {
            patchID = (OiiiPatchInstallID) patchCompID;
            HashMap patchToPatchSetMapping = ( (OiicLangAddonSession) m_pullSession).getPatchToPatchSetMapping();

            Object value = patchToPatchSetMapping.get( patchID );
            // A patch missing from the mapping also yields null.
            OiiiCompInstallID parentPatchSet =  value==null ? null: (OiiiCompInstallID) value;

            return parentPatchSet;
        }else
            return null;
    }

    //adds the comp or patchset to the list of top level components which are actually upgraded
    public void updateActuallyUpgradedTLCList( OiiiCompInstallID tlcID )
    {
            int size = m_vTopLevelCompsActuallyUpgraded.size();
            boolean alreadyPresent = false;
            for(int i=0;i<size;i++)
            {
                OiiiCompInstallID cid = (OiiiCompInstallID) m_vTopLevelCompsActuallyUpgraded.elementAt( i );
                if(cid.equals(tlcID))
                {
                    alreadyPresent = true;
                }
            }
            if(!alreadyPresent)
               m_vTopLevelCompsActuallyUpgraded.add(tlcID);
    }

    /**
     * Holds no resources to release; finalize calls it only to run the same cleanup path.
     */
    public void dispose()
    {

    }
    public void finalize()
    {
            dispose();
    }

    /**
     * The fully qualified class name serves as this operation's name.
     */
    public String getName()
    {
            return getClass().getName();
    }

    public int getNext()
    {
        return m_nextInd;
    }

}
