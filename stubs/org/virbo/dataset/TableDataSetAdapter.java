// Stand-in for the virbo TableDataSetAdapter: a rank 2 data set as a das2 TableDataSet.
package org.virbo.dataset;

import edu.uiowa.physics.pw.das.dataset.TableDataSet;
import edu.uiowa.physics.pw.das.datum.Units;

public class TableDataSetAdapter extends VectorDataSetAdapter implements TableDataSet {

    private TableDataSetAdapter( DataSet ds ) {
        super( ds );
    }

    public static TableDataSetAdapter create( DataSet ds ) {
        return new TableDataSetAdapter( ds );
    }

    public int getYLength() {
        return ds.length( 0 );
    }

    public double getDouble( int i, int j, Units units ) {
        return getYUnits().convertDoubleTo( units, ds.value( i, j ) );
    }
}
