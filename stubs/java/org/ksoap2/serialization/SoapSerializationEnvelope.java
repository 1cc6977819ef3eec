// Stand-in for the SOAP client's envelope: writes SOAP 1.1 requests and reads response bodies.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Unlike ksoap2, whose envelope writes the request through an XmlSerializer and reads the reply
 * from an XmlPullParser, this stub builds the request as a string in toXml and parses the reply
 * straight from an InputStream.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * .NET style: the parameters are written in the method's namespace and without type
     * attributes.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request document. */
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        sb.append("<v:Header />");
        sb.append("<v:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject body = (SoapObject) bodyOut;
            if (dotNet) {
                sb.append('<').append(body.getName()).append(" xmlns=\"").append(escape(body.getNamespace())).append("\">");
                writeProperties(sb, body);
                sb.append("</").append(body.getName()).append('>');
            } else {
                sb.append("<n0:").append(body.getName()).append(" xmlns:n0=\"").append(escape(body.getNamespace()))
                        .append("\" v:encodingStyle=\"").append(ENC).append("\">");
                writeProperties(sb, body);
                sb.append("</n0:").append(body.getName()).append('>');
            }
        }
        sb.append("</v:Body></v:Envelope>");
        return sb.toString();
    }

    private void writeProperties(StringBuilder sb, SoapObject object) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String name = object.getPropertyName(i);
            Object value = object.getProperty(i);
            sb.append('<').append(name);
            if (value == null) {
                sb.append(" i:nil=\"true\" />");
                continue;
            }
            if (!dotNet) {
                String type = xsdType(value);
                if (type != null) {
                    sb.append(" i:type=\"d:").append(type).append('"');
                }
            }
            sb.append('>');
            if (value instanceof SoapObject) {
                writeProperties(sb, (SoapObject) value);
            } else {
                sb.append(escape(String.valueOf(value)));
            }
            sb.append("</").append(name).append('>');
        }
    }

    private static String xsdType(Object value) {
        if (value instanceof String) {
            return "string";
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return "int";
        } else if (value instanceof Long) {
            return "long";
        } else if (value instanceof Boolean) {
            return "boolean";
        } else if (value instanceof Double) {
            return "double";
        } else if (value instanceof Float) {
            return "float";
        }
        return null;
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Reads a response document: its body's element becomes bodyIn. A SOAP fault is thrown as an
     * IOException with the fault string.
     */
    public void parse(InputStream in) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(in);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("Malformed SOAP response: " + e.getMessage(), e);
        }
        Element envelope = doc.getDocumentElement();
        Element body = null;
        for (Element child : elements(envelope)) {
            if ("Body".equals(localName(child))) {
                body = child;
            }
        }
        if (!"Envelope".equals(localName(envelope)) || body == null) {
            throw new IOException("Not a SOAP envelope");
        }
        Element content = null;
        for (Element child : elements(body)) {
            content = child;
            break;
        }
        if (content == null) {
            bodyIn = null;
            return;
        }
        // ksoap2 parses a fault into a SoapFault, leaves it in bodyIn and throws it only when
        // getResponse is called; this stub throws at once and keeps only the faultstring text.
        if ("Fault".equals(localName(content))) {
            String faultString = "SOAP fault";
            for (Element child : elements(content)) {
                if ("faultstring".equals(localName(child))) {
                    faultString = child.getTextContent();
                }
            }
            throw new IOException(faultString);
        }
        Object value = read(content);
        bodyIn = value instanceof SoapObject ? value : wrap(content, value);
    }

    private static SoapObject wrap(Element element, Object value) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), localName(element));
        if (value != null) {
            object.addProperty(localName(element), value);
        }
        return object;
    }

    private static Object read(Element element) {
        java.util.List<Element> children = elements(element);
        if (!children.isEmpty()) {
            SoapObject object = new SoapObject(element.getNamespaceURI(), localName(element));
            for (Element child : children) {
                object.addProperty(localName(child), read(child));
            }
            return object;
        }
        if ("true".equals(element.getAttributeNS(XSI, "nil"))) {
            return null;
        }
        String text = element.getTextContent();
        if (text == null || text.isEmpty()) {
            return new SoapObject(element.getNamespaceURI(), "anyType");
        }
        return new SoapPrimitive(element.getNamespaceURI(), localName(element), text);
    }

    private static java.util.List<Element> elements(Element parent) {
        java.util.List<Element> list = new java.util.ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }

    private static String localName(Element element) {
        return element.getLocalName() != null ? element.getLocalName() : element.getTagName();
    }
}
