/*
 * Signals that an XML parser of the oixp layer could not be created.
 */
package oracle.sysman.oix.oixp;

public class OixpXmlParserCreationException extends Exception
{
  public OixpXmlParserCreationException(String msg)
  {
    super(msg);
  }
}
