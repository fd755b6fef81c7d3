// Stand-in for the configuration-tool framework's reference to an action of an aggregate, written from this program's calls.
package oracle.sysman.emCfg.common;

public interface IActionReference
{
  String getSelfID();
}
