/*
 * Works out which installed components, patches, one-offs and mini patchsets must be removed
 * together, using the referencer and dependee links of an install inventory, and orders or groups
 * component lists by those links. getAllRecursiveDependents walks referencers upward and
 * getAllRecursiveDependees walks dependees downward. Each keeps per-node results in a
 * caller-supplied Hashtable and, as it visits components, records their one-offs in a shared
 * hOneoffs map and a removal vector. getDeinstallObjects chains them: dependents of the selection,
 * then dependees whose referencers are all leaving, then a one-off filter. The static
 * allComponents vector is filled by getDependeesToDeinstall and getDeinstallObjects and is read
 * and cleared by filterOneOffsToDeinstall, so these calls share state between invocations.
 */
package oracle.sysman.oii.oiio.oiiod;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompIdVerPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiDeinstallObjects;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallMiniPatchsetInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiInventoryHelper;
import oracle.sysman.oii.oiii.OiiiOneoffException;
import oracle.sysman.oii.oiii.OiiiOneoffIdOhPair;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiiodDepEngineHelper
{
    private static final int s_debugCategory = 33570816;
	/**
	 * Read once when the class loads; each three-argument getCompatCompEntry lookup in this class
	 * passes it, so entries are resolved for the platform the installer runs on.
	 */
	private static int m_nCurPlatform = OiixPlatform.getCurrentPlatform();
	/**
	 * Static and shared by every call: getDependeesToDeinstall and getDeinstallObjects append all
	 * inventory entries of each selected home (a home selected twice is appended twice), and
	 * filterOneOffsToDeinstall reads it and then empties it.
	 */
	private static Vector allComponents = new Vector();
    
    /**
     * Builds a fresh memo map and one-off map for each call, so nothing from an earlier call is
     * reused; vCompsToRemove is cloned inside getAllRecursiveDependents and left untouched, while
     * vOneoffsToRemove is appended to in place. When cIdOh holds a patch id, the base component's
     * pair is also part of the returned list.
     */
    public static Vector getRefsToDeinstall(OiiiAreaInventory areaInv,
                                            OiiiCompIdOhPair cIdOh,
                                            Vector vCompsToRemove,
											Vector vOneoffsToRemove)
    {
        Hashtable recRefsMap = new Hashtable();
		Hashtable hOneoffs = new Hashtable();
        Vector retVect = getAllRecursiveDependents(areaInv, cIdOh, recRefsMap, vCompsToRemove, vOneoffsToRemove, hOneoffs);
        
        if(OiixInstallUtil.isDebug())
        {
            OiiolTextLogger.appendText("OiiodDepEngine::In getRefsToDeinstall: input = "
                    + cIdOh.toString() + "; output = " + retVect.toString());
        }
                  
        return retVect;
    }
	
	/**
	 * Appends the id/home pairs of the patch's one-offs, then of its mini patchsets, to
	 * deinstallOneoffs, skipping pairs already present by equals. Any exception from these
	 * inventory calls is swallowed, and pairs added before it stay in the vector.
	 */
	private static void addPatchOneoffs(OiiiInstallPatchInvEntry ipie, Vector deinstallOneoffs )
    {
		// Read straight from the system property, separately from the OiixInstallUtil.isDebug
		// switch used elsewhere in this class.
		boolean debug = Boolean.getBoolean("oracle.installer.debug");
        try
        {
            Vector vPatchOneoffs = ipie.getOneoffsVect();

            if (vPatchOneoffs != null)
            {
                int kSize = vPatchOneoffs.size();
                for (int k = 0; k < kSize; k++)
                {
                    OiiiInstallOneoffInvEntry ooEntry = (OiiiInstallOneoffInvEntry)vPatchOneoffs.elementAt(k);
                    OiiiOneoffIdOhPair oPair = ooEntry.getOneoffIdOhPair();
					if(debug)
					{
						OiiolTextLogger.appendText(" Selecting Oneoffid " + oPair.getOneoffID() +
						                           ", Base Compid " + ipie.getCompInstallID() + " Home " +  oPair.getHomeIndex());
					}
                    if ( !deinstallOneoffs.contains(oPair) )
                    {
                        deinstallOneoffs.addElement( oPair );
                    }
                }
            }

			Vector vPatchMiniPatchsets = (Vector) ipie.getMiniPatchsetsList();

			if (vPatchMiniPatchsets != null)
			{
				int kSize = vPatchMiniPatchsets.size();

				for (int k = 0; k < kSize; k++)
				{
					OiiiInstallMiniPatchsetInvEntry ooEntry = (OiiiInstallMiniPatchsetInvEntry)vPatchMiniPatchsets.elementAt(k);

					OiiiOneoffIdOhPair oPair = ooEntry.getMiniPatchsetIdOhPair();

					if(debug)
					{
						OiiolTextLogger.appendText(" Selecting MiniPatchsetid " + oPair.getOneoffID() +
												   ", Base Compid " + ipie.getCompInstallID() + " Home " +  oPair.getHomeIndex());
					}
					if ( !deinstallOneoffs.contains(oPair) )
					{
						deinstallOneoffs.addElement( oPair );
					}
				}
			}
        }
        catch(Exception e)
        {
            if(debug)
            {
                OiiolTextLogger.appendException(e);
            }
        }
    }
    
    /**
     * Grows the selection with the components it depends on. It gathers every recursive dependee
     * of each selected pair, plus every component of a home whose top-level components are all
     * selected. It sorts those candidates and admits each one only when all its referencers are
     * already in the set. Patches of the admitted components are then placed ahead of them, and
     * their one-offs are queued in deinstallOneoffs. That vector and hOneoffs are changed in
     * place.
     */
    public static Vector getDependeesToDeinstall(OiiiAreaInventory areaInv, Vector deinstallCompOhs, Vector deinstallOneoffs, Hashtable hOneoffs)
    {
        // The clone grows as dependees are admitted below, so the caller's deinstallCompOhs is not
        // changed.
        Vector allDeinstalls = (Vector) deinstallCompOhs.clone();
        Vector allDependees = new Vector();
        int numDeinsts = deinstallCompOhs.size();
        // One memo shared by every selected pair, so a subgraph that several selections reach is
        // walked only once.
        Hashtable idsToRecDeps = new Hashtable();
		boolean debug = Boolean.getBoolean("oracle.installer.debug");
        Vector allCompsFromDeinstallHomes = new Vector();
        
        for (int i = 0; i < numDeinsts; i++)
        {
            OiiiCompIdOhPair selIdOh = (OiiiCompIdOhPair) deinstallCompOhs.elementAt(i);
            int ohIdx = selIdOh.getOHIndex();
			if (null != areaInv)
			{
				// Fills the shared allComponents vector that filterOneOffsToDeinstall reads at the
				// end of this method.
				allComponents.addAll(areaInv.getAllCompsVect(ohIdx));
			}
	        Vector topLvlComps = OiiiCompIdOhPair.createCompIdOhVector(areaInv.getTopLevelComps(ohIdx), ohIdx);
            
            // Example: home 1 has top-level components {A, B} and both are selected; every entry
            // of home 1 then becomes a candidate, still subject to the referencer check below. The
            // test compares against the selection as given, since allDeinstalls has not grown yet.
            if(OiixVectorOps.vectorSubset(topLvlComps, allDeinstalls))
            {
                Vector allCompsVect = new Vector();
                Enumeration allComps = areaInv.getAllComps(ohIdx);
                
                while(allComps.hasMoreElements())
                {
                    OiiiCompInvEntry cie = (OiiiCompInvEntry) allComps.nextElement();
                    OiiiCompIdOhPair cidOh = new OiiiCompIdOhPair(cie.getCompInstallID(), ohIdx);
                    allCompsVect.add(cidOh);
                }
                
                OiixVectorOps.unionInPlace(allCompsFromDeinstallHomes, allCompsVect);
            }
            
            // Besides returning dependees, this walk appends the one-offs of visited components to
            // deinstallOneoffs, keyed in hOneoffs.
            OiixVectorOps.unionInPlace(allDependees, getAllRecursiveDependees(areaInv, selIdOh, idsToRecDeps, deinstallOneoffs, hOneoffs));
        }
        
        OiixVectorOps.unionInPlace(allDependees, allCompsFromDeinstallHomes);
        // The sort walks the graph again with a fresh memo; hOneoffs already holds the one-offs
        // found above, so they are not appended twice.
        allDependees = sortCompOhsList(areaInv, allDependees, deinstallOneoffs, hOneoffs);
        
        Enumeration deps = allDependees.elements();
        
        while(deps.hasMoreElements())
        {
            OiiiCompIdOhPair cIdOh = (OiiiCompIdOhPair) deps.nextElement();
            
            // Candidates that are already selected or already admitted are skipped.
            if(!allDeinstalls.contains(cIdOh))
            {                            
                OiiiCompInstallID cid = (OiiiCompInstallID) cIdOh.getCompID();
                int ohIndex = cIdOh.getOHIndex();
                OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) areaInv.getCompatCompEntry(cid, ohIndex, m_nCurPlatform);

                if (icie != null)
                {
                    Vector refs = icie.getReferencers();

                    // A candidate is admitted only when every referencer is in the set. Example: D
                    // is referenced by A and C and only A is selected, so D stays. If C was
                    // admitted earlier in this walk, D is admitted too. So the order from the sort
                    // matters: a referencer decided after D cannot pull D in.
                    if(OiixVectorOps.vectorSubset(refs, allDeinstalls))
                    {
                        allDeinstalls.addElement(cIdOh);
                    }
                }
            }
        }
        
		Vector finalDeinstalls = new Vector();

		allDeinstalls = OiiiInventoryHelper.filterDeinstallComponents(allDeinstalls,false);

		int nSize = allDeinstalls.size();

        // Builds finalDeinstalls in the order of the filtered list, adding a component's patch
        // pair just ahead of the component and skipping pairs already present.
        for (int i = 0; i < nSize; i ++)
		{
			OiiiCompIdOhPair cIdOh = (OiiiCompIdOhPair) allDeinstalls.elementAt(i);
			OiiiCompInstallID cid = (OiiiCompInstallID) cIdOh.getCompID();
			int ohIndex = cIdOh.getOHIndex();

			OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) areaInv.getCompatCompEntry(cid, ohIndex, m_nCurPlatform);

			// get the patch if there is any for the component
			if (icie != null)
			{
				OiiiInstallPatchInvEntry ipie = icie.getPatchInvEntry();

				// the patch and its one-offs are deinstalled along with the component
				if ( ipie != null )
				{
                    // The patch pair takes the component's home index; its one-offs and mini
                    // patchsets are queued even when the pair was added before.
                    OiiiCompIdOhPair pPair = new OiiiCompIdOhPair(ipie.getCompInstallID(), ohIndex);
                    addPatchOneoffs(ipie, deinstallOneoffs);                                            
                    if(!finalDeinstalls.contains(pPair))
                    {
						if(debug)
						{
							OiiolTextLogger.appendText("Adding to  Deinstall Component List " + cIdOh);
						}
                        finalDeinstalls.addElement(pPair);
                    }
				}
			}
			
			if(!finalDeinstalls.contains(cIdOh))
            {
				finalDeinstalls.addElement(cIdOh);
            }
		}
        
        if(OiixInstallUtil.isDebug())
        {
            OiiolTextLogger.appendText("OiiodDepEngine::In getDependeesToDeinstall: input = "
                    + deinstallCompOhs.toString() + "; output = " + allDeinstalls.toString());
        }

		// There could be one-offs which are only referred by the list of components that are selected for deinstall
		// and hence we must remove those one-offs from the final list.
		filterOneOffsToDeinstall(deinstallOneoffs, finalDeinstalls, areaInv);
        
        // deinstallOneoffs has also been pruned in place by the filter call above.
        return finalDeinstalls;
    }
    
    /**
     * Lists with fewer than two ids come back as the same instance, not a copy. Otherwise dependee
     * closures keyed by component id are built, always looked up in home 0, and the exchange sort
     * below orders the list.
     */
    public static Vector sortCompsList(OiiiAreaInventory areaInv, Vector compsList)
    {
        int vectSize = compsList.size();
        
        if(vectSize < 2)
        {
            return compsList;
        }
        
        Hashtable depsVals = new Hashtable(vectSize);
        
        for(int i = 0; i < vectSize; i++)
        {
            OiiiCompInstallID cid = (OiiiCompInstallID) compsList.elementAt(i);
            getAllRecursiveDependees(areaInv, cid, depsVals);
        }
        
        return sortCompsList(compsList, depsVals);
    }
    
    /**
     * Pairwise exchange over a clone; the caller's list is left untouched. When b (later) depends
     * on a (earlier), the two swap places. Example: [A, B] with B depending on A gives [B, A].
     * Ids absent from depsVals are treated as having no dependees and never move.
     */
    public static Vector sortCompsList(Vector compsList, Hashtable depsVals)
    {
        int vectSize = compsList.size();
        Vector retLst = (Vector) compsList.clone();
        
        // Swaps happen in place and the scan for position i goes on with whatever now sits at i,
        // so one pass of i can bring several ids forward in turn.
        for(int i = 0; i < vectSize-1; i++)
        {
            for(int j = i+1; j < vectSize; j++)
            {
                OiiiCompInstallID aid = (OiiiCompInstallID) retLst.elementAt(i);
                OiiiCompInstallID bid = (OiiiCompInstallID) retLst.elementAt(j);
                Vector deps = (Vector) depsVals.get(bid);
                
                if(deps != null && deps.contains(aid))
                {
                    retLst.setElementAt(bid, i);
                    retLst.setElementAt(aid, j);
                }
            }
        }
        
        return retLst;
    }
    
    /**
     * Returns a vector of id groups: ids are first grouped by name, version and type. Groups of
     * type 4 are kept whole, and every other group is split into subgroups whose platform lists
     * overlap, directly or through other ids.
     */
    public static Vector groupCIdsVect(Vector cidVect)
    {
        Vector cidGroups = groupCIdsVectIgnoringPlats(cidVect);
        Vector retCidGroups = new Vector();
        int numGps = cidGroups.size();
        
        for(int i = 0; i < numGps; i++)
        {
            Vector gpI = (Vector) cidGroups.elementAt(i);
            int numEls = gpI.size();
            
            if(numEls > 0)
            {
                OiiiCompInstallID cid = (OiiiCompInstallID) gpI.elementAt(0);

                // Every id in a group shares one type, so the first element decides for the whole
                // group.
                if(cid.getCompType() == 4)
                {
                    retCidGroups.addElement(gpI);
                }
                else
                {
                    Vector nonIntersectingGps = splitIntoGpsOfIntPlats(gpI);
                    OiixVectorOps.unionInPlace(retCidGroups, nonIntersectingGps);
                }
            }
        }
        
        return retCidGroups;
    }
                
    /**
     * Each id joins the first group whose first element equals it in name, version (by equals) and
     * type, or starts a new group. Groups keep the order of first appearance. Example: [A1, B1,
     * A1'] gives [[A1, A1'], [B1]].
     */
    private static Vector groupCIdsVectIgnoringPlats(Vector cidVect)
    {
        Vector cidGroups = new Vector();
        int numIDs = cidVect.size();
        
        for(int i = 0; i < numIDs; i++)
        {
            OiiiCompInstallID cid = (OiiiCompInstallID) cidVect.elementAt(i);
            String intName = cid.getName();
            OiiiVersion ver = cid.getVersion();
            int compType = cid.getCompType();
            int numGroups = cidGroups.size();
            int j;
            
            for(j = 0; j < numGroups; j++)
            {
                Vector gpJ = (Vector) cidGroups.elementAt(j);
                OiiiCompInstallID gId = (OiiiCompInstallID) gpJ.firstElement();
                
                if(gId.getName().equals(intName) && gId.getVersion().equals(ver) &&
                        gId.getCompType() == compType)
                {
                    gpJ.addElement(cid);
                    break;
                }
            }
            
            // j reaches numGroups only when the scan ended without a break, meaning no group
            // matched.
            if(j == numGroups) // Need a new group
            {
                Vector newGpVect = new Vector();
                newGpVect.addElement(cid);
                cidGroups.addElement(newGpVect);
            }
        }
        
        return cidGroups;
    }
    
    /**
     * Splits ids into connected sets, where two ids connect when their platform lists share a
     * value. Example: X{1,2}, Y{2,3}, Z{5}: seed 1 pulls in X and adds 2, 2 pulls in Y and adds 3,
     * 3 finds nothing. That gives [X, Y]; the remaining platform 5 gives [Z].
     */
    private static Vector splitIntoGpsOfIntPlats(Vector sameNameVerVect)
    {
        Vector allPlats = new Vector();
        
        int numIDs = sameNameVerVect.size();
        
        for(int i = 0; i < numIDs; i++)
        {
            OiiiCompInstallID cid = (OiiiCompInstallID) sameNameVerVect.elementAt(i);
            OiixVectorOps.unionInPlace(allPlats, cid.getPlatforms());
        }
        
        Vector remainingPlats = (Vector) allPlats.clone();
        Vector remainingCIds = (Vector) sameNameVerVect.clone();
        Vector idGpGps = new Vector();
       
        // Each pass removes at least its seed platform from remainingPlats, so the loop ends. An
        // id whose platform list is empty never matches and lands in no group.
        while(!remainingPlats.isEmpty())
        {
            Vector intGpPlats = new Vector();
            Vector curIDGp = new Vector();
            intGpPlats.addElement(remainingPlats.firstElement());
            int srchPos = 0;
            
            // intGpPlats grows while it is scanned, so platforms brought in by a joined id are
            // searched in later steps of this loop.
            while(srchPos < intGpPlats.size())
            {
                Integer searchPlat = (Integer) intGpPlats.elementAt(srchPos);
                int numRemIDs = remainingCIds.size();
                int numMoves = 0;
                
                for(int i = 0; i < numRemIDs; i++)
                {
                    // Removing an id shifts the later ones left, so subtracting numMoves keeps the
                    // read position right. Example: in [X, Y], X is removed at i=0, so at i=1 Y is
                    // read from index 0.
                    OiiiCompInstallID cid = (OiiiCompInstallID) remainingCIds.elementAt(i-numMoves);
                    Vector idPlats = cid.getPlatforms();
                    
                    if(idPlats.contains(searchPlat))
                    {
                        OiixVectorOps.unionInPlace(intGpPlats, idPlats);
                        remainingCIds.removeElement(cid);
                        curIDGp.addElement(cid);
                        numMoves++;
                    }
                }
                
                srchPos++;
            }
            
            OiixVectorOps.subtractInPlace(remainingPlats, intGpPlats);
            idGpGps.addElement(curIDGp);
        }
        
        return idGpGps;
    }
    
    /**
     * Same in-place exchange as sortCompsList, but over groups. Group b moves ahead of group a
     * when the dependee list stored under any b id's computeIDGpHashStr key contains any id of a,
     * and the switched flag stops the search at the first match. depsVals must hold an entry for
     * every id's key, since the lookup result is used directly.
     */
    public static Vector sortCIDGpsList(Vector cidGpsList, Hashtable depsVals)
    {
        int vectSize = cidGpsList.size();
        Vector retLst = (Vector) cidGpsList.clone();
        
        for(int i = 0; i < vectSize-1; i++)
        {
            for(int j = i+1; j < vectSize; j++)
            {
                Vector aids = (Vector) retLst.elementAt(i);
                Vector bids = (Vector) retLst.elementAt(j);
                int numAIds = aids.size();
                int numBIds = bids.size();
                boolean switched = false;
                
                for(int k = 0; !switched && k < numAIds; k++)
                {
                    OiiiCompInstallID aid = (OiiiCompInstallID) aids.elementAt(k);
                    
                    for(int l = 0; !switched && l < numBIds; l++)
                    {
                        OiiiCompInstallID bid = (OiiiCompInstallID) bids.elementAt(l);
                        String bidGpHashStr = computeIDGpHashStr(bid);
                        Vector deps = (Vector) depsVals.get(bidGpHashStr);
                        
                        if(deps.contains(aid))
                        {
                            retLst.setElementAt(bids, i);
                            retLst.setElementAt(aids, j);
                            switched = true;
                        }
                    }
                }
            }
        }
        
        return retLst;
    }
    
    /**
     * Key of the form name;type;version. Type 2 is folded into 1 so both map to one key, and type
     * 4 uses getVersion while every other type uses getReplaceVersion. Example: an id X of type 2
     * gives "X;1;" followed by its replace version.
     */
    public static String computeIDGpHashStr(OiiiCompInstallID cid)
    {
        int hashType = cid.getCompType();
                
        if(hashType == 2)
        {
            hashType = 1;
        }

        OiiiVersion hashVer = ((hashType == 4) ? cid.getVersion() :
            cid.getReplaceVersion());
        return cid.getName() + ";" + hashType + ";" + hashVer;
    }
    
    /**
     * One-offs met while computing the sort go into a throwaway vector and map, so the caller sees
     * only the sorted list.
     */
    public static Vector sortCompOhsList(OiiiAreaInventory areaInv, Vector compOhsList)
    {
		Vector deinstallOneoffs = new Vector();
		Hashtable hOneoffs = new Hashtable();

        return sortCompOhsList(areaInv, compOhsList, deinstallOneoffs, hOneoffs);
	}
    
    /**
     * The closures for all pairs share one map, so overlapping subgraphs are computed once.
     * One-offs of visited components are appended to deinstallOneoffs unless hOneoffs already has
     * their id. Lists with fewer than two pairs come back as the same instance.
     */
    public static Vector sortCompOhsList(OiiiAreaInventory areaInv, Vector compOhsList, Vector deinstallOneoffs, Hashtable hOneoffs)
    {
        int vectSize = compOhsList.size();

        if(vectSize < 2)
        {
            return compOhsList;
        }

        Hashtable depsVals = new Hashtable(vectSize);

        for(int i = 0; i < vectSize; i++)
        {
            OiiiCompIdOhPair cIdOh = (OiiiCompIdOhPair) compOhsList.elementAt(i);
            getAllRecursiveDependees(areaInv, cIdOh, depsVals, deinstallOneoffs, hOneoffs);
        }

        return sortCompOhsList(compOhsList, depsVals);
    }
    
    /**
     * Pairs with no key in depsVals count as having no dependees. A patch pair never has a key,
     * because getAllRecursiveDependees stores its result under the base component's pair, so it
     * keeps its place.
     */
    public static Vector sortCompOhsList(Vector compOhsList, Hashtable depsVals)
    {
        int vectSize = compOhsList.size();
        Vector retLst = (Vector) compOhsList.clone();
        
        for(int i = 0; i < vectSize-1; i++)
        {
            for(int j = i+1; j < vectSize; j++)
            {
                OiiiCompIdOhPair aIdOh = (OiiiCompIdOhPair) retLst.elementAt(i);
                OiiiCompIdOhPair bIdOh = (OiiiCompIdOhPair) retLst.elementAt(j);
                Vector deps = (Vector) depsVals.get(bIdOh);
                
                if(deps != null && deps.contains(aIdOh))
                {
                    retLst.setElementAt(bIdOh, i);
                    retLst.setElementAt(aIdOh, j);
                }
            }
        }
        
        return retLst;
    }
    
    /**
     * Seeds vRefComps with the home's top-level pairs and runs computeUnrefComps on every entry of
     * the home. The result holds inventory entries, not pairs, for components with no referencer
     * chain up to a top-level component of that home.
     */
    public static Vector getUnrefComps(OiiiAreaInventory areaInv, int ohIndex)
    {
        Vector compIdsVect = areaInv.getTopLevelComps(ohIndex);
        Vector vRefComps = OiiiCompIdOhPair.createCompIdOhVector(compIdsVect,
                ohIndex);
        Vector compInvEntries = areaInv.getAllCompsVect(ohIndex);
        Vector vUnRefComps = new Vector(10,10);
        OiiiCompInvEntry oEntry = null;
        OiiiCompIdOhPair cIdOh = null;
        int nSize = compInvEntries.size();

        for (int i = 0; i < nSize; i++)
        {
            oEntry = (OiiiCompInvEntry) compInvEntries.elementAt(i);
            cIdOh = new OiiiCompIdOhPair(oEntry.getCompInstallID(), ohIndex);
            computeUnrefComps(areaInv, cIdOh, vRefComps,
                    vUnRefComps);
        }

        return vUnRefComps;
    }

    /**
     * Returns true when cIdOh reaches a top-level component of its own home through referencers,
     * recording reached pairs in vRefComps and unreached entries in vUnRefComps so each one is
     * decided once. A patch id is replaced by its base pair first. When no entry matches the
     * platform it returns false and records nothing. Example: C is referenced by B and B by
     * top-level A, all in one home. C recurses into B, B finds A, so B and then C are added to
     * vRefComps.
     */
    public static boolean computeUnrefComps(OiiiAreaInventory areaInv,
        OiiiCompIdOhPair cIdOh, Vector vRefComps, Vector vUnRefComps)
    {
		OiiiCompInstallID cid = (OiiiCompInstallID) cIdOh.getCompID();
		int ohIndex = cIdOh.getOHIndex();
		OiiiPatchInstallID pid = null;

		if (cid instanceof OiiiPatchInstallID)
		{
			pid = (OiiiPatchInstallID) cid;

			cid = pid.getCompInstallID();

			cIdOh = new OiiiCompIdOhPair(cid, ohIndex);
		}
        
        boolean bTopRefFound = false;
        Vector recRefsHere = null;
        int nUnrefIndex = OiixVectorOps.vectIndexOf(vUnRefComps, cid);
        
        // A pair already in either list is answered at once from that list (the else branch at the
        // end of this method).
        if(vRefComps.indexOf(cIdOh) == -1 && nUnrefIndex == -1)
        {
            OiiiCompInvEntry icie = areaInv.getCompatCompEntry(cid, ohIndex, m_nCurPlatform);
			
            if (icie == null)
            {
                return false;
            }
            
            Vector recsHere = icie.getReferencers();
            int numDeps = recsHere.size();
            
            for(int i = 0; i < numDeps; i++)
            {
                OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair) recsHere.elementAt(i);
                OiiiCompInvEntry backicie = areaInv.getCompatCompEntry(depIdOh.getCompID(), depIdOh.getOHIndex(), 
						m_nCurPlatform);
                
                // a referencer may live in a different Oracle Home
				if ( backicie != null )
                {
					// A top-level referencer in the same home ends the search; one in another home
					// is passed over, so the other referencers are still looked at.
					if(backicie.isTopLevel())
					{
						if(cIdOh.getOHIndex() == depIdOh.getOHIndex())
						{
							bTopRefFound = true;
							// The top-level referencer itself is remembered, so later queries that
							// reach it stop at the vRefComps check.
							vRefComps.addElement(depIdOh);
							break;
						}
					}

					else
					{
						if(vRefComps.indexOf(depIdOh) != -1)
						{
							if(cIdOh.getOHIndex() == depIdOh.getOHIndex())
							{
								bTopRefFound = true;
								break;
							}
						}
						else if(OiixVectorOps.vectIndexOf(vUnRefComps,depIdOh.getCompID())==-1) 
						{
							// only follow referencers in the same home
							if( cIdOh.getOHIndex() == depIdOh.getOHIndex() )
							{
								// Only referencers in the same home and not yet known to be
								// unreferenced are followed.
								if ( computeUnrefComps(areaInv,depIdOh,vRefComps,vUnRefComps))
								{
									bTopRefFound = true;
									break;
								}
				
							}//if
						}//else
					}//else
				}//if
            }
			
			if(bTopRefFound)
            {
                vRefComps.addElement(cIdOh);
				return bTopRefFound;
            }
		
			// Recorded only after no referencer led to a top-level component, so later queries for
			// this id return false at once.
			vUnRefComps.addElement(icie);
			return bTopRefFound;

        }

		else
		{
			if ( nUnrefIndex != -1 )
			{
				bTopRefFound = false;
			}
			else
			{
				bTopRefFound = true;
			}

            return bTopRefFound;
		}
    }
    
    /**
     * Returns the referencers of cIdOh, direct and indirect, that go with it, using recRefsMap as
     * a memo keyed by pair. The entry is stored empty before the walk, so a cycle back to a pair
     * in progress gets its partial list. Referencers whose dependency can be dropped by type 0, or
     * met by type 1, are passed over. One-offs of every component marked for removal are recorded
     * once per id in hOneoffs and vOneoffsToRemove. The base components of each new one-off are
     * walked too, which can add more referencers.
     */
    public static Vector getAllRecursiveDependents(OiiiAreaInventory areaInv, OiiiCompIdOhPair cIdOh,
                                                   Hashtable recRefsMap, Vector vCompsToRemove,
												   Vector vOneoffsToRemove, Hashtable hOneoffs)
    {
        // The clone is passed down to recursive calls, so nested walks see the removals decided so
        // far and the type-1 group check below can count them.
        Vector vAllCompsToRemove = (vCompsToRemove != null ? (Vector) vCompsToRemove.clone() : new Vector());
        Vector vAllOneoffsToRemove = null;
		vAllOneoffsToRemove = (vAllOneoffsToRemove != null ? (Vector) vOneoffsToRemove.clone() : new Vector());
		Vector vOneoffs = new Vector();
        OiiiCompInstallID cid = (OiiiCompInstallID) cIdOh.getCompID();
        int ohIndex = cIdOh.getOHIndex();
		OiiiPatchInstallID pid = null;

		if (cid instanceof OiiiPatchInstallID)
		{
			pid = (OiiiPatchInstallID) cid;

			cid = pid.getCompInstallID();

			cIdOh = new OiiiCompIdOhPair(cid, ohIndex);
		}

        Vector recRefsHere = null;
        
        // On a memo hit the stored list is reused; vOneoffs then stays empty, so the one-off
        // section below does nothing for this call.
        if((recRefsHere = (Vector) recRefsMap.get(cIdOh)) == null)
        {
            recRefsHere = new Vector();
            recRefsMap.put(cIdOh, recRefsHere);
            
			OiiiCompInvEntry icie = areaInv.getCompatCompEntry(cid, ohIndex, m_nCurPlatform);
			
            // The empty list stays in the memo, so later lookups of this pair also get no
            // referencers.
            if (icie == null)
            {
                return recRefsHere;
            }

	        // Adds the component's own one-offs and mini patchsets, and for a plain component
	        // those of its patch too.
	        addToOneoffsVect(vOneoffs, cIdOh, (OiiiInstallInventory) areaInv);

            Vector recsHere = icie.getReferencers();
            int numDeps = recsHere.size();
            
            for(int i = 0; i < numDeps; i++)
            {
                OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair) recsHere.elementAt(i);
                
                if(!recRefsHere.contains(depIdOh))
                {        
                    if(!cIdOh.equals(depIdOh))
                    {
                        OiiiCompInvEntry backicie = areaInv.getCompatCompEntry(
                            depIdOh.getCompID(), depIdOh.getOHIndex(), m_nCurPlatform);
                        // Get the backicie.depIdOh Dependees here and see
						// if we can use any iDepType of cIdOh(dependent)
						// for deinstall processing.
						Vector depsBack = backicie.getDependees();
						// Finds how the referencer declares its dependency on cIdOh, which decides
						// below whether the referencer must go.
						int nIndex = OiixVectorOps.vectIndexOf(depsBack,cIdOh);
						
						if ( nIndex != -1 )
						{
							OiiiCompIdOhPair depBackIdOh = (OiiiCompIdOhPair )
								depsBack.elementAt(nIndex);

							int iDepType = depBackIdOh.getDepType();

							// The continue also skips the addElement at the end of this loop body,
							// so such a referencer is neither recorded nor marked for removal.
							if ( iDepType == 0 )
							{
								// just continue here because this dep may not be
								// really necessary now.
								continue;
							}
							else if ( iDepType == 1 )
							{
								// the dependent list must contain atleast one 
								// component that belongs to this depGroup.
								String sDepGroup = depBackIdOh.getDepGroup();

								Vector vDeps = backicie.getDependees(sDepGroup);

								// drop the components of this group that are
								// going to be removed.
								int iCompsToRemove = vAllCompsToRemove.size();

								// Example: referencer R depends on group G = {A, B} and A is being
								// removed. If B is not in the removal set, [B] remains and R
								// stays; if B is also being removed, the list empties and R falls
								// through to removal.
								for (int j=0;j < iCompsToRemove;j++)
								{
									OiiiCompIdOhPair oComp = (OiiiCompIdOhPair)
										vAllCompsToRemove.elementAt(j);

									int nLoc = vDeps.indexOf(oComp);

									if ( nLoc != -1 )
									{
										vDeps.removeElementAt(nLoc);
									}
								}

								// some other component of this group remains,
								// so the dependent is still satisfied.
								if (!vDeps.isEmpty())
								{
									continue;
								}
							}//else if ( iDepType == 1 )
						}//( nIndex != -1 )

                        // The referencer is recorded, marked for removal and its one-offs
                        // gathered, then its own referencers are merged in, either from the memo
                        // or by recursing.
                        recRefsHere.addElement(depIdOh);
						vAllCompsToRemove.addElement(depIdOh);
						addToOneoffsVect(vOneoffs, depIdOh, (OiiiInstallInventory) areaInv);
                        Vector depRecRefs = (Vector) recRefsMap.get(depIdOh);
                        
                        if(depRecRefs == null)
                        {
                            // Recursive calls receive the caller's vOneoffsToRemove, not a copy,
                            // so every level appends to the same vector.
                            depRecRefs = getAllRecursiveDependents(areaInv, depIdOh, recRefsMap, 
                                vAllCompsToRemove, vOneoffsToRemove, hOneoffs);
                        }
                        
                        OiixVectorOps.unionInPlace(recRefsHere, depRecRefs);
	                    OiixVectorOps.unionInPlace(vAllCompsToRemove, depRecRefs);
                    }
                    
                    else
                    {
                        recRefsHere.addElement(depIdOh);
                    }
					
					// Also reached for a self-reference, which is recorded but never walked.
					vAllCompsToRemove.addElement(depIdOh);
                }
            }

			// When the input was a patch id, the base pair itself is included in the result and
			// marked for removal.
			if ( pid != null )
			{
				recRefsHere.addElement(cIdOh);
				vAllCompsToRemove.addElement(cIdOh);
			}
        }

		int iOneoffs = vOneoffs.size();

		for (int k=0; k<iOneoffs;k++)
		{
			OiiiOneoffIdOhPair oPair = (OiiiOneoffIdOhPair) vOneoffs.elementAt(k);

			// Keyed by one-off id, so a one-off reached through several components, or in another
			// call sharing hOneoffs, is handled once.
			if (hOneoffs.get(oPair.getOneoffID()) == null)
			{
				hOneoffs.put(oPair.getOneoffID(),oPair);

				if(!vOneoffsToRemove.contains(oPair))
				{
					vOneoffsToRemove.addElement( oPair );
				}

		        try
                {
					int iBaseComps = 0;
                    Vector vBaseCompsOfMiniPatchsets = null;
                    Vector vBaseCompsOfOneoffs = null;
                    boolean isOneoff = false;

					// One-off entries list base components as pairs, while mini patchset entries
					// list OiiiCompIdVerPair values that are turned into pairs below.
					if (oPair.isOneoff())
					{
						OiiiInstallOneoffInvEntry ooEntry = ((OiiiInstallInventory) areaInv).getOneoffInvEntry(oPair.getOneoffID().getID(), 
																									oPair.getHomeIndex());
						vBaseCompsOfOneoffs = ooEntry.getBaseComps();
						iBaseComps = vBaseCompsOfOneoffs.size();
                        isOneoff = true;
					}
					else
					{
						OiiiInstallMiniPatchsetInvEntry ooEntry = 
                        ((OiiiInstallInventory) areaInv).getMiniPatchsetInvEntry(oPair.getOneoffID().getID(), 
                                                                                 oPair.getHomeIndex());
                        vBaseCompsOfMiniPatchsets = ooEntry.getBaseComps();
                        iBaseComps = vBaseCompsOfMiniPatchsets.size();
					}

					for (int ik = 0; ik < iBaseComps; ik++)
					{
                        OiiiCompIdOhPair oBCIdOh = null;
                        
                        if(isOneoff)
                        {
                            oBCIdOh = (OiiiCompIdOhPair) vBaseCompsOfOneoffs.elementAt(ik);
                        }
                        else
                        {
                            OiiiCompIdVerPair oBCIdVerPair  = (OiiiCompIdVerPair)
                            vBaseCompsOfMiniPatchsets.elementAt(ik);
                            oBCIdOh = oBCIdVerPair.getCompIdOhPair();
                        }
                        
						// Only base components not yet in the memo are walked and merged; ones
						// already walked add nothing here.
						Vector depRecRefs = (Vector) recRefsMap.get(oBCIdOh);
						
						if(depRecRefs == null)
						{
							depRecRefs = getAllRecursiveDependents(areaInv, oBCIdOh, recRefsMap, 
								vAllCompsToRemove, vOneoffsToRemove, hOneoffs);
							OiixVectorOps.unionInPlace(recRefsHere, depRecRefs);
							OiixVectorOps.unionInPlace(vAllCompsToRemove, depRecRefs);
						}
					}//for (int ik = 0; ik < iBaseComps; ik++)
				}//try

				catch (Exception e)
                {
					// The failure is printed and the loop moves on to the next one-off; base
					// components merged before it stay.
					e.printStackTrace();
                }
			}//if (hOneoffs.get(oPair.getOneoffID()) == null)
		}//for (int k=0; k<iOneoffs;k++)

        return recRefsHere;
    }
    
    /**
     * Returns the dependees of cIdOh, direct and indirect, from getCurrentEntryDeps, kept in
     * recDepsMap under the pair (the base pair when given a patch). It also records the one-offs
     * and mini patchsets on the component's entry and merges in the dependees of their base
     * components.
     */
    public static Vector getAllRecursiveDependees(OiiiAreaInventory areaInv, OiiiCompIdOhPair cIdOh, 
												  Hashtable recDepsMap, Vector vOneoffsToRemove, Hashtable hOneoffs)
    {
        OiiiCompInstallID cid = (OiiiCompInstallID) cIdOh.getCompID();
		int ohIndex = cIdOh.getOHIndex();
		Vector vOneoffs = new Vector();
		OiiiPatchInstallID pid = null;

		if (cid instanceof OiiiPatchInstallID)
		{
			pid = (OiiiPatchInstallID) cid;

			cid = pid.getCompInstallID();

			cIdOh = new OiiiCompIdOhPair(cid, ohIndex);
		}
		// A component of this kind is looked up in home 0 for both its entry and its dependees,
		// while the memo key keeps the original home index.
		if (cid.isNOHComp()) {
		    ohIndex = 0;
		}	

		OiiiInstallCompInvEntry icie = null;

		// With a patch id the entry lookup uses the patch, so the one-offs gathered are those on
		// the patch's entry; the dependees below come from the base id.
		if (pid == null)
		{
			icie = (OiiiInstallCompInvEntry) areaInv.getCompatCompEntry(cid, ohIndex,
					m_nCurPlatform);
		}
		else
		{
			icie = (OiiiInstallCompInvEntry) areaInv.getCompatCompEntry(pid, ohIndex,
					m_nCurPlatform);
		}

		// With no entry, no one-offs are gathered but dependees are still walked.
		if (icie != null)
		{
			// get the oneoff entries for the component
			Vector vCompOneoffs  = icie.getOneoffsVect();

			// add the oneoff and its associated oh_index
			vOneoffs = getOneoffIdOhVect(vCompOneoffs);
             
			// get the mini patchset entries for the component
			Vector vCompMiniPatchsets  = (Vector) icie.getMiniPatchsetsList();

			// add the mini patchsets and its associated oh_index to the vOneoffs vector
			OiixVectorOps.unionInPlace(vOneoffs,getOneoffIdOhVect(vCompMiniPatchsets));
		}
        
        Vector recDepsHere = null;
        
        // On a memo hit the dependees are not walked again, but the one-off section below still
        // runs; hOneoffs keeps it from appending repeats.
        if((recDepsHere = (Vector) recDepsMap.get(cIdOh)) == null)
        {
            recDepsHere = new Vector();
            recDepsMap.put(cIdOh, recDepsHere);
            Vector depsHere = areaInv.getCurrentEntryDeps(cid, ohIndex);
            int numDeps = depsHere.size();
            
            for(int i = 0; i < numDeps; i++)
            {
                OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair) depsHere.elementAt(i);
                
                if(!recDepsHere.contains(depIdOh))
                {
                    recDepsHere.addElement(depIdOh);
                    Vector depRecDeps = (Vector) recDepsMap.get(depIdOh);
                    
                    if(depRecDeps == null)
                    {
                        depRecDeps = getAllRecursiveDependees(areaInv, depIdOh, recDepsMap, vOneoffsToRemove,
														      hOneoffs);
                    }
                    
                    OiixVectorOps.unionInPlace(recDepsHere, depRecDeps);
                }
            }
        }

		int iSize = vOneoffs.size();

		for (int k=0; k<iSize;k++)
		{
			OiiiOneoffIdOhPair oPair = (OiiiOneoffIdOhPair) vOneoffs.elementAt(k);

			if (hOneoffs.get(oPair.getOneoffID()) == null)
			{
				hOneoffs.put(oPair.getOneoffID(),oPair);

				if(!vOneoffsToRemove.contains(oPair))
				{
					vOneoffsToRemove.addElement( oPair );
				}

		        try
                {
					int iBaseComps = 0;
                    Vector vBaseCompsOfMiniPatchsets = null;
                    Vector vBaseCompsOfOneoffs = null;
                    boolean isOneoff = false;

					if (oPair.isOneoff())
					{
						OiiiInstallOneoffInvEntry ooEntry = ((OiiiInstallInventory) areaInv).getOneoffInvEntry(oPair.getOneoffID().getID(), 
																									oPair.getHomeIndex());
						vBaseCompsOfOneoffs = ooEntry.getBaseComps();
						iBaseComps = vBaseCompsOfOneoffs.size();
                        isOneoff = true;
					}
					else
					{
						OiiiInstallMiniPatchsetInvEntry ooEntry = 
                        ((OiiiInstallInventory) areaInv).getMiniPatchsetInvEntry(oPair.getOneoffID().getID(), 
                                                                                 oPair.getHomeIndex());
                        vBaseCompsOfMiniPatchsets = ooEntry.getBaseComps();
                        iBaseComps = vBaseCompsOfMiniPatchsets.size();
					}

					for (int ik = 0; ik < iBaseComps; ik++)
					{
                        OiiiCompIdOhPair oBCIdOh = null;
                        
                        if(isOneoff)
                        {
                            oBCIdOh = (OiiiCompIdOhPair) vBaseCompsOfOneoffs.elementAt(ik);
                        }
                        else
                        {
                            OiiiCompIdVerPair oBCIdVerPair  = (OiiiCompIdVerPair)
                            vBaseCompsOfMiniPatchsets.elementAt(ik);
                            oBCIdOh = oBCIdVerPair.getCompIdOhPair();
                        }
                        
						Vector depRecRefs = (Vector) recDepsMap.get(oBCIdOh);
						
						if(depRecRefs == null)
						{
							depRecRefs = getAllRecursiveDependees(areaInv, oBCIdOh, recDepsMap,
														          vOneoffsToRemove, hOneoffs);
							// Unlike the dependents walk, no removal set is involved; base
							// components found here only widen the dependee list.
							OiixVectorOps.unionInPlace(recDepsHere, depRecRefs);
						}
					}
				}

				catch (Exception e)
                {
					e.printStackTrace();
                }
			}
		}
        
        return recDepsHere;
    }
    
    /**
     * Id-based variant, always looked up in home 0 and memoized by component id; a patch id is
     * resolved to its base. When the given id has no entry, an empty list is returned and nothing
     * is stored.
     */
    public static Vector getAllRecursiveDependees(OiiiAreaInventory areaInv, OiiiCompInstallID cid, 
												  Hashtable recDepsMap)
    {
		OiiiCompInvEntry icie = areaInv.getCompatCompEntry(cid, 0,
				m_nCurPlatform);
		Vector recDepsHere = new Vector();

		if (icie == null)
		{
			return recDepsHere;
		}
        
        if (cid instanceof OiiiPatchInstallID)
        {
            OiiiPatchInstallID pid = (OiiiPatchInstallID) cid;

            cid = pid.getCompInstallID();

			icie = areaInv.getCompatCompEntry(cid, 0, m_nCurPlatform);
        }
        
        recDepsMap.put(cid, recDepsHere);
        Vector depsHere = icie.getDependees();
        int numDeps = depsHere.size();
        
        for(int i = 0; i < numDeps; i++)
        {
            // The dependees here are component ids, not id/home pairs.
            OiiiCompInstallID depID = (OiiiCompInstallID) depsHere.elementAt(i);
            
            if(!recDepsHere.contains(depID))
            {
                recDepsHere.addElement(depID);                
                Vector depRecDeps = (Vector) recDepsMap.get(depID);
                
                if(depRecDeps == null)
                {
                    depRecDeps = getAllRecursiveDependees(areaInv, depID, recDepsMap);
                }
                
                OiixVectorOps.unionInPlace(recDepsHere, depRecDeps);
            }
        }
        
        // The result is stored before the dependees are walked so cycles end; the memo keys are
        // component ids here, not id/home pairs.
        recDepsMap.put(cid, recDepsHere);
        
        return recDepsHere;
    }
    
    /**
     * Fills compLangs with the selected languages the component supports, plus a default language,
     * and for an installed component merges its installed languages. It returns false only when
     * the component is installed and compLangs ends up equal to the installed list. Installed
     * languages that are not staged go into warnings as display names.
     */
    public static boolean getLangsToInstall(OiicPullSession session, OiiiCompInstallID cid, 
                                              OiiiStageCompInvEntry scie, Vector compLangs, Vector warnings)
    {
        OiicSessionContext oContext = session.getSessionContext();
        OiisCompProperties cp = (session.getCompInstall(cid)).getProperties();
        Vector supportedLangs = cp.getSupportedLangs();
        Vector selLangs = null;

        // Clone mode uses the languages recorded for the installed component; other modes read the
        // SELECTED_LANGUAGES session variable.
        if(session.isCloneMode())
        {
            selLangs = getInstalledLanguages(session, cid);
        }
        else
        {
            OiisVariable oLangs = oContext.getVariable("SELECTED_LANGUAGES");
            String[] strList = (String[]) (oLangs.getValue());
            selLangs = OiixLanguage.getLangsVector(strList);
        }

        Vector oCompLangs = OiixVectorOps.intersect(selLangs, supportedLangs);

		for (int i=0; i<oCompLangs.size(); i++)
		{
			compLangs.addElement(oCompLangs.elementAt(i));
		}
        
        boolean bChanged = true;
        Locale compDefLang = null;
        
        // The default is English when supported, else the component's default language, else the
        // first supported language, so supportedLangs needs at least one element for the last
        // fallback.
        int nDefLangIndex = OiixVectorOps.vectIndexOf(supportedLangs, OiixLanguage.ENGLISH);

        if (nDefLangIndex != -1)
        {
            compDefLang =  (Locale) supportedLangs.elementAt(nDefLangIndex);
        }

        if (compDefLang == null)
        {
            compDefLang = cp.getDefaultLang();

            if (compDefLang == null)
            {
                compDefLang = (Locale) supportedLangs.elementAt(0);
            }
        }
        
        if (compLangs.indexOf(compDefLang) == -1)
        {
            compLangs.addElement(compDefLang);
        }
        
		OiiiAreaInventory inventory = (session.getInstallAreaControl()).getAreaInventory();
		int OHIndex = session.getHomeIndex(cid);
	    OiiiCompInvEntry ocie = inventory.getCompatCompEntry(cid, OHIndex);

        if(ocie != null)
        {
            Vector installedLangs = ocie.getLanguages();
		
	        OiiiCompIdOhPair cIdOh = new OiiiCompIdOhPair(ocie.getCompInstallID(), OHIndex);
		    Vector vCompsToDeinstall = new Vector();
			Vector vOneoffsToDeinstall = new Vector();
			Vector refs = OiiodDepEngineHelper.getRefsToDeinstall(inventory, cIdOh, 
				vCompsToDeinstall, vOneoffsToDeinstall);

	        // Merging happens only when exactly one referencer is found and it is a different
	        // component. Example: installed X is referenced only by Y, refs is [Y], so X's
	        // installed languages are merged.
	        if(!refs.isEmpty() && refs.size() == 1)
	        {
		        OiiiCompIdOhPair cIdRef = (OiiiCompIdOhPair) refs.elementAt(0);

				if(!cIdRef.getCompID().equals(ocie.getCompInstallID()))
				{
					Vector stagedLangs = scie.getLanguages();

					int size = ( installedLangs == null ? 0 : installedLangs.size() );

					for(int i=0; i < size; i++ )
					{
						Locale mergeElem = (Locale) installedLangs.elementAt(i);


						// Old locale values are mapped to their current forms before the
						// comparisons below.
						if (mergeElem.equals(OiixLanguage.OLD_US_ENGLISH))
						{
							mergeElem=OiixLanguage.US_ENGLISH;
						}
						if (mergeElem.equals(OiixLanguage.OLD_FR_FRENCH))
						{
							mergeElem=OiixLanguage.FR_FRENCH;
						}
						
						// An installed language missing from compLangs is added when it is staged,
						// and otherwise only reported as a warning.
						if (! compLangs.contains(mergeElem) )
						{
						    if(stagedLangs.contains(mergeElem))
							{
								compLangs.addElement(mergeElem);
							}
							else
							{
								warnings.addElement(mergeElem.getDisplayName());
							}
						}
					}
				}		
		}
		if(OiixVectorOps.vectorsEqual(compLangs, installedLangs))
            {
                bChanged = false;
            }
        }
        
        return bChanged;
    }
    
    /**
     * Uses session.getOHIndex() for the home, while getLangsToInstall uses
     * session.getHomeIndex(cid).
     */
    private static Vector getInstalledLanguages(OiicPullSession session, OiiiCompInstallID cid)
    {
        // Languages recorded in the install inventory for this component
        OiiiInstallInventory instInv = ((session.getInstallAreaControl()).getInstallInventory());
        OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry)instInv.getInstallCompInvEntry(cid,
                session.getOHIndex());
        
        return invEntry.getLanguages();
    }

    /**
     * Appends v2 elements that are not yet in v1. A rule selector is looked up by its component
     * id, but the selector itself is what gets appended. A null v2 changes nothing.
     */
    public static void mergeVect(Vector v1 , Vector v2)
    {
        if(v2 == null)
        {
            return;
        }
        
        int nSize = v2.size();

        for(int i= 0; i<nSize; i++)
        {
            Object obj  = v2.elementAt(i);
            if (obj instanceof OiiodRuleSelector)
            {
                obj = ((OiiodRuleSelector)obj).getCompInstallID();
            }
            int idx = OiixVectorOps.vectIndexOf(v1, obj);
            if (idx == -1)
            {
                v1.addElement(v2.elementAt(i));
            }
        }
    }

	/**
	 * Adds the one-off and mini patchset pairs of the component's entry to vOneoffs, without
	 * duplicates. A type-2 id is resolved to its base id, whose entry is read. Type-2 and type-4
	 * ids stop there; other components also add the one-offs and mini patchsets of their patch
	 * entry.
	 */
	private static void addToOneoffsVect(Vector vOneoffs, OiiiCompIdOhPair baseIdOh, OiiiInstallInventory inventory)
    {
		boolean bPatch = false;
        boolean bPatchSet = false;

		OiiiCompInstallID cid = (OiiiCompInstallID) baseIdOh.getCompID();

		if(cid.getCompType() == 2)
        {
            
			// get the patch id and get the component id
			OiiiPatchInstallID pid = (OiiiPatchInstallID) cid;
			cid = pid.getCompInstallID();
            bPatch = true;
		}
        
        if(cid.getCompType() == 4)
        {
            bPatchSet = true;
        }
        
        // get the comp inst entry
        OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) inventory.getCompatCompEntry(cid, baseIdOh.getOHIndex(),
		        m_nCurPlatform);
        // get the base component oneoffs entry
		Vector vBaseOneoffs = icie.getOneoffsVect();
		// A missing list counts as empty.
		int iSize = (vBaseOneoffs != null ? vBaseOneoffs.size() : 0);

		for (int i=0; i<iSize;i++)
		{
			OiiiInstallOneoffInvEntry ooEntry = (OiiiInstallOneoffInvEntry) vBaseOneoffs.elementAt(i);
			OiiiOneoffIdOhPair oPair = ooEntry.getOneoffIdOhPair();

			if(!vOneoffs.contains(oPair))
			{
				vOneoffs.addElement( oPair );
			}
		}

		Vector vBaseMiniPatchsets = (Vector) icie.getMiniPatchsetsList();
		iSize = (vBaseMiniPatchsets != null ? vBaseMiniPatchsets.size() : 0);
		for (int i=0; i<iSize;i++)
		{
			OiiiInstallMiniPatchsetInvEntry ooEntry = (OiiiInstallMiniPatchsetInvEntry) vBaseMiniPatchsets.elementAt(i);
			OiiiOneoffIdOhPair oPair = ooEntry.getMiniPatchsetIdOhPair();

			if(!vOneoffs.contains(oPair))
			{
				vOneoffs.addElement( oPair );
			}
		}

		// IF we are dealing with a patch or a patchset then we just need to add the oneoffs for the patchset/patch 
        if(bPatch || bPatchSet)
        {
            return;
        }

        // IF WE ARE DEALING WITH COMPONENT THEN WE NEED TO ADD THE ONEOFFS FOR THE PATCH
		OiiiInstallPatchInvEntry oPatchEntry = icie.getPatchInvEntry();

		if (oPatchEntry != null)
		{
			Vector vPatchOneoffs = oPatchEntry.getOneoffsVect();
			int kSize = vPatchOneoffs.size();

			for (int k = 0; k < kSize; k++)
			{
				OiiiInstallOneoffInvEntry ooEntry = (OiiiInstallOneoffInvEntry)vPatchOneoffs.elementAt(k);
				OiiiOneoffIdOhPair oPair = ooEntry.getOneoffIdOhPair();

				if(!vOneoffs.contains(oPair))
				{
					vOneoffs.addElement( oPair );
				}
			}

			Vector vPatchMiniPatchsets = (Vector) oPatchEntry.getMiniPatchsetsList();
			kSize = (vPatchMiniPatchsets != null ? vPatchMiniPatchsets.size() : 0);

			for (int k = 0; k < kSize; k++)
			{
				OiiiInstallMiniPatchsetInvEntry ooEntry = (OiiiInstallMiniPatchsetInvEntry)vPatchMiniPatchsets.elementAt(k);
				OiiiOneoffIdOhPair oPair = ooEntry.getMiniPatchsetIdOhPair();

				if(!vOneoffs.contains(oPair))
				{
					vOneoffs.addElement( oPair );
				}
			}
		}
    }

	/**
	 * Maps one-off entries to their id/home pairs, keeping order and duplicates; a null or empty
	 * input gives a new empty vector.
	 */
	private static Vector getOneoffIdOhVect(Vector vOneoffs)
    {
        Vector vRetVect = new Vector();

		if (vOneoffs == null || vOneoffs.size() == 0)
		{
			return vRetVect;
		}
        
        int iSize = vOneoffs.size();

        for (int i = 0; i<iSize;i++)
        {
            OiiiInstallOneoffInvEntry ooEntry = (OiiiInstallOneoffInvEntry) vOneoffs.elementAt(i);
			vRetVect.addElement(ooEntry.getOneoffIdOhPair());
		}

        return vRetVect;
    }

	/**
	 * First expands the selection with the dependents of each selected pair, sharing one memo and
	 * one-off map, then adds dependees through getDependeesToDeinstall and filters selOneoffs. The
	 * returned object wraps the component list and the same selOneoffs vector the caller passed,
	 * changed in place.
	 */
	public static OiiiDeinstallObjects getDeinstallObjects(OiiiAreaInventory areaInv,
                                                   Vector selComps, Vector selOneoffs)
	{
		Vector allDeinstalls = (Vector) selComps.clone();
		Hashtable hCompsMap = new Hashtable();
		Hashtable hOneoffs = new Hashtable();
		int numDeinsts = selComps.size();

		for (int i = 0; i < numDeinsts; i++)
		{
			OiiiCompIdOhPair selIdOh = (OiiiCompIdOhPair) selComps.elementAt(i);
			int ohIndex = selIdOh.getOHIndex();

			if (null != areaInv)
			{
				allComponents.addAll(areaInv.getAllCompsVect(ohIndex));
			}

			// selComps is passed as the removal set (it is cloned inside), and selOneoffs collects
			// the one-offs of every removed component.
			OiixVectorOps.unionInPlace(allDeinstalls, getAllRecursiveDependents(areaInv, 
				selIdOh, hCompsMap, selComps, selOneoffs, hOneoffs));
		}

		// A fresh map lets the dependee walk record one-offs again even when the dependents walk
		// already saw them.
		hOneoffs = new Hashtable();

		Vector compsToDeinstall = (Vector)allDeinstalls.clone();
		int iSize = selComps.size();

		for (int k=0;k < iSize;k++)
		{
			OiiiCompIdOhPair selIdOh = (OiiiCompIdOhPair) compsToDeinstall.elementAt(k);
			OiixVectorOps.unionInPlace(allDeinstalls, getDependeesToDeinstall(areaInv, compsToDeinstall, selOneoffs, hOneoffs));
		}

		// There could be one-offs which are only referred by the list of components that are selected for deinstall
		// and hence we must remove those one-offs from the final list.
		filterOneOffsToDeinstall(selOneoffs, allDeinstalls, areaInv);

        OiiiDeinstallObjects odo = new OiiiDeinstallObjects(allDeinstalls, selOneoffs);

		return odo;
	}

	/**
	 * Validates the one-offs selected for de-install against the list of components
	 * to be de-installed. A one-off that refers to a component in that list is kept;
	 * otherwise it is removed from the one-off list and will not be de-installed.
	 */
	private static void filterOneOffsToDeinstall( Vector deinstallOneoffs, Vector finalDeinstalls, OiiiAreaInventory areaInv)
	{
		OiiiOneoffIdOhPair oPair = null;
		Vector baseComps = null;
		// The loop runs over a copy because pairs are removed from deinstallOneoffs inside it.
		Vector copy = (Vector)deinstallOneoffs.clone();

		for ( int k=0; k< copy.size(); k++ )
		{
			oPair = (OiiiOneoffIdOhPair)copy.get(k);
			OiiolTextLogger
					.appendText("\t\t\t #### One-Off Name is : " + oPair.getOneoffID());
			try
			{
				// When this lookup throws, the continue skips the removal at the end, so the
				// one-off stays in deinstallOneoffs.
				OiiiInstallOneoffInvEntry ooEntry = ((OiiiInstallInventory)areaInv).getOneoffInvEntry(oPair
						.getOneoffID().getID(), oPair.getHomeIndex());

				baseComps = ooEntry.getBaseComps();
			}
			catch (OiiiOneoffException ex)
			{
                OiiolTextLogger.appendText("\t\t\t Discarding the OneOff :'"
                        + oPair.getOneoffID() + "'  because of below exception");
				OiiolTextLogger.appendException(ex);
				// Need to continue the loop and fetch the next one-off since we discarded this one-off
				continue;
			}
			boolean deinstallOneOff = false;
			if (null != baseComps)
			{
				// Base components already in finalDeinstalls are passed over (the continue skips
				// the break below). The first one that is not decides through the allComponents
				// scan. If every base component is in the list, the one-off is kept.
				for (int index = 0; index < baseComps.size(); index++)
				{
					OiiiCompIdOhPair baseComp = (OiiiCompIdOhPair)baseComps.get(index);
					if (finalDeinstalls.contains(baseComp))
					{
						deinstallOneOff = true;
						OiiolTextLogger
								.appendText("\t\t\t The final list of de-install contains the component :"
										+ baseComp.getCompID().getName()
										+ " which refers the OneOff:"
										+ oPair.getOneoffID()
										+ " and this OneOff will be removed !!!");
						continue;
					}
					else
					{
						OiiiInstallCompInvEntry obj = null;
						// Ends true when no entry in allComponents shares the base component's
						// name and false at the first entry that does. With allComponents empty
						// the earlier value holds.
						for (int innerIndex = 0; innerIndex < allComponents.size(); innerIndex++)
						{
							obj = (OiiiInstallCompInvEntry)allComponents.get(innerIndex);
							if (!(baseComp.getCompID().getName().equals(obj.getName()) || obj
									.getCompInstallID().getName()
									.equals(baseComp.getCompID().getName())))
							{
								deinstallOneOff = true;
								continue;
							}
							else
							{
								deinstallOneOff = false;
								OiiolTextLogger
								.appendText("\t\t\t There are still some reference from components remains to the OneOff: "
										+ oPair.getOneoffID()
										+ " and hence this OneOff won't be removed");
								break;
							}
						}
					}
					break;
				}
			}
			// Removal matches the pair by equals against the caller's vector, not the copy.
			if (!deinstallOneOff)
			{
				OiiolTextLogger.appendText("\t\t\t *** REMOVING THE ONE-OFF :"
						+ oPair.getOneoffID());
				deinstallOneoffs.remove(oPair);
			}
		}
		copy.clear();
		copy = null;
		OiiolTextLogger.appendText("\t\t\t *** FINAL DE-INSTALL ONE-OFF SIZE = "+deinstallOneoffs.size());
		// Empties the shared static list, so the next call that fills it starts from nothing.
		allComponents.clear();
	}

}
