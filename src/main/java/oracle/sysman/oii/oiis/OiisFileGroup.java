package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * This class represents a File Group in the File Group Mapping.
 */

public class OiisFileGroup implements Serializable
{

    /**
     * Used for retrieving entries that are common to all language sets and platform sets
     */
    public static final String S_DEFAULT_ENTRIES_KEY = "default";
    
	  private transient BitSet m_EngBitSet          = null;
    static final long        serialVersionUID         = -8800567281839697409L;
    private boolean          m_bUnarchive             = false;
    /**
     * Contains the location of the file group
     */
    private String           m_sLocation;
    private Vector           m_platSets               = null;          // Bitsets
    private Vector           m_platToSetsMapping      = null;
    private transient OiisPlatIndexMapping m_platIndMap          = null;
    private Vector           m_langSets               = null;          // Bitsets
    private Vector           m_langToSetsMapping      = null;
    private transient OiisLangIndexMapping m_langIndMap          = null;

    /**
     * Index of the platform set covering the whole file group.
     */
    private int       m_iFileGroupPlatSetIndex = 0;
    /**
     * Union of all platform sets of file entries in this group
     */
    private transient BitSet       m_oFileGroupPlatSet      = null;
    /**
     * Index of the language set covering the whole file group.
     */
    private int       m_iFileGroupLangSetIndex = 0;
    /**
     * Union of all language sets of file entries in this group
     */    
    private transient BitSet       m_oFileGroupLangSet      = null;
    private transient OiisDestinationIndexMapping m_destIndMap = null; 
    private String           m_name;                                // Name of group
    private String           m_jarName                = null;          // Real name of group
    private Vector           m_entries                = null;          // List of FileEntries
    /**
     * Key --> LangSetIndex.PlatSetIndex (or "default")
     * Value --> If entries are loaded, then corresponding vector else string "not loaded" 
     */
    private transient Hashtable      m_oEntriesTable          = null;
    /**
     * This table will contain mapping btwn destinations and the entries destined to them
     */
    private transient Hashtable      m_oRevEntriesTable       = null;
    private String[]         m_asEntryKeys            = null;
    private static final String       S_NOT_LOADED           = "not loaded";
    /**
     * Oracle home variable used as prefix of destinations
     */
    public static final String       S_ORACLE_HOME_VAR               = "%ORACLE_HOME%";

    /**
     * Constant used to indicate fast mode file group
     */
    public static final int FAST_MODE_FILEGROUP                 = 0;
    /**
     * Constant used to indicate a normal mode file group
     */
    public static final int NORMAL_MODE_FILEGROUP               = 1;

    private transient OiisFileMap    m_fileMapRef;

    // Boolean describing to the client of this class as to whether the
    // object is a new style File Group with platform and language
    // information or an old style File Group with no such information.

    private boolean          m_bNewStyleGroup;

    private String           m_sEntryFileName         = null;
    private static final String       s_sExtn                = "entries";
    private static final String       s_sXMLExtn             = "xml";
    
    static final int    SINGLE_FILE_MAP_OBJECT                 = 1;    //  single serialized object
    static final int    MULTIPLE_FILE_GROUP_OBJECTS            = 2;
    static final int    MULTIPLE_FILE_ENTRIES_OBJECTS          = 3;    //  serialized group table
    static final int    MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO     = 4;        // serialized group table with bit-sets and indices for plats, langs and destinations
    static final int    MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML      = 5;

    private int              iFileGroupType       = SINGLE_FILE_MAP_OBJECT;
    
    private OiisMSIDData _msid;
    
    /**
     * When set, entries for English in %ORACLE_HOME% that apply to all staged
     * platforms are stored under the S_DEFAULT_ENTRIES_KEY key.
     */
    private boolean m_bShouldDefaultify = false;
    
    /**
     * Constructor - Default
     *
     * @param name Name of the file group
     */
    public OiisFileGroup( String name )
    {
        // The one-argument form makes an archived group with an empty relative location.
        this(name, true, "");
    }

    /**
     * Constructor - Detailed
     *
     * @param name Name of the file group
     * @param archive <code>true</code> if group should be archived,
     * <code>false</code> if not (default source location)
     * @param location Relative location where file group should be installed
     */
public OiisFileGroup( String  name
                        , boolean archive
                        , String location )
    {
        m_name = name;
        m_fileMapRef = null;
        m_oEntriesTable = new Hashtable();
        m_oFileGroupPlatSet = new BitSet();
        m_oFileGroupLangSet = new BitSet();
        m_bNewStyleGroup = true;
        m_bUnarchive = ! archive;
        m_sLocation = location;
        m_jarName = null;
        
     	  // New groups always start as the XML per-set type; setType changes that.
     	  iFileGroupType = MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML;
    }

  int getType()
  {
    return iFileGroupType;
  }

  void setType(int iType)
  {
    iFileGroupType = iType;
  }
    
    /**
     * Retrieves Language Sets for Engineering Use only.
     *
     * @see #getLanguages()
     * @return List of all language sets that exist in file group
     */

    public Vector getLangSets()
    {
        if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            return getLangIndexMapping().getLangSets();
        }

        return m_langSets;
    }

    /**
     * Retrieves Platform Sets for Engineering Use only.
     *
     * @see oracle.sysman.oii.oiix.OiixPlatform#getPlatforms
     * @return List of all platform sets that exist in file group
     */

    public Vector getPlatSets()
    {
        if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            return getPlatIndexMapping().getPlatSets();
        }

        return m_platSets;
    }

    /**
     * Retrieves Languages for Engineering Use only.
     *
     * @return List of all languages that exist in file group
     */
    public Vector getLanguages()
    {
        if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {//fast mode or obsolete group types
            return getLanguages2x();
        }

        OiisLangIndexMapping lim           = getLangIndexMapping();

        return lim.getLangsForLangSetIndex( m_iFileGroupLangSetIndex );
    }

  /**
     * Retrieves Languages for either fast mode file group or obsolete group type
     * <p>
     * <strong>If the Language Set is the all-set then all the known languages are returned.</strong>
     * @return List of all languages that exist in file group
     */

    private Vector getLanguages2x()
    {
        Vector   vLangs   = new Vector( 5, 5 );
        int      nLangs   = m_langSets.size();

        // With no language sets at all, every language the installer knows about is returned.
        if ( 0 == nLangs )
        {
            Locale[] allLangs = OiixLanguage.getLanguages();

            for ( int i = 0; i < allLangs.length; i++ )
            {
                vLangs.addElement( allLangs[ i ] );
            }
        }
        else
        {
            OiisLangIndexMapping lim     = getLangIndexMapping();
            
            if (null != lim)
            {
              Locale[] knownLangs = lim.getLangs();

              for ( int i = 0; i < nLangs; ++i )
              {
                  BitSet              psbsl    = ( BitSet ) m_langSets.elementAt( i );
                  
                  // An "all" set covers everything, so the partial results so far are thrown away
                  // and replaced by the full known list.
                  if ( OiisLangIndexMapping.isLangAllBitSet( psbsl ) )
                  {
                      vLangs.removeAllElements();

                      for ( int j = 0; j < knownLangs.length; j++ )
                      {
                          vLangs.addElement( knownLangs[ j ] );
                      }
    
                      break;
                  }
                  else
                  {
                      // BitSet.size() is the capacity in bits, not the highest set bit, so
                      // knownLangs needs at least as many elements as size() whenever a bit near
                      // the end is set.
                      int bsSize = psbsl.size();
    
                      for ( int j = 0; j < bsSize; j++ )
                      {
                          if ( psbsl.get( j ) )
                          {
                              if ( vLangs.indexOf( knownLangs[ j ] ) == -1 )
                              {
                                  vLangs.addElement( knownLangs[ j ] );
                              }
                          }
                      }
                  }
              }
            }
        }

        return vLangs;
    }

  /** Retrieves Platform information for Engineering Use only.
     *
     * @see oracle.sysman.oii.oiix.OiixPlatform#getPlatforms
     * @return List of all supported platforms, restricted by file
     *         group specific definitions
     */
    public Vector getPlatforms()
    {
        if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            return getPlatforms2x();
        }

        OiisPlatIndexMapping pim = getPlatIndexMapping();
        int[]                plats  = pim.getPlatsForPlatSetIndex( m_iFileGroupPlatSetIndex );
        
        return OiixVectorOps.intArr2Vect( plats );
    }

  /**
     * Retrieves Platform information for fast mode file group and obsolete group type
     * <p>
     * <strong>If plat Set is the all platform set then all the known platforms are returned.</strong>
     * @return List of all supported platforms, restricted by file
     *         group specific definitions
     */
    private Vector getPlatforms2x()
    {
        Vector vPlatforms = new Vector( 5, 5 );
        int    nPlats     = m_platSets.size();

        // With no platform sets at all, every platform the installer knows about is returned.
        if( 0 == nPlats )
        {
            int[] allPlats = OiixPlatform.getPlatforms();

            for( int i = 0; i < allPlats.length; i++ )
            {
                vPlatforms.addElement( new Integer( allPlats[ i ] ) );
            }
        }
        else
        {
            OiisPlatIndexMapping pim = getPlatIndexMapping();

              if (null != pim)
              {
                int[]   knownPlats = pim.getPlats();
    
                for( int i = 0; i < nPlats; i++ )
                {
                    BitSet              psbsp    = ( BitSet ) m_platSets.elementAt( i );
    
                    // An "all" set covers everything, so the partial results so far are thrown
                    // away and replaced by the full known list.
                    if( OiisPlatIndexMapping.isPlatAllBitSet( psbsp ) )
                    {
                        vPlatforms.removeAllElements();
                        
                        for( int j = 0; j < knownPlats.length; j++ )
                        {
                            vPlatforms.addElement( new Integer( knownPlats[ j ] ) );
                        }
    
                        break;
                    }
                    else
                    {
                        int bsSize = psbsp.size();
    
                        for( int j = 0; j < bsSize; j++ )
                        {
                            if( psbsp.get( j ) )
                            {
                                Integer oPlat = new Integer( knownPlats[ j ] );
    
                                if( vPlatforms.indexOf( oPlat ) == -1 )
                                {
                                    vPlatforms.addElement( oPlat );
                                }
                            }
                        }
                    }
                }
              }
        }

        return vPlatforms;
    }

    /**
     * Stores the name of the entries file
     *
     * @param name Name of the entries file
     * @see #getEntriesFileName()
     */
    public void setEntriesFileName( String name )
    {
        m_sEntryFileName = name;
    }

    /**
     * Retrieves the entries file name
     *
     * @see #setEntriesFileName( String name )
     * @return Name of the entries file
     */
    String getEntriesFileName()
    {
        return m_sEntryFileName;
    }

    /**
     * Indicates whether the file group contains platform and language information
     *
     * @return <code>true</code> if the file group contains platform and
     * language information, else <code>false</code> if the file group doesn't
     * contain such information
     */
    public boolean isNewStyleGroup()
    {
        return m_bNewStyleGroup;
    }

    /**
     * Sets the New Style value
     *
     * @param bNewStyle Contains <code>true</code> if the file group contains
     * language and platform information, else <code>false</code>
     */
    public void setNewStyleGroup( boolean bNewStyle )
    {
        m_bNewStyleGroup = bNewStyle;
    }

    /**
     * Sets the file map reference
     *
     * @param fileMapRef File map
     */
    public void setFileMapRef( OiisFileMap fileMapRef )
    {
        m_fileMapRef = fileMapRef;
    }

    /**
     * Retrieves the file map reference
     *
     * @return File map
     */
    public OiisFileMap getFileMapRef()
    {
        return m_fileMapRef;
    }

    /**
     * Adds a path entry to the file group
     *
     * @param entry Entry to be added
     */
    public void addEntry( OiisPathEntry entry )
    {
        if(OiixInstallUtil.isDebug()){
          OiiolTextLogger.appendText("OiisFileGroup::adding entry "+entry);
        }
        addEntry( ( OiisFileEntry ) entry, null, null );
    }

    /**
     * Adds a file entry to the file group
     *
     * @param entry Entry to be added
     * @param langs Vector of languages
     * @param plats Vector of platforms
     */
    public void addEntry( OiisFileEntry entry, Vector langs, Vector plats )
    {
        if( ( langs != null ) || ( plats != null ) )
        {
            m_bNewStyleGroup = true;
        }

        BitSet genlBs = genLangsBitSet( langs );
        BitSet genpBs = genPlatsBitSet( plats );
      
        addEntry( entry, genlBs, -1, genpBs, -1 );
    }

    /**
     * Adds a file entry using pre-generated language and platform bitsets
     *
     * @param entry File entry to be added
     * @param lbs Language bitset
     * @param exlPos Integer for language bitset position
     * @param pbs Platform bitset
     * @param expPos Integer for platform bitset position
     */
