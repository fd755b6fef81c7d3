package oracle.sysman.oii.oiig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixp.OixpIXmlParser;
import oracle.sysman.oix.oixp.OixpXmlParserCreationException;
import oracle.sysman.oix.oixp.OixpXmlParserFactory;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixw.OixwIXmlWriter;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

/**
 * This class represents the collection of staging areas and publishing server
 * configurations in the XML file.
 *
 */
public class OiigSourceConfigs implements OixwIXmlWriter
{
  // Member variables
  private Vector m_stgAreas;
  /**
   * Both lists are kept most-recent-first by the insert methods and are capped by the max counts
   * below.
   */
  private Vector m_serverConfigs;
  private String m_persistLoc = null;

  private static final int DEF_MAX_STGS = 5;
  private static final int DEF_MAX_SVRS = 5;

  /**
   * Each limit defaults to 5 and can be changed per instance before entries are added.
   */
  private int m_maxStgs = DEF_MAX_STGS;
  private int m_maxSvrs = DEF_MAX_SVRS;


  // XML Tags and Attributes
  /**
   * The XML tag used to indicate source configs.
   */
  public static final String MAIN_TAG = "SourceConfigs";
  /**
   * The XML tag used to indicate staging areas.
   */
  public static final String STG_AREAS_TAG = "StagingAreas";
  /**
   * The XML tag used to indicate server configs.
   */
  public static final String SVR_CFGS_TAG = "ServerConfigs";

  /**
   * The name of the location under ORA_INVENTORY where the file is placed.
   */
  public static final String LOC_UNDER_ORAINV = "oui";
  /**
   * The filename of the file that will contain source configs.
   */
  public static final String FILENAME = "srcs.lst";


  /**
   * Default constructor
   */
  public OiigSourceConfigs()
  {
    m_stgAreas = new Vector();
    m_serverConfigs = new Vector();
  }


  /**
   * Minimal constructor for XML parsing.
   * @param el the XML element
   */
  public OiigSourceConfigs( OixpIElement el )
  {
    this();
  }


  /**
   * Set the location where the file has to be persisted.
   * @param persistLoc the filepath.
   */
  public void setPersistLoc( String persistLoc )
  {
    m_persistLoc = persistLoc;
  }


  /**
   * Returns the location where the file has to be persisted.
   * @return the filepath.
   */
  public String getPersistLoc()
  {
    return m_persistLoc;
  }


  /**
   * Sets the maximum number of staging areas that should be there within the
   * file.
   * @param maxStgs the maximum number
   */
  public void setMaxStgs( int maxStgs )
  {
    // Lowering the limit does not trim entries already held; only insertStgArea trims.
    m_maxStgs = maxStgs;
  }


  /**
   * Returns the maximum number of staging areas that should be there within
   * the file.
   * @return the maximum number
   */
  public int getMaxStgs()
  {
    return m_maxStgs;
  }


  /**
   * Sets the maximum number of publishing servers that should be there within
   * the file.
   * @param maxSvrs the maximum number
   */
  public void setMaxSvrs( int maxSvrs )
  {
    m_maxSvrs = maxSvrs;
  }


  /**
   * Returns the maximum number of publishing servers that should be there within
   * the file.
   * @return the maximum number
   */
  public int getMaxSvrs()
  {
    return m_maxSvrs;
  }


  /**
   * Adds a staging area to the collectioon.
   * @param stgAreaInfo the staging area to be added.
   */
  public void addStgArea( OiigStgAreaInfo stgAreaInfo )
  {
    // We need to make sure that the newly added item
    // fits within the max size. If yes, then add the
    // element else ignore.
    if ( m_stgAreas.size() < m_maxStgs )
    {
      // At the limit, a new area is silently dropped, unlike insertStgArea, which evicts the
      // oldest.
      m_stgAreas.addElement( stgAreaInfo );
    }
  }


  /**
   * Returns the data of the staging area with the given URL, if present.
   * @param url the url of the staging area
   * @return the staging area
   */
  public OiigStgAreaInfo getStgArea( String url )
  {
    OiigStgAreaInfo stgArea = null;
    int index = -1;
    // The lookup matches on URL, because OiigStgAreaInfo.equals compares a String argument against
    // its URL.
    if ( ( index = OiixVectorOps.vectIndexOf( m_stgAreas, url ) ) != -1 )
    {
      stgArea = (OiigStgAreaInfo) m_stgAreas.elementAt( index );
    }
    return stgArea;
  }


