# JythonApplet's default script: the panel named canvas, a DasCanvas on which a GpsModel draws.
canvas= DasCanvas()
model= GpsModel()
model.setCanvas( canvas )
model.initGraph()
