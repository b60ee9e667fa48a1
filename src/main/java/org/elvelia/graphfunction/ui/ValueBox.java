package org.elvelia.graphfunction.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.elvelia.graphfunction.engine.MathUtil;

/**
 * A number read from a source object and, while editable, typed back into it (Enter or leaving
 * the field writes it). Subclasses say how the number is read from and written to the source.
 * Not editable, it looks like a label. Fires property "active" when the user picks it, so an
 * input can make it the box its arrows step.
 */
public abstract class ValueBox extends JPanel
{
	protected Object source;
	protected boolean editable = true;
	protected double incrementInterval = 1.0;
	protected int numDecimalsValue = 1;
	protected JTextField field = new JTextField(4);
	protected JLabel label = new JLabel();

	public ValueBox()
	{
		super(new BorderLayout());
		setOpaque(false);
		field.setHorizontalAlignment(JTextField.CENTER);
		field.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { commit(); }
		});
		field.addFocusListener(new FocusAdapter() {
			// Old false and new true always differ, so every focus gain fires, even for a box that
			// is already picked.
			public void focusGained(FocusEvent e) { firePropertyChange("active", false, true); }
			// Leaving the field writes the typed number, so it is kept when the user moves on
			// without pressing Enter.
			public void focusLost(FocusEvent e) { commit(); }
		});
		label.setHorizontalAlignment(JLabel.CENTER);
		add(field, BorderLayout.CENTER);
	}

	/** The source's number. */
	protected abstract double getSourceValue();

	/** Writes the number to the source. */
	protected abstract void setSourceValue(double value);

	/** The number as shown; a subclass may show it another way. */
	protected String getText()
	{
		return MathUtil.roundTenth(getSourceValue(), numDecimalsValue);
	}

	public Object getSource()
	{
		return source;
	}

	public void setSource(Object source)
	{
		this.source = source;
		update();
	}

	/** Shows the source's number again. */
	public void update()
	{
		// Without a source nothing is shown, and getSourceValue is never called.
		String text = source == null ? "" : getText();
		field.setText(text);
		label.setText(text);
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
		// Only one of the field and the label is in the panel at a time.
		removeAll();
		if (editable) add(field, BorderLayout.CENTER);
		else add(label, BorderLayout.CENTER);
		update();
		revalidate();
		repaint();
	}

	public void setIncrementInterval(double interval)
	{
		incrementInterval = interval;
	}

	public void setNumDecimalsValue(int decimals)
	{
		numDecimalsValue = decimals;
		update();
	}

	public void increment()
	{
		step(incrementInterval);
	}

	public void decrement()
	{
		step(-incrementInterval);
	}

	private void step(double amount)
	{
		// Steps are ignored without a source or while the box is not editable.
		if (source == null || !editable) return;
		setSourceValue(getSourceValue() + amount);
		update();
	}

	/** Writes the typed number to the source; text that is no number is put back. */
	protected void commit()
	{
		if (source == null || !editable) return;
		try {
			double v = Double.parseDouble(field.getText().trim());
			// The source is written only when the typed number shows differently from the current
			// text. Committing the shown text unchanged therefore leaves a source with more
			// decimals than are shown as it was.
			if (!getText().equals(MathUtil.roundTenth(v, numDecimalsValue))) setSourceValue(v);
		} catch (NumberFormatException e) {
		}
		// This always runs, so text that is no number is replaced by the source's number.
		update();
	}

	public void setFont(Font font)
	{
		super.setFont(font);
		// The look and feel sets a font before the fields exist.
		if (field != null) field.setFont(font);
		if (label != null) label.setFont(font);
	}
}
