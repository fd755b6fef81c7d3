package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.sysman.oui.nioutil.NioFileWrapper;
import oracle.xml.parser.v2.XMLElement;

/**
 This class represents an individual Oracle Home.
 Each home is identified by a name and a location
 These details are stored in the inventory file on disk
 Note that the order in which OH's are stored in the central inventory is maintained.
 * @see OiiiInstallInventory
 */
public class OiiiOracleHomeInfo implements OixsXMLizable
{
    static final long serialVersionUID = 5067806409634959619L;
    private final static String s_defName = "";
    // Default node list given to newly created homes
    private static Vector s_clusterList = new Vector();
    private String m_sLocalNode = null;
    private boolean m_bCRSHome = false;
    private String m_location;
    private String m_sOldLocation = null;
    private int m_index;
    private Vector m_nodeList = null;
    private Vector m_nodeListBigCluster = null;   
    private Vector m_suiteList = null;
    private int m_iHomeType = 0;
    //DepList is a List of dependant homes for this OH
    private Vector m_DepList = null;
    //RefList is a List of homes referenced by the current OH
    private Vector m_RefList = null;
    //used to track the relationship of this OH with its reference composite Home
    private String m_RefCompositeHome = null;
    private OiiiHomeInvDetails m_invDetails;
    private transient boolean m_bRemoved;
    private transient boolean m_bRenamed;
    private transient boolean m_bMoved;
    private transient boolean m_bRemovedInThisSession;
    // Home types
    final static public int S_ORACLE_HOME = 0;
    final static public int S_APPLTOP = 1;
    final static public int S_VIRTUAL_HOME = 2;
    final static public int S_ORCA_HOME = 3;
    final static public int S_COMPOSITE_HOME = 4;
    private String m_name = s_defName;
    private String m_CompositeHomeTypeName = "";
    private String m_CHPropsXML = null;
    private String m_sOldName = null;
    private transient boolean m_storedInInv = false;
    private transient boolean m_bDirty = false;
    private transient boolean m_bDummyHome = false;
    private transient boolean m_bDuplicateHomeName = false;
    // keeps the unknown XML elements for round-tripping
    private transient XMLElement m_unknownXMLElement;
    // The ARUID is stored as an int; 0 is the default value.
    private int m_iARUID = 0;
    private String m_sARUIDDescription = "";
    private String m_sGUID = "";
    private boolean m_bGUIDValueResetRequired= false;
    private boolean m_bSaveSHPropXML = false;
    // additional (non system created) properties
    private Properties additionalProperties = null;
    private Properties additionalCompositeHomeProperties = null;
    private transient Properties m_HomeProperties = null;
    private long m_lDirtyFlags = CLEAN;
    public final static long CLEAN = 0;
    // whether this is a plugin home
    private boolean m_PluginHome = false;
    //Each flag marks a part of the OH that was modified and needs to be
    //written to the Central Inventory or the home properties.
    //IF new flag is added here, please make sure to add new line for that flag in getDirtyFlagsStr() method. 
    public final static long LOCATION_MODIFIED = 0x00000001;
    public final static long NAME_MODIFIED = 0x00000002;
    public final static long TYPE_MODIFIED = 0x00000004;
    public final static long INDEX_MODIFIED = 0x00000008;
    public final static long LOCALNODE_MODIFIED = 0x00000010;
    public final static long NODELIST_MODIFIED = 0x00000020;
    public final static long ARUID_MODIFIED = 0x00000040;
    public final static long ARU_DESC_MODIFIED = 0x00000080;
    public final static long GUID_MODIFIED = 0x00000100;
    public final static long CRS_STATUS_MODIFIED = 0x00000200;
    public final static long REMOVED_STATUS_MODIFIED = 0x00000400;
    public final static long ADDED_TO_CENTRAL_INV = 0x00000800;
    public final static long ADDITIONAL_ORACLEHOME_PROPERTIES_FLAG = 0x00001000;
    public final static long ADDED_DEP_REF = 0x00002000;
    public final static long ADDITIONAL_COMPOSITEHOME_PROPERTIES_FLAG = 0x00004000;
    public final static long SUITELIST_MODIFIED = 0x00008000;
    //CENTRAL_INVENTORY_DIRTY_MASK is used to determine if inventory writes required at any stage.
    public final static long CENTRAL_INVENTORY_DIRTY_MASK = 0xAE2B;
    /**
     * Home properties and the central inventory share only NODELIST_MODIFIED, so a node list
     * change is reported dirty by both isHomeInCIDirty and isHomeInvDirty.
     */
    public final static long HOME_PROPERTIES_DIRTY_MASK = LOCALNODE_MODIFIED | NODELIST_MODIFIED | ARUID_MODIFIED | ARU_DESC_MODIFIED | GUID_MODIFIED | CRS_STATUS_MODIFIED | ADDITIONAL_ORACLEHOME_PROPERTIES_FLAG | ADDITIONAL_COMPOSITEHOME_PROPERTIES_FLAG;
    /**
     Constructor
     @param index Index value for the new home
     @param location Fully qualified path to the new home
     @param iType Type of this Home, one of the S_* home type constants
     */
    public OiiiOracleHomeInfo( int index, String location, int iType )
    {
        this( index, location, s_defName, iType, false );
    }
    /**
     Constructor
     @param index Index value for the new home
     @param location Fully qualified path to the new home
     @param iType Type of this Home, one of the S_* home type constants
     @param clearNodes true to start with an empty node list instead of the default one
     */
    public OiiiOracleHomeInfo( int index, String location, int iType, boolean clearNodes )
    {
        this( index, location, s_defName, iType, clearNodes );
    }
    /**
     Constructor
     @param index Index value for the new home
     @param location Fully qualified path to the new home
     @param name Name of the new home
     @param iType Type of this Home, one of the S_* home type constants
     @param clearNodes true to start with an empty node list instead of the default one
     */
    public OiiiOracleHomeInfo( int index, String location, String name, int iType, boolean clearNodes )
    {
        this.m_index = index;
        this.m_location = location;
        this.m_name = name;
        this.m_bGUIDValueResetRequired= false;
        // A newly created home exists only in memory, so mark the fields
        // that must be written on the next save.
        {  // Normal constructor.
            // TYPE_MODIFIED is not set here; setHomeType below sets it only when iType differs
            // from the initial 0, so a new S_ORACLE_HOME starts without it.
            this.m_lDirtyFlags = OiiiOracleHomeInfo.LOCATION_MODIFIED  
            |  OiiiOracleHomeInfo.NAME_MODIFIED
            |  OiiiOracleHomeInfo.INDEX_MODIFIED
            |  OiiiOracleHomeInfo.NODELIST_MODIFIED
            |  OiiiOracleHomeInfo.ADDED_DEP_REF;
        }
        if ( clearNodes )
        {
            this.m_nodeList = new Vector( 0 );
        }
        else
        {
            // The default list is copied, so later calls to setDefaultNodeList do not change homes
            // already created.
            this.m_nodeList = new Vector( s_clusterList.size() );
            this.m_nodeList.addAll( s_clusterList );          
        }        
        this.m_suiteList = new Vector();
        this.m_DepList = new Vector();
        this.m_RefList = new Vector();
        this.setHomeType( iType );
        if ( iType == S_COMPOSITE_HOME )
        {
            // For composite homes the name passed in also becomes the composite type name that
            // buildDOMTree writes as TYPE.
            this.setCompositeHomeTypeName( name );
        }
        if ( OiixInstallUtil.isDebug() )
        {
            OiiolTextLogger.appendText( "OiiioracleHomeInfo ::****Creating OH index : " + this.m_index + " location " + this.m_location );
        }
    }
    /**
     Constructor
     @param index Index value for the new home
     @param location Fully qualified path to the new home
     @param s_defName Name of the new home
     @param iType Type of this Home, one of the S_* home type constants
     */
    public OiiiOracleHomeInfo( int index, String location, String s_defName, int iType )
    {
        this( index, location, s_defName, iType, false );
    }
    /**
     @param iType one of the S_* home type constants
     @throws IllegalArgumentException if the type is unknown
     */
    public void setHomeType( int iType )
    {
        // The check runs before any field changes, so an unknown type leaves the home unchanged.
        if ( ! ( ( ( iType == S_ORACLE_HOME ) ||
            ( iType == S_VIRTUAL_HOME ) ||
            ( iType == S_APPLTOP ) ||
            ( iType == S_ORCA_HOME )
            || ( iType == S_COMPOSITE_HOME ) ) ) )
        {
            throw new IllegalArgumentException( "Unknown Home type: " + iType );
        }
        if ( iType != m_iHomeType )
        {
            this.updateDirtyFlags( TYPE_MODIFIED );
        }
        this.m_iHomeType = iType;
    }
    /**
     * Say if the home was created in this session.
     * @return true if the home has not been stored in the inventory
     */
    public boolean wasCreatedInThisSession()
    {
        return !this.m_storedInInv;
    }
    /**
     * Sets the home as a dummy Home.
     */
    public void setDummyHome( boolean bDummy )
    {
        this.m_bDummyHome = bDummy;
    }
    /**
     * Says if the home is a dummy Home.
     */
    public boolean isDummyHome()
    {
        return this.m_bDummyHome;
    }
    public boolean isCompositeHome()
    {
        if ( this.m_iHomeType == S_COMPOSITE_HOME )
        {
            return true;
        }
        return false;
    }
    public void setDirty( boolean bDirty )
    {
        this.m_bDirty = bDirty;
    }
    long getDirtyFlags()
    {
        return this.m_lDirtyFlags;
    }
    public void setDirtyFlags( long lDirty )
    {
        this.m_lDirtyFlags = lDirty;
    }
    /**
     * @return whether any of the contents of this object which are saved in the Central Inventory might have changed
     */
    boolean isHomeInCIDirty()
    {
        return this.isDirty( CENTRAL_INVENTORY_DIRTY_MASK );
    }
    /**
     * @return whether any of the home properties of this object might have changed:
     * local node, node list, ARUID, ARUID description, GUID, CRS status and additional properties
     */
    boolean isHomeInvDirty()
    {
        return this.isDirty( HOME_PROPERTIES_DIRTY_MASK );
    }
    public void clearHomeInvDirtyFlags()
    {
        long lDirtyFlagsNew = this.getDirtyFlags();
        // Clears only the home-property bits. NODELIST_MODIFIED is in both masks, so this also
        // clears the central inventory's node list bit.
        lDirtyFlagsNew &= ~HOME_PROPERTIES_DIRTY_MASK;
        this.setDirtyFlags( lDirtyFlagsNew );
    }
    public boolean isDirty( long lMask )
    {
        return ( this.getDirtyFlags() & lMask ) != CLEAN;
    }
    public void updateDirtyFlags( long lDirty )
    {
        long lDirtyFlagsNew = this.getDirtyFlags();
        lDirtyFlagsNew |= lDirty;
        this.setDirtyFlags( lDirtyFlagsNew );
    }
    String getDirtyFlagsStr()
    {
        List oFlags = new ArrayList();
        if ( this.m_lDirtyFlags == CLEAN )
        {
            return "clean";
        }
        //Please keep adjusting following array for any new flag added.
        long[] alFlags = { LOCATION_MODIFIED, NAME_MODIFIED, TYPE_MODIFIED, INDEX_MODIFIED, LOCALNODE_MODIFIED, NODELIST_MODIFIED, ARUID_MODIFIED, ARU_DESC_MODIFIED, GUID_MODIFIED, CRS_STATUS_MODIFIED, REMOVED_STATUS_MODIFIED, ADDED_TO_CENTRAL_INV, ADDITIONAL_ORACLEHOME_PROPERTIES_FLAG, SUITELIST_MODIFIED };
        String[] asFlagNames = { "location", "name", "type", "index", "localnode", "nodelist", "aruID", "aruDesc", "guid", "crs", "removed", "addedToCI", "additionalOHProps" ,"suitelist" };
        for ( int i = 0; i < alFlags.length; i++ )
        {
            if ( ( this.m_lDirtyFlags & alFlags[i] ) != CLEAN )
            {
                oFlags.add( asFlagNames[i] );
            }
        }
        String[] asFlags = OiixVectorOps.list2StrArr( oFlags );
        // For example, flags 0x3 give "location|name".
        return OiixFunctionOps.implodeList( asFlags, "|" );
    }
    public boolean isDirty()
    {
        return this.m_bDirty;
    }
    /**
     * @param invDetails
     */
    void setInvDetails( OiiiHomeInvDetails invDetails )
    {
        this.m_invDetails = invDetails;
    }
    /**
     * @return the inventory details of this home
     */
    OiiiHomeInvDetails getInvDetails()
    {
        return this.m_invDetails;
    }
    /**
     Set the name of this OH
     @param sName Name of the home
     */
    public void setName( String sName )
    {
        if ( ( this.m_name == null ) || ( !this.m_name.equals( sName ) ) )
        {
            this.updateDirtyFlags( NAME_MODIFIED );
        }
        this.m_name = sName;
        this.setDuplicateHomeName( false );
    }
    /**
     Get the name of this OH
     @return Name of the home
     */
    public String getName()
    {
        return this.m_name;
    }
    /**
     Get the type name of this composite OH
     @return type name of the composite home
     */
    public String getCompositeHomeTypeName()
    {
        return this.m_CompositeHomeTypeName;
    }
    /**
     Set the type name of this composite OH
     @param sCompHomeTypeName
     */
    public void setCompositeHomeTypeName( String sCompHomeTypeName )
    {
        this.m_CompositeHomeTypeName = sCompHomeTypeName;
    }
    /**
     * @return Returns the bDuplicateHomeName.
     */
    public boolean isDuplicateHomeName()
    {
        return this.m_bDuplicateHomeName;
    }
    /**
     * @param bDuplicate The bDuplicateHomeName to set.
     */
    public void setDuplicateHomeName( boolean bDuplicate )
    {
        this.m_bDuplicateHomeName = bDuplicate;
    }
    /**
     * Returns a unique name for this home; if two homes have the same
     * name, the location is appended to the name.
     *
     * @return unique name
     */
    public String getUniqueName()
    {
        // The location is made usable as a name by turning ':', '/', '\\' and ' ' into '_'. For
        // example, name "H" at "C:\\a b" gives "H_fixme_C__a_b".
        if ( this.isDuplicateHomeName() )
        {
            String sLoc = this.getLocation();
            char[] acCharsToReplace =
                { ':', '/', '\\', ' ' };
            char cReplaceWith = '_';
            for ( int i = 0; i < acCharsToReplace.length; i++ )
            {
                sLoc = sLoc.replace( acCharsToReplace[i], cReplaceWith );
            }
            return this.getName() + "_fixme_" + sLoc;
        }
        else
        {
            return this.getName();
        }
    }
    public String getLocalNode()
    {
        return this.m_sLocalNode;
    }
    public void setLocalNode( String sLocalNode )
    {
        // Marks dirty on any change, including null to a value and a value to null, but not when
        // both are null or equal.
        if ( ( ( this.m_sLocalNode == null ) && ( sLocalNode != null ) ) || ( ( this.m_sLocalNode != null ) && ( sLocalNode == null ) ) || ( ( this.m_sLocalNode != null ) && ( sLocalNode != null ) && !this.m_sLocalNode.equals( sLocalNode ) ) )
        {
            this.updateDirtyFlags( LOCALNODE_MODIFIED );
        }
        this.m_sLocalNode = sLocalNode;
    }
    /**
     Get a (String) node list for this home
     @return Vector of Strings, each representing the name of a node in this home's node list
     */
    public Vector getNodeList()
    {
        // With this option set, callers get the big cluster list, which may still be null if
        // setNodeListBigCluster has not been called. buildDOMTree always writes m_nodeList.
        if(OiixInstallUtil.isOptionSet("oracle.installer.setCustomNodelist"))
           return this.m_nodeListBigCluster;
        else
           return this.m_nodeList;
    }
    /**
     Set a node list for this home
     @param nodeList Array of Strings, each representing the name of a node to include in this home's node list
     * The update is skipped if the oracle.installer.doNotUpdateNodeList property
     * or the DO_NOT_UPDATE_LOCAL_NODE_LIST option is set.
     */
    public void setNodeList( String[] nodeList )
    {
        // If either suppression switch is on, the call does nothing and sets no dirty flag.
        if ( Boolean.getBoolean( "oracle.installer.doNotUpdateNodeList" ) == false && OiixInstallUtil.isOptionSet( "DO_NOT_UPDATE_LOCAL_NODE_LIST" ) == false )
        {
            this.m_nodeList = OiixVectorOps.strArr2Vect( nodeList );
            this.updateDirtyFlags( NODELIST_MODIFIED );
        }
    }
    
