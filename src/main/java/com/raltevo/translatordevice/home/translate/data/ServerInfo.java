package com.raltevo.translatordevice.home.translate.data;

/**
 * Describes one service endpoint: an int serviceId, a supplier, a host, an int port, a uri, a
 * protocol and protocolInfo. The ints default to 0 when never set, so a port or serviceId of 0
 * cannot be told apart from an unset one. Host, port and uri are stored separately, and this class
 * never joins them into an address. The string fields stay null until their setters run.
 */
public class ServerInfo {
    private int serviceId;
    private String supplier;
    private String host;
    private int port;
    private String uri;
    private String protocol;
    private String protocolInfo;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocolInfo() {
        return protocolInfo;
    }

    public void setProtocolInfo(String protocolInfo) {
        this.protocolInfo = protocolInfo;
    }
}
