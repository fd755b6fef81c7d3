// Stand-in for the outside XML parser's XPath error.
package oracle.xml.parser.v2;

public class XSLException extends Exception
{
  public XSLException(String msg)
  {
    super(msg);
  }
}
