package oracle.sysman.oii.oiig;

/**
 * An item that the server's sets are made of (a set, a component, a patch set's contents),
 * known by its index in the reply.
 */
public interface OiigSetContent
{
   /**
    * Sets and components are keyed by it, so a second item with the same index replaces the first.
    */
   public long getIndex ();
} // end interface OiigSetContent
