/*
 * Checks the quadratic input panels and the transformed ones through their value boxes. Text is
 * typed into a box and its action is fired, then the function's coefficients and every panel's
 * visible numbers are compared. The helpers find a box's text field, join the visible boxes'
 * texts, search nested containers for a visible label, and write each box's kind as one letter.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.elvelia.graphfunction.engine.DragMode;
import org.elvelia.graphfunction.engine.QuadraticFunction;
import org.elvelia.graphfunction.engine.TransformedQuadraticFunction;
import org.elvelia.graphfunction.ui.ValueBox;
import org.junit.Test;

/** The quadratic inputs and the transformed inputs, driven through their value boxes. */
public class QuadraticInputsTest
{
	static ValueBox box(FunctionInput in, int i)
	{
		// Boxes are fetched by position from the input's value box collection and cast to
		// ValueBox.
		return (ValueBox) in.getValueBox().elementAt(i);
	}

	static JTextField field(ValueBox b)
	{
		for (int i = 0; i < b.getComponentCount(); i++)
			if (b.getComponent(i) instanceof JTextField) return (JTextField) b.getComponent(i);
		return null;
	}

	static void type(FunctionInput in, int i, String s)
	{
		JTextField f = field(box(in, i));
		f.setText(s);
		// postActionEvent notifies the field's action listeners, as pressing Enter would.
		f.postActionEvent();
	}

	/** The visible boxes' numbers. */
	static String texts(FunctionInput in)
	{
		String s = "";
		for (int i = 0; i < in.getValueBox().size(); i++)
			if (box(in, i).isVisible()) s += (s.length() > 0 ? " " : "") + field(box(in, i)).getText();
		return s;
	}

