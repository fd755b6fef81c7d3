package oracle.sysman.oii.oiis;

import java.io.IOException;
import java.io.InputStream;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oix.oixs.OixsXMLOps;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 *	Loads a component's variables and constants from its identifiers file (a VAR_LIST and a
 *	CONST_LIST, as in a saved context) into its context, translating the constants. A file that
 *	cannot be read is logged and leaves the context as it was read so far.
 */
public class OiisIdentifiersXMLReader
{
  private OiisIdentifiersXMLReader()
  {
  }

  public static void loadIdentifiers(String sName, InputStream is, OiisCompContext context,
                                     OiixJarResourceBundle jrb, boolean bLoadAll)
  {
    OiisCompContextHandler handler = new OiisCompContextHandler(context, bLoadAll);
    try
    {
      Parser parser = OixsXMLOps.createSAXParser();
      parser.setDocumentHandler(handler);
      parser.setErrorHandler(handler);
      InputSource src = new InputSource(is);
      src.setSystemId(sName);
      parser.parse(src);
    }
    catch (SAXException e)
    {
      // Errors are only logged; the context keeps whatever was read before them.
      OiiolTextLogger.appendText("Cannot read " + sName + ": " + e.getMessage());
    }
    catch (IOException e)
    {
      OiiolTextLogger.appendText("Cannot read " + sName + ": " + e.getMessage());
    }
    // The bundle is set even after a failed read, and is passed on to the constants read so far.
    context.setResourceBundle(jrb);
    if (context.getCompConstants() != null)
      context.getCompConstants().setResourceBundle(jrb, true);
  }
}
