package oracle.sysman.oii.oiic;

public class OiicInstallAPIException extends Exception
{
}
