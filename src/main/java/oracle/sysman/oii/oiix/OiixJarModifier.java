package oracle.sysman.oii.oiix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;

public class    OiixJarModifier
{  
  // The repository for all entries within the archive.  This is a map of <entryName, source>
  // where source is either the name of a jar file we are inserting from, "InputStream",
  // or the value "old" for entries of the existing jar.
  // It is used in insertEntriesFromJar and in the insert single entry methods
  // to determine whether an entry was already written, and therefore whether to raise an error.
    private Hashtable       m_zipEntryHash;
  // The location name of the modifiable jar file which this class is modifying.
    private String          m_sModJarLoc;
  // The location name of the backup of the modifiable jar file if it exists.
    private String          m_sModJarBakLoc;
  // The location name of the jar file that is written during a modify session.
    private String          m_sTargetJarLoc;
    private FileOutputStream    m_fos;
    private ZipOutputStream     m_zos;

  // Number of entries that have been inserted in current modify session.
    private int                 m_iInserts           = 0;
  // Number of entries that have been removed in current modify session.
    private int                 m_iRemovals          = 0;
  // Boolean true if m_sModJarLoc jar already exists
    private boolean             m_bFileExists;
  // Debugging switch for this class.  Value indicates whether we're turning debug on or not.
    private static final boolean s_debug             = false;
  // Debugging category to send debug messages on
    private static final int     s_debugCategory     = 16777216;
 // Number of entries we suggest for this jar
    public  static final int     MAX_SUGGESTED_ENTRIES = 2000;
  // Comment string for Zero-length directory entries, that are to be inserted into the zip archive
    public static final String  DIR_ENTRY_COMMENT     = "EMPTY_DIR";
  // The current state of this instance of the jar modifier. 
  // State transitions: none -> open -> commit/rollback -> none.
    private int                 m_iJarState          = NONE;

  // Jar State constants
    public static final int NONE     = 0;
    public static final int OPEN     = 1;
    public static final int COMMIT   = 2;
    public static final int ROLLBACK = 3;
    public static final int CLEANUP  = 4;
    public static final int REVERT   = 5;

    private static final String S_OLD = "old";

  // Whether the backup jar should be created before writing/modifying the orig jar.
    public static final boolean CREATE_BACKUP = true;
    public static final boolean CREATE_NO_BACKUP = false;

  // The number of entries of the old jar file which is coming in.
    private int                 m_iEntryCount = 0;
  // A boolean indicating whether we managed to create backup of original jar.
    private boolean             m_bBackupCreated = false;
  // A boolean indicating whether the insert-writes should write "text" instead of true binary archive
  // An example of text is a properties file.
    private boolean             m_bCopyAsText = false;
  // A boolean indicating whether a backup of the jar file should be always created 
    private boolean             m_bCreateBackup   = false;
  // The line separator used for a text copy 
    private String              m_sLineSeparator = System.getProperty("line.separator");

  // The zip compression level for the writing of entries that are copied from 
  // existing or new zip archives.  The value -1 means use native default.
    private static int          s_zipLevel      = Deflater.DEFAULT_COMPRESSION;

  // The maximum buffer size used for all copy operations.
    private static final int    BUFF_SIZE   = 32768;
  // The Buffer size also cannot be smaller than this minimum size.
    private static final int    MIN_BUFF_SIZE = 128;

    public OiixJarModifier(String modJarLoc)
    {
        this(modJarLoc, false, false);
    }

    public OiixJarModifier(String modJarLoc, boolean bNativeForm)
    {
        this(modJarLoc, bNativeForm, false);
    }

    public OiixJarModifier(String modJarLoc, boolean bNativeForm, boolean bCreateBackup)
    {
        if (bNativeForm)
        {
            m_sModJarLoc = modJarLoc;
        }
        else
        {
            try
            {
                // Falls back to the path as given when it cannot be made canonical.
                m_sModJarLoc = OiixPathOps.getNativeForm(OiixPathOps.getCanonicalPath(modJarLoc));
            } 
            catch (IOException ie)
            {
                m_sModJarLoc = modJarLoc;
            }
        }

        initialize();
        m_iJarState = NONE;
        m_bCreateBackup = bCreateBackup;
    }
    
