/*
 * Checks SimpleFA by building it on the event thread inside a 1000 by 700 frame and driving its
 * own widgets: the value boxes, arrow button, slider, table, New, Duplicate and Delete buttons,
 * toolbox and tile model. The helpers find components by type, or by button text, through the
 * container tree, and read the graph's colour at world points by painting it into an image. They
 * also close the modal message dialog and return its text. The frame is disposed after each test.
 */
package org.elvelia.rttapplets.fanalyzer;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graphfunction.engine.LinearEquation;
import org.elvelia.graphfunction.ui.GraphFunctionTable;
import org.elvelia.graphfunction.ui.TenthsValueSlider;
import org.elvelia.graphfunction.ui.ValueBox;
import org.elvelia.graphfunction.ui.symbolicview.BorderedLinearEquationInput;
import org.elvelia.graphfunction.ui.symbolicview.LinearEvalLabel;
import org.elvelia.graphfunction.ui.symbolicview.LinearFunctionEquationInput;
import org.elvelia.rttapplets.ParametersContext;
import org.junit.After;
import org.junit.Test;

/** What the function analyzer does, driven through its own widgets in a shown frame. */
public class SimpleFATest
{
	/**
	 * Set by start and read by every helper; close disposes the frame after each test.
	 */
	SimpleFA fa;
	JFrame frame;

	@After
	public void close()
	{
		if (frame != null) frame.dispose();
	}

