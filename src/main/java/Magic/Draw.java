/*
 * A panel that redraws a solver result as buttons. modif clears it, then lays out either one row
 * of n cells for a sequence or an n-by-n grid whose buttons are kept in carre for later access.
 */
package Magic;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JPanel;

public class Draw extends JPanel{
    public JFunButton carre[][];
    public Box box;

	public Draw(){
		this.setSize(500,500);
	}
	
	/**
	 * With uneligne true only result[0][0..n-1] is read; otherwise result must be at least n by n
	 * and every cell non-null, since its length is taken.
	 */
	public void modif(boolean uneligne,int n,String [][]result){
		
		// Reinstalls the Synth look and feel before any new button is created.
		JFunButton.initLookAndFeel();
		this.removeAll();
		if(uneligne){
			Box horizon = Box.createHorizontalBox();
			
			this.setLayout(new GridLayout(n,1));
			// i and j advance together, so j covers indices 0 to n-1.
			for(int i =1,j=0;i<=n;j++,i++){
			JFunButton bouton = new JFunButton("" + result[0][j]);
  		     horizon.add(Box.createHorizontalStrut(20));
    		 horizon.add(bouton);
    		
			}
		 this.add(horizon);
		}
		else if(!uneligne) {
			this.setLayout(new FlowLayout());
	    	box = Box.createVerticalBox();
	    	carre = new JFunButton[n][n];
			for(int i=0;i<n;i++){
		    	Box horizontal = Box.createHorizontalBox(); 
			for(int j=0;j<n;j++){
				String str = null;
				 // Values are padded to about five characters so cells line up: "7" becomes "  7
				 // " and "12" becomes " 12 ". Values of 3 characters or more are shown as they are.
				 if(result[i][j].length()==1){
				 str= "  " + result[i][j] +"  " ;}
				 if(result[i][j].length()==2){
				 str= " " + result[i][j] +" " ;}
				 if(result[i][j].length()>=3){
				 str= result[i][j] ;}
                 carre[i][j] = new JFunButton(str);
                 horizontal.add(Box.createHorizontalStrut(0));
	    		 horizontal.add(carre[i][j]);
				}
			horizontal.add(Box.createVerticalStrut(0));
			box.add(horizontal);
			}
            this.add(box);
		}
	
		
	}

	
}
