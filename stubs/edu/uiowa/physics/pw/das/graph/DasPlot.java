// Stand-in for das2's DasPlot: a box drawing its renderers' data against an x and a y axis.
package edu.uiowa.physics.pw.das.graph;

import edu.uiowa.physics.pw.das.datum.DatumRange;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ToolTipManager;

public class DasPlot extends DasCanvasComponent {

    private final DasAxis xAxis, yAxis;
    private final List<Renderer> renderers= new ArrayList<>();

    public DasPlot( DasAxis xAxis, DasAxis yAxis ) {
        this.xAxis= xAxis;
        this.yAxis= yAxis;
        // the canvas draws the axis labels, so it repaints too
        xAxis.addPropertyChangeListener( "datumRange", e -> ( getParent() == null ? this : getParent() ).repaint() );
        ToolTipManager.sharedInstance().registerComponent( this );
    }

    public static DasPlot createPlot( DatumRange xRange, DatumRange yRange ) {
        return new DasPlot( new DasAxis( xRange, DasAxis.BOTTOM ), new DasAxis( yRange, DasAxis.LEFT ) );
    }

    public DasAxis getXAxis() {
        return xAxis;
    }

    public DasAxis getYAxis() {
        return yAxis;
    }

    public void addRenderer( Renderer r ) {
        renderers.add( r );
    }

    public Renderer[] getRenderers() {
        return renderers.toArray( new Renderer[ 0 ] );
    }

    protected void paintComponent( Graphics g ) {
        for ( Renderer r : renderers ) r.paint( (Graphics2D)g, this );
        g.setColor( Color.BLACK );
        g.drawRect( 0, 0, getWidth() - 1, getHeight() - 1 );
    }

    void paintLabels( Graphics g ) {
        xAxis.paintLabels( g, getWidth(), getHeight() );
        yAxis.paintLabels( g, getWidth(), getHeight() );
    }

    public String getToolTipText( MouseEvent e ) {
        for ( Renderer r : renderers ) {
            String s= r.getText( e.getX() );
            if ( s != null ) return s;
        }
        return null;
    }
}
