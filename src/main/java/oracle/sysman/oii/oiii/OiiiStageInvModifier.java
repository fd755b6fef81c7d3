package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixJarModifier;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixOUIVersionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceVariants;
import oracle.sysman.oii.oiix.OiixUtil;

/**
 * Maintains and provides access to the information relating to the Stage Inventory, which consists of
 * the ComponentInstalls - which are derived from the inventory.xml file and the individual compIns.jar files.
 */

public class OiiiStageInvModifier {
    private OiiiStageInventory m_stgInv;
    private OiixJarModifier m_jModifier;
    private String m_stgJarLoc;
    private Hashtable m_oCachedJars;
    private OiixJarClassLoader m_jcLoader;
    private OiiiTargetAreaControl m_oAreaControl;


    public OiiiStageInvModifier(String jarLoc) throws IOException {
        this(jarLoc, null);
    }//OiiiStageInvModifier

    public OiiiStageInvModifier(String jarLoc, OiiiTargetAreaControl oAreaControl) throws IOException {
        m_oAreaControl = oAreaControl;

        // Ensure that standard form is used for location
        try {
            // Canonical form keeps later path arithmetic such as getParentDir consistent; the
            // standard form is used only when canonicalisation fails.
            m_stgJarLoc = OiixPathOps.getCanonicalPath(jarLoc);
        } 
        catch (IOException ioe) {
            m_stgJarLoc = OiixPathOps.getStandardForm(jarLoc);
        }

        try {
            // Existence is checked on the raw location, while the failure handler below checks the
            // normalised one.
            if (new File(jarLoc).exists()) {
                OiiiStageInventoryReader reader = OiiiReaderFactory.getStageInvReader();
                m_stgInv = reader.readInventory(jarLoc, null, m_oAreaControl);
            } 
            else {
                m_stgInv = new OiiiStageInventory();
            }
        } 
        catch (Exception e) {
            File f = new File(m_stgJarLoc);
            if (f.exists()) {
                // Only the message is kept; the original exception type and stack are dropped.
                throw new IOException(e.getMessage());
            }
            m_stgInv = new OiiiStageInventory();
        }

        // Only jar stages get a jar modifier, so m_jModifier stays null for XML stages and
        // jar-only operations depend on it being set.
        if (!OiiiStageInventory.isXMLStage(jarLoc)) {
            m_jModifier = new OiixJarModifier(jarLoc);
        }
    }//OiiiStageInvModifier


    /**
     * Uses the given inventory and location as they are, with no normalisation and no area
     * control.
     */
    public OiiiStageInvModifier(OiiiStageInventory stageInv, String sJarLoc) {
        m_stgInv = stageInv;
        m_stgJarLoc = sJarLoc;
        if (! OiiiStageInventory.isXMLStage(sJarLoc)) {
            m_jModifier = new OiixJarModifier(m_stgJarLoc);
        }
    }//OiiiStageInvModifier


    /**
     * Returns the inventory in the area being controlled.
     *
     * @param  none.
     * @return  OiiiStageInventory - the stage inventory.
     */
    public OiiiStageInventory getStageInventory() {
        return m_stgInv;
    }//getStageInventory


    /**
     * Method to get the appropriate resource bundle for a component.
     * This processing will choose the appropriate method of getting the
     * resource bundle depending on the stage version.
     *
     * @param OiiiCompInvEntry - the component to be handled
     * @return ResourceBundle  - the resource bundle for the add-on; null if none
     */
    public ResourceBundle getResourceBundle (OiiiCompInvEntry ie) {
        return getResourceBundle(ie, null);
    }//getResourceBundle


