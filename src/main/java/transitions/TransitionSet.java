/*
 * Configures itself on construction: g0(1), then three children added in order through chained a0
 * calls: b_2(2), a_2, b_2(1).
 */
package transitions;

public class TransitionSet extends com.transitionseverywhere.e_2 {
    public TransitionSet() {
        setupTransitions();
    }

    public final void setupTransitions() {
        g0(1);
        a0(new com.transitionseverywhere.b_2(2)).
        a0(new com.transitionseverywhere.a_2()).
        a0(new com.transitionseverywhere.b_2(1));
    }
}
