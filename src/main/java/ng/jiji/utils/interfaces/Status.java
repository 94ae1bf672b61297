package ng.jiji.utils.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Outcome codes; no mapping to numbers is defined in this file.
 */
public enum Status
{
	S_OK,
	S_UNAUTHORIZED,
	S_USER_BLOCKED,
	S_ERROR,
	S_USER_SUSPECTED,
	S_NOT_FOUND,
	;

	/**
	 * How long a message is shown, in ms: 1000 short, 2000 long, -1 until dismissed.
	 */
	@IntDef({-1, 1000, 2000})
	@Retention(RetentionPolicy.SOURCE)
	public @interface MessageType { }
}
