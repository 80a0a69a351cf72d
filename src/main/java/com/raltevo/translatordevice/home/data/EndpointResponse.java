/*
 * Models a response with an int code, a msg text and a nested Data block; Data holds an Endpoint
 * plus remaining time, region, record id and three prices, and Endpoint holds id, channelId,
 * userName, server and password. All three classes are getters and setters only.
 */
package com.raltevo.translatordevice.home.data;

public class EndpointResponse {
    /**
     * code is a primitive int, so an unset code reads as 0, while msg and data stay null.
     */
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an EndpointResponse instance.
     */
    public static class Data {
        private Endpoint endpoint;
        /**
         * remainingTime, recordId and the three prices are strings; any arithmetic on them needs
         * parsing by the caller.
         */
        private String remainingTime;
        private String regionId;
        private String recordId;
        private String incomingPrice;
        private String price;
        private String servicePrice;

        public Endpoint getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(Endpoint endpoint) {
            this.endpoint = endpoint;
        }

        public String getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(String remainingTime) {
            this.remainingTime = remainingTime;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getIncomingPrice() {
            return incomingPrice;
        }

        public void setIncomingPrice(String incomingPrice) {
            this.incomingPrice = incomingPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getServicePrice() {
            return servicePrice;
        }

        public void setServicePrice(String servicePrice) {
            this.servicePrice = servicePrice;
        }
    }

    /**
     * Endpoint is nested in EndpointResponse, not in Data, although Data is the only class here
     * that holds one.
     */
    public static class Endpoint {
        private Long id;
        /**
         * id and channelId are boxed, so each stays null when unset rather than 0.
         */
        private Integer channelId;
        private String userName;
        private String server;
        private String password;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Integer getChannelId() {
            return channelId;
        }

        public void setChannelId(Integer channelId) {
            this.channelId = channelId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
