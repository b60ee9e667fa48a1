package org.elvelia.graph.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graph.engine.Graphable;
import org.elvelia.graph.event.GraphableListener;

/**
 * Draws its decorations (grids) and then its graphables in one graph area, repainting on any
 * change of them or of the coordinate system. A press goes to the topmost (last added) graphable
 * under the mouse; the drag and release go to it only while the window is editable.
 */
public class GraphWindow extends JPanel
{
	protected GraphArea graphArea = new GraphArea();
	protected Vector graphables = new Vector();
	protected Vector decorations = new Vector();
	protected int selectionMode;
	protected boolean editable = true;
	protected boolean antialias = false;
	protected Graphable mouseTarget;

	protected GraphableListener repainter = new GraphableListener() {
		public void graphableChanged(EventObject e) { repaint(); }
		public void graphableRemoved(EventObject e) { repaint(); }
	};

	public GraphWindow()
	{
		setBackground(Color.white);
		graphArea.getCoordinateSystem().addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) { repaint(); }
		});
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				mouseTarget = null;
				for (int i = graphables.size() - 1; i >= 0; i--) {
					Graphable g = (Graphable) graphables.elementAt(i);
					if (g.isPointInProximity(e.getPoint())) {
						mouseTarget = g;
						g.mousePressed(e.getPoint());
						break;
					}
				}
			}
			public void mouseDragged(MouseEvent e)
			{
				if (editable && mouseTarget != null) mouseTarget.mouseDragged(e.getPoint());
			}
			public void mouseReleased(MouseEvent e)
			{
				if (editable && mouseTarget != null) mouseTarget.mouseReleased(e.getPoint());
				mouseTarget = null;
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public GraphArea getDefaultGraphArea()
	{
		return graphArea;
	}

	public void add(Graphable g)
	{
		g.setGraphArea(graphArea);
		g.addGraphableListener(repainter);
		graphables.add(g);
		repaint();
	}

	public void addDecoration(Grid grid)
	{
		decorations.add(grid);
		repaint();
	}

	public void setSelectionMode(int mode)
	{
		selectionMode = mode;
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	public void setAntialias(boolean antialias)
	{
		this.antialias = antialias;
		repaint();
	}

	/**
	 * Keeps the graph area on the window's size. When the size changes it centres the origin here,
	 * synchronously (for an origin-centred area), so a program's own resize listener runs later
	 * and can set origin and scale its own way; otherwise it just tells the coordinate system's
	 * listeners (a slider's range follows the visible area).
	 */
	public void reshape(int x, int y, int w, int h)
	{
		boolean resized = w != getWidth() || h != getHeight();
		super.reshape(x, y, w, h);
		graphArea.setDisplayBounds(new Rectangle(0, 0, w, h));
		if (!resized) return;
		CoordinateSystem cs = graphArea.getCoordinateSystem();
		if (graphArea.isOriginCentered())
			cs.setOriginOffsetDisplay(new Point2D.Double(w / 2.0, h / 2.0));
		else
			cs.setOriginOffsetDisplay(cs.getOriginOffsetDisplay());
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialias
				? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		for (int i = 0; i < decorations.size(); i++)
			((Grid) decorations.elementAt(i)).draw(g2, graphArea);
		for (int i = 0; i < graphables.size(); i++)
			((Graphable) graphables.elementAt(i)).draw(g2);
	}
}
