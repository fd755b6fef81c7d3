package oracle.sysman.oii.oiip.oiipg;

public class OiipgLinkAccessException extends Exception
{
}
