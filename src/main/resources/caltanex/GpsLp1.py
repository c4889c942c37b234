# JythonMain's default script: opens GpsUI on a GpsModel.
model= GpsModel()
ui= GpsUI( model )
model.initGraph()
ui.setVisible( True )
