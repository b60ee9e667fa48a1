/*
 * Ties a JSlider to a Value in both directions: a Value change moves the knob, and a knob move
 * sets the Value to position / 10. The syncing flag stops the knob and range updates made here
 * from writing back into the Value. Each call to sync adds another coordinate-system listener.
 */
package org.elvelia.graphfunction.ui;

import java.awt.geom.Point2D;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graphfunction.engine.Value;
import org.elvelia.graphfunction.event.ValueEvent;
import org.elvelia.graphfunction.event.ValueListener;

/**
 * A slider over tenths of a Value: slider position = round(value * 10), both ways. After
 * sync(GraphArea) its range is the visible x range of that area, kept as the area changes.
 */
public class TenthsValueSlider extends JSlider
{
	private Value value;
	private GraphArea graphArea;
	private boolean syncing;

	public TenthsValueSlider(Value value)
	{
		// Until sync is called, the range is -100 to 100, that is, values -10.0 to 10.0.
		super(-100, 100, 0);
		this.value = value;
		showValue();
		value.addValueListener(new ValueListener() {
			public void valueChanged(ValueEvent e) { showValue(); }
		});
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e)
			{
				// Position 37 sets the Value to 3.7.
				if (!syncing) TenthsValueSlider.this.value.setValue(getValue() / 10.0);
			}
		});
	}

	private void showValue()
	{
		syncing = true;
		// Value 2.46 rounds to position 25; a position outside the range is clamped to its nearer
		// end by the slider's model.
		setValue((int) Math.round(value.getValue() * 10));
		syncing = false;
	}

	public void sync(GraphArea ga)
	{
		graphArea = ga;
		ga.getCoordinateSystem().addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) { followArea(); }
		});
		followArea();
	}

	private void followArea()
	{
		// An area with no width yet has no x range to map, so the old range stays.
		if (graphArea.getDisplayBounds().width <= 0) return;
		CoordinateSystem cs = graphArea.getCoordinateSystem();
		Point2D left = new Point2D.Double(), right = new Point2D.Double();
		cs.transformToWorld(graphArea.getLowerLeftCornerDisplay(), left);
		cs.transformToWorld(graphArea.getUpperRightCornerDisplay(), right);
		syncing = true;
		// Ceil and floor keep both ends inside the visible range: a left edge at -5.04 gives -50,
		// and a right edge at 7.98 gives 79.
		setMinimum((int) Math.ceil(left.getX() * 10));
		setMaximum((int) Math.floor(right.getX() * 10));
		syncing = false;
		// A knob that the new range clamped while syncing was on is set back from the unchanged
		// Value.
		showValue();
	}
}
