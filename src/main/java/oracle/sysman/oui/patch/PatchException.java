/*
 * Checked exception that carries a failure cause together with the patch file it concerns.
 */
package oracle.sysman.oui.patch;

public class PatchException extends Exception
{
  private static final long serialVersionUID = 2683880145976811390L;
  
  private String _file;
  
  public PatchException(Throwable e, String file)
  {
    super(e);
    _file = file;
  }
  
  public String getPatchFile()
  {
    return _file;
  }
}
