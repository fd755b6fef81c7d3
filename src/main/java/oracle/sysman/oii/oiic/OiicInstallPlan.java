package oracle.sysman.oii.oiic;

public class OiicInstallPlan extends OiicSessionPlan
{
}
