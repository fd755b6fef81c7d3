/*
 * Parses a clone XML document into per-component and per-patch variable sets, a session variable
 * set and a list of external dependencies. At end of document these are bundled into an
 * OiiiCloneInfo. createElementHandlers wires a tree of element handlers rooted at CLONE_INFO. The
 * inner handlers' onStart and onEnd callbacks talk to each other only through the outer fields:
 * COMP or PATCH opens a current container, VAR builds a variable and files it, DESC labels the
 * current variable, and DEP appends a dependency. startDocument must run before any element,
 * because it creates the lists the handlers append to.
 */
package oracle.sysman.oii.oiii;

import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.oii.oiis.OiisDataTypeDetails;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;
import oracle.sysman.oix.oixs.OixsTextElementHandler;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

class OiiiCloneXMLHandler
        extends OixsDefaultHandler
{
    public OiiiCloneXMLHandler() throws SAXException
    {
        super();
    }

    /**
     * Nesting built here is CLONE_INFO > COMP_VAR_INFO > COMP or PATCH > VAR > DESC, plus
     * CLONE_INFO > SESSION_VARS_INFO > VAR and CLONE_INFO > EXT_DEP_INFO > DEP. A single VAR
     * handler object serves all three parents, so it cannot tell them apart by parent and relies
     * on m_bProcessingSessionVars instead.
     */
    protected OixsElementHandler createElementHandlers()
    {
        OixsElementHandler  handlerCloneInfo = new OixsElementHandler("CLONE_INFO");
        OixsElementHandler  handlerSessionVarInfo = new OiiiSessionVarsElementHandler("SESSION_VARS_INFO");
        OixsElementHandler  handlerCompVarInfo = new OixsElementHandler("COMP_VAR_INFO");
        OixsElementHandler  handlerComp = new OiiiCompElementHandler("COMP");
        OixsElementHandler  handlerPatch = new OiiiPatchElementHandler("PATCH");
        OixsElementHandler  handlerVar = new OiiiVarElementHandler("VAR");
        OixsElementHandler  handlerDesc = new OiiiDescElementHandler("DESC");
        OixsElementHandler  handlerExtDepInfo = new OixsElementHandler("EXT_DEP_INFO");
        OixsElementHandler  handlerDep = new OiiiDepElementHandler("DEP");


        handlerCloneInfo.addChildHandler("COMP_VAR_INFO", handlerCompVarInfo);
        handlerCompVarInfo.addChildHandler("COMP", handlerComp);
        handlerCompVarInfo.addChildHandler("PATCH", handlerPatch);
        // DESC is registered only under VAR, which is what guarantees m_curVar is set when the
        // DESC handler runs.
        handlerVar.addChildHandler("DESC", handlerDesc);
        handlerComp.addChildHandler("VAR", handlerVar);
        handlerPatch.addChildHandler("VAR", handlerVar);
        
        handlerSessionVarInfo.addChildHandler("VAR", handlerVar);
        handlerCloneInfo.addChildHandler("SESSION_VARS_INFO", handlerSessionVarInfo);

        handlerCloneInfo.addChildHandler("EXT_DEP_INFO", handlerExtDepInfo);
        handlerExtDepInfo.addChildHandler("DEP", handlerDep);
         
        return handlerCloneInfo;
    }

    /**
     * The lists are recreated per document, so results from an earlier parse are replaced rather
     * than extended.
     */
    public void startDocument() throws SAXException
    {
        super.startDocument();
        m_cloneVars = new ArrayList();
        m_extDeps = new ArrayList();
    }

    /**
     * getCloneInfo returns null until this has run. The session set passed here is whatever the
     * last SESSION_VARS_INFO element created, or null if the document had none.
     */
    public void endDocument() throws SAXException
    {
        m_cloneVars.trimToSize();
        m_cloneInfo = new OiiiCloneInfo(m_cloneVars, m_extDeps, m_sessionCloneVars);
        super.endDocument();
    }

    /**
     * Returns the handler's own list, holding OiiiCompCloneVars in the order their COMP or PATCH
     * elements closed.
     */
    public ArrayList getCloneVars()
    {
        return m_cloneVars;
    }

    public ArrayList getExternalDependees()
    {
        return m_extDeps;
    }    

    public OiiiCloneInfo getCloneInfo()
    {
        return m_cloneInfo;   
    }
    
    public OiiiSessionCloneVars getSessionCloneVars()
    {
    	return m_sessionCloneVars;
    }

    /**
     * Turns one VAR element's attributes into an OiisVariable and files it when the element
     * closes.
     */
    private class OiiiVarElementHandler extends OixsElementHandler
    {
        public OiiiVarElementHandler(String sName)
        {
            super(sName);
        }

        public void onStart(String name, AttributeList atts)
        {
            String  sName = atts.getValue("NAME");
            OiisVariable    oVar;
            oVar = new OiisVariable(null, sName);
            m_oVar = oVar;
            String  sType = atts.getValue("TYPE");
            OiisDataTypeDetails dtd = OiisDataTypes.findTypeWithName(sType);
            int nTypeID = dtd.getID();
            oVar.setType(nTypeID);

            // Compute-at-clone is switched on when the attribute is missing, empty or exactly "T"
            // (case-sensitive). For example, "t" or "F" leaves the variable's default untouched,
            // whereas SECURE below accepts "t".
            String  sClone = atts.getValue("COMPUTE_AT_CLONE");           
            if ( (sClone == null) || (sClone.length() == 0) ||
            		 sClone.equals("T") )
                oVar.setComputeAtClone(true);

            String  sSecure = atts.getValue("SECURE");
            // A secure variable never receives VAL, even if the attribute is present, so its value
            // is not read from the XML.
            if ( sSecure != null && sSecure.equalsIgnoreCase("T"))
            {
                oVar.setSecure(true);
            }
            else
            {
                // do not set the value for a secure variable!!!
                String  sVal = atts.getValue("VAL");
                Object  oVal = OiisDataTypes.getValueObject(sVal, sType);
                try
                {
                    // A conversion failure is only printed. The variable is still filed later,
                    // just without a value, and parsing continues.
                    oVar.setVariableValue(oVal);
                }
                catch (OiisVarSettingException vse)
                {
                    vse.printStackTrace();
                }
            }

            String sUserInput = atts.getValue("USER_INPUT");
            // USER_INPUT is matched case-insensitively. Any value other than T, including a
            // missing attribute, passes false.
            boolean bUserInput = (sUserInput != null && 
            		sUserInput.equalsIgnoreCase("T"));
            oVar.setSecureVariableTypeFromCloneXML(bUserInput);
            // m_oVar is kept for this handler's own onEnd, while m_curVar exposes the same object
            // to the DESC handler.
            m_curVar = oVar;
        }

        public void onEnd(String name)
        {
            // Outside SESSION_VARS_INFO the enclosing COMP or PATCH must have set
            // m_curCompCloneVars, since it is null at other times.
            if (m_bProcessingSessionVars)
            {
            	m_sessionCloneVars.addVariable(m_oVar);
            }
            else
            {
            	m_curCompCloneVars.addVariable(m_oVar);            
            }
            m_curVar = null;
        }

        private OiisVariable m_oVar;
    }

    private class OiiiCompElementHandler extends OixsElementHandler
    {
        public OiiiCompElementHandler(String sName)
        {
            super(sName);
        }

        public void onStart(String name, AttributeList atts)
        {
            /*
             *  create a new comp clone object
             */
            String  sName = atts.getValue("NAME");
            String  sVer = atts.getValue("VER");
            OiiiCompInstallID   cid;
            // The platform is always the current one, not something read from the document.
            cid = new OiiiCompInstallID
                (sName, new OiiiVersion(sVer), OiixPlatform.getCurrentPlatformVector());
            /*
             *  Get interned ID
             */
            cid = OiiiCompIDPool.getInstance().get(cid);
            m_curCompCloneVars = new OiiiCompCloneVars(cid);
        }

        public void onEnd(String name)
        {
            // The container is published only when the element closes, after all its VAR children
            // have been added.
            m_cloneVars.add(m_curCompCloneVars);
            m_curCompCloneVars = null;
        }
    }

    /**
     * Builds a patch container whose ID points at an interned base component. For example, NAME a,
     * BASE_VER 1 and VER 2 give base a@1 and patch version 2.
     */
    private class OiiiPatchElementHandler extends OixsElementHandler
    {
        public OiiiPatchElementHandler(String sName)
        {
            super(sName);
        }

        public void onStart(String name, AttributeList atts)
        {
            /*
             *  create a new clone patch object
             */
            String  sName = atts.getValue("NAME");
            String  sVer = atts.getValue("VER");
            String  sBaseVer = atts.getValue("BASE_VER");
            OiiiCompInstallID   base_cid;
            base_cid = new OiiiCompInstallID
                (sName, new OiiiVersion(sBaseVer), OiixPlatform.getCurrentPlatformVector());
            // Only the base component ID goes through the pool; the patch ID itself is a fresh
            // object.
            base_cid = OiiiCompIDPool.getInstance().get(base_cid);
            OiiiPatchInstallID pid;
            pid = new OiiiPatchInstallID(base_cid,
                                         new OiiiVersion(sVer), 
                                         OiixPlatform.getCurrentPlatformVector());
                                         
            m_curCompCloneVars = new OiiiCompCloneVars(pid);
        }

        public void onEnd(String name)
        {
            m_cloneVars.add(m_curCompCloneVars);
            m_curCompCloneVars = null;
        }

    }

    /**
     * Collects a DESC element's text and attaches it to the current variable under the element's
     * language.
     */
    private class OiiiDescElementHandler extends OixsTextElementHandler
    {
        public OiiiDescElementHandler(String sName)
        {
            super(sName);
        }

        public void onStart(String name, AttributeList atts)
        {
            super.onStart(name, atts);
            m_sLang = atts.getValue("LANG");
            if (m_sLang == null)
            {
                m_sLang = OiixLanguage.ENGLISH.getLanguage();
            }
        }

        public void onEnd(String name)
        {
            super.onEnd(name);
            String  sDesc = getText();
            // The Locale gets an empty country, so descriptions are keyed by language alone.
            m_curVar.setCloneDescription(sDesc, new Locale(m_sLang,""));
        }

        private String  m_sLang;
    }

    /**
     * Each DEP element becomes one entry in m_extDeps.
     */
    private class OiiiDepElementHandler extends OixsElementHandler
    {
        public OiiiDepElementHandler(String sName)
        {
            super(sName);
        }

        public void onStart(String name, AttributeList atts)
        {
            String  sName = atts.getValue("NAME");
            String  sVer = atts.getValue("VER");
            OiiiCompInstallID   cid;
            cid = new OiiiCompInstallID
                (sName, new OiiiVersion(sVer), OiixPlatform.getCurrentPlatformVector());
            int homeIndex=0;
            String  sHomeIndex = atts.getValue("HOME_IDX");
            // A missing or unparsable HOME_IDX leaves the index at 0. For example, "x" is logged
            // and then treated like 0.
            if (sHomeIndex != null) {
            	try {
            		homeIndex = Integer.parseInt(sHomeIndex);
            	}
            	catch(NumberFormatException nfe) {
            		System.err.println("Invalid home index: " + sHomeIndex);
            		nfe.printStackTrace();
            	}
            }
            // Only index 0 forces home type 0; any other index keeps the home type the ID was
            // constructed with.
            if (homeIndex == 0)
            {
                // Set the home type to 0 for dependency
                cid.setHomeType(0);
            }            
            OiiiCompIdOhPair   depIdOh;
            // The pair is appended immediately in onStart; this handler defines no onEnd.
            depIdOh = new OiiiCompIdOhPair(cid, homeIndex);
            m_extDeps.add(depIdOh);
        }

         
    }

    /**
     * Sets m_bProcessingSessionVars for the span of SESSION_VARS_INFO so that VAR elements route
     * to the session set.
     */
    private class OiiiSessionVarsElementHandler extends OixsElementHandler
    {
        public OiiiSessionVarsElementHandler(String sName)
        {
            super(sName);
        }

        public void onStart(String name, AttributeList atts)
        {
        	// A new set is created on every opening, so a second SESSION_VARS_INFO element
        	// replaces the first one's variables.
        	m_sessionCloneVars = new OiiiSessionCloneVars();
        	m_bProcessingSessionVars = true;
        }

        public void onEnd(String name)
        {
        	m_bProcessingSessionVars = false;
        }
    }
 
    /**
     * Non-null only between a COMP or PATCH start and its end; each end adds it to m_cloneVars and
     * clears it.
     */
    private OiiiCompCloneVars  m_curCompCloneVars;
    private ArrayList   m_cloneVars;
    private OiiiSessionCloneVars m_sessionCloneVars;
    private ArrayList   m_extDeps;
    /**
     * The variable whose VAR element is open, or null outside one; it is read by the DESC handler.
     */
    private OiisVariable    m_curVar;
    private OiiiCloneInfo   m_cloneInfo;
    /**
     * True only between the start and end of SESSION_VARS_INFO.
     */
    private boolean		m_bProcessingSessionVars;
}
