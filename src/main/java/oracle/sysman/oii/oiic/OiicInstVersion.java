/*
 * Serves installer version data that is read lazily from the OUIVersion resource bundle into
 * static fields. Each getter checks only its own field and calls loadVersion when that field is
 * null, and loadVersion fills every bundle-backed field at once. The first call to any getter
 * therefore loads them all, and later calls return the cached values. getVersionString builds a
 * localized version label from the installer version and release level and caches that label in
 * its own field.
 */
package oracle.sysman.oii.oiic;

import java.util.ResourceBundle;

import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Utility class to provide installer version information
 */
public class OiicInstVersion {

    /**
     * Version info about this installer
     */
    private static OiiiVersion s_oInstVersion = null;
    /**
     * Like the other version fields, this stays null until loadVersion first runs.
     */
    private static OiiiVersion s_oDeInstVersion = null;
    private static OiiiVersion s_oInvMinInstVersion = null;
    private static String s_sReleaseLevel= null;

    /*
     * Compatible Installer Version, also called the Interim Version of the Installer.
     */
    private static OiiiVersion s_oCompatibleInstVer = null;
    
    /**
     * Set only by getVersionString, never by loadVersion.
     */
    private static String s_oVersionString;

    /**
     * Kept as the raw bundle string, not parsed into a version.
     */
    private static String s_sOuiVersionForOuica = null;
    
    private static OiiiVersion s_oOuiConfigVariablesVersion = null;

    private static String s_sCopyrightCurrentYear = null;

    /**
     * Return installer version
     */
    public final static OiiiVersion getInstallerVersion()
    {
        // Any null field reloads the whole bundle, not just this one value.
        if (s_oInstVersion == null)
            loadVersion();
        return s_oInstVersion;
    }

    /**
     * Return minimum installer version required for deinstall
     */
    public final static OiiiVersion getInstallerVersionForDeInstall()
    {
        if (s_oDeInstVersion == null)
            loadVersion();
        return s_oDeInstVersion;
    }
    
    public final static String getReleaseLevel()
    {
        if (s_sReleaseLevel == null)
            loadVersion();
        return s_sReleaseLevel;
    }
    
    public final static String getCopyrightCurrentYear()
    {
        if ( s_sCopyrightCurrentYear == null )
        {
            loadVersion();
        }
        return s_sCopyrightCurrentYear;
    }

    /*
     * Return minimum installer version required for this inventory
     */
    public final static OiiiVersion getInventoryMinInstVersion()
    {
        if (s_oInvMinInstVersion == null)
            loadVersion();
        return s_oInvMinInstVersion;
    }
    
    /*
     * Return the compatible installer version.
     */
    public static OiiiVersion getCompatibleInstallerVersion()
    {
        if (s_oCompatibleInstVer == null)
            loadVersion();
        return s_oCompatibleInstVer;
    }
    
    /*
     *  Fetch Installer Version information from Resource Bundle
     */
    private final static void loadVersion()
    {
        // getBundle throws MissingResourceException when the bundle cannot be found, and getString
        // throws it for a missing key; a failed key leaves the fields after it null, so later
        // getters try the load again.
        ResourceBundle oResBundle = ResourceBundle.getBundle("OUIVersion");
        s_oInstVersion = new OiiiVersion(oResBundle.getString("INSTALLER_VERSION"));
        s_oDeInstVersion = new OiiiVersion(oResBundle.getString("MIN_INSTALLER_VERSION_FOR_DEINSTALL"));
        s_oInvMinInstVersion = new OiiiVersion(oResBundle.getString("INVENTORY_MIN_OUI_VERSION"));
        s_oCompatibleInstVer = new OiiiVersion(oResBundle.getString("COMPATIBLE_OUI_VERSION"));
        s_sReleaseLevel = oResBundle.getString("RELEASE_LEVEL");
        s_sOuiVersionForOuica = oResBundle.getString("OUI_VERSION_FOR_OUICA");
        s_oOuiConfigVariablesVersion = new OiiiVersion(oResBundle.getString("OUI_CONFIG_VARIABLES_VERSION"));
        s_sCopyrightCurrentYear = oResBundle.getString( "COPYRIGHT_CURRENT_YEAR" );
    }

    public static String getVersionString()
    {
        // Once built, the label is reused without reading the bundle again.
        if (s_oVersionString != null) return s_oVersionString;
        // Also makes sure the version fields are loaded before getInstallerVersion is used below.
        String sRelLevel = getReleaseLevel();
        String [] arr = new String[2];
        
        arr[0] = getInstallerVersion().toString();
        // This placeholder is replaced two lines later by the release-level label.
        arr[1] = "";
        
        String vstring = OiixResourceBundle.getString ("S_OUI_VERSION");
        // The key is derived from the release level; for a level "X" the lookup key is
        // "S_RLEVEL_X".
        arr[1] = OiixResourceBundle.getString("S_RLEVEL_" + sRelLevel);
        
        // The string from S_OUI_VERSION is passed with the version and release label to the
        // two-argument getString, and the result is cached.
        s_oVersionString = OiixResourceBundle.getString(vstring,arr);
        return s_oVersionString;
    }

    /**
     * @return  the ouiVersionForOuica
     */
    public static String getOUIVersionForOuica()
    {
        // Follows the same lazy pattern as the other getters.
        if ( s_sOuiVersionForOuica == null )
        {
            loadVersion();
        }
        return s_sOuiVersionForOuica;
    }
    
    /**
     * @return version of the current OUIConfigVariables
     */
    public final static OiiiVersion getOuiConfigVariablesVersion()
    {
    	// Parsed into a version object at load time, unlike the OUICA string.
    	if(s_oOuiConfigVariablesVersion == null)
    		loadVersion();
    	return s_oOuiConfigVariablesVersion;
    }
    
}
