package oracle.sysman.oix.oixs;

public class OixsDefaultHandler
{
}
