package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstantiateString;
import oracle.sysman.oii.oiix.OiixSpawnException;
import oracle.sysman.oii.oiix.OiixSpawner;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Holds a process-wide static table of relink entries, each paired with a selected flag, and runs
 * make for the selected ones.
 */
public class OiisMakeDeps 
{
	private static final String CHANGE_DIR_EXCEPTION = "ChangeDirException";
	
	/**
	 * Static and shared: every caller in the process reads and replaces this single table.
	 */
	private static ArrayList make_table = new ArrayList();
    private static HashMap ohTable = new HashMap();
	private OiisRelinkInfo m_obj;
	private Boolean m_Selected;
    private String logFileName="relinkActions";

	/** Constructor
	 * @param obj relink information
	 * @param selected boolean value to indicate whether the 'obj' has been selected or not.
	 **/
	public OiisMakeDeps(OiisRelinkInfo obj,Boolean selected) { m_obj = obj; m_Selected=selected;}
	public OiisMakeDeps() { }
	
    public OiisRelinkInfo getRelinkInfo(){ return m_obj; }
    
    public void setRelinkInfo(OiisRelinkInfo obj){ m_obj=obj; }
    
    public Boolean getSelected(){ return m_Selected;}
    
    /**
     * Boxed so the getter can return null for instances made with the no-argument constructor;
     * unboxing such a null in getSelectedTargets would throw.
     */
    public void setSelected(boolean sel) { m_Selected= new Boolean(sel);}
    
    public String toString() {
        return "RELINK "+m_obj+" Bool "+ m_Selected;
    }


	/**
	 * Add into the table 
	 * @param obj 
	 */
	public static void add(OiisRelinkInfo obj) 
	{
		OiisMakeDeps.make_table.add(new OiisMakeDeps(obj,new Boolean(false)));
	}
	
    /**
	 * Add into the table 
	 * @param obj 
     * @param bool 
	 */
	public static void add(OiisRelinkInfo obj, Boolean bool) 
	{
		OiisMakeDeps.make_table.add(new OiisMakeDeps(obj, bool) );
	}
	
    /**
	 * Retrieve the {@link OiisMakeDeps} table 
	 * @return
	 */
	public static ArrayList getTable()
	{
		return make_table;
	}

	/**
	 * Set the internal table
	 * @param table
	 */
	public static void setTable(ArrayList table)	{
		OiisMakeDeps.make_table=table;
	}
	
	public static ArrayList retrieveFromHash(Integer key){
	        return (ArrayList)ohTable.get(key);
	}
	
	public static  void storeInHash(int ohIndex){
	        Integer key = new Integer(ohIndex);
	        // Shallow clone: the list is copied but the OiisMakeDeps entries are shared with the
	        // live table.
	        ArrayList val = (ArrayList)make_table.clone();
	        ohTable.put(key,val);
	}
	
	/**
	 * Used to reverse the order of the command table 
	 */
	public static void reverseTable() {
		ArrayList reverse = new ArrayList();
		for (ListIterator iterator = make_table.listIterator(make_table.size());
			iterator.hasPrevious();) {
			reverse.add(iterator.previous());
		}
		// Replaces the table with a new list, so references obtained earlier through getTable keep
		// the old order.
		make_table = reverse;
	}
	
	/**
	 * get the targets that have been set as selected  
	 * @return
	 */
    public static ArrayList getSelectedTargets() 
    {
    	ArrayList retLst = new ArrayList();
    	for (int i=0;i<make_table.size();i++) 
    	{
    		OiisMakeDeps md = (OiisMakeDeps) make_table.get(i);
    		if (md.getSelected())
    			retLst.add(md.getRelinkInfo());
    	}
    	
    	return retLst;
    }
    
    /**
     * This method is meant to implement a <code>reset</code> operation on the member variable used
     * to store the command table 
     */    
    public static void clearCommandTable()
    {
    	make_table.clear();
    }
    
