package oracle.sysman.oii.oiii;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**************************
 * This class is the implementation for the inventory database of a target area.  It contains a Vector of component inventory entries, and
 *  a Vector of library ID entries.
 ***************************/

public abstract class OiiiAreaInventory     
{
   static final long serialVersionUID = 6791025927501753035L;

   private final static boolean s_debug = false;
   private final static int  s_debugCategory = 4096;

   /**
    * m_compOHsList is a collection of comp info for each OH
    * index 0 always contains the info for non OH components
    * <br>
    */
   private Vector m_compOHsList;

   /**
    * An array of library info lists.  One for each library type.
    */
   private Vector[] m_libsInfo;

   /**
    * A transient reference to the owning area control object.
    */
   protected transient OiiiTargetAreaControl m_areaControl = null;

   /**
    * Invalidates data structures associated with this object.
    * Should only be called when the usage of this object has been
    * terminated.
    */
   public void dispose()
   {
      // The list is emptied rather than set to null, so later calls that only read its size still
      // work, while m_libsInfo is nulled and any library call after dispose throws
      // NullPointerException.
      m_compOHsList.removeAllElements();

      m_libsInfo = null;
   }

   /**
    * basic constructor for derived classes.
    *
    */
   public OiiiAreaInventory()
   {
      //set up one home for non-OH components
      m_compOHsList = new Vector();
      // Slot 0 of the home list is reserved for components that are not tied to an Oracle home;
      // every lookup for a component whose ID reports isNOHComp() is redirected to index 0, so
      // this entry must exist before any such lookup runs.
      m_compOHsList.addElement(new OiiiInvHomeInfo(0, new Vector()));
      // Three library lists, indexed by library type: 0 holds action libraries, 1 query libraries
      // and 2 dialog libraries, matching the labels toString prints. A libType outside 0..2 throws
      // ArrayIndexOutOfBoundsException in every library method.
      m_libsInfo = new Vector[3];
      for(int i=0;i<3;i++)
      {
         m_libsInfo[i] = new Vector();
      }
   }
   
   protected Vector getCompOHsList() {
	   	return m_compOHsList;
   }

   protected Vector getCompOHListElement(int ohIndex)
   {
      // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index at or past the size;
      // it is not caught here, unlike the getters below. A null slot, left by setSize growing the
      // list, yields null instead of a vector.
      OiiiInvHomeInfo oihi = (OiiiInvHomeInfo) m_compOHsList.elementAt(ohIndex);

      if(oihi != null)
      {
         return oihi.getCompsVect();
      }

      return null;
   }

   protected OiiiInvHomeInfo getCompOHListInfo(int ohIndex)
   {
	   // Any failure, including an index out of range, is turned into a null result, so callers
	   // cannot tell a missing home from a bad index.
	   try{
		   OiiiInvHomeInfo oihi = (OiiiInvHomeInfo) m_compOHsList.elementAt(ohIndex);
		   return oihi;
	   }
	   catch(Exception e){
		   return null;
	   }
   }
   
   /**
    * An out-of-range index is swallowed by the empty catch and leaves oihi null, so the method
    * returns null rather than throwing.
    */
   protected Hashtable getCompOHUnknownElementsTable(int ohIndex)
   {
      OiiiInvHomeInfo oihi = null;

      try
      {
         oihi = (OiiiInvHomeInfo) m_compOHsList.elementAt(ohIndex);
      }
      catch(Exception e)
      {
      }
      
      if(oihi != null)
      {
         return oihi.getUnknownCompElementsTable();
      }
      return null;
   }
   
   protected Hashtable getCompOHUnknownLibElementsTable(int ohIndex)
   {
      OiiiInvHomeInfo oihi = null;
      
      try
      {
         oihi = (OiiiInvHomeInfo) m_compOHsList.elementAt(ohIndex);
      }
      catch(Exception e)
      {
      }
      
      if(oihi != null)
      {
         return oihi.getUnknownLibElementsTable();
      }
      return null;
   }

   /**
    * Invalidates Home Inventory info of components which are not in the list of homeIndex's
    * @param idx home indexes which are not disposed.
    */
   public void disposeHomeInvInfo(int [] idx)
   {
      // Keeps only the homes whose index appears in idx; every other home's info is disposed but
      // stays in the list at its slot, so indexes of later homes do not shift. An empty idx
      // disposes every home, including home 0.
      int iSize = m_compOHsList.size();
      OiiiInvHomeInfo oihi = null;

      for(int i=0; i<iSize; i++)
      {
         try
         {
            // oihi is not reset on each pass, so if a slot is null the previous home's info is
            // checked and possibly disposed again.
            oihi = (OiiiInvHomeInfo) m_compOHsList.elementAt(i);
         }
         catch(Exception e)
         {
         }
         if(oihi != null)
         {
            int homeIndex = oihi.getHomeIndex();
            boolean bDispose = true;

            for(int j=0; j<idx.length; j++)
            {
               if(homeIndex == idx[j])
               {
                  bDispose = false;
                  break;
               }
            }
         
            if(bDispose)
            {
               oihi.dispose();
            }
         }
      }   
   }   
    
   /**
    * Hook for derived classes; does nothing here.
    * @param ohIndex The oracle home index.
    */
   protected void setupRefsForVect(int ohIndex)
   {
   }
            
   public void setAreaControl(OiiiTargetAreaControl tac)
   {
      m_areaControl = tac;
   }

   public OiiiTargetAreaControl getAreaControl()
   {
      return m_areaControl;
   }

   /**
    * Set the component installation vector.
    * @param compsVect Vector of OiiiCompInvEntry objects to set as the list of active components in the inventory.
    */
   public void setAllCompsVect(int ohInd, Vector compsVect)
   {
      // Writing to a home past the end grows the list with setSize, which fills the new slots with
      // null. For example, with size 2 and ohInd 5, slots 2, 3 and 4 become null and only slot 5
      // gets an entry; readers must tolerate those null slots.
      if(this.m_compOHsList.size() <= ohInd)
         this.m_compOHsList.setSize(ohInd+1);

      // A null slot gets a fresh home info built around the given vector; an existing slot keeps
      // its other tables and only its component vector is replaced.
      OiiiInvHomeInfo oihi = (OiiiInvHomeInfo) this.m_compOHsList.elementAt(ohInd);

      if(oihi == null)
      {
         oihi = new OiiiInvHomeInfo(ohInd, compsVect);
         this.m_compOHsList.setElementAt(oihi, ohInd);
      }
      else
      {
         oihi.setCompsVect(compsVect);
      }   
   }

