package oracle.sysman.oii.oiic;

public class OiicAPISessionInterfaceManager extends OiicSilentInterfaceManager
{
}
