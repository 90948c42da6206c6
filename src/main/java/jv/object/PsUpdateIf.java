package jv.object;

/**
 * Interface of modules that receive update notifications, e.g. from a child panel or dialog.
 */
public interface PsUpdateIf
{
	/**
	 * Receive an update notification.
	 * @param event generating object.
	 * @return false if the receiver refuses the update request.
	 */
	boolean update(Object event);
}
