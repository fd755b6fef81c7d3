/*
 * Reads an XML make configuration file into relink targets and merges them with a caller-supplied
 * list of targets. The parser calls back into doStartTag and doEndTag: a MAKE element sets the
 * current makefile and make path, a TARGET element starts a new relink record, and INPUT, COMP and
 * PATCH elements collect its arguments and component IDs. When a TARGET closes, the collected
 * state is attached to the record and wrapped into m_oldList. parseMakeXML must run loadFromFile
 * before createUniqueList, because the merge reads m_oldList, which only the parse fills.
 */
package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oix.oixp.OixpIAttribute;
import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixp.OixpIHandler;
import oracle.sysman.oix.oixp.OixpIXmlParser;
import oracle.sysman.oix.oixp.OixpXmlParserCreationException;
import oracle.sysman.oix.oixp.OixpXmlParserFactory;

public class OiisMakeConfigReader implements OixpIHandler 
{
    private static final String MAKE_TAG = "ohmd:MAKE";
    private static final String INPUT_TAG = "ohmd:INPUT";
    private static final String MAKE_LIST_TAG = "ohmd:MAKE_LIST";
    private static final String INPUT_LIST_TAG = "ohmd:INPUT_LIST";
    private static final String TARGET_TAG = "ohmd:TARGET";
    private static final String COMP_TAG = "ohmd:COMP";
    private static final String PATCH_TAG = "ohmd:PATCH";
    private static final String TARGETNAME_ATT = "TARGETNAME";
    private static final String FILENAME_ATT = "FILENAME";
    private static final String MAKEPATH_ATT = "MAKEPATH";
    private static final String VAL_ATT = "VAL";
    private static final String NAME_ATT = "NAME";
    private static final String VERSION_ATT = "VERSION";
    private static final String ACTIONTYPE_ATT = "ACTIONTYPE";
    
    private static final String INSTALL = "INSTALL";
    private static final String DEINSTALL = "DEINSTALL";
    private static final String BOTH  = "BOTH";
    /**
     * These are static, so the current makefile, path and action are shared by every instance, not
     * held per reader.
     */
    private static String cur_makefile = null;
    private static String cur_makepath = null;
    /**
     * Reset only when a MAKE element ends, so a TARGET without ACTIONTYPE keeps the value of an
     * earlier TARGET in the same MAKE.
     */
    private static String cur_action= null;
    private String[] args;
    /**
     * Buffers of INPUT values and component IDs for the TARGET being read; doEndTag empties them
     * after each TARGET.
     */
    private ArrayList args_list =  new ArrayList();
    private ArrayList comp_list = new ArrayList();
    private OiisRelinkInfo obj;
    private OiisTargetStructure m_tgt;
    private ArrayList m_targetStructure;
    private ArrayList m_oldList = new ArrayList(); 
    private ArrayList m_newList;
    private String m_sLoc;
    
    /**
     * The list passed in is kept by reference as m_newList and is expected to hold
     * OiisTargetStructure objects, which createUniqueList casts.
     */
    public OiisMakeConfigReader(String loc, ArrayList args)
    { 
       m_sLoc=loc;
       m_newList = args;      
       m_targetStructure = new ArrayList();      
    }

    public String getLoc() {
        return m_sLoc;
    }
    public ArrayList getArgs() {
        return m_newList;
    }
    public ArrayList getTargetStructure() {
        return m_targetStructure;
    }
        
    /**
     * Each call appends to m_targetStructure without clearing it, so calling this twice on one
     * reader repeats entries.
     */
    public ArrayList parseMakeXML() throws IOException{
        loadFromFile();
        createUniqueList();
        return m_targetStructure;
    }
    
    /**
     * Parses the XML file at the configured location, if it exists.
     */
    public void loadFromFile() throws IOException
    {
        FileInputStream fis = null;    
        try 
        {
            OixpIXmlParser parser = OixpXmlParserFactory.createXmlParser();
            File f = new File(m_sLoc);

            // When the file is missing nothing is parsed, so m_oldList stays empty and the merge
            // result is just the caller's list.
            if(!f.exists()) 
                return;     /* No need to do anything */
            
            fis = new FileInputStream(m_sLoc);
            parser.setInputStream(fis);
            parser.setHandler(this);
            parser.readXML();     
        }
        catch (OixpXmlParserCreationException xpce)
        {
            xpce.printStackTrace();
            // The parser-creation failure is rethrown as an IOException, so callers need to handle
            // only that one type.
            throw new IOException(xpce.getMessage());
        }
        finally
        {
            // Runs also when readXML throws, so the stream is closed on both success and failure.
            if(fis !=null)
                fis.close();              
        }
        
    } 