	static boolean says(Container c, String message)
	{
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component k = c.getComponent(i);
			if (k instanceof JLabel && k.isVisible() && message.equals(((JLabel) k).getText())) return true;
			// Searches depth first through nested containers.
			if (k instanceof Container && says((Container) k, message)) return true;
		}
		return false;
	}

	static void coeffs(QuadraticFunction q, double a, double b, double c)
	{
		assertEquals(a, q.getCoeffA(), 1e-9);
		assertEquals(b, q.getCoeffB(), 1e-9);
		assertEquals(c, q.getCoeffC(), 1e-9);
	}

	@Test
	public void threeInputsShowOneQuadraticAndAnEditReachesTheOthers()
	{
		// x^2 - 3x + 2 = (x - 1)(x - 2), with vertex form 1(x - 1.5)^2 - 0.25.
		QuadraticFunction q = new QuadraticFunction(1, -3, 2);
		FunctionInput poly = new QuadraticPolynomialInput(q), vertex = new QuadraticVertexFormInput(q),
			root = new QuadraticRootFormInput(q);
		assertEquals("1 -3 2", texts(poly));
		assertEquals("1 1.5 -0.25", texts(vertex));
		assertEquals("1 1 2", texts(root));
		// Moving the second root to 4 gives (x - 1)(x - 4) = x^2 - 5x + 4, with vertex 2.5 and
		// -2.25.
		type(root, 2, "4");
		coeffs(q, 1, -5, 4);
		assertEquals("1 -5 4", texts(poly));
		assertEquals("1 2.5 -2.25", texts(vertex));
		// A c of 6 gives x^2 - 5x + 6 = (x - 2)(x - 3), so y is 0 at 3.
		type(poly, 2, "6");
		assertEquals("1 2 3", texts(root));
		assertEquals(0.0, q.yval(3), 1e-9);
	}

	@Test
	public void messagesStandInForMissingRootsAndVertex()
	{
		QuadraticFunction q = new QuadraticFunction(1, 0, 1);
		FunctionInput root = new QuadraticRootFormInput(q), vertex = new QuadraticVertexFormInput(q);
		// x^2 + 1 has no real roots.
		assertTrue(says(root, "This function has no Real Roots"));
		q.setCoeffs(0, 0, 0);
		// The zero function has roots everywhere but no vertex form.
		assertTrue(says(root, "y=0. All values of x are roots."));
		assertTrue(says(vertex, "This function has no Vertex Form"));
		q.setCoeffs(1, -4, 4); // a double root: one squared factor
		assertFalse(says(root, "y=0. All values of x are roots."));
		assertEquals("1 2", texts(root));
		// A label showing a closing bracket followed by a superscript two marks the squared
		// factor.
		assertTrue(says(root, ")\u00B2"));
		// The vertex of (x - 2)^2 is (2, 0).
		assertEquals("1 2 0", texts(vertex));
	}

	static String layout(FunctionInput in)
	{
		String s = "";
		for (int i = 0; i < in.getValueBox().size(); i++) {
			ValueBox b = box(in, i);
			// D is a quadratic drag box, R a reflect box, r a root box, and c any other box.
			s += b instanceof QuadDragFactorBox ? "D" : b instanceof ReflectFactorBox ? "R"
				: b instanceof RootFactorBox ? "r" : "c";
		}
		return s;
	}

	@Test
	public void transformedInputsPlaceAndApplyTheAmountOfEachMode()
	{
		QuadraticFunction q = new QuadraticFunction();
		TransformedQuadraticFunction t = new TransformedQuadraticFunction(q);
		FunctionInput poly = new TransformedQuadraticPolynomialInput(t), root = new TransformedQuadraticRootFormInput(t);
		// Expected layouts for modes 6 to 11 in turn, the drag or reflect box moving with the
		// mode.
		String[] polys = { "cDcDc", "cccD", "cDcDc", "Dccc", "cRcRc", "Rccc" };
		String[] roots = { "crr", "crrD", "crr", "Dcrr", "crr", "Rcrr" };
		for (int m = 6; m <= 11; m++) {
			t.setDragMode(new DragMode(m));
			assertEquals(polys[m - 6], layout(poly));
			assertEquals(roots[m - 6], layout(root));
		}
		t.setDragMode(new DragMode(6));
		// In mode 6, poly's box 1 is a drag box, so typing 2 moves t to (x + 2)^2 while q stays
		// x^2; the root form shows a double root at -2.
		type(poly, 1, "2");
		coeffs(t, 1, 4, 4);
		coeffs(q, 1, 0, 0);
		assertEquals(2.0, t.getAmountDragged(), 1e-9);
		assertEquals("1 2 0 2 0", texts(poly));
		assertEquals("1 -2", texts(root));

		t.resetFromOriginal();
		// In mode 11 box 0 is the reflect box, and each click flips the sign of a.
		t.setDragMode(new DragMode(11));
		JTextField reflect = field(box(poly, 0));
		reflect.dispatchEvent(new MouseEvent(reflect, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		coeffs(t, -1, 0, 0);
		assertEquals("-1", field(box(poly, 0)).getText());
		reflect.dispatchEvent(new MouseEvent(reflect, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		assertEquals("1", field(box(poly, 0)).getText());
	}

	@Test
	public void rootAndVertexBoxesKeepWhatTheirFormHolds()
	{
		// 2x^2 - 6x + 4 = 2(x - 1)(x - 2).
		QuadraticFunction q = new QuadraticFunction(2, -6, 4);
		FunctionInput root = new QuadraticRootFormInput(q), vertex = new QuadraticVertexFormInput(q);
		type(root, 0, "-1"); // a, keeping the roots 1 and 2
		coeffs(q, -1, 3, -2);
		// -1(x - 0)(x - 2) = -x^2 + 2x, whose vertex is (1, 1).
		type(root, 1, "0"); // root 1, keeping a and root 2
		coeffs(q, -1, 2, 0);
		type(vertex, 0, "2"); // a, keeping the vertex (1, 1)
		coeffs(q, 2, -4, 3);
		type(vertex, 1, "0"); // h, keeping a and k
		coeffs(q, 2, 0, 1);
		type(vertex, 2, "-8"); // k, keeping a and h
		coeffs(q, 2, 0, -8);
		q.setCoeffs(1, -4, 4);
		type(root, 1, "3"); // a double root moves whole
		coeffs(q, 1, -6, 9);
		q.setCoeffs(0, 2, -4);
		// For a linear function the root form shows the slope and the single root.
		assertEquals("2 2", texts(root));
		type(root, 1, "1"); // a linear function keeps its slope
		coeffs(q, 0, 2, -2);
		type(root, 0, "4");
		coeffs(q, 0, 4, -4);
	}
}
