// Stand-in for das2's GraphUtil: a plot added to a canvas with room around it.
package edu.uiowa.physics.pw.das.graph;

import edu.uiowa.physics.pw.das.datum.DatumRange;

public class GraphUtil {

    /** 2em above, 3em below, 5em left and 8em right, for a colour bar. */
    public static DasPlot newDasPlot( DasCanvas canvas, DatumRange xRange, DatumRange yRange ) {
        DasPlot plot= DasPlot.createPlot( xRange, yRange );
        canvas.add( plot, DasRow.create( canvas, null, "0%+2em", "100%-3em" ), DasColumn.create( canvas, null, "0%+5em", "100%-8em" ) );
        return plot;
    }
}