   protected void setInvHomeInfo(int ohInd, OiiiInvHomeInfo oihi)
   {
     // Unlike the other setters, this replaces the whole home info at the slot, discarding any
     // libraries or unknown-element tables held by the previous one.
     if(this.m_compOHsList.size() <= ohInd)
        this.m_compOHsList.setSize(ohInd+1);

      this.m_compOHsList.setElementAt(oihi, ohInd);
   }

   void setAllCompsLibsInfo(int ohInd, OiiiLibrariesInfo libsInfo)
   {
      if(this.m_compOHsList.size() <= ohInd)
         this.m_compOHsList.setSize(ohInd+1);

      OiiiInvHomeInfo oihi = (OiiiInvHomeInfo) this.m_compOHsList.elementAt(ohInd);

      if(oihi == null)
      {
         oihi = new OiiiInvHomeInfo(ohInd);
         oihi.setLibsInfo(libsInfo);
         this.m_compOHsList.setElementAt(oihi, ohInd);
      }
      else
      {
         oihi.setLibsInfo(libsInfo);
      }
   }

   protected void setAllCompsUnknownElementsTable(int ohInd, Hashtable tagstable)
   {
      if(this.m_compOHsList.size() <= ohInd)
         this.m_compOHsList.setSize(ohInd+1);

      OiiiInvHomeInfo oihi = (OiiiInvHomeInfo) this.m_compOHsList.elementAt(ohInd);

      if(oihi == null)
      {
         // This constructor takes the unknown-component-elements table, not a component vector;
         // the setter in the else branch stores into the same table.
         oihi = new OiiiInvHomeInfo(ohInd, tagstable);
         this.m_compOHsList.setElementAt(oihi, ohInd);
      }
      else
      {
         oihi.setUnknownCompElementsTable(tagstable);
      } 
   } 
   
   protected void setAllCompsUnknownLibElementsTable(int ohInd, Hashtable tagstable)
   {
      if(this.m_compOHsList.size() <= ohInd)
         this.m_compOHsList.setSize(ohInd+1);
      
      OiiiInvHomeInfo oihi = (OiiiInvHomeInfo) this.m_compOHsList.elementAt(ohInd);
      
      if(oihi == null)
      {
         oihi = new OiiiInvHomeInfo(ohInd);
         oihi.setUnknownLibElementsTable(tagstable);
         this.m_compOHsList.setElementAt(oihi, ohInd);
      }
      else
      {
         oihi.setUnknownLibElementsTable(tagstable);
      } 
   }    
   
   protected void setAllLibsInfoForType(int libType, Vector libsVect)
   {
      // Replaces the list for this type by reference, so later changes made through this inventory
      // also change the caller's vector.
      m_libsInfo[libType] = libsVect;
   }


   /**
    * Appends a new empty home and returns its index, which equals the list size before the add;
    * for example, with homes 0 and 1 present this returns 2.
    */
   public int addNewCompsList()
   {
      int numLists = m_compOHsList.size();
      m_compOHsList.addElement(new OiiiInvHomeInfo(numLists, new Vector()));
      return numLists;
   }

   int getNumOHs() 
   { 
      return m_compOHsList.size(); 
   }

   /**
    * Adds a component installation entry to the inventory database for the given Oracle home.  Only one inventory record may exist for a given
    *  component.
    * @param cie An OiiiCompInvEntry object representing the installation information for the component in the target area.
    */
   public void addCompInvEntry(OiiiCompInvEntry cie, int ohIndex)
   {
      OiiiCompInstallID cid = cie.getCompInstallID();
      // Components not tied to an Oracle home are always stored in home 0, whatever index the
      // caller passes.
      if(cid.isNOHComp())
         ohIndex = 0;
      // If the home slot is null this returns null, and the indexOf call below then throws
      // NullPointerException.
      Vector compsInfo = getCompOHListElement(ohIndex);

      //check if component already installed & replace if needed
      int nIndex = compsInfo.indexOf(cie);
      // Matching relies on the entry's equals; a match is overwritten in place, keeping its
      // position, so there is never more than one equal entry per home.
      if(nIndex == -1)
      {
         compsInfo.addElement(cie);
      }
      else
      {
         compsInfo.setElementAt(cie, nIndex);
      }
   }

   public Vector getAllCompsVect(int ohIndex)
   {
      return getCompOHListElement(ohIndex);
   }

   /**
    * Gets all the installed component entries.
    * @return An Enumeration all the component information objects currently keyed
    *  in the database.
    */
   public Enumeration getAllComps(int ohIndex)
   {
      Vector compsInfo = getAllCompsVect(ohIndex);
      // compsInfo.size() in the log message throws NullPointerException when the home slot is
      // null, but only while debugging is on; elements() below throws either way.
      if(OiixInstallUtil.isDebug())
         oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::In getAllComps("+ohIndex+") :: number of comps = " + compsInfo.size());
      return compsInfo.elements();
   }

   public Vector getAllCompsVect(int ohIndex, int plat)
   {
      Vector compsInfo = getAllCompsVect(ohIndex);
      Vector selComps = new Vector();

      int numComps = compsInfo.size();
      for(int i=0; i<numComps; i++)
      {
         OiiiCompInvEntry cie = (OiiiCompInvEntry) compsInfo.elementAt(i);
         // Filters with the entry's own platform support test; the result is a new vector, so
         // adding or removing from it leaves the inventory unchanged.
         if(cie.isSupportedOnPlat(plat))
         {
            selComps.addElement(cie);
         }
      }
      return selComps;
   }

   /**
    * Attempts to find a component installation entry in the Component inventory given
    *  a name, and an inclusive version range.  If nothing is found in the given
    *  home, home 0 is searched.
    * @param name The name of the desired component.
    * @param startVersion The lowest acceptable replacement version.
    * @param endVersion The highest acceptable replacement version.
    * @return An OiiiCompInvEntry containing all of the data for the first
    *  component in the given range installed in the current area, or <code>null</code>
    *  if none can be found.
    */
   public OiiiInstallCompInvEntry findCompInRange(int ohIndex, String name, String startVersion, String endVersion)
   {
      // Searches the requested home first and falls back to home 0 only when nothing matches
      // there, so a match in the given home always wins even if home 0 holds a closer version.
      OiiiInstallCompInvEntry invEntry = findCompInRangeImpl(ohIndex, name, startVersion, endVersion);

      if(invEntry == null)
      {
         invEntry = findCompInRangeImpl(0, name, startVersion, endVersion);
      }

      return invEntry;
   } 

