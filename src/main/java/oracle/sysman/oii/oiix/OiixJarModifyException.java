package oracle.sysman.oii.oiix;

public class OiixJarModifyException extends Exception
{
}
