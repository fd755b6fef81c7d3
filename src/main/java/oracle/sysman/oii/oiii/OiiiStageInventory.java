package oracle.sysman.oii.oiii;

public class OiiiStageInventory extends OiiiAreaInventory
{
}