	/** 
     * This method is used to store the passed in {@link OiisRelinkInfo} into the <code>make_table</code>
     * 
     * The method searches through the <code>make_table</code> and checks the availability of the passed 
     * in {@link OiisRelinkInfo} and it's referenced makefile target. 
     * Thereafter, 
     * 		if present, 
     * 			The ActionType of the passed in <code>OiisRelinkInfo</code> is set to the ActionType
     * 			of the <code>OiisRelinkInfo</code> available in <code>make_table</code>.
     * 			Similarly, the CIDList of the <code>OiisRelinkInfo</code> in <code>make_table</code>
     * 			is added to the passed in <code>OiisRelinkInfo</code>.
     * 					
     * 			Finally, sets the passed in <code>OiisRelinkInfo</code> into the make_table entry and sets this 
     * 			entry as selected/true in the make_table
     * 
     * 		if not present,
     * 			The <code> OiisRelinkInfo</code> adds the CIDList to itself and sets Action Type to "INSTALL"
     * 						In the end, this OiisRelinkInfo is wrapped along with a boolean value as true and added as 
     * 						an element into the <code>make_table</code>  
     * 
	 * @param obj OiisRelinkInfo to be added 
	 */
	public static void registerForMake(OiisRelinkInfo obj)
	{
		 if(make_table == null) 
		 {
			 make_table = new ArrayList();
		 }
                 
		 for(int i=0;i<make_table.size();i++)
		 {
			 OiisMakeDeps md = (OiisMakeDeps)make_table.get(i);
			 OiisRelinkInfo ri=md.getRelinkInfo();
			 // Matches on equalsIgnoreLogs; the first match wins and later duplicates are left
			 // untouched.
			 if (ri.equalsIgnoreLogs(obj)) 
             {
				 //add action Type, which can be an install , deinstall or both.
				 obj.setActionType(ri.getActionType());
                 obj.addToCIDList(ri.getCIDList());
				 md.setRelinkInfo(obj);
				 md.setSelected(true); 				 				 
				 return;			 		 				
			 }		 
		 }
		 obj.setActionType("INSTALL");
		 // Adds the object's own CID list to itself, doubling its entries if addToCIDList appends.
		 obj.addToCIDList(obj.getCIDList());
		 make_table.add(new OiisMakeDeps(obj,new Boolean(true)));		
		 return;
	}	

    /**
     * This method is used to register the targets in the command table, if the current target already exists
     * in make_table.
     * 
     * The method searches through the <code>make_table</code> and checks the availability of the passed 
     * in {@link OiisRelinkInfo} and it's referenced makefile target.   
     * 
     * 		if present, 
     * 					Sets the CIDList and Action Type to the CIDList and Action Type to that present in the 
     * 					table. 
     *  				Sets the MakeFileTarget and it's MakePath arguments in registered OiisRelinkInfo. 
     *  				Replaces the OiisRelinkInfo with the new OiisRelinkInfo object and sets this
     *  				objects position in make_table as selected/true. 
     *                                  
     * 		if not present,
     * 					Doesn't add to make_table...
     * 
     * @param obj OiisRelinkInfo to be added 	
     */
    public static void registerTargetForMake(OiisRelinkInfo obj)
    {
        for(int i=0;i<make_table.size();i++)   	        
        {
            OiisMakeDeps md = (OiisMakeDeps)make_table.get(i);
            OiisRelinkInfo ri=md.getRelinkInfo();
            // Unlike registerForMake, an unmatched target is silently dropped here.
            if (ri.equalsIgnoreArgs(obj)) 
            {
                obj.setActionType(ri.getActionType());
                obj.addToCIDList(ri.getCIDList());
                obj.setParamArguments(ri.getParamArguments());
                // Arguments from both the new and the table entry are kept, merged into one array.
                String[]  union = OiixVectorOps.getUnionOfStringLists(obj.getArguments(),ri.getArguments());
                obj.setArguments(union);
                md.setRelinkInfo(obj);
                md.setSelected(true);
                return;
            }
        }
    }
    
	/** 
	 * This method is used to set the order of the relink actions.
	 * 
	 * The method basically sets the order in which the relinks are to be performed. Entries of the
	 * second arraylist matching an entry of the first one are marked as selected; any relink
	 * information of the first arraylist not present in the second one is appended to it as
	 * selected. All selected entries of the second arraylist are then added to the table.
	 * 
	 * @param result DepsList of the MAKEDEPS and CONFIG file
	 * 
	 **/	
	
