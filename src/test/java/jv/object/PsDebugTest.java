/*
 * Tests drive PsDebug's message console and PsDialog's bottom button panel through real AWT
 * components, dispatching events straight to them instead of clicking. PsDebug keeps its console,
 * message flags and beep limit in static state that outlives a single test, so an after-each hook
 * tears the console down and restores the limit. Console assertions go through a polling helper
 * that waits until the expected text appears in the console's text area. The dialog test checks
 * the button order, listener registration and removal, the recorded user action and the parent
 * check in update.
 */
package jv.object;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PsDebugTest {

    /**
     * Runs after every test, because the console and beep limit are static: without it a console
     * opened here, or the limit of 0 set in beepsStopAtTheLimit, would carry into the next test.
     */
    @AfterEach
    void dispose() {
        PsDebug.disposeConsole();
        PsDebug.setMaxNumBeeps(10);
    }

    /**
     * Re-reads the console text every 100 ms, at most 50 times (about 5 seconds), until it
     * contains expected; if the text never arrives it returns the last text read, so the caller's
     * assertion fails and shows the actual content.
     */
    static String consoleText(String expected) throws InterruptedException {
        String text = "";
        for (int i = 0; i < 50 && !text.contains(expected); i++) {
            Thread.sleep(100);
            text = PsDebug.getConsole().getTextArea().getText();
        }
        return text;
    }

    /**
     * Delivers ACTION_PERFORMED directly to the button so its listeners run at once without a
     * visible window or mouse; the button's label is passed as the action command.
     */
    static void press(Button button) {
        button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
    }

    @Test
    void messagesAreFlushedIntoTheConsoleThatTheyOpen() throws Exception {
        // The first message is what opens the console, so it must be showing with its fixed title
        // right after this call.
        PsDebug.message("first message");
        PsConsole console = PsDebug.getConsole();
        assertTrue(console.isShowing());
        assertEquals("JavaView Message Console", console.getTitle());
        // Notify output is off at this point, so this text must never reach the console; after
        // setNotify(true) the second notify does appear.
        PsDebug.notify("not shown");
        PsDebug.warning("careful");
        PsDebug.error("broken");
        String text = consoleText("Error: broken");
        assertTrue(text.startsWith("*** Message Console of JavaView"), text);
        assertTrue(text.contains("first message\n"), text);
        // A warning is followed by a tab and "at ", the start of a stack trace line.
        assertTrue(text.contains("Warning: careful\n\tat "), text);
        assertTrue(text.contains("Error: broken"), text);
        assertFalse(text.contains("not shown"));
        PsDebug.setNotify(true);
        PsDebug.notify("now shown");
        assertTrue(consoleText("Notify: now shown").contains("Notify: now shown"));
    }

    @Test
    void consoleCheckBoxesAndButtons() throws Exception {
        PsDebug.message("to be cleared");
        PsConsole console = PsDebug.getConsole();
        Checkbox warning = console.m_cWarning;
        assertEquals("Warning", warning.getLabel());
        assertFalse(console.m_cNotify.isEnabled());
        // setState alone fires no item listeners, so the DESELECTED event is dispatched by hand;
        // isWarning turning false shows the console passes the box state on to PsDebug.
        warning.setState(false);
        warning.dispatchEvent(new ItemEvent(warning, ItemEvent.ITEM_STATE_CHANGED, warning, ItemEvent.DESELECTED));
        assertFalse(PsDebug.isWarning());
        PsDebug.warning("muted");
        // The opposite direction: setting the flag through PsDebug unchecks the console's Error
        // box.
        PsDebug.setError(false);
        assertFalse(console.m_cError.getState());
        PsDebug.error("muted too");
        PsDebug.setWarning(true);
        assertTrue(warning.getState());
        // Once this marker is in the text, the muted warning and error sent before it would
        // already have shown up, so checking for "muted" is meaningful.
        PsDebug.message("marker", false);
        assertFalse(consoleText("marker").contains("muted"));

        assertEquals("Clear", console.m_bClear.getLabel());
        press(console.m_bClear);
        // Clear leaves exactly the header text rather than an empty area.
        assertEquals(PsConsole.HEADER_TEXT, console.getTextArea().getText());
        press(console.m_bHide);
        assertFalse(console.isShowing());
        assertEquals(PsDialog.BUTTON_HIDE, console.getUserAction());
    }

    @Test
    void beepsStopAtTheLimit() {
        // Beep output is captured by swapping System.out; the finally block restores it even if an
        // assertion or call throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            PsDebug.setMaxNumBeeps(Integer.MAX_VALUE);
            PsDebug.beep("heard");
            // With the limit at 0 the second beep prints nothing, so the captured output trims to
            // just "heard".
            PsDebug.setMaxNumBeeps(0);
            PsDebug.beep("silent");
        } finally {
            System.setOut(out);
        }
        assertEquals("heard", printed.toString().trim());
    }

    @Test
    void dialogButtonsReportTheUserActionToListeners() {
        PsDialog dialog = new PsDialog(PsConfig.getFrame(), "Choose", false);
        // The panel holds one button per bit in the mask, in the dialog's own order OK, Cancel,
        // Reset, Load, Save.
        Panel panel = dialog.getBottomButtons(PsDialog.BUTTON_SAVE | PsDialog.BUTTON_OK | PsDialog.BUTTON_LOAD
                | PsDialog.BUTTON_RESET | PsDialog.BUTTON_CANCEL);
        List<String> labels = new ArrayList<>();
        for (Component button : panel.getComponents()) {
            labels.add(((Button) button).getLabel());
        }
        assertEquals(List.of("OK", "Cancel", "Reset", "Load", "Save"), labels);
        // Load is enabled exactly when running as an application.
        assertEquals(PsConfig.isApplication(), dialog.m_bLoad.isEnabled());

        List<Integer> actions = new ArrayList<>();
        // The listener records the event ID, which for these presses is the BUTTON_ constant of
        // the pressed button.
        ActionListener listener = e -> actions.add(e.getID());
        dialog.addActionListener(listener);
        press(dialog.m_bReset);
        press(dialog.m_bSave);
        // After removal the Load press is no longer recorded, yet getUserAction still reports it.
        dialog.removeActionListener(listener);
        press(dialog.m_bLoad);
        assertEquals(List.of(PsDialog.BUTTON_RESET, PsDialog.BUTTON_SAVE), actions);
        assertEquals(PsDialog.BUTTON_LOAD, dialog.getUserAction());

        PsUpdateIf parent = event -> true;
        dialog.setParent(parent);
        // update accepts an event that is the dialog's own parent and refuses any other object.
        assertTrue(dialog.update(parent));
        assertFalse(dialog.update("other"));
        dialog.dispose();
    }
}
