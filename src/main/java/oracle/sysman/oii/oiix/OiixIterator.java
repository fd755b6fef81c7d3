package oracle.sysman.oii.oiix;

/** Walks the items of a container, which may be changed around the current item. */
public interface OiixIterator
{
	boolean hasMoreItems();

	Object nextItem();

	/**
	 * The existing comment has these act around the current item that nextItem returned.
	 */
	void insertBefore(Object item);

	void insertAfter(Object item);

	void remove();
}
