/*
 * Reads the central inventory on each remote cluster node and caches, per node, the homes attached
 * to it. For each node it gets the inventory location, copies that inventory.xml into the local
 * scratch directory and parses it with a SAX handler. Nodes whose inventory is missing or reports
 * nothing attached are kept in a separate map. A per-node read flag lets getHomes read, on demand,
 * a node the constructor did not read. getRemoteHome then loads a matched home's properties and
 * component list once, from files copied from that node.
 */
package oracle.sysman.oii.oiii;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterInvSetup;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oui.patch.PatchInventory;
import oracle.sysman.oui.patch.PatchInventoryFactory;
import oracle.sysman.oui.patch.util.PatchUtil;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

public class OiiiClusterInstallInventory {
   // Constants
   private static final String DOT = ".";

   // Inventory locations, keyed by remote node
   private HashMap m_oInvLocNoHomesAttached  = null; // the attribute where the null inventories will be placed ..
   /**
    * Maps node name to a Vector of OiiiRemoteHome. When two inventory passes run for one node,
    * both passes' homes end up in one Vector under that node.
    */
   private HashMap m_oHomesAttached          = null; // List of the homes which are attached to the inventory
   /**
    * Maps node name to Boolean true once readHomesOnNode has finished for that node, whether or
    * not an inventory file was found. getHomes uses it to avoid reading a node twice.
    */
   private HashMap m_remoteNodeInvRead       = null;
   /**
    * The same flag also picks the "64" or "32" suffix of the local copy of inventory.xml.
    */
   private boolean read6432bitHomes          = false; // flag to determine if we also need to read the 32/64 bit inventory location


   //contructor with the read64bithomes
   public OiiiClusterInstallInventory(String[] istrRemoteNodes, boolean bread6432bitHomes)
   {
      // Must be set before initializeHomes runs, because each node's read checks it to decide on
      // the second pass.
      this.read6432bitHomes = bread6432bitHomes;
      initializeHomes(istrRemoteNodes);
   }

   public OiiiClusterInstallInventory(String[] istrRemoteNodes)
   {
      initializeHomes(istrRemoteNodes);
   }

   /**
    * All maps stay null here; nodes are read later, one at a time, when getHomes asks for them.
    */
   public OiiiClusterInstallInventory()
   {    }


   private void initializeHomes(String[] remoteNodes)
   {
      // call the initialize method and initialize installed homes from the inventory ...
      initialize(remoteNodes);
   }

   /**
   * Gets the RemoteNodes that dont have an inventory setup in them.
   */
   public HashMap getInventoryLocsRemote()
   {
      // Returns the internal map itself, or null if no node has been recorded without homes.
      return m_oInvLocNoHomesAttached;
   }

   /**
   * Gets the list of homes that are attached to the inventory.
   */
   public HashMap getRemoteHomesAttached()
   {
      return m_oHomesAttached;
   }


   /**
   * Reads the central inventory on each of the given remote nodes; a node's read failure is logged
   * and the next node is read.
   */
   private void initialize(String[] remoteNodes)
   {
      // Null or empty input leaves every map null.
      if(OiixUtil.isEmpty(remoteNodes))
      {
         return;
      }

      // Exceptions are caught per node, so one unreachable node does not stop the remaining nodes
      // from being read.
      for(int i=0; i < remoteNodes.length; i++)
      {
         try
         {
            initialize(remoteNodes[i]);
         }
         catch(OiiiInstallInventoryReadException oe)
         {
            OiiolTextLogger.appendException(oe);
         }
         catch(IOException io)
         {
            OiiolTextLogger.appendException(io);
         }
         catch(OiipgRemoteOpsException oe)
         {
            OiiolTextLogger.appendException(oe);
         }
      }
   }

   private void initialize(String nodeName) throws OiipgRemoteOpsException, OiiiInstallInventoryReadException, IOException
   {

      String invLoc = OiipgClusterInvSetup.getInventoryLocationOnNode(nodeName);
      readHomesOnNode(invLoc,nodeName);
     // The second pass asks for the other inventory location. Its homes merge into the first
     // pass's list, and its no-homes entry replaces the first pass's entry for the node.
     if(read6432bitHomes)
     {
          // we have to read this sharedInventory location again with the bool for  32/64 locs.
          invLoc = OiipgClusterInvSetup.getInventoryLocationOnNode(nodeName,read6432bitHomes);
          readHomesOnNode(invLoc,nodeName);
     }
   }

