package oracle.sysman.oix.oixp;

public class OixpXmlParserFactory
{
}
