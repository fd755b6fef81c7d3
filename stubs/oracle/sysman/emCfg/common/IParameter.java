// Stand-in for the configuration-tool framework's parameter of an aggregate, written from this program's calls.
package oracle.sysman.emCfg.common;

public interface IParameter
{
  String getSelfID();

  boolean isSettable();

  void setSimplestAsString(String value) throws CfwException;
}
