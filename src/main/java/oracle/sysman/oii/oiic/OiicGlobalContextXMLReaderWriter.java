/*
 * Stores and loads the installer's global context as an XML file, with one session element per
 * variable owner. Reading parses the file into a DOM. For each SESSIONVARS element it builds a
 * lightweight session context from the session variables, environment variables, and home and
 * component attributes, and registers that context with the global context. It then adds the
 * global variables kept in that home's inventory. The ToplevelComp value arrives as an encoded
 * string list and is turned into a component install ID before the inventory lookup, because that
 * lookup depends on it. Writing replaces any existing file and streams a GLOBALCONTEXT root with
 * one session block per owner; I/O and parse errors are logged rather than thrown.
 */
package oracle.sysman.oii.oiic;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiis.OiisLWVariableOwner;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixd.OixdDOMReader;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oui.security.FilePermissions;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** Extends the <code>OiicGlobalContextReaderWriter</code> class to make use 
 * of the xml document as the store for the global context information.
 *
 *
 *  @see OiicGlobalContextReaderWriter
 *  @see OiicGlobalContext
 *
 */
public class OiicGlobalContextXMLReaderWriter
    extends OiicGlobalContextReaderWriter
{
    /**
     * Suffix added by writeGlobalContextFile to the base path from getGlobalContextXMLFilePath;
     * readGlobalContextFile takes a complete path and does not add it.
     */
    private static final String s_sExt  = ".xml";
    
       
    /** Read the contents of a global context file and populate the given global context
     * object with the variable owner and therefore also the variables belonging to each 
     * session.
     *   
     * @param oGlobalContext an empty global context object.
     * @param sGlobalContextXMLFilePath string with the path name of the global context file in the local store
     */
    @Override
    public void readGlobalContextFile(OiicGlobalContext oGlobalContext, String sGlobalContextXMLFilePath)
    {
        // A null context, a null or empty path, or a path that is missing or names a directory all
        // leave the context untouched and log nothing.
        if (oGlobalContext == null)
        {
            return;
        }
        
        if (sGlobalContextXMLFilePath == null || sGlobalContextXMLFilePath.length() <= 0)
        {
            return;
        }
        
        File fGlobalContext = new File(sGlobalContextXMLFilePath);
        if (!fGlobalContext.exists() || !fGlobalContext.isFile())
        {
            return;
        }
        
        // read document from the file
        Document oDoc = null;
        String sMsg = null;
        FileInputStream fInputStream = null;
        // Each parse or I/O failure leaves oDoc null and records its message; the finally block
        // sends that message to both console and log file, and the null check below then returns.
        try
        {
            fInputStream  = new FileInputStream(fGlobalContext);
            oDoc = OixdDOMReader.getDocument(fInputStream);      
        }
        catch (ParserConfigurationException parserException)
        {
            sMsg = parserException.getMessage();
        }
        catch (SAXException saxException)
        {
            sMsg = saxException.getMessage();
        }
        catch (FileNotFoundException fileNotFoundException)
        {
            sMsg = fileNotFoundException.getMessage();
        }
        catch (IOException ioException)
        {
            sMsg = ioException.getMessage();
        }
        finally
        {
            if( sMsg != null)
            {
                OiiolTextLogger.writeMessageToConsole(sMsg);
                OiiolTextLogger.appendText(sMsg);
            }
        }

        // nothing to load if the document could not be read
        if (oDoc == null)
        {
            // The stream may have opened before parsing failed, so it is closed here; on success
            // it stays open until the end of the method.
            if (fInputStream != null)
            {
                try
                {
                    fInputStream.close();
                }
                catch(IOException e) {} //Ignore
            }
            return;
        }
       
        // get the contents    
        XMLElement oGlobalContextRoot = (XMLElement) oDoc.getDocumentElement();
        NodeList oSessionContextNodes = oGlobalContextRoot.getElementsByTagName("SESSIONVARS");
        int iSize = (oSessionContextNodes != null ? oSessionContextNodes.getLength() : 0); 

        // This map is shared by every session. The ToplevelComp string is removed once read, so it
        // is not carried into a later session.
        Map varsOfUnknownType = new HashMap();
        for (int i = 0; i < iSize; i++)
        {
            XMLElement oSessionVar = (XMLElement)oSessionContextNodes.item(i);
            OiicSessionVarsReader oSessionVarsReader = new OiicSessionVarsReader(oSessionVar);
            OiicLWSessionContext oSessionContext = new OiicLWSessionContext();
            
            // varsOfUnknownType is filled by the reader as a side channel next to the returned
            // list; null entries in the list are skipped rather than added.
            List oLinkedList = oSessionVarsReader.getAllSessionVariables((OiisVariableOwner) null, false, varsOfUnknownType);
            int iListSize = (oLinkedList != null ? oLinkedList.size() : 0);
            for (int j = 0; j < iListSize; j ++)
            {
                OiisVariable oVar = (OiisVariable)oLinkedList.get(j);
                if (oVar != null)
                {
                    oSessionContext.addVariable(oVar);
                }
            }
            
            // We have to set the toplevelcomponent if it was contained in the variables.
            String sTLComp = (String) varsOfUnknownType.remove("ToplevelComp");
            if ( sTLComp != null )
            {
                try 
                {
                    // Decoding expects four entries: name, version, a second version whose first
                    // character is dropped, and a bracketed platform field. For example, a fourth
                    // entry "[7,abc:3]" tokenizes on '[', ',' and ']' into "7" and "abc:3"; 7
                    // becomes the single platform, and splitting "abc:3" on ':' gives ohType 3.
                    // Any other entry count leaves the variable unchanged.
                    String[] params = OiisDataTypes.getStringListObject(sTLComp);
                    if ( params.length == 4 )
                    {
                        StringTokenizer st = new StringTokenizer(params[3], "[,]");
                        int nPlatform = Integer.parseInt(st.nextToken().trim());
                        Vector vPlatforms = new Vector(1);
                        vPlatforms.addElement(new Integer(nPlatform));

                        // Set the ohtype value
                        params[3] = st.nextToken();
                        st = new StringTokenizer(params[3], ":");
                        params[3] = st.nextToken();
                        int ohType = Integer.parseInt(st.nextToken());

                        OiiiCompInstallID cid = new OiiiCompInstallID(params[0], new OiiiVersion(params[1]), vPlatforms,
                                new OiiiVersion(params[2].substring(1)), 1, ohType, 0);

                        // The converted ID replaces the session's ToplevelComp value without
                        // validation; loadGlobalVars only proceeds when that value is an
                        // OiiiCompInstallID, so this conversion must happen before it is called.
                        OiisVariable oTLCompVar = oSessionContext.getVariable("ToplevelComp");
                        oTLCompVar.setValueWithoutValidation(cid);
                    }

                }
                catch (Exception err)
                {
                    // Malformed values, such as a non-numeric platform or oh type, are logged only
                    // at detailed level, and the session is still registered with whatever value
                    // it already had.
                    OiiolTextLogger.appendText(err.toString(), OiiolTextLogger.LOG_DETAILED);
                }                
            }
            
            // now load the environment variables also
            NodeList oEnvNodeList = oSessionVar.getElementsByTagName("ENVVARS");
            int iEnvVarListSize = (oEnvNodeList != null ? oEnvNodeList.getLength() : 0);
            if (iEnvVarListSize > 0)
            {
                for (int k = 0; k < iEnvVarListSize; k ++)
                {
                    XMLElement oEnvVarRoot = (XMLElement)oEnvNodeList.item(k);
                    NodeList oEnvVarList = oEnvVarRoot.getElementsByTagName("VAR");
                    int iEnvVarSize = (oEnvVarList != null ? oEnvVarList.getLength() : 0);                    
                    if (iEnvVarSize > 0)
                    {
                        for (int j = 0; j < iEnvVarSize; j ++)
                        {
                            XMLElement oEnvVar = (XMLElement)oEnvVarList.item(j);
                            oSessionContext.setEnvironmentVariablesSet(oEnvVar.getAttribute("NAME"), oEnvVar.getAttribute("VALUE"));
                        }
                    }
                }
            }
            
            // These two attributes of the session element are passed together with the session
            // context to addLWVariableOwner.
            String sOHName = oSessionVar.getAttribute("ORACLE_HOME_NAME");
            String sTLCompName = oSessionVar.getAttribute("TOPLEVEL_COMPONENT");

            oGlobalContext.addLWVariableOwner(sOHName, sTLCompName, oSessionContext);
            
            // Global variables are added after registration, so they land in the same session
            // context object that the global context now holds.
            loadGlobalVars(oSessionContext);
        }
        
        try
        {
        	// Reaching this point means the document was parsed, so the stream was opened and is
        	// closed here.
        	fInputStream.close();
        }
        catch(IOException e) {} //Ignore
    }
 
   /**
    * Adds to oOwner the variables stored at <home location>/inventory/globalvariables/<top-level
    * component name>/globalvariables.xml. It returns without change when ToplevelComp is absent or
    * not an OiiiCompInstallID, or when no install inventory exists. The owner must carry an
    * ORACLE_HOME_NAME variable, whose value selects the home in the inventory.
    */
   private void loadGlobalVars( OiisLWVariableOwner oOwner )
   {
      // The toplevel component name should be available from oOwner
      OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
      OiiiInstallInventory instInv = iac.getInstallInventory();
      
      String sOHName = (String)oOwner.getVariable( "ORACLE_HOME_NAME" ).getValue();
      OiisVariable oTLVar = oOwner.getVariable( "ToplevelComp" );
      Object oTLValue = ( oTLVar != null ? oTLVar.getValue() : null );
      if( !( oTLValue instanceof OiiiCompInstallID ) )
      {
          return;
      }
      OiiiCompInstallID cid = (OiiiCompInstallID)oTLValue;
      String sTopLvlName = cid.getName();
      
      if( null == instInv )
      {
          return;
      }
      // The home location comes from the inventory entry named by the owner's ORACLE_HOME_NAME
      // value, and each path segment is joined with OiixPathOps.concatPath.
      String sInvLoc = OiixPathOps.concatPath(instInv.getHomeWithName(sOHName).getLocation(), "inventory");
      String sGlobalVarsDirInv = OiixPathOps.concatPath(sInvLoc, "globalvariables");
      String sCompGlobalVarsDir = OiixPathOps.concatPath(sGlobalVarsDirInv, sTopLvlName);
      String sGlobalVarsFileInv = OiixPathOps.concatPath(sCompGlobalVarsDir, "globalvariables.xml");

      OiicGlobalVarsReader oReader = null;
      try {
      	oReader = new OiicGlobalVarsReader(null);
      }
      catch(OiixException oix){}
      
      OiicGlobalVarsReader reader = oReader;
      
      // Read the variables from the file.
      List vars = OiicGlobalVarsReader.readVarValuesFromInventory( sGlobalVarsFileInv, null);
      for(int i=0; i<vars.size(); i++)
      {
         OiisVariable oVar = (OiisVariable)vars.get(i);
         // Add the var into the owner
         oOwner.addVariable( oVar );
      }
   }
    
    /** Writes the contents of the <code>OiicGlobalContext</code> object into the global
     * context xml file. Each variable owner in the <code>OiicGlobalContext</code> object
     * will have its own session in the file.
     *  
     * @param oGlobalContext a populated <code>OiicGlobalContext</code> object.
     * @param sPathToFirstOH string with the path of the first OH
     */
    @Override
    public void writeGlobalContextFile(OiicGlobalContext oGlobalContext, String sPathToFirstOH)
    {
        // A null context returns at once; an empty path also returns, but a null path is still
        // passed on to getGlobalContextXMLFilePath.
        if (oGlobalContext == null)
        {
            return;
        }
        
        if (sPathToFirstOH != null)
        {
            if (sPathToFirstOH.length() <= 0)
            {
                return;
            }
        }

        Iterator iterKeys = oGlobalContext.getKeys();
        String sGlobalContextXMLFilePath = getGlobalContextXMLFilePath(sPathToFirstOH) + s_sExt;
        
        File fGlobalContext = new File(sGlobalContextXMLFilePath);
        // Any earlier file is removed and missing parent directories are created, so the
        // append-mode FileWriter below starts writing into an empty file.
        if (fGlobalContext.exists())
        {
            fGlobalContext.delete();    // delete the file if it already exists
        }
        try
        {
            // create the new file
            File fParent = fGlobalContext.getParentFile();
            if (!fParent.exists())
            {
                fParent.mkdirs();   // create the parent file
            }
            fGlobalContext.createNewFile();
            
            // Apply the log file permissions to the context file
            FilePermissions.setLogPermissions(fGlobalContext.getAbsolutePath());

            FileWriter fWriter = new FileWriter(fGlobalContext, true);
            BufferedWriter bWriter = new BufferedWriter(fWriter);
            // Autoflush is on, so each println pushes its line through the buffered writer to the
            // file.
            PrintWriter pWriter = new PrintWriter(bWriter, true);
            pWriter.println(OixsXMLOps.createXMLDirective(true));
            pWriter.println(OixsXMLOps.getStandardHeader());
            
            XMLElement oGlobalContextRoot = new XMLElement("GLOBALCONTEXT");
            pWriter.println(OixsXMLOps.getStartTag(oGlobalContextRoot));
            // i advances for every key, including keys whose owner is null, so getOracleHome(i)
            // and getToplevelCompName(i) are fetched by the key's position in iteration order.
            // Each non-null owner becomes an INSTALLSESSIONVARS element under the root, with those
            // two values as attributes.
            int i = 0;
            while (iterKeys.hasNext())
            {
                String sKey = (String)iterKeys.next();
                OiisLWVariableOwner oVarOwner = oGlobalContext.getLWVariableOwner(sKey);
                
                if (oVarOwner != null)
                {
                    //save additional attributes ( oh name and tl comp )
                    Vector attributes = new Vector();
                    String[] ohname = {"ORACLE_HOME_NAME", oGlobalContext.getOracleHome(i)};
                    String[] tlcomp = {"TOPLEVEL_COMPONENT", oGlobalContext.getToplevelCompName(i)};
                    attributes.add(ohname);
                    attributes.add(tlcomp);
                    OiicSessionContext.writeToXML(pWriter,
                                              oVarOwner,
                                              "INSTALLSESSIONVARS", 
                                              oGlobalContextRoot,
                                              attributes);
                }
                i++;
            }
            
            // Writing the end tag completes the document, and the writers are then closed from the
            // outermost inward.
            pWriter.println(OixsXMLOps.getEndTag(oGlobalContextRoot));
            pWriter.close();
            bWriter.close();
            fWriter.close();
        }
        catch (IOException e)
        {
            // On an IOException the stack trace is printed and the message goes to the log file
            // and console; the method returns without rethrowing.
            e.printStackTrace();
            String sMsg = e.getMessage();
            OiiolTextLogger.appendText(sMsg);
            OiiolTextLogger.writeMessageToConsole(sMsg);
        }
    }    
}
