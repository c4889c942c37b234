// Stand-in for the virbo DDataSet: a data set of doubles that can be changed and extended.
package org.virbo.dataset;

import java.util.HashMap;
import java.util.Map;

public class DDataSet implements DataSet {

    private final int rank, len1;
    private int len0;
    private double[] back;
    private final Map<String,Object> properties= new HashMap<>();

    public DDataSet( int rank, int len0, int len1 ) {
        this.rank= rank;
        this.len0= len0;
        this.len1= len1;
        this.back= new double[ len0 * len1 ];
    }

    /** a new data set with the values and properties of ds. */
    public static DDataSet copy( DataSet ds ) {
        DDataSet result= new DDataSet( ds.rank(), ds.length(), ds.rank() == 1 ? 1 : ds.length( 0 ) );
        for ( int i= 0; i < result.len0; i++ ) {
            for ( int j= 0; j < result.len1; j++ ) {
                result.back[ i * result.len1 + j ]= ds.rank() == 1 ? ds.value( i ) : ds.value( i, j );
            }
        }
        // Properties are copied only from another DDataSet in this stub, whereas the virbo
        // DDataSet copies the properties of any data set it copies.
        if ( ds instanceof DDataSet ) result.properties.putAll( ( (DDataSet)ds ).properties );
        return result;
    }

    public int rank() {
        return rank;
    }

    public int length() {
        return len0;
    }

    public int length( int i ) {
        return len1;
    }

    public double value( int i ) {
        return back[i];
    }

    public double value( int i, int j ) {
        return back[ i * len1 + j ];
    }

    public Object property( String name ) {
        return properties.get( name );
    }

    public void putValue( int i, double d ) {
        back[i]= d;
    }

    public void putValue( int i, int j, double d ) {
        back[ i * len1 + j ]= d;
    }

    public void putProperty( String name, Object value ) {
        properties.put( name, value );
    }

    /** appends the records of ds, and those of its DEPEND_0 to this DEPEND_0. */
    public void join( DDataSet ds ) {
        double[] b= new double[ ( len0 + ds.len0 ) * len1 ];
        System.arraycopy( back, 0, b, 0, back.length );
        System.arraycopy( ds.back, 0, b, back.length, ds.back.length );
        back= b;
        len0+= ds.len0;
        DDataSet dep0= (DDataSet)property( "DEPEND_0" );
        if ( dep0 != null ) dep0.join( (DDataSet)ds.property( "DEPEND_0" ) );
    }
}
