package oracle.sysman.emCfg.common;

public class CfwIdentifier
{
}