   /**
    * Reads the homes listed in the inventory at invLoc on the given node
    * and records them, or records the location as having no homes attached.
    *
    * @param invLoc String
    * @param nodeName String
    * @throws OiipgRemoteOpsException
    * @throws IOException
    */
   private void readHomesOnNode(String invLoc,String nodeName) throws OiipgRemoteOpsException, IOException
   {
      // Process inv location
      String invFileLoc;

      OiiolTextLogger.appendText("Location of invPtr on remote node " + nodeName + " is " + invLoc,OiiolTextLogger.LOG_TRACE);
      // This early return does not set the read flag, so a later getHomes call will query the node
      // again.
      if (OiixUtil.isNullOrBlank(invLoc, true))
      {
         OiiolTextLogger.appendText("No central inventory available on remote node " + nodeName);
         return;
      }
      // The location is converted to standard form and directory form so that
      // ContentsXML/inventory.xml can be appended to it.
      invFileLoc = OiixPathOps.getStandardForm(invLoc);
      invFileLoc = OiixPathOps.directorify(invFileLoc);
      invFileLoc = invFileLoc + "ContentsXML" + '/' + "inventory.xml";

      OiiolTextLogger.appendText("Location of inventory.xml on remote node " + nodeName + " is " + invFileLoc,OiiolTextLogger.LOG_TRACE);

      if(OiipgClusterOps.fileExistsOnNode(nodeName, invFileLoc))
      {
         // The name depends on the instance flag, not on the pass. With the flag set, both passes
         // copy to the same local file; the first copy is parsed before the second overwrites it.
         // For node "node1" with the flag unset, the name ends in inventory.xml.node132.
         String invFileLocOnLocal = generateInvFileLocOnLocal(nodeName,read6432bitHomes);

         OiipgClusterOps.transferFileFromNode(nodeName, invFileLoc, invFileLocOnLocal);
         // Read Homes using the local file thus transfered
         if(!readHomes(invFileLocOnLocal,nodeName))
         {
            // A false result from readHomes records the node as having no homes attached, with the
            // inventory location it was read from.
            if(OiixUtil.isNull(m_oInvLocNoHomesAttached))
            {
               m_oInvLocNoHomesAttached = new HashMap();
            }
            m_oInvLocNoHomesAttached.put(nodeName, invLoc);
         }
      }
      else
      {
         //Inventory does not exist here.
         if(OiixUtil.isNull(m_oInvLocNoHomesAttached))
         {
            m_oInvLocNoHomesAttached = new HashMap();
         }
         m_oInvLocNoHomesAttached.put(nodeName, invLoc);
      }
      if(OiixUtil.isNull(m_remoteNodeInvRead)){
          m_remoteNodeInvRead = new HashMap();
      }
      // Set on both branches, so a node with no inventory file is not queried again by getHomes.
      m_remoteNodeInvRead.put(nodeName, new Boolean(true));
   }

