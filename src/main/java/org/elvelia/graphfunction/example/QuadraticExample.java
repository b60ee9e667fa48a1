/*
 * main builds the demo on the Swing event thread. Every change of quad calls resetFromOriginal on
 * tqf. Both functions go into a grid window, and the six input rows are stacked beneath it.
 */
package org.elvelia.graphfunction.example;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.elvelia.graph.event.GraphableListener;
import org.elvelia.graph.ui.GraphWindow;
import org.elvelia.graph.ui.Grid;
import org.elvelia.graphfunction.engine.DragMode;
import org.elvelia.graphfunction.engine.QuadraticFunction;
import org.elvelia.graphfunction.engine.TransformedQuadraticFunction;
import org.elvelia.graphfunction.ui.symbolicview.QuadraticPolynomialInput;
import org.elvelia.graphfunction.ui.symbolicview.QuadraticRootFormInput;
import org.elvelia.graphfunction.ui.symbolicview.QuadraticVertexFormInput;
import org.elvelia.graphfunction.ui.symbolicview.TransformedQuadraticPolynomialInput;
import org.elvelia.graphfunction.ui.symbolicview.TransformedQuadraticRootFormInput;

/**
 * y = x^2 - 3x + 2 (blue) with its three inputs, and a transformed copy of it (red) with the two
 * transformed inputs; the chooser sets the drag mode, whose amount is typed in the transformed
 * inputs. A change of the original starts the transformation anew from it.
 */
public class QuadraticExample
{
	/**
	 * Each entry begins with its DragMode number, which the chooser's listener takes from the text
	 * before the first space: "8 horizontal compression" gives mode 8.
	 */
	static final String[] MODES = { "0 none", "6 horizontal shift", "7 vertical shift",
		"8 horizontal compression", "9 vertical stretch", "10 reflection of x", "11 reflection of the function" };

	public static void main(String[] args)
	{
		// Swing components are created and shown on the event thread only.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { show(); }
		});
	}

	static void show()
	{
		// x^2 - 3x + 2 = (x - 1)(x - 2), so the roots are 1 and 2 and the vertex is (1.5, 2 - 9/4)
		// = (1.5, -0.25).
		final QuadraticFunction quad = new QuadraticFunction(1, -3, 2);
		final TransformedQuadraticFunction tqf = new TransformedQuadraticFunction(quad);
		tqf.setColor(Color.red);
		tqf.setHighlightedLineStroke(new BasicStroke(5));
		// Every change that quad reports through its listeners calls resetFromOriginal on the red
		// function, including changes typed into the three inputs bound to quad.
		quad.addGraphableListener(new GraphableListener() {
			public void graphableChanged(EventObject e) { tqf.resetFromOriginal(); }
			public void graphableRemoved(EventObject e) { }
		});

		GraphWindow window = new GraphWindow();
		window.addDecoration(new Grid());
		window.setAntialias(true);
		window.add(quad);
		window.add(tqf);
		window.setPreferredSize(new Dimension(520, 360));

		final JComboBox modes = new JComboBox(MODES);
		modes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Each choice first calls resetFromOriginal and then sets the parsed mode, so "0
				// none" gives new DragMode(0).
				tqf.resetFromOriginal();
				tqf.setDragMode(new DragMode(Integer.parseInt(((String) modes.getSelectedItem()).split(" ")[0])));
			}
		});
		JPanel modePanel = new JPanel();
		modePanel.add(new JLabel("Drag mode of the red function:"));
		modePanel.add(modes);

		// Zero rows and one column give one full-width row for each of the six panels added below,
		// in the order they are added.
		JPanel inputs = new JPanel(new GridLayout(0, 1));
		inputs.add(new QuadraticPolynomialInput(quad));
		inputs.add(new QuadraticVertexFormInput(quad));
		inputs.add(new QuadraticRootFormInput(quad));
		inputs.add(modePanel);
		inputs.add(new TransformedQuadraticPolynomialInput(tqf));
		inputs.add(new TransformedQuadraticRootFormInput(tqf));

		JFrame frame = new JFrame("Quadratic inputs");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(window, BorderLayout.CENTER);
		frame.getContentPane().add(inputs, BorderLayout.SOUTH);
		// pack sizes the frame from the window's 520 by 360 preferred size plus the height of the
		// input rows.
		frame.pack();
		frame.setVisible(true);
	}
}
