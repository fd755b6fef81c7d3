package oracle.sysman.oii.oiip.oiipg;

public class OiipgRemoveListedFilesException extends Exception
{
}
