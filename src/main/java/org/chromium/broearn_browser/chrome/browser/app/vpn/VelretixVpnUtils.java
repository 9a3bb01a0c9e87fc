/*
 * Measures latency to VPN nodes and hands the results to listeners or views on the Android main
 * thread. Each probe splits a node's "host:port" address into url and port, runs an ICMP ping
 * through the Ping library or a direct TCP connect, and writes the delay back into the same
 * NodeBean. The mutable static DELAY_TIME is shared by all probes as the fallback delay and the
 * socket timeout, and each node-probing entry resets it to 3000. pingHosts waits for every node
 * and picks the fastest, while pingHostsCallBack reports each node as it finishes and then signals
 * the end. pingUrl instead runs the system ping command and reports whether a URL's host is slow.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.utils.ping.Ping;
import org.chromium.broearn_browser.chrome.browser.app.utils.ping.PingResult;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNodesBean.NodeBean;

public class VelretixVpnUtils {

    /**
     * Used as the delay recorded when a probe fails or measures zero, and as the connect and read
     * timeout in socketConnectTime.
     */
    public static int DELAY_TIME = 3000;

    /**
     * 多服务器连接选择
     *
     * @param hosts
     */
    public static void pingHosts(final ArrayList<NodeBean> hosts, final PingListener pingListener) {
        // Reset so that a value left by earlier code does not change this run's fallback delay or
        // timeouts.
        DELAY_TIME = 3000;
        List<Observable<NodeBean>> observables = new ArrayList<>();
        for (NodeBean host : hosts) {
            Observable<NodeBean> simple = Observable.fromCallable(() -> {
                if (!TextUtils.isEmpty(host.getAddr()) && host.getAddr().contains(":")) {
                    String[] hostAndPort = host.getAddr().split(":");
                    host.setUrl(hostAndPort[0]);
                    try {
                        host.setPort(Integer.parseInt(hostAndPort[1]));
                    } catch (Exception e) {
                    }
                }
                // The fallback makes a failed probe sort after any node that was measured.
                int delay = DELAY_TIME;
                try {
                    // Type "1" uses an ICMP ping with a 3000 ms timeout, and every other type uses
                    // a TCP connect to url:port. An exception here, including a null type, is
                    // swallowed and leaves the fallback delay.
                    if (host.getType().equals("1")) {
                        PingResult pingResult = Ping.onAddress(host.getUrl()).setTimeOutMillis(3000).doPing();
                        // A time of zero is treated as no measurement.
                        if (0 != pingResult.getTimeTaken()) {
                            delay = (int) pingResult.getTimeTaken();
                        }
                    } else {
                        delay = ping(host.getUrl(), host.getPort());
                    }
                } catch (Exception e) {
                }
                // The delay is stored on the caller's own NodeBean, so the list passed in is
                // updated in place.
                host.setDelay(delay);
                Log.e("VelretixVpn", "ping host:" + host + "  delay:" + delay);
                return host;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            observables.add(simple);
        }
        // zip emits once every probe has emitted. The probes are subscribed on the io scheduler,
        // so they run concurrently. With an empty list zip just completes, the combiner never
        // runs, and neither listener callback fires.
        Observable.zip(observables,
                objects -> {
                    List<NodeBean> selectHosts = new ArrayList<>();
                    for (Object object : objects) {
                        selectHosts.add((NodeBean) object);
                    }
                    // Ascending by delay: delays 120, 3000 and 45 put the 45 ms node first.
                    Collections.sort(selectHosts, (o1, o2) -> o1.getDelay() - o2.getDelay());
                    NodeBean selectHost = selectHosts.get(0);
                    Log.e("VelretixVpn", "ping select host:" + selectHost);
                    // Failed probes carry the non-negative fallback, so even when every probe
                    // fails, a node with delay 3000 is reported through onSuccess.
                    if (selectHost.getDelay() >= 0) {
                        pingListener.onSuccess(selectHost);
                        return selectHost;
                    }
                    pingListener.onFailure(new Exception("all nodes are delay"));
                    // RxJava does not allow a null result from a combiner, so this return becomes
                    // an error that the empty error consumer below absorbs.
                    return null;
                })
                .subscribe(new Consumer<NodeBean>() {
                    @Override
                    public void accept(NodeBean host) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }).isDisposed();
    }

    /**
     * 通过Process判断连通性
     *
     * @param ip   ip
     * @return 延时时长
     */
    private static int pingProcess(String ip) {
        // Runs the system ping once and parses the average round-trip time from its summary. It
        // returns DELAY_TIME on a non-zero exit status or on any parse or process error.
        Process process = null;
        try {
            String command = "ping -c 1 -W 3000 " + ip;
            process = Runtime.getRuntime().exec(command);
            process.waitFor();
            int status = process.exitValue();
            if (status == 0) {
                InputStream input = process.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(input));
                StringBuilder stringBuilder = new StringBuilder();

                String content;
                while ((content = in.readLine()) != null) {
                    stringBuilder.append(content);
                    stringBuilder.append("\n");
                }
                in.close();
                input.close();

                int startRttPos = stringBuilder.toString().indexOf("min/avg/max/mdev");
                // Skipping 19 characters passes the 16-character label and " = ".
                // "min/avg/max/mdev = 12.3/14.6/16.0/0.5 ms" leaves "12.3/14.6/16.0/0.5 ms", whose
                // second '/'-field, 14.6, rounds to 15.
                String rtt = stringBuilder.toString().substring(startRttPos + 19);
                String[] rttArray = rtt.split("/");
                float avg = Float.valueOf(rttArray[1]);
                return Math.round(avg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return DELAY_TIME;
    }

    /**
     * ping节点延迟
     *
     * @param host
     * @param single
     * @param speed
     */
    public static void pingByNode(final NodeBean host, ImageView single, TextView speed) {
        // Unlike pingHosts, this variant always uses ICMP with a 2000 ms timeout, whatever the
        // node type. The given views are refreshed through VelretixVpnManager on the main thread.
        DELAY_TIME = 3000;
        Observable.fromCallable(() -> {
            if (!TextUtils.isEmpty(host.getAddr()) && host.getAddr().contains(":")) {
                String[] hostAndPort = host.getAddr().split(":");
                host.setUrl(hostAndPort[0]);
                try {
                    host.setPort(Integer.parseInt(hostAndPort[1]));
                } catch (Exception e) {
                }
            }
            int delay = DELAY_TIME;
            try {
                PingResult pingResult = Ping.onAddress(host.getUrl()).setTimeOutMillis(2000).doPing();
                if (0 != pingResult.getTimeTaken()) {
                    delay = (int) pingResult.getTimeTaken();
                }
            } catch (Exception e) {
            }
            host.setDelay(delay);
            Log.e("VelretixVpn", "ping current host:" + host);
            return host;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> VelretixVpnManager.get().updateNodeSingle(host, single, speed),
                        throwable -> Log.e("rxjava", "error-->" + throwable.getMessage()))
                .isDisposed();
    }

    /**
     * ping节点延迟
     *
     * @param host
     * @param listener
     */
    public static void pingByNode(final NodeBean host, final VelretixVpnManager.OnNodePingListener listener) {
        // Same probe as the view-based overload but with a 3000 ms timeout. The listener gets the
        // updated node on the main thread.
        DELAY_TIME = 3000;
        Observable.fromCallable(() -> {
            if (!TextUtils.isEmpty(host.getAddr()) && host.getAddr().contains(":")) {
                String[] hostAndPort = host.getAddr().split(":");
                host.setUrl(hostAndPort[0]);
                try {
                    host.setPort(Integer.parseInt(hostAndPort[1]));
                } catch (Exception e) {
                }
            }
            int delay = DELAY_TIME;
            try {
                PingResult pingResult = Ping.onAddress(host.getUrl()).setTimeOutMillis(3000).doPing();
                if (0 != pingResult.getTimeTaken()) {
                    delay = (int) pingResult.getTimeTaken();
                }
            } catch (Exception e) {
            }
            host.setDelay(delay);
            Log.e("VelretixVpn", "ping current host:" + host);
            return host;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> listener.onNodePingSuccess(host),
                throwable -> Log.e("rxjava", "error-->" + throwable.getMessage())).isDisposed();
    }

    /**
     * 测试节点连通性
     *
     * @param hosts
     */
    public static Disposable pingHostsCallBack(final ArrayList<NodeBean> hosts, VelretixVpnManager.OnNodePingListener listener) {
        // Returns the Disposable so the caller can cancel the batch.
        DELAY_TIME = 3000;
        // Called synchronously on the calling thread, before any probe starts.
        if (null != listener) listener.onStartPing();
        Log.e("VelretixVpn", "ping size-->" + hosts.size());
        List<Observable<NodeBean>> observables = new ArrayList<>();
        for (NodeBean host : hosts) {
            Observable<NodeBean> simple = Observable.fromCallable(() -> {
                if (!TextUtils.isEmpty(host.getAddr()) && host.getAddr().contains(":")) {
                    String[] hostAndPort = host.getAddr().split(":");
                    host.setUrl(hostAndPort[0]);
                    try {
                        host.setPort(Integer.parseInt(hostAndPort[1]));
                    } catch (Exception e) {

                    }
                }
                int delay = DELAY_TIME;
                try {
                    PingResult pingResult = Ping.onAddress(host.getUrl()).setTimeOutMillis(3000).doPing();
                    if (0 != pingResult.getTimeTaken()) {
                        delay = (int) pingResult.getTimeTaken();
                    }
                } catch (Exception e) {
                }
                host.setDelay(delay);
                Log.e("VelretixVpn", "ping host:" + host);
                // This runs inside the callable, so onNodePingSuccess is invoked on an io thread,
                // not the main thread, and possibly from several threads at once.
                if (null != listener) listener.onNodePingSuccess(host);
                return host;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            observables.add(simple);
        }
        // The zip result is only a completion signal. onEnd fires after all probes emit, or on an
        // error. With an empty list zip completes without emitting, so onEnd is not called.
        return Observable.zip(observables, objects -> true).subscribe(objects -> {
            Log.e("VelretixVpn", "ping host:" + " end");
            if (null != listener) listener.onEnd();
        }, throwable -> {
            Log.e("VelretixVpn", "ping host:" + " error end");
            if (null != listener) listener.onEnd();
        });
    }

    /**
     * ping
     *
     * @param domain 域名或ip
     * @param port   端口
     * @return
     */
    public static int ping(String domain, int port) {
        // Delegates to the TCP connect check.
        return tcpPing(domain, port);
    }

    /**
     * 判断tcp是否连通
     *
     * @param domain
     * @param port
     * @return
     */
    public static int tcpPing(String domain, int port) {
        long time = socketConnectTime(domain, port);
        if (-1 == time) {
            time = -1;
        }
        // A failed connect (-1) becomes DELAY_TIME, so an unreachable host reads as 3000 ms.
        return time < 0 ? DELAY_TIME : (int) time;
    }

    /**
     * 测试端口连通性
     *
     * @return
     */
    public static Long socketConnectTime(String domain, int dstPort) {
        long beginTime = 0;
        long endTime = 0;
        // Proxy.NO_PROXY makes the connect go directly to the node rather than through any
        // configured proxy.
        Socket socket = new Socket(Proxy.NO_PROXY);
        try {
            socket.setSoTimeout(DELAY_TIME);
            socket.setKeepAlive(false);
            // The timed span includes building the InetSocketAddress, which resolves the host
            // name, so DNS lookup time is counted in the delay.
            beginTime = System.currentTimeMillis();
            InetSocketAddress endpoint = new InetSocketAddress(domain, dstPort);
            socket.connect(endpoint, DELAY_TIME);
            endTime = System.currentTimeMillis();

        } catch (IOException e) {
            e.printStackTrace();
            // -1 marks any connect or resolve failure for tcpPing to replace.
            return -1L;
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        } finally {
            try {
                // The socket is closed on every path, including after a failed connect.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return (endTime - beginTime);
    }

    /**
     * 判断服务是否开启
     *
     * @param context
     * @param serviceName
     * @return
     */
    public static boolean processIsAvailable(Context context, String serviceName) {
        // Looks for an exact process-name match among the running app processes. The result is
        // false when the platform returns no list.
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningService = myManager.getRunningAppProcesses();
        if (runningService != null) {
            for (ActivityManager.RunningAppProcessInfo service : runningService) {
                if (service.processName.equals(serviceName)) {
                    isWork = true;
                }

            }
        }
        return isWork;
    }

    /**
     * Sends one ping with a 1 s wait to the URL's host. The result given to onSuccess is true when
     * the average round trip exceeds 300 ms or could not be read.
     */
    public static void pingUrl(String url, PingUrlListener pingUrlListener) {
        Observable.fromCallable(() -> {
            int delayTime = 3000;
            String host = Uri.parse(url).getHost();
            String cmd = "ping -c 1 -W 1 " + host;
            Process ping = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(ping.getInputStream()));
            boolean timeOut = false;
            try {
            int waitFor = ping.waitFor();
            if (waitFor == 0) {
                //正常退出
                long beginTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                boolean isContinue = true;
                // Lines are read until one starts with "rtt" or 1500 ms pass. After the output
                // ends, readLine keeps returning null, so the loop polls until the time limit.
                while (isContinue) {
                    if (endTime - beginTime >= 1500) {
                        isContinue = false;
                    } else {
                        String line1 = reader.readLine();
                        if (!TextUtils.isEmpty(line1) && line1.startsWith("rtt")) {
                            // "rtt min/avg/max/mdev = 10.1/20.5/30.2/0.0 ms" split on '/' puts
                            // "20.5" at index 4, and intValue truncates it to 20.
                            String cmdLine = line1.split("/")[4];
                            delayTime = new BigDecimal(cmdLine).intValue();
                            isContinue = false;
                            timeOut = true;
                        }
                        endTime = System.currentTimeMillis();
                    }
                }
            }
            } finally {
                ping.destroy();
                reader.close();
            }
            Log.e("VelretixVpn", "ping host:" + host + " delay:" + delayTime);
            // Without a parsed rtt line, delayTime stays 3000, so an unreachable host is reported
            // as timed out.
            if (delayTime > 300) {
                timeOut = true;
            } else {
                timeOut = false;
            }
            return timeOut;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            if (null != pingUrlListener) pingUrlListener.onSuccess(aBoolean);
        }, throwable -> {
            // Only the original message is carried over into a new Exception.
            if (null != pingUrlListener) pingUrlListener.onFailure(new Exception(throwable.getMessage()));
        }).isDisposed();
    }

    /**
     * Used by pingHosts: onSuccess receives the node with the lowest delay.
     */
    public static interface PingListener {

        public void onSuccess(NodeBean host);

        public void onFailure(Exception exception);
    }

    /**
     * Used by pingUrl, where isTimeOut is true for a slow or unreachable host.
     */
    public static interface PingUrlListener {

        public void onSuccess(boolean isTimeOut);

        public void onFailure(Exception exception);
    }
}
