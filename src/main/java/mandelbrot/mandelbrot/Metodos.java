/*
 * Static factory helpers that each build a new Swing component, styled with the given font,
 * background and foreground colours and usually a hand cursor, and return it for the caller to
 * place. There is no shared state, so calls can come in any order. Beside the component builders
 * there are small value helpers: straight-line interpolation, digit-string to int, string to
 * Boolean and 0–255 channels to a Color. Sliders take two steps: sliderStr builds a vertical
 * slider with label painting off, and nomesTracosSlider later attaches text labels at its two
 * ends.
 */
package mandelbrot.mandelbrot;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import jv.object.PsPanel;

// Metodos auxiliares para criar e configurar componentes da interface

public class Metodos {

	/**
	 * The border is replaced only when mostraBordo is true; otherwise the look-and-feel's default
	 * border stays. A null icon leaves a text-only button.
	 */
	public static JButton jButton (String legenda, Icon icon, Font tipoLetra, Color corBack, Color corFore, boolean mostraBordo, Border bordo){
		JButton comp = new JButton (legenda);
		comp.setFont(tipoLetra);
		comp.setBackground(corBack);
		comp.setForeground(corFore);
		comp.setIcon(icon);
		if (mostraBordo){
			comp.setBorder(bordo);
		}
		comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		comp.setContentAreaFilled(true);
		comp.setAlignmentY(Component.CENTER_ALIGNMENT);
		return comp;
	}
	
	/**
	 * Same as the icon variant without setting an icon, so no preferred size is forced and the
	 * layout uses the button's own size.
	 */
	public static JButton jButton (String legenda, Font tipoLetra, Color corBack, Color corFore, boolean mostraBordo, Border bordo){
		JButton comp = new JButton (legenda);
		comp.setFont(tipoLetra);
		comp.setBackground(corBack);
		comp.setForeground(corFore);
		if (mostraBordo){
			comp.setBorder(bordo);
		}
		comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		comp.setContentAreaFilled(true);
		comp.setAlignmentY(Component.CENTER_ALIGNMENT);
		return comp;
	}
	
	//Interpolacao linear de uma funcao
	public static double f(double x, double x0, double x1, double fx0, double fx1 ){
		double m,b;
		
		// Slope and intercept of the line through (x0, fx0) and (x1, fx1). For x0=0, x1=10, fx0=0,
		// fx1=100 and x=2.5, m is 10 and b is 0, giving 25. When x1 equals x0 the double division
		// yields an infinite or NaN slope instead of throwing.
		m = (fx1-fx0)/(x1-x0);
		b=fx0-m*x0;
		return m*x+b;
	}
	
	/**
	 * Weights the i-th character from the end by 10^i. "123" gives 3 + 20 + 100 = 123. An empty
	 * string gives 0. A non-digit at index i from the end resets the running sum to 0, and the loop
	 * continues.
	 * A null argument throws.
	 */
	public static int StringToInt(String Str){	
		char[] textchar;	
		int result = 0;	
		
		textchar = new char[Str.length()];
		textchar = Str.toCharArray();	
		for (int i = 0; i < Str.length(); i++) 
		{		
			// Scanning from the end, a leading minus sign is a non-digit and resets the sum: "-5"
			// gives 5 at i=0, then 0 at i=1. Past ten digits the int cast of Math.pow saturates
			// and the sum overflows, so long strings do not give their number.
			if  (Character.isDigit(textchar[textchar.length - i - 1])){
				result += (int) Math.pow(10,i) * Character.getNumericValue(textchar[textchar.length - i - 1]);		
			}
			else {
				result = 0;
			}
		}	
		return result;	
	}
	
	static Boolean stringToBool(String texto){
		
		// Boolean(String) is true only for "true" in any letter case; every other string, and
		// null, gives false.
		Boolean bool = new Boolean(texto);
		return (bool);
	}
	
	public static Color corRGB(int r, int g, int b){
		float rr, gg, bb;
		
		// Channels are scaled from 0–255 to 0–1 floats, so 128 becomes about 0.502. A value
		// outside 0–255 produces a component outside 0–1, which the float Color constructor
		// rejects with IllegalArgumentException.
		rr=(float) (r/255.0);
		gg=(float) (g/255.0);
		bb=(float) (b/255.0);
		
		Color cor = new Color (rr,gg,bb);
		
		return (cor);		
}
	
	
	/**
	 * Unlike the boolean variants, this one always applies the border and fixes the preferred size
	 * at 80 by 15, which layouts that honour preferred sizes will use.
	 */
	public static JButton jButton (String legenda, Font tipoLetra, Color corBack, Color corFore, String funcao, Border bordo){
		JButton botao = new JButton (legenda);
		botao.setFont(tipoLetra);
		botao.setBackground(corBack);
		botao.setForeground(corFore);
		botao.setBorder (bordo);
		botao.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		botao.setToolTipText(funcao);
		botao.setPreferredSize(new Dimension (80, 15));
		botao.setContentAreaFilled(true);
		
		return botao; 
	}
	
