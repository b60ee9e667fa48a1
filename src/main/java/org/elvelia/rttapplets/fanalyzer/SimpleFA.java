/*
 * Builds the Function Analyzer panel: a split pane with symbolic equation inputs, labels, a tile
 * model and a toolbox on the left, and a graph with a slider, a table and New/Duplicate/Delete
 * buttons on the right. One GraphFunctionList is handed to these views, so an equation edited or
 * selected in one place is shown by the others. The shared Value variable feeds the graph trace,
 * the evaluation label, the tile model and the slider. Button clicks reach actionPerformed, which
 * adds, copies or removes equations in that list. The list and its listeners are set up before the
 * first equation is added, and the inputs are built after it.
 */
package org.elvelia.rttapplets.fanalyzer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.elvelia.graph.engine.CoordinateSystem;
import org.elvelia.graph.engine.GraphArea;
import org.elvelia.graph.ui.GraphWindow;
import org.elvelia.graph.ui.Grid;
import org.elvelia.graphfunction.engine.EquationTrace;
import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.engine.GraphFunctionViewManager;
import org.elvelia.graphfunction.engine.LinearEquation;
import org.elvelia.graphfunction.engine.Value;
import org.elvelia.graphfunction.ui.GraphFunctionTable;
import org.elvelia.graphfunction.ui.TenthsValueSlider;
import org.elvelia.graphfunction.ui.ValueBox;
import org.elvelia.graphfunction.ui.symbolicview.BorderedLinearEquationInput;
import org.elvelia.graphfunction.ui.symbolicview.FunctionInequalityLabel;
import org.elvelia.graphfunction.ui.symbolicview.LinearEquationInput;
import org.elvelia.graphfunction.ui.symbolicview.LinearEvalLabel;
import org.elvelia.graphfunction.ui.symbolicview.LinearFunctionEquationInput;
import org.elvelia.rttapplets.ParametersContext;
import org.elvelia.rttapplets.RTTInteractiveGrapherPanel;
import org.elvelia.rttapplets.ui.RTTFrame;

