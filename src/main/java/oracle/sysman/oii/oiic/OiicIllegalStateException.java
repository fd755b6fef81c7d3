package oracle.sysman.oii.oiic;

public class OiicIllegalStateException extends Exception
{
}
