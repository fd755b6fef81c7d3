package oracle.sysman.oui.property;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixUtil;

/**
 * Singleton that reads and writes the properties file of one Oracle Home at a time, at oracleHome
 * + PROPERTIES_LOCATION. Switching homes through setOracleHome makes the next access reload from
 * the new file.
 */
public class OUIPropertiesManager
{
    private static OUIPropertiesManager instance           = null;
    
    private static final String PROPERTIES_FILE_NAME       = ".globalEnv.properties";
    
    /**
     * Relative path appended to the Oracle Home, for example "/u01/oh" gives
     * "/u01/oh/oui/.globalEnv.properties" on Unix.
     */
    public static String PROPERTIES_LOCATION        = File.separator + "oui" + File.separator + PROPERTIES_FILE_NAME;
    
    private Properties properties                          = new Properties();

    private String oracleHome                              = "";
    
    /**
     * True only after a successful load. Every public accessor checks it before touching
     * properties.
     */
    private boolean isPropertiesLoaded 	  = false;
    
    private File propertiesFile;
    
    /**
     * Permission string in Numeric format with leading zero.
     * For Example 755 is represented as 0755 and 640 is 0640
     */
    private String permission            = "0640";
    
    /**
     * Constructor would be empty so as to disallow creation of objects.
     */
    private OUIPropertiesManager()
    {
        
    }
    
    /**
     * Gets the singleton instance of this class.
     * @return An instance of this class.
     */
    public static synchronized OUIPropertiesManager getInstance()
    {
        if (null == instance)
        {
            instance = new OUIPropertiesManager();
        }

        return instance;
    }
    
    /**
     * This method will return the Value of the Variable.
     * Gets the variable value.
     * @param variable - The variable name whose value has to be obtained.
     * @param oraHome - The Oracle Home whose properties file is read.
     * @return the value of the variable
     */
    public String getVariable(String variable, String oraHome)
    { 
        String value = null;
        // A blank name or home returns null without changing the current home.
        if (!OiixUtil.isNullOrBlank(variable,true) && 
                !OiixUtil.isNullOrBlank(oraHome,true))
        {
            // Changing the home resets the loaded flag, so the lookup below reads the new file.
            setOracleHome(oraHome);
            value = getVariable(variable);    
        }
        else
        {
            OiiolTextLogger.appendText("Either the Oracle Home Value or Variable name is empty", OiiolTextLogger.LOG_BASIC);
        }
            
        return value;
    }
    
    /**
     * This method will return the Value of the Variable inside the properties file
     * of the currently set Oracle Home.
     * Gets the variable value.
     * @param variable - The variable name whose value has to be obtained.
     * @return the value of the variable
     */
    public String getVariable(String variable)
    {  
        if (!isPropertiesLoaded)
        {
            loadPropertiesFile();
        }
        
        // Returns null when the key is absent or the file does not exist.
        return properties.getProperty(variable);
    }

    /**
     * This method will allow the user to add a variable inside the property
     * file of the given Oracle Home.
     * @param variable - The variable name.
     * @param varValue - the variable value,.
     * @param oraHome - the Oracle Home within which the variable value has to be added.
     */
    public void addVariable(String variable, String varValue,  String oraHome)
    {  
        // A blank home is rejected here; the variable and value are checked in the two-argument
        // overload.
        if (!OiixUtil.isNullOrBlank(oraHome, true))
        {
            setOracleHome(oraHome);
            // setOracleHome keeps the previous file when the same home is passed again, so this
            // check also covers a file deleted since the last call.
            if (!propertiesFile.exists())
            {
                createPropertiesFile();
            }
            addVariable(variable, varValue);
        }
        else
        {
            OiiolTextLogger.appendText("Oracle Home Value is empty", OiiolTextLogger.LOG_BASIC);
        }
    }
    
    /**
     * This method will allow the user to add a variable inside the property file
     * of the currently set Oracle Home.
     * @param variable The variable name.
     * @param varValue The variable value.
     */
    public void addVariable(String variable, String varValue)
    {  
        // Before any home is set there is no file to add to.
        if (null == propertiesFile)
        {
            OiiolTextLogger.appendText("Oracle Home Value is empty", OiiolTextLogger.LOG_BASIC);
        }
        // The value is checked with false rather than true, unlike the name.
        else if (!OiixUtil.isNullOrBlank(variable, true) && 
               !OiixUtil.isNullOrBlank(varValue, false))
        {
            if (!isPropertiesLoaded)
            {
                loadPropertiesFile();
            }
        
            // An existing key is overwritten, and the old value is logged.
            Object prevVal = properties.setProperty(variable,varValue);
            if (null != prevVal)
            {
                OiiolTextLogger.appendText(" Previous Value " + prevVal + " of the variable '" + variable + "' got replaced with new val : " +
                    varValue, OiiolTextLogger.LOG_BASIC);
            }
            // savePropertiesFile always returns false, so the next access reloads the file from
            // disk.
            isPropertiesLoaded = savePropertiesFile();
            
        }
        else
        {
            OiiolTextLogger.appendText("Either the Varieble Value or Variable name is empty", OiiolTextLogger.LOG_BASIC);
        }
    }
    
