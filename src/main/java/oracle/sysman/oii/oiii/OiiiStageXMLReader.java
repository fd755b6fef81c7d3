package oracle.sysman.oii.oiii;

public class OiiiStageXMLReader implements OiiiStageInventoryReader
{
}
