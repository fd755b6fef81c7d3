/*
 * Checks prerequisites for cloned components and queues them into the session plan. initialize
 * must run before doOperation, since it stores the pull session that every other method reads.
 * Going forward, doOperation gives the dependency engine the stage and install inventories and
 * sets the top-level components through updateTopLevels. It then builds the component array and
 * turns the engine's ordered IDs into install inventory entries. Unless the session is in add-node
 * mode, it checks each entry's prerequisites, and it then adds every entry to the session plan.
 * Failures that should stop the wizard surface as OiifbEndIterateException.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/*

    This op validates the pre-requisites for the cloned components.

    For error handling, we need to throw an OiifbEndIterateException(message)
    
*/

public class OiifwCloneDepCalcWCCE implements OiifbCondWizOperation
{

   //////////////////////////////////////////////////////////////////////
   //  CONSTRUCTOR
   //////////////////////////////////////////////////////////////////////
   public OiifwCloneDepCalcWCCE( OiisVariableOwner vo, int nextInd )
   {
      // Only the variable owner and the next-operation index are stored here; the session is
      // fetched later, in initialize.
      m_vo = vo;
      m_nextInd = nextInd;
   }

   public void initialize()
      throws OiifbEndIterateException
   {
      // This is the only place m_pullSession is assigned, so any call to doOperation before
      // initialize dereferences null.
      m_pullSession = m_vo.getSession();
   }

  
   public int doOperation( boolean back )
      throws OiifbEndIterateException
   {
      // Going back does no work and returns 1, while a completed forward pass returns 0.
      if ( back )
         return 1;
  
      OiiodDepEngine depEngine = m_pullSession.getDepEngine();
      OiiiStageInventory stageInv = 
           m_pullSession.getSourceAccess().getStageInventory();
      
      // The order matters: the engine gets its inventories here and its top-level IDs in
      // updateTopLevels before buildCompArray runs.
      depEngine.setInventories( stageInv, 
           m_pullSession.getInstallAreaControl().getInstallInventory() );

      updateTopLevels();
      try
      {
         depEngine.buildCompArray();
      }
      catch (OiiodDepException exp)
      {
         // Process Error 
         exp.printStackTrace();
         // The wrapped message is the dependency exception's string form, and throwing it ends the
         // wizard iteration.
         throw new OiifbEndIterateException( "" + exp );
      }

      Vector vOrderedIEs = getOrderedIEs();
      
      // In add-node mode the prerequisite check is skipped, but the plan is still updated with the
      // same ordered entries.
      if ( ! m_pullSession.isAddNodeMode() )
          checkPreReqs( vOrderedIEs );
      
      updatePlan( vOrderedIEs );
      
      return 0;

   }


   public void dispose()
   {
   }

   public void finalize()
   {
      dispose();
   }


   public String getName()
   {
      return getClass().getName();
   }


   public int getNext()
   {
      return m_nextInd;
   }
   
   /**
    * Builds the path "<scripts location>/<component>_<install type>.properties" for the current
    * Oracle home index, so component "db" with type "EE" reads "db_EE.properties". It copies every
    * entry into the JVM system properties, replacing any existing keys. Any exception, including a
    * missing file, is only logged at detailed level.
    */
   private void loadInstallPropertiesFile( String sTopLevelCompName,
                                           String sInstallType )
   {
           
        try
        {
            OiiiInstallAreaControl iac = m_pullSession.getInstallAreaControl();
            String destdir = iac.getScriptsLoc( m_pullSession.getOHIndex() );
            String name = sTopLevelCompName + "_" + sInstallType;
            name += ".properties";
            name = OiixPathOps.concatPath( destdir, name );
            OiiolTextLogger.appendText( "loading install properties filename: " + name );
            Properties props = new Properties();
            FileInputStream fs = new FileInputStream( name );
            props.load( fs );
            Properties sysProps= System.getProperties();
            Enumeration propNames = props.propertyNames();
            while ( propNames.hasMoreElements() )
            {
                String propName = (String)propNames.nextElement();
                String propValue = (String)props.get( propName );
                OiiolTextLogger.appendText("Set " + propName + " to " + propValue, OiiolTextLogger.LOG_DETAILED );
                sysProps.put( propName, propValue );
            }
            fs.close();
        }
        catch( Exception error )
        {
            OiiolTextLogger.appendText( error.toString(), OiiolTextLogger.LOG_DETAILED );
        }
    }

