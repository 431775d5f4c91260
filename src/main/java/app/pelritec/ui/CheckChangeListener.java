/*
 * The listener a SwitchView keeps for check changes (setOnCheckChangedListener). It declares
 * nothing; the view's owner receives the change through the object it registered.
 */
package app.pelritec.ui;

public interface CheckChangeListener {
}
