/*
 * A panel that shows local HTML pages or Java source files in a read-only editor pane, picked with
 * two combo boxes. One box names a problem and the other chooses between that problem's source
 * file, its HTML doc page, or the home note. Each selection builds a "file:/" URL from the working
 * directory through replace and passes it to loadPage. Clicked hyperlinks inside the pane load the
 * same way, except frame links, which go to the HTML document. The field choice remembers the last
 * kind picked, so changing the problem reloads that same kind.
 */
package Magic;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class DocumentViewer extends JPanel implements HyperlinkListener, ActionListener{
	JEditorPane viewer = new JEditorPane();
	JTextField urlTextField = new JTextField();
	/**
	 * Shows the display names from tabName; its selected index picks the file base name in
	 * tabFile.
	 */
	JComboBox sources;
	/**
	 * Shows the kinds from tabType: index 0 is the .java source, 1 the generated .html page and 2
	 * the home note.
	 */
	JComboBox docs;
	private String[] tabType = {"source","doc","home"};
	/**
	 * Must stay aligned by index with tabName, e.g. selecting index 2 in sources ("Carré
	 * Hétèrogène") loads files named HeteroSquare.
	 */
	private String[] tabFile = { 
			  		   	     "MagicSquare",
			  		   	     "LatinSquare",
			  		   		 "HeteroSquare",
			  		   		 "OrthogonalSquare",
			  		   		 "MagicSequence"
  };

	private String[] tabName = { 
		     "Carré Magique",
   	         "Carré Latin",
   		     "Carré Hétèrogène",
   		     "Carré Orthogonal",
   		     "Sequence Magique"
};
	/**
	 * 0 until a kind is picked in docs, then 1 for source, 2 for doc and 3 for home; while it is 0
	 * or 3, changing the problem loads nothing.
	 */
	private int choice = 0 ; 

	public DocumentViewer() {
		setSize(550,420);
	
		sources = new JComboBox(tabName);
		docs = new JComboBox(tabType);
		JLabel label = new JLabel("Fichier(s):");
		JPanel topPanel = new JPanel();
		JPanel panTotal = new JPanel();
		panTotal.setLayout(new BorderLayout());
		JLabel labelURL = new JLabel("URL : ");
		Box Horizontal = Box.createHorizontalBox(); 
		Horizontal.add(Box.createHorizontalStrut(0));
		Horizontal.add(label);
		
		Horizontal.add(Box.createHorizontalStrut(0));
		Horizontal.add(sources);
		Horizontal.add(docs);
		panTotal.add(Horizontal,BorderLayout.WEST);
	
		JScrollPane scrollPanel = new JScrollPane(viewer);
	
		setLayout(new BorderLayout());
		add(panTotal, BorderLayout.NORTH);
     	add(scrollPanel, BorderLayout.CENTER);
		viewer.setEditable(false);
		viewer.addHyperlinkListener(this);
		sources.addActionListener(this);
		docs.addActionListener(this);
		// The home note is shown first; for a working directory C:\work the URL becomes
		// file:/C:/work/Magic/Note.html.
		loadPage("file:/"+replace(System.getProperty("user.dir"))+"/Magic/Note.html");
	}

	public void hyperlinkUpdate(HyperlinkEvent event) {
		// Only clicks act; the entered and exited events sent while hovering a link are ignored.
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			// The clicked URL is stored in the text field and read back from it for loadPage.
			urlTextField.setText(event.getURL().toString());
			// A link aimed at a named frame is resolved by the HTMLDocument, which updates that
			// frame instead of replacing the whole page.
			if (event instanceof HTMLFrameHyperlinkEvent) {
				HTMLDocument d = (HTMLDocument) viewer.getDocument();
				d.processHTMLFrameHyperlinkEvent((HTMLFrameHyperlinkEvent) event);
			} else {
				loadPage(urlTextField.getText());
			}
		}
	}
	/**
	 * Turns Windows backslashes into forward slashes and drops a leading slash so the path fits
	 * after "file:/", e.g. C:\work becomes C:/work and /work becomes work.
	 */
	public String replace(String str2Replace){
		String tmp = "";
		char[] text = str2Replace.toCharArray();
		for (int j = 0;j<text.length;j++){
		if(text[j]=='\\'){
			tmp+='/'; }
		else {tmp+=text[j];}
		}
		return tmp.startsWith("/") ? tmp.substring(1) : tmp;
	}
	public void actionPerformed(ActionEvent event){
		Object source = event.getSource();
		 if(source == sources){  
			 // Reloads the kind chosen last in docs for the newly selected problem, using the same
			 // paths as the docs branch below.
			 if(choice == 1){
			  loadPage("file:/"  + replace(System.getProperty("user.dir")) + "/Magic/MagicProblems/" + tabFile[sources.getSelectedIndex()] + ".java");}
			 else if(choice == 2) {
			  loadPage("file:/"  + replace(System.getProperty("user.dir")) + "/docs/Magic/MagicProblems/" + tabFile[sources.getSelectedIndex()] + ".html");
			 }
		 }
		 else if(source == docs){
			 // Index 0 loads the problem's .java file and sets choice to 1 so later problem
			 // changes keep showing source.
			 if(docs.getSelectedIndex()==0) { 
			 loadPage("file:/"  + replace(System.getProperty("user.dir")) + "/Magic/MagicProblems/" + tabFile[sources.getSelectedIndex()] + ".java");
			 choice = 1 ;
		}
			 // The docs indices exclude each other, so at most one of these branches runs even
			 // though this test is a plain if.
			 if(docs.getSelectedIndex()==2){ 
			  // The same Note.html as the constructor loads.
			  loadPage("file:/" + replace(System.getProperty("user.dir")) + "/Magic/Note.html");
			  choice = 3 ;
		}
			 else if (docs.getSelectedIndex()==1) { 
			  choice = 2 ;
			  loadPage("file:/"  + replace(System.getProperty("user.dir")) + "/docs/Magic/MagicProblems/" + tabFile[sources.getSelectedIndex()] + ".html");
		}
		 }
	}
	/**
	 * MalformedURLException extends IOException, so a bad location is caught here too; on any
	 * failure the message goes to stderr and the previous page stays shown.
	 */
	public void loadPage(String loc) {
		try {
			viewer.setPage(new URL(loc));
		} catch (IOException e) {
			System.err.println("Acces impossible a " + loc);
		}
	}
}
