package oracle.sysman.oii.oiio.oiiol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 ** <code>OiLogBlockHeader</code> is the header of one block of an <code>OiiolInstallLog</code>:
 ** the block's place in the file, the index of its first entry, the number of entries, the
 ** length of the serialized entries that follow it, which entries are marked, and (in the first
 ** block) whether the log is reversed.
 **
 ** On disk: reversed flag (1 byte), file position (8), start index (4), number of entries (4),
 ** block length (4), one mark byte per entry (NUM_BLOCK_ENTRIES); the rest of the
 ** BLOCK_HEADER_SIZE bytes is filler.
 **/
class OiLogBlockHeader
{
	private boolean m_bReversed = false;
	private long m_lFilePos;
	private int m_nStartIndex;
	private int m_nNumEntries = 0;
	private int m_nBlockLength = 0;
	private boolean[] m_marks = new boolean[OiiolInstallLog.NUM_BLOCK_ENTRIES];

	/** a new, empty block starting at the given entry index and file position **/
	OiLogBlockHeader(int startIndex, long filePos)
	{
		m_nStartIndex = startIndex;
		m_lFilePos = filePos;
	}

	/** a header read back from the file **/
	OiLogBlockHeader(byte[] buf) throws IOException
	{
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(buf));
		// Fields must be read in exactly the order toByteArray writes them.
		m_bReversed = in.readBoolean();
		m_lFilePos = in.readLong();
		m_nStartIndex = in.readInt();
		m_nNumEntries = in.readInt();
		m_nBlockLength = in.readInt();
		for (int i = 0; i < m_marks.length; i++)
			m_marks[i] = in.readBoolean();
	}

	byte[] toByteArray() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);
		// Fixed part: 1 + 8 + 4 + 4 + 4 = 21 bytes, followed by one byte per mark. For example, 64
		// entries give 85 bytes, which must fit in BLOCK_HEADER_SIZE.
		out.writeBoolean(m_bReversed);
		out.writeLong(m_lFilePos);
		out.writeInt(m_nStartIndex);
		out.writeInt(m_nNumEntries);
		out.writeInt(m_nBlockLength);
		for (int i = 0; i < m_marks.length; i++)
			out.writeBoolean(m_marks[i]);
		out.flush();
		return baos.toByteArray();
	}

	/** writes this header at its place in the file **/
	void writeHeader(RandomAccessFile raf) throws IOException
	{
		// Leaves the file pointer just after the header.
		raf.seek(m_lFilePos);
		raf.write(toByteArray());
	}

	long getFilePos()
	{
		return m_lFilePos;
	}

	int getStartIndex()
	{
		return m_nStartIndex;
	}

	int getNumEntries()
	{
		return m_nNumEntries;
	}

	int getBlockLength()
	{
		return m_nBlockLength;
	}

	boolean isReversed()
	{
		return m_bReversed;
	}

	void setReversed(boolean rev)
	{
		m_bReversed = rev;
	}

	/** a block is full once it holds NUM_BLOCK_ENTRIES entries or SAFE_BLOCK_SIZE bytes **/
	boolean isFull()
	{
		// Either limit ends the block. Because addEntry does not check, the entry that crosses
		// SAFE_BLOCK_SIZE is still counted, so the length may exceed that size by at most one
		// entry.
		return m_nNumEntries >= OiiolInstallLog.NUM_BLOCK_ENTRIES || m_nBlockLength >= OiiolInstallLog.SAFE_BLOCK_SIZE;
	}

	/** counts one more entry of the given serialized size **/
	void addEntry(int size)
	{
		m_nNumEntries++;
		// size is the serialized length of the entry, added to the block length.
		m_nBlockLength += size;
	}

	void markEntry(int relIndex)
	{
		// relIndex is relative to the start index and must be below NUM_BLOCK_ENTRIES. Marks are
		// never cleared.
		m_marks[relIndex] = true;
	}

	boolean isEntryMarked(int relIndex)
	{
		return m_marks[relIndex];
	}

	/** the first unmarked entry after relIndex (-1: from the start), or -1 if none **/
	int firstEntryAfter(int relIndex)
	{
		// Only counted entries are searched, so marks past m_nNumEntries are ignored.
		for (int i = relIndex + 1; i < m_nNumEntries; i++)
		{
			if (!m_marks[i])
				return i;
		}
		return -1;
	}

	/** the last unmarked entry before relIndex, or -1 if none **/
	int firstEntryBefore(int relIndex)
	{
		// relIndex is clamped to the entry count: with 5 entries, relIndex 10 scans from 4, and
		// relIndex 0 finds nothing.
		for (int i = Math.min(relIndex, m_nNumEntries) - 1; i >= 0; i--)
		{
			if (!m_marks[i])
				return i;
		}
		return -1;
	}
}
