package oracle.sysman.emCfg.common;

public interface IMicroStepStateReference
{
}
