package oracle.sysman.oii.oiif.oiifw;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiDocDetails;
import oracle.sysman.oii.oiii.OiiiReleaseNotesInfo;
import oracle.sysman.oii.oiii.OiiiShipHomeInfo;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The OiifwReadmeWCCE class copies the Documentation, Release Notes and Accessibility
 * folders from the Installation media to the products directory.
 */

class OiifwReadmeWCCE extends OiifwBaseHomeSetupWCCE
{
    // The ShipHome Info object.
    private OiiiShipHomeInfo oShipHomeInfo = null;

    // The Install session object.
    private OiicInstallSession m_oSession = null;

    // The Progress Listener object.
    private OiixProgressListener m_progressListener = null;

    // The Interface Manager object.
    private OiicSessionInterfaceManager m_interfaceManager = null;

    // The Top Level Component Name.
    private OiisVariable m_oTopLevelCompName = null;

    // The Install type selected by the user.
    private OiisVariable m_oInstallType = null;

    // The String representation of the Top Level Component Name.
    private String m_sTopLevelName = null;

    // The String representation of the Install Type.
    private String m_sInstallType = null;

    // The Stage Parent Directory.
    private String m_sStageParentDir = null;

    /**
     * This is the Constructor for the class OiifwReadmeWCCE
     *
     */

    OiifwReadmeWCCE( OiisVariableOwner oVarOwner, OiiiStageInventory oStageInv )
    {
        super( oVarOwner );

        // If there is no Stage Inventory, don't do anything.
        if( oStageInv == null )
            return;

        // From the Stage Inventory, get the ShipHome Info.
        oShipHomeInfo = oStageInv.getSHPropObj();

        // Get the Interface Manager object.
        m_interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();

        // Get the Install session object from the Interface manager object.
        m_oSession = (OiicInstallSession) m_interfaceManager.getSession();

        // Get the Progress Listener object from the Interface Manager object.
        m_progressListener = m_interfaceManager.getProgressListener();
    }

    /**
     * Overridden method.
     */

    @Override
    public int doOperation( boolean isBack ) throws OiifbEndIterateException
    {
        // Without ship home info, for example when the constructor got no stage inventory, nothing
        // is copied and the step still returns 0.
        if( oShipHomeInfo != null )
        {
            // Get the Variable Top level Component Name.
            m_oTopLevelCompName = m_oVarOwner.getVariable( "ToplevelComp" );

            // Get the Variable Install Type.
            m_oInstallType = m_oVarOwner.getVariable( "DEP_MODE" );

            // Get the String representation of the Top level Component Name.
            m_sTopLevelName = ((OiiiCompInstallID) m_oTopLevelCompName.getValue()).getName();

            // Get the String representation of the Install Type.
            m_sInstallType = (String) m_oInstallType.getValue();

            //Get the source location.
            String sStageLoc = (String) m_oVarOwner.getVariable("FROM_LOCATION").getValue();

            try
            {
                // Canonicalizing first makes the parent directory that of the real stage location
                // rather than of a relative or linked form.
                String sStageCanPath = OiixPathOps.getCanonicalPath( sStageLoc );
                //Compute the parent directory of the stage location.
                m_sStageParentDir = OiixPathOps.getParentDir( sStageCanPath );

                // Copy the Release Notes Folder.
                this.copyReleaseNotesFolder();

                // Copy the Documentation folder.
                this.copyDocFolder();

                // Copy the accessibility folder.
                this.copyAccessibilityFolder();
            }catch(IOException e){
                // A path failure skips all three copies but does not stop the install chain.
                e.printStackTrace();
            }
        }

        return( 0 );
    }

