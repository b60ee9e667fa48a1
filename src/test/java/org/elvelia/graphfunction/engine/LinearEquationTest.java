/*
 * Checks LinearEquation, which pairs a LinearFunction with a result Value. It covers the solution,
 * the HTML expression for an inequality form, edits through the result, copying, and a painter
 * that marks the points a driving Value visits. Drawing goes into a white 200 by 200 image, and
 * colours are read back at world points.
 */
package org.elvelia.graphfunction.engine;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.elvelia.graph.engine.GraphArea;
import org.junit.Test;

public class LinearEquationTest
{
	@Test
	public void solutionExpressionAndZeroSlope()
	{
		// 2x + 1 = 5 gives x = 2.
		LinearEquation eq = new LinearEquation(new LinearFunction(2, 1), new Value(5));
		assertEquals(2.0, eq.getSolution(), 1e-9);
		eq.setInequalityForm(2);
		assertEquals("<html>5 &#8804; 2x + 1", eq.getExpression());
		eq.setYIntercept(-1.25);
		// An intercept of -1.25 is written with one decimal, as 1.3 after a minus sign.
		assertEquals("<html>5 &#8804; 2x - 1.3", eq.getExpression());
		// (5 + 1.25) / 2 = 3.125.
		assertEquals(3.125, eq.getSolution(), 1e-9);
		eq.setSlope(0);
		// With slope 0 there is no single x, so the solution is infinite.
		assertTrue(Double.isInfinite(eq.getSolution()));
		assertEquals(-1.25, eq.getResultValue().getValue(), 1e-9); // the result follows the line
		// On a flat line, setting the result moves the intercept to match it.
		eq.getResultValue().setValue(4);
		assertEquals(4.0, eq.getYIntercept(), 1e-9);
		// The copy is independent: its new slope leaves the original at 0, and it keeps the result
		// 4.
		LinearEquation copy = (LinearEquation) eq.getCopy();
		copy.setSlope(3);
		assertEquals(0.0, eq.getSlope(), 1e-9);
		assertEquals(4.0, copy.getResultValue().getValue(), 1e-9);
	}

	int rgb(BufferedImage img, GraphArea ga, double x, double y)
	{
		Point2D p = new Point2D.Double();
		ga.getCoordinateSystem().transformToDisplay(new Point2D.Double(x, y), p);
		// Masks off the alpha byte, so the value can be compared with 24-bit colours such as
		// 0xffffff.
		return img.getRGB((int) p.getX(), (int) p.getY()) & 0xffffff;
	}

	BufferedImage draw(LinearEquation eq)
	{
		BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(java.awt.Color.white);
		g.fillRect(0, 0, 200, 200);
		eq.draw(g);
		return img;
	}

	@Test
	public void painterMarksVisitedPointsOnlyWhileOn()
	{
		GraphArea ga = new GraphArea();
		ga.setDisplayBounds(new Rectangle(0, 0, 200, 200));
		// Puts the origin at the centre of the 200 by 200 image.
		ga.getCoordinateSystem().setOriginOffsetDisplay(new Point2D.Double(100, 100));
		LinearEquation eq = new LinearEquation(new LinearFunction(1, 0), new Value(0));
		eq.setGraphArea(ga);
		eq.setColor(java.awt.Color.red);
		// Hides the line itself, so only painter marks can colour the image.
		eq.getFunction().setVisible(false);
		Value x = new Value(0);
		// With the painter off, moving x to 2 leaves the point (2, 2) on y = x white.
		eq.setPainter(x, false);
		x.setValue(2);
		assertEquals(0xffffff, rgb(draw(eq), ga, 2, 2));
		// Once it is on, each new x marks (x, x) in the equation's colour, here at 3 and at -2.
		eq.setPainterOn();
		x.setValue(3);
		x.setValue(-2);
		BufferedImage img = draw(eq);
		assertEquals(0xff0000, rgb(img, ga, 3, 3));
		assertEquals(0xff0000, rgb(img, ga, -2, -2));
		// Resetting clears the marks that were drawn earlier.
		eq.resetPainter();
		assertEquals(0xffffff, rgb(draw(eq), ga, 3, 3));
	}
}
