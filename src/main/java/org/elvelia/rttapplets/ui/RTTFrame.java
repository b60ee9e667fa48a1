package org.elvelia.rttapplets.ui;

import javax.swing.JFrame;

import org.elvelia.rttapplets.RTTInteractiveGrapherPanel;

/**
 * The standalone window of an interactive grapher; closing it ends the program.
 */
public class RTTFrame extends JFrame
{
	public RTTFrame(RTTInteractiveGrapherPanel panel, String title)
	{
		super(title);
		getContentPane().add(panel);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// setLocationRelativeTo(null) centres the frame on the screen, so the size has to be set
		// before it.
		setSize(1000, 700);
		setLocationRelativeTo(null);
	}
}