public void addEntry( OiisFileEntry entry
                        , BitSet          lbs
                        , int             exlPos
                        , BitSet          pbs
                        , int             expPos )
    {
        addEntry(entry, lbs, exlPos, pbs, expPos, -1);
    }           
  
    /**
     * 
     * Adds a file entry using pre-generated language and platform bitsets
     *
     * @param entry File entry to be added
     * @param lbs Language bitset
     * @param exlPos Integer for language bitset position
     * @param pbs Platform bitset
     * @param expPos Integer for platform bitset position 
     * @param iDestIdx The index of the destination in the destination index mapping file, if
     *                 known.
     * @see oracle.sysman.oii.oiis.OiisDestinationIndexMapping
     */
public void addEntry( OiisFileEntry entry
                        , BitSet          lbs
                        , int             exlPos
                        , BitSet          pbs
                        , int             expPos
                        , int             iDestIdx )
    {
        if ( entry != null )
        {
            OiisPlatIndexMapping pim = getPlatIndexMapping();
            OiisLangIndexMapping lim = getLangIndexMapping();

            // A negative position means the caller did not resolve the bitset, so it is registered
            // with the shared mapping, which may give back an existing index.
            if ( expPos < 0 ) // Initialize / reuse Platform Set position
            {
                expPos = pim.addPlatSet( pbs );
            }

            // A null union means some earlier set could not be resolved; from then on the
            // group-wide union stays null and is not rebuilt.
            if ( m_oFileGroupPlatSet != null )
            {
                // The stored set is read back by index, so the union is built from the bitset as
                // the mapping holds it and not from the argument.
                pbs = pim.getPlatSetForIndex( expPos );

                if ( pbs == null )
                {
                    m_oFileGroupPlatSet = null;
                }
                else
                {
                    // The union goes into a new BitSet, so the BitSet owned by the mapping is
                    // never changed by the or() calls.
                    BitSet tmp = new BitSet( Math.max( pbs.size(), m_oFileGroupPlatSet.size() ) ); //figure out the minimum
                    
                    tmp.or( pbs );
                    tmp.or( m_oFileGroupPlatSet );
                    m_oFileGroupPlatSet = tmp; // Union of all Platset Bitsets
                }
            }

            entry.setPlatBitSetRefPos( expPos );

            if ( exlPos < 0 )  // Initialize / reuse Language Set position
            {
                exlPos = lim.addLangSet( lbs );
            }

            if ( m_oFileGroupLangSet != null )
            {
                lbs = lim.getLangSetForIndex( exlPos );

                if ( lbs == null )
                {
                    m_oFileGroupLangSet = null;
                }
                else
                {
                    BitSet tmp = new BitSet( Math.max( lbs.size(), m_oFileGroupLangSet.size() ) ); //figure out the minimum
                    
                    tmp.or( lbs );
                    tmp.or( m_oFileGroupLangSet );
                    m_oFileGroupLangSet = tmp; // Union of all Language Bitsets
                }
            }
            
            // In fast mode, English entries under %ORACLE_HOME% that cover every staged platform
            // get the reserved language index, so getKey files them under "default" whatever their
            // platform set.
            if ( m_bShouldDefaultify && isDefaultFileEntry (entry, lbs) )
            {
              // Reserved index for the default entries; getKey, getDefaultEntries and
              // getEntriesTable must all use this same value.
              exlPos = -554696704; // language set index of the default entries
            }

            entry.setLangBitSetRefPos( exlPos );

            if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS 
            || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
            || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
            {
                getFileEntries( exlPos, expPos).addElement( entry );
            }
            else
            {
                getFileEntries().addElement( entry );
            }

            if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
            || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML )
            {
                // Only destinations that are not already indexed and are not blank get registered,
                // which keeps whitespace-only volumes out of the destination mapping.
                if ( iDestIdx < 0 ) // The destination was not previously known
                {
                    OiisDestinationIndexMapping dim = getDestIndexMapping();
                    String sVolume = entry.getTargetVolume();

                    if ( ( sVolume != null ) && ( sVolume.trim().length() != 0 ) )
                    {
                        dim.addDestination( sVolume );
                    }
                }
            }

            // The back reference is set last, after the entry has been filed under its final key.
            entry.setGroupRef( this );
        }
    }

    
  /**
     * Returns the key for the entry table.
     *
     * @param exlPos Integer for language bitset position
     * @param expPos Integer for platform bitset position
     * @return Unique key
     */
    private String getKey( int exlPos,int expPos )
      {
        // The reserved index maps to the "default" key no matter what the platform set index is,
        // so getDefaultEntries can pass 0.
        if (exlPos == -554696704) // language set index of the default entries
        {
          return ""+OiisFileGroup.S_DEFAULT_ENTRIES_KEY;
        }
        // Keys take the form "<langSetIndex>.<platSetIndex>", for example lang set 3 and plat set
        // 1 give "3.1".
        return ""+exlPos+"."+expPos;
      }
  
  /**
   * list of entries that may be shared across all languages and across all platforms. 
   * @return the default set (across all languages and across all platforms)
   */
  public Vector getDefaultEntries ()
  {
    return getEntriesForLangPlatSet (-554696704, 0);
  }

    /**
     * Retrieves a vector of path entries for a given language set and platform
     * set
     *
     * @param bslPos Index for language bitset position
     * @param bspPos Index for platform bitset position
     * @return Vector of entries for given language and platform set
     */
  public Vector getEntriesForLangPlatSet( int bslPos, int bspPos )
  {
    if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS 
    && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
    && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML )
    {
      return getEntriesForLangPlatSet1x( bslPos, bspPos );
    }

    Vector vEntries = getFileEntries( bslPos, bspPos );

    if ( vEntries != null )
    {
      // A shallow clone: callers may change the returned list without changing the cache, but the
      // entries themselves are shared.
      vEntries = ( Vector ) vEntries.clone();
    }

    return vEntries;
  }

    /**
     * Retrieves a vector of path entries for a language set and platform set
     * for either fast mode file group or obsolete group type
     *
     * @param bslPos Index for language bitset position
     * @param bspPos Index for platform bitset position
     * @return Vector of entries for given language and platform set
     */
  private Vector getEntriesForLangPlatSet1x( int bslPos, int bspPos )
  {
    Vector retEntries      = new Vector( 5, 5 );

    // Indexes outside the stored sets give an empty vector, not an exception.
    if ( ( bspPos < m_platSets.size() )
        && ( bslPos < m_langSets.size() ) )
    {
        Vector allEntries      = getEntries();
        int    numAllEntries   = allEntries.size();

        for( int i = 0; i < numAllEntries; i++ )
        {
            OiisPathEntry pe = ( OiisPathEntry ) allEntries.elementAt( i );

            if( pe instanceof OiisFileEntry )
            {
                OiisFileEntry fpe     = ( OiisFileEntry ) pe;
                int      pebspPos = fpe.getPlatBitSetRefPos();
                int      pebslPos = fpe.getLangBitSetRefPos();

                if( ( pebspPos == bspPos ) && ( pebslPos == bslPos ) )
                {
                    retEntries.addElement( pe );
                }
            }
            else
            {
                // Path entries that are not file entries carry no set positions, so they match
                // every lang and plat pair.
                retEntries.addElement( pe );
            }
        }
    }

    return retEntries;
}

    /**
     * Retrieves the platform ID's in a platform set
     *
     * @param bspPos Index for platform set number
     * @return Array of platforms corresponding to the supplied platform set
     * index
     */
    int[] getPlatformsForPlatSet( int bspPos )
    {
        if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML )
        {
            return getPlatformsForPlatSet2x( bspPos );
        }

        OiisPlatIndexMapping pim = getPlatIndexMapping();
        
        return pim.getPlatsForPlatSetIndex( bspPos );
    }

    /**
     * Retrieves the platform ID's in a platform set for
     * fast mode file group and obsolete group type
     *
     * @param bspPos Index for platform set number
     * @return Array of platforms corresponding to the supplied platform set
     *         index
     */
    private int[] getPlatformsForPlatSet2x( int bspPos )
    {
        int[] retPlatArr = null;
        OiisPlatIndexMapping pim = getPlatIndexMapping();

        if (null != pim)
        {
          if( bspPos < m_platSets.size() )
          {
              BitSet        psbsp         = ( BitSet ) m_platSets.elementAt( bspPos );
              int[]         knownPlats    = pim.getPlats();
      
              if( OiisPlatIndexMapping.isPlatAllBitSet( psbsp ) )
              {
                  retPlatArr = knownPlats;
              }
              else
              {
                  // Two passes: the first counts the set bits to size the array, the second fills
                  // it in bit order.
                  int numSetPlats  = 0;
                  int psCntr       = 0;
                  int bsSize       = psbsp.size();
      
                  for( int i = 0; i < bsSize; i++ )
                  {
                      if( psbsp.get( i ) )
                      {
                          ++numSetPlats;
                      }
                  }
      
                  {
                      retPlatArr = new int[ numSetPlats ];
      
                      for( int i = 0; i < bsSize; i++ )
                      {
                          if( psbsp.get( i ) )
                          {
                              retPlatArr[ psCntr++ ] = knownPlats[ i ];
                          }
                      }
                  }
              }
          }
        }
        return retPlatArr;
    }

    /**
     * Retrieves the language ID's in a language set
     *
     * @param bslPos Index for language set number
     * @return Array of languages corresponding to the supplied language set
     * index
     */
    public Locale[] getLanguagesForLangSet( int bslPos )
    {
        if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            return getLanguagesForLangSet2x( bslPos );
        }

        OiisLangIndexMapping     lim            = getLangIndexMapping();
        Vector                   vLangs         = lim.getLangsForLangSetIndex( bslPos );
        Locale[]                 aoLocales      = new Locale[ vLangs.size() ];

        vLangs.copyInto( aoLocales );

        return aoLocales;
    }

    /**
     * Retrieves the language ID's in a language set for either 
     * fast mode file group or obsolete group type
     *
     * @param bslPos Index for language set number
     * @return Array of languages corresponding to the supplied language set
     *         index
     */
    private Locale[] getLanguagesForLangSet2x( int bslPos )
    {
        Locale[]                   retLangArr     = null;
        OiisLangIndexMapping     lim = getLangIndexMapping();
        
        if (null != lim)
        {
          if( bslPos < m_langSets.size() )
          {
              BitSet                   psbsl          = ( BitSet ) m_langSets.elementAt( bslPos );
              Locale[]                 knownLangs     = lim.getLangs();
      
              if( OiisLangIndexMapping.isLangAllBitSet( psbsl ) )
              {
                  retLangArr = knownLangs;
              }
              else
              {
                  // Two passes: the first counts the set bits to size the array, the second fills
                  // it in bit order.
                  int numSetLangs  = 0;
                  int psCntr       = 0;
                  int bsSize       = psbsl.size();
      
                  for( int i = 0; i < bsSize; i++ )
                  {
                      if( psbsl.get( i ) )
                      {
                          ++numSetLangs;
                      }
                  }
      
                  {
                      retLangArr = new Locale[ numSetLangs ];
      
                      for( int i = 0; i < bsSize; i++ )
                      {
                          if( psbsl.get( i ) )
                          {
                              retLangArr[ psCntr++ ] = knownLangs[ i ];
                          }
                      }
                  }
              }
          }
        }

        return retLangArr;
    }

    /**
     * Retrieves a list of platform set indexes in file group for
     * the current platform
     *
     * @see oracle.sysman.oii.oiix.OiixPlatform#getCurrentPlatform()
     * @return Vector of integers containing platform set indexes
     */
    public Vector getRelevantPlatSetList()
    {
        return getRelevantPlatSetList( OiixPlatform.getCurrentPlatform() );
    }

  /**
     * Retrieves a list of integers of platform sets (in the file
     * group) to which any of the supplied platforms belong.
     *
     * @param plats Vector of integers representing platform values
     * @return Vector containing integers denoting the platform sets
     */
    public Vector getRelevantPlatSetList( Vector plats )
    {
        if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            return getRelevantPlatSetList2x( plats );
        }

        OiisPlatIndexMapping pim = getPlatIndexMapping();

        return OiixVectorOps.intArr2Vect( pim.getRelevantPlatSetList( plats ) );
    }

  /**
     * Retrieves a list of integers of platform sets (in the file group) to which
     * any of the supplied platforms belong.
     * <p>
     * <strong>If a null vector is received the list returned includes all
     * the platform sets.</strong>
     *
     * @param plats Vector of integers representing platform values
     * @return Vector containing integers denoting the platform sets
     */
    private Vector getRelevantPlatSetList2x( Vector plats )
    {
        Vector platSets = new Vector( 5, 5 );

        if( plats == null )
        {
            int[] allPlats = OiixPlatform.getPlatforms();
            plats = new Vector( allPlats.length, 5 );

            for( int i = 0; i < allPlats.length; i++ )
            {
                plats.addElement( new Integer( allPlats[ i ] ) );
            }
        }

        int numPlats = plats.size();

        for( int i = 0; i < numPlats; i++ )
        {
            int plat = ( ( Integer ) plats.elementAt( i ) ).intValue();
            platSets = OiixVectorOps.union( platSets, getRelevantPlatSetList( plat ) );
        }

        return platSets;
    }

    /**
     * Retrieves a list of integers of platform set (in the file group) to which
     * the supplied platform belongs
     *
     * @param platform Integer representing a platform value
     * @return Vector containing integers denoting the platform sets
     */
    public Vector getRelevantPlatSetList( int platform )
    {
        if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            return getRelevantPlatSetList2x( platform );
        }

        OiisPlatIndexMapping pim = getPlatIndexMapping();

        return OiixVectorOps.intArr2Vect( pim.getRelevantPlatSetList( platform ) );
    }

    /**
     * Retrieves a list of integers of platform sets (in the file group) to which
     * the supplied platform belongs.
     *
     * @param platform Integer representing a platform value
     * @return Vector containing integers denoting the platform sets
     */
    private Vector getRelevantPlatSetList2x( int platform )
    {
        Vector               platSets   = new Vector( 5, 5 );
        OiisPlatIndexMapping pim        = getPlatIndexMapping();

        if (null != pim)
        {
          int                  curPlatInd = pim.indexOfPlat( platform );

          if( curPlatInd != -1 )
          {
              // This returns the stored vector itself, not a copy, so the caller shares it with
              // the group.
              platSets = ( Vector ) m_platToSetsMapping.elementAt( curPlatInd );
          }
        }

        return platSets;
    }

    /**
     * Retrieves a list of Platform Sets to which any of the supplied platforms
     * belong
     *
     * @param plats Vector of integers representing platform values
     * @return Vector containing Bitsets of Platform Sets
     */
    public Vector getRelevantPlatSets( Vector plats )
    {
        if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            return getRelevantPlatSets2x( plats );
        }

        OiisPlatIndexMapping     pim      = getPlatIndexMapping();

        return pim.getRelevantPlatSets( plats );
    }

    /**
     * Retrieves a list of Platform Sets to which any of the supplied
     * platforms belongs
     *
     * @param plats Vector of integers representing platform values
     * @return Vector containing Bitsets of Platform Sets
     */
    private Vector getRelevantPlatSets2x( Vector plats )
    {
        Vector retSets      = null;

        Vector setList      = getRelevantPlatSetList( plats );
        int    numPSets     = setList.size();

        retSets = new Vector( numPSets );

        for( int i = 0; i < numPSets; i++ )
        {
            int psInd = ( ( Integer ) setList.elementAt( i ) ).intValue();
            // These are the stored BitSet objects, not copies.
            retSets.addElement( m_platSets.elementAt( psInd ) );            
        }

        return retSets;
    }

    /**
     * Retrieves a list of integers of language sets(in the file group) to which
     * any of the supplied languages belong.
     *
     * @param locales Vector of locales whose language sets need to be retrieved
     * @return vector containing integers denoting the language sets
     */
    public Vector getRelevantLangSetList( Vector locales )
    {
        return getRelevantLangSetList( locales, false );
    }

  /**
     * Retrieves a list of integers of language sets(in the file group) to which
     * any of the supplied languages belong.
     *
     * @param locales Vector of locales whose language sets need to be retrieved. if null, then bAllLangs is assumed to be true
     * @param bAllLangs when set to true signifies that all languages should be considered. If set to false, then [only] langs from the
     *                  locales vector will be used.
     * @return vector containing integers denoting the language sets
     */
    public Vector getRelevantLangSetList( Vector locales, boolean bAllLangs )
    {
        if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            return getRelevantLangSetList2x( locales, bAllLangs );
        }

        OiisLangIndexMapping lim = getLangIndexMapping();
        int[] aiLangSetIdx = lim.getRelevantLangSetList( locales, bAllLangs );
        
        return OiixVectorOps.intArr2Vect( aiLangSetIdx );
    }

    /**
     * Retrieves a list of integers of language sets(in the file group) to which
     * any of the supplied languages belong.
     *
     * @param locales Vector of locales whose language sets need to be retrieved
     * @param bAllLAngs when set to true signifies that all languages should be considered. If set to false, then [only] langs from the
     *                  locales vector will be used.
     * @return Vector containing integers denoting the language sets
     */
    private Vector getRelevantLangSetList2x( Vector locales, boolean bAllLAngs )
    {
        Vector langSets     = new Vector( 5, 5 );

        if( locales == null || bAllLAngs )
        {
            Locale[] allLangs = OiixLanguage.getLanguages();
            locales = new Vector( allLangs.length, 5 );

            for( int i = 0; i < allLangs.length; i++ )
            {
                locales.addElement( allLangs[ i ] );
            }
        }

        int numLocs = locales.size();

        for( int i = 0; i < numLocs; i++ )
        {
            Locale loc = ( Locale ) locales.elementAt( i );
            langSets = OiixVectorOps.union( langSets, getRelevantLangSetList2x( loc ) );
        }

        return langSets;
    }

    /**
     * Retrieves a list of integers of language sets(in the file group) to which
     * the supplied language belong.
     *
     * @param locale Supplied locale
     * @return vector containing integers denoting the language sets
     */
    public Vector getRelevantLangSetList( Locale locale )
    {
        if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            return getRelevantLangSetList2x( locale );
        }

        OiisLangIndexMapping lim = getLangIndexMapping();
        int[] aiLangSetIdx = lim.getRelevantLangSetList( locale );
        
        return OiixVectorOps.intArr2Vect( aiLangSetIdx );
    }

    /**
     * Retrieves a list of integers of language sets(in the file group) to which
     * the supplied language belong.
     *
     * @param locale Supplied locale
     * @return Vector containing integers denoting the language sets
     */
    private Vector getRelevantLangSetList2x( Locale locale )
    {
        Vector langSets = new Vector( 5, 5 );
        OiisLangIndexMapping lim = getLangIndexMapping();
        
        if (null != lim)
        {
          int curLangInd = lim.indexOfLang( locale );
  
          if( curLangInd != -1 )
          {
              langSets = ( Vector ) m_langToSetsMapping.elementAt( curLangInd );
          }
        }
        
        return langSets;
    }

    /**
     * Registers the union of the platform and language sets of the file
     * group entries with the index mappings.
     */
    public void updateFileGroupPlatLangInfo()
    {
        if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            OiisPlatIndexMapping pim = getPlatIndexMapping();

            m_iFileGroupPlatSetIndex = pim.addPlatSet( m_oFileGroupPlatSet );

            OiisLangIndexMapping lim = getLangIndexMapping();

            m_iFileGroupLangSetIndex = lim.addLangSet( m_oFileGroupLangSet );
        }
    }

    /**
     * Computes and stores mapping of platform indexes to
     * platform set indexes.
     */
    public void computePlatToSetsMapping()
    {
        // The INFO and XML types get this mapping from the shared platform mapping, so nothing is
        // computed here.
        if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            return;
        }

        m_platToSetsMapping = new Vector( 5, 5 );

        OiisPlatIndexMapping pim = getPlatIndexMapping();

        if (null != pim)
        {
          int[] pimPlats = pim.getPlats();
  
          for( int platInd = 0; platInd < pimPlats.length; platInd++ )
          {
              int    numSets   = m_platSets.size();
              Vector indVect   = new Vector( numSets, 5 );
  
              for( int i = 0; i < numSets; i++ )
              {
                  BitSet pebs = ( BitSet ) m_platSets.elementAt( i );
  
                  // An "all" bitset matches every platform index, even indexes whose bit is not
                  // set in it.
                  if( OiisPlatIndexMapping.isPlatAllBitSet( pebs ) || pebs.get( platInd ) )
                  {
                      Integer addInd = new Integer( i );
  
                      if( !indVect.contains( addInd ) )
                      {
                          indVect.addElement( addInd );
                      }
                  }
              }
  
              m_platToSetsMapping.addElement( indVect );
          }
        }
    }

    /**
     * Computes and stores mapping of language indexes to
     * language set indexes.
     */
    public void computeLangToSetsMapping()
    {
        // The INFO and XML types get this mapping from the shared language mapping, so nothing is
        // computed here.
        if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            return;
        }

        m_langToSetsMapping = new Vector( 5, 5 );

        OiisLangIndexMapping lim = getLangIndexMapping();

        if (null != lim)
        {
          Locale[] limLangs = lim.getLangs();
  
          for( int langInd = 0; langInd < limLangs.length; langInd++ )
          {
              int    numSets   = m_langSets.size();
              Vector indVect   = new Vector( numSets, 5 );
  
              for( int i = 0; i < numSets; i++ )
              {
                  BitSet pebs = ( BitSet ) m_langSets.elementAt( i );
  
                  // An "all" bitset matches every language index, even indexes whose bit is not
                  // set in it.
                  if( OiisLangIndexMapping.isLangAllBitSet( pebs ) || pebs.get( langInd ) )
                  {
                      Integer addInd = new Integer( i );
  
                      if( !indVect.contains( addInd ) )
                      {
                          indVect.addElement( addInd );
                      }
                  }
              }
  
              m_langToSetsMapping.addElement( indVect );
          }
        }
    }

    /**
     * Retrieves the oracle.sysman.oii.oiis.DestinationIndexMapping object
     *
     * @return The DestinationIndexMapping object
     * @see oracle.sysman.oii.oiis.OiisDestinationIndexMapping
     */
    public OiisDestinationIndexMapping getDestIndexMapping()
    {
        if( m_destIndMap == null )
        {
            m_destIndMap = getFileMapRef().getDestIndexMapping();
        }

        return m_destIndMap;
    }

    /**
     * Retrieves the oracle.sysman.oii.oiis.OiisPlatIndexMapping object
     *
     * @return The PlatIndexMapping object
     * @see oracle.sysman.oii.oiis.OiisPlatIndexMapping
     */
    private OiisPlatIndexMapping getPlatIndexMapping()
    {
        if (m_platIndMap == null)
        {
            m_platIndMap = getFileMapRef().getPlatIndexMapping();
        }
        
       return m_platIndMap;
    }

    /**
     * Retrieves the oracle.sysman.oii.oiis.OiisLangIndexMapping object
     *
     * @return The LangIndexMapping object
     * @see oracle.sysman.oii.oiis.OiisLangIndexMapping
     */
    private OiisLangIndexMapping getLangIndexMapping()
    {
        if( m_langIndMap == null )
        {
            m_langIndMap = getFileMapRef().getLangIndexMapping();
        }

        return m_langIndMap;
    }

    /**
     * Generates a bitset with the bit positions of the platforms in the vector
     * argument set to true
     *
     * @param plats Vector of platforms
     * @return The platform bitset
     */
    public BitSet genPlatsBitSet( Vector plats )
    {
        OiisPlatIndexMapping pim = getPlatIndexMapping();

        return pim.genPlatsBitSet( plats );
    }

    /**
     * Generates a bitset with all bits set to true.
     *
     * @return The bitset
     */
    public BitSet genPlatAllBitSet()
    {
        OiisPlatIndexMapping pim = getPlatIndexMapping();

        return pim.genPlatAllBitSet();
    }

    /**
     * Finds the index of a bitset (having exactly the same bits
     * set to true) in the vector of platform bitsets. It returns -1 if no
     * such bitset is found.
     *
     * @param bs Bitset whose index has to be determined
     * @return index of the bitset in the vector of bitsets.
     */
    public int indexOfPlatBitSet( BitSet bs )
    {
        if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
          int exPos = -1;
    
          // All-bitsets are matched by meaning, because an "all" set may not equal() another "all"
          // set bit for bit.
          if( OiisPlatIndexMapping.isPlatAllBitSet( bs ) )
          {
              int numPS = m_platSets.size();
    
              for( int i = 0; i < numPS; i++ )
              {
                  BitSet exBS = ( BitSet ) m_platSets.elementAt( i );
    
                  if( OiisPlatIndexMapping.isPlatAllBitSet( exBS ) )
                  {
                      exPos = i;
                      break;
                  }
              }
          }
          else
          {
              exPos = m_platSets.indexOf( bs );
          }
    
          return exPos;
        }

        OiisPlatIndexMapping pim = getPlatIndexMapping();

        return pim.indexOfPlatBitSet( bs );
    }

    /**
     * Generates a bitset with the bit positions of the languages in the vector
     * argument set to true
     *
     * @param langs Vector of languages
     * @return The language bitset
     */
    public BitSet genLangsBitSet( Vector langs )
    {
        OiisLangIndexMapping lim = getLangIndexMapping();

        return lim.genLangsBitSet( langs );
    }

    /**
     * Generates a bitset with all bits set to true.
     *
     * @return The bitset
     */
    public BitSet genLangAllBitSet()
    {
        OiisLangIndexMapping lim = getLangIndexMapping();

        return lim.genLangAllBitSet();
    }

    /**
     * Finds the index of a bitset (having exactly the same bits
     * set to true) in the vector of language bitsets. It returns -1 if no
     * such bitset is found.
     *
     * @param bs Bitset whose index has to be determined
     * @return index of the bitset in the vector of bitsets
     */
    public int indexOfLangBitSet( BitSet bs )
  {
    if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
    && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
    {
        int exPos = -1;

        // All-bitsets are matched by meaning, because an "all" set may not equal() another "all"
        // set bit for bit.
        if( OiisLangIndexMapping.isLangAllBitSet( bs ) )
        {
            int numPS = m_langSets.size();

            for( int i = 0; i < numPS; i++ )
            {
                BitSet exBS = ( BitSet ) m_langSets.elementAt( i );

                if( OiisLangIndexMapping.isLangAllBitSet( exBS ) )
                {
                    exPos = i;
                    break;
                }
            }
        }
        else
        {
            exPos = m_langSets.indexOf( bs );
        }

        return exPos;
    }

    OiisLangIndexMapping lim = getLangIndexMapping();

    return lim.indexOfLangBitSet( bs );
}
  
    /**
     * Removes a Path Entry from the File Group
     *
     * @param entry Path entry to be removed
     */
    public void removeEntry( OiisPathEntry entry )
    {
        if ( entry != null )
        {
            if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS 
            || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
            || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
            {
                Hashtable oTable = getEntriesTable();
                Enumeration keys = oTable.keys();
                boolean bRemoved = false;

                // Removal stops at the first vector that held the entry, so only one occurrence is
                // removed.
                while ( !bRemoved && keys.hasMoreElements() )
                {
                  Vector vEntries = ( Vector ) oTable.get( keys.nextElement() );
                  if ( vEntries != null )
                  {
                    bRemoved = vEntries.removeElement( entry );
                  }
                }
            }
            else
            {
                getFileEntries().removeElement( entry );
            }
        }
    }

    /**
     * Retrieves a vector of <code>oracle.sysman.oii.oiis.OiisPathEntry</code>
     * objects
     *
     * @return Vector of <code>OiisPathEntry</code> objects
     * @see oracle.sysman.oii.oiis.OiisPathEntry
     */
    public Vector getEntries()
    {
        return getFileEntries();
    }

    /**
     * Retrieves the name of the file group
     *
     * @return The name of the file group
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Sets the jar name which contains this file group.
     *
     * @param jarName Name of the jar file
     */
    public void setJarName( String jarName )
    {
        m_jarName = jarName;
    }

    /**
     * Retrieves the name of the file that contains the file group content.
     *
     * @return The name of the jar file
     */
    public String getJarName()
    {
        // Falls back to the group name when no jar name has been set.
        String retName = m_jarName;

        if( retName == null )
        {
            retName = m_name;
        }

        return retName;
    }

    /**
     * Sets the Platform Set Index for self
     */
    void setPlatSetIndex( int iPlatSetIndex )
    {
        m_iFileGroupPlatSetIndex = iPlatSetIndex;
    }

    /**
     * Retrieves the Platform Set Index associated with self
     *
     * @return The Platform Set Index of the file group
     */
    public int getPlatSetIndex()
    {
        return m_iFileGroupPlatSetIndex;
    }

    /**
     * Sets the Language Set Index for self
     */
    void setLangSetIndex( int iLangSetIndex )
    {
        m_iFileGroupLangSetIndex = iLangSetIndex;
    }

    /**
     * Retrieves the Language Set Index associated with self
     *
     * @return The Language Set Index of the file group
     */
    int getLangSetIndex()
    {
        return m_iFileGroupLangSetIndex;
    }

    /**
     * Method to return the size of the file group.<br>
     *
     * @return The total size of the file group in bytes
     */
    public long getSize()
    {
        return getSize( null, null );
    }

    /**
     * Method to return the size of the file group comprising of entries
     * with language set specified in the argument.<br>
     *
     * @param langs Vector of languages
     * @return The total size of the file group in bytes
     */
    public long getSize( Vector langs )
    {
        return getSize( langs, null );
    }

    /**
     * Method to return the size of the file group comprising of entries
     * with platform and language set specified in the argument.<br>
     *
     * @param langs Vector of languages
     * @param plats Vector of integers containing platform values
     * @return The total size of the file group in bytes
     */
    public long getSize( Vector langs, Vector plats )
    {
        // A null vector of languages selects the sets for the caller's given languages only; see
        // getRelevantLangSetList(Vector, boolean).
        Vector langSets   = getRelevantLangSetList( langs );
        Vector platSets   = getRelevantPlatSetList( plats );

        if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            return getSize1x( langSets, platSets );
        }

        return getSize2x( langSets, platSets );
    }

    private long getSize2x( Vector langSets, Vector platSets )
    {
        long   size = 0;
        int    nLangSets = langSets.size();
        int    nPlatSets = platSets.size();
        for ( int i = 0; i < nLangSets; i++ )
        {
          int exlPos = (( Integer )langSets.elementAt( i )).intValue();
          
          for ( int j = 0; j < nPlatSets; j++ )
          {
            int expPos = (( Integer )platSets.elementAt( j )).intValue();
    
            Vector vEntries = getFileEntries( exlPos, expPos );
    
            if ( vEntries != null )
            {
              int nCnt = vEntries.size();
    
              for ( int k = 0; k < nCnt; k++ )
              {
                OiisPathEntry pe = ( OiisPathEntry ) vEntries.elementAt( k );
    
                if ( pe instanceof OiisFileEntry )
                {
                  OiisFileEntry fpe = ( OiisFileEntry ) pe;
                  size += fpe.getSizeEx();
                }
              }            
            }
          }
        }
        return size;
    }
    
    private long getSize1x( Vector langSets, Vector platSets )
    {
        long   size       = 0;
        Vector vEntries   = getFileEntries();
        int    nCnt       = vEntries.size();

        for( int i = 0; i < nCnt; i++ )
        {
            OiisPathEntry pe = ( OiisPathEntry ) vEntries.elementAt( i );

            if( pe instanceof OiisFileEntry )
            {
                OiisFileEntry fpe = ( OiisFileEntry ) pe;

                int  lbsrp = fpe.getLangBitSetRefPos();
                int  pbsrp = fpe.getPlatBitSetRefPos();

                if( langSets.contains( new Integer( lbsrp ) )
                    && platSets.contains( new Integer( pbsrp ) ) )
                {
                    size += fpe.getSizeEx();
                }
            }
        }

        return size;
    }
  
    void updateFileSizeInfo(OiisFileSizeInfo fsi)
  {
    Hashtable oEntriesTable = getEntriesTable();
    Enumeration entrySets = oEntriesTable.elements();
    while (entrySets.hasMoreElements())
    {
      Vector vEntries = (Vector)entrySets.nextElement();
      if (vEntries != null)
      {
        int nCnt = vEntries.size();
        for(int i=0; i<nCnt; i++)
        {
          OiisFileEntry fe = (OiisFileEntry) vEntries.elementAt(i);
          fe.updateFileSizeInfo(fsi);
        }
      }
    }  
  }    
    /**
     * Method to return size of the file group comprising of entries
     * with platform and language set values specified in the argument.<br>
     *
     * @param lbsInd Index of the language set
     * @param pbsInd Index of the platform set
     * @return The total size of the file group in bytes
     */
    public long getSizeForLPSetVals( int lbsInd, int pbsInd )
    {
        Vector langSets   = new Vector( 1, 1 );
        langSets.addElement( new Integer (lbsInd) );

        Vector platSets   = new Vector( 1, 1 );
        platSets.addElement( new Integer (pbsInd) );

        if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            return getSize1x( langSets, platSets );
        }

        return getSize2x( langSets, platSets );
    }

    /**
     * Compare this object with the name of another file group
     *
     * @param name Name of another file group
     * @return <code>true</code> if the two names are equal, else
     * <code>false</code>
     */
    public boolean equals( String name )
    {
        // This overloads equals instead of overriding equals(Object), so Hashtable and Vector
        // lookups still compare by identity.
        return m_name.equals( name );
    }

