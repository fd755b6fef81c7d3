package oracle.sysman.oii.oiii;

public class OiiiInventoryXMLWriter41
{
}
