/*
 * Stand-in: the XMPP Ping IQ (XEP-0199, namespace urn:xmpp:ping). The served Smack line the openfire code is
 * written against (org.igniterealtime.smack 3.2.1) has no ping package, and no Smack line on Maven Central has
 * both this class and org.jivesoftware.smackx.packet.VCard, so this one packet class is written here on top of
 * Smack 3.2.1's IQ. Only what the callers use: the no-argument constructor (a "get" ping to the server).
 */
package org.jivesoftware.smackx.ping.packet;

import org.jivesoftware.smack.packet.IQ;

public class Ping extends IQ {

    public static final String ELEMENT = "ping";
    public static final String NAMESPACE = "urn:xmpp:ping";

    /** A ping to the server the connection is logged in to (no "to" address). */
    public Ping() {
        setType(IQ.Type.GET);
    }

    @Override
    public String getChildElementXML() {
        return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'/>";
    }
}
