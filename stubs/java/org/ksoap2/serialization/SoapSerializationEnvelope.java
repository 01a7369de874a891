// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope, written for this app.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style: the parameter elements are written in the request's namespace */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