   private OiiiInstallCompInvEntry findCompInRangeImpl(int ohIndex, String name, String startVersion, String endVersion)
   {
      Enumeration e = getAllComps(ohIndex);
      OiiiInstallCompInvEntry comp;
      OiiiVersion version, lowestVal, greatestVal;
      OiiiCompInstallID compID;
      while(e.hasMoreElements())
      {
         comp = (OiiiInstallCompInvEntry) e.nextElement();
         compID = comp.getCompInstallID();
         if (compID.getName().equals(name))
         {
            // A null startVersion matches any version of the named component, and the first such
            // entry in list order is returned; endVersion is then not read.
            if (startVersion == null)
            {
               return comp;
            }
            else 
            {
               version = compID.getVersion();
               lowestVal = new OiiiVersion(startVersion);
               greatestVal = new OiiiVersion(endVersion);

               // The range is inclusive at both ends: for a range 1.0 to 2.0, versions 1.0, 1.5
               // and 2.0 match but 2.1 does not.
               if (version.equals(lowestVal) || version.equals(greatestVal) ||
                  (version.laterThan(lowestVal) && greatestVal.laterThan(version)))
               {
                  return comp;
               }

            }
         }
      }

      //additional check for replace version
      e = getAllComps(ohIndex);
      while(e.hasMoreElements())
      {
         comp = (OiiiInstallCompInvEntry) e.nextElement();
         compID = comp.getCompInstallID();
         if (compID.getName().equals(name))
         {
            if (startVersion == null)
            {
               return comp;
            }
            else 
            {
               version = compID.getVersion();
               greatestVal = new OiiiVersion(endVersion);

               if((greatestVal.laterThan(compID.getReplaceVersion()) ||  greatestVal.equals(compID.getReplaceVersion())) && 
                  version.laterThan(greatestVal))
               {
                  return comp;
               }
            }
         }
      }

      return null;
   }  

   /**
    * Gets all the installed component entries for the specified plat.
    * @param plat The plat for which the components are being filtered
    * @return An Enumeration all the component information objects currently keyed
    *  in the database.
    */
   public Enumeration getAllComps(int ohIndex, int plat)
   {
      Vector selComps = getAllCompsVect(ohIndex, plat);
      if(oracle.sysman.oii.oiix.OiixInstallUtil.isDebug())
         oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::In getAllComps("+ohIndex+","+plat+") :: number of comps = " + selComps.size());

      return selComps.elements();
   }

   /**
    * Gets the version of the specified component installed to the database.  This
    *  method <b>should</b> only be called when only one copy of a component
    *  is installed at the time.  If multiple versions of the same component
    *  are installed (<i>side by side</i>), this method will return the data
    *  for the first one in the list.
    * @param cid The component installation ID whose reference version is to be
    *  retrieved.
    * @return An OiiiCompInvEntry containing all of the info for the specified
    *  component in the area, or <code>null</code> if none exists.
    */
   public OiiiCompInvEntry getCompInvEntry(OiiiCompInstallID cid, int ohIndex)
   {
      return getCompInvEntry(cid, ohIndex, getCurPlatVect());
   }

   public OiiiCompInvEntry getCompInvEntry(OiiiCompInstallID cid, int ohIndex, Vector plats) {
	   return getCompInvEntry(cid, ohIndex, plats, true);
   }
   
   /**
    * Gets the version of the specified component installed to the database.  This
    *  method <b>should</b> only be called when only one copy of a component
    *  is installed at the time.  If multiple versions of the same component
    *  are installed (<i>side by side</i>), this method will return the data
    *  for the first one in the list.
    * @param cid The component installation ID whose reference version is to be
    *  retrieved.
    * @return An OiiiCompInvEntry containing all of the info for the specified
    *  component in the area, or <code>null</code> if none exists.
    */
   public OiiiCompInvEntry getCompInvEntry(OiiiCompInstallID cid, int ohIndex, Vector plats, boolean bIgnoreBuild)
   {
      // getCurPlatVect passes only the current platform; an entry matches when that list is a
      // subset of its platforms, or when it is of common type 4, which matches on any platform.
      if(cid.isNOHComp())
         ohIndex = 0;

      // bIgnoreBuild is not used here; matching uses the ID's equality through vectIndexOf.
      Vector compsInfo = getAllCompsVect(ohIndex);
      Vector invObjs = getVectElements(compsInfo, cid);

      return findEntryWithPlats(invObjs, plats);
   }

   /**
    * Search in all the oracle_homes on the system for a replaceable or compatible comp entry.
    * @return The ID of the entry found and its home index, or <code>null</code>.
    */
   public OiiiCompIdOhPair getCompatCompInvEntryInAnyHome(OiiiCompInstallID cid, int nPlatform)
   {
      // Homes are searched from index 0 upward, and in each home a replaceable entry is preferred
      // over a merely compatible one. The first home with either a replaceable or a compatible
      // entry ends the search, so a lower index always wins.
      int nSize =  m_compOHsList.size();
      OiiiCompIdOhPair oOhId = null;
      for(int ohIndex=0; ohIndex<nSize; ohIndex++)
      {
         if(getCompOHListElement(ohIndex) == null)
            continue;
         Vector vComps = getReplaceCompEntries(cid, ohIndex, nPlatform);
         if(vComps.size() > 0)
         {
            OiiiCompInvEntry inv = (OiiiCompInvEntry) vComps.elementAt(0);
            oOhId = new OiiiCompIdOhPair(inv.getCompInstallID(), ohIndex);
            break;
         }
         vComps = getCompatCompEntries2(cid, ohIndex);
         if(vComps.size() >0)
         {
            OiiiCompInvEntry inv = (OiiiCompInvEntry) vComps.elementAt(0);
            oOhId = new OiiiCompIdOhPair(inv.getCompInstallID(), ohIndex);
            break;
         } 
      }
      return oOhId;
   }   

   /**
    * Returns the first entry equal to the given OiiiCompInstallID except
    * for the platform, or else the highest version entry that's compatible
    * with it.
    */
   public OiiiCompInvEntry getCompatCompEntry(OiiiCompInstallID cid, int ohIndex, int nPlatform)
   {
      return getCompatCompEntry(cid, ohIndex, nPlatform, true);
   }  

