// Stand-in for the configuration-tool framework's command-line entry, written from this program's calls.
package oracle.sysman.emCfg.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emCfg.client.CfwClient;
import oracle.sysman.emCfg.client.CfwProgressMonitor;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.types.ActionStatus;
import oracle.sysman.emCfg.types.ActionType;

/**
 * (the run-configuration utility hands it its argument list and exits with its code): it
 * performs, lists or shows the state of the plug-ins of one action of the named aggregates.
 */
public class EmCfgActionPerform
{
  private static final int PERFORM = 1;
  private static final int SHOW_STATUS = 5;

  /**
   * Arguments: -oracleHome, -actionType, -requestType (1 perform, 4 list tools, 5 show status),
   * -aggregateID (comma separated), -descriptionPath, -instancePath, and optionally -responseFile,
   * -retry (leave out what already succeeded), -out, -err, -debug, -optionalTools. Returns 0 when
   * the request succeeded, 1 otherwise.
   */
  public static int start(String[] args)
  {
    String home = null, type = null, ids = null, desc = null, inst = null, rsp = null;
    String outFile = null, errFile = null, optional = null;
    int request = 4;
    boolean bRetry = false, bDebug = false;
    for (int i = 0; i < args.length; i++)
    {
      String a = args[i];
      String v = (i + 1 < args.length) ? args[i + 1] : null;
      if (a.equals("-retry"))
        bRetry = true;
      else if (a.equals("-debug"))
        bDebug = true;
      else if (v == null)
        return usage("no value for " + a);
      else
      {
        i++;
        if (a.equals("-oracleHome")) home = v;
        else if (a.equals("-actionType")) type = v;
        else if (a.equals("-requestType")) request = Integer.parseInt(v);
        else if (a.equals("-aggregateID")) ids = v;
        else if (a.equals("-descriptionPath")) desc = v;
        else if (a.equals("-instancePath")) inst = v;
        else if (a.equals("-responseFile")) rsp = v;
        else if (a.equals("-out")) outFile = v;
        else if (a.equals("-err")) errFile = v;
        else if (a.equals("-optionalTools")) optional = v;
        else
          return usage("unknown argument " + a);
      }
    }
    if (home == null || type == null || ids == null || desc == null)
      return usage("-oracleHome, -actionType, -aggregateID and -descriptionPath are needed");

    PrintStream out = System.out, err = System.err;
    try
    {
      // the log directory (the home's cfgtoollogs/oui) is made when missing
      if (outFile != null)
      {
        new File(outFile).getAbsoluteFile().getParentFile().mkdirs();
        out = new PrintStream(new FileOutputStream(outFile, true), true);
      }
      if (errFile != null)
      {
        new File(errFile).getAbsoluteFile().getParentFile().mkdirs();
        err = new PrintStream(new FileOutputStream(errFile, true), true);
      }
      List<String> aggrIDs = Arrays.asList(ids.split(","));
      CfwSession session = new CfwClient(bDebug, home, desc, (inst != null) ? inst : desc, aggrIDs).getSession();
      session.registerStreams(out, err);
      if (rsp != null)
        passResponseFile(session, rsp);
      Set<String> optionalTools = null;
      if (optional != null)
        optionalTools = new HashSet<String>(Arrays.asList(optional.replaceAll("[{}\\s]", "").split(",")));

      ActionType at = ActionType.getType(type);
      boolean bOk = true;
      for (String id : aggrIDs)
      {
        IAggregate aggr = session.getAggregate(session.getAggregateReference(new CfwIdentifier(id.trim())));
        if (!hasAction(aggr, at))
        {
          out.println("Aggregate " + aggr.getSelfID() + " has no action of type " + at);
          continue;
        }
        IMicroStepStateReference[] tools = aggr.listTools(false, true, bRetry && request == PERFORM, true, at);
        List<IMicroStepStateReference> chosen = new ArrayList<IMicroStepStateReference>();
        for (int i = 0; i < tools.length; i++)
        {
          IMicroStepState st = session.getMicroStepState(tools[i]);
          if (optionalTools == null || st.getActionStepState().isRequired()
              || optionalTools.contains(st.getPlugInID()))
            chosen.add(tools[i]);
        }
        if (request == PERFORM)
        {
          Monitor m = new Monitor(session, out);
          aggr.addProgressListener(m);
          aggr.performAction(true, true, false, true,
                             chosen.toArray(new IMicroStepStateReference[chosen.size()]), at);
          bOk &= (m.m_status == ActionStatus.PERFORMED_SUCCESS);
        }
        else
        {
          for (IMicroStepStateReference ref : chosen)
          {
            IMicroStepState st = session.getMicroStepState(ref);
            IPlugInInvocationState ps = st.getPlugInInvocationState();
            out.println(aggr.getSelfID() + " " + st.getPlugInID() + " "
                        + (st.getActionStepState().isRequired() ? "required" : "optional") + " "
                        + (request == SHOW_STATUS ? st.getStatus().toString()
                           : ps.getCommand() + " " + ps.getArg()));
          }
        }
      }
      session.saveConfigInfo();
      return bOk ? 0 : 1;
    }
    catch (Exception e)
    {
      err.println(e.getMessage());
      return 1;
    }
    finally
    {
      out.flush();
      err.flush();
    }
  }

