package oracle.sysman.oii.oiix;

import java.io.ByteArrayOutputStream;

/**
 * An output stream that keeps all it receives, so the text can be read back while it grows;
 * a listener set on it hears of each new character.
 */
public class OiixBufferOutputStream extends ByteArrayOutputStream
{
	private OiixStreamListener m_listener = null;

	public synchronized void write(int b)
	{
		super.write(b);
		notifyListener();
	}

	public synchronized void write(byte[] buf, int off, int len)
	{
		// The length in characters before the write, so the listener hears only the new
		// characters.
		int nOld = (m_listener == null) ? 0 : toString().length();
		super.write(buf, off, len);
		if (m_listener == null)
			return;
		String s = toString();
		// Positions are 1-based: "ab" followed by "cd" gives newChar(3, 'c') and newChar(4, 'd').
		for (int i = nOld; i < s.length(); i++)
			m_listener.newChar(i + 1, s.charAt(i));
	}

	private void notifyListener()
	{
		if (m_listener == null)
			return;
		String s = toString();
		// An empty buffer reports nothing.
		if (s.length() > 0)
			m_listener.newChar(s.length(), s.charAt(s.length() - 1));
	}

	/** All the text received so far. */
	public synchronized String getContents()
	{
		return toString();
	}

	/** The characters from nFrom to nTo, both included. */
	public synchronized char[] getChars(int nFrom, int nTo)
	{
		// Both ends included: getChars(0, 2) of "abcd" is "abc".
		return getContents().substring(nFrom, nTo + 1).toCharArray();
	}

	public synchronized void setStreamListener(OiixStreamListener listener)
	{
		m_listener = listener;
	}

	public synchronized void resetStreamListener()
	{
		m_listener = null;
	}
}
