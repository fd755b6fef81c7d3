/*
 * Holds one configuration tool's identity, display texts, launch location and parameters, the
 * tools it waits for and the platforms it supports. Display texts resolve through an optional
 * resource bundle and fall back to the stored keys. Platform support depends on setPlatforms
 * having been called first, because the platform checks read the stored array without a null
 * guard.
 */
package oracle.sysman.oii.oiis;

import java.util.MissingResourceException;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiConfigToolID;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixPlatform;

public class OiisConfigToolDetails
{
   static final long serialVersionUID = 4165211835903929401L;
   OiiiConfigToolID      m_toolID;
   String               m_externalName;
   String               m_description;
   String               m_location;
   String               m_parameters;
   transient OiixJarResourceBundle m_resBundle;

   // Tools this tool waits for
   Vector                m_waitingForTools;

   // The following two variables are used to check if
   // this tool can be supported on a particular platform
   boolean               m_applicableOnAllPlatforms = true;
   /**
    * Platform ids copied in by setPlatforms; stays null until then.
    */
   int[]                 m_setOfPlatforms;

   String                m_className;

   String m_sAggregateName;
   String m_sDispName = "";

   // Name of the variable that decides whether the tool is visible to the user
   String m_visibilityCheckVariable;
   
   transient OiisPostInstallTool   m_pTool;

   public OiisConfigToolDetails(){
   }

   public OiisConfigToolDetails(OiiiConfigToolID    toolID,
                              String              externalName,
                              String              description,
                              String              location,
                              String              parameters)
   {
      m_toolID        = toolID;
      m_externalName  = externalName;
      m_description   = description;
      m_location      = location;
      m_parameters    = parameters;
   }


   public OiisConfigToolDetails(OiiiConfigToolID    toolID,
                              String              externalName,
                              String              description)
   {
      this(toolID, externalName, description, null, null);
   }


   public boolean isCurrentPlatSupported()
   {
      return isCurrentPlatSupported(OiixPlatform.getCurrentPlatform());
   }


   /**
    * Linear scan of m_setOfPlatforms; m_applicableOnAllPlatforms is not consulted here. Calling
    * this before setPlatforms throws NullPointerException; an empty array yields false.
    */
   public boolean isCurrentPlatSupported(int curPlat)
   {
      for (int i=0; i < m_setOfPlatforms.length; i++)      
         if (m_setOfPlatforms[i] == curPlat)
            return true;

      return false;
   }

 
   /**
    * Each platform id is prefixed with a comma, so platforms {2, 46} give s ",2,46" and the result
    * "<toolID>::,2,46".
    */
   public String toString()
   {
      String s = "";
      for (int i=0; i < m_setOfPlatforms.length; i++)
         s = s + ","+ m_setOfPlatforms[i];

      return m_toolID+"::"+s;
   }

   public void setToolClassName(String sName)
   {
      m_className = sName;
   }

   public void setAggregateName(String sName)
   {
      m_sAggregateName = sName;
   }

   public String getAggregateName()
   {
      return m_sAggregateName;
   }

   public String getToolClassName()
   {
      return m_className;
   }


   public void setPostInstallTool(OiisPostInstallTool pTool)
   {
      m_pTool = pTool;
   }


   public OiisPostInstallTool getPostInstallTool()
   {
      return m_pTool;
   }


   /**
    * Copies the array element by element, so later changes to the caller's array do not affect
    * this tool; a null argument throws NullPointerException.
    */
   public void setPlatforms(int[] platforms)
   {
      int size = platforms.length;
      m_setOfPlatforms = new int[size];
      for (int i=0;i < size; i++)
         m_setOfPlatforms[i] = platforms[i];
   }


   /**
    * Returns the stored array itself, so callers that modify it change this tool's platform set.
    */
   public int[] getPlatforms()
   {
      return m_setOfPlatforms;
   }


   public boolean isApplicableOnAllPlatforms()
   {
      return m_applicableOnAllPlatforms;
   }

   public void setVisibilityCheckVariable(String s)
   {
       m_visibilityCheckVariable=s;
   }
   
   public String getVisibilityCheckVariable()
   {
       return m_visibilityCheckVariable;
   }
   public void setBundle(OiixJarResourceBundle res) {
      m_resBundle = res;
   }

   public OiiiConfigToolID getConfigToolID()
   {
      return m_toolID;
   }

   public void setDisplayName(String sDisplayName)
   {
      m_sDispName = sDisplayName;
   }

   public String getDisplayName()
   {
      return m_sDispName;
   }

   /**
    * Treats m_externalName as a bundle key; when there is no bundle, or the bundle lacks the key,
    * the key itself is returned.
    */
   public String getExternalName()
   {
      if (m_resBundle != null) {
         try {
            String ret = (String) m_resBundle.getObject(m_externalName);
            return ret;
         }
         catch(MissingResourceException e) {}

      }
      return m_externalName;
   }
   
   public String getExternalNameID()
   {
       return m_externalName;
   }
   
   /**
    * Same fallback as getExternalName, but looks the key up with getString instead of getObject.
    */
   public String getDescription()
   {
      if (m_resBundle != null) {
         try {
            String ret = m_resBundle.getString(m_description);
            return ret;
         }
         catch(MissingResourceException e) {}

      }
      return m_description;
   }

   public String getDescriptionID()
   {
      return m_description;
   }

   public String getLocation()
   {
      return m_location;
   }


   public String getParameters()
   {
      return m_parameters;
   }

   /**
    * new String(s) dereferences s, so passing null throws NullPointerException; setParameters
    * follows the same rule.
    */
   public void setLocation(String s)
   {
      m_location = new String(s);
   }

   public void setParameters(String s)
   {
      m_parameters = new String(s);
   }


   public void setWaitingForTools(Vector toolsVect)
   {
      m_waitingForTools = toolsVect;
   }


   public Vector getWaitingForTools()
   {
      return m_waitingForTools;
   }
}
