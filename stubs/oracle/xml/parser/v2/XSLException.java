package oracle.xml.parser.v2;

public class XSLException extends Exception
{
}
