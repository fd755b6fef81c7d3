// Stand-in for the configuration-tool framework's reference to one plug-in invocation of an action step (a micro step), written from this program's calls.
package oracle.sysman.emCfg.common;

public interface IMicroStepStateReference
{
  String getActionID();

  int getStepIndex();

  int getMicroStepIndex();
}