    /**
     * Get a (String) Bigcluster node list for this home
     * @return Vector of Strings, each representing the name of a node in 
     * this home's Bigcluster node list
     */
    public Vector getNodeListBigCluster() {
        return this.m_nodeListBigCluster;
    }

    /**
     * Set a BigCluster node list for this home
     * @param nodeListBigCluster Array of Strings, each representing the name of a node
     * to include in this home's BigCluster node list
     * The update is skipped if the oracle.installer.doNotUpdateNodeList property
     * or the DO_NOT_UPDATE_LOCAL_NODE_LIST option is set.
     */
    public void setNodeListBigCluster(String[] nodeListBigCluster) {
        if (Boolean
                .getBoolean("oracle.installer.doNotUpdateNodeList") == false
                && OiixInstallUtil
                        .isOptionSet("DO_NOT_UPDATE_LOCAL_NODE_LIST") == false) {
            this.m_nodeListBigCluster = OiixVectorOps
                    .strArr2Vect(nodeListBigCluster);
            // This also replaces m_nodeList, so both lists get the same nodes. The suppression
            // check was already done here, and setNodeList repeats it.
            this.setNodeList(nodeListBigCluster);
            this.updateDirtyFlags(NODELIST_MODIFIED);
        }
    }

    /**
      Get a (String) DepList(dependent Homes list) for this home
      @return List of Strings, each representing a Home in this home's DepList list
    */
    public List getDepHomeList()
    {
        // Returns the live list, so changes a caller makes to it bypass the dirty flags.
        return (List)this.m_DepList;
    }

