package oracle.sysman.oii.oiii;

public class OiiiLibInvEntry implements OiiiVersioned
{
}