	/**
	 * Preferred size 40 by 15, half the width of the matching plain button.
	 */
	public static JToggleButton jTButton (String legenda, Font tipoLetra, Color corBack, Color corFore, String funcao, Border bordo){
		JToggleButton botao = new JToggleButton (legenda);
		botao.setFont(tipoLetra);
		botao.setBackground(corBack);
		botao.setBorder(bordo);
		botao.setToolTipText(funcao);
		botao.setForeground(corFore);
		botao.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		botao.isSelected();
		botao.setPreferredSize(new Dimension (40, 15));
		botao.setContentAreaFilled(true);
		return botao; 
	}
	
	/**
	 * No preferred size is set here, so the toggle's size comes from its text, font and border.
	 */
	public static JToggleButton jTButton (String legenda, Font tipoLetra, Color corBack, Color corFore, Border bordo){
		JToggleButton botao = new JToggleButton (legenda);
		botao.setFont(tipoLetra);
		botao.setBackground(corBack);
		botao.setBorder(bordo);
		botao.setForeground(corFore);
		botao.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		botao.isSelected();
		botao.setContentAreaFilled(true);
		return botao; 
	}
	
	/**
	 * The initial selection comes from estado; the item keeps the icon beside its text.
	 */
	public static JRadioButtonMenuItem jRBMenuItem (String legenda, ImageIcon img, Font tipoLetra, Color corBack, Color corFore, boolean estado){
		JRadioButtonMenuItem comp = new JRadioButtonMenuItem (legenda);
		comp.setIcon(img);
		comp.setBackground(corBack);
		comp.setForeground(corFore);
		comp.setBorderPainted(false);
		comp.setFont(tipoLetra);
		comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		comp.setSelected(estado);
		return comp;
	}
	
	public static JRadioButton jRB (String legenda, Font tipoLetra, Color corBack, Color corFore, boolean estado){
		JRadioButton comp = new JRadioButton (legenda);
		comp.setBackground(corBack);
		comp.setForeground(corFore);
		comp.setBorderPainted(false);
		comp.setFont(tipoLetra);
		comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		comp.setSelected(estado);
		return comp;
	}
	
	public static JMenu jMenu (String legenda, Font tipoLetra, Color corBack, Color corFore, Border bordo){
		JMenu comp = new JMenu (legenda);
		comp.setFont(tipoLetra);
		comp.setBackground(corBack);
		comp.setForeground(corFore);
		comp.setBorder (bordo);
		comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Opaque is set so the background colour is painted instead of showing the bar behind it.
		comp.setOpaque(true);
		comp.setContentAreaFilled(true);
		comp.setAlignmentY(Component.CENTER_ALIGNMENT);
		return comp;
	}
	
	
	public static JMenuItem jMenuItem (String legenda, Font tipoLetra, Color corBack, Color corFore, Border bordo){
		JMenuItem comp = new JMenuItem (legenda);
		comp.setFont(tipoLetra);
		comp.setBackground(corBack);
		comp.setForeground(corFore);
		comp.setBorderPainted(false);
		comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		comp.setOpaque(true);
		comp.setContentAreaFilled(true);
		comp.setAlignmentY(Component.CENTER_ALIGNMENT);
		return comp;
	}
	