  /**
   * Inserts a new staging area. If the area is already present in the
   * collection, then that is moved to the top of the collection.
   * @param stgAreaInfo the staging area info.
   */
  public void insertStgArea( OiigStgAreaInfo stgAreaInfo )
  {
    int index = -1;
    if ( ( index =
           OiixVectorOps.vectIndexOf( m_stgAreas, stgAreaInfo.getURL() ) ) != -1 )
    {
      // Removing the existing entry first keeps each URL in the list only once.
      m_stgAreas.removeElementAt( index );
    }
    // Newest goes to position 0, so the tail holds the oldest entries and is what gets trimmed.
    m_stgAreas.insertElementAt( stgAreaInfo, 0 );
    // check if the newly added item made this exceed the max size. Then remove
    // the last element.
    int numStgs = m_stgAreas.size();
    // Removes at the fixed position m_maxStgs while the list shifts left, trimming the tail; for
    // example, with max 5 and 7 entries, positions 5 and 6 are removed. A negative max would throw
    // at removeElementAt.
    for ( int i = 0; i < (numStgs - m_maxStgs); i++ )
    {
      m_stgAreas.removeElementAt( m_maxStgs );
    }
  }


  /**
   * Returns the URLs of each of the staging areas specified herein.
   * @return a Vector of staging area URLs (strings)
   */
  public Vector getStgAreaURLs()
  {
    Vector stgURLs = new Vector();
    int numStgAreas = m_stgAreas.size();
    for ( int i = 0; i < numStgAreas; i++ )
    {
      OiigStgAreaInfo stgArea = (OiigStgAreaInfo) m_stgAreas.elementAt( i );
      stgURLs.addElement( stgArea.getURL() );
    }
    return stgURLs;
  }


  /**
   * Returns all the staging areas as a Vector of staging area info objects.
   * @return a Vector of staging area info objects.
   */
  public Vector getStgAreas()
  {
    // Returns the live Vector, so callers can bypass the size limit.
    return m_stgAreas;
  }


  /**
   * Adds a publishing server configuration to the collection.
   * @param svrConfig the server configuration
   */
  public void addSvrConfig( OiigServerConfig svrConfig )
  {
    // We need to make sure that the newly added item
    // fits within the max size. If yes, then add the
    // element else ignore.
    if ( m_serverConfigs.size() < m_maxSvrs )
    {
      // At the limit, a new config is silently dropped rather than evicting an older one.
      m_serverConfigs.addElement( svrConfig );
    }
  }


  /**
   * Returns the server configuration of the server with the specified URL.
   * @param url the server's url.
   * @return the server configuration
   */
  public OiigServerConfig getSvrConfig( String url )
  {
    OiigServerConfig svrCfg = null;
    int index = -1;
    if ( ( index = OiixVectorOps.vectIndexOf( m_serverConfigs, url ) ) != -1 )
    {
      svrCfg = (OiigServerConfig) m_serverConfigs.elementAt( index );
    }
    return svrCfg;
  }


  /**
   * Inserts the specified server configuration into the collection.
   * If config is already present for this server, it is moved to the top of
   * the list.
   * @param svrConfig the server configuration to be inserted.
   */
  public void insertSvrConfig( OiigServerConfig svrConfig )
  {
    int index = -1;
    if ( ( index =
           OiixVectorOps.vectIndexOf( m_serverConfigs, svrConfig.getURL() ) ) !=
         -1 )
    {
      // Removing any existing entry for the same URL keeps each server listed only once.
      m_serverConfigs.removeElementAt( index );
    }
    m_serverConfigs.insertElementAt( svrConfig, 0 );
    // check if the newly added item made this exceed the max size. Then remove
    // the last element.
    int numSvrs = m_serverConfigs.size();
    for ( int i = 0; i < (numSvrs - m_maxSvrs); i++ )
    {
      // Trims the tail the same way as the staging areas, keeping the m_maxSvrs most recent.
      m_serverConfigs.removeElementAt( m_maxSvrs );
    }
  }


  /**
   * Removes the specified server configuration from the collection.
   * @param svrConfig the server configuration
   */
  public void removeSvrConfig( OiigServerConfig svrConfig )
  {
    // removeElement uses equals, so whether this matches by identity or by URL depends on
    // OiigServerConfig.
    m_serverConfigs.removeElement( svrConfig );
  }


  /**
   * Returns the URLs of each of the publishing servers specified herein.
   * @return a Vector of server URLs (strings)
   */
  public Vector getPubSvrURLs()
  {
    Vector svrURLs = new Vector();
    int numSvrCfgs = m_serverConfigs.size();
    for ( int i = 0; i < numSvrCfgs; i++ )
    {
      OiigServerConfig svrCfg = (OiigServerConfig) m_serverConfigs.elementAt( i );
      svrURLs.addElement( svrCfg.getURL() );
    }
    return svrURLs;
  }


