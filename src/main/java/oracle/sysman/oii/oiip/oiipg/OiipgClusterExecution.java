package oracle.sysman.oii.oiip.oiipg;

public class OiipgClusterExecution
{
}
