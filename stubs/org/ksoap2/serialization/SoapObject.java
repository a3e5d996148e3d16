// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject: a SOAP request or reply element (namespace,
// name) with its named properties in order.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<String> names = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    @Override
    public String toString() {
        // Gives name[values], not ksoap2's name{key=value; } form.
        return name + values;
    }
}