    /**
     * Method to get the appropriate resource bundle for a component.
     * This processing will choose the appropriate method of getting the
     * resource bundle depending on the stage version.
     *
     * @param  OiiiCompInvEntry   - the component install entry to be handled
     * @param  Locale             - the locale (or null)
     * @returns ResourceBundle    - the resource bundle for the add-on; null if none
     */
    public ResourceBundle getResourceBundle(OiiiCompInvEntry ie, Locale loc) {

        ResourceBundle rb = null;

        if (ie instanceof OiiiStageCompInvEntry) {
            OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry) ie;
                // Components older than 2.0 keep their resources as CompID properties files
                if (scie.isMinInstVersionPreX("2.0")) {
                    // The loader for the stage jar is created on first use if none is open yet.
                    if (m_jcLoader == null) {
                        try {
                            m_jcLoader = OiixJarClassLoader.createLoader(m_stgJarLoc, false, true);
                        } 
                        catch (Exception e) {
                            e.printStackTrace();
                            System.err.println(e.getMessage());
                        }
                    }
                    if (m_jcLoader != null) {
                        rb = getCompIDResourceBundle(scie, m_jcLoader, loc);
                    }
                } 
                else {
                    rb = getCompResourceBundle(scie, loc);
                }
        }
        return rb;
    }//getResourceBundle


    /**
     * This method loads the CompID properties resource bundle of a component.
     *
     * @param  OiiiStageCompInvEntry - the component to resolve
     * @param  OiixJarClassLoader    - the class loader to load resources in the stage jar file
     * @param  Locale                - the requested locale
     * @returns ResourceBundle       - the resource bundle for the add-on; null if none
     */
    private ResourceBundle getCompIDResourceBundle(OiiiStageCompInvEntry scie, OiixJarClassLoader jcLoader, Locale loc) {
        ResourceBundle rb = null;

        String jarLoc = scie.getJarContentsLoc();
        String resourceBase = jarLoc + "resources" + "/" + "CompID";
        String resLoc;
        boolean foundResource = false;

        Enumeration variants = OiixResourceVariants.genResourceVariants(loc);

        while (variants.hasMoreElements()) {
            resLoc = resourceBase + (String) variants.nextElement() + ".properties";
            InputStream is;

            // Try to retrieve the requested variant...
            if ((is = jcLoader.getLocalResourceAsStream(resLoc)) != null) {
                try {
                    // The flag is set before parsing, so an unreadable first variant stops the
                    // search and the method returns null.
                    foundResource = true;

                    rb = new PropertyResourceBundle(is);
                    is.close();
                } 
                catch (IOException e) {
                    System.out.println("Unable to load resource for " + is);
                    e.printStackTrace();
                }
            }

            if (foundResource) {
                break; // stop at the first variant found
            }
        }//while
        return rb;
    }//getCompIDResourceBundle


    /**
     * This method loads the resource bundle class from the component jar
     * located relative to the stage directory.
     *
     * @param OiiiStageCompInvEntry  - the component to be handled
     * @param Locale                 - the requested locale
     * @return ResourceBundle        - the resource bundle for the add-on; null if none
    */
    public ResourceBundle getCompResourceBundle(OiiiStageCompInvEntry scie, Locale loc) {
        ResourceBundle rb = null;
        String compLoc;
        // The source root is the parent of the stage location; install definition paths are
        // resolved against it.
        String sSourceRoot = OiixPathOps.getParentDir(OiixPathOps.getStandardForm(m_stgJarLoc));
        OiisCompProperties oCompProps = scie.getCompProperties();
        OiisCompJarInfo oCompJarInfo = oCompProps.getCompJarInfo();
        String resourceClassName = oCompJarInfo.getResourcesClass();
        String resourceBundleClassName = oCompJarInfo.getResourceBundleClass();
        String sJarName = scie.getJarName();
        OiixJarClassLoader oJarClassLoader;

        try {
            compLoc = scie.getInstallDefnLoc();
            compLoc = OiixPathOps.concatPath(sSourceRoot, compLoc);
            compLoc = OiixPathOps.concatPath(compLoc, sJarName);

            // Ensure that no redirection of ".."s or "."s occurs when this location is used internally
            // by the JVM (as opposed to the OS).
            try {
                compLoc = OiixPathOps.getCanonicalPath(compLoc);
            } 
            catch (IOException ioe) {
                compLoc = OiixPathOps.getStandardForm(compLoc);
            }

            oJarClassLoader = null;

            if (m_oCachedJars == null) {
                m_oCachedJars = new Hashtable();
            }

            // A new loader is requested on every call; recording it by location lets dispose call
            // forgetLoader for each jar that was opened.
            oJarClassLoader = OiixJarClassLoader.createLoader(compLoc, true, true);
            m_oCachedJars.put(compLoc, oJarClassLoader);
            rb = OiixJarResourceBundle.extractLanguageBundle(oJarClassLoader, resourceBundleClassName, loc, resourceClassName);
        } 
        catch (ClassNotFoundException e) {
            e.printStackTrace();
            System.err.println(e.getMessage());
        } 
        catch (InstantiationException e) {
            e.printStackTrace();
            System.err.println(e.getMessage());
        } 
        catch (IllegalAccessException e) {
            e.printStackTrace();
            System.err.println(e.getMessage());
        } 
        catch (IOException e) {
            e.printStackTrace();
            System.err.println(e.getMessage());
        }
        return rb;
    }//getCompResourceBundle


    /**
     * Save the stage inventory. An XML stage is rewritten by the XML writer;
     * otherwise the component entries of the stage jar are updated.
     */
    public void saveStageInventory() throws IOException, OiifbCancelException, OiixJarModifyException {
        // XML stages are rewritten in full and return early, so the jar modifier, which is null
        // for them, is never touched.
        if (OiiiStageInventory.isXMLStage(m_stgJarLoc)) {
            if (m_stgInv == null) {
                m_stgInv = new OiiiStageInventory();
            }
            // Components with no area control get this modifier's one, and blank build times are
            // filled with the current build time before writing, so existing values are kept.
            Vector vComps = m_stgInv.getAllCompsVect(0);
            String buildTime = OiixOUIVersionOps.getBuildTime();
            System.out.println("Build Time : " + buildTime);
            for (int i = 0; i < vComps.size(); i++) {
                OiiiCompInvEntry invEntry = (OiiiCompInvEntry)vComps.elementAt(i);
                if (invEntry.getAreaControl() == null) {
                    invEntry.setAreaControl(m_oAreaControl);
                }
                if (OiixUtil.isNullOrBlank(invEntry.getBuildTime(), true)) {
                    invEntry.setBuildTime(buildTime);
                }
            }
            OiiiStageXMLWriter writer = new OiiiStageXMLWriter(m_stgInv, m_stgJarLoc);
            writer.writeAll();
            writer = null;
            return;
        }

        // When this system property is set, saving to a jar stage is refused with a cancel
        // exception before anything is changed.
        if (System.getProperty("osp.properties.file") != null) {
            throw new OiifbCancelException("Cannot save to binary inventory. Point to a new stage location or run the Convert utility.", false);
        }

        // The stage jar file is closed while its entries are rewritten and a loader is recreated
        // afterwards, but only if one was open before.
        boolean bJarLdrExists = (m_jcLoader != null);

        if (bJarLdrExists) {
            m_jcLoader.closeJarFile();
            m_jcLoader = null;
        }

        // Switch the modifier state while the entries are updated
        m_jModifier.setState(1);

        // Stale component directories are removed before new components are inserted, so the
        // removal pass sees only the entries that were already there.
        removeDeletedCompsInfo();
        insertCompsInitInfo();

        // Switch the modifier state back once the update is done
        m_jModifier.setState(2);

        if (bJarLdrExists) {
            m_jcLoader = OiixJarClassLoader.createLoader(m_stgJarLoc, false, true);
        }
    }//saveStageInventory


    /**
     * Builds the set of component directories from the "resources" entries in the jar, then
     * removes those still matched by an inventory entry's location; the remaining directories are
     * deleted.
     */
    private void removeDeletedCompsInfo() throws OiixJarModifyException {

        // Find deleted components
        Vector allCurEntries = m_jModifier.getCurrentEntries();
        int numEntries = allCurEntries.size();
        Vector dirsToCheck = new Vector(10, 5);
        String compDir;
        String thisEntry;

        for (int i = 0; i < numEntries; i++) {
            thisEntry = (String) allCurEntries.elementAt(i);
            // The last "resources" is used, so for "x/resources/CompID.properties" the directory
            // is "x/" in standard form.
            int resPos = thisEntry.lastIndexOf("resources");

            if (resPos != -1) {
                compDir = OiixPathOps.getStandardForm(thisEntry.substring(0, resPos));
                if (!dirsToCheck.contains(compDir)) {
                    dirsToCheck.addElement(compDir);
                }
            }
        }
        Vector allComps = m_stgInv.getAllCompsVect(0);
        OiiiCompInvEntry cie;

        String compLoc;
        int numComps = allComps.size();

        for (int i = 0; i < numComps; i++) {
            cie = (OiiiCompInvEntry) allComps.elementAt(i);
            compLoc = cie.getLocation();
            // The match is exact string equality, so a component location must be in the same
            // standard form as the directory taken from the jar entry.
            if (dirsToCheck.contains(compLoc)) {
                dirsToCheck.removeElement(compLoc);
            }
        }
        // Remove the entries of the components that are no longer in the stage.
        int numRem = dirsToCheck.size();
        String resDirToRemove;

        for (int i = 0; i < numRem; i++) {
            resDirToRemove = (String) dirsToCheck.elementAt(i);
            m_jModifier.removeEntries(resDirToRemove);
        }
    }//removeDeletedCompsInfo


    private void insertCompsInitInfo() throws IOException, OiixJarModifyException, OiifbCancelException {

        Enumeration comps = m_stgInv.getAllComps(0);
        OiiiStageCompInvEntry scie;
        String inJarLoc;
        String jarLoc;
        String inEntryName;
        String dirName;

        while (comps.hasMoreElements()) {
            scie = (OiiiStageCompInvEntry) comps.nextElement();

            // Only entries flagged as new are copied; existing components keep their jar entries.
            if (scie.isNewEntry()) {
                inJarLoc = scie.getJarContentsLoc();
                inEntryName = "resources/CompID";
                dirName = "resources/";

                // A 2.0 or later component's entries come from its own jar, under the package
                // directory of its install ID; older ones come from compIns.jar at the component's
                // location.
                if (!scie.isMinInstVersionPreX("2.0")) {
                    jarLoc = getAbsPath(OiixPathOps.concatPath(scie.getInstallDefnLoc(), scie.getJarName()));
                    String sPackageDir = OiiiTargetAreaControl.genPackageNameDir(scie.getCompInstallID());
                    inEntryName = OiixPathOps.concatPath(sPackageDir, inEntryName);
                    dirName = OiixPathOps.concatPath(sPackageDir, dirName);
                } 
                else {
                    jarLoc = getAbsPath(OiixPathOps.concatPath(scie.getLocation(), "compIns.jar"));
                }

                insertCompInitInfo(jarLoc, inEntryName, dirName, inJarLoc);
            }
        }
    }//insertCompsInitInfo


    /**
     * Copies the component initialization entries from the component jar
     * into the stage jar, below the component's location in the stage jar.
     */
    private void insertCompInitInfo(String compJarLoc, String inEntryName, String dirName, String inJarLoc) throws IOException, OiixJarModifyException, OiifbCancelException {
        //Get the compident information into the jar
        m_jModifier.insertEntriesFromJar(compJarLoc, inEntryName, dirName, inJarLoc + "resources/");
    }//insertCompInitInfo


    /**
     * The argument is used to construct an absolute path in the context of the
     * stage directory. The location is derived for the stage directory path as
     * it's parent directory.
     *
     * @param entryPath represents the path in the context of the stage dir
     *
     * @return The absolute path
     *
     */
    private String getAbsPath(String entryPath) {
        // Entry paths are relative to the parent directory of the stage location, the same root
        // used by getCompResourceBundle.
        return OiixPathOps.concatPath(OiixPathOps.getParentDir(m_stgJarLoc), OiixPathOps.getStandardForm(entryPath));
    }//getAbsPath


    /**
     * Method to dispose necessary metadata for this writer object. Include
     * the inventory object. Let the garbage collection do the rest.
     */
    public void dispose() {
        // Discard the inventory
        m_stgInv = null;
        m_jModifier = null;
        m_stgJarLoc = null;

        if (m_jcLoader != null) {
            m_jcLoader.closeJarFile();
            m_jcLoader = null;
        }

        // Each cached location is passed to forgetLoader so later createLoader calls for that jar
        // do not get a loader this object has finished with.
        if (m_oCachedJars != null) {
            Enumeration cachedJarLocs = m_oCachedJars.keys();
            while (cachedJarLocs.hasMoreElements()) {
                String sJarLoc = (String) cachedJarLocs.nextElement();
                OiixJarClassLoader.forgetLoader(sJarLoc);
            }
            m_oCachedJars.clear();
            m_oCachedJars = null;
        }
    }//dispose
}//OiiiStageInvModifier
