package oracle.sysman.oii.oiis;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 *  OiisComputeAtCloneVars
 *
 *  Deal with variables that need their values compute at the 
 *  time of cloning.
 *  Variables to be computed at clone time are found in a list
 *  in a text file. 
 *  List is built lazily, by reading the file on demand.
 */

public  class  OiisComputeAtCloneVars
{

  private static final String DELIMITER = ":";
  /**
   * The two flag values double as indexes into the per-component pair of lists, so they must stay
   * 0 and 1.
   */
  private static final int COMPUTE_AT_CLONE = 0;
  private static final int NO_COMPUTE_AT_CLONE = 1;
  
   private Vector  m_vNoPlatforms=new Vector(0);
   private String m_sFileName;
   private boolean  m_bLoaded;
   private HashMap m_oCompsToVarsMap; /* a hashmap that contains the components and all 
                                         their compute at clone variables*/

  public OiisComputeAtCloneVars(String sFileName)
  {
      // Loading waits until the first lookup, so a missing file costs nothing unless variables are
      // asked for.
      m_bLoaded=false;
      m_oCompsToVarsMap = null;
      m_sFileName=sFileName;
  }

  /**
   * read the file and load data into hashmap
   *
   */
  private void loadVariables() {
      BufferedReader br = null;
      try {
          // Each line is name:version:variable with an optional fourth true/false field; lines
          // with fewer fields are skipped.
          br = new BufferedReader(new FileReader(m_sFileName));
          String input;
          while ((input = br.readLine()) != null) {
           OiisCompIdVarPair cvp = processInput(input);
              if (cvp!=null)
              {
               addToTable(cvp);
              }
          }
      } catch (FileNotFoundException f) {
          OiiolTextLogger.appendText(f.getMessage());
      } catch (IOException e) {
          System.err.println("Error reading file " + m_sFileName);

      } finally {
          if (br != null) {
              try {
                  br.close();
              } catch (IOException e) {
                  System.err.println("Error closing file " + m_sFileName);
              }
          }
      }
      
      // We loaded everything
      m_bLoaded=true;
  }
  
  /**
   * Add a variable to the table
   */
  private void addToTable(OiisCompIdVarPair cvp)
  {
      if (m_oCompsToVarsMap==null)
      {
          m_oCompsToVarsMap=new HashMap();
      }
      
      // Slot 0 holds variables computed at clone time, slot 1 those that are not; a repeated line
      // adds the name twice.
      ArrayList[] alVars=null;
      OiiiCompInstallID cid=cvp.getCompID();
      // See if we have a component in our table
      alVars=(ArrayList[])m_oCompsToVarsMap.get(cid);
      if (alVars==null)
      {
          // If not, create a new one
          alVars=new ArrayList[2]; /* two arrays, depending if we want to compute at clone or not */
          alVars[0]=new ArrayList(); // var names that we need to compute
          alVars[1]=new ArrayList(); // var names that we need to not compute
      }
      
      int iComputeAtClone=toIntComputeAtClone(cvp.isComputeAtClone());
      // Add the var to the list corresponding to the flag
      alVars[iComputeAtClone].add(cvp.getVarName());
      
      // Add the updated info to the table
      m_oCompsToVarsMap.put(cid,alVars);
  }
  
  private OiiiCompInstallID getKey(OiiiCompInstallID cid){
      // Keys carry the current platform vector, the same one processInput uses, so lookups match
      // entries only when name and version match too.
      return new OiiiCompInstallID(cid.getName(),cid.getVersion(),OiixPlatform.getCurrentPlatformVector());
  }
  
  private boolean toBooleanComputeAtClone(int iComputeAtClone)
  {
      return (iComputeAtClone==COMPUTE_AT_CLONE);
  }
  
  private int toIntComputeAtClone(boolean bComputeAtClone)
  {
      return bComputeAtClone ? COMPUTE_AT_CLONE : NO_COMPUTE_AT_CLONE;
  }
  
  /** 
   * Return an iterator over the names of the component's variables that
   * are (or are not) computed at clone time, or null if none are listed
   */
   Iterator getComputeAtCloneVariables(OiiiCompInstallID compID,boolean bComputeAtClone)
  {
      
      // The first call reads the file; later calls use whatever was loaded, even if the file has
      // since changed.
      if (!m_bLoaded)
      {
          loadVariables();
      }
      ArrayList[] alVars=null;

      
      /** 
       * If we have a hash table and it contains an entry for our 
       * compID, then we are set
       */
      if (m_oCompsToVarsMap != null) 
      {
          alVars=(ArrayList[])m_oCompsToVarsMap.get(getKey(compID));
      }
      
      int iComputeAtClone=toIntComputeAtClone(bComputeAtClone);
      
      // A component with no lines in the file gives null rather than an empty iterator; a listed
      // component gives an iterator, possibly empty.
      return alVars==null ? null : alVars[iComputeAtClone].iterator();
  }

 private OiisCompIdVarPair processInput(String s)
 {
     if (s == null)
         return null;

     // StringTokenizer merges adjacent colons, so an empty field shifts the later fields left
     // instead of being read as empty.
     StringTokenizer st = new StringTokenizer(s, DELIMITER);
     OiisCompIdVarPair cvp = null;
             
     if (st.hasMoreElements()) {
         String sCompName = st.nextToken();
         if (st.hasMoreElements()) {
             String sVersion = st.nextToken();

             if (st.hasMoreElements()) {
                 String sVarName = st.nextToken();
                 
                 // Create the comp installId out of the name and version
                 cvp=new OiisCompIdVarPair(new OiiiCompInstallID(sCompName, new OiiiVersion(sVersion),OiixPlatform.getCurrentPlatformVector()),sVarName);
                 
                 // If we have another token, then use it and override default
                 if (st.hasMoreTokens())
                 {
                     String sComputeAtClone=st.nextToken();
                     // Any value other than "true", ignoring case, turns the flag off; fields
                     // after the fourth are ignored.
                     boolean bComputeAtClone=Boolean.valueOf(sComputeAtClone).booleanValue();
                     cvp.setComputeAtClone(bComputeAtClone);
                 }
             }
         }
     }     
     return cvp;
 }

 private class OiisCompIdVarPair
 {
     private OiiiCompInstallID m_cid;
     private String m_sVarName;
     /**
      * A line without a fourth field keeps this default and lands in the compute list.
      */
     private boolean m_bComputeAtClone=true; /* by default, all variables are computed at clone time */
     
     OiisCompIdVarPair(OiiiCompInstallID cid,String sVarName)
     {
         m_cid=cid;
         m_sVarName=sVarName;
     }
     OiiiCompInstallID getCompID()
     {
         return m_cid;
     }
     String getVarName()
     {
         return m_sVarName;
     }
     
     void setComputeAtClone(boolean bComputeAtClone)
     {
         m_bComputeAtClone=bComputeAtClone;
     }
     
     boolean isComputeAtClone()
     {
         return m_bComputeAtClone;
     }
 }
}
