package oracle.sysman.oii.oiii;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oui.patch.PatchInventory;
import oracle.sysman.oui.patch.PatchInventoryFactory;
import oracle.sysman.oui.patch.util.PatchUtil;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;

/*
 Utilities for reading home inventory data and mapping
 between ARU ids and platform ids.
*/
public class OiiiHomeInventoryUtil

{
    
    /**
     * Map from ARU ids to platform ids.
     */
    private static Map aruMap = 
    	new HashMap(1);

    /**
     * Map between platform ids. If various platform ids map
     * to the same aru, then make it one.
     */
    private static Map platMap = new HashMap(1);
   
    /**
     * The int literals are autoboxed, so keys and values are Integer objects.
     */
    static 
    {
        aruMap.put(319, 610);   
    }
   
    static 
    {
        // Several ids map to the same target, so this map is not the inverse of aruMap. Only the
        // pair 319 and 610 appears in both directions.
        platMap.put(615, 912);   
        platMap.put(50, 912);   
        platMap.put(249, 227);
        platMap.put(522, 293);
        platMap.put(601, 912);
        platMap.put(610, 319);  
    }    	
    
    /**
     * return aru id for the given home location
     * 
     * @return aruid
     */
    public static int getAruId(String homeLocation)
    {
        // The home info serves only as a holder. The ARU id comes from the home's properties XML.
        OiiiOracleHomeInfo homeInfo = 
           new OiiiOracleHomeInfo(0, homeLocation, 0);
           
        String xml = 
            OiiiInstallAreaControl.
                getOHPropertiesFileLoc(homeLocation);
        OiiiOracleHomeInfoXMLReader xmlReader = 
            OiiiOracleHomeInfoXMLReader.getOHInfoXMLReader();
            
        xmlReader.updateHomeProperties(homeInfo, xml);
        
        return homeInfo.getARUID();
    }

    /**
     * returns the platform id for a given aru id
     * 
     * @param aruId the aru id
     * @return the mapped platform id, or aruId if none is mapped
     */
    public static int getPlatformId(int aruId)
    {
        // An id with no mapping is returned unchanged, e.g. 100 gives 100.
        return getMap(aruMap, aruId);
    }

    /**
     * a reverse utility
     * 
     * @param platformId the platform id
     * @return the mapped aru id, or platformId if none is mapped
     */
    public static int getAruId(int platformId)
    {
         return getMap(platMap, platformId);    
    }
    
    /**
     * helper method for map checking
     * 
     * @param map the map to look in
     * @param id the id to look up
     * @return the mapped id, or id if none is mapped
     */
    private static int  getMap(Map map, int id)
    {
        // The int is boxed to an Integer, so it matches the boxed keys stored above.
        if (map.containsKey(id))
        {
            return ((Integer)map.get(id)).intValue();
        }
        else
        {
            return id;
        }
    }

    /**
     * returns true if these two platforms are same
     * 
     * @param platformId the platform id
     * @param home the home location
     * @return true if the aru ids match
     */
    public static boolean isValid(int platformId, String home)
    {
        // The home's ARU id is compared with the mapped platform id. Example: platform 50 maps to
        // 912, so a home whose ARU id is 912 is valid.
        return (getAruId(home) == getAruId(platformId)); 
    }

    public static OiiiDetailedHomeInfo readComps(String homeLocation, String compName)
        throws IOException 
    {
        // A null or empty home returns null without touching any file.
        if ((homeLocation == null) || homeLocation.equals(""))
        {
           return null;
        }	
    
    
        // Builds <home>/inventory/ContentsXML/comps.xml in standard form.
        String compsFilePath = 
            OiixPathOps.concatPath(homeLocation, "inventory");
    
        
        compsFilePath = 
            OiixPathOps.concatPath(compsFilePath, "ContentsXML");
            
        compsFilePath = OiixPathOps.directorify(compsFilePath);
        compsFilePath = 
            OiixPathOps.concatPath(compsFilePath, "comps.xml");
            
        compsFilePath = OiixPathOps.getStandardForm(compsFilePath);
    
        OiiolTextLogger.appendText("comps.xml file path = " + compsFilePath);
    
        // read XML
        OiiiCompsXMLHandler handler = null;
        FileInputStream  fReader = null;    // File reader
        BufferedInputStream bReader = null;    // Buffered reader
        try
        {
            Parser parser = OixsXMLOps.createSAXParser();
            handler = new OiiiCompsXMLHandler();
            parser.setDocumentHandler(handler);
            parser.setErrorHandler(handler);
            try
            {
                fReader = 
                    new FileInputStream(compsFilePath);
                bReader = new BufferedInputStream(fReader);
            }
            catch (FileNotFoundException e)
            {
                // Log the failure; only an existing but unreadable
                // comps.xml is reported as an error.
                
                String[] sArgs = { compsFilePath };
                OiiolTextLogger.appendText(OiixResourceBundle.getString("S_LOG_INV_READ_ERROR", sArgs));
                
                // A missing file is only logged, and parsing then goes ahead with bReader still
                // null.
                File fComps = new File(compsFilePath);
                if(fComps.exists() && !(fComps.canRead()))
                {
                    throw new IOException(e.getMessage());
                }
            }
            
            parser.parse(new InputSource(bReader));
            
            // An empty component name is passed through as given by the one-argument overload.
            OiiiDetailedHomeInfo retVal = 
                 handler.getDetailedCompsInfo(compName);
                 
           // Read the oneoff data from the patch inventory
           if (PatchUtil.isHomePatchExists(homeLocation))
	       { 
	           PatchInventory inv = 
	               PatchInventoryFactory.getHomeInventory(homeLocation);
	        
                  retVal.setOneoffs(inv.getOneOffs(compName));
	        } 
            return retVal;
           
        }
        catch(Exception se)
        {
            // Any failure while parsing or reading is logged, and the method then returns null.
            OiiolTextLogger.appendException(se);
        }
        finally
        {
            // Close the streams
            if (fReader != null)
            {
                // A close failure is not caught, so it is how this method can throw IOException.
                fReader.close();
            }
            if(bReader != null)
            {
                bReader.close();
            }
        }
        return null;
    }

    /**
     * Reads with an empty component name.
     */
    public static OiiiDetailedHomeInfo readComps(String homeLocation) 
        throws IOException
    {
        return readComps(homeLocation, "");
    }

}
