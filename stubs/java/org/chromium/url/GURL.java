// Stand-in for Chromium (host program): a parsed URL, canonicalised the way GURL does for plain cases.
package org.chromium.url;

import java.net.URI;
import java.util.Locale;

public class GURL {
    private final String mSpec;
    private final boolean mIsValid;
    private final URI mUri;

    public GURL(String url) {
        URI uri = null;
        String spec = url == null ? "" : url.trim();
        try {
            uri = new URI(escape(spec));
            if (uri.getScheme() == null) uri = null;
        } catch (Exception e) {
            uri = null;
        }
        mUri = uri;
        mIsValid = uri != null;
        mSpec = mIsValid ? canonicalize(uri, escape(spec)) : spec;
    }

    /** Percent-encodes what a URL may not hold as is (spaces, non-ASCII, some symbols). */
    private static String escape(String spec) {
        StringBuilder sb = new StringBuilder();
        for (byte b : spec.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                sb.append('%').append(String.format(Locale.US, "%02X", c));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static String canonicalize(URI uri, String spec) {
        String scheme = uri.getScheme().toLowerCase(Locale.US);
        if (uri.isOpaque() || uri.getRawAuthority() == null) {
            return scheme + spec.substring(scheme.length());
        }
        StringBuilder sb = new StringBuilder(scheme).append("://");
        if (uri.getRawUserInfo() != null) sb.append(uri.getRawUserInfo()).append('@');
        sb.append(uri.getHost() != null ? uri.getHost().toLowerCase(Locale.US) : uri.getRawAuthority());
        if (uri.getPort() != -1) sb.append(':').append(uri.getPort());
        String path = uri.getRawPath();
        sb.append(path == null || path.isEmpty() ? "/" : path);
        if (uri.getRawQuery() != null) sb.append('?').append(uri.getRawQuery());
        if (uri.getRawFragment() != null) sb.append('#').append(uri.getRawFragment());
        return sb.toString();
    }


    public String getSpec() {
        return mIsValid ? mSpec : "";
    }


    public boolean isValid() {
        return mIsValid;
    }

    public boolean isEmpty() {
        return mSpec.isEmpty();
    }

    public String getScheme() {
        return mIsValid ? mUri.getScheme().toLowerCase(Locale.US) : "";
    }

    public String getHost() {
        if (!mIsValid || mUri.getHost() == null) return "";
        return mUri.getHost().toLowerCase(Locale.US);
    }

    public String getPath() {
        if (!mIsValid) return "";
        if (mUri.isOpaque()) {
            String part = mUri.getRawSchemeSpecificPart();
            int query = part.indexOf('?');
            return query < 0 ? part : part.substring(0, query);
        }
        String path = mUri.getRawPath();
        if (path == null || path.isEmpty()) return mUri.getRawAuthority() != null ? "/" : "";
        return path;
    }



    @Override
    public boolean equals(Object other) {
        return other instanceof GURL && ((GURL) other).mSpec.equals(mSpec);
    }

    @Override
    public int hashCode() {
        return mSpec.hashCode();
    }

    @Override
    public String toString() {
        return mSpec;
    }
}