	public static void setRelinkOrder(ArrayList[] result)
	{
		// Exceptions are only printed, so a failure here leaves the table partially filled and
		// relinking continues with it.
		try{
			for(int i=0;i<result[0].size();i++)
			{
				OiisMakeDeps md = (OiisMakeDeps)result[0].get(i);		
				OiisRelinkInfo ri=md.getRelinkInfo();
				int j = 0;
				for(j=0;j<result[1].size();j++)
				{		
					md = (OiisMakeDeps)result[1].get(j);
					OiisRelinkInfo obj=md.getRelinkInfo();
					if (ri.equalsIgnoreArgs(obj)) 
					{			
						md.setSelected(true);
						break;
					}		 
				}
				// The inner loop finished without break, meaning no match; the entry is appended
				// and is itself visited by the second loop.
				if(j==result[1].size())
				{
					result[1].add(new OiisMakeDeps(ri,new Boolean(true))); // Add this into the Arraylist | MAKEDEPS 
				}
			}
			/*Set the boolean values for TRUE so that the doRelink()is executed for these targets*/
			for(int j=0;j<result[1].size();j++)
			{				 
				OiisMakeDeps md = (OiisMakeDeps)result[1].get(j);	
				OiisRelinkInfo obj=md.getRelinkInfo();
				if(md.getSelected())
					OiisMakeDeps.add(obj,new Boolean(true));			 
			}			
		}catch(Exception e){e.printStackTrace(System.out);}
	}    
			
