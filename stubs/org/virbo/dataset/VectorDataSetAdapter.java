// Stand-in for the virbo VectorDataSetAdapter: a rank 1 data set as a das2 VectorDataSet.
package org.virbo.dataset;

import edu.uiowa.physics.pw.das.dataset.VectorDataSet;
import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.Units;

public class VectorDataSetAdapter implements VectorDataSet {

    final DataSet ds, dep0;

    VectorDataSetAdapter( DataSet ds ) {
        this.ds= ds;
        this.dep0= (DataSet)ds.property( "DEPEND_0" );
    }

    public static VectorDataSet create( DataSet ds ) {
        return new VectorDataSetAdapter( ds );
    }

    static Units units( DataSet ds ) {
        Units u= (Units)ds.property( "UNITS" );
        return u == null ? Units.dimensionless : u;
    }

    public int getXLength() {
        return ds.length();
    }

    public Units getXUnits() {
        return units( dep0 );
    }

    public double getXTagDouble( int i, Units units ) {
        return getXUnits().convertDoubleTo( units, dep0.value( i ) );
    }

    public Units getYUnits() {
        return units( ds );
    }

    public Object getProperty( String name ) {
        return ds.property( name );
    }

    public double getDouble( int i, Units units ) {
        return getYUnits().convertDoubleTo( units, ds.value( i ) );
    }

    public Datum getDatum( int i ) {
        return getYUnits().createDatum( ds.value( i ) );
    }

    public VectorDataSet getPlanarView( String planeId ) {
        // A plane that is not a property throws a NullPointerException in this stub, while das2's
        // getPlanarView returns null for a plane the data set lacks.
        return new VectorDataSetAdapter( (DataSet)ds.property( planeId ) );
    }
}