/**
     * Compare this object with another file group object
     *
     * @param fgroup Another file group object
     * @return <code>true</code> if the two objects are equal, else
     * <code>false</code>
     */
    public boolean equals( OiisFileGroup fgroup )
    {
        if( ( fgroup != null ) && ( m_name.equals( fgroup.getName() ) ) )
        {
            return OiixVectorOps.vectorsEqual( getFileEntries(), fgroup.getEntries() );
        }

        return false;
    }

    /**
     * String representation of the File Group object
     *
     * @return String representation of the File Group
     */
    public String toString()
    {
        return "[" + m_name + "::" + getFileEntries().toString() + "\n" + iFileGroupType + "]";
    }

    /**
     * Retrieves whether file group should be archived
     *
     * @return <code>true</code> if file group should be archived, else
     * <code>false</code>
     */
    public boolean isGroupArchived()
    {
        return ! m_bUnarchive;
    }

    /**
     * Sets whether file group should be archived
     *
     * @param archive <code>true</code> if file group should be archived, else
     * <code>false</code>
     */
    public void setGroupArchived( boolean archive )
    {
        m_bUnarchive = ! archive;
    }

    /**
     * Gets the file group location
     *
     * @return group Location
     */
public String getGroupLocation()
    {
      return m_sLocation;
    }

    /**
     * Sets the file group location
     *
     * @param location Location of the file group
     */
    public void setGroupLocation( String location )
    {
      m_sLocation = location;
    }

    /**
     * Read method for object deserialization
     *
     * @param in ObjectInputStream
     */