    private void copyReleaseNotesFolder ()
    {
        List vReadmeDetails = oShipHomeInfo.getReadmeInfoOfTLcomps();

        // If no readme details returned, do nothing and come out.
        if( ((vReadmeDetails == null) || (vReadmeDetails.size() == 0)) )
            return;
        //end if [ ( ( vReadmeDetails == null ) || ( vReadmeDetails.size() == 0 ) ) ]

        String sReadmeToBeShown = "";
        boolean bShowReadme = false;
        OiiiReleaseNotesInfo oReleaseNotesInfo = null;

        for( int i = 0; i < vReadmeDetails.size() ; i++ )
        {
            // Cast the element to a Release Notes Info Object.
            oReleaseNotesInfo = (OiiiReleaseNotesInfo)vReadmeDetails.get(i);

            // Only entries whose top-level component name equals the selected component are
            // considered; the first with a usable readme name wins.
            if (m_sTopLevelName.equals(oReleaseNotesInfo.getTLReadmeCmpName()))
            {
                // If ReadmeLoc tag is null or empty, there is nothing to copy.
                if( ( oReleaseNotesInfo.getReadmeLoc() == null ) || ( oReleaseNotesInfo.getReadmeLoc().trim().length() == 0 ) )
                {
                    // A matching entry with no location ends the whole release-notes step, even if
                    // a later entry for the same component has a location.
                    return;
                }
                //end if[ ( oReleaseNotesInfo.getReadmeLoc() == null ) || ( oReleaseNotesInfo.getReadmeLoc().trim().length() == 0 ) ]
                Map hReadmeFiles = oReleaseNotesInfo.getReadmeDetails();

                // A readme mapped to the selected install type takes precedence over the entry's
                // default readme.
                if( hReadmeFiles.containsKey( m_sInstallType ) )
                    sReadmeToBeShown = (String)hReadmeFiles.get(m_sInstallType);
                else
                    sReadmeToBeShown = oReleaseNotesInfo.getDefaultReadme();

                // A blank or null readme name leaves the entry unmarked and the search continues
                // with later entries.
                if( ( sReadmeToBeShown != null ) && ( sReadmeToBeShown.trim().length() > 0 ) )
                {
                    oReleaseNotesInfo.setShowReadme(true);
                    break;
                }
            //end if[ ( sReadmeToBeShown != null ) && ( sReadmeToBeShown.trim().length() > 0 ) ]
            }

        }//end for ( int i = 0; i < vReadmeDetails.size() ; i++ )

        // After the loop oReleaseNotesInfo is the last entry examined, not necessarily a match;
        // the copy runs only if setShowReadme(true) was called on it or isReadmeTobeShown()
        // already returned true.
        if( (oReleaseNotesInfo != null) && oReleaseNotesInfo.isReadmeTobeShown() )
        {
            File fReleaseNotesDir = null;

            try
            {
                // The source is resolved against the parent of the stage location, so
                // getReadmeLoc() is taken as relative to the directory holding the stage.
                String sReleaseNotesLoc = OiixPathOps.getCanonicalPath( m_sStageParentDir +
                                    File.separator + oReleaseNotesInfo.getReadmeLoc() );

                fReleaseNotesDir = new File( sReleaseNotesLoc );

                // Check if the README dir exists and is a directory.
                if( fReleaseNotesDir.exists() && fReleaseNotesDir.isDirectory() )
                {
                    Object[] args = {
                        oShipHomeInfo.getName()
                    };//end Object[]
                    String sMsg = OiixResourceBundle.getString("S_COPY_README",args);
                    m_progressListener.setStatus(sMsg);

                    // Compute the ToLocation.
                    String sToLoc = OiixPathOps.getCanonicalPath( oShipHomeInfo.getLocation() +
                                        File.separator + oReleaseNotesInfo.getReadmeLoc() );
                        //-----------------------------------------------------------

                    boolean isDebugTMD = ( OiixDebug.PRINT_TIME   || OiixDebug.PRINT_MEMORY ||
                                                                     OiixDebug.PRINT_DISKUSAGE);
                    long lCurTime = 0 ;
                    long lTime = 0;
                    String sDebugTMDMsg = null ;

                    if( isDebugTMD )
                    {
                        lCurTime = System.currentTimeMillis();
                        sDebugTMDMsg = "README Folder,Copy started at: ";
                        OiixDebug.printDebugTMDMesages( sDebugTMDMsg, lCurTime, 0, null );
                    }


                    //-----------------------------------------------------------


                    // Do a Copy.
                    OiixFileOps.copyDir( fReleaseNotesDir, new File( sToLoc ) );

                    //Cluster specific code.
                    OiipgClusterLogger.logDirCommands(oReleaseNotesInfo.getReadmeLoc());


                    if( isDebugTMD )
                    {
                        lTime = System.currentTimeMillis();
                        sDebugTMDMsg = "README Folder,Copy Ended at : ";
                        OiixDebug.printDebugTMDMesages( sDebugTMDMsg, lTime, lTime - lCurTime,
                                                                                       null );
                    }

                    // Final README Location.
                    oReleaseNotesInfo.setReadmeFileTobeShown( sToLoc +
                                                           File.separator +
                                                           sReadmeToBeShown);
                    //Readme Info has been updated. hence we need to do a set session.
                    if( m_oSession != null )
                        m_oSession.setReadmeInfo( oReleaseNotesInfo );
                }
                else
                {
                    // The README dir does not exist. Report the error.
                    Object[] args = {
                        fReleaseNotesDir
                    };//end Object[]
                    String sMesg = OiixResourceBundle.getString("S_README_COPY_ERROR",args);

                    // The formatted message is itself passed back to getString as a key before
                    // logging.
                    OiiolTextLogger.appendText( OiixResourceBundle.getString( sMesg ));
                    // Clearing the flag keeps a readme that was not copied from being shown.
                    oReleaseNotesInfo.setShowReadme( false );
                }

            }catch(IOException e)
            {
                // Exception while copying the README dir.
                e.printStackTrace();
            }
        }//end if( ( oReleaseNotesInfo != null ) && oReleaseNotesInfo.isReadmeTobeShown() )


    }

