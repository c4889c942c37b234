// Stand-in for the virbo DataSetOps: columns taken out of a rank 2 data set.
package org.virbo.dataset;

public class DataSetOps {

    /** column of ds, keeping DEPEND_0. */
    public static DataSet slice1( DataSet ds, int column ) {
        return leafTrim( ds, column, column + 1, 1 );
    }

    /** columns start to end-1 of ds, keeping DEPEND_0. */
    public static DataSet leafTrim( DataSet ds, int start, int end ) {
        return leafTrim( ds, start, end, 2 );
    }

    private static DataSet leafTrim( DataSet ds, int start, int end, int rank ) {
        DDataSet result= new DDataSet( rank, ds.length(), end - start );
        for ( int i= 0; i < ds.length(); i++ ) {
            for ( int j= start; j < end; j++ ) result.putValue( i, j - start, ds.value( i, j ) );
        }
        result.putProperty( "DEPEND_0", ds.property( "DEPEND_0" ) );
        return result;
    }
}
