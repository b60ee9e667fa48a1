package org.elvelia.graphfunction.engine;

import static org.junit.Assert.*;

import java.awt.BasicStroke;
import java.awt.Cursor;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

import org.elvelia.graph.ui.GraphWindow;
import org.junit.Test;

public class QuadraticFunctionTest
{
	static void move(GraphWindow w, int x, int y)
	{
		w.dispatchEvent(new MouseEvent(w, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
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
			assertEquals("mode " + modes[i], modes[i] >= 6 && modes[i] <= 9, t.getLineStroke() == high);
			assertSame(t.getCursor(), w.getCursor());
			assertEquals(modes[i] == 0, t.getCursor().getType() == Cursor.DEFAULT_CURSOR);
			move(w, 300, 300);
			assertNotSame(high, t.getLineStroke());
			assertEquals(Cursor.DEFAULT_CURSOR, w.getCursor().getType());
		}
	}

	@Test
	public void rootsAndVertexEdgeCases()
	{
		QuadraticFunction q = new QuadraticFunction(-1, 3, -2);
		assertEquals(1, q.getRoot1(), 1e-9);
		assertEquals(2, q.getRoot2(), 1e-9);
		assertEquals(0.25, q.getVertexY(), 1e-9);
		q.setCoeffs(1, -4, 4);
		assertTrue(q.hasRoots());
		assertEquals(2, q.getRoot1(), 1e-9);
		assertTrue(Double.isNaN(q.getRoot2()));
		q.setCoeffs(1, 0, 1);
		assertFalse(q.hasRoots());
		assertTrue(Double.isNaN(q.getRoot1()));
		q.setCoeffs(0, 2, -4);
		assertTrue(q.hasRoots());
		assertEquals(2, q.getRoot1(), 1e-9);
		assertTrue(Double.isNaN(q.getRoot2()));
		assertFalse(q.hasVertex());
		assertTrue(Double.isNaN(q.getVertexX()));
		q.setCoeffs(0, 0, 3);
		assertFalse(q.hasRoots());
		q.setCoeffs(0, 0, 0);
		assertTrue(q.hasRoots());
	}

	@Test
	public void amountDraggedReadsBackInEveryMode()
	{
		TransformedQuadraticFunction t = new TransformedQuadraticFunction(new QuadraticFunction(2, -3, 1));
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
		t.setAmountDragged(-2);
		assertEquals(4, t.getCoeffA(), 1e-9);
		assertEquals(-2, t.getAmountDragged(), 1e-9);
		t.setAmountDragged(2);
		assertEquals(2, t.getAmountDragged(), 1e-9);
	}
}
