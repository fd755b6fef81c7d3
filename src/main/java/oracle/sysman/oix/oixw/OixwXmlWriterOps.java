package oracle.sysman.oix.oixw;

public class OixwXmlWriterOps
{
}
