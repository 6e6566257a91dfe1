/*
 * The main window has two tabs: a demo tab for choosing a size and a problem kind, and a source
 * tab holding a DocumentViewer. Pressing Résoudre creates a fresh ProblemExt and calls
 * executeProblem. That builds the matching MagicAbstract subclass on that ProblemExt and calls
 * init and resolve on it. It then calls this class's resolve, which runs pb.solve, reads the Choco
 * solver's solution list and writes every solution as text to resultat. It also passes a string
 * grid of the last solution to Draw. The field pb is shared state, so the problem object and
 * resolve here must work on the same instance.
 */
package Magic;

import Magic.MagicProblems.AntiMagicSquare;
import Magic.MagicProblems.HeteroSquare;
import Magic.MagicProblems.LatinSquare;
import Magic.MagicProblems.MagicAbstract;
import Magic.MagicProblems.MagicSequence;
import Magic.MagicProblems.MagicSquare;
import Magic.MagicProblems.OrthogonalSquare;
import Magic.ProblemClass.ProblemExt;

import choco.Solution;
import choco.Solver;
import choco.integer.search.IncreasingDomain;
import choco.integer.search.RandomIntValSelector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class Main extends JFrame implements ActionListener,KeyListener{
	public Draw d ;
	public JComboBox  choixM ;
	public JButton ok;
	public JComboBox choixN ;
	public JTextArea resultat;
	public JLabel infoMethod;
	public JLabel infoTime;
	public JLabel infoNode;
    public JLabel infoNB ;
    public JList labelTitre;
    public JList labelTitre2;
	public JPanel pane;
	public JPanel paneOption;
	public JPanel paneInfo;
	public JPanel paneResultat;
	/**
	 * Registered under the name "CarreMagique".
	 */
	private static Logger logger = Logger.getLogger("CarreMagique");
	private int n;
	/**
	 * Set from the constructor argument and passed unchanged to pb.solve on every run; main passes
	 * ONE, which is false.
	 */
	private boolean solve;
	private boolean sup1=false;
	private boolean sup2 = false;
	public MagicAbstract magic ;
    private JTextArea jtext ;
	public static boolean ALL = true ;
	public static boolean ONE = false ;
	public JMenuBar menu;
	public JPanel paneRes;
    /**
     * These constants are selected indices of choixM, whose five entries cover 0 to 4;
     * AntiMagicSquare (5) has no entry, so it is reached only by calling executeProblem directly.
     */
    public static final int MagicSquare = 0 ;
    public static final int LatinSquare = 1 ;
    public static final int HeteroSquare = 2 ;
    public static final int OrthogonalSquare = 3 ;
    public static final int AntiMagicSquare = 5 ;
    public static final int MagicSequence = 4 ;
    private ProblemExt pb;
	private JTabbedPane tabbedPane;
	private JButton exit ;
	/**
	 * Indexed by choixM's selected index to find the source file read into jtext.
	 */
	private String[] tabFile = { 
				             "MagicSquare.java",
							 "LatinSquare.java" ,
							 "HeteroSquare.java" ,
							 "OrthogonalSquare.java" ,
							 "MagicSequence.java" } ;
	private File file;
		
	public Main(ProblemExt pb,boolean b){
		super ("MagicSquare and Sequence");
		this.pb=pb;
		this.solve=b;
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		 
		pane = new JPanel();
		paneInfo = new JPanel();
		paneOption = new JPanel();
		paneResultat = new JPanel();
		addKeyListener(this);
       
		tabbedPane = new JTabbedPane();
	
		String[] tabOption = { "CarreMagique",
				   	       "CarreLatin",
				   		   "CarreHeterogène",
				   		   "CarreOrthogonaux",
				   	       "SequenceMagique"
		                       };
			
		 exit = new JButton("EXIT");
		 exit.addActionListener(this);
		 choixM = new  JComboBox(tabOption);
		 // Entry i shows i+3, so the sizes run from 3 to 34 and, for example, index 5 is size 8.
		 String[] tabSize= new String[32];
		 for (int i = 0 ;i < 32; i ++) {
		 	 tabSize[i] = ""+(i+3);}
		 	 
		 choixN = new  JComboBox(tabSize);
	
		 resultat = new JTextArea(15,25);
		 resultat.setFont(new Font("Helvetica",Font.BOLD,15));
		 infoMethod = new JLabel("Méthode : ");
		 infoNB = new JLabel("nombre de solution(s) : "); 
		 infoTime = new JLabel("Temps : ");
		 ok = new JButton("Résoudre");
		 ok.setBackground(Color.GREEN);
		 String[] tabtitre2= { "Taille : "};
		 String[] tabtitre= { "Catégorie : "};
                 labelTitre = new JList(tabtitre2);
                 labelTitre2 = new JList(tabtitre);
                 
                 
		 ok.addActionListener(this);
		 pane.setLayout(new BorderLayout());
		 paneInfo.setLayout(new GridLayout(4,1));
		 paneOption.setLayout(new GridLayout(1,5));
		 paneResultat.setLayout(new BorderLayout());
                 labelTitre.setFont(new Font("Palatino Linotype", Font.BOLD,12));
                 labelTitre.setForeground(Color.darkGray);
                 labelTitre2.setFont(new Font("Palatino Linotype", Font.BOLD,12));
                 labelTitre2.setForeground(Color.darkGray);
                 labelTitre.setBackground(new Color(244,224,172));
                 labelTitre2.setBackground(new Color(244,224,172));
		 choixN.addActionListener(this);
		 choixM.addActionListener(this);
                 choixM.setFont(new Font("Palatino Linotype", Font.BOLD,12));
                 choixM.setForeground(Color.darkGray);
                 choixN.setFont(new Font("Palatino Linotype", Font.BOLD,12));
                 choixN.setForeground(Color.darkGray);
                 ok.setFont(new Font("Palatino Linotype", Font.BOLD,12));
                 ok.setForeground(Color.darkGray);
                 infoMethod.setFont(new Font("Palatino Linotype", Font.BOLD,12));
                 infoMethod.setForeground(Color.darkGray);
                 infoNB.setFont(new Font("Palatino Linotype", Font.BOLD,12));
                 infoNB.setForeground(Color.darkGray);
                 infoTime.setFont(new Font("Palatino Linotype", Font.BOLD,12));
                 infoTime.setForeground(Color.darkGray);
                 
                 
		
		 Box Horizontal = Box.createHorizontalBox(); 
		 Horizontal.add(Box.createHorizontalStrut(50));
		 Horizontal.add(labelTitre);
		 Horizontal.add(Box.createHorizontalStrut(0));
		 choixN.setBackground(new Color(245,245,220));
		 Horizontal.add(choixN);
		 Horizontal.add(Box.createHorizontalStrut(0));
		 Horizontal.add(labelTitre2);
		 choixM.setBackground(new Color(245,245,220));
		 Horizontal.add(Box.createHorizontalStrut(0));
		 Horizontal.add(choixM);
		 Horizontal.add(Box.createHorizontalStrut(0));
		 Horizontal.add(ok);
		 paneOption.add(Horizontal);
       paneInfo.setBackground(Color.WHITE);
		 Box Horizontal2 = Box.createHorizontalBox(); 
		 paneInfo.add(infoMethod);
		 paneInfo.add(infoNB);
		 paneInfo.add(infoTime);
	      infoMethod.setBackground(new Color(244,224,172));
		 infoNB.setBackground(new Color(244,224,172));
	      infoTime.setBackground(new Color(244,224,172));
		 paneRes = new JPanel();
		 paneRes.setLayout(new FlowLayout());
		 d= new Draw();
		 d.setBorder(BorderFactory.createTitledBorder("Résultat:"));
		 JPanel panneHaut = new JPanel();
		 panneHaut.setLayout(new BorderLayout());
		 panneHaut.add(paneOption,BorderLayout.CENTER);
		 panneHaut.setBackground(new Color(244,224,172));
		 pane.add(panneHaut,BorderLayout.NORTH);
		 pane.add(new JScrollPane(d),BorderLayout.CENTER);
		 Horizontal2.add(Box.createHorizontalStrut(0));
		 Horizontal2.add(paneInfo);
		 Horizontal2.add(Box.createHorizontalStrut(100));
		 JPanel Panneau = new JPanel();
		 Panneau.setLayout(new BorderLayout());
		 Panneau.setBorder(BorderFactory.createTitledBorder("Infos:"));		 
		 Panneau.add(Horizontal2,BorderLayout.CENTER);
		 pane.add(Panneau,BorderLayout.SOUTH);
		 // Starts with the file of the first kind, since choixM starts at index 0.
		 file = new File(System.getProperty("user.dir")+"/Magic/MagicProblems/" +tabFile[choixM.getSelectedIndex()]);
		 JPanel affiche = new JPanel();
		 affiche.setLayout(new FlowLayout());
		 try {
			 jtext = new JTextArea(22, 45);
	// Reads the whole file in 4096-character chunks into jtext; if reading fails, "probleme" is
	// appended instead.
	try (FileReader input = new FileReader(file)) {
		    char[] buffer = new char[4096];
		    jtext.setText("");
		    int len;
		    while ((len = input.read(buffer)) != -1) {
		        String data = new String(buffer, 0, len);
		        jtext.append(data);
		    }
		    jtext.setCaretPosition(0);
		} catch (Exception e) { jtext.append("probleme");
			}
			affiche.add(new JScrollPane(new DocumentViewer()));
	
		  } catch (Exception e) { System.out.println(e);}
		 
		 tabbedPane.addTab("Démonstration ",pane);
		 // The source tab gets its own DocumentViewer, which starts on the home note.
		 tabbedPane.addTab("Code source ",new DocumentViewer());
		 
		 setContentPane(tabbedPane);
		 
     setSize(550,450);
		 // The frame size is clamped to the screen first so the centering offsets below cannot go
		 // negative.
		 Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		 Dimension frameSize = getSize();
		 if (frameSize.height > screenSize.height)
            frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width)
        frameSize.width = screenSize.width;
        setLocation((screenSize.width - frameSize.width)/2,
               (screenSize.height - frameSize.height)/2);
    setVisible(true);
	}
	
	
	 public void actionPerformed(ActionEvent e) {
	
		 Object sc = e.getSource();
		 // Index above 5 means size 9 or more; combined with the orthogonal kind, every action
		 // event, including a Résoudre click, shows a slowdown warning first.
		 if(choixN.getSelectedIndex()>5) sup1 = true ;
		 else sup1=false ;
		 if(choixM.getSelectedIndex()== OrthogonalSquare) sup2 = true;
		 else sup2 = false ;
		 if(sup1 && sup2) { JOptionPane.showMessageDialog(this,"Votre système risque de ralentir", "Info Option du Carré Magique",
					                           JOptionPane.INFORMATION_MESSAGE);}
		 if(sc == choixM){
			 // On a kind change the same condition shows a second, differently titled dialog, so
			 // two warnings can appear in a row.
			 if ((choixN.getSelectedIndex()>5) && (choixM.getSelectedIndex() == OrthogonalSquare)){
				 JOptionPane.showMessageDialog(this,"Votre système risque de ralentir", "Info Option de  résolution",
		                           JOptionPane.INFORMATION_MESSAGE);}
		 // Reloads jtext with the newly chosen kind's source file; read errors are ignored here.
		 file = new File(System.getProperty("user.dir")+"/Magic/MagicProblems/" +tabFile[choixM.getSelectedIndex()]);
			   
		 	 try (FileReader input = new FileReader(file)) { 
		 	  char[] buffer = new char[4096];
		 	  jtext.setText("");
		 	  int len;
		 	  
		 	  while ((len = input.read(buffer)) != -1)
		 	  {
		 	      String data = new String(buffer, 0, len);
		 	     jtext.append(data);
		 	     
		 	  }
		 	  jtext.setCaretPosition(0);} 
		 	  catch(Exception f){}
		 }
	     if(sc == ok){
		     // Each press starts from a new ProblemExt, so the solver in resolve sees only this
		     // run's model and solutions.
		     pb = new ProblemExt();
			 resultat.setText("");
			 try {
			 // The size comes from the text of the chosen entry, e.g. "8" gives n = 8, and the
			 // kind comes from the selected index.
			 executeProblem(Integer.parseInt(choixN.getSelectedItem().toString()),choixM.getSelectedIndex());
			 } 
			 catch(Exception f){resultat.setText(f.getMessage());}
			
		}
		 else if(sc==exit){System.exit(2);
	
		 
		}
		
		
	}


	 public void keyReleased(KeyEvent e){}
	    public void keyTyped(KeyEvent e){}
	    /**
	     * Enter or Control ends the process with status 0; only key presses delivered to the frame
	     * itself reach this listener.
	     */
	    public void keyPressed(KeyEvent e){
	    	switch(e.getKeyCode()){
	    	   case KeyEvent.VK_ENTER : System.exit(0); break;
	    	   case KeyEvent.VK_CONTROL : System.exit(0); break;
	    	}
	    }
	
	
	/**
	 * Unlike DocumentViewer.replace, this version only swaps backslashes for slashes and keeps a
	 * leading slash.
	 */
	public String replace(String str2Replace){
			String tmp = "";
			char[] text = str2Replace.toCharArray();
			for (int j = 0;j<text.length;j++){
			if(text[j]=='\\'){
				tmp+='/'; }
			else {tmp+=text[j];}
			}
			return tmp;
		}
			
	
    /**
     * Opens the window at once, building it from main without an empty problem being solved.
     */
    public static void main(String[] args) {
		new Main(new ProblemExt(),ONE);
    }
		
    
   /**
    * Sets the value heuristic, times pb.solve, then reads the solver's solution list. A magic
    * square gets a random value selector sized n*n; every other kind iterates values in increasing
    * order. Each solution is printed into resultat, and the grid passed to Draw keeps the last
    * solution's values, as each pass overwrites it.
    */
   public void resolve(int methode ,int n){
		String[][] result = new String[n][n];
		Solver s=pb.getSolver();
	if (methode == MagicSquare){
	  s.setValSelector(new RandomIntValSelector(n*n));}
	else {
	  s.setValIterator(new IncreasingDomain());
	}
	long duree;
	Date tDepart=new Date();
        // A false return is reported as no solution; an exception puts its message in resultat,
        // and timing and solution reading still go ahead.
        try {if (!pb.solve(solve)){resultat.setText("Aucune Solution!");}
                     }
	
	 catch (Exception e){
		resultat.setText(e.getMessage());
		
	}
	    // Elapsed wall-clock time in milliseconds, covering only the pb.solve call.
	    duree=new Date().getTime()-tDepart.getTime();

	int nbSolutions=s.getSearchSolver().solutions.size();
	if(nbSolutions>0)	infoNB.setText("Nombre solution(s) : " + nbSolutions);
	else infoNB.setText("Nombre solution(s) : !aucune!");		
	for(int h=0;h<nbSolutions;h++)
	{
		Solution sol=s.getSearchSolver().solutions.get(h);
	       // Each pass also puts two newlines in front of all text written so far, before adding
	       // this solution's header.
	       resultat.setText("\n\n"+resultat.getText()+"Solution n° "+(h+1)+"\n");
		if(methode!=MagicSequence)
		{
                for(int i=0;i<n;i++)
    			{
              affiche("____",n);
           		for(int j=0;j<n;j++)
    				{
				// Variables are read row by row at index j+i*n. The padding widens with the
				// largest cell count, e.g. n=3 gives 9 cells and no padding, and n=4 gives 16
				// cells and three leading spaces.
				if((n*n)<10)	resultat.setText(resultat.getText()+""+sol.getValue(j+i*n)+"|");
	            		else if((n*n)<100)	resultat.setText(resultat.getText()+"   "+sol.getValue(j+i*n)+" | ");
				else if((n*n)<1000)	resultat.setText(resultat.getText()+"  "+sol.getValue(j+i*n)+" | ");
				else	resultat.setText(resultat.getText()+" "+sol.getValue(j+i*n)+" | ");
				   // The second square's values follow the first n*n variables at n*n+i*n+j; for
				   // n=3, cell (1,2) shows variables 5 and 14 as "a,b".
				   if(methode==OrthogonalSquare)     { 
				   result[i][j]=""+sol.getValue(j+i*n)+","+sol.getValue(j+((i+n)*n));}
				   else {
			   	   result[i][j]= "" + sol.getValue(j+i*n);
				   }
				}
               		}
                 affiche("____",n);
                 resultat.setText(resultat.getText()+"\n**************");
                 
		}
		else {
	    // A sequence uses only the first n variables and fills row 0 of result.
	    for(int j=0;j<n;j++)
		    {
 		      resultat.setText(resultat.getText()+sol.getValue(j)+ " -> ");
		      result[0][j] = sol.getValue(j)+" -> ";
			 }
		}
	        }

	 infoTime.setText("Temps : " + duree + " millis");
                resultat.setText(resultat.getText()+"\n"+"Résolution terminée !");
	
	// A sequence is drawn as one row; every other kind is drawn as a grid of result.length (n)
	// rows.
	if(methode==MagicSequence)	    d.modif(true,n,result);
	else   	{
	   d.modif(false,result.length,result);
	}
	repaint();
    	
                  
   }


