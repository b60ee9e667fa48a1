/*
 * Builds a Swing panel for graphing up to four piecewise linear functions, with a graph window,
 * one symbolic editor per function, a model image panel, and axis scale and label controls. One
 * GraphFunctionList holds the functions and is shared by the graph, editors, toolbox, model
 * window, trace and auto-select helper. One Value, moved by a slider, feeds the trace, the
 * auto-select helper, the model window and a listener that warns when the pieces stop forming a
 * function. Button clicks are routed through actionPerformed by action command. The origin is
 * pinned 30 pixels in from the graph's lower left corner on first paint and after each resize.
 */
package org.elvelia.rttapplets.piecewise;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.elvelia.graph.engine.AxisScale;
import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graph.ui.AxisLabelControl;
import org.elvelia.graph.ui.GraphWindow;
import org.elvelia.graph.ui.Grid;
import org.elvelia.graph.ui.ScaleControl;
import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.engine.LinearPiecewise;
import org.elvelia.graphfunction.engine.LinearSegment;
import org.elvelia.graphfunction.engine.Trace;
import org.elvelia.graphfunction.engine.Value;
import org.elvelia.graphfunction.event.ValueEvent;
import org.elvelia.graphfunction.event.ValueListener;
import org.elvelia.graphfunction.ui.LinearPiecewiseToolBox;
import org.elvelia.graphfunction.ui.TenthsValueSlider;
import org.elvelia.graphfunction.ui.modelview.ImageChooser;
import org.elvelia.graphfunction.ui.modelview.ModelWindow;
import org.elvelia.graphfunction.ui.symbolicview.LinearPiecewiseSymbolic;
import org.elvelia.graphfunction.ui.symbolicview.SegmentInputPane;
import org.elvelia.rttapplets.RTTInteractiveGrapherPanel;
import org.elvelia.rttapplets.ui.RTTFrame;

