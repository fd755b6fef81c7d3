package oracle.sysman.oii.oiip.oiipg;

public class OiipgRegistryException extends Exception
{
}
