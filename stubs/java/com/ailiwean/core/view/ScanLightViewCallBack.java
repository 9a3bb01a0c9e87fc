// Stand-in for the NBZxing QR scanner (served only from JitPack): a view that offers the torch switch.
package com.ailiwean.core.view;

public interface ScanLightViewCallBack {
}
