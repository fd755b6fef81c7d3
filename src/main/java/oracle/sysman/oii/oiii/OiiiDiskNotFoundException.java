package oracle.sysman.oii.oiii;

public class OiiiDiskNotFoundException extends Exception
{
}
