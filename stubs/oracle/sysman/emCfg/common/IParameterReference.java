// Stand-in for the configuration-tool framework's reference to a parameter of an aggregate, written from this program's calls.
package oracle.sysman.emCfg.common;

public interface IParameterReference
{
  String getSelfID();
}