	private void invokeMakefile(String installMakePath, String installMakeFileName, 
			                    String installTarget, String[] installArguments)  throws OiilActionException
	{         
		String makeFileLoc = null;
		String makeFileName = null;

		// A null make path or makefile name skips the invocation silently rather than failing.
		if(installMakePath==null)
		{
			return;
		}
		else if(installMakePath.indexOf('/') != -1)
		{
			// Check for makePath exists. If not raise exception.
			File f1 = new File(installMakePath);
			if(f1.exists()==false)
			{
				int severity=1;
				String[] variables = new String[1];
				String[] values = new String[1];
				variables[0]=new String("%makePath%");
				values[0]=new String(installMakePath);
				String exName="MakeNotFoundException";
				String errString="MakeNotFound";

				String exString=OiixInstantiateString.processString(errString,variables,values);
				throw new OiilActionException(exName,exString,severity);
			}			
		}

		if(installMakeFileName==null)
		{
			return;
		}
		else
		{
			// Check for existence of file
			File f2 = new File(installMakeFileName);
			if(f2.exists()==false)
			{
				int severity=1;
				String[] variables= new String[1];
				String[] values = new String[1];
				variables[0]="%makeFileName%";
				values[0]=installMakeFileName;	
				String exName="MakefileNotFoundException";
				String errString="MakefileNotFound";
				String exString=OiixInstantiateString.processString(errString,variables,values);
				throw new OiilActionException(exName, exString, severity);
			}
		}
		// A blank target means nothing to run, so the method returns without error.
		if(installTarget != null && !installTarget.trim().equals(""))
		{
			String curWD = OiixEnvironmentOps.getCurrentWorkingDir();			
			// When the working directory cannot be read, it is replaced by user.dir so the finally
			// block has somewhere to return to.
			if(curWD==null)
			{
				// Fall back to the user directory
				String userDir = System.getProperty("user.dir");		
				if(userDir!=null)
				{
					if(OiixEnvironmentOps.changeDir(userDir)!=0)
					{
						int severity=1;						
						String errString="ChangeDirExpetion";
						throw new OiilActionException(CHANGE_DIR_EXCEPTION,errString,severity);
					}
					curWD=OiixEnvironmentOps.getCurrentWorkingDir();
					if(curWD==null)
					{
						int severity=1;
						String exName="GetDirException";
						String errString="GetDirException";
						throw new OiilActionException(exName,errString,severity);
					}
				}				
			}
		    // Change to the directory containing the makefile
			File f = new File(installMakeFileName);
			makeFileLoc=f.getParent();
			makeFileName=f.getName();
			
			// Make runs from the makefile's own directory so relative paths inside it resolve; the
			// original directory is restored in the finally block.
			if(OiixEnvironmentOps.changeDir(makeFileLoc) != 0)
			{
				int severity=1;                        
				String errString="ChangeDirException_desc";
				throw new OiilActionException(CHANGE_DIR_EXCEPTION,errString,severity);
			}
			// buf is only assembled as a command string and is not passed to the spawner; cmdArr
			// is what runs.
			StringBuffer buf = new StringBuffer();
			buf.append(installMakePath);
			buf.append(" "); buf.append("-f "); buf.append(makeFileName);

            List oCmdArray = new ArrayList(4 + installArguments.length);
            oCmdArray.add(installMakePath);
            oCmdArray.add("-f");
            // The full makefile path is passed, not makeFileName, so the command works whatever
            // the current directory is.
            oCmdArray.add(installMakeFileName);
            // A target string may hold several space-separated targets, as built by doRelink when
            // it consolidates entries.
            String[] asTargets = OiixFunctionOps.explodeString(installTarget, " ");
            for(int i=0; i<asTargets.length; i++)
            {
                buf.append(" ");
                buf.append(asTargets[i]);
                oCmdArray.add(asTargets[i]);
            }
            for(int i=0; i<installArguments.length; i++)
            {
                buf.append(" ");
                buf.append(installArguments[i]);
                oCmdArray.add(installArguments[i]);
            }
            
            buf.append(File.separator);
            
            String[] cmdArr = new String[oCmdArray.size()];
            oCmdArray.toArray(cmdArr);

			int retVal = -1;
			try 
			{
                OiixSpawner proc 
                = new OiixSpawner(new PrintStream(System.out),new PrintStream(System.err));
                proc.execute(cmdArr);	            
	            retVal = proc.getResultCode(); 
	        }
	        catch(OiixSpawnException spe) {
	        	spe.printStackTrace();
	        	// A spawn failure returns without error, but the finally block still runs and,
	        	// with retVal still -1, throws MakefileException.
	        	return;
	        }
	        finally
	        {
	            // Runs on every exit, so the working directory is restored even when make fails.
	            if(OiixEnvironmentOps.changeDir(curWD) !=0)
	            {
	            	int severity=1;							
				    String errString="Error In Changing Directory";
				    throw new OiilActionException(CHANGE_DIR_EXCEPTION,errString,severity);
	            }
				if(retVal!=0)
				{
					int severity=1;
					String logLocation = OiiolTextLogger.getCurLogFileName();
					String[] args= {installTarget,installMakeFileName,logLocation};
					String exName="MakefileException";
					String errString = "Error in invoking target ''{0}'' of makefile ''{1}''. See ''{2}'' for details.";
					String exString=MessageFormat.format(errString,args);
					System.out.println(exString);
					throw new OiilActionException(exName,exString,severity);
				}
			}
		}
		return;
	}

    /**
     * Two entries can share one make call if both make path and makefile match and their argument
     * arrays are both null or of equal length; the argument values themselves are not compared.
     */
    private boolean canConsolidateTargets(OiisRelinkInfo oLinkInfo1, OiisRelinkInfo oLinkInfo2)
    {
        String[] asArgs1 = oLinkInfo1.getArguments();
        String[] asArgs2 = oLinkInfo2.getArguments();
        return (OiipgFileSystem.equalPathStrs(oLinkInfo1.getMakePath(), oLinkInfo2.getMakePath()) &&
                OiipgFileSystem.equalPathStrs(oLinkInfo1.getMakeFileName(), oLinkInfo2.getMakeFileName()) &&
                (((asArgs1 == null) && (asArgs2 == null)) || 
                 ((asArgs1 != null) && (asArgs2 != null) && (asArgs1.length == asArgs2.length))));
    }

    /**
     * Relink actions 
     * 
     * Consecutive entries sharing make path, makefile and argument count are consolidated
     * into a single make invocation.
     * 
     * @param commandTable
     * @param installArguments
     * @return boolean value denoting the success of the relink operation
     */

