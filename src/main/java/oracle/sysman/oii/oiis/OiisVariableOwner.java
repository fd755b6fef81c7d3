package oracle.sysman.oii.oiis;

import java.util.Hashtable;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileManager;

/**
 *	The owner of variables in a session: the session context or a component context.
 */
public interface OiisVariableOwner extends OiisLWVariableOwner
{
  /**
   * What the session context and a component context both offer for setting their variables.
   */
  public OiicPullSession getSession();

  public OiisCompConstants getCompConstants();

  public OiiozResponseFileManager getResponseFileManager();

  public Hashtable getCommandLineArgsTable();

  /** The value of the named variable, or null when there is no such variable. */
  public Object getVarValue(String name);
}
