package oracle.sysman.oii.oiix;

public class OiixInstantiateOps
{
}
