package oracle.sysman.oii.oiiz;

/** Receives the messages of a stage tool (verifier, generators) as it works. */
public interface OiizCallback
{
	void appendToMessage(String sMsg);
}
