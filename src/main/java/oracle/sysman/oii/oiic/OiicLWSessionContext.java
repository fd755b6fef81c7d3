package oracle.sysman.oii.oiic;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.oii.oiis.OiisLWVariableOwner;
import oracle.sysman.oii.oiis.OiisVariable;

/**
 * A light session context: the variables of a session by upper-case name, and the environment
 * variables the session set. The full session and component contexts build on it; alone it holds
 * a session read back from a global context file.
 */
public class OiicLWSessionContext implements OiisLWVariableOwner
{
	/** The variables by upper-case name. */
	protected Hashtable m_varTable;

	/** The environment variables set for the session, name to value; null until one is set. */
	private Map m_envVarMap = null;

	public OiicLWSessionContext()
	{
		m_varTable = new Hashtable();
	}

	public OiicLWSessionContext(Hashtable varTable)
	{
		// The given table is used as it is, not copied, so the caller's later changes show here.
		m_varTable = (varTable != null) ? varTable : new Hashtable();
	}

	public OiisVariable getVariable(String name)
	{
		if (name == null)
			return null;
		// Names are case-insensitive, because lookups and additions both use the upper-case form.
		return (OiisVariable) m_varTable.get(name.toUpperCase());
	}

	/** The value of the named variable, or null when there is no such variable. */
	public Object getVarValue(String name)
	{
		OiisVariable var = getVariable(name);
		return (var != null) ? var.getValue() : null;
	}

	public void addVariable(OiisVariable v)
	{
		// A variable with the same name in any case replaces the earlier one.
		m_varTable.put(v.getName().toUpperCase(), v);
	}

	public void removeVariable(OiisVariable v)
	{
		if (v != null)
			m_varTable.remove(v.getName().toUpperCase());
	}

	public Enumeration getAllVariables()
	{
		return m_varTable.elements();
	}

	public int getVariablesCount()
	{
		return m_varTable.size();
	}

	public Map getVariablesMap()
	{
		// Returns the live table, keyed by upper-case name, so changes to it change the context.
		return m_varTable;
	}

	public void setEnvironmentVariablesSet(String sName, String sValue)
	{
		if (m_envVarMap == null)
			m_envVarMap = new Hashtable();
		m_envVarMap.put(sName, sValue);
	}

	public Map getEnvironmentVariablesSet()
	{
		// Stays null until the first environment variable is set.
		return m_envVarMap;
	}

	public boolean isEnvironmentVariableSetEmpty()
	{
		return m_envVarMap == null || m_envVarMap.isEmpty();
	}

	public Iterator getEnvVarMapKeys()
	{
		// Never null. It is an empty iterator when nothing was set.
		return (m_envVarMap != null) ? m_envVarMap.keySet().iterator() : new Hashtable().keySet().iterator();
	}

	public Object getEnvironmentVariableValue(String sName)
	{
		return (m_envVarMap != null) ? m_envVarMap.get(sName) : null;
	}
}
