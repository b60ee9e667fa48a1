/*
 * Checks QuadraticFunction and TransformedQuadraticFunction: dragging in each DragMode, pointer
 * highlighting and cursors, roots and vertex in degenerate cases, and how the dragged amount reads
 * back. The helpers turn world points into rounded display pixels through the function's graph
 * area, and dispatch button-1 events to a GraphWindow so the window's own routing reaches the
 * function.
 */
package org.elvelia.graphfunction.engine;

import static org.junit.Assert.*;

import java.awt.BasicStroke;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import org.elvelia.graph.engine.Graphable;
import org.elvelia.graph.ui.GraphWindow;
import org.junit.Test;

public class QuadraticFunctionTest
{
	static void move(GraphWindow w, int x, int y)
	{
		// A plain move, with no buttons held and a click count of 0.
		w.dispatchEvent(new MouseEvent(w, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
	}

	static Point at(Graphable g, double x, double y)
	{
		Point2D.Double p = new Point2D.Double(x, y);
		// Transforms in place, reusing the same point as source and target.
		g.getGraphArea().getCoordinateSystem().transformToDisplay(p, p);
		return new Point((int) Math.round(p.x), (int) Math.round(p.y));
	}

	static void mouse(GraphWindow w, int id, Point p)
	{
		// Press and drag carry the button-1 down mask; release carries none.
		w.dispatchEvent(new MouseEvent(w, id, 0, id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void draggingShiftsTheTransformedCurveAndItsAmount()
	{
		GraphWindow w = new GraphWindow();
		w.setSize(400, 400);
		TransformedQuadraticFunction t = new TransformedQuadraticFunction(new QuadraticFunction());
		w.add(t);
		// Runs the same press, drag and release in mode 0 and then in mode 6.
		for (int m = 0; m <= 6; m += 6) {
			t.setDragMode(new DragMode(m));
			mouse(w, MouseEvent.MOUSE_PRESSED, at(t, 1, 1));
			mouse(w, MouseEvent.MOUSE_DRAGGED, at(t, 0, 1));
			mouse(w, MouseEvent.MOUSE_RELEASED, at(t, -1, 1));
		}
		// The end result is x^2 + 4x + 4 = (x + 2)^2, the parabola moved two units left, and the
		// amount dragged reads 2.
		assertEquals(1, t.getCoeffA(), 1e-9);
		assertEquals(4, t.getCoeffB(), 1e-9);
		assertEquals(4, t.getCoeffC(), 1e-9);
		assertEquals(2, t.getAmountDragged(), 1e-9);
	}

	@Test
	public void dragModesKeepThePressedPointUnderThePointer()
	{
		GraphWindow w = new GraphWindow();
		w.setSize(400, 400);
		QuadraticFunction q = new QuadraticFunction(1, -2, 2);
		w.add(q);
		// Each row pairs a mode with a press and a drag point (x1, y1, x2, y2) and the
		// coefficients expected after the drag. For example, mode 8 from (2, 2) to (1, 2) gives
		// 4x^2 - 4x + 2, which is 2 at x = 1, so the pressed point stays under the pointer.
		int[] modes = { 10, 11, 7, 8, 9, 8, 9 };
		double[][] drag = { { 1, 1, 3, 3 }, { 1, 1, 3, 3 }, { 1, 1, 1, 3 }, { 2, 2, 1, 2 }, { 2, 2, 2, 4 }, { 0, 2, 1, 2 }, { 1, 0, 1, 4 } };
		// Mode 7 from (1, 1) to (1, 3) raises c by 2, and mode 9 from (2, 2) to (2, 4) doubles
		// every coefficient. A press at x = 0 in mode 8, or at y = 0 in mode 9, leaves the curve
		// unchanged, as do modes 10 and 11.
		double[][] coeffs = { { 1, -2, 2 }, { 1, -2, 2 }, { 1, -2, 4 }, { 4, -4, 2 }, { 2, -4, 4 }, { 1, -2, 2 }, { 1, -2, 2 } };
		for (int i = 0; i < modes.length; i++) {
			q.setCoeffs(1, -2, 2);
			q.setDragMode(new DragMode(modes[i]));
			// The press reports a hit only in modes below 10.
			assertEquals(modes[i] < 10, q.mousePressed(at(q, drag[i][0], drag[i][1])));
			q.mouseDragged(at(q, drag[i][2], drag[i][3]));
			assertEquals("mode " + modes[i], coeffs[i][0], q.getCoeffA(), 1e-9);
			assertEquals(coeffs[i][1], q.getCoeffB(), 1e-9);
			assertEquals(coeffs[i][2], q.getCoeffC(), 1e-9);
		}
	}

	@Test
	public void pointerHighlightsTheTransformedCurveInModes6To9()
	{
		GraphWindow w = new GraphWindow();
		w.setSize(400, 400);
		TransformedQuadraticFunction t = new TransformedQuadraticFunction(new QuadraticFunction());
		Stroke high = new BasicStroke(7);
		t.setHighlightedLineStroke(high);
		w.add(t);
		int[] modes = { 0, 6, 7, 8, 9, 10, 11 };
		for (int i = 0; i < modes.length; i++) {
			t.setDragMode(new DragMode(modes[i]));
			move(w, 220, 181); // near (1, 1)
			// Only modes 6 to 9 swap in the highlighted stroke near the curve.
			assertEquals("mode " + modes[i], modes[i] >= 6 && modes[i] <= 9, t.getLineStroke() == high);
			// The window shows the function's own cursor, which is the default cursor only in mode
			// 0.
			assertSame(t.getCursor(), w.getCursor());
			assertEquals(modes[i] == 0, t.getCursor().getType() == Cursor.DEFAULT_CURSOR);
			// Moving away drops the highlight and restores the default cursor.
			move(w, 300, 300);
			assertNotSame(high, t.getLineStroke());
			assertEquals(Cursor.DEFAULT_CURSOR, w.getCursor().getType());
		}
	}

	@Test
	public void rootsAndVertexEdgeCases()
	{
		// -x^2 + 3x - 2 = -(x - 1)(x - 2) has roots 1 and 2, and its vertex at x = 1.5 has y =
		// -2.25 + 4.5 - 2 = 0.25.
		QuadraticFunction q = new QuadraticFunction(-1, 3, -2);
		assertEquals(1, q.getRoot1(), 1e-9);
		assertEquals(2, q.getRoot2(), 1e-9);
		assertEquals(0.25, q.getVertexY(), 1e-9);
		// (x - 2)^2 has a double root, reported once; the second root is NaN.
		q.setCoeffs(1, -4, 4);
		assertTrue(q.hasRoots());
		assertEquals(2, q.getRoot1(), 1e-9);
		assertTrue(Double.isNaN(q.getRoot2()));
		// x^2 + 1 has no real roots, so even the first root is NaN.
		q.setCoeffs(1, 0, 1);
		assertFalse(q.hasRoots());
		assertTrue(Double.isNaN(q.getRoot1()));
		q.setCoeffs(0, 2, -4);
		assertTrue(q.hasRoots());
		assertEquals(2, q.getRoot1(), 1e-9);
		assertTrue(Double.isNaN(q.getRoot2()));
		assertFalse(q.hasVertex());
		assertTrue(Double.isNaN(q.getVertexX()));
		// A nonzero constant has no roots, while the zero function counts as having roots.
		q.setCoeffs(0, 0, 3);
		assertFalse(q.hasRoots());
		q.setCoeffs(0, 0, 0);
		assertTrue(q.hasRoots());
	}

	@Test
	public void amountDraggedReadsBackInEveryMode()
	{
		TransformedQuadraticFunction t = new TransformedQuadraticFunction(new QuadraticFunction(2, -3, 1));
		// Modes 6 to 9 take any amount, while modes 10 and 11 take only -1 or 1.
		double[] amounts = { -1.5, 0.5, 3 }, flips = { -1, 1 };
		for (int m = 6; m <= 11; m++) {
			t.setDragMode(new DragMode(m));
			double[] v = m < 10 ? amounts : flips;
			for (int i = 0; i < v.length; i++) {
				t.setAmountDragged(v[i]);
				assertEquals("mode " + m, v[i], t.getAmountDragged(), 1e-9);
			}
		}
		t = new TransformedQuadraticFunction(new QuadraticFunction(1, 0, 1)); // b = 0: the sign is kept aside
		t.setDragMode(new DragMode(8));
		// a becomes 4, yet the amount reads back as -2, and later as 2, with the same a.
		t.setAmountDragged(-2);
		assertEquals(4, t.getCoeffA(), 1e-9);
		assertEquals(-2, t.getAmountDragged(), 1e-9);
		t.setAmountDragged(2);
		assertEquals(2, t.getAmountDragged(), 1e-9);
	}
}
