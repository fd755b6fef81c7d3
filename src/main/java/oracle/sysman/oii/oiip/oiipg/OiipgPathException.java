package oracle.sysman.oii.oiip.oiipg;

public class OiipgPathException extends Exception
{
}
