package oracle.sysman.emCfg.types;

public class MicroStepStatus
{
}
