package oracle.sysman.oii.oiii;

import java.util.ArrayList;

/**
 * What a home's clone file holds: the components' clone variables, the components of other
 * homes it depends on, and the session's variables.
 */
public class OiiiCloneInfo
{
    private ArrayList m_compVars;
    private ArrayList m_extDeps;
    private OiiiSessionCloneVars m_sessionVars;

    /**
     * The lists are kept as given, not copied, and the getters return those same lists.
     */
    public OiiiCloneInfo(ArrayList compVars, ArrayList extDeps, OiiiSessionCloneVars sessionVars)
    {
        m_compVars = compVars;
        m_extDeps = extDeps;
        m_sessionVars = sessionVars;
    }

    public ArrayList getCompVars()                { return m_compVars; }
    public ArrayList getExtDeps()                 { return m_extDeps; }
    public OiiiSessionCloneVars getSessionVars()  { return m_sessionVars; }
}
