package oracle.sysman.oii.oiil;

public interface OiilActionCloneCapable
{
}
