package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Holds the file size information of a component.
 * <p>
 * Two layouts are supported. The older one keeps a 2D sizes array indexed by
 * lang set and plat set, with the sets kept as BitSets in this class. The
 * newer one (selected by the constructor taking a destination index mapping)
 * keeps a 3D sizes array indexed by destination, lang set and plat set, with
 * the sets taken from the plat, lang and destination index mappings, and
 * keeps per destination offsets (number, constant or variable) for the
 * installation, temp and non-installation contexts.
 * <p>
 * Size queries add estimates for the inventory footprint (actions, variables,
 * constants, text and binary inventory) to the file sizes.
 */
public class OiisFileSizeInfo implements Serializable, Cloneable
{
   static final long serialVersionUID = 4567299637806197564L;

   /**
    * Platforms of interest for the older layout.
    */
   private Vector m_plats;

   /**
    * Plat and lang sets (BitSets) known to this size info in the older layout.
    */
   private Vector m_platSets,
                  m_langSets;

   /**
    * For each platform / language index, the vector of set indexes it belongs to.
    */
   private Vector m_platToSetsMapping,
                  m_langToSetsMapping;

   private OiisPlatIndexMapping m_platIndMap = null;

   private OiisLangIndexMapping m_langIndMap = null;

   /**
    * This mapping is transient and is not serialized. It has to be restored with
    * setDestIndexMapping before any destination-based call on the 3D layout.
    */
   private transient OiisDestinationIndexMapping  m_destIndMap = null;

   /**
    * Component context whose size information is being dealt with.
    */
   private transient OiisCompContext m_oCompContext;

   /**
    * Rollup table containing file size information mapped to a platform.
    */
   private transient Hashtable m_oFileSizeRollupTable;

   /**
    * 2D sizes array of int values [lang set][plat set].
    */
   private int[][] m_sizes;

   /**
    * Largest file group jar size for each platform.
    */
   private long[] m_lLGroupJar;

   /**
    * 2D sizes array of long values [lang set][plat set].
    */
   private long[][] m_lSizes;

   /**
    * Sizes array indexed by destination, lang set and plat set. The last lang
    * set index holds the sizes of files without a language set.
    */
   private long[][][] m_alSizes;

   /**
    * Offsets per destination index. Number offsets are held as Integer values,
    * constant and variable offsets by their names.
    */
   private Object[] m_aoOffsets;
   private int[] m_aiOffsetType;

   private Object[] m_aoTempOffsets;
   private int[] m_aiTempOffsetType;
   
   private Object[] m_aoNonInstallOffsets;
   private int[] m_aiNonInstallOffsetType;

   /**
    * Constants to represent the offset datatype.
    */
   public static final int S_OFFSET_TYPE_NUMBER = 0x01;
   public static final int S_OFFSET_TYPE_CONSTANT = 0x02;
   /**
    * Offset types are compared by equality, not as bit flags.
    */
   public static final int S_OFFSET_TYPE_VARIABLE = 0x06;

   /**
    * Constant denoting which platLangInfo will be provided in this object. 
    * This indicates what type of constructor has been called.
    */
   private static final int FILESIZEINFO_OPT_PLATLANG_INFO = 0x01;
   /**
    * A value of 0 selects the older 2D layout. FILESIZEINFO_OPT_PLATLANG_INFO selects the 3D
    * layout.
    */
   private int m_iFileSizeInfoType = 0;
   
   /**
    * Estimated sizes used for the calculation of the inventory footprint.
    */
   private static final int S_VARIABLE_SIZE = 122,    // In Bytes
                            S_CONST_SIZE = 122,
                            S_TEXT_INV_SIZE = 1500,
                            S_BIN_INV_SIZE = 2000,
                            S_SIZE_AVG_ACTION = 533;

   /**
    * Constants which represent the default destination variables.
    */
   public static final String S_DEFAULT_DESTN = "%ORACLE_HOME%";

   public static final String   S_CENTRAL_INVENTORY = "%INVENTORY_LOCATION%",
                                S_ORACLE_HOME_INVENTORY =  "%ORACLE_HOME%",
                                S_APPLTOP_INVENTORY = "%APPLTOP%";

   /**
    * Constants defining the context of the offsets.
    */
   public static final int DESTINATION_OFFSET = 0x01;
   public static final int TEMP_OFFSET = 0x02;
   public static final int NONINSTALL_OFFSET = 0x04;
  

   /**
    * Constructor : Initializes the 3D sizes array and the offsets.
    *
    * @param platIndMap value representing the plats-to-set mapping.
    * @param langIndMap value representing the languages-to-set
    * mapping.
    * @param destIndMap value representing the destinations 
    * mapped to an index.
    */
   public OiisFileSizeInfo(OiisPlatIndexMapping platIndMap, OiisLangIndexMapping langIndMap, OiisDestinationIndexMapping destIndMap)
   {
      m_platIndMap = platIndMap;
      m_langIndMap = langIndMap;
      m_destIndMap = destIndMap;
      m_iFileSizeInfoType = FILESIZEINFO_OPT_PLATLANG_INFO;

      m_platSets = null;
      m_langSets = null;
      m_lSizes = null;
      m_sizes = null;
      m_plats = null;

      initSizesArray();
   }

   /**
    * Constructor : Initializes Sets (variable arrays).
    *
    * @param platIndMap value representing the plats-to-set mapping.
    * @param langIndMap value representing the languages-to-set
    * mapping.
    */
   public OiisFileSizeInfo(OiisPlatIndexMapping platIndMap, OiisLangIndexMapping langIndMap)
   {
      m_platSets = new Vector();
      m_platIndMap = platIndMap;

      m_langSets = new Vector();
      m_langIndMap = langIndMap;

      m_lSizes = null;
      m_sizes = null;
      m_plats = null;
   }

   /**
    * Constructor : Initializes Sets (variable arrays).
    *
    * @param platIndMap value representing the plats-to-set mapping.
    * @param langIndMap value representing the languages-to-set
    * mapping.
    * @param plats platforms of interest.
    */
   public OiisFileSizeInfo(OiisPlatIndexMapping platIndMap, OiisLangIndexMapping langIndMap, Vector plats)
   {
      this(platIndMap, langIndMap);
      m_plats = plats;
   }

   /**
    * Set the component context object, used to resolve offsets and to
    * estimate the inventory footprint.
    *
    * @param oCompContext value
    */
   public void setCompContext(OiisCompContext oCompContext)
   {
      m_oCompContext = oCompContext;
   }

   /**
    * Returns the vector of lang sets known to this FSI.
    *
    * @return The vector of lang sets (BitSet)
    */
   public Vector getLangSets()
   {
      return m_langSets;
   }

   /**
    * Returns the vector of plat sets known to this FSI.
    *
    * @return The vector of plat sets (BitSet)
    */
   public Vector getPlatSets()
   {
      return m_platSets;
   }

   /**
    * Provide default destination variables (<code>%ORACLE_HOME%</code>)
    * @return destination string array containing the destinations.
    */
   public static String[] getDefaultDestVars()
   {
      String[] retDests = {S_DEFAULT_DESTN};
      return retDests;
   }

   /**
    * Collects the lang and plat sets of a fileGroup.
    * <p>
    * This method is expected to work across all file groups in the component.
    *
    * @param fGroup The oiisFileGroup class instance corresponding to the
    * component's FG.
    */
   public void addFileGroupSetsInfo(OiisFileGroup fGroup)
   {
      addFileGroupSetsInfo(fGroup, null);
   }

   /**
    * Collects the lang and plat sets of a fileGroup. The method can be made
    * to account only for those relevant plat sets from a set of platforms.
    * <p>
    * This method is expected to work across all file groups in the component.
    *
    * @param fGroup The oiisFileGroup class instance corresponding to the
    * component's FG.
    * @param plats Vector containing Integer of the platforms of
    * interest.
    */
   public void addFileGroupSetsInfo(OiisFileGroup fGroup, Vector plats)
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
         return;
         
      getSizesArrayEx();
      // Sets must be collected before the sizes array is built. Once the array exists its
      // dimensions are fixed, so new sets are no longer accepted.
      if (m_lSizes != null)
      {
         // This indicates that the sizes array has already been initialized.
         if (OiixInstallUtil.isDebug())
         {
            OiiolTextLogger.appendText("OiisFileGroup::Sizes array already initialized");
         }
         return;
      }

      Vector gLSets = fGroup.getLangSets();
      int numGLSets = gLSets.size();

      // First scan the fileGroup for lang sets.
      for (int i = 0; i < numGLSets; i++)
      {
         BitSet bs = (BitSet)gLSets.elementAt(i);

         if (indexOfLangBitSet(bs) == -1)
         {
            // New lang set found. Add it.
            m_langSets.addElement(bs);
         }
      }

      Vector gPSets;
      if (plats == null)
      {
         gPSets = fGroup.getPlatSets();
      }
      else
      {
         gPSets = fGroup.getRelevantPlatSets(plats);
      }
       
      int numGPSets = gPSets.size();

