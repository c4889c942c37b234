// Stand-in for das2's DasApplication: makes the main frame of an application.
package edu.uiowa.physics.pw.das;

import edu.uiowa.physics.pw.das.graph.DasCanvas;

import javax.swing.JFrame;

public class DasApplication {

    private static final DasApplication DEFAULT= new DasApplication();

    public static DasApplication getDefaultApplication() {
        return DEFAULT;
    }

    public JFrame createMainFrame( String title, DasCanvas canvas ) {
        JFrame frame= new JFrame( title );
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        frame.getContentPane().add( canvas );
        frame.pack();
        return frame;
    }
}
