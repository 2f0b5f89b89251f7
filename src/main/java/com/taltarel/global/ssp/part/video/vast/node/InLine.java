package com.taltarel.global.ssp.part.video.vast.node;

import com.taltarel.global.ssp.part.video.vast.model.VastAd;

import org.w3c.dom.Node;

/**
 * The ad read from a VAST InLine element.
 */
public class InLine extends VastAd {

    public InLine(Node node) {
        AdNodeReader.read(this, node);
    }
}
