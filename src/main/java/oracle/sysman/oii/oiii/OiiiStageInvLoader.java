package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceVariants;

/**
 * Maintains and provides access to the information relating to the Stage Inventory, which consists of
 * the ComponentInstalls - which are derived from the inventory.xml file and the individual compIns.jar files.
 */

class OiiiStageInvLoader extends OiiiTargetAreaControl {
    private OiiiStageInventory m_stgInv;
    private OiixJarClassLoader m_jcLoader;
    private OiixProgressListener m_progressListener;
    private OiiiSourceAccess m_sourceAccess;

    /**
     * Delegates with no progress listener, so loading reports no progress and the source access
     * stays null until setSourceAccess is called.
     */
    public OiiiStageInvLoader(String jarLoc) throws IOException, StreamCorruptedException, OptionalDataException, ClassNotFoundException {
        this(jarLoc, null);
    }

    public OiiiStageInvLoader(String invLoc, OiixProgressListener l) throws IOException, StreamCorruptedException, OptionalDataException, ClassNotFoundException {
        super(invLoc);

        m_progressListener = l;

        // A missing inventory location is not an error here: the loader starts with an empty stage
        // inventory instead of throwing.
        if (new File(invLoc).exists()) {
            OiiiStageInventoryReader reader = OiiiReaderFactory.getStageInvReader();
            m_stgInv = reader.readInventory(invLoc, m_progressListener, this);
        }
        else {
            m_stgInv = new OiiiStageInventory();
        }

        // The listener is only passed to the reader during construction; clearing it keeps the
        // loader from holding a reference after loading ends.
        m_progressListener = null; // Presence of this listener is only relevant during load.

    }//OiiiStageInvLoader

    /**
     * Same as the two-argument constructor, but the source access is set before the inventory is
     * read, because the reader is handed this loader while reading.
     */
    public OiiiStageInvLoader(String invLoc, OiixProgressListener l, OiiiSourceAccess srcAcc) throws IOException, StreamCorruptedException, OptionalDataException, ClassNotFoundException {
        super(invLoc);

        m_sourceAccess = srcAcc;
        m_progressListener = l;

        if (new File(invLoc).exists()) {
            OiiiStageInventoryReader reader = OiiiReaderFactory.getStageInvReader();
            m_stgInv = reader.readInventory(invLoc, m_progressListener, this);
        }
        else {
            m_stgInv = new OiiiStageInventory();
        }

        m_progressListener = null; // Presence of this listener is only relevant during load.

    }//OiiiStageInvLoader


    /**
     * Sets the Source Access for the Stage Inventory.
     *
     * @param  <I>sa</I> - the source access to be used
     * @return  Nothing.
     */
    public void setSourceAccess (OiiiSourceAccess sa) {
        m_sourceAccess = sa;
    }//setSourceAccess


    /**
     * Returns a handle to the {@link oracle.sysman.oii.oiii.OiiiSourceAccess} used for Stage Inventory access.
     *
     * @param  none.
     * @return  OiiiSourceAccess - the source access to be used
     */
    public OiiiSourceAccess getSourceAccess() {
        return m_sourceAccess;
    }//getSourceAccess


    /**
     * Returns true if the source access is in home stage mode.
     *
     * @param  none.
     * @return  true/false
     */
    boolean isHomeStageMode() {
        // Throws NullPointerException when no source access has been set, as happens after the
        // two-argument constructor or after disposeLoader.
        return m_sourceAccess.isHomeStageMode();
    }//isHomeStageMode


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
     * @return ResourceBundle  - the resource bundle for the component;
     *         null if the resource bundle could not be located.
     */
    @Override
    public ResourceBundle getResourceBundle(OiiiCompInvEntry ie) {
        return getResourceBundle(ie, null);
    }//getResourceBundle

    /**
     * Method to get the appropriate resource bundle for a component.
     * This processing will choose the appropriate method of getting the
     * resource bundle depending on the stage version.
     *
     * @param OiiiCompInvEntry  - the component to be handled
     * @param Locale            - the requested locale (ignored if null/not found)
     * @return ResourceBundle   - the resource bundle for the component
     *         null             - if the resource bundle could not be located.
     */
    @Override
    public ResourceBundle getResourceBundle(OiiiCompInvEntry ie, Locale loc) {
        ResourceBundle rb = null;

        // Entries that are not stage entries always get null, never an exception.
        if (ie instanceof OiiiStageCompInvEntry) {
            OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry)ie;

                // Components older than 2.0 keep their resources as CompID properties files
                if (scie.isMinInstVersionPreX("2.0")) {
                    rb = getCompIDResourceBundle(scie, loc);
                }
                else {
                    rb = getCompResourceBundle(scie, loc);
                }
        }

