package oracle.sysman.emCfg.client;

public class CfwSession
{
}