    private void copyDocFolder ()
    {
        List vDocDetails = oShipHomeInfo.getDocInfoOfTLComps();

        if( ((vDocDetails == null) || (vDocDetails.size() == 0)) )
            return;
        //end  if( ((vDocDetails == null) || (vDocDetails.size() == 0)) )


        String sDocFolderName = null;
        OiiiDocDetails oDocInfo = null;

        for( int i = 0; i < vDocDetails.size() ; i++ )
        {
            oDocInfo = (OiiiDocDetails)vDocDetails.get( i );
            // Entries for other top-level components are skipped; the first matching entry with a
            // folder name wins.
            if (m_sTopLevelName.equals(oDocInfo.getTLDocCompName())) {
                // If DocLoc tag is null or empty, there is nothing to copy.
                if( ( oDocInfo.getDocLoc() == null ) || ( oDocInfo.getDocLoc().trim().length() == 0 ) )
                {
                    // A matching entry with no DocLoc ends the documentation step without looking
                    // at later entries.
                    return;
                }
                //end if[ ( oDocInfo.getDocLoc() == null ) || ( oDocInfo.getDocLoc().trim().length() == 0 ) ]
                Map hDocFolder = oDocInfo.getDocDetails();

                // The install-type specific folder takes precedence over the default folder.
                if( hDocFolder.containsKey( m_sInstallType ) )
                    sDocFolderName = (String)hDocFolder.get( m_sInstallType );
                else
                    sDocFolderName = oDocInfo.getDefaultDoc();

                // If the Top-Level Component Name is same as the TL component name in DocInfo and
                // the folder name is not null, then we found the correct document folder.
                if( sDocFolderName != null )
                    break;
            }// end if (m_sTopLevelName.equals(oDocInfo.getTLDocCompName()))
        }//end for( int i = 0; i < vDocDetails.size() ; i++ )

        // sDocFolderName is set only inside a matching entry, so a non-null value means the loop
        // found a match, though oDocInfo may be a later entry if the last match had no folder
        // name.
        if( (sDocFolderName != null) && (oDocInfo != null) )
        {
            File fDocDir = null;

            try
            {
                // Build the Absolute Path of the Document Folder.
                String sDocLoc = OiixPathOps.getCanonicalPath( m_sStageParentDir +
                                    File.separator + oDocInfo.getDocLoc() + File.separator +
                                    sDocFolderName );

                // Create a File object representing the Documentation folder path.
                fDocDir = new File( sDocLoc );

                // Check if the DOC dir exists and is a directory.
                if( fDocDir.exists() && fDocDir.isDirectory() )
                {
                    Object[] args = {
                        oShipHomeInfo.getName()
                    };//end Object[]
                    String sMsg = OiixResourceBundle.getString("S_COPY_DOC",args);
                    m_progressListener.setStatus(sMsg);

                    // Compute the ToLocation.
                    String sToLoc = OiixPathOps.getCanonicalPath( oShipHomeInfo.getLocation() +
                                        File.separator + oDocInfo.getDocLoc() +
                                        File.separator + sDocFolderName );


                    //-----------------------------------------------------------

                    boolean isDebugTMD = ( OiixDebug.PRINT_TIME   || OiixDebug.PRINT_MEMORY ||
                                                                     OiixDebug.PRINT_DISKUSAGE);
                    long lCurTime = 0 ;
                    long lTime = 0;
                    String sDebugTMDMsg = null ;

                    if( isDebugTMD )
                    {
                        lCurTime = System.currentTimeMillis();
                        sDebugTMDMsg = "DOC Folder , Copy started at: ";
                        OiixDebug.printDebugTMDMesages( sDebugTMDMsg, lCurTime, 0, null );
                    }


                    //-----------------------------------------------------------

                    // Do a Copy.
                    OiixFileOps.copyDir( fDocDir, new File( sToLoc ) );

                    //Cluster specific code.
                    OiipgClusterLogger.logDirCommands(oDocInfo.getDocLoc() + File.separator + sDocFolderName);


                    if( isDebugTMD )
                    {
                        lTime = System.currentTimeMillis();
                        sDebugTMDMsg = "DOC Folder , Copy Ended at : ";
                        OiixDebug.printDebugTMDMesages( sDebugTMDMsg, lTime, lTime - lCurTime,
                                                                                       null );
                    }


                }
                //end  ( fDocDir.exists() && fDocDir.isDirectory() )
                else
                {
                    // The DOC dir does not exist. Report the error.
                    Object[] args = {
                        fDocDir
                    };//end Object[]
                    String sMesg = OiixResourceBundle.getString("S_DOC_COPY_ERROR",args);
                    // The formatted message is looked up again as a key before it is written to
                    // the log.
                    OiiolTextLogger.appendText( OiixResourceBundle.getString( sMesg ));
                }//end else

            }
            //end  try
            catch(IOException e)
            {
                // Exception while copying the Doc dir.
                e.printStackTrace();
            }//end  catch(IOException e)
        }//end  if( (sDocFolderName != null) && (oDocInfo != null) )


    }

