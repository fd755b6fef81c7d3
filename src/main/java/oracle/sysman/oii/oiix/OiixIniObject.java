package oracle.sysman.oii.oiix;

public abstract class OiixIniObject
{
}
