package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * The progress listener of a silent session. Status lines go to the log; with the install phase
 * view on, the share of the phases done is written to the console in steps of ten per cent.
 * Phases are bits (OiifwActionsPhaseWCDE's copy 2, link 4, setup 8); without a phase mask only
 * the bytes count.
 */
public class OiicSilentInstallPhaseProgressListener implements OiifrProgressActionListener
{
	private static final int STEP = 10;

	private boolean m_bIvwPhase = false;
	private int m_nPhases = 0;
	private int m_nLastPhase = 0;
	private int m_nCurPhase = 0;
	private long m_lTotalBytes = 0;
	private long m_lDoneBytes = 0;
	private int m_nLastPercent = 0;
	// percentages added on top of the phases, as the inventory save and the config setup report
	private int m_nPercentAdded = 0;

	public OiicSilentInstallPhaseProgressListener()
	{
	}

	public OiicSilentInstallPhaseProgressListener(boolean bIvwPhase, int phases, int lastPhase)
	{
		m_bIvwPhase = bIvwPhase;
		m_nPhases = phases;
		m_nLastPhase = lastPhase;
	}

	public void setIvwPhase(boolean bIvwPhase)
	{
		m_bIvwPhase = bIvwPhase;
	}

	public void setStatus(String sStatus)
	{
		if (sStatus != null)
			OiiolTextLogger.appendText(sStatus);
	}

	public void setTotalBytes(long bytes)
	{
		m_lTotalBytes = bytes;
		m_lDoneBytes = 0;
	}

	public void addBytes(int bytes)
	{
		m_lDoneBytes += bytes;
		report();
	}

	public void removeBytes(int bytes)
	{
		// Never drops below zero bytes done.
		m_lDoneBytes = Math.max(0, m_lDoneBytes - bytes);
	}

	public void onCurrentComponent(String sComp)
	{
		OiiolTextLogger.appendText(sComp);
	}

	public void onStartPhase(int phase)
	{
		m_nCurPhase = phase;
		m_lTotalBytes = 0;
		m_lDoneBytes = 0;
		report();
	}

	public void onDonePhase(int phase)
	{
		// Marking a phase done moves to the next bit, so the finished phase counts as done: done
		// with copy (2) makes the current phase 4.
		m_nCurPhase = phase << 1;
		m_lDoneBytes = 0;
		m_lTotalBytes = 0;
		report();
	}

	public void addPercentage(int percent)
	{
		m_nPercentAdded += percent;
		report();
	}

	public void onDoneProgress()
	{
	}

	public void onSuspend()
	{
	}

	public void onResume()
	{
	}

	public void onStartDeinstall()
	{
	}

	public void onDoneDeinstall()
	{
	}

	public boolean isNewProgressUsed()
	{
		return true;
	}

	/** The share done: the phases of the mask behind the current one, plus its bytes. */
	int getPercent()
	{
		// With no total set, the current phase contributes nothing; a done count past the total
		// counts as the whole phase.
		double phaseShare = (m_lTotalBytes > 0) ? Math.min(1.0, (double) m_lDoneBytes / m_lTotalBytes) : 0.0;
		int percent;
		if (m_nPhases == 0)
			percent = (int) (100.0 * phaseShare);
		else if (m_nCurPhase > m_nLastPhase)
			return 100;
		else
		{
			// The phases of the mask below the current bit are done. Example: mask 14 (2|4|8),
			// current 4: 14 & 3 = 2, one bit, so nDone = 1. With half the bytes done, (1 + 0.5) /
			// 3 * 100 = 50.
			int nDone = (m_nCurPhase == 0) ? 0 : Integer.bitCount(m_nPhases & (m_nCurPhase - 1));
			// A current phase outside the mask adds no byte share.
			if ((m_nPhases & m_nCurPhase) == 0)
				phaseShare = 0.0;
			percent = (int) (100.0 * (nDone + phaseShare) / Integer.bitCount(m_nPhases));
		}
		// Added percentages can push the sum outside 0..100, so it is clamped.
		percent += m_nPercentAdded;
		return Math.max(0, Math.min(100, percent));
	}

	private void report()
	{
		if (!m_bIvwPhase)
			return;
		int percent = getPercent();
		// A jump over several steps prints one line per step. m_nLastPercent never goes down, so a
		// falling percent prints nothing.
		while (m_nLastPercent + STEP <= percent)
		{
			m_nLastPercent += STEP;
			OiiolTextLogger.writeMessageToConsole(".................................................................. " + m_nLastPercent + "% Done.");
		}
	}
}
