// Stand-in for the configuration-tool framework's session, written from this program's calls.
package oracle.sysman.emCfg.client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.CfwIdentifier;
import oracle.sysman.emCfg.common.IAction;
import oracle.sysman.emCfg.common.IActionReference;
import oracle.sysman.emCfg.common.IActionState;
import oracle.sysman.emCfg.common.IActionStateReference;
import oracle.sysman.emCfg.common.IActionStepState;
import oracle.sysman.emCfg.common.IActionStepStateReference;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IAggregateReference;
import oracle.sysman.emCfg.common.IMicroStepState;
import oracle.sysman.emCfg.common.IMicroStepStateReference;
import oracle.sysman.emCfg.common.IParameter;
import oracle.sysman.emCfg.common.IParameterReference;
import oracle.sysman.emCfg.common.IPlugInInvocationState;
import oracle.sysman.emCfg.types.ActionStatus;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.emCfg.types.MicroStepStatus;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the aggregates of a home's configuration XML (agg:ComplexAggregate /
 * agg:SimplestAggregate with agg:Parameter, agg:PlugIn, agg:Action / agg:ActionStep /
 * agg:PlugInInvocation / agg:PlugInRef, agg:AggregateActionRef and aggregate refs), runs the
 * commands that the plug-in invocations name as plain processes, and keeps the parameter values
 * and step states in a "<aggregate id>.cfm" properties file beside the XML.
 */
public class CfwSession
{
  private static final String INSTANCE_EXT = ".cfm";

  private final String m_oracleHome;
  private final File m_descDir;
  private final File m_instDir;
  private final boolean m_bDebug;
  private final Map<String, Aggregate> m_aggregates = new LinkedHashMap<String, Aggregate>();
  private PrintStream m_out = System.out;
  private PrintStream m_err = System.err;

  CfwSession(String oracleHome, String descriptionPath, String instancePath, List aggregates,
             boolean bDebug) throws CfwException
  {
    // The home is kept as File.getPath() gives it, which is also the form used for the homes that
    // refs name.
    m_oracleHome = new File(oracleHome).getPath();
    m_descDir = resolve(oracleHome, descriptionPath);
    m_instDir = resolve(oracleHome, instancePath);
    m_bDebug = bDebug;
    loadDir(m_oracleHome, m_descDir);
    if (aggregates != null)
    {
      for (Iterator it = aggregates.iterator(); it.hasNext();)
      {
        String id = String.valueOf(it.next());
        if (find(id) == null)
          debug("aggregate " + id + " not found in " + m_descDir);
      }
    }
    // Aggregates that other homes own (attribute oraclehome of a ref) are read from their homes.
    for (Aggregate a : new ArrayList<Aggregate>(m_aggregates.values()))
    {
      for (int i = 0; i < a.m_refHomes.size(); i++)
      {
        String home = a.m_refHomes.get(i);
        // Another home is read only when the referred aggregate is not already loaded. Its ids
        // share this session's map, where the newer file wins.
        if (home != null && find(a.m_refs.get(i)) == null)
          loadDir(new File(home).getPath(), resolve(home, descriptionPath));
      }
    }
    for (Aggregate a : m_aggregates.values())
      a.loadInstance();
  }

  private static File resolve(String home, String path)
  {
    File f = new File(path);
    return f.isAbsolute() ? f : new File(home, path);
  }

  private void loadDir(String home, File dir)
  {
    File[] files = dir.listFiles();
    if (files == null)
      return;
    for (int i = 0; i < files.length; i++)
    {
      if (!files[i].isFile() || !files[i].getName().endsWith(".xml"))
        continue;
      try
      {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(files[i]);
        collect(home, files[i], doc.getDocumentElement());
      }
      catch (Exception e)
      {
        debug("skipped " + files[i] + ": " + e.getMessage());
      }
    }
  }

  private void collect(String home, File file, Element el)
  {
    String name = local(el);
    if (name.equals("ComplexAggregate") || name.equals("SimplestAggregate"))
    {
      Aggregate a = new Aggregate(this, home, file, el);
      // Ids are case-insensitive: the map is keyed by the lower-case id, as find looks it up.
      Aggregate old = m_aggregates.get(a.m_id.toLowerCase());
      // Of two files with one aggregate, the newer one counts.
      if (old == null || old.m_file.lastModified() < file.lastModified())
        m_aggregates.put(a.m_id.toLowerCase(), a);
      return;
    }
    for (Element c : children(el, null))
      collect(home, file, c);
  }

