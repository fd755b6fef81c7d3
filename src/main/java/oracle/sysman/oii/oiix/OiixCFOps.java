package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.emCfg.client.CfwClient;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.CfwIdentifier;
import oracle.sysman.emCfg.common.IAction;
import oracle.sysman.emCfg.common.IActionReference;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IAggregateReference;
import oracle.sysman.emCfg.common.IMicroStepState;
import oracle.sysman.emCfg.common.IMicroStepStateReference;
import oracle.sysman.emCfg.common.IParameter;
import oracle.sysman.emCfg.common.IParameterReference;
import oracle.sysman.emCfg.common.IPlugInInvocationState;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbUIManager;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;

/**
 * The installer's bridge to the configuration-tool framework: opens clients and sessions over a
 * home's configuration XML, finds aggregates, actions, parameters and plug-ins in them, names the
 * action of the current session, and keeps the framework's files in the config XML directory.
 */
public class OiixCFOps
{
	public static final String S_PERMS_FOR_CFW_DIR = "0750";
	public static final String S_PERMS_FOR_CFW_FILES_TXT = "0640";

	/** The namespace of the agg: elements of the configuration XML. */
	public static final String CF_AGGREGATE_NS = "urn:configuration-framework:aggregate";
	/** The framework keeps an aggregate's state in "<aggregate id>.cfm" beside its XML. */
	private static final String CF_INSTANCE_EXT = ".cfm";

	private static final String CONFIGURATION = "configuration";
	private static final String PATCH_SET_CONFIGURE = "patch_set_configure";
	private static final String CLONING_DRASTIC = "cloning:drastic";
	private static final String ADDING_NODE = "adding:node";
	private static final String PURGING_DRASTIC = "purging:drastic";

	/** The runConfig ACTION names and the action types they stand for. */
	private static final String[][] UF_ACTION_NAMES = {
		{ "configure", CONFIGURATION },
		{ "patchsetConfigure", PATCH_SET_CONFIGURE },
		{ "clone", CLONING_DRASTIC },
		{ "addNode", ADDING_NODE },
		{ "deinstall", PURGING_DRASTIC }
	};

	/**
	 * Clients in the order opened, shared across the JVM: destroyCFSession takes the last,
	 * disconnectCfwClients all.
	 */
	private static final Vector s_clients = new Vector();

	// ---- clients and sessions ----

	/**
	 * A client over the configuration XML in oracleHome/descriptionPath, or null when the home has
	 * no such directory.
	 */
	public static CfwClient getCfwClient(boolean bDebug, String oracleHome, String descriptionPath,
	                                     String instancePath, List aggregatesToLoad)
	{
		// A relative description path is taken under oracleHome; the client still gets
		// descriptionPath as passed.
		File desc = new File(descriptionPath).isAbsolute() ? new File(descriptionPath)
		                                                   : new File(oracleHome, descriptionPath);
		if (!desc.isDirectory())
		{
			OiiolTextLogger.appendText("no configuration XML directory: " + desc);
			return null;
		}
		CfwClient client = new CfwClient(bDebug, oracleHome, descriptionPath, instancePath, aggregatesToLoad);
		// Registered so that the disconnect methods and the runConfig check see this client.
		s_clients.addElement(client);
		return client;
	}

	public static CfwSession getCfwSession(CfwClient client)
	{
		try
		{
			return client.getSession();
		}
		catch (CfwException e)
		{
			OiiolTextLogger.appendException(e);
			// Failures are logged and answered with null; callers test for it.
			return null;
		}
	}

	/** Drops the session of the client opened last. */
	public static void destroyCFSession()
	{
		// With no client open nothing happens.
		if (!s_clients.isEmpty())
		{
			CfwClient client = (CfwClient) s_clients.lastElement();
			client.disconnect();
			s_clients.removeElement(client);
		}
	}

	public static void disconnectCfwClients()
	{
		for (int i = 0; i < s_clients.size(); i++)
			((CfwClient) s_clients.elementAt(i)).disconnect();
		// Cleared after all are disconnected, so a later destroyCFSession finds nothing.
		s_clients.removeAllElements();
	}

