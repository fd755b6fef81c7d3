package oracle.sysman.oix.oixp;

public class OixpXmlParserCreationException extends Exception
{
}
