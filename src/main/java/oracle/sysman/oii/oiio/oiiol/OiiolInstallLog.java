package oracle.sysman.oii.oiio.oiiol;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 ** <code>OiiolInstallLog</code> installation log. </p>
 **
 ** Log Format:
 ** File format: sequence of blocks, each made of a 110 bytes block header describing the entries of the block,
 **  followed by the serialized action entries of that block. </p>
 **
 ** Additional methods provided:
 **  reverseLog (reverses the current <code>OiiolInstallLog</code> instance). compactLog (compacts the <code>OiiolInstallLog</code> instance contents). </p>
 **/
public class OiiolInstallLog implements OiiolLogManipulator
{
	
	/** boolean debugging member variable **/
	private	static	final	boolean	s_debug		= false;
	
	/** debugging category id **/
	private	static	final 	int		s_debugCategory	= 65536;	
	
	/** a random access file backing up this instance **/
	private	RandomAccessFile		m_raf;	
	
	/** header size (including fillers) **/
	private	static	final	int		BLOCK_HEADER_SIZE	= 110;
	
	/** number of block entries **/
	static final	int	NUM_BLOCK_ENTRIES	= 25;
	/**  Block size considered safe (10K) **/
	static final	int	SAFE_BLOCK_SIZE = 10 * 1024;
	
	/** a block headers vector **/
	private	Vector					m_blockHeaders		= null;
	
	/** current block index **/
	private	int						m_blockIndex		= -1;
	
	/** current entry index **/
	private	int						m_entryIndex		= -1;
	
	/** log location **/
	private	String					m_logLoc			= null;
	
	/** obj input stream **/
	private	ObjectInputStream		m_ois				= null;
	
	/** entries in current block, lazily evaluated (ie not during openRead) **/
	private	Vector					m_currentBlockEntries;
		
	/** in-memory output byte array stream **/
	private	ByteArrayOutputStream	m_baos;
	
	/** in-memory object output stream **/
	private	ObjectOutputStream		m_oos;

	/** in-memory stream size **/
	private	int						m_oldStreamSize;
	
	/**
	 ** <code>OiiolInstallLog</code>constructs an instance of <code>OiiolInstallLog</code>, given a location for the log file.
	 **/
	public OiiolInstallLog(String logLoc) throws java.io.IOException
	{
		m_logLoc = OiixPathOps.getNativeForm(logLoc);
		m_raf = new RandomAccessFile(m_logLoc, "rw");
		readBlockHeaders();	
	}

	/**
	 ** Get log file name.
	 **/
	@Override
	public String getLogFileName()
	{
		return m_logLoc;
	}

	/** 
	 ** Read block header for the currently open file
	 **/
	private	void	readBlockHeaders() throws java.io.IOException
	{
		long	curFilePos	= 0;
		m_blockHeaders = new Vector();
		byte[]	headerBuf	= new byte[BLOCK_HEADER_SIZE];
		m_raf.seek(curFilePos);
		while (m_raf.read(headerBuf) == BLOCK_HEADER_SIZE)
		{
			OiLogBlockHeader lh = new OiLogBlockHeader(headerBuf);
			m_blockHeaders.addElement(lh);
			curFilePos = curFilePos + BLOCK_HEADER_SIZE + lh.getBlockLength();
			// position on the next block header
			m_raf.seek(curFilePos);
		}	
	}
	
	/**
	 **  Tests if the entries in this instance are reversed.
	 **/
	public boolean isReversed()
	{
		boolean	rev = false;
		if (m_blockHeaders.size() > 0)
			rev = ((OiLogBlockHeader) m_blockHeaders.firstElement()).isReversed();
		return rev;
	}

	/**
	 ** Sets the reversed flag for the current instance. 
	 **/
	public void setReversed(boolean rev) throws java.io.IOException
	{
		if (m_blockHeaders.size() > 0)
		{
			OiLogBlockHeader firstHeader = (OiLogBlockHeader) m_blockHeaders.firstElement();
			firstHeader.setReversed(rev);
			firstHeader.writeHeader(m_raf);
		}
	}
	
	/** 
	 **   Closes the input stream (if necessary).
	 **/
	private	void	closeInputStream()	throws java.io.IOException
	{
		if (m_ois != null)
		{
			m_ois.close();
			m_ois = null;
		}
	}
	