	/** Has the framework write the parameter values and tool states of the session to its files. */
	public static void letCFSaveConfigInfo(CfwSession session)
	{
		try
		{
			session.saveConfigInfo();
		}
		catch (CfwException e)
		{
			OiiolTextLogger.appendText(e.getMessage());
		}
	}

	// ---- aggregates, actions, parameters ----

	public static IAggregateReference getAggregateReference(CfwSession session, String aggrName)
	{
		if (session == null || aggrName == null)
			return null;
		try
		{
			return session.getAggregateReference(new CfwIdentifier(aggrName));
		}
		catch (CfwException e)
		{
			OiiolTextLogger.appendText(e.getMessage());
			return null;
		}
	}

	/** The aggregate of the given id, or null when the session has none. */
	public static IAggregate getAggregate(CfwSession session, String aggrName)
	{
		// A null session or a name the session lacks gives null through the reference.
		return getAggregate(session, getAggregateReference(session, aggrName));
	}

	public static IAggregate getAggregate(CfwSession session, IAggregateReference ref)
	{
		if (session == null || ref == null)
			return null;
		try
		{
			return session.getAggregate(ref);
		}
		catch (CfwException e)
		{
			OiiolTextLogger.appendText(e.getMessage());
			return null;
		}
	}

	/** The aggregates that the given one refers to, e.g. the top-level ones of an encapsulating one. */
	public static IAggregateReference[] getReferredAggregates(IAggregate aggr)
	{
		if (aggr == null)
			return null;
		try
		{
			return aggr.getAggregateReferences();
		}
		catch (CfwException e)
		{
			OiiolTextLogger.appendText(e.getMessage());
			return null;
		}
	}

	/** The action of the aggregate that has the given type, or null. */
	public static IAction getAction(IAggregate aggr, ActionType type)
	{
		if (aggr == null || type == null)
			return null;
		try
		{
			IActionReference[] refs = aggr.getActionReferences();
			// A null reference list means no actions; the first action of the type wins.
			for (int i = 0; refs != null && i < refs.length; i++)
			{
				IAction action = aggr.getAction(refs[i]);
				if (action.isType(type))
					return action;
			}
		}
		catch (CfwException e)
		{
			OiiolTextLogger.appendText(e.getMessage());
		}
		return null;
	}

	/**
	 * aggr must not be null; there is no check here.
	 */
	public static IParameter getParameter(IAggregate aggr, IParameterReference ref)
	{
		try
		{
			return aggr.getParameter(ref);
		}
		catch (CfwException e)
		{
			OiiolTextLogger.appendText(e.getMessage());
			return null;
		}
	}

	/**
	 * Sets a settable parameter to the value of an installer variable: a list or array value is
	 * passed as its elements joined with commas.
	 */
	public static void passParameter(IParameter param, Object value, int type)
	{
		// Nothing is set for a null parameter or value, or for a parameter that is not settable.
		if (param == null || value == null || !param.isSettable())
			return;
		String sValue;
		if (value instanceof Object[])
			sValue = join(((Object[]) value));
		else if (value instanceof Collection)
			sValue = join(((Collection) value).toArray());
		else
			sValue = value.toString();
		try
		{
			param.setSimplestAsString(sValue);
		}
		catch (CfwException e)
		{
			OiiolTextLogger.appendText(e.getMessage());
		}
	}

