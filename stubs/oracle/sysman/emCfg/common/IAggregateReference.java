// Stand-in for the configuration-tool framework's reference to an aggregate (the configuration of one component), written from this program's calls.
package oracle.sysman.emCfg.common;

public interface IAggregateReference
{
  String getSelfID();
}
