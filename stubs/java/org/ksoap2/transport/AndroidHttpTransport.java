// Stand-in for the SOAP client's HTTP transport: POSTs the envelope and reads the reply into it.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AndroidHttpTransport {

    private final String url;
    /** When true the last request and response documents are kept in requestDump / responseDump. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public AndroidHttpTransport(String url) {
        this.url = url;
    }

    /** Sends envelope.bodyOut and sets envelope.bodyIn from the reply. */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        // ksoap2's transport sends any SoapEnvelope through the envelope's own write method, but
        // this stub refuses every envelope that is not a SoapSerializationEnvelope.
        if (!(envelope instanceof SoapSerializationEnvelope)) {
            throw new IOException("Only SoapSerializationEnvelope can be sent");
        }
        SoapSerializationEnvelope soap = (SoapSerializationEnvelope) envelope;
        String request = soap.toXml();
        byte[] requestBytes = request.getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setFixedLengthStreamingMode(requestBytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(requestBytes);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] response = in == null ? new byte[0] : readAll(in);
            if (debug) {
                requestDump = request;
                responseDump = new String(response, StandardCharsets.UTF_8);
            }
            if (response.length == 0) {
                throw new IOException("HTTP request failed, HTTP status: " + code);
            }
            try {
                soap.parse(new ByteArrayInputStream(response));
            } catch (IOException e) {
                if (code >= 400 && "Not a SOAP envelope".equals(e.getMessage())) {
                    throw new IOException("HTTP request failed, HTTP status: " + code, e);
                }
                throw e;
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
