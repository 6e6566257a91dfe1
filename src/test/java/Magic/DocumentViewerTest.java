package Magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Run from the folder the program starts in (src/main/java), as the build does. */
public class DocumentViewerTest {

	/** HTML pages load in the background: waits up to 5 s for the page. */
	static void assertPage(DocumentViewer v, String path) throws Exception {
		// The relative path resolves against the working folder, so this only matches when run
		// from src/main/java, and the result can then be compared with the absolute file of the
		// page URL.
		File expected = new File(path).getCanonicalFile();
		// At most 50 waits of 100 ms, 5 s in all; the assert that follows reports the page reached
		// even when the wait ran out.
		for (int wait = 0; wait < 50 && !expected.equals(page(v)); wait++) Thread.sleep(100);
		assertEquals(expected, page(v));
	}

	static File page(DocumentViewer v) throws Exception {
		// Null until a page is set; new File(URI) throws unless the page is a file: URL.
		return v.viewer.getPage() == null ? null : new File(v.viewer.getPage().toURI());
	}

	@Test
	public void startSourceDocAndHomePages() throws Exception {
		DocumentViewer v = new DocumentViewer();
		assertPage(v, "Magic/Note.html");
		v.sources.setSelectedIndex(1);
		v.docs.setSelectedIndex(0);
		assertPage(v, "Magic/MagicProblems/LatinSquare.java");
		assertTrue(v.viewer.getText().contains("public class LatinSquare"));
		v.sources.setSelectedIndex(0);
		assertPage(v, "Magic/MagicProblems/MagicSquare.java");
		v.docs.setSelectedIndex(1);
		assertPage(v, "docs/Magic/MagicProblems/MagicSquare.html");
		v.docs.setSelectedIndex(2);
		assertPage(v, "Magic/Note.html");
	}
}
