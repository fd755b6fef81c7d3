package oracle.sysman.oii.oiix;

public interface OiixIterator
{
}
