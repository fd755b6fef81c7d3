package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixw.OixwIXmlWriter;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

/**
 * This class represents the Set element within the XML file.
 *
 */
public class OiigSetInfo implements OiigSetContent, OixwIXmlWriter
{
  // Member variables
  private Vector m_childSets;
  /**
   * Child sets and components are both held as Long indices, in insertion order, with duplicates
   * allowed.
   */
  private Vector m_childComps;
  private String m_setName;
  private String m_description;
  private long m_index;
  private boolean m_topLevel;
  private boolean m_mandatory;

  // XML tags and attributes
  /**
   * The XML tag used to indicate a set.
   */
  public static final String SET_TAG = "Set";
  /**
   * The XML tag used to indicate the collection of child sets of this set.
   */
  public static final String CSETS_TAG = "CSets";
  /**
   * The XML tag used to indicate the collection of child components of this
   * set.
   */
  public static final String CCOMPS_TAG = "CComps";
  private static final String SETNAME_ATTR = "SetName";
  private static final String INDEX_ATTR = "Index";
  private static final String TOPLEVEL_ATTR = "TopLevel";
  private static final String MANDATORY_ATTR = "Mandatory";


  /**
   * Constructor
   * @param setName the name of the set
   * @param index the index of the set
   */
  public OiigSetInfo( String setName, long index )
  {
    // The description starts empty rather than null, and both flags start false until a setter or
    // the XML constructor changes them.
    m_setName        = setName;
    m_description    = "";
    m_index          = index;
    m_topLevel       = false;
    m_mandatory      = false;
    m_childSets      = new Vector();
    m_childComps     = new Vector();
  }


  // This is a minimal constructor, in the sense that the list of comps
  // and child sets is not loaded.
  /**
   * Minimal constructor for use when parsing the XML. Only the set name,
   * index, top-level and mandatory flags are loaded.
   * @param el the XML element.
   */
  public OiigSetInfo( OixpIElement el )
  {
    // Long.parseLong throws NumberFormatException when the Index attribute is missing or not a
    // number, so a bad element fails here.
    this(
              el.getAttribValue( SETNAME_ATTR ),
          Long.parseLong( el.getAttribValue( INDEX_ATTR ) ) );
    // Boolean.valueOf gives true only for "true", ignoring case; an absent or other value reads as
    // false.
    boolean topLevel = Boolean.valueOf( el.getAttribValue( TOPLEVEL_ATTR ) ).
                       booleanValue();
    setTopLevel( topLevel );
    boolean mandatory = Boolean.valueOf( el.getAttribValue( MANDATORY_ATTR ) ).
                        booleanValue();
    setMandatory( mandatory );
  }


  /* get methods */

  /**
   * Returns the set name of this set.
   * @return the set name
   */
  public String getSetName()
  {
    return m_setName;
  }


  /**
   * Returns the index of this set
   * @return the index
   */
  public long getIndex()
  {
    return m_index;
  }


  /**
   * Sets the description of this set.
   * @param description the description of the set.
   */
  public void setDescription( String description )
  {
    m_description = description;
  }


  /**
   * Returns the description of this set.
   * @return the description
   */
  public String getDescription()
  {
    return m_description;
  }


  /**
   * Sets the value of the topLevel property.
   * @param topLevel a flag indicating whether this is a top-level set or not.
   */
  public void setTopLevel( boolean topLevel )
  {
    m_topLevel = topLevel;
  }


  /**
   * Is a top-level set?
   * @return a flag indicating whether this is a top-level set or not.
   */
  public boolean isTopLevel()
  {
    return m_topLevel;
  }


  /**
   * Sets the mandatory property
   * @param mandatory a flag indicating whether this set is mandatory or not.
   */
  public void setMandatory( boolean mandatory )
  {
    m_mandatory = mandatory;
  }


  /**
   * Is a mandatory set?
   * @return a flag indicating whether this set is mandatory or not.
   */
  public boolean isMandatory()
  {
    return m_mandatory;
  }


  /**
   * Adds a child set's index
   * @param cSetInd the index of the child set
   */
  public void addChildSet( long cSetInd )
  {
    m_childSets.addElement( new Long( cSetInd ) );
  }


