package oracle.sysman.oii.oiic;

public class OiicInstallAddOnException extends Exception
{
}
