/*
 * Builds and runs command lines to open files and launch programs, choosing the behaviour from the
 * platform group and platform id reported by OiixPlatform. On Windows, getAssociatedCommand turns
 * a file name into its registered open command, and modifyCmdLine prefixes a shell; asyncExec then
 * runs the command through native calls on MS platforms or OiixSpawner on Unix. The constructor
 * loads the localized spawn error messages that checkForErr compares against a process's error
 * output, and getFileViewer names a viewer program for html and text files.
 */
package oracle.sysman.oii.oiip.oiipg;

import java.io.IOException;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawnException;
import oracle.sysman.oii.oiix.OiixSpawner;

/**
 * Spawn a program
 */
public class OiipgSpawn
{
	/**
	 * Filled in the constructor in a fixed order: command, path, directory, then executable error
	 * text.
	 */
	String[] m_errMsg;
	/**
	 * Sets both the array size and the checkForErr loop bound, so it must match the number of
	 * messages loaded in the constructor.
	 */
	private int m_numKnownErr = 4;
	/**
	 * Root and subkey under which file extensions and file-type names are looked up in the
	 * registry.
	 */
	private static String key = "HKEY_LOCAL_MACHINE";
	private static String subKey = "SOFTWARE\\Classes";
	
	private String S_EXTN_HTM    =   ".htm";
    private String S_EXTN_HTML   =   ".html";
    private String S_EXTN_TXT    =   ".txt";
    private String S_MOZILLA     =   "mozilla";
    private String S_NETSCAPE    =   "netscape";
    private String S_VIM         =   "vim";

	
    public OiipgSpawn()
	{
		m_errMsg = new String[m_numKnownErr];
		m_errMsg[0] = OiixResourceBundle.getString("S_ERR_SPAWN_CMD");
		m_errMsg[1] = OiixResourceBundle.getString("S_ERR_SPAWN_PATH");
		m_errMsg[2] = OiixResourceBundle.getString("S_ERR_SPAWN_DIR");
		m_errMsg[3] = OiixResourceBundle.getString("S_ERR_SPAWN_EXE");		
	}
	
    // For WIN32 platform, get the associated command in the registry    
    public static String getAssociatedCommand(String sFileName)
        throws OiilNativeException
    {
	    
        int curPlatId    = OiixPlatform.getCurrentPlatform();
        int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
        String sCommand  = sFileName;
        switch (curPlatGroup)
        {
            case OiixPlatform.MS_PLATS:
            {
                switch(curPlatId)
                {
                    // Only these MS platform ids do the registry lookup; any other MS id returns
                    // the file name unchanged, and non-MS groups also fall through to return it
                    // unchanged.
                    case 50:
                    case 208:
                    case 233:
                    case 615:
                    case 912:
                    {
                        // The extension runs from the last dot to the end, and a trailing quote is
                        // removed, so "\"C:\\doc\\a.txt\"" gives ".txt".
                        int lastIndex = sFileName.lastIndexOf(".");
                        if (lastIndex != -1)
                        {
                            String sExt = sFileName.substring(lastIndex, sFileName.length());
                            sExt = sExt.trim();
                            if (sExt.endsWith("\""))
                            {
                                sExt = sExt.substring(0,(sExt.length()-1));
                                sExt = sExt.trim();
                            }
                            
                            // get the file name relating to the extension and then get the command relating to the file name
                            // like ".txt" -> "Text Document" -> [command to open it]
                            String sValue = OiipwWin32NativeCalls.RegGetValue(key, subKey + "\\" + sExt, "");
                            // If either registry lookup returns null, sCommand keeps the original
                            // file name.
                            if (sValue != null)
                            {
                                String sOpenCmd = OiipwWin32NativeCalls.RegGetValue(key, subKey + "\\" + sValue + "\\shell\\open\\command", "");
                                
                                if (sOpenCmd != null)
                                {
                                    // first expand environment strings if any
                                    sCommand = OiipwWin32NativeCalls.expandEnvironmentStrings(sOpenCmd);
                                    
                                    // if command have %1 replace it, otherwise append the file name at end
                                    if ((sCommand.indexOf("\"%1\"") != -1) || (sCommand.indexOf("%1") != -1))
                                    {
                                        // The quoted form "%1" is replaced before the bare %1, so
                                        // notepad.exe "%1" with a.txt becomes notepad.exe a.txt.
                                        sCommand = OiixFunctionOps.replaceStr(sCommand, "\"%1\"", sFileName);
                                        sCommand = OiixFunctionOps.replaceStr(sCommand, "%1", sFileName);
                                    }
                                    else
                                    {
                                        // With no placeholder, the file is appended after a space;
                                        // for example, viewer.exe becomes viewer.exe a.txt.
                                        sCommand = sCommand + " " + sFileName;
                                        
                                    }
                                }
                            }
                        }
                        break;
                    }
                    default:
                    {
                        return sCommand;
                    }
                }               
                break;
            }
            default:
                break;
        }

        return sCommand;
    }
    