    public boolean doRelink(List commandTable, String[] installArguments) {
        int nLinks = commandTable.size();  
        ArrayList args_List = new ArrayList();
        boolean linkSuccess = true;
        
        // Null slots are removed; doOperation passes an array sized to all args, with only
        // name=value entries filled in.
        for(int i=0; i<installArguments.length; i++)
            if (installArguments[i]!=null)
                args_List.add(installArguments[i]);

        String[] args = (String[])args_List.toArray(new String[args_List.size()]);
        
        for(int i=0; i<nLinks; i++)
        {                
            OiisRelinkInfo linkInfo = (OiisRelinkInfo)commandTable.get(i);
            String installMakePath = linkInfo.getMakePath();
            String installMakeFileName = linkInfo.getMakeFileName();
            String installTarget = linkInfo.getTarget();
            boolean bConsolidateTargets = true;
            
            // Greedily absorbs following entries; for example, entries A, B, C where A and B are
            // compatible run as two calls, "A B" and then "C".
            while(bConsolidateTargets)
            {
                if(i < (nLinks -1))            
                {
                    OiisRelinkInfo linkInfo2 = (OiisRelinkInfo)commandTable.get(i+1);
                    if(canConsolidateTargets(linkInfo, linkInfo2))
                    {
                        installTarget = (installTarget + " " + linkInfo2.getTarget());
                        i++;
                    }
                    else
                        bConsolidateTargets = false;
                }
                else
                   bConsolidateTargets = false;
            }

            try 
            {
                String[] linkArgs = (linkInfo.getArguments() == null) ? args
                        : OiixVectorOps.getUnionOfStringLists(linkInfo.getArguments(), args);
                invokeMakefile(installMakePath, installMakeFileName, installTarget, linkArgs);
            } 
            catch (OiilActionException e) {
                OiiolTextLogger.appendException(e);
                linkSuccess=false;
            }
        }
        return linkSuccess;
    }
    
    /**
     * Validate cmd args for -relink execution.
     * @param args cmd arguments.
     * @return true if args are valid for execution, false otherwise
     */
    public boolean validateCmdArgs(String[] args)
    {
        int size = (args == null) ? 0 : args.length;
        boolean foundArg = false;
        for(int i=0;i<size;i++)
        {
        	if( args[i].equalsIgnoreCase("-maketargetsxml"))
            {
        		foundArg=true;
                // Each flag must be followed by a value; only -maketargetsxml is mandatory.
                if(i+1>=size || args[i+1]==null)
                {
                    return false;
                }
            }
        	if(args[i].equalsIgnoreCase("-makedepsxml"))
            {
                if(i+1>=size || args[i+1]==null)
                    return false;
            }
            if(args[i].equalsIgnoreCase("-logDir"))
            {
                if(i+1>=size || args[i+1]==null)
                    return false;
            }
        }
        if(!foundArg)
        {
            return false;
        }
        return true;
    }
    /**
     * Runs the relink operation for the given make targets XML.
     * 
     * @param makeorderXML
     *            input to the relink
     * @param nameValue
     *            install arguments as name-value pairs
     * @return true if operation is successful, false otherwise
     */
    public static boolean doLink(String makeorderXML,String[] nameValue) {
    	if(makeorderXML!=null && makeorderXML.length()>0)
    	{
   		  String[] commandLine = new String[3];
   		  commandLine[0] = "-relink";
   		  commandLine[1] = "-maketargetsxml";
   		  commandLine[2] = makeorderXML;
   		  String[] args = OiixVectorOps.getUnionOfStringLists(commandLine,nameValue);
   		  OiisMakeDeps md = new OiisMakeDeps();
   		  boolean ret = md.doOperation(args);
   		  return ret;
    	}
        return false;
    }

