package ng.jiji.app.windows.dialogs;

/**
 * What the target fragment of a BaseDialogFragment is; the dialog gets it as its listener when
 * its view is created.
 */
public interface IBaseDialogListener {
}
