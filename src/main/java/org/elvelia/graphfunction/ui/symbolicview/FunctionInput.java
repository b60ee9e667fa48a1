/*
 * Hosts a row of labels and ValueBox controls built by a subclass in setupSymbolic, with up and
 * down arrows on the right that step the selected box. The subject is passed to every box through
 * setSourceBoxes. A listener on the subject refreshes the boxes on change and drops the subject on
 * removal. setGraphFunctionList makes the input follow a list's selection instead. A box becomes
 * the selected one when it fires its "active" property or when a subclass calls setSelected.
 */
package org.elvelia.graphfunction.ui.symbolicview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

import org.elvelia.graph.event.GraphableListAdapter;
import org.elvelia.graph.event.GraphableListener;
import org.elvelia.graphfunction.engine.GraphFunction;
import org.elvelia.graphfunction.engine.GraphFunctionList;
import org.elvelia.graphfunction.ui.ValueBox;

/**
 * A function written out with value boxes for its numbers (setupSymbolic lays out labels and
 * boxes). The boxes read the subject; each change of the subject calls updateSymbolic. Up and down
 * arrows step the selected box (the one last picked) by its increment. A message can stand in
 * place of the boxes.
 */
public abstract class FunctionInput extends JPanel
{
	protected GraphFunction subject;
	protected boolean editable = true;
	protected Font labelsFont = new Font("SansSerif", Font.PLAIN, 12);

	/**
	 * Holds only boxes added through addValueBox, in order; labels live in symbolPanel alone.
	 */
	private Vector valueBoxes = new Vector();
	/**
	 * The box the arrows step. It is null after removeAllBoxes, so the arrows do nothing until a
	 * box is picked.
	 */
	private ValueBox selectedBox;
	private GraphFunctionList list;
	private JPanel symbolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
	private JLabel messageLabel = new JLabel();
	private JPanel arrowPanel = new JPanel(new GridLayout(2, 1));

	private GraphableListener subjectListener = new GraphableListener() {
		public void graphableChanged(EventObject e) { updateSymbolic(); }
		public void graphableRemoved(EventObject e) { setGraphFunction(null); }
	};

	private GraphableListAdapter listListener = new GraphableListAdapter() {
		public void listGraphableSelected(EventObject e) { setGraphFunction((GraphFunction) e.getSource()); }
		public void listGraphableRemoved(EventObject e)
		{
			// A removal clears the subject only when the list has nothing selected left; otherwise
			// the current subject stays.
			if (list.getFirstSelectedObject() == null) setGraphFunction(null);
		}
	};