    /**
     * This method will allow the user to delete a variable from the properties file, 
     * located at the specified oracle home.
     * @param variable - the variable name to be deleted
     * @param oraHome - The Oracle Home from which the variable has to be deleted.
     */
    public void deleteVariable(String variable, String oraHome)
    {
        // A blank home leaves the current home unchanged, and the delete then applies to it.
        setOracleHome(oraHome);
        deleteVariable(variable);
    }
    
    /**
     * This method will allow the user to delete a variable inside the properties file
     * of the currently set Oracle Home.
     * @param variable - the variable to be deleted
     */
    public void deleteVariable(String variable)
    {
        if (!isPropertiesLoaded)
        {
            loadPropertiesFile();
        }
        
        // The lookup loads nothing itself; the load just above must run first.
        if (properties.getProperty(variable) != null)
        {
            Object value = properties.remove(variable);
            savePropertiesFile();
            OiiolTextLogger.appendText("Variable " + variable + "=" + value + " was deleted", OiiolTextLogger.LOG_BASIC);
            // Removing the last variable deletes the file rather than leaving an empty one.
            if (properties.isEmpty())
            {
                deletePropertiesFile();
        }
    }
        else
        {
            OiiolTextLogger.appendText("Variable " + variable + " is not present in the properties file", OiiolTextLogger.LOG_BASIC);
        }
        
    }
    
    
    /**
     *  This can be used to set Oracle Home to this class.
     *  <p>
     *  If a different non-blank OH is given, the properties file location
     *  is updated and the file will be reloaded on next access.
     *  <p>
     *  
     *  @param - Oracle Home.
     *  
     */
    public void setOracleHome(String oraHome)
    {
        
        // The same home passed again keeps the loaded properties and avoids a reload. The
        // in-memory properties are cleared on a switch, so load reads only the new file.
        if (!OiixUtil.isNullOrBlank(oraHome, true) && !oracleHome.equals(oraHome))
        {
            oracleHome = oraHome;
            properties.clear();
            propertiesFile = new File(oracleHome + PROPERTIES_LOCATION);
            isPropertiesLoaded = false;
        }
        
    }
    
    /**
     * Gets the Oracle Home.
     * @return the Oracle Home
     */
    public String getOracleHome()
    {
        return oracleHome;
    }
    
    /**
     * Delete an existing properties file and do relevant logging activity.
     */
     private void deletePropertiesFile()
     {
         // A failed delete is only logged, and the in-memory properties stay empty.
         if (propertiesFile.delete())
         {
             OiiolTextLogger.appendText("File " + propertiesFile.getAbsolutePath() + " deleted", OiiolTextLogger.LOG_BASIC);
         }
         else
         {
             OiiolTextLogger.appendText("Deletion of file " + propertiesFile.getAbsolutePath() + " failed.", OiiolTextLogger.LOG_BASIC);
         }
     }

     /**
      * Save the latest version of the Properties file.
      */
    private boolean savePropertiesFile()
    {
        // Overwrites the whole file with the current in-memory properties. Failures are only
        // logged, and the return value is false on every path.
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(propertiesFile);
            properties.store(fos, "");
        }
        catch (IOException e)
        {
            // No exception is thrown.
            OiiolTextLogger.appendText(e.getMessage() + " while saving the properties file.", OiiolTextLogger.LOG_SEVERE);
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    OiiolTextLogger.appendText(e.getMessage() + " while saving the properties file.", OiiolTextLogger.LOG_SEVERE);
                }
            }
        }
        return false;
    }

    /**
     * Creates a new properties file while adding global environment variable.
     */
    private void createPropertiesFile()
    {
        try
        {
            // createNewFile does nothing if the file already exists, and the permission change
            // below still runs.
            propertiesFile.createNewFile();
            // Restricts the new file to owner read/write and group read on Unix; other platforms
            // keep their default.
            if (OiixInstallUtil.isUnix())
            {
                OiixFileOps.changePermissions(
                        propertiesFile.getAbsolutePath(), permission);
            }
            OiiolTextLogger.appendText(
                    "Created the properties file under OH", OiiolTextLogger.LOG_BASIC);
        }
        catch (IOException e)
        {
            OiiolTextLogger.appendText(e.getMessage() + " while creating the properties file.", OiiolTextLogger.LOG_SEVERE);
        }
    }
    
    /**
     * Load the latest version of the property file.
     */
    private void loadPropertiesFile()
    {
        // A missing file, or no home set yet, leaves the flag false, so each later access checks
        // for the file again.
        if (propertiesFile != null && propertiesFile.exists())
        {
            InputStream input = null;
            
            try
            {
                input = new FileInputStream(propertiesFile.getAbsolutePath());
                properties.load(input);
                // Set only after load succeeds, so a failed read is retried on the next access.
                isPropertiesLoaded = true;
            }
            catch (FileNotFoundException e)
            {
                // Exception is not thrown but logged as file will exists if we reach here.
                OiiolTextLogger.appendText(e.getMessage() + " while reading the properties file.", OiiolTextLogger.LOG_SEVERE);
            }
            catch (IOException e)
            {
                OiiolTextLogger.appendText(e.getMessage() + " while reading the properties file.", OiiolTextLogger.LOG_SEVERE);
            }
            finally
            {
                if (input != null)
                {
                    try
                    {
                        input.close();
                    }
                    catch (IOException e)
                    {
                        OiiolTextLogger.appendText(e.getMessage() + " while reading the properties file.", OiiolTextLogger.LOG_SEVERE);
                    }
                }
            }
          
        }
    }

}
