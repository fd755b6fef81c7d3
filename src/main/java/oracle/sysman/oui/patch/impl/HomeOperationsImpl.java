/*
 * Wraps one ORACLE_HOME's OUI inventory session so callers can query the components and patches
 * recorded there and add or remove patch entries. The constructor only checks the directory.
 * initialize must run before any inventory call: it opens the session and loads the inventory, the
 * home record and a PatchInventory for the same directory. Each inventory query and update first
 * checks isInitialized. Adding or removing an UPGRADE or UPDATE patch also adjusts each affected
 * component's patch level and reference count. saveInventory writes the changes, and close ends
 * the session and drops the cached PatchInventory.
 */
package oracle.sysman.oui.patch.impl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.glcm.opatch.common.api.ComponentCheckResult;
import oracle.glcm.opatch.common.api.PatchSubType;
import oracle.glcm.opatch.common.api.SessionMode;
import oracle.glcm.opatch.common.api.install.ComponentInfo;
import oracle.glcm.opatch.common.api.install.HomeOperationsException;
import oracle.glcm.opatch.common.api.install.HomeOperationsFactory;
import oracle.glcm.opatch.common.api.install.HomeOperationsShell;
import oracle.glcm.opatch.common.api.install.PatchInfo;
import oracle.glcm.opatch.common.api.install.VersionInfo;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.logging.LogManagerFactory;
import oracle.sysman.oui.logging.core.InstallerLogger;
import oracle.sysman.oui.patch.PatchException;
import oracle.sysman.oui.patch.PatchInventory;
import oracle.sysman.oui.patch.PatchInventoryFactory;
import oracle.sysman.oui.patch.dao.CompRefId;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.sysman.oui.patch.dao.Patch;
import oracle.sysman.oui.patch.util.DaoUtil;
import oracle.sysman.oui.patch.util.LegacyPatchHelper;
import oracle.sysman.oui.patch.util.ObjectPool;
import oracle.sysman.oui.patch.util.PatchUtil;

/**
 * Implementation of glcm HomeOperations API. provides ability to modify the PatchXML and also the Home Inventory
 * information
 * 
 * There is a one-to-one mapping b/w an instance and an ORACLE_HOME directory. An instance of this class is created for
 * an ORACLE_HOME using its location.
 * 
 */
public class HomeOperationsImpl extends HomeOperationsShell {

    /**
     * Directory exactly as passed to the constructor; the session, the home lookup, the patch
     * inventory lookup and the factory removal all use this raw value, while getHomeDir returns
     * its absolute form.
     */
    private String _homeDir = null;

    /**
     * Inventory record of this home, found by location in initialize; its index scopes every
     * component and one-off lookup and is stamped on entries before they are added or removed.
     */
    private OiiiOracleHomeInfo _home = null;

    /**
     * Install inventory taken from the session; adds and removes go to this object, and
     * saveInventory persists them.
     */
    private OiiiInstallInventory _inv = null;

    /**
     * Patch view of the same home from PatchInventoryFactory; initialize and updatePatchLevels
     * cast it to PatchInventoryImpl, so the factory must hand back that type.
     */
    private PatchInventory _patchInv = null;

    /**
     * Set by initialize and cleared by close; isInitialized tests it together with _patchInv.
     */
    private OiicStandardInventorySession _session = null;

    /**
     * Reference count given to a component whose current patch level is held by exactly one patch.
     */
    private static final int REF_COUNT_INIT = 1;

    private InstallerLogger _logger = LogManagerFactory.getInstance().getInstallerLogger();

    /**
     * Computed once in the constructor; when false, initialize fills the patch inventory from the
     * OUI inventory's one-off entries.
     */
    boolean supportsPatchModel = false;

