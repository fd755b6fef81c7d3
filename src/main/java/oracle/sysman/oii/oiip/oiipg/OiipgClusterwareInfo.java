package oracle.sysman.oii.oiip.oiipg;

import java.util.Vector;

import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.scan.ScanFactory;
import oracle.sysman.oii.oiic.OiicSystemPropertyOps;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * ===============================================================
 * OiipgClusterwareInfo
 *  
 */
public abstract class OiipgClusterwareInfo
{

	/*************                     *************/
	/*************     Variables       *************/
	/*************                     *************/
	private static OiipgClusterwareInfo s_oClusterwareInfo = null;

	/**
	 * Stores the node names of the cluster.
	 */	
	protected String m_nodeNames[] = null;
	
	/**
     * This variable stores the local node name 
     */
	protected String m_localNodeName = null;
	
	
	/*************                     *************/
	/*************      Methods        *************/
	/*************                     *************/
	/**
	 * This method creates the clusterware information from the CRS location or, failing
	 * that, from the clusterware name and version.
	 *
	 */
	private static void createClusterwareInfo(){
		
		// A CRS location takes priority. Otherwise the clusterware name and version come from the
		// oraparam file, and failing that from the oracle.installer.clusterware property.
		String sCRSLocation = OiicSystemPropertyOps.getCRSLocation();
		if (sCRSLocation != null){
			s_oClusterwareInfo = new OiipgCRSClusterwareInfo(sCRSLocation);
		}
		else{
			String clusterwareInfo[] = OiixOraparam.getClusterwareInfo();
			
			// check for properties only if clusterware info does not already exist
			if(clusterwareInfo == null){
				String clusterwareInfoStr = System.getProperty("oracle.installer.clusterware");
				// The value is expected to look like "name,version", for example "crs,11.2.0.1.0".
				if(clusterwareInfoStr != null)
					clusterwareInfo = OiixFunctionOps.explodeString(clusterwareInfoStr, ",");
			}
			if (clusterwareInfo != null){
				// Any count other than exactly two fields is logged and leaves no clusterware
				// info, so getClusterwareInfo returns null.
				if (clusterwareInfo.length != 2){
					OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","OIIPG1102")); //$NON-NLS-1$
					s_oClusterwareInfo = null;
				}
				else{
					OiiiCompInstallID compID = getCompInstallID(clusterwareInfo);
					s_oClusterwareInfo = new OiipgCRSClusterwareInfo(compID);
				}
			}
		}
	}
	
	/**
	 * 
	 * @return the cached clusterware information, created on first use
	 */
	public static OiipgClusterwareInfo getClusterwareInfo(){
		// A null result is not cached, so each call tries again to create the info until it
		// succeeds.
		if (s_oClusterwareInfo == null)
			createClusterwareInfo();
		
		return s_oClusterwareInfo;
	}
	
	/**
	 * @return true if clusterware is configured
	 */
	public abstract boolean isCluster();
	
	/**
	 * 
	 * @return String Clusterware location if check is successful. null in all other cases.
	 */
	protected abstract String getClusterwareLocation();

	/*************************************************************
	 *	Helper methods to build up details & stuff
	 *************************************************************/

	String getSoftwareVersion(String node)
	{
		return null;	
	}


	String getActiveVersion()
	{
		return null;	
	}

	/**
	 * This method constructs the OiiiCompInstallID representing a clusterware
	 * @param clusterwareInfo name and version of the clusterware
	 * @return OiiiCompInstallID
	 */
	private static OiiiCompInstallID getCompInstallID(String clusterwareInfo[]){
		Vector plats=OiixPlatform.getCurrentPlatformVector();				
		// Index 0 is the clusterware name and index 1 its version; the caller guarantees there are
		// exactly two entries.
		OiiiVersion version = new OiiiVersion(clusterwareInfo[1]);
		return new OiiiCompInstallID(clusterwareInfo[0],version,plats,
							 new OiiiVersion("0.0.0.0.0"), 
                             1,
                             1,
                             0);
	}
	
	/**
	 * ========================================================================================
	 * getNodeNames
	 * @return String[]
	 */
	public String[] getNodeNames(){
		return m_nodeNames;
	}
	
	/**
	 * ========================================================================================
	 * This method returns the name with which the node will refer to itself in the cluster. 
	 * 
	 * @return String 
	 */
	String getLocalNodeName(){
		return m_localNodeName;
	}

	/**
	 * This method returns true if any vendor clusterware is present 
	 * 
	 * @return true/false 
	 */
	public boolean isVendorClusterwarePresent()
	{
		return false;
	}
	
	public String[] getVendorClusterwareNodes()
	{
		return new String[0];
	
	}
	
 	/**
 	 * Subclasses map a public node name to its private interconnect name.
 	 */
 	abstract String getPrivateNodeName(String node);


	abstract String getVirtualHostName(String node);

	public String getClusterName()
	{
		return null;	
	}

	public boolean isGNSConfigured()
	{
		return false;
	}
	 
		/** 
		 * This method checks if the given database is dependent on ASM or not
		 * 
		 */
	public boolean isDependentOnASM(String sDbid)
	{
		return false;
	}
	
	/** 
	 * This method checks if the given database on the given node is dependent on ASM or not
	 * 
	 */
	public boolean isDependentOnASM(String sDbid, String sNode)
	{
		return false;
	}
	
	/**
	 * @return sScanName
	 */
	public String getScanName()
	{
		String sScanName = null;
		try
		{
			// Any failure, including an unconfigured SCAN, is logged and reported as null.
			sScanName = ScanFactory.getInstance().getScan().getScanName();
		}
		catch(Exception e)
		{
			OiiolTextLogger.appendException(e);
			sScanName = null;
		}
		return sScanName;
	}
	
	/**
	 * @return bDbIsClusterDatabase
	 */
	public boolean isClusterDatabase(String dbId){
		boolean bDbIsClusterDatabase = false;
		try
		{
			// Any failure, including an unknown dbId, is logged and treated as a non-cluster
			// database.
			bDbIsClusterDatabase = DatabaseFactory.getInstance().getDatabase(dbId).isClusterDatabase();	
		}
		catch(Exception e)
		{
			OiiolTextLogger.appendException(e);
			bDbIsClusterDatabase = false;
		}
		return bDbIsClusterDatabase;
	}	
	
}
