package oracle.sysman.oii.oiic;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixd.OixdDOMReader;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.schema.XSDException;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>
 * This class is used to read global variables.
 */
public class OiicGlobalVarsReader implements OiicSessionContextConstants
{
   /**
    * The global variables document representation
    */
   private Document          m_oGlobalVarsDoc    = null;

   /**
    * The root element of the global variables
    */
   private XMLElement        m_oVarListNode      = null;

   private OiicSessionVarsReader m_oSessionVarsReader  = null;

   /**
    * Property name for file containing names of XMLs to process.
    */
   public static final String VARIABLES_XMLS     = "variables_xmls";

   /**
    * The tag for global variables
    */
   public static final String GLOBAL_VARS_TAG    = "GLOBALVARS";

   /**
    * Name of the properties file which holds the location of the global
    * variables XML sources
    */
   public static final String VARS_PROPS_FILE    = "variable.properties";

   /**
    * Name of the directory containing the global variable XML files
    */
   public static final String GLOBAL_VARS_DIR    = "globalvariables";

   /**
    * Default name for the global variables XML to write all collected variables
    */
   public static final String GLOBAL_VARS_FILE   = "globalvariables.xml";

   /**
    * Name of the xml schema definition file against which global variable xml
    * are validated
    */
   public static final String SCHEMA_SRC         = "globalvars.xsd";

   /**
    * The property name of the value which if true then duplicate variable
    * definitions are not an error
    */
   public static final String IGNORE_DUPLICATE_VAR = "ignore_duplicate_variables";

   /**
    * The schema location
    */
   private static String      sSchemaLoc         = SCHEMA_SRC;

   /**
    * Constructor
    * @param sVarPropsLoc - the location of the variable properties file to use
    * @throws OiixException
    */
   public OiicGlobalVarsReader(String sVarPropsLoc) throws OiixException
   {
      // A non-empty oracle.installer.globalvarxml system property overrides the location passed
      // in. A name ending in ".xml" is loaded directly as the variables document, and a name
      // ending in ".properties" replaces sVarPropsLoc. Any other name is logged but ignored, so
      // the argument is used.
      String sFile = System.getProperty("oracle.installer.globalvarxml");
      if (sFile != null && sFile.trim().length() > 0)
      {
         sFile = OiixPathOps.getAbsolutePath(sFile);
         OiiolTextLogger.appendText("Reading global variables from file " + sFile);
         if (true == sFile.trim().endsWith(".xml"))
         {
            // Global variables are specified directly in an XML file
            init(sFile);
            // The XML path skips the properties file entirely, so VARIABLES_XMLS and
            // IGNORE_DUPLICATE_VAR have no effect here. Duplicates are always an error on this
            // path.
            return;
         }
         else if (true == sFile.trim().endsWith(".properties"))
         {
            // Get the value from the system property as the path to the
            // properties file
            sVarPropsLoc = sFile;
         }
      }
      // With no location the reader holds no document and no session reader. Later getters then
      // return empty collections instead of failing.
      if (null == sVarPropsLoc || sVarPropsLoc.trim().equals(""))
      {
         // Don't do anything
         return;
      }
      try
      {
         FileInputStream fis = new FileInputStream(sVarPropsLoc);
         // Relative names in the properties file are resolved against the directory of the
         // properties file itself. An empty string means they are left as given.
         String path = OiixPathOps.getParentDir(sVarPropsLoc);
         if (null == path)
         {
            path = "";
         }
         init(fis, path);
         fis.close();
      } catch (IOException ioe)
      {
         throw new OiixException(ioe);
      }
   }

   /**
    * Constructor
    * @param in - input stream to read the global variable properties
    * @param path - directory path in which the files in the property file
    * reside and will be read from
    * @throws OiixException
    */
   public OiicGlobalVarsReader(InputStream in, String path) throws OiixException
   {
      init(in, path);
   }

