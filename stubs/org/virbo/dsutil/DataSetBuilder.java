// Stand-in for the virbo DataSetBuilder: builds a rank 1 data set record by record.
package org.virbo.dsutil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.virbo.dataset.DDataSet;

public class DataSetBuilder {

    private double[] back;
    private int records;
    private final Map<String,Object> properties= new HashMap<>();

    /**
     * rank, size1 and size2 are ignored here, so only rank 1 results, while the virbo builder also
     * builds rank 2.
     */
    public DataSetBuilder( int rank, int size0, int size1, int size2 ) {
        back= new double[ Math.max( size0, 1 ) ];
    }

    public void putValue( int index, double d ) {
        if ( index >= back.length ) back= Arrays.copyOf( back, Math.max( index + 1, back.length * 2 ) );
        back[index]= d;
    }

    public void nextRecord() {
        records++;
    }

    public void putProperty( String name, Object value ) {
        properties.put( name, value );
    }

    /** the records up to the last nextRecord. */
    public DDataSet getDataSet() {
        DDataSet result= new DDataSet( 1, records, 1 );
        for ( int i= 0; i < records && i < back.length; i++ ) result.putValue( i, back[i] );
        properties.forEach( result::putProperty );
        return result;
    }
}
