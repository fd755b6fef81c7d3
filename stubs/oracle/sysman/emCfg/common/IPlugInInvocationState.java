// Stand-in for the configuration-tool framework's state of a plug-in invocation: its command, its arguments and the outcome of its last run, written from this program's calls.
package oracle.sysman.emCfg.common;

public interface IPlugInInvocationState
{
  String getPlugInID();

  String getCommand();

  /** The arguments of the invocation, expanded, joined with blanks. */
  String getArg();

  /** The message of the exception that ended the last run, or "". */
  String getException();

  /** What the last run wrote to its error stream, or "". */
  String getStderr();

  /** An inactive invocation is neither listed nor run. */
  void setActive(boolean bActive);
}
