package oracle.sysman.oii.oiic;

public class OiicLangAddonSession extends OiicInstallSession
{
}
