package oracle.sysman.oii.oiil;

public interface OiilAction
{
}
