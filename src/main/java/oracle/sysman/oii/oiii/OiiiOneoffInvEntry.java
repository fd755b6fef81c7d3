/*
 * Adapts the patch inventory's OneOff record to a Vector-based interface. The setters copy Vectors
 * into Lists or Sets before storing them in the record, and getBaseComps turns the record's
 * component references back into component ID and home pairs. The bug checks compare a given list
 * with the record's bugs. Equality and the hash use the patch ID.
 */
package oracle.sysman.oii.oiii;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oui.patch.dao.CompRefId;
import oracle.sysman.oui.patch.dao.OneOff;

/**
 * A one-off patch of a home: its ID, the bugs it fixes, the components it patches (its base
 * components) and its other details, held in the patch inventory's OneOff record.
 */
public class OiiiOneoffInvEntry implements Cloneable
{
    protected OneOff _oneOff;
    /**
     * Neither constructor sets this, so it stays 0 unless assigned through the protected field.
     * getBaseComps stamps it on every pair it builds.
     */
    protected int    _homeIndex;

    public OiiiOneoffInvEntry(OneOff oneOff)
    {
        _oneOff = oneOff;
    }

    public OiiiOneoffInvEntry(String oneoffId, Vector bugList, boolean bRollback, String sDescription,
                              Vector prereqList, Vector langs, String uniqID)
    {
        // The record is created first because the setters below write into it.
        _oneOff = new OneOff(oneoffId, uniqID);
        _oneOff.setRollback(bRollback);
        _oneOff.setDescription(sDescription);
        setBugList(bugList);
        setPrereqList(prereqList);
        setLangs(langs);
    }

    public OiiiOneoffInstallID getID()
    {
        return new OiiiOneoffInstallID(_oneOff.getPatchId());
    }

    public void setDescription(String sDescription)   { _oneOff.setDescription(sDescription); }
    public void setBugList(Vector bugs)               { _oneOff.setBugs(toList(bugs)); }
    public void setPrereqList(Vector prereqs)         { _oneOff.setPreReqIds(toList(prereqs)); }
    public void setPropertyList(Properties props)     { _oneOff.setProperties(props); }

    public void setLangs(Vector langs)
    {
        // A Set drops duplicate languages, and null gives an empty set.
        _oneOff.setLangs(langs == null ? new HashSet() : new HashSet(langs));
    }

    private static List toList(Vector v)
    {
        // Copying keeps later changes to the caller's Vector out of the record.
        return (v == null) ? new ArrayList(0) : new ArrayList(v);
    }

    /** The patched components, each with this entry's home. */
    public Vector getBaseComps()
    {
        Vector vComps = new Vector();
        List comps = _oneOff.getComponents();
        for (int i = 0; comps != null && i < comps.size(); i++)
        {
            CompRefId ref = (CompRefId) comps.get(i);
            // The record keeps only the name and version, so the current platform is filled in.
            // Every call builds new objects.
            OiiiCompInstallID cid = new OiiiCompInstallID(ref.getName(),
                new OiiiVersion(ref.getVersion()), OiixPlatform.getCurrentPlatformVector());
            vComps.addElement(new OiiiCompIdOhPair(cid, _homeIndex));
        }
        return vComps;
    }

    public void setBaseComps(Vector vComps)
    {
        // The record's list is replaced before adding, so addBaseComp's duplicate check sees only
        // the new components.
        _oneOff.setComponents(new ArrayList());
        for (int i = 0; vComps != null && i < vComps.size(); i++)
            addBaseComp((OiiiCompIdOhPair) vComps.elementAt(i));
    }

    public void addBaseComp(OiiiCompIdOhPair cidOh)
    {
        CompRefId ref = new CompRefId();
        ref.setName(cidOh.getCompID().getName());
        // Only the name and version are stored; the pair's home index and platforms are dropped.
        ref.setVersion(cidOh.getCompID().getVersion().getVerString());
        // A reference already present, as CompRefId.equals judges it, is skipped.
        if (!_oneOff.getComponents().contains(ref))
            _oneOff.getComponents().add(ref);
    }

    public boolean isComponentPatched(String sName, String sVersion)
    {
        return _oneOff.isComponentPatched(sName, sVersion);
    }

    /** Some of the given bugs are fixed by this one-off too. */
    public boolean anyBugsPatched(Vector bugFixes)
    {
        for (int i = 0; bugFixes != null && i < bugFixes.size(); i++)
        {
            // For example, if this one-off fixes {1, 2} and the given bugs are {2, 5}, bug 2
            // matches and the result is true.
            if (_oneOff.getBugs().contains(bugFixes.elementAt(i)))
                return true;
        }
        return false;
    }

    /** The given bugs include every bug this one-off fixes. */
    public boolean isBugsSuperset(Vector bugFixes)
    {
        // Given {1, 2, 3} against a one-off fixing {1, 2}, the result is true. Null gives false.
        return bugFixes != null && bugFixes.containsAll(_oneOff.getBugs());
    }

    /** The given bugs share some with this one-off without covering all of them. */
    public boolean bugsHaveConflicts(Vector bugFixes)
    {
        // A one-off fixing {1, 2} conflicts with {2, 5} (some bugs shared, not all covered), but
        // not with {1, 2, 3} or {7}.
        return anyBugsPatched(bugFixes) && !isBugsSuperset(bugFixes);
    }

    public boolean equals(OiiiOneoffInvEntry entry)
    {
        return entry != null && _oneOff.getPatchId().equals(entry._oneOff.getPatchId());
    }

    @Override
    public int hashCode()
    {
        return _oneOff.getPatchId().hashCode();
    }

    @Override
    public Object clone()
    {
        try
        {
            // The copy is shallow, so both copies share one OneOff record and a change made
            // through either shows in both.
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
    }
}
