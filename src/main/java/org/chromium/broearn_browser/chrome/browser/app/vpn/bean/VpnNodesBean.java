package org.chromium.broearn_browser.chrome.browser.app.vpn.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One group of the node list (v2/explore/vpn/nodes): the group's node type and its nodes. The
 * managers copy n_type onto each node, since the start reads the type from the node.
 */
public class VpnNodesBean implements Serializable {

    private String n_type;
    private ArrayList<NodeBean> nodes;

    public String getN_type() {
        return n_type;
    }

    public void setN_type(String n_type) {
        this.n_type = n_type;
    }

    public ArrayList<NodeBean> getNodes() {
        return nodes;
    }

    public void setNodes(ArrayList<NodeBean> nodes) {
        this.nodes = nodes;
    }

    @Override
    public String toString() {
        return "VpnNodesBean{n_type='" + n_type + "', nodes=" + nodes + '}';
    }

    /**
     * One VPN node. addr may hold "host:port"; the ping helpers split it into url and port. delay
     * is the last measured latency in ms (0 until measured) and latency the copy sent back to the
     * web page. select and connecting are list state of the node screens; config is the share
     * link a web page passes in for a direct start.
     */
    public static class NodeBean implements Serializable {
        private String id;
        private String name;
        private String type;
        private String icon;
        private String addr;
        private String url;
        private int port;
        private String config;
        private int delay;
        private int latency;
        private boolean select;
        private boolean connecting;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public int getLatency() {
            return latency;
        }

        public void setLatency(int latency) {
            this.latency = latency;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isConnecting() {
            return connecting;
        }

        public void setConnecting(boolean connecting) {
            this.connecting = connecting;
        }

        @Override
        public String toString() {
            return "NodeBean{id='" + id + "', name='" + name + "', type='" + type + "', addr='" + addr
                    + "', url='" + url + "', port=" + port + ", delay=" + delay + '}';
        }
    }
}
