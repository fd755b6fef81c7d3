package oracle.xml.parser.v2;

public class XMLParseException extends Exception
{
}
