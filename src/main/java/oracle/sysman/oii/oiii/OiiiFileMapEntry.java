package oracle.sysman.oii.oiii;

public abstract class OiiiFileMapEntry
{
}
