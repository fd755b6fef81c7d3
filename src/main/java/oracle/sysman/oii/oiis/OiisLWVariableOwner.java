package oracle.sysman.oii.oiis;

import java.util.Enumeration;

/**
 *	A light holder of variables: looked up by name, added, and listed in the order they came.
 */
public interface OiisLWVariableOwner
{
  public OiisVariable getVariable(String name);

  public void addVariable(OiisVariable v);

  public Enumeration getAllVariables();
}