public class SimpleLPG extends RTTInteractiveGrapherPanel implements
		ActionListener, ComponentListener, PropertyChangeListener {

	/**
	 * Holds every piecewise function, so an edit made through any view that shares it shows up in
	 * all the others.
	 */
	GraphFunctionList gflist;

	Grid grid;

	GraphWindow graph;

	GraphArea ga;

	double initialScaleX = 22;

	double initialScaleY = 22;

	private AxisScale axisScale;

	/**
	 * Current x-value, starting at 1.0; the slider changes it and each change runs the function
	 * check in the constructor's listener.
	 */
	private Value variable;

	private CoordinateSystem cs;

	/**
	 * Stays true until the first paint has placed the origin, so that placement runs once from
	 * paint.
	 */
	private boolean oneshot = true;

	LinearPiecewise pw1, pw2, pw3, pw4;

	ScaleControl scaleDialog;

	AxisLabelControl labelDialog;

	SegmentAutoSelect autoSelect;

	JToggleButton scaleButtonX, scaleButtonY;

	ModelWindow modelWindow;

	ImageChooser changeModel;

	/**
	 * Set once a not-a-function warning has been queued and cleared only when the check passes
	 * again, so a run of failing values raises one dialog, not one per change.
	 */
	private boolean dialogUp = false;
	
	public SimpleLPG() {
		this("Piecewise Linear Grapher");
	}

	public SimpleLPG(String interactiveName) {
		
		super(interactiveName);

		JPanel mainPanel = new JPanel();
		JPanel controlPanel = new JPanel();
		JPanel modelPanel = new JPanel();
		addComponentListener(this);

		// Must exist before addNewPiecewise runs, since that method adds each new function to this
		// list.
		gflist = new GraphFunctionList();

		// four piecewise functions, only the first one visible

		pw1 = addNewPiecewise();
		pw2 = addNewPiecewise();
		pw2.setVisible(false);
		pw3 = addNewPiecewise();
		pw3.setVisible(false);
		pw4 = addNewPiecewise();
		pw4.setVisible(false);

		controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.Y_AXIS));
		SegmentInputPane segmentInput = new SegmentInputPane();

		segmentInput.setGraphFunctionList(gflist);

		segmentInput.setGraphFunctionList(gflist);

		LinearPiecewiseSymbolic psymb1 = new LinearPiecewiseSymbolic();
		psymb1.setGraphFunction(pw1);
		controlPanel.add(psymb1);
		// All four symbolic panes share the same SegmentInputPane.
		psymb1.setInputWindow(segmentInput);

		LinearPiecewiseSymbolic psymb2 = new LinearPiecewiseSymbolic();
		psymb2.setGraphFunction(pw2);
		controlPanel.add(psymb2);

		psymb2.setInputWindow(segmentInput);

		LinearPiecewiseSymbolic psymb3 = new LinearPiecewiseSymbolic();
		psymb3.setGraphFunction(pw3);
		controlPanel.add(psymb3);
		psymb3.setInputWindow(segmentInput);

		LinearPiecewiseSymbolic psymb4 = new LinearPiecewiseSymbolic();
		psymb4.setGraphFunction(pw4);
		controlPanel.add(psymb4);
		psymb4.setInputWindow(segmentInput);

		JPanel buttonPane = new JPanel(new GridLayout(2, 2));

		scaleButtonX = new JToggleButton("X Scale");
		scaleButtonX.setBackground(Color.white);
		// These action command strings are the ones matched in actionPerformed.
		scaleButtonX.setActionCommand("scalex");
		scaleButtonX.addActionListener(this);

		scaleButtonY = new JToggleButton("Y Scale");
		scaleButtonY.setBackground(Color.white);
		scaleButtonY.setActionCommand("scaley");
		scaleButtonY.addActionListener(this);

		JButton labelButton = new JButton("Axis Labels");
		labelButton.addActionListener(this);
		labelButton.setActionCommand("label");
		labelButton.setBackground(Color.white);

		scaleButtonX.setPreferredSize(new Dimension(100, 10));
		scaleButtonY.setPreferredSize(new Dimension(100, 10));
		labelButton.setPreferredSize(new Dimension(100, 10));

		buttonPane.add(scaleButtonX);
		buttonPane.add(scaleButtonY);
		buttonPane.add(labelButton);

		controlPanel.add(buttonPane);

		JPanel graphPanel = new JPanel();
		graphPanel.setLayout(new BoxLayout(graphPanel, BoxLayout.Y_AXIS));

		graph = new GraphWindow();
		graph.setAntialias(true);
		ga = graph.getDefaultGraphArea();
		ga.setOriginCentered(false);
		cs = ga.getCoordinateSystem();
		cs.setScale(new Point2D.Double(7.0, 7.0));

		grid = new Grid();

		graph.addDecoration(grid);
		grid.setInterval(5.0, 5.0);

		graph.add(gflist);

		
		graphPanel.add(graph);
		JButton deleteSegment = new JButton("Delete");

		deleteSegment.setActionCommand("delsegment");
		deleteSegment.addActionListener(this);
		deleteSegment.setToolTipText("Delete the selected piece");

		variable = new Value(1.0);

		variable.addValueListener(new ValueListener() {

			// warns once when the pieces give more than one y-value for an x
			public synchronized void valueChanged(ValueEvent e) {
				// messageDialog only queues the dialog, so this returns at once; dialogUp then
				// blocks further dialogs until a later check passes.
				if (!gflist.checkFunctionOnce(variable.getValue())) {
					try {
						if (!dialogUp) {
							dialogUp = true;
							messageDialog(
									graph,
									"There is more than one y-value for at least \none x-value. This is not the graph of a function.  You \nmay have to change the domain for one or more \nsegments.",
									"Not a function", JOptionPane.ERROR_MESSAGE);
						}
					} catch (Exception re) {
						repaint();
					}

				} else
					dialogUp = false;

			}

		});

		// Given the same list and value as the trace, so both follow the same x-value.
		autoSelect = new SegmentAutoSelect(gflist, variable);

		Trace trace = new Trace(gflist, variable);

		graph.add(trace);
		TenthsValueSlider slider = new TenthsValueSlider(variable);
		slider.setPaintTicks(false);
		slider.sync(ga);

		graphPanel.add(slider);
		
		graph.setVisible(true);

		// Dragging starts off; the X and Y Scale toggle buttons switch it to one axis at a time.
		axisScale = new AxisScale();
		axisScale.setDragMode(AxisScale.OFF);
		graph.add(axisScale);

		modelWindow = new ModelWindow();
		modelWindow.setGraphFunctionList(gflist);
		modelWindow.setVariable(variable);
		modelWindow.setGraphArea(ga);

		modelPanel.setLayout(new BorderLayout());
		modelPanel.setMaximumSize(new Dimension(110, 800));
		modelPanel.add(modelWindow, BorderLayout.CENTER);

		changeModel = new ImageChooser();
		changeModel.setModel(modelWindow);
		changeModel.setPreferredSize(new Dimension(110, 50));
		// Only changes to the "imageModelIndex" property reach propertyChange.
		changeModel.addPropertyChangeListener("imageModelIndex", this);

		modelPanel.add(changeModel, BorderLayout.SOUTH);

		LinearPiecewiseToolBox bpanel = new LinearPiecewiseToolBox();
		bpanel.setGraphFunctionList(gflist);
		bpanel.syncGrid(grid);

		bpanel.add(deleteSegment);

		setLayout(new BorderLayout());
		
		mainPanel.setLayout(new BorderLayout());
		
		mainPanel.add(graphPanel, BorderLayout.CENTER);	

		mainPanel.add(bpanel, BorderLayout.SOUTH);

		JPanel leftPane = new JPanel();
		leftPane.setLayout(new BoxLayout(leftPane, BoxLayout.X_AXIS));
		

		leftPane.add(modelPanel);
		leftPane.add(mainPanel);
		
		// A resize weight of 1.0 gives all extra width to the graph and model side, leaving the
		// control panel at its own size.
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPane,  controlPanel);
		splitPane.setResizeWeight(1.0);
		
		setLayout(new BorderLayout());
		add(splitPane);

		// Each addNewPiecewise call selects its new function, which leaves pw4 selected after the
		// constructor's four calls; this makes the visible pw1 the selection again.
		pw1.select();

		// Both dialogs are built hidden and are only shown by the "scale" and "label" actions.
		scaleDialog = new ScaleControl(ga);
		scaleDialog.hide();
		scaleDialog.sync(graph);

		labelDialog = new AxisLabelControl(grid);
		labelDialog.hide();
		labelDialog.sync(graph);

		validate();

	}

	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		if (action.equals("create")) {
			addNewPiecewise();
		} else if (action.equals("delsegment")) {
				// The cast expects the last selected object to be a LinearPiecewise; the null
				// check skips deletion when nothing is selected.
				LinearPiecewise current = (LinearPiecewise)
					gflist.getLastSelectedObject();

				if(current != null) {
					current.removeSelected();
				}
		} else if (action.equals("delete")) {
			gflist.removeAllSelected();
		} else if (action.equals("scale")) {
			scaleDialog.show();
		} else if (action.equals("scalex")) {
			// drag mode 8 rescales the x axis, 0 turns dragging off
			if (((JToggleButton) e.getSource()).isSelected()) {
				axisScale.setDragMode(AxisScale.SCALE_X);
				// Clearing the other toggle keeps one axis in drag mode; setSelected fires no
				// action event, so the mode just set stays in force.
				scaleButtonY.setSelected(false);
			} else
				axisScale.setDragMode(AxisScale.OFF);
		} else if (action.equals("scaley")) {
			// drag mode 9 rescales the y axis, 0 turns dragging off
			if (((JToggleButton) e.getSource()).isSelected()) {
				axisScale.setDragMode(AxisScale.SCALE_Y);
				scaleButtonX.setSelected(false);
			} else
				axisScale.setDragMode(AxisScale.OFF);
		} 
		else if (action.equals("label")) {
			labelDialog.show();
		}

		return;
	}

	/**
	 * Creates a function with one LinearSegment built from 0.0 and 5.0, adds it to gflist and
	 * selects it, so each new function becomes the current selection.
	 */
	private LinearPiecewise addNewPiecewise() {
		LinearPiecewise pw = new LinearPiecewise();
		pw.add(new LinearSegment(0.0, 5.0));
		gflist.add(pw);
		pw.select();
		System.out.println("add new piecewise");
		return pw;
	}


	public static void main(String args[]) {
		// Builds and shows the panel on the Swing event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				SimpleLPG lpg = new SimpleLPG();
				RTTFrame frame = new RTTFrame(lpg, "Piecewise Linear Grapher");
				frame.show();
			}
		});

	}

	public void paint(Graphics g) {
		super.paint(g);

		// The graph's height is only known once it is laid out, which is why this waits for paint;
		// a height of 400 puts the origin at (30, 370).
		if (oneshot) {

			// place the origin near the lower left corner on first paint
			double height = graph.getHeight();
			cs
					.setOriginOffsetDisplay(new Point2D.Double(30.0,
							height - 30.0));

			oneshot = false;
		}

	}

	/**
	 * Hands the dialog to the event queue and returns before it appears, so the caller is not
	 * blocked by the modal dialog.
	 */
	void messageDialog(final Component c, final String message,
			final String title, final int type) throws Exception {

		Runnable modaldialog = new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(c, message, title, type);
			}
		};
		SwingUtilities.invokeLater(modaldialog);
	}

	public void componentHidden(ComponentEvent e) {

	}

	public void componentMoved(ComponentEvent e) {

	}

	/**
	 * Keeps the origin 30 pixels from the left and bottom edges as the panel resizes; a graph
	 * height of 500 gives (30, 470).
	 */
	public void componentResized(ComponentEvent e) {
		double height = graph.getHeight();

		cs.setOriginOffsetDisplay(new Point2D.Double(30.0, height - 30.0));

	}

	public void componentShown(ComponentEvent e) {
		System.out.println("SimpleLPG: componentShow.");
	}

	public GraphFunctionList getGraphableList() {
		return gflist;
	}

	public void setModelIconIndex(int index) {
		try {
			changeModel.selectImage(index);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 when the model window has no image, and otherwise the chooser's selected index.
	 */
	public int getModelIconIndex() {
		if (modelWindow.getImage() == null)
			return -1;
		return changeModel.getSelectedImageIndex();
	}

	public Value getVariable() {
		return variable;
	}

	/**
	 * Any change of the model image index is passed on to this panel's interactive listeners.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		notifyInteractiveListeners();
	}

	protected void setupNewFunctionProperties(GraphFunction f) {
	}

	
	public Grid getGrid(){
		return grid;
	}
	
	public GraphArea getGraphArea()
	{
		return ga;
	}
}