  /**
   * Adds a child comp's index
   * @param cCompInd the index of the child comp
   */
  public void addChildComp( long cCompInd )
  {
    m_childComps.addElement( new Long( cCompInd ) );
  }


  /**
   * Sets the child sets as a list of indices of the children.
   * @param cSetInds the indices of children.
   */
  public void setChildrenSets( long[] cSetInds )
  {
    // Replaces rather than appends; a null array leaves the set with no child sets.
    m_childSets.removeAllElements();
    int numCSets = (cSetInds != null) ? cSetInds.length :
                   0;
    for ( int i = 0; i < numCSets; i++ )
    {
      m_childSets.addElement( new Long( cSetInds[i] ) );
    }
    return;
  }


  /**
   * Returns the indices of child sets.
   * @return the indices of the child sets.
   */
  public long[] getChildSetIDs()
  {
    // Returns a new array each call, so changing it does not alter the stored children.
    int numChildSets = m_childSets.size();
    long[] retIntArr = new long[numChildSets];
    for ( int i = 0; i < numChildSets; i++ )
    {
      Long csetID = (Long) m_childSets.elementAt( i );
      retIntArr[i] = csetID.longValue();
    }

    return retIntArr;
  }


  /**
   * Sets the child comps as a list of indices of the children.
   * @param cCompInds the indices of children.
   */
  public void setChildrenComps( long[] cCompInds )
  {
    // Replaces rather than appends; a null array leaves the set with no child components.
    m_childComps.removeAllElements();
    int numCComps = (cCompInds != null) ? cCompInds.length :
                    0;
    for ( int i = 0; i < numCComps; i++ )
    {
      m_childComps.addElement( new Long( cCompInds[i] ) );
    }
    return;
  }


  /**
   * Returns the indices of child comps.
   * @return the indices of the child comps.
   */
  public long[] getChildCompIDs()
  {
    int numChildComps = m_childComps.size();
    long[] retIntArr = new long[numChildComps];
    for ( int i = 0; i < numChildComps; i++ )
    {
      Long ccompID = (Long) m_childComps.elementAt( i );
      retIntArr[i] = ccompID.longValue();
    }

    return retIntArr;
  }


  /* These are all the standard methods required */

  /**
   * Returns the string representation.
   * @return the string representation.
   */
  public String toString()
  {
    return "\n[Set " + m_index + " : " + (m_topLevel ?
                        " topLevel : " :
                        "") + m_setName + " contains the sets : " + m_childSets +
                        " and the comps : " + m_childComps + "]";
  }




  /**
   * Writes the object out in an XML format.
   * @param pw the output PrintWriter
   * @throws IOException if an I/O error occurs.
   */
  public void writeXmlForm( PrintWriter pw ) throws IOException
  {

    // Only the set name is escaped; the index and flags are numbers or booleans and need no
    // escaping. The description is never written, so it does not survive a save and reload.
    pw.println( "<" + SET_TAG + " " + SETNAME_ATTR + "=\"" +
                OixwXmlWriterOps.encodeSplChars( m_setName ) + "\" " +
                INDEX_ATTR + "=\"" + m_index + "\" " + TOPLEVEL_ATTR + "=\"" +
                m_topLevel + "\" " + MANDATORY_ATTR + "=\"" + m_mandatory + "\">" );

    long cSetIDs[] = getChildSetIDs();
    long cCompIDs[] = getChildCompIDs();

    // Empty child lists leave out the CSets or CComps element entirely, so a reader must treat a
    // missing element as no children.
    int numCSets = cSetIDs.length;
    int numCComps = cCompIDs.length;

    // The child sets and components are optional
    if ( numCSets > 0 )
    {
      pw.println( "<" + CSETS_TAG + "> " + OiigXmlOps.stringWithNumArr( cSetIDs ) + "</" + CSETS_TAG + "> ");

    }
    if ( numCComps > 0 )
    {
      pw.println( "<" + CCOMPS_TAG + "> " + OiigXmlOps.stringWithNumArr( cCompIDs ) + "</" + CCOMPS_TAG + "> ");
    }

    pw.println( "</" + SET_TAG + ">" );

  }


}
