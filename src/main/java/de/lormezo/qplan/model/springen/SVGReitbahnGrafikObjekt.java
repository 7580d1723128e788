/*
 * Renders an SVG file with Batik as an item on the arena drawing that can be moved, scaled and
 * rotated. load parses the document, lets the manipuliereSVG hook edit it, and builds the graphics
 * node tree once. zeichneDich sets the node's transform from the inherited placement fields,
 * paints the node and caches the resulting bounds. The hit test and the bounds outline use that
 * cache, so an item must be drawn before either is called.
 */
package de.lormezo.qplan.model.springen;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.File;

import javax.swing.JDialog;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.svg.SVGDocument;

public class SVGReitbahnGrafikObjekt extends ReitbahnGrafikObjekt{
	
	GraphicsNode gvtRoot ;
	/**
	 * Bounds from the last paint, in drawing coordinates; null until zeichneDich or zeichnePreview
	 * has run.
	 */
	Rectangle2D bounds;
	
	private File datei;
	
	public SVGReitbahnGrafikObjekt(){
		
	}
	
	public SVGReitbahnGrafikObjekt(File datei){
		this.datei=datei;
		load(datei.toURI().toString());
		setBezeichnung(datei.getName());	
	}
	
	public void load(String uri){
		// Default parser name
        String parser = XMLResourceDescriptor.getXMLParserClassName();
        SAXSVGDocumentFactory ssdf = new SAXSVGDocumentFactory(parser);
        try{
        	SVGDocument svd = ssdf.createSVGDocument(uri);
        	UserAgent ua =new UserAgentAdapter();
        	BridgeContext bc= new BridgeContext(ua);       	
        	
        	// The hook runs before the build because the node tree reflects the DOM as it stands
        	// at that moment.
        	manipuliereSVG(svd);
        	
        	GVTBuilder builder = new GVTBuilder();
        	gvtRoot= builder.build(bc,svd);
        	
        	
        }catch(Exception e){
        	// On failure gvtRoot keeps its previous value, which is null for an object never
        	// loaded.
        	e.printStackTrace();
        }
        
	}

	public void manipuliereSVG(SVGDocument svd){
		
	}
	public void zeichneDich(Graphics2D g2d){
			
		AffineTransform at0 = new AffineTransform();
		AffineTransform atTranslat = new AffineTransform();
		AffineTransform atScale= new AffineTransform();
		AffineTransform atRotate= new AffineTransform();
		
		atTranslat.setToTranslation(getPositionX(),getPositionY());
		atScale.setToScale(getSkaliereX(),getSkaliereY());
		atRotate.setToRotation(getRotation(),
				gvtRoot.getBounds().getCenterX(),
				gvtRoot.getBounds().getCenterY());		
		
		at0.setToTranslation(0.0,0.0);
		
		
		// The result is translate·rotate·scale: points are scaled, then rotated about the node's
		// bounds centre, then moved to the position.
		atRotate.concatenate(atScale);
		atTranslat.concatenate(atRotate);
				
		gvtRoot.setTransform(atTranslat);		
		// An identity transform is passed, so the bounds include the node transform just set.
		bounds = gvtRoot.getTransformedBounds(at0);
		
		gvtRoot.paint(g2d);		

	}
	
	public void zeichnePreview(Graphics2D g2d, double faktor){
		
		AffineTransform at0 = new AffineTransform();
		
		AffineTransform atScale= new AffineTransform();
		
		
		// The preview applies only scale, ignores position and rotation, and overwrites the cached
		// bounds until the next zeichneDich.
		atScale.setToScale(getSkaliereX()*faktor,getSkaliereY()*faktor);
		
				
		gvtRoot.setTransform(atScale);		
		bounds = gvtRoot.getTransformedBounds(at0);
		
		gvtRoot.paint(g2d);		
		
	}
	
	public void zeichneBounds(Graphics2D g2d){
		// Stroke and colour are saved and restored, so the caller's Graphics2D state comes back
		// unchanged.
		Stroke temp = g2d.getStroke();
		Color tc = g2d.getColor();
		g2d.setColor(Color.BLUE);
		g2d.setStroke(new BasicStroke(10.0f));
		g2d.draw(bounds);
		g2d.setStroke(temp);
		g2d.setColor(tc);
		
	}
	
	public String toXML(){
		
		// Requires datei, which only the File constructor or setDatei sets.
		return "<svggrafik name=\"" + getDatei().getName() +
		"\" positionx=\"" + getPositionX() +
		"\" positiony=\"" + getPositionY() +
		"\" scalex=\"" +getSkaliereX() +
		"\" scaley=\"" +getSkaliereY() +
		"\" rotate=\"" + getRotation() +		
		"\" comment=\"" + getBezeichnung() +
		
		"\"/>" 	;
		
		
	}
	
	public JDialog getEditorDialog(Frame parent) {
		return null;
	}
	public File getDatei() {
		return datei;
	}
	public void setDatei(File datei) {
		this.datei = datei;
	}
	
	public boolean centerContains(Point p){
		
		// Tests the cached bounding rectangle, not the drawn shape.
		if(bounds.contains(p))
			return true;
		
		return false;
	}
	
	/**
	 * @return Returns the bounds.
	 */
	public Rectangle2D getBounds() {
		return bounds;
	}
	
	public String toString(){
		return getBezeichnung();
	}
	


}
