package oracle.sysman.oii.oiii;

public class OiiiInstallInventory extends OiiiAreaInventory
{
}