    /**
     * Parses the local copy of a node's inventory and merges the homes it lists into
     * m_oHomesAttached. It returns the handler's attached result and throws if the inventory needs
     * a newer installer.
     */
    private boolean readHomes(String sFile, String nodeName) throws OiiiInstallInventoryReadException, IOException
    {
        // Read the list of homes from the inventory file
        try
        {
            FileReader fReader = new FileReader(sFile);
            BufferedReader bReader = new BufferedReader(fReader);
            Parser parser = OixsXMLOps.createSAXParser();
            OiiiRemoteInventoryXMLHandler handler = null;
            try
            {
                // Create and register the inventory file handler
                handler = new OiiiRemoteInventoryXMLHandler();
                parser.setDocumentHandler(handler);
                parser.setErrorHandler(handler);
                parser.parse(new InputSource(bReader));
            }
            catch (SAXException e)
            {
                e.printStackTrace();
                // The parse error becomes an inventory read exception, which the callers log.
                throw new OiiiInstallInventoryReadException(e, e.getMessage());
            }
            bReader.close();
            fReader.close();
            OiiiVersion minVer = handler.getMinOUIVersion();

            // The inventory names the lowest installer version able to read it; a newer
            // requirement stops the read with a message formatted with that version.
            if(minVer.laterThan(OiicInstVersion.getInstallerVersion()))
            {
                // The current inventory requires a newer version of the installer to read it.
                String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_INVENTORY_VERSION");

                sMsg = MessageFormat.format(sMsg, minVer.getVerString());
                throw new OiiiInstallInventoryReadException(sMsg);
            }

            // get the list of Homes attached.
            Vector homesAttached = handler.getAllHomes();

            if(!OiixUtil.isEmpty(homesAttached))
            {
               if(m_oHomesAttached == null)
               {
                  m_oHomesAttached = new HashMap();
               }
               // Homes already recorded for this node by an earlier pass are appended after the
               // newly parsed ones.
               if(m_oHomesAttached.get(nodeName) != null)
               {
                  homesAttached.addAll((Vector)m_oHomesAttached.get(nodeName));
               }
               m_oHomesAttached.put(nodeName,homesAttached);
            }
            // Homes found above stay recorded even when this returns false.
            return handler.isAttached();
         }
         catch(FileNotFoundException e)
         {
            // A missing local copy is logged and treated as nothing attached, not as an error.
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_INV_READ_HOMELIST_ERROR"));
            return false;
         }
    }

    /**
     * Returns the location strings of the node's attached homes, reading the node first if it has
     * not been read. Returns null when none are known.
     */
    public List getHomes(String nodeName)
    {
       boolean bRead = false;
       if((m_remoteNodeInvRead != null) && (m_remoteNodeInvRead.get(nodeName) != null))
       {
          bRead = ((Boolean)(m_remoteNodeInvRead.get(nodeName))).booleanValue();
       }
       if(!bRead)
       {
          try
          {
             // Failures are logged and the method goes on with whatever is already cached for the
             // node.
             initialize(nodeName);
          }
          catch(OiiiInstallInventoryReadException oe)
          {
             oe.printStackTrace();
             OiiolTextLogger.appendException(oe);
          }
          catch(IOException io)
          {
             io.printStackTrace();
             OiiolTextLogger.appendException(io);
          }
          catch(OiipgRemoteOpsException oe)
          {
             oe.printStackTrace();
             OiiolTextLogger.appendException(oe);
          }
       }
       Vector remoteHomesAttached = null;
       if(m_oHomesAttached != null)
       {
          remoteHomesAttached = (Vector)m_oHomesAttached.get(nodeName);
       }
       if(!OiixUtil.isEmpty(remoteHomesAttached))
       {
          Vector homeLocs = new Vector();
          for(int i=0; i < remoteHomesAttached.size(); i++)
          {
             OiiiRemoteHome remoteHome = (OiiiRemoteHome)remoteHomesAttached.elementAt(i);
             // Homes with no location are skipped, so the list can be shorter than the cached
             // Vector.
             if(remoteHome.getLocation() != null)
                homeLocs.add(remoteHome.getLocation());
          }
          return homeLocs;
       }
       else
       {
          return null;
       }
    }

   /**
    * Returns the cached home whose location matches homeLoc, with its properties and components
    * loaded, or null if the node has no such home.
    */
   public OiiiRemoteHome getRemoteHome(String nodeName, String homeLoc)
   {
      if(!isHomeAttached(nodeName, homeLoc))
         return null;

      OiiiRemoteHome remoteHome = null;
      Vector vRemoteHomes = null;
      // The location is also compared in directified native form, so a match is found whether or
      // not the paths are written the same way.
      String tempHomeLoc = OiixPathOps.directifyNativeWay(homeLoc);

      if(!OiixUtil.isEmpty(m_oHomesAttached))
      {
         vRemoteHomes = (Vector)m_oHomesAttached.get(nodeName);
         if(!OiixUtil.isEmpty(vRemoteHomes))
         {
            for (int i = 0; i < vRemoteHomes.size(); i++)
            {
               remoteHome = (OiiiRemoteHome) vRemoteHomes.elementAt(i);
               // always check with non-directified format before
               if(remoteHome != null && (OiixUtil.equals(remoteHome.getLocation(), homeLoc, OiixInstallUtil.isWindows()) ||
                                         OiixUtil.equals(remoteHome.getLocation(),tempHomeLoc, OiixInstallUtil.isWindows())))
               {
                  // The caller's homeLoc, not the recorded location, is used to build the remote
                  // file paths.
                  return initHome(nodeName, homeLoc, remoteHome);
               }
            }
         }
      }
      return null;
   }

