package oracle.sysman.oii.oiij;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import oracle.sysman.oii.oiio.oiiof.OiiofFileLoader;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;

/**
 * Extracts every entry of one JAR into a target directory and returns the paths of the extracted
 * files.
 */
public class OiijFastJarExtracter
{
	private int m_nBuffSize;
	private byte[] _buffer = null;
	
	/**
	 * JAR file to proccess.
	 **/
	private String m_sJarLocation;

	private String m_sTargetLocation;
	private OiiofFileLoader m_oFileLoader;
	private OiixProgressListener m_progressListener;
	private boolean m_bCreateDirs;
	private static boolean m_bTraceMode = (OiiolTextLogger.getLogLevel() == OiiolTextLogger.LOG_TRACE);

	public OiijFastJarExtracter(String sJarLocation, String sTargetLocation, boolean bCreateDirs)
	{
		m_sJarLocation = sJarLocation;
		m_sTargetLocation = sTargetLocation;
		m_bCreateDirs = bCreateDirs;
	}

	public void setBufferInfo(byte[] buffer, int nBuffSize)
	{
		_buffer = buffer;
		m_nBuffSize = nBuffSize;
	}		

	public void setProgressListener(OiixProgressListener progressListener)
	{
		m_progressListener = progressListener;
	}			
		
	/**
	 * extract
	 * Extracts all the contents of the JAR file to the target location.
	 **/
	List extract()
		throws InterruptedIOException, ZipException
	{
		String sJarLocation = m_sJarLocation;
		// m_oFileLoader must be set first with setFileLoader or this throws NullPointerException.
		// When the loader returns a different path, that local copy is deleted after extraction.
		sJarLocation = m_oFileLoader.fetchDefaultJarToLocal(m_sJarLocation);
		List list = copyJarContents(sJarLocation);
		if(!sJarLocation.equals(m_sJarLocation))
		{
			File f = new File(sJarLocation);
			f.delete();
		}
		return list;
	}

	/**
	 * copyJarContents
	 * Extracting the contents of the JAR file.
	 *
	 **/
	private List copyJarContents(String sJarLocation)
		throws InterruptedIOException, ZipException 
	{
		List list = new ArrayList();
		int nSize = 0;

		//Obtain input stream for the JAR file,
		ZipInputStream zin = null;
		
		long lTime = System.currentTimeMillis();
		try
		{
			zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(sJarLocation), 8192));
			
			String sourceFile,destFile;
			ZipEntry ze = null;

			//For each entry in the JAR perform normalization of path name,
			// and then create dirs as needed.
			while((ze = zin.getNextEntry()) != null)
			{
				sourceFile = ze.getName();
				// Reuses lTime to hold each entry's own timestamp, which is then applied to the
				// extracted file.
				lTime  = ze.getTime();
						
				//Normalize the filepath.
				destFile = null;
				destFile =  OiixPathOps.getNativeForm(OiixPathOps.concatPath(m_sTargetLocation,sourceFile));
				// Rejects entries whose names, after canonical resolution such as "../", would
				// land outside the target; one such entry aborts the whole extraction.
				if(!isWithinTarget(m_sTargetLocation, destFile))
				{
					throw new ZipException("Entry " + sourceFile + " is outside of " + m_sTargetLocation);
				}

				if(!ze.isDirectory())
				{
					//Create Directory structure if the entry is file.
					if(m_bCreateDirs)
					{
						createDirForDest(destFile);
					}

					// explicltly delete explicit libs so permissions are set appropriately		
					// on platforms 2 and 197 explicit lib permissions are always enforced

					if(OiixPlatform.getCurrentPlatform() == 2 || OiixPlatform.getCurrentPlatform()  == 197)
						System.setProperty("oracle.installer.explicitLibPerms", "true");
					
					String perms = OiixFileOps.getExplicitLibPerms(); 
					String [] extns= OiixFileOps.getExplicitLibExtns();
					// Matching files are deleted before writing, so the new file is created fresh
					// and then given perms below. Matching is by substring anywhere in the path,
					// not only the extension.
					if(Boolean.getBoolean("oracle.installer.explicitLibPerms") && (extns != null && extns.length > 0 && perms != null && perms != ""))
					{
						for(int i = 0; i<extns.length;i++)
						{					
							if(destFile.indexOf(extns[i])!=-1)
							{
								File f = new File(destFile);
								if(f.exists())
								{						
									f.delete();
								}
								f = null;
								break;
							}
						}
					}
					
					//Copy the file to the target location.
				    copyFileFromJar(zin, destFile);
					if(Boolean.getBoolean("oracle.installer.explicitLibPerms") && (extns != null && extns.length > 0 && perms != null && perms != ""))
					{
						for(int i = 0; i<extns.length;i++)
						{					
							if(destFile.indexOf(extns[i])!=-1)
							{
								OiixFileOps.changePermissions(destFile, perms);
								break;
							}
						}
					}					            			
								
					//Add the new file to the list.
					list.add(destFile);
					
					if(m_bTraceMode)
					{
						OiiolTextLogger.appendText("Extracting " + sourceFile + " to " + destFile, OiiolTextLogger.LOG_TRACE);
					}
							
					//Reset actual timestamp.
					nSize+=ze.getSize();
					OiixFileOps.setFileTime(destFile, lTime);
					zin.closeEntry();
				}
				else
				{
					File fDir = new File(destFile);
					OiixFileOps.mkdirs(fDir);
				}
			}

