package oracle.xml.parser.schema;

public class XSDException extends Exception
{
}
