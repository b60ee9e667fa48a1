/*
 * Paints the chosen picture as a bar whose height is the selected function's value at the
 * variable, measured on the graph area's y axis. Each of the three input setters stores one input
 * and registers a listener that repaints on changes. The list repaints on change, selection and
 * removal, the variable on value changes, and the graph area on coordinate-system changes. Nothing
 * is drawn until the image, list, variable and graph area are all set.
 */
package org.elvelia.graphfunction.ui.modelview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graph.event.GraphableListAdapter;
import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.engine.Value;
import org.elvelia.graphfunction.event.ValueEvent;
import org.elvelia.graphfunction.event.ValueListener;

/**
 * A model of the selected function's value: its picture reaches from y = 0 up (or down) to
 * y = f(x), x being the variable, at the heights the graph area's y axis gives them.
 */
public class ModelWindow extends JPanel
{
	private GraphFunctionList list;
	private Value variable;
	private GraphArea graphArea;
	private Image image;

	private GraphableListAdapter listListener = new GraphableListAdapter() {
		public void listGraphableChanged(EventObject e) { repaint(); }
		public void listGraphableSelected(EventObject e) { repaint(); }
		public void listGraphableRemoved(EventObject e) { repaint(); }
	};

	public ModelWindow()
	{
		setBackground(Color.white);
		setPreferredSize(new Dimension(100, 300));
	}

	/**
	 * The list must be non-null, since a listener is registered on it at once.
	 */
	public void setGraphFunctionList(GraphFunctionList list)
	{
		this.list = list;
		list.addGraphableListListener(listListener);
		repaint();
	}

	public void setVariable(Value variable)
	{
		this.variable = variable;
		variable.addValueListener(new ValueListener() {
			public void valueChanged(ValueEvent e) { repaint(); }
		});
		repaint();
	}

	public void setGraphArea(GraphArea graphArea)
	{
		this.graphArea = graphArea;
		graphArea.getCoordinateSystem().addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) { repaint(); }
		});
		repaint();
	}

	public Image getImage()
	{
		return image;
	}

	public void setImage(Image image)
	{
		this.image = image;
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (image == null || list == null || variable == null || graphArea == null) return;
		GraphFunction f = (GraphFunction) list.getFirstSelectedObject();
		double x = variable.getValue();
		// A missing or hidden function gives NaN, so it draws nothing, as do undefined or infinite
		// values.
		double y = f == null || !f.isVisible() ? Double.NaN : f.yval(x);
		if (Double.isNaN(y) || Double.isInfinite(y)) return;
		CoordinateSystem cs = graphArea.getCoordinateSystem();
		Point2D top = new Point2D.Double(), bottom = new Point2D.Double();
		// Both ends go through the same transform, so the picture spans display rows from y = 0 to
		// the curve. For a negative value the curve point lies below the zero point, hence the min
		// and max. E.g. if y = 3 maps to row 50 and y = 0 to row 200, the image is drawn 150
		// pixels tall from row 50.
		cs.transformToDisplay(new Point2D.Double(x, y), top);
		cs.transformToDisplay(new Point2D.Double(x, 0), bottom);
		int y0 = (int) Math.round(Math.min(top.getY(), bottom.getY()));
		int y1 = (int) Math.round(Math.max(top.getY(), bottom.getY()));
		// The picture keeps its own width unless the panel is narrower than that plus 10 pixels,
		// and it is centered horizontally.
		int w = Math.min(image.getWidth(this), getWidth() - 10);
		g.drawImage(image, (getWidth() - w) / 2, y0, w, y1 - y0, this);
	}
}
