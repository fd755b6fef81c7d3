package oracle.sysman.oii.oiix;

/** Sizes of the buffers used to copy streams. */
public class OiixOptimizer
{
	private static final int MIN_BUF_LEN = 512;
	private static final int MAX_BUF_LEN = 65536;

	/** A buffer length for reading a stream with that many bytes available. */
	public static int getBufLen(int nAvailable)
	{
		// Example: -1 gives 512, 4096 gives 4096, and 100000 gives 65536.
		return Math.max(MIN_BUF_LEN, Math.min(nAvailable, MAX_BUF_LEN));
	}
}
