package oracle.sysman.oix.oixs;

public interface OixsXMLizable
{
}
