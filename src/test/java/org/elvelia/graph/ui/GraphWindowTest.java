/*
 * Checks how a GraphWindow sizes its default graph area, and how mouse events sent through
 * dispatchEvent reach the functions it shows. The first test resizes the window and follows the
 * origin. The second places two coinciding flat lines in a list, then presses and drags with
 * editing off and then on, checking which function is selected and whether it moves.
 */
package org.elvelia.graph.ui;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.engine.LinearFunction;
import org.junit.Test;

public class GraphWindowTest
{
	@Test
	public void resizeCentresTheOriginOnlyWhenAsked()
	{
		GraphWindow w = new GraphWindow();
		CoordinateSystem cs = w.getDefaultGraphArea().getCoordinateSystem();
		w.setSize(400, 300);
		// At 400 by 300 a centred origin lands at (200, 150), and display y grows downward, so the
		// lower-left corner is (0, 300).
		assertEquals(new Point2D.Double(200, 150), cs.getOriginOffsetDisplay());
		assertEquals(new Point2D.Double(0, 300), w.getDefaultGraphArea().getLowerLeftCornerDisplay());
		assertEquals(new Point2D.Double(400, 0), w.getDefaultGraphArea().getUpperRightCornerDisplay());
		// Once centring is off, the origin keeps its display offset when the window is later
		// resized to 600 by 500.
		w.getDefaultGraphArea().setOriginCentered(false);
		w.setSize(600, 500);
		assertEquals(new Point2D.Double(200, 150), cs.getOriginOffsetDisplay());
	}

	/**
	 * Builds an event at pixel (x, y) with no modifiers and a click count of 1.
	 */
	void mouse(GraphWindow w, int id, int x, int y)
	{
		w.dispatchEvent(new MouseEvent(w, id, 0, 0, x, y, 1, false));
	}

	@Test
	public void pressSelectsTheTopmostFunctionAndDragsOnlyWhileEditable()
	{
		GraphWindow w = new GraphWindow();
		w.setSize(400, 400);
		GraphFunctionList list = new GraphFunctionList();
		w.add(list);
		// Both lines are y = 0 and lie on top of each other, so one press hits both; the
		// later-added one is expected to win.
		LinearFunction low = new LinearFunction(0, 0), high = new LinearFunction(0, 0);
		list.add(low);
		list.add(high);
		// Selecting the lower line first makes the switch to the upper one on press visible.
		list.select(0);
		w.setEditable(false);
		// In a 400 by 400 window the centred origin sits at (200, 200), so this pixel lies on y =
		// 0; the press selects even though editing is off.
		mouse(w, MouseEvent.MOUSE_PRESSED, 300, 200);
		mouse(w, MouseEvent.MOUSE_DRAGGED, 300, 180);
		mouse(w, MouseEvent.MOUSE_RELEASED, 300, 180);
		assertSame(high, list.getFirstSelectedObject());
		assertEquals(0.0, high.getYIntercept(), 1e-9);
		w.setEditable(true);
		mouse(w, MouseEvent.MOUSE_PRESSED, 300, 200);
		mouse(w, MouseEvent.MOUSE_DRAGGED, 300, 180);
		mouse(w, MouseEvent.MOUSE_RELEASED, 300, 180);
		assertEquals(1.0, high.getYIntercept(), 1e-9); // 20 pixels at 20 per unit
		assertEquals(0.0, low.getYIntercept(), 1e-9);
		// The moved line is now at pixel y 180 and the other at 200, so pixel y 100 misses both.
		mouse(w, MouseEvent.MOUSE_PRESSED, 300, 100);
		assertSame(high, list.getFirstSelectedObject()); // nothing under the mouse
	}
}
