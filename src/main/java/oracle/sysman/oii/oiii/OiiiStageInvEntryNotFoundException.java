package oracle.sysman.oii.oiii;

public class OiiiStageInvEntryNotFoundException extends Exception
{
}
