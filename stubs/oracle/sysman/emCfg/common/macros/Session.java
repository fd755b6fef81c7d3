package oracle.sysman.emCfg.common.macros;

public class Session
{
}
