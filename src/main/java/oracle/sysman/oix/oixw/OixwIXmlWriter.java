package oracle.sysman.oix.oixw;

public interface OixwIXmlWriter
{
}
