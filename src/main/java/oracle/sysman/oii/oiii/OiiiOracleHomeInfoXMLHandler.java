package oracle.sysman.oii.oiii;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;
import oracle.sysman.oix.oixs.OixsTextElementHandler;
import oracle.sysman.oui.nioutil.NioFileWrapper;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * Handler for parsing the Oracle Home Info specific XML file.
 * It updates either an Oracle Home Info or a Ship Home Info object.
 */
public class OiiiOracleHomeInfoXMLHandler
    extends OixsDefaultHandler
{
    private OiiiOracleHomeInfo m_oOracleHomeInfo;

    private OiiiShipHomeInfo m_oShipHomeInfo;

    private OixsElementHandler m_handlerOracleHomeInfo;

    private OiiiReleaseNotesInfo m_oReleaseNotesInfo = null;

    private ArrayList m_vReadmeList = new ArrayList();

    private OiiiDocDetails m_oDocDetails = null;

    private ArrayList m_vDocList = new ArrayList();

    private boolean m_bisCompositeHome = false;

    /**
     * Constructor.
     *
     * @param oOracleHomeInfo The OracleHomeinfo object that should be
     * updated.
     *
     * @throws SAXException for problems in parsing.
     */
    public OiiiOracleHomeInfoXMLHandler(OiiiOracleHomeInfo oOracleHomeInfo)
        throws SAXException
    {
        this(oOracleHomeInfo, false);
    }
    /**
     * Constructor.
     *
     * @param oOracleHomeInfo The OracleHomeinfo object that should be
     * updated.
     *
     * @throws SAXException for problems in parsing.
     */
    public OiiiOracleHomeInfoXMLHandler(OiiiOracleHomeInfo oOracleHomeInfo,boolean isCompositeHome)
        throws SAXException
    {
        // A ship home info is routed to its own field, so exactly one of the two targets is set;
        // every child handler checks which one is non-null, and several act only for the plain
        // oracle home.
        if (oOracleHomeInfo instanceof OiiiShipHomeInfo)
        {
            m_oShipHomeInfo = (OiiiShipHomeInfo) oOracleHomeInfo;
        }
        else
        {
            m_oOracleHomeInfo = oOracleHomeInfo;
        }
        // This flag only decides the name of the root element in createElementHandlers, so it must
        // match the file being read or the root tag will not be matched.
        m_bisCompositeHome = isCompositeHome;
    }// end <code>OiiiOracleHomeInfoXMLHandler(OiiiOracleHomeInfo)</code>.


    /**
     * Creates OixsElementHandlers that describe the schema of the Oracle Home Info
     * XML file being parsed.
     * @return a OixsElementHandler object that is the root element of the 
     * Oracle Home Info.
     * 
     * 
     */
    protected OixsElementHandler createElementHandlers()
    {
       // A composite home file is rooted at COMPOSITEHOME_INFO and any other at ORACLEHOME_INFO;
       // the child schema below is the same for both.
       if (m_bisCompositeHome ==true) {
        m_handlerOracleHomeInfo = new OixsElementHandler("COMPOSITEHOME_INFO");
       }
       else {
        m_handlerOracleHomeInfo = new OixsElementHandler("ORACLEHOME_INFO");
       }

       OiiiGUIDHandler handlerGUID = new OiiiGUIDHandler("GUID");
       m_handlerOracleHomeInfo.addChildHandler("GUID", handlerGUID);
       
       OiiiARUIDHandler handlerARUID = new OiiiARUIDHandler("ARU_PLATFORM_INFO");
        m_handlerOracleHomeInfo.addChildHandler(
                "ARU_PLATFORM_INFO",
                handlerARUID);

        /*Block for HOME and it's child handlers*/
        m_handlerOracleHomeInfo.addChildHandler(
            "HOME",
            new OiiiHomeElementHandler("HOME"));
        /*Block for cluster info and it's child handlers*/
        OixsElementHandler handlerClusterInfo =
            new OixsElementHandler("CLUSTER_INFO");
        // LOCAL_NODE sits directly under CLUSTER_INFO, while NODE entries are nested one level
        // deeper under NODE_LIST.
        OiiiLocalNodeElementHandler handlerLocalNode =
            new OiiiLocalNodeElementHandler("LOCAL_NODE");
        handlerClusterInfo.addChildHandler(
            "LOCAL_NODE",
            handlerLocalNode);
        OixsElementHandler handlerNodeList =
            new OixsElementHandler("NODE_LIST");
        handlerClusterInfo.addChildHandler(
            "NODE_LIST",
            handlerNodeList);
        OiiiNodeElementHandler handlerNode =
            new OiiiNodeElementHandler("NODE");
        handlerNodeList.addChildHandler("NODE", handlerNode);
        m_handlerOracleHomeInfo.addChildHandler(
            "CLUSTER_INFO",
            handlerClusterInfo);
        /*Block for property_list and it's child handlers*/
        OixsElementHandler handlerPropertiesList =
            new OixsElementHandler("PROPERTY_LIST");
        m_handlerOracleHomeInfo.addChildHandler(
            "PROPERTY_LIST",
            handlerPropertiesList);
        OiiiPropertyElementHandler handlerProperty =
            new OiiiPropertyElementHandler("PROPERTY");
        handlerPropertiesList.addChildHandler(
            "PROPERTY",
            handlerProperty);

        /*Block for DOC_INFO and it's child handlers*/
        OiiiDocInfoHandler handlerDocInfo = new OiiiDocInfoHandler("DOC_INFO");
        m_handlerOracleHomeInfo.addChildHandler("DOC_INFO", handlerDocInfo);
        // The root is also kept in a field, but each call builds a new tree and replaces it.
        return m_handlerOracleHomeInfo;
    }// end <code>createElementHandlers()</code>.

    /**
     * Helper class for handling ARU platform info of the HOME.
    */
    private class OiiiARUIDHandler extends OixsElementHandler
    {
        public OiiiARUIDHandler(String name)
        {
            super(name);

            OixsTextElementHandler handlerARUID =
                new OixsTextElementHandler();
            OixsTextElementHandler handlerARUIDDesc =
                new OixsTextElementHandler();

            addChildHandler("ARU_ID", handlerARUID);
            addChildHandler(
                "ARU_ID_DESCRIPTION",
                handlerARUIDDesc);
        }// end <code>OiiiARUIDHandler()</code>.

        /**
         * Helper function to return the ARU id.
         *
         * @return ARU id, or 0 if none is given.
         */
        private int getARUID()
        {
            // When ARU_ID is absent, empty or only whitespace the id stays 0; a non-numeric value
            // makes parseInt throw NumberFormatException, which is not caught here.
            int iARUID = 0;
            String sARUID = null;
            OixsTextElementHandler handlerARUID =
                (OixsTextElementHandler) getChildHandler("ARU_ID");

            try
            {
                // getText throws IllegalStateException when no text was collected; that case is
                // logged and treated as no id.
                sARUID = handlerARUID.getText();
            }
            catch (IllegalStateException ex)
            {
                String sMsg =
                    OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "OUI-6000");

                OiiolTextLogger.appendText(sMsg);
            }

            if (sARUID != null)
            {
                sARUID = sARUID.trim();

                if (sARUID.length() > 0)
                {
                    iARUID = Integer.parseInt(sARUID);
                }
            }

            return iARUID;
        }// end <code>getARUID()</code>.

        /**
         * Helper function to return the ARU id description.
         *
         * @return ARU id description in a String
         */
        private String getARUIDDesc()
        {
            // When the text cannot be read the description stays the empty string rather than
            // null.
            String sARUDesc = "";

            OixsTextElementHandler handlerARUIDDesc =
                (OixsTextElementHandler) getChildHandler(
                    "ARU_ID_DESCRIPTION");

            try
            {
                sARUDesc = handlerARUIDDesc.getText();
            }
            catch (IllegalStateException ex)
            {
                String sMsg =
                    OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "OUI-6001");
                OiiolTextLogger.appendText(sMsg);
            }

            return sARUDesc;
        }// end <code>getARUIDDesc()</code>.

        /**
         * Overidden to delegate to the base handler.
         *
         * @param name The tag name.
         * @param atts The attribute list for the tag.
         *
         */
        public void onStart(String name, AttributeList atts)
        {
            super.onStart(name, atts);
        }// end <code>onStart(String, AttributeList)</code>.

        /**
         * Overidden to update the OracleHomeInfo object.
         *
         * @param name The tag name.
         *
         */
        @Override
        public void onEnd(String name)
        {
            super.onEnd(name);

            // Both values are read only at the end tag, because the child text handlers have
            // collected their text by then; the plain oracle home takes priority over the ship
            // home.
            if (m_oOracleHomeInfo != null)
            {
                m_oOracleHomeInfo.setARUID(getARUID());
                m_oOracleHomeInfo.setARUIDDescription(getARUIDDesc());
            }
            else if (m_oShipHomeInfo != null)
            {
                m_oShipHomeInfo.setARUID(getARUID());
                m_oShipHomeInfo.setARUIDDescription(getARUIDDesc());
            }
           
        }// end <code>onEnd(String)</code>.
    }// end <code>OiiiARUIDHandler</code>.

    /**
     * Inner class for handling OH tag.
     * Upon encountering an OH Tag, it just sets the storedInInv 
     * flag.
     */
    private class OiiiHomeElementHandler extends OixsElementHandler
    {
        public OiiiHomeElementHandler(String name)
        {
            super(name);

        }// end <code>OiiiHomeElementHandler()</code>.

        /**
         * Overidden to set the storedInInv flag.
         *
         * @param name The tag name.
         * @param atts The attribute list for the tag.
         *
         */
        public void onStart(String name, AttributeList atts)
        {
            // Any HOME element marks the home as stored in the inventory; a ship home target
            // ignores it.
            if (m_oOracleHomeInfo != null)
                m_oOracleHomeInfo.setStoredInInv(true);
        }// end <code>onStart(String, AttributeList)</code>.
    }// end <code>OiiiHomeElementHandler</code>.

    /**
     * Inner class for handling LOCAL_NODE tag.
     */
    private class OiiiLocalNodeElementHandler extends OixsElementHandler
    {
        public OiiiLocalNodeElementHandler(String name)
        {
            super(name);

        }// end <code>OiiiLocalNodeElementHandler()</code>.

        /**
         * Overidden to set the local node information.
         *
         * @param name The tag name.
         * @param atts The attribute list for the tag.
         *
         */
        public void onStart(String name, AttributeList atts)
        {
            // The value is null when the NAME attribute is missing and is passed on as is; only a
            // plain oracle home records the local node.
            String sLocalNode = atts.getValue("NAME");

            if (m_oOracleHomeInfo != null)
                m_oOracleHomeInfo.setLocalNode(sLocalNode);
        }// end <code>onStart(String, AttributeList)</code>.
    }// end <code>OiiiLocalNodeElementHandler</code>.

    /**
     * Inner class for handling NODE tag.
     */
    private class OiiiNodeElementHandler extends OixsElementHandler
    {
        public OiiiNodeElementHandler(String name)
        {
            super(name);

        }// end <code>OiiiNodeElementHandler()</code>.

        /**
         * Overidden to add to the cluster nodes list.
         *
         * @param name The tag name.
         * @param atts The attribute list for the tag.
         *
         */
        public void onStart(String name, AttributeList atts)
        {
            // One call per NODE element, so repeated names are added as many times as they appear;
            // a missing NAME passes null.
            String clusterNode = atts.getValue("NAME");

            if (m_oOracleHomeInfo != null)
                m_oOracleHomeInfo.addNode(clusterNode);
        }// end <code>onStart(String, AttributeList)</code>.
    }// end <code>OiiiNodeElementHandler</code>.

    /**
     * Inner class for handling PROPERTY tag.
     */
    private class OiiiPropertyElementHandler extends OixsElementHandler
    {
        public OiiiPropertyElementHandler(String name)
        {
            super(name);

        }// end <code>OiiiPropertyElementHandler()</code>.

        /**
         * Overidden to store the property.
         *
         * @param name The tag name.
         * @param atts The attribute list for the tag.
         *
         */
        public void onStart(String name, AttributeList atts)
        {
            // NAME and VAL may each be null when absent; they are forwarded without checking to
            // whichever home object is set.
            String propName = atts.getValue("NAME");
            String propValue = atts.getValue("VAL");

            if (m_oOracleHomeInfo != null)
            {
                m_oOracleHomeInfo.setAdditionalOracleHomeProperty(
                    propName,
                    propValue);
            }
            else if (m_oShipHomeInfo != null)
            {
                m_oShipHomeInfo.setAdditionalOracleHomeProperty(
                    propName,
                    propValue);
            }
        }// end <code>onStart(String, AttributeList)</code>.
    }// end <code>OiiiPropertyElementHandler</code>.
    
    /**
    * Inner class for handling DOC_INFO tag.
    */
   private class OiiiDocInfoHandler extends OixsElementHandler
   {
       public OiiiDocInfoHandler(String name)
       {
           super(name);
           OiiiReleaseNotesHandler handlerReleaseNotes = new OiiiReleaseNotesHandler("RELEASENOTES"); 
           OiiiDOCHandler handlerDoc = new OiiiDOCHandler("DOC");
           OiiiAccessHandler handlerAccess = new OiiiAccessHandler("ACCESS");
           addChildHandler("RELEASENOTES", handlerReleaseNotes);
           addChildHandler("DOC", handlerDoc);
           addChildHandler("ACCESS", handlerAccess);
       }
       
       /**
        * The readme and doc lists are handed over only at the DOC_INFO end tag, after every
        * TOPLEVEL_COMP has been added; a plain oracle home never receives them.
        */
       public void onEnd(String name)
       {
          super.onEnd(name);
          if (m_oShipHomeInfo != null)
             {
               m_oShipHomeInfo.setReadmeInfoOfTLcomps(m_vReadmeList);
               m_oShipHomeInfo.setDocInfoOfTLComps(m_vDocList);
             }
       }
   }
   
   /**
    * Inner class for handling RELEASENOTES tag.
   */
    private class OiiiReleaseNotesHandler extends OixsElementHandler
    {
        public OiiiReleaseNotesHandler(String name)
        {
            super(name);
            OiiiReleaseNotesCompHandler m_handlerComp = new OiiiReleaseNotesCompHandler("TOPLEVEL_COMP");
            addChildHandler("TOPLEVEL_COMP", m_handlerComp);
        }
     }
    
    /**
     * Inner class for handling TOPLEVEL_COMP tag.
    */
     private class OiiiReleaseNotesCompHandler extends OixsElementHandler
     {
         /**
          * One instance is shared by every TOPLEVEL_COMP under RELEASENOTES, so its state is reset
          * in onStart for each element.
          */
         OixsElementHandler m_handlerInst;
         
         OixsElementHandler m_handlerDefReadme;
         
         HashMap m_hReleaseNotesDetails = null;
         
         String sRelCmpName = "";
         String sRelLoc = "";
         
         public OiiiReleaseNotesCompHandler(String name)
         {
             super(name);
             
             m_handlerInst = new OixsElementHandler()
             {
                 String sInstID = "";
                 
                 String sFileName = "";
               
                 public void onStart (String name, AttributeList atts)
                 {
                    // A repeated ID overwrites the earlier file name; a missing attribute puts a
                    // null key or value.
                    sInstID = atts.getValue("ID");
                    sFileName = atts.getValue("FILENAME");
                    
                    // The map is created in the parent's onStart, so an INSTALL_TYPE can only
                    // appear inside a TOPLEVEL_COMP, never before it.
                    m_hReleaseNotesDetails.put(sInstID,sFileName);
                 }
                 
                 public void onEnd(String name)
                 {
                    super.onEnd(name);
                 }
             };
             addChildHandler("INSTALL_TYPE",m_handlerInst);
             
             m_handlerDefReadme = new OixsTextElementHandler();
             
             addChildHandler("DEFAULT", m_handlerDefReadme);
                    
         }
           
         public void onStart(String name, AttributeList atts)
         {
              sRelCmpName = atts.getValue("NAME");
              sRelLoc = atts.getValue("LOC");
              
              // The shared outer field is replaced for each component; onEnd must run before the
              // next start, which nesting guarantees.
              m_oReleaseNotesInfo = new OiiiReleaseNotesInfo(sRelCmpName,sRelLoc);
              
              // A fresh map per component keeps INSTALL_TYPE entries from spilling into the next
              // component.
              m_hReleaseNotesDetails = new HashMap();
         }
         
         public void onEnd(String name)
         {
            super.onEnd(name);
            
            m_oReleaseNotesInfo.setReadmeDetails(m_hReleaseNotesDetails);
            
            m_oReleaseNotesInfo.setDefaultReadme(getDefaultReadme());
            
            // Every component is appended, even one with no INSTALL_TYPE or DEFAULT child.
            m_vReadmeList.add(m_oReleaseNotesInfo);
            
         }
         
         private String getDefaultReadme()
         {
           String sDefaultReadme="";
           
           OixsTextElementHandler handlerDefReadme = (OixsTextElementHandler) getChildHandler("DEFAULT");
           
           try
           {
               sDefaultReadme = handlerDefReadme.getText();
           }
           catch (IllegalStateException ex)
           {
             // A missing DEFAULT gives null here, unlike the empty string the ARU description
             // returns.
             return null;         
           }
           
           return sDefaultReadme;
         }
    }
    
     /**
      * Inner class for handling DOC tag.
     */
     private class OiiiDOCHandler extends OixsElementHandler
     {
             public OiiiDOCHandler(String name)
             {
                 super(name);
                 OiiiDOCCompHandler m_handlerComp = new OiiiDOCCompHandler("TOPLEVEL_COMP");
                 addChildHandler("TOPLEVEL_COMP", m_handlerComp);
             }
      }
     
      /**
       * Inner class for handling DOC's TOPLEVEL_COMP tag.
      */
      private class OiiiDOCCompHandler extends OixsElementHandler
      {
             /**
              * Shared across all DOC TOPLEVEL_COMP elements, with the same reset in onStart as the
              * release notes handler.
              */
             OixsElementHandler m_handlerInst;
               
             OixsElementHandler m_handlerDefDoc;
               
             HashMap m_hDocDetails = null;
               
             String sDocCmpName = "";
             String sDocLoc = "";
               
             public OiiiDOCCompHandler(String name)
             {
                   super(name);
                   
                   m_handlerInst = new OixsElementHandler()
                   {
                         String sInstID = "";
                         
                         String sFolderName = "";
                       
                         public void onStart (String name, AttributeList atts)
                         {
                            sInstID = atts.getValue("ID");
                            sFolderName = atts.getValue("FOLDERNAME");
                            
                            // A repeated ID overwrites the earlier folder name.
                            m_hDocDetails.put(sInstID,sFolderName);
                         }
                         
                         public void onEnd(String name)
                         {
                            super.onEnd(name);
                         }
                   };
                  addChildHandler("INSTALL_TYPE",m_handlerInst);
                     
                   m_handlerDefDoc = new OixsTextElementHandler();
                     
                   addChildHandler("DEFAULT", m_handlerDefDoc);
             }
             
             public void onStart(String name, AttributeList atts)
             {
                  sDocCmpName = atts.getValue("NAME");
                  sDocLoc = atts.getValue("LOC");
                   
                  // The shared outer field is replaced per component and added to the list in
                  // onEnd.
                  m_oDocDetails = new OiiiDocDetails(sDocCmpName,sDocLoc);
                   
                  m_hDocDetails = new HashMap();
             }
              
             public void onEnd(String name)
             {
                  super.onEnd(name);
                 
                  m_oDocDetails.setDocDetails(m_hDocDetails);
                 
                  m_oDocDetails.setDefaultDoc(getDefaultDoc());
                 
                  m_vDocList.add(m_oDocDetails);
                 
             }
             
             private String getDefaultDoc()
             {
                 String sDefaultDoc="";
                
                 OixsTextElementHandler handlerDefDoc = (OixsTextElementHandler) getChildHandler("DEFAULT");
                
                 try
                 {
                     sDefaultDoc = handlerDefDoc.getText();
                 }
                 catch (IllegalStateException ex)
                 {
                  // A missing DEFAULT gives null rather than the empty string.
                  return null;
                 }
                
                return sDefaultDoc;
             }
      }
      
     /**
      * Inner class for handling ACCESS tag.
     */
     private class OiiiAccessHandler extends OixsElementHandler
     {
        OixsElementHandler m_handlerAccFile;
           
        public OiiiAccessHandler(String name)
        {
            super(name);
            
            // NAME and LOC are remembered at the start tag and applied only at the end tag.
            m_handlerAccFile = new OixsElementHandler()
            {
                 String sAccessFileName = "";
                 String sAccessLoc = "";
                 
                 public void onStart (String name, AttributeList atts)
                 {
                    sAccessFileName = atts.getValue("NAME");
                    sAccessLoc = atts.getValue("LOC");
                 }
                 
                 public void onEnd(String name)
                 {
                    super.onEnd(name);
                    // A ship home stores the two parts separately; otherwise an install session
                    // gets the joined path.
                    if (m_oShipHomeInfo != null)
                    {
                        m_oShipHomeInfo.setAccessFileName(sAccessFileName);
                        m_oShipHomeInfo.setAccessLoc(sAccessLoc);
                    }
                    else if(OiicSessionInterfaceManager.getInterfaceManager().getSession() instanceof OiicInstallSession)
                    {
                      // The path is built by plain concatenation, so a null LOC or NAME turns into
                      // the text "null" inside it.
                      OiicInstallSession oInstSession = (OiicInstallSession)OiicSessionInterfaceManager.getInterfaceManager().getSession();
                      if(oInstSession != null)
                      oInstSession.setAccessFullPath(sAccessLoc +  NioFileWrapper.separator + sAccessFileName);
                    }
                 }
            };
            
            addChildHandler("FILE",m_handlerAccFile);
            
        }
    }

    /**
     * Helper class for handling GUID of the HOME. 
     */
    private class OiiiGUIDHandler extends OixsTextElementHandler
    {
    	public OiiiGUIDHandler(String name)
        {
            super(name);
            
        }

    	
    	/**
         * Helper function to return the GUID information. 
         *
         * @return GUID in a String.
         */
    	private String getGUID()
        {
            // A read failure is logged only at detailed level and leaves the empty string.
            String sGUID = "";

              try
              {
            	  sGUID = getText();
              }
              catch (IllegalStateException ex)
              {
                  String sMsg = OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "OUI-27006");
                    
                    if (OiiolTextLogger.getLogLevel() 
                            >= OiiolTextLogger.LOG_DETAILED)
                    {
                        OiiolTextLogger.appendText(
                          "GUID:" + sMsg, 
                            OiiolTextLogger.LOG_DETAILED );
                    }
              }

              if ( sGUID != null )
              {
                  // Surrounding whitespace from the element body is removed.
                  sGUID = sGUID.trim();
                  
              }
            
            return sGUID;
        }
    	/**
         * Overidden to delegate to the base handler. 
         *
         * @param name The tag name.
         * @param atts The attribute list for the tag.
         *
         */
    	public void onStart(String name, AttributeList atts)
        {
            super.onStart(name, atts);

        }
    	 /**
         * Overidden to update the OracleHomeInfo object.
         *
         * @param name The tag name.
         *
         */
    	public void onEnd(String name)
        {
            super.onEnd(name);
            // Only a plain oracle home receives the GUID; a ship home target only gets the log
            // entry.
            if (m_oOracleHomeInfo != null)
                m_oOracleHomeInfo.setGUID( getGUID() );
            
		      if (OiiolTextLogger.getLogLevel() 
		    		  >= OiiolTextLogger.LOG_DETAILED)
		        {
		            // getGUID runs a second time here, so a read failure is logged twice.
		            OiiolTextLogger.appendText(
		              "GUID: setting GUID value to :" + getGUID() , 
		                OiiolTextLogger.LOG_DETAILED );
		        }

        }
    	
    	
    }// end class OiiiGUIDHandler

}// end <code>OiiiOracleHomeInfoXMLHandler</code>.
