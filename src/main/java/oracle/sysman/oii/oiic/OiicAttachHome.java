package oracle.sysman.oii.oiic;

public class OiicAttachHome extends OiicBaseInventoryApp
{
}
