/*
 * Serves a home's patch records from a PatchXML. Lookups by id scan the full one-off list. Lookups
 * by component go through a map from each component reference to the one-offs that list it. That
 * map is built on the first component lookup and reused until setupCompVsPatch rebuilds it, so
 * callers that change the one-offs must rebuild it before relying on component results.
 */
package oracle.sysman.oui.patch.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.patch.PatchException;
import oracle.sysman.oui.patch.PatchInventory;
import oracle.sysman.oui.patch.dao.CompRefId;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.sysman.oui.patch.xmlHandler.PatchXML;

public class PatchInventoryImpl implements PatchInventory {

    private PatchXML _homePatch = null;

    /**
     * Null until the first component lookup or an explicit setupCompVsPatch call.
     */
    private Map<CompRefId, List<OneOff>>_compVsPatch=null;

    public PatchInventoryImpl(PatchXML patchXML) {
        _homePatch = patchXML;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OneOff getOneOff(String uniqueId) throws PatchException {
        return getOneOff(null, uniqueId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OneOff getOneOff(String patchId, String uniqueId) throws PatchException {
        // Returns the first one-off with the unique id; a null patchId matches any patch id, and
        // no match gives null.
        for (OneOff oneOff : getOneOffs()) {
            if (OiixUtil.equals(uniqueId, oneOff.getUniqueId())
                    && (patchId == null || OiixUtil.equals(patchId, oneOff.getPatchId()))) {
                return oneOff;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<OneOff> getOneOffs() throws PatchException {
        return _homePatch.getOneOffs();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<OneOff> getOneOffs(String component) throws PatchException {
        return getOneOffs(component, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<OneOff> getOneOffs(String component, String version) throws PatchException {
        return compOneOffs(component, version);
    }    

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveOneOffs(List<OneOff> oneOffs) throws PatchException {
        _homePatch.save(oneOffs);
    }

    /**
     * Scans every key instead of doing a single get, merging the lists of all keys equal to a
     * probe that holds only name and version.
     */
    private List<OneOff> compOneOffs(String component, String version) throws PatchException {
        if (_compVsPatch == null) {
            setupCompVsPatch();
        }
        if (_compVsPatch != null) {
            List<OneOff> retVal = new ArrayList<OneOff>();
            CompRefId comp = new CompRefId();
            comp.setName(component);
            comp.setVersion(version);
            for (CompRefId ref: _compVsPatch.keySet()){
                if (comp.equals(ref)) {
                    retVal.addAll(_compVsPatch.get(ref));
                }
            }
            return retVal;
        }
        return new ArrayList<OneOff>(0);
    }
    
    /**
     * Replaces any earlier map; each one-off is added under every component it lists, in the order
     * getOneOffs returns them.
     */
    public void setupCompVsPatch() throws PatchException {
        _compVsPatch = new HashMap<CompRefId, List<OneOff>>();
        for (OneOff oneOff: getOneOffs()) {
            for (CompRefId comp: oneOff.getComponents()) {
                if (!_compVsPatch.containsKey(comp)) {
                    _compVsPatch.put(comp, new ArrayList<OneOff>());
                }
                _compVsPatch.get(comp).add(oneOff);
            }
            
        }
    }

    /**
     * Replaces the one-offs held by the PatchXML; the component map is not rebuilt here.
     */
    protected void setOneOffs(List<OneOff> oneOffs) {
        this._homePatch.setOneOffs(oneOffs);
    }

}
