/*
 * A button whose constructor loads a Synth look and feel from FunLookAndFeelConfiguration.xml next
 * to this class and installs it for the whole UI before setting its label. If loading fails, the
 * error is printed and the current look and feel stays.
 */
package Magic;

import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthLookAndFeel;

public class JFunButton extends JButton{
	public JFunButton(String label){
		super();
		initLookAndFeel();
		setLabel(label);
	}
	public static void initLookAndFeel()
	{
	    try
	    {
	        SynthLookAndFeel laf = new SynthLookAndFeel();

	        laf.load(JFunButton.class.getResourceAsStream("FunLookAndFeelConfiguration.xml"), JFunButton.class);
	        UIManager.setLookAndFeel(laf);
	    }
	    catch( Exception e )
	    {
	        System.out.println(e);
	    }
	}
}