   public OiiiCompInvEntry getCompatCompEntry(OiiiCompInstallID cid, int ohIndex, int nPlatform, boolean bIgnoreBuild)
   {
      if(cid.isNOHComp())
         ohIndex = 0;
      Vector compsInfo = null;
      
      // A platform of 0 means no platform filter; any other value first drops the entries not
      // supported on that platform.
      if(nPlatform == 0)
         compsInfo = getAllCompsVect(ohIndex);
      else
         compsInfo = getAllCompsVect(ohIndex, nPlatform);

      OiiiCompInvEntry oEntry = null;
      //First, check if the CompInstallID equals except platform using the
      //platform compatibility table.
      int nSize = compsInfo.size();
      for(int i=0; i<nSize; i++)
      {
         OiiiCompInvEntry curEntry = (OiiiCompInvEntry) compsInfo.elementAt(i);
         OiiiCompInstallID curID = curEntry.getCompInstallID();
         // An entry equal except for platform is preferred over one that is merely compatible, and
         // the first such entry in list order is taken even if a later one has a higher version.
         if(curID.equalsNoPlat(cid, nPlatform, bIgnoreBuild))
         {
            if(OiixInstallUtil.isDebug())
               oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::** In getCompatCompEntry("+ohIndex+") for " + cid + ": checked " + curID);
            oEntry = curEntry;
            break;
         }
      }

      if(oEntry == null)
      {
         OiiiVersion maxVer = null;
         OiiiCompInvEntry maxVerEntry = null;

         for(int j=0; j<nSize; j++)
         {
            OiiiCompInvEntry curEntry = (OiiiCompInvEntry) compsInfo.elementAt(j);
            OiiiCompInstallID curID = curEntry.getCompInstallID();

            // Fallback: picks the highest version among compatible entries; on equal versions
            // laterThan is false, so the earliest entry in the list is kept.
            if(curID.isCompatible(cid, bIgnoreBuild))
            {
               if(OiixInstallUtil.isDebug())
                  oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::** In getCompatCompEntry("+ohIndex+") for " + cid + ": checked " + curID);
               OiiiVersion curVer = curID.getVersion();
               if(maxVer == null || curVer.laterThan(maxVer, bIgnoreBuild))
               {
                  maxVer = curVer;
                  maxVerEntry = curEntry;
               }
            }
         }

         oEntry = maxVerEntry;
      }


      return oEntry;
   }

   /**
    * Like getCompatCompEntry(cid, ohIndex, nPlatform, bIgnoreBuild), except
    * that inventory entries which are patches are checked with the patch
    * specific compatibility test.
    */   
   public OiiiCompInvEntry getCompatCompEntry(OiiiCompInstallID cid, int ohIndex, 
         int nPlatform, boolean bIgnoreBuild, boolean bCompatPatch)
   {
      if(cid.isNOHComp())
         ohIndex = 0;
      
      Vector compsInfo = null;
      
      if(nPlatform == 0)
         compsInfo = getAllCompsVect(ohIndex);
      else
         compsInfo = getAllCompsVect(ohIndex, nPlatform);

      OiiiCompInvEntry oEntry = null;
      //First, check if the CompInstallID equals except platform using the
      //platform compatibility table.
      int nSize = compsInfo.size();
      for(int i=0; i<nSize; i++)
      {
         OiiiCompInvEntry curEntry = (OiiiCompInvEntry) compsInfo.elementAt(i);
         OiiiCompInstallID curID = curEntry.getCompInstallID();
         if(curID.equalsNoPlat(cid, nPlatform, bIgnoreBuild))
         {
            if(OiixInstallUtil.isDebug())
               oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::** In getCompatCompEntry("+ohIndex+") for " + cid + ": checked " + curID);
            oEntry = curEntry;
            break;
         }
      }

      if(oEntry == null)
      {
         OiiiVersion maxVer = null;
         OiiiCompInvEntry maxVerEntry = null;
         
         for(int j=0; j<nSize; j++)
         {
            OiiiCompInvEntry curEntry = (OiiiCompInvEntry) compsInfo.elementAt(j);
            OiiiCompInstallID curID = curEntry.getCompInstallID();
            
            boolean bCompat = false;
            
            // type 2 entries are patches
            if(curID.getCompType() == 2)
            {
               bCompat = ((OiiiPatchInstallID)curID).isCompatible(cid, bIgnoreBuild, true);
            }
            else
               bCompat = curID.isCompatible(cid, bIgnoreBuild);
            
            if(bCompat)
            {
               if(OiixInstallUtil.isDebug())
                  oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::** In getCompatCompEntry("+ohIndex+") for " + cid + ": checked " + curID);
               OiiiVersion curVer = curID.getVersion();
               
               if(maxVer == null || curVer.laterThan(maxVer, bIgnoreBuild))
               {
                  maxVer = curVer;
                  maxVerEntry = curEntry;
               }
            }
         }
         oEntry = maxVerEntry;
      }
      return oEntry;
   }
   
   /**
    * Similar to getCompatCompInvEntryInAnyHome, except this searches only within
    * the  specified oracle_home
    * @return The OiiiCompInvEntry in the specified oracle_home
    */
   public OiiiCompInvEntry getCompatCompEntry(OiiiCompInstallID cid, int ohIndex)
   {
      return getCompatCompEntry(cid, ohIndex, OiixPlatform.getCurrentPlatform());
   }

   public Vector getCompatCompEntries(OiiiCompInstallID cid)
   {
      return getCompatCompEntries(cid, 0);
   }

   /**
    * Similar to getCompatCompEntry(...), except that this returns all the
    * entries equal to cid using the platform compatibility check
    * (instead of the highest version).
    */
   public Vector getCompatCompEntries(OiiiCompInstallID cid, int ohIndex)
   {
      // Collects every entry equal to cid under the platform-aware comparison, in list order; an
      // empty vector means none, never null.
      if(cid.isNOHComp())
          ohIndex = 0;
      Vector compsInfo = getAllCompsVect(ohIndex);

      Vector oEntries = new Vector();

      Enumeration enumerator = compsInfo.elements();
      while(enumerator.hasMoreElements())
      {
         OiiiCompInvEntry curEntry = (OiiiCompInvEntry) enumerator.nextElement();
         OiiiCompInstallID curID = curEntry.getCompInstallID();
         if(curID.equalsWithPlatInt(cid))
            oEntries.addElement(curEntry);
      }

      return oEntries;
   }

