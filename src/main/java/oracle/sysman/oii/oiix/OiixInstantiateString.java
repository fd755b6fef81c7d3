package oracle.sysman.oii.oiix;

public class OiixInstantiateString
{
}