      for (int i = 0; i < numGPSets; i++)
      {
         BitSet bs = (BitSet)gPSets.elementAt(i);

         if (indexOfPlatBitSet(bs) == -1)
         {
            // New plat set found. Add it.
            m_platSets.addElement(bs);
         }
      }
   }

   /**
    * Creates the sizes array and the offsets arrays, all seeded with 0.
    */
   public void initSizesArray()
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         int numLangs = m_langIndMap.getLangSets().size(),
             numPlats = m_platIndMap.getPlatSets().size(),
             numDest = m_destIndMap.size();

         // Extra lang set index for files known to have Null language sets.
         m_alSizes = new long[numDest][numLangs + 1][numPlats];
         // Each of the three offset contexts has a value array and a type array of the same
         // length. The two are always written together by index.
         m_aoOffsets = new Object[numDest];
         m_aiOffsetType = new int[numDest];
         m_aoTempOffsets = new Object[numDest];
         m_aiTempOffsetType = new int[numDest];
         m_aoNonInstallOffsets = new Object[numDest];
         m_aiNonInstallOffsetType = new int[numDest];

         int numPlatsInPtSt = m_platIndMap.getPlats().length;
         m_lLGroupJar = new long[numPlatsInPtSt];
         Integer zero = new Integer(0);

         // Seed the whole setup with 0 values - primed and ready for inputs.
         for (int i = 0; i < numDest; i++)
         {
            for (int j = 0; j < numLangs; j++)
            {
               for (int k = 0; k < numPlats; k++)
               {
                  m_alSizes[i][j][k] = 0L;
               }
            }

            for (int k = 0; k < numPlats; k++)
            {
               // Defaults for files with Null language sets.
               m_alSizes[i][numLangs][k] = 0L;
            }

            // All offsets default to a number offset of 0.
            m_aoOffsets[i] = zero;
            m_aiOffsetType[i] = S_OFFSET_TYPE_NUMBER;

            m_aoTempOffsets[i] = zero;
            m_aiTempOffsetType[i] = S_OFFSET_TYPE_NUMBER;

            m_aoNonInstallOffsets[i] = zero;
            m_aiNonInstallOffsetType[i] = S_OFFSET_TYPE_NUMBER;
         }

         for (int l = 0; l < numPlatsInPtSt; l++)
         {
            // Largest size of a fileGroup jar.. set it to 0L to begin with.
            m_lLGroupJar[l] = 0L;
         }
      }
      else
      {
         initSizesArray2x();
      } 
   }

   private void initSizesArray2x()
   {
      int     numLangs = m_langSets.size(),
              numPlats = m_platSets.size();

      m_lSizes = new long[numLangs][numPlats];
      m_sizes = new int[numLangs][numPlats];

      // Seed the whole setup with 0 values - primed and ready for inputs.
      for (int i = 0; i < numLangs; i++)
      {
         for (int j = 0; j < numPlats; j++)
         {
            m_lSizes[i][j] = 0L;
            m_sizes[i][j] = 0;
         }
      }
   }

   /**
    * Estimation of the disk footprint of install actions, using an average
    * size per action.
    */
   private long getInstallActionsSize()
   {
      int nActions = 0;

      if (m_oCompContext != null)
      {
         int   ip1 = m_oCompContext.getIP1FlowCount(),
               ip2 = m_oCompContext.getIP2FlowCount(),
               lkp = m_oCompContext.getLKPFlowCount();

         nActions = ip1 + ip2 + lkp;
      }

      // For example, 4 + 5 + 1 flows give 10 actions, so 10 * 533 = 5330 bytes. With no component
      // context the estimate is 0.
      return nActions * S_SIZE_AVG_ACTION;
   }

   /**
    * Returns the size of the largest fileGroup in terms of the jar size.
    *
    * @param iPlat Integer containing the platform for which the size needs to
    * be retrieved.
    * @return long containing the size of the largest fileGroup jar, or 0 if
    * not known.
    */
   public long getLargestFileGroupJar(int iPlat)
   {
      int idx = m_platIndMap.indexOfPlat(iPlat);

      if (idx != -1 && m_lLGroupJar != null)
         return m_lLGroupJar[m_platIndMap.indexOfPlat(iPlat)];
      else
         return 0L;
   }

   /**
    * Sets the size of the largest jar for a platform. The platform indexing 
    * is done by the index mapper.
    *
    * @param iPlat Integer denoting the platform for which the setting is slated.
    * @param lJarSz long value representing the size of the jar in bytes.
    */
   public void setLargestFileGroupJar(int iPlat, long lJarSz)
   {
      int idx = m_platIndMap.indexOfPlat(iPlat);

      if (idx != -1)
         m_lLGroupJar[m_platIndMap.indexOfPlat(iPlat)] = lJarSz;
   }

   /**
    * Computes the per platform rollup of the file sizes, adding the offsets
    * and the inventory footprint to the index for all languages.
    */
   public void computeFileSizesForRollup()
   {
      if (m_oFileSizeRollupTable == null)
      {
         if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
         {
            m_oFileSizeRollupTable = initFileSizeRollupTable();

            m_platIndMap.getPlats();

            if (m_alSizes.length > 0)
            {
               // For each plat set, add its sizes to the entries of all its plats.
               for (int k = 0; k < m_alSizes[0][0].length; k++)
               {
                  int[] aiPlatsList = m_platIndMap.getPlatsForPlatSetIndex(k);

                  for (int l = 0; l < aiPlatsList.length; l++)
                  {
                     Integer iPlatform = new Integer(aiPlatsList[l]);

                     // Every plat returned for a plat set is expected to have an entry, since the
                     // table is keyed by all plats of the plat index mapping.
                     long[] alSizes = (long[])m_oFileSizeRollupTable.get(iPlatform);

                     for (int j = 0; j < m_alSizes[0].length; j++)
                     {
                        for (int i = 0; i < m_alSizes.length; i++)
                        {
                           alSizes[j] += m_alSizes[i][j][k];
                        }
                     }
                  }
               }
            }

            // Offsets and the inventory estimate go only to the all-languages index, so they are
            // counted once per platform and not once per lang set.
            int iIndexForAllLangs = m_langIndMap.indexOfLangBitSet(m_langIndMap.genLangAllBitSet());

            Enumeration platKeys = m_oFileSizeRollupTable.keys();

            OiisCompConstants oCompConsts = (m_oCompContext != null) ? m_oCompContext.getCompConstants() : null;

            Vector vAllOffsets = new Vector(2);
            Vector vAllOffsetTypes = new Vector(2);

            vAllOffsets.addElement(m_aoOffsets); vAllOffsetTypes.addElement(m_aiOffsetType);
            // Temp offsets are not part of the rollup. Only destination and non-installation
            // offsets are added.
            if (m_aoNonInstallOffsets != null) { vAllOffsets.addElement(m_aoNonInstallOffsets); vAllOffsetTypes.addElement(m_aiNonInstallOffsetType); }

            // Add the offsets and the inventory sizes on a per platform basis.
            while (platKeys.hasMoreElements())
            {
               Integer oPlat = (Integer)platKeys.nextElement();
               int iPlat = oPlat.intValue();
               long[] lSizes = (long[])m_oFileSizeRollupTable.get(oPlat);

               /* The Number and Constant offsets are added to the lang index
                  for all lang sets only.
               */
                for (int l = 0; l < vAllOffsets.size(); l++)
                {   
                   Object[] aoOffsets = (Object[])vAllOffsets.elementAt(l);
                   int[] aiOffsetsType = (int[])vAllOffsetTypes.elementAt(l);

                   for (int m = 0; m < aoOffsets.length; m++)
                   {
                      // Check up if its the number or constants.
                         switch (aiOffsetsType[m])
                         {
                            case S_OFFSET_TYPE_NUMBER:
                               // Add the offset to the total size..
                               lSizes[iIndexForAllLangs] += ((Integer)aoOffsets[m]).intValue();
                               break;

                            case S_OFFSET_TYPE_CONSTANT:
                               // Extract the constant corresponding to the current plat.
                               if (oCompConsts != null)
                               {
                                  String sConst = (String)aoOffsets[m];
                                  OiisGenericConstant oConst = oCompConsts.getConstant(sConst);
                                  // Constant offsets in the rollup take the value for the specific
                                  // platform. getOffsetSize uses the value without a platform.
                                  int iOffset = ((Integer)oConst.getValue(iPlat)).intValue();
                                  // .. update the sizeValues.
                                  lSizes[iIndexForAllLangs] += iOffset;
                               }

                               break;

                            default:
                               break;
                      }
                   }
                }

                // The inventory estimates are added once for each platform entry.
                lSizes[iIndexForAllLangs] += getInvSizesAggregate();
                lSizes[iIndexForAllLangs] += getSizeOfBinaryInv();
            }
         }
         else
         {
            computeFileSizesForRollup2x();
         }
      }
   }

   private void computeFileSizesForRollup2x()
   {
      m_oFileSizeRollupTable = initFileSizeRollupTable2x();

      OiixVectorOps.vect2IntArr(m_plats);

      if (m_lSizes.length > 0)
      {
         // For each plat set, add its sizes to the entries of all its plats.
         for (int k = 0; k < m_lSizes[0].length; k++)
         {
            int[] aiPlatsList = getPlatformsForPlatSet(k);

            for (int l = 0; l < aiPlatsList.length; l++)
            {
               Integer iPlatform = new Integer(aiPlatsList[l]);
               long[] alSizes = (long[])m_oFileSizeRollupTable.get(iPlatform);

               // Plats outside m_plats have no accumulator and are skipped.
               if (alSizes != null)
               {
                  for (int j = 0; j < m_lSizes.length; j++)
                  {
                     alSizes[j] += m_lSizes[j][k];
                  }

                  // The all-languages index is looked up among this object's lang sets. If none is
                  // found, the inventory estimates are not added.
                  int iIndexForAllLangs = indexOfLangBitSet(null);
                  if (iIndexForAllLangs != -1)
                  {
                     alSizes[iIndexForAllLangs] += getInvSizesAggregate();
                     alSizes[iIndexForAllLangs] += getSizeOfBinaryInv();
                  }
               }
            }
         }
      }
   }

   private Hashtable initFileSizeRollupTable()
   {
      int[] aiPlats = m_platIndMap.getPlats();
      int nLangSets = m_langIndMap.getLangSets().size();

      Hashtable oTable = new Hashtable(aiPlats.length);

      // Add the plats as accumulator objects.
      for (int i = 0; i < aiPlats.length; i++)
      {
         long[] alSizes = new long[nLangSets + 1];

         for (int j = 0; j < nLangSets + 1; j++)
            alSizes[j] = 0L;

         oTable.put(new Integer(aiPlats[i]), alSizes);
      }

      return oTable;
   }

   private Hashtable initFileSizeRollupTable2x()
   {
      int[] aiPlats = OiixVectorOps.vect2IntArr(m_plats);

      Hashtable oTable = new Hashtable(aiPlats.length);

      // Add the plats as accumulator objects.
      int nLangSets = 0;
      if (m_langSets == null)
      {
         nLangSets = 1;
      }
      else
      {
         nLangSets = m_langSets.size();
      }

      for (int i = 0; i < aiPlats.length; i++)
      {
         long[] alSizes = new long[nLangSets];

         for (int j = 0; j < alSizes.length; j++)
            alSizes[j] = 0L;

         oTable.put(new Integer(aiPlats[i]), alSizes);
      }

      return oTable;
   }

   /**
    * Returns the rollup sizes for a particular platform.
    *
    * @param iPlat Integer value denoting the platform of interest.
    * @return The rollup sizes per lang set, or null if the rollup has not
    * been computed.
    */
   public long[] getSizesForRollup(Integer iPlat)
   {
      if (m_oFileSizeRollupTable == null) return null;
      else  return (long[])m_oFileSizeRollupTable.get(iPlat);
   }

   /**
    * Get destination offset type for a particular destination
    *
    * @param dest String value representing the destination
    * @return integer Type of offset of the destination
    * @throws OiisInvalidValueException
    */
   public int getOffsetType(String dest) throws OiisInvalidValueException
   {
      int idx = m_destIndMap.getDestinationIndex(dest);
      return getOffsetType(idx);
   }

   /**
    * Get destination offset type for a particular destination
    *
    * @param idx integer value representing index of the destination whose 
    * offset value is desired.
    * @return integer Type of offset of the destination
    * @throws OiisInvalidValueException
    */
   public int getOffsetType(int idx) throws OiisInvalidValueException
   {
      if (idx == -1)
      {
         throw new OiisInvalidValueException(OiixResourceBundle.getString(
                                                   "S_INVALID_DESTINATION"));
      }
      return m_aiOffsetType[idx];
   }

   /**
    * Get destination offset for a particular destination
    *
    * @param dest String value representing the destination
    * @return Object Offset of the destination
    * @throws OiisInvalidValueException
    */
   public Object getOffset(String dest) throws OiisInvalidValueException
   {
      int idx = m_destIndMap.getDestinationIndex(dest);
      return getOffset(idx);
   }

   /**
    * Get destination offset for a particular destination
    *
    * @param idx integer value representing index of the destination whose 
    * offset value is desired.
    * @return Object Offset of the destination
    * @throws OiisInvalidValueException
    */
   public Object getOffset(int idx) throws OiisInvalidValueException
   {
      return getOffset(idx, DESTINATION_OFFSET);
   }

   /**
    * Get offset of a given type for a particular destination.
    *
    * @param idx integer value representing index of the destination whose offset
    * is desired.
    * @param typeofOffset The type of offset info desired.
    * @return Object Offset of the destination
    * @throws OiisInvalidValueException
    */
   public Object getOffset(int idx, int typeofOffset) throws OiisInvalidValueException
   {
      // Index -1 is the result of an unknown destination name.
      if (idx == -1)
      {
         throw new OiisInvalidValueException(OiixResourceBundle.getString(
                                                   "S_INVALID_DESTINATION"));
      }
      if (typeofOffset == DESTINATION_OFFSET)
      {
         // This is the installation context.
         return m_aoOffsets[idx];
      }
      else if (typeofOffset == TEMP_OFFSET)
      {
         // This is the temp offset context.
         if (m_aoTempOffsets != null)   return m_aoTempOffsets[idx];
      }
      else if (typeofOffset == NONINSTALL_OFFSET)
      {
         // This is the non-installation offset.
         if (m_aoNonInstallOffsets != null)   return m_aoNonInstallOffsets[idx];
      }
      // Unknown type or no offsets of that type.
      return new Integer(0);
   }

   /**
    * Sets a constant or variable offset. The identifier contains the constant
    * name or the variable name.
    */
   public void setOffset(String dest, int typeOfOffset, String identifier, int type) throws OiisInvalidValueException
   {
      int idx = m_destIndMap.getDestinationIndex(dest);

      // An unknown destination raises an exception, unlike updateSize, which ignores it.
      if (idx == -1)
         throw new OiisInvalidValueException(OiixResourceBundle.getString("S_INVALID_DESTINATION"));

      // Only constant or variable types are accepted here. Number offsets go through the int
      // overload.
      if (type != OiisFileSizeInfo.S_OFFSET_TYPE_CONSTANT 
          && type != OiisFileSizeInfo.S_OFFSET_TYPE_VARIABLE)
      {
         throw new OiisInvalidValueException(OiixResourceBundle.getString("S_INVALID_OFFSET_TYPE"));
      }

      if (typeOfOffset == DESTINATION_OFFSET)
      {
         // This is the installation context.
         m_aoOffsets[idx] = identifier;
         m_aiOffsetType[idx] = type;
      }
      else if (typeOfOffset == TEMP_OFFSET)
      {
         // The temp offsets.
         m_aoTempOffsets[idx] = identifier;
         m_aiTempOffsetType[idx] = type;
      }
      else if (typeOfOffset == NONINSTALL_OFFSET)
      {
         // The non-installation offsets.
         m_aoNonInstallOffsets[idx] = identifier;
         m_aiNonInstallOffsetType[idx] = type;
      }
   }

   /**
    * Sets a Number offset for a destination.
    *
    * @param dest is the String constant representing the destination directory
    * index. Some of them may be
    * <ul>
    * <li><code>OiisFileSizeInfo.S_ORACLE_HOME_INVENTORY</code></li>
    * <li><code>OiisFileSizeInfo.S_CENTRAL_INVENTORY</code></li>
    * <li><code>OiisFileSizeInfo.S_APPLTOP_INVENTORY</code></li>
    * </ul>
    * @param typeOfOffset The context of the offset (destination, temp or
    * non-installation).
    * @param offset Its integer value.
    * @throws OiisInvalidValueException Invalid destination indexes will generate
    * this exception.
    */
   public void setOffset(String dest, int typeOfOffset, int offset) throws OiisInvalidValueException
   {
      int idx = m_destIndMap.getDestinationIndex(dest);

      if (idx == -1)
         throw new OiisInvalidValueException(OiixResourceBundle.getString("S_INVALID_DESTINATION"));

      if (typeOfOffset == DESTINATION_OFFSET)
      {
         m_aoOffsets[idx] = new Integer(offset); m_aiOffsetType[idx] = S_OFFSET_TYPE_NUMBER;
      }
      else if (typeOfOffset == TEMP_OFFSET)
      {
         // The temp offsets.
         m_aoTempOffsets[idx] = new Integer(offset); m_aiTempOffsetType[idx] = S_OFFSET_TYPE_NUMBER;
      }
      else if (typeOfOffset == NONINSTALL_OFFSET)
      {
         // The non-installation offsets.
         m_aoNonInstallOffsets[idx] = new Integer(offset); m_aiNonInstallOffsetType[idx] = S_OFFSET_TYPE_NUMBER;
      }
   }

   /**
    * Augments the sizes already present with the sizes of a fileGroup.
    *
    * @param fGroup The fileGroup passed as a parameter.
    */
   public void addFileGroupSizeInfo(OiisFileGroup fGroup)
   {
      addFileGroupSizeInfo(fGroup, null);
   }

  /**
    * Just an update to the size array, without depending on a fileGroup.
    */
   public void updateSize(int exlPos, int expPos, String dest, long size)
   {
      int exdPos = m_destIndMap.getDestinationIndex(dest);
      updateSize(exlPos, expPos, exdPos, size);
   }

   public void updateSize(int exlPos, int expPos, int exdPos, long size)
   {
       // A destination index of -1 (unknown destination) is ignored and nothing is recorded.
       if (exdPos >= 0)
       {
          // This marker value selects the extra lang set index for files
          // without a language set.
          if (exlPos == -554696704)
          {
        	  // The extra lang set index is numLangs, one past the real lang sets, as sized in
        	  // initSizesArray.
        	  int numLangSets = m_alSizes[0].length - 1;
        	  m_alSizes[exdPos][numLangSets][expPos] += size;
          }
          else
          {
             m_alSizes[exdPos][exlPos][expPos] += size;
          }
       }
   }

   /**
    * Augments the sizes already present with the sizes of a fileGroup.
    * <p>
    * The method can be made to account only for those relevant
    * plat sets from a set of platforms.
    *
    * @param fGroup The fileGroup passed as a parameter.
    * @param plats Vector containing Integer of the platforms of interest.
    */
   public void addFileGroupSizeInfo(OiisFileGroup fGroup, Vector plats)
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
         return;

       getSizesArrayEx();
       // initSizesArray must have run after all addFileGroupSetsInfo calls. Without the array,
       // sizes are dropped with only a debug log.
       if (m_lSizes == null)
       {
          // This indicates that the sizes array has not been initialized yet.
          if (OiixInstallUtil.isDebug())
          {
             OiiolTextLogger.appendText("OiisFileGroup::Sizes array not yet initialized");
          }
          return;
       }

       Vector gLSets = fGroup.getLangSets();
       int numGLSets = gLSets.size();

       Vector gPSets = fGroup.getPlatSets();
       int numGPSets = gPSets.size();
       Vector gsPSets = null;

       if (plats != null)
       {
          gsPSets = fGroup.getRelevantPlatSetList(plats);
          numGPSets = gsPSets.size();
       }

       for (int i = 0; i < numGLSets; i++)
       {
          BitSet lbs = (BitSet)gLSets.elementAt(i);
          int lbsInd = indexOfLangBitSet(lbs);

          for (int j = 0; j < numGPSets; j++)
          {
             // k indexes the file group's own plat sets. When plats is given, the relevant list
             // supplies those indexes, so j only counts through the list.
             int k = j;
             if (plats != null)
             {
                k = ((Integer)gsPSets.elementAt(j)).intValue();
             }
             BitSet pbs = (BitSet)gPSets.elementAt(k);
             int pbsInd = indexOfPlatBitSet(pbs);

             // The file group is indexed by its own lang and plat positions (i, k), while this
             // object is indexed by the positions of the same BitSets in its own vectors.
             long size = fGroup.getSizeForLPSetVals(i, k);

             m_lSizes[lbsInd][pbsInd] += size;
             // The int array is kept alongside the long one. Each addition is cast to int, so the
             // int totals can wrap where the long totals do not.
             m_sizes[lbsInd][pbsInd] += (int)size;
          }
       }
   }

   /**
    * Computes the platform and language to set index mappings.
    */
   public void initMappings()
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
         return;

      computePlatToSetsMapping();
      computeLangToSetsMapping();
   }

   /**
    * Expand the plat set. Wrapper around equivalent methods in OiisPlatIndexMapping.
    *
    * @param bspPos plat set index.
    * @return plats index. The value is Null in case of unavailability of a plat set.
    */
   public int[] getPlatformsForPlatSet(int bspPos)
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         OiisPlatIndexMapping pim = getPlatIndexMapping();
         return pim.getPlatsForPlatSetIndex(bspPos);
      }
      else
      {
         return getPlatformsForPlatSet2x(bspPos);
      }
   }

   private int[] getPlatformsForPlatSet2x(int bspPos)
   {
      int[] retPlatArr = null;

      OiisPlatIndexMapping pim = getPlatIndexMapping();

      if (pim == null) return retPlatArr;

      // A plat set index outside the known sets yields null.
      if (bspPos < m_platSets.size())
      {
          BitSet psbsp = (BitSet)m_platSets.elementAt(bspPos);

          int[] knownPlats = pim.getPlats();

          if (OiisPlatIndexMapping.isPlatAllBitSet(psbsp))
          {
             retPlatArr = knownPlats;
          }
          else
          {
             // Pull out only those guys which are set.
             int numSetPlats = 0,
                 psCntr = 0;

             // BitSet.size() is the capacity in bits, not the number of set bits. Only set bits
             // are counted, and bit i maps to knownPlats[i].
             int bsSize = psbsp.size();

             for (int i = 0; i < bsSize; i++)
             {
                if (psbsp.get(i))   numSetPlats++;
             }

             retPlatArr = new int[numSetPlats];

             for (int i = 0; i < bsSize; i++)
             {
                if (psbsp.get(i))   retPlatArr[psCntr++] = knownPlats[i];
             }
          }
      }

      return retPlatArr;
   }

   /**
    * Expand the lang set. Wrapper around equivalent methods in OiisLangIndexMapping.
    *
    * @param bslPos Lang set index.
    * @return langs index
    */
   public Locale[] getLanguagesForLangSet(int bslPos)
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         OiisLangIndexMapping lim = getLangIndexMapping();

         Vector langs = lim.getLangsForLangSetIndex(bslPos);
         int sz = langs.size();

         Locale[] x = new Locale[sz];
         for (int i = 0; i < sz; i++)
         {
            x[i] = (Locale)langs.elementAt(i);
         }

         return x;
      }
      else
      {
         return getLanguagesForLangSet2x(bslPos);
      }
   }

   private Locale[] getLanguagesForLangSet2x(int bslPos)
   {
      Locale[] retLangArr = null;

      OiisLangIndexMapping lim = getLangIndexMapping();
      if (lim == null) return retLangArr;

      if (bslPos < m_langSets.size())
      {
         BitSet psbsl = (BitSet)m_langSets.elementAt(bslPos);

         Locale[] knownLangs = lim.getLangs();

         if (OiisLangIndexMapping.isLangAllBitSet(psbsl))
         {
            retLangArr = knownLangs;
         }
         else
         {
            // Pull out only those guys which are set.
            int numSetLangs = 0,
                psCntr = 0;

            // BitSet.size() is the capacity in bits. Only set bits are taken, and bit i maps to
            // knownLangs[i].
            int bsSize = psbsl.size();

            for (int i = 0; i < bsSize; i++)
            {
               if (psbsl.get(i))   numSetLangs++;
            }

            retLangArr = new Locale[numSetLangs];
            for (int i = 0; i < bsSize; i++)
            {
               if (psbsl.get(i))   retLangArr[psCntr++] = knownLangs[i];
            }
         }
      }

      return retLangArr;
   }

   /**
    * Get the plat set list relevant to the current plat.
    *
    * @return Vector containing a list of integers representing plat sets
    * that are applicable to the current file size information fileGroup.
    */
   public Vector getRelevantPlatSetList()
   {
      return getRelevantPlatSetList(OiixPlatform.getCurrentPlatform());
   }

   /**
    * Just exists as a wrapper around the OiisPlatIndexMapping equivalent.
    * @param plats Vector containing Integer of the platforms of interest.
    * @return Vector containing a list of integers representing plat sets
    * that are applicable to the current file size information fileGroup.
    */
   public Vector getRelevantPlatSetList(Vector plats)
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         OiisPlatIndexMapping pim = getPlatIndexMapping();
         return OiixVectorOps.intArr2Vect(pim.getRelevantPlatSetList(plats));
      }
      else
      {
         return getRelevantPlatSetList2x(plats);
      }
   }

   private Vector getRelevantPlatSetList2x(Vector plats)
   {
      Vector platSets = new Vector();

      // No platforms given: use all known platforms.
      if (plats == null)
      {
         int[] allPlats = OiixPlatform.getPlatforms();
         plats = new Vector();

         for (int i = 0; i < allPlats.length; i++)
         {
            plats.addElement(new Integer(allPlats[i]));
         }
      }

      int numPlats = plats.size();

      for (int i = 0; i < numPlats; i++)
      {
         int plat = ((Integer)plats.elementAt(i)).intValue();

         platSets = OiixVectorOps.union(platSets, getRelevantPlatSetList(plat));
      }

      return platSets;
   }

   /**
    * Just a wrapper around the OiisPlatIndexMapping equivalent public method.
    *
    * @param platform The plat of interest. It must be a valid platform code
    * appearing as part of any of the plat sets with which this class works.
    * @return Vector vector of all the platSets relevant to a particular platform.
    */
   public Vector getRelevantPlatSetList(int platform)
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         OiisPlatIndexMapping pim = getPlatIndexMapping();
         return OiixVectorOps.intArr2Vect(pim.getRelevantPlatSetList(platform));
      }
      else
      {
         return getRelevantPlatSetList2x(platform);
      }
   }

   private Vector getRelevantPlatSetList2x(int platform)
   {
      Vector platSets = new Vector();

      OiisPlatIndexMapping pim = getPlatIndexMapping();
      if (pim == null) return platSets;

      int curPlatInd = pim.indexOfPlat(platform);

      if (curPlatInd != -1)
      {
         // This returns the stored mapping vector itself, not a copy. Callers that change it
         // change the mapping.
         platSets = (Vector)m_platToSetsMapping.elementAt(curPlatInd);
      }

      return platSets;
   }

   /**
    * Just a wrapper around the OiisLangIndexMapping equivalent public method.
    *
    * @param locales The language vector (Java Locales).
    * @return Vector vector containing a list of lang sets.
    */
   public Vector getRelevantLangSetList(Vector locales)
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         OiisLangIndexMapping lim = getLangIndexMapping();
         return OiixVectorOps.intArr2Vect(lim.getRelevantLangSetList(locales, false));
      }
      else
      {
         return getRelevantLangSetList2x(locales);
      }
   }

   private Vector getRelevantLangSetList2x(Vector locales)
   {
      Vector langSets = new Vector();

      // No languages given: use all known languages.
      if (locales == null)
      {
         Locale[] allLangs = OiixLanguage.getLanguages();
         locales = new Vector();

         for (int i = 0; i < allLangs.length; i++)
         {
            locales.addElement(allLangs[i]);
         }
      }

      int numLocs = locales.size();

      for (int i = 0; i < numLocs; i++)
      {
         Locale loc = (Locale)locales.elementAt(i);

         langSets = OiixVectorOps.union(langSets, getRelevantLangSetList(loc));
      }

      return langSets;
   }

   /**
    * Just a wrapper around the OiisLangIndexMapping equivalent public method.
    *
    * @param locale The locale of interest. It must be a valid Java Locale appearing in
    * any of the lang sets with which this class works.
    * @return Vector vector containing a list of lang sets.
    */
   public Vector getRelevantLangSetList(Locale locale)
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         OiisLangIndexMapping lim = getLangIndexMapping();
         return OiixVectorOps.intArr2Vect(lim.getRelevantLangSetList(locale));
      }
      else
      {
         return getRelevantLangSetList2x(locale);
      }
   }

   private Vector getRelevantLangSetList2x(Locale locale)
   {
      Vector langSets = new Vector();

      OiisLangIndexMapping lim = getLangIndexMapping();
      if (lim == null) return langSets;

      int curLangInd = lim.indexOfLang(locale);

      if (curLangInd != -1)
      {
         // This returns the stored mapping vector itself, not a copy. Callers that change it
         // change the mapping.
         langSets = (Vector)m_langToSetsMapping.elementAt(curLangInd);
      }

      return langSets;
   }

   /**
    * Compute the platform to set index mapping.
    */
   private void computePlatToSetsMapping()
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
         return;

      m_platToSetsMapping = new Vector();
      OiisPlatIndexMapping pim = getPlatIndexMapping();
      if (pim == null) return;

      int[] pimPlats = pim.getPlats();

      for (int platInd = 0; platInd < pimPlats.length; platInd++)
      {
         // Get the set to which plat ind belongs to.
         Vector indVect = new Vector();
         int numSets = m_platSets.size();

         for (int i = 0; i < numSets; i++)
         {
            BitSet pebs = (BitSet)m_platSets.elementAt(i);

            // An all-platforms set contains every plat, whatever its bits.
            if (OiisPlatIndexMapping.isPlatAllBitSet(pebs) || pebs.get(platInd))
            {
               // Add the ind to that vector only when it does not exist already.
               Integer addInd = new Integer(i);

               if (!indVect.contains(addInd))
                  indVect.addElement(addInd);
            }
         }

         m_platToSetsMapping.addElement(indVect);
      }
   }

   /**
    * Compute the lang to set index mapping.
    */
   private void computeLangToSetsMapping()
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
         return;

      m_langToSetsMapping = new Vector();
      OiisLangIndexMapping lim = getLangIndexMapping();
      if (lim == null) return;

      Locale[] limLangs = lim.getLangs();

      for (int langInd = 0; langInd < limLangs.length; langInd++)
      {
         // Get the set(s) to which lang ind belongs to.
         Vector indVect = new Vector();
         int numSets = m_langSets.size();

         for (int i = 0; i < numSets; i++)
         {
            BitSet pebs = (BitSet)m_langSets.elementAt(i);

            // An all-languages set contains every language, whatever its bits.
            if (OiisLangIndexMapping.isLangAllBitSet(pebs) || pebs.get(langInd))
            {
               // Add the ind to that vector only when it does not exist already.
               Integer addInd = new Integer(i);

               if (!indVect.contains(addInd))
                  indVect.addElement(addInd);
            }
         }

         m_langToSetsMapping.addElement(indVect);
      }
   }

   /**
    * Returns the current m_destIndMap object.
    * @return OiisDestinationIndexMapping component's destination directory mapping
    */
   public OiisDestinationIndexMapping getDestIndexMapping()
   {
      return m_destIndMap;
   }

   /**
    * Return the PlatIndexMapping object.
    * @return OiisPlatIndexMapping component's platform mapping
    */
   public OiisPlatIndexMapping getPlatIndexMapping()
   {
      return m_platIndMap;
   }

   /**
    * Return the LangIndexMapping object.
    * @return OiisLangIndexMapping component's language mapping
    */
   public OiisLangIndexMapping getLangIndexMapping()
   {
      return m_langIndMap;
   }

   /**
    * Set the DestinationIndexMapping object.
    * @param destIndMap the destination mapping
    */
   public void setDestIndexMapping(OiisDestinationIndexMapping destIndMap)
   {
      m_destIndMap = destIndMap;
   }

   /**
    * Set the PlatIndexMapping object.
    * @param platIndMap the platform mapping
    */
   public void setPlatIndexMapping(OiisPlatIndexMapping platIndMap)
   {
      m_platIndMap = platIndMap;
   }

   /**
    * Set the LangIndexMapping object.
    * @param langIndMap the language mapping
    */
   public void setLangIndexMapping(OiisLangIndexMapping langIndMap)
   {
      m_langIndMap = langIndMap;
   }

   // -------------- Utility modules --------------- //
   /**
    * Returns the index of a plat set previously added to the
    * vector.
    *
    * @param bs value containing the set of interest
    * @return int index containing the set if present
    * else -1.
    */
   private int indexOfPlatBitSet(BitSet bs)
   {
      int exPos = -1;

      // All all-platforms sets are treated as one. The first stored one matches, whatever its
      // exact bits, so duplicates are never added.
      if (OiisPlatIndexMapping.isPlatAllBitSet(bs))
      {
         int numPS = m_platSets.size();

         for (int i = 0; i < numPS; i++)
         {
            BitSet exBS = (BitSet)m_platSets.elementAt(i);

            if (OiisPlatIndexMapping.isPlatAllBitSet(exBS))
            {
               exPos = i;
               return exPos;
            }
         }

         return exPos;
      }
      else
      {
         exPos = m_platSets.indexOf(bs);
         return exPos;
      }
   }

   /**
    * Returns the index of a lang set previously added to the
    * vector.
    *
    * @param bs value containing the set of interest
    * @return int index containing the set if present
    * else -1.
    */
   private int indexOfLangBitSet(BitSet bs)
   {
      int exPos = -1;

      // All all-languages sets are treated as one. The first stored one matches, whatever its
      // exact bits, so duplicates are never added.
      if (OiisLangIndexMapping.isLangAllBitSet(bs))
      {
         int numPS = m_langSets.size();

         for (int i = 0; i < numPS; i++)
         {
            BitSet exBS = (BitSet)m_langSets.elementAt(i);

            if (OiisLangIndexMapping.isLangAllBitSet(exBS))
            {
               exPos = i;
               return exPos;
            }
         }

         return exPos;
      }
      else
      {
         exPos = m_langSets.indexOf(bs);
         return exPos;
      }
   }

   /**
    * Returns the sizes array as a long[][], building it from the int array
    * if needed.
    *
    * @return long[][] size array containing the sizes for combination of 
    * the various locale and platform combinations within this class.
    */
   public long[][] getSizesArrayEx()
   {
      // The long array is built from the int array only when the int array is present and the long
      // one is not. Both use the current set counts as dimensions, so the sets must match those
      // used to build m_sizes.
      if (m_lSizes == null && m_sizes != null)
      {
         int     numLangs = m_langSets.size(),
                 numPlats = m_platSets.size();

         m_lSizes = new long[numLangs][numPlats];
         // Copy the int sizes into the long array.
         for (int i = 0; i < numLangs; i++)
         {
            for (int j = 0; j < numPlats; j++)
            {
               m_lSizes[i][j] = m_sizes[i][j];
            }
         }
      }

      return m_lSizes;
   }

   /**
    * Provides the size of the component for all languages and platforms.
    *
    * @return size
    */
   public int getSize()
   {
      return getSize(null);
   }

   /**
    * Provides the size of the component.
    *
    * @param langs The languages of interest as Java Locales.
    * @return int size of the component contents.
    */
   public int getSize(Vector langs)
   {
      return getSize(langs, null);
   }

   /**
    * Provides the size of the component.
    *
    * @param langs The languages of interest as Java Locales.
    * @param plats The platforms whose size bumps need to be accounted for.
    * @return int size of the component contents.
    */
   public int getSize(Vector langs, Vector plats)
   {
      return (int)getSizeEx(langs, plats);
   }

   /**
    * Provides the size of the component as a long value.
    *
    * @return long size of the component contents in bytes.
    */
   public long getSizeEx()
   {
      return getSizeEx(null);
   }

   /**
    * Provides the size of the component as a long value.
    *
    * @param langs The languages of interest as Java Locales.
    * @return long size of the component contents in bytes.
    */
   public long getSizeEx(Vector langs)
   {
      return getSizeEx(langs, null);
   }

   /**
    * Returns the size of a particular destination. The size is a long value.
    *
    * @param langs The languages of interest as Java Locales.
    * @param plats The platforms whose size bumps need to be accounted for.
    * @param sDest The destination string.
    * @return long Size contained for a particular destination.
    */
   public long getSizeEx(Vector langs, Vector plats, String sDest)
   {
      return getSizeEx(langs, null, plats, sDest);
   }

   /**
    * Returns the size of a particular destination. The size is a long value.
    *
    * @param langs The languages of interest as Java Locales.
    * @param uLangs The language values that user is about to upgrade to
    * and they have to be Java Locales.
    * @param plats The platforms whose size bumps need to be accounted for.
    * @param sDest The destination string.
    * @return long Size contained for a particular destination.
    */
   public long getSizeEx(Vector langs, Vector uLangs, Vector plats, String sDest)
   {
      long size = 0L;

      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         int dind = m_destIndMap.getDestinationIndex(sDest);
         return getSizeEx(langs, uLangs, plats, dind);
      }
      else
      {
         // The older layout holds sizes only for the home destination, matched case-insensitively.
         // Any other destination returns 0.
         if (sDest.equalsIgnoreCase(S_ORACLE_HOME_INVENTORY))
         {
            return getSizeEx2x(langs, plats);
         }
      }

      return size;
   }

   /**
    * Returns the size of a particular destination, including its
    * destination offset.
    *
    * @param langs The languages of interest as Java Locales.
    * @param plats The platforms whose size bumps need to be accounted for.
    * @param dind Value reflecting the destination directory index of interest.
    * @return long Size contained for a particular destination.
    */
   public long getSizeEx(Vector langs, Vector plats, int dind)
   {
      return getSizeEx(langs, null, plats, dind);
   }

   /**
    * Returns the size of a particular destination, including its
    * destination offset.
    *
    * @param langs The languages of interest as Java Locales.
    * @param uLangs The language values that user is about to upgrade to
    * and they have to be Java Locales.
    * @param plats The platforms whose size bumps need to be accounted for.
    * @param dind Value reflecting the destination directory index of interest.
    * @return long Size contained for a particular destination.
    */
   public long getSizeEx(Vector langs, Vector uLangs, Vector plats, int dind)
   {
      return getSizeEx(langs, uLangs, plats, dind, DESTINATION_OFFSET);
   }

   /**
    * Returns the size of a particular destination, including the offsets of
    * the given types.
    *
    * @param langs The languages of interest as Java Locales.
    * @param plats The platforms whose size bumps need to be accounted for.
    * @param dind Value reflecting the destination directory index of interest.
    * @param offType Type of offset to consider.
    * @return long Size contained for a particular destination.
    */
   public long getSizeEx(Vector langs, Vector plats, int dind, int offType)
   {
      return getSizeEx(langs, null, plats, dind, offType);
   }

   /**
    * Returns the size of a particular destination, including the offsets of
    * the given types.
    *
    * @param langs The languages of interest as Java Locales.
    * @param uLangs The language values that user is about to upgrade to
    * and they have to be Java Locales.
    * @param plats The platforms whose size bumps need to be accounted for.
    * @param dind Value reflecting the destination directory index of interest.
    * @param offType Type of offset to consider.
    * @return long Size contained for a particular destination.
    */
   public long getSizeEx(Vector langs, Vector uLangs, Vector plats, int dind, int offType)
   {
      long size = 0L;

      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         Vector langSets = null;

         // File sizes are summed only when the destination bit is set in offType. Offsets of the
         // other requested kinds are still added below through getOffsetSize.
         if (((offType & DESTINATION_OFFSET) & DESTINATION_OFFSET) == DESTINATION_OFFSET)
         {
            // This operation should be done only if size for the destination is required.
            if (uLangs == null)
            {
               // Normal search of files.
               langSets = getRelevantLangSetList(langs);
            }
            else
            {
               // Differential search of files.
               Vector vInstalledLangSet = getRelevantLangSetList(langs);
               Vector vUpgradedLangSet = getRelevantLangSetList(uLangs);
               // The list is cloned before removeAll so the vector returned by the lookup is not
               // changed. The result is the upgrade lang sets minus the installed ones. For
               // example, upgrade {0,2,3} and installed {0,2} give {3}.
               langSets = (Vector)vUpgradedLangSet.clone();
               langSets.removeAll(vInstalledLangSet);
            }

            Vector platSets = getRelevantPlatSetList(plats);

            int numLSets = langSets.size(),
                numPSets = platSets.size();

            // Nested loops for pulling out and totalling the installable space.
            for (int lind = 0; lind < numLSets; lind++)
            {
               int langSetInd = ((Integer)langSets.elementAt(lind)).intValue();

               // The last lang set index holds the files without a language set. It is left out
               // here because the loop below adds it separately, so it is not counted twice.
               if (langSetInd < m_alSizes[0].length - 1)
               {
                  for (int pind = 0; pind < numPSets; pind++)
                  {
                     int platSetInd = ((Integer)platSets.elementAt(pind)).intValue();

                     if (platSetInd < m_alSizes[0][0].length)
                     {
                        size += m_alSizes[dind][langSetInd][platSetInd];
                     }
                  }
               }
            }

            /* Additionally, the files without a language set are counted,
               unless this is an upgrade.
            */
            for (int pind = 0; pind < numPSets; pind++)
            {
               int platSetInd = ((Integer)platSets.elementAt(pind)).intValue();

               // Files without a language set count only for a normal install. In an upgrade
               // (uLangs given) they already exist, so only the newly added lang sets contribute.
               if (platSetInd < m_alSizes[0][0].length && uLangs == null)
               {
                  size += m_alSizes[dind][m_alSizes[0].length - 1][platSetInd];
               }
            }
         }

         size += getOffsetSize(dind, offType);
      }
      else
      {
         // The older layout only knows the Oracle home destination.
         if (m_destIndMap.getDestinationIndex(S_ORACLE_HOME_INVENTORY) == dind)
            return getSizeEx2x(langs, plats);
      }

      return size;
   }

   private long getOffsetSize(int dind, int offType)
   {
      long size = 0L;

      if (((offType & DESTINATION_OFFSET) & DESTINATION_OFFSET) == DESTINATION_OFFSET)
      {
         if (m_aoOffsets != null)
         {
            size += getOffsetSize(dind, m_aoOffsets, m_aiOffsetType);
         }
      }

      if (((offType & NONINSTALL_OFFSET) & NONINSTALL_OFFSET) == NONINSTALL_OFFSET)
      {
         if (m_aoNonInstallOffsets != null)
         {
            size += getOffsetSize(dind, m_aoNonInstallOffsets, m_aiNonInstallOffsetType);
         }
      }

      if (((offType & TEMP_OFFSET) & TEMP_OFFSET) == TEMP_OFFSET)
      {
         if (m_aoTempOffsets != null)
         {
            size += getOffsetSize(dind, m_aoTempOffsets, m_aiTempOffsetType);
         }
      }

      return size;
   }

   private long getOffsetSize(int dind, Object[] aiOffsets, int[] aiOffsetsType)
   {
      long size = 0L;
      OiisCompConstants oCompConsts = null;
      OiisGenericConstant oConst = null;

      // This dispatches on the stored type. A variable with a null value adds nothing.
      if (aiOffsetsType[dind] == S_OFFSET_TYPE_NUMBER)
      {
         size += ((Integer)aiOffsets[dind]).intValue();
      }
      else if (aiOffsetsType[dind] == S_OFFSET_TYPE_CONSTANT)
      {
         if (m_oCompContext != null)
         {
            // Resolve the constant by name.
            oCompConsts = m_oCompContext.getCompConstants();
            oConst = oCompConsts.getConstant((String)aiOffsets[dind]);

            size += ((Integer)oConst.getValue()).intValue();
         }
      }
      else if (aiOffsetsType[dind] == S_OFFSET_TYPE_VARIABLE)
      {
         if (m_oCompContext != null)
         {
            OiisVariable oVar = m_oCompContext.getVariable((String)aiOffsets[dind]);
            Object val = oVar.getValue();
            if (val != null)
            {
               size += ((Integer)val).intValue();
            }
         }
      }

      return size;
   }

   /**
    * Provides the size of the component and selected languages, summed over
    * all destinations, including the destination offsets and the inventory
    * footprint.
    *
    * @param langs The languages of interest as Java Locales.
    * @param plats The platforms whose size bumps need to be accounted for.
    * @return long
    */
   public long getSizeEx(Vector langs, Vector plats)
   {
      return getSizeEx(langs, null, plats);
   }

   public long getSizeEx(Vector langs, Vector uLangs, Vector plats)
   {
      long size = 0L;

      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         Vector langSets = null;

         if (uLangs == null)
         {
            // Normal search of files.
            langSets = getRelevantLangSetList(langs);
         }
         else
         {
            // Differential search of files.
            Vector vInstalledLangSet = getRelevantLangSetList(langs);
            Vector vUpgradedLangSet = getRelevantLangSetList(uLangs);

            langSets = (Vector)vUpgradedLangSet.clone();

            langSets.removeAll(vInstalledLangSet);
         }

         Vector platSets = getRelevantPlatSetList(plats);

         int numLSets = langSets.size(),
             numPSets = platSets.size();

         // Nested loops for pulling out and totalling the installable space.
         for (int dind = 0; dind < m_alSizes.length; dind++)
         {
            for (int lind = 0; lind < numLSets; lind++)
            {
               int langSetInd = ((Integer)langSets.elementAt(lind)).intValue();

               if (langSetInd < m_alSizes[0].length - 1)
               {
                  for (int pind = 0; pind < numPSets; pind++)
                  {
                     int platSetInd = ((Integer)platSets.elementAt(pind)).intValue();

                     if (platSetInd < m_alSizes[0][0].length)
                     {
                        size += m_alSizes[dind][langSetInd][platSetInd];
                     }
                  }
               }
            }

            // Destination offset of this destination.
            size += getOffsetSize(dind, DESTINATION_OFFSET);
         }

         /* Additionally, the files without a language set are counted,
            unless this is an upgrade.
         */
         for (int dind = 0; dind < m_alSizes.length; dind++)
         {
            for (int pind = 0; pind < numPSets; pind++)
            {
               int platSetInd = ((Integer)platSets.elementAt(pind)).intValue();

               if (platSetInd < m_alSizes[0][0].length && uLangs == null)
               {
                  size += m_alSizes[dind][m_alSizes[0].length - 1][platSetInd];
               }
            }
         }

         size += getInvSizesAggregate();

         size += getSizeOfBinaryInv();
      }
      else
      {
         return getSizeEx2x(langs, plats);         
      }

      return size;
   }

   private long getSizeEx2x(Vector langs, Vector plats)
   {
      return getSizeEx2x(langs, null, plats);
   }

   private long getSizeEx2x(Vector langs, Vector uLangs, Vector plats)
   {
      long size = 0L;

      getSizesArrayEx();

      Vector langSets = null;

      if (uLangs == null)
      {
         // Normal search of files.
         langSets = getRelevantLangSetList(langs);
      }
      else
      {
         // Differential search of files.
         Vector vInstalledLangSet = getRelevantLangSetList(langs);
         Vector vUpgradedLangSet = getRelevantLangSetList(uLangs);
         langSets = (Vector)vUpgradedLangSet.clone();

         langSets.removeAll(vInstalledLangSet);
      }

      Vector platSets = getRelevantPlatSetList(plats);

      int numLSets = langSets.size(),
          numPSets = platSets.size();

      // Nested loops for pulling out and totalling the installable space.
      for (int lind = 0; lind < numLSets; lind++)
      {
         int langSetInd = ((Integer)langSets.elementAt(lind)).intValue();

         for (int pind = 0; pind < numPSets; pind++)
         {
            int platSetInd = ((Integer)platSets.elementAt(pind)).intValue();

            size += m_lSizes[langSetInd][platSetInd];
         }
      }

      size += getInvSizesAggregate();

      size += getSizeOfBinaryInv();

      return size;
   }

   /**
    * Returns a hashtable of key-value pairs of the destination-size entries.
    *
    * @param vLangs Vector of language selections made
    * @param vPlats Vector containing the platforms of interest
    * @return Hashtable containing the total sizes for each of the destinations
    * and the volumes corresponding to the plat and lang sets.
    */
   public Hashtable getDestinationSizesTable(Vector vLangs, Vector vPlats)
   {
      return getDestinationSizesTable(vLangs, vPlats, DESTINATION_OFFSET);
   }

   /**
    * Returns a hashtable of key-value pairs of the destination-size entries.
    *
    * @param vLangs Vector of language selections made
    * @param uLangs Vector of languages to upgrade to.
    * @param vPlats Vector containing the platforms of interest
    * @return Hashtable containing the total sizes for each of the destinations
    * and the volumes corresponding to the plat and lang sets.
    */
   public Hashtable getDestinationSizesTable(Vector vLangs, Vector uLangs, Vector vPlats)
   {
      return getDestinationSizesTable(vLangs, uLangs, vPlats, DESTINATION_OFFSET);
   }

   /**
    * Returns a hashtable of key-value pairs of the destination-size entries.
    *
    * @param vLangs Vector of language selections made
    * @param vPlats Vector containing the platforms of interest
    * @param offType Type of offset to consider.
    * @return Hashtable containing the total sizes for each of the destinations
    * and the volumes corresponding to the plat and lang sets.
    */
   public Hashtable getDestinationSizesTable(Vector vLangs, Vector vPlats, int offType)
   {
      return getDestinationSizesTable(vLangs, null, vPlats, offType);
   }

   /**
    * Returns a hashtable of key-value pairs of the destination-size entries.
    *
    * @param vLangs Vector of language selections made
    * @param uLangs Vector of languages to upgrade to.
    * @param vPlats Vector containing the platforms of interest
    * @param offType Type of offset to consider.
    * @return Hashtable containing the total sizes for each of the destinations
    * and the volumes corresponding to the plat and lang sets.
    */
   public Hashtable getDestinationSizesTable(Vector vLangs, Vector uLangs, Vector vPlats, int offType)
   {
      Hashtable htDestinationSizes = new Hashtable();
      long lSize = 0L;
      String sVolume = null;

      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         int iSize = m_destIndMap.size();
         for (int i = 0; i < iSize; i++)
         {
            // For each of the destinations...
            String sDest = m_destIndMap.getDestination(i);
            lSize = getSizeEx(vLangs, uLangs, vPlats, i, offType);

            // A destination whose name cannot be resolved (NullPointerException) is left out of
            // the table.
            try
            {
               // Resolve the destination variables to the actual location.
               sVolume = OiisIdentifierOps.instantiateString(sDest, m_oCompContext);

               updateSizesTable(sVolume, lSize, htDestinationSizes);
            }
            catch (NullPointerException e) {}
         }
      }
      else
      {
         if (((offType & DESTINATION_OFFSET) & DESTINATION_OFFSET) == DESTINATION_OFFSET)
         {
            lSize = getSizeEx(vLangs, uLangs, vPlats, S_ORACLE_HOME_INVENTORY);
         }
         try
         {
            // Resolve the destination variables to the actual location.
            sVolume = OiisIdentifierOps.instantiateString(S_ORACLE_HOME_INVENTORY, m_oCompContext);
            updateSizesTable(sVolume, lSize, htDestinationSizes);
         }
         catch (NullPointerException e) {}
      }

      return htDestinationSizes;
   }

   /**
    * Returns a Hashtable of key-value pairs of the location and the size
    * requirements, considering the inventory locations as well.
    *
    * @param vLangs Vector of language selections made
    * @param vPlats Vector containing the platforms of interest
    * @param oSessContext Instance of session that contains definitions of all
    * volumes available.
    * @return Hashtable whose key entities are the destinations and the inventory
    * and the values thereof are the sizes to be allocated.
    */
   public Hashtable getSizesTable(Vector vLangs, Vector vPlats, OiicSessionContext oSessContext)
   {
      return getSizesTable(vLangs, vPlats, oSessContext, DESTINATION_OFFSET);
   }

   /**
    * Returns a Hashtable of key-value pairs of the location and the size
    * requirements, considering the inventory locations as well.
    *
    * @param vLangs Vector of language selections made
    * @param uLangs Vector of languages to upgrade to.
    * @param vPlats Vector containing the platforms of interest
    * @param oSessContext Instance of session that contains definitions of all
    * volumes available.
    * @return Hashtable whose key entities are the destinations and the inventory
    * and the values thereof are the sizes to be allocated.
    */
   public Hashtable getSizesTable(Vector vLangs, Vector uLangs, Vector vPlats, OiicSessionContext oSessContext)
   {
      return getSizesTable(vLangs, uLangs, vPlats, oSessContext, DESTINATION_OFFSET);
   }

   /**
    * Returns a Hashtable of key-value pairs of the location and the size
    * requirements, considering the inventory locations as well.
    *
    * @param vLangs Vector of language selections made
    * @param vPlats Vector containing the platforms of interest
    * @param oSessContext Instance of session that contains definitions of all
    * volumes available.
    * @param offType Type of offset to consider.
    * @return Hashtable whose key entities are the destinations and the inventory
    * and the values thereof are the sizes to be allocated.
    */
   public Hashtable getSizesTable(Vector vLangs, Vector vPlats, OiicSessionContext oSessContext, int offType)
   {
      return getSizesTable(vLangs, null, vPlats, oSessContext, offType);
   }

   /**
    * Returns a Hashtable of key-value pairs of the location and the size
    * requirements, considering the inventory locations as well.
    *
    * @param vLangs Vector of language selections made
    * @param uLangs Vector of languages to upgrade to.
    * @param vPlats Vector containing the platforms of interest
    * @param oSessContext Instance of session that contains definitions of all
    * volumes available.
    * @param offType Type of offset to consider.
    * @return Hashtable whose key entities are the destinations and the inventory
    * and the values thereof are the sizes to be allocated.
    */
   public Hashtable getSizesTable(Vector vLangs, Vector uLangs, Vector vPlats, OiicSessionContext oSessContext, int offType)
   {
      Hashtable htVolumesSizes = getDestinationSizesTable(vLangs, uLangs, vPlats, offType);
      long lInvTotal = 0L, lBinInv = 0L;

      // The inventory estimates apply only when destination sizes are requested. Otherwise 0 is
      // added, which still creates the inventory entries.
      if ((offType & DESTINATION_OFFSET) == DESTINATION_OFFSET)
      {
         // Calc requisites only when showing the destination sizes.
         lInvTotal = getInvSizesAggregate();
         lBinInv = getSizeOfBinaryInv();
      }

      // Need to get the inventory value of interest.
      String sLocInv = getInvToUpdate(oSessContext);
      String sInvVol = OiisIdentifierOps.instantiateString(sLocInv, m_oCompContext);

      // The text inventory estimate goes to the component's own inventory volume (home, central or
      // applications top).
      updateSizesTable(sInvVol, lInvTotal, htVolumesSizes);

      // Updating the central inventory.
      OiisVariable sInvLoc = oSessContext.getVariable("INVENTORY_LOCATION");
      sInvVol = (String)sInvLoc.getValue();

      // The binary inventory estimate always goes to the central inventory location.
      updateSizesTable(sInvVol, lBinInv, htVolumesSizes);

      return htVolumesSizes;
   }

   /**
    * Adds a size to the entry of a destination in the table, creating the
    * entry if needed.
    */
   public static void updateSizesTable(String sDest, long lSize, Hashtable htVolumesSizes)
   {
      // Destinations resolving to the same volume share one entry, and their sizes add up.
      if (htVolumesSizes.containsKey(sDest))
      {
         Long lSizeCurr = (Long)htVolumesSizes.get(sDest);
         long lSizeTemp = lSizeCurr.longValue();
         lSize += lSizeTemp;
      }

      htVolumesSizes.put(sDest, new Long(lSize));
   }

   /**
    * Estimation of the disk footprint attributable to the constants of the
    * component.
    * @return long estimated size in bytes.
    */
   private long getSizeOfConstants()
   {
      int iConsts = (m_oCompContext != null) ? m_oCompContext.getConstantsCount() : 0;
      // The product is computed in int and then widened to long.
      long lConstantsTotalSize = iConsts * S_CONST_SIZE;
      return lConstantsTotalSize;
   }

   /**
    * Estimation of the disk footprint attributable to the variables of the
    * component.
    * @return long estimated size in bytes.
    */
   private long getSizeofVariables()
   {
      int iVars = (m_oCompContext != null) ? m_oCompContext.getVariablesCount() : 0;
      long lVarsTotalSize = iVars * S_VARIABLE_SIZE;

      return lVarsTotalSize;
   }

   /**
    * Estimation of the disk footprint attributable to the textual inventory
    * files.
    * @return long 
    */
   private long getSizeOfTextInv()
   {
      return S_TEXT_INV_SIZE;
   }

   /**
    * Estimation of the disk footprint attributable to the binary inventory
    * files.
    * @return long value reflecting the size of the binary inventory in bytes
    */
   private long getSizeOfBinaryInv()
   {
      return  S_BIN_INV_SIZE;
   }

   /**
    * Determines which inventory location is to be used for the sizes
    * updation, depending on the kind of the component.
    * @param oSessContext OiicSessionContext instance from which the variables
    * will be extracted.
    * @return String value of the session variable holding the inventory
    * location.
    */
   private String getInvToUpdate(OiicSessionContext oSessContext)
   {
      OiiiCompInstallID oCompID = m_oCompContext.getCompInstallID();
      String sLocForInv = "";

      // The checks run in order home, central, applications top. An unmatched kind yields an empty
      // string.
      if(oCompID.isOracleHomeComp())
      {
         sLocForInv = (String)oSessContext.getVariable("ORACLE_HOME").getValue();
      }
      else if (oCompID.isNOHComp())
      {
         sLocForInv = (String)oSessContext.getVariable("INVENTORY_LOCATION").getValue();
      }
      else if (oCompID.isAppltopComponent())
      {
         sLocForInv = (String)oSessContext.getVariable("APPLTOP").getValue();
      }

      return sLocForInv;
   }

   private String getXMLInvVariable()
   {
      OiiiCompInstallID oCompID = m_oCompContext.getCompInstallID();
      return getXMLInvVariable(oCompID);
   }

   public static String getXMLInvVariable(OiiiCompInstallID oCompID)
   {
      String sLocForInv = "";

      if(oCompID.isOracleHomeComp())
      {
         return S_ORACLE_HOME_INVENTORY;
      }
      else if (oCompID.isNOHComp())
      {
         return S_CENTRAL_INVENTORY;
      }
      else if (oCompID.isAppltopComponent())
      {
         return S_APPLTOP_INVENTORY;
      }

      return null;
   }

   /**
    * Returns the aggregate size for all the inventory directory implications.
    * @return long sum of all the disk space factors 
    */
   private long getInvSizesAggregate()
   {
      long lSizeOfActions = getInstallActionsSize();
      long lSizeOfVars = getSizeofVariables();
      long lSizeOfConstants = getSizeOfConstants();
      long lSizeOfTextInv = getSizeOfTextInv();
      // Worked example with 10 actions, 4 variables and 2 constants: 10*533 + 4*122 + 2*122 + 1500
      // = 5330 + 488 + 244 + 1500 = 7562 bytes.
      long lInvTotal = lSizeOfActions +
                       lSizeOfVars + lSizeOfConstants + lSizeOfTextInv;

      return lInvTotal;
   }

   /**
    * Clears the PlatToSets mapping entries of all platforms but the current one.
    */
   public void optimizePlatList()
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
         return;

      int curPlatInd = -1, nSize;
      Vector v;

      if (m_platToSetsMapping == null) return;

      OiisPlatIndexMapping pim = getPlatIndexMapping();

      if (pim != null)
      {
         curPlatInd = pim.indexOfPlat(OiixPlatform.getCurrentPlatform());

         // Retain only the entry of the current platform.
         nSize = m_platToSetsMapping.size();

         for (int i = 0; i < nSize; i++)
         {
            v = (Vector)m_platToSetsMapping.elementAt(i);

            // When the current platform is unknown (-1), every entry is cleared.
            if (i != curPlatInd || curPlatInd == -1)
            {
               m_platToSetsMapping.setElementAt(null, i);
            }
         }
      }
   }

   /**
    * Clears the empty entries of the LangToSets mapping and optimizes the
    * language index mapping.
    */
   public void optimizeLangList()
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
         return;

      int nSize;
      Vector elem;

      if (m_langToSetsMapping != null)
      {
         nSize = m_langToSetsMapping.size();

         for(int j = 0; j < nSize; j++)
         {
            elem = (Vector)m_langToSetsMapping.elementAt(j);

            // Only empty entries are cleared. Entries already null are left as they are.
            if (elem != null && elem.size() == 0)
            {
               // Throw off all the langs which donot pertain to us.
               m_langToSetsMapping.setElementAt(null, j);
            }
         }
      }

      if (m_langIndMap != null)   m_langIndMap.optimizeLangList();
   }

   public String toString()
   {
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         StringBuffer sbuf = new StringBuffer();
         int numLangs = m_langIndMap.getLangSets().size(),
             numPlats = m_platIndMap.getPlatSets().size(),
             numDest  = m_destIndMap.size();

         sbuf.append("Sizes on a per dest, per lang set, per plat set basis:\n");
         for (int i = 0; i < numDest; i++)
         {
            for (int j = 0; j < numLangs; j++)
            {
               for (int k = 0; k < numPlats; k++)
               {
                  sbuf.append("[" + i + "," + j + "," + k + "]=" + m_alSizes[i][j][k]);
               }
            }
         }

         sbuf.append("Sizes for \"default\" files on a per dest, per plat set basis:\n");
         for (int i = 0; i < numDest; i++)
         {
            for (int j = 0; j < numPlats; j++)
            {
               sbuf.append("[" + i + "," + j + "]=" + m_alSizes[i][numLangs][j]);
            }
         }

         sbuf.append("\n");

         sbuf.append("Offsets on a per dest basis:\n");
         for (int i = 0; i < numDest; i++)
         {
            switch (m_aiOffsetType[i])
            {
               case S_OFFSET_TYPE_NUMBER:
                  sbuf.append("[NUMBER:" + i + "]=" + m_aoOffsets[i]);
                  break;

               case S_OFFSET_TYPE_CONSTANT:
                  sbuf.append("[CONSTANT:" + i + "]=" + m_aoOffsets[i]);
                  break;

               case S_OFFSET_TYPE_VARIABLE:
                  sbuf.append("[VARIABLE:" + i + "]=" + m_aoOffsets[i]);
                  break;

               default:
                  break;
            }
         }

         return sbuf.toString();
      }
      else
      {
         return toString2x();
      }
   }

   // String form for the older 2D layout.
   private String toString2x()
   {
      StringBuffer sbuf = new StringBuffer();
      getSizesArrayEx();

      int numLangSets = m_langSets.size();
      int numPlatSets = m_platSets.size();

      for (int i = 0; i < numLangSets; i++)
      {
         for (int j = 0; j < numPlatSets; j++)
         {
            sbuf.append("[" + i + "," + j + "]=" + m_lSizes[i][j]);
         }
      }

      return sbuf.toString() + "\n" + OiixResourceBundle.getString("S_LOG_PLATSETS") +
                  OiixVectorOps.objToString(m_platSets) + "\n" +
                  OiixResourceBundle.getString("S_LOG_LANGSETS") +
                  OiixVectorOps.objToString(m_langSets) + "]";
   }

   /**
    * Creates a shallow clone of this object.
    */
   public Object clone()
   {
      OiisFileSizeInfo oClone = null;

      try
      {
         // This is a shallow clone, so the sizes and offset arrays and the mappings are shared
         // with the original.
         oClone = (OiisFileSizeInfo)super.clone();
      }
      catch (CloneNotSupportedException e) {}

      return oClone;
   }

   /**
    * Gets the file size info for an installation.
    *
    * @param vLangs Vector of language selections made
    * @param vPlats Vector containing the platforms of interest
    * @return FileSizeInfo
    */
   public OiisFileSizeInfo getFileSizeInfoForInstall(Vector vLangs, Vector vPlats)
   {
      OiisFileSizeInfo fsi = null;
      OiisDestinationIndexMapping destIndMap = null;
      
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         // The copy holds one total per destination at lang set 0 and plat set 0, so language and
         // platform detail is dropped.
         destIndMap = m_destIndMap;
         fsi = new OiisFileSizeInfo(new OiisPlatIndexMapping(),
                                    new OiisLangIndexMapping(), m_destIndMap);

         int nCnt = m_destIndMap.size();
         for (int i = 0; i < nCnt; i++)
         {
            long lSize = getSizeEx(vLangs, vPlats, i);
            fsi.updateSize(0, 0, i, lSize);
         }
      }
      else
      {
         destIndMap = new OiisDestinationIndexMapping();
         destIndMap.addDestination(S_ORACLE_HOME_INVENTORY);
         destIndMap.addDestination(S_CENTRAL_INVENTORY);
         destIndMap.addDestination(getXMLInvVariable());

         fsi = new OiisFileSizeInfo(new OiisPlatIndexMapping(), new OiisLangIndexMapping(), destIndMap);

         // The whole size goes to the Oracle home destination.
         long lSize = getSizeEx2x(vLangs, vPlats);
         // In the older layout the whole size is assigned to the home destination. The inventory
         // destinations get only the estimates below.
         fsi.updateSize(0, 0, S_ORACLE_HOME_INVENTORY, lSize);
      }

      // Add the inventory sizes to the inventory destinations.
      fsi.updateSize(0, 0, S_CENTRAL_INVENTORY, getSizeOfBinaryInv());
      fsi.updateSize(0, 0, getXMLInvVariable(), getInvSizesAggregate());

      return fsi;
   }

   /**
    * Releases the references held by this object.
    */
   public void dispose()
   {
      // In the older layout the plat and lang mappings are kept. Only the 3D layout releases them.
      if (m_iFileSizeInfoType == FILESIZEINFO_OPT_PLATLANG_INFO)
      {
         m_platIndMap = null;
         m_langIndMap = null;
      }

      m_destIndMap = null;
      m_oCompContext = null;
      m_oFileSizeRollupTable = null;
   }

   /**
    * Get the 3D Sizes array (long precision).
    * @return 3D sizes array
    */
   public long[][][] get3DSizesArray()
   {
      return m_alSizes;
   }

   /**
    * Returns the 2D sizes array maintained by this class.
    * @return 2D sizes array [lang][plat]
    */
   public long[][] get2DSizesArray2x()
   {
      return m_lSizes;
   }

   /**
    * Get the offsets array.
    * @return offsets values array
    */
   public Object[] getOffsetArr(int type)
   {
      if (type == DESTINATION_OFFSET)
      {
         return m_aoOffsets;
      }
      else if (type == NONINSTALL_OFFSET)
      {
         return m_aoNonInstallOffsets;
      }

      // Any type other than destination or non-installation returns the temp offsets.
      return m_aoTempOffsets;
   }

   /**
    * Get the offsets type array.
    * @return offsets type array
    */
   public int[] getOffsetTypeArr(int type)
   {
      if (type == DESTINATION_OFFSET)
      {
         return m_aiOffsetType;
      }
      else if (type == NONINSTALL_OFFSET)
      {
         return m_aiNonInstallOffsetType;
      }
      
      // Any type other than destination or non-installation returns the temp offset types.
      return m_aiTempOffsetType;
   }

   /* testing only */
   public static void main(String[] args)
   {
      String filemapLoc = null;

      // This expects one argument naming a serialized file map. It prints size info for seven
      // platform combinations.
      if (args.length == 1 && new File(filemapLoc = args[0]).exists())
      {
         try
         {
            FileInputStream fis = new FileInputStream(filemapLoc);
            ObjectInputStream ois = new ObjectInputStream(fis);

            OiisFileMap fm = (OiisFileMap)ois.readObject();
            ois.close();fis.close();

            System.out.println(fm.toString());

            // Compute and print the size info for a set of platform combinations.
            Vector[] platVects = new Vector[7];
            OiisFileSizeInfo[] fsiArr = new OiisFileSizeInfo[7];

            platVects[0] = new Vector(); platVects[0].addElement(new Integer(912));
            platVects[1] = new Vector(); platVects[1].addElement(new Integer(615));
            platVects[2] = new Vector(); platVects[2].addElement(new Integer(453));

            platVects[3] = new Vector();
            platVects[3].addElement(new Integer(912)); platVects[3].addElement(new Integer(615));

            platVects[4] = new Vector();
            platVects[4].addElement(new Integer(912)); platVects[4].addElement(new Integer(453));

            platVects[5] = new Vector();
            platVects[5].addElement(new Integer(615)); platVects[5].addElement(new Integer(453));

            platVects[6] = new Vector();
            platVects[6].addElement(new Integer(912)); platVects[6].addElement(new Integer(615));
            platVects[6].addElement(new Integer(453));

            for (int i = 0; i < 7; i++)
            {
               fsiArr[i] = fm.computeFileSizeInfo(platVects[i]);
               System.out.println("");

               System.out.println("[" + i + "]For the vector : " + platVects[i]);
               System.out.println(fsiArr[i].toString());
            }
         }
         catch (Exception e) { e.printStackTrace(); }
      }
      else
      {
         System.out.println("Usage : java oracle.sysman.oii.oiis.OiisFileSizeInfo <filemap.ser location>");
      }
   }
}