	void start(final ParametersContext ctx) throws Exception
	{
		// Components are built and shown on the event dispatch thread, and invokeAndWait blocks
		// until that is done.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			fa = new SimpleFA(ctx);
			frame = new JFrame();
			frame.getContentPane().add(fa);
			frame.setSize(1000, 700);
			frame.setVisible(true);
		}});
		// Lets the events queued while the frame was shown run before any checks.
		flush();
	}

	static void flush() throws Exception
	{
		// Each empty task returns only after the events queued ahead of it have run; a second
		// round also covers events posted during the first.
		for (int i = 0; i < 2; i++)
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
	}

	static Component find(Container c, Class type, String text)
	{
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component k = c.getComponent(i);
			// Text is compared only through AbstractButton, so a text is given only when looking
			// for buttons.
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return k;
			// Reuses k for the nested result, returning the first match found depth first.
			if (k instanceof Container && (k = find((Container) k, type, text)) != null) return k;
		}
		return null;
	}

	ValueBox box(int i)
	{
		// On the equation input, box 0 is the result, 1 the sign, 2 the slope and 3 the intercept.
		return (ValueBox) ((BorderedLinearEquationInput) find(fa, BorderedLinearEquationInput.class, null)).getValueBox().elementAt(i);
	}

	static void type(ValueBox b, String text)
	{
		// Assumes the box's first child is its text field.
		JTextField f = (JTextField) b.getComponent(0);
		f.setText(text);
		f.postActionEvent();
	}

	LinearEquation selected()
	{
		return (LinearEquation) fa.gflist.getFirstSelectedObject();
	}

	String row(int r)
	{
		return (String) ((GraphFunctionTable) find(fa, GraphFunctionTable.class, null)).getTable().getValueAt(r, 1);
	}

	String evalText()
	{
		return ((LinearEvalLabel) find(fa, LinearEvalLabel.class, null)).getText();
	}

	/** The graph's colour at world (x, y), dx pixels to the right. */
	int rgb(double x, double y, int dx)
	{
		// Paints the graph off screen at its current size.
		BufferedImage img = new BufferedImage(fa.graph.getWidth(), fa.graph.getHeight(), BufferedImage.TYPE_INT_RGB);
		fa.graph.paint(img.getGraphics());
		Point2D p = new Point2D.Double();
		fa.graphArea.getCoordinateSystem().transformToDisplay(new Point2D.Double(x, y), p);
		// dx moves the sample sideways, for checks that tolerate a one-pixel offset.
		return img.getRGB((int) p.getX() + dx, (int) p.getY()) & 0xffffff;
	}

	int rgb(double x, double y)
	{
		return rgb(x, y, 0);
	}

	/** Waits for the modal message dialog, closes it and returns its message. */
	static String closeDialog(int tries) throws Exception
	{
		final String[] msg = new String[1];
		// Polls up to tries times, 100 ms apart; invokeAndWait still runs while a modal dialog is
		// up, because the dialog keeps dispatching events.
		for (int t = 0; t < tries && msg[0] == null; t++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {
				Window[] w = Window.getWindows();
				for (int i = 0; i < w.length; i++)
					if (w[i] instanceof JDialog && w[i].isShowing()) {
						msg[0] = "" + ((JOptionPane) find(w[i], JOptionPane.class, null)).getMessage();
						w[i].dispose();
					}
			}});
		}
		return msg[0];
	}

	@Test
	public void startShowsEveryPart() throws Exception
	{
		// A null context leaves every parameter at its default.
		start(null);
		assertNotNull(find(fa, BorderedLinearEquationInput.class, null));
		assertNotNull(find(fa, LinearFunctionEquationInput.class, null));
		// The default line is slope 1 and intercept 0, evaluated at a variable of 1.
		assertEquals("1(1) + 0 = 1", evalText());
		assertTrue(fa.areaModel.isShowing());
		assertNotNull(find(fa, SimpleModelToolbox.class, null));
		assertNotNull(find(fa, TenthsValueSlider.class, null));
		assertEquals(1, ((GraphFunctionTable) find(fa, GraphFunctionTable.class, null)).getTable().getRowCount());
		for (int i = 0; i < 3; i++)
			assertNotNull(find(fa, AbstractButton.class, new String[] { "New", "Duplicate", "Delete" }[i]));
		assertEquals("Equation: ", fa.equationLabel.getText());
		assertTrue(fa.graph.getWidth() > 100);
		boolean gridLine = false;
		// Looks for the grid line's colour at x = 2, up to one pixel either side.
		for (int dx = -1; dx <= 1; dx++) gridLine |= rgb(2, 3.5, dx) == 0xd7d7d7;
		assertTrue(gridLine);
	}

	@Test
	public void boxesDriveLineLabelsTableAndTiles() throws Exception
	{
		start(null);
		// 5 = 2x + 1 gives x = 2, and at a variable of 1 the evaluation reads 2(1) + 1 = 3.
		type(box(0), "5");
		type(box(2), "2");
		type(box(3), "1");
		LinearEquation eq = selected();
		assertEquals(2.0, eq.getSolution(), 1e-9);
		assertEquals("2(1) + 1 = 3", evalText());
		assertEquals("<html>5 = 2x + 1", row(0));
		assertSame(eq, fa.areaModel.function);
		ValueBox fSlope = (ValueBox) ((LinearFunctionEquationInput) find(fa, LinearFunctionEquationInput.class, null)).getValueBox().elementAt(0);
		// The function input shows the slope as a label and not as an editable field.
		assertEquals("2", ((JLabel) fSlope.getComponent(0)).getText());

		// the window's first focus (the result box) must land before the intercept box is picked
		for (int t = 0; t < 20 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == null; t++)
			Thread.sleep(100);
		// Lets the events that followed the first focus run before focus is forced onto the
		// intercept box.
		flush();
		Component intercept = box(3).getComponent(0);
		// Sends a focus gain by hand, so the arrow buttons act on the intercept box.
		intercept.dispatchEvent(new FocusEvent(intercept, FocusEvent.FOCUS_GAINED));
		BasicArrowButton up = (BasicArrowButton) find((Container) find(fa, BorderedLinearEquationInput.class, null), BasicArrowButton.class, null);
		// One step up moves the intercept from 1 to 2.
		up.doClick();
		assertEquals(2.0, eq.getYIntercept(), 1e-9);
		assertEquals("<html>5 = 2x + 2", row(0));
		assertEquals("2", ((JTextField) box(3).getComponent(0)).getText());
	}

	@Test
	public void sliderMovesTheVariable() throws Exception
	{
		start(null);
		TenthsValueSlider slider = (TenthsValueSlider) find(fa, TenthsValueSlider.class, null);
		// The slider counts in tenths, so 25 is 2.5; setting the variable to -1.5 moves the slider
		// back to -15.
		slider.setValue(25);
		assertEquals(2.5, fa.variable.getValue(), 1e-9);
		assertEquals("1(2.5) + 0 = 2.5", evalText());
		assertEquals(2.5, fa.areaModel.getVariable().getValue(), 1e-9);
		fa.variable.setValue(-1.5);
		assertEquals(-15, slider.getValue());
		// the range is the visible x range: 5.5 units left of the origin, 9.5 right
		assertEquals(-55, slider.getMinimum());
		assertEquals(95, slider.getMaximum());
	}

	@Test
	public void newDuplicateDeleteAndTableSelection() throws Exception
	{
		start(null);
		LinearEquation first = selected();
		((AbstractButton) find(fa, AbstractButton.class, "New")).doClick();
		// New adds a fresh equation, selects it and gives it a colour other than the first one's.
		LinearEquation second = selected();
		assertNotSame(first, second);
		assertFalse(first.getColor().equals(second.getColor()));
		second.setSlope(3);
		((AbstractButton) find(fa, AbstractButton.class, "Duplicate")).doClick();
		// Duplicate adds a copy of the selected equation, with slope 3, and selects the copy.
		assertEquals(3, fa.gflist.size());
		assertEquals(3.0, selected().getSlope(), 1e-9);
		assertNotSame(second, selected());
		((AbstractButton) find(fa, AbstractButton.class, "Delete")).doClick();
		// Deleting the copy selects the last equation left, second.
		assertEquals(2, fa.gflist.size());
		assertSame(second, selected());

		JTable table = ((GraphFunctionTable) find(fa, GraphFunctionTable.class, null)).getTable();
		assertEquals(2, table.getRowCount());
		// Selecting a table row selects that equation, and the boxes, tile model and evaluation
		// label follow it.
		table.setRowSelectionInterval(0, 0);
		assertSame(first, selected());
		assertSame(first, box(2).getSource());
		assertSame(first, fa.areaModel.function);
		assertEquals("1(1) + 0 = 1", evalText());
	}

	@Test
	public void toolboxAddsAndDeletesTiles() throws Exception
	{
		start(null);
		SimpleModelToolbox tools = (SimpleModelToolbox) find(fa, SimpleModelToolbox.class, null);
		// Each tile button adds to the selected equation: the x tile raises the slope from 1 to 2
		// and the unit tile the intercept from 0 to 1.
		tools.xTileButton.doClick();
		tools.unitTileButton.doClick();
		assertEquals(2.0, selected().getSlope(), 1e-9);
		assertEquals(1.0, selected().getYIntercept(), 1e-9);
		// A click near the model's lower left leaves the slope as it is until the delete tool is
		// on; then the same click removes an x tile.
		MouseEvent click = new MouseEvent(fa.areaModel, MouseEvent.MOUSE_CLICKED, 0, 0, 15, fa.areaModel.getHeight() - 5, 1, false);
		fa.areaModel.dispatchEvent(click);
		assertEquals(2.0, selected().getSlope(), 1e-9);
		tools.deleteButton.doClick();
		fa.areaModel.dispatchEvent(click);
		assertEquals(1.0, selected().getSlope(), 1e-9);
		// A click 45 pixels in removes the unit tile, bringing the intercept back to 0.
		fa.areaModel.dispatchEvent(new MouseEvent(fa.areaModel, MouseEvent.MOUSE_CLICKED, 0, 0, 45, fa.areaModel.getHeight() - 5, 1, false));
		assertEquals(0.0, selected().getYIntercept(), 1e-9);
		((AbstractButton) find(fa, AbstractButton.class, "Delete")).doClick();
		fa.areaModel.dispatchEvent(click); // no equation left to take a tile from
		assertEquals(0, fa.gflist.size());
	}

	@Test
	public void zeroSlopeTellsTheUserAndDrawsTheLine() throws Exception
	{
		start(null);
		// Sets the intercept to 2 and then the slope to 0; the dialog that follows mentions a
		// horizontal line, and the result follows the flat line at 2.
		type(box(3), "2");
		type(box(2), "0");
		String msg = closeDialog(50);
		assertNotNull(msg);
		assertTrue(msg.indexOf("horizontal") >= 0);
		assertEquals(2.0, selected().getResultValue().getValue(), 1e-9);
		assertEquals(0xffc800, rgb(4.5, 2)); // the solution colour along y = 2
		// Changing the intercept while the slope stays 0 opens no new dialog within ten tries.
		type(box(3), "3");
		assertNull(closeDialog(10)); // no new message while the slope stays 0
	}

	@Test
	public void resizeKeepsFifteenUnitsAcross() throws Exception
	{
		start(null);
		// After the resize, 15 world units still span the graph's width, the lower-left corner
		// stays at (-5.5, -5.5), and both axes keep one scale.
		frame.setSize(800, 650);
		frame.validate();
		flush();
		CoordinateSystem cs = fa.graphArea.getCoordinateSystem();
		Point2D left = new Point2D.Double(), right = new Point2D.Double();
		cs.transformToWorld(new Point2D.Double(0, fa.graph.getHeight()), left);
		cs.transformToWorld(new Point2D.Double(fa.graph.getWidth(), 0), right);
		assertEquals(15.0, right.getX() - left.getX(), 1e-9);
		assertEquals(-5.5, left.getX(), 1e-9);
		assertEquals(-5.5, left.getY(), 1e-9);
		assertEquals(cs.getScale().getX(), cs.getScale().getY(), 1e-9);
	}

	@Test
	public void inequalitiesOnlyWhenTheHostAllows() throws Exception
	{
		start(null);
		// Without the parameter the sign box is not editable, and stepping it leaves form 0.
		assertFalse(box(1).isEditable());
		box(1).increment();
		assertEquals(0, selected().getInequalityForm());
		// The colour below the line, left of the solution, is kept for comparison after
		// restarting.
		int unshaded = rgb(-3.5, -4.5);
		frame.dispose();

		// This context answers TRUE only for inequalitiesallowed and null for every other name.
		start(new ParametersContext() {
			public String getParameter(String name) { return "inequalitiesallowed".equals(name) ? "TRUE" : null; }
		});
		assertEquals(unshaded, rgb(-3.5, -4.5));
		Component sign = box(1).getComponent(0);
		// A click steps the sign to form 1, the less-than sign, and both labels switch to
		// Inequality.
		sign.dispatchEvent(new MouseEvent(sign, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
		assertEquals(1, selected().getInequalityForm());
		assertEquals("<", ((JLabel) sign).getText());
		assertEquals("Inequality: ", fa.equationLabel.getText());
		assertEquals("Inequality: ", fa.functionLabel.getText());
		// The table escapes the sign as an HTML entity.
		assertEquals("<html>0 &lt; 1x + 0", row(0));
		assertTrue(unshaded != rgb(-3.5, -4.5)); // below the line left of the solution
		// Four more steps from form 1 bring the form back to 0, so the sign cycles through five
		// forms.
		for (int i = 0; i < 4; i++) box(1).increment();
		assertEquals(0, selected().getInequalityForm());
		assertEquals("Equation: ", fa.equationLabel.getText());
	}
}