    public boolean doStartTag(OixpIElement el) 
    {
        String type = el.getType();                   
        
        if (type.equalsIgnoreCase(MAKE_TAG)) 
        {
            OixpIAttribute[] retLst = el.getAllAttributes();
            for (int i=0; i<retLst.length; i++) 
            {
                // Attribute names are uppercased before comparison, so they match in any case,
                // just as tag types do through equalsIgnoreCase.
                String tmp = retLst[i].getName().toUpperCase();
                if (tmp.equals(FILENAME_ATT)) 
                    cur_makefile = retLst[i].getValue();
                else if (tmp.equals(MAKEPATH_ATT)) 
                    cur_makepath = retLst[i].getValue();
                else
                    OiiolTextLogger.appendText("Improper attribute found in MAKE TAG");
            }       
        }
        else if (type.equalsIgnoreCase(TARGET_TAG)) 
        {
            // A fresh record per TARGET; its arguments and components are filled in only when the
            // matching end tag arrives.
            obj = new OiisRelinkInfo();
            OixpIAttribute[] retLst = el.getAllAttributes();
            for (int i=0; i<retLst.length; i++)
            {
                String tmp = retLst[i].getName().toUpperCase();                     
                if (tmp.equals(TARGETNAME_ATT))
                    obj.setTarget(retLst[i].getValue());
                else if (tmp.equals(ACTIONTYPE_ATT)) 
                    cur_action = retLst[i].getValue();
            }            
        } 
        else if (type.equalsIgnoreCase(INPUT_TAG)) 
            args_list.add(el.getAttribValue(VAL_ATT));
        else if(type.equalsIgnoreCase(COMP_TAG))
        {
            // COMP and PATCH build the same component ID and differ only in the integer argument,
            // 1 for COMP and 2 for PATCH.
            OiiiVersion v = new OiiiVersion(el.getAttribValue(VERSION_ATT));                
            String name = el.getAttribValue(NAME_ATT);
            OiiiCompInstallID cid = new OiiiCompInstallID(name,v,new Vector(),new OiiiVersion("0.0.0.0.0"),1,0,0);
            comp_list.add(cid);
        } 
        else if(type.equalsIgnoreCase(PATCH_TAG))
        {
            OiiiVersion v = new OiiiVersion(el.getAttribValue(VERSION_ATT));                
            String name = el.getAttribValue(NAME_ATT);
            OiiiCompInstallID cid = new OiiiCompInstallID(name,v,new Vector(),new OiiiVersion("0.0.0.0.0"), 2,0,0);
            comp_list.add(cid);
        } 
        return false;
    }
    
    public boolean doText(OixpIElement el, String text) 
    {
        return false;
    }
    
    public boolean doEndTag(OixpIElement el) 
    {
        String type = el.getType();            
        
        if(type.equalsIgnoreCase(TARGET_TAG))
        {   
            // Snapshots the INPUT values gathered since the TARGET began, so no argument carries
            // over to a later target.
            args = (String[])args_list.toArray(new String[args_list.size()]);
            if(args.length==0)
                args=new String[0];
            
            obj.setParamArguments(args);                
            obj.setMakeFileName(cur_makefile);                
            obj.setMakePath(cur_makepath);
            // A copy is stored because comp_list is cleared right after and reused for the next
            // TARGET.
            ArrayList cidList = new ArrayList(comp_list);
            obj.setCIDList(cidList);
            args_list.clear();
            comp_list.clear();
            obj.setActionType(cur_action);
            m_oldList.add(new OiisTargetStructure(obj));
        }
        else if(type.equalsIgnoreCase(MAKE_TAG)) 
        {
            // Clearing these at the end of MAKE prevents a later MAKE block from inheriting this
            // block's makefile, path or action.
            cur_makefile = null;
            cur_makepath = null;
            cur_action = null;
        }
        else if(type.equalsIgnoreCase(MAKE_LIST_TAG))
        {
            //No work to be done.
        }
        
        return false;
    }
    
    /**
     * All parsed entries come first, in file order; each caller entry equal to a parsed one merges
     * into it, and the rest are appended. For example, parsed [A,B] and caller [B2,C] with B2
     * equal to B give [A,B,C], where B's component list now also holds B2's.
     */
    public void createUniqueList()
    {
        OiisTargetStructure oldTgt = null;
        OiisTargetStructure newTgt = null;
        for(int j=0; j<m_oldList.size(); j++)
        {    
            oldTgt = (OiisTargetStructure)m_oldList.get(j);
             m_targetStructure.add(oldTgt);
        } 
        int size = m_newList.size();
        for(int i=0; i<size; i++)
        {             
            newTgt = (OiisTargetStructure)m_newList.get(i);             
            boolean isPresentInOldList = false;
            
            // Matching is checked only against parsed entries, so two equal caller entries that
            // match none of them are both appended.
            for(int j=0; j<m_oldList.size(); j++)
            {    
                oldTgt = (OiisTargetStructure)m_oldList.get(j);                 
                if(oldTgt.equals(newTgt))
                {
                    //add  new CID List To OldRelinkInfo 
                    ArrayList cidListForoldTgt = oldTgt.getCIDList();
                    ArrayList cidListFornewTgt = newTgt.getCIDList();
                    cidListForoldTgt.addAll(cidListFornewTgt);
                    // Setting the list back keeps the merge in effect whether getCIDList returns
                    // the stored list or a copy.
                    oldTgt.setCIDList(cidListForoldTgt);
                    isPresentInOldList = true;
                    break;
                }
            } 
            if(!isPresentInOldList)
                m_targetStructure.add(newTgt);
        }
    }
}
