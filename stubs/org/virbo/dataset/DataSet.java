// Stand-in for the virbo DataSet: a rank 1 or rank 2 array of doubles with properties.
package org.virbo.dataset;

public interface DataSet {

    int rank();

    int length();

    /** the number of columns of a rank 2 data set */
    int length( int i );

    double value( int i );

    double value( int i, int j );

    Object property( String name );
}
