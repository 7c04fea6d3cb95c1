/*
 * Stands in for the host platform: lists of formula function groups and functions, read from an
 * XML file of <group id name seq> and <function id group def seq settingFormId> elements.
 */
package kd.bos.entity.function;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FunctionTypes {
    private static final String HOST_FUNC_XML_FILE = "/HostFuncTypes.xml";

    private final List<FunctionGroup> functionGroups = new ArrayList<>();
    private final List<FunctionType> functionTypes = new ArrayList<>();

    public List<FunctionGroup> getFunctionGroups() {
        return functionGroups;
    }

    public List<FunctionType> getFunctionTypes() {
        return functionTypes;
    }

    /**
     * The host's own functions.
     */
    public static FunctionTypes get() {
        return get(FunctionTypes.class.getResource(HOST_FUNC_XML_FILE), false);
    }

    public static FunctionTypes get(URL url, boolean flag) {
        if (url == null) {
            return null;
        }
        FunctionTypes types = new FunctionTypes();
        try (InputStream in = url.openStream()) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            NodeList groups = root.getElementsByTagName("group");
            for (int i = 0; i < groups.getLength(); i++) {
                Element e = (Element) groups.item(i);
                types.functionGroups.add(new FunctionGroup(e.getAttribute("id"), e.getAttribute("name"),
                        Integer.parseInt(e.getAttribute("seq"))));
            }
            NodeList functions = root.getElementsByTagName("function");
            for (int i = 0; i < functions.getLength(); i++) {
                Element e = (Element) functions.item(i);
                types.functionTypes.add(new FunctionType(e.getAttribute("id"), e.getAttribute("group"),
                        e.getAttribute("def"), Integer.parseInt(e.getAttribute("seq")), e.getAttribute("settingFormId")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + url, e);
        }
        return types;
    }
}
