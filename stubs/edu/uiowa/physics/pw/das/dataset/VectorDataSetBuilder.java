// Stand-in for das2's VectorDataSetBuilder: records sorted by x, each a value and its planes.
package edu.uiowa.physics.pw.das.dataset;

import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.Units;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.virbo.dataset.DDataSet;
import org.virbo.dataset.VectorDataSetAdapter;

public class VectorDataSetBuilder {

    private final List<String> planes= new ArrayList<>();
    private final List<Units> units= new ArrayList<>();
    private final TreeMap<Double,double[]> records= new TreeMap<>();
    private final Map<String,Object> properties= new HashMap<>();

    public VectorDataSetBuilder( Units xUnits, Units yUnits ) {
        planes.add( "" );
        units.add( xUnits );
        units.add( yUnits );
    }

    public void addPlane( String id, Units units ) {
        planes.add( id );
        this.units.add( units );
    }

    public void insertY( Datum x, Datum y ) {
        insertY( x, y, "" );
    }

    /** inserts at the same x fill one record. */
    public void insertY( Datum x, Datum y, String planeId ) {
        int p= planes.indexOf( planeId );
        double[] record= records.computeIfAbsent( x.doubleValue( units.get( 0 ) ), k -> {
            double[] r= new double[ planes.size() ];
            Arrays.fill( r, Units.dimensionless.getFillDouble() );
            return r;
        } );
        record[p]= y.doubleValue( units.get( p + 1 ) );
    }

    public void setProperty( String name, Object value ) {
        properties.put( name, value );
    }

    /** the values, with each plane as a property named by its id. */
    public VectorDataSet toVectorDataSet() {
        int n= records.size();
        DDataSet x= new DDataSet( 1, n, 1 );
        x.putProperty( "UNITS", units.get( 0 ) );
        DDataSet[] ds= new DDataSet[ planes.size() ];
        for ( int p= 0; p < ds.length; p++ ) {
            ds[p]= new DDataSet( 1, n, 1 );
            ds[p].putProperty( "UNITS", units.get( p + 1 ) );
            ds[p].putProperty( "DEPEND_0", x );
            if ( p > 0 ) ds[0].putProperty( planes.get( p ), ds[p] );
        }
        int i= 0;
        for ( Map.Entry<Double,double[]> e : records.entrySet() ) {
            x.putValue( i, e.getKey() );
            for ( int p= 0; p < ds.length; p++ ) ds[p].putValue( i, e.getValue()[p] );
            i++;
        }
        for ( Map.Entry<String,Object> e : properties.entrySet() ) ds[0].putProperty( e.getKey(), e.getValue() );
        return VectorDataSetAdapter.create( ds[0] );
    }
}
