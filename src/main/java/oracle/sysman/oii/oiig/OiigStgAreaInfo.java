package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixw.OixwIXmlWriter;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

/**
 * This class represents the staging area element in the XML file.
 *
 */
public class OiigStgAreaInfo implements OixwIXmlWriter
{

  // Member variables
  private String m_url = null;
  // XML related
  /**
   * The XML tag used to indicate staging areas.
   */
  public static final String STGAREA_TAG = "StgArea";
  private static final String URL_ATTR = "URL";


  /**
   * Constructor
   * @param url the URL of the staging area
   */
  public OiigStgAreaInfo( String url )
  {
    m_url = url;
  }


  /**
   * Minimal constructor for use when parsing the XML.
   * @param el the XML element
   */
  public OiigStgAreaInfo( OixpIElement el )
  {
    this( el.getAttribValue( URL_ATTR ) );
  }


  /**
   * Returns the staging-area URL
   * @return the URL
   */
  public String getURL()
  {
    return m_url;
  }


  /**
   * Sets the staging-area URL
   * @param url the URL
   */
  public void setURL( String url )
  {
    m_url = url;
  }


  /**
   * Returns a textual representation for the object.
   * @return the text
   */
  public String toString()
  {
    return "[StgArea : " + m_url + "] \n";
  }


  /**
   * Compares with the specified URL.
   * @param url the URL for comparison
   * @return true, if the URLs are the same. false, otherwise
   */
  public boolean equals( String url )
  {
    // Throws NullPointerException if this area has no URL.
    return m_url.equals( url );
  }


  /**
   * Compares with the specified object. A String object is compared with
   * the URL; any other object is compared by identity.
   * @param obj the object for comparison
   * @return true, if the objects are the same. false, otherwise
   */
  public boolean equals( Object obj )
  {
    // A String argument is compared by URL, which lets Vector lookups and removals by URL string
    // find this object. hashCode is not overridden to match.
    if ( ( obj != null ) && ( obj instanceof String ) )
    {
      return this.equals( (String) obj );
    }
    else
    {
      // Any non-String object is compared by identity, as in Object.
      return super.equals( obj );
    }
  }


  /**
   * Writes the object out in an XML format.
   * @param pw the output PrintWriter
   * @throws IOException if an I/O error occurs.
   */
  public void writeXmlForm( PrintWriter pw ) throws IOException
  {
    // The URL is escaped because it is written as an attribute value; a null URL is passed
    // straight to the encoder.
    pw.println( "<" + STGAREA_TAG + " " + URL_ATTR + "=\"" + OixwXmlWriterOps.encodeSplChars( m_url ) + "\" />" );
  }

}
