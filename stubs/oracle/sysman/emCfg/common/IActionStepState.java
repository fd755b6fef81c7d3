// Stand-in for the configuration-tool framework's state of an action step, written from this program's calls.
package oracle.sysman.emCfg.common;

public interface IActionStepState
{
  boolean isRequired();
}
