package oracle.sysman.oii.oiii;

import java.util.Vector;

/**
 * What a deinstall removes: the components (with their homes) and the one-offs.
 */
public class OiiiDeinstallObjects
{
    private Vector m_comps;
    private Vector m_oneoffs;

    /**
     * The vectors are kept as given, not copied, so later changes by the caller show through the
     * getters.
     */
    public OiiiDeinstallObjects(Vector comps, Vector oneoffs)
    {
        m_comps = comps;
        m_oneoffs = oneoffs;
    }

    public Vector getCompsVect()   { return m_comps; }
    public Vector getOneoffsVect() { return m_oneoffs; }
}
