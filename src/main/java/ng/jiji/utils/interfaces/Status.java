package ng.jiji.utils.interfaces;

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
}
