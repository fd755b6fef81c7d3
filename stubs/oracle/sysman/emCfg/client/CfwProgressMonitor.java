package oracle.sysman.emCfg.client;

public abstract class CfwProgressMonitor
{
}
