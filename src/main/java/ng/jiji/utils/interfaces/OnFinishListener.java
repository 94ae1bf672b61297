package ng.jiji.utils.interfaces;

/**
 * An alternative for {@link java.lang.Runnable} when one needs to inform their listener about the success of operation
 */
public interface OnFinishListener
{
	/**
	 * The meaning of code is left to each caller and its listener to agree on.
	 */
	void onFinish(int code);
}
