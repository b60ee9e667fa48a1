/*
 * Checks GraphFunctionList's single-selection rule and the order of the events it sends. A
 * recorder listener writes each event kind with its source's hash code into a shared vector, so a
 * whole sequence of adds, removals, selections and deselections can be compared as one string.
 */
package org.elvelia.graphfunction.engine;

import static org.junit.Assert.*;

import java.util.EventObject;
import java.util.Vector;

import org.elvelia.graph.event.GraphableListListener;
import org.elvelia.graph.event.GraphableListener;
import org.junit.Test;

public class GraphFunctionListTest
{
	/**
	 * Shared by the recorder and by the extra listener in the removal test; each entry is an event
	 * kind followed by the source's hash code.
	 */
	Vector events = new Vector();

	GraphableListListener recorder = new GraphableListListener() {
		public void listGraphableAdded(EventObject e) { events.add("added " + e.getSource().hashCode()); }
		// Change events are not recorded, so edits to a function never add entries.
		public void listGraphableChanged(EventObject e) {}
		public void listGraphableRemoved(EventObject e) { events.add("removed " + e.getSource().hashCode()); }
		public void listGraphableSelected(EventObject e) { events.add("selected " + e.getSource().hashCode()); }
		public void listGraphableDeselected(EventObject e) { events.add("deselected " + e.getSource().hashCode()); }
	};

	@Test
	public void selectionIsSingleAndFollowsAddsAndSelect()
	{
		GraphFunctionList list = new GraphFunctionList();
		// The colour start index is set before any function is added, and the two functions are
		// later checked to get different colours.
		list.getColorFactory().setStartColorIndex(3);
		list.addGraphableListListener(recorder);
		LinearFunction a = new LinearFunction(), b = new LinearFunction();
		list.add(a);
		list.add(b);
		// Adding b first deselects a and only then selects b, so at most one function is selected
		// between events.
		assertEquals("[added " + a.hashCode() + ", selected " + a.hashCode() + ", added " + b.hashCode()
			+ ", deselected " + a.hashCode() + ", selected " + b.hashCode() + "]", events.toString());
		assertFalse(a.getColor().equals(b.getColor()));
		// Selecting through the function itself updates the list too: b is deselected and a's
		// index 0 is reported.
		a.select();
		assertTrue(a.isSelected());
		assertFalse(b.isSelected());
		assertEquals(0, list.getFirstSelectedIndex());
		assertSame(a, list.getLastSelectedObject());
		events.clear();
		// Selecting the entry that is already selected sends no events.
		list.select(0);
		assertTrue(events.isEmpty());
	}

	@Test
	public void removeAllSelectedTellsListAndFunctionThenSelectsTheLast()
	{
		GraphFunctionList list = new GraphFunctionList();
		LinearFunction a = new LinearFunction(), b = new LinearFunction(), c = new LinearFunction();
		list.add(a);
		list.add(b);
		list.add(c);
		// The middle function is selected before the recorder is attached, so only the removal's
		// events are recorded.
		list.select(1);
		list.addGraphableListListener(recorder);
		b.addGraphableListener(new GraphableListener() {
			public void graphableChanged(EventObject e) {}
			public void graphableRemoved(EventObject e) { events.add("own removed"); }
		});
		// The list's removal event comes first, then the function's own, then the last remaining
		// function, c, is selected.
		list.removeAllSelected();
		assertEquals("[removed " + b.hashCode() + ", own removed, selected " + c.hashCode() + "]", events.toString());
		assertEquals(2, list.size());
		assertEquals(-1, list.indexOf(b));
		b.setSlope(5); // a removed function no longer reaches the list
		assertEquals(3, events.size());
		// Removes c and selects a; the next call removes a, leaving the list empty with no
		// selection and index -1.
		list.removeAllSelected();
		list.removeAllSelected();
		assertTrue(list.isEmpty());
		assertNull(list.getFirstSelectedObject());
		assertEquals(-1, list.getFirstSelectedIndex());
	}
}
