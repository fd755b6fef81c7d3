package oracle.sysman.oii.oiic;

public abstract class OiicGlobalContextReaderWriter
{
}
