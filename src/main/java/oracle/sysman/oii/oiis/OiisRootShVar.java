package oracle.sysman.oii.oiis;

/**
 *	The session's ROOTSH_STATUS: a number whose bit 1 asks for the root script to run before the
 *	configuration tools and bit 2 after them; 0 when there is no root script to run.
 */
public class OiisRootShVar extends OiisVariable
{
  public static final int BEFORE_CONFIG = 1;
  public static final int AFTER_CONFIG = 2;

  public OiisRootShVar()
  {
    this(null, "ROOTSH_STATUS");
  }

  public OiisRootShVar(OiisVariableOwner vo, String name)
  {
    super(vo, name);
    setType(NUMBER);
  }

  private int getStatus()
  {
    // A Number is truncated (3.7 gives 3). Anything else is parsed as a trimmed decimal. Null or
    // unparsable, such as "3.0", counts as 0: no root script.
    Object val = getValue();
    if (val instanceof Number)
      return ((Number) val).intValue();
    try
    {
      return (val == null) ? 0 : Integer.parseInt(val.toString().trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  public boolean isRootShBeforeConfig()
  {
    // Example: a status of 3 sets both bits, so the script runs before and after.
    return (getStatus() & BEFORE_CONFIG) != 0;
  }

  public boolean isRootShAfterConfig()
  {
    return (getStatus() & AFTER_CONFIG) != 0;
  }
}