   /**
    * Returns all the entries in the given home whose component ID is
    * compatible with cid.
    */
   public Vector getCompatCompEntries2(OiiiCompInstallID cid, int ohIndex)
   {
      if(cid.isNOHComp())
          ohIndex = 0;
      Vector compsInfo = getAllCompsVect(ohIndex);

      Vector oEntries = new Vector();

      Enumeration enumerator = compsInfo.elements();
      while(enumerator.hasMoreElements())
      {
         OiiiCompInvEntry curEntry = (OiiiCompInvEntry) enumerator.nextElement();
         OiiiCompInstallID curID = curEntry.getCompInstallID();
         // Note the direction: the installed entry's ID is asked whether it is compatible with
         // cid, whereas getReplaceCompEntry below asks cid about each installed ID.
         if(curID.isCompatible(cid))
            oEntries.addElement(curEntry);
      }

      return oEntries;
   }
    
   /**
    * Gets an installed component which is replaced by the passed in OiiiCompInstallID.
    * @param cid The component installation ID whose reference replacement version is to be
    *  retrieved.
    * @param ohIndex The oracle home index to search for compatible components.
    * @return An OiiiCompInvEntry containing all of the info for the specified
    *  replaceable component in given ohIndex, or <code>null</code> if none exists.
    */
    public OiiiCompInvEntry getReplaceCompEntry(OiiiCompInstallID cid, int ohIndex)
    {
       if (cid.isNOHComp())
          ohIndex = 0;
 
       // Retrieve all the components in this oracle home.
    	Vector compsInfo = getAllCompsVect(ohIndex);

          OiiiVersion maxVer = null;
          OiiiCompInvEntry maxVerEntry = null;
          int nSize = compsInfo.size();
          for(int i=0; i<nSize; i++)
          {
             OiiiCompInvEntry curEntry = (OiiiCompInvEntry) compsInfo.elementAt(i);
             OiiiCompInstallID curID = curEntry.getCompInstallID();
 
             // Here cid judges each installed ID, the reverse of the compatibility direction
             // above; the highest version wins, and on equal versions the earliest entry is kept.
             if(cid.isCompatible(curID))
             {
                if(OiixInstallUtil.isDebug())
                    oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::** In getReplaceCompEntry("+ohIndex+") for " + cid + ": checked " + curID);
                OiiiVersion curVer = curID.getVersion();
                if(maxVer == null || curVer.laterThan(maxVer))
                {
                   maxVer = curVer;
                   maxVerEntry = curEntry;
                }
             }
          }
          return maxVerEntry;
    }
 
    public Vector getReplaceCompEntries(OiiiCompInstallID cid, int ohIndex, int nPlatform)
    {
       Vector vComps = new Vector();
       if (cid.isNOHComp())
          ohIndex = 0;
 
       // Retrieve all the components in this oracle home.
    	 Vector compsInfo = getAllCompsVect(ohIndex);
 
          int nSize = compsInfo.size();
          for(int i=0; i<nSize; i++)
          {
             OiiiCompInvEntry curEntry = (OiiiCompInvEntry) compsInfo.elementAt(i);
             OiiiCompInstallID curID = curEntry.getCompInstallID();
 
             // Every installed entry that cid can replace on the given platform is collected in
             // list order; callers such as getCompatCompInvEntryInAnyHome take only the first.
             if(cid.canReplace(curID, nPlatform))
             {
                if(OiixInstallUtil.isDebug())
                    oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::** In getReplaceCompEntries("+ohIndex+") for " + cid + ": checked " + curID);
 
                vComps.addElement(curEntry);
             }
          }
          return vComps;
    }
 
    public Vector getReplaceCompEntries(OiiiCompInstallID cid, int ohIndex)
    {
       return getReplaceCompEntries(cid, ohIndex, OiixPlatform.getCurrentPlatform());
    }

   /**
    * Removes the first component entry with the same component ID (name_version)
    *  as specified in cid that matches the current platform, from the given ohIndex.
    *  Non oracle home components are always removed from home 0.
    * @param cid The component installation ID to remove from the database.
    */
   public void removeCompInvEntry(OiiiCompInstallID cid, int ohIndex)
   {
      removeCompInvEntry(cid, ohIndex, getCurPlatVect());
   }

   public void removeCompInvEntry(OiiiCompInstallID cid, int ohIndex, Vector plats)
   {
      if(cid.isNOHComp())
         ohIndex = 0;
      Vector compsInfo = getAllCompsVect(ohIndex);
      // Only the first entry that passes the platform check is removed, so side-by-side copies of
      // the same ID on other platforms stay.
      Vector invObjs = getVectElements(compsInfo, cid);

      OiiiCompInvEntry cie = findEntryWithPlats(invObjs, plats);
      if (cie != null)
         compsInfo.removeElement(cie);
   }

   /**
    * Gets all component installation entries for the specified component
    * name, regardless of the version.  This method is necessary because
    * multiple versions of the same component may be installed on the
    * same machine for using <i>side by side</i> installations.
    * @param compName The name of the component to retrieve.
    * @return A Vector of OiiiCompInvEntry objects containing all of the
    *  installation information for the components in the inventory
    *  with the given name.
    */
   public Vector getCompInvEntries(String compName, int ohIndex)
   {
      Vector compsInfo = getAllCompsVect(ohIndex);
      if(OiixInstallUtil.isDebug())
         oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::In getCompInvEntries("+ohIndex+") :: compName = " + compName);
      return getInvEntries(compsInfo, compName);
   }

   /**
    * Gets all component installation entries for the specified component
    * name, and version.
    * @param compName The name of the component to retrieve.
    * @param version The version of the component to retrieve.
    * @return A Vector of OiiiCompInvEntry objects containing all of the
    *  installation information for the components in the inventory
    *  with the given name and version.
    */
   public Vector getCompInvEntries(String compName, OiiiVersion version, int ohIndex)
   {
      Vector compsInfo = getAllCompsVect(ohIndex);
      if(OiixInstallUtil.isDebug())
         oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::In getCompInvEntries("+ohIndex+") :: compName = " + compName + " version = " + version);
      return getInvEntries(compsInfo, compName, version);
   }

