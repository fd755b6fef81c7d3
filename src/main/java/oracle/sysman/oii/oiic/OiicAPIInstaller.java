package oracle.sysman.oii.oiic;

public class OiicAPIInstaller extends OiicBaseApp
{
}