        return rb;
    }//getResourceBundle


    /**
     * This method loads the resource bundle class from the component jar
     * obtained through the source access.
     *
     * @param OiiiStageCompInvEntry  - the component to be handled
     * @param Locale                 - the requested locale (ignored if null/not found)
     * @return ResourceBundle        - the resource bundle for the component
     *         null                  - if the resource bundle could not be located.
    */
    public ResourceBundle getCompResourceBundle (OiiiStageCompInvEntry scie, Locale loc) {

        ResourceBundle rb = null;

        OiisCompProperties oCompProps = scie.getCompProperties();
        OiisCompJarInfo oCompJarInfo = oCompProps.getCompJarInfo();
        String resourceClassName = oCompJarInfo.getResourcesClass();
        String resourceBundleClassName = oCompJarInfo.getResourceBundleClass();
        OiixJarClassLoader oJarClassLoader;

        try {
            // Without a source access this returns null without attempting a load.
            if (m_sourceAccess != null) {
                oJarClassLoader = m_sourceAccess.getCompJarLoader(scie).getJarClassLoader();
                rb = OiixJarResourceBundle.extractLanguageBundle(oJarClassLoader, resourceBundleClassName, loc, resourceClassName);
            }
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
        catch (OiifbCancelException e) {
            e.printStackTrace();
            System.err.println(e.getMessage());
        }

        return rb;
    }//getCompResourceBundle


    /**
     * This method loads the CompID properties resource bundle of a component
     * from the stage jar.
     *
     * @param OiiiCompInvEntry  - the component to be handled
     * @param Locale            - the requested locale (ignored if null/not found)
     * @return ResourceBundle   - the resource bundle for the component
     *         null             - if the resource bundle could not be located.
    */
    public ResourceBundle getCompIDResourceBundle(OiiiCompInvEntry ie, Locale loc) {
        ResourceBundle rb = null;

        if (ie instanceof OiiiStageCompInvEntry) {
            OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry)ie;

            String jarLoc = scie.getJarContentsLoc();
            // Builds the prefix for every locale variant, for example a contents location of
            // "a/b/" gives "a/b/resources/CompID", to which a variant suffix and ".properties" are
            // appended.
            String resourceBase = jarLoc + "resources" + "/" + "CompID";
            String resLoc;
            boolean foundResource = false;

            // The stage-root loader is created lazily on first use and reused for every later
            // call.
            if (m_jcLoader == null) {
                try {
                    m_jcLoader = OiixJarClassLoader.createLoader(getAreaRoot(), false, true);
                }
                catch (IOException e) {
                    // If creation fails the loader stays null and no resource bundle is returned.
                    e.printStackTrace();
                    return rb;
                }
            }
            // Variants are tried in the order the generator yields them, so the first one present
            // wins.
            Enumeration variants = OiixResourceVariants.genResourceVariants(loc);

            while (variants.hasMoreElements()){
                resLoc = resourceBase + (String)variants.nextElement() + ".properties";

                InputStream is;

                if ((is = m_jcLoader.getLocalResourceAsStream(resLoc)) != null) {
                    try {
                        // The flag is set before parsing, so a variant that exists but fails to
                        // parse still ends the search and the result stays null instead of falling
                        // back to a less specific variant.
                        foundResource = true;

                        rb = new PropertyResourceBundle(is);
                        // The stream is closed only after a successful parse; when parsing throws,
                        // it is left open.
                        is.close();

                    }
                    catch (Exception e) {
                        System.out.println("Unlabe to load resource for " + is);
                        e.printStackTrace();
                    }
                }

                if (foundResource) {
                    break; // stop at the first variant found
                }
            }
        }
        return rb;
    }//getCompIDResourceBundle


    /**
     * dispose
     */
    public void dispose() {
        if (m_stgInv != null) {
            // The inventory is disposed before disposeLoader clears the field, because
            // disposeLoader drops the reference without disposing it.
            m_stgInv.dispose();
            m_stgInv = null;
        }
        disposeLoader();

    }//dispose

    /**
     * Releases references and closes the jar file, but keeps m_jcLoader set, so later CompID
     * lookups reuse the same loader object.
     */
    public void disposeLoader() {
        m_stgInv = null;
        m_progressListener = null;
        m_sourceAccess = null;
        if (m_jcLoader != null) {
            m_jcLoader.closeJarFile();
        }
    }//disposeLoader

}//OiiiStageInvLoader
