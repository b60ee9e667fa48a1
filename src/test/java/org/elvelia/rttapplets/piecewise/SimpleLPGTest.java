/*
 * Tests the piecewise linear grapher by building it in a shown frame and driving its own buttons,
 * slider, mouse handling and dialogs, then checking the segment models, the coordinate system and
 * the painted pixels. start waits until layout has put the origin 30 pixels above the graph's
 * bottom, and close disposes every window the tests can open. Helpers find components in a
 * depth-first walk, map function coordinates to pixels through the shared coordinate system, and
 * send left-button drags straight to the graph.
 */
package org.elvelia.rttapplets.piecewise;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.elvelia.DialogCloser;
import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graphfunction.engine.LinearSegment;
import org.elvelia.graphfunction.ui.LinearPiecewiseToolBox;
import org.elvelia.graphfunction.ui.TenthsValueSlider;
import org.elvelia.graphfunction.ui.symbolicview.LinearPiecewiseSymbolic;
import org.elvelia.graphfunction.ui.symbolicview.SegmentInputPane;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** What the piecewise linear grapher does, driven through its own parts in a shown frame. */
public class SimpleLPGTest
{
	SimpleLPG lpg;
	JFrame frame;
	/**
	 * Read from the grapher once it is shown; display() and the scale and origin checks all go
	 * through it.
	 */
	CoordinateSystem cs;