private void readObject( ObjectInputStream in ) throws IOException , ClassNotFoundException
    {
        in.defaultReadObject();
        // The transient tables are not rebuilt here; they are rebuilt lazily on first use of the
        // entries table or the index mappings.
        setGroupRefs(m_entries);
    }

    /**
     * Method to form the standard file name for the serialized file
     * containing the file group
     *
     * @return Name of the file that will contain the serialized vector of
     * file entries
     */
    public String formDefaultFileName()
    {
      if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS 
      || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
      || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
          return getName();
        }
        return getName() + "." + s_sExtn;
    }

    /**
     * Method for writing the file entries vector to file
     *
     * @param sLocation Path where to write the file
     * @return vector of String, which contains path names where the entries are actually saved
     */
    protected Vector writeFileEntries( String sLocation ) throws IOException
    {
      if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS 
      && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
      && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML )
        {
            return writeFileEntries1x( sLocation );
        }

        return writeFileEntries2x( sLocation );
    }

    /**
     * Method for writing the file entries vector to a set
     * of serialized non-zip files
     *
     * @param sLocation Path where to write the file
     * @return vector of String, which contains path names where the entries are actually saved
     */
protected Vector writeFileEntries2x( String sLocation ) throws IOException
    {
        Hashtable oTable = getEntriesTable();
        Vector  vEntryNames = new Vector( oTable.size() ,5);
        Enumeration      keys = oTable.keys();
        
        while ( keys.hasMoreElements() )
        {
          String sKey = ( String ) keys.nextElement();
          Object oEntries = m_oEntriesTable.get( sKey );

          // Keys that still hold the S_NOT_LOADED marker are skipped, so only sets loaded in
          // memory are written.
          if ( oEntries != null && ( oEntries instanceof Vector ) )
          {
            Vector vEntries = ( Vector ) oEntries;

            if ( ( vEntries != null ) && ( vEntries.size() > 0 ) )
            {
              if ( m_sEntryFileName == null )
              {
                setEntriesFileName( formDefaultFileName() );
              }
              // The path follows the same naming rule as getFileEntries, so a file written here is
              // found again on load.
              String path = new StringBuilder().append( sLocation ).append( File.separator ).append( m_sEntryFileName ).append( getEntriesFileNameThunk(sKey) ).append( "." ).append( s_sExtn ).toString();

              vEntryNames.addElement( path );

              writeFileEntries( path, vEntries );
            }
          }
      }
      return vEntryNames;
    }

    /**
     * Method for writing the file entries vector to a single serialized file.
     *
     * @param sLocation Path where to write the file
     * @return vector of String, which contains path names where the entries are actually saved
     */
