// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: reads the values of a LastChange document.
package org.fourthline.cling.support.lastchange;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LastChangeParser {
    private static final Pattern INSTANCE = Pattern.compile("<InstanceID\\s+val=\"(\\d+)\"\\s*>(.*?)</InstanceID>", Pattern.DOTALL);
    private static final Pattern VALUE = Pattern.compile("<(\\w+)[^>]*?\\sval=\"([^\"]*)\"[^>]*/>");

    /** Element name and val attribute, per instance id. */
    public Map<Integer, Map<String, String>> parse(String xml) throws Exception {
        if (xml == null || !xml.contains("<Event")) throw new Exception("Not a LastChange event: " + xml);
        Map<Integer, Map<String, String>> instances = new HashMap<>();
        Matcher i = INSTANCE.matcher(xml);
        while (i.find()) {
            Map<String, String> values = new HashMap<>();
            Matcher v = VALUE.matcher(i.group(2));
            while (v.find()) values.put(v.group(1), v.group(2));
            instances.put(Integer.valueOf(i.group(1)), values);
        }
        return instances;
    }
}