   /**
    * Loads the properties and validates each listed XML. The files are merged into one document,
    * whose root is the first file's root, and duplicate names are then checked across all of them.
    * Any failure, including a missing file, is rethrown as an OiixException carrying the OUI-25041
    * message.
    */
   private void init(InputStream in, String path) throws OiixException
   {
      Properties props = new Properties() ;
      try
      {
         props.load(in);
         String sXmlfiles = props.getProperty(VARIABLES_XMLS);

		boolean bIgnoreDuplicates = false;

         if (props.getProperty(IGNORE_DUPLICATE_VAR) != null)
         {
		    // Only a value equal to "true", ignoring case, enables ignoring duplicates. Any other
		    // text, such as "yes", leaves it false.
		    bIgnoreDuplicates = (new Boolean(props.getProperty(IGNORE_DUPLICATE_VAR))).booleanValue();
         }

         // The VARIABLES_XMLS property is mandatory. A properties file without it fails even if it
         // sets nothing else.
         if (null == sXmlfiles)
         {
            throw new OiixException("message: OiicGlobalVarsReader.init");
         }

         // Get the list of files we need to parse
         String[] sFilesArr = OiixVectorOps.parseStringArrFromString(sXmlfiles,",");

         Document oDoc = null;
         for (int i = 0; i < sFilesArr.length; i++)
         {
            // Entries are comma separated and trimmed, so "a.xml, b.xml" yields "a.xml" and
            // "b.xml".
            String sFilename = sFilesArr[i].trim();

            // Get the file location data depending whether its an absolute path
            // or a relative path
            if (!sFilename.startsWith("/") &&
                  (sFilename.length() <= 2 || (sFilename.charAt(1) != ':' ||
                        sFilename.charAt(2) != '/') && sFilename.charAt(2) != '\\'))
            {
               if (null != path && !path.trim().equals(""))
               {
                  sFilename = OiixPathOps.concatPath(path,sFilename);
               }
            }
            File filename = new File(sFilename);
            if (!filename.exists())
            {
               String msg = "Global variables file not found: " + sFilename;
               String[] msgArgs = {msg};
               formatErrorMessage("OUI-25041",msgArgs);
               throw new OiixException(msg);
            }
            // Validate the XML file
            try
            {
               validate(sFilename);
            } catch (Exception e)
            {
               String msg = "Validation failed for file: " + sFilename;
               String[] msgArgs = {msg};
               formatErrorMessage("OUI-25041",msgArgs);
               throw new OiixException(msg,e);
            }

            oDoc = OixdDOMReader.getDocument(sFilename);

            // If this is first file, then store the document
            if (null == m_oGlobalVarsDoc)
            {
               m_oGlobalVarsDoc = oDoc;
            }
            else
            {
               // Else take all "VAR" elements and merge.
               NodeList list = oDoc.getDocumentElement().getElementsByTagName("VAR");
               for (int j = 0; j < list.getLength(); j++)
               {
                  // Nodes must be imported into the first document before they can be appended.
                  // Appending a node owned by another document is rejected by DOM.
                  Node node = m_oGlobalVarsDoc.importNode(list.item(j),true);
                  m_oGlobalVarsDoc.getDocumentElement().appendChild(node);
               }
            }
         }
         m_oSessionVarsReader = new OiicSessionVarsReader((XMLElement)m_oGlobalVarsDoc.getDocumentElement());

         // This runs after all files are merged, so the same NAME defined in two different files
         // is caught as well as repeats within one file.
         checkForDuplicates((XMLElement)m_oGlobalVarsDoc.getDocumentElement(), bIgnoreDuplicates);
      } catch (Exception e)
      {
         String[] msgArgs = {e.getMessage()};
         String sInitError = formatErrorMessage("OUI-25041",msgArgs);
         throw new OiixException(sInitError,e);
      }
   }

   /**
    * Single-file form used for the system property path: the file is validated, loaded and checked
    * for duplicates, with ignoring never enabled.
    */
   private void init(String sVarFileName) throws OiixException
   {
      try
      {
         Document oDoc = null;
         try
         {
            validate(sVarFileName);
         } catch (Exception e)
         {
            String msg = "Validation failed for file: " + sVarFileName;
            String[] msgArgs = {msg};
            formatErrorMessage("OUI-25041",msgArgs);
            throw new OiixException(msg,e);
         }

         m_oGlobalVarsDoc = OixdDOMReader.getDocument(sVarFileName);
         m_oSessionVarsReader = new OiicSessionVarsReader((XMLElement)m_oGlobalVarsDoc.getDocumentElement());
         checkForDuplicates((XMLElement)m_oGlobalVarsDoc.getDocumentElement());
      } catch (Exception e)
      {

         String[] msgArgs = {e.getMessage()};
         String sInitError = formatErrorMessage("OUI-25041",msgArgs);
         throw new OiixException(sInitError,e);
      }
   }

