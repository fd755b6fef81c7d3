package oracle.sysman.oii.oiis;

public class OiisQueryLibLoader extends OiisLibraryLoader
{
}
