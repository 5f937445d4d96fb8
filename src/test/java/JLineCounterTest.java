/*
 * Tests a Swing line-counting app by clicking its buttons off the event thread and reading the
 * dialogs they open. Each test writes files into a temporary folder, then either sets the names
 * field or picks a list file in the chooser before pressing the count button. Click polls the open
 * windows until a dialog shows, and message reads its title and option-pane text and then closes
 * it. Output lines are compared as sets, so their order is ignored.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JLineCounterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	JLineCounter app = new JLineCounter();

	@After
	public void disposeWindows() throws Exception {
		// Disposing every window on the event thread keeps a dialog left by a failed test from
		// being found by the next test's click.
		SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}

	@Test
	public void countLinesListsEachReadableFileOnce() throws Exception {
		String a = file("a", "1\n2\n3\n"), b = file("b", "1\n2");
		// Here a appears twice, there is an empty name between commas, and one name is missing,
		// yet only "a 3" and "b 2" are expected. Duplicate, blank and unreadable names therefore
		// give no line, and "1\n2" without a final newline still counts as 2.
		assertEquals(set(a + " 3", b + " 2"), count(a + ",," + b + "," + a + "," + a + "-missing"));
		// Reads this process's open descriptors under Linux /proc to check that counting left no
		// handle on a open.
		for (File fd : new File("/proc/self/fd").listFiles()) assertNotEquals(new File(a).getCanonicalPath(), fd.getCanonicalPath());
		assertEquals(set(b + " 2"), count(b));
	}

	@Test
	public void emptyFieldAsksForNames() throws Exception {
		assertEquals("JLineCounter Message: Please Input File name(s)", message(app.countLines));
	}

	@Test
	public void uploadFillsFieldWithListedNames() throws Exception {
		String a = file("a", "1\n"), b = file("b", "1\n2\n"), list = a + "\n" + b + "\n";
		File listFile = new File(file("list", list));
		JFileChooser chooser = (JFileChooser) click(app.openFiles).getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(listFile);
			chooser.approveSelection();
		});
		// The empty task runs after the events queued by approval, so the field is filled before
		// it is read.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(list, app.filesText.getText());
		assertEquals(set(a + " 1", b + " 2"), output());
	}

	private String file(String name, String text) throws Exception {
		return Files.write(tmp.newFile(name).toPath(), text.getBytes()).toString();
	}

	private static Set<String> set(String... lines) {
		return new HashSet<>(Arrays.asList(lines));
	}

	private Set<String> count(String names) throws Exception {
		SwingUtilities.invokeAndWait(() -> app.filesText.setText(names));
		return output();
	}

	private Set<String> output() throws Exception {
		// Strips the prefix that message adds and splits the text into one entry per file.
		return set(message(app.countLines).replace("JLineCounter Output: ", "").split("\n"));
	}

	private static String message(AbstractButton button) throws Exception {
		JDialog dialog = click(button);
		String text = dialog.getTitle() + ": " + ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
		SwingUtilities.invokeAndWait(dialog::dispose);
		return text;
	}

	private static JDialog click(AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(button::doClick);
		// Polls 500 times at 20 ms, about ten seconds, before giving up.
		for (int i = 0; i < 500; i++, Thread.sleep(20))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
		throw new AssertionError("no dialog");
	}
}