// this is the main ui applet of the Function Analyzer
public class SimpleFA
	extends RTTInteractiveGrapherPanel
	implements ActionListener
{
	JSplitPane splitPane;
	GraphFunctionList gflist;
	Grid grid;
	GraphWindow graph;
	GraphArea graphArea;
	SimpleFAModel areaModel;
	/**
	 * The x value shared by the trace, evaluation label, tile model and slider; it starts at 1.0.
	 */
	Value variable;
	FunctionInequalityLabel equationLabel;
	FunctionInequalityLabel functionLabel;
	GraphFunctionViewManager gfManager;
	
	/**
	 * May be null, as main passes null; getInequalitiesAllowed then returns false.
	 */
	protected ParametersContext paramContext;

	public SimpleFA(ParametersContext paramContext) 
	{ 
		this(paramContext, "Function Analyzer"); 
	}

	public SimpleFA(ParametersContext paramContext, String interactiveName)
	{
		super(interactiveName);
		
		this.paramContext = paramContext;
		
		setLayout(new BorderLayout());
		
		JPanel leftPane = new JPanel(new BorderLayout());
		JPanel rightPane = new JPanel(new BorderLayout());

		variable = new Value();
		variable.setValue(1.0);

		gflist = new GraphFunctionList();

		gflist.getColorFactory().setStartColorIndex(3);
		
		// Registers this panel for add, change and select events on the shared list.
		gflist.addGraphableListListener(this);
		
		gfManager = new GraphFunctionViewManager();
		gfManager.setGraphFunctionList(gflist);

		functionLabel = new FunctionInequalityLabel("Function: ", "Inequality: ");
		equationLabel = new FunctionInequalityLabel("Equation: ", "Inequality: ");

		gfManager.addGraphFunctionView(functionLabel);
		gfManager.addGraphFunctionView(equationLabel);

		new ZeroSlopeDialog(this, gflist);

		JPanel graphPane = new JPanel(new BorderLayout());
		graph = new GraphWindow();
		graph.setSelectionMode(0);
		grid = new Grid();
		graph.addDecoration(grid);
		graph.add(gflist);
		graph.setEditable(false);
		graphArea = graph.getDefaultGraphArea();
		graph.setBorder(BorderFactory.createLineBorder(Color.black));
		// The listener sits on the pane holding the graph, so each resize recomputes the graph's
		// scale and origin (see GraphComponentListener).
		graphPane.addComponentListener(new GraphComponentListener());
		graphPane.add(graph, BorderLayout.CENTER);

		EquationTrace trace = new EquationTrace(variable);
		trace.setGraphFunctionList(gflist);
		graph.add(trace);

		// The list already holds one equation before any input, table or tile model is attached to
		// it below.
		addEquation();
		
		// Labels go in column 0 and stack downward; after the constraints change, the inputs fill
		// column 1 and span two cells.
		JPanel symbolicPanel = new JPanel(new GridBagLayout());		
		GridBagConstraints spc = new GridBagConstraints();
		spc.anchor = GridBagConstraints.WEST;
		spc.gridx = 0;
		symbolicPanel.add(equationLabel, spc);
		symbolicPanel.add(functionLabel, spc);
		symbolicPanel.add(new JLabel("Evaluation: "), spc);
		spc.gridx = 1;
		spc.gridy = GridBagConstraints.RELATIVE;
		spc.gridwidth = 2;
		LinearEquationInput equationInput = new BorderedLinearEquationInput();
		equationInput.setGraphFunctionList(gflist);
		equationInput.setLabelSize(14);
		
		// The value boxes are addressed by index: the box at 1 stays editable only when the
		// inequalitiesallowed parameter permits it, and the boxes at 2 and 3 step by 0.5 and 1.0.
		Vector vals = equationInput.getValueBox();
		
		boolean bInequalities = getInequalitiesAllowed();
		
		if(!bInequalities) ((ValueBox)vals.elementAt(1)).setEditable(false);
				
		((ValueBox)vals.elementAt(2)).setIncrementInterval(0.5);
		((ValueBox)vals.elementAt(3)).setIncrementInterval(1.0);
		
		symbolicPanel.add(equationInput, spc);
		LinearFunctionEquationInput functionInput = new LinearFunctionEquationInput(false);		
		functionInput.setLabelSize(14);
		functionInput.setGraphFunctionList(gflist);
		// The function form only displays the equation; edits go through equationInput above.
		functionInput.setEditable(false);
		symbolicPanel.add(functionInput, spc);
		LinearEvalLabel evalLabel = new LinearEvalLabel();
		evalLabel.setGraphFunctionList(gflist);
		evalLabel.setVariableValue(variable);
		symbolicPanel.add(evalLabel, spc);

		leftPane.add(symbolicPanel, BorderLayout.NORTH);

		areaModel = new SimpleFAModel();
		areaModel.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		areaModel.setBackground(Color.white);
		areaModel.setVariable(variable);
		areaModel.setGraphFunctionList(gflist);
		leftPane.add(areaModel, BorderLayout.CENTER);

		JPanel bottomLeft = new JPanel();
		bottomLeft.setLayout(new BorderLayout());

		TenthsValueSlider slider = new TenthsValueSlider(variable);
		slider.setPaintTicks(false);
		slider.sync(graphArea);
		graphPane.add(slider, BorderLayout.SOUTH);


		SimpleModelToolbox toolbar = new SimpleModelToolbox();
		toolbar.setGraphFunctionList(gflist);
		toolbar.setAreaModelView(areaModel);

		bottomLeft.add(toolbar, BorderLayout.CENTER);

		leftPane.add(bottomLeft, BorderLayout.SOUTH);

		rightPane.add(new MagicCenteringSquarePanel(graphPane), BorderLayout.CENTER);

		JPanel underGraph = new JPanel(new BorderLayout());		

		GraphFunctionTable table = new GraphFunctionTable();
		table.setGraphFunctionList(gflist);
		table.setPreferredSize(new Dimension(200, 100));
		underGraph.add(table, BorderLayout.CENTER);
		// Column 1 is renamed because the list can hold either functions or inequalities.
		table.getTableModel().setColumnName(1, "Function or Inequality");
		table.setupColWidth();

		// Buttons for use editor
		JPanel buttonPanel = new JPanel(new GridLayout(2,2));

		JButton newButton = new JButton("New");
		newButton.setActionCommand("newFunction");
		newButton.addActionListener(this);
		JButton duplicateButton = new JButton("Duplicate");
		duplicateButton.setActionCommand("duplicateFunction");
		duplicateButton.addActionListener(this);
		JButton deleteButton = new JButton("Delete");
		deleteButton.setActionCommand("deleteFunction");
		deleteButton.addActionListener(this);
	
		buttonPanel.add(newButton);
		buttonPanel.add(duplicateButton);
		buttonPanel.add(deleteButton);

		underGraph.add(buttonPanel, BorderLayout.SOUTH);


		rightPane.add(underGraph, BorderLayout.SOUTH);

		// A zero minimum size lets the split pane divider shrink the graph side as far as the user
		// drags it.
		rightPane.setMinimumSize(new Dimension(0,0));

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPane, rightPane);
		splitPane.setDividerLocation(0.8);
		
		add(splitPane, BorderLayout.CENTER);
	}
	
	/**
	 * Appends an equation built from a Value of 0.0; it is used at startup and by the New button.
	 */
	protected void addEquation()
	{
		LinearEquation eq = new LinearEquation(new Value(0.0));
		gflist.add(eq);
	}
	
	public Value getVariable()
	{
		return variable;
	}
	
	public GraphFunctionList getGraphableList() { return gflist; } 
	
	/**
	 * Runs with no parameter context, so inequalities stay disabled; the frame is built on the
	 * Swing event thread.
	 */
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				SimpleFA fa = new SimpleFA(null);
				RTTFrame frame = new RTTFrame(fa, "Function Analyzer");
				frame.show();
			}
		});
	}

    /**
     * The source is cast to AbstractButton, so only button events may reach here; unknown commands
     * do nothing.
     */
    public void actionPerformed(ActionEvent e) {
        String command = ((AbstractButton)e.getSource()).getActionCommand();

        if (command.equals("newFunction")) {
		addEquation();

        } else if (command.equals("duplicateFunction")) {
		// Duplicate copies the last selected object and does nothing when none is selected; the
		// cast requires it to be a LinearEquation.
		LinearEquation current = (LinearEquation) gflist.getLastSelectedObject();
		if (current != null) {
			gflist.add(current.getCopy());
		}
        } else if (command.equals("deleteFunction")) {
		// Delete removes every selected entry, so several equations can go in one click.
		gflist.removeAllSelected();

        } else if (command.equals("repaint")) {  
        	// Turns the selected equation's painter back on and resets it; with no selection
        	// nothing happens.
        	LinearEquation current = (LinearEquation) gflist.getLastSelectedObject();
        	if (current != null) {
				current.setPainterOn();  
	    		current.resetPainter();
				
        	}
        }
    }

	class GraphComponentListener implements ComponentListener {
		public void componentHidden(ComponentEvent e) {}
		public void componentMoved(ComponentEvent e) {}
		/**
		 * Sets the scale so 15 units span the graph's width, with the origin 5.5 units from the
		 * left and bottom edges. For example, width 300 and height 400 give 20 pixels per unit and
		 * an origin at (110, 290), so y runs from -5.5 up to 14.5 units.
		 */
		public void componentResized(ComponentEvent e)
		{
			CoordinateSystem cs = graphArea.getCoordinateSystem();
			double height = graph.getHeight();
			double width = graph.getWidth();
			
			// want to keep 15 units across the width
			double scale = width / 15.0;
			
			Point2D origin = new Point2D.Double(scale * 5.5, height - scale * 5.5);
			
			cs.setOriginOffsetDisplay(
				origin, 
				new Point2D.Double( scale, scale ));

		}				
		public void componentShown(ComponentEvent e){}
	}
	
	// setup function as draw graph model/features
	protected void setupNewFunctionProperties(GraphFunction f)
	{
		// Only a LinearEquation is configured: it gets the default graph area and a painter bound
		// to the shared variable. An expression form of 0 is replaced by 20; any other form is
		// kept.
		if(f instanceof LinearEquation) {
            LinearEquation eq = (LinearEquation)f;
            eq.setGraphArea(graphArea);
            
            eq.setPainter(variable, false);
            if(eq.getExpressionForm() == 0){
            	eq.setExpressionForm(20);
            }
		}				
	}
	
	/**
	 * Returns true only for "true" or "yes" in any letter case, so "YES" is accepted and "1" is
	 * not. A null context or a missing parameter also gives false.
	 */
	private boolean getInequalitiesAllowed()
	{
		if(paramContext == null)
			return false;

		String strParam = paramContext.getParameter("inequalitiesallowed");
		
		if(strParam == null)
			return false;
		
		if(strParam.equalsIgnoreCase("true") ||
				strParam.equalsIgnoreCase("yes"))
			return true;
		
		return false;
	}
}
