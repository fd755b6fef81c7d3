/*
 * Resolves the Java home: the running JVM's java.home when the EXT_JRE option is set, otherwise a
 * value stored earlier through setJavaHomeValue, logging whichever is returned.
 */
package oracle.sysman.oui.property;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixUtil;

public class PropertyUtil
{
    private static String javaHome;

    private static final String EXT_JRE                    = "oracle.installer.extjre";

    private static final String JAVAHOME                   = "java.home";

    /**
     * Computes the Java Home.
     * 
     * @return Java Home
     */
    public static String getJavaHome(String oracleHome)
    {
        if (OiixInstallUtil.isOptionSet(EXT_JRE))
        {
            final String value = System.getProperty(JAVAHOME);
            logComputedValue(value);
            return value;
        }

        // A null or blank stored value falls through to null, and the oracleHome argument is not
        // used in either branch.
        if (!OiixUtil.isNullOrBlank(javaHome, true))
        {
            logComputedValue(javaHome);
            return javaHome;

        }

        return null;
    }

    public static void setJavaHomeValue(String val)
    {
        javaHome = val;
    }

    /**
     * Logs the computed Java Home.
     * @param value the computed Java Home
     */
    private static void logComputedValue(final String value)
    {
        OiiolTextLogger.appendText(" Computed Java Home is : " + value,
                OiiolTextLogger.LOG_BASIC);
    }

}