    private void copyAccessibilityFolder ()
    {
        String sAccessFileName = oShipHomeInfo.getAccessFileName();
        String sAccessFileLoc = oShipHomeInfo.getAccessLoc();

        //If Access Location Tag is not found, then return from this function.
        if((sAccessFileName == null) || (sAccessFileLoc == null))
        {
           // Both the accessibility file name and location must be present, although only the
           // location is used to build the paths.
           return;
        }


        File fAccessDir = null;

        //If the Location tag is defined, we need to copy the file
        if((sAccessFileName != null) && (sAccessFileLoc != null))
        {
            try
            {
                //Build Absolute path of the Accessibility Folder.
                String sFromLoc = OiixPathOps.getCanonicalPath( m_sStageParentDir +
                                    File.separator + sAccessFileLoc );

                // Get the file object of the access folder.
                fAccessDir = new File( sFromLoc );

                if( fAccessDir.exists() && fAccessDir.isDirectory() )
                {
                    // Report the copy status.
                    Object[] args = {
                        oShipHomeInfo.getName()
                    };//end Object[]
                    String sMsg  = OiixResourceBundle.getString("S_COPY_QIG",args);
                    m_progressListener.setStatus(sMsg);

                    // Compute the ToLocation.
                    String sToLoc = OiixPathOps.getCanonicalPath( oShipHomeInfo.getLocation() +
                                        File.separator + sAccessFileLoc );

                    //-----------------------------------------------------------

                    boolean isDebugTMD = ( OiixDebug.PRINT_TIME   || OiixDebug.PRINT_MEMORY ||
                                                                     OiixDebug.PRINT_DISKUSAGE);
                    long lCurTime = 0 ;
                    long lTime = 0;
                    String sDebugTMDMsg = null ;

                    if( isDebugTMD )
                    {
                        lCurTime = System.currentTimeMillis();
                        sDebugTMDMsg = "Access Folder,Copy started at:";
                        OiixDebug.printDebugTMDMesages( sDebugTMDMsg, lCurTime, 0, null );
                    }


                    //-----------------------------------------------------------


                    // Do a Copy.
                    OiixFileOps.copyDir( fAccessDir, new File( sToLoc ) );


                    //Cluster specific code.
                    OiipgClusterLogger.logDirCommands(sAccessFileLoc);

                    if( isDebugTMD )
                    {
                        lTime = System.currentTimeMillis();
                        sDebugTMDMsg = "Access Folder,Copy Ended at : ";
                        OiixDebug.printDebugTMDMesages( sDebugTMDMsg, lTime, lTime - lCurTime,
                                                                                       null );
                    }


                }
                //end  ( fAccessDir.exists() && fAccessDir.isDirectory() )
                else
                {
                    // The accessibility dir does not exist. Report the error.
                    Object[] args = {
                        fAccessDir
                    };
                    String sMesg = OiixResourceBundle.getString("S_ACCESS_COPY_ERROR",args);
                    // The formatted message is looked up again as a key before logging.
                    OiiolTextLogger.appendText(OiixResourceBundle.getString( sMesg ));
                }
            }
            catch( IOException ioe )
            {
                ioe.printStackTrace();
            }
        }
    }


    /**
     * Overridden method.
     */

    @Override
    public void dispose()
    {

    }
}