   /**
    * Checks the document for duplicate global vars and throws an OiixException if there are
    *  duplicate global vars
    *
    * @param   oVarRoot - node to start traversing
    */
   private void checkForDuplicates(XMLElement oVarRoot)
    		throws OiixException
   {
		checkForDuplicates(oVarRoot, false);
   }

   /**
    * Checks the document for duplicate global vars and throws an OiixException if there are
    *  duplicate global vars
    *
    * @param   oVarRoot - node to start traversing
    * @param   bIgnore - ignore duplicates
    */
   private void checkForDuplicates(XMLElement oVarRoot, boolean bIgnore)
    		throws OiixException
    {
        // Retrieve all the VAR elements for the document
		NodeList oVarNodeParent = oVarRoot.getElementsByTagName("VAR");
	    int   nSizeVar  = oVarNodeParent.getLength();

        // Loop through all the VARs
 		for (int i = 0; i < nSizeVar; i++)
     	{

            String sVarName  = null;
            Element oVarNode1  = (Element) oVarNodeParent.item(i);

            // If we have a NULL node, skip to next iteration
            if (oVarNode1 == null)
            {
                continue;
            }

            // Get the name value
            sVarName = oVarNode1.getAttribute("NAME");

	        for (int j = i+1; j < nSizeVar; j++)
   	        {
    	        Element oVarNode2 = (Element) oVarNodeParent.item(j);
				String sVarName2 = oVarNode2.getAttribute("NAME");

	        	if (sVarName != null)
    	        {
        	    	if (sVarName.equals(sVarName2))
        	    	{
					    if (!bIgnore)
						{
							String[] sInitError = {"Duplicate variable found. A variable with name"+ sVarName2+ "already exists"};
							throw new OiixException(formatErrorMessage("OUI-25041",sInitError));
						}

						// Make sure they are of the same type
						String type1 = oVarNode1.getAttribute("TYPE");
						String type2 = oVarNode2.getAttribute("TYPE");

						if (type1 == null)
							type1 = "";

						if (type2 == null)
							type2 = "";

						// A type mismatch is an error even when duplicates are ignored. A silently
						// dropped entry could otherwise change the variable's type.
						if (!type1.trim().equalsIgnoreCase(type2.trim()))
						{
							String[] sInitError = {"Duplicate variable " + sVarName2 + " found with different type from existing variable"};
							throw new OiixException(formatErrorMessage("OUI-25041",sInitError));
						}

						System.out.println("Duplicate variable ignored:" + sVarName2);

						// Remove the Node
						oVarRoot.removeChild(oVarNode2);
						j--;
						nSizeVar--;
					}
	        	}
    	    }
		}
    }

	private static URL createURL(String fileName)
    {
        URL url = null;

        try
        {
            url = new URL(fileName);
        }
        catch (MalformedURLException ex)
        {
            File f = new File(fileName);
            try
            {
                String path = f.getAbsolutePath();
                // Build a file URL from the absolute path, using forward
                // slashes and a leading slash
                String fs = System.getProperty("file.separator");
                if (fs.length() == 1)
                {
                    char sep = fs.charAt(0);
                    if (sep != '/')
                    {
                        path = path.replace(sep, '/');
                    }
                    if (path.charAt(0) != '/')
                    {
                        path = '/' + path;
                    }
                }
                path = "file://" + path;
                url = new URL(path);
            }
            catch (MalformedURLException e)
            {
                return null;
            }
        }
        return url;
    }

