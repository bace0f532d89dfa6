/*
 * Callback for a selection widget's confirm, item-selected and item-changed events.
 */
package base.callback;

public interface SelectListener {

	void onConfirm();

	void onItemSelected(String item);

	void onItemChanged(String item);
}
