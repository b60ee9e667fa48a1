/*
 * Lets the user edit a grid's two axis labels in a small window centred on the screen. The fields
 * start with the grid's current labels. Apply, or Enter in either field, writes both fields back
 * to the grid and then repaints the window given to sync, if there is one.
 */
package org.elvelia.graph.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A small window with the two axis labels of a grid; Apply (or Enter) sets them and repaints the
 * synced window.
 */
public class AxisLabelControl extends JFrame implements ActionListener
{
	private Grid grid;
	/**
	 * The window is null until sync is called; labels are still set on the grid then, but nothing
	 * is repainted.
	 */
	private GraphWindow window;
	JTextField xField = new JTextField(10), yField = new JTextField(10);

	public AxisLabelControl(Grid grid)
	{
		super("Axis Labels");
		this.grid = grid;
		JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
		fields.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
		fields.add(new JLabel("x-axis label"));
		fields.add(xField);
		fields.add(new JLabel("y-axis label"));
		fields.add(yField);
		JButton apply = new JButton("Apply");
		JPanel south = new JPanel();
		south.add(apply);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		apply.addActionListener(this);
		xField.addActionListener(this);
		yField.addActionListener(this);
		// The fields are filled only here, so labels changed on the grid afterwards do not show in
		// them.
		xField.setText(grid.getXAxisLabel());
		yField.setText(grid.getYAxisLabel());
		pack();
		// A null argument centres the window on the screen.
		setLocationRelativeTo(null);
	}

	public void sync(GraphWindow window)
	{
		this.window = window;
	}

	public void actionPerformed(ActionEvent e)
	{
		grid.setXAxisLabel(xField.getText());
		grid.setYAxisLabel(yField.getText());
		if (window != null) window.repaint();
	}
}