   private OiiiRemoteHome initHome(String nodeName, String homeLoc,
                                   OiiiRemoteHome remoteHome)
   {
      // Each part is loaded at most once. A failed load leaves its flag false, so the next call
      // tries again.
      if (!remoteHome.isHomePropsRead())
      {
         readOracleHomeProperties(nodeName, homeLoc, remoteHome);
      }
      if (!remoteHome.isCompsRead())
      {
         readComps(nodeName, homeLoc, remoteHome);
      }
      return remoteHome;
   }

   /**
    * Compares canonical forms of homeLoc, both as given and directified, against each home
    * location the node reports.
    */
   private boolean isHomeAttached(String nodeName, String homeLoc)
   {
      List remoteHomes = getHomes(nodeName);
      if (OiixUtil.isEmpty(remoteHomes))
         return false;
      // to handle directified path
      boolean status1 = false;
      boolean status2 = false;
      String tempHomeLoc = OiixPathOps.directifyNativeWay(homeLoc);
      OiiolTextLogger.appendText(" The local home loc is : " + homeLoc +
                                 " After modifying  = " + tempHomeLoc);
      String tempHomePath = null;
      String homePath = null;
      try
      {
         // If canonicalization throws, the path stays null and that comparison cannot match.
         tempHomePath = OiixPathOps.getCanonicalPath(tempHomeLoc);
         homePath = OiixPathOps.getCanonicalPath(homeLoc);
      }
      catch (IOException ex)
      {
         ex.printStackTrace();
      }
      for (int i = 0; i < remoteHomes.size(); i++)
      {

         String remoteHomePath = null;
         try
         {
            // The remote home paths are canonicalized on the local machine.
            remoteHomePath = OiixPathOps.getCanonicalPath((String)remoteHomes.get(i));
         }
         catch (IOException ex1)
         {
            ex1.printStackTrace();
         }
         status1 = false;
         status2 = false;
         // Both checks test homePath, so the directified form is compared only when the plain
         // canonical path is non-blank.
         if (!OiixUtil.isNullOrBlank(homePath, false))
         {
            status1 = OiixUtil.pathEqual(remoteHomePath, homePath);
         }
         if (!OiixUtil.isNullOrBlank(homePath, false))
         {
            status2 = OiixUtil.pathEqual(remoteHomePath, tempHomePath);
         }

         OiiolTextLogger.appendText(" Remote Home Loc  = " + remoteHomes.get(i) +
                                    " Status1 = " + status1 + " Status2 = " +
                                    status2);
         // The first match among the node's homes settles the result.
         if (status1 || status2)
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Copies the home's oraclehomeproperties.xml from the node and fills remoteHome from it. Any
    * exception is swallowed, and the flag is set only when all steps succeed.
    */
   private void readOracleHomeProperties(String remoteNode, String homeLoc,
                                         OiiiRemoteHome remoteHome)
   {
      String remoteOHPropsFile = remotePath(homeLoc, "oraclehomeproperties.xml");
      boolean exists = false;
      try
      {
         exists = OiipgClusterOps.fileExistsOnNode(remoteNode,
            remoteOHPropsFile);
         if (exists)
         {
            // Local copy name: scratch path plus the file name, with ".node.homeName" appended,
            // e.g. oraclehomeproperties.xml.node1.home1, so copies from different nodes and homes
            // don't collide.
            String localOHPropsFile = transferFileFromNode(remoteOHPropsFile,
               remoteNode, remoteHome.getName(), "oraclehomeproperties.xml");
            OiiiOracleHomeInfoXMLReader OHInfoReader =
               OiiiOracleHomeInfoXMLReader.getOHInfoXMLReader();
            OHInfoReader.updateHomeProperties(remoteHome,
                                              localOHPropsFile);
            remoteHome.setHomePropsRead(true);
         }
      }
      //Need to do something about these exceptions
      catch (Exception oe)
      {}
   }

   /**
    * Copies the home's comps.xml from the node, parses it into the home's inventory info and
    * attaches patch data. Every exception is swallowed, leaving the comps flag false.
    */
   private void readComps(String remoteNode, String homeLoc,
                          OiiiRemoteHome remoteHome)
   {
      String remoteCompsFile = remotePath(homeLoc, "comps.xml");
      boolean exists = false;
      try
      {
         exists = OiipgClusterOps.fileExistsOnNode(remoteNode,
            remoteCompsFile);
         if (exists)
         {
            String localCompsFile = transferFileFromNode(remoteCompsFile,
               remoteNode, remoteHome.getName(), "comps.xml");
            int homeIndex = remoteHome.getIndex();
            int homeType = remoteHome.getHomeType();
            int platform = OiixPlatform.getCurrentPlatform();

            OiiiCompsXMLHandler handler = null;
            FileReader fReader = null;
            BufferedReader bReader = null;

            try
            {
               Parser parser = OixsXMLOps.createSAXParser();

               // Create and register the comps file handler
               handler = new OiiiCompsXMLHandler(homeIndex,
                  homeType, platform);
               handler.setUseCompIdPool(false);
               parser.setDocumentHandler(handler);
               parser.setErrorHandler(handler);
               try
               {
                  fReader = new FileReader(localCompsFile);
                  bReader = new BufferedReader(fReader);
               }
               catch (FileNotFoundException e)
               {
                  String[] sArgs =
                     {localCompsFile};
                  OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_LOG_INV_READ_ERROR", sArgs));
               }
               parser.parse(new InputSource(bReader));
            }
            catch (SAXException e)
            {
               e.printStackTrace();
               // A parse error is turned into an IOException, which the outer catch swallows.
               throw new IOException(e.getMessage());
            }
            bReader.close();
            fReader.close();

            OiiiInvHomeInfo homeInfo = handler.getComps();

            boolean existsPatch = false;
            existsPatch = PatchUtil.isRemotePatchExists(remoteNode,
               homeLoc);

            // When the node has patch data for the home, a patch inventory is attached and the
            // one-offs from comps.xml are cleared.
            if (existsPatch)
            {
               PatchInventory inv = PatchInventoryFactory.
                  getRemoteHomeInventory(remoteNode,
                                         homeLoc);
               homeInfo.setOneoffs(null);
               homeInfo.setPatchInventory(inv);
            }

            remoteHome.setInvInfo(homeInfo);
            // Set last, so any failure in the steps above leaves the components marked unread.
            remoteHome.setCompsRead(true);
         }
      }
      catch (Exception intove)
      {}
   }

   // ----------------------------------------------------------------
   // Static methods
   // ----------------------------------------------------------------

   private static String remotePath(String homeLoc, String file)
   {
      // remote homeLoc + '/' + "inventory" + /ContentsXML + /file"
      String loc = OiixPathOps.concatPath(homeLoc, "inventory");
      // For homeLoc "/u01/home1" and file "comps.xml", this yields
      // /u01/home1/inventory/ContentsXML/comps.xml in native form.
      loc = OiixPathOps.concatPath(loc, "ContentsXML");
      return getFullPath(loc, file);
   }

   private static String transferFileFromNode(String srcFile, String node,
                                              String homeName, String file)
      throws OiipgRemoteOpsException
   {
      String destFile = getScratchFile(file);
      // The node and home name are appended with dots to keep each copy distinct.
      destFile += DOT + node + DOT + homeName;

      OiipgClusterOps.transferFileFromNode(node, srcFile, destFile);

      return destFile;
   }

   private static String generateInvFileLocOnLocal(String node, boolean read6432bitHomes)
   {
      String loc = getScratchFile("inventory.xml");
      // The suffix is joined to the node name with no dot, e.g. inventory.xml.node164.
      String arch = (read6432bitHomes ? "64": "32");
      loc += DOT + node + arch;
      return loc;
   }

   private static String getScratchFile(String file)
   {
      // Every local copy goes under the directory named by this system property.
      String scratch = System.getProperty("oracle.installer.scratchPath");
      return getFullPath(scratch, file);
   }

   private static String getFullPath(String dir, String file)
   {
      String loc = OiixPathOps.getStandardForm(dir);
      loc = OiixPathOps.directorify(loc);
      // Native form is applied last, after the file name is joined to the directory.
      loc = OiixPathOps.getNativeForm(loc + file);
      return loc;
   }
}