    private void initialize()
    {
        m_sModJarBakLoc = m_sModJarLoc + ".bak";
        m_sTargetJarLoc = m_sModJarLoc + ".new";
        m_zipEntryHash  = null;
        m_zos = null;
        m_iEntryCount = 0;
        m_iInserts = 0;
        m_iRemovals = 0;
    }

    synchronized int getState()
    {
        return m_iJarState;
    }
    
  // State machine for modifying a jar file.
    public void setState(int iState) throws IOException, OiifbCancelException
    {
        if (iState != m_iJarState)
        {
            switch(iState)
            {
               case OPEN: 
                    startModify();
                    break;

                case COMMIT: 
                    endModify();
                    break;
            
                case ROLLBACK: 
                    cancelModify();
                    break;
                                     
                case CLEANUP:
                    cleanup();
                    break;
                
                case REVERT:
                    revert();
                    break;
                
                default:
                    break;
            }
        }
    }

  // Start modification state
    private synchronized void startModify() throws IOException
    {
        // Reopening while already open is ignored, so entries written so far are kept.
        if (m_iJarState != OPEN)
        {        
            initialize();

            m_zipEntryHash = new Hashtable();
            m_iRemovals = 0;
            m_iInserts = 0;
            // Find out if there is an existent file, if there is, store the existent entries
            // so we can prevent overwriting an identical archive entry.
            m_bFileExists = false;
            File    modJarFile = new File(m_sModJarLoc);
            
            if (modJarFile.exists())
            {
                m_bFileExists = true;
                ZipFile ozf = new ZipFile(m_sModJarLoc);
                Enumeration en = ozf.entries();

                while (en.hasMoreElements())
                {
                    ZipEntry ze = (ZipEntry) en.nextElement();
                    m_zipEntryHash.put(ze.getName(), S_OLD);
                    m_iEntryCount += 1;
                }
                
                ozf.close();
            }
            else
            {
               // With no existing jar, the output goes straight to the final location, and commit
               // has nothing to copy or rename.
               m_sTargetJarLoc = m_sModJarLoc;
            }
            
            m_fos = new FileOutputStream(m_sTargetJarLoc);
            m_zos = new ZipOutputStream(m_fos);
            m_zos.setLevel(s_zipLevel);
            m_iJarState = OPEN;
        }
    }

    public boolean contains(String sEntryName)
    {
      if (m_zipEntryHash != null && sEntryName != null)
      {
        return m_zipEntryHash.containsKey(sEntryName);
      }
      return false;
    }

    public String getJarName()
    {
        return m_sModJarLoc;
    }
  
  // Method to close the output streams
    private void closeOutputStreams() throws IOException
    {
        if (m_zos != null)
        {
            // An empty ZipOutputStream throws on close, so it is closed only when entries are
            // expected. The file stream below is always closed either way.
            if (getEntryCount() > 0)
            {
                try
                {
                    m_zos.close();
                }
                catch (ZipException z)
                {
                  // ignored
                }
              }
              
              m_zos = null;
          }
          
          if (m_fos != null)
          {
              m_fos.close();
              m_fos = null;
          }    

          return;
    }

    public synchronized ZipEntry insertEntryFromStream (InputStream is, String entryName, long modTime) throws IOException, OiifbCancelException, OiixJarModifyException
    {
        if (m_iJarState != OPEN)
        {
            throw new OiixJarModifyException( 
                          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                        "S_NOT_IN_MODIFY_SESSION"));
        }

        String status = (String) m_zipEntryHash.get(entryName);

