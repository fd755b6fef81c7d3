package oracle.sysman.oii.oiix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Asking the user on the console. */
public class OiixInteractiveOps
{
	/**
	 * Kept across calls: a BufferedReader may read ahead past one line, and a fresh reader would
	 * lose that input.
	 */
	private static BufferedReader s_reader = null;

	/** Shows the prompt and returns the line typed, "" when input has ended. */
	public static synchronized String fetchUserInput(String sPrompt)
	{
		System.out.print(sPrompt);
		System.out.flush();
		try
		{
			if (s_reader == null)
				s_reader = new BufferedReader(new InputStreamReader(System.in));
			String sLine = s_reader.readLine();
			// End of input and an I/O error both give "", the same as an empty line.
			return (sLine == null) ? "" : sLine;
		}
		catch (IOException e)
		{
			return "";
		}
	}
}
