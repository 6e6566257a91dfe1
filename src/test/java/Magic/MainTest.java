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
		// Wrapping the action lets get rethrow whatever it threw, inside an ExecutionException.
		FutureTask<Void> task = new FutureTask<>(action, null);
		SwingUtilities.invokeLater(task);
		// Polls for at most 600 × 100 ms = 60 s, and on each pass presses the first button of
		// every showing dialog until the action has returned.
		for (int wait = 0; wait < 600 && !task.isDone(); wait++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JButton ok = button((JDialog) w);
					SwingUtilities.invokeAndWait(ok::doClick);
				}
			}
			Thread.sleep(100);
		}
		// Still not done after the wait gives a TimeoutException here, not a hang.
		task.get(1, TimeUnit.SECONDS);
	}

	static JButton button(Container c) {
		for (Component child : c.getComponents()) {
			// Depth-first: returns the first button found, or null when the tree holds none.
			JButton b = child instanceof JButton ? (JButton) child : button((Container) child);
			if (b != null) return b;
		}
		return null;
	}

	/** The n by n grid that Draw shows. */
	static int[][] cells(Main main, int n) {
		int[][] g = new int[n][n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				g[i][j] = Integer.parseInt(main.d.carre[i][j].getText().trim());
		return g;
	}

	@Test
	public void magicSquareFromTheWindow() throws Exception {
		// 32 is a multiple of 4, so the crosses method is expected below.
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
			ModelTest.assertMagic(cells(main, n));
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
			int[][] g = cells(main, n);
			ModelTest.assertDistinct(ModelTest.values(g));
			ModelTest.assertDistinct(ModelTest.lineSums(g));
		} finally {
			main.dispose();
		}
	}
}
