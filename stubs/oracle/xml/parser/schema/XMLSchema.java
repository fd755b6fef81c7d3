package oracle.xml.parser.schema;

public class XMLSchema
{
}
