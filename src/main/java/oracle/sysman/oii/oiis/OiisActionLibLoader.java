package oracle.sysman.oii.oiis;

public class OiisActionLibLoader extends OiisLibraryLoader
{
}