    // modify the command line according to the platform
    public String modifyCmdLine(String cmdLine)
	{
    	String retLine = cmdLine;
		int curPlatId    = OiixPlatform.getCurrentPlatform();
		int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
		// Ids 50 and 615 replace this with "command /c " and fall through to the shared prefixing
		// below.
		String shellCmd = "cmd /c ";
		switch (curPlatGroup)
		{
		case OiixPlatform.MS_PLATS:
            switch(curPlatId)
            {
                case 50:
                case 615:
                    shellCmd = "command /c ";
                    // no break intentionally
                case 208:
                case 233:
                case 912:
                    // callers may have put quotes around it
                    String sCmdLine = cmdLine.trim();
                    if (sCmdLine.startsWith("\"") && sCmdLine.endsWith("\""))
                    {
                        sCmdLine = sCmdLine.substring(1,(sCmdLine.length()-1));
                        sCmdLine = sCmdLine.trim();
                    }
                    // The prefix is put before the caller's cmdLine as given; for example, dir on
                    // id 912 becomes "cmd /c dir". Other MS ids and non-MS groups return cmdLine
                    // unchanged.
                    retLine = shellCmd + cmdLine;
                    break;
                default:
                    break;
            }
            break;
		}
		return retLine;	
	}
    
	//
	// asyncExec:  Perform an asynchronous (no-wait) execution.  For instance,
	//  if this is called to bring up a viewer, then the rest of the install
	//  should not be blocked simply to allow the viewer to stay up.
	// 
	public void asyncExec(String cmdLine)
        throws IOException
    {
        int curPlatId    = OiixPlatform.getCurrentPlatform();
        int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
        // Platform groups other than MS_PLATS and UNIX run nothing and return normally.
        switch (curPlatGroup)
        {
            case OiixPlatform.MS_PLATS:
                OiipwWin32NativeCalls.asyncExec(cmdLine);
                break;
            case OiixPlatform.UNIX:
                try
                {
                    new OiixSpawner().execute(cmdLine);
                }
                catch(OiixSpawnException se)
                {
                    // The spawner's failure is rethrown as an IOException with the same message,
                    // so callers handle only IOException.
                    throw new IOException(se.getMessage());
                }
                break;
        }
	}
	
	// look for an error message based on the standard error outputted
	public boolean checkForErr(String input)
	{
		for (int i = 0; i < m_numKnownErr; i++)
		{
			// Compares the first 30 characters of the message and the input, ignoring case;
			// regionMatches returns false when either string is shorter than 30, so short messages
			// or short input never match.
			if (m_errMsg[i].regionMatches(true, 0, input, 0, 30)) return true;
		}
		return false;
	}

	// pick a viewer for html and text files on the supported platforms
	public String getFileViewer(String sFileName)
	{
	    String sViewer = null;
		// Platforms are matched by the common names of fixed ids 453, 46 and 525.
		String sCurPlat = OiixPlatform.getPlatformCommonName(OiixPlatform.getCurrentPlatform());
		// The extension test is case-sensitive. For html, id 453 gives netscape and ids 46 or 525
		// give mozilla. For txt, any of the three gives vim. Every other platform or extension
		// returns null.
		if (sFileName.endsWith(S_EXTN_HTM) || sFileName.endsWith(S_EXTN_HTML))
		{
			if (sCurPlat.equalsIgnoreCase(OiixPlatform.getPlatformCommonName(453)))
            {
                sViewer = S_NETSCAPE;
            }
			else if ((sCurPlat.equalsIgnoreCase(OiixPlatform.getPlatformCommonName(46))) || 
				(sCurPlat.equalsIgnoreCase(OiixPlatform.getPlatformCommonName(525))))
            {
                sViewer = S_MOZILLA;
            }
			else{
				sViewer = null;
			}
		}		
		else if (sFileName.endsWith(S_EXTN_TXT))
		{
			if ((sCurPlat.equalsIgnoreCase(OiixPlatform.getPlatformCommonName(453))) ||
				(sCurPlat.equalsIgnoreCase(OiixPlatform.getPlatformCommonName(46))) ||
				(sCurPlat.equalsIgnoreCase(OiixPlatform.getPlatformCommonName(525))))

			{
				sViewer = S_VIM;
			}
			else{
				sViewer = null;
			}
		}
		return sViewer;
	}
}
