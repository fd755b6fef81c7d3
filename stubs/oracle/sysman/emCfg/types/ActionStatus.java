package oracle.sysman.emCfg.types;

public class ActionStatus
{
}
