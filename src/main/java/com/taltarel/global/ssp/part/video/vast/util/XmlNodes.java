package com.taltarel.global.ssp.part.video.vast.util;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNodes {

    /**
     * Trimmed text of the first element named tag anywhere in the document, or null if there is
     * none.
     */
    public static String getText(Document document, String tag) {
        NodeList nodes = document.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : null;
    }

    /**
     * First direct child element named name, or null; a null parent gives null, so lookups chain.
     */
    public static Node findChild(Node parent, String name) {
        if (parent == null) {
            return null;
        }
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
                return child;
            }
        }
        return null;
    }
}
