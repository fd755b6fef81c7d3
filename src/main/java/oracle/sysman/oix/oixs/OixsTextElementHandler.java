package oracle.sysman.oix.oixs;

public class OixsTextElementHandler
{
}