    /**
      Set a DepList(Dependent Homes) for this home
      @param depList Array of Strings, each representing a Home on which current Home depends.
     */
    public void setDepHomeList(String[] depList)
    {
        this.m_DepList = OiixVectorOps.strArr2Vect( depList );
        this.updateDirtyFlags( ADDED_DEP_REF );
    }

    /**
    Get a (String)RefList( Referenced Homes list) for this home
    @return Vector of Strings, each represents a Home in this home's RefList of Homes
    */
    public Vector getRefHomeList()
    {
        return (Vector)this.m_RefList;
    }

    /**
    Set a (String)RefList( Referenced Homes list) for this home
    @param RefList Array of Strings, each represents a referenced Home
      */
    public void setRefHomeList( String[] RefList )
    {
        this.m_RefList = OiixVectorOps.strArr2Vect( RefList );
        this.updateDirtyFlags( ADDED_DEP_REF );
    }

    /**
     Set the (String) node list for new homes
     @param nodeList Array of Strings, for use in setting the node list for subsequently added homes
     */
    public static void setDefaultNodeList( String[] nodeList )
    {
        // Affects only homes constructed afterwards with clearNodes false. A null array throws
        // NullPointerException after the old list has been cleared.
        s_clusterList.removeAllElements();
        for ( int i = 0; i < nodeList.length; ++i )
        {
            s_clusterList.addElement( nodeList[ i ] );
        }
    }
    /**
     Add a node to this home's node list
     @param nodeName Name of node to add
     */
    public void addNode( String nodeName )
    {
        // Duplicates are ignored and leave the dirty flags unchanged. The add methods that follow
        // work the same way.
        int idx = OiixVectorOps.vectIndexOf( this.m_nodeList, nodeName );
        if ( idx == -1 )
        {
            this.m_nodeList.addElement( nodeName );
            this.updateDirtyFlags( NODELIST_MODIFIED );
        }
    }

    /**
     Add a Dependant(Associated) Home to this home's Dependent Homes List
     @param homeLoc the Home on which current Home depends
    */

