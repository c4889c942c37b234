// Stand-in for das2's TableDataSet: several values for each x.
package edu.uiowa.physics.pw.das.dataset;

import edu.uiowa.physics.pw.das.datum.Units;

public interface TableDataSet extends DataSet {

    int getYLength();

    double getDouble( int i, int j, Units units );
}
