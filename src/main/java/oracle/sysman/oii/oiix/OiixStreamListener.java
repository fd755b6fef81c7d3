package oracle.sysman.oii.oiix;

/** Told of each character an OiixBufferOutputStream receives, with the new length. */
public interface OiixStreamListener
{
	/**
	 * Called once per character received; newLen is the length with newChar already counted.
	 */
	void newChar(int newLen, char newChar);
}
