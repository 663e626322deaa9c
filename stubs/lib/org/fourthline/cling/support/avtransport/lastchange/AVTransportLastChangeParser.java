// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: LastChange parser of AVTransport.
package org.fourthline.cling.support.avtransport.lastchange;

import org.fourthline.cling.support.lastchange.LastChangeParser;

public class AVTransportLastChangeParser extends LastChangeParser {
}
