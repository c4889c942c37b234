// Stand-in for das2's DasCanvas: a layered pane placing its components by their rows and columns.
package edu.uiowa.physics.pw.das.graph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLayeredPane;

public class DasCanvas extends JLayeredPane {

    public static final Integer ANNOTATION_LAYER= PALETTE_LAYER;

    public DasCanvas() {
        this( 640, 480 );
    }

    public DasCanvas( int width, int height ) {
        setPreferredSize( new Dimension( width, height ) );
        setOpaque( true );
        setBackground( Color.WHITE );
        setFont( new Font( Font.SANS_SERIF, Font.PLAIN, 12 ) );
    }

    public void add( DasCanvasComponent c, DasRow row, DasColumn column ) {
        c.row= row;
        c.column= column;
        add( c );
        doLayout();
    }

    public void doLayout() {
        for ( Component c : getComponents() ) {
            if ( !( c instanceof DasCanvasComponent d ) ) continue;
            int x= d.column.getDMinimum(), y= d.row.getDMinimum();
            d.setBounds( x, y, d.column.getDMaximum() - x, d.row.getDMaximum() - y );
        }
    }

    public void setBounds( int x, int y, int width, int height ) {
        super.setBounds( x, y, width, height );
        doLayout();
    }

    /** then the labels that the components draw around themselves. */
    protected void paintChildren( Graphics g ) {
        super.paintChildren( g );
        g.setColor( Color.BLACK );
        for ( Component c : getComponents() ) {
            if ( !( c instanceof DasCanvasComponent d ) ) continue;
            g.translate( d.getX(), d.getY() );
            d.paintLabels( g );
            g.translate( -d.getX(), -d.getY() );
        }
    }
}
