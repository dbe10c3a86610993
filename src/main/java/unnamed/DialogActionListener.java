/*
 * Implementers get one call for each button pressed.
 */
package unnamed;

/** The confirm and cancel buttons of a dialog. */
public interface DialogActionListener {
    void onConfirm();

    void onCancel();
}
