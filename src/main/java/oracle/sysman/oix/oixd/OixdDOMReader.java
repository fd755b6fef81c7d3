/*
 * Parses XML into a DOM document: the file-name overload opens the file, passes the stream to the
 * stream overload, which parses it, and then closes the file.
 */
package oracle.sysman.oix.oixd;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import oracle.xml.jaxp.JXDocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads a whole XML file into a DOM document, whose elements are XMLElements.
 */
public class OixdDOMReader
{
  public static Document getDocument(String sFileName)
    throws ParserConfigurationException, SAXException, IOException
  {
    InputStream in = new FileInputStream(sFileName);
    try
    {
      return getDocument(in);
    }
    finally
    {
      // Runs after a failed parse too, so the file is closed either way.
      in.close();
    }
  }

  public static Document getDocument(InputStream in)
    throws ParserConfigurationException, SAXException, IOException
  {
    // Builds a new factory and builder on each call, so calls share no parser.
    return new JXDocumentBuilderFactory().newDocumentBuilder().parse(in);
  }
}