   private void updateTopLevels()
   {
      
      OiiodDepEngine depEngine = m_pullSession.getDepEngine();
      
      OiiiStageInventory stageInv = 
        m_pullSession.getSourceAccess().getStageInventory();
      
      // The top-level components come from the stage inventory for index 0 and the current
      // platform, and are converted to an array in the same order.
      Vector vtlIDs = 
        stageInv.getTopLevelComps( 0, OiixPlatform.getCurrentPlatform() );
      OiiiCompInstallID[] atlIDs = vectToCompIDArray(vtlIDs);

      try
      {
        OiisVariable tlCompsVar = m_pullSession.getSessionContext().getVariable 
                                                                 ( "ToplevelComps" );
        // If setting the ToplevelComps variable fails, the error is only printed, and the engine
        // still receives the IDs on the next step.
        tlCompsVar.setValue( atlIDs, true );
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      
      depEngine.setCurrentTLIDs( atlIDs );
      
      // Load the properties file of each top-level component, using the
      // install type recorded in the local install inventory.

      boolean bTLVarSet = false;
    
      // Each top-level ID is handled in its own try block, so an exception for one component is
      // printed and the loop goes on to the next.
      for (int i = 0; i < atlIDs.length; ++i)
      {
          OiiiCompInstallID cid = atlIDs[i];
          if ( cid instanceof OiiiCompInstallID )
          {
             try
             {
                // Only the first top-level ID in the array is stored in the ToplevelComp variable;
                // bTLVarSet blocks later ones.
                if ( !bTLVarSet )
                {
                   OiisVariable tlVar = m_pullSession.getSessionContext().getVariable 
                                                                      ( "ToplevelComp" );
                   tlVar.setValue( cid, true );
                   bTLVarSet = true;
                }
                OiiiInstallInventory instInv = m_pullSession.
                                               getInstallAreaControl().getInstallInventory();
                OiiiInstallCompInvEntry invEntry = instInv.
                                                   getInstallCompInvEntry( cid, 
                           	                       m_pullSession.getOHIndex() );


                OiisCompInstallation compInstall = 
                                     m_pullSession.getCompInstall (cid);
                // When the session has a component installation for this ID, the install type
                // recorded in the inventory entry is also copied into that installation's
                // dependency info before the properties file is loaded.
                if(compInstall != null)
                {
                OiisDepInfo depInfo = compInstall.getDepInfo();
                  if ( invEntry.getDepInfo() != null )
                  {
                     OiisDepMode depMode = invEntry.getDepInfo().getDepMode();
                     if ( depMode != null )
                     {
                        String sInstallType = depMode.getInternalName();
                        depInfo.setDepModeName(sInstallType);
                        OiiolTextLogger.appendText( "Trying to load the properties file for " +  
                                                    cid.getName() + " with install type " + sInstallType );
                        
                        loadInstallPropertiesFile( cid.getName(), sInstallType );
                     }
                  }
                }
                // PS Comps. should be also treated as TL Comps.
                else if(cid.getCompType() == 4)
                {
                     // Type 4 IDs are cast to patch-set IDs; for these only the properties file is
                     // loaded, and no dependency info is updated.
                     m_pullSession.getPSetInstall ((OiiiPatchSetInstallID)cid);
                     if ( invEntry.getDepInfo() != null )
                     {
                         OiisDepMode depMode = invEntry.getDepInfo().getDepMode();
                         if ( depMode != null )
                         {
                             String sInstallType = depMode.getInternalName();
                             OiiolTextLogger.appendText( "Trying to load the properties file for " +  
                                                         cid.getName() + " with install type " + sInstallType );

                             loadInstallPropertiesFile( cid.getName(), sInstallType );
                         }
                     }
                }
             }
             catch (Exception  e)
             {
                  e.printStackTrace();
                  
             }
          }
      }
   }


   
   private Vector getOrderedIEs()
   {

     OiiodDepEngine depEngine = m_pullSession.getDepEngine(); 
     int homeIndex = m_pullSession.getOHIndex();
      
     // The engine's ordering is kept. NOH components are skipped, and so are IDs with no install
     // inventory entry for the current home, so the result can be shorter than vOrderedIDs.
     Vector vOrderedIDs = depEngine.getOrderedComps();
     OiiiInstallInventory instInv = m_pullSession.getInstallAreaControl().getInstallInventory();
      
     Vector vOrderedIEs = new Vector( vOrderedIDs.size() );
      
     for ( int i=0; i < vOrderedIDs.size(); i++)
     {
        OiiiCompInstallID cid = (OiiiCompInstallID) vOrderedIDs.elementAt(i);
        
        // Don't add an entry for NOH components
        if ( cid.isNOHComp() ) 
        {
          continue;
        }
        OiiiInstallCompInvEntry invEntry = 
          instInv.getInstallCompInvEntry( cid, homeIndex );
        if ( invEntry != null )
        {
           vOrderedIEs.addElement( invEntry );
        }
     } 
     return vOrderedIEs;
   }

   private void updatePlan( Vector vOrderedIEs )
   {
      OiicSessionPlan plan = m_pullSession.getSessionPlan();
      
      for (int i=0; i < vOrderedIEs.size(); i++)
      {
        OiiiInstallCompInvEntry invEntry = 
          (OiiiInstallCompInvEntry) vOrderedIEs.elementAt(i);
        OiiiCompInstallID cid = invEntry.getCompInstallID();
        // Type 4 entries go into the plan as patch sets. All other entries become additions with
        // phase 5, and top-level entries are also added to the plan's top-level list.
        if (cid.getCompType() == 4)
        {
           plan.addPatchSet ((OiiiPatchSetInstallID)cid, invEntry);
        }
        else
        {
           plan.addAddition( cid, invEntry );
           plan.setAdditionPhase(cid, 5);
           if (invEntry.isTopLevel())
           {
              plan.addToTopLevelList(cid);
           }
        }

      }

   }


   /**
    * Copies the vector into an array of the same size and order. An element that is not an
    * OiiiCompInstallID raises ClassCastException; an empty vector gives an empty array.
    */
   private OiiiCompInstallID[] vectToCompIDArray( Vector vCompIDs )
   {
      OiiiCompInstallID[] aCompIDs =
        new OiiiCompInstallID[vCompIDs.size()];
      for (int i=0; i<vCompIDs.size(); ++i)
      {
         aCompIDs[i] = (OiiiCompInstallID) vCompIDs.elementAt(i);
      }
      return aCompIDs;
   }
   
   private void checkPreReqs( Vector vOrderedIEs )
      throws OiifbEndIterateException
   {
      OiiodDepEngine depEngine = m_pullSession.getDepEngine();
          
      for (int j=0; j < vOrderedIEs.size(); j++)
      {
        OiiiInstallCompInvEntry invEntry = 
           (OiiiInstallCompInvEntry) vOrderedIEs.elementAt(j);
        OiiiCompInstallID cid = invEntry.getCompInstallID();
        // Entries of type 4 or 2 are not checked; every other entry is checked in plan order.
        if(cid.getCompType()!= 4 &&
           cid.getCompType() != 2)
        {
         try
         {
              OiisCompInstallation oCompInstall = m_pullSession.getCompInstall (cid);
              // A nonzero result from checkPreReq means the prerequisite failed. Its message is
              // written to the log and console, and the operation then either stops or, when the
              // session context ignores prerequisite checks, logs the ignore notice and moves on.
              int nPreReq =  depEngine.checkPreReq(oCompInstall);
              if ( 0 != nPreReq )
              {
                 String sMsg = depEngine.getPreReqErrorMessage( cid );
                 OiiolTextLogger.writeToLogAndConsole( sMsg );
                 if (! m_pullSession.getSessionContext().ignorePreReqCheck() )
                 {
                    throw new OiifbEndIterateException( sMsg );
                 }
                 String sLogMsg = OiixResourceBundle.getString
                              ( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_IGNORE_PREREQ_FAIL" );
                 OiiolTextLogger.writeToLogAndConsole( sLogMsg );
           
              }
         }
           
         catch( OiifbEndIterateException e)
         {
            // The operation's own exception is rethrown unchanged, so the Throwable handler below
            // does not wrap it a second time.
            throw e;
         }
         catch( Throwable e )
         {
            e.printStackTrace();
            // Any other failure during the check, including runtime errors, is printed and turned
            // into an exception that ends the iteration.
            throw new OiifbEndIterateException( "" + e );
         }
      }
    }
  }

   //////////////////////////////////////////////////////////////////////
   //  PRIVATE DATA
   //////////////////////////////////////////////////////////////////////
   private OiisVariableOwner m_vo = null;
   /**
    * The index of the next wizard operation, returned unchanged by getNext.
    */
   private int m_nextInd;
   private OiicPullSession m_pullSession;  // Session Data
   private String m_installType;
}
