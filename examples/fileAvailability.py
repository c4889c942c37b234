# Prints each release file of May 2005, with its start, its span and its comments:
#   cd / && java -cp "<repo>/target/classes:<repo>/target/lib/*" caltanex.JythonMain file://<repo>/examples/fileAvailability.py
dsd= FileAvailabilityDataSetDescriptor.create()
tr= DatumRangeUtil.parseTimeRangeValid( 'May 2005' )
ds= dsd.getDataSet( tr.min(), tr.max(), None, NullProgressMonitor() )
widths= ds.getPlanarView( FileAvailabilityDataSetDescriptor.PLANE_WIDTH )
for i in xrange( ds.getXLength() ):
    d= ds.getDatum( i )
    print d, Units.us2000.createDatum( ds.getXTagDouble( i, Units.us2000 ) ), widths.getDatum( i )
    print dsd.getCommentsFor( d )