    public void addDepHome( String homeLoc )
    {
        int idx = OiixVectorOps.vectIndexOf( this.m_DepList, homeLoc );
        if ( idx == -1 )
        {
            this.m_DepList.addElement( homeLoc );
            this.updateDirtyFlags(ADDED_DEP_REF);            
        }
    }
    
    /**
     Add a referenced Home to this home's RefList of Homes
     @param homeLoc the Home to add to this current home's RefList of Homes
    */
    public void addRefHome( String homeLoc )
    {
        int idx = OiixVectorOps.vectIndexOf( this.m_RefList, homeLoc );
        if ( idx == -1 )
        {
            this.m_RefList.addElement( homeLoc );
            this.updateDirtyFlags(ADDED_DEP_REF);            
        }
    }
    
    /**
     * add the referencing composite home
     * @param homeLoc the CompositeHome referencing this OH
    */
    public void addRefCompositeHome( String homeLoc )
    {
        // Only one referencing composite home is kept; a later call replaces it. Nothing here
        // marks the home dirty.
        this.m_RefCompositeHome = homeLoc;
    }
    
    /**
     * get the referencing composite home
     * @return the referencing composite home
    */
    public String getRefCompositeHome( )
    {
        return this.m_RefCompositeHome;
    }
    
    /**
     * Whether this OH is referenced by a CompositeHome
     * @return boolean, true if this OH is referenced by CompositeHome
     */
    public boolean isRefCompositeHome()
    {
        if ( this.m_RefCompositeHome != null )
        {
            return true;
        }
        return false;
    }
    
    /**
     * Remove a Dependant(Associated) Home from this home's Dependant Homes List
     * @param homeLoc the OH to remove from this current OH's Dependent Homes List
    */    
    public void removeDepHome( String homeLoc )
    {
        int idx = OiixVectorOps.vectIndexOf( this.m_DepList, homeLoc );
        if ( idx != -1 )
        {
            // Only the first match is removed; add methods prevent duplicates.
            this.m_DepList.removeElementAt( idx );
            this.updateDirtyFlags(ADDED_DEP_REF);            
        }
    }
    
    /**
     Remove a referenced Home from this home's RefList of Homes
     @param homeLoc the OH to remove from this current OH's RefList of Homes
     */
    public void removeRefHome( String homeLoc )
    {
        int idx = OiixVectorOps.vectIndexOf( this.m_RefList, homeLoc );
        if ( idx != -1 )
        {
            this.m_RefList.removeElementAt( idx );
            this.updateDirtyFlags(ADDED_DEP_REF);            
        }
    }

    /**
     Get the name (absolute path) of this home
     @return Fully qualified pathname of home
     */
    public String getLocation()
    {
        return this.m_location;
    }
    /**
     Sets the location of this home
     @param sLocation
     */
    void setLocation( String sLocation )
    {
        // Compared as plain strings, so a differently spelled path to the same place still counts
        // as a change.
        if ( ( this.m_location == null ) || ( !this.m_location.equals( sLocation ) ) )
        {
            this.updateDirtyFlags( LOCATION_MODIFIED );
        }
        this.m_location = sLocation;
    }
    /**
     Get the index value of this home
     @return Index value
     */
    public int getIndex()
    {
        return this.m_index;
    }
    /**
     Sets the index of this home
     @param index Index value for this home
     */
    public void setIndex( int index )
    {
        // Changing the index does not mark the home dirty.
        this.m_index = index;
    }
    /**
     Get the type constant of this home (one of the S_* home type constants)
     @return Type constant
     */
    public int getHomeType()
    {
        return this.m_iHomeType;
    }
    /**
     @param iType
     @return a String describing the home type. The string is language dependent.
     */
    public static String getHomeTypeString( int iType )
    {
        // An unknown type gives the empty string.
        String sHomeTypeString = "";
        switch ( iType )
        {
            case S_ORACLE_HOME:
                sHomeTypeString = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ORACLE_HOME" );
                break;
            case S_APPLTOP:
                sHomeTypeString = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_APPLTOP" );
                break;
            case S_VIRTUAL_HOME:
                sHomeTypeString = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_VIRTUAL_HOME" );
                break;
            case S_ORCA_HOME:
                sHomeTypeString = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ORCA_HOME" );
                break;
            case S_COMPOSITE_HOME:
                sHomeTypeString = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_COMPOSITE_HOME" );
                break;
        }
        return sHomeTypeString;
    }
    /**
     Get the index value for an Oracle home, if inventory exists
     and it already exists in the inventory
     @param ohs Vector containing the set of Oracle home objects to be searched through
     @param location Fully qualified path to the home that we are checking for
     @return Index value if home exists already, -1 otherwise
     */
    public static int getOHIndex( Vector ohs, String location )
    {
        // Returns the home's stored index, not its position in the vector. Use getCompOHIndex for
        // the position.
        int numOHs = ohs.size();
        int retIndex = -1;
        for ( int i = 0; i < numOHs; i++ )
        {
            OiiiOracleHomeInfo ohi = ( OiiiOracleHomeInfo ) ohs.elementAt( i );
            try
            {
                // Compares canonical paths, so different spellings of one directory match. The
                // given location is resolved again on every pass through the loop.
                if ( new NioFileWrapper( location ).getCanonicalPath().equals( new NioFileWrapper( ohi.getLocation() ).getCanonicalPath() ) )
                {
                    retIndex = ohi.getIndex();
                    break;
                }
            }
            catch ( IOException ex )
            {
                // skip homes whose path cannot be resolved
            }
            
        }
        return retIndex;
    }
    /**
     Get the position of an Oracle home in the given vector, if it already exists
     in the inventory for a Composite Home
     @param ohs Vector containing the set of Oracle home objects to be searched through
     @param location Fully qualified path to the home that we are checking for
     @return position if home exists already, -1 otherwise
     */
    public static int getCompOHIndex( Vector ohs, String location )
    {
        int numOHs = ohs.size();
        int retIndex = -1;
        for ( int i = 0; i < numOHs; i++ )
        {
            OiiiOracleHomeInfo ohi = ( OiiiOracleHomeInfo ) ohs.elementAt( i );
            OiipgFileSystem fs = new OiipgFileSystem();
            if ( fs.areLocsSame( location, ohi.getLocation() ) )
            {
                retIndex = i;
                break;
            }
        }
        return retIndex;
    }
    /**
    Determines the default base location for an Oracle Home based on the current
    platform
    @return String containing fully qualified pathname of the base location
     */
    public static String getDefBaseLocation()
    {
        // Platform group -1 tries the mount points /u01 through /u09 and returns the first one
        // that exists, plus app/<user>. Otherwise the file system default is used.
        int curPlatId = OiixPlatform.getCurrentPlatform();
        int curPlatGroup = OiixPlatform.getPlatGroup( curPlatId );
        switch ( curPlatGroup )
        {
            case OiixPlatform.UNIX:
            {
                // use the first existing /u01 .. /u09 mount point
                for ( int i = 1; i <= 9; i++ )
                {
                    String path = "/u0" + i;
                    if ( new NioFileWrapper( path ).exists() )
                    {
                        return path + NioFileWrapper.separator + "app" + NioFileWrapper.separator + OiixEnvironmentOps.ssgetUidNameux();
                    }
                }
                break;
            }
	    default:
                break;
        }
        OiipgFileSystem fs = new OiipgFileSystem();
        return fs.getDefBaseLocation();
    }
    /**
     Returns the default location of the home for the product being installed
     @return the default home location
     */
    public static String getDefHomeLocation( int nHomeType )
    {
        String location = null;
        switch ( nHomeType )
        {
            case S_APPLTOP:
            {
                // A missing or blank oraparam value falls back to the built-in path, which the
                // file system helper then adjusts.
                location = OiixOraparam.getOraparamProfileString( "DEFAULT_APPLTOP_LOCATION", null );
                if ( location == null || location.trim().length() == 0 )
                {
                    location = "/Appltop";
                }
                break;
            }
            case S_ORACLE_HOME:
            {
                // oraparam.ini lookup
                location = OiixOraparam.getOraparamProfileString( "DEFAULT_HOME_LOCATION", null );
                if ( location == null || location.trim().length() == 0 )
                {
                    location = "/OraHome";
                }
                break;
            }
            default:
            {
                // other home types have no default location
                break;
            }
        }
        // For types other than APPLTOP and ORACLE_HOME, null is passed to the helper.
        OiipgFileSystem fs = new OiipgFileSystem();
        return fs.getDefHomeLocation( location );
    }

