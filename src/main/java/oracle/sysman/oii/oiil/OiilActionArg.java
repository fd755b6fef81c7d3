package oracle.sysman.oii.oiil;

public class OiilActionArg
{
}
