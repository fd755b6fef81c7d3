package oracle.sysman.oii.oiix;

public class OiixInvalidDataException extends Exception
{
}
