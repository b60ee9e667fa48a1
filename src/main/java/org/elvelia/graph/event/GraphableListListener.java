package org.elvelia.graph.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told what happens to the members of a list of graphables; the source of each event is the
 * member concerned.
 */
public interface GraphableListListener extends EventListener
{
	/**
	 * The source is the member, not the list, so a listener that needs the list must keep its own
	 * reference.
	 */
	void listGraphableAdded(EventObject e);
	void listGraphableChanged(EventObject e);
	void listGraphableRemoved(EventObject e);
	void listGraphableSelected(EventObject e);
	void listGraphableDeselected(EventObject e);
}