	/**
	 ** Make this <code>OiiolInstallLog</code> ready for reading from the beginning.
     **/
	public	void	openRead()	throws java.io.IOException 
	{			
		m_blockIndex = -1;
		m_entryIndex = -1;
		closeInputStream();
		if (m_raf == null)
		{
			m_raf = new RandomAccessFile(m_logLoc, "rw");
			readBlockHeaders();
		}
	}

	/**
	 ** Returns <code>true</code> if and only if this <code>OiiolInstallLog</code> has more entries to read, <code>false</code> otherwise.
	 **
	 **/
	public boolean hasMoreEntries()
	{		
		boolean	moreEntries = false;
		int	numHeaders = m_blockHeaders.size();
		int	startBlockIndex = (m_blockIndex != -1) ?  m_blockIndex : 0;
		for (int i = startBlockIndex; i < numHeaders; i++)
		{
			OiLogBlockHeader  lh = (OiLogBlockHeader) m_blockHeaders.elementAt(i);
			int firstInd = -1;
			if (m_entryIndex < lh.getStartIndex())
				firstInd = -1;
			else
				firstInd = m_entryIndex - lh.getStartIndex();

			if (OiixInstallUtil.isDebug())
				OiiolTextLogger.appendText("OiiolInstallLog::In hasMoreEntries: firstInd="+firstInd);
			firstInd = lh.firstEntryAfter(firstInd);

			if (firstInd != -1)
			{
				moreEntries = true;
				break;
			}
		}

		return moreEntries;		
	}
	
	/**
	 ** Returns <code>true</code> if and only if this <code>OiiolInstallLog</code> has more entries to read in reverse order, <code>false</code> otherwise.
	 **
	 ** IMPL:
	 **    1. Jump(move) to the "next", eg "older" block header (that before the next one to be read header).
	 **    2. Do an "reversed" first entry after.
	 **/
	public boolean	hasMoreEntriesReverse()
	{		
		// If m_blockIndex is -1, start from the last block.
		boolean	moreEntries = false;
		int		numHeaders = m_blockHeaders.size();
		int		startBlockIndex = (m_blockIndex != -1) ?  m_blockIndex : numHeaders - 1;
		for (int i = startBlockIndex; i >= 0; i--)
		{
			OiLogBlockHeader  lh = (OiLogBlockHeader) m_blockHeaders.elementAt(i);
			int firstInd	= -1;
			if (m_entryIndex == -1)
				firstInd = lh.getNumEntries();
			else
				firstInd = m_entryIndex - lh.getStartIndex();

			if (OiixInstallUtil.isDebug())
				OiiolTextLogger.appendText("OiiolInstallLog::In hasMoreEntries: firstInd="+firstInd);
			firstInd = lh.firstEntryBefore(firstInd);

			if (firstInd != -1)
			{
				moreEntries = true;
				break;
			}
		}

		return moreEntries;		
	}