  /**
   * Returns all the publishing server configurations.
   * @return a Vector of server configurations.
   */
  public Vector getSvrConfigs()
  {
    // Returns the live Vector; changes made by callers change this collection.
    return m_serverConfigs;
  }


  /**
   * Clears the datastructures.
   */
  public void clearLists()
  {
    m_serverConfigs.removeAllElements();
    m_stgAreas.removeAllElements();
  }


  /* These are the standard methods */

  /**
   * Returns the string representation of the collection.
   * @return the string representation.
   */
  public String toString()
  {
    StringBuffer sbuf = new StringBuffer();

    sbuf.append( "SourceConfigs :: " ).append( "\n" );
    sbuf.append( "Staging Areas :: " ).append( "\n" );
    sbuf.append( OiixVectorOps.objToString( m_stgAreas ) ).append( "\n" );
    sbuf.append( "Server Configs :: " ).append( "\n" );
    sbuf.append( OiixVectorOps.objToString( m_serverConfigs ) ).append( "\n" );

    return sbuf.toString();
  }


  /**
   * Writes the data in an XML format.
   * @param pw the output PrintWriter
   * @throws IOException if an I/O error occurs.
   */
  public void writeXmlForm( PrintWriter pw ) throws IOException
  {
    // The XML directive and the standard header must come before the root element.
    pw.println( OixsXMLOps.createXMLDirective( true ) );
    pw.println( OixsXMLOps.getStandardHeader() );
    pw.println( "<" + MAIN_TAG + ">" );

    pw.println( "<" + STG_AREAS_TAG + ">" );
    OixwXmlWriterOps.writeXmlForm( m_stgAreas, pw );
    pw.println( "</" + STG_AREAS_TAG + ">" );
    pw.println( "<" + SVR_CFGS_TAG + ">" );
    OixwXmlWriterOps.writeXmlForm( m_serverConfigs, pw );
    pw.println( "</" + SVR_CFGS_TAG + ">" );

    pw.println( "</" + MAIN_TAG + ">" );
    return;
  }



  /**
   * Calculates the location of the file, given the base inventory directory.
   * @param invDir the base inventory directory
   * @return the filepath, in native form
   */
  public String calcFileLoc( String invDir )
  {
    String stdPath = OiixPathOps.getStandardForm( invDir );
    // The path is built in standard form with "/" and only converted to the native form at the
    // end; for example, invDir plus "oui/srcs.lst".
    stdPath = OiixPathOps.concatPath( stdPath, LOC_UNDER_ORAINV + "/" + FILENAME );
    return OiixPathOps.getNativeForm( stdPath );
  }


  /**
   * Loads data from the persist location.
   * @throws IOException if an error occurs
   */
  public void loadFromFile() throws IOException
  {
    // m_persistLoc must be set first; a null location makes FileInputStream throw.
    FileInputStream fis = null;
    try
    {
      OixpIXmlParser parser = OixpXmlParserFactory.createXmlParser();
      fis = new FileInputStream( m_persistLoc );
      parser.setInputStream( fis );
      parser.setHandler( new OiigConfigsXmlHandler( this ) );
      // Clear all the lists, so that the data being read in is just from file
      clearLists();
      parser.readXML();
    }
    catch ( OixpXmlParserCreationException xpce )
    {
      xpce.printStackTrace();
      // A parser-creation failure is turned into an IOException, so callers only need to handle
      // one exception type.
      throw new IOException( xpce.getMessage() );
    }
    finally
    {
      if ( fis != null )
      {
        fis.close();
      }
    }
  }


  /**
   * Writes out the contents to the file.
   * @throws IOException if an error occurs
   */
  public void saveToFile() throws IOException
  {
    FileOutputStream fos = null;
    PrintWriter pw = null;
    try
    {
      // Make sure that the parent directories of the file are present
      File perFile = new File( m_persistLoc );
      // getParent is null for a bare filename, and new File(null) then throws
      // NullPointerException.
      File parDir = new File( perFile.getParent() );
      if ( !parDir.exists() )
      {
        OiixFileOps.mkdirs( parDir );
      }

      // Write out the data as a file
      fos = new FileOutputStream( m_persistLoc );
      // Closing pw also closes fos, so the second close in the finally block acts on an already
      // closed stream.
      pw = new PrintWriter( fos, true );
      writeXmlForm( pw );
    }
    finally
    {
      if ( pw != null )
      {
        pw.close();
      }
      if ( fos != null )
      {
        fos.close();
      }
    }
  }

}
