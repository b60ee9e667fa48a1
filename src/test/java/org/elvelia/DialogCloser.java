package org.elvelia;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * For tests: watches for the next JOptionPane dialog, closes it and keeps its message.
 * Start it just before the call that opens the dialog:
 * <pre>
 *   DialogCloser closer = DialogCloser.watch(JOptionPane.YES_OPTION);
 *   button.doClick();                   // returns once the dialog is closed
 *   assertEquals("...", closer.getMessage());
 * </pre>
 * The JOptionPane is answered with the option given (its show method returns it). The watcher
 * gives up after ten seconds. Start it on the thread that will open the dialog.
 */
public class DialogCloser implements Runnable
{
    private final Integer answer;
    private final Thread thread = new Thread(this, "DialogCloser");
    /**
     * Captured when the watch starts, so watch must be called on the thread that will open the
     * dialog. openerInModalLoop inspects this thread's stack.
     */
    private final Thread opener = Thread.currentThread();
    /**
     * Volatile because the test thread writes it and the polling thread reads it.
     */
    private volatile boolean stopped = false;
    /**
     * Written by the watcher thread and read after the join in awaitMessage.
     */
    private String message;

    private DialogCloser(int answer)
    {
        this.answer = Integer.valueOf(answer);
        // A daemon, so a watcher still polling cannot keep the test JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers the dialog with option, e.g. JOptionPane.YES_OPTION or NO_OPTION. */
    public static DialogCloser watch(int option)
    {
        return new DialogCloser(option);
    }

    /** Closes the dialog as its close box would (JOptionPane.CLOSED_OPTION). */
    public static DialogCloser watch()
    {
        return watch(JOptionPane.CLOSED_OPTION);
    }

    /** Stops watching; the message of the dialog closed (null: none showed). */
    public String getMessage()
    {
        // Once stopped, a dialog not yet found is never closed. The join still waits for one that
        // is already being closed.
        stopped = true;
        return awaitMessage(10000);
    }

    /** Waits up to millis for a dialog opened later (e.g. on the event thread); its message. */
    public String awaitMessage(long millis)
    {
        try {
            thread.join(millis);
        } catch(InterruptedException e) {
        }
        return message;
    }

    public void run()
    {
        long end = System.currentTimeMillis() + 10000;
        while(!stopped && System.currentTimeMillis() < end) {
            Window[] windows = Window.getWindows();
            for(int i = 0; i < windows.length; i++) {
                if(windows[i] instanceof JDialog && windows[i].isShowing()) {
                    Container c = ((JDialog) windows[i]).getContentPane();
                    // JOptionPane's own dialogs hold the pane as the first child of their content
                    // pane. Other dialogs are passed over.
                    if(c.getComponentCount() > 0 && c.getComponent(0) instanceof JOptionPane) {
                        close((JOptionPane) c.getComponent(0));
                        return;
                    }
                }
            }
            try {
                Thread.sleep(20);
            } catch(InterruptedException e) {
                // Interrupted: returns without closing anything.
                return;
            }
        }
    }

    /**
     * A modal dialog hidden before its showing thread waits in the dialog's event loop never lets
     * that thread go on: so this waits (2 s at most) for the watch's thread to be there first.
     */
    private void close(final JOptionPane pane)
    {
        message = String.valueOf(pane.getMessage());
        for(int n = 0; n < 200 && !openerInModalLoop(); n++) {
            try {
                Thread.sleep(10);
            } catch(InterruptedException e) {
            }
        }
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Set on the event thread. The pane closes its dialog and its show method
                    // returns this answer.
                    pane.setValue(answer);
                }
            });
    }

    private boolean openerInModalLoop()
    {
        StackTraceElement[] frames = opener.getStackTrace();
        for(int i = 0; i < frames.length; i++) {
            // A thread blocked in a modal dialog's secondary event loop has
            // WaitDispatchSupport.enter on its stack.
            if(frames[i].getClassName().equals("java.awt.WaitDispatchSupport")
               && frames[i].getMethodName().equals("enter"))
                return true;
        }
        return false;
    }
}
