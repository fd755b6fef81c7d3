package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixs.OixsXMLOps;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * This reader reads inventory info from one stream - it can come from a regular file
 * or socket or something else.
 */
public class OiiiInstallXMLStreamReader implements OiiiInstallInventoryStreamReader
{
  /**
   * Parses inventory.xml from any stream. The caller owns the stream; it is not closed here.
   */
  public Vector readHomes(InputStream is)	throws IOException	{
    Parser parser = OixsXMLOps.createSAXParser();
    OiiiInventoryXMLHandler handler = null;
    try
    {
      handler = new OiiiInventoryXMLHandler();
      parser.setDocumentHandler(handler);
      parser.setErrorHandler(handler);
      parser.parse(new InputSource(is));
    }
    catch (SAXException e)
    {
      e.printStackTrace();

      throw new OiiiInstallInventoryReadException (e, e.getMessage());
    }

    /**
     * Check inventory.xml version against installer version.
     */
    OiiiVersion minVer = handler.getMinOUIVersion();
    // Same minimum installer version check as the file reader: a newer required version is
    // rejected.
    if (minVer.laterThan(OiicInstVersion.getInstallerVersion()))
    {
      String sMsg = OiixResourceBundle.getString("S_ERR_INVENTORY_VERSION");
      sMsg = MessageFormat.format(sMsg, new String[]{minVer.getVerString()});
      throw new OiiiInstallInventoryReadException(sMsg);
    }

    return (handler.getHomes());
  }
  
  /**
   * This method is responsible for loading information about components 
   * for a particuar Home. Home is identified by it index into all available 
   * OUI Homes array.
   */
  public OiiiInvHomeInfo readComps(InputStream is, int homeIndex, int homeType, int nPlatform) throws IOException
  {
    OiiiCompsXMLHandler handler = null;
    
    try
    {
      Parser parser = OixsXMLOps.createSAXParser();
      handler = new OiiiCompsXMLHandler(homeIndex, homeType, nPlatform);
      parser.setDocumentHandler(handler);
      parser.setErrorHandler(handler);

      parser.parse(new InputSource(is));
    }
    catch (SAXException e)
    {
      e.printStackTrace();
      throw new IOException(e.getMessage());
    }
    return (handler.getComps());
    
  }
  
  /**
   * This method is responsible for loading information about libraries
   * for a particuar Home. Home is identified by it index into all available 
   * OUI Homes array.
   */
  public OiiiLibrariesInfo readLibs(InputStream is, int homeIndex, int nPlatform) throws IOException
  {
    OiiiLibsXMLHandler handler = null;
    
    try
    {
      handler = new OiiiLibsXMLHandler(nPlatform);
      Parser parser = OixsXMLOps.createSAXParser();
      parser.setDocumentHandler(handler);
      parser.setErrorHandler(handler);
      parser.parse(new InputSource(is));
    }
    catch (SAXException e) 
    {
      e.printStackTrace();
      throw new IOException(e.getMessage());
    }

    OiiiLibrariesInfo libsInfo = new OiiiLibrariesInfo(handler.getLibraries());

    return (libsInfo);
  }

  /**
   * Lazily created single instance; the check is not synchronized.
   */
  public static OiiiInstallInventoryStreamReader getReader()
  {
    if (m_reader ==null)
    {
      m_reader = new OiiiInstallXMLStreamReader();
    }
    return m_reader;
  }

  private OiiiInstallXMLStreamReader()
  {
  }
  private static OiiiInstallXMLStreamReader m_reader = null;
}
