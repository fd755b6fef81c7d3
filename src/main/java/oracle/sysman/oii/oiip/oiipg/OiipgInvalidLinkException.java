package oracle.sysman.oii.oiip.oiipg;

public class OiipgInvalidLinkException extends Exception
{
}