        if (status != null)
        {
          // Overwriting an entry of the existing jar is allowed. Writing a name twice in the same
          // session is an error, because the zip stream cannot take a duplicate entry.
          if ( ! status.equals(S_OLD))
          {
            String objs[] = { entryName, status};
            String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                        "S_ENTRY_ALREADY_WRITTEN");

            throw new OiixJarModifyException(MessageFormat.format(msg, objs));
          }
        }

        // The hash lookup above uses the name as given, but the entry is stored under its standard
        // form. Callers should pass names already in standard form so the duplicate check matches.
        entryName = OiixPathOps.getStandardForm(entryName);
        ZipEntry ze = new ZipEntry(entryName);

        ze.setMethod(Deflater.DEFLATED);
        ze.setTime(modTime);

        // protect against overriding old entry
        m_zipEntryHash.put(entryName, "InputStream");

        if (is == null)
        {
          // this is a zero file, directory or soft link, not a real entry, so mark it as such
          m_zos.putNextEntry(ze);
          m_zos.closeEntry();
          // This sets the archive comment, not the entry comment, so DIR_ENTRY_COMMENT ends up as
          // the comment of the whole zip file.
          m_zos.setComment(DIR_ENTRY_COMMENT);
        }
        else
        {
          insertZipEntryFromStream(is, m_zos, ze);
        }
        
        // Update the inserts/removes
        if (status != null) 
        {
            m_iRemovals += 1;
        }
        m_iInserts += 1;
        
        if (OiixInstallUtil.isDebug())
        {
          OiiolTextLogger.appendText("OiixJarModifier::Inserted entry :: Orig size : " + ze.getSize() 
                                                                          + "Compressed size : " + ze.getCompressedSize());
        }
        return ze;
    }
    
    // Same method as above, using the current time as modification time
    public synchronized ZipEntry insertEntryFromStream (InputStream is, String entryName) throws IOException, OiifbCancelException, OiixJarModifyException
    {
        return insertEntryFromStream(is, entryName, new Date().getTime());
    }
    
      public synchronized ZipEntry insertEntryFromStream (File fileObj, String entryName) throws IOException, OiifbCancelException, OiixJarModifyException
    {
        // Files whose names start with ".ade_path" are skipped. An unwritten ZipEntry is returned,
        // and no counts or hash entries change.
        if (fileObj.getName().startsWith(".ade_path"))
        {
          return (new ZipEntry(fileObj.getName()));
        }
        FileInputStream fis = null;
        // A directory, or a symbolic link seen as one, is written as an empty entry by passing a
        // null stream.
        if (fileObj.isDirectory()) // to deal with Symbolic Link stored as directory.
        {
          fis = null;
        }
        else
        {
          fis = new FileInputStream(fileObj);
        }
        ZipEntry zeRet =  insertEntryFromStream(fis , entryName, fileObj.lastModified());
        if (fis != null)
          fis.close();
        return zeRet;
    }

    public synchronized void insertEntriesFromJar(String inputJar, String entryStart, String curDir, String newDir, boolean immedException, String[] saSuffixesToOmit) throws IOException, OiifbCancelException, OiixJarModifyException
    {
        StringBuffer exceptStr = new StringBuffer();
        ZipEntry ze;
        
        if (m_iJarState != OPEN)
        {
            throw new OiixJarModifyException( 
                          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                        "S_NOT_IN_MODIFY_SESSION"));
        }
        
        // When entryStart does not begin with curDir, the call silently does nothing.
        // cloneZipEntry depends on this prefix to cut curDir off the name.
        if (entryStart.startsWith(curDir))
        {
            // Get the input jar and for each entry that matches entryStart put it into the main jar
            ZipFile izf = new ZipFile(OiixPathOps.getNativeForm(inputJar));
            Enumeration en = izf.entries();

            while (en.hasMoreElements())
            {
                ze = (ZipEntry) en.nextElement();
                String oldName = ze.getName();
                
                if (oldName.startsWith(entryStart) && ! isOmittedEntry(oldName, saSuffixesToOmit))
                {
                    ZipEntry nze = cloneZipEntry(ze, curDir, newDir);
                    String newName = nze.getName();
                    String status = (String) m_zipEntryHash.get(newName);

                    // A clash is an error when the name was already written this session, or when
                    // its status equals this input jar's name. An entry marked "old" is replaced;
                    // its old copy is then skipped at commit and counted as a removal.
                    if (status != null && ( ! status.equals(S_OLD) || status.equals(inputJar)))
                    {
                        String objs[] = { newName, status };
                        String thisExcept = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ENTRY_ALREADY_WRITTEN");

                        if (immedException)
                        {
                            throw new OiixJarModifyException(MessageFormat.format(thisExcept, objs) );
                        }
                        else
                        {
                            exceptStr.append(MessageFormat.format(thisExcept, objs) + '\n');
                            continue;
                        }
                    }

                    m_zipEntryHash.put(newName, inputJar);
                    insertZipEntry(izf, m_zos, ze, nze);
                    // Update the inserts/removes                
                    if (status != null) 
                    {
                        m_iRemovals += 1;
                    }
                    m_iInserts += 1;
                }
            }
            
            izf.close();
            
            // In collect mode, every non-duplicate entry is still written, and all clashes are
            // then reported together in one exception.
            if ( ! immedException && exceptStr.length() > 0)
            {   
                throw new OiixJarModifyException(exceptStr.toString() );
            }
        }
     }

    private boolean isOmittedEntry(String sEntryName, String[] saSuffixesToOmit)
    {
        boolean retVal = false;
        
        if (saSuffixesToOmit != null && sEntryName != null)
        {
            for (int i = 0; i < saSuffixesToOmit.length; i++)
            {
                if (saSuffixesToOmit[i] != null)
                {
                    if (sEntryName.trim().endsWith(saSuffixesToOmit[i].trim() ) )
                    {
                        retVal = true;
                        break;
                    }
                }
            }
        }
        
        return retVal;
    }
  
    public synchronized void insertEntriesFromJar(String inputJar, String entryStart, String curDir, String newDir, boolean immedException) throws IOException, OiifbCancelException, OiixJarModifyException
    {
      insertEntriesFromJar(inputJar, entryStart, curDir, newDir, immedException, null);
    }

    public synchronized void insertEntriesFromJar(String inputJar, String entryStart, String curDir, String newDir)  throws IOException, OiifbCancelException, OiixJarModifyException
    {
        insertEntriesFromJar(inputJar, entryStart, curDir, newDir, false);
    }
    
    public synchronized void insertEntryFromJar(String inputJar, String entryName, String curDir, String newDir) throws IOException, OiifbCancelException, OiixJarModifyException
    {
        if (m_iJarState != OPEN)
        {
            throw new OiixJarModifyException( 
                          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                        "S_NOT_IN_MODIFY_SESSION"));
        }

        ZipFile izf = new ZipFile(OiixPathOps.getNativeForm(inputJar));
        ZipEntry ze = izf.getEntry(entryName);

        // The input jar is always closed below. If the entry is missing or outside curDir, nothing
        // is inserted and no error is raised.
        if (entryName.startsWith(curDir) && ze != null)
        {
            ZipEntry nze = cloneZipEntry(ze, curDir, newDir);
            String newName = nze.getName();
            String status = (String) m_zipEntryHash.get(newName);
            
            if (status != null && ( ! status.equals(S_OLD) || status.equals(inputJar)))
            {
                String objs[] = { newName, status};
                String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                        "S_ENTRY_ALREADY_WRITTEN");

                throw new OiixJarModifyException(MessageFormat.format(msg, objs));
            }

            m_zipEntryHash.put(newName, inputJar);
            insertZipEntry(izf, m_zos, ze, nze);
            
            // Update the inserts/removes
            if (status != null) 
            {
                m_iRemovals += 1;
            }
            m_iInserts += 1;
        }
        izf.close();    
    }
        
    private ZipEntry cloneZipEntry(ZipEntry ze, String curDir, String newDir)
    {
        String origName = ze.getName();
        // Swaps the curDir prefix for newDir. With curDir "a/", newDir "b/c/" and name
        // "a/x.class", the result is "b/c/x.class". The name must start with curDir.
        String newName = newDir + origName.substring(curDir.length() );
        newName = OiixPathOps.getStandardForm(newName);
        ZipEntry nze = new ZipEntry(newName);

        nze.setComment( ze.getComment());
        nze.setCrc(     ze.getCrc());
        nze.setExtra(   ze.getExtra());
        nze.setMethod(  ze.getMethod());
        nze.setSize(    ze.getSize());
        nze.setTime(    ze.getTime());

        return nze;
    }
    
    private void insertZipEntry(ZipFile inputZipFile, ZipOutputStream zos, ZipEntry ze, ZipEntry nze) throws IOException, OiifbCancelException
    {
        String comm = ze.getComment();
        
        if (comm != null)
        {
            zos.setComment(comm);
        }
        
        zos.setMethod(ze.getMethod());
        if (m_bCopyAsText)
        {
            nze = textZipEntry(nze);
        }
        else
        {
            nze.setSize(ze.getSize());
        }

        insertZipEntryFromStream(inputZipFile.getInputStream(ze), zos, nze);
    }

  // Entry for text copies: no declared size or CRC, since the rewritten bytes may differ.
    private ZipEntry textZipEntry(ZipEntry nze)
    {
        ZipEntry tze = new ZipEntry(nze.getName());
        tze.setComment(nze.getComment());
        tze.setExtra(nze.getExtra());
        tze.setTime(nze.getTime());
        tze.setMethod(ZipEntry.DEFLATED);
        return tze;
    }
  
    private void insertZipEntryFromStream(InputStream is, ZipOutputStream zos, ZipEntry nze)    throws IOException, OiifbCancelException
    {
        zos.putNextEntry(nze);

        // Estimate the buffer size from the bytes available, capped at BUFF_SIZE
        int bufferSize = Math.min(BUFF_SIZE, is.available());

        // Fall back to the minimum buffer size if nothing is reported as available
        if (bufferSize <= 0) bufferSize = MIN_BUFF_SIZE;

        // Create the buffer that will be used for the buffered I/O streams
        BufferedOutputStream bos = new BufferedOutputStream(zos, bufferSize);

        if (bufferSize > 0)
        {
            byte[] buf = new byte[bufferSize];
            BufferedInputStream bis = new BufferedInputStream(is, bufferSize);

            long nZipSize = nze.getSize();
            long nTotalBytesRead = 0L;

            // If the bufferSize is bigger than the zip entry, reduce it to the actual size of 
            // the entry.
            if (nZipSize!= -1L && bufferSize > nZipSize)
            {
                bufferSize = (int) nZipSize;
            }
            
            if (!m_bCopyAsText)
            {
                int byteRead = 0;
                
                do
                {
                    byteRead = -1;

                    try
                    {
                        byteRead=bis.read(buf, 0, bufferSize);
                    }
                    catch(EOFException e)
                    {
                         // Ignore the EOFException and treat it as the end of the entry.
                    }
                
                    if (byteRead == -1) break;
                  
                    try
                    {
                        bos.write(buf, 0, byteRead);
                    }
                    catch (IOException ioe)
                    {
                        // A failed write is rethrown when at least the chunk plus 5 KB is still
                        // free on the jar's file system. Otherwise the failure is handed to the
                        // disk space check for the same chunk and the write is not retried.
                        if (OiipgFileSystem.isSpaceAvailable(byteRead + 5 * 1024L, m_sModJarLoc))
                        {
                            throw ioe;
                        }
                        else
                        {
                            OiixFileOps.validateDiskSpace(byteRead, m_sModJarLoc);
                        }
                    }
                    nTotalBytesRead+=byteRead;
                  
                    if (nZipSize != -1L) 
                    {
                        if (nTotalBytesRead + bufferSize > nZipSize)
                        {
                          // Shrinks the last read to the bytes left. With nZipSize 70000 and a
                          // 32768 buffer, the reads are 32768, 32768 and then 4464. At the exact
                          // end this becomes 0, the next read returns 0, and the loop ends.
                          bufferSize = (int) (nZipSize - nTotalBytesRead);
                        }
                    }
                } while (byteRead != 0 && byteRead != -1);
            }
            else
            {
                // Text mode decodes with the platform charset and rewrites every line ending as
                // m_sLineSeparator, always adding one after the last line. The bytes written can
                // therefore differ in size and CRC from the source.
                BufferedReader br = new BufferedReader(new InputStreamReader(bis));
                PrintStream pr = new PrintStream(bos);
                String s;

                try
                {
                    while ((s = br.readLine()) != null) 
                    {
                        pr.print(s);
                        pr.print(m_sLineSeparator);
                    }
                }
                catch(EOFException e)
                {
                  // Ignore the EOFException and treat it as the end of the text.
                }
                catch(IOException ioe)
                {
                  throw ioe;
                }
                pr.flush();
            }
        }
        // The BufferedOutputStream wraps the shared zip stream, so it is flushed and never closed;
        // closing it would close m_zos for the rest of the session.
        bos.flush();
        zos.closeEntry();
    }

  // Remove all entries that begin with the specified String.
    public synchronized void removeEntries(String entryStart) throws OiixJarModifyException
    {
        int iDeletions = 0;
        if (m_iJarState != OPEN)
        {
            throw new OiixJarModifyException( 
                          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                        "S_NOT_IN_MODIFY_SESSION"));
        }

        Enumeration en = m_zipEntryHash.keys();
        while (en.hasMoreElements())
        {
            String enName = (String) en.nextElement();
            if (enName.startsWith(entryStart))
            {
                Object hEn = m_zipEntryHash.get(enName);
                if (hEn != null)
                {
                    String status = (String) hEn;
                    // Only entries of the existing jar are dropped, by unmarking them so commit
                    // skips them. Entries inserted this session stay in the hash and are already
                    // in the output.
                    if (status.equals(S_OLD)) {
                        iDeletions+=1;
                        m_zipEntryHash.remove(enName);
                    }
                }
            }
        }
        
        m_iRemovals += iDeletions;
        // Throws when no existing-jar entry matched, even if some session-inserted entries did.
        if (iDeletions == 0) 
        {
            throw new OiixJarModifyException( 
                    OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                    "S_NOSUCH_ENTRIES"));
        }
    }

    public synchronized Vector getCurrentEntries()
    {
        Vector retVect = new Vector(m_zipEntryHash.size(), 5);
        Enumeration en = m_zipEntryHash.keys();
        while (en.hasMoreElements())
        {
            String enName = (String) en.nextElement();
            retVect.addElement(enName);
        }
        return retVect;
    }
    
    public synchronized void  removeEntry(String entryName) throws OiixJarModifyException 
    {
        if (m_iJarState != OPEN)
        {
            throw new OiixJarModifyException( 
                          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                        "S_NOT_IN_MODIFY_SESSION"));
        }

        String status = (String)m_zipEntryHash.get(entryName);

        if (status != null)
        {
            // Removing an entry inserted this session is a silent no-op, since its bytes are
            // already in the output stream.
            if ( status.equals(S_OLD)) 
            {
                m_iRemovals += 1;
                m_zipEntryHash.remove(entryName);
            }
            return;
        } 
        else 
        {
            throw new OiixJarModifyException(
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_NOSUCH_ENTRIES"));
        }
    }
    
  // Cancel modification
    private synchronized void cancelModify()  throws IOException
    {
        if (m_iJarState == OPEN)
        {
            // While the streams are closed and the partial target is deleted, the state reads
            // ROLLBACK. It returns to NONE once the hash is cleared.
            m_iJarState = ROLLBACK;
            m_iRemovals = 0; m_iInserts   = 0;
            closeOutputStreams();
            File oTargetJarFile = new File(m_sTargetJarLoc);
            oTargetJarFile.delete();
            m_zipEntryHash = null;
            m_iJarState = NONE;
        }
    }
    
  // Commit modification - and copy all old entries...
    private synchronized void endModify() throws IOException, OiifbCancelException
    {
        if (m_iJarState == OPEN)
        {
            m_iJarState = COMMIT;

            // If there is an existent jar which has some new entries incoming, or some 
            // old entries that must be deleted, then must copy the old jar...
            
            if (m_bFileExists)
            {
                // Entries still marked "old" are copied from the existing jar into the ".new"
                // target only at commit. Newly inserted entries were already written, so in the
                // final archive the new entries come before the kept old ones.
                if (m_iInserts > 0 || m_iRemovals > 0)
                {
                    ZipFile ozf = new ZipFile(m_sModJarLoc);
                    Enumeration en = ozf.entries();

                    while (en.hasMoreElements())
                    {
                        ZipEntry ze = (ZipEntry) en.nextElement();
                        String enName = ze.getName();
                        Object hEn = m_zipEntryHash.get(enName);
                                                
                        if (hEn != null)    
                        {
                            String status = (String) hEn;
                            if (status.equals(S_OLD)) {
                                // Passing the entry's own name as both curDir and newDir keeps the
                                // name unchanged, so the old entry is copied under the same name.
                                ZipEntry nze = cloneZipEntry(ze, enName, enName);
                                insertZipEntry(ozf, m_zos, ze, nze);
                            }
                        }
                    }

                    ozf.close();
                    closeOutputStreams();

                    File oModJarFile = new File(m_sModJarLoc);

                   // if the jar being modified already exists, then back it up to the bak one...
                    if (oModJarFile.exists())
                    {
                        // If the user is wishing to create a backup, it is only created in this code block
                        if (m_bCreateBackup)
                        {
                            // clear out the last backup, at this stage I want to have a backup of what was
                            // there before I commenced modifying...
                            File oModJarBakFile = new File(m_sModJarBakLoc);

                            if (oModJarBakFile.exists())
                            {
                                oModJarBakFile.delete();
                            }
                            // The backup is made by renaming the original, so .bak holds the jar
                            // as it was before this session. revert and cleanup only act once this
                            // rename has succeeded.
                            m_bBackupCreated = oModJarFile.renameTo(oModJarBakFile);
                        }
                        oModJarFile.delete();
                    }

                    File oTargetJarFile = new File(m_sTargetJarLoc);
                    // When the entry count has fallen to zero, the target is not renamed. It is
                    // deleted, and since the original was deleted above, no jar remains at
                    // m_sModJarLoc. If the rename fails, the target is kept.
                    if (getEntryCount() <= 0 || oTargetJarFile.renameTo(oModJarFile))
                    {
                        oTargetJarFile.delete();
                    }
                }
                else
                {
                    // just ensure jar is closed etc
                    closeOutputStreams();
                    // Nothing changed, so the target jar file is not needed
                    File oTargetJarFile = new File(m_sTargetJarLoc);
                    oTargetJarFile.delete();
                }
            }
            else
            {
                // just ensure jar is closed etc, don't copy old entries
                // as there aren't any
                closeOutputStreams();
            }
            
            m_zipEntryHash  = null;
            m_iJarState = NONE;

            // Any cached loader for the old jar path is dropped, so later loads see the rewritten
            // file.
            if (m_bFileExists)
            {
                OiixJarClassLoader.forgetLoader(m_sModJarLoc);
            }
        }
    }
    
  // Cleanup state - delete the backup.
    private void cleanup()
    {
        // Applies only between sessions, and only when the constructor asked for backups.
        if (m_iJarState == NONE && m_bCreateBackup)
        {
        if (m_bBackupCreated)
        {
                File f = new File(m_sModJarBakLoc);
            
                if (f.delete())
                {
                    m_bBackupCreated = false;
                }
        }
        }
    }

   // Revert to the backup.
    private void revert()
    {
        if (m_iJarState == NONE && m_bCreateBackup)
        {
            if (m_bBackupCreated)
            {
                boolean bStatus = false;
                
                File fBackup   = new File(m_sModJarBakLoc);
                File fOriginal = new File(m_sModJarLoc);
                
                if (fOriginal.exists())
                {
                    // If this file exists, delete it 
                    bStatus = fOriginal.delete();
                }
                
                // The backup is restored only when an existing original was deleted first. If the
                // original is absent, bStatus stays false and nothing is restored.
                if (bStatus)
                {
                    bStatus = fBackup.renameTo(fOriginal);

                    if (bStatus)
                    {
                        m_bBackupCreated = false;
                        File fBackUpToDelete = new File(m_sModJarBakLoc);
                        bStatus = fBackUpToDelete.delete();
                        
                        if (bStatus)
                        {
                            m_bBackupCreated = false;
                        }
                    }
                }
            }
        }
    }
    
    public synchronized int getEntryCount()
    {
        // With 10 old entries, 3 inserts of which 1 replaced an old one, and 2 removals: 10 + 3 -
        // (1 + 2) = 10.
        return (m_iEntryCount + m_iInserts - m_iRemovals);
    }
    
  // Property get/set methods.
    public boolean getCopyAsText()
    {
        return m_bCopyAsText;
    }
    
    public void setCopyAsText(boolean bFlag)
    {
        m_bCopyAsText = bFlag;
    }
    
    public String getLineSeparator()
    {
        return m_sLineSeparator;
    }
    
    public void setLineSeparator(String sNewSep)
    {
        if (sNewSep != null)
        m_sLineSeparator = sNewSep;
    }
    
  // Method to determine the current zip level.
    public static int getZipLevel()
    {
        return s_zipLevel;
    }
    
  // Method for setting zip level.  The value used is passed directly to the ZipOutputStream.
    public static void setZipLevel(int iNewLevel)  throws OiixJarModifyException
    {
        // Only these four levels are accepted. The static level applies to every instance, and to
        // sessions opened after the change.
        switch (iNewLevel)
        {
           case Deflater.DEFAULT_COMPRESSION :
           case Deflater.BEST_SPEED :
           case Deflater.NO_COMPRESSION:
           case Deflater.BEST_COMPRESSION:
                  s_zipLevel = iNewLevel;
                  break;
                  
           default:
                  throw new OiixJarModifyException( OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                            "S_INVALID_ZIPLEVEL"));
        }
    }
  
}
