/*
 * Swing frame that holds a das2 canvas above a time range selector. The constructor binds the
 * model's timeRange to the selector's range, so a change on either side reaches the other. It then
 * hands the canvas to the model. GpsModel.initGraph uses that canvas, so it can only run after
 * this constructor.
 */
package caltanex;

import edu.uiowa.physics.pw.das.components.DasTimeRangeSelector;
import edu.uiowa.physics.pw.das.graph.DasCanvas;

import java.awt.BorderLayout;

import javax.beans.binding.BindingContext;
import javax.swing.JPanel;

public class GpsUI extends javax.swing.JFrame {
    
    GpsModel model;
    
    DasCanvas canvas;
    DasTimeRangeSelector tsel;
    
    private JPanel canvasPanel;
    private JPanel controlsPanel;
    
    public GpsUI( GpsModel model ) {
        // The panels are created in initComponents, so it must run before anything is added to
        // them.
        initComponents();
        
        this.model= model;
        
        canvas= new DasCanvas();
        canvasPanel.add( canvas, BorderLayout.CENTER );
        
        tsel= new DasTimeRangeSelector();
        controlsPanel.add( tsel, BorderLayout.CENTER );
        
        BindingContext bc= new BindingContext();
        bc.addBinding( model, "${timeRange}", tsel, "range" );
        bc.bind();
        
        // The canvas is handed over only after it has been placed in the frame's panel.
        model.setCanvas(canvas);
        
        validate();
    }
    

    /**
     * Generated layout: the canvas panel stretches with the window, and the controls panel sits
     * below it at a fixed height of 51.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        canvasPanel = new javax.swing.JPanel();
        controlsPanel = new javax.swing.JPanel();

        // Closing the frame ends the whole JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        canvasPanel.setLayout(new java.awt.BorderLayout());

        canvasPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(3, 3, 3, 3, new java.awt.Color(153, 153, 255)));

        controlsPanel.setLayout(new java.awt.BorderLayout());

        controlsPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(3, 3, 3, 3, new java.awt.Color(153, 153, 255)));

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, canvasPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, controlsPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(canvasPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(controlsPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }//GEN-END:initComponents
    
    
}
