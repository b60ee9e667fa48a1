/*
 * Implements all five list events as empty methods, so a listener can extend it and override only
 * the events it needs.
 */
package org.elvelia.graph.event;

import java.util.EventObject;

public class GraphableListAdapter implements GraphableListListener
{
	public void listGraphableAdded(EventObject e) {}
	public void listGraphableChanged(EventObject e) {}
	public void listGraphableRemoved(EventObject e) {}
	public void listGraphableSelected(EventObject e) {}
	public void listGraphableDeselected(EventObject e) {}
}