/**
 * Sets the method label, builds the problem model for the chosen kind on pb, then solves and
 * displays it through resolve. For a magic square, the label depends on n: sizes 6, 10 and 14 (n-2
 * divisible by 4) get LUX, multiples of 4 get Croix, and odd sizes get Bachet. Only the magic
 * square case also calls verificationConstraintProperties.
 */
public  void executeProblem(int n ,int methode) {


        try{
          switch(methode){
            case MagicSquare :if(((n-2) >= 0) && ((n-2)%4==0) ){infoMethod.setText("Méthode : méthode LUX");}
                   else if(n%4==0){infoMethod.setText("Méthode : méthode des Croix");}
                   else if (n%2==1){infoMethod.setText("Méthode : méthode de Bachet");}
                  magic = new MagicSquare(pb,n);
                  magic.init();
                  magic.resolve();
                  magic.verificationConstraintProperties(); break; 
             
            case LatinSquare :infoMethod.setText("Méthode : méthode de la table de Pythagore.");
        		    magic = new LatinSquare(pb,n);
                         	       magic.init();

        	       magic.resolve();
        break;
            case HeteroSquare :infoMethod.setText("Méthode : heterosquare");
        	    magic = new HeteroSquare(pb,n);
                      magic.init();
        	      magic.resolve();  break;
            case OrthogonalSquare :infoMethod.setText("Méthode : méthode des carrés latins orthogonaux");
               		magic = new OrthogonalSquare(pb,n);
                         	       magic.init();
        	       magic.resolve();
            
        break;
            case MagicSequence :infoMethod.setText("Méthode : séquence magique");
        		magic = new MagicSequence(pb,n);
                         	       magic.init();
        	     magic.resolve(); break;
            case AntiMagicSquare :infoMethod.setText("Méthode : carré anti-magique");
                 magic = new AntiMagicSquare(pb,n);
                  magic.init();
                  magic.resolve(); break;
		}
	// resolve runs only after the model is built; an exception from either step is appended to
	// resultat instead of being thrown.
	resolve(methode,n);}catch(Exception f){resultat.setText(resultat.getText()+"\n"+" Problème(s) : "+f.getMessage());}
                // The completion dialog is shown whether or not the run succeeded.
                JOptionPane.showMessageDialog(this,"Résolution terminée!", "Résolution",
                                                          JOptionPane.INFORMATION_MESSAGE);
                 try
		  {
		   // After each run, System.out is replaced by an append-mode, auto-flushing stream on a
		   // fixed log file, so later console output goes there for the rest of the process.
		   FileOutputStream fileOut = new
		   FileOutputStream("C:\\stdout.log",true);
		   PrintStream ps = new PrintStream(fileOut, true);
		   System.setOut(ps);
		   System.out.println("Affichage dans un fichier");
		
		}
                 catch(Exception ex)
                 {
		    ex.printStackTrace();
		}
        }
	
	/**
	 * Writes a newline, then contenu n+1 times, then another newline; for n=3 and "____" that is
	 * 16 underscores on one line.
	 */
	public void affiche(String contenu, int n) {
		resultat.setText(resultat.getText()+"\n");
		int i = n ;
		resultat.setText(resultat.getText()+contenu);
		while(i > 0) {
			resultat.setText(resultat.getText()+contenu);
			i--;
		}
		resultat.setText(resultat.getText()+"\n");
		
	}




}
