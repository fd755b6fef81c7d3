package oracle.sysman.oii.oiis;

public class OiisPlatformSpecificConstant extends OiisGenericConstant
{
}
