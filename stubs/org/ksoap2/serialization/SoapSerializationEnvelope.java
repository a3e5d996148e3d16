// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: writes the request SoapObject as
// a SOAP 1.1 envelope (.NET style when dotNet: the method element carries the default namespace) and reads the reply
// body back into a SoapObject; a SOAP fault is thrown as an IOException with its faultstring.
package org.ksoap2.serialization;

import android.text.TextUtils;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    boolean marshalHashtable;
    private SoapObject bodyOut;
    private SoapObject bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    public Object getResponse() {
        return bodyIn == null || bodyIn.values.isEmpty() ? null : bodyIn.getProperty(0);
    }

    @Override
    public byte[] write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV + "\"><v:Header /><v:Body>");
        String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(TextUtils.htmlEncode(bodyOut.namespace)).append("\">");
        writeProperties(xml, bodyOut);
        xml.append("</").append(tag).append("></v:Body></v:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void writeProperties(StringBuilder xml, SoapObject object) {
        for (int i = 0; i < object.names.size(); i++) {
            writeElement(xml, object.names.get(i), object.values.get(i));
        }
    }

    private void writeElement(StringBuilder xml, String name, Object value) {
        // No xsi:type attribute is written in this stub, while ksoap2 by default types each simple
        // value.
        xml.append('<').append(name).append('>');
        if (value instanceof SoapObject) {
            writeProperties(xml, (SoapObject) value);
        } else if (marshalHashtable && value instanceof Hashtable) {
            for (Map.Entry<?, ?> entry : ((Hashtable<?, ?>) value).entrySet()) {
                xml.append("<item>");
                writeElement(xml, "key", entry.getKey());
                writeElement(xml, "value", entry.getValue());
                xml.append("</item>");
            }
        } else if (value != null) {
            xml.append(TextUtils.htmlEncode(value.toString()));
        }
        xml.append("</").append(name).append('>');
    }

    @Override
    public void parse(InputStream in) throws IOException {
        Element envelope;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("not a SOAP reply: " + e.getMessage(), e);
        }
        Element body = firstChild(envelope, "Body");
        Element response = body == null ? null : firstChild(body, null);
        if (response == null) {
            throw new IOException("SOAP reply without a body");
        }
        if ("Fault".equals(response.getLocalName())) {
            Element faultString = firstChild(response, "faultstring");
            throw new IOException(faultString == null ? "SOAP fault" : faultString.getTextContent());
        }
        bodyIn = read(response);
    }

    private static SoapObject read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                Element child = (Element) node;
                // Leaf elements become plain Strings in this stub, whereas ksoap2 hands them back
                // as SoapPrimitive objects.
                object.addProperty(child.getLocalName(), firstChild(child, null) == null ? child.getTextContent() : read(child));
            }
        }
        return object;
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        return null;
    }
}
