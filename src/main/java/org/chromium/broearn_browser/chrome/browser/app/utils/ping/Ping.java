/*
 * doPing resolves the host first, so an unknown name throws before any probe. It then runs the
 * ping command for one packet and reads the round-trip time from its output. Only when the command
 * cannot run or does not end in time does it fall back to timing isReachable. Either way, the
 * outcome goes into one PingResult.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils.ping;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One ICMP echo to a host, timed. The system ping tool is used when present; otherwise
 * InetAddress.isReachable is timed. doPing blocks, so call it off the main thread.
 */
public class Ping {
    /**
     * Matches text such as "time=23.4 ms" or "time<1ms"; the group is the number, 23.4 in the
     * first case.
     */
    private static final Pattern TIME = Pattern.compile("time[=<]([0-9.]+) ?ms");

    private final String mAddress;
    /**
     * The default timeout is one second; zero is allowed.
     */
    private int mTimeOutMillis = 1000;

    private Ping(String address) {
        mAddress = address;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        if (timeOutMillis < 0) throw new IllegalArgumentException("Timeout cannot be negative");
        mTimeOutMillis = timeOutMillis;
        return this;
    }

    public PingResult doPing() throws UnknownHostException {
        InetAddress address = InetAddress.getByName(mAddress);
        PingResult result = new PingResult(address);
        if (pingWithTool(address, result)) {
            return result;
        }
        try {
            long start = System.nanoTime();
            result.isReachable = address.isReachable(mTimeOutMillis);
            long elapsed = System.nanoTime() - start;
            // Nanoseconds divided by 1,000,000 give milliseconds with a fraction.
            result.timeTaken = result.isReachable ? elapsed / 1_000_000f : 0f;
        } catch (Exception e) {
            result.isReachable = false;
            result.error = e.getMessage();
        }
        return result;
    }

    private boolean pingWithTool(InetAddress address, PingResult result) {
        // Rounds the timeout up to whole seconds, at least 1: 1000 ms gives 1, 1500 gives 2, and 0
        // gives 1.
        int seconds = Math.max(1, (mTimeOutMillis + 999) / 1000);
        Process process = null;
        try {
            process = new ProcessBuilder("ping", "-c", "1", "-w", String.valueOf(seconds),
                    address.getHostAddress()).redirectErrorStream(true).start();
            StringBuilder output = new StringBuilder();
            try (BufferedReader reader =
                            new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) output.append(line).append('\n');
            }
            // This allows one second more than the tool's own deadline. If it still has not
            // exited, false sends doPing to the fallback.
            if (!process.waitFor(seconds + 1, TimeUnit.SECONDS)) {
                return false;
            }
            Matcher matcher = TIME.matcher(output);
            if (process.exitValue() == 0 && matcher.find()) {
                result.isReachable = true;
                result.timeTaken = Float.parseFloat(matcher.group(1));
            } else {
                result.isReachable = false;
                result.timeTaken = 0f;
                result.error = "no reply";
            }
            // A run with no reply still counts as handled, so no fallback follows.
            return true;
        } catch (Exception e) {
            // Failing to start the tool, for example when it is not installed, lands here and
            // leads to the fallback.
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }
}
