/*
 * Shows and edits the scale of a graph area's coordinate system in a small window. The constructor
 * builds the form and wires Apply, and Enter in either field, to actionPerformed. It also listens
 * to the coordinate system, so the fields show every scale change, whatever its source. sync names
 * the window to repaint after an edit; until it is called, nothing is repainted.
 */
package org.elvelia.graph.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graph.engine.GraphArea;

/**
 * A small window with the x and y scales (pixels per unit) of a graph area; Apply (or Enter)
 * sets them and repaints the synced window. The fields follow the coordinate system.
 */
public class ScaleControl extends JFrame implements ActionListener
{
	private CoordinateSystem cs;
	private GraphWindow window;
	JTextField xField = new JTextField(6), yField = new JTextField(6);

	public ScaleControl(GraphArea ga)
	{
		super("Scale");
		cs = ga.getCoordinateSystem();
		JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
		fields.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
		fields.add(new JLabel("X scale (pixels per unit)"));
		fields.add(xField);
		fields.add(new JLabel("Y scale (pixels per unit)"));
		fields.add(yField);
		JButton apply = new JButton("Apply");
		JPanel south = new JPanel();
		south.add(apply);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		apply.addActionListener(this);
		xField.addActionListener(this);
		yField.addActionListener(this);
		cs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) { showScale(); }
		});
		showScale();
		pack();
		setLocationRelativeTo(null);
	}

	private void showScale()
	{
		// Rounded to two decimals for display: a scale of 37.456 becomes 3745.6, rounds to 3746,
		// then shows as 37.46.
		xField.setText("" + Math.round(cs.getScale().getX() * 100) / 100.0);
		yField.setText("" + Math.round(cs.getScale().getY() * 100) / 100.0);
	}

	public void sync(GraphWindow window)
	{
		this.window = window;
	}

	public void actionPerformed(ActionEvent e)
	{
		try {
			double x = Double.parseDouble(xField.getText().trim());
			double y = Double.parseDouble(yField.getText().trim());
			// Both numbers must parse and be positive, or the scale is left as it was; showScale
			// then rewrites the fields with the current values, replacing bad input.
			if (x > 0 && y > 0) cs.setScale(new Point2D.Double(x, y));
		} catch (NumberFormatException ex) {
		}
		showScale();
		if (window != null) window.repaint();
	}
}
