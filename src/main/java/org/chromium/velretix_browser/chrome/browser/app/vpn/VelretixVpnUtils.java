/*
 * Measures how fast VPN nodes and URLs respond and reports the results through listeners. Node
 * probes run on the RxJava io scheduler, open a direct TCP connection and time it, then write the
 * URL, port and delay back into the same NodeBean objects. Results reach the main thread through
 * callbacks or VelretixVpnManager. All node probes share the static DELAY_TIME as both the connect
 * timeout and the delay value for a failed probe, and every node entry point resets it first.
 * pingUrl uses the system ping command instead.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.chromium.base.Log;
import org.chromium.broearn_browser.chrome.browser.app.vpn.bean.VpnNodesBean;

public class VelretixVpnUtils {

    private static final String TAG = "VelretixVpn";

    /**
     * Each public node-ping method rewrites this before probing: 2000 in pingHosts and pingByNode,
     * 10000 in pingHostsCallBack. socketConnectTime and tcpPing read it while the probes run.
     */
    public static int DELAY_TIME = 2000;

    /**
     * Probes all nodes in parallel, then reports the node with the lowest delay to the listener on
     * the main thread, or onFailure if even that node failed to connect.
     */
    public static void pingHosts(ArrayList<VpnNodesBean.NodeBean> hosts, PingListener pingListener) {
        DELAY_TIME = 2000;
        List<Observable<VpnNodesBean.NodeBean>> observables = new ArrayList<>();
        for (VpnNodesBean.NodeBean host : hosts) {
            observables.add(Observable.fromCallable(() -> {
                if (!TextUtils.isEmpty(host.getAddr()) && host.getAddr().contains(":")) {
                    String addr = host.getAddr();
                    String[] split = addr.split(":");
                    host.setUrl(split[0]);
                    try {
                        host.setPort(Integer.parseInt(split[1]));
                    } catch (Exception e) {
                    }
                }

                // Starts from the timeout value, so a probe that throws is ranked as if it timed
                // out.
                int delay = DELAY_TIME;
                try {
                    delay = ping(host.getUrl(), host.getPort());
                } catch (Exception e) {
                }
                Log.e(TAG, "ping host:" + host);
                host.setDelay(delay);

                return host;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
        }
        // zip emits only after every probe has finished, with the results in the same order as the
        // input list.
        Observable.zip(observables, objects -> {
            List<VpnNodesBean.NodeBean> nodeBeans = new ArrayList<>();
            for (Object object : objects) {
                nodeBeans.add((VpnNodesBean.NodeBean) object);
            }
            // Sorts ascending by delay; for example, delays 120, 2000 and 45 put the 45 ms node
            // first.
            Collections.sort(nodeBeans, (o1, o2) -> o1.getDelay() - o2.getDelay());
            VpnNodesBean.NodeBean firstHost = nodeBeans.get(0);
            Log.e(TAG, "ping select host:" + firstHost);
            // tcpPing returns DELAY_TIME when no connection succeeded, so a delay below it means
            // the node answered. If every node fails, each has 2000, which fails this check.
            if(firstHost.getDelay() >= 0 && firstHost.getDelay() < DELAY_TIME) {
                pingListener.onSuccess(firstHost);
            } else {
                pingListener.onFailure(new Exception("all nodes are delay"));
                return firstHost;
            }
            return firstHost;
        }).subscribe(firstHost -> {

        }).isDisposed();
    }

    /**
     * Re-probes one node, then passes it to VelretixVpnManager.updateNodeSingle on the main
     * thread.
     */
    public static void pingByNode(VpnNodesBean.NodeBean host) {
        DELAY_TIME = 2000;
        Observable.fromCallable(() -> {
            if (!TextUtils.isEmpty(host.getAddr()) && host.getAddr().contains(":")) {
                String addr = host.getAddr();
                String[] split = addr.split(":");
                host.setUrl(split[0]);
                try {
                    host.setPort(Integer.parseInt(split[1]));
                } catch (Exception e) {
                }
            }

            int delay = DELAY_TIME;
            try {
                delay = ping(host.getUrl(), host.getPort());
            } catch (Exception e) {
            }
            host.setDelay(delay);
            Log.e(TAG, "ping current host:" + host);
            return host;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(nodeBean -> {
            VelretixVpnManager.get().updateNodeSingle(host);
        }).isDisposed();
    }

    /**
     * Uses a 10-second timeout. The listener hears onStartPing first and onNodePingSuccess once
     * for each node. It hears onEnd after all probes finish or when the zipped stream errors. The
     * returned Disposable lets the caller cancel outstanding probes.
     */
    public static Disposable pingHostsCallBack(ArrayList<VpnNodesBean.NodeBean> hosts, VelretixVpnManager.OnNodePingListener listener) {
        DELAY_TIME = 10000;
        if(listener != null) listener.onStartPing();
        List<Observable<VpnNodesBean.NodeBean>> observables = new ArrayList<>();
        for (VpnNodesBean.NodeBean host : hosts) {
            observables.add(Observable.fromCallable(() -> {
                if (!TextUtils.isEmpty(host.getAddr()) && host.getAddr().contains(":")) {
                    String addr = host.getAddr();
                    String[] split = addr.split(":");
                    host.setUrl(split[0]);
                    try {
                        host.setPort(Integer.parseInt(split[1]));
                    } catch (Exception e) {
                    }
                }

                int delay = DELAY_TIME;
                try {
                    delay = ping(host.getUrl(), host.getPort());
                } catch (Exception e) {
                }
                Log.e(TAG, "ping host:" + host);
                host.setDelay(delay);
                // This runs inside the callable, so the per-node callback arrives on an io thread,
                // not the main thread.
                if(listener != null) listener.onNodePingSuccess(host);
                return host;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
        }
        // The zipped value is ignored; zip is used only to know when every probe has completed.
        return Observable.zip(observables, objects -> true).subscribe(aBoolean -> {
            if(listener != null) listener.onEnd();
        }, throwable -> {
            if(listener != null) listener.onEnd();
        });
    }


    public static int ping(String host, int port) {
        return tcpPing(host, port);
    }

    /**
     * Makes a single connection attempt, where -1 marks a failure. The result is the fastest
     * successful time, or DELAY_TIME when no attempt connected.
     */
    public static int tcpPing(String host, int port) {
        int totalTimeMs = -1;
        for (int i = 0; i < 1; ++i) {
            int timeMs = socketConnectTime(host, port).intValue();
            if (timeMs == -1) {
                continue;
            }
            if (totalTimeMs == -1 || timeMs < totalTimeMs) {
                totalTimeMs = timeMs;
            }
        }
        return totalTimeMs < 0 ? DELAY_TIME : totalTimeMs;
    }

    /**
     * Proxy.NO_PROXY makes the socket connect directly, bypassing any proxy, so the measured time
     * reflects the route to the node itself. The result is the wall-clock connect time in ms, or
     * -1 for any exception, including a timeout after DELAY_TIME. The finally block closes the
     * socket on both paths.
     */
    public static Long socketConnectTime(String host, int port) {
        Socket socket = new Socket(Proxy.NO_PROXY);
        long now = 0;
        try {
            socket.setSoTimeout(DELAY_TIME);
            socket.setKeepAlive(false);
            long start = System.currentTimeMillis();
            socket.connect(new InetSocketAddress(host, port), DELAY_TIME);
            long end = System.currentTimeMillis();
            now = end - start;
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
            return -1L;
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return now;
    }


    public interface PingListener {
        void onSuccess(VpnNodesBean.NodeBean host);
        void onFailure(Exception e);
    }

    /**
     * Returns true if ActivityManager lists a running process with exactly this name, and false
     * when the list is null.
     */
    public static boolean processIsAvailable(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo runningApp : processes) {
                if(runningApp.processName.equals(processName)) {
                    return true;
                }
            }
        }

        return false;
    }


    public interface PingUrlListener {
        void onSuccess(boolean isSlow);

        void onFailure(Exception e);
    }

    /**
     * Runs one system ping against the URL's host and tells the listener on the main thread
     * whether the host is slow.
     */
    public static void pingUrl(String url, PingUrlListener pingUrlListener) {
        Observable.fromCallable(() -> {
            String host = Uri.parse(url).getHost();
            // A host beginning with "-" would be parsed by ping as an option, so it is rejected
            // along with an empty host, and the listener gets onFailure.
            if (TextUtils.isEmpty(host) || host.startsWith("-")) {
                throw new IllegalArgumentException("invalid host: " + host);
            }
            // Sends one packet (-c 1) and waits up to 1 second (-W 1) for the reply.
            String[] cmd = {"ping", "-c", "1", "-W", "1", host};
            Process mPingProcess = Runtime.getRuntime().exec(cmd);
            BufferedReader mReader = new BufferedReader(new InputStreamReader(mPingProcess.getInputStream()));

            // This value stays at 9999 when no rtt line is found, which makes the result count as
            // slow.
            int delay = 9999;
            try {
                int result = mPingProcess.waitFor();
                if (result == 0) {
                    String line = null;
                    long start = System.currentTimeMillis();
                    long timeOut = 1500;
                    boolean isFind = false;
                    while (System.currentTimeMillis() - start < timeOut && !isFind) {
                        line = mReader.readLine();
                        // For "rtt min/avg/max/mdev = 10.1/20.5/30.2/4.0 ms", splitting on "/"
                        // puts "20.5" at index 4, the average, and intValue truncates it to 20.
                        if (!TextUtils.isEmpty(line) && line.startsWith("rtt")) {
                            String[] split = line.split("/");
                            delay = new java.math.BigDecimal(split[4]).intValue();
                            isFind = true;
                        }
                    }
                }
            } finally {
                // Closes the reader and destroys the process even if waitFor or readLine throws.
                mReader.close();
                mPingProcess.destroy();
            }

            Log.e(TAG, "ping host:" + host + " delay:" + delay);
            // true when the host is unreachable or slower than 300 ms
            if(delay <= 300) {
                return false;
            }

            return true;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            if (pingUrlListener != null) {
                pingUrlListener.onSuccess(aBoolean);
            }
        }, throwable -> {
            if (pingUrlListener != null) {
                // Only the message of the original throwable is passed on, wrapped in a new
                // Exception.
                pingUrlListener.onFailure(new Exception(throwable.getMessage()));
            }
        }).isDisposed();
    }
}
