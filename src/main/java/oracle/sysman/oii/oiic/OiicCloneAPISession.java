package oracle.sysman.oii.oiic;

public class OiicCloneAPISession
{
}
