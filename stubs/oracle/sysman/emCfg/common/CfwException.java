package oracle.sysman.emCfg.common;

public class CfwException extends Exception
{
}
