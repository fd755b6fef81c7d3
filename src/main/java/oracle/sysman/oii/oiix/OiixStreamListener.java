package oracle.sysman.oii.oiix;

public interface OiixStreamListener
{
}
