package oracle.sysman.oix.oixw;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * An object that writes itself as XML.
 */
public interface OixwIXmlWriter
{
  /**
   * OixwXmlWriterOps.writeXmlForm calls this for every object that implements it.
   */
  public void writeXmlForm(PrintWriter pw) throws IOException;
}
