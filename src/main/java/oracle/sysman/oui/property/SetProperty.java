/*
 * Command-line tool that stores one name/value pair in the properties file under a given home.
 * main passes the arguments to parseCommandLine, which collects the three required options and
 * keeps any log directory in a static field; updatePropertiesFile then sets up the logger there,
 * or under a default, and hands the pair to the shared OUIPropertiesManager. Bad arguments print
 * both usage texts and exit with status 1.
 */
package oracle.sysman.oui.property;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixUtil;

public class SetProperty
{
    private static final String NAME_OPT                 = "-name";
    private static final String VALUE_OPT                = "-value";
    private static final String ORACLE_HOME_OPT          = "-oracleHome";
    private static final String LOG_LOC_OPTION           = "-logDir";
    private static final String HELP_OPTION              = "-help";
    
    private static final int REQUIRED_NO_OF_ARGUMENTS    = 3;
    
    private static final String appName                  = "setProperty";
    
    private static final int SUCCESS                    = 0;
    private static final int FAILURE                    = 1;
    

    /**
     * Holds the Log Directory Value.
     */
    private static String logDirectory="";
    
    /**
     * Every argument is examined as a possible option name, so the value after an option is looked
     * at again on the next pass and ignored unless it equals an option. Example: -name A -value B
     * -oracleHome /oh gives three map entries and passes the count check.
     */
    private static Map<String, String> parseCommandLine(final String[] args)
    {
        final Map<String, String> map = new HashMap<String, String>();

        boolean error = false;
        String optName = null;
        String optValue = null;

        for (int i = 0; i < args.length; i++)
        {
            optName = args[i];

            if (null == optName)
            {
                continue;
            }

            optValue = i + 1 < args.length ? args[i + 1] : null;

            if (optName.equals(NAME_OPT) || optName.equals(VALUE_OPT)
                    || optName.equals(ORACLE_HOME_OPT))
            {
                // A missing value, or one starting with a dash such as the next option, makes the
                // whole command line invalid.
                if (optValue == null || optValue.startsWith("-"))
                {
                    error = true;
                    break;
                }
                // A repeated option overwrites its earlier value, so the map never holds more than
                // the three required keys.
                map.put(optName, optValue);
            }
            else if (optName.equals(HELP_OPTION))
            {
                printClassUsage();
                System.exit(SUCCESS);
            }
            else if ( optName.equals(LOG_LOC_OPTION))
            {
                // Unlike the required options, the next argument is taken as the value whatever it
                // is, or null when -logDir comes last.
                logDirectory = optValue;
            }
        }

        // Given the overwrite above, exactly three entries means -name, -value and -oracleHome
        // were each supplied.
        if (error || map.size() != REQUIRED_NO_OF_ARGUMENTS)
        {
            printScriptUsage();
            printClassUsage();
            return null;
        }

        return map;
    }
    
    
    /**
     * <b>Description</b> : Prints the class usage.
     */
     private static void printClassUsage()
     {
         final StringBuilder sb = new StringBuilder();
          System.out.println("oracle.sysman.oui.property.SetProperty" 
                    + " Class Usage while using directly:  ");
         
          sb.append("java <with all the required options> "
                + "SetProperty -name <var name> -value <var value>"
                +" -oracleHome <OH Path>  "
                + "[ -logDir <path to required log dir>] ");
          
         System.out.println(sb);

     
     }
     
     
     /**
      * <b>Description</b> : Prints the script usage.
      */
      private static void printScriptUsage()
      {
          System.out.println(appName + ".[sh/cmd] Script Usage:");
          final StringBuilder sb = new StringBuilder(appName + ".[sh/cmd] " 
                     + "[ -javaLoc <Path to JDK/JRE Home>] "
                      + "-name <var name> -value <var value> "
                      + "[ -logDir <path to required log dir>]");

          System.out.println(sb + "\n");
      }
      
      /**
       * This will update the properties file with the required values.
       * @param argMap Map containing the required function arguments.
       */
      private static void updatePropertiesFile(final Map<String, String> argMap)
      {
          String ohLoc = argMap.get(ORACLE_HOME_OPT);
          String varName = argMap.get(NAME_OPT);
          String value = argMap.get(VALUE_OPT);
          
          // For home /oh this is /oh/cfgtoollogs/oui, built with the platform separator.
          String defLogDir = ohLoc + File.separator 
                         + "cfgtoollogs" + File.separator + "oui";

          if (OiixUtil.isNullOrBlank(logDirectory, true))
          {
              logDirectory = defLogDir;
          }
          
          try
          {
              // If the log location cannot be set, the stack trace is printed and the process ends
              // with status 1 before any property is written.
              OiiolTextLogger.setLogLoc(logDirectory, appName);
          }
          catch (IOException e)
          {
              e.printStackTrace();
              System.exit(FAILURE); 
          }
          
          OUIPropertiesManager manager = OUIPropertiesManager.getInstance();
          // addVariable creates the properties file under the home when missing, then stores and
          // saves the pair; its failures are only logged, so main still returns normally.
          manager.addVariable(varName, value, ohLoc);
          
      }
    
      /**
       * Main Method which gets values from command line and updates 
       * the var and its value to the property file.
       * @param args command line arguments
       */
    public static void main(String[] args)
    {
        assert null != args;
        
        final Map<String, String> argMap = parseCommandLine(args);

        if (null != argMap)
        {
            updatePropertiesFile(argMap);
        }
        else
        {   
            // File Updation did not happen.
            System.exit(FAILURE);
        }
    }

}
