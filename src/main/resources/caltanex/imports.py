# Makes the classes of the packages that JythonMain and JythonApplet register known to the
# scripts that follow: Jython here does not list a Java package's classes, so each is named.
from edu.uiowa.physics.pw.das import CancelledOperationException, DasApplication, DasException
from edu.uiowa.physics.pw.das.util import DasProgressMonitor, NullProgressMonitor, SubTaskMonitor, TimeParser
from edu.uiowa.physics.pw.das.util.fileSystem import FileStorageModel, FileSystem
from edu.uiowa.physics.pw.das.datum import Datum, DatumRange, DatumRangeUtil, EnumerationUnits, TimeLocationUnits, TimeUtil, Units, UnitsConverter
from edu.uiowa.physics.pw.das.dataset import CacheTag, DataSet, DataSetDescriptor, NoDataInIntervalException, TableDataSet, VectorDataSet, VectorDataSetBuilder
from edu.uiowa.physics.pw.das.graph import DasAxis, DasCanvas, DasCanvasComponent, DasColorBar, DasColumn, DasPlot, DasRow, DefaultPlotSymbol, EventsRenderer, GraphUtil, Renderer, SeriesRenderer, SpectrogramRenderer
from caltanex import AsciiTableDataSetDescriptor, FileAvailabilityDataSetDescriptor, GpsDataSetDescriptor, GpsLp1, GpsModel, GpsProblemsDataSetDescriptor, GpsSliceDataSetDescriptor, GpsUI, JythonApplet, JythonMain, Kp2Reader
from org.virbo.dsutil import AsciiParser, DataSetBuilder