	/**
	 * The menu has empty text, so the icon alone shows and the tooltip carries its meaning.
	 */
	public static JMenu jMenu (ImageIcon img, String funcao, Font tipoLetra, Color corBack, Color corFore, Border bordo){
		JMenu comp = new JMenu ("");
		comp.setIcon(img);
		comp.setToolTipText(funcao);
		comp.setFont(tipoLetra);
		comp.setBackground(corBack);
		comp.setForeground(corFore);
		comp.setBorder (bordo);
		comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		comp.setOpaque(true);
		comp.setContentAreaFilled(true);
		comp.setAlignmentY(Component.CENTER_ALIGNMENT);
		
		return comp;
	}
	
	
	public static JMenuBar jMenuB (Color corBack, boolean mostraBordo, Border border){
		JMenuBar comp = new JMenuBar();
		comp.setBackground(corBack);
		// Border painting follows mostraBordo, while the border itself is always set.
		comp.setBorderPainted(mostraBordo);
		comp.setBorder(border);
		
		return comp;
	}
	
	
	/**
	 * Preferred size here is 50 by 15, between the toggle and the 80-wide button.
	 */
	public static JButton jButton (String legenda, Font tipoLetra, Color corBack, Color corFore, String funcao, boolean mostraBordo, Border bordo){
		JButton comp = new JButton (legenda);
		comp.setFont(tipoLetra);
		comp.setBackground(corBack);
		comp.setForeground(corFore);
		if (mostraBordo){
			comp.setBorder(bordo);
		}
		comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		comp.setToolTipText(funcao);
		comp.setPreferredSize(new Dimension (50, 15));
		comp.setContentAreaFilled(true);
		comp.setAlignmentY(Component.CENTER_ALIGNMENT);
		
		return comp; 
	}
	
	public static JPanel jPanel (Color corBack){
		JPanel botao = new JPanel ();
		botao.setBackground(corBack);
		return botao; 
	}
	
	public static PsPanel psPanel (Font tipoLetra, Color corBack, Color corFore){
		// Only colours and font are applied; the panel keeps its own default layout.
		PsPanel botao = new PsPanel ();
		botao.setBackground(corBack);
		botao.setForeground(corFore);
		botao.setFont(tipoLetra);
		
		return botao; 
	}
	
public static JLabel jLabel (String legenda, Font tipoLetra, Color corBack, Color corFore){
		
		JLabel botao = new JLabel (legenda);
		botao.setFont(tipoLetra);
		botao.setBackground(corBack);
		botao.setForeground(corFore);
		
		return botao; 
	}

public static JTextField jTextField (String legenda, Font tipoLetra, Color corBack, Color corFore){
	JTextField check = new JTextField (legenda);
	check.setBackground(corBack);
	check.setForeground(corFore);
	check.setFont(tipoLetra);
	check.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	// The 2 by 2 minimum and maximum sizes matter only to layouts that read them; the three
	// columns set the preferred width.
	check.setMaximumSize(new Dimension(2,2));
	check.setMinimumSize(new Dimension(2,2));
	check.setColumns(3);
	
	return check;
}

	public static JRadioButtonMenuItem jRBMenuItem (String legenda, Font tipoLetra, Color corBack, Color corFore, boolean estado){
		JRadioButtonMenuItem check = new JRadioButtonMenuItem (legenda);
		check.setBackground(corBack);
		check.setBorderPainted(false);
		check.setForeground(corFore);
		check.setFont(tipoLetra);
		check.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		check.setSelected(estado);
		
		return check;
	}
	
	
	public static JSlider sliderStr(String funcao, int min, int max, int inicio, int minTick, int maxTick, String minStr, String maxStr, Color corBack, Color corFore, Font tipoLetra){
		// The slider runs from min to max starting at inicio; inicio outside that range makes the
		// JSlider constructor throw IllegalArgumentException.
		JSlider slider = new JSlider(SwingConstants.VERTICAL, min, max, inicio);
		slider.setMajorTickSpacing(maxTick);
		slider.setMinorTickSpacing(minTick);
		slider.setBackground(corBack);
		slider.setForeground(corFore);
		slider.setFont(tipoLetra);
		// Labels stay hidden here; painting them needs setPaintLabels(true), which setLabelTable
		// does not turn on.
		slider.setPaintLabels(false);
		slider.setToolTipText(funcao);
		slider.getRootPane();
		slider.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		return slider;
	}
	
	
	public static void nomesTracosSlider(JSlider slider, int min, int max, String minStr, String maxStr, Color corBack, Color corFore, Font tipoLetra){
		Hashtable labelTable = new Hashtable();
		JLabel numMin = new JLabel(minStr);
		numMin.setFont(tipoLetra);
		numMin.setForeground(corFore);
		JLabel numMax = new JLabel(maxStr);
		numMax.setFont(tipoLetra);
		numMax.setForeground(corFore);
		// Keys are autoboxed Integers, which JSlider matches against slider values. If min equals
		// max, the second put replaces the first label.
		labelTable.put(min, numMin);
		labelTable.put(max, numMax);

		slider.setLabelTable(labelTable);

	}
	
	
	public static ImageIcon createImageIcon(String path, String description, Class classe) {
		// A path without a leading slash is resolved relative to the package of classe. A missing
		// resource returns null after a message on standard error, so callers must handle null.
		URL imgURL = classe.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL, description);
		} else {
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}
	
}
