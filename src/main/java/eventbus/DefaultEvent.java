package eventbus;

/**
 * The event type of @Subscribe methods without a parameter: a code-only post carries one.
 */
public class DefaultEvent {
}