protected Vector writeFileEntries1x ( String sLocation ) throws IOException
    {
        Vector  vEntries = new Vector( 1,1 );
        
        if ( m_sEntryFileName == null )
        {
            setEntriesFileName( formDefaultFileName() );
        }
        
        String path = sLocation + File.separator + m_sEntryFileName;

        vEntries.addElement( path );
        writeFileEntries( path, m_entries );
        
        return vEntries;
    }
    
    /**
     * Method to serialize the vector containing file entries to a file
     *
     * @param sLocation Path where to write the file
     */
private void writeFileEntries( String sLocation, Vector vEntries) throws IOException
    {
        FileOutputStream         fileOut        = new FileOutputStream( sLocation );
        java.io.BufferedOutputStream   bFileOut = new java.io.BufferedOutputStream( fileOut );
        ObjectOutputStream       outStream      = new ObjectOutputStream( bFileOut );

        outStream.writeObject( vEntries );
        // Closing the ObjectOutputStream also closes the streams under it; the later close calls
        // repeat that.
        outStream.close();
        bFileOut.close();
        fileOut.close();
    }

    /**
     * Write method for object serialization
     *
     * @param out ObjectOutputStream
     */
private void writeObject( ObjectOutputStream out ) throws IOException
    {
        // First enter the file entries
        Vector savEntries    = m_entries;
        Vector savPlatSets   = m_platSets;
        Vector savPlatToSetsMapping = m_platToSetsMapping;
        Vector savLangSets   = m_langSets;
        Vector savLangToSetsMapping = m_langToSetsMapping;

        // Entries are kept in separate files for every type except the single-object type, so the
        // vector is left out of this stream and is put back after writing.
        if ( iFileGroupType != SINGLE_FILE_MAP_OBJECT )
        {
            m_entries = null;
        }

        // Only the PLATLANG_INFO type drops the per-group sets and mappings, because those live in
        // the shared index mappings; the XML type still writes them.
        if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO )
        {
          m_platSets    = null;
          m_platToSetsMapping = null;

          m_langSets    = null;
          m_langToSetsMapping = null;
        }
      
        // Only non-empty vectors are saved as keys, so after reading, hasFileEntries and
        // containsFileEntriesForLangPlat report only the sets that have a file. With no table
        // (unloaded or deserialized), the keys stay as they are.
        if ( m_oEntriesTable != null && ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS 
        || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO ) )
        {
          Vector vEntryKeys = new Vector( m_oEntriesTable.size() );
          Enumeration keys = m_oEntriesTable.keys();
          while ( keys.hasMoreElements() )
          {
            String key = ( String ) keys.nextElement();
            Object val = m_oEntriesTable.get( key );
            if ( ( val instanceof Vector ) && ( ( ( Vector ) val ).size() > 0 ) )
            {
              vEntryKeys.addElement( key );
            }
          }
          m_asEntryKeys = new String[vEntryKeys.size()];
          vEntryKeys.copyInto( m_asEntryKeys );
        }

        // The real fields are restored after writing, so serializing does not change this object
        // in memory.
        out.defaultWriteObject();

        // Restore the variables.
        m_entries      = savEntries;
        m_platSets     = savPlatSets;
        m_platToSetsMapping   = savPlatToSetsMapping;
        m_langSets     = savLangSets;
        m_langToSetsMapping   = savLangToSetsMapping;
    }

    /**
     * Sets the group references in the file entries.
     *
     * @param vEntries Vector containing file entries
     */
