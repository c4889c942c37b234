// Stand-in for das2's SpectrogramRenderer: a table's cells coloured through a colour bar.
package edu.uiowa.physics.pw.das.graph;

import edu.uiowa.physics.pw.das.dataset.DataSet;
import edu.uiowa.physics.pw.das.dataset.DataSetDescriptor;
import edu.uiowa.physics.pw.das.dataset.TableDataSet;
import edu.uiowa.physics.pw.das.datum.Units;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class SpectrogramRenderer extends Renderer {

    private final DasColorBar colorBar;

    public SpectrogramRenderer( DasPlot plot, DataSetDescriptor descriptor, DasColorBar colorBar ) {
        this.colorBar= colorBar;
        setDataSetDescriptor( descriptor );
    }

    /** cell i,j spans x_i to x_i+1 (the last as wide as the one before) and j to j+1 on the y axis. */
    void render( Graphics2D g, DasPlot plot, DataSet data ) {
        TableDataSet ds= (TableDataSet)data;
        DasAxis xa= plot.getXAxis(), ya= plot.getYAxis();
        Units xu= xa.getDatumRange().getUnits(), zu= colorBar.getDatumRange().getUnits();
        int n= ds.getXLength(), w= plot.getWidth(), h= plot.getHeight();
        for ( int i= 0; i < n; i++ ) {
            double x= ds.getXTagDouble( i, xu );
            double next= i + 1 < n ? ds.getXTagDouble( i + 1, xu ) : i > 0 ? 2 * x - ds.getXTagDouble( i - 1, xu ) : x;
            double x0= xa.transform( x, w ), x1= xa.transform( next, w );
            for ( int j= 0; j < ds.getYLength(); j++ ) {
                double z= ds.getDouble( i, j, zu );
                if ( zu.isFill( z ) ) continue;
                // The y axis takes the column index j here, where the das2 renderer places cells
                // by the table's y tags.
                double y0= ya.transform( j, h ), y1= ya.transform( j + 1, h );
                g.setColor( colorBar.colorOf( z ) );
                g.fill( new Rectangle2D.Double( x0, y1, Math.max( 1, x1 - x0 ), y0 - y1 ) ); // at least a pixel wide
            }
        }
    }
}
