package oracle.sysman.oix.oixs;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.xml.parser.v2.XMLElement;

/**
 * An object that can be written as XML, either as an element tree or straight to a writer.
 */
public interface OixsXMLizable
{
  /**
   * The object as an element tree, for a caller to place in a document.
   */
  public XMLElement toXML();

  public void writeXML(PrintWriter out) throws IOException;
}
