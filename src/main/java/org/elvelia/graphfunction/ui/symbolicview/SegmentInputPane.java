/*
 * Edits one piece of a piecewise function in a separate window. The piece is the selected segment
 * of the list's first selected object, when that object is a LinearPiecewise. update refills the
 * four text fields and two check boxes from the piece, or disables them all when there is none. It
 * runs on every change, selection or removal in the list. Enter in a field, a check box click or
 * Apply runs actionPerformed, which writes all six values back to the piece and refreshes.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.elvelia.graph.event.GraphableListAdapter;
import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.engine.LinearPiecewise;
import org.elvelia.graphfunction.engine.LinearSegment;
import org.elvelia.graphfunction.engine.MathUtil;
import org.elvelia.graphfunction.engine.SegmentDomain;

/**
 * A window editing the selected piece of the list's selected piecewise function: slope,
 * intercept, start and end (Enter or Apply applies them) and the closed ends. It follows the
 * selection and the piece's changes.
 */
public class SegmentInputPane extends JFrame implements ActionListener
{
	private GraphFunctionList list;
	JLabel pieceLabel = new JLabel(" ");
	JTextField slopeField = new JTextField(6), interceptField = new JTextField(6);
	JTextField startField = new JTextField(6), endField = new JTextField(6);
	JCheckBox closedStartBox = new JCheckBox("Closed start"), closedEndBox = new JCheckBox("Closed end");
	JButton applyButton = new JButton("Apply");

	private GraphableListAdapter listListener = new GraphableListAdapter() {
		public void listGraphableChanged(EventObject e) { update(); }
		public void listGraphableSelected(EventObject e) { update(); }
		public void listGraphableRemoved(EventObject e) { update(); }
	};

	public SegmentInputPane()
	{
		super("Segment Input");
		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		fields.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		String[] names = { "Slope", "Intercept", "Start", "End" };
		// Enter in any field applies the whole form, not just that field.
		JTextField[] boxes = { slopeField, interceptField, startField, endField };
		for (int i = 0; i < boxes.length; i++) {
			fields.add(new JLabel(names[i]));
			fields.add(boxes[i]);
			boxes[i].addActionListener(this);
		}
		fields.add(closedStartBox);
		fields.add(closedEndBox);
		// Check boxes apply at once, together with whatever the text fields hold.
		closedStartBox.addActionListener(this);
		closedEndBox.addActionListener(this);
		applyButton.addActionListener(this);
		JPanel south = new JPanel();
		south.add(applyButton);
		pieceLabel.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
		getContentPane().add(pieceLabel, BorderLayout.NORTH);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		// Filled before pack, so the window is sized to its content at that point.
		update();
		pack();
	}

	public void setGraphFunctionList(GraphFunctionList list)
	{
		if (this.list != null) this.list.removeGraphableListListener(listListener);
		this.list = list;
		// The list must be non-null, as a listener is registered on it directly.
		list.addGraphableListListener(listListener);
		update();
	}

	/** The selected piece of the selected piecewise function, or null. */
	LinearSegment getSegment()
	{
		Object f = list == null ? null : list.getFirstSelectedObject();
		// Any other selection, including none, yields no piece.
		return f instanceof LinearPiecewise ? ((LinearPiecewise) f).getSelectedSegment() : null;
	}

	private void update()
	{
		LinearSegment s = getSegment();
		JTextField[] boxes = { slopeField, interceptField, startField, endField };
		for (int i = 0; i < boxes.length; i++)
			boxes[i].setEnabled(s != null);
		closedStartBox.setEnabled(s != null);
		closedEndBox.setEnabled(s != null);
		applyButton.setEnabled(s != null);
		if (s == null) {
			pieceLabel.setText("No piece selected");
			return;
		}
		pieceLabel.setText(s.getExpression());
		slopeField.setText(MathUtil.roundTenth(s.getSlope(), s.getSlopePrecision()));
		// Intercept, start and end are shown to 2 decimals and the slope to the piece's own
		// precision. read compares against the same roundings.
		interceptField.setText(MathUtil.roundTenth(s.getYIntercept(), 2));
		startField.setText(MathUtil.roundTenth(s.getDomain().getStart(), 2));
		endField.setText(MathUtil.roundTenth(s.getDomain().getEnd(), 2));
		closedStartBox.setSelected(s.getDomain().getClosedStart());
		closedEndBox.setSelected(s.getDomain().getClosedEnd());
	}

	/** The typed number, or the current one while the field still shows it. */
	private double read(JTextField f, double current, int decimals)
	{
		String t = f.getText().trim();
		// An untouched field keeps the exact stored value instead of its rounded text. A slope of
		// 1/3 shown rounded to 2 decimals is written back as 1/3, not as the rounded number.
		return t.equals(MathUtil.roundTenth(current, decimals)) ? current : Double.parseDouble(t);
	}

	/** Applies every field and box to the piece; text that is no number puts the piece's back. */
	public void actionPerformed(ActionEvent e)
	{
		LinearSegment s = getSegment();
		if (s == null) return;
		try {
			SegmentDomain d = s.getDomain();
			// All values are read before any setter runs. Text that is not a number throws
			// NumberFormatException before the piece is touched, and any refresh a setter triggers
			// cannot replace text not yet read.
			double slope = read(slopeField, s.getSlope(), s.getSlopePrecision());
			double intercept = read(interceptField, s.getYIntercept(), 2);
			double start = read(startField, d.getStart(), 2);
			double end = read(endField, d.getEnd(), 2);
			boolean closedStart = closedStartBox.isSelected(), closedEnd = closedEndBox.isSelected();
			s.setSlope(slope);
			s.setYIntercept(intercept);
			d.setStart(start);
			d.setEnd(end);
			d.setClosedStart(closedStart);
			d.setClosedEnd(closedEnd);
		} catch (NumberFormatException ex) {
		}
		// Rewrites the fields from the piece, which after a parse failure puts back the piece's
		// own values.
		update();
	}
}
