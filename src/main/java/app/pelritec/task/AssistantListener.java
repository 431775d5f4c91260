/*
 * Marker interface that adds nothing to ConnectionListener and gives AccountAssistant its own type
 * to hand to StreamConnection.
 */
package app.pelritec.task;

import app.stream.connection.ConnectionListener;

public interface AssistantListener extends ConnectionListener {
}
