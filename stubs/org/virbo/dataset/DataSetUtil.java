// Stand-in for the virbo DataSetUtil.
package org.virbo.dataset;

public class DataSetUtil {

    /** true when the values of the rank 1 ds never decrease. */
    public static boolean isMonotonic( DataSet ds ) {
        for ( int i= 1; i < ds.length(); i++ ) {
            if ( ds.value( i ) < ds.value( i - 1 ) ) return false;
        }
        return true;
    }
}