  private static int usage(String msg)
  {
    System.err.println(msg);
    return 1;
  }

  private static boolean hasAction(IAggregate aggr, ActionType at) throws CfwException
  {
    IActionReference[] refs = aggr.getActionReferences();
    for (int i = 0; i < refs.length; i++)
      if (aggr.getAction(refs[i]).isType(at))
        return true;
    return false;
  }

  /** Sets the settable parameters named in a NAME=VALUE response file; quotes around values go. */
  private static void passResponseFile(CfwSession session, String file) throws IOException, CfwException
  {
    Properties props = new Properties();
    InputStream in = new FileInputStream(file);
    try
    {
      props.load(in);
    }
    finally
    {
      in.close();
    }
    IAggregateReference[] aggrs = session.getAggregateReferences("common");
    for (int i = 0; i < aggrs.length; i++)
    {
      IAggregate aggr = session.getAggregate(aggrs[i]);
      IParameterReference[] params = aggr.getParameterReferences();
      for (int j = 0; j < params.length; j++)
      {
        String v = props.getProperty(params[j].getSelfID());
        IParameter p = aggr.getParameter(params[j]);
        if (v != null && p.isSettable())
          p.setSimplestAsString(v.trim().replaceAll("^\"|\"$", ""));
      }
    }
  }

  /** Writes each plug-in's start and end to the output and keeps the action's final status. */
  private static class Monitor extends CfwProgressMonitor
  {
    private final PrintStream m_out;
    ActionStatus m_status = ActionStatus.NOT_PERFORMED;

    Monitor(CfwSession session, PrintStream out) throws CfwException
    {
      super(session);
      m_out = out;
    }

    public void plugInStart(IMicroStepStateReference ref) throws CfwException
    {
      IPlugInInvocationState ps = getSession().getMicroStepState(ref).getPlugInInvocationState();
      m_out.println("Starting " + ps.getPlugInID() + ": " + ps.getCommand() + " " + ps.getArg());
    }

    public void plugInEnd(IMicroStepStateReference ref) throws CfwException
    {
      IMicroStepState st = getSession().getMicroStepState(ref);
      m_out.println(st.getPlugInID() + ": " + st.getStatus());
    }

    public void actionStart(IActionStateReference ref, IActionStepStateReference[] steps) throws CfwException
    {
    }

    public void actionEnd(IActionStateReference ref) throws CfwException
    {
      m_status = getSession().getActionState(ref).getStatus();
    }
  }
}
