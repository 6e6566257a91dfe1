package Magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Magic.ProblemClass.ProblemExt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthLookAndFeel;

import org.junit.Test;

/**
 * Drives the real window (run it under Xvfb): solves, presses OK on the dialog that follows, then
 * reads the cells that Draw shows. The frames are disposed, never closed (EXIT_ON_CLOSE).
 */
public class MainTest {

	/** Runs action on the event thread and answers the "Résolution terminée!" dialog it shows. */
	static void solve(Runnable action) throws Exception {
		FutureTask<Void> task = new FutureTask<>(action, null);
		SwingUtilities.invokeLater(task);
		for (int wait = 0; wait < 600 && !task.isDone(); wait++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JButton ok = button((JDialog) w);
					SwingUtilities.invokeAndWait(ok::doClick);
				}
			}
			Thread.sleep(100);
		}
		task.get(1, TimeUnit.SECONDS);
	}

	static JButton button(Container c) {
		for (Component child : c.getComponents()) {
			JButton b = child instanceof JButton ? (JButton) child : button((Container) child);
			if (b != null) return b;
		}
		return null;
	}

	/** The n by n grid that Draw shows, with the line sums: rows, columns, then both diagonals. */
	static int[] cellsAndSums(Main main, int n) {
		int[] t = new int[n * n + 2 * n + 2];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++) {
				int v = Integer.parseInt(main.d.carre[i][j].getText().trim());
				t[j + i * n] = v;
				t[n * n + i] += v;
				t[n * n + n + j] += v;
				if (i == j) t[n * n + 2 * n] += v;
				if (i + j == n - 1) t[n * n + 2 * n + 1] += v;
			}
		return t;
	}

	static int distinct(int[] t, int from, int to) {
		return (int) java.util.Arrays.stream(t, from, to).distinct().count();
	}

	@Test
	public void magicSquareFromTheWindow() throws Exception {
		int n = 32;
		Main main = new Main(new ProblemExt(), Main.ONE);
		try {
			solve(() -> {
				main.choixN.setSelectedItem("" + n);
				main.choixM.setSelectedIndex(Main.MagicSquare);
				main.ok.doClick();
			});
			assertEquals("Méthode : méthode des Croix", main.infoMethod.getText());
			assertEquals("Nombre solution(s) : 1", main.infoNB.getText());
			// Draw loads FunLookAndFeelConfiguration.xml; without it the look and feel is not set.
			assertTrue(UIManager.getLookAndFeel() instanceof SynthLookAndFeel);
			int[] t = cellsAndSums(main, n);
			assertEquals(n * n, distinct(t, 0, n * n));
			for (int k = 0; k < n * n; k++) assertTrue(t[k] >= 1 && t[k] <= n * n);
			for (int k = n * n; k < t.length; k++) assertEquals(n * (n * n + 1) / 2, t[k]);
		} finally {
			main.dispose();
		}
	}

	@Test
	public void antiMagicSquareFromThePublicCall() throws Exception {
		int n = 4;
		Main main = new Main(new ProblemExt(), Main.ONE);
		try {
			solve(() -> main.executeProblem(n, Main.AntiMagicSquare));
			int[] t = cellsAndSums(main, n);
			assertEquals(n * n, distinct(t, 0, n * n));
			assertEquals(2 * n + 2, distinct(t, n * n, t.length));
		} finally {
			main.dispose();
		}
	}
}
