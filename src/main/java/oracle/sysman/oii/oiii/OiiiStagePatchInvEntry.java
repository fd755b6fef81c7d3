package oracle.sysman.oii.oiii;

public class OiiiStagePatchInvEntry extends OiiiStageCompInvEntry
{
}