   /**
    * Gets the top level component objects for this area.
    * @param ohIndex The oracle home index.
    * @return A Vector of OiiiCompInstallID objects representing all of
    *  the top level components installed in this area.
    */
   public Vector getTopLevelComps(int ohIndex)
   {
      Vector retVect = new Vector();
      if(oracle.sysman.oii.oiix.OiixInstallUtil.isDebug())
      {
         oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::In getTopLevelComps("+ohIndex+")");
      }

      OiiiCompInvEntry cie;
      Enumeration allComps = getAllComps(ohIndex);
      while(allComps.hasMoreElements())
      {
         cie = (OiiiCompInvEntry) allComps.nextElement();
         if(cie.isTopLevel())
         {
            retVect.addElement(cie.getCompInstallID());
         }
      }

      return retVect;
   }


   /**
    * Gets the top level component objects for this area that are supported on the given platform.
    * @param ohIndex The oracle home index.
    * @return A Vector of OiiiCompInstallID objects representing all of
    *  the top level components installed in this area.
    */
   public Vector getTopLevelComps(int ohIndex, int plat)
   {
      getAllCompsVect(ohIndex);
      Vector retVect = new Vector();
      if(oracle.sysman.oii.oiix.OiixInstallUtil.isDebug())
         oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::In getTopLevelComps("+ohIndex+")");

      OiiiCompInvEntry cie;
      Enumeration allComps = getAllComps(ohIndex, plat);
      while(allComps.hasMoreElements())
      {
         cie = (OiiiCompInvEntry) allComps.nextElement();
         if(cie.isTopLevel())
         {
            if(OiixInstallUtil.isDebug())
               oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::Found top level entry :: " + cie.toString());
            retVect.addElement(cie.getCompInstallID());
         }
      }

      return retVect;
   }

