package oracle.sysman.oix.oixp;

/**
 * Creates the parsers of the oixp layer.
 */
public class OixpXmlParserFactory
{
  /**
   * Each call gives a new parser; set its input and handler before readXML.
   */
  public static OixpIXmlParser createXmlParser() throws OixpXmlParserCreationException
  {
    return new OixpSAXXmlParser();
  }
}
