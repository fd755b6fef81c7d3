package oracle.sysman.oii.oiis;

import java.util.ArrayList;
import java.util.Arrays;

/**
 *	A make target to relink: the makefile, the make program's path, the target, its arguments as
 *	written (param arguments) and as resolved, when it runs (INSTALL, DEINSTALL or BOTH) and the
 *	components (OiiiCompInstallID) that asked for it.
 */
public class OiisRelinkInfo
{
  private String m_target;
  private String m_makeFileName;
  private String m_makePath;
  private String[] m_paramArguments;
  private String[] m_arguments;
  private String m_actionType;
  /**
   * Never null: setCIDList turns null into an empty list.
   */
  private ArrayList m_cidList = new ArrayList();

  public OiisRelinkInfo()
  {
  }

  public String getTarget()                  { return m_target; }
  public void setTarget(String s)            { m_target = s; }
  public String getMakeFileName()            { return m_makeFileName; }
  public void setMakeFileName(String s)      { m_makeFileName = s; }
  public String getMakePath()                { return m_makePath; }
  public void setMakePath(String s)          { m_makePath = s; }
  public String[] getParamArguments()        { return m_paramArguments; }
  public void setParamArguments(String[] a)  { m_paramArguments = a; }
  public String getActionType()              { return m_actionType; }
  public void setActionType(String s)        { m_actionType = s; }
  public ArrayList getCIDList()              { return m_cidList; }

  /** The resolved arguments; the param arguments when none were resolved. */
  public String[] getArguments()
  {
    // Example: params ["%ORACLE_HOME%/lib"] with no resolved arguments are returned as they are.
    return (m_arguments != null) ? m_arguments : m_paramArguments;
  }

  public void setArguments(String[] a)
  {
    m_arguments = a;
  }

  public void setCIDList(ArrayList list)
  {
    // A given list is kept and used directly.
    m_cidList = (list == null) ? new ArrayList() : list;
  }

  /** Adds the components not yet in the list. */
  public void addToCIDList(ArrayList list)
  {
    // contains compares with equals, so a component already listed is not added again; order is
    // kept.
    for (int i = 0; list != null && i < list.size(); i++)
      if (!m_cidList.contains(list.get(i)))
        m_cidList.add(list.get(i));
  }

  /** The same target of the same makefile run by the same make, whatever the arguments. */
  public boolean equalsIgnoreArgs(OiisRelinkInfo o)
  {
    // A null field equals only a null field.
    return o != null && eq(m_target, o.m_target) && eq(m_makeFileName, o.m_makeFileName)
           && eq(m_makePath, o.m_makePath);
  }

  /** As equalsIgnoreArgs and with the same arguments; who asked for it does not count. */
  public boolean equalsIgnoreLogs(OiisRelinkInfo o)
  {
    // Compares getArguments: the resolved arguments when set, else the written ones.
    return equalsIgnoreArgs(o) && Arrays.equals(getArguments(), o.getArguments());
  }

  private static boolean eq(String a, String b)
  {
    return (a == null) ? b == null : a.equals(b);
  }

  public String toString()
  {
    return m_makePath + " -f " + m_makeFileName + " " + m_target
           + (getArguments() == null ? "" : " " + Arrays.asList(getArguments()));
  }
}