	/**
	 * Validates a variables file against the XSD at sSchemaLoc. The schema path is resolved
	 * against the working directory unless set absolute through setSchemaLoc.
	 */
	private void validate(String sFilename)
  		throws XSDException, XMLParseException,
		SAXException, IOException
	{
		// if the schema file does not exist, return with no failure
		File fSchema = new File(sSchemaLoc);

		// A missing schema is not an error: the file is accepted without validation.
		if (false == fSchema.exists())
		{
			return;
		}

 		FileInputStream fis = new FileInputStream(sFilename);
 		SAXParser saxParser = new SAXParser();
 		// Schema validation mode
   		saxParser.setValidationMode(3);
    	XSDBuilder builder = new XSDBuilder();
    		// Load the xml schema definition file
    	XMLSchema schemadoc = (XMLSchema) builder.build(createURL(sSchemaLoc));
    		//add the xmlschema to the saxparser
    	saxParser.setXMLSchema(schemadoc);
  		// This handler stores error and fatal-error events in its fields instead of throwing them.
  		// Warnings are dropped.
  		OiicGlobalVarsValidator handler = new OiicGlobalVarsValidator();
 		saxParser.setErrorHandler(handler);
 		saxParser.parse(fis);

	    fis.close();
	    if (handler.validationError)
	    {
	        throw handler.saxParseException;
	    }
  	}

	/**
    * Sets the schema location
    * @param sLoc - the schema location
    */
   public static void setSchemaLoc(String sLoc)
   {
      // The schema location is static, so a new location affects every reader created afterwards
      // in this JVM.
      sSchemaLoc = sLoc;
   }

   /**
    * Method for obtaining global variables through map
    * @return   Map - the map of global variables
    */
   public Map getGlobalVariablesOSP()
   {
      if (null != m_oSessionVarsReader)
      {
         Map vars = m_oSessionVarsReader.getVarsFromXML(GLOBAL_VARS_TAG,true);
         if (null != vars)
         {
            return vars;
         }
      }
      // Returns an empty map rather than null when nothing was loaded, so callers can iterate
      // without a check.
      return new Hashtable();
   }

   /**
    * Method for obtaining global variables through list
    * @return   List - the list of global variables
    */
   public List getGlobalVariables(OiicSessionContext oSession)
   {
      return getGlobalVariables(oSession,false);
   }

   /**
    * Same as getGlobalVariables, but asks the session reader for the response-file form of the
    * variables.
    */
   public List getGlobalVariablesRSP(OiicSessionContext oSession)
   {
      return getGlobalVariables(oSession,true);
   }

   /**
    * Every returned variable goes through processVar. The list is never null, since both
    * missing-reader and null results become an empty list.
    */
   private List getGlobalVariables(OiicSessionContext oSession, boolean bResp)
   {
      if (null == m_oSessionVarsReader)
      {
         return new LinkedList();
      }
      List vars = m_oSessionVarsReader.readSessionVariablesFromXML(oSession,GLOBAL_VARS_TAG,bResp,null);
      if (null == vars)
      {
         return new LinkedList();
      }
      for (int i = 0; i < vars.size(); i++)
      {
         OiisVariable oVar = (OiisVariable) vars.get(i);
         processVar(oVar, oSession);
      }
      return vars;
   }

   /**
    * Marks the variable as global, shown in OSP and published. In clone mode, compute-at-clone
    * variables lose their advice flag and are recalculated if they have a calculation method. A
    * failed calculation keeps the existing value.
    */
   private static void processVar(OiisVariable oVar, OiicSessionContext oSession)
   {
      oVar.setGlobal(true);
      // Show all global vars in OSP
      oVar.setShowInOSP(true);
      // Publish all settings
      oVar.setPublish(true);
      if (oSession != null && oSession.getSession() != null && oSession.getSession().isCloneMode())
      {
         if (oVar.isComputeAtClone())
         {
            oVar.setAdvice(false);
            if (oVar.isCalcMethodPresent())
            {
               try
               {
                  oVar.setValueWithoutValidation(oVar.getCalculatedValue());
               } catch (Exception e)
               {
                  // Keep the current value if calculation fails
               }
            }
         }
      }
   }