private void setGroupRefs( Vector vEntries )
    {
      if (vEntries == null)
      {
        return;
      }
      int numEntries = vEntries.size();
        for( int i = 0; i < numEntries; ++i )
        {
            OiisPathEntry pe = ( OiisPathEntry ) vEntries.elementAt( i );

            if( pe instanceof OiisFileEntry )
            {
                ( ( OiisFileEntry ) pe ).setGroupRef( this );
            }
        }

        // Older group types with no stored sets get one all-platforms set and one all-languages
        // set, so index 0 stands for "everything".
        if ( iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        && iFileGroupType != MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            if( m_platSets == null )
            {
                m_platSets = new Vector( 5, 5 );

                BitSet tmpBS = genPlatAllBitSet();
                m_platSets.addElement( tmpBS ); // Setting Initial Platset
    
            }

            if( m_langSets == null )
            {
                m_langSets = new Vector( 5, 5 );

                BitSet tmpBS = genLangAllBitSet();
                m_langSets.addElement( tmpBS ); // Setting Initial Langset
            }
        }
        // A group read without a location gets an empty string, so callers never see null.
        if ( m_sLocation == null )
        {
          m_sLocation = "";
        }
    }

    Hashtable getEntriesTable()
    {
        // For the multi-file types, every relevant language and platform set pair is loaded first,
        // then the default key, so the returned table holds vectors and not S_NOT_LOADED markers
        // for known keys. This can cause a lot of file reading.
        if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS 
        || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
          // Passing null with true asks for the language sets of all languages.
          Vector relLangSets  = getRelevantLangSetList (null, true);
          Vector relPlatSets  = getRelevantPlatSetList (null);
          
          int numLS = relLangSets.size();
          int numPS = relPlatSets.size();
          
          for (int i = 0; i < numLS; i++)
          {
            int lsInd = ( (Integer)relLangSets.elementAt( i )).intValue();
            for ( int j = 0; j < numPS; j++ )
            {
              int psInd = ((Integer)relPlatSets.elementAt( j )).intValue();
              //this will load the entries
              getFileEntries( lsInd, psInd );
            }
          }

          // load the default entries
          getFileEntries( -554696704, 0 );
        }
        
        return m_oEntriesTable;
    }

    private Hashtable createEntriesTable()
    {
      int nCnt = 0;
      if ( m_asEntryKeys != null )
      {
        nCnt = m_asEntryKeys.length;
      }
      
      Hashtable oEntriesTable;
      
      if (nCnt !=0)
        oEntriesTable = new Hashtable( nCnt );
      else
        oEntriesTable = new Hashtable();
    
      for ( int i = 0; i < nCnt; i++ )
      {
        oEntriesTable.put( m_asEntryKeys[i], S_NOT_LOADED );
      }
      return oEntriesTable;
    }

    public boolean containsFileEntriesForLangPlat( int lsInd, int psInd )
    {
      if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS 
      || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
      || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML )
      {
        String sKey = getKey( lsInd, psInd );
      
        // With no saved key list, meaning a group built in memory and never serialized, the answer
        // is true for every pair.
        if ( ( m_asEntryKeys != null ) )
        {
          for ( int i = 0; i < m_asEntryKeys.length; i++ )
          {
            // The comparison ignores case, while the Hashtable lookups elsewhere are
            // case-sensitive.
            if ( m_asEntryKeys[i].equalsIgnoreCase( sKey ) )
            {
              return true;
            }
          }
          return false;
        }
      }
      return true;
    }
    
    public boolean hasFileEntries( int exlPos, int expPos )
    {
        if ( m_oEntriesTable == null )
        {
          m_oEntriesTable = createEntriesTable();
        }
        
      String sKey = getKey( exlPos, expPos );

      return m_oEntriesTable.containsKey( sKey );
    }

  public int getFileGroupStyle()
  {
    if (m_bShouldDefaultify)
    {
      return FAST_MODE_FILEGROUP;
    }
    else
    {
      return NORMAL_MODE_FILEGROUP;
    }
  }
  