    /**
     * Returns the default home name. Defaults to "OraHome" and can be altered
     * by the DEFAULT_HOME_NAME setting in oraparam.
     * @return the default home name
     */
    public static String getDefHomeName( OiiiInstallInventory inv, int nHomeType )
    {
        return OiiiOracleHomeInfo.getDefHomeName( inv, nHomeType, null );
    }
    public static String getDefHomeName( OiiiInstallInventory inv, int nHomeType, String defName )
    {
        String name = null;
        String unifiedInstallAppDefName = null;
        // A null or empty defName falls back to "OraHome".
        if ( defName != null && defName.length() > 0 )
        {
            unifiedInstallAppDefName = defName;
        }
        else
        {
            unifiedInstallAppDefName = "OraHome";
        }
        switch ( nHomeType )
        {
            case S_ORACLE_HOME:
            {
                name = OiixOraparam.getOraparamProfileString( "DEFAULT_HOME_NAME", unifiedInstallAppDefName );
                // An empty oraparam value also falls back. Types other than ORACLE_HOME and
                // APPLTOP return null.
                if ( name.length() == 0 )
                {
                    name = unifiedInstallAppDefName;
                }
                break;
            }
            case S_APPLTOP:
            {
                name = "ApplTop";
                break;
            }
            default:
            {
                // other home types have no default name
                break;
            }
        }
        
        return name;
    }
    /**
     * @param bCRS
     */
    public void setCRSHome( boolean bCRS )
    {
        if ( this.m_bCRSHome != bCRS )
        {
            this.updateDirtyFlags( CRS_STATUS_MODIFIED );
        }
        this.m_bCRSHome = bCRS;
    }
    public boolean isCRSHome()
    {
        return this.m_bCRSHome;
    }
    /**
     Returns the environment variable should be set depending on the product selected for installation.
     @return the environment variable: ORACLE_HOME or APPLTOP, depending on the product being installed
     */
    public static String getHomeEnvVar( int nHomeType )
    {
        // Types other than APPLTOP give ORACLE_HOME.
        String sEnvVar = "ORACLE_HOME";
        switch ( nHomeType )
        {
            case S_APPLTOP:
            {
                sEnvVar = "APPLTOP";
                break;
            }
            case S_ORACLE_HOME:
            {
                sEnvVar = "ORACLE_HOME";
                break;
            }
            default:
            {
                break;
            }
        }
        return sEnvVar;
    }
    /**
     @return the name of the Oracle base environment variable
     */
    public static String getBaseEnvVar()
    {
        return System.getProperty( "oracle.installer.ORACLE_BASEenvVar", "ORACLE_BASE" );
    }
    /**
     * Check if this home is the same as the value passed in.
     * @param location - location of the home
     * @return true if the home is at the given location, false otherwise.
     */
    public boolean equals( String location )
    {
        // Throws NullPointerException if this home has no location.
        return this.m_location.equals( location );
    }
    public void setStoredInInv( boolean flag )
    {
        this.m_storedInInv = flag;
    }
    /**
     * @param ohIndex
     * @return true if this home has the given index
     */
    public boolean equals( Integer ohIndex )
    {
        // Throws NullPointerException on a null Integer.
        return ohIndex.intValue() == this.m_index;
    }
    /**
     * Equality depends on the argument's type: a String compares with the location, an Integer
     * with the index, and anything else by identity. hashCode is not overridden, so these homes
     * should not be used as keys in hash-based collections.
     */
    public boolean equals( Object obj )
    {
        if ( obj != null )
        {
            if ( obj instanceof String )
            {
                return this.equals( ( String ) obj );
            }
            else if ( obj instanceof Integer )
            {
                return this.equals( ( Integer ) obj );
            }
            else
            {
                return super.equals( obj );
            }
        }
        return false;
    }
    /**
     * @return the XML element representing this home
     */
    public XMLElement toXML()
    {
        boolean isCompositeHome = this.isCompositeHome();
        return this.buildDOMTree( isCompositeHome );
    }
    /**
     * Writes the content of the xml object in a xml format.
     * @param out
     */
    public void writeXML( PrintWriter out ) throws IOException
    {
        boolean isCompositeHome = this.isCompositeHome();
        XMLElement element = this.buildDOMTree( isCompositeHome );
        element.print( out );
    }
    /**
     * method to build XMLElement tree representing this objects state
     *
     * @param isCompositeHome
     * @return the XMLElement
     */
    private XMLElement buildDOMTree( boolean isCompositeHome )
    {
        XMLElement homeElement = null;
        if ( !isCompositeHome )
        {
            // preserve unknown XML elements for round-tripping
            homeElement = this.getUnknownXMLElement();
            if ( homeElement == null )
            {
                homeElement = new XMLElement( "HOME" );
            }
            else
            {
                // clone it, coz we don't want to disturb the original,
                // and we don't want to put the new element in a difference xml object
                homeElement = ( XMLElement ) homeElement.cloneNode( true );
            }
            // Attributes set here overwrite any with the same name kept on the unknown element.
            homeElement.setAttribute( "NAME", this.m_name );
            homeElement.setAttribute( "LOC", this.m_location );
            // ORCA homes are written as "O", the same as Oracle homes.
            String sType = "O";
            if ( this.m_iHomeType == S_APPLTOP )
            {
                sType = "A";
            }
            else if ( this.m_iHomeType == S_VIRTUAL_HOME )
            {
                sType = "V";
            }
            homeElement.setAttribute( "TYPE", sType );
            homeElement.setAttribute( "IDX", "" + this.m_index );
            if ( this.m_bCRSHome )
            {
                homeElement.setAttribute( "CRS", String.valueOf( this.m_bCRSHome ) );
            }
            // The NODE_LIST, DEPHOMELIST, REFHOMELIST and SUITE_LIST children are appended even
            // when the kept unknown element already has such children.
            if ( ( this.m_nodeList != null ) && !this.m_nodeList.isEmpty() )
            {
                XMLElement elemNodeList = new XMLElement( "NODE_LIST" );
                homeElement.appendChild( elemNodeList );
                for ( int i = 0; i < this.m_nodeList.size(); i++ )
                {
                    XMLElement elemNode = new XMLElement( "NODE" );
                    elemNode.setAttribute( "NAME", ( String ) this.m_nodeList.elementAt( i ) );
                    elemNodeList.appendChild( elemNode );
                }
            }
            
            if ( ( this.m_DepList != null ) && !this.m_DepList.isEmpty() )
            {
                XMLElement elemDepList = new XMLElement( "DEPHOMELIST" );
                homeElement.appendChild( elemDepList );
                for ( int i = 0; i < this.m_DepList.size(); i++ )
                {
                    XMLElement depHome = new XMLElement( "DEPHOME" );
                    depHome.setAttribute( "LOC", ( String ) this.m_DepList.elementAt( i ) );
                    elemDepList.appendChild( depHome );
                }
            }
            if ( ( this.m_RefList != null ) && !this.m_RefList.isEmpty() )
            {
                XMLElement elemRefList = new XMLElement( "REFHOMELIST" );
                homeElement.appendChild( elemRefList );
                for ( int i = 0; i < this.m_RefList.size(); i++ )
                {
                    XMLElement RefHome = new XMLElement( "REFHOME" );
                    RefHome.setAttribute( "LOC", ( String ) this.m_RefList.elementAt( i ) );
                    elemRefList.appendChild( RefHome );
                }
            }
            
            if ( ( this.m_suiteList != null ) && !this.m_suiteList.isEmpty() )
            {
                XMLElement elemSuiteList = new XMLElement( "SUITE_LIST" );
                homeElement.appendChild( elemSuiteList );
                for ( int i = 0; i < this.m_suiteList.size(); i++ )
                {
                    XMLElement elemSuite = new XMLElement( "SUITE" );
                    elemSuite.setAttribute( "NAME", ( String ) this.m_suiteList.elementAt( i ) );
                    elemSuiteList.appendChild( elemSuite );
                }
            }
            // REMOVED is only written when it's true
            if ( this.m_bRemoved )
            {
                homeElement.setAttribute( "REMOVED", "T" );
            }
            // mark plugin homes
            if ( this.isPluginHome() )
            {
                homeElement.setAttribute( "PLUGIN", "T" );
            }
        }
        else
        {
            // preserve unknown XML elements for round-tripping
            homeElement = this.getUnknownXMLElement();
            if ( homeElement == null )
            {
                homeElement = new XMLElement( "COMPOSITEHOME" );
            }
            else
            {
                // clone it, coz we don't want to disturb the original,
                // and we don't want to put the new element in a difference xml object
                homeElement = ( XMLElement ) homeElement.cloneNode( true );
            }
            // Composite homes write no NAME, IDX, CRS, dependency or suite entries.
            homeElement.setAttribute( "TYPE", this.m_CompositeHomeTypeName );
            homeElement.setAttribute( "LOC", this.m_location );
            if ( ( this.m_nodeList != null ) && !this.m_nodeList.isEmpty() )
            {
                XMLElement elemNodeList = new XMLElement( "NODE_LIST" );
                homeElement.appendChild( elemNodeList );
                for ( int i = 0; i < this.m_nodeList.size(); i++ )
                {
                    XMLElement elemNode = new XMLElement( "NODE" );
                    elemNode.setAttribute( "NAME", ( String ) this.m_nodeList.elementAt( i ) );
                    elemNodeList.appendChild( elemNode );
                }
            }
            // REMOVED is only written when it's true
            if ( this.m_bRemoved )
            {
                homeElement.setAttribute( "REMOVED", "T" );
            }
            // mark plugin homes
            if ( this.isPluginHome() )
            {
                homeElement.setAttribute( "PLUGIN", "T" );
            }
        }
        return homeElement;
    }
    // preserve unknown XML elements for round-tripping
    void setUnknownXMLElement( XMLElement element )
    {
        this.m_unknownXMLElement = element;
    }
    XMLElement getUnknownXMLElement()
    {
        return this.m_unknownXMLElement;
    }
    /**
     * Renames this home to a different name, keeping the old name.
     * This method does not update the central inventory.
     * Can't rename a home that has been moved in this session.
     * @param sNewName
     * @throw IllegalStateException if this home has already been moved in this session
     * @see #moveTo(String)
     */
    void renameTo( String sNewName )
    {
        // Rename and move are exclusive within one session, because the old name and old location
        // are tracked only one at a time until the inventory is saved.
        if ( this.m_bMoved )
        {
            throw new IllegalStateException( "This home has already been moved in this session. The inventory must be saved before renaming it." );
        }
        // The old name is overwritten on each rename, so after two renames only the most recent
        // previous name is kept.
        this.m_sOldName = this.m_name;
        this.m_name = sNewName;
        this.m_bRenamed = true;
        this.updateDirtyFlags( NAME_MODIFIED );
    }
    public boolean isRenamed()
    {
        return this.m_bRenamed;
    }
    void setRenamed( boolean bRenamed )
    {
        if ( !bRenamed )
        {
            // Clearing the flag drops the saved old name; setMoved does the same for the old
            // location.
            this.m_sOldName = null;
        }
        this.m_bRenamed = bRenamed;
    }
    /**
     * Moves this home to a different location, keeping the old location.
     * This method does not update the central inventory.
     * Can't move a home that has been renamed in this session.
     * @param sNewLocation
     * @throw IllegalStateException if this home has already been renamed in this session
     * @see #renameTo(String)
     */
    void moveTo( String sNewLocation )
    {
        if ( this.m_bRenamed )
        {
            throw new IllegalStateException( "This home has already been renamed in this session. The inventory must be saved before moving it." );
        }
        this.m_sOldLocation = this.m_location;
        this.m_location = sNewLocation;
        this.m_bMoved = true;
        this.updateDirtyFlags( LOCATION_MODIFIED );
    }
    public boolean isMoved()
    {
        return this.m_bMoved;
    }
    void setMoved( boolean bMoved )
    {
        if ( !bMoved )
        {
            this.m_sOldLocation = null;
        }
        this.m_bMoved = bMoved;
    }
    String getOldLocation()
    {
        return this.m_sOldLocation;
    }
    String getOldName()
    {
        return this.m_sOldName;
    }
    void setRemoved( boolean bRemoved )
    {
        // does not mark the home dirty
        this.m_bRemoved = bRemoved;
    }
    public boolean isRemoved()
    {
        return this.m_bRemoved;
    }
    //Only a true value has an effect.
    void setAddedThisSession( boolean bAddedInThisSession )
    {
        if( bAddedInThisSession )
        {
            this.updateDirtyFlags( ADDED_TO_CENTRAL_INV );
        }
    }
    void setRemovedInThisSession( boolean bRemovedInThisSession )
    {
        this.m_bRemovedInThisSession = bRemovedInThisSession;
        // Dirty is marked even when the flag is set to false.
        this.updateDirtyFlags( REMOVED_STATUS_MODIFIED );
    }
    boolean isRemovedInThisSession()
    {
        // a home that is not removed was not removed in this session
        if ( !this.isRemoved() )
        {
            return false;
        }
        else
        {
            return this.m_bRemovedInThisSession;
        }
    }
    /**
     * @return numeric ARUID
     */
    public int getARUID()
    {
        return this.m_iARUID;
    }
    public void setARUID( int iARUID )
    {
        if ( this.m_iARUID != iARUID )
        {
            this.updateDirtyFlags( ARUID_MODIFIED );
        }
        this.m_iARUID = iARUID;
    }
    public String getARUIDDescription()
    {
        return this.m_sARUIDDescription;
    }
    public void setARUIDDescription( String sARUIDDescription )
    {
        if ( ( this.m_sARUIDDescription == null || !this.m_sARUIDDescription.equals( sARUIDDescription ) ) )
        {
            this.updateDirtyFlags( ARU_DESC_MODIFIED );
        }
        this.m_sARUIDDescription = sARUIDDescription;
    }
    public void setSaveSHPropXML( boolean bSaveSHPropXML )
    {
        this.m_bSaveSHPropXML = bSaveSHPropXML;
    }
    public boolean getSaveSHPropXML()
    {
        return this.m_bSaveSHPropXML;
    }
    public String toString()
    {
        StringBuffer sb = new StringBuffer( "" );
        sb.append( "Location:" );
        sb.append( this.m_location );
        sb.append( ":" );
        sb.append( "Name:" );
        sb.append( this.m_name );
        sb.append( ":" );
        sb.append( "Index:" );
        sb.append( this.m_index );
        sb.append( ":" );
        sb.append( "Is CRS:" );
        sb.append( this.m_bCRSHome );
        sb.append( ":" );
        sb.append( "ARUID:" );
        sb.append( this.m_iARUID );
        sb.append( ":" );
        sb.append( "ARUID Desc:" );
        sb.append( this.m_sARUIDDescription );
        sb.append( ":" );
        sb.append( "Local node:" );
        sb.append( this.m_sLocalNode );
        sb.append( ":" );
        sb.append( "Nodes:" );
        sb.append( this.m_nodeList );
        sb.append( ":" );
        sb.append( "isRemoved:" );
        sb.append( this.isRemoved() );
        sb.append( "isCompositeHome" );
        sb.append( this.isCompositeHome() );
        return sb.toString();
    }
    /**
     * Get the properties to be used by OUI for this home.
     * 
     * @return a Properties instance of the properties.
     */
    public Properties getHomeProperties()
    {
        return this.m_HomeProperties;
    }
    /**
     * Sets the properties used by OUI for this home. A defensive copy is not
     * made. When a specific component list is deinstalled, the
     * removeallfiles and compsdeinstall values are adjusted first.
     * 
     * @param props
     *            The properties for OUI.
     */
    public void setHomeProperties( Properties props )
    {
        // Only when this system property is true, removeallfiles=true is reset to false and
        // compsdeinstall=false is reset to true. Props is then modified in place, and a null props
        // throws NullPointerException.
        if ( Boolean.getBoolean( "oracle.installer.deinstall.specificComplist" ) == true )
        {
            String sCompsDeinstall = "oracle.installer.compsdeinstall";
            String sRemoveAllFiles = "oracle.installer.removeallfiles";
            changePropValue( props, sRemoveAllFiles, "true", "false" );
            changePropValue( props, sCompsDeinstall, "false", "true" );
           
        }
        this.m_HomeProperties = props;
    }
    /**
     * @param propName
     * @return the boolean value of the property
     */
    public boolean getBoolPropertyValue( String propName )
    {
        // Starts from the JVM system property. A home property that is present overrides it, and
        // any value other than "true" (ignoring case) means false.
        boolean propValue = Boolean.getBoolean( propName );
        if ( this.m_HomeProperties != null )
        {
            String val = this.m_HomeProperties.getProperty( propName );
            if ( val != null )
            {
                // The Homes properties override the OUI prop.
                if ( val.equalsIgnoreCase( "true" ) )
                {
                    propValue = true;
                }
                else
                {
                    propValue = false;
                }
            }
        }
        return propValue;
    }
    /**
     * sets whether the home is a plugin home
     */
    public void setPluginHome( boolean isPluginHome )
    {
        this.m_PluginHome = isPluginHome;
    }
    public boolean isPluginHome()
    {
        return this.m_PluginHome;
    }
    /**
     * calculates the GUID for the OracleHome
     * @return the calculated GUID string
     */
    public static String calculateGUIDValue( String ip,String OHPath,String nodeName )
    {
        // The current time is part of the input, so repeated calls with the same arguments usually
        // give different GUIDs.
        String sTime = String.valueOf( System.currentTimeMillis() );
        String sIP = " ";
        String ohCanonPath = " ";
        String sLocalNode = " ";
        if(ip == null)
        {
            if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED )
            {
                OiiolTextLogger.appendText( "OiiiOracleHomeInfo :Found IP as null while calculating GUID,taking IP as single space string for calculations" , OiiolTextLogger.LOG_DETAILED );
            }
            sIP = " ";
        }
        else
        {
            sIP = ip;
        }
        if(OHPath == null)
        {
            if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED )
            {
                OiiolTextLogger.appendText( "OiiiOracleHomeInfo :Found Oracle home location as null while calculating GUID, taking OHCanonicalPath as single space string for calculations" , OiiolTextLogger.LOG_DETAILED );
            }
            ohCanonPath = " ";
        }
        else
        {
            try
            {
                // If canonicalizing fails, the single space is kept as the path.
                ohCanonPath = new NioFileWrapper( OHPath ).getCanonicalPath();
            }
            catch ( IOException e)
            {
                // keep the single space path
            }
        }
        sLocalNode = nodeName == null ? " " : nodeName;
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED )
        {
            OiiolTextLogger.appendText( "GUID Parameter Values : " +sTime+sIP+ohCanonPath+sLocalNode, OiiolTextLogger.LOG_DETAILED );
        }
        String param1 = sTime.concat(sLocalNode);
        String param2 = sIP.concat(ohCanonPath);
        
        int hash1 = param1.hashCode();
        // Math.abs(Integer.MIN_VALUE) stays negative. In that case abs equals hash, so no '#' is
        // added and a '-' shows in the output.
        int absHash1 = Math.abs(hash1);
        int hash2 = param2.hashCode();
        int absHash2 = Math.abs(hash2);

        // '#' marks a hash that was negative
        String pad1 = (absHash1 == hash1) ? "" : "#";
        // The '#' goes after the first number and before the second. For example, hashes -5 and 7
        // give "5#.7", and hashes 5 and -7 give "5.#7".
        String part1 = String.valueOf(absHash1).concat(pad1);

        String pad2 = (absHash2 == hash2) ? "" : "#";
        String part2 = pad2.concat(String.valueOf(absHash2));

        return part1.concat(".").concat(part2);
    }
    /**
     * sets the GUID for the OH
     * @param sGUID The GUID string for the OH
     */
    
    public void setGUID( String sGUID )
    {
        if( ( this.m_sGUID == null )
                || !this.m_sGUID.equals( sGUID ) )
        {
            this.updateDirtyFlags( GUID_MODIFIED );
        }
        this.m_sGUID = sGUID;
    }
    /**
     * Gets the GUID for the OH
     * @return GUID for the OH
     */
    public String getGUID()
    {
        return this.m_sGUID;
    }
    public void setGUIDValueResetRequired( boolean bGUIDValueResetRequired )
    {
        this.m_bGUIDValueResetRequired = bGUIDValueResetRequired;
    }
    public boolean isGUIDValueResetRequired()
    {
        return this.m_bGUIDValueResetRequired;
    }
    /**
     * this method retrieves the additional (non system created) properties
     * of OracleHome
     * @return Additional Property Instance
     */
    public Properties getAdditionalOracleHomeProperties() {
        return additionalProperties;
    }
    
    /**
     * this method retrieves particular addition non system property of Oracle Home
     */
    public String getAdditionalOracleHomeProperty( String name ) {
        return additionalProperties != null ? additionalProperties.getProperty(name) : null;
    }
    
    /**
     * this method sets additional (non system created) properties of OracleHome
     * @param name : Property name
     * @param value : Property value
     */
    public void setAdditionalOracleHomeProperty( String name, String value) {
        // A null name or value is ignored without any error and marks nothing dirty.
        if ( name != null && value != null ) {
            if ( additionalProperties == null ) {
                additionalProperties = new Properties();
            }
            additionalProperties.setProperty( name, value );
            updateDirtyFlags( ADDITIONAL_ORACLEHOME_PROPERTIES_FLAG );      
        }
    }  
    
    /**
     * this method retrieves the additional (non system created) properties
     * of the composite home
     * @return Additional Property Instance
     */
    public Properties getAdditionalCompositeHomeProperties() {
        return additionalCompositeHomeProperties;
    }
    
    /**
     * this method retrieves particular addition non system property of the composite home
     */
    public String getAdditionalCompositeHomeProperty( String name ) {
        return additionalCompositeHomeProperties != null ? additionalCompositeHomeProperties.getProperty(name) : null;
    }
    
    /**
     * this method sets additional (non system created) properties of the composite home
     * @param name : Property name
     * @param value : Property value
     */
    public void setAdditionalCompositeHomeProperty( String name, String value) {
        if ( name != null && value != null ) {
            if ( additionalCompositeHomeProperties == null ) {
                additionalCompositeHomeProperties = new Properties();
            }
            additionalCompositeHomeProperties.setProperty( name, value );
            updateDirtyFlags( ADDITIONAL_COMPOSITEHOME_PROPERTIES_FLAG );      
        }
    }  
    
    // defaults to inventory/ContentsXML/compositehomeproperties.xml under the home
    public String getCHPropsXML()
    {    
        // The default path is worked out once from the location at first call and cached. A later
        // moveTo does not update it.
        if ( this.m_CHPropsXML == null )
        {
            String inventoryLoc = OiixPathOps.concatPath( this.getLocation(), "inventory" );
            String ContentsXMLDir = OiixPathOps.concatPath( inventoryLoc, "ContentsXML" );
            this.m_CHPropsXML = OiixPathOps.concatPath( ContentsXMLDir, "compositehomeproperties.xml" );
        }
        return this.m_CHPropsXML;
    }
  
    //for an inventory location different from the default one
    public void setCHPropsXML( String propsXML )
    {
        this.m_CHPropsXML = propsXML;
    }
    
    /**
     * Gets the SUITE List associated with this ORACLE HOME
     * @return suiteList
     */
    public Vector getSuiteList() 
    {    
        return this.m_suiteList;
    }
    
    /**
     * Sets the SUITE List associated with this ORACLE HOME
     * @param suiteList
     */
    public void setSuiteList(String[] suiteList) 
    {
    	// Replaces the whole list and marks it dirty even if the contents are the same.
    	this.m_suiteList = OiixVectorOps.strArr2Vect(suiteList); 
    	this.updateDirtyFlags(SUITELIST_MODIFIED);
    }
    
    /**
     * Add a Suite to List of SUITEs
     * @param suite Name of the SUITE
     */
    public void addSuite(String suite)
    {
        // Throws NullPointerException if setSuiteList was given an array that produced a null
        // vector.
        int idx = OiixVectorOps.vectIndexOf(m_suiteList, suite);
        if (idx == -1)
        {
            m_suiteList.addElement(suite);
            updateDirtyFlags(SUITELIST_MODIFIED); 
        }
    }
    
    /**
     * Removes a Suite from the list of SUITEs associated with this ORACLE HOME
     * @param suite Name of the SUITE
     */
    public void removeSuite(String suite){
    	int idx = OiixVectorOps.vectIndexOf( this.m_suiteList, suite);
        if ( idx > -1 ){
        	this.m_suiteList.removeElement(suite);
            this.updateDirtyFlags(SUITELIST_MODIFIED); 
        }
        
    }
    
    // resets the property to newVal if its current value equals refValue
    private void changePropValue(Properties prop, String key, String refValue, String newVal){
        String curVal = prop.getProperty( key );
        // The comparison ignores case and surrounding spaces, and a missing key is left unset. The
        // stored new value is trimmed.
        if(null != curVal && curVal.trim().equalsIgnoreCase(refValue.trim())){
            prop.setProperty(key, newVal.trim());
            OiiolTextLogger.appendText(key+ " in OH properties file is discarded and reset to default value ( "+newVal.trim()+" ).");
           
        }
    }
}
