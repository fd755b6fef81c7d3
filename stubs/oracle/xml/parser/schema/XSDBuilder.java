package oracle.xml.parser.schema;

public class XSDBuilder
{
}