			if(zin != null)
			{
				zin.close();
			}
		}
		catch(InterruptedIOException e1)
		{
			throw e1;
		}
		catch(ZipException e2)
		{
			throw e2;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ZipException zex = new ZipException(e.toString());
			zex.initCause(e);
			throw zex;
		}

		if(m_progressListener != null)
		{
			// Synchronized because several extracters may report to one shared listener.
			synchronized(m_progressListener)
			{
				m_progressListener.addBytes(nSize);
			}
		}
		return list;
	}

	/**
	 * copyFileFromJar
	 * Copies a file from JAR input stream to the target
	 * location.
	 *
	 *@param  zin - ZipInputStream for JAR
	 *@param  destFile - Desintation file location.
	 **/
	private void copyFileFromJar(ZipInputStream zin, String destFile)
		throws InterruptedIOException, ZipException
	{
		BufferedOutputStream fos = null;
		try
		{
			fos =  new BufferedOutputStream(new FileOutputStream(destFile));
			OiixFileOps.copyStream(zin, fos, destFile, false, null, true, _buffer,  m_nBuffSize);
			fos.close();
		}
		catch(InterruptedIOException e1)
		{
			throw e1;
		}
		catch(ZipException e2)
		{
			throw e2;
		}
		catch(Exception ex)
		{
			// Write errors other than the two rethrown types remove the partial file, if one was
			// opened, and are rethrown as ZipException.
			ex.printStackTrace();
			try
			{
				if(fos != null)
				{
					fos.close();
				}
			}
			catch(IOException ioe)
			{
			}
			if(fos != null)
				new File(destFile).delete();
			ZipException zex = new ZipException(ex.toString());
			zex.initCause(ex);
			throw zex;
		}
	}

	/**
	 * createDirForDest
	 * Create the directory structure required for the
	 * specified filename, including all parent folders.
	 *
	 *@param  filename -  filename with path.
	 **/
	private static boolean isWithinTarget(String sTarget, String sPath)
		throws IOException
	{
		String sBase = new File(sTarget).getCanonicalPath();
		String sDest = new File(sPath).getCanonicalPath();
		String sPrefix = sBase.endsWith(File.separator) ? sBase : sBase + File.separator;
		return sDest.equals(sBase) || sDest.startsWith(sPrefix);
	}

	private void createDirForDest(String filename)
	{
		File f = new File(filename);
		// Assumes the path has a parent; getParent returns null for a bare file name, and then
		// File's constructor throws.
		File ff = new File(f.getParent());
		OiixFileOps.mkdirs(ff);
	}

	public void setFileLoader(OiiofFileLoader oFileLoader)
	{
		m_oFileLoader = oFileLoader;
	}
}
