package org.elvelia.graph.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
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
import org.elvelia.graph.engine.Cursorable;
import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graph.engine.Graphable;
import org.elvelia.graph.engine.MouseMotionReceiver;
import org.elvelia.graph.event.GraphableListener;

/**
 * Draws its decorations (grids) and then its graphables in one graph area, repainting on any
 * change of them or of the coordinate system. A press goes to the topmost (last added) graphable
 * under the mouse; the drag and release go to it only while the window is editable. A moving
 * pointer tells each MouseMotionReceiver when it comes into, moves in and leaves its proximity,
 * and shows the cursor of the topmost Cursorable under it.
 */
public class GraphWindow extends JPanel
{
	protected GraphArea graphArea = new GraphArea();
	protected Vector graphables = new Vector();
	protected Vector decorations = new Vector();
	protected int selectionMode;
	protected boolean editable = true;
	protected boolean antialias = false;
	/**
	 * The graphable that took the current press. It is cleared on every press and release.
	 */
	protected Graphable mouseTarget;
	/** The receivers the pointer is in the proximity of. */
	protected Vector entered = new Vector();

	/**
	 * One shared listener, so every added graphable repaints this window.
	 */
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
				// The search runs from last to first, so the topmost graphable gets the press, and
				// only that one.
				for (int i = graphables.size() - 1; i >= 0; i--) {
					Graphable g = (Graphable) graphables.elementAt(i);
					if (g.isPointInProximity(e.getPoint())) {
						mouseTarget = g;
						// The press is delivered even when not editable; only drag and release
						// check editable.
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
				// Cleared even when not editable, so drags after a release reach no graphable.
				mouseTarget = null;
			}
			public void mouseMoved(MouseEvent e)
			{
				Cursor cursor = Cursor.getDefaultCursor();
				boolean found = false;
				// The loop does not stop at the first match, so every receiver hears the move. The
				// cursor comes from the first near Cursorable.
				for (int i = graphables.size() - 1; i >= 0; i--) {
					Graphable g = (Graphable) graphables.elementAt(i);
					boolean near = g.isPointInProximity(e.getPoint());
					if (near && !found && g instanceof Cursorable) {
						cursor = ((Cursorable) g).getCursor();
						found = true;
					}
					if (g instanceof MouseMotionReceiver) pointerAt((MouseMotionReceiver) g, near, e.getPoint());
				}
				setCursor(cursor);
			}
			public void mouseExited(MouseEvent e)
			{
				// Runs backward because pointerAt removes each receiver from entered.
				for (int i = entered.size() - 1; i >= 0; i--)
					pointerAt((MouseMotionReceiver) entered.elementAt(i), false, e.getPoint());
				setCursor(Cursor.getDefaultCursor());
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	/** Tells a receiver that the pointer came into, moved in or left its proximity. */
	protected void pointerAt(MouseMotionReceiver r, boolean near, Point p)
	{
		// entered holds each receiver once, so a receiver hears entered, then moved, then exited,
		// in that order.
		if (near && !entered.contains(r)) {
			entered.add(r);
			r.mouseEntered(p);
		} else if (near) r.mouseMoved(p);
		else if (entered.remove(r)) r.mouseExited(p);
	}

	public GraphArea getDefaultGraphArea()
	{
		return graphArea;
	}

	public void add(Graphable g)
	{
		// The graph area is set before the graphable is listed, so it has its area before its
		// first draw.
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
		// Compared before super.reshape, which changes getWidth and getHeight.
		boolean resized = w != getWidth() || h != getHeight();
		super.reshape(x, y, w, h);
		// The bounds follow every reshape, even a plain move, but the origin changes only on a new
		// size.
		graphArea.setDisplayBounds(new Rectangle(0, 0, w, h));
		if (!resized) return;
		CoordinateSystem cs = graphArea.getCoordinateSystem();
		// A 400×300 window puts the origin at (200, 150). The other branch sets the same origin
		// again only to fire the change event.
		if (graphArea.isOriginCentered())
			cs.setOriginOffsetDisplay(new Point2D.Double(w / 2.0, h / 2.0));
		else
			cs.setOriginOffsetDisplay(cs.getOriginOffsetDisplay());
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		// Set on every paint, since a paint may bring a new Graphics.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialias
				? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		// Decorations are drawn first, so graphables appear over the grids.
		for (int i = 0; i < decorations.size(); i++)
			((Grid) decorations.elementAt(i)).draw(g2, graphArea);
		for (int i = 0; i < graphables.size(); i++)
			((Graphable) graphables.elementAt(i)).draw(g2);
	}
}
