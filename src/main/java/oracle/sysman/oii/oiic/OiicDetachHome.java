package oracle.sysman.oii.oiic;

public class OiicDetachHome extends OiicBaseInventoryApp
{
}
