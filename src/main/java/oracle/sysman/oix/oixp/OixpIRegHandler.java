package oracle.sysman.oix.oixp;

/**
 * A handler that names the tags it is registered for; the elements inside such a tag go to it
 * as well. Null names every tag.
 */
public interface OixpIRegHandler extends OixpIHandler
{
  /**
   * The tags this handler is registered for; null stands for every tag.
   */
  public String[] getTagsForRegistration();
}
