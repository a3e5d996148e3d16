// Stand-in for ksoap2-android's org.ksoap2.serialization.MarshalHashtable: once registered with an envelope, a
// java.util.Hashtable property is written as <item><key/><value/></item> entries.
package org.ksoap2.serialization;

public class MarshalHashtable {
    public void register(SoapSerializationEnvelope envelope) {
        envelope.marshalHashtable = true;
    }
}
