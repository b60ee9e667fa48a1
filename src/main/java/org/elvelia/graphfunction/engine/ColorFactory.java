package org.elvelia.graphfunction.engine;

import java.awt.Color;

/**
 * Hands out the colours of a fixed palette in turn, starting at a chosen index.
 */
public class ColorFactory
{
	private static final Color[] PALETTE = {
		new Color(0, 0, 220), new Color(210, 0, 0), new Color(0, 150, 0),
		new Color(200, 0, 200), new Color(240, 130, 0), new Color(0, 150, 160),
		new Color(120, 60, 170), new Color(140, 90, 30)
	};
	private int index;

	public void setStartColorIndex(int index)
	{
		this.index = index;
	}

	public Color getNextColor()
	{
		// Wraps around the 8 colours, so a start index of 9 gives the second colour.
		Color c = PALETTE[index % PALETTE.length];
		index++;
		return c;
	}
}
