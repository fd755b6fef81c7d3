package oracle.sysman.oix.oixd;

public class OixdDOMReader
{
}
