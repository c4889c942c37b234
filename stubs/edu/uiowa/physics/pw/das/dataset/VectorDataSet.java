// Stand-in for das2's VectorDataSet: one value for each x, with named planes beside it.
package edu.uiowa.physics.pw.das.dataset;

import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.Units;

public interface VectorDataSet extends DataSet {

    double getDouble( int i, Units units );

    Datum getDatum( int i );

    VectorDataSet getPlanarView( String planeId );
}
