/*
 * Keeps its single child as a centred square with no layout manager. Layout uses the panel's
 * smaller side, and the preferred size uses the larger side of the child's own preference.
 */
package org.elvelia.rttapplets.fanalyzer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Lays out its one child as the largest square centred in it.
 */
public class MagicCenteringSquarePanel extends JPanel
{
	private Component child;

	public MagicCenteringSquarePanel(Component child)
	{
		super(null);
		this.child = child;
		add(child);
	}

	public void doLayout()
	{
		int side = Math.min(getWidth(), getHeight());
		// For a 300×200 panel the side is 200, so the child is placed at (50, 0) with size
		// 200×200.
		child.setBounds((getWidth() - side) / 2, (getHeight() - side) / 2, side, side);
	}

	public Dimension getPreferredSize()
	{
		Dimension d = child.getPreferredSize();
		int side = Math.max(d.width, d.height);
		return new Dimension(side, side);
	}
}