	private static String join(Object[] values)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < values.length; i++)
			sb.append(i > 0 ? "," : "").append(values[i]);
		return sb.toString();
	}

	// ---- plug-ins ----

	public static String getPlugInID(IMicroStepState state)
	{
		return state.getPlugInID();
	}

	public static String getPlugInName(IMicroStepStateReference ref, CfwSession session)
	{
		IMicroStepState state = session.getMicroStepState(ref);
		// A reference without a state gives null.
		return (state == null) ? null : state.getPlugInID();
	}

	/** The id of the aggregate whose action holds the plug-in invocation. */
	public static String getAggregateID(IMicroStepStateReference ref, CfwSession session)
	{
		IMicroStepState state = session.getMicroStepState(ref);
		// The aggregate owning the action state of the invocation.
		return (state == null) ? null : state.getActionState().getOriginator().getSelfID();
	}

	public static int getActionStepIndex(IMicroStepStateReference ref, CfwSession session)
	{
		return ref.getStepIndex();
	}

	public static int getMicroStepIndex(IMicroStepStateReference ref, CfwSession session)
	{
		return ref.getMicroStepIndex();
	}

	/** The command line of the plug-in invocation: its command and its expanded arguments. */
	public static String getPlugInCommand(CfwSession session, IMicroStepStateReference ref)
	{
		IMicroStepState state = session.getMicroStepState(ref);
		// Empty, never null, when the reference has no state.
		if (state == null)
			return "";
		IPlugInInvocationState pState = state.getPlugInInvocationState();
		String args = pState.getArg();
		// An empty or missing argument string adds no trailing space.
		return pState.getCommand() + ((args == null || args.length() == 0) ? "" : " " + args);
	}

	/**
	 * An exit-only plug-in still runs detached unless its component is the one of the pair being
	 * deinstalled.
	 */
	public static boolean isPlugInToBeExecutedAsDetached(CfwSession session, IMicroStepStateReference ref,
	                                                     OiiiCompIdOhPair ohPair)
	{
		String aggrID = getAggregateID(ref, session);
		// Names are compared ignoring case; with no aggregate id the plug-in counts as not the
		// deinstalled one and runs detached.
		return aggrID == null || !aggrID.equalsIgnoreCase(ohPair.getCompID().getName());
	}

	// ---- the action of the session ----

	/**
	 * The type of the configuration action of the current session: cloning or node addition in those
	 * modes, patch set configuration in a patch set install, else configuration.
	 */
	private static String getActionTypeName()
	{
		// Order matters: clone mode wins over node addition, and both win over a patch set
		// install.
		OiicPullSession session = OiifbUIManager.getSession();
		if (session != null && session.isCloneMode())
			return CLONING_DRASTIC;
		if (session != null && session.isAddNodeMode())
			return ADDING_NODE;
		if (OiicInstaller.getConfigContext() != null && OiicInstaller.getConfigContext().isPatchSetInstall())
			return PATCH_SET_CONFIGURE;
		return CONFIGURATION;
	}

	public static ActionType getActionType()
	{
		return ActionType.getType(getActionTypeName());
	}

	/** The id of the action of the current session in the configuration XML. */
	public static String getActionName()
	{
		return getActionName(getActionTypeName());
	}

	/** The action id for an action type: the type without its ':' and '_', e.g. "purgingdrastic". */
	public static String getActionName(String actionType)
	{
		// E.g. "cloning:drastic" gives "cloningdrastic", "patch_set_configure" gives
		// "patchsetconfigure".
		return actionType.replace(":", "").replace("_", "");
	}

	/** The action type of a runConfig ACTION name, compared ignoring case, or null. */
	public static String getActionTypeNameFromUFActionName(String ufActionName)
	{
		for (int i = 0; i < UF_ACTION_NAMES.length; i++)
			if (UF_ACTION_NAMES[i][0].equalsIgnoreCase(ufActionName))
				return UF_ACTION_NAMES[i][1];
		return null;
	}

	/** The runConfig ACTION name of the current session's action. */
	public static String getActionTypeAsStringForRunConfig()
	{
		String type = getActionTypeName();
		for (int i = 0; i < UF_ACTION_NAMES.length; i++)
			if (UF_ACTION_NAMES[i][1].equals(type))
				return UF_ACTION_NAMES[i][0];
		// Every type getActionTypeName answers is in the table, so from here the fallback is not
		// reached.
		return type;
	}

	// ---- commands ----

	private static String getRunConfigScript(String oracleHome)
	{
		String script = OiixInstallUtil.isWindows() ? "runConfig.bat" : "runConfig.sh";
		// runConfig.bat or runConfig.sh under oracleHome/oui/bin, in the platform's native path
		// form.
		return OiixPathOps.getNativeForm(OiixPathOps.concatPath(oracleHome, "oui/bin/" + script));
	}

	/** The runConfig command that runs the given action of the aggregate file in the home again. */
	public static String getRunConfigCommand(String oracleHome, String mode, String action,
	                                         String aggrXMLFileName, boolean bRerun)
	{
		// Braces delimit the aggregate file name; RERUN is written as true or false.
		return getRunConfigScript(oracleHome) + " ORACLE_HOME=" + oracleHome + " MODE=" + mode
		       + " ACTION=" + action + " COMPONENT_XML={" + aggrXMLFileName + "} RERUN=" + bRerun;
	}

	/**
	 * The runConfig command that configures the whole home. With bOnlyIfNeeded it is given only when
	 * a session open on that home holds a plug-in run as Java or inside the framework, whose command
	 * can't be run by hand; otherwise null.
	 */
	public static String getCommandForRunConfig(String oracleHome, boolean bOnlyIfNeeded)
	{
		if (bOnlyIfNeeded && !hasPlugInsNotRunnableByHand(oracleHome))
			return null;
		return getRunConfigScript(oracleHome) + " ORACLE_HOME=" + oracleHome + " MODE=perform ACTION="
		       + getActionTypeAsStringForRunConfig();
	}

	private static boolean hasPlugInsNotRunnableByHand(String oracleHome)
	{
		ActionType type = getActionType();
		for (int i = 0; i < s_clients.size(); i++)
		{
			// Every open client is asked; aggregates of other homes are skipped below.
			CfwSession session = getCfwSession((CfwClient) s_clients.elementAt(i));
			try
			{
				// A client without a session adds no aggregates.
				IAggregateReference[] refs = (session == null) ? new IAggregateReference[0]
				                                               : session.getAggregateReferences("common");
				for (int j = 0; j < refs.length; j++)
				{
					IAggregate aggr = session.getAggregate(refs[j]);
					// Homes compare as File paths, not in canonical form; aggregates without an
					// action of this type are skipped.
					if (!new File(aggr.getOracleHome()).equals(new File(oracleHome)) || getAction(aggr, type) == null)
						continue;
					IMicroStepStateReference[] tools = aggr.listTools(false, true, false, false, type);
					for (int k = 0; k < tools.length; k++)
					{
						IMicroStepState.Flavor f = session.getMicroStepState(tools[k]).getFlavor();
						// One such plug-in is enough.
						if (f.isJavaPlugInInvocation() || f.isInternalPlugInInvocation())
							return true;
					}
				}
			}
			catch (CfwException e)
			{
				// A failing client is logged and the next one is tried.
				OiiolTextLogger.appendText(e.getMessage());
			}
		}
		return false;
	}

	/** Commands are written afresh, except in a patch set install, which adds to the product's. */
	public static boolean isOverwriteConfigToolCommands()
	{
		// With no config context this is not a patch set install, so commands are written afresh.
		return OiicInstaller.getConfigContext() == null || !OiicInstaller.getConfigContext().isPatchSetInstall();
	}

	/** Where the commands of the configuration tools (or of those that failed) were written. */
	public static String getConfigToolCommandsMessage(boolean bFailed)
	{
		String file = bFailed ? OiiolTextLogger.getFailedConfigToolCommandsFileName()
		                      : OiiolTextLogger.getConfigToolCommandsFileName();
		return "The commands of the configuration tools are in " + file;
	}

	public static void logMsgForUnsuccessfulTools()
	{
		OiiolTextLogger.appendText("Some configuration tools did not succeed. " + getConfigToolCommandsMessage(true)
		                           + "; run them after fixing the cause.");
	}

	/** The Java executable of the running installer, which runs the installer's own plug-ins. */
	public static String getJreLocation()
	{
		String java = OiixInstallUtil.isWindows() ? "java.exe" : "java";
		// From java.home of the running JVM, so plug-ins run on the same Java as the installer.
		return new File(new File(System.getProperty("java.home"), "bin"), java).getPath();
	}

	// ---- the framework's files ----

	public NSResolver getCFNSResolver()
	{
		return new NSResolver()
		{
			public String resolveNamespacePrefix(String prefix)
			{
				// Only the agg prefix resolves; any other gives null.
				return "agg".equals(prefix) ? CF_AGGREGATE_NS : null;
			}
		};
	}

	/** Accepts the aggregate XML files, not the framework's instance files. */
	public FileFilter getNotCFMFileFilter()
	{
		return new FileFilter()
		{
			public boolean accept(File f)
			{
				return f.isFile() && f.getName().endsWith(".xml") && !f.getName().endsWith(CF_INSTANCE_EXT);
			}
		};
	}

	/** The ids of the aggregates whose "<id>.<version>.xml" files the directory holds. */
	public Vector getAggregateIDsCopiedAtInstall(File configXMLDir, FileFilter filter)
	{
		Vector ids = new Vector();
		File[] files = configXMLDir.listFiles(filter);
		for (int i = 0; files != null && i < files.length; i++)
		{
			String name = files[i].getName();
			// E.g. "db.10.xml" and "db.xml" both give "db", "db.10.2.xml" gives "db.10"; each id
			// is listed once.
			int last = name.lastIndexOf('.');
			int version = (last > 0) ? name.lastIndexOf('.', last - 1) : -1;
			String id = name.substring(0, (version > 0) ? version : last);
			if (!ids.contains(id))
				ids.addElement(id);
		}
		return ids;
	}

	/** Deletes the instance file of the aggregate, or all instance files when aggrName is empty. */
	public static void deleteCFInstanceFiles(String configXMLDir, String aggrName)
	{
		File[] files = instanceFiles(configXMLDir, aggrName);
		for (int i = 0; i < files.length; i++)
		{
			// A file that can't be deleted is logged and the rest are still tried.
			if (!files[i].delete())
				OiiolTextLogger.appendText("can't delete " + files[i]);
		}
	}

	/** Keeps the instance file of the aggregate as "<file>.bak". */
	public static void backupCFInstanceFiles(String configXMLDir, String aggrName)
	{
		File[] files = instanceFiles(configXMLDir, aggrName);
		for (int i = 0; i < files.length; i++)
		{
			// E.g. "db.cfm" becomes "db.cfm.bak"; a failed rename is logged and the rest go on.
			if (!OiixFileOps.rename(files[i].getPath(), files[i].getPath() + ".bak"))
				OiiolTextLogger.appendText("can't back up " + files[i]);
		}
	}

	private static File[] instanceFiles(String configXMLDir, final String aggrName)
	{
		File[] files = new File(OiixPathOps.getNativeForm(configXMLDir)).listFiles(new FileFilter()
		{
			public boolean accept(File f)
			{
				// A null or empty name picks every instance file; otherwise only "<name>.cfm",
				// ignoring case.
				return f.isFile() && (aggrName == null || aggrName.length() == 0
				                      ? f.getName().endsWith(CF_INSTANCE_EXT)
				                      : f.getName().equalsIgnoreCase(aggrName + CF_INSTANCE_EXT));
			}
		});
		// A missing or unreadable directory gives no files instead of null.
		return (files == null) ? new File[0] : files;
	}

	/** Writes the document to the file as it stands. */
	public static void writeXMLDocument(XMLDocument doc, String fileName)
	{
		try
		{
			// Written as UTF-8; a failure is logged, not thrown.
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
			try
			{
				doc.print(out);
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			OiiolTextLogger.appendException(e);
		}
	}

	private static void dropBlankTexts(org.w3c.dom.Node n)
	{
		for (org.w3c.dom.Node c = n.getFirstChild(); c != null;)
		{
			// The next sibling is taken first, because removing c unlinks it from the chain.
			org.w3c.dom.Node next = c.getNextSibling();
			// Whitespace-only text is dropped so that the indenting transformer does not keep the
			// old layout beside its own.
			if (c.getNodeType() == org.w3c.dom.Node.TEXT_NODE && c.getNodeValue().trim().length() == 0)
				n.removeChild(c);
			else
				dropBlankTexts(c);
			c = next;
		}
	}

	/** Writes the document to the file, read back and indented, so that edited parts are laid out too. */
	public static void getTransformedXML(XMLDocument doc, String fileName)
	{
		// Written first so the file can be parsed back with a standard parser; the indented form
		// then replaces it, and if that fails the plain write stays.
		writeXMLDocument(doc, fileName);
		try
		{
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			// Namespace aware, so agg: elements keep their namespace when written again.
			f.setNamespaceAware(true);
			org.w3c.dom.Document read = f.newDocumentBuilder().parse(new File(fileName));
			dropBlankTexts(read.getDocumentElement());
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.transform(new DOMSource(read), new StreamResult(new File(fileName)));
		}
		catch (Exception e)
		{
			OiiolTextLogger.appendText("can't lay out " + fileName + ": " + e.getMessage());
		}
	}
}
