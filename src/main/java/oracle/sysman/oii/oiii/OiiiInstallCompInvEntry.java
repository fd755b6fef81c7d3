package oracle.sysman.oii.oiii;

public class OiiiInstallCompInvEntry extends OiiiCompInvEntry
{
}