  private void debug(String msg)
  {
    if (m_bDebug)
      System.err.println("cfw: " + msg);
  }

  Aggregate find(String id)
  {
    return (id == null) ? null : m_aggregates.get(id.toLowerCase());
  }

  // ---- what callers use ----

  public IAggregateReference[] getAggregateReferences(String scope) throws CfwException
  {
    // scope is not read here. Every loaded aggregate is returned, in load order.
    return m_aggregates.values().toArray(new IAggregateReference[m_aggregates.size()]);
  }

  public IAggregateReference getAggregateReference(CfwIdentifier id) throws CfwException
  {
    Aggregate a = find(id.toString());
    if (a == null)
      throw new CfwException("no aggregate " + id + " in this session");
    return a;
  }

  public IAggregate getAggregate(IAggregateReference ref) throws CfwException
  {
    Aggregate a = (ref == null) ? null : find(ref.getSelfID());
    if (a == null)
      throw new CfwException("no aggregate " + (ref == null ? null : ref.getSelfID()) + " in this session");
    return a;
  }

  /** An inactive aggregate is left out when another aggregate's action refers to its action. */
  public void setActiveGlobal(CfwIdentifier id, boolean bActive) throws CfwException
  {
    ((Aggregate) getAggregateReference(id)).m_bActive = bActive;
  }

  public IMicroStepState getMicroStepState(IMicroStepStateReference ref)
  {
    // A MicroStep of this session is returned as is. Any other reference is matched by owner,
    // action id and indexes, and gives null when nothing matches.
    if (ref instanceof MicroStep && ((MicroStep) ref).m_action.m_owner.m_session == this)
      return (MicroStep) ref;
    String owner = (ref instanceof MicroStep) ? ((MicroStep) ref).m_action.m_owner.m_id : null;
    for (Aggregate a : m_aggregates.values())
    {
      if (owner != null && !owner.equalsIgnoreCase(a.m_id))
        continue;
      for (Action act : a.m_actions)
      {
        if (act.m_id.equals(ref.getActionID()) && ref.getStepIndex() < act.m_steps.size())
        {
          List<MicroStep> ms = act.m_steps.get(ref.getStepIndex()).m_microSteps;
          if (ref.getMicroStepIndex() < ms.size())
            return ms.get(ref.getMicroStepIndex());
        }
      }
    }
    return null;
  }

  public IActionState getActionState(IActionStateReference ref) throws CfwException
  {
    if (ref instanceof Action)
      return (Action) ref;
    Aggregate a = find(ref.getOwnerID());
    Action act = (a == null) ? null : a.action(ref.getSelfID());
    if (act == null)
      throw new CfwException("no action " + ref.getSelfID() + " in this session");
    return act;
  }

  /** Where the plug-ins' output and error output go. */
  public void registerStreams(PrintStream out, PrintStream err)
  {
    m_out = out;
    m_err = err;
  }

  /** Writes the parameter values and step states of every aggregate to its instance file. */
  public void saveConfigInfo() throws CfwException
  {
    for (Aggregate a : m_aggregates.values())
      a.saveInstance();
  }

  // ---- XML helpers ----

  static String local(Node n)
  {
    String name = (n.getLocalName() != null) ? n.getLocalName() : n.getNodeName();
    int i = name.indexOf(':');
    return (i < 0) ? name : name.substring(i + 1);
  }

