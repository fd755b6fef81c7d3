package oracle.sysman.oii.oiic;

public class OiicUpdateHomeDeps extends OiicBaseInventoryApp
{
}
