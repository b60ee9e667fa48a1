package org.elvelia.graphfunction.ui.symbolicview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.elvelia.graph.event.GraphableListener;
import org.elvelia.graphfunction.engine.LinearPiecewise;

/**
 * A piecewise function's pieces, one expression a line, in its colour and framed thicker while
 * it is selected. A click selects the function, "Show" shows or hides it and "Edit" selects it
 * and opens the segment input.
 */
public class LinearPiecewiseSymbolic extends JPanel implements ActionListener
{
	private LinearPiecewise function;
	private SegmentInputPane inputWindow;
	JLabel expression = new JLabel(" ");
	JCheckBox showBox = new JCheckBox("Show");
	JButton editButton = new JButton("Edit");

	private GraphableListener functionListener = new GraphableListener() {
		public void graphableChanged(EventObject e) { update(); }
		public void graphableRemoved(EventObject e) {}
	};

	public LinearPiecewiseSymbolic()
	{
		super(new BorderLayout(4, 4));
		// As tall as a plain panel may grow, so a column of views leaves room to the panels below.
		setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		JPanel buttons = new JPanel(new GridLayout(2, 1));
		buttons.setOpaque(false);
		buttons.add(showBox);
		buttons.add(editButton);
		add(expression, BorderLayout.CENTER);
		add(buttons, BorderLayout.EAST);
		showBox.setOpaque(false);
		showBox.addActionListener(this);
		editButton.addActionListener(this);
		// Edit stays off until an input window is set, because actionPerformed opens that window.
		editButton.setEnabled(false);
		addMouseListener(new MouseAdapter() {
			// A press on the panel itself selects the function. Before a function is set, presses
			// do nothing.
			public void mousePressed(MouseEvent e) { if (function != null) function.select(); }
		});
	}

	public void setGraphFunction(LinearPiecewise f)
	{
		// The old function is unhooked so it no longer updates this view. f must not be null,
		// because it is registered at once.
		if (function != null) function.removeGraphableListener(functionListener);
		function = f;
		f.addGraphableListener(functionListener);
		update();
	}

	public void setInputWindow(SegmentInputPane input)
	{
		inputWindow = input;
		editButton.setEnabled(input != null);
	}

	private void update()
	{
		expression.setText(function.getExpression());
		expression.setForeground(function.getColor());
		showBox.setSelected(function.isVisible());
		// The frame is drawn in the function's colour, 3 pixels wide while selected and 1
		// otherwise. The inner empty border pads the text.
		setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(function.getColor(), function.isSelected() ? 3 : 1),
			BorderFactory.createEmptyBorder(2, 4, 2, 2)));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Before a function is set, the checkbox and button do nothing.
		if (function == null) return;
		if (e.getSource() == showBox) {
			function.setVisible(showBox.isSelected());
		} else {
			function.select();
			inputWindow.setVisible(true);
			inputWindow.toFront();
		}
	}
}