   /**
    * A missing path or a directory yields an empty list. Read errors are printed and also yield an
    * empty list, so callers cannot tell "no variables" from "unreadable file".
    */
   public static List readVarValuesFromInventory(String sInvFileLoc, OiicSessionContext oSession)
   {
      // Check the file exists
      File file = new File(sInvFileLoc);
      if (!file.exists() || file.isDirectory())
      {
         return new LinkedList();
      }
      try
      {
         // Create a document
         Document oDoc = OixdDOMReader.getDocument(sInvFileLoc);
         OiicSessionVarsReader oReader = new OiicSessionVarsReader((XMLElement)oDoc.getDocumentElement());
         List vars = oReader.readSessionVariablesFromXML(oSession,GLOBAL_VARS_TAG,false,null);
         // No variables were read
         if (null == vars)
         {
            return new LinkedList();
         }
         for (int i = 0; i < vars.size(); i++)
         {
            OiisVariable oVar = (OiisVariable) vars.get(i);
            processVar(oVar, oSession);
         }
         return vars;
      } catch (Exception e)
      {
         e.printStackTrace();
      }
      return new LinkedList();
   }

   /**
    * Returns variables keyed by name. If two entries share a name, the later one replaces the
    * earlier one in the map. Parse errors surface as IOException with only the original message.
    */
   public static Map readGlobalVariables(String sVarFile) throws IOException
   {
      if (null == sVarFile)
      {
         throw new IOException("Filename cannot be null");
      }
      File file = new File(sVarFile);
      if (!file.exists() || file.isDirectory())
      {
         throw new IOException("Either the file doesn't exist or is a directory");
      }
      OiiolTextLogger.appendText("Reading global variables from file " + sVarFile);
      try
      {
         // Create a document
         Document oDoc = OixdDOMReader.getDocument(sVarFile);
         OiicSessionVarsReader oReader = new OiicSessionVarsReader((XMLElement)oDoc.getDocumentElement());
         List varList = oReader.readSessionVariablesFromXML(null,GLOBAL_VARS_TAG,false,null);
         HashMap varMap = new HashMap();
         for (int i=0; i < varList.size(); i++)
         {
            OiisVariable oVar = (OiisVariable) varList.get(i);
            if (null != oVar)
            {
               // A null session means the clone-mode branch in processVar never runs here.
               processVar(oVar, null);
               String name = oVar.getName();
               varMap.put(name,oVar);
            }
         }
         return varMap;
      } catch (Exception e)
      {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * Writes the variables map to the specified file
    *
    * @param   sFile - file into which the values are written
    * @param   varsMap - map of Variables object
    * @throws  IOException
    */
   public static void writeGlobalVarsToXML(String sFile, Map varsMap) throws IOException
   {
      // Define the writers
      OutputStreamWriter fWriter = new OutputStreamWriter(new FileOutputStream(sFile), "UTF-8");
      // The PrintWriter is created with auto-flush. The writers are closed outermost first, so
      // buffered text reaches the file before the stream closes.
      BufferedWriter bWriter = new BufferedWriter(fWriter);
      PrintWriter pWriter = new PrintWriter(bWriter, true);
      OiiolTextLogger.appendText("Writing global variables to file " + sFile);
      // Write the XML
      writeGlobalVarsToXML(pWriter, varsMap.values().iterator());
      // Flush writers to file
      pWriter.close();
      bWriter.close();
      fWriter.close();
    }

   /**
    * Streams the XML: the header and start tag are printed first, then each VAR right after it is
    * built, then the end tag. Entries that are null or not global are skipped.
    */
   public static void writeGlobalVarsToXML(PrintWriter pWriter, Iterator listVars) throws IOException
   {
      pWriter.println(OixsXMLOps.getStandardHeader());
      XMLElement rootElement = new XMLElement(GLOBAL_VARS_TAG);
      pWriter.println(OixsXMLOps.getStartTag(rootElement));
      // Go through all the variables
      while(listVars.hasNext())
      {
         XMLElement element = new XMLElement("VAR");
         // Get the variable object
         OiisVariable oVar  = (OiisVariable)listVars.next();
         if (element != null && null != oVar && oVar.isGlobalVar())
         {
            String val;
            // Set the name
            element.setAttribute("NAME",oVar.getName());
            // Set the type
            int type = oVar.getType();
            val = OiicSessionVarsReader.getTypeStringValue(type);
            element.setAttribute("TYPE", val);
            val = oVar.getValueAsString();
            // Boolean variable type
            if (type == 3)
            {
               Boolean valueObj = (Boolean)oVar.getValue();
               boolean bValue = false;
               if (valueObj == null)
               {
                  bValue = false;
               }
               else
               {
                  bValue = valueObj.booleanValue();
               }
               val = OiicSessionVarsReader.setBooleanValue(bValue);
            }

            boolean flag = false;
            // Secure variables are written without VALUE and ADVISE attributes, but still carry
            // SECURE="true" so they can be recognized when read back.
            if (!oVar.isSecure())
            {
               element.setAttribute("VALUE", val);
            }
            if (!oVar.isSecure())
            {
               flag = oVar.getAdvice();
               val = OiicSessionVarsReader.setBooleanValue(flag);
               element.setAttribute("ADVISE", val);
            }
            flag = oVar.isComputeAtClone();
            val = OiicSessionVarsReader.setBooleanValue(flag);
            element.setAttribute("COMPUTE_AT_CLONE", val);
            flag = oVar.isCalcMethodPresent();
            val = OiicSessionVarsReader.setBooleanValue(flag);
            element.setAttribute("CALC_REQD",val);
            // CLASS records the runtime class of the variable object, not a type name.
            element.setAttribute("CLASS",oVar.getClass().getName());
            // Write the variable details
            val = oVar.getExtendsFrom();
            element.setAttribute("EXTENDS_FROM",val);
            flag = oVar.isAllowAssignment();
            val = OiicSessionVarsReader.setBooleanValue(flag);
            element.setAttribute("ALLOW_ASSIGNMENT",val);
            flag = oVar.isHandleErrors();
            val = OiicSessionVarsReader.setBooleanValue(flag);
            element.setAttribute("HANDLE_ERRORS",val);
            flag = oVar.isValueReqd();
            val = OiicSessionVarsReader.setBooleanValue(flag);
            element.setAttribute("VAL_REQD",val);
            flag = oVar.isSecure();
            val = OiicSessionVarsReader.setBooleanValue(flag);
            element.setAttribute("SECURE",val);
            flag = oVar.isSuppressedOnSilent();
            val = OiicSessionVarsReader.setBooleanValue(flag);
            element.setAttribute("SUPPRESS_ON_SILENT",val);
            val = oVar.getDescriptionID();
            // DESC_ID is written only when a description id exists.
            if (val != null)
            {
               element.setAttribute("DESC_ID",val);
            }

            rootElement.appendChild(element);
            element.print(pWriter);
         }
      }
      pWriter.println(OixsXMLOps.getEndTag(rootElement));
   }

   /**
    * Writes out global variables XML to the given filename
    * The filename cannot be null.
    *
    * @param filename - the name of the file into which the XML should be written
    */
   public void writeGlobalVarsToXML(String filename)
   {
      try
      {
         // Writes the whole merged document held by this reader. Any failure, including having no
         // document loaded, is swallowed and leaves no indication to the caller.
         Source source = new DOMSource(m_oGlobalVarsDoc);
         File file = new File(filename);
         Result result = new StreamResult(file);
         // Write the DOM document to the file
         Transformer xformer = TransformerFactory.newInstance().newTransformer();
         xformer.transform(source, result);

      } catch (Exception e){}
   }

    /**
     * Formats the given set of parameters into a single string describing an
     * error message. This is done by obtaining the formatter string
     * from the specified resource file for the specified resource property key.
     *
     * @param resourceId - the Helper resource property key
     * @param args       - an array of String objects used as substitution
     *                      parameters in the resource property string
     * @return           - the formatted string, describing the error message
     */
    private String formatErrorMessage(String    resourceId,
                                      String[]  args)
    {
        return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                            resourceId,
                                            args);
    }


   /**
    * Collects validation problems from the SAX parser in public fields instead of stopping the
    * parse.
    */
   private class OiicGlobalVarsValidator extends DefaultHandler
   {
      public boolean validationError = false;
      public SAXParseException saxParseException = null;
      public void error(SAXParseException exception) throws SAXException
      {
         validationError = true;
         saxParseException = exception;
      }

      public void fatalError(SAXParseException exception) throws SAXException
      {
         validationError = true;
         saxParseException = exception;
      }

      public void warning(SAXParseException exception) throws SAXException
      {
         // Do Nothing
      }
   }
}
