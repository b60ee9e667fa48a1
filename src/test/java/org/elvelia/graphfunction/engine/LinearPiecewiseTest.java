/*
 * Checks LinearPiecewise on three points: whether two pieces may hold the same x, as decided by
 * their closed and open ends; removal of the selected piece; and SegmentAutoSelect, which picks
 * the piece holding a Value's x. threePieces builds three y = x pieces, each five units wide, and
 * adds them to a list.
 */
package org.elvelia.graphfunction.engine;

import static org.junit.Assert.*;

import java.util.EventObject;

import org.elvelia.graph.event.GraphableListener;
import org.elvelia.rttapplets.piecewise.SegmentAutoSelect;
import org.junit.Test;

/** The rules the piecewise grapher rests on. */
public class LinearPiecewiseTest
{
	/**
	 * Counts the change events heard by the listener in the removal test.
	 */
	int changes;

	/** y = x on [0, 5), [5, 10) and [10, 15), in a list. */
	LinearPiecewise threePieces(GraphFunctionList list)
	{
		LinearPiecewise pw = new LinearPiecewise();
		for (int i = 0; i < 3; i++)
			pw.add(new LinearSegment(5 * i, 5 * i + 5));
		list.add(pw);
		return pw;
	}

	@Test
	public void closedEndsDecideWhetherTwoPiecesShareAnX()
	{
		GraphFunctionList list = new GraphFunctionList();
		list.add(new LinearFunction());
		LinearPiecewise pw = threePieces(list);
		assertTrue(list.checkFunctionOnce(5)); // closed start meets open end
		// Closing the end of piece 0 makes [0, 5] and [5, 10) both hold 5.
		pw.getSegment(0).getDomain().setClosedEnd(true);
		assertFalse(list.checkFunctionOnce(5));
		// 4.9 lies only in piece 0.
		assertTrue(list.checkFunctionOnce(4.9));
		// Opening piece 1's start leaves 5 in piece 0 alone.
		pw.getSegment(1).getDomain().setClosedStart(false);
		assertTrue(list.checkFunctionOnce(5));
		pw.getSegment(2).getDomain().setStart(9); // [9, 15) over [5, 10)
		// 9.5 now lies in both [5, 10) and [9, 15).
		assertFalse(list.checkFunctionOnce(9.5));
		// A hidden piecewise is not counted, so the overlap no longer fails the check.
		pw.setVisible(false);
		assertTrue(list.checkFunctionOnce(9.5));
	}

	@Test
	public void removeSelectedDropsThePieceAndSelectsTheLast()
	{
		LinearPiecewise pw = threePieces(new GraphFunctionList());
		LinearSegment middle = pw.getSegment(1);
		// The middle piece is selected before the listener is attached.
		pw.setSelectedSegment(middle);
		pw.addGraphableListener(new GraphableListener() {
			public void graphableChanged(EventObject e) { changes++; }
			public void graphableRemoved(EventObject e) {}
		});
		// Leaves [0, 5) and [10, 15) with the last piece selected; 7 falls in the gap and gives
		// NaN, 12 gives 12 on y = x, and the expression drops the piece starting at 5.
		pw.removeSelected();
		assertEquals(2, pw.getSegmentCount());
		assertTrue(pw.getSegment(1).isSelected() && !pw.getSegment(0).isSelected());
		assertTrue(Double.isNaN(pw.yval(7)));
		assertEquals(12.0, pw.yval(12), 1e-9);
		assertTrue(pw.getExpression().indexOf("for 5") < 0);
		int before = changes;
		middle.setSlope(3); // no longer heard
		assertEquals(before, changes);
		// Two pieces are left, so the third call finds nothing to remove.
		pw.removeSelected();
		pw.removeSelected();
		pw.removeSelected(); // nothing left to remove
		assertEquals(0, pw.getSegmentCount());
	}

	@Test
	public void autoSelectPicksThePieceHoldingXInTheSelectedFunction()
	{
		GraphFunctionList list = new GraphFunctionList();
		LinearPiecewise other = threePieces(list);
		LinearPiecewise pw = threePieces(list);
		Value x = new Value(0);
		// No reference is kept; the object reacts to x through its own registration.
		new SegmentAutoSelect(list, x);
		// 7 lies in [5, 10), so the selected function, pw, picks its segment 1; other keeps
		// segment 2.
		x.setValue(7);
		assertSame(pw.getSegment(1), pw.getSelectedSegment());
		assertSame(other.getSegment(2), other.getSelectedSegment());
		x.setValue(20); // no piece there: the selection stays
		assertSame(pw.getSegment(1), pw.getSelectedSegment());
		// 10 is the closed start of [10, 15) and lies outside [5, 10), so segment 2 is picked.
		x.setValue(10);
		assertSame(pw.getSegment(2), pw.getSelectedSegment());
	}
}