/**
     * Retrieves entries vector from file or returns it from memory
     * 
     * @param exlPos Language Set index position
     * @param expPos Platform Set index position
     * @return The file entries of the file group
     */
private Vector getFileEntries( int exlPos, int expPos )
    {
      // Lazily rebuilt because the table is transient; after deserialization or
      // unloadFileEntries2x it is null and is recreated with every saved key marked S_NOT_LOADED.
      if ( m_oEntriesTable == null )
      {
        m_oEntriesTable = createEntriesTable();
      }
        
      Object oEntries = S_NOT_LOADED;
      Vector vEntries = null;
      boolean bFileLoaded = true;
      String sKey = getKey( exlPos, expPos );
      // A key holding a Vector is served from memory; a missing key, a null value or the
      // S_NOT_LOADED marker all cause the entries file for that key to be read.
      if ( m_oEntriesTable.containsKey( sKey ) )
      {
        oEntries = m_oEntriesTable.get( sKey );
        if (( oEntries == null ) || ( oEntries instanceof Vector ) )
        {
          vEntries = ( Vector ) m_oEntriesTable.get( sKey );
          bFileLoaded = (vEntries != null);
        }
        else
        {
          bFileLoaded = false;
        }
      }
      else
      {
        bFileLoaded = false;
      }
      
      if ( !bFileLoaded )
      {
          try
          {
            String sFileEntriesLoc = "";
            String sExtn;
            if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML )
            {
              sExtn = s_sXMLExtn;
            }
            else
            {
              sExtn = s_sExtn;
            }
                          
            // The file name is the entries base name plus the key suffix and extension; for lang
            // set 2 and plat set 0 the key is "2.0", so the name ends in ".2.0.entries", or
            // ".2.0.xml" for the XML type. The default key adds no suffix.
            sFileEntriesLoc = getFileMapRef().getFileMapPath() + m_sEntryFileName + getEntriesFileNameThunk (sKey) + "." + sExtn;

            oEntries = vEntries = getFileEntriesInternal( sFileEntriesLoc );
            
          }
          catch ( Exception e )
          {
            // Cannot handle all Exceptions here

            e.printStackTrace();
            // A read failure yields an empty vector that is cached under the key, so later calls
            // do not retry the read until the set is unloaded.
            oEntries = vEntries = new Vector( 5, 5 );
          }
          
          if ( oEntries != null )
          {             
            // A null result, which happens when the class loader has no such entry, is not cached,
            // so the key keeps its current value and a later call reads the file again.
            if ( oEntries.equals( S_NOT_LOADED ) )
            {
              m_oEntriesTable.remove( sKey );
            }
            
            m_oEntriesTable.put(sKey, oEntries);
          }
      }

      return vEntries;
    }

    /**
     * Retrieves entries vector from file or returns it from memory
     * 
     * @return The file entries of the file group
     */
private Vector getFileEntries()
    {
      Vector vEntries;
      if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS 
      || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
      || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML )
      {
        vEntries = getFileEntries2x();
      }
      else
      {
        vEntries = getFileEntries1x();
      }
      return vEntries;
    }

/**
     * union all the entry vectors of each kind of bitset so as to return a complete, one dimensional view of all entries.
     * 
     * @return The file entries of the file group
     */
