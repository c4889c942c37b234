// Stand-in for das2's DataSet: x tags with their units, values with their units, and properties.
package edu.uiowa.physics.pw.das.dataset;

import edu.uiowa.physics.pw.das.datum.Units;

public interface DataSet {

    String PROPERTY_CACHE_TAG= "cacheTag";

    int getXLength();

    Units getXUnits();

    double getXTagDouble( int i, Units units );

    Units getYUnits();

    Object getProperty( String name );
}
