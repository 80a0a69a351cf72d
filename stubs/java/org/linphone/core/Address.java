// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class Address {
    private String scheme;
    private String displayName;
    private String username;
    private String domain;
    private TransportType transport;
    private final Map<String, String> params = new LinkedHashMap<>();

    private Address() {
    }

    /** Parses "sip:user@host[:port][;k=v...]", optionally as "Name <sip:...>"; null when it is not a SIP URI. */
    static Address parse(String uri) {
        if (uri == null) return null;
        String s = uri.trim();
        Address a = new Address();
        int lt = s.indexOf('<');
        if (lt >= 0 && s.endsWith(">")) {
            String name = s.substring(0, lt).trim().replace("\"", "");
            a.displayName = name.isEmpty() ? null : name;
            s = s.substring(lt + 1, s.length() - 1).trim();
        }
        if (s.startsWith("sip:")) {
            a.scheme = "sip";
        } else if (s.startsWith("sips:")) {
            a.scheme = "sips";
        } else {
            return null;
        }
        String[] parts = s.substring(a.scheme.length() + 1).split(";");
        String userHost = parts[0];
        int at = userHost.lastIndexOf('@');
        if (at >= 0) {
            a.username = userHost.substring(0, at);
            a.domain = userHost.substring(at + 1);
        } else {
            a.domain = userHost;
        }
        if (a.domain.isEmpty()) return null;
        for (int i = 1; i < parts.length; i++) {
            String p = parts[i];
            if (p.isEmpty()) continue;
            int eq = p.indexOf('=');
            String key = eq >= 0 ? p.substring(0, eq) : p;
            String value = eq >= 0 ? p.substring(eq + 1) : null;
            if ("transport".equalsIgnoreCase(key) && value != null) {
                for (TransportType t : TransportType.values()) {
                    if (t.name().equalsIgnoreCase(value)) a.transport = t;
                }
            } else {
                a.params.put(key, value);
            }
        }
        return a;
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }

    public String getDisplayName() {
        return displayName;
    }

    public TransportType getTransport() {
        return transport == null ? TransportType.Udp : transport;
    }

    public void setTransport(TransportType transport) {
        this.transport = transport;
    }

    public void setParam(String name, String value) {
        params.put(name, value);
    }

    public String getParam(String name) {
        return params.get(name);
    }

    public String asString() {
        StringBuilder sb = new StringBuilder();
        sb.append(scheme).append(':');
        if (username != null) sb.append(username).append('@');
        sb.append(domain);
        if (transport != null && transport != TransportType.Udp) {
            sb.append(";transport=").append(transport.name().toLowerCase());
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(';').append(e.getKey());
            if (e.getValue() != null) sb.append('=').append(e.getValue());
        }
        if (displayName != null) {
            return "\"" + displayName + "\" <" + sb + ">";
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return asString();
    }
}
