/*
 * Shows each system of equations in a SystemList as a radio-button row stacked vertically, and
 * keeps those rows in step with the list through its listener callbacks. The order of rows in
 * contents matches the list order, so list event indexes are used directly as component indexes.
 * The hash maps each system to its row so selection events can find the button. Selection flows
 * both ways: a click calls list.select, and a list selection event ticks the matching button. When
 * the list's first system is not its initial system, a header above the rows renders the initial
 * system with an explanatory label.
 */
package org.elvelia.algebra.systemsolver.ui.systemlist;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.elvelia.algebra.render.RenderPanel;
import org.elvelia.algebra.systemsolver.engine.SystemList;
import org.elvelia.algebra.systemsolver.engine.SystemListEvent;
import org.elvelia.algebra.systemsolver.engine.SystemListListener;
import org.elvelia.algebra.systemsolver.engine.SystemOfEquations;
import org.elvelia.algebra.systemsolver.render.SystemRender;

public class SystemListPanel extends JPanel implements SystemListListener, ActionListener
{
	SystemList list;
	ButtonGroup       group;
    GridBagConstraints gc;
    JPanel bigPanel = new JPanel();
    JPanel contents = new JPanel();
    JPanel header = new JPanel();
	/**
	 * Keys are SystemOfEquations objects, values their SystemRadioButton; entries are added and
	 * removed together with the rows in contents.
	 */
	Hashtable hash = new Hashtable();
    JPanel filler = new JPanel();
	String strInequalityHeader = "Inequalities are converted into equalities below:";
	
	public SystemListPanel(SystemList list)
	{
		setLayout(new BorderLayout());
		
        contents.setLayout(new BoxLayout(contents, BoxLayout.Y_AXIS));
        contents.setBorder(BorderFactory.createLineBorder(Color.green));
		
		header.setLayout(new BoxLayout(header, BoxLayout.Y_AXIS));
				
        
        bigPanel.setLayout(new GridBagLayout());
        
        gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx  = 0;
        gc.weightx = 1;
        // Both rows share extra height in the ratio 2 to 1, so 300 spare pixels give 200 to the
        // contents cell and 100 to the filler. Contents only fills horizontally and sits at the
        // top of its cell, while the filler fills its cell.
        gc.weighty = 2;
        gc.gridy = 0;
        gc.fill   = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.NORTH;
        bigPanel.add(contents, gc);
        gc.gridy = 1;
        gc.weighty = 1;
        gc.fill   = GridBagConstraints.BOTH  ;
        bigPanel.add(filler, gc);
        
		this.list = list;
		list.addSystemListListener(this);
		
		group = new ButtonGroup();
		Enumeration systemEnum = list.elements();
		if(systemEnum.hasMoreElements())
		{
            SystemOfEquations firstSystem = (SystemOfEquations)systemEnum.nextElement();
            
            // A first system other than the initial one means the input was converted, so the
            // original is rendered above the rows.
            if(firstSystem != list.getInitialSystem()){
            	RenderPanel initialPanel = new RenderPanel(new SystemRender(list.getInitialSystem()));
            	header.add(initialPanel);
            	header.add(new JLabel(strInequalityHeader));	
				add(header, BorderLayout.NORTH);
            }
            
			// Each added button becomes selected in turn, so after construction the last system in
			// the list ends up selected.
			addButton(new SystemRadioButton(firstSystem, true));
		}
		
		while(systemEnum.hasMoreElements())
		{
			SystemOfEquations eachSystem = (SystemOfEquations) systemEnum.nextElement();
			addButton(new SystemRadioButton(eachSystem));
		}

		add(bigPanel);
	}
	
	private void addButton(SystemRadioButton srb)
	{
		addButton(srb, contents.getComponentCount());
	}
		
	/**
	 * The index must be the system's position in the list, because it is both the insertion point
	 * in contents and the value passed to list.select.
	 */
	private void addButton(SystemRadioButton srb, int index)
	{
		contents.add(srb, index);
        srb.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));                 
		hash.put(srb.getSystem(), srb);
		srb.addToButtonGroup(group);
		srb.setSelected(true);
		// This makes the list fire a selection event, which selectionChanged ignores because the
		// button is already selected.
		list.select(index);
		srb.addActionListener(this);
        // Make the newly added SystemRadioButton visible
        srb.scrollRectToVisible(srb.getBounds());		
	}
	
	/**
	 * Assumes contents index i holds the row for list index i, so rows must never be reordered
	 * apart from the list.
	 */
	private void removeButton(int i)
	{
		SystemRadioButton srb = (SystemRadioButton) contents.getComponent(i);
		group.remove(srb.getButton());
		hash.remove(srb.getSystem());
		contents.remove(i);
		revalidate();
		repaint();
	}

	public void selectionChanged(SystemListEvent e) 
	{
		// A negative index means nothing is selected, and then no button is touched.
		SystemOfEquations aSelected = e.getIndex() < 0 ? null : (SystemOfEquations) list.get(e.getIndex());
		
		if (aSelected != null)
		{
			SystemRadioButton button = (SystemRadioButton) hash.get(aSelected);

			// The event fired by the selection change may have been
			// fired by us, hence the test below...
					
			if (button != null && !button.isSelected())
			{
				button.setSelected(true);
			}
		}
	}

	public void systemAdded(SystemListEvent e) 
	{
        // Uses the event source rather than the field, shadowing it locally.
        SystemList list = (SystemList) e.getSource();
		int index = e.getIndex();
		SystemOfEquations sysAdded = (SystemOfEquations) list.get(index);
		addButton(new SystemRadioButton(sysAdded), index);
        
        // Forces the button panel to be laid out again
        validate();
	}

    public Container getContents() {
        return contents;
    }
    
 	public void systemRemoved(SystemListEvent e) 
	{
		removeButton(e.getIndex());
	}
  
    /**
     * Fired by a row click; selects the clicked row's system in the list, which in turn triggers
     * selectionChanged.
     */
    public void actionPerformed(ActionEvent e) 
    {
        InternalRadioButton radio = (InternalRadioButton) e.getSource();
        SystemOfEquations     system = radio.getSystem();
        list.select(system);
    }
}