	/**
	 ** Get the next Oracle Install Log Entry
	 **/
	public	OiiolActionLogEntry	getNextEntry()
	{
		OiiolActionLogEntry	logEntry = null;
		try
		{
			logEntry = nextEntry();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return logEntry;
	}
	
	/**
	 ** Returns the next <code>OiiolActionLogEntry</code> in the current sequence.
	 **/
	public	OiiolActionLogEntry	nextEntry()	throws java.io.IOException, ClassNotFoundException
	{
		OiLogBlockHeader lh	= null;
		
		int	numHeaders	= m_blockHeaders.size();
		int	oldBlockIndex = m_blockIndex;
		int	oldEntryIndex = m_entryIndex;
		if (m_blockIndex == -1)
			m_blockIndex = 0;

		// SEARCH for the next entry or the closest one after current entry	
		for (int i = m_blockIndex; i < numHeaders; i++)
		{
			lh = (OiLogBlockHeader) m_blockHeaders.elementAt(i);
			
			int firstInd = -1;

			if (m_entryIndex < lh.getStartIndex())
				firstInd = -1;
			else 
					firstInd = m_entryIndex - lh.getStartIndex();
		
			if (OiixInstallUtil.isDebug())
				OiiolTextLogger.appendText("OiiolInstallLog::In nextEntry: firstInd="+firstInd);
			firstInd = lh.firstEntryAfter(firstInd);
			if (firstInd != -1)
			{					
				m_blockIndex = i;
				m_entryIndex = lh.getStartIndex() + firstInd;	
				break;
			}
		}
	
		if (m_entryIndex != -1)
		{			
			if (m_blockIndex > oldBlockIndex)
			{
				lh = (OiLogBlockHeader) m_blockHeaders.elementAt(m_blockIndex);
				initBlockInputStream(lh);
			}
			int	startSkipIndex;
			if ((oldEntryIndex == -1) || (m_blockIndex > oldBlockIndex))
				startSkipIndex = lh.getStartIndex();
			else
				startSkipIndex = oldEntryIndex + 1;
	
			int	skipEntries = m_entryIndex - startSkipIndex;
			for (int i = 0; i < skipEntries; i++)
				m_ois.readObject();
			
			OiiolActionLogEntry logEntry = (OiiolActionLogEntry) m_ois.readObject();

			if (OiixInstallUtil.isDebug())
				OiiolTextLogger.appendText("OiiolInstallLog::In nextEntry :: " + logEntry.toString());
			return logEntry;
		}
		return null;
	}
	
	/**
	 ** Returns the next <code>OiiolActionLogEntry</code> in the current reverse <code>OiiolInstallLog</code> sequence.
	 **
	 ** IMPL:
	 **    1. Jump(move) to the "next", eg "older" block header (that before the next one to be read header).
	 **    2. Do an "reversed" first entry after.
	 **/
	public	OiiolActionLogEntry	nextEntryReverse() throws java.io.IOException, ClassNotFoundException
	{
		OiLogBlockHeader lh	= null;
		
		int	numHeaders	= m_blockHeaders.size();
		int	oldBlockIndex = m_blockIndex;
		int	oldEntryIndex = m_entryIndex;
		if (m_blockIndex == -1)
			m_blockIndex = numHeaders - 1;

		// SEARCH for the next entry or the closest one before current entry	
		for (int i = m_blockIndex; i >= 0; i--)
		{
			lh = (OiLogBlockHeader) m_blockHeaders.elementAt(i);
			
			int firstInd = -1;

			if (m_entryIndex == -1)
				firstInd = lh.getNumEntries();
			else 
				firstInd = m_entryIndex - lh.getStartIndex();
		
			if (OiixInstallUtil.isDebug())
				OiiolTextLogger.appendText("OiiolInstallLog::In nextEntry: firstInd="+firstInd);
			firstInd = lh.firstEntryBefore(firstInd);
			if (firstInd != -1)
			{					
				m_blockIndex = i;
				m_entryIndex = lh.getStartIndex() + firstInd;	
				break;
			}
		}
	
		if (m_entryIndex != -1)
		{
			// when going backwards the whole block is read once, when the block has changed
			// since the last call or when this is the first call
			if ((m_blockIndex < oldBlockIndex) || (oldBlockIndex == -1))
			{
				lh = (OiLogBlockHeader) m_blockHeaders.elementAt(m_blockIndex);
				initBlockInputStream(lh);
				readBlockEntries(lh);
			}
			int	relIndex = m_entryIndex - lh.getStartIndex();
			OiiolActionLogEntry logEntry = (OiiolActionLogEntry) m_currentBlockEntries.elementAt(relIndex);

			return logEntry;
		}
		return null;
	}

	/**
	 ** populate the current entries for a given header
	 **/
	private void readBlockEntries(OiLogBlockHeader lh) throws IOException, ClassNotFoundException
	{
		int	nEntries = lh.getNumEntries();
		m_currentBlockEntries = new Vector(nEntries);
		for (int i = 0; i < nEntries; i++)
		{
			OiiolActionLogEntry oEntry = (OiiolActionLogEntry) m_ois.readObject();
			m_currentBlockEntries.addElement(oEntry);
		}					
	}
	
	/**
	 ** Opens an object input stream over the serialized entries of the given block.
	 **/
	private	void	initBlockInputStream(OiLogBlockHeader lh)	throws java.io.IOException
	{
		closeInputStream();
		int	blockSize = lh.getBlockLength();
		long	filePos	= lh.getFilePos();
		filePos = filePos + BLOCK_HEADER_SIZE;// adjust to point to first action
		if (OiixInstallUtil.isDebug())
			OiiolTextLogger.appendText("OiiolInstallLog::In initBlockInputStream, filePos = "+filePos);
		byte[]	byteArray = new byte[blockSize];	
		m_raf.seek(filePos);
		m_raf.read(byteArray);
		ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
		m_ois = new ObjectInputStream(bais);
	}

	/**
	 ** Closes the in-memory output streams (if necessary).
	 **/
	private	void	closeOutputStream()	throws java.io.IOException
	{
		if (m_oos != null)
		{
			m_oos.close();
			m_baos.close();
			m_oos = null;
		}
	}

	/**
	 ** Make the next <code>writeEntry()</code> invocation only append a log entry , starting a new new block.
	 **/
	@Override
	public	void startWrite()	throws java.io.IOException
	{
		if (m_raf == null)
		{
			m_raf = new RandomAccessFile(m_logLoc, "rw");
			readBlockHeaders();
		}
		int	startIndex = 0;
		long	filePos = 0L;
		int	numHeaders = m_blockHeaders.size();
		if (numHeaders > 0)
		{
			OiLogBlockHeader  lh = (OiLogBlockHeader) m_blockHeaders.lastElement();
			startIndex = lh.getStartIndex() + lh.getNumEntries();
			filePos	= lh.getFilePos() + BLOCK_HEADER_SIZE + lh.getBlockLength();
		}
		OiLogBlockHeader newHeader = new OiLogBlockHeader(startIndex, filePos);
		m_blockHeaders.addElement(newHeader);
		closeOutputStream();
	}

	/**
	 ** Closes the underlying <code>OiiolInstallLog</code>. No more reads can be made from this after the close occurs.
	 **/
	@Override
	public	void	close()	throws java.io.IOException
	{
		closeInputStream();

		closeOutputStream();
		if (m_raf != null)
		{
			m_raf.close();
			m_raf = null;
		}
	}

	/**
	 ** Add a new action to the log.
	 **/
	public void writeEntry(OiiolActionLogEntry oEntry)	throws java.io.IOException
	{
		addEntry(oEntry);
	}

	/**
	 ** Add a new action to the log.
	 **/
	@Override
	public void addEntry(OiiolActionLogEntry logEntry)	throws java.io.IOException
	{
		if (OiixInstallUtil.isDebug())
			OiiolTextLogger.appendText("OiiolInstallLog::In addEntry :: " + logEntry.toString());
			
		OiLogBlockHeader lh = (OiLogBlockHeader) m_blockHeaders.lastElement();

		// start a new block if the current one is full
		if (lh.isFull()) 
		{
			closeOutputStream();
			int startIndex	= lh.getStartIndex() + lh.getNumEntries();
			long filePos	= lh.getFilePos() + BLOCK_HEADER_SIZE + lh.getBlockLength();
			OiLogBlockHeader newHeader = new OiLogBlockHeader(startIndex, filePos);
			m_blockHeaders.addElement(newHeader);
			lh = newHeader;
		}

		if (lh.getNumEntries() == 0)
		{
			m_baos = new ByteArrayOutputStream();
			m_oos = new ObjectOutputStream(m_baos);
			m_oldStreamSize = 0;
		}
		m_oos.writeObject(logEntry);
		byte[]	byteArray = m_baos.toByteArray();
		int	newSize = byteArray.length;
		int	extraSize = newSize -  m_oldStreamSize;

		// on a write failure, check the disk space once and retry
		boolean	bSpaceChecked = false;
		while (true)
		{
			m_raf.seek(lh.getFilePos() + BLOCK_HEADER_SIZE + m_oldStreamSize);
			try
			{
				m_raf.write(byteArray, m_oldStreamSize, extraSize);
			}
			catch (IOException e)
			{
				if (bSpaceChecked)
					throw e;
				try
				{
					OiixFileOps.validateDiskSpace(extraSize, m_logLoc, false);
					bSpaceChecked = true;
					continue;
				}
				catch (OiifbCancelException ie)
				{
					throw new IOException(ie.getMessage());
				}
			}
				
			lh.addEntry(extraSize);
			lh.writeHeader(m_raf);
			m_oldStreamSize = newSize;
			byteArray = null;
			return;
		}
	}

	/**
	 ** Mark the current entry.
	 **
	 ** IMPL:
	 **   1. marks the current entry in the current block header.
	 **   2. rewrites the header (non safe)
	 **/
	@Override
	public	void	markCurrentEntry()	throws java.io.IOException
	{		
		if (m_entryIndex != -1)
		{
			OiLogBlockHeader  lh = (OiLogBlockHeader) m_blockHeaders.elementAt(m_blockIndex);
			int	relIndex = m_entryIndex - lh.getStartIndex();
			lh.markEntry(relIndex);
			lh.writeHeader(m_raf);
		}
	}

	/**
	 ** Terminate this <code>OiiolInstallLog</code> with the current entry.
	 ** 
	 ** Terminates the current OiiolInstallLog, with the current entry, eg branches the current <code>OiiolInstallLog</code> with the current entry.
	 **/
	public void terminateLog()	throws java.io.IOException, ClassNotFoundException
	{
		if (m_entryIndex == -1)
			return;
		
		OiLogBlockHeader  lh = (OiLogBlockHeader) m_blockHeaders.elementAt(m_blockIndex);

		initBlockInputStream(lh);

		m_raf.close();
		String	tempLoc = m_logLoc + ".tmp";
		FileOutputStream fos = new FileOutputStream(tempLoc);

		FileInputStream fis = new FileInputStream(m_logLoc);
		long	numBytes = lh.getFilePos();
		if (OiixInstallUtil.isDebug())
			OiiolTextLogger.appendText("OiiolInstallLog::In terminateLog : direct copy of "+numBytes+" bytes");
		int		bufSize = 512;
		if (numBytes > 0 && numBytes < bufSize)
			bufSize = (int) numBytes;
		long	readBytesTotal = 0;
		int		readBytes;
		BufferedOutputStream	bos = new BufferedOutputStream(fos, bufSize);
		byte[]	buf	= new byte[bufSize];
		while (readBytesTotal < numBytes)
		{			
			readBytes	= fis.read(buf, 0, (int) Math.min(bufSize, numBytes - readBytesTotal));
			if(readBytes == -1)			
				break;			
			bos.write(buf, 0, readBytes);
			readBytesTotal += readBytes;
		}

		if (readBytesTotal < numBytes)
			throw new IOException(OiixResourceBundle.getString("S_XCPT_UNEXPECTED_EOF"));			

		bos.flush();// this will not close the stream
		
		int numLastBlockEntries	= m_entryIndex - lh.getStartIndex();
		
		if (OiixInstallUtil.isDebug())
			OiiolTextLogger.appendText("OiiolInstallLog::In terminateLog : number of lastBlocEntries "+numLastBlockEntries);
		
		if (numLastBlockEntries > 0)
		{						
			ByteArrayOutputStream	baos = new ByteArrayOutputStream();
			ObjectOutputStream		oos = new ObjectOutputStream(baos);
			for (int i = 0; i < numLastBlockEntries; i++)
			{
				OiiolActionLogEntry logEntry = (OiiolActionLogEntry) m_ois.readObject();
				oos.writeObject(logEntry);
			}

			oos.flush();

			byte[]	byteArray = baos.toByteArray();

			// create a header at the same position as the one being processed, the first entry holding all the bytes
			OiLogBlockHeader newHeader = new OiLogBlockHeader(lh.getStartIndex(), lh.getFilePos());			
			newHeader.addEntry(byteArray.length);
			// to control size, we set all the other entries to be of size 0
			for (int i = 1; i < numLastBlockEntries; i++)
			{	
				newHeader.addEntry(0);
			}
			byte[]	headerByteArray	= newHeader.toByteArray();
			//write the new header
			bos.write(headerByteArray);
			int	spaceBytes = BLOCK_HEADER_SIZE - headerByteArray.length;
			// then write spaceBytes 
			for (int i = 0; i < spaceBytes; i++)
			{
				bos.write((int) 0);
			}
			bos.write(byteArray);
			bos.flush();
		}		
				

		fis.close();
		fos.close();
		closeInputStream();
		//delete original file, rename the new one
		deleteAndRename(tempLoc);
		m_raf = new RandomAccessFile(m_logLoc, "rw");
		readBlockHeaders();
	}

	/**
	 ** Reverse this <code>OiiolInstallLog</code>.
	 **
	 **/
	public void reverseLog()	throws java.io.IOException, ClassNotFoundException
	{		
		String	tempLoc = m_logLoc + ".tmp";
		new File(tempLoc).delete();
		OiiolInstallLog tmpLog = new OiiolInstallLog(tempLoc);
		tmpLog.startWrite();

		closeInputStream();

		int	numHeaders	= m_blockHeaders.size();
		
		Vector blockEntries;
		OiLogBlockHeader  lh;
		for (int i = numHeaders -1; i >= 0; i--)
		{
			blockEntries	= new Vector();

			// read all the entries for ith block			
			lh = (OiLogBlockHeader) m_blockHeaders.elementAt(i);
			initBlockInputStream(lh);
			OiiolActionLogEntry logEntry;
			int	numBlockEntries	= lh.getNumEntries();
			// collects the unmarked block entries, then adds them in the reverse order into the temporary file
			for (int j = 0; j < numBlockEntries; j++)
			{
				logEntry = (OiiolActionLogEntry) m_ois.readObject();
				if (OiixInstallUtil.isDebug())
					OiiolTextLogger.appendText("OiiolInstallLog::In reverseLog : read this entry "+logEntry.toString());
				if (!lh.isEntryMarked(j))
					blockEntries.addElement(logEntry);
			}
			
			for (int j = blockEntries.size() -1; j >= 0; j--)
			{
				logEntry = (OiiolActionLogEntry) blockEntries.elementAt(j);
				if (OiixInstallUtil.isDebug())
					OiiolTextLogger.appendText("OiiolInstallLog::In reverseLog : wrote this entry "+logEntry.toString());
				tmpLog.addEntry(logEntry);
			}				
		}	
		tmpLog.setReversed(!isReversed());
		tmpLog.close();

		m_raf.close();
		deleteAndRename(tempLoc);
		m_raf = new RandomAccessFile(m_logLoc, "rw");
		readBlockHeaders();
	}

	/**
	 ** Compacts this <code>OiiolInstallLog</code> instance.
	 **
	 **/
	public void compactLog() throws java.io.IOException, ClassNotFoundException 
	{
		String	tempLoc = m_logLoc + ".tmp";
		new File(tempLoc).delete();
		OiiolInstallLog tmpLog = new OiiolInstallLog(tempLoc);
		tmpLog.startWrite();
		openRead();
		while (hasMoreEntries())
			tmpLog.addEntry(nextEntry());
		tmpLog.close();

		m_raf.close();
		deleteAndRename(tempLoc);
		m_raf = new RandomAccessFile(m_logLoc, "rw");
		readBlockHeaders();
	}
	
	/**
	 ** Deletes the log file and renames the temporary file to log file.
	 ** A failed rename throws, so the log path is not reopened without its entries.
	**/
	private void	deleteAndRename(String tempLoc) throws java.io.IOException
	{
		File oldLogFile = new File(m_logLoc);
		File newLogFile = new File(tempLoc);
		oldLogFile.delete();
		if (!newLogFile.renameTo(oldLogFile))
			throw new IOException("Cannot rename " + tempLoc + " to " + m_logLoc);
	}

	/**
	 ** Returns an enumeration of the entries in the OiiolInstallLog, starting from the first entry.
     **/
	@Override
	public Enumeration getEntries()throws java.io.IOException
	{	
		return new OiiolLogEnumerator(this, false);
	}
	
	@Override
	public Enumeration getEntriesForInstall() throws java.io.IOException
	{
		return new OiiolLogEnumerator(this, false);
	}
	
	@Override
	public Enumeration getEntriesForDeinstall() throws java.io.IOException
	{
		return new OiiolLogEnumerator(this, true);
	}

	/**
     ** <code>OiiolLogEnumerator</code> is an Enumerator Object to which you can send nextElement() message
     ** You can get each Logging Action from OiiolInstallLog individually
     **/
	class OiiolLogEnumerator implements Enumeration
	{
		/** the log being enumerated **/
		private  OiiolInstallLog m_installLog;
		private	 boolean m_bReverse;

		/** Constructor to fetch (Install) Actions from InstallLog ***/
		public OiiolLogEnumerator(OiiolInstallLog installLog, boolean bReverse)throws java.io.IOException
		{
			m_installLog = installLog;
			m_bReverse = bReverse;
			m_installLog.openRead();
		}
		
		/** 
		 ** Returns true when next OiiolActionLogEntry object is available from OiiolInstallLog
		 **/ 
		@Override
		public boolean hasMoreElements()
		{
			boolean bMoreElements = false;
			if (m_bReverse)
				bMoreElements = m_installLog.hasMoreEntriesReverse();
			else 
				bMoreElements = m_installLog.hasMoreEntries();
			
			try { if (bMoreElements == false) m_installLog.close(); } catch(IOException ioe) {ioe.printStackTrace();}

			return bMoreElements;
		}

		/**
		 ** Returns the next OiiolActionLogEntry object
		 **/
		@Override
		public Object nextElement()
		{
			Object elem = null; 
			try {
				if (m_bReverse)
					elem = m_installLog.nextEntryReverse();
				else
					elem = m_installLog.nextEntry();
			} 
			catch(IOException ioe)
			{
				ioe.printStackTrace();
			}
			catch(ClassNotFoundException clsEx)
			{
				clsEx.printStackTrace();
			}
			return elem;
		}
	}

	/**
	 ** Tests a OiiolInstallLog.  </p>
	 **
	 **/
	public	static	void	main(String[] args)
	{
		String usageStr = "Usage : OiiolInstallLog <logFileName> <outdir>";
		if (args.length < 2)
		{
			System.err.println(usageStr);
			System.exit(0);
		}

		String sLogFile  = args[0];
		String sOutputDir = args[1];
		/**
		**Test Forward Iterator and produce result for reversal test
		**/
		try {
			OiixPathOps.getNativeForm(sLogFile);
			OiiolInstallLog installLog = new OiiolInstallLog(sLogFile);

			if (!installLog.isReversed())
				installLog.reverseLog();
			
			installLog.openRead();

			String destFile = OiixPathOps.getNativeForm(sOutputDir + "/refFile");
			FileWriter refFileWriter = new FileWriter(destFile);
			PrintWriter pRefFile = new PrintWriter(refFileWriter);

			int index = 0;
			while (installLog.hasMoreEntries())
			{
				OiiolActionLogEntry oEntry = installLog.getNextEntry();
				String actionName = oEntry.getActionName();
				OiiiLibraryID libID = oEntry.getLibraryID();
				oEntry.getInputs();

				pRefFile.println("Action: " + (index + 1) + " " + actionName + " Library : " + libID.getName() + " " + libID.getVersion());
				index++;
			}
			pRefFile.close();
			refFileWriter.close();
			
			// return to reporting sense.
			installLog.reverseLog();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		/**
		**Test Reverse Iterator and produce result for reversal test
		**/
		try {
			OiixPathOps.getNativeForm(sLogFile);
			OiiolInstallLog installLog = new OiiolInstallLog(sLogFile);
			
			installLog.openRead();

			String destFile = OiixPathOps.getNativeForm(sOutputDir + "/outFile");
			FileWriter refFileWriter = new FileWriter(destFile);
			PrintWriter pRefFile = new PrintWriter(refFileWriter);

			int index = 0;
			while (installLog.hasMoreEntriesReverse())
			{
				OiiolActionLogEntry oEntry = installLog.nextEntryReverse();
				String actionName = oEntry.getActionName();
				OiiiLibraryID libID = oEntry.getLibraryID();
				oEntry.getInputs();

				pRefFile.println("Action: " + (index + 1) + " " + actionName + " Library : " + libID.getName() + " " + libID.getVersion());
				index++;
			}
			pRefFile.close();
			refFileWriter.close();
		} catch (Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 ** Create an OiiolActionLogEntry for TEST
	 **/
	private static OiiolActionLogEntry createTestEntry(int i)
	{
	
		Vector plats = new Vector();
		plats.addElement("NT");
		OiiiLibraryID lid = new OiiiLibraryID("a1", new OiiiVersion("0.0"), plats, new OiiiVersion("0.0"));
		Vector inputs = new Vector();
		
		int numInputs = (int)(Math.random()*4) + 1;
		System.out.println("Adding "+numInputs+" inputs");
		// a random number (1 to 4) of integer input values
		for (int j = 0; j < numInputs; j++)
			inputs.addElement(new Integer(i));

		OiiolActionLogEntry logEntry = new OiiolActionLogEntry(lid, "action1", inputs, new Vector(), new Vector());
		return logEntry;
	}
	
}
