/*
 * An index rule that never matches, so index checks add nothing to a wrapped rule.
 */
package grid.rules;

public class NoneIndexRule implements IndexRule {

    @Override
    public boolean matchesIndex(int index) {
        return false;
    }
}