    /**
     * Constructs an instance of this class for the given directory if it is a valid exiting ORACLE_HOME, otherwise
     * throws an exception.
     * 
     * @param homeDir
     *            a directory path
     * @throws HomeOperationsException
     *             if the directory is not a valid ORACLE_HOME
     */
    public HomeOperationsImpl(String homeDir) throws HomeOperationsException {
        // Only the directory is checked here and no session is opened, so initialize must follow
        // before any inventory call.
        if (!OiixInstallUtil.isHomeSupported(homeDir)) {
            throw new HomeOperationsException("Invalid home");
        }
        _homeDir = homeDir;
        supportsPatchModel = PatchUtil.supportsPatchModel(homeDir);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isMethodImplemented(String methodName) {
        // getDeclaredMethods lists only methods declared on the runtime class, private ones
        // included and inherited ones excluded, and only names are compared, so a private helper
        // such as getPatches also answers true and parameter types play no part.
        for (Method method : this.getClass().getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * initializes the OUI session in read or read-write mode
     * 
     * @param mode
     *            either {@link SessionMode#READ} or {@link SessionMode#READ_AND_WRITE}
     */
    public void initialize(SessionMode mode) throws HomeOperationsException {
        int _mode = 0;
        try {
            _session = new OiicStandardInventorySession("HomeOperations", "1.0");
            _logger.log("Initializing the OUI session for HomeOperations, Mode : " + mode.name(), Level.INFO);
            // 2 = read-only session, 3 = read-write session
            _mode = SessionMode.READ.equals(mode) ? 2 : 3;
            _session.initSession(_mode, _homeDir);
            _logger = LogManagerFactory.getInstance().getInstallerLogger();
        } catch (Exception e) {
            throw new HomeOperationsException(e);
        }
        // Without an install area control there is no inventory to read, so the call fails here
        // and reports the home path.
        if (_session.getInstallAreaControl() == null) {
            _logger.log("OUI session not Initialized : " + _homeDir, Level.SEVERE);
            throw new HomeOperationsException("Invalid Home : " + _homeDir);
        }
        _inv = _session.getInstallAreaControl().getInstallInventory();
        _home = _inv.getHomeWithLocation(_homeDir);
        if (_home == null) {
            _logger.log("Invalid home : " + _homeDir, Level.SEVERE);
            throw new HomeOperationsException("Invalid Home : " + _homeDir);
        }
        // Fetched from the factory keyed by directory; close removes the same key.
        _patchInv = PatchInventoryFactory.getHomeInventory(_homeDir);

        // For homes without the patch model, the home's one-off entries from the OUI inventory are
        // converted to OneOff objects and set as the patch inventory's contents, so later patch
        // lookups read them.
        if (!supportsPatchModel) {
            ((PatchInventoryImpl) _patchInv).setOneOffs(ObjectPool.getDAOs(_inv.getAllOneoffInvEntries(_home.getIndex(),
                    false)));
        }
    }

    /**
     * returns the ORACLE_HOME directory
     */
    public String getHomeDir() {
        return OiixPathOps.getAbsolutePath(_homeDir);
    }

    /**
     * {@inheritDoc}
     */
    public Set<ComponentInfo> getPatchComponentsInOHForApply(Set<ComponentInfo> comps) throws HomeOperationsException {
        if (!isInitialized()) {
            _logger.log("OUI session not initialized", Level.SEVERE);
            throw new HomeOperationsException("OUI session not initialized");
        }
        // Empty input yields an empty set without touching the inventory.
        if (OiixUtil.isEmpty(comps)) {
            return new HashSet<ComponentInfo>(0);
        }
        Set<ComponentInfo> retVal = new HashSet<ComponentInfo>(comps.size());
        ComponentInfo compInfo = null;
        for (ComponentInfo comp : comps) {
            // A null patch level looks the component up by name and version alone; the result
            // carries the level and reference count recorded in the inventory, and components this
            // home lacks are dropped.
            compInfo = getComponentInfoImpl(comp.getName(), comp.getVersion(), null);
            if (compInfo != null) {
                retVal.add(compInfo);
            }
        }
        return retVal;
    }

    /**
     * Builds the home-scoped install id for the name, version and patch level, reads that
     * component's inventory entry, and wraps the entry's recorded patch level and reference count;
     * returns null when the home has no such entry.
     */
    private ComponentInfo getComponentInfoImpl(String name, String version, String patchLevel) {
        OiiiCompInstallID compId = DaoUtil.getCompInstallId(ObjectPool.getCompRef(name, version, patchLevel),
                _home.getIndex());
        OiiiCompInvEntry invComp = _inv.getCompInvEntry(compId, _home.getIndex());
        if (invComp != null) {
            return HomeOperationsFactory.getInstance().getComponentInfo(name, version, invComp.getPatchLevel(),
                    invComp.getRefCount());
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Map<String, List<ComponentInfo>> getPatchComponentsInOHForRollback(List<String> uniqueIds)
            throws HomeOperationsException {
        if (!isInitialized()) {
            _logger.log("OUI session not initialized", Level.SEVERE);
            throw new HomeOperationsException("OUI session not initialized");
        }
        if (OiixUtil.isEmpty(uniqueIds)) {
            return new HashMap<String, List<ComponentInfo>>(0);
        }
        Map<String, List<ComponentInfo>> retVal = new HashMap<String, List<ComponentInfo>>(uniqueIds.size());
        ComponentInfo c = null;
        OneOff oneOff = null;
        List<ComponentInfo> comps = null;
        // A PatchException from the patch inventory ends the loop, and the map built up to that
        // point is still returned.
        try {
            for (String id : uniqueIds) {
                // An unknown id makes getOneOff return null; such an id is skipped and gets no
                // entry in the result.
                oneOff = _patchInv.getOneOff(id);
                if (oneOff == null) {
                    _logger.log("Patch not found in inventory : " + id, Level.WARNING);
                    continue;
                }
                comps = new ArrayList<ComponentInfo>(oneOff.getComponents().size());
                for (CompRefId comp : oneOff.getComponents()) {
                    // Components missing from the home's inventory are left out, so a list can be
                    // shorter than the patch's component list, or empty.
                    c = getComponentInfoImpl(comp.getName(), comp.getVersion(), comp.getPatchLevel());
                    if (c != null) {
                        comps.add(c);
                    }
                }
                retVal.put(id, comps);
            }
        } catch (PatchException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * {@inheritDoc}
     */
    public VersionInfo getVersionInfo() {
        // Reports the running installer's version string.
        return HomeOperationsFactory.getInstance().getVersionInfo(OiicInstVersion.getInstallerVersion().getVerString(),
                false, true);
    }

    /**
     * {@inheritDoc}
     */
    public void addPatchToInventory(PatchInfo patchInfo) throws HomeOperationsException {
        if (!isInitialized()) {
            _logger.log("OUI session not initialized", Level.SEVERE);
            throw new HomeOperationsException("OUI session not initialized");
        }
        try {
            OiiiInstallOneoffInvEntry entry;
            // LegacyPatchHelper converts the PatchInfo into an inventory entry, which must carry
            // this home's index before it is added.
            entry = LegacyPatchHelper.getNewOneOff(patchInfo, _patchInv);
            entry.setHomeIndex(_home.getIndex());
            _logger.log("Adding patch details to OUI inventory : " + entry.getOneOff().getKey(), Level.INFO);
            _inv.addOneoffInvEntry(entry, _home.getIndex());

            // Only UPGRADE and UPDATE patches move component patch levels; other subtypes leave
            // component entries unchanged.
            if (canUpdatePL(patchInfo.getPatchSubType())) {
                addPatchLevels(entry);
            }
        } catch (Exception e) {
            throw new HomeOperationsException(e);
        }
    }

    /**
     * For each component of the new patch: if the inventory already records the same patch level,
     * one more patch holds it and the count rises; otherwise the new level replaces it and the
     * count restarts at 1. Example: level L at count 2 plus a patch at L gives count 3, while a
     * patch at level M gives M with count 1. Components this home lacks are only logged.
     */
    private void addPatchLevels(OiiiInstallOneoffInvEntry entry) {
        OiiiCompInvEntry c = null;
        for (CompRefId comp : entry.getOneOff().getComponents()) {
            c = _inv.getCompInvEntry(DaoUtil.getCompInstallId(comp, _home.getIndex()), _home.getIndex());
            if (c != null) {
                if (OiixUtil.equals(comp.getPatchLevel(), c.getPatchLevel())) {
                    c.setRefCount(c.getRefCount() + 1);
                } else {
                    c.setRefCount(REF_COUNT_INIT);
                    c.setPatchLevel(comp.getPatchLevel());
                }
                _logger.log("Updating Patch Level " + c.getPatchLevel() + " with RefCount " + c.getRefCount()
                        + " for Component: " + c.getName(), Level.INFO);
            } else {
                _logger.log("Missing component for patch level update: " + comp.getName(), Level.INFO);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void removePatchFromInventory(PatchInfo patchInfo) throws HomeOperationsException {
        if (!isInitialized()) {
            _logger.log("OUI session not initialized", Level.SEVERE);
            throw new HomeOperationsException("OUI session not initialized");
        }
        try {
            // Looks up the stored entry matching the PatchInfo; the subtype test below reads the
            // stored entry's subtype, not the caller's.
            OiiiInstallOneoffInvEntry entry = LegacyPatchHelper.getExistingOneOff(patchInfo, _patchInv);
            entry.setHomeIndex(_home.getIndex());
            _logger.log("Removing patch details from OUI inventory : " + entry.getOneOff().getKey(), Level.INFO);
            _inv.removeOneoffInvEntry(entry);
            if (canUpdatePL(entry.getOneOff().getPatchSubType())) {
                updatePatchLevels(entry);
            }
        } catch (Exception e) {
            throw new HomeOperationsException(e);
        }
    }

    /**
     * True only for UPGRADE or UPDATE; a null subtype gives false.
     */
    private static boolean canUpdatePL(PatchSubType type) {
        return ((type != null && PatchSubType.UPGRADE.equals(type)) || PatchSubType.UPDATE.equals(type));
    }

    /**
     * Recomputes each component of the removed patch from scratch rather than decrementing its
     * count. The component-to-patch map is first rebuilt from the patch inventory's current
     * one-offs, replacing any map built by an earlier lookup, and then each component found in
     * this home gets its level from updatePatchLevel; missing ones are only logged.
     */
    private void updatePatchLevels(OiiiInstallOneoffInvEntry entry) throws PatchException {
        OiiiCompInvEntry c = null;
        ((PatchInventoryImpl) _patchInv).setupCompVsPatch();
        for (CompRefId comp : entry.getOneOff().getComponents()) {
            c = _inv.getCompInvEntry(DaoUtil.getCompInstallId(comp, _home.getIndex()), _home.getIndex());
            if (c != null) {
                updatePatchLevel(c, comp);
            } else {
                _logger.log("Missing component for patch level update: " + comp.getName(), Level.INFO);
            }
        }
    }

    /**
     * Picks the highest patch level among the UPGRADE and UPDATE one-offs listed for this name and
     * version, and counts how many carry it. Levels compare with String.compareTo, character by
     * character. Example: levels 2, 3, 3 give newPL 2 with count 1, then 3 with count 1, then
     * count 2. With no qualifying one-off, the entry gets a null level and a count of 0.
     */
    private void updatePatchLevel(OiiiCompInvEntry c, CompRefId comp) throws PatchException {
        List<OneOff> oneOffs = _patchInv.getOneOffs(comp.getName(), comp.getVersion());
        String currentPL = null;
        String newPL = null;
        int refCount = 0;
        CompRefId compId = ObjectPool.getCompRef(comp.getName(), comp.getVersion(), null);
        for (OneOff oneOff : oneOffs) {
            if (canUpdatePL(oneOff.getPatchSubType())) {
                // compId holds only name and version; indexOf finds this one-off's reference to
                // the component through CompRefId.equals, and the patch level is read from that
                // reference.
                currentPL = oneOff.getComponents().get(oneOff.getComponents().indexOf(compId)).getPatchLevel();
                if (newPL == null || currentPL.compareTo(newPL) > 0) {
                    newPL = currentPL;
                    refCount = REF_COUNT_INIT;
                } else if (OiixUtil.equals(newPL, currentPL)) {
                    refCount++;
                }
            }
        }
        c.setPatchLevel(newPL);
        c.setRefCount(refCount);
        _logger.log("Updating Patch Level " + newPL + " with RefCount " + refCount + " for Component: " + c.getName(),
                Level.INFO);

    }

    /**
     * {@inheritDoc}
     */
    public void saveInventory() throws HomeOperationsException {
        if (!isInitialized()) {
            _logger.log("OUI session not initialized", Level.SEVERE);
            throw new HomeOperationsException("OUI session not initialized");
        }
        try {
            _logger.log("Saving OUI session for HomeOpertaions", Level.INFO);
            // Persists the additions and removals made on _inv during this session.
            _inv.saveInventory();
        } catch (Throwable e) {
            throw new HomeOperationsException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void processPatch(PatchInfo patchInfo) throws HomeOperationsException {
    }

    /**
     * {@inheritDoc}
     */
    public Set<PatchInfo> getInstalledPatchesFromInventory() {
        // Passing null selects every patch; the map's values are copied into a set.
        return new HashSet<PatchInfo>(getPatches(null).values());
    }

    /**
     * {@inheritDoc}
     */
    public Map<String, PatchInfo> getInstalledPatchesFromInventory(Set<String> upIds) {
        // Keys are unique ids; ids not found in the inventory are absent from the map, and an
        // empty set gives an empty map.
        return getPatches(upIds);
    }

    private Map<String, PatchInfo> getPatches(Set<String> upIds) {
        // An uninitialized session yields an empty map rather than an exception, unlike the update
        // methods.
        if (!isInitialized()) {
            _logger.log("OUI session not initialized", Level.WARNING);
            return new HashMap<String, PatchInfo>(0);
        }
        // Return an empty map rather than all the patches.
        if (null != upIds && upIds.size() == 0) {
            return new HashMap<String, PatchInfo>(0);
        }
        List<OneOff> oneOffs = null;
        try {
            oneOffs = _patchInv.getOneOffs();
        } catch (PatchException e) {
            // A PatchException leaves oneOffs null, which the emptiness check below turns into an
            // empty map.
            e.printStackTrace(System.err);
        }
        if (OiixUtil.isEmpty(oneOffs)) {
            return new HashMap<String, PatchInfo>(0);
        }
        return getPatches(oneOffs, upIds);
    }

    private Map<String, PatchInfo> getPatches(List<OneOff> oneOffs, Set<String> upIds) {
        Map<String, PatchInfo> patches = new HashMap<String, PatchInfo>(oneOffs.size());

        for (OneOff oneOff : oneOffs) {
            // A null id set keeps every one-off; otherwise only those whose unique id is in the
            // set are kept. A later one-off with the same unique id replaces an earlier one.
            if (null == upIds || upIds.contains(oneOff.getUniqueId())) {
                patches.put(oneOff.getUniqueId(), getPatchInfo(oneOff));
            }
        }
        return patches;
    }

    /**
     * Converts a OneOff into the factory's PatchInfo. Each component maps to its current inventory
     * info with no check result, superseded patches become their patch ids, languages are copied
     * into a list, and the install time becomes a Calendar in the default time zone and locale.
     */
    private PatchInfo getPatchInfo(OneOff oneOff) {
        Map<ComponentInfo, ComponentCheckResult> comps = new HashMap<ComponentInfo, ComponentCheckResult>(oneOff
                .getComponents().size());
        for (CompRefId comp : oneOff.getComponents()) {
            comps.put(getComponentInfoImpl(comp.getName(), comp.getVersion(), comp.getPatchLevel()), null);
        }

        List<String> supersededPatches = new ArrayList<String>(0);
        Set<Patch> superseds = oneOff.getSuperseds();
        if (!OiixUtil.isEmpty(superseds)) {
            supersededPatches = new ArrayList<String>(superseds.size());

            for (Patch p : superseds) {
                supersededPatches.add(p.getPatchId());
            }
        }

        List<Locale> langs = new ArrayList<Locale>(0);
        if (!OiixUtil.isEmpty(oneOff.getLangs())) {
            langs = new ArrayList<Locale>(oneOff.getLangs());
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(oneOff.getInstallTime());

        return HomeOperationsFactory.getInstance().getPatchInfo(oneOff.getPatchId(), oneOff.getUniqueId(),
                oneOff.getPatchSubType(), comps, null, oneOff.isRollback(), oneOff.getBugs(), oneOff.getDescription(),
                oneOff.getPreReqIds(), langs, supersededPatches, cal);
    }

    /**
     * ends the OUI session
     */
    public void close() {
        // Can run without initialize: the session is ended only if one exists, while the factory
        // entry is always removed.
        _logger.log("Closing OUI session for HomeOpertaions", Level.INFO);
        if (_session != null) {
            _session.endSession();
        }
        PatchInventoryFactory.remove(_homeDir);

        // Clearing these makes isInitialized false, so inventory calls fail or return empty until
        // initialize runs again.
        _patchInv = null;
        _session = null;
        _home = null;
        _inv = null;
    }

    /**
     * checks if the OUI session is initialized or not
     * 
     * @return if the session is initialized
     */
    public boolean isInitialized() {
        // Both the session and the patch inventory must be set; _inv and _home are assigned
        // between them and are not checked.
        return (_session != null && _patchInv != null);
    }

}