    /**
     * Parses the command line, loads the make deps files and performs the relinks.
     * @param args
     * @return boolean value true, if relink operation is successful else false.
     */
    public boolean doOperation(String[] args)
    {
    	String[] xmlFiles = new String[2];
    	ArrayList[] result = new ArrayList[2];
    	String logDir=null; 
        int size = (args == null) ? 0 : args.length;
        String[] installArgs = new String[size];
        String homeLoc = "";
    	// Name=value arguments are read from after the last recognised flag; the default of 3
    	// matches the three fixed leading entries built by doLink.
    	int startIndex=3;
        if(!validateCmdArgs(args))
        {
            System.out.println("Usage: -relink -maketargetsxml <location of maketargetsxml> [-makedepsxml <location of makedepsxml>] [-logDir <location of logDir] [name=value] ");
        	return false;
        }
    		
    	int noOfFiles = 0;
    	for(int i=0;i<size;i++)
    	{
    		if( args[i].equalsIgnoreCase("-maketargetsxml") )
    		{
    			// Files are indexed by slot, not by noOfFiles, so -makedepsxml alone or a repeated
    			// flag misaligns the file loop below, which reads xmlFiles[0..noOfFiles-1].
    			xmlFiles[0]=args[i+1];
    			startIndex=i+2;
    			noOfFiles++;
    		}
   		else if(args[i].equalsIgnoreCase("-makedepsxml"))
    		{
			xmlFiles[1]=args[i+1];
			startIndex=i+2;
			noOfFiles++;
    		}
    	        else if(args[i].equalsIgnoreCase("-logDir"))
                {
    	        	logDir=args[i+1];
    	        	startIndex=i+2;
    	        	try {
    	        		OiiolTextLogger.setSkipFilePerChange(true);
                        OiiolTextLogger.setLogLoc(logDir,logFileName);
                        OiiolTextLogger.setSkipFilePerChange(false);
                        System.out.println("Please find the log file at "+OiiolTextLogger.getCurLogFileName());
                    }
                    catch (IOException e)
                    {
                    	System.out.println("Error while setting logDir"+e.getMessage());
                        return false;
                    }    
                }
    	}
        
        int k = 0;
        
        for(int i=startIndex;i<size;i++)
        {
            if(args[i].indexOf("=")!=-1)  {
            	installArgs[k++] = args[i];
            	StringTokenizer st = new StringTokenizer(args[i],"=");
            	// An ORACLE_HOME entry without a value after '=' makes nextToken throw
            	// NoSuchElementException.
            	if(st.nextToken().equalsIgnoreCase("ORACLE_HOME"))
            	   homeLoc=st.nextToken();
                
            }
        }
        
    	// The reader fills the static table, so it is cleared before each file and copied into
    	// result afterwards.
    	clearCommandTable();
        // For each make deps file present we do the following
    	for(int i=0;i<noOfFiles;i++)
    	{
                OiisMakeDepsReader mdr = new OiisMakeDepsReader(xmlFiles[i],homeLoc,true);
                try {
                    mdr.loadFromFile();
                }
                catch (IOException e) {
                		OiiolTextLogger.appendException(e);    
                    return false;
                }	    		
				result[i] = new ArrayList(getTable());    			
    	  		clearCommandTable();
    	}
		
		//Set the relink order
		if(result[1] != null)
		{
			// The deps list goes in first as unselected, then setRelinkOrder appends the selected
			// copies after it.
			for(int i=0; i<result[1].size(); i++)
			{
				OiisMakeDeps m = (OiisMakeDeps)result[1].get(i);				
				OiisRelinkInfo obj=m.getRelinkInfo();
				OiisMakeDeps.add(obj,new Boolean(false));				
			}
			OiisMakeDeps.setRelinkOrder(result);
		}
		else {
			for(int i=0; i<result[0].size(); i++)
			{
				OiisMakeDeps m = (OiisMakeDeps)result[0].get(i);				
				OiisRelinkInfo ri=m.getRelinkInfo();
				OiisMakeDeps.add(ri,new Boolean(true));				
			}
		}
        
		// Only selected entries are relinked, in table order.
		boolean linkSuccess = doRelink(OiisMakeDeps.getSelectedTargets(), installArgs);
        
        return linkSuccess;
    }
    
	public static void main(String[] args) 
    {		         
		OiisMakeDeps md = new OiisMakeDeps();
		if(!md.doOperation(args))
			OiicExitCode.setExitCode(-1);
		else
			OiicExitCode.setExitCode(0);

		// Exit code 0 on success and -1 on any failure, including invalid arguments.
		System.exit(OiicExitCode.getExitCode());
	}
}
