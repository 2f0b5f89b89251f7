package com.taltarel.global.ssp.part.video.vast.node;

import com.taltarel.global.ssp.part.video.vast.model.VastAd;
import com.taltarel.global.ssp.part.video.vast.util.XmlNodes;

import org.w3c.dom.Node;

/**
 * The ad read from a VAST Wrapper element, with the address of the VAST document it wraps.
 */
public class Wrapper extends VastAd {
    private final String vastAdTagUri;

    public Wrapper(Node node) {
        AdNodeReader.read(this, node);
        vastAdTagUri = AdNodeReader.text(XmlNodes.findChild(node, "VASTAdTagURI"));
    }

    public String getVASTAdTagURI() {
        return vastAdTagUri;
    }
}
