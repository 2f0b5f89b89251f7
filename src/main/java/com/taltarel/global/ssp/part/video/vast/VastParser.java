/*
 * Turns a VAST XML string into a DOM document and extracts the first Ad element's InLine or
 * Wrapper section. parse builds the document, hasAd caches the first Ad node, and parseAd builds
 * an InLine, or a Wrapper only when no InLine exists. Each step reads fields the previous one set,
 * so skipping or reordering steps leaves the getters null or holding an earlier result rather than
 * throwing.
 */
package com.taltarel.global.ssp.part.video.vast;

import com.taltarel.global.ssp.common.util.TextViewUtils;
import com.taltarel.global.ssp.part.video.vast.node.InLine;
import com.taltarel.global.ssp.part.video.vast.node.Wrapper;
import com.taltarel.global.ssp.part.video.vast.util.XmlNodes;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Call parse, then hasAd, then parseAd, then read getInLine or getWrapper. Results from an
 * earlier parse are not cleared by a later one.
 */
public class VastParser {

    private InLine inLine;
    private Wrapper wrapper;
    private Document document;
    /**
     * Set only by hasAd; a later hasAd that finds no Ad element leaves the old node here.
     */
    private Node adNode;
    private Node inLineNode;
    private Node wrapperNode;


    /**
     * Built on the first parse and reused. Coalescing merges CDATA sections into the surrounding
     * text node, so text wrapped in CDATA is read as one value.
     */
    private DocumentBuilderFactory documentBuilderFactory;

    public VastParser() {}

    /**
     * Returns null when TextViewUtils.isEmpty judges the Error text empty, or when reading that
     * text throws.
     */
    public String getError() {
        try {
            String error = XmlNodes.getText(document, "Error");
            if (TextViewUtils.isEmpty(error))
                return null;
            return error;
        } catch (Exception e) {
            return null;
        }
    }

    public void parse(String xmlContent) {
        if (xmlContent == null)
            return;
        try {
            // strip the XML declaration before parsing
            xmlContent = xmlContent.replaceFirst("<\\?.*\\?>", "");
            if (documentBuilderFactory == null) {
                documentBuilderFactory = DocumentBuilderFactory.newInstance();
                documentBuilderFactory.setCoalescing(true);
            }
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // never resolve external entities
            documentBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            document = documentBuilder.parse(new InputSource(new StringReader(xmlContent)));
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the document after a failed parse makes hasAd return false instead of
            // reading the previous ad.
            this.document = null;
        }
    }

    public boolean hasAd() {
        try {
            if (document != null) {
                NodeList adNodes = document.getElementsByTagName("Ad");
                if (adNodes != null && adNodes.getLength() > 0) {
                    adNode = adNodes.item(0);
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void parseAd() {
        try {
            if (this.adNode != null) {
                this.inLineNode = XmlNodes.findChild(this.adNode, "InLine");
                if (this.inLineNode != null) {
                    this.inLine = new InLine(this.inLineNode);
                }
                else {
                    // Wrapper is looked for only when there is no InLine child, so an Ad holding
                    // both yields only the InLine.
                    this.wrapperNode = XmlNodes.findChild(this.adNode, "Wrapper");
                    if (this.wrapperNode != null)
                        this.wrapper = new Wrapper(this.wrapperNode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InLine getInLine() {
        return inLine;
    }

    public Wrapper getWrapper() {
        return wrapper;
    }
}
