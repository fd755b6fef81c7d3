package oracle.sysman.oii.oiix;

public interface OiixProgressListener
{
}
