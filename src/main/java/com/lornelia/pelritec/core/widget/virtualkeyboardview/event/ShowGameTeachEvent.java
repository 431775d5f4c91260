/*
 * A marker event with no data; its class alone carries the meaning.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.event;

public class ShowGameTeachEvent {
}