   /**
    * @param cid The OiiiCompInstallID for which the current dependencies are to
    *  be found.
    * @param ohIndex The oracle home Index
    * @return A Vector containing all of the OiiiCompIdOhPair objects found to depend
    *  upon the passed in OiiiCompInstallID.  Note:  these objects contain the
    *  identification of the actual installed instance of the component.
    */
   public Vector getCurrentEntryDeps(OiiiCompInstallID cid, int ohIndex)
   {
      // First search for a exact match of cid
      OiiiCompInvEntry cie = getCompInvEntry(cid, ohIndex);

      // If cid was not found and not looking in Home0 then check for cid in Home0
      if(cie == null && ohIndex != 0 && cid.isNOHComp())
         cie = getCompInvEntry(cid, 0);

      // If cid was not found in Home0 then check for a compatible comp entry.
      if (cie == null)
         cie = getCompatCompEntry(cid, ohIndex);
      
      Vector curDeps = new Vector();
      if( cie == null )
         return curDeps;
      
      // Each stored dependee is resolved to what is installed now, so the returned IDs may differ
      // from the stored ones while keeping the stored home index.
      Vector storedDeps = cie.getDependees();

      Enumeration deps = storedDeps.elements();
      while(deps.hasMoreElements())
      {
         OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair) deps.nextElement();
         OiiiCompInstallID depID = depIdOh.getCompID();

         // check the oracle home in which the comp dependee has been registered
         int depOhIndex = depIdOh.getOHIndex();         

         OiiiCompInvEntry dcie = getCompatCompEntry(depID, depOhIndex);   

         // check if the dependee has not been registered with the same oracle home.
         if (dcie == null && ohIndex != 0 && depID.isNOHComp())
         {
            // check in home0 also
            dcie = getCompatCompEntry(depID, 0);   
         }

         if(dcie != null)
            curDeps.addElement(new OiiiCompIdOhPair(dcie.getCompInstallID(),depOhIndex));
      }
      return curDeps;
   }

   /** ******************HOME 0 OVERLOADS*******************
    * These methods operate on oracle home index 0.
    */


   /**
    * Adds a component installation entry to the inventory database for home 0.  Only one inventory record may exist for a given
    *  component.
    * @param cie An OiiiCompInvEntry object representing the installation information for the component in the target area.
    */
   public void addCompInvEntry(OiiiCompInvEntry cie)
   {
      addCompInvEntry(cie, 0);
   }

   /**
    * Gets all the installed component entries.
    * @return An Enumeration all the component information objects currently keyed
    *  in the database.
    */
   public Enumeration getAllComps()
   {
      return getAllComps(0);
   }

   /**
    * Gets the version of the specified component installed to the database.  This
    *  method <b>should</b> only be called when only one copy of a component
    *  is installed at the time.  If multiple versions of the same component
    *  are installed (<i>side by side</i>), this method will return the data
    *  for the first one in the list.
    * @param cid The component installation ID whose reference version is to be
    *  retrieved.
    * @return An OiiiCompInvEntry containing all of the info for the specified
    *  component in the area, or <code>null</code> if none exists.
    */
   public OiiiCompInvEntry getCompInvEntry(OiiiCompInstallID cid)
   {
      return getCompInvEntry(cid, 0);
   }

   /**
    * Gets the version of the compatible component installed to the database
    * by the specified component ID.  This method addresses the problem of
    * determining if a sub-version of a specified component is installed.  For
    * example, if the argument returns version 4.6.0.1.1, and version 4.6.0.1.2
    * of the given component is installed, this method will return the latter.
    * @return The component inventory entry compatible with the compodID, or
    *  <code>null</code> if none exists.
    * <br><br><b>NOTE:</b> This method returns the highest version of the
    *  component that is installed compatible with the given
    *  OiiiCompInstallID.
    */
   public OiiiCompInvEntry getCompatCompEntry(OiiiCompInstallID cid)
   {
      return getCompatCompEntry(cid, 0);
   }

   /**
    * Gets an installed component which is replaced by the passed in OiiiCompInstallID.
    * @param cid The component installation ID whose reference replacement version is to be
    *  retrieved.
    * @return An OiiiCompInvEntry containing all of the info for the specified
    *  replaceable component in home 0, or <code>null</code> if none exists.
    */
   public OiiiCompInvEntry getReplaceCompEntry(OiiiCompInstallID cid)
   {
      return getReplaceCompEntry(cid,0);
   }
    
   /**
    * Removes the component entry with the same component ID (name_version)
    *  as specified in cid from home 0.
    * @param cid The component installation ID to remove from the database.
    */
   public void removeCompInvEntry(OiiiCompInstallID cid)
   {
      removeCompInvEntry(cid, 0);
   }

   /**
    * Gets all component installation entries for the specified component
    * name, regardless of the version.  This method is necessary because
    * multiple versions of the same component may be installed on the
    * same machine for using <i>side by side</i> installations.
    * @param compName The name of the component to retrieve.
    * @return A Vector of OiiiCompInvEntry objects containing all of the
    *  installation information for the components in the inventory
    *  with the given name.
    */
   public Vector getCompInvEntries(String compName)
   {
      return getCompInvEntries(compName, 0);
   }

   /**
    * Gets all component installation entries for the specified component
    * name, and version.
    * @param compName The name of the component to retrieve.
    * @param version The version of the component to retrieve.
    * @return A Vector of OiiiCompInvEntry objects containing all of the
    *  installation information for the components in the inventory
    *  with the given name and version.
    */
   public Vector getCompInvEntries(String compName, OiiiVersion version)
   {
      return getCompInvEntries(compName, version, 0);
   }

   /**
    * Gets the top level component objects for this area.
    * @return A Vector of OiiiCompInstallID objects representing all of
    *  the top level components installed in this area.
    */
   public Vector getTopLevelComps()
   {
      return getTopLevelComps(0);
   }


   /**
    * @param cid The OiiiCompInstallID for which the current dependencies are to
    *  be found.
    * @return A Vector containing all of the OiiiCompIdOhPair objects found to depend
    *  upon the passed in OiiiCompInstallID.  Note:  these objects contain the
    *  identification of the actual installed instance of the component.
    */
   public Vector getCurrentEntryDeps(OiiiCompInstallID cid)
   {
      return getCurrentEntryDeps(cid, 0);
   }

   /** ******************END HOME 0 OVERLOADS*******************/

   /** ***********************LIBRARY MANAGEMENT**********************/

   /**
    * Adds a library information entry to the inventory database.  Only one inventory record may exist for a given
    *  library & version.
    * @param lie An OiiiLibInvEntry object representing the installation information for specified library in the target area.
    */
   public void addLibInvEntry(OiiiLibInvEntry lie, int libType)
   {
      // Duplicates by equals are ignored and the earlier entry is kept, unlike addCompInvEntry,
      // which replaces the matching entry.
      if(m_libsInfo[libType].indexOf(lie) == -1)
      {
         m_libsInfo[libType].addElement(lie);
      }
   }

   /**
    * Gets all the installed library entries, by type.
    * @param libType The type of library to retrieve (0 = action, 1 = query, 2 = dialog).
    * @return A Vector containing all the library information currently keyed
    *  in the database for the specified type.
    * @exception java.lang.ArrayIndexOutOfBoundsException If an illegal value is
    *  provided for <code>libType</code>.
    */
   public Vector getAllLibsVect(int libType)
   {
      // Returns the live internal vector, so changes made by the caller change the inventory
      // itself.
      return m_libsInfo[libType];
   }

   /**
    * Gets all the installed library entries, by type.
    * @param libType The type of library to retrieve (0 = action, 1 = query, 2 = dialog).
    * @return An Enumeration of OiiiLibInvEntry objects containing all the library information currently
    *  keyed in the database for the specified type.
    * @exception java.lang.ArrayIndexOutOfBoundsException If an illegal value is
    *  provided for <code>libType</code>.
    */
   public Enumeration getAllLibs(int libType)
   {
      return getAllLibsVect(libType).elements();
   }

   /**
    * Gets the library info for the given library of the specified type.
    * @return An OiiiLibInvEntry object matching the given library ID, or <code>null</code>
    * if no entry for the given criteria is found.
    * @param lid The OiiiLibraryID uniquely identifying the desired library.
    * @param libType The type of the library to retrieve (0 = action, 1 = query, 2 = dialog).
    * @exception java.lang.ArrayIndexOutOfBoundsException If an improper value is provided
    *  for <code>libType</code>.
    */
   public OiiiLibInvEntry getLibInvEntry(OiiiLibraryID lid, int libType)
   {
      return (OiiiLibInvEntry) getVectElement(m_libsInfo[libType], lid);
   }

   /**
    * Removes the first matching library information entry from the inventory database for the specified type of library.
    * @param lid The OiiiLibraryID representing the libraryID.
    * @param libType The type of library to remove the id of (0 = action, 1 = query, 2 = dialog).
    */
   public void removeLibInvEntry(OiiiLibraryID lid, int libType)
   {
      Vector libVect = m_libsInfo[libType];

      int pos;
      // Only the first match is removed; any later entries equal to lid remain.
      if( (pos = OiixVectorOps.vectIndexOf(libVect, lid)) != -1)
      {
         libVect.removeElementAt(pos);
      }
   }

   /**
    * Gets all library installation entries of a particular type for the specified library
    *  name.  This method is necessary because
    * multiple versions of the same library may be installed on the
    * same machine for using <i>side by side</i> installations.
    * @param name The name of the library to retrieve.
    * @param libType The type of library to retrieve (0 = action, 1 = query, 2 = dialog).
    * @return A Vector of the library entries in the inventory
    *  with the given name.
    */
   public Vector getLibInvEntries(String name, int libType)
   {
      return getInvEntries(m_libsInfo[libType], name);
   }

   /**
    * Gets the library installation entries of a particular type for the specified library
    *  name, and version.
    * @param name The name of the library to retrieve.
    * @param version The version of the library to retrieve.
    * @param libType The type of library to retrieve (0 = action, 1 = query, 2 = dialog).
    * @return A Vector of the library entries in the inventory
    *  with the given name and version.
    */
   public Vector getLibInvEntries(String name, OiiiVersion version, int libType)
   {
      return getInvEntries(m_libsInfo[libType], name, version);
   }

   /**
    * Gets the library entry compatible with the specified library.
    * @param lid The library ID for which a lib info entry is to be returned.
    * @param libType The type of library to retrieve (0 = action, 1 = query, 2 = dialog).
    * @return The library installation entry compatible with the provided libID, or
    *  <code>null</code> if none exists.
    * <br><br><b>NOTE:</b> This method returns the highest version of the
    *  library installed compatible with the given OiiiLibraryID of the same type.
    */
   public OiiiLibInvEntry getCompatLibEntry(OiiiLibraryID lid, int libType)
   {
     return getCompatLibEntry(lid, libType, null);
   }

     /**
    * Gets the library entry compatible with the specified library (Note, in this case
    * 'compatible' means has a compatible library ID, and the
    * instance version is less than or equal to the instance version of the calling instance).
    * @param lid The library ID for which a lib info entry is to be returned.
    * @param libType The type of library to retrieve (0 = action, 1 = query, 2 = dialog).
    * @param runningInstVer The instance version of the instance that looks for compatible library,
    *  or <code>null</code> to skip that check.
    * @return The library installation entry compatible with the provided libID, or
    *  <code>null</code> if none exists.
    * <br><br><b>NOTE:</b> This method returns the highest version of the
    *  library installed compatible with the given OiiiLibraryID of the same type.
    */
   public OiiiLibInvEntry getCompatLibEntry(OiiiLibraryID lid, int libType, OiiiVersion runningInstVer)
   {
      return getCompatibleLibEntry(m_libsInfo[libType], lid, runningInstVer);
   }


   protected OiiiLibInvEntry getCompatibleLibEntry(Vector entries, OiiiLibraryID lid, OiiiVersion runningInstVer)
   {
      OiiiVersion maxVer = null;
      OiiiLibInvEntry maxVerEntry = null;

      if(OiixInstallUtil.isDebug())
         oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::In getCompatibleLibEntry : Looking for an ID compatible with " + lid.toString());

      Enumeration enumerator = entries.elements();
      while(enumerator.hasMoreElements())
      {
         OiiiLibInvEntry curEntry = (OiiiLibInvEntry) enumerator.nextElement();
         if(OiixInstallUtil.isDebug())
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::In getCompatibleLibEntry : Checking against " + curEntry.toString());
         if(curEntry.isCompatible(lid))
         {
            OiiiVersion curVer = curEntry.getVersion();
            // With a running instance version, a library built by a newer instance is skipped; a
            // null version disables that check entirely.
            if (runningInstVer == null || isInstVerCompatible(curEntry.getLibraryID().getInstVer(), runningInstVer))
            {
               if(maxVer == null || curVer.laterThan(maxVer))
               {
                  maxVer = curVer;
                  maxVerEntry = curEntry;
               }
            }
         }
      }
      return maxVerEntry;
   }

   /**
    * Accepts a library whose instance version is equal to or older than the running one. For
    * example, a library at 2.0 is rejected when running 1.5, and accepted when running 2.0 or 3.0.
    */
   private boolean isInstVerCompatible(OiiiVersion libInstVer, OiiiVersion runningInstVer)
   {
      if(OiixInstallUtil.isDebug())
      {
         oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::In isInstVerCompatible: InstVer " +
            runningInstVer  + " against " + libInstVer);
      }

      if (libInstVer.equals(runningInstVer))
      {
         return true;
      }
      else if (libInstVer.laterThan(runningInstVer))
      {
         if(OiixInstallUtil.isDebug())
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::In isInstVerCompatible:  returning FALSE");
         return false;
      }
      else
      {
         return true;
      }
   }

   private Vector getInvEntries(Vector invSet, String name)
   {
      int pos = -1;
      Vector retEntries = new Vector();

      // Restarting the search at pos + 1 collects every match in list order; resuming at pos would
      // find the same element again and never end.
      while( (pos = OiixVectorOps.vectIndexOf(invSet, name, pos + 1)) != -1)
      {
         retEntries.addElement(invSet.elementAt(pos));
      }

      return retEntries;
   }

   private Vector getInvEntries(Vector invSet, String name, OiiiVersion version)
   {
      int pos = -1;
      Vector retEntries = new Vector();
      while( (pos = OiixVectorOps.vectIndexOf(invSet, name, pos + 1)) != -1)
      {
         Object vectObj = invSet.elementAt(pos);
         if(OiixInstallUtil.isDebug())
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiiiAreaInventory::In getInvEntries: Pos = " + pos + ", Object of type " + vectObj.getClass());
         // The cast assumes every element matched by name implements OiiiVersioned; otherwise it
         // throws ClassCastException.
         OiiiVersioned vEl = (OiiiVersioned)vectObj;
         if(vEl.getVersion().equals(version))
            retEntries.addElement(vEl);
      }

      return retEntries;
   }

   /**
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString()
   {
      return "Comps :: [" + OiixVectorOps.objToString(m_compOHsList) + "], " + 
         "ActionLibs :: [" + OiixVectorOps.objToString(m_libsInfo[0]) + "], " +
         "QueryLibs :: [" + OiixVectorOps.objToString(m_libsInfo[1]) + "], " +
         "DialogLibs :: [" + OiixVectorOps.objToString(m_libsInfo[2]) + "]";
   }

   private Object getVectElement(Vector vect, Object obj)
   {
      int pos;
      Object retObj = null;
      if( (pos = OiixVectorOps.vectIndexOf(vect, obj)) != -1)
         retObj = vect.elementAt(pos);
      return retObj;
   }


   /**
    * Same scan pattern as getInvEntries but matched on an arbitrary object, so every side-by-side
    * entry equal to obj is returned in order.
    */
   private Vector getVectElements(Vector vect, Object obj)
   {
      Vector retVect = new Vector();
      int pos = -1;
      while( (pos = OiixVectorOps.vectIndexOf(vect, obj, pos + 1)) != -1)
      {
         retVect.addElement(vect.elementAt(pos));
      }
      return retVect;
   }

   private OiiiCompInvEntry findEntryWithPlats(Vector invObjs, Vector plats)
   {
      OiiiCompInvEntry retEntry = null;
      
      int numObjs = invObjs.size();
      for(int i=0; i<numObjs; i++)
      {
         OiiiCompInvEntry cie = (OiiiCompInvEntry) invObjs.elementAt(i);
         // First check for the common type (4), if so immediately return the entry
         if(cie.getCompInstallID().getCompType() == 4)
         {
            retEntry = cie;
            break;
         }
         // Requires every requested platform to be among the entry's platforms; an empty plats
         // list matches the first entry.
         if(OiixVectorOps.vectorSubset(plats, cie.getPlatforms()))
         {
            retEntry = cie;
            break;
         }
      }

      return retEntry;
   }

   /**
    * A shared cache holding the current platform, filled on first use. Callers get the same vector
    * each time, so changing it changes the platform filter for every later default lookup.
    */
   private static Vector s_curPlats = null;

   public static Vector getCurPlatVect()
   {
      // The check-then-set is not synchronized, so two threads may each build the vector, but both
      // hold the same single platform value.
      if(s_curPlats == null)
      {
         s_curPlats = new Vector();
         s_curPlats.addElement(new Integer(OiixPlatform.getCurrentPlatform()));
      }
      return s_curPlats;
   }
   
}
