// Stand-in for Chromium (host program): the modal dialogs of a window.
package org.chromium.ui.modaldialog;

public class ModalDialogManager {}
