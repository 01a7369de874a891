// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope, written for this app.
package org.ksoap2;

/**
 * Holds the outgoing and incoming body of a SOAP call.
 */
public class SoapEnvelope {

    /** SOAP 1.1 */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** the request, written by the transport */
    public Object bodyOut;
    /** the reply, set by the transport */
    public Object bodyIn;

    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
