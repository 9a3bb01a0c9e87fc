/*
 * Single-method callback through which an implementer is asked to dismiss a dialog.
 */
package io.adx3.library.Interface;

public interface WebListener {
    public void dissmisDialog();
}
