// Stand-in for das2's SeriesRenderer: a line (or steps) through a series, with symbols or filled to zero.
package edu.uiowa.physics.pw.das.graph;

import edu.uiowa.physics.pw.das.dataset.DataSet;
import edu.uiowa.physics.pw.das.dataset.VectorDataSet;
import edu.uiowa.physics.pw.das.datum.Units;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;

public class SeriesRenderer extends Renderer {

    private Color color= Color.BLACK;
    private double symSize= 3;
    private DefaultPlotSymbol psym= DefaultPlotSymbol.CIRCLES;
    private boolean histogram, fillToReference;

    public Color getColor() {
        return color;
    }

    public void setColor( Color color ) {
        this.color= color;
    }

    public void setSymSize( double symSize ) {
        this.symSize= symSize;
    }

    public void setPsym( DefaultPlotSymbol psym ) {
        this.psym= psym;
    }

    public void setHistogram( boolean histogram ) {
        this.histogram= histogram;
    }

    public void setFillToReference( boolean fillToReference ) {
        this.fillToReference= fillToReference;
    }

    void render( Graphics2D g, DasPlot plot, DataSet data ) {
        VectorDataSet ds= (VectorDataSet)data;
        DasAxis xa= plot.getXAxis(), ya= plot.getYAxis();
        Units xu= xa.getDatumRange().getUnits(), yu= ya.getDatumRange().getUnits();
        int n= ds.getXLength(), h= plot.getHeight();
        double[] xs= new double[ n ];
        for ( int i= 0; i < n; i++ ) xs[i]= xa.transform( ds.getXTagDouble( i, xu ), plot.getWidth() );
        // This stub always fills to zero on the y axis, while das2's SeriesRenderer fills to the
        // value set as its reference property.
        double ref= ya.transform( 0, h ), last= 0;
        Path2D line= new Path2D.Double(), fill= new Path2D.Double();
        boolean pen= false; // the line goes on from the last point
        g.setColor( color );
        for ( int i= 0; i < n; i++ ) {
            double v= ds.getDouble( i, yu ), x= xs[i], y= ya.transform( v, h );
            if ( yu.isFill( v ) || !Double.isFinite( x ) || !Double.isFinite( y ) ) {
                if ( pen ) fill.lineTo( last, ref );
                pen= false;
                continue;
            }
            // a step reaches to the next x, the last one as wide as the one before
            double end= !histogram ? x : i + 1 < n ? xs[ i + 1 ] : i > 0 ? 2 * x - xs[ i - 1 ] : x;
            if ( !pen ) {
                line.moveTo( x, y );
                fill.moveTo( x, ref );
            }
            line.lineTo( x, y );
            line.lineTo( end, y );
            fill.lineTo( x, y );
            fill.lineTo( last= end, y );
            pen= true;
            if ( psym != DefaultPlotSymbol.NONE ) g.draw( new Ellipse2D.Double( x - symSize / 2, y - symSize / 2, symSize, symSize ) );
        }
        if ( pen ) fill.lineTo( last, ref );
        if ( fillToReference ) g.fill( fill );
        g.draw( line );
    }
}
