// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE, written for this app.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls a SOAP 1.1 service over HTTP: POSTs the envelope's bodyOut and puts the reply's body
 * element into bodyIn.
 */
public class HttpTransportSE {

    final String url;
    final int timeout;
    /** accepted as in ksoap2; no dumps are kept */
    public boolean debug;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Sends the request's properties as children of {@code <method xmlns="namespace">} (the .NET
     * style this app's call uses). A SOAP Fault or an HTTP error status gives an IOException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        SoapObject request = (SoapObject) envelope.bodyOut;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        XmlSerializer xs = XmlPullParserFactory.newInstance().newSerializer();
        xs.setOutput(body, "UTF-8");
        xs.startDocument("UTF-8", null);
        xs.setPrefix("soap", SoapEnvelope.ENV);
        xs.startTag(SoapEnvelope.ENV, "Envelope");
        xs.startTag(SoapEnvelope.ENV, "Body");
        xs.setPrefix("", request.getNamespace());
        xs.startTag(request.getNamespace(), request.getName());
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i);
            Object value = request.getProperty(i);
            xs.startTag(request.getNamespace(), name);
            // A value is written as its toString text, so a nested SoapObject comes out as plain
            // text; ksoap2 writes such a value as child elements.
            if (value != null)
                xs.text(value.toString());
            xs.endTag(request.getNamespace(), name);
        }
        xs.endTag(request.getNamespace(), request.getName());
        xs.endTag(SoapEnvelope.ENV, "Body");
        xs.endTag(SoapEnvelope.ENV, "Envelope");
        xs.endDocument();

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", soapAction);
            OutputStream out = conn.getOutputStream();
            out.write(body.toByteArray());
            out.close();
            int status = conn.getResponseCode();
            if (status >= 300)
                throw new IOException("HTTP request failed, HTTP status: " + status);
            InputStream in = conn.getInputStream();
            try {
                envelope.bodyIn = parseBody(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /** The first element inside soap:Body, its child elements' texts as properties in order. */
    static SoapObject parseBody(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        while (parser.next() != XmlPullParser.START_TAG
                || !("Body".equals(parser.getName()) && SoapEnvelope.ENV.equals(parser.getNamespace()))) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
                throw new XmlPullParserException("no soap:Body in the reply");
        }
        parser.nextTag();
        // A Fault is thrown here as an IOException; ksoap2 instead parses it into a SoapFault and
        // stores that in bodyIn.
        if ("Fault".equals(parser.getName()) && SoapEnvelope.ENV.equals(parser.getNamespace())) {
            String faultString = null;
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "faultstring".equals(parser.getName())) {
                    faultString = parser.nextText();
                    break;
                }
            }
            throw new IOException("SOAP Fault: " + faultString);
        }
        SoapObject result = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            // Each property is the child's text as a String, and a child holding elements makes
            // nextText throw; ksoap2 gives a SoapPrimitive for a text-only child and builds a
            // nested SoapObject for one with elements.
            result.addProperty(name, parser.nextText());
        }
        return result;
    }
}