  /** The child elements with the given local name, or all when name is null. */
  static List<Element> children(Element el, String name)
  {
    List<Element> l = new ArrayList<Element>();
    if (el == null)
      return l;
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(local(n))))
        l.add((Element) n);
    }
    return l;
  }

  static Element child(Element el, String name)
  {
    List<Element> l = children(el, name);
    return l.isEmpty() ? null : l.get(0);
  }

  static String text(Element el)
  {
    return (el == null) ? null : el.getTextContent().trim();
  }

  static String attr(Element el, String name, String def)
  {
    String v = el.getAttribute(name);
    return (v == null || v.length() == 0) ? def : v;
  }

  // ---- the model ----

  /** One aggregate of the session. */
  public static class Aggregate implements IAggregate, IAggregateReference
  {
    final CfwSession m_session;
    final String m_id;
    final String m_home;
    final File m_file;
    final Map<String, Parameter> m_params = new LinkedHashMap<String, Parameter>();
    final Map<String, Element> m_plugIns = new LinkedHashMap<String, Element>();
    final List<Action> m_actions = new ArrayList<Action>();
    final List<String> m_refs = new ArrayList<String>();
    final List<String> m_refHomes = new ArrayList<String>();
    final List<CfwProgressMonitor> m_listeners = new Vector<CfwProgressMonitor>();
    boolean m_bActive = true;

    Aggregate(CfwSession session, String home, File file, Element el)
    {
      m_session = session;
      m_home = home;
      m_file = file;
      m_id = el.getAttribute("id");
      for (Element c : children(el, null))
      {
        String name = local(c);
        if (name.equals("Parameter"))
        {
          Element v = child(c, "Value");
          Parameter p = new Parameter(c.getAttribute("id"), text(v != null ? v : c),
                                      !"false".equalsIgnoreCase(c.getAttribute("settable")));
          m_params.put(p.m_id, p);
        }
        else if (name.equals("PlugIn"))
          m_plugIns.put(c.getAttribute("id"), c);
        else if (name.equals("Action"))
          m_actions.add(new Action(this, c));
        else if (name.endsWith("AggregateRef"))
        {
          m_refs.add(c.getAttribute("idref"));
          m_refHomes.add(c.hasAttribute("oraclehome") ? c.getAttribute("oraclehome") : null);
        }
      }
    }

    Action action(String id)
    {
      for (Action a : m_actions)
        if (a.m_id.equals(id))
          return a;
      return null;
    }

    Action action(ActionType type)
    {
      for (Action a : m_actions)
        if (a.isType(type))
          return a;
      return null;
    }

    private Action actionOrFail(ActionType type) throws CfwException
    {
      Action a = action(type);
      if (a == null)
        throw new CfwException("aggregate " + m_id + " has no action of type " + type);
      return a;
    }

    /** The plug-in of the given id: this aggregate's own, else any of the session's. */
    Element plugIn(String id)
    {
      Element p = m_plugIns.get(id);
      // This falls back to the first aggregate in load order that has a plug-in with this id.
      for (Iterator<Aggregate> it = m_session.m_aggregates.values().iterator(); p == null && it.hasNext();)
        p = it.next().m_plugIns.get(id);
      return p;
    }

    /** The value of a parameter: this aggregate's, those it refers to, then any of the session. */
    String paramValue(String name)
    {
      Parameter p = m_params.get(name);
      for (int i = 0; p == null && i < m_refs.size(); i++)
      {
        Aggregate r = m_session.find(m_refs.get(i));
        p = (r == null) ? null : r.m_params.get(name);
      }
      for (Iterator<Aggregate> it = m_session.m_aggregates.values().iterator(); p == null && it.hasNext();)
        p = it.next().m_params.get(name);
      return (p == null) ? null : p.m_value;
    }

    File instanceFile()
    {
      return new File(m_session.m_instDir, m_id + INSTANCE_EXT);
    }

    void loadInstance()
    {
      File f = instanceFile();
      if (!f.exists())
        return;
      Properties props = new Properties();
      try
      {
        InputStream in = new FileInputStream(f);
        try
        {
          props.load(in);
        }
        finally
        {
          in.close();
        }
      }
      catch (IOException e)
      {
        m_session.debug("can't read " + f + ": " + e.getMessage());
        return;
      }
      for (Parameter p : m_params.values())
      {
        if (props.getProperty("param." + p.m_id) != null)
          p.m_value = props.getProperty("param." + p.m_id);
      }
      for (Action a : m_actions)
      {
        for (Step s : a.m_steps)
        {
          for (MicroStep ms : s.m_microSteps)
          {
            String st = props.getProperty("status." + ms.key());
            if (st != null)
              ms.m_status = MicroStepStatus.valueOf(st);
            // Anything other than the exact string "false" leaves the invocation active.
            ms.m_bActive = !"false".equals(props.getProperty("active." + ms.key()));
          }
        }
      }
    }

    void saveInstance() throws CfwException
    {
      Properties props = new Properties();
      for (Parameter p : m_params.values())
      {
        if (p.m_value != null)
          props.setProperty("param." + p.m_id, p.m_value);
      }
      for (Action a : m_actions)
      {
        for (Step s : a.m_steps)
        {
          for (MicroStep ms : s.m_microSteps)
          {
            // Keys are "<action id>.<step index>.<invocation index>", for example
            // "status.configure.0.1". Reordering the steps in the XML makes a saved state apply to
            // a different invocation.
            props.setProperty("status." + ms.key(), ms.m_status.name());
            props.setProperty("active." + ms.key(), String.valueOf(ms.m_bActive));
          }
        }
      }
      File f = instanceFile();
      try
      {
        f.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(f);
        try
        {
          props.store(out, "configuration state of " + m_id);
        }
        finally
        {
          out.close();
        }
      }
      catch (IOException e)
      {
        throw new CfwException("can't write " + f + ": " + e.getMessage());
      }
    }

    public String getSelfID()
    {
      return m_id;
    }

    public String getOracleHome() throws CfwException
    {
      return m_home;
    }

    public IParameterReference[] getParameterReferences() throws CfwException
    {
      return m_params.values().toArray(new IParameterReference[m_params.size()]);
    }

    public IParameter getParameter(IParameterReference ref) throws CfwException
    {
      Parameter p = m_params.get(ref.getSelfID());
      if (p == null)
        throw new CfwException("aggregate " + m_id + " has no parameter " + ref.getSelfID());
      return p;
    }

    public IActionReference[] getActionReferences() throws CfwException
    {
      return m_actions.toArray(new IActionReference[m_actions.size()]);
    }

    public IAction getAction(IActionReference ref) throws CfwException
    {
      Action a = action(ref.getSelfID());
      if (a == null)
        throw new CfwException("aggregate " + m_id + " has no action " + ref.getSelfID());
      return a;
    }

    public IAggregateReference[] getAggregateReferences() throws CfwException
    {
      List<IAggregateReference> l = new ArrayList<IAggregateReference>();
      for (String id : m_refs)
      {
        if (m_session.find(id) != null)
          l.add(m_session.find(id));
      }
      return l.toArray(new IAggregateReference[l.size()]);
    }

    public void addProgressListener(CfwProgressMonitor monitor) throws CfwException
    {
      if (!m_listeners.contains(monitor))
        m_listeners.add(monitor);
    }

    public IMicroStepStateReference[] listTools(boolean bRecommended, boolean bSilent, boolean bRetry,
                                                boolean bSkipDetached, ActionType type) throws CfwException
    {
      return toArray(actionOrFail(type).collect(type, bRecommended ? Action.REQUIRED : Action.ALL,
                                                bRetry, bSkipDetached, false, bSilent));
    }

    public IMicroStepStateReference[] listOptionalTools(boolean bSilent, boolean bRetry,
                                                        boolean bSkipDetached, ActionType type)
      throws CfwException
    {
      return listOptionalTools(bSilent, bRetry, bSkipDetached, false, type);
    }

    public IMicroStepStateReference[] listOptionalTools(boolean bSilent, boolean bRetry,
                                                        boolean bSkipDetached, boolean bIncludeInactive,
                                                        ActionType type) throws CfwException
    {
      return toArray(actionOrFail(type).collect(type, Action.OPTIONAL, bRetry, bSkipDetached,
                                                bIncludeInactive, bSilent));
    }

    public void performAction(boolean bBlocking, boolean bSilent, boolean bRetry, boolean bSkipDetached,
                              ActionType type) throws CfwException
    {
      Action a = actionOrFail(type);
      a.perform(bBlocking, bSilent, a.collect(type, Action.ALL, bRetry, bSkipDetached, false, bSilent));
    }

    public void performAction(boolean bBlocking, boolean bSilent, boolean bRetry, boolean bSkipDetached,
                              IMicroStepStateReference[] plugIns, ActionType type) throws CfwException
    {
      Action a = actionOrFail(type);
      List<MicroStep> l = new ArrayList<MicroStep>();
      for (int i = 0; plugIns != null && i < plugIns.length; i++)
      {
        MicroStep ms = (MicroStep) m_session.getMicroStepState(plugIns[i]);
        if (ms != null && !l.contains(ms))
          l.add(ms);
      }
      a.perform(bBlocking, bSilent, l);
    }

    public void performActionRecommended(boolean bBlocking, boolean bSilent, boolean bRetry,
                                         boolean bSkipDetached, boolean bSkipOptional, ActionType type)
      throws CfwException
    {
      Action a = actionOrFail(type);
      a.perform(bBlocking, bSilent, a.collect(type, bSkipOptional ? Action.REQUIRED : Action.ALL, bRetry,
                                              bSkipDetached, false, bSilent));
    }

    public void performActionOptional(boolean bBlocking, boolean bSilent, boolean bRetry,
                                      boolean bSkipDetached, ActionType type) throws CfwException
    {
      Action a = actionOrFail(type);
      a.perform(bBlocking, bSilent, a.collect(type, Action.OPTIONAL, bRetry, bSkipDetached, false, bSilent));
    }

    private static IMicroStepStateReference[] toArray(List<MicroStep> l)
    {
      return l.toArray(new IMicroStepStateReference[l.size()]);
    }
  }

  /** A parameter of an aggregate. */
  public static class Parameter implements IParameter, IParameterReference
  {
    final String m_id;
    final boolean m_bSettable;
    String m_value;

    Parameter(String id, String value, boolean bSettable)
    {
      m_id = id;
      m_value = value;
      m_bSettable = bSettable;
    }

    public String getSelfID()
    {
      return m_id;
    }

    public boolean isSettable()
    {
      return m_bSettable;
    }

    public void setSimplestAsString(String value) throws CfwException
    {
      if (!m_bSettable)
        throw new CfwException("parameter " + m_id + " can't be set");
      m_value = value;
    }
  }

  /** An action of an aggregate, and its state. */
  public static class Action implements IAction, IActionReference, IActionState, IActionStateReference
  {
    static final int ALL = 0;
    static final int REQUIRED = 1;
    static final int OPTIONAL = 2;

    final Aggregate m_owner;
    final String m_id;
    final String m_types;
    final List<Step> m_steps = new ArrayList<Step>();
    ActionStatus m_status = ActionStatus.NOT_PERFORMED;
    volatile boolean m_bCancel;
    volatile Process m_process;
    private Thread m_runner;

    Action(Aggregate owner, Element el)
    {
      m_owner = owner;
      m_id = el.getAttribute("id");
      // With no types attribute, the action's own id is its type. The list is split on commas and
      // whitespace and compared without case.
      m_types = attr(el, "types", m_id);
      for (Element s : children(el, "ActionStep"))
        m_steps.add(new Step(this, m_steps.size(), s));
    }

    /**
     * The plug-in invocations in step order, those of actions of the same type that the steps refer
     * to (agg:AggregateActionRef, active aggregates only) in their place.
     */
    List<MicroStep> collect(ActionType type, int which, boolean bRetry, boolean bSkipDetached,
                            boolean bIncludeInactive, boolean bSilent)
    {
      List<MicroStep> l = new ArrayList<MicroStep>();
      for (Step s : m_steps)
      {
        if ((which == REQUIRED && !s.m_bRequired) || (which == OPTIONAL && s.m_bRequired))
          continue;
        for (MicroStep ms : s.m_microSteps)
        {
          if ((!ms.m_bActive && !bIncludeInactive) || (bSkipDetached && ms.isDetached())
              || (bRetry && ms.m_status == MicroStepStatus.PERFORMED_SUCCESS))
            continue;
          ms.m_bSilent = bSilent;
          l.add(ms);
        }
        for (String owner : s.m_aggregateRefs)
        {
          Aggregate a = m_owner.m_session.find(owner);
          // This skips the owner itself and inactive aggregates, so an action that refers to its
          // own aggregate does not recurse. A cycle across two aggregates is not stopped here.
          Action act = (a == null || !a.m_bActive || a == m_owner) ? null : a.action(type);
          if (act != null)
            l.addAll(act.collect(type, which, bRetry, bSkipDetached, bIncludeInactive, bSilent));
        }
      }
      return l;
    }

    /** Runs the invocations in turn; a failed required one ends the action. */
    void perform(boolean bBlocking, final boolean bSilent, final List<MicroStep> plugIns) throws CfwException
    {
      Runnable r = new Runnable()
      {
        public void run()
        {
          try
          {
            runAll(bSilent, plugIns);
          }
          catch (CfwException e)
          {
            m_owner.m_session.debug(e.getMessage());
          }
        }
      };
      if (bBlocking)
        runAll(bSilent, plugIns);
      else
      {
        // Non-blocking runs go to this thread. A CfwException there goes only to the debug output.
        m_runner = new Thread(r, "cfw-" + m_owner.m_id + "-" + m_id);
        m_runner.start();
      }
    }

    private void runAll(boolean bSilent, List<MicroStep> plugIns) throws CfwException
    {
      m_bCancel = false;
      m_status = ActionStatus.NOT_PERFORMED;
      CfwProgressMonitor[] monitors = m_owner.m_listeners.toArray(new CfwProgressMonitor[0]);
      for (int i = 0; i < monitors.length; i++)
        monitors[i].actionStart(this, m_steps.toArray(new IActionStepStateReference[m_steps.size()]));
      boolean bFailed = false;
      for (MicroStep ms : plugIns)
      {
        if (m_bCancel)
          break;
        ms.m_bSilent = bSilent;
        for (int i = 0; i < monitors.length; i++)
          monitors[i].plugInStart(ms);
        ms.run(this);
        for (int i = 0; i < monitors.length; i++)
          monitors[i].plugInEnd(ms);
        // Only a required step gives PERFORMED_FAILED. A failed optional step gives
        // FAILED_NOTREQUIRED and the run goes on.
        if (ms.m_status == MicroStepStatus.PERFORMED_FAILED)
        {
          bFailed = true;
          break;
        }
      }
      m_status = m_bCancel ? ActionStatus.WAS_ABORTED
                : (bFailed ? ActionStatus.PERFORMED_FAILED : ActionStatus.PERFORMED_SUCCESS);
      for (int i = 0; i < monitors.length; i++)
        monitors[i].actionEnd(this);
    }

    public String getSelfID()
    {
      return m_id;
    }

    public String getOwnerID()
    {
      return m_owner.m_id;
    }

    public IAggregate getOriginator()
    {
      return m_owner;
    }

    public ActionStatus getStatus()
    {
      return m_status;
    }

    public boolean isType(ActionType type)
    {
      if (type == null)
        return false;
      String[] types = m_types.split("[\\s,]+");
      for (int i = 0; i < types.length; i++)
        if (types[i].equalsIgnoreCase(type.toString()))
          return true;
      return false;
    }

    public void cancel(boolean bBlocking) throws CfwException
    {
      m_bCancel = true;
      Process p = m_process;
      if (p != null)
        p.destroy();
      Thread t = m_runner;
      if (bBlocking && t != null && t != Thread.currentThread())
      {
        try
        {
          t.join();
        }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
        }
      }
    }

    public IMicroStepStateReference[] listDetachedTools(boolean bRetry, boolean bSkipDetached,
                                                        ActionType type) throws CfwException
    {
      List<MicroStep> l = new ArrayList<MicroStep>();
      for (MicroStep ms : collect(type, ALL, bRetry, false, false, true))
        if (ms.isDetached())
          l.add(ms);
      return l.toArray(new IMicroStepStateReference[l.size()]);
    }

    public void performSelectedStep(boolean bBlocking, int stepIndex, int microStepIndex)
      throws CfwException
    {
      if (stepIndex < 0 || stepIndex >= m_steps.size()
          || microStepIndex < 0 || microStepIndex >= m_steps.get(stepIndex).m_microSteps.size())
        throw new CfwException("action " + m_id + " has no step " + stepIndex + "." + microStepIndex);
      List<MicroStep> l = new ArrayList<MicroStep>();
      l.add(m_steps.get(stepIndex).m_microSteps.get(microStepIndex));
      perform(bBlocking, false, l);
    }
  }

  /** A step of an action. */
  public static class Step implements IActionStepState, IActionStepStateReference
  {
    final boolean m_bRequired;
    final List<MicroStep> m_microSteps = new ArrayList<MicroStep>();
    final List<String> m_aggregateRefs = new ArrayList<String>();

    Step(Action action, int index, Element el)
    {
      m_bRequired = !"false".equalsIgnoreCase(el.getAttribute("required"));
      for (Element c : children(el, null))
      {
        if (local(c).equals("PlugInInvocation"))
          m_microSteps.add(new MicroStep(action, this, index, m_microSteps.size(), c));
        else if (local(c).equals("AggregateActionRef"))
          m_aggregateRefs.add(c.getAttribute("owner"));
      }
    }

    public boolean isRequired()
    {
      return m_bRequired;
    }
  }

  /** One plug-in invocation of a step, and the outcome of its last run. */
  public static class MicroStep implements IMicroStepStateReference, IMicroStepState, IPlugInInvocationState
  {
    final Action m_action;
    final Step m_step;
    final int m_stepIndex;
    final int m_microStepIndex;
    final Element m_el;
    final String m_plugInID;
    MicroStepStatus m_status = MicroStepStatus.NOT_PERFORMED;
    boolean m_bActive = true;
    boolean m_bSilent = true;
    String m_exception = "";
    String m_stderr = "";

    MicroStep(Action action, Step step, int stepIndex, int microStepIndex, Element el)
    {
      m_action = action;
      m_step = step;
      m_stepIndex = stepIndex;
      m_microStepIndex = microStepIndex;
      m_el = el;
      Element ref = child(el, "PlugInRef");
      m_plugInID = (ref == null) ? "" : ref.getAttribute("idref");
    }

    String key()
    {
      return m_action.m_id + "." + m_stepIndex + "." + m_microStepIndex;
    }

    private Element plugIn()
    {
      return m_action.m_owner.plugIn(m_plugInID);
    }

    boolean isDetached()
    {
      Element p = plugIn();
      return p != null && "detached".equalsIgnoreCase(p.getAttribute("invocation"));
    }

    /** The arguments for a silent or interactive run; with bExpand, %NAME% takes the parameter's value. */
    public List<String> getArgs(boolean bSilent, boolean bExpand)
    {
      Element holder = m_el;
      Element nonSilent = child(m_el, "NonSilentInvocation");
      if (!bSilent && nonSilent != null)
        holder = nonSilent;
      List<String> l = new ArrayList<String>();
      for (Element a : children(holder, "OptionArgument"))
      {
        String v = text(a);
        l.add((bExpand && !"false".equalsIgnoreCase(a.getAttribute("expand"))) ? expand(v) : v);
      }
      return l;
    }

    private String expand(String s)
    {
      StringBuilder sb = new StringBuilder();
      int i = 0;
      while (i < s.length())
      {
        int start = s.indexOf('%', i);
        int end = (start < 0) ? -1 : s.indexOf('%', start + 1);
        if (end < 0)
          break;
        String value = m_action.m_owner.paramValue(s.substring(start + 1, end));
        if (value == null)
        {
          // An unknown %NAME% is kept as written. The closing % is then tried as the start of the
          // next name, so "%A%B%" with only B known gives "%A" followed by B's value.
          sb.append(s, i, end);
          i = end;
          continue;
        }
        sb.append(s, i, start).append(value);
        i = end + 1;
      }
      return sb.append(s.substring(i)).toString();
    }

    /** The command and arguments of a run, as the process is started. */
    private List<String> commandLine()
    {
      List<String> cmd = new ArrayList<String>();
      Element p = plugIn();
      if (p == null)
        return cmd;
      Element javaClass = child(p, "JavaClass");
      if (javaClass != null)
      {
        cmd.add(new File(new File(System.getProperty("java.home"), "bin"), "java").getPath());
        if (child(p, "ClassPath") != null)
        {
          cmd.add("-cp");
          cmd.add(expand(text(child(p, "ClassPath"))));
        }
        cmd.add(text(javaClass));
      }
      else
      {
        String c = getCommand();
        if (c == null || c.length() == 0)
          return cmd;
        tokenize(expand(c), cmd);
      }
      cmd.addAll(getArgs(m_bSilent, true));
      return cmd;
    }

    private static void tokenize(String s, List<String> out)
    {
      StringBuilder tok = new StringBuilder();
      boolean bQuoted = false, bAny = false;
      for (int i = 0; i < s.length(); i++)
      {
        char c = s.charAt(i);
        if (c == '"')
        {
          // Quotes only group the text and are dropped, so "" on its own yields an empty argument.
          bQuoted = !bQuoted;
          bAny = true;
        }
        else if (Character.isWhitespace(c) && !bQuoted)
        {
          if (bAny)
            out.add(tok.toString());
          tok.setLength(0);
          bAny = false;
        }
        else
        {
          tok.append(c);
          bAny = true;
        }
      }
      if (bAny)
        out.add(tok.toString());
    }

    void run(Action performer)
    {
      m_exception = "";
      m_stderr = "";
      CfwSession session = m_action.m_owner.m_session;
      List<String> cmd = commandLine();
      try
      {
        if (cmd.isEmpty())
          throw new IOException("plug-in " + m_plugInID + " names no command");
        ProcessBuilder pb = new ProcessBuilder(cmd);
        File home = new File(m_action.m_owner.m_home);
        if (home.isDirectory())
          pb.directory(home);
        pb.environment().put("ORACLE_HOME", m_action.m_owner.m_home);
        Process p = pb.start();
        performer.m_process = p;
        p.getOutputStream().close();
        Thread out = pump(p.getInputStream(), session.m_out, null);
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        Thread errPump = pump(p.getErrorStream(), session.m_err, err);
        int rc = p.waitFor();
        // Both pumps are joined before the state is read, so m_stderr holds the whole error
        // output.
        out.join();
        errPump.join();
        performer.m_process = null;
        m_stderr = err.toString().trim();
        if (performer.m_bCancel)
          m_status = MicroStepStatus.WAS_ABORTED;
        else if (rc == 0)
          m_status = MicroStepStatus.PERFORMED_SUCCESS;
        else
          m_status = failed();
      }
      catch (IOException e)
      {
        m_exception = String.valueOf(e.getMessage());
        m_status = failed();
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        m_status = MicroStepStatus.WAS_ABORTED;
      }
    }

    private MicroStepStatus failed()
    {
      return m_step.m_bRequired ? MicroStepStatus.PERFORMED_FAILED : MicroStepStatus.FAILED_NOTREQUIRED;
    }

    private static Thread pump(final InputStream in, final PrintStream to, final OutputStream copy)
    {
      Thread t = new Thread()
      {
        public void run()
        {
          byte[] buf = new byte[4096];
          try
          {
            // A read of 0 also ends the loop, as well as end of stream.
            for (int n; (n = in.read(buf)) > 0;)
            {
              if (to != null)
              {
                to.write(buf, 0, n);
                to.flush();
              }
              if (copy != null)
                copy.write(buf, 0, n);
            }
          }
          catch (IOException e)
          {
            // the process ended
          }
        }
      };
      t.start();
      return t;
    }

    public String getActionID()
    {
      return m_action.m_id;
    }

    public int getStepIndex()
    {
      return m_stepIndex;
    }

    public int getMicroStepIndex()
    {
      return m_microStepIndex;
    }

    public MicroStepStatus getStatus()
    {
      return m_status;
    }

    public String getPlugInID()
    {
      return m_plugInID;
    }

    public IPlugInInvocationState getPlugInInvocationState()
    {
      return this;
    }

    public IActionStepState getActionStepState()
    {
      return m_step;
    }

    public IActionState getActionState()
    {
      return m_action;
    }

    public Flavor getFlavor()
    {
      Element p = plugIn();
      return new Flavor(p != null && child(p, "JavaClass") != null, false);
    }

    /** The command of the plug-in: agg:CmdExec, or agg:NonSilent/agg:CmdExec for an interactive run. */
    public String getCommand()
    {
      Element p = plugIn();
      if (p == null)
        return null;
      Element nonSilent = child(p, "NonSilent");
      // child(null, ...) gives null, so a plug-in without NonSilent falls through to the next
      // check.
      if (!m_bSilent && child(nonSilent, "CmdExec") != null)
        return text(child(nonSilent, "CmdExec"));
      if (child(p, "JavaClass") != null)
        return text(child(p, "JavaClass"));
      return text(child(p, "CmdExec"));
    }

    public String getArg()
    {
      StringBuilder sb = new StringBuilder();
      for (String a : getArgs(m_bSilent, true))
        sb.append(sb.length() > 0 ? " " : "").append(a);
      return sb.toString();
    }

    public String getException()
    {
      return m_exception;
    }

    public String getStderr()
    {
      return m_stderr;
    }

    public void setActive(boolean bActive)
    {
      m_bActive = bActive;
    }
  }
}