	private PropertyChangeListener boxPicker = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) { setSelected((ValueBox) e.getSource()); }
	};

	public FunctionInput()
	{
		this(true);
	}

	public FunctionInput(boolean editable)
	{
		this.editable = editable;
		// build calls the abstract setupSymbolic and adjustPreferredSize from this constructor,
		// before a subclass's own field initializers run, so implementations must not rely on
		// subclass instance fields.
		build();
	}

	public FunctionInput(GraphFunction subject)
	{
		// This constructor leaves editable true. The subject is stored before build, while the
		// boxes built there receive it only afterwards through setSourceBoxes.
		this.subject = subject;
		build();
		if (subject != null) {
			subject.addGraphableListener(subjectListener);
			setSourceBoxes(subject);
			updateSymbolic();
		}
	}

	private void build()
	{
		setLayout(new BorderLayout());
		JPanel center = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		center.setOpaque(false);
		symbolPanel.setOpaque(false);
		center.add(symbolPanel);
		center.add(messageLabel);
		messageLabel.setVisible(false);
		add(center, BorderLayout.CENTER);
		BasicArrowButton up = new BasicArrowButton(SwingConstants.NORTH);
		BasicArrowButton down = new BasicArrowButton(SwingConstants.SOUTH);
		up.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { if (selectedBox != null) selectedBox.increment(); }
		});
		down.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { if (selectedBox != null) selectedBox.decrement(); }
		});
		arrowPanel.add(up);
		arrowPanel.add(down);
		add(arrowPanel, BorderLayout.EAST);
		arrowPanel.setVisible(editable);
		setupSymbolic();
		adjustPreferredSize();
	}

	/** Lays out the labels and value boxes. */
	protected abstract void setupSymbolic();

	public abstract void adjustPreferredSize();

	public void setGraphFunction(GraphFunction f)
	{
		// The listener moves from the old subject to the new one, so only the current subject
		// refreshes this input.
		if (subject != null) subject.removeGraphableListener(subjectListener);
		subject = f;
		if (f != null) f.addGraphableListener(subjectListener);
		setSourceBoxes(f);
		if (f != null) updateSymbolic();
	}

	/** Follows the list's selected function. */
	public void setGraphFunctionList(GraphFunctionList newList)
	{
		if (list != null) list.removeGraphableListListener(listListener);
		list = newList;
		if (list == null) return;
		list.addGraphableListListener(listListener);
		// Takes the list's current selection at once, which may be null.
		setGraphFunction((GraphFunction) list.getFirstSelectedObject());
	}

	/** Fills the boxes from the subject; called only with a subject. */
	public void updateSymbolic()
	{
		// Refreshing needs a subject, since each box reads its value from it.
		if (subject != null) resetBoxes();
	}

	public void resetBoxes()
	{
		for (int i = 0; i < valueBoxes.size(); i++)
			((ValueBox) valueBoxes.elementAt(i)).update();
	}

	public void setSourceBoxes(Object source)
	{
		for (int i = 0; i < valueBoxes.size(); i++)
			((ValueBox) valueBoxes.elementAt(i)).setSource(source);
	}

	public Vector getValueBox()
	{
		return valueBoxes;
	}

	public void setLabelSize(int size)
	{
		// Every component in the symbol row gets the new size, the value boxes as well as the
		// labels, since both are added there.
		labelsFont = labelsFont.deriveFont((float) size);
		Component[] c = symbolPanel.getComponents();
		for (int i = 0; i < c.length; i++) c[i].setFont(labelsFont);
		messageLabel.setFont(labelsFont);
		adjustPreferredSize();
		revalidate();
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
		for (int i = 0; i < valueBoxes.size(); i++)
			((ValueBox) valueBoxes.elementAt(i)).setEditable(editable);
		arrowPanel.setVisible(editable);
		// Reapplied so the blue outline appears or disappears with the new editable state.
		setSelected(selectedBox);
		adjustPreferredSize();
		revalidate();
	}

	protected void setupFunctionName()
	{
		addLabel("y");
	}

	protected void removeAllBoxes()
	{
		symbolPanel.removeAll();
		valueBoxes.clear();
		selectedBox = null;
		symbolPanel.revalidate();
	}

	protected void addLabel(String text)
	{
		JLabel label = new JLabel(text);
		label.setFont(labelsFont);
		addLabel(label);
	}

	protected void addLabel(JLabel label)
	{
		symbolPanel.add(label);
	}

	protected void addValueBox(ValueBox box)
	{
		valueBoxes.add(box);
		box.setEditable(editable);
		// When the box fires "active", boxPicker makes it the selected box.
		box.addPropertyChangeListener("active", boxPicker);
		symbolPanel.add(box);
	}

	/** Makes box the one the arrows step (outlined while editable). */
	protected void setSelected(ValueBox box)
	{
		selectedBox = box;
		for (int i = 0; i < valueBoxes.size(); i++) {
			ValueBox b = (ValueBox) valueBoxes.elementAt(i);
			// Only the selected box gets a blue line while editable. The others get an empty
			// 1-pixel border, so each box keeps the same size either way.
			b.setBorder(b == box && editable ? BorderFactory.createLineBorder(Color.blue)
				: BorderFactory.createEmptyBorder(1, 1, 1, 1));
		}
	}

	public void hideAllBoxes()
	{
		symbolPanel.setVisible(false);
	}

	public void showAllBoxes()
	{
		symbolPanel.setVisible(true);
	}

	public void showMessage(String message)
	{
		// The message sits beside the symbol row; hideAllBoxes is needed as well for it to stand
		// alone.
		messageLabel.setText(message);
		messageLabel.setVisible(true);
	}

	public void hideMessage()
	{
		messageLabel.setVisible(false);
	}

	public void setArrowButtonsVisible(boolean visible)
	{
		arrowPanel.setVisible(visible);
	}
}