	@Before
	public void start() throws Exception
	{
		// Construction and showing run on the event thread, and invokeAndWait holds the test until
		// they are done.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			lpg = new SimpleLPG();
			frame = new JFrame();
			frame.getContentPane().add(lpg);
			frame.setSize(1000, 700);
			frame.setVisible(true);
		}});
		cs = lpg.ga.getCoordinateSystem();
		// Polls at most 50 times, 50 ms apart (about 2.5 s), until layout has sized the graph so
		// that the origin sits 30 pixels above its bottom; if that never happens the setup goes on
		// regardless.
		for (int t = 0; t < 50 && cs.getOriginOffsetDisplay().getY() != lpg.graph.getHeight() - 30; t++)
			Thread.sleep(50);
		flush();
	}

	@After
	public void close()
	{
		frame.dispose();
		// The scale and label dialogs and any segment input windows are disposed one by one along
		// with the frame.
		lpg.scaleDialog.dispose();
		lpg.labelDialog.dispose();
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++)
			if (w[i] instanceof SegmentInputPane) w[i].dispose();
	}

	static void flush() throws Exception
	{
		// The first empty task runs after every event already queued, and the second after
		// anything those events queued in turn.
		for (int i = 0; i < 2; i++)
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
	}

	/**
	 * Returns the match at zero-based position skip in depth-first order, or null when there are
	 * fewer matches; skip 3 gives the fourth.
	 */
	static Component find(Container c, Class type, String text, int skip)
	{
		Vector all = new Vector();
		collect(c, type, text, all);
		return skip < all.size() ? (Component) all.elementAt(skip) : null;
	}

	static void collect(Container c, Class type, String text, Vector all)
	{
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component k = c.getComponent(i);
			// When text is given, type must be a button type, because the match casts to
			// AbstractButton.
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) all.add(k);
			// Recursion also enters components that have just matched, so nested matches follow
			// their parent in the order.
			if (k instanceof Container) collect((Container) k, type, text, all);
		}
	}

	AbstractButton button(Container c, String text)
	{
		return (AbstractButton) find(c, AbstractButton.class, text, 0);
	}

	Point display(double x, double y)
	{
		Point2D p = new Point2D.Double();
		cs.transformToDisplay(new Point2D.Double(x, y), p);
		// Rounds to the nearest pixel, so a point can sit up to half a pixel off the exact
		// transform.
		return new Point((int) Math.round(p.getX()), (int) Math.round(p.getY()));
	}

	void drag(Point a, Point b)
	{
		// Press at a, then a single drag and the release at b, each dispatched synchronously with
		// the left button held; there are no points in between.
		int[] ids = { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED };
		for (int i = 0; i < 3; i++)
			lpg.graph.dispatchEvent(new MouseEvent(lpg.graph, ids[i], 0, InputEvent.BUTTON1_DOWN_MASK,
				i == 0 ? a.x : b.x, i == 0 ? a.y : b.y, 1, false, MouseEvent.BUTTON1));
	}

	LinearSegment piece(int i)
	{
		return lpg.pw1.getSegment(i);
	}

	static int rgb(Component c, Point p)
	{
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.paint(img.getGraphics());
		// Masks off alpha so results compare with 0xffffff white or with a color's getRGB() masked
		// the same way.
		return img.getRGB(p.x, p.y) & 0xffffff;
	}

	@Test
	public void startShowsEveryPart()
	{
		assertTrue(lpg.modelWindow.isShowing());
		assertEquals(3, lpg.changeModel.getComponentCount());
		assertEquals(new Point2D.Double(30, lpg.graph.getHeight() - 30), cs.getOriginOffsetDisplay());
		assertEquals(5.0, lpg.grid.getIntervalX(), 0);
		assertNotNull(find(lpg, TenthsValueSlider.class, null, 0));
		LinearPiecewiseToolBox tools = (LinearPiecewiseToolBox) find(lpg, LinearPiecewiseToolBox.class, null, 0);
		assertNotNull(button(tools, "Add Piece"));
		assertNotNull(button(tools, "Delete"));
		// Position 3 means there are at least four symbolic views, one for each of pw1 to pw4.
		assertNotNull(find(lpg, LinearPiecewiseSymbolic.class, null, 3));
		assertTrue(lpg.pw1.isVisible() && lpg.pw1.isSelected());
		assertFalse(lpg.pw2.isVisible() || lpg.pw3.isVisible() || lpg.pw4.isVisible());
		for (int i = 0; i < 3; i++)
			assertTrue(button(lpg, new String[] { "X Scale", "Y Scale", "Axis Labels" }[i]).isShowing());
	}

	@Test
	public void dragsMoveThePieceAndItsEnds()
	{
		drag(display(2, 2), display(4, 5)); // the whole piece: y = x on [0, 5) to y = x + 1 on [2, 7)
		assertEquals(1.0, piece(0).getSlope(), 1e-9);
		assertEquals(1.0, piece(0).getYIntercept(), 1e-9);
		assertEquals(2.0, piece(0).getDomain().getStart(), 1e-9);
		assertEquals(7.0, piece(0).getDomain().getEnd(), 1e-9);
		drag(display(7, 8), display(7, 4)); // the end down to (7, 4), the start (2, 3) kept
		// Slope (4 - 3) / (7 - 2) = 0.2, and the intercept is 3 - 0.2 * 2 = 2.6.
		assertEquals(0.2, piece(0).getSlope(), 1e-9);
		assertEquals(2.6, piece(0).getYIntercept(), 1e-9);
		drag(display(2, 3), display(-3, 3)); // the start left to (-3, 3), the end (7, 4) kept
		// Slope (4 - 3) / (7 - (-3)) = 0.1, and the intercept is 3 + 0.1 * 3 = 3.3.
		assertEquals(0.1, piece(0).getSlope(), 1e-9);
		assertEquals(3.3, piece(0).getYIntercept(), 1e-9);
		assertEquals(-3.0, piece(0).getDomain().getStart(), 1e-9);
		// The first label in the walk holds the symbolic text, and the piece must appear after its
		// start.
		JLabel view = (JLabel) find(lpg, JLabel.class, null, 0);
		assertTrue(view.getText(), view.getText().indexOf("y = 0.1x + 3.3  for -3") > 0);
	}

	@Test
	public void toolboxAddsAPieceAndDeleteRemovesTheSelected()
	{
		button(lpg, "Add Piece").doClick();
		assertEquals(2, lpg.pw1.getSegmentCount());
		assertSame(piece(1), lpg.pw1.getSelectedSegment());
		// The new piece starts where the first ends, at 5, and spans the same width of 5.
		assertEquals(5.0, piece(1).getDomain().getStart(), 1e-9);
		assertEquals(10.0, piece(1).getDomain().getEnd(), 1e-9);
		assertEquals(8.0, piece(1).yval(8), 1e-9); // continues y = x
		button(lpg, "Delete").doClick();
		assertEquals(1, lpg.pw1.getSegmentCount());
		// Deleting the selected second piece passes selection back to the first.
		assertTrue(piece(0).isSelected());
	}

	@Test
	public void symbolicViewShowsAndOpensTheSegmentInput() throws Exception
	{
		// The second symbolic view belongs to pw2, as its Show button proves.
		LinearPiecewiseSymbolic view = (LinearPiecewiseSymbolic) find(lpg, LinearPiecewiseSymbolic.class, null, 1);
		button(view, "Show").doClick();
		assertTrue(lpg.pw2.isVisible());
		button(view, "Edit").doClick();
		assertTrue(lpg.pw2.isSelected());
		SegmentInputPane input = null;
		// The last showing segment input window found becomes the one used.
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++)
			if (w[i] instanceof SegmentInputPane && w[i].isShowing()) input = (SegmentInputPane) w[i];
		// Field order is slope, intercept, start and end, matching the assertions below.
		String[] text = { "2", "1", "-1", "4" };
		for (int i = 0; i < 4; i++)
			((JTextField) find(input, JTextField.class, null, i)).setText(text[i]);
		((JTextField) find(input, JTextField.class, null, 0)).postActionEvent();
		((JCheckBox) find(input, JCheckBox.class, "Closed end", 0)).doClick();
		LinearSegment s = lpg.pw2.getSegment(0);
		assertEquals(2.0, s.getSlope(), 0);
		assertEquals(1.0, s.getYIntercept(), 0);
		assertEquals(-1.0, s.getDomain().getStart(), 0);
		assertEquals(4.0, s.getDomain().getEnd(), 0);
		assertTrue(s.getDomain().getClosedStart() && s.getDomain().getClosedEnd());
	}

	@Test
	public void sliderMovesTraceSelectsPieceAndWarnsOnce() throws Exception
	{
		button(lpg, "Add Piece").doClick();
		TenthsValueSlider slider = (TenthsValueSlider) find(lpg, TenthsValueSlider.class, null, 0);
		// Slider values are tenths, so 30 is x = 3.0, inside the first piece [0, 5); 70 is 7.0,
		// inside [5, 10).
		slider.setValue(30);
		assertSame(piece(0), lpg.pw1.getSelectedSegment());
		Point dot = display(3, 3);
		// Three pixels left and two up from the line at (3, 3), so only the trace dot can color
		// this pixel.
		dot.translate(-3, -2); // in the trace's dot, off the line
		assertEquals(lpg.pw1.getColor().getRGB() & 0xffffff, rgb(lpg.graph, dot));
		slider.setValue(70);
		assertSame(piece(1), lpg.pw1.getSelectedSegment());
		// Once the trace moves to x = 7 that pixel is white again.
		assertEquals(0xffffff, rgb(lpg.graph, dot));

		// Between 5 and 6 both pieces give a y-value, so 5.5 is ambiguous.
		piece(0).getDomain().setEnd(6); // [0, 6) and [5, 10) both hold 5.5 and 5.6
		DialogCloser closer = DialogCloser.watch();
		slider.setValue(55);
		String msg = closer.awaitMessage(5000);
		assertTrue(msg, msg.indexOf("more than one y-value") >= 0);
		flush();
		closer = DialogCloser.watch();
		slider.setValue(56);
		flush();
		// A second ambiguous value must not raise the warning again, so no message arrives within
		// a second.
		assertNull(closer.awaitMessage(1000));
		closer.getMessage();
	}

	@Test
	public void scaleDragsAndAxisLabels() throws Exception
	{
		Point2D origin = cs.getOriginOffsetDisplay();
		lpg.scaleButtonX.doClick();
		drag(new Point(300, 200), new Point(400, 260));
		assertEquals(new Point2D.Double(14, 7), cs.getScale());
		button(lpg, "Y Scale").doClick();
		// Selecting Y scale deselects X scale, so only one scale mode is active at once.
		assertFalse(lpg.scaleButtonX.isSelected());
		drag(new Point(300, 200), new Point(350, 100));
		assertEquals(new Point2D.Double(14, 14), cs.getScale());
		// Scaling leaves the origin's display position unchanged.
		assertEquals(origin, cs.getOriginOffsetDisplay());
		// A second click on the Y button turns scale mode off, so the next drag leaves the scale
		// at (14, 14).
		lpg.scaleButtonY.doClick();
		drag(new Point(300, 200), new Point(400, 100));
		assertEquals(new Point2D.Double(14, 14), cs.getScale());

		button(lpg, "Axis Labels").doClick();
		assertTrue(lpg.labelDialog.isShowing());
		((JTextField) find(lpg.labelDialog, JTextField.class, null, 0)).setText("time");
		((JTextField) find(lpg.labelDialog, JTextField.class, null, 1)).setText("distance");
		// The first text field feeds the x-axis label and the second the y-axis label.
		button(lpg.labelDialog, "Apply").doClick();
		assertEquals("time", lpg.grid.getXAxisLabel());
		assertEquals("distance", lpg.grid.getYAxisLabel());
	}

	@Test
	public void modelChooserPicturesFollowTheFunction() throws Exception
	{
		// A one-element array lets the anonymous listener count events.
		final int[] heard = new int[1];
		lpg.addInteractiveListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { heard[0]++; }
		});
		// -1 means no picture has been chosen yet.
		assertEquals(-1, lpg.getModelIconIndex());
		((AbstractButton) lpg.changeModel.getComponent(0)).doClick();
		assertEquals(0, lpg.getModelIconIndex());
		// One click on a picture fires exactly one interactive event.
		assertEquals(1, heard[0]);
		lpg.setModelIconIndex(2);
		assertEquals(2, lpg.getModelIconIndex());
		lpg.setModelIconIndex(3);
		// An out-of-range index through setModelIconIndex leaves the index at 2, while selectImage
		// rejects -1 with an exception.
		assertEquals(2, lpg.getModelIconIndex());
		try {
			lpg.changeModel.selectImage(-1);
			fail();
		} catch (IllegalArgumentException e) {
		}

		lpg.getVariable().setValue(3);
		// The graph's display y for (3, 3) serves as the height in the model window: at value 3
		// the picture reaches 2 pixels below it but not 3 above, and at value 4 it covers that
		// higher pixel.
		int mid = lpg.modelWindow.getWidth() / 2, top = display(3, 3).y;
		assertTrue(rgb(lpg.modelWindow, new Point(mid, top + 2)) != 0xffffff);
		assertEquals(0xffffff, rgb(lpg.modelWindow, new Point(mid, top - 3)));
		lpg.getVariable().setValue(4);
		assertTrue(rgb(lpg.modelWindow, new Point(mid, top - 3)) != 0xffffff);
	}
}