private Vector getFileEntries2x()
    {
      Vector vEntries = null;
      
      Hashtable oTable = getEntriesTable();
      if ( oTable != null)
      {
        Enumeration keys = oTable.keys();
        // The capacity is a guess of about ten entries per set.
        vEntries = new Vector( 10 * oTable.size(), 10 );
        
        while (keys.hasMoreElements())
        {
          String sKey = (String)keys.nextElement();
          Object obj = oTable.get( sKey );
          if ( obj instanceof Vector )
          {
            Vector vEntriesInTable = ( Vector ) obj;
            if ( vEntriesInTable != null )
            {
              // Merging by union keeps an entry that appears under more than one key from being
              // listed twice.
              OiixVectorOps.unionInPlace( vEntries, vEntriesInTable );
            }
          }
        }
      }
      return vEntries;
    }

    private Vector getFileEntries1x()
    {
        if( m_entries == null )
        {
            try
            {
                String sFileEntriesLoc = getFileMapRef().getFileMapPath() + m_sEntryFileName;

                m_entries = getFileEntriesInternal( sFileEntriesLoc );
            }
            catch( Exception e )
            {
                // Cannot handle all Exceptions here

                e.printStackTrace();
                m_entries = new Vector( 5, 5 );
            }
        }

        return m_entries;
    }

    /**
     * Internal method to retrieve entries from file. Here the actual
     * serialized vector file is loaded up.
     * 
     * @param sLocation Location of the entries file for the file group
     * @return The file entries of the file group
     */
    private Vector getFileEntriesInternal( String sLocation )
            throws IOException,  ClassNotFoundException, NullPointerException
    {
        Vector vEntries = null;
        OiixJarClassLoader oJcl = getLoader();

        // Without a class loader the result is an empty vector; with a loader but no such entry it
        // is null.
        if( oJcl != null )
        {
            // Check if entry exists or not
            if( oJcl.entryExists( sLocation ) )
            {
                java.io.InputStream is = oJcl.getLocalResourceAsStream( sLocation );

                if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML )
                {
                  OiisFileMapXMLReader reader = OiisFileMapXMLReader.getReader();
                  vEntries = reader.readFileEntriesXML( is );
                } 
                else
                {
                  java.io.ObjectInputStream ois = new java.io.ObjectInputStream( is );

                  vEntries = ( Vector ) ois.readObject();
                  ois.close();
                }
                is.close();
                setGroupRefs( vEntries );
            }
        }
        else
        {
            vEntries = new Vector( 5, 5 );
        }
        
        return vEntries;
    }

    private OiixJarClassLoader getLoader()
    {
        // This needs the file map reference to be set already; there is no null check.
        return m_fileMapRef.getClassLoader();
    }

    /**
     * Method invoked to specifically unload a particular entry set for
     * reduction of memory usage.
     *  
     * @param exlPos Language Set index position
     * @param expPos Platform Set index position
     */
    public void unloadFileEntries( int exlPos, int expPos )
    {
        if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS 
        || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            if ( m_oEntriesTable != null )
            {
              String sKey = getKey( exlPos, expPos );

              if ( m_oEntriesTable.containsKey( sKey ) )
              {
                Object oEntries = m_oEntriesTable.get( sKey );
                if ( ( oEntries != null ) && ( oEntries instanceof Vector ) )
                {
                  Vector vEntries = ( Vector ) oEntries;
              
                  vEntries.removeAllElements();
                  // The key is kept with the S_NOT_LOADED marker so the set can be loaded again
                  // later.
                  m_oEntriesTable.remove( sKey );
                  m_oEntriesTable.put( sKey, S_NOT_LOADED );
                }
              }
            }
        }
    }

    /**
     * Method invoked to unload all entries for
     * reduction of memory usage.
     */
    public void unloadFileEntries()
    {
        if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS 
        || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO 
        || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_XML)
        {
            unloadFileEntries2x();
        }
        else if ( iFileGroupType == MULTIPLE_FILE_GROUP_OBJECTS )
        {
          unloadFileEntries1x();
        }
    }

    /**
     * The whole table is dropped; the next access rebuilds it from the saved key list.
     */
    private void unloadFileEntries2x()
    {
        if( m_oEntriesTable != null )
        {
            m_oEntriesTable.clear();
        }

        m_oEntriesTable = null;
    }

    private void unloadFileEntries1x()
    {
        if( m_entries != null )
        {
            m_entries.removeAllElements();
        }
        m_entries = null;
    }

    /**
     * Method invoked to get list of file group entry fnames based on file group type.
     */
    public Vector getFileEntriesList()
    {
        String sFileMapPath = getFileMapRef().getFileMapPath();

        Vector vEntryNames;
        if ( iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS 
        || iFileGroupType == MULTIPLE_FILE_ENTRIES_OBJECTS_OPT_PLATLANG_INFO )
        {
            if ( m_asEntryKeys == null )
            {
              Hashtable oEntriesTable = getEntriesTable();
              vEntryNames = new Vector( oEntriesTable.size(), 5 );
              Enumeration keys = oEntriesTable.keys();
              while ( keys.hasMoreElements() )
              {
                vEntryNames.addElement( new StringBuilder().append( sFileMapPath ).append( m_sEntryFileName  )
                  .append( getEntriesFileNameThunk( (String) keys.nextElement() ) )
                                        .append( "." ).append( s_sExtn ).toString() );
              }
            }
            else
            {
              vEntryNames = new Vector( m_asEntryKeys.length, 5 );
              for ( int i = 0; i < m_asEntryKeys.length; i++ )
              {
                vEntryNames.addElement( new StringBuilder().append( sFileMapPath ).append( m_sEntryFileName )
                  .append( getEntriesFileNameThunk( m_asEntryKeys[i] ) )
                                        .append( "." ).append( s_sExtn ).toString() );
              }
            }
        }
        else
        {
            vEntryNames = new Vector( 1, 5 );
            vEntryNames.addElement( sFileMapPath + m_sEntryFileName );
        }
        return vEntryNames;
    }

    /**
     * Method to get entrytable keys.
     * @return keys in the entries table.
     */
    public Enumeration getEntriesKeys()
    {
      Enumeration oRetVal = null;
    
      if ( m_oEntriesTable != null )
      {
        oRetVal = m_oEntriesTable.keys();
      }
      
      return oRetVal;
    }
    
    /**
     * Method to get a map of destinations armed with vectors of file that get copied to a particular destination.
     * <br><b>Be sure to create a copy of the file group entries vector while directly manipulating them</b>
     * @return Map in the form of hashtable where String is the destination and vector its file entries.
     */
    public Hashtable getDestToEntriesMapping ()
    {
      if ( m_oRevEntriesTable == null )
      {
        m_oRevEntriesTable = new Hashtable( 101 );
        if ( m_oEntriesTable != null )
        {
          Enumeration oKeys = m_oEntriesTable.keys();
          while ( oKeys.hasMoreElements() )
          {
            String sKey = ( String ) oKeys.nextElement();
            // Keys still holding S_NOT_LOADED are skipped. The result is cached and is not
            // refreshed when entries change later.
            Object oValue = m_oEntriesTable.get( sKey );
            Vector vEntries = ( oValue instanceof Vector ) ? ( Vector ) oValue : null;
            if ( vEntries != null )
            {
              Enumeration oFileEntries = vEntries.elements();
              while (oFileEntries.hasMoreElements())
              {
                OiisFileEntry oEntry = ( OiisFileEntry ) oFileEntries.nextElement();
                Vector vMappedEntries = ( Vector) m_oRevEntriesTable.get( oEntry.getDestination() );
                if ( vMappedEntries == null )
                {
                  vMappedEntries = new Vector( 1 );
                }
                vMappedEntries.addElement( oEntry );
                m_oRevEntriesTable.put( oEntry.getDestination(), vMappedEntries );
              }
            }
          }
        }
      }
      return m_oRevEntriesTable;
    }
  /**
   * @return Should file group be defaultified ?
   */
  public boolean getShouldDefaultify ()
  {
    return m_bShouldDefaultify;
  }

  /**
   * Sets whether the file group should be defaultified.
   * @param bDefaultify true if file group should be given special (defaultified treatment) and false if not.
   */
  public void setShouldDefaultify (boolean bDefaultify)
  {
    m_bShouldDefaultify = bDefaultify;
  } 
  
  private boolean isDefaultFileEntry (OiisFileEntry oFileEntry, BitSet oLbs )
  {
    boolean retVal = false;
    
    if (oFileEntry != null)
    {
      boolean bForEnglish = false;
      boolean bInOracleHome = false;
      
      if (OiisLangIndexMapping.isLangAllBitSet( oLbs ))
      {
        bForEnglish = true;
      }
      else
      {
        int iEngIdx = getEngBitInLangSet ();
        if (iEngIdx >= 0)
        {
          bForEnglish = oLbs.get( iEngIdx );
        }
      }
      
      if (bForEnglish)
      {
        String sDest = oFileEntry.getDestination();
        if (sDest != null)
        {
          bInOracleHome = sDest.trim().startsWith( S_ORACLE_HOME_VAR );
          if (bInOracleHome)
          {
            // A second '%' after %ORACLE_HOME% means another variable follows in the destination,
            // so the entry is no longer counted as purely in the Oracle home.
            int indexOfPercent = sDest.indexOf( '%', S_ORACLE_HOME_VAR.length() );
            if (indexOfPercent > 0)
            {
              bInOracleHome = false;
            }
          }
        }
      }
      
      // An entry is a default entry only if all three conditions hold.
      retVal = bForEnglish && bInOracleHome && oFileEntry.isForAllStagedPlats ();
    }
    return retVal;
  }
  
  /**
   * Provides the suffix of the entries file name for an entries table key
   * @param sKey Key in the entries table
   * @return empty string for the default key, otherwise "." followed by the key
   */

  public String getEntriesFileNameThunk (String sKey)
  {
    // The default key maps to the bare base file name.
    return OiisFileGroup.S_DEFAULT_ENTRIES_KEY.equals( sKey ) ? "" : "." + sKey;
  }

  /**
   * Determines the bit position of English in any given language set or bit-set.
   * @return BitPosition for English, or -1 if English is not supported.
   */
  private int getEngBitInLangSet ()
  {
    if (m_EngBitSet == null)
    {
      Vector vTmp = new Vector (1);
      vTmp.addElement( Locale.ENGLISH );

      m_EngBitSet = genLangsBitSet( vTmp );
    }

    // The bit index is length() minus 1, which is the highest set bit; it is -1 when English
    // produced no bit, and isDefaultFileEntry then treats the entry as not English.
    return m_EngBitSet.length() - 1;
  }

/**
 * @return The MSID data for the current file group.
 */
  public OiisMSIDData getMSID()
  {
    return this._msid;
  }
  
/**
 * 
 * @param msid The MSID structure
 */
  public void setMSID (OiisMSIDData msid)
  {
    this._msid = msid;
  }

}
