/*
 * Top-level panel that switches between two cards: an initial pane where a system is entered, and
 * a main pane holding the operations on it. Transitions are driven by action events. An
 * InitialSystemPane event builds the main card around the current SystemList, and a MainPanel
 * event clears that list and rebuilds the initial card with a fresh SystemList. An optional
 * ParametersContext decides whether inequalities may be entered. A global key dispatcher also
 * selects the text of an IntegerTextField when Tab moves focus to it.
 */
package org.elvelia.rttapplets.ssolver;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.elvelia.algebra.systemsolver.engine.SystemList;
import org.elvelia.algebra.systemsolver.ui.InitialSystemPane;
import org.elvelia.algebra.systemsolver.ui.IntegerTextField;
import org.elvelia.algebra.systemsolver.ui.MainPanel;
import org.elvelia.rttapplets.ParametersContext;

public class SSMain extends JPanel implements ActionListener {
  SystemList systemList;
  MainPanel operations;
  CardLayout cards;
  JPanel initialPane, mainPane;
  static Color background = new Color(128, 168, 126);
  InitialSystemPane initialSystem;
  static final String INITIAL_PANEL = "Initial Panel";
  static final String MAIN_PANEL    = "Main Panel";
  /**
   * Typed as Object and only cast to KeyEventDispatcher where it is registered.
   */
  private Object tabSelectDispatcher;
  protected ParametersContext paramContext;
   

	public SSMain(ParametersContext paramContext)
	{
		this.paramContext = paramContext;
		try
		{
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		}
		catch(Exception e)
		{
			System.out.println("Error setting Java LAF: "+ e);
		}
		    
		initialPane = new JPanel(new GridBagLayout());
		initialPane.setBackground(background);

		mainPane    = new JPanel(new BorderLayout());
		    

		cards = new CardLayout();
		setLayout(cards);
		add(initialPane, INITIAL_PANEL);
		add(mainPane, MAIN_PANEL);
		 
		setUpInitialFrame();

		// Select the contents of the next integer field when
        // traversing fields with the tab key.

        System.out.println("SSMain: adding listener");      
		try {
			// Throws when the class is absent; the catch below then skips installing the
			// dispatcher.
			Class.forName("java.awt.KeyEventDispatcher");
			
			tabSelectDispatcher = new KeyEventDispatcher(){
					public boolean dispatchKeyEvent(KeyEvent e){
							if (e.getID() == KeyEvent.KEY_PRESSED &&
								e.getKeyCode() == KeyEvent.VK_TAB) {
								
								KeyboardFocusManager manager =
									KeyboardFocusManager.getCurrentKeyboardFocusManager();
								Component focussed =
									manager.getFocusOwner();
								System.out.println("SSMain: TAB detected");
								// Asks the default traversal policy which component follows the
								// current focus owner in the current focus cycle, which is where
								// Tab will send focus.
								Component next =
									manager.getDefaultFocusTraversalPolicy().
									getComponentAfter(manager.getCurrentFocusCycleRoot(),
													  focussed);
								if (next instanceof IntegerTextField) {
									((IntegerTextField)next).selectAll();
								}
							}
							// Returning false lets the Tab press continue through normal dispatch,
							// so focus still moves; the dispatcher only adds the text selection.
							return false;
					}

				};
			KeyboardFocusManager.getCurrentKeyboardFocusManager().
				addKeyEventDispatcher((KeyEventDispatcher)tabSelectDispatcher);
		}
		catch(Exception e){
				// KeyEventDispatcher is not available on older Java versions
		}
			
	} 
				
 private synchronized void setUpInitialFrame(){
    GridBagConstraints gc = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                   GridBagConstraints.NONE,
                                                   new Insets(0, 0, 0, 0), 0, 0);
            
	 // Each return to the initial card gets a new SystemList, replacing the field.
	 systemList = new SystemList();
	systemList.setInequalitiesAllowed(getInequalitiesAllowed());
            
    initialPane.removeAll();

	// Detaches the old pane so it can no longer trigger actionPerformed once replaced.
	if(initialSystem != null){
		initialSystem.removeActionListener(this);
	}
            
    initialSystem = new InitialSystemPane(systemList);
    initialSystem.setBackground(background);
    initialSystem.setPreferredSize(new Dimension(500, 300));

    initialPane.add(initialSystem, gc);   
    initialSystem.addActionListener(this);

    initialPane.validate();
    cards.show(this, INITIAL_PANEL);
  }

	private boolean getInequalitiesAllowed() 
	{
		// With no context, as when run from main, inequalities are disabled.
		if(paramContext == null) return false;
		
		String strParam = paramContext.getParameter("inequalitiesallowed"); 
		if(strParam == null) return false;
		
		// Only "true" or "yes" in any letter case enable them; any other value, such as "1", gives
		// false.
		if(strParam.equalsIgnoreCase("true") || strParam.equalsIgnoreCase("yes")) return true;
		return false;
	}

  /**
   * The list passed in is the same SystemList filled on the initial card, so the main panel works
   * on the entered system.
   */
  public synchronized void setUpMainFrame(SystemList sysList){
    mainPane.removeAll();
    operations = new MainPanel(sysList);
    operations.addActionListener(this);
    mainPane.add(operations, BorderLayout.CENTER);
    cards.show(this, MAIN_PANEL);

    System.gc();    
  }

  public static void main( String args[] )
  {
    JFrame frame = new JFrame("Systems Solver");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // A null context means no parameters are read, so inequalities stay disallowed.
    SSMain ssMain = new SSMain(null);
    frame.getContentPane().add(ssMain);
    frame.setSize(new Dimension(600, 500));
    frame.show();
  }

  public void actionPerformed(ActionEvent e){
    Object source = e.getSource();

    if(source instanceof InitialSystemPane){
      setUpMainFrame(systemList);
    }
    else if(source instanceof MainPanel){
      // Empties the finished list before setUpInitialFrame swaps in a new one.
      systemList.removeAllElements();
      setUpInitialFrame();
    }
  }

}
