/*
 * Checks that CoordinateSystem maps world points to display points with y growing upward, maps
 * them back again, and tells its change listeners: the three setter calls give three change events
 * in all. Going by the numbers, the second argument of the two-argument setter acts as the scale.
 */
package org.elvelia.graph.engine;

import static org.junit.Assert.*;

import java.awt.geom.Point2D;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

public class CoordinateSystemTest
{
	@Test
	public void transformsBothWaysWithYUpAndTellsListeners()
	{
		CoordinateSystem cs = new CoordinateSystem();
		final int[] changes = new int[1];
		cs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) { changes[0]++; }
		});
		cs.setOriginOffsetDisplay(new Point2D.Double(220, 380), new Point2D.Double(40, 20));
		assertEquals(1, changes[0]);
		Point2D d = new Point2D.Double();
		cs.transformToDisplay(new Point2D.Double(2, 3), d);
		// x = 220 + 2·40 = 300 and, with y growing upward, y = 380 - 3·20 = 320. The inverse gives
		// (200 - 220)/40 = -0.5 and (380 - 400)/20 = -1.
		assertEquals(new Point2D.Double(300, 320), d);
		Point2D w = new Point2D.Double();
		cs.transformToWorld(new Point2D.Double(200, 400), w);
		assertEquals(new Point2D.Double(-0.5, -1), w);
		cs.setScale(new Point2D.Double(10, 10));
		cs.setOriginOffsetDisplay(new Point2D.Double(0, 0));
		assertEquals(3, changes[0]);
		cs.transformToDisplay(new Point2D.Double(1, 1), d);
		// With the origin at (0, 0) and a scale of 10, world (1, 1) lands at (10, -10), that is,
		// above the origin on screen.
		assertEquals(new Point2D.Double(10, -10), d);
	}
}
