package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Vector;

/**
 * Time, memory and disk-usage tracing. Each kind is switched on by its flag and written to its
 * own log when one is set, else to standard out.
 */
public class OiixDebug
{
	public static boolean PRINT_TIME = false;
	public static boolean PRINT_VERBOSETIME = false;
	public static boolean PRINT_MEMORY = false;
	public static boolean PRINT_DISKUSAGE = false;

	private static PrintWriter s_timeLog = null;
	private static PrintWriter s_memoryLog = null;
	private static PrintWriter s_diskUsageLog = null;
	private static Vector s_volumes = new Vector();
	private static long s_lStartTime = 0;

	public static synchronized void setTimeLogFile(PrintWriter pw)
	{
		s_timeLog = pw;
	}

	public static synchronized void setMemoryLogFile(PrintWriter pw)
	{
		s_memoryLog = pw;
	}

	public static synchronized void setDiskUsageLogFile(PrintWriter pw)
	{
		s_diskUsageLog = pw;
	}

	/**
	 * Every log line goes through here. The flush after each line keeps the log complete so far,
	 * and synchronizing keeps lines from different threads whole.
	 */
	private static synchronized void write(PrintWriter pw, String sLine)
	{
		if (pw != null)
		{
			pw.println(sLine);
			pw.flush();
		}
		else
			System.out.println(sLine);
	}

	public static void printTimeHdr()
	{
		write(s_timeLog, "Time(ms), Elapsed(ms), Message");
	}

	public static void printMemoryHdr()
	{
		write(s_memoryLog, "Time(ms), Total(bytes), Free(bytes), Used(bytes), Message");
	}

	/** Starts the disk-usage log with the volumes known so far. */
	public static void initDiskUsageDebug()
	{
		printDiskUsageHdr(s_volumes);
	}

	/** Names the volumes whose free space the disk-usage lines give, and writes their header. */
	public static synchronized void printDiskUsageHdr(Vector vVolumes)
	{
		// Also kept for later printDiskUsage calls that pass null, so their columns match this
		// header; null means no volumes.
		s_volumes = (vVolumes == null) ? new Vector() : vVolumes;
		StringBuffer sb = new StringBuffer("Time(ms), Message");
		for (int i = 0; i < s_volumes.size(); i++)
			sb.append(", ").append(s_volumes.elementAt(i)).append("(free bytes)");
		write(s_diskUsageLog, sb.toString());
	}

	public static void printTime(String sSource, String sMsg)
	{
		if (PRINT_TIME)
			write(s_timeLog, new Date() + " " + sSource + ": " + sMsg);
	}

	public static void printTimeMsg(String sMsg, long lElapsed)
	{
		// Writes whatever PRINT_TIME says; printDebugTMDMesages is the caller that checks the
		// flag.
		write(s_timeLog, System.currentTimeMillis() + ", " + lElapsed + ", " + sMsg);
	}

	public static synchronized void printStartTimeMsg(String sMsg)
	{
		s_lStartTime = System.currentTimeMillis();
		write(s_timeLog, s_lStartTime + ", 0, " + sMsg);
	}

	/** Writes the time passed since printStartTimeMsg. */
	public static synchronized void printEndTimeMsg()
	{
		long lNow = System.currentTimeMillis();
		// Before any printStartTimeMsg the start is 0, so the elapsed value is the whole current
		// time in ms.
		write(s_timeLog, lNow + ", " + (lNow - s_lStartTime) + ", End");
	}

	public static void printMemory(String sMsg, long lTime)
	{
		Runtime rt = Runtime.getRuntime();
		long lTotal = rt.totalMemory();
		long lFree = rt.freeMemory();
		// Used is total minus free heap, e.g. 268435456 total and 67108864 free give 201326592
		// used.
		write(s_memoryLog, lTime + ", " + lTotal + ", " + lFree + ", " + (lTotal - lFree) + ", " + sMsg);
	}

	public static void printDiskUsage(String sMsg, long lTime, Vector vVolumes)
	{
		// Null uses the volumes named by the last printDiskUsageHdr, so the values line up with
		// that header.
		Vector vols = (vVolumes == null) ? s_volumes : vVolumes;
		StringBuffer sb = new StringBuffer();
		sb.append(lTime).append(", ").append(sMsg);
		for (int i = 0; i < vols.size(); i++)
			sb.append(", ").append(new File(String.valueOf(vols.elementAt(i))).getUsableSpace());
		write(s_diskUsageLog, sb.toString());
	}

	/** The time, memory and disk-usage lines for one step, each as its flag asks. */
	public static void printDebugTMDMesages(String sMsg, long lTime, long lElapsed, Vector vVolumes)
	{
		if (PRINT_TIME)
			printTimeMsg(sMsg, lElapsed);
		if (PRINT_MEMORY)
			printMemory(sMsg, lTime);
		if (PRINT_DISKUSAGE)
			printDiskUsage(sMsg, lTime, vVolumes);
	}

	/** As printDebugTMDMesages, for the configuration tools. */
	public static void printConfigDebugTMDMesages(String sMsg, long lTime, long lElapsed, Vector vVolumes)
	{
		printDebugTMDMesages("Config: " + sMsg, lTime, lElapsed, vVolumes);
	}

	/** A debug line, written only in debug mode. */
	public static void debug(String sSource, String sMsg)
	{
		if (OiixInstallUtil.isDebug())
		{
			PrintStream out = System.out;
			out.println(sSource + ": " + sMsg);
		}
	}

	/** The stack trace of the exception as text. */
	public static String getThrowableBuf(Throwable t)
	{
		if (t == null)
			return "";
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	public static synchronized void closeAllDebugLogs()
	{
		if (s_timeLog != null)
			s_timeLog.close();
		if (s_memoryLog != null)
			s_memoryLog.close();
		if (s_diskUsageLog != null)
			s_diskUsageLog.close();
		// Cleared so that later lines go to standard out, not to a closed writer.
		s_timeLog = s_memoryLog = s_diskUsageLog = null;
	}
}
