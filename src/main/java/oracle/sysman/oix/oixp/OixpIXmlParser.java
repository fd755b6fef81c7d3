package oracle.sysman.oix.oixp;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an XML stream and hands its elements to one handler.
 */
public interface OixpIXmlParser
{
  public void setInputStream(InputStream in);

  public void setHandler(OixpIHandler handler);

  /**
   * Set the input stream and the handler before reading.
   */
  public void readXML() throws IOException;
}
